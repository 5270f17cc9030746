/*
 * Adapts a list of coaches to ranking rows, inflating a new row for every position. Each row sums
 * four counters over all of the coach's ClubStats entries and derives a percentage from two of
 * them. setSelectedIndex stores the highlighted position and asks the list to redraw, so the
 * highlight moves.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.ClubStats;
import best.Coach;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Coach ranking rows in the coach stats row layout: place, coach and club, then the career totals
 * that ActivityTecnico sums into its totals row (same columns as CoachAdapter).
 */
public class CoachListAdapter extends BaseAdapter {

    private ArrayList<Coach> coaches;
    Activity activity;
    Context context;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    int selectedIndex = -1;

    public CoachListAdapter(ArrayList<Coach> coaches, Activity activity, Context context) {
        this.coaches = coaches;
        this.activity = activity;
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coaches.size();
    }

    @Override
    public Object getItem(int position) {
        return coaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = activity.getLayoutInflater().inflate(R.layout.item_tecnico, parent, false);
        Coach coach = coaches.get(position);

        TextView place = (TextView) rowView.findViewById(R.id.txthAno);
        TextView name = (TextView) rowView.findViewById(R.id.txthTime);
        TextView j = (TextView) rowView.findViewById(R.id.txthJ);
        TextView g = (TextView) rowView.findViewById(R.id.txthG);
        TextView ca = (TextView) rowView.findViewById(R.id.txthCA);
        TextView cv = (TextView) rowView.findViewById(R.id.txthCV);
        TextView ct = (TextView) rowView.findViewById(R.id.txthCt);

        int passes = 0, shots = 0, tackles = 0, cards = 0;
        // A coach with no stats entries shows zeros in every column and 0%.
        for (ClubStats s : coach.getStats()) {
            passes += s.getPasses();
            shots += s.getShots();
            tackles += s.getTackles();
            cards += s.getCards();
        }

        place.setText(Integer.toString(position + 1));
        // Without a team only the coach's name is shown, with no separator.
        name.setText(coach.getTeam() != null ? coach.getName() + " - " + coach.getTeam().getName() : coach.getName());
        j.setText(Integer.toString(passes));
        g.setText(Integer.toString(shots));
        ca.setText(Integer.toString(tackles));
        // Integer percentage of shots per pass, rounded down: 13 shots over 40 passes gives 1300 /
        // 40 = 32, shown as "32%"; no passes gives "0%" instead of dividing by zero.
        cv.setText(Integer.toString(passes > 0 ? 100 * shots / passes : 0) + "%");
        ct.setText(Integer.toString(cards));

        // Unselected rows get colour 0, which is fully transparent.
        rowView.setBackgroundColor(selectedIndex == position ? context.getResources().getColor(R.color.listaSel) : 0);
        return rowView;
    }
}
