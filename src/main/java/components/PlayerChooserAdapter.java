/*
 * Lists Player objects for picking one: each row shows the name, skill, age, energy,
 * attack/defence traits and a position abbreviation. An icon shows in priority order: locked
 * players get ic_youthplayer, then world-class get estrelared, then stars get estrela. Locked
 * players' skill text turns bege. The row picked through setSelectedPosition is drawn listaAzulSel
 * and every other row listaCinza.
 */
package components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.Player;

public class PlayerChooserAdapter extends BaseAdapter
{
	/**
	 * The caller's list, kept by reference.
	 */
	private ArrayList<Player> players;
	
	Activity activity;
	Context context;
	View headerView;
	int selectedPosition = -1;
	public int getSelectedPosition()
	{
		return selectedPosition;
	}
	public void setSelectedPosition(int pos)
	{
		this.selectedPosition = pos;
		notifyDataSetChanged();
	}
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	public PlayerChooserAdapter(ArrayList<Player> players, Activity act, Context context) {
		this.players = players;
		this.activity = act;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return players.size();
			
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated per call; convertView is not reused.
		View v = (View) activity.getLayoutInflater().inflate(R.layout.item_lista_escolhe_jogador, parent, false);
		Player player = players.get(position);
		TextView nome = (TextView) v.findViewById(R.id.ejnome);
		TextView info1 = (TextView) v.findViewById(R.id.ejforca);
		TextView info2 = (TextView) v.findViewById(R.id.ejinfo1);
		TextView positionGame = (TextView) v.findViewById(R.id.ejposicao);
		ImageView estr = (ImageView) v.findViewById(R.id.ejimgestrela);
		
		nome.setText(player.getName());
		// Skill shows getFitness; a fitness of 78 reads "<abbr>:78".
		info1.setText(activity.getString(R.string.player_skill_abr) +":"+Integer.toString(player.getFitness()));

		// player_carac is indexed by getAttackStat and getDefenseStat, so both must be valid
		// indexes into that array.
		String []pcar = activity.getResources().getStringArray(R.array.player_carac);
		
		// Example: age 24, energy 90, attack 1 and defence 2 give "<age>:24 <energy>:90%
		// pcar[1]/pcar[2]".
		info2.setText(activity.getString(R.string.player_age_abr)+":"+Integer.toString(player.getAge())+" "+activity.getString(R.string.player_energy_abr)+":" + Integer.toString(player.getEnergy())+"%"+" "+pcar[player.getAttackStat()]+"/"+pcar[player.getDefenseStat()]);

		// Exibe posicao 
		String []pos = new String [5];
		// Indexed by getPosition(), which must be 0–4.
		pos[0] = activity.getString(R.string.position_abr_goal);
		pos[1] = activity.getString(R.string.position_abr_sideback);
		pos[2] = activity.getString(R.string.position_abr_centreback);
		pos[3] = activity.getString(R.string.position_abr_mid);
		pos[4] = activity.getString(R.string.position_abr_atta);
		String [] side = new String [2];
		side[0] = activity.getString(R.string.search_side_right_abr);
		side[1] = activity.getString(R.string.search_side_left_abr);
		// Position 0 shows only its abbreviation; any other appends the side from getLoanState()
		// (0 right, 1 left), so that value must be 0 or 1.
		if (player.getPosition() == 0)
			positionGame.setText(pos[player.getPosition()]);
		else positionGame.setText(pos[player.getPosition()] + side[player.getLoanState()]);
		
		// Exibe estrelas
		if (player.isLocked())
			estr.setImageResource(context.getResources().getIdentifier("ic_youthplayer", "drawable", context.getPackageName()));
		else if (player.isWorldClass())
			estr.setImageResource(context.getResources().getIdentifier("estrelared", "drawable", context.getPackageName()));
		else if (player.isStar())
			estr.setImageResource(context.getResources().getIdentifier("estrela", "drawable", context.getPackageName()));
		
		// Exibe info 3
		if (player.isLocked())
			info1.setTextColor( context.getResources().getColor(R.color.bege));
		
		// Seleciona
		if (selectedPosition == position )
			v.setBackgroundColor(context.getResources().getColor(R.color.listaAzulSel));
		else v.setBackgroundColor(context.getResources().getColor(R.color.listaCinza));
	
		return v;
	}

}
