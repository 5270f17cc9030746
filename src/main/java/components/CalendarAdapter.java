/*
 * Supplies a ListView with one row per Match, filling each row from the match, its phase and the
 * competition looked up in the shared season list. getView colours the row by phase status. Only
 * for finished matches does it show the score, the penalties and the two optional numeric fields.
 * Score and penalty order is mirrored when the device language is Arabic. The selected position is
 * stored here, and changing it makes the list redraw.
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

import best.ClubFinances;
import best.Competition;
import best.Match;
import core.Game;

public class CalendarAdapter extends BaseAdapter {

    private ArrayList<Match> items;
    Activity activity;
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;

    Context context;
    View view;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    boolean isOdd (int val ) {
        return (val&1)!=0;
    }

    /**
     * Stores the selection and calls notifyDataSetChanged so the list asks for its rows again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    public CalendarAdapter(ArrayList<Match> objects, Activity activity,Context context) {
        this.items = objects;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a new row on every call; convertView is ignored, so each visible row costs one
     * inflation.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                activity.getLayoutInflater();

        View item = inflater.inflate(R.layout.item_lista_calendario, parent, false);

        Match sl = items.get(position);

        TextView data = (TextView)item.findViewById(R.id.data);
        TextView mandante = (TextView)item.findViewById(R.id.team1);
        TextView visitante = (TextView)item.findViewById(R.id.team2);
        TextView campeonato = (TextView)item.findViewById(R.id.camp);
        TextView publico = (TextView)item.findViewById(R.id.pub);
        TextView renda = (TextView)item.findViewById(R.id.renda);
        TextView placar = (TextView)item.findViewById(R.id.placar);
        TextView penal = (TextView)item.findViewById(R.id.penal);



        // A null entry leaves the inflated row with its layout defaults.
        if (sl != null) {

            // Status 0, 2, 4 and 5 each get their own background colour; any other value falls
            // through to verde10.
            int mStatus = sl.getPhase().getStatus();

            if (mStatus == 0) {
                item.setBackgroundColor(context.getResources().getColor(R.color.preto10));
            } else if (mStatus == 2) {
                item.setBackgroundColor(context.getResources().getColor(R.color.verde30));
            } else if (mStatus == 4) {
                item.setBackgroundColor(context.getResources().getColor(R.color.preto60));
            } else if (mStatus == 5) {
                item.setBackgroundColor(context.getResources().getColor(R.color.preto30));
            } else {
                item.setBackgroundColor(context.getResources().getColor(R.color.verde10));
            }

            // The competition id is used as an index into the season list and the result is cast
            // to Competition; the view with id data then shows that competition's name.
            Competition c = (Competition) Game.GameDataHolder.getSeasonList().get(sl.getCompetitionId());

            data.setText(c.getName());

            mandante.setText(sl.getHomeTeam().getName());
            visitante.setText(sl.getAwayTeam().getName());
            campeonato.setText(sl.getPhase().getDisplayName());

            // Only the language code "ar" switches to mirrored order; every other language keeps
            // home-first order.
            String currentLocale = activity.getResources().getConfiguration().locale.getLanguage();

            boolean isRTL = false;

            if (!(currentLocale == null)) {
                if (currentLocale.equals("ar")) {
                    isRTL = true;
                }
            }

            if (sl.isFinished()) {

                // With Arabic the away goals come first, so home 2 and away 1 are written as 1,
                // separator, 2.
                if (!isRTL) {
                    placar.setText(sl.getHomeGoals() + " " + context.getString(R.string.separator_score) + " " + sl.getAwayGoals());
                } else {
                    placar.setText(sl.getAwayGoals() + " " + context.getString(R.string.separator_score) + " " + sl.getHomeGoals());
                }

                int[] penalties = sl.getPenaltyScores();

                // Penalties appear only when both entries are non-negative; e.g. {4, 3} gives the
                // penalty abbreviation, a colon, then 4, the separator and 3 with no spaces,
                // mirrored to 3 then 4 for Arabic.
                if (penalties[0]>=0 && penalties[1]>=0) {

                    String mstr = "";
                    String mstr1 = "";

                     if (penalties[0] >= 0) {
                         mstr = Integer.toString(penalties[0]);
                     }

                    if (penalties[1] >= 0) {
                        mstr1 = Integer.toString(penalties[1]);
                    }

                     if (!isRTL) {
                         penal.setText(""  + context.getString(R.string.penalty_abr) + ":" + mstr + context.getString(R.string.separator_score) + mstr1);
                     } else {
                         penal.setText(""  + context.getString(R.string.penalty_abr) + ":" + mstr1 + context.getString(R.string.separator_score) + mstr);
                     }
                }

                 // A zero or negative total leaves publico empty rather than showing 0.
                 if (sl.getMatchStatsTotal() > 0 ) {
                     publico.setText(Integer.toString(sl.getMatchStatsTotal()));
                 }

                 // The value from getMinute is formatted with ClubFinances.formatMoney and shown
                 // only when positive.
                 if (sl.getMinute() > 0)  {
                     renda.setText(ClubFinances.formatMoney(sl.getMinute()));
                 }

            }
            else {
                // Unplayed matches show only the separator with a space on each side.
                placar.setText(" " + context.getString(R.string.separator_score) + " ");
            }


        }

        return (item);
    }
}
