/*
 * Shows a match's MatchEvent2 list, one row per event with its text from describe and its icon.
 * getIndex chooses the side: 0 puts the icon in img1, bolds the text and aligns it left. Any other
 * value puts the icon in img2 with normal text aligned right, so the two sides read as two
 * columns. Each call inflates a fresh row, and setSelectedPosition only stores the value and
 * triggers a redraw.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

import best.MatchEvent2;

public class EventListAdapter extends BaseAdapter {

	private ArrayList<MatchEvent2> events;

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
		return events.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	public EventListAdapter(ArrayList<MatchEvent2> events, Activity act, Context context) {
		this.events = events;
		this.activity = act;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return events.size();

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflated fresh every time; convertView is ignored.
		View v = (View) activity.getLayoutInflater().inflate(R.layout.item_lista_eventos, parent, false);
		MatchEvent2 event = events.get(position);

		TextView txtEvent = (TextView) v.findViewById(R.id.evento);
		ImageView icone1 = (ImageView) v.findViewById(R.id.img1);
		ImageView icone2 = (ImageView) v.findViewById(R.id.img2);

		txtEvent.setText(event.describe(activity));
		int align = Gravity.NO_GRAVITY;
		// Example: an event with index 0 lands on the left in bold with its icon in img1; one with
		// index 1 lands on the right with its icon in img2.
		if  (event.getIndex() ==0) 
			{icone1.setImageDrawable(event.getIcon(activity));
			txtEvent.setTypeface(null, Typeface.BOLD);
			align = Gravity.LEFT;
			}
		else {icone2.setImageDrawable(event.getIcon(activity));
			   align = Gravity.RIGHT;
		}
		// Both branches set align, so the gravity is always LEFT or RIGHT here.
		txtEvent.setGravity(align);
		
		return v;
	}

}
