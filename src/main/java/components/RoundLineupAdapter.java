/*
 * Shows one row per best.Player with a position abbreviation, the player's name and the team's
 * name. The row of the player held as ballWinner gets the ic_bolaouro icon. Each call inflates
 * item_lista_time_rodada afresh, and every row reports id 0.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.Player;

import com.brabelor.app.R;

import java.util.ArrayList;

public class RoundLineupAdapter extends BaseAdapter {
    Activity activity;
    View rowView;
    Context context;
    private ArrayList<Player> players;
    int index;
    /**
     * Compared by reference in getView, so it must be the very object held in the list. null marks
     * no one.
     */
    Player ballWinner;

    public void setBallWinner(Player p) {
        this.ballWinner = p;
    }

    public RoundLineupAdapter(ArrayList<Player> players2, Activity activity, Context context, Player p, int index2) {
        this.players = players2;
        this.activity = activity;
        this.context = context;
        this.index = index2;
        this.ballWinner = p;
    }

    public int getCount() {
        return this.players.size();
    }

    public Object getItem(int i) {
        return this.players.get(i);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_lista_time_rodada, parent, false);
        Player obj = this.players.get(i);
        TextView t0 = (TextView) v.findViewById(R.id.jogador);
        TextView t1 = (TextView) v.findViewById(R.id.posicao);
        TextView t2 = (TextView) v.findViewById(R.id.txtTime);
        ImageView img = (ImageView) v.findViewById(R.id.img1);
        String s[] = {this.activity.getString(R.string.position_abr_goal), this.activity.getString(R.string.position_abr_sideback), this.activity.getString(R.string.position_abr_centreback), this.activity.getString(R.string.position_abr_mid), this.activity.getString(R.string.position_abr_atta)};
        String sr = this.activity.getString(R.string.search_side_right_abr);
        String sl = this.activity.getString(R.string.search_side_left_abr);
        String sbd = this.activity.getString(R.string.position_abr_rightback);
        String sbe = this.activity.getString(R.string.position_abr_lefttback);
        String main = this.activity.getString(R.string.position_abr_defmid);
        String ofm = this.activity.getString(R.string.position_abr_ofmid);
        // Position 1 is split by getLoanState: 0 gives the right-back abbreviation and anything
        // else the left-back one. Position 3 is split by getRoleType: 0 gives the defmid
        // abbreviation and anything else the ofmid one. Codes 0, 2 and 4 index s, and a code above
        // 4 throws.
        if (obj.getPosition() == 0) {
            t1.setText(s[obj.getPosition()]);
        } else if (obj.getPosition() == 1) {
            if (obj.getLoanState() == 0) {
                t1.setText(sbd);
            } else {
                t1.setText(sbe);
            }
        } else if (obj.getPosition() == 3) {
            if (obj.getRoleType() == 0) {
                t1.setText(main);
            } else {
                t1.setText(ofm);
            }
        } else {
            t1.setText(s[obj.getPosition()]);
        }
        t0.setText(obj.getName());
        // A player without a team keeps the layout's default team text.
        if (obj.getTeam() != null) {
            t2.setText(obj.getTeam().getName());
        }
        // Uses identity rather than equals, so an equal but separate Player object gets no icon.
        if (this.ballWinner != null && obj == this.ballWinner) {
            img.setImageResource(this.context.getResources().getIdentifier("ic_bolaouro", "drawable", this.context.getPackageName()));
        }
        return v;
    }
}
