/*
 * Lets the user's club arrange a friendly. It lists candidate dates for myTeam in a spinner. An
 * expandable list shows every team of each regional competition, plus the visible international
 * teams. Tapping a team stores it as selectedOpponent, and onClickAmis asks FriendlyMatch to
 * evaluate the offer, which reports a refusal, books at once or opens a paid confirmation dialog.
 * The confirmation path keeps the chosen side and spinner position in selectedSide and
 * pendingPosition until scheduleFriendly runs. After a booking, refreshAll reloads dates and
 * groups, which also clears the opponent and the pending state.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.Team;
import best.Competition;
import best.NationalCompetition;

import components.GenericSpinnerAdapter;
import components.SortingUtils;
import components.TreeListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pelnevio.FriendlyMatch;
import pelnevio.TournamentStage;

public class ActivityAmistosos extends Activity {
    /**
     * Set only by the child-click listener and reset to null by refreshGroups, so a booking needs
     * a fresh tap after every refresh.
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
    /**
     * Home or away flag kept for scheduleFriendly: 0 for home, 1 when the away radio button was
     * checked.
     */
    int selectedSide = 0;
    /**
     * Spinner position awaiting confirmation; -1 means none, and scheduleFriendly does nothing
     * while it is negative.
     */
    int pendingPosition = -1;
    ArrayList<Integer> dateIndexes = new ArrayList();
    /**
     * Maps each group name to its team list and is built from groupNames and groupChildren at the
     * end of refreshGroups; two groups with the same name would share one key, and the later list
     * wins.
     */
    HashMap<String, List<Team>> groupMap = new HashMap();

    private void refreshGroups() {

        // Clearing the opponent first means the old selection cannot point into lists that are
        // about to be rebuilt.
        this.selectedOpponent = null;

        this.groupMap.clear();
        this.groupChildren.clear();
        this.groupNames.clear();
        this.internationalTeams.clear();

        int cid = 0;

        // Adds one group per regional competition, in getRegional() order, holding the teams of
        // all its rounds one after another; empty rounds add nothing.
        while (cid < core.Game.GameDataHolder.getRegional().size()) {
            this.groupNames.add(((NationalCompetition) core.Game.GameDataHolder.getRegional().get(cid)).getRegionName());

            List<Team> children = new ArrayList();
            int a = 0;
            while (a < ((NationalCompetition) core.Game.GameDataHolder.getRegional().get(cid)).getRounds().size()) {
                if (((TournamentStage) ((NationalCompetition) core.Game.GameDataHolder.getRegional().get(cid)).getRounds().get(a)).getTeams().size() > 0) {
                    int b = 0;
                    while (b < ((TournamentStage) ((NationalCompetition) core.Game.GameDataHolder.getRegional().get(cid)).getRounds().get(a)).getTeams().size()) {
                        children.add((Team) ((TournamentStage) ((NationalCompetition) core.Game.GameDataHolder.getRegional().get(cid)).getRounds().get(a)).getTeams().get(b));
                        b++;
                    }
                }
                a++;
            }
            this.groupChildren.add(children);

            // The adapter and the child-click listener are built anew on each region pass, and the
            // ones from the last pass stay on the list view.
            ExpandableListView lv = (ExpandableListView) findViewById(R.id.lvAmisto);
            this.expandableAdapter = new TreeListAdapter(this, this.groupNames, this.groupMap);
            lv.setAdapter(this.expandableAdapter);

            lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // A child tap marks the row, shows the team's name in the info text and makes
                    // the team the opponent; returning true marks the click as handled.
                    ActivityAmistosos.this.expandableAdapter.setSelection(groupPosition, childPosition);
                    TextView tv = (TextView) ActivityAmistosos.this.findViewById(R.id.txtInfoAmis);
                    Team teamSelected = (Team) ActivityAmistosos.this.expandableAdapter.getChild(groupPosition, childPosition);
                    if (teamSelected != null) {
                        tv.setText(teamSelected.getName());
                        tv.setVisibility(View.VISIBLE);
                        ActivityAmistosos.this.selectedOpponent = teamSelected;
                    }
                    return true;
                }
            });
            cid++;
        }

        // The last group holds every team in the team set that is not hidden, sorted by name with
        // SortingUtils.byTeamName.
        this.groupNames.add(getString(R.string.teams_international));
        List<Team> childrenSelecoes = new ArrayList();

        for (cid = 0; cid < core.Game.GameDataHolder.getTeamSet().size(); cid++) {
            if (!((Team) core.Game.GameDataHolder.getTeamSet().get(cid)).isHidden()) {
                this.internationalTeams.add((Team) core.Game.GameDataHolder.getTeamSet().get(cid));
            }
        }

        Collections.sort(this.internationalTeams, SortingUtils.byTeamName);

        for (cid = 0; cid < this.internationalTeams.size(); cid++) {
            childrenSelecoes.add(this.internationalTeams.get(cid));
        }
        this.groupChildren.add(childrenSelecoes);

        // groupNames and groupChildren were appended in step, so index cid pairs each name with
        // its own list; for example, 3 regions plus the international group give up to 4 map
        // entries.
        for (cid = 0; cid < this.groupChildren.size(); cid++) {
            this.groupMap.put(this.groupNames.get(cid), this.groupChildren.get(cid));
        }
    }

    /**
     * Reloads the friendly dates for myTeam. The pending side and position are reset so a
     * confirmation dialog left over from an earlier list cannot schedule against the new one. Each
     * entry in dateIndexes indexes getCompetitions(), and the Competition name found there labels the
     * spinner.
     */
    public void loadDates() {
        int a;
        this.selectedSide = 0;
        this.pendingPosition = -1;
        this.dateIndexes.clear();
        this.dateLabels.clear();

        // The cleared list is replaced by the one FriendlyMatch returns, and the labels below are
        // built from it, so dateIndexes and dateLabels keep the same length and order.
        this.dateIndexes = FriendlyMatch.listCandidatesNear(myTeam);
        for (a = 0; a < this.dateIndexes.size(); a++) {
            // Each label is the name of the season-list entry at that index; for example,
            // dateIndexes [4, 9] gives labels for entries 4 and 9.
            this.dateLabels.add(((Competition) core.Game.GameDataHolder.getSeasonList().get(this.dateIndexes.get(a))).getName());
        }

        this.spinnerData = (Spinner) findViewById(R.id.spData);
        this.spinnerAdapter = new GenericSpinnerAdapter(this, R.layout.row_ligas16, this.dateLabels);
        this.spinnerData.setAdapter(this.spinnerAdapter);

        // With no dates the spinner stays empty and reports no selected position, which
        // onClickAmis treats as no dates.
        if (this.dateIndexes.size() > 0) {
            this.spinnerData.setSelection(0);
        }
    }

    /**
     * Runs from the dialog's yes button after onClickAmis stored the pending side and position;
     * the date booked is dateIndexes at pendingPosition.
     */
    public void scheduleFriendly() {
        if (this.pendingPosition >= 0) {
            FriendlyMatch.scheduleMatch(this.myTeam, this.selectedOpponent, this.selectedSide, this.dateIndexes.get(this.pendingPosition));
            // Passes getLastCost(), the same value confirmSchedule displayed, with -1 as the
            // second argument.
            this.myTeam.adjustFunds(FriendlyMatch.getLastCost(), -1);
            Toast.makeText(getApplicationContext(), getString(R.string.str_schedulled_friendly), 1).show();
            // refreshAll runs loadDates, which sets pendingPosition back to -1, so the same
            // pending offer cannot be booked twice.
            refreshAll();
        }
    }

    public void refreshAll() {
        ((TextView) findViewById(R.id.txtInfoAmis)).setText("");
        loadDates();
        refreshGroups();
    }

    // Asks the user to confirm paying the cost of the friendly
    public void confirmSchedule() {
        // The cost shown comes from FriendlyMatch.getLastCost(), read right after evaluateOffer
        // returned 3 in onClickAmis.
        String warn = getString(R.string.friendly_value) + " " + best.ClubFinances.formatMoney(pelnevio.FriendlyMatch.getLastCost());
        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.dinfo)).setText(warn);

        Button btyes = (Button) dialog.findViewById(R.id.btyes);
        btyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityAmistosos.this.scheduleFriendly();
                dialog.dismiss();
            }
        });
        Button btno = (Button) dialog.findViewById(R.id.btno);
        btno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancelling leaves pendingPosition set until the next loadDates resets it or the
                // next confirmation request overwrites it.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    public void onClickAmis(View view) {
        Toast toast;
        // The checks run in order: no dates, then no opponent, then the same-team or null-team
        // case, which ends silently with no toast.
        if (this.spinnerData.getSelectedItemPosition() < 0 || this.dateIndexes.size() == 0) {
            toast = Toast.makeText(getApplicationContext(), getString(R.string.str_no_dates), 1);
        } else if (this.selectedOpponent == null) {
            toast = Toast.makeText(getApplicationContext(), getString(R.string.str_select_opponent), 1);
        } else if (this.myTeam == this.selectedOpponent || this.myTeam == null || this.selectedOpponent == null) {
            toast = null;
        } else {
            int datePos = this.spinnerData.getSelectedItemPosition();
            RadioButton homeButton = (RadioButton) findViewById(R.id.rdCasa);
            boolean awayGame = ((RadioButton) findViewById(R.id.rdFora)).isChecked();
            // Side is 1 when the away button is checked and 0 otherwise.
            int side = awayGame ? 1 : 0;

            // For example, with dateIndexes [4, 7, 9], spinner position 2 and away checked, the
            // offer is evaluated for season entry 9 with side 1.
            int opponentOffer = FriendlyMatch.evaluateOffer(this.myTeam, this.selectedOpponent, side, this.dateIndexes.get(datePos));
            switch (opponentOffer) {
                // 0 means the opponent refused, shown as a toast.
                case 0:
                    toast = Toast.makeText(getApplicationContext(), getString(R.string.str_refused_friendly), 1);
                    break;
                // 1 books the friendly straight away, and no funds are adjusted on this path; the
                // toast is shown here, so toast stays null and is not shown twice.
                case 1:
                    FriendlyMatch.scheduleMatch(this.myTeam, this.selectedOpponent, side, this.dateIndexes.get(datePos));
                    Toast.makeText(getApplicationContext(), getString(R.string.str_schedulled_friendly), 1).show();
                    refreshAll();
                    toast = null;
                    break;
                case 2:
                    toast = Toast.makeText(getApplicationContext(), this.selectedOpponent.getName() + " " + getString(R.string.str_already_has_friendly), 1);
                    break;
                // 3 needs the user to accept a cost, so the side and position are stored for
                // scheduleFriendly before the dialog opens.
                case 3:
                    this.selectedSide = side;
                    this.pendingPosition = datePos;
                    confirmSchedule();
                    toast = null;
                    break;
                // Any other result is ignored without feedback.
                default:
                    toast = null;
                    break;
            }
        }
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amistosos);

        // myTeam is set before loadDates, which lists the dates for it.
        this.myTeam = MainActivity.getSettings();
        loadDates();
        refreshGroups();
    }
}
