/*
 * Styles plain-text spinners. getView and getDropDownView both call createView, which inflates
 * row_spin_generico_branco, writes the string at the position into the nome view and restyles
 * drop-down rows.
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

/**
 * ArrayAdapter para os spinners estilizados
 */
public class GenericSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Kept alongside the list given to the superclass; createView reads its text through getItem,
     * not through this field.
     */
    ArrayList<String> items;

    public GenericSpinnerAdapter(Context context, int textViewResourceId,
                             ArrayList<String> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }

    public View createView(int position, View convertView, ViewGroup parent, boolean isDrop) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_spin_generico_branco, parent, false);
        String item = getItem(position);
        TextView nameTextView = (TextView) row.findViewById(R.id.nome);
        // A null entry would throw here, so the list must hold only non-null strings.
        nameTextView.setText(item.toString());
        // Drop-down rows get the default typeface, green background and white text; the closed
        // view keeps the layout styling.
        if (isDrop) {
            nameTextView.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(getContext().getResources().getColor(R.color.verde_principal));
            nameTextView.setTextColor(Color.WHITE);
        }
        return row;
    }

}
