/*
 * Shows a lineup in a ListView, one row per PlayerRank from the item_lista_elenco_campo layout.
 * getView fills name, position abbreviation and rating from the entry's player, then marks a
 * substitution row with its minute and colour, and finally paints the row chosen through
 * setSelected.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.Player;

import com.brabelor.app.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One side's lineup in the match report: position, name and match rating per player. A row with
 * points set (0 or more) is the substitution ActivityResults inserts below the player it
 * concerns; it shows the other player and the minute in the substitution colour.
 */
public class TeamAdapter extends BaseAdapter {

    private ArrayList<PlayerRank> entries;
    Activity activity;
    Context context;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelected is called.
     */
    int selected = -1;

    public TeamAdapter(ArrayList<PlayerRank> entries, Activity activity, Context context) {
        this.entries = entries;
        this.activity = activity;
        this.context = context;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Redraws the list so the old highlight clears and the new one shows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the substitution
        // colour set below never carries over to another entry's row.
        View rowView = activity.getLayoutInflater().inflate(R.layout.item_lista_elenco_campo, parent, false);
        PlayerRank entry = entries.get(position);
        Player player = entry.getPlayer();

        TextView name = (TextView) rowView.findViewById(R.id.nome);
        TextView rating = (TextView) rowView.findViewById(R.id.forca);
        TextView info = (TextView) rowView.findViewById(R.id.info1);
        TextView position2 = (TextView) rowView.findViewById(R.id.posicao);
        rowView.findViewById(R.id.ecinfo2).setVisibility(View.GONE);
        rowView.findViewById(R.id.pos_campo).setVisibility(View.GONE);

        // Without a player the name, position and rating keep the layout's own text.
        if (player != null) {
            name.setText(player.getName());
            position2.setText(positionLabel(player));
            // Locale.US keeps a dot as the decimal separator on any device; a rating of 7 shows as
            // "7.0".
            rating.setText(String.format(Locale.US, "%.1f", player.getRating()));
        }
        // A points value of 67, for example, shows as "67'".
        if (entry.getPoints() >= 0) {
            info.setText(entry.getPoints() + "'");
            name.setTextColor(context.getResources().getColor(R.color.bege));
            info.setTextColor(context.getResources().getColor(R.color.bege));
        }

        // 0 is a fully transparent colour, so unselected rows show the list's own background.
        rowView.setBackgroundColor(selected == position ? context.getResources().getColor(R.color.listaSel) : 0);
        return rowView;
    }

    /**
     * The same abbreviations as the other lineup rows: full-backs by side, midfielders by role.
     */
    private String positionLabel(Player player) {
        // Position 1 is split by getLoanState (0 right, else left) and position 3 by getRoleType
        // (0 defensive, else offensive).
        if (player.getPosition() == 1)
            return activity.getString(player.getLoanState() == 0 ? R.string.position_abr_rightback : R.string.position_abr_lefttback);
        if (player.getPosition() == 3)
            return activity.getString(player.getRoleType() == 0 ? R.string.position_abr_defmid : R.string.position_abr_ofmid);
        // Positions 0, 2 and 4 index this array; a position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        int[] labels = {R.string.position_abr_goal, R.string.position_abr_sideback, R.string.position_abr_centreback,
                R.string.position_abr_mid, R.string.position_abr_atta};
        return activity.getString(labels[player.getPosition()]);
    }
}
