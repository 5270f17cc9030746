/*
 * Robolectric tests that open the calendar screen from the club menus and compare it with the
 * season data. The header must name the team, and the list must hold exactly the team's matches in
 * the order matchesOf finds them by walking the season days. One test uses the new club. The other
 * hands the coach a national team directly, advances a match day and opens the national team tab.
 */
package com.brabelor.app;

import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Competition;
import best.Match;
import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A team's calendar, for the club and for the national team its coach takes on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @After
    public void forgetPurchases() {
        // Clears purchases again after each test, so a paid game here cannot carry into the next
        // one.
        BillingClient.clearPurchases();
    }

    /** Every match of the team over the season's days, in calendar order. */
    private static ArrayList<Match> matchesOf(Team team) {
        ArrayList<Match> matches = new ArrayList<>();
        for (Competition day : Game.GameDataHolder.getSeasonList()) {
            for (Match match : day.getMatches()) {
                // Matched by identity, so the Team passed in must be the very object the
                // calendar's matches hold.
                if (match.getHomeTeam() == team || match.getAwayTeam() == team) {
                    matches.add(match);
                }
            }
        }
        return matches;
    }

    private static void assertCalendar(ActivityCalendario calendar, Team team) {
        assertEquals(calendar.getString(R.string.team_calendar) + " - " + team.getName(),
                ((TextView) calendar.findViewById(R.id.textView9)).getText().toString());
        ListView rows = (ListView) calendar.findViewById(R.id.listCalendario);
        ArrayList<Match> matches = matchesOf(team);
        // At least two matches are required, so the row-by-row check below cannot pass on an empty
        // or near-empty calendar.
        assertTrue(matches.size() > 1);
        assertEquals(matches.size(), rows.getCount());
        for (int i = 0; i < matches.size(); i++) {
            // Each row must be the same Match object at the same position, which checks both
            // content and order.
            assertEquals(matches.get(i), rows.getAdapter().getItem(i));
        }
    }

    @Test
    public void clubCalendarListsEveryMatchOfTheSeason() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        player.menu(R.id.tab2_icon, R.id.m0_calendario);
        // getLastSeason gives the team under the user's coach, the team the club calendar is for.
        assertCalendar(app.await(ActivityCalendario.class), Game.GameDataHolder.getLastSeason());
    }

    @Test
    public void nationalTeamCalendarListsItsMatches() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        player.newPaidGame("Ana Lima");
        // The coach takes Germany's team as accepting its offer does (SeasonTest plays the offer).
        Team nation = Game.GameDataHolder.findRegionalById(3).ensureUserTeam();
        nation.setCoach(Game.GameDataHolder.getLastSeason().getCoach());
        // A match day is played with the national team already in place before its menu is used.
        player.nextMatchDay();
        player.menu(R.id.tab6_icon, R.id.m5_smatches);
        assertCalendar(app.await(ActivityCalendario.class), nation);
    }
}
