/*
 * Feeds a ListView with one row per HistoryEntry, inflating item_campeoes fresh for each position.
 * Each row shows the year, the champion and runner-up in their team colours, and the scorer with a
 * goal count. It also shows two tec names and a golden-ball name taken from a separate player list
 * matched by position. setPlayers must be called with a non-null list before the list is drawn,
 * because getView reads that list's size on every row.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.Constants;
import best.HistoryEntry;
import best.Player;
import best.Team;

public class ChampionsAdapter extends BaseAdapter {

    private ArrayList<HistoryEntry> seasons;
    /**
     * Indexed in step with seasons: players.get(i) belongs to seasons.get(i).
     */
    private ArrayList<Player> players = null;
    Activity activity;
    int selectedPosition = -1;
    Context context;
    View v;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ChampionsAdapter(ArrayList<HistoryEntry> objects, Activity activity,Context context) {
        this.seasons = objects;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.seasons.size();
    }

    public Object getItem(int position) {
        return seasons.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                activity.getLayoutInflater();

        View item = inflater.inflate(R.layout.item_campeoes, parent, false);

        HistoryEntry sl = seasons.get(position);

        TextView ano = (TextView)item.findViewById(R.id.txtCampAno);
        TextView camp = (TextView)item.findViewById(R.id.txtCampCampeao);
        TextView vicecamp = (TextView)item.findViewById(R.id.txtCampViceCampeao);
        TextView tecc = (TextView)item.findViewById(R.id.txtCampTecCampeao);
        TextView tecvc = (TextView)item.findViewById(R.id.txtCampTecViceCampeao);
        TextView art = (TextView)item.findViewById(R.id.txtCampArt);
        TextView bolaouro = (TextView)item.findViewById(R.id.txtCampBolaOuro);

        ImageView image = (ImageView)item.findViewById(R.id.campimgbola);

        // The year is the entry's turn added to the configured start year, so turn 3 shows the
        // start year plus 3.
        ano.setText(Integer.toString(sl.getTurn()+ Constants.getStartYear()));

        Team h = sl.getHomeTeam();
        Team a = sl.getAwayTeam();

        if (h != null) {
            camp.setText(h.getName());

            // Color.parseColor throws IllegalArgumentException for colour strings it cannot parse,
            // so team colours must be in a form such as "#RRGGBB".
            camp.setBackgroundColor(Color.parseColor(h.getBackgroundColor()));
            camp.setTextColor(Color.parseColor(h.getTextColor()));
        }

        if (a != null) {
            vicecamp.setText(a.getName());
            vicecamp.setBackgroundColor(Color.parseColor(a.getBackgroundColor()));
            vicecamp.setTextColor(Color.parseColor(a.getTextColor()));
        }

        // The line is built as name, " (", the slot index as the goal count, a space, the
        // goals_abr string and ") ", so a count of 12 yields "Name (12 " followed by the
        // abbreviation and ") ".
        if (sl.getName() != null) {

            String str = activity.getString(R.string.goals);

            if (sl.getSlotIndex() == 1) {
                str = activity.getString(R.string.goal);
            }

            String res = activity.getString(R.string.goals_abr);

            art.setText(sl.getName() + " (" + sl.getSlotIndex() + " " + res + ") ");
        }

        // The short names from getMatch and getNextMatch go into the two tec fields; either one
        // may be absent, leaving its field empty.
        if (sl.getMatch() != null) {
            tecc.setText(sl.getMatch().getShortName());
        }

        if (sl.getNextMatch() != null) {
            tecvc.setText(sl.getNextMatch().getShortName());
        }


        View laybola = item.findViewById(R.id.laybolaouro);

        // A season beyond the end of the player list hides the ball image and removes the whole
        // golden-ball block from the layout; a null player keeps the block visible but leaves the
        // name empty.
        if (players.size() > 0 && position < players.size()) {

            laybola.setVisibility(View.VISIBLE);

            Player p = players.get(position);

            if (p != null) {
                bolaouro.setText(players.get(position).getName());
            }
        }
        else
        {
            image.setVisibility(View.INVISIBLE);
            laybola.setVisibility(View.GONE);
        }

        return (item);
    }
}
