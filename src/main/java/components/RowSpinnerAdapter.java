/*
 * Spinner adapter over a list of strings that inflates row_spin_tat for both the closed spinner
 * and its drop-down. The two differ only in the styling buildRow applies.
 */
package components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class RowSpinnerAdapter extends ArrayAdapter<String> {
    ArrayList<String> items;


    /**
     * Inflates a new row on every call. Drop-down rows switch to the default typeface, the
     * verde_principal background and white text, overriding the gelo_texto colour set just before.
     */
    public View buildRow(int position, View convertView, ViewGroup parent, boolean isDropDown){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_spin_tat, parent, false);



        String item = (String) getItem(position);

        TextView opt = (TextView) row.findViewById(R.id.nome);

        opt.setText(item.toString());
        opt.setTextColor(getContext().getResources().getColor(R.color.gelo_texto));


        if(isDropDown){
            opt.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(getContext().getResources().getColor(R.color.verde_principal));
            opt.setTextColor(Color.WHITE);
        }

        return row;
    }

    /**
     * The resource id is handed to ArrayAdapter, but buildRow always inflates row_spin_tat
     * instead.
     */
    public RowSpinnerAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.items = objects;
    }


    public View getDropDownView(int position, View convertView,  ViewGroup parent){
        return buildRow(position, convertView, parent, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return buildRow(position, convertView, parent,false);
    }
}
