/*
 * Shows one editable squad row per e.Player: name, position abbreviation, age, country flag, star
 * badge, starter or reserve icon, and two traits. Each row is inflated anew from item_edit_jog on
 * every call. Drawables are looked up by resource name at runtime, and getIdentifier returns 0
 * when no drawable has that name. The selected position is stored and triggers a redraw but does
 * not change the rows.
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

import e.Player;

import java.util.ArrayList;

public class EditPlayerAdapter extends BaseAdapter {
    Activity activity;
    View rowView;
    Context context;
    ArrayList<Player> players;
    /**
     * -1 until set; getView does not read it.
     */
    int selectedPosition = -1;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selection) {
        this.selectedPosition = selection;
        notifyDataSetChanged();
    }

    public EditPlayerAdapter(ArrayList<Player> players2, Activity activity, Context context) {
        this.players = players2;
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return this.players.size();
    }

    public Object getItem(int i) {
        return this.players.get(i);
    }

    /**
     * All rows report id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_edit_jog, parent, false);
        Player obj = this.players.get(i);
        TextView tv0 = (TextView) v.findViewById(R.id.ed_nome);
        TextView tv1 = (TextView) v.findViewById(R.id.ed_posicao);
        TextView tv2 = (TextView) v.findViewById(R.id.ed_idade);
        TextView tv3 = (TextView) v.findViewById(R.id.ed_car);
        ImageView iv0 = (ImageView) v.findViewById(R.id.btedtitular);
        ImageView iv1 = (ImageView) v.findViewById(R.id.ed_pais);
        ImageView iv2 = (ImageView) v.findViewById(R.id.ed_estrela);
        tv0.setText(obj.getNome());
        // Indexed by the position code: 0 goal, 1 side back, 2 centre back, 3 mid, 4 attack,
        // following the string resource names.
        String s[] = {this.activity.getString(R.string.position_abr_goal), this.activity.getString(R.string.position_abr_sideback), this.activity.getString(R.string.position_abr_centreback), this.activity.getString(R.string.position_abr_mid), this.activity.getString(R.string.position_abr_atta)};
        String sr = this.activity.getString(R.string.search_side_right_abr);
        String sl = this.activity.getString(R.string.search_side_left_abr);
        String sbd = this.activity.getString(R.string.position_abr_rightback);
        String sbe = this.activity.getString(R.string.position_abr_lefttback);
        String main = this.activity.getString(R.string.position_abr_defmid);
        String ofm = this.activity.getString(R.string.position_abr_ofmid);
        // Position 1 is split by getLado: 0 gives the right-back abbreviation and any other value
        // gives the left-back one. Codes 0 and 2 to 4 index s directly, so a code above 4 throws.
        if (obj.getPosicao() == 0) {
            tv1.setText(s[obj.getPosicao()]);
        } else if (obj.getPosicao() == 1) {
            if (obj.getLado() == 0) {
                tv1.setText(sbd);
            } else {
                tv1.setText(sbe);
            }
        } else {
            tv1.setText(s[obj.getPosicao()]);
        }
        tv2.setText(Integer.toString(obj.getIdade()));

        // The flag drawable name is "flag_" followed by the country number, so country 12 looks up
        // "flag_12".
        iv1.setImageResource(this.activity.getResources().getIdentifier("flag_" + Integer.toString(obj.getPais()), "drawable", this.activity.getPackageName()));

        // The world-top star wins over the ordinary star. When neither applies, the row shows no
        // star.
        if (obj.isTopMundial()) {
            iv2.setImageResource(this.context.getResources().getIdentifier("estrelared", "drawable", this.context.getPackageName()));
        } else if (obj.isEstrela()) {
            iv2.setImageResource(this.context.getResources().getIdentifier("estrela", "drawable", this.context.getPackageName()));
        }
        // Status 0 shows the reserve icon and 1 the starter icon. Any other status leaves the
        // layout's image in place.
        if (obj.getStatus() == 0) {
            iv0.setImageResource(this.context.getResources().getIdentifier("ic_reserva", "drawable", this.context.getPackageName()));
        } else if (obj.getStatus() == 1) {
            iv0.setImageResource(this.context.getResources().getIdentifier("ic_titular", "drawable", this.context.getPackageName()));
        }
        // Both trait codes index the player_carac string array and are shown as "first/second". A
        // code past the array's end throws.
        String s2[] = this.activity.getResources().getStringArray(R.array.player_carac);
        tv3.setText(s2[obj.getCr1()] + "/" + s2[obj.getCr2()]);
        return v;
    }
}
