package best;

import components.ItemListState;

import core.Game;

import java.util.ArrayList;

import pelnevio.TournamentStage;

/**
 * The queue of today's matches the match screen plays: one item per competition in which a human
 * team plays today, each shown with every match of that competition. GameNavigator takes the items
 * in order (getNextMatchIndex) until none is left.
 */
public final class GameStorage {

    private static ArrayList<ItemListState> matchItems = new ArrayList<ItemListState>();
    private static int nextIndex = 0;

    private GameStorage() {
    }

    public static ArrayList<ItemListState> getMatchItems() {
        return matchItems;
    }

    /**
     * The next item for the match screen, -1 once all have been handed out.
     */
    public static int getNextMatchIndex() {
        if (nextIndex < matchItems.size()) {
            return nextIndex++;
        }
        return -1;
    }

    /**
     * True when a human team has a match to play today.
     */
    public static boolean hasMatchToPlay() {
        ArrayList<Match> matches = today().getMatches();
        for (int i = 0; i < matches.size(); i++) {
            if (!matches.get(i).isFinished() && isHumanMatch(matches.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds today's queue and starts it from the first item.
     */
    public static void prepareMatch() {
        refresh();
        nextIndex = 0;
    }

    /**
     * Rebuilds the items from today's matches; items already handed out stay handed out.
     */
    public static void refresh() {
        ArrayList<ItemListState> items = new ArrayList<ItemListState>();
        ArrayList<Competition2> seen = new ArrayList<Competition2>();
        ArrayList<Match> matches = today().getMatches();
        for (int i = 0; i < matches.size(); i++) {
            Competition2 phase = matches.get(i).getPhase();
            if (phase != null && !seen.contains(phase) && isHumanMatch(matches.get(i))) {
                seen.add(phase);
                ItemListState item = new ItemListState();
                item.getItems().add(phase);
                items.add(item);
            }
        }
        matchItems = items;
        if (nextIndex > matchItems.size()) {
            nextIndex = matchItems.size();
        }
    }

    /**
     * Marks the item last handed to the match screen as played.
     */
    public static void save() {
        if (nextIndex > 0 && nextIndex <= matchItems.size()) {
            matchItems.get(nextIndex - 1).setExpanded(true);
        }
    }

    /**
     * Whether today's league division (kind 1) has already played its first round: the stop
     * before the first round is made only once.
     */
    public static boolean isFirstRoundPlayed() {
        return openingRoundPlayed(1);
    }

    /**
     * The same for today's state championship (kind 3).
     */
    public static boolean isThirdRoundPlayed() {
        return openingRoundPlayed(3);
    }

    private static boolean openingRoundPlayed(int kind) {
        ArrayList<Tournament> stages = today().getPendingTournaments();
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).getType() == kind && stages.get(i) instanceof TournamentStage
                    && ((TournamentStage) stages.get(i)).getRoundNumber() == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isHumanMatch(Match match) {
        return match.getHomeTeam().isHuman() || match.getAwayTeam().isHuman();
    }

    private static Competition today() {
        return Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex());
    }
}
