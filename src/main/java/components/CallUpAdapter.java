/*
 * Fills a list with one row per player for the call-up screen. Each row shows the player's name,
 * team, flag, fitness, age, goals, attack and defence ratings, position and star status. Tapping a
 * row's add button stores that player through MainActivity and then passes it to the owning
 * ActivityConvoca. The row at the selected position gets a highlight colour. setSelectedPosition
 * changes that position and asks the list to redraw, so the highlight follows the last value set.
 */
package components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.ActivityConvoca;
import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import java.util.ArrayList;

public class CallUpAdapter extends BaseAdapter {

View selectedView;
/**
 * -1 means no row is selected, because no list position is negative.
 */
int mSelectedPosition = -1;
private ArrayList<best.Player> players;
ActivityConvoca mainActivity;
Context ctx;


public void clearSelection() {
}


public int getSelectedPosition() {

    return this.mSelectedPosition;
}

public void setSelectedPosition(int mSelectedPosition) {
    this.mSelectedPosition = mSelectedPosition;
    // Redraws the visible rows, so the old highlight goes away and the new one appears.
    notifyDataSetChanged();
}

public CallUpAdapter(ArrayList<best.Player> p, ActivityConvoca ma, Context mcontext) {
    this.players = p;
    this.mainActivity = ma;
    this.ctx=mcontext;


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
public View getView(int position, View view, ViewGroup v) {
    LayoutInflater mInflater = mainActivity.getLayoutInflater();
    // A new row is inflated on every call and the recycled view is not used. attachToRoot is false
    // because the list adds the row itself.
    final View vi = mInflater.inflate(R.layout.item_lista_convoca_encontrados, v,false); //creates view
    final best.Player p = players.get(position);
    final ImageView buttonAdd = (ImageView)vi.findViewById(R.id.btAddJogConvoca);
    // p is captured per row, and it is stored through setDataStore before addPlayer runs.
    buttonAdd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            MainActivity.setDataStore(p);
        mainActivity.addPlayer(p);

        }
    });

    TextView name = (TextView) vi.findViewById(R.id.nome);
    TextView idade = (TextView) vi.findViewById(R.id.txtTime);
    TextView forca = (TextView) vi.findViewById(R.id.forca);
    TextView pos = (TextView) vi.findViewById(R.id.txtInfo4);
    TextView posicao = (TextView) vi.findViewById(R.id.posicao);
    ImageView img = (ImageView)vi.findViewById(R.id.paisImg);
    ImageView imgest=(ImageView)vi.findViewById(R.id.imgestrela);
    ImageView imglesao=(ImageView)vi.findViewById(R.id.imgInfo);

    name.setText(p.getName()); //sets name
    // Names longer than 16 characters are squeezed to 90% width so they fit the row.
    if (name.getText().length()>16) name.setTextScaleX(.9f);
    if(p.getTeam() != null){
    idade.setText(p.getTeam().getName());
        // Longer team names get narrower text: over 32 characters gives 60%, 20 to 32 gives 80%,
        // and 18 or 19 gives 90%. For example, a 25-character name gets 80%.
        if (idade.getText().length()>32) idade.setTextScaleX(.6f);
        else if(idade.getText().length()>19) idade.setTextScaleX(.8f);
        else if(idade.getText().length()>17) idade.setTextScaleX(.9f);
    }


    img.setImageResource(p.getFlagResourceId(ctx));
    String fr = p.getExpiryText();
    String mais = "";
    String contr = mainActivity.getString(R.string.player_contract);


    if(p.isOnTrial()) mais = " " + mainActivity.getString(R.string.player_loan);


        // The offer-block icon set here is replaced further down when the player is world class or
        // a star, because those checks run later.
        if(p.hasOfferBlock()){
            imgest.setImageResource(ctx.getResources().getIdentifier("ic_ect","drawable",ctx.getPackageName()));


            if(p.getContractEnd() > ((best.Competition) core.Game.GameDataHolder.getSeasonList().get(core.Game.GameDataHolder.getCurrentIndex())).getDate().getTime().getTime()){
                fr = mainActivity.getString(R.string.player_injury);
                best.Competition.formatDate(p.getContractEnd());
            }


        }


    forca.setText(mainActivity.getString(R.string.player_skill_abr) +":"+ Integer.toString(p.getFitness()) );
    // Attack and defence stats are used as indexes into this array, so they must fall inside its
    // bounds.
    String caracs[] = mainActivity.getResources().getStringArray(R.array.player_carac);


    String language = mainActivity.getResources().getConfiguration().locale.getLanguage();

    // With an Arabic locale the row shows only the age. Other languages also show league goals and
    // the attack/defence pair.
    boolean isArabic = language != null && language.equals("ar");

    String idadeFinal="";

if (isArabic == false) {
    idadeFinal = mainActivity.getString(R.string.player_age) + ":" + Integer.toString(p.getAge()) + " " + mainActivity.getString(R.string.player_goals_carrer) + ":" + Integer.toString(p.getLeagueGoals()) + "   " + caracs[p.getAttackStat()] + "/" + caracs[p.getDefenseStat()];
}else{
    idadeFinal =mainActivity.getString(R.string.player_age) + ":" + Integer.toString(p.getAge());
}


    pos.setText(idadeFinal);
    String[] listPositions = { mainActivity.getString(R.string.position_abr_goal),
            mainActivity.getString(R.string.position_abr_sideback),  mainActivity.getString(R.string.position_abr_centreback),
            mainActivity.getString(R.string.position_abr_mid), mainActivity.getString(
            R.string.position_abr_atta) };

    String[] listPositions2 = { mainActivity.getString(R.string.search_side_right_abr),
            mainActivity.getString(R.string.search_side_left_abr)};


    // Goalkeepers (position 0) get no side. Every other position adds the right or left
    // abbreviation chosen by getLoanState. For example, position 3 with state 1 shows the midfield
    // abbreviation followed by the left one.
    posicao.setText((p.getPosition() == 0 ?  listPositions[p.getPosition()]: listPositions[p.getPosition()]+listPositions2[p.getLoanState()]) );



if(p.isWorldClass()) {
    imgest.setImageResource(ctx.getResources().getIdentifier("estrelared","drawable",ctx.getPackageName()));
}else if(p.isStar()) imgest.setImageResource(ctx.getResources().getIdentifier("estrela","drawable",ctx.getPackageName()));

    // Background colours go in this order: the selected row first, then a player with a stats
    // buffer, then a transfer-listed player.
    if(mSelectedPosition==position){
        vi.setBackgroundColor(ctx.getResources().getColor(R.color.listaSel));

    }
    else if(p.hasStatsBuffer()){
        vi.setBackgroundColor(ctx.getResources().getColor(R.color.verdeazul60));
    }
    else if(p.isTransferListed()){
        vi.setBackgroundColor(ctx.getResources().getColor(R.color.verde_principal60));
    }
    else{
       // 0 is a fully transparent colour, so the row shows no background colour.
       vi.setBackgroundColor(0);
    }


    return vi; //return view
}
}
