/*
 * Array adapter over strings that draws each item in a row_ligas layout, with a flag image taken
 * by position from a parallel list of drawable ids. getView and getDropDownView both call
 * buildRow, differing only in the aspinner flag. Dropdown rows get a normal typeface, a
 * verde_principal background and white text.
 */
package components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.R;

import java.util.ArrayList;

public class CountryFlagAdapter extends ArrayAdapter<String> {
   
	/**
	 * Drawable ids matched to items by index; may be null or shorter than the item list.
	 */
	ArrayList<Integer> flagIds;
	boolean titleBold;
	boolean showFlag;
	
    public CountryFlagAdapter(Context context, int textViewResourceId,
    		ArrayList<String> items, ArrayList<Integer> flags, boolean bold, boolean showflag) {
        super(context, textViewResourceId, items);   
     
        flagIds = flags;
        this.titleBold = bold;
        this.showFlag = showflag;
    }

  /**
   * aspinner is true only when called from getDropDownView; a new row is inflated each time and
   * convertView is not reused.
   */
  @SuppressLint("ResourceAsColor") public View buildRow(int position, View   convertView, ViewGroup parent,  boolean aspinner)
  {
	  LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View row;
       
      row = inflater.inflate(R.layout.row_ligas, parent, false);
     String pais = (String) getItem(position);
     TextView label=(TextView)row.findViewById(R.id.pais);
     label.setText(pais.toString());     
     if (aspinner)
     {
    	
    	 label.setTypeface(Typeface.DEFAULT);
    	 
	     int cor = getContext().getResources().getColor(R.color.verde_principal);
	     row.setBackgroundColor(cor);
	     label.setTextColor(Color.WHITE);
     }
     ImageView icon = null;

     // With 3 flag ids and 5 items, positions 0–2 show flags and positions 3–4 fall to the
     // showFlag branch.
     if (flagIds != null && flagIds.size() > position)
    	 {
    	 icon = (ImageView)row.findViewById(R.id.flag);
    	 icon.setImageResource(flagIds.get(position));
    	 }
     else if (showFlag) {
    	icon = (ImageView)row.findViewById(R.id.flag);
    	// No flag exists for this position and showFlag is set, so the image is cleared; without
    	// showFlag the layout's default image stays.
    	icon.setImageDrawable(null);
    	 
     }
     return row;
    
     
  }
   
  
   @Override
   public View getDropDownView(int position, View convertView,
          ViewGroup parent) {
        return buildRow(position,convertView, parent,  true);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       
       return buildRow(position,convertView, parent, false);
    
   }
}
