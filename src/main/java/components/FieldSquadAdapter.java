/*
 * Shows PlayerSlot rows for a lineup on the pitch. Each row shows the slot's player (name,
 * fitness, energy, position abbreviation) when there is one. A field-position label and colours
 * come from slot.getPosition(). Colours are layered: a black_overlay background, then reserve
 * colours for index -1, then a highlight for the row picked through setSelectedPosition, or red
 * for starters and offer-blocked players.
 */
package components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.Player;

public class FieldSquadAdapter extends BaseAdapter
{
	/**
	 * The caller's list, kept by reference and read by getCount, getItem and getView.
	 */
	private ArrayList<PlayerSlot> squad;

	Activity activity;
	Context context;
	View headerView;
	int selectedPosition = -1;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return squad.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	public int getSelectedPosition()
	{
		return selectedPosition;
	}
	public void setSelectedPosition(int pos)
	{
		this.selectedPosition = pos;
		notifyDataSetChanged();
	}
	public FieldSquadAdapter(ArrayList<PlayerSlot> squad, Activity act, Context context) {
		this.squad = squad;
		this.activity = act;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return squad.size();

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = (View) activity.getLayoutInflater().inflate(R.layout.item_lista_elenco_campo, parent, false);
		// A slot may have no player; the player fields then keep the layout's defaults, and only
		// the slot label and colours are set.
		PlayerSlot slot = squad.get(position);
		Player player = slot.getPlayer();
		TextView nome = (TextView) v.findViewById(R.id.nome);
		TextView info1 = (TextView) v.findViewById(R.id.forca);
		TextView info2 = (TextView) v.findViewById(R.id.info1);
		TextView binfo2 = (TextView) v.findViewById(R.id.ecinfo2);
		TextView positionGame = (TextView) v.findViewById(R.id.posicao);
		TextView positionLabel = (TextView) v.findViewById(R.id.pos_campo);
		if (player != null) {
			nome.setText(player.getName());
			info1.setText(Integer.toString(player.getFitness()));
			// Energy shown as a percentage; 75 becomes "75%".
			info2.setText(Integer.toString(player.getEnergy()) + '%');

			// Indexed by player.getPosition(), which must be 0–4; positions 1 and 3 take the finer
			// abbreviations below instead.
			String[] pos = new String[5];
			pos[0] = activity.getString(R.string.position_abr_goal);
			pos[1] = activity.getString(R.string.position_abr_sideback);
			pos[2] = activity.getString(R.string.position_abr_centreback);
			pos[3] = activity.getString(R.string.position_abr_mid);
			pos[4] = activity.getString(R.string.position_abr_atta);
			String[] side = new String[2];
			side[0] = activity.getString(R.string.search_side_right_abr);
			side[1] = activity.getString(R.string.search_side_left_abr);
			String pab = activity.getString(R.string.position_abr_rightback);
			String plab = activity.getString(R.string.position_abr_lefttback);
			String dmab = activity.getString(R.string.position_abr_defmid);
			String omab = activity.getString(R.string.position_abr_ofmid);
			
			// Position 1 picks right back when getLoanState() is 0, else left back; position 3
			// picks defensive midfield when getRoleType() is 0, else offensive; 0, 2 and 4 use the
			// pos array.
			if (player.getPosition() == 0)
				positionGame.setText(pos[player.getPosition()]);
			else if (player.getPosition() == 1) {
				if (player.getLoanState() == 0)
					positionGame.setText(pab);
				else positionGame.setText(plab);
			} else if (player.getPosition() == 3)
			{
				if ( player.getRoleType() == 0)
				positionGame.setText(dmab);
				else positionGame.setText(omab);
			}
			else positionGame.setText(pos[player.getPosition()]);

			// Exibe info 3
			if (player.getEnergy() < 20)
			{
				// Energy below 20 turns the percentage vermelho and 20–59 turns it amarelo_texto;
				// 60 or more keeps the layout colour. Example: 45 gives amarelo_texto.
				int cor = context.getResources().getColor(R.color.vermelho);
				info2.setTextColor(cor);
			}
			else if (player.getEnergy() < 60)
			{
				int cor = context.getResources().getColor(R.color.amarelo_texto);
				info2.setTextColor(cor);
			}
		}
		
		// aplica fundo e textos di campo
		int index = slot.getPosition();
		// Default background; the index -1 branches and the selection/starter checks below
		// overwrite it.
		v.setBackgroundColor(context.getResources().getColor(R.color.black_overlay));
		String pstr = "";
		// Index -1 is off the pitch: a non-reserve gets the reserve abbreviation on verde60, a
		// reserve gets a blank label on qiasetransparete. Then 1 is goal, 2/9 side back, 3–8 full
		// back, 10/17 and 14–16 midfield, 11–13 defensive midfield, 18–25 attack.
		if (index == -1 && !slot.isReserve())
		{
			pstr = activity.getString(R.string.Field_position_abr_reserve);
			v.setBackgroundColor(context.getResources().getColor(R.color.verde60));
		}
		else if (index == -1 && slot.isReserve()) {
			pstr = "";
			v.setBackgroundColor(context.getResources().getColor(R.color.qiasetransparete));
		}
		else if (index == 1)
			pstr = activity.getString(R.string.Field_position_abr_gol);
		else if (index == 2 || index == 9)
			pstr = activity.getString(R.string.Field_position_abr_rlback);
		else if (index >=3 && index <= 8) 
			pstr = activity.getString(R.string.Field_position_abr_fullback);
		else if (index == 10 || index == 17) 
			pstr = activity.getString(R.string.Field_position_abr_mid);
		else if (index >=11 && index <=13)
			pstr = activity.getString(R.string.Field_position_abr_defen_mid);
		else if (index >=14 && index <=16)
			pstr = activity.getString(R.string.Field_position_abr_mid);
		else if (index >=18 && index <=25)
			pstr = activity.getString(R.string.Field_position_abr_attack);
		// Indexes matched by no branch, such as 0 or above 25, leave the label empty.
		positionLabel.setText(pstr);		
		// Aplica cores pos campo
		if (selectedPosition != position) {
			if (index == -1 || index > 25)
			positionLabel.setTextColor(context.getResources().getColor(R.color.bege));
			else positionLabel.setTextColor(context.getResources().getColor(R.color.azul_texto));
		}
		// aplica cores abreviaturas posica
		if (selectedPosition != position)
		{
			// Range colours: 1 pos_g, below 10 pos_d (so -1 gets pos_d too), 10–17 pos_m, 18–25
			// pos_a, above 25 pos_r. This block runs under the same test as the one above, so its
			// colour is the one that remains. The selected row skips both blocks and keeps the
			// layout colour.
			if (index == 1) positionLabel.setTextColor(context.getResources().getColor(R.color.pos_g));
			else if (index < 10)positionLabel.setTextColor(context.getResources().getColor(R.color.pos_d));
			else if (index < 18)positionLabel.setTextColor(context.getResources().getColor(R.color.pos_m));
			else if (index <= 25 )positionLabel.setTextColor(context.getResources().getColor(R.color.pos_a));
			else positionLabel.setTextColor(context.getResources().getColor(R.color.pos_r));
		}
		// Show selected item
		if (selectedPosition == position) {
			// The selected row always gets listaSel, replacing any reserve background; the starter
			// or offer-block red applies only to rows that are not selected.
			int cor = context.getResources().getColor(R.color.listaSel);
			v.setBackgroundColor(cor);
		}
		else if (slot.isStarter() || (player != null && player.hasOfferBlock()) )
		{
			int cor = context.getResources().getColor(R.color.vermelho);
			v.setBackgroundColor(cor);
		}
		// When isValidPosition(index) returns true, the position abbreviation turns vermelho.
		if (player != null && player.isValidPosition(index))
		{
			int cor = context.getResources().getColor(R.color.vermelho);
			positionGame.setTextColor(cor);
		}


		return v;
	}

}
