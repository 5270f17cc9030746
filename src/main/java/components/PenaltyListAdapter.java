/*
 * Lists the penalty takers in order, one row per player, and highlights the selected row. Each row
 * shows the name, energy and skill, the attack/defense labels outside the "ar" locale, a position
 * label refined by side or role, and a 1-based order number. Entries may be null: such a row still
 * gets its number and background. setSelectedPosition stores the index and redraws the list so
 * getView can colour the matching row.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.Player;

public class PenaltyListAdapter extends BaseAdapter {
	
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
	
	public PenaltyListAdapter(ArrayList<Player> players, Activity activity, Context context){
		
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
		// A new row is inflated on every call, so a null entry leaves the name and info fields
		// blank instead of reusing earlier text.
		vi = activity.getLayoutInflater().inflate(R.layout.item_lista_penal, parent, false);
			
		Player player = players.get(position);
		
		//layout components
		TextView name = (TextView)vi.findViewById(R.id.nome);
		TextView forca = (TextView)vi.findViewById(R.id.forca);
		TextView info = (TextView)vi.findViewById(R.id.info1);
		TextView posicao = (TextView)vi.findViewById(R.id.posicao);
		TextView posicao_campo = (TextView)vi.findViewById(R.id.pos_campo);	
		
		//populate the fields
		if (player != null){
			name.setText(player.getName());
			
			String[] carac_arr = activity.getResources().getStringArray(R.array.player_carac);
			
			String lang = activity.getResources().getConfiguration().locale.getLanguage();		
			boolean isRTL;
			
			// When the locale is "ar", the text shows only energy and skill; other languages put
			// the attack/defense labels from player_carac in front.
			if (lang != null && lang.equals("ar"))
				isRTL = true;
			else 
				isRTL = false;
			
			if (isRTL) {
				info.setText(activity.getString(R.string.player_energy_abr)+ ": " + Integer.toString(player.getEnergy()) + "%"
						+ "   " + activity.getString(R.string.player_skill_abr)+ ": " + Integer.toString(player.getFitness()));
			} else {
				info.setText(carac_arr[player.getAttackStat()]
						+ "/" +  carac_arr[player.getDefenseStat()] + "   " + activity.getString(R.string.player_energy_abr)+ ": " + Integer.toString(player.getEnergy()) + "%"
						+ "   " + activity.getString(R.string.player_skill_abr)+ ": " + Integer.toString(player.getFitness()));
			}		
			
			//Posicao
			String[] pos = {activity.getString(R.string.position_abr_goal),activity.getString(R.string.position_abr_sideback),
					activity.getString(R.string.position_abr_centreback),activity.getString(R.string.position_abr_mid),activity.getString(R.string.position_abr_atta)};
			String[] eixo = {activity.getString(R.string.search_side_right_abr),activity.getString(R.string.search_side_left_abr)};
			
			String latD = activity.getString(R.string.position_abr_rightback);
			String latE = activity.getString(R.string.position_abr_lefttback);
			
			String voL = activity.getString(R.string.position_abr_defmid);
			String aL = activity.getString(R.string.position_abr_ofmid);
			
			// Position 1 is split into latD/latE by whether getLoanState is 0, and position 3 into
			// voL/aL by whether getRoleType is 0; positions 0, 2 and 4 index pos directly, so
			// positions must lie in 0..4 (for example, position 3 with role 1 shows aL).
			if (player.getPosition() == 0){				
				posicao.setText(pos[player.getPosition()]);
			} else if (player.getPosition() == 1) {
				if (player.getLoanState() == 0)
					posicao.setText(latD);
				else
					posicao.setText(latE);
			} else if (player.getPosition() == 3) {
				if (player.getRoleType() == 0)
					posicao.setText(voL);
				else
					posicao.setText(aL);
			} else {
				posicao.setText(pos[player.getPosition()]);
			}
		}
		
		
		
		
		// The number shown is the list index plus one, so row 0 shows "1".
		posicao_campo.setText(Integer.toString(position+1));
		posicao_campo.setTextColor(context.getResources().getColor(R.color.bege));
		
		int color;
		// Matches the index stored by setSelectedPosition; when that value is -1, no row is
		// highlighted.
		if (selectedPosition == position){
			
			color = context.getResources().getColor(R.color.listaSel);
		} else {
			
			// An ARGB value of 0 is fully transparent, so the list's own background shows through
			// unselected rows.
			color = 0; // transparent
		}		
		vi.setBackgroundColor(color);

			
		
		
		
		return vi;
	}

}
