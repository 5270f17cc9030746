/*
 * Renders a knockout list where each TeamSlot is either a tie holding a first and a second match,
 * or a plain header. For a tie, team1 and team2 show the second match's home and away names around
 * a " : " separator. team1_2 shows the second match's score, placar_2 shows the first match's
 * score, and team2_2 shows a penalty result. A slot with no second match gets a different layout
 * showing only the slot's name. Flags depend on the round value, which stays -1 until setRound is
 * called before drawing.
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

public class KnockoutAdapter extends BaseAdapter {
    Activity activity;
    View rowView;
    Context context;
    int selectedPosition = -1;
    /**
     * Read only in getView to decide whether flags show. The default -1 hides them.
     */
    int round = -1;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setRound(int round) {
        this.round = round;
    }

    private ArrayList<TeamSlot> matches;

    public KnockoutAdapter(ArrayList<TeamSlot> teams, Activity activity, Context context) {
        this.matches = teams;
        this.activity = activity;
        this.context = context;
    }

    public int getCount() {
        return this.matches.size();
    }

    public Object getItem(int i) {
        return this.matches.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View viewTeam = inflater.inflate(R.layout.item_lista_matamata, viewGroup, false);
        TeamSlot x = this.matches.get(i);
        TextView t0 = (TextView) viewTeam.findViewById(R.id.team1);
        TextView score1 = (TextView) viewTeam.findViewById(R.id.placar);
        TextView t1 = (TextView) viewTeam.findViewById(R.id.team2);
        TextView t0_2 = (TextView) viewTeam.findViewById(R.id.team1_2);
        TextView score2 = (TextView) viewTeam.findViewById(R.id.placar_2);
        TextView t1_2 = (TextView) viewTeam.findViewById(R.id.team2_2);
        ImageView img1 = viewTeam.findViewById(R.id.paisImgMM1);
        ImageView img2 = viewTeam.findViewById(R.id.paisImgMM2);
        if (x.getSecond() != null) {
            // Flags show only for round values 4, 6 and 12. Any other value, the default -1
            // included, hides both flag views.
            if (this.round == 4 || this.round == 6 || this.round == 12) {
                img1.setVisibility(View.VISIBLE);
                int resId = x.getSecond().getHomeTeam().getFlagResourceId(this.context);
                img1.setImageResource(resId);
                img2.setVisibility(View.VISIBLE);
                resId = x.getSecond().getAwayTeam().getFlagResourceId(this.context);
                img2.setImageResource(resId);
            } else {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
            }
            int[] penScores;

            t0.setText(x.getSecond().getHomeTeam().getName());
            score1.setTextColor(this.context.getResources().getColor(R.color.amarelo_texto));
            score1.setText(" : ");
            // "-:-" stays in a score cell whenever its match is not finished.
            t0_2.setText("-:-");
            score2.setText("-:-");
            if (x.getSecond().isFinished()) {
                t0_2.setText(x.getSecond().getScoreLabel(this.context, false));
            }
            t1.setText(x.getSecond().getAwayTeam().getName());
            // With no first match, placar_2 is cleared and only the second match's penalty check
            // below can fill team2_2.
            if (x.getFirst() != null) {
                if (x.getFirst().isFinished()) {
                    score2.setText(x.getFirst().getScoreLabel(this.context, true));
                }
                // A shootout counts only when both penalty entries are zero or more, so a negative
                // entry means none. The second match's shootout wins over the first's. score2 is
                // repointed at team2_2, so placar_2 keeps the first match's score.
                penScores = x.getSecond().getPenaltyScores();
                if (penScores[0] >= 0 && penScores[1] >= 0) {
                    t1_2.setTextColor(this.context.getResources().getColor(R.color.bege));
                    score2 = t1_2;
                    score2.setText(x.getSecond().getPenaltyScoreText(false));
                } else {
                    penScores = x.getFirst().getPenaltyScores();
                    if (penScores[0] >= 0 && penScores[1] >= 0) {
                        t1_2.setTextColor(this.context.getResources().getColor(R.color.bege));
                        score2 = t1_2;
                        score2.setText(x.getFirst().getPenaltyScoreText(true));
                    }
                }
                // The kit check runs only when there is a first match, and it tints the whole row
                // with verde60.
                if (x.getSecond().getHomeTeam().hasSimilarKit() || x.getSecond().getAwayTeam().hasSimilarKit()) {
                    viewTeam.setBackgroundColor(this.context.getResources().getColor(R.color.verde60));
                }
            } else {
                score2.setText("");
            }
            // Repeated here so a second-match shootout also shows when there is no first match.
            // With a first match present it writes the same text again.
            penScores = x.getSecond().getPenaltyScores();
            if (penScores[0] >= 0 && penScores[1] >= 0) {
                t1_2.setTextColor(this.context.getResources().getColor(R.color.bege));
                score2 = t1_2;
                score2.setText(x.getSecond().getPenaltyScoreText(false));
            }
            // Long texts are squeezed sideways. Over 32 characters gives 0.7, 26 to 32 gives 0.8,
            // and 19 to 25 gives 0.85, so a 20-character name gets 0.85 and 18 or fewer keep the
            // layout's scale. placar_2 is not in this array.
            TextView[] teamViews = {t0, t1, t0_2, t1_2};
            for (int j = 0; j < 4; j++) {
                if (teamViews[j].getText().length() > 32) {
                    teamViews[j].setTextScaleX(0.7f);
                } else if (teamViews[j].getText().length() > 25) {
                    teamViews[j].setTextScaleX(0.8f);
                } else if (teamViews[j].getText().length() > 18) {
                    teamViews[j].setTextScaleX(0.85f);
                }
            }
        } else {
            // Header slots replace the inflated row with item_lista_extenso, so the views found
            // above are not used for this row.
            viewTeam = this.activity.getLayoutInflater().inflate(R.layout.item_lista_extenso, viewGroup, false);
            TextView t = (TextView) viewTeam.findViewById(R.id.txtextenso);
            t.setText(x.getName());
            t.setTextColor(this.context.getResources().getColor(R.color.bege));
            t.setPadding(0, 4, 0, 0);
        }

        return viewTeam;
    }
}
