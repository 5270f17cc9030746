/*
 * Plays a penalty shootout for a finished match. onCreate takes the on-field players of the
 * human-controlled side, sorted by ranking, into team1Players; the user can reorder them by
 * tapping two rows. The other side's players go, also sorted, into the home or away kicker list.
 * startShootout adds the user's order to their side's list. It then alternates two Handler
 * callbacks: prepareShooter shows the next kicker, and one second later takeShooter decides the
 * kick, records it, and checks whether the shootout is over. The result is written back to the
 * match through setShootoutTeam and setPenaltyScores.
 */
package com.brabelor.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import best.Team;
import best.Match;
import best.Player;

import components.PenaltyKickAdapter;
import components.PenaltyListAdapter;
import components.SortingUtils;
import components.SquadSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ActivityPenalty extends Activity {

    /**
     * The human side's kick order, which may be the home or the away side depending on firstTeam.
     */
    ArrayList<Player> team1Players = new ArrayList<Player>();
    PenaltyListAdapter penaltyAdapter;
    PenaltyKickAdapter penaltyAdapterView;
    Match match = null;
    /**
     * Home side kickers; t2Shooters holds the away side's.
     */
    ArrayList<Player> t1Shooters = new ArrayList<Player>();
    ArrayList<Player> t2Shooters = new ArrayList<Player>();
    /**
     * 1 when the human controls the home side, 2 when they control the away side; decides which
     * list receives team1Players.
     */
    int firstTeam = 1;
    /**
     * One entry per kick taken, shown by penaltyAdapterView in the order taken.
     */
    ArrayList<SquadSlot> shootouts = new ArrayList<SquadSlot>();
    ListView team1list, team2list;
    Button btpenal, btcont;
    Handler handler = new Handler();
    /**
     * Clears pending messages first so only one kick sequence is scheduled at a time.
     */
    public Runnable takeNewShoot = new Runnable() {
        public void run() {
            handler.removeCallbacksAndMessages(null);
            prepareShooter();
        }
    };
    Handler handlerphrase = new Handler();
    public Runnable phrasenewShoot = new Runnable() {
        public void run() {
            handlerphrase.removeCallbacksAndMessages(null);
            takeShooter();
        }
    };
    TextView bigScore;
    /**
     * score[0] counts home goals and score[1] away goals.
     */
    private int[] score = { 0, 0 };
    private int[] shoots = { 0, 0, 0 };// index 1: team 1 kicks, index 2: team 2 kicks
    /**
     * currentB1 and currentB2 are the next kicker indexes per side and wrap to 0 when a list runs
     * out; team is the side kicking now (1 home, 2 away).
     */
    private int currentB1 = 0, currentB2 = 0, team = 1;
    /**
     * Stays -1 until isShootoutOver picks side 1 or 2.
     */
    private int winner = -1;

    private void showTeamInfo(Team club) {
        TextView infobatida = (TextView) findViewById(R.id.infobatida);
        infobatida.setText(club.getName() + " " + getString(R.string.wins));
        infobatida.setTextColor(Color.parseColor(club.getTextColor()));
        infobatida.setBackgroundColor(Color.parseColor(club.getBackgroundColor()));
    }

    private void updateScore() {
        bigScore.setText(Integer.toString(score[0]) + "x" + Integer.toString(score[1]));
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Runs only after isShootoutOver returned true, so winner is 1 or 2. When the dialog-shown
     * flag is set, the activity closes at once; otherwise the continue button appears.
     */
    private void finishShootout() {
        if (winner == 1) {
            match.setShootoutTeam(match.getHomeTeam());
            showTeamInfo(match.getHomeTeam());
        } else if (winner == 2) {
            match.setShootoutTeam(match.getAwayTeam());
            showTeamInfo(match.getAwayTeam());
        }
        match.setPenaltyScores(score);
        btcont.setVisibility(View.VISIBLE);
        if (core.Game.GameDataHolder.isDialogShown())
            finishActivity();
    }

    private void startShootout() {
        // The user's ordered list becomes the shooters of their team
        if (firstTeam == 1)
            t1Shooters.addAll(team1Players);
        else
            t2Shooters.addAll(team1Players);
        // Check if both teams have players
        if (t1Shooters.size() > 0 && t2Shooters.size() > 0) {
            TextView penteam1 = (TextView) findViewById(R.id.penteam1);
            penteam1.setTextColor(Color.parseColor(match.getHomeTeam().getTextColor()));
            penteam1.setBackgroundColor(Color.parseColor(match.getHomeTeam().getBackgroundColor()));
            penteam1.setText(match.getHomeTeam().getName());
            TextView penteam2 = (TextView) findViewById(R.id.penteam2);
            penteam2.setTextColor(Color.parseColor(match.getAwayTeam().getTextColor()));
            penteam2.setBackgroundColor(Color.parseColor(match.getAwayTeam().getBackgroundColor()));
            penteam2.setText(match.getAwayTeam().getName());
            team2list = (ListView) findViewById(R.id.lvbatidas);
            penaltyAdapterView = new PenaltyKickAdapter(shootouts, this, this);
            team2list.setAdapter(penaltyAdapterView);
            bigScore = (TextView) findViewById(R.id.penplacar);
            ViewFlipper vf = (ViewFlipper) findViewById(R.id.flipPenal);
            vf.setDisplayedChild(1);
            handler.postDelayed(takeNewShoot, 1000);
        } else {
            int[] scores = new int[2];
            if (t1Shooters.size() <= 0) {
                scores[0] = 4;
                scores[1] = 5;
                match.setShootoutTeam(match.getAwayTeam());
                match.setPenaltyScores(scores);
            } else {
                scores[0] = 5;
                scores[1] = 4;
                match.setShootoutTeam(match.getHomeTeam());
                match.setPenaltyScores(scores);
            }
            finishActivity();
        }
    }

    private void takeShooter() {
        handlerphrase.removeCallbacksAndMessages(null);
        // This local shadows the field and points at the kicking side's list: the home list, or
        // the away list when team is 2.
        ArrayList<Player> t1Shooters = this.t1Shooters;
        if (team == 1) {
            if (currentB1 >= t1Shooters.size())
                currentB1 = 0;
        } else {
            t1Shooters = this.t2Shooters;
            if (currentB2 >= t1Shooters.size())
                currentB2 = 0;
        }
        SquadSlot shoot = new SquadSlot();
        shoot.setMultiplier(team);
        if (team == 1)
            shoot.setPlayer(t1Shooters.get(currentB1));
        else if (team == 2)
            shoot.setPlayer(t1Shooters.get(currentB2));
        int res = 0;
        Random r = new Random();
        // nextInt(100) + 1 gives 1 to 100, so values 1 to 70 score, a 70% chance per kick.
        int chance = r.nextInt(100) + 1;
        if (chance <= 70)
            res = 1;
        if (team == 1) {
            // The SquadSlot stores the result in index (1 goal, 0 miss) and the kicking side in
            // multiplier.
            shoot.setIndex(res);
            currentB1++;
            shoots[1]++;
            if (res == 1)
                score[0]++;
        } else if (team == 2) {
            shoot.setIndex(res);
            currentB2++;
            shoots[2]++;
            if (res == 1)
                score[1]++;
        }
        TextView tvphrase = (TextView) findViewById(R.id.infobatida);
        if (res == 0)
            tvphrase.setText(getString(R.string.missed_kick));
        else
            tvphrase.setText(getString(R.string.penalty_goal));
        shootouts.add(shoot);
        team2list.deferNotifyDataSetChanged();
        penaltyAdapterView.notifyDataSetChanged();
        updateScore();
        // Checked before team flips, because isShootoutOver reads team as the side that just
        // kicked.
        if (isShootoutOver(res))
            finishShootout();
        else {
            if (team == 1)
                team = 2;
            else if (team == 2)
                team = 1;
            handler.postDelayed(takeNewShoot, 1200);
        }
    }

    /**
     * In the first five kicks each, a side wins once its lead exceeds the kicks the other side has
     * left. Example: home has 3 goals from 3 kicks and away has 0 from 3; after away's third kick,
     * 3 > 0 + (5 − 3), so home wins. A tie after five each moves to sudden death, which is checked
     * only after the away kick, once each round is complete.
     */
    private boolean isShootoutOver(int res) {
        if (team == 1 && shoots[1] <= 5) {
            // The kicking side can only move ahead by scoring, so this check needs res == 1.
            if (res == 1 && score[0] > score[1] + (5 - shoots[2])) {
                winner = 1;
                return true;
            }
            if (score[1] > score[0] + (5 - shoots[1])) {
                winner = 2;
                return true;
            }
            return false;
        }
        if (team == 2 && shoots[2] <= 5) {
            if (res == 1 && score[1] > score[0] + (5 - shoots[1])) {
                winner = 2;
                return true;
            }
            if (score[0] > score[1] + (5 - shoots[2])) {
                winner = 1;
                return true;
            }
            return false;
        }
        if (team == 2 && shoots[2] > 5) {
            if (score[0] > score[1]) {
                winner = 1;
                return true;
            }
            if (score[0] < score[1]) {
                winner = 2;
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the next kicker's name in their club's colours, then schedules takeShooter one second
     * later. The index wraps, so after every player has kicked the order starts again.
     */
    public void prepareShooter() {
        Player player = null;
        Team club = null;
        if (team == 1) {
            if (currentB1 >= t1Shooters.size())
                currentB1 = 0;
            player = t1Shooters.get(currentB1);
            club = match.getHomeTeam();
        } else {
            if (currentB2 >= t2Shooters.size())
                currentB2 = 0;
            player = t2Shooters.get(currentB2);
            club = match.getAwayTeam();
        }
        TextView infobatida = (TextView) findViewById(R.id.infobatida);
        infobatida.setTextColor(Color.parseColor(club.getTextColor()));
        infobatida.setBackgroundColor(Color.parseColor(club.getBackgroundColor()));
        infobatida.setText(player.getName() + "...");
        handlerphrase.postDelayed(phrasenewShoot, 1000);
    }

    /**
     * Swaps two positions in the kick order and clears the selection, so the next tap starts a new
     * pair.
     */
    public void swapPlayers(int position1, int position2) {
        Collections.swap(team1Players, position1, position2); // reorder the kick order
        team1list.setSelection(-1);
        penaltyAdapter.setSelectedPosition(-1);
        penaltyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penal);
        // If neither side is human-controlled, both lists stay empty and startShootout awards the
        // away side a 4–5 win.
        match = ActivityJogo.getFinishedMatch(getIntent().getIntExtra("shootout", 0));
        if (match.getHomeTeam().isHumanControlled()) {
            team1Players.addAll(match.getHomeField());
            Collections.sort(team1Players, SortingUtils.byRanking);
            t2Shooters.addAll(match.getAwayField());
            Collections.sort(t2Shooters, SortingUtils.byRanking);
            firstTeam = 1;
        } else
            if (match.getAwayTeam().isHumanControlled()) {
                team1Players.addAll(match.getAwayField());
                Collections.sort(team1Players, SortingUtils.byRanking);
                t1Shooters.addAll(match.getHomeField());
                Collections.sort(t1Shooters, SortingUtils.byRanking);
                firstTeam = 2;
            }
        TextView tv = (TextView) findViewById(R.id.txtpentimes);
        tv.setText(match.getHomeTeam().getName() + ":" + match.getAwayTeam().getName());
        team1list = (ListView) findViewById(R.id.lvpenal);
        penaltyAdapter = new PenaltyListAdapter(team1Players, this, this);
        team1list.setAdapter(penaltyAdapter);
        team1list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int player = penaltyAdapter.getSelectedPosition();
                // The selection is kept in the adapter, not in the ListView, so it survives the
                // swap redraw.
                if (position == player) { // If the player clicks the
                                          // currently selected player, just
                                          // switch off the
                    // selection...
                    penaltyAdapter.setSelectedPosition(-1);
                    team1list.setSelection(-1);
                } else { // Otherwise swap with the selected player
                    if (player >= 0)
                        swapPlayers(player, position);
                    else
                        // No other player is currently selected, so
                        // select
                        // this one!
                        penaltyAdapter.setSelectedPosition(position);

                }
            }
        });
        btpenal = (Button) findViewById(R.id.btpenal);
        btpenal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startShootout();
            }
        });
        btcont = (Button) findViewById(R.id.btpencont);
        btcont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes pending kick callbacks so they cannot touch views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handlerphrase.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With the dialog-shown flag set, the shootout starts without a button press, and
        // finishShootout then closes the activity by itself.
        if (core.Game.GameDataHolder.isDialogShown())
            startShootout();
    }

    @Override
    public void onBackPressed() {
    }

}
