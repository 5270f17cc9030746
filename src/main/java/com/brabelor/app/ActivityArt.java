/*
 * Fills the shared rows list that ScorersAdapter displays for the competition picked in the top
 * spinner, and notifies the adapter after each refill. Picking a competition runs
 * refreshRows(true); for leagues this rebuilds the division spinner, and its own selection then
 * runs refreshRows(false) to load the chosen round. selectCurrentItem preselects the competition
 * tied to the team store once, and passes a division to setupDivisions through pendingDivision.
 * The extra entry instead lists up to 200 player and trophy rows, sorted by goals.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import best.Team;
import best.Competition2;
import best.NationalCompetition;
import best.Player;

import components.GenericSpinnerAdapter;
import components.LeagueEntry;
import components.LeagueListAdapter;
import components.PendingItem;
import components.ScheduleItem;
import components.ScorersAdapter;
import components.TeamResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Standings screen. The competition spinner ends with an extra all-time top-scorer entry of
 * category 1000. Leagues (kind 1) also show a division spinner.
 */
public class ActivityArt extends Activity {
    Spinner spinnerArt;
    ListView artList;
    ScorersAdapter artAdapter;
    Spinner divisionSpinner;
    GenericSpinnerAdapter divisionAdapter;
    private ArrayList<LeagueEntry> categories = new ArrayList<LeagueEntry>();
    private ArrayList<Competition2> leagues = new ArrayList<Competition2>();
    private ArrayList<ScheduleItem> rows = new ArrayList<ScheduleItem>();
    ArrayList<String> divisionLabels = new ArrayList<String>();
    boolean initialized = false;
    /**
     * Division position waiting to be applied by the next setupDivisions; -1 means none.
     */
    int pendingDivision = -1;

