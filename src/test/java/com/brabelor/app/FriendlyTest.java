/*
 * Robolectric tests of club friendlies, driven through the app driver and season player. Each test
 * opens the friendlies screen from the menu. It picks an opponent with pick, which taps the team
 * inside its country group. It then books through the "Schedule friendly" button and checks the
 * toast, the club's money and the match that friendlyOf finds in the season list. The paid case
 * goes on to play match days until the friendly is finished, and reads the score with
 * calendarScore both before and after.
 */
package com.brabelor.app;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import best.Competition;
import best.Match;
import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Club friendlies: booking, its price, the calendar and the match itself. */
@RunWith(RobolectricTestRunner.class)
public class FriendlyTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver and
     * player.
     */
    private AppDriver app = new AppDriver();
    private SeasonPlayer player = new SeasonPlayer(app);

    /** Taps the opponent in its country's group, as a user does. */
    private void pick(ActivityAmistosos screen, Team opponent) {
        // The adapter is walked by group and child and compared by identity. If the team is not
        // listed, nothing is clicked and the method returns quietly.
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvAmisto);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                if (list.getExpandableListAdapter().getChild(g, c) == opponent) {
                    // The group must be expanded before the flat position is taken: the children
                    // of a collapsed group have no row in the flat list.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
    }

    /**
     * Either side may be the club or the opponent, so this finds the friendly whatever its
     * home/away order. It returns the first match of the friendly phase, or null when none is
     * booked; callers then fail on the dereference.
     */
    private Match friendlyOf(Team club, Team opponent) {
        for (Competition day : Game.GameDataHolder.getSeasonList()) {
            for (Match m : day.getMatches()) {
                if (m.getPhase() == Game.GameDataHolder.getFriendlyMatch()
                        && (m.getHomeTeam() == club || m.getAwayTeam() == club)
                        && (m.getHomeTeam() == opponent || m.getAwayTeam() == opponent)) return m;
            }
        }
        return null;
    }

    @Test
    public void aFriendlyAgainstALowerDivisionIsPaidForThenPlayed() {
        app.newGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        player.menu(R.id.tab2_icon, R.id.m0_amistosos);
        ActivityAmistosos screen = app.await(ActivityAmistosos.class);
        Spinner dates = (Spinner) screen.findViewById(R.id.spData);
        // Booking uses up one date, so this count is compared after confirming.
        int dateCount = dates.getCount();
        // The opponent comes from the league's second round (index 1), while the free case takes
        // its opponent from index 0.
        Team opponent = Game.GameDataHolder.getLeague().get(0).getRounds().get(1).getTeams().get(0);
        pick(screen, opponent);
        assertEquals(opponent.getName(), ((TextView) screen.findViewById(R.id.txtInfoAmis)).getText().toString());
        int money = club.getMoney();

        app.clickText("Schedule friendly");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.friendly_value) + " 10 K", ((TextView) confirm.findViewById(R.id.dinfo)).getText().toString());
        confirm.findViewById(R.id.btyes).performClick();
        assertEquals(screen.getString(R.string.str_schedulled_friendly), ShadowToast.getTextOfLatestToast());
        assertEquals(money - 10000, club.getMoney());
        assertEquals(dateCount - 1, dates.getCount());
        Match friendly = friendlyOf(club, opponent);
        assertSame(club, friendly.getHomeTeam());

        app.back();
        // Before the match is played, the calendar cell shows only the separator padded with
        // single spaces and no goals.
        assertEquals(" " + screen.getString(R.string.separator_score) + " ", calendarScore(friendly));

        // Match days go by until the friendly has been played; the calendar then shows its score.
        while (!friendly.isFinished()) {
            // Each pass plays to the results screen, taps Next and steps the driver until that
            // screen is no longer on top.
            ActivityResults results = (ActivityResults) player.playUntil(ActivityResults.class);
            app.clickText("Next");
            while (app.top() == results) app.step();
        }
        player.playUntil(ActivityMainTeam.class);
        assertEquals(friendly.getHomeGoals() + " " + screen.getString(R.string.separator_score) + " " + friendly.getAwayGoals(),
                calendarScore(friendly));
    }

    /** The score the club's calendar shows for the match; fails when it is not listed. */
    private String calendarScore(Match match) {
        // The calendar is reopened on each call. It goes back before returning, so the caller is
        // left on the screen it was on.
        player.menu(R.id.tab2_icon, R.id.m0_calendario);
        ListView calendar = (ListView) app.await(ActivityCalendario.class).findViewById(R.id.listCalendario);
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            if (calendar.getAdapter().getItem(i) == match) {
                // A null convertView makes the adapter build a fresh row, so the text is read just
                // as it would be drawn.
                String score = ((TextView) calendar.getAdapter().getView(i, null, calendar).findViewById(R.id.placar)).getText().toString();
                app.back();
                return score;
            }
        }
        throw new AssertionError("not in the calendar");
    }

    @Test
    public void aFriendlyNeedsAnOpponentAndIsFreeInTheSameDivision() {
        app.newGame("Ana Lima");
        player.menu(R.id.tab2_icon, R.id.m0_amistosos);
        ActivityAmistosos screen = app.await(ActivityAmistosos.class);
        // No opponent is picked yet, so booking is refused with a toast.
        app.clickText("Schedule friendly");
        assertEquals(screen.getString(R.string.str_select_opponent), ShadowToast.getTextOfLatestToast());

        Team club = Game.GameDataHolder.getLastSeason();
        int money = club.getMoney();
        java.util.ArrayList<Team> first = Game.GameDataHolder.getLeague().get(0).getRounds().get(0).getTeams();
        // It takes the first team of the club's round, or the second when the first is the club
        // itself.
        Team opponent = first.get(first.get(0) == club ? 1 : 0);
        pick(screen, opponent);
        screen.findViewById(R.id.rdFora).performClick();
        app.clickText("Schedule friendly");
        // No dialog is shown at all: booking in the same round skips the paid confirmation, and
        // the money stays unchanged.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.str_schedulled_friendly), ShadowToast.getTextOfLatestToast());
        assertEquals(money, club.getMoney());
        assertSame(club, friendlyOf(club, opponent).getAwayTeam());
    }
}
