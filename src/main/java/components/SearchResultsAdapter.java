/*
 * Renders player search results, one row per player, with the selected row highlighted. Each row
 * shows the name and club (long text is squeezed horizontally), flag, salary, price, fitness, a
 * locale-dependent info line, a position label, and badges for stars, offer blocks, transfer
 * listing and hasStatsBuffer. setSelectedPosition stores the chosen index and redraws the list so
 * getView can pick the blue or grey background.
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

import best.ClubFinances;
import best.Competition;
import best.Player;
import core.Game;

public class SearchResultsAdapter extends BaseAdapter {
	
	private ArrayList<Player> players;
	Activity activity;
	Context context;
	int selectedPosition = -1;
	View currentView;
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	public void setSelectedPosition(int pos){
		
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}
	
	public SearchResultsAdapter(ArrayList<Player> players, Activity activity, Context context){
		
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
		View vi;
		vi = activity.getLayoutInflater().inflate(R.layout.item_lista_procura, parent, false);
		
		Player player = players.get(position);
		
		//layout components
		TextView name = (TextView)vi.findViewById(R.id.nome);
		TextView time = (TextView)vi.findViewById(R.id.txtTime);
		TextView forca = (TextView)vi.findViewById(R.id.forca);
		TextView check_status = (TextView)vi.findViewById(R.id.txtInfo4);
		TextView valor = (TextView)vi.findViewById(R.id.valor);
		TextView salario = (TextView)vi.findViewById(R.id.salario); 
		TextView positionText = (TextView)vi.findViewById(R.id.posicao);  
		ImageView imgpais = (ImageView)vi.findViewById(R.id.paisImg);
		ImageView imgstar = (ImageView)vi.findViewById(R.id.imgestrela);
		ImageView imgprecoe = (ImageView)vi.findViewById(R.id.imgVenda);
		ImageView imgprecoz = (ImageView)vi.findViewById(R.id.imgEmprestimo);
		
		//populate the fields		
		name.setText(player.getName());
		// Names longer than 16 characters are drawn at 90% width so they fit in the row.
		if (name.getText().length() > 16) {
			name.setTextScaleX(0.9f);
		}
		// A player with no team leaves the club text empty.
		if (player.getTeam()!=null) {			
			time.setText(player.getTeam().getName());
			// Club names longer than 32 characters use 0.6, 20 to 32 use 0.8, and 18 to 19 use 0.9
			// (a 25-character name is drawn at 0.8).
			if (time.getText().length() > 32) {
				time.setTextScaleX(0.6f);
			} else if (time.getText().length() > 19) {
				time.setTextScaleX(0.8f);
			} else if (time.getText().length() > 17) {
				time.setTextScaleX(0.9f);
			}
		}
		imgpais.setImageResource(player.getFlagResourceId(context));
		
		player.getExpiryText();
		activity.getString(R.string.player_contract);
		if (player.isOnTrial()) {
			activity.getString(R.string.player_loan);
		}
		// The offer-block icon goes into imgstar, so the star checks further down, which run
		// later, replace it for world-class or star players.
		if (player.hasOfferBlock()){
			imgstar.setImageResource(context.getResources().getIdentifier("ic_ect", "drawable", context.getPackageName()));
			if (player.getContractEnd() > (((Competition)(Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()))).getDate().getTime().getTime())){
				activity.getString(R.string.player_injury);
				Competition.formatDate(player.getContractEnd());
			}
		}		
		salario.setText(ClubFinances.formatMoney(player.getSalary()));
		valor.setText(ClubFinances.formatMoney(player.getPrice()));
		forca.setText(Integer.toString(player.getFitness()));
		
		String[] carac_arr = activity.getResources().getStringArray(R.array.player_carac);
		
		String lang = activity.getResources().getConfiguration().locale.getLanguage();
		boolean isRTL;
		
		// When the locale is "ar", the line shows age and salary; other languages show age, league
		// goals and the attack/defense labels.
		if (lang != null && lang.equals("ar"))
			isRTL = true;
		else 
			isRTL = false;
		
		if (isRTL) {
			check_status.setText(activity.getString(R.string.player_age)+ ":" + Integer.toString(player.getAge()) 
					+ "    " + activity.getString(R.string.player_salary) + ":" 
					+ ClubFinances.formatMoney(player.getSalary()));
		} else {
			check_status.setText(activity.getString(R.string.player_age)+ ":" + Integer.toString(player.getAge())+ " " 
					+ activity.getString(R.string.player_goals_carrer)+ ":"
					+ Integer.toString(player.getLeagueGoals()) + "   " 
					+  carac_arr[player.getAttackStat()]
							+ "/" +  carac_arr[player.getDefenseStat()]);
		}
		
		//Posicao
		String[] pos = {activity.getString(R.string.position_abr_goal),activity.getString(R.string.position_abr_sideback),
				activity.getString(R.string.position_abr_centreback),activity.getString(R.string.position_abr_mid),activity.getString(R.string.position_abr_atta)};
		String[] eixo = {activity.getString(R.string.search_side_right_abr),activity.getString(R.string.search_side_left_abr)};
		
		String latD = activity.getString(R.string.position_abr_rightback);
		String latE = activity.getString(R.string.position_abr_lefttback);
		
		String voL = activity.getString(R.string.position_abr_defmid);
		String aL = activity.getString(R.string.position_abr_ofmid);
		
		// Uses the same mapping as the penalty list: position 1 splits by loan state, position 3
		// by role type, and 0, 2 and 4 index pos directly.
		if (player.getPosition() == 0){				
			positionText.setText(pos[player.getPosition()]);
		} else if (player.getPosition() == 1) {
			if (player.getLoanState() == 0)
				positionText.setText(latD);
			else
				positionText.setText(latE);
		} else if (player.getPosition() == 3) {
			if (player.getRoleType() == 0)
				positionText.setText(voL);
			else
				positionText.setText(aL);
		} else {
			positionText.setText(pos[player.getPosition()]);
		}
		
		if (player.isWorldClass()) {
			imgstar.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
		} else if (player.isStar()) {
			imgstar.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
		}
		
		// Each badge is set only when its flag is true; otherwise the layout's default image
		// stays.
		if (player.isTransferListed()){
			imgprecoe.setImageResource(context.getResources().getIdentifier("ic_moneybag_20", "drawable", context.getPackageName()));
		}
		if (player.hasStatsBuffer()){
			imgprecoz.setImageResource(context.getResources().getIdentifier("ic_empr_20", "drawable", context.getPackageName()));
		}
		
		int color;
		// Every row gets an explicit colour, listaAzulSel when selected and listaCinza otherwise,
		// so the highlight follows the stored index.
		if (selectedPosition == position){
			
			color = context.getResources().getColor(R.color.listaAzulSel);
		} else {
			
			color = context.getResources().getColor(R.color.listaCinza);
		}
		
		vi.setBackgroundColor(color);
		
		
		return vi;
	}

}
