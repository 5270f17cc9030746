/*
 * Robolectric test that the coach's profile and the club's history agree with the season's
 * results. It plays to a results screen and back to the club screen. playedAndWon then counts the
 * club's finished matches and wins across every match day. The test compares these counts with
 * cells of both lists, which cell reads by drawing a row; the honours test reuses cell.
 */
package com.brabelor.app;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import best.Coach;
import best.Match;
import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach's career and the club's seasons, from the club screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** The text of a cell of a list row, as the list draws it. */
    static String cell(ListView list, int row, int id) {
        // Only the row at the given position is inflated, so this works for rows beyond the
        // visible ones.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The club's finished matches of the season and, of them, those it won. */
    private static int[] playedAndWon(Team club) {
        // Slot 0 counts played matches and slot 1 counts wins. Draws and losses add nothing: a 2-1
        // win adds to both slots, while a 1-1 draw adds only to slot 0.
        int[] count = {0, 0};
        for (best.Competition day : Game.GameDataHolder.getSeasonList()) {
            for (Match m : day.getMatches()) {
                if (m.isFinished() && (m.getHomeTeam() == club || m.getAwayTeam() == club)) {
                    count[0]++;
                    int own = m.getHomeTeam() == club ? m.getHomeGoals() : m.getAwayGoals();
                    int other = m.getHomeTeam() == club ? m.getAwayGoals() : m.getHomeGoals();
                    count[1] += own > other ? 1 : 0;
                }
            }
        }
        return count;
    }

    @Test
    public void coachAndClubHistoryCountTheMatchesPlayed() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        player.playUntil(ActivityResults.class);
        player.playUntil(ActivityMainTeam.class);
        Team club = Game.GameDataHolder.getLastSeason();
        Coach coach = club.getCoach();
        int[] record = playedAndWon(club);
        // At least two finished matches are needed before the counts are compared.
        assertTrue(record[0] >= 2);

        app.click(R.id.txtTec);
        ActivityTecnico profile = app.await(ActivityTecnico.class);
        assertEquals("Ana Lima", ((TextView) profile.findViewById(R.id.txtNomeTec)).getText().toString());
        ListView seasons = (ListView) profile.findViewById(R.id.lvStatsTec);
        // One row for the season at this club, then the career total.
        assertEquals(coach.getStats().size() + 1, seasons.getCount());
        assertEquals(club.getName(), cell(seasons, 0, R.id.txthTime));
        // With a single season, the season row and the career total (row 1) show the same played
        // count.
        assertEquals(Integer.toString(record[0]), cell(seasons, 0, R.id.txthJ));
        assertEquals(Integer.toString(record[1]), cell(seasons, 0, R.id.txthG));
        assertEquals(Integer.toString(record[0]), cell(seasons, 1, R.id.txthJ));
        app.back();

        app.click(R.id.nometime);
        ActivityTeamHistory history = app.await(ActivityTeamHistory.class);
        assertEquals(club.getName(), ((TextView) history.findViewById(R.id.txtNomeTime)).getText().toString());
        ListView rows = (ListView) history.findViewById(R.id.lvStatsTime);
        // The league's row of the season, then the season's total.
        assertEquals(2, rows.getCount());
        // The league row is named after the display name of the slot of the club's first round
        // result.
        assertEquals(club.getRoundResults().get(0).getSlot().getDisplayName(), cell(rows, 0, R.id.txtthcamp));
        assertEquals(Integer.toString(record[0]), cell(rows, 0, R.id.txtthj));
        assertEquals(Integer.toString(record[1]), cell(rows, 0, R.id.txtthv));
        // The season total row repeats the league row's played count, since there is only one
        // competition.
        assertEquals(Integer.toString(record[0]), cell(rows, 1, R.id.txtthj));
    }
}
