/*
 * Feeds a list view with one row per Player, using one of two layouts chosen once by the suspended
 * flag. In suspended mode each row shows the position abbreviation and name plus an icon picked
 * from the player's stats for the phase of Game.GameDataHolder's last match. Otherwise each row
 * shows name, fitness, energy, position and a star-type icon. setSelectedPosition stores the
 * highlighted row and forces a redraw, but only the normal layout paints the highlight.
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

import best.Match;
import best.Player;
import core.Game;

import java.util.ArrayList;

public class PlayerListAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition = -1;
    View rowView;
    /**
     * Fixed at construction; true switches every row to the item_suspensao layout and the icon
     * logic.
     */
    boolean suspended;
    private ArrayList<Player> players;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged makes the list rebuild its rows, so the new highlight appears.
        notifyDataSetChanged();
    }

    public PlayerListAdapter(ArrayList<Player> players, Activity activity, Context context, boolean suspended) {
        this.players = players;
        this.activity = activity;
        this.context = context;
        this.suspended = suspended;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        String text;
        // A new row is inflated on every call, replacing the passed-in view; in suspended mode it
        // is replaced again by the second layout, and only that one is returned.
        rowView = activity.getLayoutInflater().inflate(R.layout.item_lista_elenco2, parent, false);
        Player player = players.get(position);


        if (suspended == true) {
            rowView = activity.getLayoutInflater().inflate(R.layout.item_suspensao, parent, false);
            TextView txtN = (TextView) rowView.findViewById(R.id.txtnomeS);
            ImageView imgsusp = rowView.findViewById(R.id.imgsuspensao);
            String[] posicao = new String[5];
            posicao[0] = activity.getString(R.string.position_abr_goal); //Goleiros
            posicao[1] = activity.getString(R.string.position_abr_sideback); //Laterais
            posicao[2] = activity.getString(R.string.position_abr_centreback); //Zagueiros
            posicao[3] = activity.getString(R.string.position_abr_mid);
            posicao[4] = activity.getString(R.string.position_abr_atta);
            String lado_d = activity.getString(R.string.search_side_right_abr);
            String lado_e = activity.getString(R.string.search_side_left_abr);


            // The text is the position abbreviation, " - " and the name; getPosition must be 0 to
            // 4 to index the five-entry array.
            if (player.getPosition() != 0) {
                text = posicao[player.getPosition()] + " - " + player.getName();
            } else {

                text = posicao[player.getPosition()] + " - " + player.getName();

            }

            txtN.setText(text);

            // With no last match the icon stays as the layout sets it.
            Match team = Game.GameDataHolder.getLastMatch();

            if (team != null) {

                // The stats array is read for the last match's phase. Checks run in order and the
                // first hit wins: hasOfferBlock gives ic_ect, a positive element 1 gives ic_ecv,
                // element 0 equal to 2 or 3 gives ica2 or ica3, and anything else gives ic_money.
                // For example, stats {3, 0} without an offer block give ica3. Drawables are found
                // by name at runtime through getIdentifier.
                int[] suspensao = player.getMatchStats(team.getPhase());

                if (player.hasOfferBlock()) {
                    imgsusp.setImageResource(context.getResources().getIdentifier("ic_ect", "drawable", context.getPackageName()));

                } else if (suspensao[1] > 0) {
                    imgsusp.setImageResource(context.getResources().getIdentifier("ic_ecv", "drawable", context.getPackageName()));
                } else if (suspensao[0] == 2) {
                    imgsusp.setImageResource(context.getResources().getIdentifier("ica2", "drawable", context.getPackageName()));
                } else if (suspensao[0] == 3) {
                    imgsusp.setImageResource(context.getResources().getIdentifier("ica3", "drawable", context.getPackageName()));
                } else {
                    imgsusp.setImageResource(context.getResources().getIdentifier("ic_money", "drawable", context.getPackageName()));
                }

            }


        } else {
            TextView nome = (TextView) rowView.findViewById(R.id.nome);
            TextView forca = (TextView) rowView.findViewById(R.id.forca);
            TextView info1 = (TextView) rowView.findViewById(R.id.info1);

            TextView pos2 = (TextView) rowView.findViewById(R.id.posicao);
            ImageView imgStar = rowView.findViewById(R.id.imgestrela);
            TextView info2escala = (TextView) rowView.findViewById(R.id.info2escala);

            nome.setText(player.getName());

            forca.setText(Integer.toString(player.getFitness()));
            info1.setText(Integer.toString(player.getEnergy()) + "%");

            String[] posicao = new String[5];
            posicao[0] = activity.getString(R.string.position_abr_goal); //Goleiros
            posicao[1] = activity.getString(R.string.position_abr_sideback); //Laterais
            posicao[2] = activity.getString(R.string.position_abr_centreback); //Zagueiros
            posicao[3] = activity.getString(R.string.position_abr_mid);
            posicao[4] = activity.getString(R.string.position_abr_atta);
            String lado_d = activity.getString(R.string.search_side_right_abr);
            String lado_e = activity.getString(R.string.search_side_left_abr);


            String ld = activity.getString(R.string.position_abr_rightback);
            String le = activity.getString(R.string.position_abr_lefttback);
            String md = activity.getString(R.string.position_abr_defmid);
            String mof = activity.getString(R.string.position_abr_ofmid);


            // getPosition indexes the five-entry array, so it must be 0 to 4. Position 1 splits on
            // getLoanState (0 right-back, otherwise left-back) and position 3 on getRoleType (0
            // defensive midfield, otherwise offensive).
            if (player.getPosition() == 0) {
                text = posicao[player.getPosition()];
                pos2.setText(text);
            } else {
                if (player.getPosition() == 1) {
                    if (player.getLoanState() == 0) {
                        pos2.setText(ld);
                    } else {
                        pos2.setText(le);
                    }
                } else if (player.getPosition() == 3) {
                    if (player.getRoleType() == 0) {
                        pos2.setText(md);
                    } else {
                        pos2.setText(mof);
                    }
                } else {
                    text = posicao[player.getPosition()];
                    pos2.setText(text);
                }
            }

            // Icon precedence: isLocked beats isWorldClass, which beats isStar; a player with none
            // of the three keeps the layout's image.
            if (player.isLocked()) {
                imgStar.setImageResource(context.getResources().getIdentifier("ic_youthplayer", "drawable", context.getPackageName()));
            } else if (player.isWorldClass()) {
                imgStar.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
            } else if (player.isStar()) {
                imgStar.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
            }


            // Locked players also get beige fitness text.
            if (player.isLocked()) {
                forca.setTextColor(context.getResources().getColor(R.color.bege));
            }
            // Unselected rows get colour 0, which is fully transparent.
            if (selectedPosition == position) {
                rowView.setBackgroundColor(context.getResources().getColor(R.color.listaSel));
            } else {
                rowView.setBackgroundColor(0);
            }
        }

        return rowView;

    }


}