    private void setupDivisions(NationalCompetition national) {

        this.divisionLabels.clear();
        // Round 0 is labelled div1 and round 3 div4; a fifth round wraps to index 0, div5_abr.
        String[] divCodes = new String[]{getString(R.string.div5_abr), getString(R.string.div1_abr), getString(R.string.div2_abr), getString(R.string.div3_abr), getString(R.string.div4_abr)};
        for (int a = 0; a < national.getRounds().size(); a++) {
            this.divisionLabels.add(divCodes[(a + 1) % divCodes.length]);
        }
        // Labels are in round order, so spinner position n maps to getRounds().get(n) in
        // refreshRows(false).
        this.divisionAdapter = new GenericSpinnerAdapter(this, R.layout.row_ligas, this.divisionLabels);
        this.divisionSpinner.setAdapter(this.divisionAdapter);
        // Each division choice reloads only that round's rows and does not rebuild the division
        // list.
        this.divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ActivityArt.this.refreshRows(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        int temp = 0;
        // A queued division is used once and reset to -1, so later competition changes start at
        // the first division.
        if (this.pendingDivision > -1 && this.pendingDivision <= this.divisionSpinner.getCount()) {
            temp = this.pendingDivision;
            this.pendingDivision = -1;
        }

        this.divisionSpinner.setSelection(temp);
    }

    /**
     * Preselects the competition the team store points at, and does so only once via initialized.
     * For a current league round (kind 1), it matches the entry whose national country id
     * equals the current club's country. In that case it also queues that club's division, where
     * getDivisionIndex() 1 means spinner position 0 and a value of 0 queues nothing. Otherwise it
     * looks for the entry holding the same league or competition object.
     */
    private void selectCurrentItem() {
        if (MainActivity.getTeamStore() != null) {
            Competition2 league = MainActivity.getTeamStore().getPhase();
            Competition2 competition = MainActivity.getTeamStore().getCompetition();
            Team club = MainActivity.getTeamStore().getHomeTeam();
            // type stays -1 when the store has neither a phase nor a competition, which skips the
            // league match below.
            int type = -1;
            if (league != null) {
                type = league.getKind();
            } else if (competition != null) {
                type = competition.getKind();
            }
            if (!this.initialized && type == 1) {
                for (int a = 0; a < this.categories.size(); a++) {
                    // Matches by country id, so the club's own national league is chosen rather
                    // than an entry holding the phase object.
                    if (this.categories.get(a).getCompetition().getNational() != null && this.categories.get(a).getCompetition().getNational().getCountryId() == club.getCountryId()) {
                        this.spinnerArt.setSelection(a);
                        if (club.getDivisionIndex() > 0) {
                            // setupDivisions reads pendingDivision when the competition selection
                            // reloads the rows; for example, division index 2 queues position 1,
                            // labelled div2.
                            this.pendingDivision = club.getDivisionIndex() - 1;
                        }
                        this.initialized = true;
                        break;
                    }
                }
            }
            // Used when no league match was found: an entry matches by object identity with either
            // the phase or the competition.
            if (!this.initialized) {
                int a2 = 0;
                while (a2 < this.categories.size()) {
                    if (this.categories.get(a2).getCompetition() == league || this.categories.get(a2).getCompetition() == competition) {
                        this.spinnerArt.setSelection(a2);
                        this.initialized = true;
                        return;
                    }
                    a2++;
                }
            }
        }
    }

    private void refreshRows(boolean refreshDivisions) {
        Competition2 iCop = null;
        // The category check comes first, so the top-scorer entry never reaches the
        // getCompetition() calls below.
        if (this.categories.get(this.spinnerArt.getSelectedItemPosition()).getCategory() == 1000) {
            this.divisionSpinner.setVisibility(View.GONE);
            loadTopScorers();
            return;
        }
        if (this.categories.get(this.spinnerArt.getSelectedItemPosition()).getCompetition().getKind() == 1) {
            this.divisionSpinner.setVisibility(View.VISIBLE);
            // On a new competition the divisions are rebuilt and the entry's own competition is
            // shown; otherwise the round at the division spinner's position is used.
            if (refreshDivisions) {
                setupDivisions(this.categories.get(this.spinnerArt.getSelectedItemPosition()).getLeague());
                iCop = this.categories.get(this.spinnerArt.getSelectedItemPosition()).getCompetition();
            } else {
                iCop = (Competition2) this.categories.get(this.spinnerArt.getSelectedItemPosition()).getLeague().getRounds().get(this.divisionSpinner.getSelectedItemPosition());
            }
        } else {
            this.divisionSpinner.setVisibility(View.GONE);
            iCop = this.categories.get(this.spinnerArt.getSelectedItemPosition()).getCompetition();
        }
        this.rows.clear();
        // Stats are refreshed before the results are read, and each TeamResult becomes one row in
        // list order.
        iCop.refreshStats();
        for (int a = 0; a < iCop.getTeamResults().size(); a++) {
            this.rows.add(new ScheduleItem((TeamResult) iCop.getTeamResults().get(a)));
        }
        this.artAdapter.notifyDataSetChanged();
    }

    public void loadTopScorers() {
        this.rows.clear();
        // This local list shadows the field: candidates are gathered and sorted here, and only the
        // top ones are copied into the shared field.
        ArrayList<ScheduleItem> rows = new ArrayList<ScheduleItem>();
        int a = 0;
        while (true) {
            int a2 = a;
            if (a2 >= core.Game.GameDataHolder.getMatchSet().size()) {
                break;
            }
            // A player counts only with at least one league goal, and the row carries name, team,
            // goals and games.
            if (((Player) core.Game.GameDataHolder.getMatchSet().get(a2)).getLeagueGoals() > 0) {
                rows.add(new ScheduleItem(((Player) core.Game.GameDataHolder.getMatchSet().get(a2)).getName(), ((Player) core.Game.GameDataHolder.getMatchSet().get(a2)).getTeam(), ((Player) core.Game.GameDataHolder.getMatchSet().get(a2)).getLeagueGoals(), ((Player) core.Game.GameDataHolder.getMatchSet().get(a2)).getLeagueGames()));
            }
            a = a2 + 1;
        }
        int a2 = 0;
        while (true) {
            int a3 = a2;
            if (a3 >= core.Game.GameDataHolder.getTrophyList().size()) {
                break;
            }
            // Each trophy-list entry adds a row with no team, its count and its total.
            rows.add(new ScheduleItem(((PendingItem) core.Game.GameDataHolder.getTrophyList().get(a3)).getLabel(), null, ((PendingItem) core.Game.GameDataHolder.getTrophyList().get(a3)).getCount(), ((PendingItem) core.Game.GameDataHolder.getTrophyList().get(a3)).getTotal()));
            a2 = a3 + 1;
        }
        Collections.sort(rows, itemComparator);
        int cont = 0;
        int a4 = 0;
        while (true) {
            if (a4 >= rows.size()) {
                break;
            }
            ScheduleItem item = rows.get(a4);
            this.rows.add(item);
            int a5 = cont + 1;
            // cont is checked before it is advanced, so it is 199 when the 200th row is added and
            // the loop stops there.
            if (cont == 199) {
                break;
            }
            a4++;
            cont = a5;
        }
        this.artAdapter.notifyDataSetChanged();
    }

    /**
     * Orders by goals descending, then by getAssists() ascending: 10 goals against 8 gives 8 - 10
     * = -2, so the first item leads; with 5 goals each, 3 against 7 gives 3 - 7 = -4, so the first
     * item leads again.
     */
    public static Comparator<ScheduleItem> itemComparator = new Comparator<ScheduleItem>() {
        @Override
        public int compare(ScheduleItem s1, ScheduleItem s2) {
            int v1 = s1.getGoals();
            int v2 = s2.getGoals();
            int a1 = s1.getAssists();
            int a2 = s2.getAssists();
            if (v1 != v2) {
                return v2 - v1;
            }
            if (a1 != a2) {
                return a1 - a2;
            }
            return 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art);

        // The built entries come first, and the top-scorer entry of category 1000 is appended
        // last.
        this.categories = new LeagueEntry().createEntries(this, 0, true);
        LeagueEntry topItem = new LeagueEntry();
        topItem.setName(getString(R.string.top_scorer_best_ever));
        // The icon is looked up by resource name at run time, and getIdentifier returns 0 when no
        // such drawable exists.
        topItem.setIconResId(getResources().getIdentifier("ic_art", "drawable", getPackageName()));
        topItem.setCategory(1000);
        this.categories.add(topItem);

        this.divisionSpinner = (Spinner) findViewById(R.id.spinArtDiv);
        this.spinnerArt = (Spinner) findViewById(R.id.spinrKonArt);
        this.spinnerArt.setAdapter(new LeagueListAdapter(this, 0, this.categories));
        this.spinnerArt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A competition change always rebuilds the divisions, which also applies any
                // pendingDivision.
                ActivityArt.this.refreshRows(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.artList = (ListView) findViewById(R.id.listaArt);
        this.artAdapter = new ScorersAdapter(this.rows, this, this);
        this.artList.setAdapter(this.artAdapter);

        this.artList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                // Tapping a row only marks it as selected in the adapter.
                ActivityArt.this.artAdapter.setSelected(position);
            }
        });
        // Preselection runs after the adapters and listeners exist; if it found nothing, the rows
        // are loaded once directly for the current spinner position.
        selectCurrentItem();
        if (!this.initialized) {
            refreshRows(true);
        }
    }
}
