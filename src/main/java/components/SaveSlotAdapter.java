/*
 * Lists SaveGameInfo slots for the save/load screen. Position 0 is treated as a "new file" row
 * showing only str_new_file. Every other row shows a logo, "team (league)", the next match and the
 * season, each part only when its value is non-null. The row picked through setSelectedPosition
 * gets azul_grad6 and the others a transparent background.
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

public class SaveSlotAdapter extends BaseAdapter {

	private ArrayList<SaveGameInfo> saveSlots;
	Activity activity;
	Context context;
	View headerView;
	int selectedPosition ;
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
		return saveSlots.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	public SaveSlotAdapter(ArrayList<SaveGameInfo> saves, Activity act, Context context) {
		this.saveSlots = saves;
		this.activity = act;
		this.context = context;
		// -1 so no row starts highlighted.
		this.selectedPosition = -1;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return saveSlots.size();

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = (View) activity.getLayoutInflater().inflate(R.layout.item_save_load, parent, false);
		SaveGameInfo save = saveSlots.get(position);

		ImageView logo = (ImageView) v.findViewById(R.id.lslogo);
		TextView team = (TextView) v.findViewById(R.id.lsteam);
		TextView info = (TextView) v.findViewById(R.id.lsinfo);
		TextView path = (TextView) v.findViewById(R.id.lspath);
		
		// Position 0 always reads as "new file", whatever its SaveGameInfo holds.
		if (position == 0)
			team.setText(activity.getString(R.string.str_new_file));
		else {
			// Logo resolved by drawable name at run time.
			logo.setImageResource(activity.getResources().getIdentifier("iconcf21", "drawable", activity.getPackageName()));
		

		// exibe nome do time grande
		if (save.getTeamName() != null)
			team.setText(save.getTeamName()+" ("+save.getLeagueName()+")");

		// valores abaixo de 2020 sao convertidos em ano
		int temporada = save.getSeason();
		// Seasons below 2020 are offsets from 2019: season 3 shows as 2022, while 2020 or higher
		// shows unchanged.
		if (temporada < 2020) temporada = save.getSeason() + 2019;
		
		if (save.getNextMatch() != null)
			info.setText(activity.getString(R.string.txt_proximo_jogo_tp) + " " + save.getNextMatch());

		// The season line appears only when the save has a file path.
		if (save.getFilePath() != null)
			path.setText(activity.getString(R.string.str_season) + " " + Integer.toString(temporada));
		}
		
		// Show selected item
		if (selectedPosition == position)
			v.setBackgroundColor(context.getResources().getColor(R.color.azul_grad6));
		else v.setBackgroundColor(0x00000000);

		return v;
	}

}
