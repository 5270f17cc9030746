/*
 * Plays until the season's second results screen. It checks that the screen lists every match of
 * the day, shows the detail of the user's match and of another match picked from the list, and
 * opens the stats page and the table. The assertDetail helper compares the shown names, score,
 * venue, crowd, possession, line-up rating and event count with the Match itself, so it works for
 * whichever match the list selects.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Locale;

import best.Match;
import best.MatchEvent2;
import best.Team;
import components.LeagueEntry;
import components.PlayerRank;
import components.RowItem;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The round's results and the detail of each match. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The detail the results screen shows of a match: score, venue, crowd, stats, line-ups, events. */
    static void assertDetail(ActivityResults results, Match match) {
        assertEquals(match.getHomeTeam().getName(), text(results, R.id.nomeTeam1));
        assertEquals(match.getAwayTeam().getName(), text(results, R.id.nomeTeam2));
        assertEquals(match.getHomeGoals() + " - " + match.getAwayGoals(), text(results, R.id.labPlacar));
        assertEquals(match.getRules().getName(), text(results, R.id.infoestadio));
        // The crowd text is getMatchStatsTotal as a plain integer, and st1_2 shows element 1 of
        // getPossessionPct followed by %.
        assertEquals(Integer.toString(match.getMatchStatsTotal()), text(results, R.id.infoPublico));
        assertEquals(match.getPossessionPct()[1] + "%", text(results, R.id.st1_2));
        ListView home = (ListView) results.findViewById(R.id.team1);
        // The home list may hold more rows than the line-up, but its first item must be a line-up
        // player whose rating is shown with one decimal in US format, e.g. 7.34 gives "7.3".
        assertTrue(home.getCount() >= match.getHomeLineup().size());
        PlayerRank first = (PlayerRank) home.getAdapter().getItem(0);
        assertTrue(match.getHomeLineup().contains(first.getPlayer()));
        assertEquals(String.format(Locale.US, "%.1f", first.getPlayer().getRating()),
                ((TextView) home.getAdapter().getView(0, null, home).findViewById(R.id.forca)).getText().toString());
        int events = 0;
        for (MatchEvent2 event : match.getEvents()) {
            // Events of type 6 are left out of the count, so the events list must have exactly one
            // row per other event.
            events += event.getType() != 6 ? 1 : 0;
        }
        assertEquals(events, ((ListView) results.findViewById(R.id.listaEventos)).getCount());
    }

    @Test
    public void resultsShowEveryMatchOfTheDayAndTheDetailOfEach() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        // The first league round is a stop without results; the second one shows them.
        ActivityResults results = (ActivityResults) player.playUntil(ActivityResults.class);
        Team club = Game.GameDataHolder.getLastSeason();
        ArrayList<Match> day = Game.GameDataHolder.getCurrentMatches();
        Match own = null;
        for (Match match : day) {
            // The scan keeps the last match of the day involving the user's club; if none does,
            // own stays null and assertDetail fails.
            own = match.getHomeTeam() == club || match.getAwayTeam() == club ? match : own;
        }
        assertDetail(results, own);
        assertTrue(own.getMatchStatsTotal() > 0);

        Spinner competitions = (Spinner) results.findViewById(R.id.spinKon);
        // The spinner offers a single competition, and the games list has one row more than the
        // day's matches, that row being the round heading at position 0.
        assertEquals(1, competitions.getCount());
        ListView games = (ListView) results.findViewById(R.id.listjogos);
        assertEquals(day.size() + 1, games.getCount());
        // The round just played heads the list, as it heads the detail.
        assertEquals("2nd round", text(results, R.id.txtinforodada).replaceAll("\\s+", " "));
        // Runs of whitespace are collapsed to single spaces, so line breaks inside the heading do
        // not affect the comparison.
        assertEquals("2nd round", ((TextView) games.getAdapter().getView(0, null, games).findViewById(R.id.txtextenso)).getText().toString()
                .replaceAll("\\s+", " "));

        // Match i of the day sits at row i + 1; if the user's match is at row 1, row 2 is taken
        // instead, so the detail always switches to another match, as the differing home name
        // confirms.
        int row = day.indexOf(own) == 0 ? 2 : 1;
        games.performItemClick(null, row, 0);
        assertDetail(results, day.get(row - 1));
        assertNotEquals(own.getHomeTeam().getName(), text(results, R.id.nomeTeam1));

        app.clickText("Stats");
        // Stats flips infoFR to child 1, and placarpenalties stays hidden for this match.
        assertEquals(1, ((ViewFlipper) results.findViewById(R.id.infoFR)).getDisplayedChild());
        assertEquals(View.GONE, results.findViewById(R.id.placarpenalties).getVisibility());

        // The table opens on the league and division of the match shown.
        app.clickText("Table");
        ActivityClass table = app.await(ActivityClass.class);
        // The table screen preselects a LeagueEntry of the club's country; its rows are the teams
        // of round getDivisionIndex() - 1 plus one leading row, so the first team is adapter item
        // 1 (division 1 reads round 0).
        LeagueEntry league = (LeagueEntry) ((Spinner) table.findViewById(R.id.spinKonsClass)).getSelectedItem();
        assertEquals(club.getCountryId(), league.getLeague().getCountryId());
        ListView rows = (ListView) table.findViewById(R.id.listaClass);
        ArrayList<Team> teams = league.getLeague().getRounds().get(club.getDivisionIndex() - 1).getTeams();
        assertEquals(teams.size() + 1, rows.getCount());
        assertEquals(teams.get(0), ((RowItem) rows.getAdapter().getItem(1)).getTeam());
    }
}
