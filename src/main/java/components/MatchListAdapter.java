package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;
import java.util.Locale;

public class MatchListAdapter extends BaseAdapter {

	// layout
	// needs to store the activity
	Activity activity;
	Context context;
	View itemView;

	private ArrayList<TeamSelection> items;
	int selected = -1;

	public int getSelected() {
		return selected;
	}

	public void setSelected(int value) {
		selected = value;
		this.notifyDataSetChanged();
	}

	public MatchListAdapter(ArrayList<TeamSelection> items, Activity ac, Context c) {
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
		return 0;
	}

	// do a view to fill with data
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = activity.getLayoutInflater().inflate(R.layout.item_lista_placares, parent, false);

		// acess the object
		TeamSelection item = items.get(position);

		// find the reference to item components
		TextView txt_team1 = (TextView) itemView.findViewById(R.id.team1);
		TextView txt_team2 = (TextView) itemView.findViewById(R.id.team2);
		TextView txt_score = (TextView) itemView.findViewById(R.id.placar);

		// Only the language code "ar" switches to the mirrored score; every other locale shows
		// home first.
		Locale loc = activity.getResources().getConfiguration().locale;
		String lang = loc.getLanguage();
		boolean arabic = lang != null && lang.equals("ar");

		// a result row, or a plain text label
		if (item.getTeam() != null) {
			// get the data from the object
			String team1 = item.getTeam().getHomeTeam().getName();
			String team2 = item.getTeam().getAwayTeam().getName();

			String score;

			txt_team1.setText(team1);

			// right-to-left layout shows the score mirrored
			if (arabic == false) {
				// Example: home 2 and away 1 give "2", the separator, then "1". In Arabic the same
				// match shows "1", the separator, then "2".
				score = item.getTeam().getHomeGoals() + context.getString(R.string.separator_score)
						+ item.getTeam().getAwayGoals();
			} else {
				score = item.getTeam().getAwayGoals() + context.getString(R.string.separator_score)
						+ item.getTeam().getHomeGoals();
			}

			txt_score.setText(score);
			txt_team2.setText(team2);
		} else {

			// Label rows swap in a different layout, and the score row inflated above is dropped.
			itemView = activity.getLayoutInflater().inflate(R.layout.item_lista_extenso, parent, false);
			// item_lista_extenso must contain a view with this id, or waka is null.
			TextView waka = (TextView) itemView.findViewById(R.id.txtextenso);
			// setPadding takes pixels, so the top gap does not scale with screen density.
			waka.setPadding(0, 5, 0, 0);
			waka.setText(item.getLabel());
			waka.setTextColor(context.getResources().getColor(R.color.bege));

		}

		return itemView;
	}

}
