/*
 * Builds league table rows from RowItem objects. getView inflates item_lista_class and fills
 * either a team row (position, name, optional flag and eight stat columns) or a header row with
 * the placeholder name and abbreviated column titles. The activity supplies the inflater, the
 * locale and the header strings, and the context supplies the colors. leagueType, set through
 * setLeagueType, decides whether the flag column shows, and the column order chosen per language
 * applies alike to stats and headers.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

/**
 * Adapter para a exibicao de itens de linahs de classificacao de um campeonato.
 */
public class StandingsAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	// Contem todas as linhas que serao exibidas no Listview
	private ArrayList<RowItem> rows;

	View rootView;

	int selectedPosition = -1;
	/**
	 * Starts at -1, which matches none of the flag types, so flags stay hidden until setLeagueType
	 * picks 4, 6, 7, 9 or 12.
	 */
	int leagueType = -1;

	public int getSelectedPosition() {
		return selectedPosition;
	}
	/**
	 * Stores the position and calls notifyDataSetChanged so the list redraws.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	public void setLeagueType(int leagueType) {
		this.leagueType = leagueType;
	}


	public StandingsAdapter(ArrayList<RowItem> rows, Activity activity, Context context) {
		this.rows = rows;
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.item_lista_class, parent, false);
		RowItem row = rows.get(index);

		// views do layout
		TextView posText = (TextView) rowView.findViewById(R.id.pos_c);
		TextView nomeText = (TextView) rowView.findViewById(R.id.nome_c);
		ImageView flagImg = (ImageView) rowView.findViewById(R.id.paisImgCla);
		TextView pgText = (TextView) rowView.findViewById(R.id.pg_c);
		TextView jText = (TextView) rowView.findViewById(R.id.j_c);
		TextView vText = (TextView) rowView.findViewById(R.id.v_c);
		TextView eText = (TextView) rowView.findViewById(R.id.e_c);
		TextView dText = (TextView) rowView.findViewById(R.id.d_c);
		TextView gpText = (TextView) rowView.findViewById(R.id.gp_c);
		TextView gcText = (TextView) rowView.findViewById(R.id.gc_c);
		TextView sgText = (TextView) rowView.findViewById(R.id.sg_c);

		/* cuidado para nao misturar a orde das colunas se alterar layout */
		int language = 0;
		// Language group 1 is a fixed set of locale codes and group 2 is ar; every other code, and
		// a null one, stays in group 0.
		String s = activity.getResources().getConfiguration().locale.getLanguage();
		if (s != null) {
			if (s.equals("in") || s.equals("cs") || s.equals("uk") || s.equals("ru") || s.equals("bg") || s.equals("de") || s.equals("sr") || s.equals("tu") ||  s.equals("ro") || s.equals("nl"))
				language = 1;
			else if (s.equals("ar"))
				language = 2;
		}

		/* ordem das colunas conforme o idioma */
		int[] order_vind2 =new int[]{1, 2, 3, 4, 5, 6, 7, 0};
		int[] order_vind3 =new int[]{1, 2, 3, 4, 5, 6, 7, 0};
		int[] order_1 = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
		// order[i] is the stat index shown in the i-th text view, from pgText to sgText. Group 0
		// keeps 0 to 7 in place. Groups 1 and 2 both shift by one, so pgText shows stat 1, jText
		// shows stat 2 and sgText shows stat 0.
		int order[] = order_1;

		if (language == 1)
			order = order_vind2;
		else if (language == 2)
			order = order_vind3;

		if (row.getTeam() != null) {
			posText.setText(row.getPositionText());
			// Color groups 0 to 7 each pick a background for the position cell; any other value
			// keeps the layout's background.
			if (row.getColorGroup() == 0)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.qiasetransparete)); // cor transp.
			else if (row.getColorGroup() == 1)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_verde));
			else if (row.getColorGroup() == 2)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_amarelo));
			else if (row.getColorGroup() == 3)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_verm));
			else if (row.getColorGroup() == 4)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_azul));
			else if (row.getColorGroup() == 5)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_azul2));
			else if (row.getColorGroup() == 6)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_rosa));
			else if (row.getColorGroup() == 7)
				posText.setBackgroundColor(this.context.getResources().getColor(R.color.class_amarelo_claro));

			nomeText.setText(row.getTeam().getName());

			// Only these league types show the flag, taken from the team's getFlagResource. All
			// other types set the view to GONE, so it takes no space.
			if (leagueType == 4 || leagueType == 6
					|| leagueType == 7 || leagueType == 9
					|| leagueType == 12) {
				flagImg.setVisibility(View.VISIBLE);
			  flagImg.setImageResource(row.getTeam().getFlagResource(context));
			}
			else {
				flagImg.setVisibility(View.GONE);
			}

			// Each column reads getStatText at its mapped index, so changing the layout's column
			// order needs a matching change to the order arrays.
			pgText.setText(row.getStatText(order[0]));
			jText.setText(row.getStatText(order[1]));
			vText.setText(row.getStatText(order[2]));
			eText.setText(row.getStatText(order[3]));
			dText.setText(row.getStatText(order[4]));
			gpText.setText(row.getStatText(order[5]));
			gcText.setText(row.getStatText(order[6]));
			sgText.setText(row.getStatText(order[7]));

			// pgText and gpText get the semi-transparent background on team rows, whatever stat
			// the language order puts in them.
			pgText.setBackgroundColor(this.context.getResources().getColor(R.color.azul_grad9semitransparente));
			gpText.setBackgroundColor(this.context.getResources().getColor(R.color.azul_grad9semitransparente));
		}
		else {
			// A row without a team is a header unless isPlaceholder is true. A placeholder row is
			// returned as inflated, with no text filled in.
			if (!row.isPlaceholder()) {
				// preenche linha com os nomes dos dados
				nomeText.setText(row.getPlaceholderName());
				nomeText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				// Uses the same league types as team rows, so header and data columns line up.
				flagImg.setVisibility((leagueType == 4
						|| leagueType == 6
						|| leagueType == 7
						|| leagueType == 9
						|| leagueType == 12)
						? View.VISIBLE : View.GONE);

				String headers[] = new String[] {
						activity.getString(R.string.abr_points),
						activity.getString(R.string.abr_matches),
						activity.getString(R.string.abr_victories),
						activity.getString(R.string.abr_draw),
						activity.getString(R.string.abr_losses),
						activity.getString(R.string.abr_goals_scored),
						activity.getString(R.string.abr_goals_against),
						activity.getString(R.string.abr_goals_balance)
				};

				TextView texts[] = new TextView[] {
						pgText, jText, vText, eText, dText, gpText, gcText, sgText
				};
				// Example for group 1: texts[0] is pgText and gets headers[1], the abr_matches
				// string, which matches the stat 1 placed there on team rows.
				for (int i = 0; i < texts.length; i++) {
					texts[i].setText(headers[order[i]]);
				}

				// Every header cell, the name included, uses bege_claro text.
				pgText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				jText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				vText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				eText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				dText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				gpText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				gcText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));
				sgText.setTextColor(this.context.getResources().getColor(R.color.bege_claro));

			}

		}

		return rowView;
	}
}
