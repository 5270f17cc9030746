/*
 * Builds one list row per player for the squad call-up screen and lets each row open a player info
 * dialog or remove that player. getView fills in the name, flag, fitness, age, energy, position
 * and star badge, plus card, offer-block and goal markers from the last match when one exists.
 * Both row buttons first hand the player to MainActivity's static setters. The info button then
 * starts DialogIgrokInfo through openPlayerInfo, and the remove button calls the activity's
 * removePlayer. The chosen row lives in selectedPosition, and setSelectedPosition redraws the list
 * so getView can compare each row against it.
 */
package components;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.ActivityConvoca;
import com.brabelor.app.DialogIgrokInfo;
import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import best.Competition;
import best.Match;
import best.Player;
import core.Game;

import java.util.ArrayList;

public class ConvocationAdapter extends BaseAdapter {
	
	/**
	 * The list is kept as passed in, not copied, so getCount, getItem and getView always index the
	 * caller's current contents.
	 */
	private ArrayList<Player> players;
	ActivityConvoca activity;
	Context context;
	/**
	 * -1 means no row is selected, because no list index is negative and so no row can match.
	 */
	int selectedPosition = -1;
	View currentView;
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	/**
	 * Passes no extras to the dialog; the info click in getView stores the player and team through
	 * MainActivity just before calling this.
	 */
	public void openPlayerInfo(){
		Intent intent = new Intent(activity, DialogIgrokInfo.class);
		activity.startActivity(intent); 
	}
	
	/**
	 * notifyDataSetChanged makes the list call getView for the visible rows again, so the new
	 * value is compared against every position.
	 */
	public void setSelectedPosition(int pos){
		
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}
	
