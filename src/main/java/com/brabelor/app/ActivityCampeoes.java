/*
 * Shows the champions of one competition: one spinner picks a competition entry, a second picks a
 * league division, and the list shows the chosen round's fixtures with its players handed to the
 * adapter. onCreate builds the entries and adapters, then restoreSelection preselects the user's
 * competition. Competition changes call refreshFixtures(true), which for a league rebuilds the
 * division spinner; that spinner's selection then calls refreshFixtures(false) to load the
 * division's round. selectionDone and pendingDivision carry the preselection across these
 * callbacks.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import best.Competition2;
import best.NationalCompetition;
import best.HistoryEntry;
import best.Player;
import best.Team;

import components.ChampionsAdapter;
import components.GenericSpinnerAdapter;
import components.LeagueEntry;
import components.LeagueListAdapter;

import java.util.ArrayList;

public class ActivityCampeoes extends Activity {

    /**
     * Position i of spinnerKon is index i here; refreshFixtures reads the entry at the selected
     * position.
     */
    private ArrayList<LeagueEntry> competitions = new ArrayList<LeagueEntry>();
    private ArrayList<Competition2> leagues = new ArrayList<Competition2>();
    private ArrayList<Player> classifications = new ArrayList<Player>();
    /**
     * One list object for the activity's life: refreshFixtures clears and refills it in place, and
     * it is the list given to ChampionsAdapter in onCreate.
     */
    private ArrayList<HistoryEntry> fixtures = new ArrayList<HistoryEntry>();

    ArrayList<String> divisionNames = new ArrayList<String>();

    Spinner spinnerKon;
    Spinner spinnerDiv;

    ListView listCamp;
    ChampionsAdapter adapter;
    GenericSpinnerAdapter divAdapter;

    /**
     * Once true, restoreSelection skips both of its searches and onCreate skips its direct
     * refresh.
     */
    boolean selectionDone = false;
    /**
     * Division spinner position to select on the next populateDivisions, or -1 for none; it is
     * reset to -1 once used.
     */
    int pendingDivision = -1;

    /**
     * Rebuilds the division spinner with one label per league round, then selects a division
     * queued by restoreSelection. Labels start at index 1 and a fifth round wraps to index 0.
     */
    private void populateDivisions(NationalCompetition competition) {
        divisionNames.clear();

        String[] levelLabels = {getString(R.string.div5_abr), getString(R.string.div1_abr),
                getString(R.string.div2_abr), getString(R.string.div3_abr), getString(R.string.div4_abr)};

        // labels are taken starting from index 1
        int count = 0;
        for (int index = 0; index < competition.getRounds().size(); index++) {
            count++;
            divisionNames.add(levelLabels[count % levelLabels.length]);
        }

        divAdapter = new GenericSpinnerAdapter(this, R.layout.row_ligas, divisionNames);
        spinnerDiv.setAdapter(divAdapter);

        spinnerDiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshFixtures(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Example: a team in division 2 leaves pendingDivision at 1, and position 1 carries
        // levelLabels[2 % 5], the div2 abbreviation. With nothing pending the first position is
        // selected.
        int targetPosition = 0;
        if (pendingDivision > -1 && pendingDivision <= spinnerDiv.getCount()) {
            targetPosition = pendingDivision;
            pendingDivision = -1;
        }
        // This selection reaches the listener above, which loads that division's round without
        // rebuilding the division list.
        spinnerDiv.setSelection(targetPosition);
    }

    /**
     * Chooses the starting competition. For a league round (kind 1) this is the league of the
     * team's own country; otherwise it is the entry that is the store's conf or euro round,
     * matched by identity.
     */
    private void restoreSelection() {
        if (MainActivity.getTeamStore() == null) return;

        Competition2 confRound = MainActivity.getTeamStore().getPhase();
        Competition2 euroRound = MainActivity.getTeamStore().getCompetition();
        Team team = MainActivity.getTeamStore().getHomeTeam();

        int selectedLevel = -1;
        // The phase's kind wins; the competition's kind is used only when there is no phase.
        if (confRound != null) selectedLevel = confRound.getKind();
        else if (euroRound != null) selectedLevel = euroRound.getKind();

        if (!selectionDone && selectedLevel == 1) {
            for (int index = 0; index < competitions.size(); index++) {
                if (competitions.get(index).getCompetition().getCountry() != null &&
                        competitions.get(index).getCompetition().getCountry().getId() == team.getCountryId()) {
                    spinnerKon.setSelection(index);
                    // Team divisions count from 1 and spinner positions from 0; a division of 0 or
                    // less queues nothing.
                    if (team.getDivision() > 0) {
                        pendingDivision = team.getDivision() - 1;
                    }
                    selectionDone = true;
                    break;
                }
            }
        }

        if (!selectionDone) {
            for (int index = 0; index < competitions.size(); index++) {
                if (competitions.get(index).getCompetition() == confRound || competitions.get(index).getCompetition() == euroRound) {
                    spinnerKon.setSelection(index);
                    selectionDone = true;
                    return;
                }
            }
        }
    }

    public void refreshFixtures(boolean reloadDivisions) {
        // With reloadDivisions the entry's own competition is shown and the division spinner is
        // rebuilt; without it, a league shows the round at the division spinner's position
        // instead.
        Competition2 round = competitions.get(spinnerKon.getSelectedItemPosition()).getCompetition();

        if (round.getKind() == 1) {
            spinnerDiv.setVisibility(View.VISIBLE);
            if (reloadDivisions) {
                populateDivisions(competitions.get(spinnerKon.getSelectedItemPosition()).getLeague());
            } else {
                if (spinnerDiv.getSelectedItemPosition() > -1) {
                    round = (Competition2) competitions.get(spinnerKon.getSelectedItemPosition()).getLeague().getRounds().get(spinnerDiv.getSelectedItemPosition());
                }
            }
        } else {
            spinnerDiv.setVisibility(View.GONE);
        }

        fixtures.clear();
        classifications.clear();

        // Walks fixtures last to first and takes a player only where the players list has that
        // index. Example: 3 fixtures and 2 players give fixtures [f2, f1, f0] and players [p1,
        // p0].
        for (int index = round.getFixtures().size() - 1; index >= 0; index--) {
            fixtures.add((HistoryEntry) round.getFixtures().get(index));
            if (index < round.getPlayers().size()) {
                classifications.add((Player) round.getPlayers().get(index));
            }
        }

        adapter.setPlayers(classifications);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campeoes);

        competitions = new LeagueEntry().createEntries(this, 1, true);

        spinnerDiv = (Spinner) findViewById(R.id.spinCampDiv);
        spinnerKon = (Spinner) findViewById(R.id.spinrKon);

        spinnerKon.setAdapter(new LeagueListAdapter(this, 0, competitions));
        spinnerKon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshFixtures(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listCamp = (ListView) findViewById(R.id.listaCamp);
        // Created before restoreSelection and the direct refresh below, since refreshFixtures
        // calls setPlayers and notifyDataSetChanged on it.
        adapter = new ChampionsAdapter(fixtures, this, this);
        listCamp.setAdapter(adapter);

        listCamp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
            }
        });

        restoreSelection();
        // If restoreSelection picked an entry, the refresh is left to the competition spinner's
        // listener; otherwise the first load is done here.
        if (!selectionDone) {
            refreshFixtures(true);
        }
    }
}
