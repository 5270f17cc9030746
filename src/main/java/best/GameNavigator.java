/*
 * Drives the turn-by-turn flow between game screens through static methods and static state.
 * continueGameFlow simulates a round and either opens a match through startMatch or moves to
 * showResults. From there the chain goes to showInvitations, then showDismissals, then advanceDay,
 * which can loop back to continueGameFlow. At each step the method either starts an activity and
 * stops, or calls the next step directly. The players, bench, selectedPlayer and matchEvents lists
 * are filled here and exposed through getters, and pendingNavigation set in continueGameFlow makes
 * showResults skip the results screen.
 */
package best;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brabelor.app.ActivityConvite;
import com.brabelor.app.ActivityConviteSelecao;
import com.brabelor.app.ActivityFimAno;
import com.brabelor.app.ActivityJogo;
import com.brabelor.app.ActivityMainTeam;
import com.brabelor.app.ActivityResults;
import com.brabelor.app.DialogDemissoes;
import com.brabelor.app.MainActivity;

import components.Dismissal;
import components.ItemListState;

import core.Game;

import java.util.ArrayList;
import java.util.Random;

public class GameNavigator {

    public static Context appContext;
    private static int selectedIndex = -1;
    private static int selectedSubIndex = -1;
    private static Competition2 session;
    /**
     * Cleared at the start of continueGameFlow, and read by showResults to decide whether
     * ActivityResults is shown.
     */
    public static boolean pendingNavigation;
    /**
     * Invitation candidates built by showInvitations; reset to null there before each rebuild.
     */
    public static ArrayList<Team> players;
    /**
     * National team offers; cleared by showResults so a list from an earlier pass cannot trigger
     * the selection screen.
     */
    public static ArrayList<Team> bench;
    /**
     * The first offered coach marked selected, picked when an invitation screen is opened.
     */
    public static Coach selectedPlayer;

    public static ArrayList<Dismissal> matchEvents;

    public static Context getAppContext() { return MainActivity.getAppContext(); }
    public static ArrayList<Dismissal> getMatchEvents() { return matchEvents; }
    public static ArrayList<Team> getPlayers() { return players; }
    public static ArrayList<Team> getBench() { return bench; }

    /**
     * National teams offered, when a season's matches are over, to the first human coach who has no
     * national team; null when there is no such coach.
     */
    private static ArrayList<Team> findNationalOffers() {
        for (int i = 0; i < Game.GameDataHolder.getOffers().size(); i++) {
            Coach coach = Game.GameDataHolder.getOffers().get(i);
            if (coach.isHuman() && coach.getNationalTeam() == null) {
                return Game.GameDataHolder.findNationalCandidates(coach, coach.getTeam() != null);
            }
        }
        return null;
    }
    public static int getSelectedIndex() { return selectedIndex; }
    public static int getSelectedSubIndex() { return selectedSubIndex; }
    public static Competition2 getSession() { return session; }

    public static void startMatch() {

        // A negative index means no match is left for the user to play.
        int index = GameStorage.getNextMatchIndex();
        if (index >= 0) {
            // The static state of ActivityJogo is reset so the new match starts from minute 0 in
            // phase 1 with no old event rows.
            ActivityJogo.savedMinute = 0;
            ActivityJogo.savedPhase = 1;
            ActivityJogo.savedFinished = false;

            // restart events
            ActivityJogo.rows = new ArrayList<>();
            ((ItemListState) GameStorage.getMatchItems().get(index)).setExpanded(false);

            Intent intent = new Intent(getAppContext(), ActivityJogo.class);
            Bundle bundle = new Bundle();
            // The match is picked out for ActivityJogo by its index under the "index" key.
            bundle.putInt("index", index);
            intent.putExtras(bundle);

            getAppContext().startActivity(intent);

        } else {
            if (ActivityJogo.rows != null) {
                ActivityJogo.rows = null;
            }
            showResults();
        }
    }

