/*
 * Shows CountryEntry objects as rows with a name, description, image and a checkbox tied to each
 * entry's checked flag. getView fills one row per call, and the checkbox listener writes the new
 * state back into the caller's CountryEntry and calls notifyDataSetChanged. That redraw recolours
 * the row's text. Checked state therefore lives in the shared entries, not in the adapter.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import core.Game;

public class CheckableListAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept by reference; getCount, getItem and getView all read it, so changes
	 * to it show after the next notifyDataSetChanged.
	 */
	ArrayList<CountryEntry> items;
	Activity activity;
	Context context;
	View headerView;
	/**
	 * -1 means no row is selected.
	 */
	int selectedPosition = -1;


	public int getSelectedPosition()
	{
		return selectedPosition;
	}
	/**
	 * Stores the position and makes the list rebuild its rows.
	 */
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
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids never tell rows apart.
		return 0;
	}

	public CheckableListAdapter(ArrayList<CountryEntry> items, Activity act, Context context) {
		this.items = items;
		this.activity = act;
		this.context = context;

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's defaults.
		View v = (View) activity.getLayoutInflater().inflate(R.layout.lista_generico, parent, false);

		// Declared final so the click listener below can capture this entry and write the checkbox
		// state into it.
		final CountryEntry entry = items.get(position);

		TextView txtName = (TextView) v.findViewById(R.id.lista_nome);
		TextView txtInfo = (TextView) v.findViewById(R.id.lista_descricao);
		ImageView img = (ImageView) v.findViewById(R.id.lista_imagem);
		CheckBox chk = (CheckBox) v.findViewById(R.id.Lista_checkBox);
		txtName.setText(entry.getName());
		txtInfo.setText(entry.getDescription());
		img.setImageResource( entry.getImageResId(context));

		chk.setChecked(entry.isChecked());
		// The listener runs after the click has toggled the box, so isChecked is the new state;
		// notifyDataSetChanged then re-runs getView to recolour the text.
		chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				Object clicked = clickedView;
				CheckBox chkclick = (CheckBox) clicked;
				entry.setChecked(chkclick.isChecked());
				notifyDataSetChanged();

			}
		});

		Game.initialize(context);

		int cor = 0;
		// Unchecked entries get cinzaclaro text and checked ones branco; the name and the
		// description share the colour.
		if (!entry.isChecked()) cor = context.getResources().getColor(R.color.cinzaclaro);
		else cor = context.getResources().getColor(R.color.branco);
		txtName.setTextColor(cor);
		txtInfo.setTextColor(cor);
		return v;
	}

}
