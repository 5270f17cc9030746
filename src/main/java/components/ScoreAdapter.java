/*
 * Lists scores as one row per MatchSession. A session with a match shows the home name, a score
 * and the away name. A session without one switches to a second layout holding a single bege line
 * with the session's summary. The score is home subs, a separator and away subs, with the order
 * swapped when the language is Arabic.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter
{
    private ArrayList<MatchSession> items;

    Context context;
    Activity activity;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    public ScoreAdapter(ArrayList<MatchSession> list, Activity act, Context cont)
    {
        items = list;
        activity = act;
        context = cont;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    View header;
    int selected = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inf = activity.getLayoutInflater();
        View v = inf.inflate(R.layout.item_lista_placares, parent, false);

        MatchSession sr = items.get(position);

        TextView txtTime1 = (TextView) v.findViewById(R.id.team1);
        TextView txtPlacar = (TextView) v.findViewById(R.id.placar);
        TextView txtTime2 = (TextView) v.findViewById(R.id.team2);

        // Only the language code "ar" flips the order. Home 2 and away 1 give 2, separator, 1
        // normally, and 1, separator, 2 in Arabic.
        boolean ltr = true;
        String lang = activity.getResources().getConfiguration().locale.getLanguage();
        if (lang != null && lang.equals("ar"))
            ltr = false;

        if (sr.getMatch() != null) {
            txtTime1.setText(sr.getMatch().getHomeTeam().getName());

            if (ltr)
                txtPlacar.setText(sr.getHomeSubs() + context.getString(R.string.separator_score) + sr.getAwaySubs());
            else
                txtPlacar.setText(sr.getAwaySubs() + context.getString(R.string.separator_score) + sr.getHomeSubs());

            txtTime2.setText(sr.getMatch().getAwayTeam().getName());
        } else {
            // The view inflated above is dropped here in favour of item_lista_extenso.
            v = inf.inflate(R.layout.item_lista_extenso, parent, false);
            TextView info = v.findViewById(R.id.txtextenso);
            info.setTextColor(context.getResources().getColor(R.color.bege));
            info.setText(sr.getSummary());
        }

        return v;
    }
}
