/*
 * Works on the one shared registry, Game.GameDataHolder, after a saved game is loaded. prepare
 * puts new empty containers in the registry fields the save does not fill. restore walks every
 * match of every season day and indexes their competitions by id twice: once for the whole game
 * and once per team. It then points each player's unlinked stats record at a competition, trying
 * its own team's index first. refresh hands two recomputations to the registry.
 */
package setup;

import best.ClubRegistry;
import best.Competition2;
import best.Match;
import best.Player;
import best.PlayerStats;
import best.Team;

import components.PlayerPositionInfo;

import core.Game;

import e.Club;

import est.ConfigLigaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * Run in order after a game is read: prepare gives the registry's unsaved lists back, restore
 * turns saved ids back into links (core.SaveHelper made them), refresh recomputes derived values.
 */
public final class GameSetup {

    private GameSetup() {
    }

    /**
     * Replaces the four fields with fresh empty containers, so nothing from a game held earlier
     * stays in them.
     */
    public static void prepare() {
        ClubRegistry game = Game.GameDataHolder;
        game.leagueTypes = new ArrayList<ConfigLigaType>();
        game.setTeamEntries(new ArrayList<PlayerPositionInfo>());
        game.savedTeams = new ArrayList<Club>();
        game.teamsPerCountry = new int[0];
    }

    /**
     * Players find their teams and their stats records their competitions. Competitions of
     * different countries can share an id, so a record looks first among the competitions its
     * player's team plays in.
     */
    public static void restore() {
        ClubRegistry game = Game.GameDataHolder;
        // Game-wide index: when two competitions share an id, the one met later replaces the
        // earlier, so this map is only the fallback.
        HashMap<Integer, Competition2> competitions = new HashMap<Integer, Competition2>();
        // Keyed by object identity, so two Team objects that compare equal still get separate
        // indexes.
        IdentityHashMap<Team, HashMap<Integer, Competition2>> teamCompetitions = new IdentityHashMap<Team, HashMap<Integer, Competition2>>();
        for (int day = 0; day < game.getSeasonList().size(); day++) {
            ArrayList<Match> matches = game.getSeasonList().get(day).getMatches();
            for (int m = 0; m < matches.size(); m++) {
                Match match = matches.get(m);
                // Both the match's phase and its competition are indexed; addCompetition skips
                // either one if it is null.
                for (Competition2 competition : new Competition2[] {match.getPhase(), match.getCompetition()}) {
                    addCompetition(competitions, competition);
                    addCompetition(competitionsOf(teamCompetitions, match.getHomeTeam()), competition);
                    addCompetition(competitionsOf(teamCompetitions, match.getAwayTeam()), competition);
                }
            }
        }
        ArrayList<Player> players = new ArrayList<Player>(game.getMatchSet());
        players.addAll(game.getPendMatch());
        for (int i = 0; i < players.size(); i++) {
            // Null when the player has no team or his team plays in no match of the calendar; the
            // lookup below then goes straight to the game-wide map.
            HashMap<Integer, Competition2> own = teamCompetitions.get(players.get(i).getTeam());
            for (int j = 0; j < players.get(i).getStats().size(); j++) {
                PlayerStats stats = players.get(i).getStats().get(j);
                // Only records still unlinked and holding an id of zero or more are resolved; a
                // negative id leaves the record without a competition.
                if (stats.getMatch() == null && stats.getMatchId() >= 0) {
                    Competition2 competition = own == null ? null : own.get(stats.getMatchId());
                    // Example: two competitions both have id 7. A player whose team plays the
                    // second one gets it from own. A player whose team plays neither gets
                    // whichever id-7 competition was indexed last, and null if no match used id 7.
                    stats.setMatch(competition != null ? competition : competitions.get(stats.getMatchId()));
                }
            }
        }
    }

    /**
     * For a null team it returns a new map that is never stored, so additions made for a missing
     * side are dropped.
     */
    private static HashMap<Integer, Competition2> competitionsOf(IdentityHashMap<Team, HashMap<Integer, Competition2>> teamCompetitions, Team team) {
        HashMap<Integer, Competition2> competitions = teamCompetitions.get(team);
        if (competitions == null) {
            competitions = new HashMap<Integer, Competition2>();
            if (team != null) {
                teamCompetitions.put(team, competitions);
            }
        }
        return competitions;
    }

    private static void addCompetition(HashMap<Integer, Competition2> competitions, Competition2 competition) {
        // Competitions with a negative id are never indexed, matching the check on stats ids in
        // restore.
        if (competition != null && competition.getId() >= 0) {
            competitions.put(competition.getId(), competition);
        }
    }

    public static void refresh() {
        ClubRegistry game = Game.GameDataHolder;
        game.rebuildLeagueLinks();
        game.computeRankCutoff();
    }
}