	public ConvocationAdapter(ArrayList<Player> players, ActivityConvoca activity, Context context){
		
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
		// A new row is inflated on every call and convertView is ignored, so colours and images
		// that are set only in some branches below start from the layout defaults each time.
		vi = activity.getLayoutInflater().inflate(R.layout.item_lista_elenco_selecao_convoca, parent, false);
		
		// Declared final so that both click listeners can capture this row's player.
		final Player player = players.get(position);
		
		ImageView imgInfo = (ImageView)vi.findViewById(R.id.btInfoJec);
		imgInfo.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	
	        	// The player and its team are stored before the dialog is started, so both are
	        	// already set when the dialog activity opens.
	        	MainActivity.setDataStore(player);   	
	        	MainActivity.setSettings(player.getTeam());
				ConvocationAdapter.this.openPlayerInfo(); 
		    }
	    });
		
		ImageView imgRemoveJl = (ImageView)vi.findViewById(R.id.btremovejl);
		imgRemoveJl.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	
	        	// The player is stored before removePlayer runs, in the same order the info button
	        	// uses.
	        	MainActivity.setDataStore(player);   	
	        	ConvocationAdapter.this.activity.removePlayer(player);
		    }
	    });
	
		
		if (selectedPosition == position){
			imgInfo.setVisibility(imgInfo.VISIBLE);
		} else {
			imgInfo.setVisibility(imgInfo.VISIBLE);
		}
		
		//layout components
		TextView name = (TextView)vi.findViewById(R.id.nome);
		TextView forca = (TextView)vi.findViewById(R.id.forca);
		TextView idade = (TextView)vi.findViewById(R.id.le_idade);
		TextView energia = (TextView)vi.findViewById(R.id.txtcarener);
		TextView positionText = (TextView)vi.findViewById(R.id.posicao);  
		TextView goals = (TextView)vi.findViewById(R.id.txtgols);
		ImageView imgpais = (ImageView)vi.findViewById(R.id.paisImg);
		ImageView imgstar = (ImageView)vi.findViewById(R.id.imgestrela);
		ImageView imginfo = (ImageView)vi.findViewById(R.id.imginfo1);
		
		//populate the fields		
		name.setText(player.getName());
		imgpais.setImageResource(player.getFlagResourceId(context));
		
		player.getExpiryText();
		activity.getString(R.string.player_contract);
		// Compares the player's contract end with the date of the season entry at GameDataHolder's
		// current index; this check is reached only when hasOfferBlock is true.
		if (player.hasOfferBlock() && player.getContractEnd() > (((Competition)(Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()))).getDate().getTime().getTime())){
			activity.getString(R.string.player_injury);
			Competition.formatDate(player.getContractEnd());
		}
		
		forca.setText(Integer.toString(player.getFitness()));
		
		String[] carac_arr = activity.getResources().getStringArray(R.array.player_carac);
		
		idade.setText(activity.getString(R.string.player_age_abr)+ ": " + Integer.toString(player.getAge()));
		// Ages 37 and up turn red and ages 33 to 36 turn yellow; younger players keep the layout
		// colour (for example, 35 shows yellow and 37 shows red).
		if (player.getAge()>36) {
			idade.setTextColor(context.getResources().getColor(R.color.vermelho));
		} else if (player.getAge()>32) {
			idade.setTextColor(context.getResources().getColor(R.color.amarelo_texto));
		}
		
		String lang = activity.getResources().getConfiguration().locale.getLanguage();		
		boolean isRTL;
		
		// When the locale language is "ar", only the energy text is shown; any other language also
		// appends the attack/defense labels.
		if (lang != null && lang.equals("ar"))
			isRTL = true;
		else 
			isRTL = false;
		
		if (isRTL) {
			energia.setText(activity.getString(R.string.player_energy_abr)+ ": " + Integer.toString(player.getEnergy()) + "%");
		} else {
			// getAttackStat and getDefenseStat are used as indices into the player_carac string
			// array, so both must fall within its length.
			energia.setText(activity.getString(R.string.player_energy_abr)+ ": " + Integer.toString(player.getEnergy()) + "%"
					+ "   " +  carac_arr[player.getAttackStat()]
							+ "/" +  carac_arr[player.getDefenseStat()]);
		}		
		
		//Posicao
		String[] pos = {activity.getString(R.string.position_abr_goal),activity.getString(R.string.position_abr_sideback),
				activity.getString(R.string.position_abr_centreback),activity.getString(R.string.position_abr_mid),activity.getString(R.string.position_abr_atta)};
		String[] eixo = {activity.getString(R.string.search_side_right_abr),activity.getString(R.string.search_side_left_abr)};
		
		// Position 0, the first entry of pos, gets no side suffix; any other position appends
		// eixo[getLoanState()], so the loan state must be 0 or 1 (for example, position 2 with
		// state 1 gives pos[2]+eixo[1]).
		if (player.getPosition() != 0){
			positionText.setText(pos[player.getPosition()]+eixo[player.getLoanState()]);
		} else {
			positionText.setText(pos[player.getPosition()]);
		}
		
		// A world-class player gets the red star, which takes precedence over the plain star; a
		// player who is neither keeps the layout image.
		if (player.isWorldClass()) {
			imgstar.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
		} else if (player.isStar()) {
			imgstar.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
		}
		vi.setBackgroundColor(context.getResources().getColor(R.color.verde60_2));
		
		// The card and goal markers are drawn only after a match has been recorded; without one,
		// the goals text keeps its layout visibility.
		Match currentMatch = Game.GameDataHolder.getLastMatch();
		if (currentMatch != null){

			// A value above 0 in cards[1] shows the red-card icon; otherwise cards[0] chooses
			// ica1, ica2 or ica3, and 3 or more also turns the name yellow (cards {2,0} gives
			// ica2).
			int[] cards = player.getMatchStats(currentMatch.getPhase());
			if (cards[1] > 0){
				imginfo.setImageResource(context.getResources().getIdentifier("ic_ecv", "drawable", context.getPackageName()));
				name.setTextColor(context.getResources().getColor(R.color.vermelho));
			} else if (cards[0] > 0){
				String nome_imagem;
				if (cards[0] == 2){
					nome_imagem = "ica2";
				} else if (cards[0] >= 3){
					nome_imagem = "ica3";
					name.setTextColor(context.getResources().getColor(R.color.amarelo_texto));
				} else
					nome_imagem = "ica1";
				imginfo.setImageResource(context.getResources().getIdentifier(nome_imagem, "drawable", context.getPackageName()));
			}
			
			// This check runs after the card checks, so an offer block replaces any card icon and
			// forces the name red.
			if (player.hasOfferBlock()){
				imginfo.setImageResource(context.getResources().getIdentifier("ic_ect", "drawable", context.getPackageName()));
				name.setTextColor(context.getResources().getColor(R.color.vermelho));
			}

			if (player.getGoals() > 0){
				goals.setVisibility(goals.VISIBLE);	
				goals.setText(Integer.toString(player.getGoals()));
			} else {
				// INVISIBLE, unlike GONE, keeps the goal label's space so that rows stay aligned.
				goals.setVisibility(goals.INVISIBLE);
			}
		}
		
		return vi;
	}

}
