/*
 * Shows a name with a flag image in each spinner row. The ArrayAdapter supplies the name text and
 * the count, and flagIds supplies, position by position, the drawable id for the flag. Both
 * getView and getDropDownView go through createView, which inflates row_spin_pais_branco and
 * styles drop-down rows differently.
 */
package components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Adapter para exibir nomes com bandeiras em um spinner.
 */
public class FlagSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Must line up with the items list: each position needs a non-null entry, because createView
     * unboxes it with intValue.
     */
    ArrayList<Integer> flagIds;
    boolean showFlags;

    public FlagSpinnerAdapter(Context context, int textViewResourceId,
                         ArrayList<String> items, ArrayList<Integer> flagIds, boolean showFlags) {
        super(context, textViewResourceId, items);
        this.flagIds = flagIds;
        this.showFlags = showFlags;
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
        View row = inflater.inflate(R.layout.row_spin_pais_branco, parent, false);
        String item = getItem(position);
        TextView nameTextView = (TextView) row.findViewById(R.id.pais);
        nameTextView.setText(item.toString());
        // Only the open list gets the default typeface, green background and white text; the
        // closed spinner keeps the layout's look.
        if (isDrop) {
            nameTextView.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(getContext().getResources().getColor(R.color.verde_principal));
            nameTextView.setTextColor(Color.WHITE);
        }
        ImageView iconView = (ImageView) row.findViewById(R.id.flag);
        iconView.setImageResource(flagIds.get(position).intValue());
        return row;
    }
}
