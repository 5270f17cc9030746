/*
 * Shows a ranking list of teams from the shared game data, optionally narrowed to one league
 * chosen in a spinner and ordered by one of three modes picked with buttons. Every change of
 * league or mode goes through reloadRankings. It rebuilds a filtered team list, wraps each team in
 * a row holding the values to rank by, sorts the rows highest first and refreshes the list
 * adapter. Tapping a row hands its team to MainActivity and opens the team history screen.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import best.Team;

import components.CountryAdapter;
import components.PenaltyKickState;
import components.RankingAdapter;

import core.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityRankings extends Activity {
    Spinner leagueSpinner;
    Button columnButton;
    Button pointsButton;
    Button reputationButton;
    TextView infoText;
    ArrayList<String> leagueNames = new ArrayList<String>();
    ArrayList<Integer> leagueIds = new ArrayList<Integer>();
    ListView teamList;
    RankingAdapter rankingAdapter;
    /**
     * Teams that pass the current league filter; cleared and refilled on every reload.
     */
    private ArrayList<Team> teams = new ArrayList<Team>();
    /**
     * The same list instance is held by RankingAdapter, so it is only ever cleared and refilled in
     * place, never replaced; each row wraps one team plus the numbers used for sorting.
     */
    private ArrayList<PenaltyKickState> rankingRows = new ArrayList<PenaltyKickState>();
    int sortMode = 0; //0- pontos, 1- pontos/gols/saldo, 2- reputação
    private int savedIndex = -1;
    private int selectedLeagueId = -1;

    /**
     * Orders rows by first result, highest first: 30 against 25 returns -5, so the 30 row comes
     * first. Ties return 0, and Collections.sort is stable, so tied teams keep their order from
     * the team set. Used for both mode 0 and mode 2, since both store their single value in the
     * first result.
     */
    public static Comparator<PenaltyKickState> byPoints = new Comparator<PenaltyKickState>() {
        @Override
        public int compare(PenaltyKickState lhs, PenaltyKickState rhs) {
            int lhsPoints = lhs.getFirstResult();
            int rhsPoints = rhs.getFirstResult();
            if (lhsPoints != rhsPoints) return rhsPoints - lhsPoints;
            return 0;
        }
    };

    /**
     * Mode 1 ordering: first result descending, then third result descending to break ties, so
     * with equal points a row whose third result is 12 sorts above one with 9.
     */
    public static Comparator<PenaltyKickState> byPointsThenGoals = new Comparator<PenaltyKickState>() {
        @Override
        public int compare(PenaltyKickState lhs, PenaltyKickState rhs) {
            int lhsPoints = lhs.getFirstResult();
            int rhsPoints = rhs.getFirstResult();
            int lhsGoals = lhs.getThirdResult();
            int rhsGoals = rhs.getThirdResult();

            if (lhsPoints != rhsPoints) return rhsPoints - lhsPoints;
            if (lhsGoals != rhsGoals) return rhsGoals - lhsGoals;
            return 0;
        }
    };

    /**
     * Highlights the chosen mode's button, greys the other two, stores the mode and rebuilds the
     * list. A value other than 0, 1 or 2 changes no colours and keeps the previous mode, but still
     * triggers a reload.
     */
    private void selectSortMode(int mode) {
        if (mode == 0) {
            columnButton.setBackgroundColor(getResources().getColor(R.color.branco));
            pointsButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            reputationButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            sortMode = 0;
        } else if (mode == 1) {
            pointsButton.setBackgroundColor(getResources().getColor(R.color.branco));
            columnButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            reputationButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            sortMode = 1;
        } else if (mode == 2) {
            reputationButton.setBackgroundColor(getResources().getColor(R.color.branco));
            columnButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            pointsButton.setBackgroundColor(getResources().getColor(R.color.cinza));
            sortMode = 2;
        }
        reloadRankings();
    }

    private void openSelectedTeam() {
        // Skips the tap if the stored position is not below the current row count.
        if (rankingAdapter.getSelectedPosition() < rankingRows.size()) {
            // The row's adapter field holds the Team it was built from; that team is handed to
            // MainActivity before the history screen starts.
            MainActivity.setSettings(rankingRows.get(rankingAdapter.getSelectedPosition()).getAdapter());
            startActivity(new Intent(ActivityRankings.this, ActivityTeamHistory.class));
        }
    }

    /**
     * Uses rankingAdapter, infoText and leagueSpinner, so it can only run once onCreate has
     * assigned them.
     */
    private void reloadRankings() {
        teams.clear();
        rankingRows.clear();

        int selectedSpinnerIndex = leagueSpinner.getSelectedItemPosition();
        // Index 0 means all teams; any other index k selects league k-1 and keeps only teams whose
        // country key matches that league's.
        if (selectedSpinnerIndex > 0) {
            // first spinner entry is "world teams", so league entries are shifted by one
            selectedLeagueId = Game.GameDataHolder.getLeague().get(selectedSpinnerIndex - 1).getCountryKey();
            for (int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++)
                if (Game.GameDataHolder.getTeamSet().get(i).getCountryKey() == selectedLeagueId)
                    teams.add(Game.GameDataHolder.getTeamSet().get(i));
        } else {
            int i;
            for (i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++)
                teams.add(Game.GameDataHolder.getTeamSet().get(i));
        }

        for (int i = 0; i < teams.size(); i++) {
            PenaltyKickState row = new PenaltyKickState();
            row.setAdapter(teams.get(i));
            row.setRound(sortMode);
            // Modes 0 and 2 fill only the first result. Mode 1 sets the row's results from the
            // team's ranking results, and byPointsThenGoals then reads the row's first and third
            // results.
            if (sortMode == 0)
                row.setFirstResult(teams.get(i).getRankingPoints());
            else if (sortMode == 1)
                row.setResults(teams.get(i).getRankingResults());
            else if (sortMode == 2)
                row.setFirstResult(teams.get(i).getReputation());
            rankingRows.add(row);
        }

        if (sortMode == 1)
            Collections.sort(rankingRows, byPointsThenGoals);
        else
            Collections.sort(rankingRows, byPoints);

        if (sortMode == 0)
            infoText.setText(getString(R.string.points));
        else if (sortMode == 1)
            infoText.setText(getString(R.string.abr_points) + "/" + getString(R.string.abr_goals_scored) + "/" + getString(R.string.abr_goals_balance));
        else if (sortMode == 2)
            infoText.setText(R.string.team_reputation);

        // Needed because the rows were changed in place; without it the list keeps drawing the old
        // rows.
        rankingAdapter.notifyDataSetChanged();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankings);

        leagueSpinner      = findViewById(R.id.spinrPais);
        infoText           = findViewById(R.id.rankingInfoh);

        // Entry 0 of both parallel lists is the all-teams choice, with -1 as its icon id. League
        // entries follow in league-list order, which is what lets reloadRankings subtract one from
        // the spinner index.
        leagueNames.add(getString(R.string.item_world_teams));
        leagueIds.add(-1);
        for (int i = 0; i < Game.GameDataHolder.getLeague().size(); i++) {
            leagueNames.add(Game.GameDataHolder.getLeague().get(i).getRegionName());
            leagueIds.add(Game.GameDataHolder.getLeague().get(i).getFlagResId(this));
        }

        CountryAdapter leagueAdapter = new CountryAdapter(this, R.layout.row_ligas, leagueNames, leagueIds, false);
        leagueSpinner.setAdapter(leagueAdapter);

        columnButton = findViewById(R.id.btrCol);
        columnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortMode(0);
            }
        });

        pointsButton = findViewById(R.id.btrPts);
        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortMode(1);
            }
        });

        reputationButton = findViewById(R.id.btrRep);
        reputationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortMode(2);
            }
        });

        teamList = findViewById(R.id.lvrTimes);
        // Gets rankingRows itself, so the clear and add calls in reloadRankings appear once
        // notifyDataSetChanged runs.
        rankingAdapter = new RankingAdapter(rankingRows, this, this);
        teamList.setAdapter(rankingAdapter);
        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rankingAdapter.setSelectedPosition(position);
                openSelectedTeam();
            }
        });

        // Starts in mode 1 and builds the first list. This must come after the adapter setup
        // above, because reloadRankings notifies rankingAdapter.
        selectSortMode(1);

        // Registered after the first build, so any later league selection rebuilds the list with
        // the mode already set.
        leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reloadRankings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
	}
}
