/*
 * Shows one score row per SelectionState. getView inflates item_lista_placares_class from the
 * activity and fills the home name, score text and away name from the state's team object. The
 * activity supplies the inflater and the locale, while the context supplies the strings for the
 * score. setSelectedPosition stores a position and calls notifyDataSetChanged so the list redraws.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Adapter usado para exibir uma lista de placares.
 */
public class MatchListAdapter2  extends BaseAdapter {
	Context context;
	Activity activity;

	View rootView;

	int selectedPosition = -1;

	public int getSelectedPosition() {
		return selectedPosition;
	}
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	/**  Estados selecionaveis */
	private ArrayList<SelectionState> items;

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.item_lista_placares_class, parent, false);
		SelectionState state = items.get(index);

		// views do layout
		TextView homeName = (TextView) rowView.findViewById(R.id.team1);
		TextView placar = (TextView) rowView.findViewById(R.id.placar);
		TextView awayName = (TextView) rowView.findViewById(R.id.team2);

		String language = null;
		// 1 para idioma arabe, 0 para os demais
		int reverseScore = 0;
		// The score order depends on the locale: for language code ar the reverse flag passed to
		// getScoreText is 1, and for any other language it stays 0.
		language = activity.getResources().getConfiguration().locale.getLanguage();
		if (language != null && language.equals("ar"))
			reverseScore = 1;

		// When the state has no team, the row is returned as inflated, with the layout's own text.
		if (state.getTeam() != null) {
			// preenche views com dados do resultado
			homeName.setText(state.getTeam().getHomeTeam().getName());
			String scoreText;
			// An unfinished match shows only the separator string, padded with one space on each
			// side, instead of a score.
			if (state.getTeam().isFinished())
				scoreText = state.getTeam().getScoreText(context, reverseScore);
			else
				scoreText = " " + context.getString(R.string.separator_score) + " ";
			placar.setText(scoreText);
			awayName.setText(state.getTeam().getAwayTeam().getName());
		}

		return rowView;
	}

	public MatchListAdapter2(ArrayList<SelectionState> items, Activity activity, Context context) {
		this.items = items;
		this.activity = activity;
		this.context = context;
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
	public long getItemId(int position) {
		return 0;
	}


}
