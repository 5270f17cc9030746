/*
 * Android list adapter for SelectionHolder rows. A selected entry shows only its label in the
 * second text on a dark background. Other entries show their index plus Constants.getDisplayOffset
 * in the first text and their team's name in the second.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.Constants;

import com.brabelor.app.R;

import java.util.ArrayList;

public class TitleListAdapter extends BaseAdapter
{
    View view;
    int selectedPosition = -1;

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos)
    {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    private ArrayList<SelectionHolder> titles;
    Activity activity;
    Context context;

    public TitleListAdapter(ArrayList<SelectionHolder> list, Activity activity, Context context) {

        super();
        this.titles= list;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated each call, so a selected row's background never leaks into another
        // row.
        View row = inflater.inflate(R.layout.item_titulo, parent, false);

        SelectionHolder c = titles.get(position);

        TextView txtTit1 = row.findViewById(R.id.txttit1);
        TextView txtTit2 = row.findViewById(R.id.txttit2);

        if (c.isSelected()) {
            txtTit2.setText(c.getLabel());

            row.setBackgroundColor(context.getResources().getColor(R.color.preto60));
        }
        else {
            int position1 = c.getIndex();
            // The number shown is index plus offset, so index 4 shows 4 plus whatever
            // getDisplayOffset returns.
            txtTit1.setText(Integer.toString(position1 + Constants.getDisplayOffset()));
            // Only unselected entries read getTeam, so they need a team set.
            txtTit2.setText(c.getTeam().getName());
        }

        return (row);
    }
}