    public static void continueGameFlow() {

        Game.GameDataHolder.setHasChanged(false);
        pendingNavigation = false;

        // When a pending mark resolves and a last season exists, the main team screen opens and no
        // round is simulated on this pass.
        if (Game.GameDataHolder.resolvePendingMark() && Game.GameDataHolder.getLastSeason() != null) {

            Intent intent = new Intent(getAppContext(), ActivityMainTeam.class);
            getAppContext().startActivity(intent);

        } else {

            // This reads the draw flag before the lines below clear it, so a round-1 draw does not
            // set pendingNavigation.
            if (Game.GameDataHolder.isKeepHistory() && Game.GameDataHolder.getCurrentRound() == 1 && ! GameStorage.isFirstRoundPlayed() && ! Game.GameDataHolder.isDrawFlag()) {

                pendingNavigation = true;
            }

            if (Game.GameDataHolder.isDrawFlag()) {
                Game.GameDataHolder.setDrawFlag(false);
            }

            if (Game.GameDataHolder.isTrackRounds() && Game.GameDataHolder.getCurrentRound() == 3 && ! GameStorage.isThirdRoundPlayed()) {

                pendingNavigation = true;
            }

            // The round must be prepared before all matches are simulated.
            Team.prepareRound();
            Match.simulateAll();

            // A playable match is opened only when showTable is set; otherwise results follow
            // straight away.
            if (Game.GameDataHolder.showTable && GameStorage.hasMatchToPlay()) {

                // prepareMatch runs before startMatch, which then looks up the next match index.
                GameStorage.prepareMatch();
                startMatch();

            } else {

                showResults();
            }
        }

        if (Game.GameDataHolder.isSkipRefresh()) {
            Game.GameDataHolder.setSkipRefresh(false);
        }

    }

    public static void showResults() {

        // Turns are ended and the season refreshed before the round is closed and free agents
        // handled.
        Match.endTurnAll();
        ClubRegistry.refreshCurrentSeason();

        Game.GameDataHolder.closeRound();
        Game.GameDataHolder.freeAgents();

        bench = null;
        // Phase 0 marks the end-of-round steps, and advanceDay sets phase 1 when they are done.
        Game.GameDataHolder.setPhase(0);
        // The results screen shows only with showTable on and no pending navigation; otherwise the
        // chain continues to invitations.
        if (Game.GameDataHolder.showTable && pendingNavigation == false) {

            Intent intent = new Intent(getAppContext(), ActivityResults.class);
            getAppContext().startActivity(intent);

        } else {

            showInvitations();
        }
    }

    public static void showInvitations() {

        players = null;
        selectedPlayer = null;

        // The country comes from the season entry at the current index, which is cast to
        // Competition.
        int countryId = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCountryId();
        int seasonIndex = Game.GameDataHolder.findActiveSeasonIndex();
        boolean firstSeason = (seasonIndex == 0);

        if (firstSeason) {

            // In the first season both invitation lists are built, and bench offers only when a
            // human coach has no national team.
            players = Game.GameDataHolder.getCandidatesForPlayer(countryId, firstSeason);
            bench = findNationalOffers();

        }

        // Outside the first season, candidates are built only for countries 1 and 3, and bench
        // stays as left by the previous step.
        if ( (! firstSeason) && (countryId == 1 || countryId == 3) ) {

            players = Game.GameDataHolder.getCandidatesForPlayer(countryId, firstSeason);

        }

        // National offers take priority: when bench is non-empty the selection screen opens even
        // if players also has entries.
        if (bench != null && bench.size() > 0) {

            for (int i = 0; i < Game.GameDataHolder.getOffers().size(); i ++) {
                if (Game.GameDataHolder.getOffers().get(i).isSelected()) {
                    selectedPlayer = Game.GameDataHolder.getOffers().get(i);
                    break;
                }

            }

            Intent intent = new Intent(getAppContext(), ActivityConviteSelecao.class);
            getAppContext().startActivity(intent);

        } else if (players != null && players.size() > 0) {

            for (int i = 0; i < Game.GameDataHolder.getOffers().size(); i ++) {
                if (Game.GameDataHolder.getOffers().get(i).isSelected()) {
                    selectedPlayer = Game.GameDataHolder.getOffers().get(i);
                    break;
                }

            }

            Intent intent = new Intent(getAppContext(), ActivityConvite.class);
            getAppContext().startActivity(intent);

        } else {

            // With no offers of either kind the chain moves straight on to dismissals.
            showDismissals();
        }
    }

