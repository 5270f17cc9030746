/*
 * Shows penalty shootout kicks as rows with two columns, one column for each side. Each SquadSlot
 * fills only one column: getMultiplier picks the column and getIndex picks a green or red ball
 * next to the kicker's name. The other column stays at its layout default, because a fresh row is
 * inflated for every call.
 */
package components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class PenaltyKickAdapter extends BaseAdapter {
	
	private ArrayList<SquadSlot> entries;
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
	
	public PenaltyKickAdapter(ArrayList<SquadSlot> entries, Activity activity, Context context){
		
		this.entries = entries;
		this.activity = activity;
		this.context = context;		
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		// Inflating a new row each time keeps the unused column empty rather than showing data
		// from an earlier row.
		vi = activity.getLayoutInflater().inflate(R.layout.item_batidas, parent, false);
		
		TextView txt1 = (TextView) vi.findViewById(R.id.batidat1);
		TextView txt2 = (TextView) vi.findViewById(R.id.batidat2);
		ImageView img1 = (ImageView) vi.findViewById(R.id.penalimg1);
		ImageView img2 = (ImageView) vi.findViewById(R.id.penalimg2);
		
		SquadSlot current = entries.get(position);
		// A multiplier of 1 goes in the first column and any other value in the second (for
		// example, multiplier 2 with index 0 puts the name in txt2 with a red ball).
		if (current.getMultiplier() == 1) {
			txt1.setText(current.getPlayer().getName());
			// An index of exactly 1 shows the green ball; every other value shows the red one.
			if (current.getIndex() == 1) {
				img1.setImageResource(context.getResources().getIdentifier("ic_bola_verde", "drawable", context.getPackageName()));
			} else {
				img1.setImageResource(context.getResources().getIdentifier("ic_bola_vermelha", "drawable", context.getPackageName()));
			}
		} else {
			txt2.setText(current.getPlayer().getName());
			if (current.getIndex() == 1) {
				img2.setImageResource(context.getResources().getIdentifier("ic_bola_verde", "drawable", context.getPackageName()));
			} else {
				img2.setImageResource(context.getResources().getIdentifier("ic_bola_vermelha", "drawable", context.getPackageName()));
			}
		}		

		
		return vi;
	}

}
