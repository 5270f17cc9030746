/*
 * ArrayAdapter of strings for spinners that builds both the closed view and the dropdown rows
 * through buildView. Each call inflates row_spin_generico_branco afresh. Mode 1 gives the text the
 * verde_principal colour. Dropdown rows get a verde_principal background, vertical padding of 10
 * and white text whatever the mode.
 */
package components;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class GenericSpinnerAdapter2 extends ArrayAdapter<String> {

    public View buildView(int position, View convertView, ViewGroup parent, boolean isDropDown)
    {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_spin_generico_branco, parent, false);

        try{
            String u = getItem(position);
        }catch (Exception ex){ ex.printStackTrace(); }

        TextView t0 = rowView.findViewById(R.id.nome);
        try {
            // The text comes from the items field. An index error is printed and the row keeps the
            // layout's default text.
            t0.setText(items.get(position));
        } catch ( Exception xx){ xx.printStackTrace(); }

        if ( this.mode == 1) {
            t0.setTextColor(getContext().getResources().getColor(R.color.verde_principal));
        }
        // This runs after the mode check, so in dropdown rows the white text overrides mode 1's
        // colour. Mode 1 therefore only shows in the closed view.
        if ( isDropDown){
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.verde_principal));
            rowView.setPadding(0,10,0,10);
            t0.setTextColor(Color.WHITE);
        }


        return rowView;
    }

    ArrayList<String> items;
    /**
     * Only the value 1 changes anything; other values keep the layout's text colour.
     */
    int mode;

    public GenericSpinnerAdapter2(Context context, int resource, ArrayList<String> items, int i) {
        super(context, resource, items);
        this.items = items;
        this.mode = i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return this.buildView(position,convertView,parent, true);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        return buildView(pos,convertView,parent, false);
    }
}