    public static void showDismissals() {
        matchEvents = null;
        int countryId = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCountryId();

        // Dismissal events are built only for countries 1 and 3; for others matchEvents stays
        // null.
        if (countryId == 1 || countryId == 3) {

            matchEvents = Game.GameDataHolder.buildEventList(countryId);
        }

        boolean showDialog = false;

        if (matchEvents != null && matchEvents.size() > 0) {

            boolean selectedRequired = false;
            for (int i = 0; i < matchEvents.size(); i ++) {

                if (matchEvents.get(i).getCoach() != null) {
                    if (matchEvents.get(i).getCoach().isSelected()) {
                        selectedRequired = true;
                    }
                }

            }

            // The dialog is shown when showTable is on and getVerMudancaTecnicos returns 1, or
            // when any event's coach is selected.
            if ((Game.GameDataHolder.showTable && Game.GameDataHolder.getVerMudancaTecnicos() == 1) || selectedRequired) {

                showDialog = true;
            }

        }

        if (showDialog && matchEvents != null && matchEvents.size() > 0) {

            Intent intent = new Intent(getAppContext(), DialogDemissoes.class);
            getAppContext().startActivity(intent);

        } else {

            advanceDay();
        }
    }

    public static void advanceDay() {

        int seasonIndex = Game.GameDataHolder.findActiveSeason();

        if (Game.GameDataHolder.getFixtures() != null && Game.GameDataHolder.getFixtures().size() > 0) {
            Game.GameDataHolder.removeExpiredNews();
        }

        boolean updateHalfSeason = false;
        Random r = new Random();
        // nextInt(100) gives 0 to 99, and only 51 to 99 pass, so linkSeedPlayers runs on 49 of 100
        // values.
        int value = r.nextInt(100);
        if (value > 50) {
            updateHalfSeason = true;
        }

        if (updateHalfSeason) {
            Game.GameDataHolder.linkSeedPlayers();

        }

        if (Game.GameDataHolder.getNotices() != null && Game.GameDataHolder.getNotices().size() > 0) {
            Game.GameDataHolder.removeExpiredOffers();
        }

        Game.GameDataHolder.setPhase(1);

        if (seasonIndex == 0) {
            // At season index 0 the leagues are flagged to be skipped, which leads to finishSeason
            // below.
            Game.GameDataHolder.setSkipLeagues(true);
        }

        boolean showResults = false;
        boolean skipLeagues = false;

        showResults = Game.GameDataHolder.showTable;
        skipLeagues = Game.GameDataHolder.isSkipLeagues();

        if (showResults) {

            // With showTable on, a skipped season ends on the year-end screen; otherwise the flow
            // loops back to simulate the next round.
            if (skipLeagues) {
                Game.GameDataHolder.finishSeason();

                Intent intent = new Intent(getAppContext(), ActivityFimAno.class);
                getAppContext().startActivity(intent);

            } else {
                continueGameFlow();
            }

        } else {

            // Without showTable no screen opens, and the season is finished only when leagues are
            // skipped.
            if (skipLeagues) {

                Game.GameDataHolder.finishSeason();
            }
        }
    }

    public static void advanceTurn() {

        // Skipped leagues go to finishSkippedSeason instead of simulating a round.
        if (! Game.GameDataHolder.isSkipLeagues()) {
            continueGameFlow();
        }else {
            Game.GameDataHolder.finishSkippedSeason();
        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public static void setSelectedSubIndex(int value) {
        selectedSubIndex = value;
    }

    public static void setSession(Competition2 value) {
        session = value;
    }

    public static void switchActivePlayer(String name) {

        Team currentActivePlayer = null;
        // Only the first active team is taken, if several are flagged.
        for (int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i ++) {
            if (Game.GameDataHolder.getTeamSet().get(i).isActive()) {
                currentActivePlayer = Game.GameDataHolder.getTeamSet().get(i);
                break;
            }

        }

        Team newActivePlayer = null;
        for (int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i ++) {
            if (Game.GameDataHolder.getTeamSet().get(i).getName().equals(name)) {
                newActivePlayer = Game.GameDataHolder.getTeamSet().get(i);
                break;
            }

        }

        // The switch happens only when both an active team and a team with the given name exist;
        // otherwise nothing changes.
        if (currentActivePlayer != null && newActivePlayer != null) {

            currentActivePlayer.setActive(false);
            currentActivePlayer.getCoach().setSelected(Boolean.FALSE);

            newActivePlayer.setActive(true);
            newActivePlayer.getCoach().setSelected(Boolean.TRUE);

            // The offers list is replaced, so the new coach is its only entry.
            Game.GameDataHolder.getOffers().clear();
            Game.GameDataHolder.getOffers().add(newActivePlayer.getCoach());
        }

    }

}
