/*
 * Shows standings tables, round-by-round fixtures and knockout brackets for the competitions held
 * in Game.GameDataHolder. Choosing an entry in the competition spinner runs showClassification,
 * which branches on the competition's kind. It either builds a group or league table into
 * classRows (addGroupRows, then the qualification and relegation lists that markRows turns into
 * row markers), or it lists bracket ties into standingRows through fillStageRows. The round
 * spinner then drives selectRound, which fills gameRows with the matches of one round. Fields such
 * as currentCompetition, currentRound, knockoutStage, secondStage and selectedStage carry state
 * between these calls, so setCompetition has to run before the stage fills that read them. The
 * ViewFlipper stays on child 0 for tables and switches to child 1 for brackets and for the "no
 * matches yet" state.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import best.Competition;
import best.Competition2;
import best.League;
import best.Match;
import best.NationalCompetition;
import best.Team;

import core.Game;

import draw.DrawAsiaConcacaf12;
import draw.DrawAsiaConcacaf16;
import draw.DrawGroups12;
import draw.DrawGroups30;
import draw.DrawGroups54;
import draw.DrawSulOceania6;

import components.GenericSpinnerAdapter;
import components.GenericSpinnerAdapter2;
import components.KnockoutAdapter;
import components.LeagueEntry;
import components.LeagueListAdapter;
import components.MatchListAdapter2;
import components.MatchStats;
import components.RowItem;
import components.SelectionState;
import components.SortingUtils;
import components.StandingsAdapter;
import components.TeamSlot;

import est.CopasNacionaisINT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import pelnevio.ChampionsPhase;
import pelnevio.CupPhase;
import pelnevio.FinalStage;
import pelnevio.FinalsPhase;
import pelnevio.FixtureUtils;
import pelnevio.FriendlyCompetition;
import pelnevio.GroupPhase2;
import pelnevio.KnockoutStage;
import pelnevio.LeaguePhase;
import pelnevio.GroupStage12Teams;
import pelnevio.GroupStage16Teams;
import pelnevio.WorldCup;
import pelnevio.GroupStage24Teams;
import pelnevio.NationalCupPhase;
import pelnevio.SixGroupCupSeason;
import pelnevio.GroupStage8Teams;
import pelnevio.TournamentStage;

public class ActivityClass extends Activity {
    /**
     * Lists the divisions of a kind-1 competition. It is visible only on that path, is filled by
     * setupDivisionSpinner, and its position picks which league round showClassification turns
     * into a table.
     */
    Spinner divisionSpinner;
    GenericSpinnerAdapter divisionAdapter;
    /**
     * Backing list for divisionAdapter, cleared and refilled each time setupDivisionSpinner runs.
     */
    ArrayList<String> divisionNames = new ArrayList<String>();
    /**
     * Holds one entry per round of currentRound. Its selected position is the round index passed
     * to selectRound, and onClickL and onClickR step it.
     */
    Spinner roundSpinner;
    GenericSpinnerAdapter2 roundAdapter;
    Spinner classSpinner;
    /**
     * Entries behind classSpinner, so a spinner position is a direct index into this list in
     * showClassification and selectCurrentClass.
     */
    private ArrayList<LeagueEntry> konsClasses = new ArrayList<LeagueEntry>();
    /**
     * Switches a cup between its preliminary, group and knockout views. What each position means
     * depends on the setStageLabels mode that last filled stageNames.
     */
    Spinner stageSpinner;
    GenericSpinnerAdapter stageLabelAdapter;
    ArrayList<String> stageNames = new ArrayList<String>();
    ArrayList<String> roundNames = new ArrayList<String>();
    ImageView flagImage;
    ListView gameList;
    /**
     * Set from the selected konsClasses entry at the start of every showClassification call. Its
     * getKind() value chooses which branch builds the screen.
     */
    private best.Competition2 currentCompetition = null;
    StandingsAdapter classAdapter;
    MatchListAdapter2 gameAdapter;
    KnockoutAdapter standingsAdapter;
    /**
     * The code only clears and refills this list and the next two, then calls notifyDataSetChanged
     * on the adapter built over each of them in onCreate.
     */
    private ArrayList<RowItem> classRows = new ArrayList<RowItem>();
    private ArrayList<TeamSlot> standingRows = new ArrayList<TeamSlot>();
    private ArrayList<SelectionState> gameRows = new ArrayList<SelectionState>();
    /**
     * Rebuilt by selectRound: every season-list entry whose tournaments include the stage being
     * shown, in season-list order.
     */
    private ArrayList<best.Competition> selectedDivisions = new ArrayList<best.Competition>();
    ListView classList;
    ListView standingsList;
    ViewFlipper contentFlipper;
    /**
     * Filled together with stageWeights and stageExtras by buildStageLabels, so the three lists
     * always have the same length and share indexes.
     */
    private ArrayList<String> stageLabels = new ArrayList<String>();
    private ArrayList<Integer> stageWeights = new ArrayList<Integer>();
    private ArrayList<String> stageExtras = new ArrayList<String>();
    /**
     * Group or league stage whose table is shown. A null value after a kind branch leads to the
     * "no matches yet" state instead of a table.
     */
    private TournamentStage currentRound = null;
    private int selectedRound = 0;
    /**
     * Main knockout bracket of the current cup. setCompetition replaces it with the stage's
     * bracketRef whenever a stage is given.
     */
    private KnockoutStage knockoutStage = null;
    /**
     * Preliminary or qualifying bracket shown when the stage spinner is on position 0 in the
     * three-entry layouts.
     */
    private KnockoutStage secondStage = null;
    /**
     * Stage to render. In the three-entry layout 0 is preliminary, 1 is groups and 2 is knockout.
     * The two-entry cups map their positions onto the same numbers, and the value is -1 before any
     * competition is shown.
     */
    private int selectedStage = -1;
    /**
     * Set by setCompetition from its isClassificatory argument. When true, buildStageLabels starts
     * its label list at the round of 16.
     */
    boolean groupsMode = false;
    boolean useDefaultStages = false;
    boolean initialized = false;
    /**
     * When true, fillGroupRows names groups A, B, C and so on instead of 1, 2, 3. Only the kind-7
     * and kind-9 branches set it.
     */
    boolean useLetterNames = false;
    /**
     * This list and the next six collect teams per qualification or relegation zone while a table
     * is built. markRows gives each list its own marker number.
     */
    private ArrayList<Team> firstRoundTeams = new ArrayList<Team>();
    private ArrayList<Team> extraTeams = new ArrayList<Team>();
    private ArrayList<Team> qualifiedTeams = new ArrayList<Team>();
    private ArrayList<Team> sixthRoundTeams = new ArrayList<Team>();
    private ArrayList<Team> quarterTeams = new ArrayList<Team>();
    private ArrayList<Team> eighthTeams = new ArrayList<Team>();
    private ArrayList<Team> lastTeams = new ArrayList<Team>();
    /**
     * Kind of the competition most recently shown, copied in showClassification and handed to the
     * table adapter.
     */
    private int lastSelection = 0;
    private int roundIndex = -1;
    /**
     * Index of the last round of knockoutStage, set by setCompetition when default stages are
     * used. It stays 0 when there is no bracket.
     */
    private int maxRound = -1;
    /**
     * Division index waiting to be applied when the division spinner is next built. Any negative
     * value means none; setupDivisionSpinner uses it once and resets it to -1.
     */
    int pendingRound = -1;
    /**
     * Set once selectCurrentClass has chosen a competition, so the automatic preselection happens
     * at most once per activity instance.
     */
    boolean classSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

        // Without loaded game data nothing on this screen can be built, so the app's launch
        // activity is started with FLAG_ACTIVITY_CLEAR_TOP and onCreate returns before any view is
        // wired.
        try {
            if (Game.GameDataHolder == null) {
                try {
                    Context context = getBaseContext();
                    PackageManager pm = context.getPackageManager();
                    Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                    // getLaunchIntentForPackage may return null; the exception from using it is
                    // caught below and the activity just finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            // Same restart as above, used when the check itself throws, with finish() as the
            // fallback if the restart also fails.
            try {
                Context context = getBaseContext();
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            } catch (Exception e2) {
                finish();
                return;
            }
        }

        divisionSpinner = (Spinner) findViewById(R.id.spinClassDiv);
        classSpinner = (Spinner) findViewById(R.id.spinKonsClass);

        // Built once per creation. Its order fixes the competition spinner positions that
        // selectCurrentClass later selects by index.
        konsClasses = new LeagueEntry().createEntries(this, 0, false);
        LeagueListAdapter leagueListAdapter = new LeagueListAdapter(this, R.layout.row_ligas, konsClasses);
        classSpinner.setAdapter(leagueListAdapter);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // true marks a fresh competition choice, so stage labels and defaults are rebuilt;
                // the -1 stage position is ignored on that path.
                selectClass(true, -1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        stageSpinner = (Spinner) findViewById(R.id.spinFasesCC);
        contentFlipper = (ViewFlipper) findViewById(R.id.flipperListas);
        roundSpinner = (Spinner) findViewById(R.id.spinRodada);

        roundAdapter = new GenericSpinnerAdapter2(this, R.layout.row_ligas, roundNames, 0);
        roundSpinner.setAdapter(roundAdapter);
        roundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Reads currentRound and currentCompetition as they are when the user picks, so it
                // always shows matches of the stage most recently set.
                selectRound(arg2, currentRound, currentCompetition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        classList = (ListView) findViewById(R.id.listaClass);
        classAdapter = new StandingsAdapter(classRows, this, this);
        classList.setAdapter(classAdapter);
        classList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
                // Tapping a row only moves the adapter's highlight; it does not change what data
                // is shown.
                classAdapter.setSelectedPosition(index);
            }
        });
        gameList = (ListView) findViewById(R.id.listaJogos);
        gameAdapter = new MatchListAdapter2(gameRows, this, this);
        gameList.setAdapter(gameAdapter);
        gameList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
                gameAdapter.setSelectedPosition(index);
            }
        });

        standingsList = (ListView) findViewById(R.id.listaMM);
        standingsAdapter = new KnockoutAdapter(standingRows, this, this);
        standingsList.setAdapter(standingsAdapter);
        standingsList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
                standingsAdapter.setSelectedPosition(index);
            }
        });
        // Runs last, after every adapter and listener exists, because the selection it makes leads
        // into showClassification, which uses all of them.
        selectCurrentClass();
    }

    private boolean selectRound(int round, TournamentStage groups, Competition2 comp) {
        int index = 0;
        // Returns false, with gameRows left untouched, when there is no stage or the index is not
        // below getQualifiedCount(), the number of entries fillRoundNames puts in the round
        // spinner.
        if (groups == null) {
            return false;
        }
        if (round >= groups.getQualifiedCount()) {
            return false;
        }
        roundIndex = round;
        selectedDivisions.clear();
        // Collects each season-list entry that contains this exact stage object; the break keeps
        // any one entry from being added twice.
        for (int x = 0; x < Game.GameDataHolder.getSeasonList().size(); x++) {
            for (int x2 = 0; x2 < Game.GameDataHolder.getSeasonList().get(x).getTournaments().size(); x2++) {
                if (Game.GameDataHolder.getSeasonList().get(x).getTournaments().get(x2) == groups) {
                    selectedDivisions.add(Game.GameDataHolder.getSeasonList().get(x));
                    break;
                }
            }
        }
        gameRows.clear();
        // The collected entries are taken as one per round, so round picks the entry at that
        // position. For example, if the stage sits in entries 3, 4 and 5 of the season list, round
        // 1 reads the matches of entry 4.
        if (selectedDivisions.size() > 0 && round < selectedDivisions.size()) {
            while (index < selectedDivisions.get(round).getMatches().size()) {
                // An entry can hold matches of many competitions, so only those whose competition
                // is this stage object are listed.
                if (selectedDivisions.get(round).getMatches().get(index).getCompetition() == groups) {
                    SelectionState gameRowItem = new SelectionState();
                    gameRowItem.setTeam(selectedDivisions.get(round).getMatches().get(index));
                    gameRows.add(gameRowItem);
                }
                index++;
            }
        }
        gameAdapter.notifyDataSetChanged();
        // Returns true even when no match was found; the list is then shown empty.
        return true;
    }

    /**
     * Turns each round of a bracket into one row per tie plus a header row. When accumulate is
     * true the new rows go above whatever standingRows already holds, which lets fillIfPresent
     * stack later rounds on top.
     */
    private void fillStageRows(KnockoutStage knockoutStage, String[] arrays_rodadas, boolean reverseMode, boolean accumulate) {
        int x;
        ArrayList<TeamSlot> tempSlots = new ArrayList<TeamSlot>();
        TeamSlot slot;
        if (!reverseMode) {
            if (knockoutStage != null) {
                for (int x2 = 0; x2 < knockoutStage.getRounds().size(); x2++) {
                    // Home and away fixtures of a round are paired by index, so the away list must
                    // be at least as long as the home list when the round is two-legged.
                    for (x = 0; x < knockoutStage.getRounds().get(x2).getHomeFixtures().size(); x++) {
                        TeamSlot slot2 = new TeamSlot();
                        slot2.setSecond(knockoutStage.getRounds().get(x2).getHomeFixtures().get(x));
                        if (knockoutStage.getRounds().get(x2).isTwoLegged()) {
                            slot2.setFirst(knockoutStage.getRounds().get(x2).getAwayFixtures().get(x));
                        }
                        tempSlots.add(slot2);
                    }
                    TeamSlot slot2 = new TeamSlot();
                    // Round x2 takes the header label at the same index, and rounds beyond the
                    // label array get an unnamed header.
                    if (x2 < arrays_rodadas.length) {
                        slot2.setName(arrays_rodadas[x2]);
                    }
                    tempSlots.add(slot2);
                }
            } else {
                // A null bracket yields one "no matches yet" row instead of ties.
                slot = new TeamSlot();
                slot.setName(getString(R.string.no_matches_yet));
                tempSlots.add(slot);
            }
        } else if (knockoutStage != null) {
            for (int x2 = 0; x2 < knockoutStage.getRounds().size(); x2++) {
                for (x = 0; x < knockoutStage.getRounds().get(x2).getHomeFixtures().size(); x++) {
                    slot = new TeamSlot();
                    slot.setSecond(knockoutStage.getRounds().get(x2).getHomeFixtures().get(x));
                    if (knockoutStage.getRounds().get(x2).isTwoLegged()) {
                        slot.setFirst(knockoutStage.getRounds().get(x2).getAwayFixtures().get(x));
                    }
                    tempSlots.add(slot);
                }
                slot = new TeamSlot();
                if (x2 < arrays_rodadas.length) {
                    slot.setName(arrays_rodadas[x2]);
                }
                tempSlots.add(slot);
                // Every stage has a label: insert the third-place header before the final's matches
                if (arrays_rodadas.length == knockoutStage.getRounds().size() && x2 == knockoutStage.getRounds().size() - 1) {
                    TeamSlot slot2 = new TeamSlot();
                    slot2.setName(getString(R.string.stage_third));
                    // With a two-tie last round the list ends in [..., f0, f1, FinalLabel]. The
                    // insert makes it [..., f0, Third, f1, FinalLabel] and the swap makes it [...,
                    // f1, Third, f0, FinalLabel]. After the reverse below, the final header leads
                    // f0 and the third-place header leads f1.
                    if (tempSlots.size() >= 2) {
                        tempSlots.add(tempSlots.size() - 2, slot2);
                    }
                    if (tempSlots.size() >= 4) {
                        Collections.swap(tempSlots, tempSlots.size() - 2, tempSlots.size() - 4);
                        Collections.swap(tempSlots, tempSlots.size() - 3, tempSlots.size() - 3);
                    }
                }
            }
        } else {
            slot = new TeamSlot();
            slot.setName(getString(R.string.no_matches_yet));
            tempSlots.add(slot);
        }
        // Rows are built first round first, each followed by its header. Reversing puts the last
        // round at the top with its header above its ties. For example, labels [Semi, Final] with
        // two semis and one final give [Final, f, Semi, s2, s1].
        Collections.reverse(tempSlots);
        if (!accumulate) {
            standingRows.clear();
        }
        // Inserting at index 0 puts this batch above rows kept from earlier accumulate calls.
        standingRows.addAll(0, tempSlots);
        standingsAdapter.notifyDataSetChanged();
        contentFlipper.setDisplayedChild(1);
    }

    /**
     * Builds the bracket list for the friendly competition from its two brackets, writing straight
     * into standingRows and reversing the whole list once at the end.
     */
    private void fillCurrentStageRows() {
        int x;
        int x2;
        String[] defaultStageLabels = new String[]{getString(R.string.stage_pre), getString(R.string.stage_semi), getString(R.string.stage_final), getString(R.string.stage_third)};
        KnockoutStage firstBracket = Game.GameDataHolder.getFriendlyCompetition().getFirstBracket();
        KnockoutStage secondBracket = Game.GameDataHolder.getFriendlyCompetition().getSecondBracket();
        standingRows.clear();
        if (firstBracket != null) {
            for (x2 = 0; x2 < firstBracket.getRounds().size(); x2++) {
                for (x = 0; x < firstBracket.getRounds().get(x2).getHomeFixtures().size(); x++) {
                    TeamSlot slot2 = new TeamSlot();
                    slot2.setSecond(firstBracket.getRounds().get(x2).getHomeFixtures().get(x));
                    if (firstBracket.getRounds().get(x2).isTwoLegged()) {
                        slot2.setFirst(firstBracket.getRounds().get(x2).getAwayFixtures().get(x));
                    }
                    standingRows.add(slot2);
                }
                TeamSlot slot2 = new TeamSlot();
                // Every round of the first bracket gets the preliminary header; the check leaves
                // rounds from the fifth on unnamed.
                if (x2 < 4) {
                    slot2.setName(defaultStageLabels[0]);
                }
                standingRows.add(slot2);
            }
        } else {
            TeamSlot slot = new TeamSlot();
            slot.setName(getString(R.string.no_matches_yet));
            standingRows.add(slot);
        }
        if (secondBracket != null) {
            for (x2 = 0; x2 < secondBracket.getRounds().size(); x2++) {
                // Ties of the second bracket are walked from last to first, so after the final
                // reverse they appear in their original order.
                for (x = secondBracket.getRounds().get(x2).getHomeFixtures().size() - 1; x >= 0; x--) {
                    TeamSlot slot2 = new TeamSlot();
                    slot2.setSecond(secondBracket.getRounds().get(x2).getHomeFixtures().get(x));
                    if (secondBracket.getRounds().get(x2).isTwoLegged()) {
                        slot2.setFirst(secondBracket.getRounds().get(x2).getAwayFixtures().get(x));
                    }
                    standingRows.add(slot2);
                    // In round 1, tie 0 is followed by the final header and tie 1 by the
                    // third-place header. Round 1 with ties [F0, F1] is added as F1, Third, F0,
                    // Final, and after the reverse it shows as Final, F0, Third, F1.
                    if (x2 == 1 && x == 0) {
                        slot2 = new TeamSlot();
                        if (x2 < 4) {
                            slot2.setName(defaultStageLabels[2]);
                        }
                        standingRows.add(slot2);
                    } else if (x2 == 1 && x == 1) {
                        slot2 = new TeamSlot();
                        if (x2 < 4) {
                            slot2.setName(defaultStageLabels[3]);
                        }
                        standingRows.add(slot2);
                    }
                }
                // Round 0 of the second bracket is the semi-final round and gets its header after
                // its ties.
                if (x2 == 0) {
                    TeamSlot slot2 = new TeamSlot();
                    if (x2 < 4) {
                        slot2.setName(defaultStageLabels[1]);
                    }
                    standingRows.add(slot2);
                }
            }
        }
        Collections.reverse(standingRows);
        standingsAdapter.notifyDataSetChanged();
        contentFlipper.setDisplayedChild(1);
    }

    private void fillGroupRows(TournamentStage groups) {
        int x;
        // Rebuilds the whole table, so rows from the previous competition never remain.
        classRows.clear();
        if (groups == null) {
            RowItem rowItem = new RowItem();
            rowItem.setTitle(getString(R.string.no_matches_yet));
            classRows.add(rowItem);
        } else {
            // A stage without a group list is one table with no group header.
            if (groups.getGroupList().size() == 0) {
                addGroupRows(groups, "", true, 0);
            } else {
                // With letter names on, the group count must not exceed the 17 letters in this
                // array.
                String[] labels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};
                for (x = 0; x < groups.getGroupList().size(); x++) {
                    String label = Integer.toString(x + 1);
                    if (useLetterNames) {
                        label = labels[x];
                    }
                    addGroupRows(groups, label, false, x);
                }
            }
            // Order matters: clearTeamLists fills the qualification lists, fillExtraCandidates
            // reads firstRoundTeams to skip those teams when picking relegation places, and
            // markRows needs every list filled first.
            clearTeamLists(groups);
            fillExtraCandidates(groups);
            markRows();
        }
    }

    private void selectClass(boolean flag, int i) {
        showClassification(flag, i);
    }

    /**
     * flag is true for a fresh competition choice and false when the stage or division spinner
     * changed. In the second case i is that spinner's position.
     */
    private void showClassification(boolean flag, int i) {
        TextView infoText = (TextView) findViewById(R.id.infotxt);
        // 8 is View.GONE and 0 is View.VISIBLE. The info text is hidden here and only shown again
        // on the empty paths.
        infoText.setVisibility(8);
        int selectedClassIndex = classSpinner.getSelectedItemPosition();
        currentCompetition = konsClasses.get(selectedClassIndex).getCompetition();
        contentFlipper.setDisplayedChild(0);
        lastSelection = currentCompetition.getKind();
        classAdapter.setLeagueType(currentCompetition.getKind());
        standingsAdapter.setRound(currentCompetition.getKind());
        // For a league on a fresh choice only the division spinner is built. Its own listener then
        // calls back with flag false, which reaches the league branch at the bottom.
        if (flag && lastSelection == 1) {
            divisionSpinner.setVisibility(0);
            setupDivisionSpinner(konsClasses.get(selectedClassIndex).getLeague());
            return;
        }
        classAdapter.setLeagueType(lastSelection);
        standingsAdapter.setRound(currentCompetition.getKind());
        // Stage and division controls start hidden. The stage spinner row comes back only when
        // FixtureUtils.isPlayoffRound accepts this competition.
        stageSpinner.setVisibility(8);
        ((LinearLayout) findViewById(R.id.laycombo2)).setVisibility(8);
        divisionSpinner.setVisibility(8);
        if (FixtureUtils.isPlayoffRound(currentCompetition)) {
            ((LinearLayout) findViewById(R.id.laycombo2)).setVisibility(0);
            stageSpinner.setVisibility(0);
        }
        String text;
        // Branches on kind: 1 is handled in the final else, while 2, 4, 5, 6, 12, 9 and 7 each
        // have their own branch. Any other kind returns with only the views above changed.
        if (currentCompetition.getKind() != 1) {
            if (currentCompetition.getKind() == 2) {
                NationalCompetition natComp = (NationalCompetition) currentCompetition;
                // getLastIndex() trims the seven labels from the front so the last label always
                // names the last round. Values 5, 4 and 3 give six, five and four labels; any
                // other value keeps all seven. For example, 3 gives round of 16, quarter, semi and
                // final.
                int stageCount = natComp.getSchedule().getLastIndex();
                String[] stages = new String[]{getString(R.string.stage_pre), getString(R.string.stage_first), getString(R.string.stage_pre_roundof16), getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                if (stageCount == 5) {
                    stages = new String[]{getString(R.string.stage_first), getString(R.string.stage_pre_roundof16), getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                } else if (stageCount == 4) {
                    stages = new String[]{getString(R.string.stage_pre_roundof16), getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                } else if (stageCount == 3) {
                    stages = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                }
                fillStageRows(natComp.getSchedule(), stages, false, false);
                return;
            }
            if (currentCompetition.getKind() == 4) {
                Competition2 comp = currentCompetition;
                // cupType records which subclass this is (0 GroupPhase2 or unknown, 1
                // ChampionsPhase, 4 FinalsPhase, 3 CupPhase, 2 FinalStage, 5 LeaguePhase) and
                // chooses labels and layouts below.
                int cupType;
                if (comp instanceof GroupPhase2) {
                    currentRound = Game.GameDataHolder.getGroupPhase2().getFaseGrupos();
                    secondStage = Game.GameDataHolder.getGroupPhase2().getRoundA();
                    if (Game.GameDataHolder.getGroupPhase2().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getGroupPhase2().getFaseGrupos().getBracketRef();
                    }
                    cupType = 0;
                } else if (comp instanceof ChampionsPhase) {
                    Game.GameDataHolder.getChampionsPhase().getFaseGrupos();
                    secondStage = Game.GameDataHolder.getChampionsPhase().getRoundA();
                    if (Game.GameDataHolder.getChampionsPhase().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getChampionsPhase().getFaseGrupos().getBracketRef();
                    }
                    cupType = 1;
                } else if (comp instanceof FinalsPhase) {
                    Game.GameDataHolder.getFinalsPhase().getFaseGrupos();
                    secondStage = null;
                    if (Game.GameDataHolder.getFinalsPhase().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getFinalsPhase().getFaseGrupos().getBracketRef();
                    }
                    cupType = 4;
                } else if (comp instanceof CupPhase) {
                    Game.GameDataHolder.getCupPhase().getFaseGrupos();
                    secondStage = null;
                    if (Game.GameDataHolder.getCupPhase().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getCupPhase().getFaseGrupos().getBracketRef();
                    }
                    cupType = 3;
                } else if (comp instanceof FinalStage) {
                    Game.GameDataHolder.getFinalStage().getFaseGrupos();
                    secondStage = null;
                    if (Game.GameDataHolder.getFinalStage().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getFinalStage().getFaseGrupos().getBracketRef();
                    }
                    cupType = 2;
                } else if (comp instanceof LeaguePhase) {
                    Game.GameDataHolder.getLeaguePhase().getFaseGrupos();
                    secondStage = null;
                    if (Game.GameDataHolder.getLeaguePhase().getFaseGrupos() != null) {
                        knockoutStage = Game.GameDataHolder.getLeaguePhase().getFaseGrupos().getBracketRef();
                    }
                    cupType = 5;
                } else {
                    cupType = 0;
                }
                // Types 0 and 1 get the three-entry spinner (preliminary, groups, knockout). The
                // other types get groups and knockout only, without a preliminary.
                if (flag) {
                    if (cupType != 0 && cupType != 1) {
                        setStageLabels(44);
                    } else {
                        setStageLabels(4);
                    }
                    Competition2 selected = currentCompetition;
                    TournamentStage groups;
                    KnockoutStage knockout;
                    if (selected instanceof GroupPhase2) {
                        groups = Game.GameDataHolder.getGroupPhase2().getFaseGrupos();
                        knockout = Game.GameDataHolder.getGroupPhase2().getRoundA();
                        // The group stage is passed as the classificatory round with the
                        // preliminary bracket as secondStage. setCompetition then picks stage 0
                        // when there are no groups, or 2 when the groups already have a bracket.
                        setCompetition(groups, null, knockout, true, true);
                    } else if (selected instanceof ChampionsPhase) {
                        groups = Game.GameDataHolder.getChampionsPhase().getFaseGrupos();
                        knockout = Game.GameDataHolder.getChampionsPhase().getRoundA();
                        setCompetition(groups, null, knockout, true, true);
                    } else if (selected instanceof FinalsPhase) {
                        setCompetition(Game.GameDataHolder.getFinalsPhase().getFaseGrupos(), null, null, true, false);
                        if (Game.GameDataHolder.getFinalsPhase().getFaseGrupos().getBracketRef() != null) {
                            // For two-entry cups position 1 means knockout, chosen when the group
                            // stage already has a bracket; otherwise the groups view at 0 opens.
                            selectedStage = 1;
                        } else {
                            selectedStage = 0;
                        }
                    } else if (selected instanceof CupPhase) {
                        setCompetition(Game.GameDataHolder.getCupPhase().getFaseGrupos(), null, null, true, false);
                        if (Game.GameDataHolder.getCupPhase().getFaseGrupos().getBracketRef() != null) {
                            selectedStage = 1;
                        } else {
                            selectedStage = 0;
                        }
                    } else if (selected instanceof FinalStage) {
                        setCompetition(Game.GameDataHolder.getFinalStage().getFaseGrupos(), null, null, true, false);
                        if (Game.GameDataHolder.getFinalStage().getFaseGrupos().getBracketRef() != null) {
                            selectedStage = 1;
                        } else {
                            selectedStage = 0;
                        }
                    } else if (selected instanceof LeaguePhase) {
                        setCompetition(Game.GameDataHolder.getLeaguePhase().getFaseGrupos(), null, null, true, false);
                        if (Game.GameDataHolder.getLeaguePhase().getFaseGrupos().getBracketRef() != null) {
                            selectedStage = 1;
                        } else {
                            selectedStage = 0;
                        }
                    }
                    stageSpinner.setSelection(selectedStage);
                } else {
                    // On a spinner change the stage is simply the chosen position.
                    selectedStage = i;
                }
                // These cups have no preliminary entry in the stage spinner
                if (cupType == 4 || cupType == 3 || cupType == 2 || cupType == 5) {
                    // Maps the two-entry positions onto the three-entry numbering. For example, a
                    // LeaguePhase on its knockout entry goes from 1 to 2 and renders the bracket.
                    selectedStage++;
                }
                // Stage 1 (groups) skips this block and falls through to the table code after the
                // kind branches.
                if (selectedStage != 1) {
                    if (selectedStage == 0) {
                        String[] preStages = new String[]{getString(R.string.stage_pre_1), getString(R.string.stage_pre_2)};
                        String[] firstLabels = new String[]{getString(R.string.first_qualify)};
                        String[] secondLabels = new String[]{getString(R.string.second_qualify)};
                        String[] thirdLabels = new String[]{getString(R.string.third_qualify)};
                        String[] fourthLabels = new String[]{getString(R.string.fourth_qualify)};
                        // The first bracket is labelled as the first qualifying round for type 1
                        // and as two preliminary rounds otherwise. Later rounds are then stacked
                        // above it.
                        String[] startLabels = cupType == 1 ? firstLabels : preStages;
                        fillStageRows(secondStage, startLabels, false, false);
                        if (cupType == 0) {
                            // Each present round is inserted above the ones before it, so for type
                            // 0 the fourth qualifying round ends at the top and the first
                            // preliminary bracket at the bottom.
                            fillIfPresent(Game.GameDataHolder.getGroupPhase2().getRoundB(), firstLabels);
                            fillIfPresent(Game.GameDataHolder.getGroupPhase2().getRoundC(), secondLabels);
                            fillIfPresent(Game.GameDataHolder.getGroupPhase2().getRoundD(), thirdLabels);
                            fillIfPresent(Game.GameDataHolder.getGroupPhase2().getRoundE(), fourthLabels);
                            return;
                        }
                        if (cupType == 1) {
                            fillIfPresent(Game.GameDataHolder.getChampionsPhase().getRoundB(), secondLabels);
                            fillIfPresent(Game.GameDataHolder.getChampionsPhase().getRoundC(), thirdLabels);
                        }
                        return;
                    }
                    if (selectedStage == 2) {
                        String[] stages = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                        // Type 4 brackets start at the quarter-finals and type 5 at the
                        // semi-finals; the other types start at the round of 16.
                        if (cupType == 4) {
                            stages = new String[]{getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                        } else if (cupType == 5) {
                            stages = new String[]{getString(R.string.stage_semi), getString(R.string.stage_final)};
                        }
                        fillStageRows(knockoutStage, stages, false, false);
                    }
                    return;
                }
            } else if (currentCompetition.getKind() == 5) {
                fillCurrentStageRows();
                return;
            } else if (currentCompetition.getKind() == 6) {
                KnockoutStage bracket;
                TournamentStage groups;
                KnockoutStage rounds;
                if (currentCompetition.getVariant() == 0) {
                    // The bracket is taken from the group stage only when that stage exists; the
                    // preliminary bracket comes from a separate getter.
                    bracket = Game.GameDataHolder.getTournamentDraw().getFaseGrupos() != null ? Game.GameDataHolder.getTournamentDraw().getFaseGrupos().getBracketRef() : null;
                    groups = Game.GameDataHolder.getTournamentDraw().getFaseGrupos();
                    rounds = Game.GameDataHolder.getTournamentDraw().getPlayoffBracket();
                } else {
                    bracket = Game.GameDataHolder.getQuarterfinals().getFaseGrupos() != null ? Game.GameDataHolder.getQuarterfinals().getFaseGrupos().getBracketRef() : null;
                    groups = Game.GameDataHolder.getQuarterfinals().getFaseGrupos();
                    rounds = Game.GameDataHolder.getQuarterfinals().getRoundA();
                }
                // Variant 0 reads the tournament draw and any other variant reads the
                // quarterfinals holder. Both then share one stage layout.
                fillQualifyStagesAlt(flag, i, groups, rounds, bracket);
                return;
            } else if (currentCompetition.getKind() == 12) {
                KnockoutStage bracket = Game.GameDataHolder.getConferenceSeason().getFaseGrupos() != null ? Game.GameDataHolder.getConferenceSeason().getFaseGrupos().getBracketRef() : null;
                fillQualifyStages(flag, i, Game.GameDataHolder.getConferenceSeason().getFaseGrupos(), Game.GameDataHolder.getConferenceSeason().getQualifyingRound(), bracket);
                return;
            } else if (currentCompetition.getKind() == 9) {
                secondStage = null;
                Competition2 comp = currentCompetition;
                CopasNacionaisINT draws = null;
                // Each draw subclass maps to one regional holder; an unmatched subclass leaves
                // draws null and the method returns.
                if (comp instanceof DrawGroups54) {
                    draws = Game.GameDataHolder.getDrawEurope();
                } else if (comp instanceof DrawGroups12) {
                    draws = Game.GameDataHolder.getDrawSouthAmerica();
                } else if (comp instanceof DrawGroups30) {
                    draws = Game.GameDataHolder.getDrawAfrica();
                } else if (comp instanceof DrawAsiaConcacaf16) {
                    draws = Game.GameDataHolder.getDrawAsia();
                } else if (comp instanceof DrawAsiaConcacaf12) {
                    draws = Game.GameDataHolder.getDrawConcacaf();
                } else if (comp instanceof DrawSulOceania6) {
                    draws = Game.GameDataHolder.getDrawOceania();
                }
                if (draws == null) {
                    return;
                }
                if (draws.getFaseGrupos() != null) {
                    knockoutStage = draws.getFaseGrupos().getBracketRef();
                }
                if (flag) {
                    // Mode 90 gives a two-entry spinner: groups at 0 and knockout at 1. Groups are
                    // lettered, and the view opens on the bracket only if one exists.
                    setStageLabels(90);
                    useLetterNames = true;
                    KnockoutStage knockout = draws.getFaseGrupos() != null ? draws.getFaseGrupos().getBracketRef() : null;
                    setCompetition(draws.getFaseGrupos(), null, null, true, false);
                    if (knockout == null) {
                        selectedStage = 0;
                    } else {
                        selectedStage = 1;
                    }
                    stageSpinner.setSelection(selectedStage);
                } else {
                    selectedStage = i;
                }
                if (selectedStage != 0) {
                    if (selectedStage == 1) {
                        String[] stages = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                        // reverseMode true adds the third-place header into the last round, as
                        // fillStageRows explains.
                        fillStageRows(knockoutStage, stages, true, false);
                    }
                    return;
                }
                // Stage 0 with no group stage clears both lists and shows the empty message
                // instead of a table.
                if (currentRound == null) {
                    showNoMatches();
                    return;
                }
            } else if (currentCompetition.getKind() == 7) {
                secondStage = null;
                Competition2 comp = currentCompetition;
                CopasNacionaisINT cup = null;
                // Starts at 3, so GroupStage24Teams, the only branch that does not assign a type,
                // keeps 3. An unmatched class ends with a null cup and the method returns.
                int cupType = 3;
                if (comp instanceof WorldCup) {
                    cup = Game.GameDataHolder.getWorldCup();
                    cupType = -1;
                } else if (comp instanceof NationalCupPhase) {
                    cup = Game.GameDataHolder.getEuroCup();
                    cupType = 0;
                } else if (comp instanceof GroupStage12Teams) {
                    cup = Game.GameDataHolder.getCopaCup();
                    cupType = 1;
                } else if (comp instanceof SixGroupCupSeason) {
                    cup = Game.GameDataHolder.getAfricanCup();
                    cupType = 2;
                } else if (comp instanceof GroupStage24Teams) {
                    cup = Game.GameDataHolder.getAsianCup();
                } else if (comp instanceof GroupStage16Teams) {
                    cup = Game.GameDataHolder.getOuroCup();
                    cupType = 4;
                } else if (comp instanceof GroupStage8Teams) {
                    cup = Game.GameDataHolder.getOfcCup();
                    cupType = 5;
                } else {
                    cupType = -1;
                }
                if (cup == null) {
                    return;
                }
                if (cup.getFaseGrupos() != null) {
                    knockoutStage = cup.getFaseGrupos().getBracketRef();
                }
                if (flag) {
                    setStageLabels(77);
                    useLetterNames = true;
                    KnockoutStage knockout = cup.getFaseGrupos() != null ? cup.getFaseGrupos().getBracketRef() : null;
                    setCompetition(cup.getFaseGrupos(), null, null, true, false);
                    if (knockout == null) {
                        selectedStage = 0;
                    } else {
                        selectedStage = 1;
                    }
                    stageSpinner.setSelection(selectedStage);
                } else {
                    selectedStage = i;
                }
                if (selectedStage != 0) {
                    if (selectedStage == 1) {
                        String[] stages = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                        // Types 1 and 4 begin at the quarter-finals and type 5 at the semi-finals;
                        // the others begin at the round of 16.
                        if (cupType != 1 && cupType != 4) {
                            if (cupType == 5) {
                                stages = new String[]{getString(R.string.stage_semi), getString(R.string.stage_final)};
                            }
                        } else {
                            stages = new String[]{getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
                        }
                        fillStageRows(knockoutStage, stages, true, false);
                    }
                    return;
                }
            } else {
                return;
            }
            // Reached for the groups view of kinds 4, 7 and 9. Without a stage, both lists are
            // cleared and the empty message is shown.
            if (currentRound == null) {
                classRows.clear();
                classAdapter.notifyDataSetChanged();
                standingRows.clear();
                standingsAdapter.notifyDataSetChanged();
                contentFlipper.setDisplayedChild(1);
                infoText.setVisibility(0);
                text = getString(R.string.no_matches_yet);
                infoText.setText(text);
                return;
            }
            fillGroupRows(currentRound);
            classAdapter.notifyDataSetChanged();
            fillRoundNames();
            roundAdapter.notifyDataSetChanged();
            // getRoundNumber() counts from 1 while spinner positions count from 0, so round 5
            // becomes position 4.
            selectedRound = currentRound.getRoundNumber() - 1;
            selectRound(selectedRound, currentRound, currentCompetition);
        } else {
            divisionSpinner.setVisibility(0);
            // The division spinner position indexes the league's rounds, and the chosen round is
            // used as the table's stage.
            TournamentStage division = (TournamentStage) konsClasses.get(selectedClassIndex).getLeague().getRounds().get(divisionSpinner.getSelectedItemPosition());
            currentRound = division;
            if (division == null || division.getTeams().size() <= 0) {
                // showNoMatches sets the message text, but on this path it is then replaced with
                // an empty string, so only the cleared lists remain.
                showNoMatches();
                text = "";
                infoText.setText(text);
                return;
            }
            selectedRound = currentRound.getRoundNumber() - 1;
            fillGroupRows(currentRound);
            classAdapter.notifyDataSetChanged();
            Locale locale = MainActivity.getAppContext().getResources().getConfiguration().locale;
            Locale.getDefault().toString().equals("pt_BR");
            // League rounds take their names from the string array, unlike cup rounds, which use
            // fillRoundNames.
            fillRoundNamesFromArray();
            roundAdapter.notifyDataSetChanged();
            selectRound(selectedRound, currentRound, currentRound);
        }
        // Reached by the league path and the group-table path. Selecting the current round fires
        // the round listener, which reloads that round's matches.
        roundSpinner.setSelection(selectedRound);
    }

    private void setupStageSpinner() {
        // A new adapter and listener are attached on every call, so the spinner always reflects
        // the current stageNames. Any pick re-enters showClassification with flag false.
        stageLabelAdapter = new GenericSpinnerAdapter(ActivityClass.this, R.layout.row_ligas, stageNames);
        stageSpinner.setAdapter(stageLabelAdapter);
        stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                selectClass(false, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void setStageLabels(int mode) {
        // Modes 3 and 6 give preliminary and knockout. Mode 4 gives preliminary, groups and
        // knockout. Modes 44 and 90 give groups and knockout, and mode 77 gives groups and finals.
        // Any other mode reattaches the spinner with the names it already holds.
        if (mode == 3 || mode == 6) {
            stageNames.clear();
            stageNames.add(getString(R.string.stage_pre));
            stageNames.add(getString(R.string.stage_knockout));
            setupStageSpinner();
        } else if (mode == 4) {
            stageNames.clear();
            stageNames.add(getString(R.string.stage_pre));
            stageNames.add(getString(R.string.stage_groups));
            stageNames.add(getString(R.string.stage_knockout));
            setupStageSpinner();
        } else if (mode == 44 || mode == 90) {
            stageNames.clear();
            stageNames.add(getString(R.string.stage_groups));
            stageNames.add(getString(R.string.stage_knockout));
            setupStageSpinner();
        } else if (mode == 77) {
            stageNames.clear();
            stageNames.add(getString(R.string.stage_groups));
            stageNames.add(getString(R.string.stage_finals));
            setupStageSpinner();
        } else {
            setupStageSpinner();
        }
    }

    private void addGroupRows(TournamentStage groups, String label, boolean singleGroup, int index) {
        RowItem groupHeader = new RowItem();
        // A single table has a header row with no title; grouped tables get "group" plus the
        // label.
        if (!singleGroup) {
            groupHeader.setTitle(getString(R.string.group) + " " + label);
        }
        classRows.add(groupHeader);
        int[] previous = new int[0];
        ArrayList<Team> groupTeams = new ArrayList<Team>();
        // Teams are taken in list order, and that order is treated as the standing order for ranks
        // and zones.
        if (singleGroup) {
            groupTeams = groups.getTeams();
        } else {
            groupTeams = ((League) groups.getGroupList().get(index)).getTeams();
        }
        String label2 = "";
        for (int i = 0; i < groupTeams.size(); i++) {
            RowItem teamRow = new RowItem();
            teamRow.setTeam(groupTeams.get(i));
            int[] current = groupTeams.get(i).getStatsIn(groups);
            teamRow.setStats(current);
            if (i == 0) {
                label2 = "1";
            } else if (i > 0) {
                previous = groupTeams.get(i - 1).getStatsIn(groups);
                // Teams tied on the shown stats share the position of the team above
                if (current[0] != previous[0] || current[2] != previous[2] || current[5] != previous[5] || current[7] != previous[7]) {
                    // For example, if team B matches team A on all four compared stats and C
                    // differs from B, the labels read "1", "", "3".
                    label2 = Integer.toString(i + 1);
                } else {
                    label2 = "";
                }
            }
            teamRow.setRankLabel(label2);
            classRows.add(teamRow);
        }
        if (!singleGroup) {
            // A titled-empty header row closes each group and separates it from the next.
            RowItem spacer = new RowItem();
            spacer.setTitle("");
            spacer.setHeader(true);
            classRows.add(spacer);
        }
    }

    private void fillRoundNames() {
        roundNames.clear();
        for (int x = 0; x < currentRound.getQualifiedCount(); x++) {
            // The number is 1-based and goes directly before the round string with no space, so
            // index 2 shows as "3" followed by that string.
            roundNames.add((x + 1) + MainActivity.getAppContext().getString(R.string.round));
        }
    }

    private void fillRoundNamesFromArray() {
        Resources res = MainActivity.getAppContext().getResources();
        // Entry 0 of the array is a layout flag and entries from 1 on are round labels. Rounds
        // beyond the array fall back to their 1-based number.
        String[] names = res.getStringArray(R.array.arrays_rodadas);
        int layoutStyle = 0;
        try {
            // A non-numeric first entry leaves style 0, which puts the label before the word.
            layoutStyle = Integer.parseInt(names[0]);
        } catch (NumberFormatException ignored) {
        }
        roundNames.clear();
        String roundText = "";
        for (int x = 0; x < currentRound.getQualifiedCount(); x++) {
            String roundLabel = names.length > x + 1 ? names[x + 1] : Integer.toString(x + 1);
            String rodada = MainActivity.getAppContext().getString(R.string.round);
            // The first array entry tells whether the number goes before or after the word
            if (layoutStyle == 0) {
                roundText = roundLabel + " " + rodada;
            } else if (layoutStyle == 1) {
                roundText = rodada + " " + roundLabel;
            }
            roundNames.add(roundText);
        }
    }

    /**
     * Adds one entry per league round. Names start at the div1 abbreviation, so round 0 shows
     * div1, and a fifth round wraps to the div5 abbreviation.
     */
    private void setupDivisionSpinner(NationalCompetition nc) {
        // Rebuilt for the competition just chosen; the spinner gets a new adapter each time.
        divisionNames.clear();
        String[] divNames = new String[]{getString(R.string.div5_abr), getString(R.string.div1_abr), getString(R.string.div2_abr), getString(R.string.div3_abr), getString(R.string.div4_abr)};
        int selection = 0;
        for (int x = 0; x < nc.getRounds().size(); x++) {
            divisionNames.add(divNames[(x + 1) % divNames.length]);
        }
        divisionAdapter = new GenericSpinnerAdapter(ActivityClass.this, R.layout.row_ligas, divisionNames);
        divisionSpinner.setAdapter(divisionAdapter);
        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // Division changes re-enter showClassification with flag false, which reaches the
                // league branch that reads this spinner's position.
                selectClass(false, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // A division stored by selectCurrentClass is applied once and then cleared. Otherwise the
        // first division is selected.
        if (pendingRound > -1 && pendingRound <= divisionSpinner.getCount()) {
            selection = pendingRound;
            pendingRound = -1;
        }
        divisionSpinner.setSelection(selection);
    }

    /**
     * Absent rounds are skipped. Present ones are stacked above existing rows without clearing
     * them.
     */
    private void fillIfPresent(KnockoutStage ks, String[] labels) {
        if (ks != null) {
            fillStageRows(ks, labels, false, true);
        }
    }

    /**
     * Shared empty state: both lists are cleared, the bracket child is shown, and the info text
     * carries the "no matches yet" message.
     */
    private void showNoMatches() {
        TextView infoText = (TextView) findViewById(R.id.infotxt);
        classRows.clear();
        classAdapter.notifyDataSetChanged();
        standingRows.clear();
        standingsAdapter.notifyDataSetChanged();
        contentFlipper.setDisplayedChild(1);
        infoText.setVisibility(0);
        infoText.setText(getString(R.string.no_matches_yet));
    }

    /**
     * Stage layout for kind 12. reset true means a fresh competition choice, and i is the stage
     * spinner position otherwise. ts is the group stage, qf the qualifying bracket and final4 the
     * group stage's bracket.
     */
    private void fillQualifyStages(boolean reset, int i, TournamentStage ts, KnockoutStage qf, KnockoutStage final4) {
        int x;
        TextView infoText = (TextView) findViewById(R.id.infotxt);
        infoText.setVisibility(8);
        int selectedClassIndex = classSpinner.getSelectedItemPosition();
        x = 2;
        int type = currentCompetition.getVariant();
        currentRound = ts;
        secondStage = qf;
        // A null final4 keeps the previous knockoutStage, although on reset setCompetition
        // replaces it from ts.
        if (final4 != null) {
            knockoutStage = final4;
        }
        if (reset) {
            // Mode 4 gives preliminary at 0, groups at 1 and knockout at 2, matching the numbers
            // tested below. setCompetition picks the opening stage.
            setStageLabels(4);
            setCompetition(ts, null, qf, true, true);
            stageSpinner.setSelection(selectedStage);
        } else {
            selectedStage = i;
        }
        // Groups view: table, round names and the current round's matches, or the empty state when
        // there is no group stage.
        if (selectedStage == 1) {
            if (currentRound != null) {
                fillGroupRows(currentRound);
                classAdapter.notifyDataSetChanged();
                fillRoundNames();
                roundAdapter.notifyDataSetChanged();
                selectedRound = currentRound.getRoundNumber() - 1;
                selectRound(selectedRound, currentRound, currentCompetition);
                roundSpinner.setSelection(selectedRound);
                return;
            }
            classRows.clear();
            classAdapter.notifyDataSetChanged();
            standingRows.clear();
            standingsAdapter.notifyDataSetChanged();
            contentFlipper.setDisplayedChild(1);
            infoText.setVisibility(0);
            infoText.setText(getString(R.string.no_matches_yet));
        } else if (selectedStage == 0) {
            String[] stageLabels3 = new String[]{getString(R.string.first_qualify)};
            String[] stageLabels4 = new String[]{getString(R.string.second_qualify)};
            String[] stageLabels5 = new String[]{getString(R.string.third_qualify)};
            String[] stageLabels6 = new String[]{getString(R.string.fourth_qualify)};
            // Qualifying view: the first qualifying bracket goes at the bottom, then each playoff
            // round that exists is inserted above it.
            fillStageRows(secondStage, stageLabels3, false, false);

            fillIfPresent(Game.GameDataHolder.getConferenceSeason().getPlayoffRoundOne(), stageLabels4);
            fillIfPresent(Game.GameDataHolder.getConferenceSeason().getPlayoffRoundTwo(), stageLabels5);
            fillIfPresent(Game.GameDataHolder.getConferenceSeason().getPlayoffRoundThree(), stageLabels6);
        } else if (selectedStage == x) {
            // Knockout view: the preliminary knockout bracket is shown first and the final-round
            // bracket is stacked above it when present.
            String[] stageLabels2 = new String[]{getString(R.string.preliminary_knockout)};
            fillStageRows(knockoutStage, stageLabels2, false, false);
            String[] labels = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};

            fillIfPresent(Game.GameDataHolder.getConferenceSeason().getFinalRound(), labels);
        }
    }

    /**
     * Same layout as fillQualifyStages for kind 6, except the extra brackets come from the
     * tournament draw and are added only for variant 0.
     */
    private void fillQualifyStagesAlt(boolean reset, int i, TournamentStage ts, KnockoutStage qf, KnockoutStage final4) {
        int x;
        TextView infoText = (TextView) findViewById(R.id.infotxt);
        infoText.setVisibility(8);
        int selectedClassIndex = classSpinner.getSelectedItemPosition();
        x = 2;
        int type = currentCompetition.getVariant();
        currentRound = ts;
        secondStage = qf;
        if (final4 != null) {
            knockoutStage = final4;
        }
        if (reset) {
            setStageLabels(4);
            setCompetition(ts, null, qf, true, true);
            stageSpinner.setSelection(selectedStage);
        } else {
            selectedStage = i;
        }
        if (selectedStage == 1) {
            if (currentRound != null) {
                fillGroupRows(currentRound);
                classAdapter.notifyDataSetChanged();
                fillRoundNames();
                roundAdapter.notifyDataSetChanged();
                selectedRound = currentRound.getRoundNumber() - 1;
                selectRound(selectedRound, currentRound, currentCompetition);
                roundSpinner.setSelection(selectedRound);
                return;
            }
            classRows.clear();
            classAdapter.notifyDataSetChanged();
            standingRows.clear();
            standingsAdapter.notifyDataSetChanged();
            contentFlipper.setDisplayedChild(1);
            infoText.setVisibility(0);
            infoText.setText(getString(R.string.no_matches_yet));
        } else if (selectedStage == 0) {
            String[] stageLabels3 = new String[]{getString(R.string.first_qualify)};
            String[] stageLabels4 = new String[]{getString(R.string.second_qualify)};

            fillStageRows(secondStage, stageLabels3, false, false);
            // Only variant 0 has a second qualifying bracket. Other variants show just the first.
            if (type == 0) {

                fillIfPresent(Game.GameDataHolder.getTournamentDraw().getKnockoutBracket(), stageLabels4);
            }
        } else if (selectedStage == x) {
            String[] stageLabels2 = new String[]{getString(R.string.preliminary_knockout)};
            fillStageRows(knockoutStage, stageLabels2, false, false);
            String[] labels = new String[]{getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
            // The round-of-16-onward bracket is stacked above the preliminary knockout only for
            // variant 0.
            if (currentCompetition.getVariant() == 0) {

                fillIfPresent(Game.GameDataHolder.getTournamentDraw().getGroupBracket(), labels);
            }
        }
    }

    /**
     * Preselects a competition from the team store, using the phase kind before the competition
     * kind. For kind 1 it picks the league of the home team's country. It also stores its
     * division minus 1 as the division to open.
     */
    private void selectCurrentClass() {
        if (MainActivity.getTeamStore() != null) {
            Competition2 tempPhase = MainActivity.getTeamStore().getPhase();
            Competition2 tempComp = MainActivity.getTeamStore().getCompetition();
            Team homeTeam = MainActivity.getTeamStore().getHomeTeam();
            int val = -1;
            // The phase's kind wins over the competition's kind when both exist.
            if (tempPhase != null) {
                val = tempPhase.getKind();
            } else if (tempComp != null) {
                val = tempComp.getKind();
            }
            if (!classSelected && val == 1) {
                for (int i = 0; i < konsClasses.size(); i++) {
                    // Matches the home team's country against each entry's national data; the
                    // first match wins.
                    if (((LeagueEntry) konsClasses.get(i)).getCompetition().getNational() != null && ((LeagueEntry) konsClasses.get(i)).getCompetition().getNational().getCountryId() == homeTeam.getCountryId()) {
                        classSpinner.setSelection(i);
                        // For example, division index 2 stores 1, which setupDivisionSpinner later
                        // selects. Index 0 stores nothing.
                        if (homeTeam.getDivisionIndex() > 0) {
                            pendingRound = homeTeam.getDivisionIndex() - 1;
                        }
                        classSelected = true;
                        break;
                    }
                }
            }
            if (!classSelected) {
                for (int i = 0; i < konsClasses.size(); i++) {
                    // Fallback: an entry whose competition is the very phase or competition object
                    // from the team store.
                    if (((LeagueEntry) konsClasses.get(i)).getCompetition() == tempPhase || ((LeagueEntry) konsClasses.get(i)).getCompetition() == tempComp) {
                        classSpinner.setSelection(i);
                        classSelected = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears six zone lists; extraTeams is cleared separately by fillExtraCandidates.
     */
    private void clearTeamLists(TournamentStage groups) {
        qualifiedTeams.clear();
        sixthRoundTeams.clear();
        quarterTeams.clear();
        eighthTeams.clear();
        firstRoundTeams.clear();
        lastTeams.clear();
        if (currentCompetition.getKind() == 9) {
            fillSpecialLists(groups);
        } else {
            fillMainLists(groups);
            // Extra zones are added only for leagues and only when the game data enables them.
            if (Game.GameDataHolder.isUseExtras() && currentCompetition.getKind() == 1) {
                fillExtraLists(groups);
            }
        }
    }

    private void fillSpecialLists(TournamentStage groups) {
        int qCount = 0;
        // Sets how many top teams per group or table qualify: 1, 4 or 3 depending on the draw
        // class, and 0 for any other.
        if ((currentCompetition instanceof DrawGroups54) || (currentCompetition instanceof DrawGroups30)) {
            qCount = 1;
        } else if ((currentCompetition instanceof DrawGroups12) || (currentCompetition instanceof DrawAsiaConcacaf16)) {
            qCount = 4;
        } else if ((currentCompetition instanceof DrawAsiaConcacaf12)) {
            qCount = 3;
        }
        if (groups.getGroupList().size() == 0) {
            for (int i = 0; i < qCount; i++) {
                qualifiedTeams.add(groups.getTeams().get(i));
            }
        } else {
            for (int x2 = 0; x2 < groups.getGroupList().size(); x2++) {
                for (int x = 0; x < qCount; x++) {
                    qualifiedTeams.add(((League) groups.getGroupList().get(x2)).getTeams().get(x));
                }
            }
        }
        if ((currentCompetition instanceof DrawGroups54)) {
            // Best runners-up across all groups
            ArrayList<Team> vicePositions = new ArrayList<Team>();
            for (int x2 = 0; x2 < groups.getGroupList().size(); x2++) {
                vicePositions.add(((League) groups.getGroupList().get(x2)).getTeams().get(1));
            }

            // The stage is registered through setInstance right before the sort, so the
            // stage-level setting is in place when byLineup orders the teams.
            TournamentStage.setInstance(groups);
            Collections.sort(vicePositions, SortingUtils.byLineup);
            for (int x = 0; x < 8; x++) {
                quarterTeams.add(vicePositions.get(x));
            }
        } else if ((currentCompetition instanceof DrawGroups12) || (currentCompetition instanceof DrawAsiaConcacaf16)) {
            // A single extra place goes to a fixed table position: the fifth team here, the fourth
            // for DrawAsiaConcacaf12 and the first for DrawSulOceania6.
            quarterTeams.add(groups.getTeams().get(4));
        } else if ((currentCompetition instanceof DrawAsiaConcacaf12)) {
            quarterTeams.add(groups.getTeams().get(3));
        } else if ((currentCompetition instanceof DrawSulOceania6)) {
            quarterTeams.add(groups.getTeams().get(0));
        }
    }

    private void fillMainLists(TournamentStage groups) {
        int knockoutSize = groups.getKnockoutSize();
        // Type 1022 always sends two teams on, whatever the stage reports.
        if (groups.getCompetitionType() == 1022) {
            knockoutSize = 2;
        }
        // With no knockout places, lower divisions (level above 1) mark their top
        // getPreviousPosition() teams instead, and top divisions mark none here.
        if (knockoutSize == 0) {
            if (groups.getDivisionLevel() > 1) {
                int upCount = groups.getPreviousPosition();
                for (int i = 0; i < upCount; i++) {
                    firstRoundTeams.add(groups.getTeams().get(i));
                }
            }
        } else if (groups.getGroupList().size() == 0 || groups.isRankByOverall()) {
            for (int i = 0; i < knockoutSize; i++) {
                firstRoundTeams.add(groups.getTeams().get(i));
            }
        } else {
            for (int x2 = 0; x2 < groups.getGroupList().size(); x2++) {
                for (int x = 0; x < knockoutSize; x++) {
                    firstRoundTeams.add(((League) groups.getGroupList().get(x2)).getTeams().get(x));
                }
                // These three types also send each group's third-placed team into quarterTeams.
                if (groups.getCompetitionType() == 4005 || groups.getCompetitionType() == 4104 || groups.getCompetitionType() == 6005) {
                    quarterTeams.add(((League) groups.getGroupList().get(x2)).getTeams().get(2));
                }
            }
            if (groups.getGroupList().size() != 12 || !groups.bestThirds) {
                groups.getGroupList().size();
            }
        }
        if (groups.getCompetitionType() == 1403) {
            // Best runners-up across all groups
            ArrayList<Team> vicePositions = new ArrayList<Team>();
            for (int x2 = 0; x2 < groups.getGroupList().size(); x2++) {
                // Groups with fewer than two teams are skipped. At least six runners-up must
                // remain for the loop below.
                if (((League) groups.getGroupList().get(x2)).getTeams().size() >= 2) {
                    vicePositions.add(((League) groups.getGroupList().get(x2)).getTeams().get(1));
                }
            }

            TournamentStage.setInstance(groups);
            Collections.sort(vicePositions, SortingUtils.byLineup);
            for (int x = 0; x < 6; x++) {
                sixthRoundTeams.add(vicePositions.get(x));
            }
        }
    }

    private void fillExtraLists(TournamentStage groups) {
        // Runs only for leagues with extras enabled, adding to the lists fillMainLists already
        // filled.
        int knockoutSize = groups.getKnockoutSize();
        if (groups.getCompetitionType() == 1022) {
            knockoutSize = 2;
        }
        // Pair positions 1 and 2 are added first, the second only for variants 0 and 1. Null
        // entries are skipped.
        Team beatChampion = groups.getPairAt(1);
        if (beatChampion != null) {
            qualifiedTeams.add(beatChampion);
        }
        if (groups.getLeague().getVariant() == 1 || groups.getLeague().getVariant() == 0) {
            Team beatRunnerUp = groups.getPairAt(2);
            if (beatRunnerUp != null) {
                qualifiedTeams.add(beatRunnerUp);
            }
        }
        // The remaining zones apply only to a top-division league with no knockout places.
        if (groups.getDivisionLevel() == 1 && groups.getKind() == 1 && knockoutSize == 0) {
            MatchStats teamStats = groups.buildStatsView();
            if (teamStats != null) {
                // The stats object's fields act as counts for each zone. A positive value here
                // adds the schedule's top team to qualifiedTeams.
                if (teamStats.getGoalsConceded() > 0) {
                    Team botScorer = null;
                    if (groups.getLeague().getSchedule() != null) {
                        botScorer = (Team) groups.getLeague().getSchedule().getTopTeam();
                    }
                    if (botScorer != null) {
                        qualifiedTeams.add(botScorer);
                    }
                }
                // Fills the count by walking the table from the top and skipping teams already
                // qualified. For example, count 3 with the leader already in gives places 2, 3 and
                // 4.
                int count = teamStats.getPosition();
                if (count > 0) {
                    for (int x = 0; x < groups.getTeams().size(); x++) {
                        if (count > 0 && !qualifiedTeams.contains(groups.getTeams().get(x))) {
                            qualifiedTeams.add(groups.getTeams().get(x));
                            count--;
                        }
                    }
                }
                // The same walk fills sixthRoundTeams, skipping only teams already in
                // qualifiedTeams.
                count = teamStats.getPlayed();
                if (count > 0) {
                    for (int x = 0; x < groups.getTeams().size(); x++) {
                        if (count > 0 && !qualifiedTeams.contains(groups.getTeams().get(x))) {
                            sixthRoundTeams.add(groups.getTeams().get(x));
                            count--;
                        }
                    }
                }
                if (teamStats.getHomeWins() > 0) {
                    Team gkName = null;
                    if (groups.getLeague().getSchedule() != null) {
                        gkName = (Team) groups.getLeague().getSchedule().getTopTeam();
                    }
                    // The top team joins quarterTeams only if no earlier zone holds it, so a team
                    // never lands in two of these lists.
                    if (gkName != null && !quarterTeams.contains(gkName) && !qualifiedTeams.contains(gkName) && !sixthRoundTeams.contains(gkName)) {
                        quarterTeams.add(gkName);
                    }
                }
                // Count-based walk for quarterTeams that skips teams already in quarterTeams,
                // qualifiedTeams or sixthRoundTeams.
                count = teamStats.getWins();
                if (count > 0) {
                    for (int x = 0; x < groups.getTeams().size(); x++) {
                        if (count > 0 && !quarterTeams.contains(groups.getTeams().get(x)) && !qualifiedTeams.contains(groups.getTeams().get(x)) && !sixthRoundTeams.contains(groups.getTeams().get(x))) {
                            quarterTeams.add(groups.getTeams().get(x));
                            count--;
                        }
                    }
                }
                if (teamStats.getAwayWins() > 0) {
                    Team goalScorer = null;
                    if (groups.getLeague().getSchedule() != null) {
                        goalScorer = (Team) groups.getLeague().getSchedule().getTopTeam();
                    }
                    if (goalScorer != null && !quarterTeams.contains(goalScorer) && !qualifiedTeams.contains(goalScorer) && !sixthRoundTeams.contains(goalScorer) && !eighthTeams.contains(goalScorer)) {
                        quarterTeams.add(goalScorer);
                    }
                }
                // Count-based walk for eighthTeams that skips teams in any earlier zone.
                count = teamStats.getDraws();
                if (count > 0) {
                    for (int x = 0; x < groups.getTeams().size(); x++) {
                        if (count > 0 && !quarterTeams.contains(groups.getTeams().get(x)) && !qualifiedTeams.contains(groups.getTeams().get(x)) && !sixthRoundTeams.contains(groups.getTeams().get(x)) && !eighthTeams.contains(groups.getTeams().get(x))) {
                            eighthTeams.add(groups.getTeams().get(x));
                            count--;
                        }
                    }
                }
                // The last zone applies only to variant 0 and excludes every earlier list.
                if (groups.getLeague().getVariant() == 0) {
                    if (teamStats.getRedCards() > 0) {
                        Team badScorer = null;
                        if (groups.getLeague().getSchedule() != null) {
                            badScorer = (Team) groups.getLeague().getSchedule().getTopTeam();
                        }
                        if (badScorer != null && !lastTeams.contains(badScorer) && !quarterTeams.contains(badScorer) && !qualifiedTeams.contains(badScorer) && !sixthRoundTeams.contains(badScorer) && !eighthTeams.contains(badScorer)) {
                            lastTeams.add(badScorer);
                        }
                    }
                    count = teamStats.getGoalsScored();
                    if (count > 0) {
                        for (int x = 0; x < groups.getTeams().size(); x++) {
                            if (count > 0 && !lastTeams.contains(groups.getTeams().get(x)) && !quarterTeams.contains(groups.getTeams().get(x)) && !qualifiedTeams.contains(groups.getTeams().get(x)) && !sixthRoundTeams.contains(groups.getTeams().get(x)) && !eighthTeams.contains(groups.getTeams().get(x))) {
                                lastTeams.add(groups.getTeams().get(x));
                                count--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each pass can overwrite an earlier marker, so a team in several lists keeps the last one: 1
     * first, then 2, 7, 3, 4, 5 and finally 6. A team in firstRoundTeams and qualifiedTeams ends
     * up marked 4.
     */
    private void markRows() {
        int x;
        for (x = 0; x < classRows.size(); x++) {
            if (firstRoundTeams.contains(classRows.get(x).getTeam())) {
                classRows.get(x).setMarker(1);
            }
        }
        if (quarterTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (quarterTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(2);
                }
            }
        }
        if (eighthTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (eighthTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(7);
                }
            }
        }
        if (extraTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (extraTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(3);
                }
            }
        }
        if (qualifiedTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (qualifiedTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(4);
                }
            }
        }
        if (sixthRoundTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (sixthRoundTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(5);
                }
            }
        }
        if (lastTeams.size() > 0) {
            for (x = 0; x < classRows.size(); x++) {
                if (lastTeams.contains(classRows.get(x).getTeam())) {
                    classRows.get(x).setMarker(6);
                }
            }
        }
    }

    private void setCompetition(TournamentStage round, KnockoutStage ks, KnockoutStage phase2, boolean isDefault, boolean isClassificatory) {
        // ks is replaced right below whenever round is not null, so the ks argument only counts
        // when there is no round.
        knockoutStage = ks;
        currentRound = round;
        secondStage = phase2;
        useDefaultStages = isDefault;
        groupsMode = isClassificatory;
        initialized = true;
        if (round != null) {
            knockoutStage = round.getBracketRef();
        }
        // Defaults to groups (1). A classificatory setup without a round opens the preliminary
        // view (0), and a non-classificatory one without a round opens knockout (2).
        selectedStage = 1;
        maxRound = 0;
        roundIndex = 0;
        if (round != null) {
            // getRoundNumber() is 1-based, so roundIndex is the 0-based position of the current
            // round.
            roundIndex = round.getRoundNumber() - 1;
        }
        if (isClassificatory) {
            if (currentRound == null) {
                selectedStage = 0;
            }
        } else if (round == null) {
            selectedStage = 2;
        }
        if (currentCompetition instanceof FriendlyCompetition) {
            // A friendly competition uses the number of bracket rounds as its stage, or 0 without
            // a bracket.
            selectedStage = knockoutStage != null ? knockoutStage.getRounds().size() : 0;
        }
        if (isDefault) {
            // This check runs after the friendly override, so a round that has a bracket still
            // forces the knockout view (2), and maxRound becomes the bracket's last round index.
            if (currentRound == null || !round.hasBracket()) {
                if (knockoutStage != null) {
                    maxRound = knockoutStage.getRounds().size() - 1;
                }
            } else {
                selectedStage = 2;
                maxRound = knockoutStage.getRounds().size() - 1;
            }
            buildStageLabels();
        }
    }

    private void buildStageLabels() {
        stageLabels.clear();
        stageWeights.clear();
        stageExtras.clear();
        // Weights halve from 64 to 1 alongside the seven labels. Index 3 is the round of 16 with
        // weight 8 and index 6 is the final with weight 1.
        int[] weights = new int[]{64, 32, 16, 8, 4, 2, 1};
        String[] labels = new String[]{getString(R.string.stage_pre), getString(R.string.stage_first), getString(R.string.stage_pre_roundof16), getString(R.string.stage_roundof16), getString(R.string.stage_quarter), getString(R.string.stage_semi), getString(R.string.stage_final)};
        int start = 0;
        // Group competitions start at the round of 16, giving four labels with weights 8, 4, 2 and
        // 1.
        if (groupsMode) {
            start = 3;
        } else {
            if (knockoutStage != null) {
                // Otherwise the start is counted back from the final: a last index of 3 starts at
                // the round of 16. The index must lie between 0 and 6 to stay inside the arrays.
                start = 6 - knockoutStage.getLastIndex();
            } else {
                // Without a bracket the start comes from the round's relegation index once
                // setCompetition has run, or from the tier index of a national competition.
                if (initialized && currentRound != null) {
                    start = 6 - currentRound.getRelegationIndex();
                } else if (currentCompetition instanceof NationalCompetition) {
                    start = 6 - ((NationalCompetition) currentCompetition).getTierIndex();
                }
            }
        }
        for (int i = start; i < 7; i++) {
            stageLabels.add(labels[i]);
            stageWeights.add(weights[i]);
            stageExtras.add("");
        }
    }

    /**
     * Picks the relegation zone into extraTeams. It relies on firstRoundTeams being filled
     * already.
     */
    private void fillExtraCandidates(TournamentStage groups) {
        extraTeams.clear();
        if (groups.getKind() == 1 || groups.getKind() == 3) {
            if (groups.getKind() == 1 && groups.getNational().getCountryKey() == 29 && Game.GameDataHolder.hasPendingSeason()) {
                groups.getDivisionLevel();
            }
            int down = groups.getRelegated();
            boolean useGroups = groups.isGroupRelegation();
            if (groups.isGroupRelegation() && groups.getGroupList().size() > 0) {
                // Both operands are int, so the per-group count is the integer quotient: 6
                // relegated over 4 groups gives 1 per group.
                down = Math.round(down / groups.getGroupList().size());
            }
            // A finished stage cannot relegate more teams than it has, so the count is capped at
            // the team count.
            if (groups.isFinished() && groups.getTeamCount() < down) {
                down = groups.getTeamCount();
            }
            if (down > 0) {
                ArrayList<Team> relegTeams = new ArrayList<Team>();
                int x;
                if (useGroups) {
                    for (x = 0; x < groups.getGroupList().size(); x++) {
                        League group = (League) groups.getGroupList().get(x);
                        // In group mode the bottom down teams of every group are taken with no
                        // exclusions, so each group needs at least down teams.
                        for (int y = group.getTeams().size() - 1; y >= group.getTeams().size() - down; y--) {
                            relegTeams.add(group.getTeams().get(y));
                        }
                    }
                } else {
                    // In table mode the walk goes from the bottom up and skips teams already in
                    // firstRoundTeams. For example, 20 teams, 3 places and the last team promoted
                    // gives table positions 19, 18 and 17.
                    for (x = groups.getTeams().size() - 1; x >= 0; x--) {
                        if (down > 0 && !firstRoundTeams.contains(groups.getTeams().get(x))) {
                            relegTeams.add(groups.getTeams().get(x));
                            down--;
                        }
                    }
                }
                extraTeams.addAll(relegTeams);
            }
        }
    }

    private void showHelpDialog() {

        // A title-less dialog built from the help layout; its cancel button closes it.
        final Dialog dialog = new Dialog(ActivityClass.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.help_class);

        Button positiveButton = (Button) dialog.findViewById(R.id.helpbtcancel);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Public with a View parameter, the form Android needs for a click handler named on a view. It
     * steps the round spinner back one, stopping at the first round.
     */
    public void onClickL(View v) {
        if (roundSpinner.getSelectedItemPosition() > 0) {
            roundSpinner.setSelection(roundSpinner.getSelectedItemPosition() - 1);
        }

    }

    public void onClickR(View v) {
        // Moves forward one round while a later entry exists. The spinner listener then reloads
        // that round's matches.
        if (roundSpinner.getSelectedItemPosition() + 1 < roundSpinner.getCount()) {
            roundSpinner.setSelection(roundSpinner.getSelectedItemPosition() + 1);
        }
    }

    public void onClickShowJogos(View v) {
        // Always loads the matches of the first round, whatever the spinner shows.
        selectRound(0, currentRound, currentRound);
    }
}
