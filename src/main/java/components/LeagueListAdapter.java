/*
 * Lists LeagueEntry objects directly as a BaseAdapter, so the count and getItem both come from the
 * leagues list. getView and getDropDownView both delegate to createView. createView inflates
 * row_ligas_novo, sets the name and icon, and in drop-down rows picks a background color from the
 * entry's category.
 */
package components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Adapter para a exibicao de uma lista de campeonatos.
 */
public class LeagueListAdapter extends BaseAdapter {

    View rootView;

    ArrayList<LeagueEntry> leagues;
    Context context;
    int mode;

    public LeagueListAdapter(Context context, int mode, ArrayList<LeagueEntry> leagues) {
        this.leagues = leagues;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return leagues.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public Object getItem(int position) {
        return leagues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }

    /**
     * Inflates a new row through the context's LayoutInflater on each call, and reads the entry at
     * position, which must lie within leagues.
     */
    public View createView(int position, View convertView, ViewGroup parent, boolean isDrop) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_ligas_novo, parent, false);
        LeagueEntry item = leagues.get(position);
        TextView nameTextView = (TextView) row.findViewById(R.id.pais);
        nameTextView.setText(leagues.get(position).getName());
        // Drop-down rows start with azul_grad2 and white default-typeface text, and the category
        // checks below may then replace the background. For example, category 3 ends on
        // azul_grad1, categories 4, 6 and 12 share azul_grad5, and a category with no branch, such
        // as 5, keeps azul_grad2.
        if (isDrop) {
            nameTextView.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(context.getResources().getColor(R.color.azul_grad2));
            nameTextView.setTextColor(Color.WHITE);
            if (leagues.get(position).getCategory() == 2) {
                int color = context.getResources().getColor(R.color.azul_grad3);
                row.setBackgroundColor(color);
            }
            else if (leagues.get(position).getCategory() == 3) {
                int color = context.getResources().getColor(R.color.azul_grad1);
                row.setBackgroundColor(color);
            }
            else if (leagues.get(position).getCategory() == 7) {
                int color = context.getResources().getColor(R.color.azul_grad4);
                row.setBackgroundColor(color);
            }
            else if (leagues.get(position).getCategory() == 4 || leagues.get(position).getCategory() == 6 || leagues.get(position).getCategory() == 12) {
                int color = context.getResources().getColor(R.color.azul_grad5);
                row.setBackgroundColor(color);
            }

        }
        // A negative icon id leaves the flag view as the layout defines it.
        if (leagues.get(position).getIconResId() >= 0) {
            ImageView iconView = (ImageView) row.findViewById(R.id.flag);
            iconView.setImageResource(leagues.get(position).getIconResId());
        }
        return row;
    }
}
