/*
 * Draws a player's season history table with one item_jogador_s row per SeasonRecord. A positive
 * cached index turns the row into a promotion note with its year. A turn of -1 marks a totals row
 * with an end-aligned label and bege text. Other rows show the year and the team name. Years are
 * turns offset by Constants.getStartYear, and every row except the promotion note fills six
 * numeric columns.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.Constants;
import best.SeasonRecord;
import com.brabelor.app.R;

import java.util.ArrayList;

public class PlayerSeasonAdapter extends BaseAdapter
{
    private ArrayList<SeasonRecord> items;

    Context context;
    Activity activity;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    public PlayerSeasonAdapter(ArrayList<SeasonRecord> list, Activity act, Context cont)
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
        View v = inf.inflate(R.layout.item_jogador_s, parent, false);

        SeasonRecord tr = items.get(position);

        TextView txtAno = (TextView) v.findViewById(R.id.txthAno);
        TextView txtTime = (TextView) v.findViewById(R.id.txthTime);
        TextView txtj = (TextView) v.findViewById(R.id.txthJ);
        TextView txtg = (TextView) v.findViewById(R.id.txthG);
        TextView txta = (TextView) v.findViewById(R.id.txthA);
        TextView txtca = (TextView) v.findViewById(R.id.txthCA);
        TextView txtcv = (TextView) v.findViewById(R.id.txthCV);
        TextView txtct = (TextView) v.findViewById(R.id.txthCt);

        // With start year Y and cached index 3, the text is "Promovido em " followed by Y+3. The
        // numeric columns are not filled for this row.
        if (tr.getCachedIndex() > 0)
            txtTime.setText("Promovido em "+Integer.toString(tr.getCachedIndex() + Constants.getStartYear()));
        else {
            // The totals row leaves the year column unset. All seven of the other text columns
            // turn bege.
            if (tr.getTurn() == -1) {
                txtTime.setGravity(Gravity.END);
                txtTime.setText(activity.getString(R.string.player_stats_total));
                txtTime.setTextColor(context.getResources().getColor(R.color.bege));
                txtj.setTextColor(context.getResources().getColor(R.color.bege));
                txtca.setTextColor(context.getResources().getColor(R.color.bege));
                txta.setTextColor(context.getResources().getColor(R.color.bege));
                txtcv.setTextColor(context.getResources().getColor(R.color.bege));
                txtg.setTextColor(context.getResources().getColor(R.color.bege));
                txtct.setTextColor(context.getResources().getColor(R.color.bege));

            } else {
                // Turn 0 maps to the start year itself.
                txtAno.setText(Integer.toString(tr.getTurn() + Constants.getStartYear()));
                txtTime.setText(tr.getTeamName());
            }
            // Columns follow the getters, not the view ids: txtg shows won, txta goals against,
            // txtca drawn, txtcv lost and txtct goals for.
            txtj.setText(Integer.toString(tr.getPlayed()));
            txta.setText(Integer.toString(tr.getGoalsAgainst()));
            txtg.setText(Integer.toString(tr.getWon()));
            txtca.setText(Integer.toString(tr.getDrawn()));
            txtcv.setText(Integer.toString(tr.getLost()));
            txtct.setText(Integer.toString(tr.getGoalsFor()));
        }
        return v;
    }
}
