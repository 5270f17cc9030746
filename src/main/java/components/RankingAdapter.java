/*
 * Adapts ranking rows to the standings layout, inflating a new row for each position. Each row's
 * club name and flag come from the row's getAdapter(), and its place is the list position plus
 * one. Its first result always fills the points column. setSelectedPosition stores the highlighted
 * position and triggers a redraw.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Club ranking rows in the standings row layout: place, flag, club and the ranked values. Mode 1
 * rows (getRound) show points, goals and goal difference in those columns; modes 0 and 2 show
 * their single value (points or reputation) in the points column.
 */
public class RankingAdapter extends BaseAdapter {

    private ArrayList<PenaltyKickState> rows;
    Activity activity;
    Context context;
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    int selectedPosition = -1;

    public RankingAdapter(ArrayList<PenaltyKickState> rows, Activity activity, Context context) {
        this.rows = rows;
        this.activity = activity;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = activity.getLayoutInflater().inflate(R.layout.item_lista_class, parent, false);
        PenaltyKickState row = rows.get(position);

        TextView posText = (TextView) rowView.findViewById(R.id.pos_c);
        TextView nameText = (TextView) rowView.findViewById(R.id.nome_c);
        ImageView flagImg = (ImageView) rowView.findViewById(R.id.paisImgCla);
        TextView pointsText = (TextView) rowView.findViewById(R.id.pg_c);
        TextView goalsText = (TextView) rowView.findViewById(R.id.gp_c);
        TextView balanceText = (TextView) rowView.findViewById(R.id.sg_c);
        // The standings layout has five more columns that no ranking mode fills, so they are
        // hidden on every row.
        int[] unused = {R.id.j_c, R.id.v_c, R.id.e_c, R.id.d_c, R.id.gc_c};
        for (int id : unused)
            rowView.findViewById(id).setVisibility(View.GONE);

        posText.setText(Integer.toString(position + 1));
        nameText.setText(row.getAdapter().getName());
        flagImg.setImageResource(row.getAdapter().getFlagResource(context));
        pointsText.setText(Integer.toString(row.getFirstResult()));
        // Any mode other than 1 hides the goals and difference columns, leaving only place, flag,
        // name and the single value.
        if (row.getRound() == 1) {
            goalsText.setText(Integer.toString(row.getSecondResult()));
            balanceText.setText(Integer.toString(row.getThirdResult()));
        } else {
            goalsText.setVisibility(View.GONE);
            balanceText.setVisibility(View.GONE);
        }

        // Rows are inflated new each time, so the background is set on every call: the highlight
        // colour for the selected position, transparent 0 otherwise.
        rowView.setBackgroundColor(selectedPosition == position ? context.getResources().getColor(R.color.listaSel) : 0);
        return rowView;
    }
}
