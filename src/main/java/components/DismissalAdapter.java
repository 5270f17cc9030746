/*
 * Lists Dismissal records, one row each with the player's name, the team's name and a reason text,
 * painted in the team's colours. getCount treats a null list as empty, while getItem and getView
 * index the list directly.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.Team;

import com.brabelor.app.R;

import java.util.ArrayList;

public class DismissalAdapter extends BaseAdapter {
    Activity activity;
    View view;
    Context context;
    int selectedPosition = -1;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private ArrayList<Dismissal> dismissals;

    public DismissalAdapter(ArrayList<Dismissal> dismissals, Activity activity, Context context) {
        this.dismissals = dismissals;
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        // A null list gives zero rows, so the list never asks getView for a row.
        if (this.dismissals != null) {
            return this.dismissals.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int item) {
        return this.dismissals.get(item);
    }

    public long getItemId(int item) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_demissao, parent, false);
        TextView t0 = (TextView) v.findViewById(R.id.deminfo1);
        TextView t1 = (TextView) v.findViewById(R.id.deminfo2);
        TextView t2 = (TextView) v.findViewById(R.id.deminfo3);
        Dismissal player = this.dismissals.get(position);
        Team team = player.getTeam();
        // A missing player or team leaves the layout's default text in that column.
        if (player.getPlayer() != null) {
            t0.setText(player.getPlayer().getName());
        }
        if (team != null) {
            t1.setText(team.getName());
            // Color.parseColor throws on a malformed colour string, and the catch drops every
            // assignment after that point. A bad primary colour leaves the background and all text
            // colours at their defaults. A bad secondary colour keeps the background that was
            // already set.
            try {
                v.setBackgroundColor(Color.parseColor(team.getPrimaryColor()));
                t0.setTextColor(Color.parseColor(team.getSecondaryColor()));
                t1.setTextColor(Color.parseColor(team.getSecondaryColor()));
                t2.setTextColor(Color.parseColor(team.getSecondaryColor()));
            } catch (Exception ex) {
            }
        }

        // Reason 0 maps to an empty string and 1 to 3 map to the three reason texts. Any reason
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        String s[] = {"", this.activity.getString(R.string.reason1), this.activity.getString(R.string.reason2), this.activity.getString(R.string.reason3)};
        t2.setText(s[player.getReason()]);
        return v;
    }
}
