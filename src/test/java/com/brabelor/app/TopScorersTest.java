/*
 * Plays into a season, opens ActivityArt from the fourth tab's menu and checks the scorer list
 * first for the club's division, then for the all-time entry at the end of the competition
 * spinner. The division view is compared with the team results of the first league's top division.
 * The all-time view is compared with the league goals of the match set's players and with the size
 * of the trophy list.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import best.Player;
import components.TeamResult;
import core.Game;
import pelnevio.TournamentStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The top scorers of the club's division, then of all time. */
@RunWith(RobolectricTestRunner.class)
public class TopScorersTest {
    @Test
    public void topScorersOfTheDivisionAndOfAllTime() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        player.playUntil(ActivityResults.class);
        player.playUntil(ActivityMainTeam.class);
        player.menu(R.id.tab4_icon, R.id.m2_artilheiros);
        ActivityArt art = app.await(ActivityArt.class);
        TournamentStage division = Game.GameDataHolder.getLeague().get(0).getRounds().get(0);
        ListView list = (ListView) art.findViewById(R.id.listaArt);
        assertEquals(View.VISIBLE, art.findViewById(R.id.spinArtDiv).getVisibility());
        // At least two results are needed, so that the order check below compares at least one
        // pair.
        assertTrue(division.getTeamResults().size() > 1);
        assertEquals(division.getTeamResults().size(), list.getCount());
        // Row 0 must show the first result's team name and count, each read through
        // HistoryTest.cell.
        TeamResult best = division.getTeamResults().get(0);
        assertEquals(best.getTeam().getName(), HistoryTest.cell(list, 0, R.id.txtArtNome));
        assertEquals(Integer.toString(best.getCount()), HistoryTest.cell(list, 0, R.id.txtArtGols));
        // Counts never rise from one row to the next.
        for (int i = 1; i < division.getTeamResults().size(); i++) {
            assertTrue(division.getTeamResults().get(i - 1).getCount() >= division.getTeamResults().get(i).getCount());
        }

        // The all-time list ends the competitions: every player who ever scored, most goals first.
        Spinner competitions = (Spinner) art.findViewById(R.id.spinrKonArt);
        // The last competition entry switches the screen to all time and hides the division
        // spinner.
        app.select(R.id.spinrKonArt, competitions.getCount() - 1);
        assertEquals(View.GONE, art.findViewById(R.id.spinArtDiv).getVisibility());
        int scorers = 0;
        int most = 0;
        // Counts players with any league goals and keeps the highest tally for row 0.
        for (Player scorer : Game.GameDataHolder.getMatchSet()) {
            scorers += scorer.getLeagueGoals() > 0 ? 1 : 0;
            most = Math.max(most, scorer.getLeagueGoals());
        }
        // Rows are scorers plus trophy list entries, capped at 200; for example, 180 scorers and
        // 40 entries give 200, not 220.
        assertEquals(Math.min(200, scorers + Game.GameDataHolder.getTrophyList().size()), list.getCount());
        assertEquals(Integer.toString(most), HistoryTest.cell(list, 0, R.id.txtArtGols));
    }
}
