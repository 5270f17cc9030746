/*
 * Shows one row per PriceTeamEntry by inflating item_jogador_j each time. A row holds the match's
 * competition name, a line with home name, score and away name, and the entry's price shown as a
 * rating. Competition names come from Game.GameDataHolder's season list, indexed by the match's
 * competition id, so that list must be loaded before rows are drawn.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.Competition;
import com.brabelor.app.R;
import core.Game;

import java.util.ArrayList;

public class PlayerHistoryAdapter extends BaseAdapter
{
    private ArrayList<PriceTeamEntry> items;

    Context context;
    Activity activity;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    public PlayerHistoryAdapter(ArrayList<PriceTeamEntry> list, Activity act, Context cont)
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
        View v = inf.inflate(R.layout.item_jogador_j, parent, false);

        PriceTeamEntry tr = items.get(position);

        TextView txtJogo = (TextView) v.findViewById(R.id.txtData);
        TextView txtPlacar = (TextView) v.findViewById(R.id.txtJogo);
        TextView txtNota = (TextView) v.findViewById(R.id.txtNota);

        // An entry without a match leaves both text fields at their layout defaults.
        if (tr.getTeam() != null)
            txtJogo.setText(((Competition) Game.GameDataHolder.getSeasonList().get(tr.getTeam().getCompetitionId())).getName());

        // For a 2 to 1 match the line reads home name, 2, the separator string, 1, then away name.
        if (tr.getTeam() != null)
            txtPlacar.setText(tr.getTeam().getHomeTeam().getName()+" "+Integer.toString(tr.getTeam().getHomeGoals())+
                    context.getString(R.string.separator_score) + Integer.toString(tr.getTeam().getAwayGoals()) +" " + tr.getTeam().getAwayTeam().getName());

        // Below 2.0 shows "--". From 2.0 up to under 10 shows one decimal in the default locale,
        // so 7.26 becomes 7.3. Exactly 10 shows "10". Above 10 the field keeps its layout default.
        if (tr.getPrice() < 2.0)
            txtNota.setText("--");
        else if  (tr.getPrice() < 10)
            txtNota.setText(String.format("%.1f", tr.getPrice()));
        else if (tr.getPrice() == 10)
            txtNota.setText("10");
        else
            return v;

        return v;
    }
}
