/*
 * Spinner adapter that shows a country name and a flag in each row, using the same bindView for
 * the closed view and the drop-down list. Unless translate is set, a name of exactly three
 * characters is looked up as an upper-cased string resource. Long names get a narrower text scale.
 * Flags come from a list of resource ids that runs parallel to the names, and a negative id falls
 * back to the world icon. The drop-down form adds white text on a verde_principal background.
 */
package components;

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
import java.util.Locale;

public class CountryAdapter extends ArrayAdapter<String> {
    boolean translate;

    public View bindView(int position, View row, ViewGroup parent, boolean dropDown) {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.row_ligas, parent, false);
        String name = this.getItem(position);

        TextView text  = row.findViewById(R.id.pais);

        // Upper-casing with an English locale keeps the resource name the same on any device
        // locale. For a missing name getIdentifier returns 0 and getString then throws; the empty
        // catch keeps the original three-letter text.
        if ((!translate) && (name.length() == 3)) {
            try {
                name = this.getContext().getString(
                        this.getContext().getResources().getIdentifier(name.toUpperCase(new Locale("en")), "string",
                                this.getContext().getPackageName()));
            } catch (Exception e) {}
        } else {
            name = name.toString();
        }

        text.setText(name);
        if (dropDown) {
            text.setTypeface(Typeface.DEFAULT);
            row.setBackgroundColor(this.getContext().getResources().getColor(R.color.verde_principal));
            text.setTextColor(Color.WHITE);
        }

        // Scaling uses the final displayed length: 31 or more characters scale to 0.6, 26 to 30 to
        // 0.7, and 19 to 25 to 0.8. Shorter names keep the default scale.
        if (text.getText().length() > 30)
            text.setTextScaleX((float)0.6);
        else if (text.getText().length() > 25)
            text.setTextScaleX((float)0.7);
        else if (text.getText().length() > 18)
            text.setTextScaleX((float)0.8);
        // flagIds needs an entry for every position in the name list, or get throws.
        if (flagIds.get(position) >= 0)
            ((ImageView) row.findViewById(R.id.flag)).setImageResource(flagIds.get(position));
        else
            ((ImageView) row.findViewById(R.id.flag)).setImageResource(this.getContext().getResources().getIdentifier("ic_world", "drawable", this.getContext().getPackageName()));

        return row;
    }

    ArrayList<Integer> flagIds;

    public CountryAdapter(Context context, int textViewResourceId, ArrayList<String> objects, ArrayList<Integer> flagIds, boolean translate) {
        super(context, textViewResourceId, objects);
        this.flagIds = flagIds;
        this.translate = translate;
    }

    @Override
    public View getDropDownView(int position, View row, ViewGroup parent) {
        return bindView(position, row, parent, true);
    }

    @Override
    public View getView (int position, View row, ViewGroup parent) {
        return bindView(position, row, parent, false);
    }
}
