/*
 * Styles text spinners used for choosing an order. getView and getDropDownView both call
 * createView, which inflates row_spin_order, writes the string at the position, and applies the
 * highlight and drop-down colors.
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

/**
 * ArrayAdapter generico e estilizado para spinners.
 */
public class OrderSpinnerAdapter extends ArrayAdapter<String> {
    ArrayList<String> items;
    /**
     * When this is 1, row text is drawn in azul_principal; any other value keeps the layout's text
     * color.
     */
    int highlight = 0;

    public OrderSpinnerAdapter(Context context, int textViewResourceId,
                         ArrayList<String> items, int highlight) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.highlight = highlight;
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
        View row = inflater.inflate(R.layout.row_spin_order, parent, false);
        String item = "";
        // Both lookups are wrapped, so a failing lookup only prints a stack trace and the row
        // keeps the layout's default text instead of the call failing.
        try {
            item = getItem(position);
        }
        catch (Exception e) {e.printStackTrace();}
        TextView nameTextView = (TextView) row.findViewById(R.id.nome);
        try {
            nameTextView.setText(items.get(position));
        }
        catch (Exception e) {e.printStackTrace();}
        if (this.highlight == 1) {
            nameTextView.setTextColor(this.getContext().getResources().getColor(R.color.azul_principal));
        }
        // This step runs after the highlight step, so in drop-down rows the white text always
        // replaces azul_principal; only the closed spinner shows the highlight.
        if (isDrop) {
            row.setBackgroundColor(getContext().getResources().getColor(R.color.verdeSpinOrder));
            row.setPadding(0, 10, 0, 10);
            nameTextView.setTextColor(Color.WHITE);
        }
        return row;
    }
}
