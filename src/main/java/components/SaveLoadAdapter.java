/*
 * Feeds a list view with one row per SaveGameInfo for choosing a saved game. getView inflates
 * item_save_load and always shows the same logo. It writes the team with its league and the next
 * match only when those fields are non-null, and the season only when a file path is present.
 * setSelectedPosition stores the chosen row and forces a redraw so the highlight moves.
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

public class SaveLoadAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    int selectedPosition;
    View rowView;
    private ArrayList<SaveGameInfo> saves;

    public void onRowClick(View view) {

    }

    public void saveClick(View view) {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public SaveLoadAdapter(ArrayList<SaveGameInfo> saves, Activity activity, Context context) {
        this.saves = saves;
        this.activity = activity;
        this.context = context;
        // Starts at -1 so no row is highlighted until one is chosen.
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return saves.size();
    }

    @Override
    public Object getItem(int position) {
        return saves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        rowView = activity.getLayoutInflater().inflate(R.layout.item_save_load, parent, false);
        SaveGameInfo file = saves.get(position);

        ImageView logo = (ImageView) rowView.findViewById(R.id.lslogo);
        TextView team = (TextView) rowView.findViewById(R.id.lsteam);
        TextView next = (TextView) rowView.findViewById(R.id.lsinfo);
        TextView path = (TextView) rowView.findViewById(R.id.lspath);

        logo.setImageResource(activity.getResources().getIdentifier("iconcf21", "drawable", activity.getPackageName()));

        // A save with no team name keeps the layout's text in this view.
        if (file.getTeamName() != null) {
            team.setText(file.getTeamName() + " (" + file.getLeagueName() + ")");
        }

        if (file.getNextMatch() != null) {
            next.setText(activity.getString(R.string.txt_proximo_jogo_tp) + " " + file.getNextMatch());
        }

        int se = file.getSeason();

        se = file.getSeason();

        // The season line depends on the file path, not on the season value; a save with a path
        // and season 3 shows the season string followed by " 3".
        if (file.getFilePath() != null) {
            path.setText(activity.getString(R.string.str_season) + " " + Integer.toString(se));
        }

        // The chosen row is painted blue; other rows use 0, which is fully transparent.
        if (selectedPosition == position) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.azul_grad6));
        } else {
            rowView.setBackgroundColor(0);
        }


        return rowView;
    }


}
