/*
 * Feeds a ListView with RetroEntry rows inflated from item_retrospecto, one fresh view per
 * position. A total entry puts a total-with-year label, right aligned, into the position column
 * and tints the stat columns. An ordinary entry shows the year, the team name, the label and a
 * medal image chosen by place. Both kinds then show games, wins, draws, and goals for and against.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.Constants;

public class RetroAdapter extends BaseAdapter {

    private ArrayList<RetroEntry> items;
    Activity activity;
    int selectedPosition = -1;
    Context context;
    View v;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public RetroAdapter(ArrayList<RetroEntry> objects, Activity activity,Context context) {
        this.items = objects;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is ignored, so every call inflates a new row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                activity.getLayoutInflater();

        View item = inflater.inflate(R.layout.item_retrospecto, parent, false);

        RetroEntry sl = items.get(position);

        TextView ano = (TextView)item.findViewById(R.id.txtthano);
        TextView camp = (TextView)item.findViewById(R.id.txtthcamp);
        TextView pos = (TextView)item.findViewById(R.id.txtthpos);
        TextView j = (TextView)item.findViewById(R.id.txtthj);
        TextView v = (TextView)item.findViewById(R.id.txtthv);
        TextView d = (TextView)item.findViewById(R.id.txttd);
        TextView gp = (TextView)item.findViewById(R.id.txtthgp);
        TextView gc = (TextView)item.findViewById(R.id.txtthgc);

        ImageView image = (ImageView)item.findViewById(R.id.placeimg);

        if (sl.isTotal()) {


            // Built as the total string, "(", the year from getYearIndex plus the start year, and
            // ") "; the year and team columns stay empty for total rows.
            String total = activity.getString(R.string.total) + "(" + Integer.toString(sl.getYearIndex() + Constants.getStartYear()) + ") ";

                   pos.setText(total);
                   // END aligns to the right in left-to-right layouts and to the left in
                   // right-to-left ones.
                   pos.setGravity(Gravity.END);

                   pos.setTextColor(context.getResources().getColor(R.color.bege));

                   j.setTextColor(context.getResources().getColor(R.color.bege));
                   v.setTextColor(context.getResources().getColor(R.color.bege));
                   d.setTextColor(context.getResources().getColor(R.color.bege));
                   gp.setTextColor(context.getResources().getColor(R.color.bege));
                   gc.setTextColor(context.getResources().getColor(R.color.bege));

        }
        else
        {

            ano.setText(Integer.toString(sl.getYearIndex()+ Constants.getStartYear()));
            camp.setText(sl.getTeam().getDisplayName());
            pos.setText(sl.getLabel());

            // Places 1 to 4 map to the drawable names below, while a place above 4 leaves the name
            // empty. getIdentifier resolves the name at run time and returns 0 when no drawable
            // matches. A place of zero or less keeps the layout's default image.
            if (sl.getPlace() > 0) {

                String imguri = "";

                if (sl.getPlace() == 1) {
                    imguri = "gold";
                } else if (sl.getPlace() == 2) {
                    imguri = "silver";
                } else if (sl.getPlace()== 3) {
                    imguri = "exit";
                } else if (sl.getPlace() == 4) {
                    imguri = "generico";
                }

                // Sets the drawable resource into the ImageView
                image.setImageResource(context.getResources().getIdentifier(imguri, "drawable", context.getPackageName()));
            }
        }



        // These counts are filled for both total rows and season rows.
        j.setText(Integer.toString(sl.getGamesPlayed()));
        v.setText(Integer.toString(sl.getWins()));
        d.setText(Integer.toString(sl.getDraws()));
        gp.setText(Integer.toString(sl.getGoalsFor()));
        gc.setText(Integer.toString(sl.getGoalsAgainst()));

        return (item);
    }
}
