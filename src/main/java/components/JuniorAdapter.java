/*
 * Fills a list with one row per youth prospect. Each row shows name, flag, market value, salary,
 * age, a development percentage with a matching progress bar, attack/defence ratings, position,
 * and a star image chosen from the prospect's level. Each call of getView inflates a new row for
 * the prospect at that position. setSelectedPosition stores the chosen row and redraws the list,
 * so only that row gets the highlight colour.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class JuniorAdapter extends BaseAdapter {

View selectedView;
/**
 * -1 means no row is selected.
 */
int mSelectedPosition = -1;
private ArrayList<best.Prospect> players;
Activity mainActivity;
Context ctx;
public int getSelectedPosition() {
    return this.mSelectedPosition;
}

public void setSelectedPosition(int mSelectedPosition) {
    this.mSelectedPosition = mSelectedPosition;
    notifyDataSetChanged();
}

public JuniorAdapter(ArrayList<best.Prospect> p, Activity ma, Context mcontext) {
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
    final View vi = mInflater.inflate(R.layout.item_juniores, v,false); //creates view
    final best.Prospect p = players.get(position);

    TextView name = (TextView) vi.findViewById(R.id.nome);
    TextView pos = (TextView) vi.findViewById(R.id.txtInfo1);
    TextView valor = (TextView) vi.findViewById(R.id.valor);
    TextView salario = (TextView) vi.findViewById(R.id.salario);
    TextView jun = (TextView) vi.findViewById(R.id.txtinfoD);
    TextView ataqdf = (TextView) vi.findViewById(R.id.juninfo7);
    TextView posicao = (TextView) vi.findViewById(R.id.posicao);
    ImageView img = (ImageView)vi.findViewById(R.id.paisImg);
    ImageView imgest=(ImageView)vi.findViewById(R.id.imgestrela);
    ProgressBar prrs = (ProgressBar) vi.findViewById(R.id.prJunior);



    name.setText(p.getName()); //sets name
    img.setImageResource(p.getFlagId(ctx));
    valor.setText(mainActivity.getString(R.string.player_value_abr) +": " +best.ClubFinances.formatMoney(p.getMarketValue()));
    salario.setText(mainActivity.getString(R.string.player_salary_abr) +": " +best.ClubFinances.formatMoney(p.getPrice()));
    valor.setTextScaleX(.9f);valor.setTextScaleX(.9f);
    String caracs[] = mainActivity.getResources().getStringArray(R.array.player_carac_full);
    pos.setText("   "+ mainActivity.getString(R.string.player_age)+":" + Integer.toString(p.getAge()));

    // getMorale is shown here as the development percentage and also sets the progress bar below,
    // so both always show the same number.
    jun.setText(mainActivity.getString(R.string.youth_develop_abr)+" " + p.getMorale()+"% ");
    // Attack and defence are used as indexes into the full-name ratings array, so they must fall
    // within its length.
    ataqdf.setText(caracs[p.getAttack()]+"/"+caracs[p.getDefense()]);
    String[] listPositions = { mainActivity.getString(R.string.position_abr_goal),
            mainActivity.getString(R.string.position_abr_sideback),  mainActivity.getString(R.string.position_abr_centreback),
            mainActivity.getString(R.string.position_abr_mid), mainActivity.getString(
            R.string.position_abr_atta) };
    String pos2 =  mainActivity.getString(R.string.search_side_right_abr);
    String pos3 =  mainActivity.getString(R.string.search_side_left_abr);
    String pos5 =  mainActivity.getString(R.string.position_abr_rightback);
    String pos6 =  mainActivity.getString(R.string.position_abr_lefttback);
    String pos4 =  mainActivity.getString(R.string.position_abr_defmid);
    String pos7  =  mainActivity.getString(R.string.position_abr_ofmid);
    String posi="";


    // Play style 0 shows the goalkeeper abbreviation, and style 1 picks right or left back from
    // getForm. Any other style indexes listPositions directly, so it must be 2 to 4.
    if(p.getPlayStyle()==0){
        posi = listPositions[p.getPlayStyle()];
        posicao.setText(posi );
    }


    else if(p.getPlayStyle()==1){

        // Form 0 shows right back; any other form value shows left back.
        if(p.getForm()==0){
            posicao.setText(pos5 );
        }
        else{
            posicao.setText(pos6 );
        }
    }

        else {

            posi = listPositions[p.getPlayStyle()];
            posicao.setText(posi);
        }

// Levels 3 to 10 map to drawable names in half-star steps; for example, level 6 gives e3 and level
// 7 gives e35. Any other level keeps e1.
String est = "e1";

if(p.getLevel()==3){
    est="e15";
}
    else if(p.getLevel()==4){
        est="e2";
    }
    else if(p.getLevel()==5){
        est="e25";
    }
    else if(p.getLevel()==6){
        est="e3";
    }
    else if(p.getLevel()==7){
        est="e35";
    }
    else if(p.getLevel()==8){
        est="e4";
    }
    else if(p.getLevel()==9){
        est="e45";
    }
    else if(p.getLevel()==10){
        est="e5";
    }

    prrs.setProgress(p.getMorale());
    // The drawable is looked up by name at run time, so each of these names must exist among the
    // app's drawable resources.
    imgest.setImageResource(ctx.getResources().getIdentifier(est,"drawable",ctx.getPackageName()));



    // Only the selected row gets a colour; every other row is set transparent.
    if(mSelectedPosition==position){
        vi.setBackgroundColor(ctx.getResources().getColor(R.color.verde60));

    }
    else{
        vi.setBackgroundColor(0);
    }


    return vi; //return view
}
}
