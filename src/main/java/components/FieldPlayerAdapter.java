/*
 * Feeds a list view with one row per PlayerSlot, where each slot carries a field slot number and
 * possibly a player. getView builds each row and fills in the player's name, fitness, energy and
 * position when a player is present. It then labels and colours the row from the slot number. The
 * selected row index is the shared state: setSelectedPosition stores it and forces a redraw, and
 * getView reads it to pick highlight colours.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import best.Player;

import java.util.ArrayList;

public class FieldPlayerAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    /**
     * Row index to highlight; -1, the starting value, matches no row.
     */
    int selectedPosition = -1;
    View rowView;
    private ArrayList<PlayerSlot> players;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged makes the list call getView again, which repaints both the old and
        // the new selected row.
        notifyDataSetChanged();
    }

    public FieldPlayerAdapter(ArrayList<PlayerSlot> players, Activity activity, Context context) {
        this.players = players;
        this.activity = activity;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        int cor;
        String text;
        // A fresh row is inflated on every call instead of reusing convertView, so colours from an
        // earlier row never carry over and any colour left unset stays at the layout default.
        View rowView = activity.getLayoutInflater().inflate(R.layout.item_lista_elenco_campo, parent, false);
        // Null for an empty slot; then only the slot label and background below are filled.
        Player player = players.get(position).getPlayer();

        TextView nome = (TextView) rowView.findViewById(R.id.nome);
        TextView forca = (TextView) rowView.findViewById(R.id.forca);
        TextView info1 = (TextView) rowView.findViewById(R.id.info1);
        TextView info2 = (TextView) rowView.findViewById(R.id.ecinfo2);
        TextView pos2 = (TextView) rowView.findViewById(R.id.posicao);
        TextView posc = (TextView) rowView.findViewById(R.id.pos_campo);

        if (player != null) {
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


            // getPosition indexes the five-entry array, so it must be 0 to 4. For 1, getLoanState
            // 0 picks the right-back abbreviation and any other value the left-back one; for 3,
            // getRoleType 0 picks the defensive-midfield abbreviation and any other value the
            // offensive one.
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

            // Below 20 energy the percentage is red, from 20 to 59 yellow, otherwise it keeps the
            // layout colour; energy 45 fails the first test and passes the second, so it shows
            // yellow.
            if (player.getEnergy() < 20) {
                cor = context.getResources().getColor(R.color.vermelho);
                info1.setTextColor(cor);
            } else if (player.getEnergy() < 60) {
                cor = context.getResources().getColor(R.color.amarelo_texto);
                info1.setTextColor(cor);

            }

        }

        // The slot's field number, separate from the player's own position above; -1 marks a
        // reserve.
        int position2 = players.get(position).getPosition();

        // Order matters: this base colour is replaced by green for a reserve (-1) just below, and
        // both are replaced by the selection or starter colours at the end.
        rowView.setBackgroundColor(context.getResources().getColor(R.color.black_overlay));
        // Example: slot 12 lies in 11 to 13 and gets the defensive-midfield label; 10, 17 and 14
        // to 16 share the midfield label; 0 and anything above 25 get an empty label.
        if (position2 == -1) {
            text = activity.getString(R.string.Field_position_abr_reserve);
            rowView.setBackgroundColor(context.getResources().getColor(R.color.verde60));
        } else if (position2 == 1) {
            text = activity.getString(R.string.Field_position_abr_gol);
        } else if (position2 == 2 || position2 == 9) {
            text = activity.getString(R.string.Field_position_abr_rlback);
        } else if (position2 >= 3 && position2 <= 8) {
            text = activity.getString(R.string.Field_position_abr_fullback);
        } else if (position2 == 10 || position2 == 17) {
            text = activity.getString(R.string.Field_position_abr_mid);
        } else if (position2 >= 11 && position2 <= 13) {
            text = activity.getString(R.string.Field_position_abr_defen_mid);
        } else if (position2 >= 14 && position2 <= 16) {
            text = activity.getString(R.string.Field_position_abr_mid);
        } else if (position2 >= 18 && position2 <= 25) {
            text = activity.getString(R.string.Field_position_abr_attack);
        } else {
            text = "";
        }

        posc.setText(text);

        if (selectedPosition != position) {
            if (position2 == -1 || position2 > 25) {
                posc.setTextColor(context.getResources().getColor(R.color.bege));
            } else {
                posc.setTextColor(context.getResources().getColor(R.color.azul_texto));
            }
        }
        // Unselected rows colour the label by slot band: 1 goal, below 10 defence (which also
        // covers -1 and 0), below 18 midfield, up to 25 attack, beyond that pos_r. Slot 12
        // therefore gets pos_m, and a selected row keeps the layout colour.
        if (selectedPosition != position) {
            if (position2 == 1) {
                posc.setTextColor(context.getResources().getColor(R.color.pos_g));
            } else if (position2 < 10) {
                posc.setTextColor(context.getResources().getColor(R.color.pos_d));
            } else if (position2 < 18) {
                posc.setTextColor(context.getResources().getColor(R.color.pos_m));
            } else {
                if (position2 <= 25) {
                    posc.setTextColor(context.getResources().getColor(R.color.pos_a));
                } else {
                    posc.setTextColor(context.getResources().getColor(R.color.pos_r));
                }
            }

        }


        // Selection wins; otherwise a starter slot, or a player whose hasOfferBlock is true, makes
        // the row red.
        if (selectedPosition == position) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.listaSel));
        } else if (players.get(position).isStarter() || (player != null && player.hasOfferBlock())) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.vermelho));
        }

        // The position text turns red when isValidPosition returns true for this slot number.
        if (player != null) {
            if (player.isValidPosition(position2)) {
                pos2.setTextColor(context.getResources().getColor(R.color.vermelho));
            }
        }


        return rowView;
    }

}
