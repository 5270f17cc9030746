/*
 * Android list adapter showing each ChampionInfo as a row with its title and a flag image.
 * selectedPosition can be set and read, and setting it asks the list to redraw, though rows are
 * drawn the same either way.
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

import com.brabelor.app.R;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter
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

    ArrayList<ChampionInfo> teams;
    Activity activity;
    Context context;

    public TeamListAdapter(ArrayList<ChampionInfo> list, Activity activity, Context context) {

        super();
        this.teams= list;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated each call; convertView is not reused.
        View row = inflater.inflate(R.layout.item_editor_team, parent, false);

        ChampionInfo c = teams.get(position);

        TextView nomeTime = row.findViewById(R.id.ednometeam);
        ImageView imgPais = row.findViewById(R.id.imgedpaist);

        nomeTime.setText(c.getTitle());
        // The flag drawable name is "flag_" plus the rank, so rank 12 looks up "flag_12";
        // getIdentifier returns 0 when no drawable by that name exists.
        imgPais.setImageResource(context.getResources().getIdentifier("flag_" + Integer.toString(c.getRank()), "drawable", context.getPackageName()));

        return (row);
    }
}
