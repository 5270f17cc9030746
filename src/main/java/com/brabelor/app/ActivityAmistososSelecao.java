/*
 * Lets the user's team arrange a friendly against a national team. Dates come from
 * FriendlyMatch.listCandidatesFar for myTeam, and the opponents are the national-competition user
 * teams in one expandable group. A tap stores the opponent. onClickAmis then books the match at
 * once with no offer evaluation or cost, and reassigns matches in the competition of the
 * opponent's country. refreshAll reloads the dates and the group after each booking, which clears
 * the chosen opponent.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.AppConfig;
import best.Team;
import best.CountryCatalog;
import best.Competition;
import best.NationalCompetition;

import components.CountryEntry;
import components.GenericSpinnerAdapter;
import components.TreeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelnevio.FriendlyMatch;

public class ActivityAmistososSelecao extends Activity {
    /**
     * Only a child tap sets this, and refreshGroups resets it to null.
     */
    private Team selectedOpponent = null;
    private Team myTeam = null;
    private ArrayList<Team> internationalTeams = new ArrayList();
    ArrayList<String> dateLabels = new ArrayList();
    List<String> groupNames = new ArrayList();
    List<List<Team>> groupChildren = new ArrayList();
    TreeListAdapter expandableAdapter;
    GenericSpinnerAdapter spinnerAdapter;
    Spinner spinnerData;
    int selectedSide = 0;
    int pendingPosition = -1;
    ArrayList<Integer> dateIndexes = new ArrayList();
    HashMap<String, List<Team>> groupMap = new HashMap();

    private void refreshGroups() {

        this.selectedOpponent = null;

        this.groupMap.clear();
        this.groupChildren.clear();
        this.groupNames.clear();
        this.internationalTeams.clear();

        this.groupNames.add(getString(R.string.nationalteams));
        List<Team> childrenSelecoes = new ArrayList<Team>();

        int a = 0;
        // Walks the first AppConfig.getCountryCount() catalogue entries; a country adds its
        // competition's user team only when isEnoughTeams() holds and that team is not myTeam, so
        // the user cannot pick itself.
        while (a < AppConfig.getCountryCount()) {
            int countryId = ((CountryEntry) CountryCatalog.getCountries().get(a)).getCountryId();
            NationalCompetition nacional = core.Game.GameDataHolder.findRegionalById(countryId);
            if (nacional.isEnoughTeams() && nacional.ensureUserTeam() != this.myTeam) {
                childrenSelecoes.add(nacional.ensureUserTeam());
            }
            a++;
        }
        // There is exactly one group, so groupChildren holds one list from here on.
        this.groupChildren.add(childrenSelecoes);
        ExpandableListView lv = (ExpandableListView) findViewById(R.id.lvAmisto);
        this.expandableAdapter = new TreeListAdapter(this, this.groupNames, this.groupMap);

        lv.setAdapter(this.expandableAdapter);
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ActivityAmistososSelecao.this.expandableAdapter.setSelection(groupPosition, childPosition);
                TextView tv = (TextView) ActivityAmistososSelecao.this.findViewById(R.id.txtInfoAmis);
                Team teamSelected = (Team) ActivityAmistososSelecao.this.expandableAdapter.getChild(groupPosition, childPosition);
                if (teamSelected != null) {
                    tv.setText(teamSelected.getName());
                    tv.setVisibility(View.VISIBLE);
                    ActivityAmistososSelecao.this.selectedOpponent = teamSelected;
                }
                return true;
            }
        });
        for (a = 0; a < this.groupChildren.size(); a++) {
            this.groupMap.put(this.groupNames.get(a), this.groupChildren.get(a));
        }
        // groupChildren has exactly one list here, so this branch always runs: it highlights the
        // first child and expands the group, but selectedOpponent stays null until a tap.
        if (this.groupChildren.size() > 0) {
            lv.setSelectedChild(0, 0, true);
            this.expandableAdapter.setSelection(0, 0);
            lv.expandGroup(0);
        }
    }

    public void loadDates() {
        int a;
        this.selectedSide = 0;
        this.pendingPosition = -1;
        this.dateIndexes.clear();
        this.dateLabels.clear();

        // Each returned index names an entry of the season list, and that entry's name becomes the
        // spinner label.
        this.dateIndexes = FriendlyMatch.listCandidatesFar(myTeam);
        for (a = 0; a < this.dateIndexes.size(); a++) {
            this.dateLabels.add(((Competition) core.Game.GameDataHolder.getSeasonList().get(this.dateIndexes.get(a))).getName());
        }

        this.spinnerData = (Spinner) findViewById(R.id.spData);
        this.spinnerAdapter = new GenericSpinnerAdapter(this, R.layout.row_ligas16, this.dateLabels);
        this.spinnerData.setAdapter(this.spinnerAdapter);

        // An empty date list leaves the spinner with no selection, which onClickAmis reports as no
        // dates.
        if (this.dateIndexes.size() > 0) {
            this.spinnerData.setSelection(0);
        }
    }

    public void refreshAll() {
        ((TextView) findViewById(R.id.txtInfoAmis)).setText("");
        loadDates();
        refreshGroups();
    }

    public void onClickAmis(View view) {
        // Each guard shows its message and returns, while the same-team or null case below falls
        // through with no feedback.
        if (this.spinnerData.getSelectedItemPosition() < 0 || this.dateIndexes.size() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.str_no_dates), 1).show();
            return;
        }
        if (this.selectedOpponent == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.str_select_opponent), 1).show();
            return;
        }
        if (this.myTeam != this.selectedOpponent && this.myTeam != null && this.selectedOpponent != null) {
            int datePos = this.spinnerData.getSelectedItemPosition();
            RadioButton homeButton = (RadioButton) findViewById(R.id.rdCasa);
            boolean ehFora = ((RadioButton) findViewById(R.id.rdFora)).isChecked();

            // Side is 1 when away is checked and 0 otherwise; the date is the season index at the
            // spinner position, so position 1 of [3, 8] books entry 8.
            FriendlyMatch.scheduleMatch(this.myTeam, this.selectedOpponent, ehFora ? 1 : 0, this.dateIndexes.get(datePos));

            Team teamEnemy = this.selectedOpponent;
            // After the friendly is added, the national competition of the opponent's country has
            // its matches reassigned with assignMatches(false).
            core.Game.GameDataHolder.findRegionalById(teamEnemy.getCountryId()).assignMatches(false);

            Toast.makeText(getApplicationContext(), getString(R.string.str_schedulled_friendly), 1).show();
            // The reload clears selectedOpponent, so the next booking needs a new tap.
            refreshAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amistosos_selecao);

        // myTeam is read before loadDates and refreshGroups, both of which use it.
        this.myTeam = MainActivity.getSettings();
        loadDates();
        refreshGroups();
    }
}
