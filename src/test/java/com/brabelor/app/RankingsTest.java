/*
 * Plays into the season until a results screen and then the club screen. From the club screen's
 * menu it opens the rankings and checks their order, their filters and the screen each row opens.
 * Club rows are PenaltyKickState items whose getAdapter gives the Team and whose getFirstResult
 * gives the value shown. The rows helper copies every adapter item into a list. Coach rankings
 * list the holder's getFree coaches by rating, and a country choice narrows them to one country.
 */
package com.brabelor.app;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Coach;
import best.Team;
import components.PenaltyKickState;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Club rankings by each key and coach rankings, each row opening its history. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    /**
     * Items are read straight from the adapter, so rows the ListView has not laid out are included
     * too.
     */
    private static ArrayList<PenaltyKickState> rows(ListView list) {
        ArrayList<PenaltyKickState> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add((PenaltyKickState) list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void clubRankingsSortByEachKeyAndOpenTheClubsHistory() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        // Two playUntil calls advance the season, first to a results screen and then back to the
        // club screen, so matches have been played before the rankings are read.
        player.playUntil(ActivityResults.class);
        player.playUntil(ActivityMainTeam.class);
        player.menu(R.id.tab4_icon, R.id.m2_rankingsTeams);
        ActivityRankings rankings = app.await(ActivityRankings.class);
        ListView list = (ListView) rankings.findViewById(R.id.lvrTimes);
        ArrayList<Team> clubs = Game.GameDataHolder.getTeamSet();
        assertEquals(clubs.size(), list.getCount());

        // Points, then goal difference.
        ArrayList<PenaltyKickState> byPoints = rows(list);
        assertTrue(byPoints.get(0).getFirstResult() > 0);
        for (int i = 1; i < byPoints.size(); i++) {
            int[] above = byPoints.get(i - 1).getAdapter().getRankingResults();
            int[] below = byPoints.get(i).getAdapter().getRankingResults();
            // Rows are ordered by element 0 of the ranking results, then by element 2 on a tie;
            // for example {6, _, 3} may precede {6, _, 1} but not {6, _, 4}.
            assertTrue(above[0] > below[0] || above[0] == below[0] && above[2] >= below[2]);
        }
        // btrCol switches the header to the points string and each row's shown value to
        // getRankingPoints.
        app.click(R.id.btrCol);
        assertEquals(rankings.getString(R.string.points), ((TextView) rankings.findViewById(R.id.rankingInfoh)).getText().toString());
        for (PenaltyKickState row : rows(list)) {
            assertEquals(row.getAdapter().getRankingPoints(), row.getFirstResult());
        }
        // btrRep orders the rows by reputation, which never increases down the list.
        app.click(R.id.btrRep);
        ArrayList<PenaltyKickState> byReputation = rows(list);
        for (int i = 1; i < byReputation.size(); i++) {
            assertTrue(byReputation.get(i - 1).getAdapter().getReputation() >= byReputation.get(i).getAdapter().getReputation());
        }

        // One country's clubs only.
        app.select(R.id.spinrPais, 1);
        int country = Game.GameDataHolder.getLeague().get(0).getCountryKey();
        assertTrue(list.getCount() > 1 && list.getCount() < clubs.size());
        for (PenaltyKickState row : rows(list)) {
            assertEquals(country, row.getAdapter().getCountryKey());
        }
        // The first row's team is taken before the click, so its name can be compared with the
        // history screen's title.
        Team first = ((PenaltyKickState) list.getAdapter().getItem(0)).getAdapter();
        // performItemClick with a null view and position 0 goes through the list's item listener,
        // as a tap would.
        list.performItemClick(null, 0, 0);
        ActivityTeamHistory history = app.await(ActivityTeamHistory.class);
        assertEquals(first.getName(), ((TextView) history.findViewById(R.id.txtNomeTime)).getText().toString());
    }

    @Test
    public void coachRankingsFilterByCountryAndOpenTheCoach() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        player.playUntil(ActivityResults.class);
        player.playUntil(ActivityMainTeam.class);
        player.menu(R.id.tab4_icon, R.id.m2_rankingsTec);
        ActivtyRankingTecnicos ranking = app.await(ActivtyRankingTecnicos.class);
        ListView list = (ListView) ranking.findViewById(R.id.lvrTimes);
        // The coach list must hold one row per coach from getFree, with ratings never increasing
        // down the list.
        ArrayList<Coach> coaches = Game.GameDataHolder.getFree();
        assertEquals(coaches.size(), list.getCount());
        for (int i = 1; i < list.getCount(); i++) {
            assertTrue(((Coach) list.getAdapter().getItem(i - 1)).getRating() >= ((Coach) list.getAdapter().getItem(i)).getRating());
        }

        app.select(R.id.spinrPais, 1);
        // Coaches are filtered by getCountryId, while the club filter above uses getCountryKey.
        int country = Game.GameDataHolder.getLeague().get(0).getCountryId();
        assertTrue(list.getCount() > 1 && list.getCount() < coaches.size());
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(country, ((Coach) list.getAdapter().getItem(i)).getCountryId());
        }
        Coach first = (Coach) list.getAdapter().getItem(0);
        // The row shows the coach's name, followed by " - " and the club name when the coach has a
        // team; HistoryTest.cell reads it from the txthTime view of row 0.
        assertEquals(first.getTeam() != null ? first.getName() + " - " + first.getTeam().getName() : first.getName(),
                HistoryTest.cell(list, 0, R.id.txthTime));
        list.performItemClick(null, 0, 0);
        ActivityTecnico profile = app.await(ActivityTecnico.class);
        assertEquals(first.getName(), ((TextView) profile.findViewById(R.id.txtNomeTec)).getText().toString());
    }
}
