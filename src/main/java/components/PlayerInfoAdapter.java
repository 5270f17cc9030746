/*
 * Android list adapter that builds a row per player for the squad screen. It fills name, flag,
 * price and salary, fitness, age, energy, position, star icon and position colours. If the game
 * holds a last match, it then adds per-match card and block icons and a number. The info button
 * stores the player and team in MainActivity statics before opening the detail dialog, so that
 * dialog reads them from there. When readOnly is true, the warning colours on salary and value are
 * skipped.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.ClubFinances;
import best.Competition;
import best.Match;
import best.Player;
import core.Game;

import com.brabelor.app.DialogIgrokInfo;
import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import java.util.ArrayList;

public class PlayerInfoAdapter extends BaseAdapter
{
    View view;
    /**
     * -1 means no row is selected; setSelectedPosition stores a new value and asks the list to
     * redraw.
     */
    int selectedPosition = -1;
    boolean readOnly;

    int mode;

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void openPlayerInfoDialog()
    {
        // The intent carries no extras; the dialog relies on the player and team stored by the
        // click handler just before this call.
        Intent i = new Intent(this.activity, DialogIgrokInfo.class);
        this.activity.startActivity(i);
    }

    public void setSelectedPosition(int pos)
    {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    private ArrayList<Player> players;
    Activity activity;
    Context context;

        /**
         * readOnly is unboxed into the boolean field, so it must be non-null.
         */
        public PlayerInfoAdapter(ArrayList<Player> list, Activity activity, Context context, Boolean readOnly, int mode) {

            super();
            this.players= list;
            this.activity = activity;
            this.context = context;
            this.readOnly = readOnly;
            this.mode = mode;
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on each call and convertView is never reused, so nothing from a
        // previous row carries over.
        View row = inflater.inflate(R.layout.item_lista_elenco, parent, false);

        Player player = players.get(position);

        ImageView imgBtInfo = row.findViewById(R.id.btInfoJ);
        imgBtInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // The static store must be set before the dialog starts so the dialog opens on
                // this row's player.
                MainActivity.setDataStore(player);
                MainActivity.setSettings(player.getTeam());
                openPlayerInfoDialog();
            }});

        int cacheMode = this.selectedPosition;

        imgBtInfo.setVisibility(View.VISIBLE);

        TextView txtNome = row.findViewById(R.id.nome);
        TextView txtForca = row.findViewById(R.id.forca);
        TextView txtIdade = row.findViewById(R.id.le_idade);
        TextView txtEnergia = row.findViewById(R.id.txtenergia);
        TextView txtCarac = row.findViewById(R.id.txtcaraclistelenco);
        TextView txtValor = row.findViewById(R.id.valor);
        TextView txtSalario = row.findViewById(R.id.salario);
        TextView txtPosicao = row.findViewById(R.id.posicao);

        TextView txtGols = row.findViewById(R.id.txtgols);


        ImageView imgPaisJ = row.findViewById(R.id.paisImg);
        ImageView imgEstrela = row.findViewById(R.id.imgestrela);
        ImageView imginfo1 = row.findViewById(R.id.imginfo1);

        TextView corIndPos = row.findViewById(R.id.corIndPosElenco);


        txtNome.setText(player.getName());
        imgPaisJ.setImageResource(player.getFlagResourceId(context));

        String strContrato = player.getExpiryText();
        String strcontrato = activity.getString(R.string.player_contract);

        // A null expiry text marks the salary red, but only when the list is editable.
        if (!this.readOnly) {
            if (strContrato == null) {
                txtSalario.setTextColor(context.getResources().getColor(R.color.vermelho));
            }
        }

        if (!this.readOnly) {
            if (player.hasStatsBuffer() || player.isTransferListed())
                txtValor.setTextColor(context.getResources().getColor(R.color.azul_texto));
        }

        if (!this.readOnly) {
            if (player.isOnTrial()) {
                strcontrato = activity.getString(R.string.player_loan);

                txtValor.setTextColor(context.getResources().getColor(R.color.bege));
            }
        }

        if (player.hasOfferBlock()) {

            // Runs only for players with an offer block, comparing their contract end value with
            // the current date of the season at GameDataHolder's current index.
            if (player.getContractEnd()  > Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getCurrentDate().getTime().getTime())
            {
                strcontrato = activity.getString(R.string.player_injury);

                Competition.applyInjury(player.getContractEnd());
            }
        }

        // Shown as "<price> (<salary abbreviation>: <salary>)", both amounts formatted by
        // ClubFinances.
        txtCarac.setText(ClubFinances.formatMoney(player.getPrice()) + " (" + activity.getString(R.string.player_salary_abr) + ": " + ClubFinances.formatMoney(player.getSalary()) + ")");
        txtForca.setText(Integer.toString(player.getFitness()));

        String[] curcarac = activity.getResources().getStringArray(R.array.player_carac_full);

        txtIdade.setText(activity.getString(R.string.player_age) + ": " + Integer.toString(player.getAge()));

        // Ages 37 and up turn red, 33 to 36 yellow, 32 and under keep the layout colour; for
        // example age 34 gives yellow.
        if (player.getAge() > 36) {
            txtIdade.setTextColor(context.getResources().getColor(R.color.vermelho));
        }
        else if (player.getAge() > 32) {
            txtIdade.setTextColor(context.getResources().getColor(R.color.amarelo_texto));
        }

        txtEnergia.setText(activity.getString(R.string.player_energy) + ": " + Integer.toString(player.getEnergy()) + "%");

        String strNR = activity.getString(R.string.position_abr_goal);
        String strLD = activity.getString(R.string.position_abr_sideback);
        String strZ = activity.getString(R.string.position_abr_centreback);
        String strM = activity.getString(R.string.position_abr_mid);
        String strA = activity.getString(R.string.position_abr_atta);

        String strCD = activity.getString(R.string.search_side_right_abr);
        String strCE = activity.getString(R.string.search_side_left_abr);

        // getPosition indexes posicoes and must be 0 to 4; getLoanState indexes lado and must be 0
        // or 1. Position 0 gets no side suffix. Example: position 3 with loan state 1 shows the
        // midfield abbreviation followed by the left-side abbreviation.
        String[] posicoes = {strNR, strLD, strZ, strM, strA };
        String[] lado = {strCD, strCE};

        if (player.getPosition() == 0) {
            txtPosicao.setText(posicoes[player.getPosition()]);
        }
        else
        {

            txtPosicao.setText(posicoes[player.getPosition()] + lado[player.getLoanState()]);
        }






        // World class is checked first, so it wins over the plain star icon.
        if (player.isWorldClass())
        {
            imgEstrela.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
        }
        else if (player.isStar())
        {
            imgEstrela.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
        }


        // Goalkeeper colour is the default; positions 1 and 2 share the defence colour, 3
        // midfield, 4 attack.
        row.setBackgroundColor(context.getResources().getColor(R.color.fundo_goleiro));

        if (player.getPosition() == 1 || player.getPosition() == 2)
        {
            row.setBackgroundColor(context.getResources().getColor(R.color.fundo_defesa));
        }
        else if (player.getPosition() == 3)
        {
            row.setBackgroundColor(context.getResources().getColor(R.color.fundo_meio));
        }
        else if (player.getPosition() == 4)
        {
            row.setBackgroundColor(context.getResources().getColor(R.color.fundo_ataque));
        }

        // Application of colors
        corIndPos.setBackgroundColor(context.getResources().getColor(R.color.t_goleiro));

        if (player.getPosition() == 1 || player.getPosition() == 2)
        {
            corIndPos.setBackgroundColor(context.getResources().getColor(R.color.t_defesa));
        }
        else if (player.getPosition() == 3)
        {
            corIndPos.setBackgroundColor(context.getResources().getColor(R.color.t_meio));
        }
        else if (player.getPosition() == 4)
        {
            corIndPos.setBackgroundColor(context.getResources().getColor(R.color.t_ataque));
        }



        Match match = Game.GameDataHolder.getLastMatch();

        // Without a last match the row returns here, so the expired-contract colour, icons and
        // number below are never applied.
        if (match == null)
            return row;

        if (!this.readOnly) {
            if (player.isContractExpired()) {
                txtSalario.setTextColor(context.getResources().getColor(R.color.vermelho));
            }
        }

        // Stats come from the player for the last match's phase. A positive second entry sets the
        // ic_ecv icon and red name. Otherwise the first entry picks ica1, ica2 for exactly 2, or
        // ica3 for 3 and up, the last also yellowing the name.
        int[] cards = player.getMatchStats(match.getPhase());

        if (cards[1] > 0) {
            imginfo1.setImageResource(context.getResources().getIdentifier("ic_ecv", "drawable", context.getPackageName()));

            txtNome.setTextColor(context.getResources().getColor(R.color.vermelho));
        } else if (cards[0] > 0) {
            String icaType = "ica1";
            if (cards[0] == 2)
                icaType = "ica2";
            else if (cards[0] >= 3)
            {
                icaType = "ica3";
                txtNome.setTextColor(context.getResources().getColor(R.color.amarelo_texto));
            }


            imginfo1.setImageResource(context.getResources().getIdentifier(icaType, "drawable", context.getPackageName()));
        }

        // Runs after the card icons, so an offer block replaces whichever icon was set and turns
        // the name red.
        if (player.hasOfferBlock()) {

            imginfo1.setImageResource(context.getResources().getIdentifier("ic_ect", "drawable", context.getPackageName()));

            txtNome.setTextColor(context.getResources().getColor(R.color.vermelho));
        }

        if (player.getLastClubId() > 0)
        {
            txtGols.setVisibility(View.VISIBLE);
            txtGols.setText(Integer.toString(player.getLastClubId()));
        }
        else
            txtGols.setVisibility(View.INVISIBLE);

        return (row);
    }
}
