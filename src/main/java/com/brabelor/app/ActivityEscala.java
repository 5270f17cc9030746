/*
 * Lets the user pick a formation and arrange starters and substitutes for the next match of the
 * team shared by ActivityMainTeam. onCreate splits the squad with loadSquad, then builds
 * fieldSlots either from the formation table through resetFieldFromTactic or from a stored Squad
 * through loadLineup. Slots keep fixed positions while players move between slots and the bench
 * list through taps and the change button. Each rebuild, swap or substitution ends in
 * pushLineupToTeam, which stores the arrangement on the team. startMatch requires 11 starters and
 * then runs SaveLineupTask, whose applyLineup copies the slots into the match's home or away lists
 * and hands control back to the game flow.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.Constants;
import best.GameNavigator;
import best.Match;
import best.PlayerFactory;
import best.Player;
import best.Prospect;
import best.Team;

import components.FieldPlayerAdapter;
import components.GenericSpinnerAdapter2;
import components.PlayerListAdapter;
import components.PlayerSlot;
import components.SortingUtils;
import components.Squad;

import core.Game;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityEscala extends Activity {

    /**
     * Players eligible for this match, sorted by rank; both the field slots and the bench are
     * drawn from this list.
     */
    ArrayList<Player> squadPlayers = new ArrayList<>();
    /**
     * Eligible players not placed in any slot; rebuilt by refreshBench and edited by
     * substituteBenchPlayer.
     */
    ArrayList<Player> benchPlayers = new ArrayList<>();
    /**
     * Players failing canOfferTo, filled only when isHomeGame is false and shown in a second list.
     */
    ArrayList<Player> reservePlayers = new ArrayList<>();
    Spinner tacticSpinner;
    /**
     * Eleven formation slots followed by bench slots. A position from 1 to 25 marks a starter, -1
     * marks a substitute, and a slot may hold no player.
     */
    ArrayList<PlayerSlot> fieldSlots = new ArrayList<>();
    PlayerListAdapter benchAdapter, benchAdapterSub;
    ListView fieldList;
    FieldPlayerAdapter fieldAdapter;
    ArrayList<String> tacticNames = new ArrayList<>();
    boolean isHomeGame = false;
    private Team matchLineup;
    private Match clubData;
    /**
     * Counts spinner callbacks since the last reset so that the first one can be ignored;
     * loadLineup resets it to 0.
     */
    private int selectionCount;
    /**
     * 0 when the shown team is the match's home team and 1 otherwise; it chooses which match lists
     * applyLineup fills.
     */
    private int teamSide;
    /**
     * Index into R.array.taticasNomes and Constants.FORMATION_POSITIONS. Both must have the same number of
     * tactics.
     */
    private int tacticIndex = 4;
    /**
     * Checked together with savedLineup in onStart to reload a stored lineup; cleared when the
     * saved tactics screen opens and after each load.
     */
    public static boolean reloadPending;
    public static Squad savedLineup;
    /**
     * Set once the save starts; while true, the back button does nothing.
     */
    boolean busy = false;
    /**
     * Guards startMatch so the auto-play retry recurses at most once.
     */
    private boolean autoRetrying = false;

    /**
     * Runs on the AsyncTask worker thread from SaveLineupTask. Starters get their slot position as
     * squad number, and substitutes are numbered from 26 upward in slot order, so the third filled
     * bench slot gets 28. Afterwards the team screen is closed and flagged for a full refresh
     * before the game flow continues.
     */
    private void applyLineup() {
        matchLineup.getStarters().clear();
        // The side's lists are emptied first so that only the current slots end up in them.
        if (teamSide == 0) {
            clubData.getHomeLineup().clear();
            clubData.getHomeField().clear();
            clubData.getHomeBench().clear();
        } else if (teamSide == 1) {
            clubData.getAwayLineup().clear();
            clubData.getAwayField().clear();
            clubData.getAwayBench().clear();
        }

        for (int i = 0; i < fieldSlots.size(); i++) {
            // Only filled slots with positions 1 to 25 count as starters; empty slots and bench
            // slots are skipped here.
            if (fieldSlots.get(i).getPlayer() != null && fieldSlots.get(i).getPosition() > 0 && fieldSlots.get(i).getPosition() < 26) {
                fieldSlots.get(i).getPlayer().setSquadNumber(fieldSlots.get(i).getPosition());
                fieldSlots.get(i).getPlayer().setHasBoost(true);
                matchLineup.getStarters().add(fieldSlots.get(i).getPlayer());
                if (teamSide == 0) {
                    clubData.getHomeLineup().add(fieldSlots.get(i).getPlayer());
                    clubData.getHomeField().add(fieldSlots.get(i).getPlayer());
                } else if (teamSide == 1) {
                    clubData.getAwayLineup().add(fieldSlots.get(i).getPlayer());
                    clubData.getAwayField().add(fieldSlots.get(i).getPlayer());
                }
            }
        }

        matchLineup.getSubstitutes().clear();
        int reserveCount = 0;
        for (int i = 0; i < fieldSlots.size(); i++) {
            if (fieldSlots.get(i).getPlayer() != null && fieldSlots.get(i).getPosition() == -1) {
                reserveCount++;
                fieldSlots.get(i).getPlayer().setSquadNumber(reserveCount + 25);
                fieldSlots.get(i).getPlayer().setHasBoost(true);
                matchLineup.getSubstitutes().add(fieldSlots.get(i).getPlayer());
                if (teamSide == 0) {
                    clubData.getHomeBench().add(fieldSlots.get(i).getPlayer());
                } else if (teamSide == 1) {
                    clubData.getAwayBench().add(fieldSlots.get(i).getPlayer());
                }
            }
        }

        matchLineup.setLineupConfirmed(true);
        if (ActivityMainTeam.instance != null) {
            ActivityMainTeam.getInstance().finish();
        }
        ActivityMainTeam.instance = null;
        ActivityMainTeam.needsFullRefresh = true;
        ActivityMainTeam.offersChecked = false;
        GameNavigator.continueGameFlow();
        finish();
    }

    /**
     * Tapping a bench row only marks it; the actual exchange happens in onClickChange.
     */
    public void setupBench() {
        ListView benchListView = (ListView) this.findViewById(R.id.elenco);
        benchAdapter = new PlayerListAdapter(benchPlayers, this, this, false);
        benchListView.setAdapter(benchAdapter);
        benchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                benchAdapter.setSelectedPosition(position);
            }
        });
    }

    public void setupField() {
        fieldList = (ListView) this.findViewById(R.id.campo);
        fieldAdapter = new FieldPlayerAdapter(fieldSlots, this, this);
        fieldList.setAdapter(fieldAdapter);
        // A first tap selects a field slot, a second tap on the same slot clears the selection,
        // and a tap on another slot swaps the two players.
        fieldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selected = fieldAdapter.getSelectedPosition();
                if (position == selected) {
                    fieldAdapter.setSelectedPosition(-1);
                    fieldList.setSelection(-1);
                } else if (selected >= 0) {
                    swapFieldPlayers(selected, position);
                } else {
                    fieldAdapter.setSelectedPosition(position);
                }
            }
        });
    }

    /**
     * Fills the 11 formation positions of tacticIndex, then the bench positions. Each position
     * takes a matching player from a working copy of the squad, and that player is removed from
     * the copy so nobody is used twice. A position with no match still gets an empty slot, and
     * bench slots are stored with position -1.
     */
    public void resetFieldFromTactic() {
        fieldSlots.clear();
        ArrayList<Player> available = new ArrayList<>();
        available.addAll(squadPlayers);
        TextView campoLabel = (TextView) findViewById(R.id.txtcampo);
        // The local array shadows the tacticNames field and must have an entry at tacticIndex.
        String[] tacticNames = getResources().getStringArray(R.array.taticasNomes);
        campoLabel.setText(getString(R.string.squad_field) + " (" + tacticNames[this.tacticIndex] + ")");

        matchLineup.setTactic(0, tacticIndex);

        for (int i = 0; i < 11; i++) {
            int pos = Constants.FORMATION_POSITIONS[tacticIndex][i];
            Player p = Team.findPlayerForPosition(available, pos, false);
            if (p != null) {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(p);
                ps.setPosition(pos);
                ps.setSelected(false);
                available.remove(p);
                fieldSlots.add(ps);
            } else {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(null);
                ps.setPosition(pos);
                ps.setSelected(false);
                fieldSlots.add(ps);
            }
        }

        for (int i = 0; i < Constants.BENCH_POSITIONS.length; i++) {
            int benchPos = Constants.BENCH_POSITIONS[i];
            Player p = Team.findPlayerForPosition(available, benchPos, true);
            if (p != null) {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(p);
                ps.setPosition(-1);
                ps.setSelected(true);
                available.remove(p);
                fieldSlots.add(ps);
            } else {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(null);
                ps.setPosition(-1);
                ps.setSelected(true);
                fieldSlots.add(ps);
            }
        }

        // Sorting reorders slots only; each slot keeps its position and player, so the formation
        // itself is unchanged.
        Collections.sort(fieldSlots, SortingUtils.byTotalDesc);
        pushLineupToTeam();
        refreshBench();
    }

    /**
     * Rebuilds slots from a stored Squad whose players and order lists are parallel. Orders above
     * 25 become -1 so those players land on the bench. Players no longer in squadPlayers leave an
     * empty slot that keeps its position.
     */
    public void loadLineup(Squad lineup) {
        fieldSlots.clear();
        TextView campoLabel = (TextView) findViewById(R.id.txtcampo);
        String[] tacticNames = getResources().getStringArray(R.array.taticasNomes);
        // This label still uses the tactic index from before the load; it is set again after the
        // loop with the loaded index.
        campoLabel.setText(getString(R.string.squad_field) + " (" + tacticNames[this.tacticIndex] + ")");
        setTacticIndex(lineup.getPosition());

        matchLineup.setTactic(0, lineup.getPosition());
        // With the counter back at 0, the next spinner callback, such as one caused by the
        // selection below, is ignored instead of rebuilding the field.
        selectionCount = 0;
        tacticSpinner.setSelection(lineup.getPosition());

        for (int i = 0; i < lineup.getPlayers().size(); i++) {
            int order = (Integer) lineup.getOrder().get(i);
            Player p = (Player) lineup.getPlayers().get(i);
            if (order > 25) {
                order = -1;
            }
            if (squadPlayers.contains(p)) {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(p);
                ps.setPosition(order);
                ps.setSelected(false);
                fieldSlots.add(ps);
            } else {
                PlayerSlot ps = new PlayerSlot();
                ps.setPlayer(null);
                ps.setPosition(order);
                ps.setSelected(false);
                fieldSlots.add(ps);
            }
        }

        campoLabel.setText(getString(R.string.squad_field) + " (" + tacticNames[this.tacticIndex] + ")");
        Collections.sort(fieldSlots, SortingUtils.byTotalDesc);
        reloadPending = false;
        pushLineupToTeam();
        refreshBench();
    }

    /**
     * The bench is the squad minus every player placed in a slot. Adapters are not notified here;
     * callers do that.
     */
    public void refreshBench() {
        benchPlayers.clear();
        benchPlayers.addAll(squadPlayers);
        for (int i = 0; i < fieldSlots.size(); i++) {
            if (fieldSlots.get(i).getPlayer() != null) {
                benchPlayers.remove(fieldSlots.get(i).getPlayer());
            }
        }
        Collections.sort(benchPlayers, SortingUtils.byMatchOrder);
    }

    // Split the squad into selectable and unavailable players, optionally adding prospects
    public void loadSquad(boolean availableOnly) {
        squadPlayers.clear();
        reservePlayers.clear();
        // When isHomeGame is false, players failing canOfferTo go to reservePlayers for display;
        // when it is true, they are left out entirely.
        if (!isHomeGame) {
            for (int i = 0; i < matchLineup.getPlayers().size(); i++) {
                if (((Player) matchLineup.getPlayers().get(i)).canOfferTo(clubData, isHomeGame)) {
                    squadPlayers.add((Player) matchLineup.getPlayers().get(i));
                } else {
                    reservePlayers.add((Player) matchLineup.getPlayers().get(i));
                }
            }
        } else {
            for (int i = 0; i < matchLineup.getPlayers().size(); i++) {
                if (((Player) matchLineup.getPlayers().get(i)).canOfferTo(clubData, isHomeGame)) {
                    squadPlayers.add((Player) matchLineup.getPlayers().get(i));
                }
            }
        }

        // Prospects are converted by PlayerFactory.promoteProspect and join the selectable squad;
        // onCreate requests this only for match phases of type 0.
        if (availableOnly) {
            for (int i = 0; i < matchLineup.getProspects().size(); i++) {
                squadPlayers.add(PlayerFactory.promoteProspect((Prospect) matchLineup.getProspects().get(i), matchLineup));
            }
        }
        Collections.sort(squadPlayers, SortingUtils.byRank);
        Collections.sort(reservePlayers, SortingUtils.byMatchOrder);
    }

    public int getTacticIndex() {
        return tacticIndex;
    }

    /**
     * Counts filled starter slots. With fewer than 11, a toast is shown and, in auto-play mode,
     * one retry is made with another formation: 0, or 3 when the spinner already shows 0 (a
     * spinner at 4 gives formation 0). autoRetrying is set around the recursive call, so a second
     * shortfall stops there.
     */
    public void startMatch() {
        int fieldCount = 0;
        for (int i = 0; i < fieldSlots.size(); i++) {
            if (fieldSlots.get(i).getPlayer() != null && fieldSlots.get(i).getPosition() > 0 && fieldSlots.get(i).getPosition() < 26) {
                fieldCount++;
            }
        }
        if (fieldCount < 11) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.str_select_players_to_play), Toast.LENGTH_LONG).show();
            // Auto-play: switch tactic, rebuild the field and retry
            if (Game.GameDataHolder.isDialogShown() && !autoRetrying) {
                tacticIndex = tacticSpinner.getSelectedItemPosition();
                tacticIndex = tacticIndex == 0 ? 3 : 0;
                resetFieldFromTactic();
                if (fieldAdapter != null) {
                    fieldAdapter.notifyDataSetChanged();
                    fieldAdapter.setSelectedPosition(-1);
                }
                if (benchAdapter != null) {
                    benchAdapter.notifyDataSetChanged();
                    benchAdapter.setSelectedPosition(-1);
                }
                autoRetrying = true;
                startMatch();
                autoRetrying = false;
            }
        } else {
            // The save runs asynchronously; showProgress locks the screen before applyLineup
            // finishes the activity.
            new SaveLineupTask().execute();
        }
    }

    /**
     * Adapters are notified even when no saved lineup exists, so fieldAdapter and benchAdapter
     * must already have been created.
     */
    public void reloadSavedLineup() {
        if (savedLineup != null) {
            loadLineup(savedLineup);
        }
        fieldAdapter.notifyDataSetChanged();
        benchAdapter.notifyDataSetChanged();
    }

    /**
     * FLAG_NOT_TOUCHABLE stops touch input to the window during the save; nothing here clears it,
     * since applyLineup finishes the activity.
     */
    public void showProgress() {
        busy = true;
        ProgressBar spinner = (ProgressBar) this.findViewById(R.id.progressBar);
        spinner.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Copies the slots in their current order, empty ones as null players, so that loadLineup can
     * rebuild the same arrangement from the team's lineup.
     */
    public void pushLineupToTeam() {
        Squad lineup = new Squad();
        for (int i = 0; i < fieldSlots.size(); i++) {
            lineup.getPlayers().add(fieldSlots.get(i).getPlayer());
            lineup.getOrder().add(fieldSlots.get(i).getPosition());
        }
        lineup.setPosition(tacticIndex);
        matchLineup.setLineup(lineup);
    }

    public void setTacticIndex(int idx) {
        tacticIndex = idx;
    }

    /**
     * The chosen bench player moves into the field slot, and the field player, if any, joins the
     * bench, which is re-sorted. Both selections are then cleared and the lineup is pushed.
     */
    public void substituteBenchPlayer(int fieldIdx, int benchIdx) {
        Player fieldPlayer = fieldSlots.get(fieldIdx).getPlayer();
        Player benchPlayer = benchPlayers.get(benchIdx);

        if (benchPlayer != null) {
            fieldSlots.get(fieldIdx).setPlayer(benchPlayer);
            benchPlayers.remove(benchPlayer);
        }
        if (fieldPlayer != null) {
            benchPlayers.add(fieldPlayer);
            Collections.sort(benchPlayers, SortingUtils.byMatchOrder);
        }

        benchAdapter.setSelectedPosition(-1);
        fieldAdapter.setSelectedPosition(-1);
        benchAdapter.notifyDataSetChanged();
        fieldAdapter.notifyDataSetChanged();
        pushLineupToTeam();
    }

    /**
     * Only players move while each slot keeps its position, so a starter swapped onto a bench slot
     * becomes a substitute.
     */
    public void swapFieldPlayers(int idxA, int idxB) {
        if (idxA >= 0 && idxB >= 0) {
            Player playerA = fieldSlots.get(idxA).getPlayer();
            Player playerB = fieldSlots.get(idxB).getPlayer();
            fieldSlots.get(idxA).setPlayer(playerB);
            fieldSlots.get(idxB).setPlayer(playerA);
            fieldAdapter.notifyDataSetChanged();
            fieldList.setSelection(-1);
            fieldAdapter.setSelectedPosition(-1);
            pushLineupToTeam();
        }
    }

    @Override
    public void onBackPressed() {
        if (!busy) {
            finish();
        }
    }

    public void onClickChange(View view) {
        // Both lists need a selection. The size checks reject selections left over after a list
        // shrank.
        if (fieldAdapter.getSelectedPosition() == -1 || benchAdapter.getSelectedPosition() == -1) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.str_select_players), Toast.LENGTH_LONG).show();
        } else if (fieldAdapter.getSelectedPosition() < fieldSlots.size() && benchAdapter.getSelectedPosition() < benchPlayers.size()) {
            substituteBenchPlayer(fieldAdapter.getSelectedPosition(), benchAdapter.getSelectedPosition());
        }
    }

    public void onClickJogar(View view) {
        startMatch();
    }

    /**
     * Clears both static fields so a reload happens only if they are set again before this screen
     * restarts.
     */
    public void onClickSavedTatics(View view) {
        reloadPending = false;
        savedLineup = null;
        Intent intent = new Intent(this, ActivitySavedTatics.class);
        startActivity(intent);
    }

    public void onClickTatica(View view) {
        Intent intent = new Intent(this, DialogTatics.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escala);

        // Game state can be missing, for example after the process was recreated. The app is then
        // restarted from its launch intent, and if that throws (for example, on a null intent) the
        // activity just closes.
        if (Game.GameDataHolder == null) {
            try {
                Intent i = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return;
            } catch (Exception e) {
                finish();
                return;
            }
        }

        busy = false;
        // Taken from ActivityMainTeam.isManagerTeam; it decides in loadSquad whether ineligible
        // players are listed as reserves.
        isHomeGame = ActivityMainTeam.isManagerTeam;
        String[] tacticOptions = getResources().getStringArray(R.array.taticasNomes);
        tacticSpinner = (Spinner) findViewById(R.id.spinTat);
        for (int i = 0; i < tacticOptions.length; i++) {
            tacticNames.add(tacticOptions[i]);
        }
        tacticSpinner.setAdapter(new GenericSpinnerAdapter2(this, R.layout.row_ligas, tacticNames, 1));
        tacticSpinner.setSelection(tacticIndex);
        tacticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after a reset comes from the initial or restored selection
                // and is ignored, and so is a repeat of the formation in use (the host may report
                // one selection twice). Only later picks of another formation rebuild the field.
                selectionCount++;
                if (selectionCount > 1 && position != tacticIndex) {
                    tacticIndex = position;
                    resetFieldFromTactic();
                    if (fieldAdapter != null) {
                        fieldAdapter.notifyDataSetChanged();
                        fieldAdapter.setSelectedPosition(-1);
                    }
                    if (benchAdapter != null) {
                        benchAdapter.notifyDataSetChanged();
                        benchAdapter.setSelectedPosition(-1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The team and match come from static accessors of ActivityMainTeam, and the identity
        // check below decides home or away.
        matchLineup = ActivityMainTeam.getSharedTeam();
        clubData = ActivityMainTeam.getSharedMatch();
        if (clubData.getHomeTeam() == matchLineup) {
            teamSide = 0;
        } else {
            teamSide = 1;
        }
        loadSquad(clubData.getPhase() != null && clubData.getPhase().getType() == 0);
        // A missing lineup, or one with a negative position, counts as no saved arrangement, so
        // the field is built for the default tacticIndex.
        if (matchLineup.getLineup() == null || matchLineup.getLineup().getPosition() < 0) {
            resetFieldFromTactic();
        } else {
            loadLineup(matchLineup.getLineup());
        }

        // The slot and bench lists are filled above, before their adapters are created here.
        setupField();
        setupBench();
        ListView reserveList = (ListView) this.findViewById(R.id.elencoS);
        // The reserve list and its heading are removed when no player was set aside.
        if (reservePlayers.size() > 0) {
            benchAdapterSub = new PlayerListAdapter(reservePlayers, this, this, true);
            reserveList.setAdapter(benchAdapterSub);
        } else {
            ((TextView) findViewById(R.id.txtquad2)).setVisibility(View.GONE);
            reserveList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same missing-state check as onCreate, since onStart also runs when the activity returns
        // from another screen.
        if (Game.GameDataHolder == null) {
            try {
                Intent i = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return;
            } catch (Exception e) {
                finish();
                return;
            }
        }

        // Auto-play: change the tactic selection and start the match
        if (Game.GameDataHolder.isDialogShown()) {
            // The selection toggles between positions 0 and 1, then startMatch runs with the
            // current slots.
            tacticSpinner.setSelection(tacticSpinner.getSelectedItemPosition() == 0 ? 1 : 0);
            startMatch();
        }

        // Reloads only when both static fields have been set by the time this activity starts
        // again.
        if (reloadPending && savedLineup != null) {
            reloadSavedLineup();
        }
    }

    /**
     * Only onPreExecute touches the UI, and the Boolean result is never used.
     */
    private class SaveLineupTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            applyLineup();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
