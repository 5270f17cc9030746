/*
 * Feeds a list view of scorers by turning each ScheduleItem into one row with its rank, name,
 * club, goals and assists. getView inflates a fresh item_art row on every call and never reuses
 * convertView. Rows are read by position straight from the list passed to the constructor, which
 * the adapter keeps as given.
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

public class ScorersAdapter extends BaseAdapter {

	// layout
	// needs to store the activity
	Activity activity;
	Context context;
	View itemView;

	private ArrayList<ScheduleItem> items;
	int selected = -1;

	public int getSelected() {
		return selected;
	}

	/**
	 * Stores the highlighted index (-1 for none) and calls notifyDataSetChanged so the list
	 * redraws. getView does not read this value.
	 */
	public void setSelected(int value) {
		selected = value;
		this.notifyDataSetChanged();
	}

	public ScorersAdapter(ArrayList<ScheduleItem> items, Activity ac, Context c) {
		this.items = items;
		activity = ac;
		context = c;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	// do a view to fill with data
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = activity.getLayoutInflater().inflate(R.layout.item_art, parent, false);

		// acess the object
		ScheduleItem item = items.get(position);

		// find the reference to item components
		TextView txt_pos = (TextView) itemView.findViewById(R.id.txtArtPos);
		TextView txt_name = (TextView) itemView.findViewById(R.id.txtArtNome);
		TextView txt_team = (TextView) itemView.findViewById(R.id.txtArtTime);
		TextView txt_goals = (TextView) itemView.findViewById(R.id.txtArtGols);
		TextView txt_games = (TextView) itemView.findViewById(R.id.txtArtJogos);

		// get the data from the object
		String ps = Integer.toString(position+1);
		String name = item.getName();
		// The games column (txt_games, line below) shows the assists count.
		String game = Integer.toString(item.getAssists());
		String goal = Integer.toString(item.getGoals());

		// The rank is position+1, so the first row shows 1. It follows list order only and is not
		// stored on the item.
		txt_pos.setText(ps);
		txt_name.setText(name);
		
		// A scorer without a club leaves the team field with whatever text the item_art layout
		// gives it.
		if (item.getClub() != null)
			txt_team.setText(item.getClub().getName());
		
		txt_goals.setText(goal);
		txt_games.setText(game);

		return itemView;
	}

}
