/*
 * Android list adapter for a team's squad list that fills one row per player. A row shows name,
 * flag, a contract label with its text, salary and price, fitness, attack and defence descriptors,
 * age and a detailed position. It also adds star, sale and loan icons. Its background highlights
 * the row whose index equals selectedPosition, and setSelectedPosition triggers the redraw that
 * applies it.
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

import best.ClubFinances;
import best.Competition;
import best.Player;
import core.Game;

import com.brabelor.app.R;

import java.util.ArrayList;

public class PlayerSquadAdapter extends BaseAdapter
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

    private ArrayList<Player> players;
    Activity activity;
    Context context;

        public PlayerSquadAdapter(ArrayList<Player> list, Activity activity, Context context) {

            super();
            this.players= list;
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

        LayoutInflater inflater = activity.getLayoutInflater();
        // A fresh row is inflated each time; convertView is ignored.
        View row = inflater.inflate(R.layout.item_lista_times_elenco, parent, false);

        Player player = players.get(position);

        TextView txtNome = row.findViewById(R.id.nome);
        TextView txtForca = row.findViewById(R.id.forca);
        TextView txtIdade = row.findViewById(R.id.txtInfo1);
        TextView txtValor = row.findViewById(R.id.valor);
        TextView txtSalario = row.findViewById(R.id.salario);
        TextView txtCarac = row.findViewById(R.id.txtinfo2);
        TextView txtPosicao = row.findViewById(R.id.posicao);
        ImageView imgPaisJ = row.findViewById(R.id.paisImg);
        ImageView imgEstrela = row.findViewById(R.id.imgestrela);
        ImageView imgInfo = row.findViewById(R.id.imgInfo);
        ImageView imgVenda = row.findViewById(R.id.imgVenda);
        ImageView imgEmprestimo = row.findViewById(R.id.imgEmprestimo);
        TextView txtCarac2 = row.findViewById(R.id.infomeio);

        txtNome.setText(player.getName());
        imgPaisJ.setImageResource(player.getFlagResourceId(context));

        // Contrato
        String strContrato = player.getExpiryText();
        String strcontrato = activity.getString(R.string.player_contract);

        // Trial sets the loan label first, so the injury branch below overrides it when both
        // apply.
        if (player.isOnTrial())
            strcontrato = activity.getString(R.string.player_loan);

        if (player.hasOfferBlock()) {

            // The offer-block icon goes into the star image, so a world-class or star player later
            // overwrites it.
            imgEstrela.setImageResource(context.getResources().getIdentifier("ic_ect", "drawable", context.getPackageName()));

            if (player.getContractEnd()  > Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getCurrentDate().getTime().getTime())
            {
                strcontrato = activity.getString(R.string.player_injury);

                // The expiry text is replaced by applyInjury's result only while the contract end
                // is later than the current season date.
                strContrato = Competition.applyInjury(player.getContractEnd());
            }
        }


        // Rendered as "<label>: <text>", for example the contract label followed by the expiry
        // text.
        txtCarac.setText(strcontrato + ": " + strContrato);

        txtSalario.setText(ClubFinances.formatMoney(player.getSalary()));
        txtValor.setText(ClubFinances.formatMoney(player.getPrice()));
        txtForca.setText(Integer.toString(player.getFitness()));

        // Carac

        String[] curcarac = activity.getResources().getStringArray(R.array.player_carac_full);

        // Attack and defence stats index the full descriptor array, so each must be within its
        // length; the result reads "attack/defence".
        String info2 = curcarac[player.getAttackStat()] + "/" + curcarac[player.getDefenseStat()];

        txtCarac2.setText(info2);

        txtIdade.setText(activity.getString(R.string.player_age) + ":" + Integer.toString(player.getAge()));

        String strNR = activity.getString(R.string.position_abr_goal);
        String strLD = activity.getString(R.string.position_abr_sideback);
        String strZ = activity.getString(R.string.position_abr_centreback);
        String strM = activity.getString(R.string.position_abr_mid);
        String strA = activity.getString(R.string.position_abr_atta);

        // les and zc are both 0. Position 1 with loan state 0 shows the right-back string, else
        // the other back string. Position 3 with role type 0 shows defensive midfield, else
        // offensive midfield. Other positions use posicoes, so position 3 with role type 2 shows
        // the offensive midfield string.
        final int les = 0;

        final int zc = 0;
        String strCD = activity.getString(R.string.search_side_right_abr);
        String strCE = activity.getString(R.string.search_side_left_abr);

        String strLE = activity.getString(R.string.position_abr_rightback);
        String strLD2 = activity.getString(R.string.position_abr_lefttback);
        String strVOL = activity.getString(R.string.position_abr_defmid);
        String strMLO = activity.getString(R.string.position_abr_ofmid);

        String[] posicoes = {strNR, strLD, strZ, strM, strA };

        if (player.getPosition() == 0) {
            txtPosicao.setText(posicoes[player.getPosition()]);
        }
        else if (player.getPosition() == 1)
        {
            if (player.getLoanState() == les) {
                txtPosicao.setText(strLE);
            } else {
                txtPosicao.setText(strLD2);
            }
        }
        else if(player.getPosition() == 3) {
            if (player.getRoleType() == zc) {
                txtPosicao.setText(strVOL);
            } else {
                txtPosicao.setText(strMLO);
            }

        }
        else {
            txtPosicao.setText(posicoes[player.getPosition()]);
        }

        if (player.isWorldClass())
        {
            imgEstrela.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
        }
        else if (player.isStar())
        {
            imgEstrela.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
        }

        if (player.isTransferListed())
        {
            imgVenda.setImageResource(context.getResources().getIdentifier("ic_moneybag_20", "drawable", context.getPackageName()));
        }

        if (player.hasStatsBuffer())
        {
            imgEmprestimo.setImageResource(context.getResources().getIdentifier("ic_empr_20", "drawable", context.getPackageName()));
        }

        int color = 0;
        // Only the row at selectedPosition gets the selection colour; every other row gets the
        // grey colour whatever its transfer or loan flags.
        if (selectedPosition == position)
        {
            color = context.getResources().getColor(R.color.listaSel);
        }
        else
        {
            if (player.hasStatsBuffer() || player.isTransferListed())
            {

            }
            color = context.getResources().getColor(R.color.listaCinza);
        }

        row.setBackgroundColor(color);

        return (row);
    }
}
