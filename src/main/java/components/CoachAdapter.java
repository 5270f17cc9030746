/*
 * Fills a list with one row per ClubStats entry, showing a year, a team name and five number
 * columns. Rows whose turn is zero or less are styled as a totals row. getView inflates a fresh
 * row from the item_tecnico layout on every call. The selected position is only stored and handed
 * back, and setting it makes the list redraw.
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

import best.ClubStats;
import best.Constants;

import com.brabelor.app.R;

import java.util.ArrayList;

public class CoachAdapter extends BaseAdapter {
    Activity activity;
    View rowView;
    Context context;
    /**
     * Starts at -1 until a caller sets a position. getView never reads it, so it has no effect on
     * how rows look.
     */
    int selectedPosition = -1;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private ArrayList<ClubStats> coaches;

    public CoachAdapter(ArrayList<ClubStats> coaches, Activity activity, Context context) {
        this.coaches = coaches;
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return this.coaches.size();
    }

    public Object getItem(int i) {
        return this.coaches.get(i);
    }

    public long getItemId(int i) {
        // Every row reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View viewTeam = inflater.inflate(R.layout.item_tecnico, viewGroup, false);
        ClubStats x = this.coaches.get(i);
        TextView t0 = viewTeam.findViewById(R.id.txthAno);
        TextView t1 = viewTeam.findViewById(R.id.txthTime);
        TextView j = viewTeam.findViewById(R.id.txthJ);
        TextView g = viewTeam.findViewById(R.id.txthG);
        TextView ca = viewTeam.findViewById(R.id.txthCA);
        TextView cv = viewTeam.findViewById(R.id.txthCV);
        TextView gc = viewTeam.findViewById(R.id.txthCt);
        // A turn of zero or less marks the totals row. The team column shows the total label
        // aligned to the end, the year column keeps the layout's text, and the team and stat
        // columns turn the bege colour.
        if (x.getTurn() <= 0) {
            t1.setGravity(Gravity.END);
            t1.setText(this.activity.getString(R.string.player_stats_total));
            t1.setTextColor(this.context.getResources().getColor(R.color.bege));
            j.setTextColor(this.context.getResources().getColor(R.color.bege));
            ca.setTextColor(this.context.getResources().getColor(R.color.bege));
            cv.setTextColor(this.context.getResources().getColor(R.color.bege));
            g.setTextColor(this.context.getResources().getColor(R.color.bege));
            gc.setTextColor(this.context.getResources().getColor(R.color.bege));
        } else {
            // The shown year is the turn added to the start year, so turn 1 shows the start year
            // plus one.
            t0.setText(Integer.toString(x.getTurn() + Constants.getStartYear()));
            t1.setText(x.getTeamName());

        }

        j.setText(Integer.toString(x.getPasses()));
        g.setText(Integer.toString(x.getShots()));
        ca.setText(Integer.toString(x.getTackles()));
        // Shots over passes as a truncated percent: 3 shots over 8 passes gives 37.5, shown as
        // "37%". With zero passes the float division gives NaN or Infinity, so the cast to int
        // gives "0%" for 0/0 or "2147483647%" for positive shots.
        cv.setText(Integer.toString((int) (100 * (float) x.getShots() / (float) x.getPasses())) + "%");
        gc.setText(Integer.toString(x.getCards()));
        return viewTeam;
    }
}
