/*
 * Builds one row per MatchSummary for a list of end-of-year awards, inflating a fresh item_fim_ano
 * view on each getView call. The summary's fields decide how each row looks. A non-negative away
 * score gives a flag row, and a minute of 100 gives a world row. Any other row is transparent and
 * shows either a date with its goals or a home team's name. getView does not read the selected
 * index; setting it only triggers a redraw.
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

public class AwardListAdapter extends BaseAdapter
{
    private ArrayList<MatchSummary> items;
    
    Activity activity;
    Context context;
    
    public int getSelected() {
        return selected;
    }
    
    /**
     * Stores the index, which starts at -1, and asks any attached views to refresh.
     */
    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }
    
    public AwardListAdapter(ArrayList<MatchSummary> list, Activity act, Context cont)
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
        View v = inf.inflate(R.layout.item_fim_ano, parent, false);
        
        MatchSummary mr = items.get(position);
        
        TextView txtTime1 = (TextView) v.findViewById(R.id.fainfo1);
        TextView txtTime2 = (TextView) v.findViewById(R.id.fainfo2);
        ImageView imgResultado2 = (ImageView) v.findViewById(R.id.faflag);

        // Minutes 1, 2 and 3 pick an icon by drawable name. The flag branch and the world branch
        // below replace this image when they apply.
        if (mr.getMinute() == 1)
            imgResultado2.setImageResource(activity.getResources().getIdentifier("ic_champion", "drawable", activity.getPackageName()));
        else if (mr.getMinute() == 2)
            imgResultado2.setImageResource(activity.getResources().getIdentifier("ic_vice", "drawable", activity.getPackageName()));
        else if (mr.getMinute() == 3)
            imgResultado2.setImageResource(activity.getResources().getIdentifier("ic_chuteira", "drawable", activity.getPackageName()));

        // The away score is used as a flag number. A score of 7 loads drawable flag_7 on a
        // verde_principal80 background and returns early, so the date text is skipped.
        if (mr.getAwayScore() >= 0) {
            txtTime1.setText(mr.getTitle());
            v.setBackgroundColor(context.getResources().getColor(R.color.verde_principal80));
            imgResultado2.setImageResource(activity.getResources().getIdentifier("flag_"+Integer.toString(mr.getAwayScore()), "drawable", activity.getPackageName()));
            return v;
        }

        // Minute 100 shows the world icon on verde_principal60. Any other minute clears the
        // background.
        if (mr.getMinute() == 100) {
            txtTime1.setText(mr.getTitle());
            v.setBackgroundColor(context.getResources().getColor(R.color.verde_principal60));
            imgResultado2.setImageResource(activity.getResources().getIdentifier("ic_world", "drawable", activity.getPackageName()));
            return v;
        } else
            v.setBackgroundColor(Color.TRANSPARENT);

        txtTime1.setText(mr.getTitle());

        // A date D with subtitle 3 replaces the title with "D (3 " plus the goals string and ")".
        // Without a date the home team's name is shown. If there is no home team either, the title
        // set above stays.
        String str = "";
        if (mr.getDate() != null)
            str = mr.getDate() + " (" + mr.getSubtitle() + " " + activity.getString(R.string.goals) + ")";
        else {
            if (mr.getHomeTeam() == null)
                return v;

            str = mr.getHomeTeam().getName();
        }

        txtTime1.setText(str);
        return v;
    }
}
