/*
 * Renders league rows for a spinner or list. The ArrayAdapter's string items set the row count,
 * while the name, category and icon come from the LeagueEntry at the same position in leagues.
 * getView and getDropDownView share createView, which inflates row_ligas and colors drop-down rows
 * by category.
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
 * Adapter para uitilizacao de nomes de ligas em uma view de lista.
 */
public class LeagueNameAdapter extends ArrayAdapter<String> {
    /**
     * Needs an entry for each position in the items list, because createView indexes it with that
     * same position.
     */
    ArrayList<LeagueEntry> leagues;

    public LeagueNameAdapter(Context context, int textViewResourceId,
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

    public View createView(int position, View convertView, ViewGroup parent, boolean isDrop) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_ligas, parent, false);
        String item = getItem(position);
        TextView nameTextView = (TextView) row.findViewById(R.id.pais);
        nameTextView.setText(leagues.get(position).getName());
        // Drop-down rows start on kontiponac with white default-typeface text. Category 7 switches
        // to kontiposek, while 2, 4, 6 and 9 all switch to kontipoint. For example, category 3
        // matches no branch and stays on kontiponac.
        if (isDrop) {
            nameTextView.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(getContext().getResources().getColor(R.color.kontiponac));
            nameTextView.setTextColor(Color.WHITE);
            if (leagues.get(position).getCategory() == 2) {
                int color = getContext().getResources().getColor(R.color.kontipoint);
                row.setBackgroundColor(color);
            }
            else if (leagues.get(position).getCategory() == 7) {
                int color = getContext().getResources().getColor(R.color.kontiposek);
                row.setBackgroundColor(color);
            }
            else if (leagues.get(position).getCategory() == 4 || leagues.get(position).getCategory() == 6 || leagues.get(position).getCategory() == 9) {
                int color = getContext().getResources().getColor(R.color.kontipoint);
                row.setBackgroundColor(color);
            }

        }
        // Skipped when the icon id is negative, so the layout's own flag image stays.
        if (leagues.get(position).getIconResId() >= 0) {
            ImageView iconView = (ImageView) row.findViewById(R.id.flag);
            iconView.setImageResource(leagues.get(position).getIconResId());
        }
        return row;
    }
}
