/*
 * Renders league rows for a spinner. The ArrayAdapter holds the string list that sets the row
 * count, while each row's name and icon come from the LeagueEntry at the same position in leagues.
 * getView and getDropDownView both delegate to createView, which inflates row_ligas14 and applies
 * the highlight style to drop-down rows only.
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
 * Simplificado para interacao de usuario com listagem de campeonatos.
 */
public class CompactLeagueAdapter extends ArrayAdapter<String> {
    /**
     * Parallel to the items list given to the superclass, so it needs an entry for every position
     * the adapter reports, or createView throws.
     */
    ArrayList<LeagueEntry> leagues;

    public CompactLeagueAdapter(Context context, int textViewResourceId,
                                ArrayList<String> items, ArrayList<LeagueEntry> leagues) {
        super(context, textViewResourceId, items);
        this.leagues = leagues;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }

    /**
     * isDrop separates the open list from the closed spinner. Drop-down rows get the default
     * typeface, green background, white text and 10 px of top and bottom padding, while the closed
     * view keeps the layout's styling.
     */
    public View createView(int position, View convertView, ViewGroup parent, boolean isDrop) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_ligas14, parent, false);
        String item = getItem(position);
        TextView nameTextView = (TextView) row.findViewById(R.id.pais);
        nameTextView.setText(leagues.get(position).getName());
        if (isDrop) {
            nameTextView.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(getContext().getResources().getColor(R.color.verde_principal));
            nameTextView.setTextColor(Color.WHITE);
            row.setPadding(0,10,0,10);
        }
        // A negative icon id skips the image and leaves the flag view as the layout defines it.
        if (leagues.get(position).getIconResId() >= 0) {
            ImageView iconView = (ImageView) row.findViewById(R.id.flag);
            iconView.setImageResource(leagues.get(position).getIconResId());
        }
        return row;
    }
}
