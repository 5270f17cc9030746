/*
 * Puts the coach of a new paid game in charge of the regional team found by id 3 in setup, then
 * plays a match day so the club screen offers the national tab. Helpers open the call-up screen
 * through that tab's menu, read its goalkeeper and outfield counts and search with the position
 * spinner. They also press buttons inside list rows and confirm dialogs. nextNationalLineup plays
 * the club's days until the lineup screen belongs to the nation, and playFullSide plays that match
 * back to the club screen. The tests cover call-up editing and its limits, and booking home and
 * away friendlies that then appear in the national calendar.
 */
package com.brabelor.app;

import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import best.Competition;
import best.Match;
import best.Player;
import best.Team;
import components.PlayerSlot;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The national team's screens. A coach gets a national team by accepting its offer once a season
 * is over (SeasonTest plays that); here the coach takes Germany's team through
 * the call ActivityConviteSelecao's accept makes, and a match day later the club screen has the
 * national-team tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NationalTeamTest {
    /**
     * JUnit makes a new instance per test, so every test gets a fresh driver, player and nation.
     */
    private AppDriver app = new AppDriver();
    private SeasonPlayer player = new SeasonPlayer(app);
    private Team nation;

    /**
     * Runs before each test. setCoach makes the last season's coach the coach of the team
     * ensureUserTeam returns, and one match day later the national tab is on the club screen.
     */
    @Before
    public void coachGermany() {
        player.newPaidGame("Ana Lima");
        nation = Game.GameDataHolder.findRegionalById(3).ensureUserTeam();
        nation.setCoach(Game.GameDataHolder.getLastSeason().getCoach());
        player.nextMatchDay();
    }

    private ActivityConvoca openCallUps() {
        player.menu(R.id.tab6_icon, R.id.m5_convoca);
        return app.await(ActivityConvoca.class);
    }

    /**
     * ntinfo1 holds the goalkeeper count and ntinfo2 the outfield count, as the first test's
     * asserts confirm.
     */
    private int[] counts(ActivityConvoca screen) {
        return new int[]{Integer.parseInt(((TextView) screen.findViewById(R.id.ntinfo1)).getText().toString()),
                Integer.parseInt(((TextView) screen.findViewById(R.id.ntinfo2)).getText().toString())};
    }

    /** Searches with the position spinner at this entry (0 any, 1 goalkeepers). */
    private ListView search(int position) {
        // The spinner entry is picked before the search button is clicked. The result list is read
        // from whatever screen is on top.
        app.select(R.id.spinpPos, position);
        app.click(R.id.btProcurar);
        return (ListView) app.top().findViewById(R.id.lvProcura);
    }

    private void tapRow(ListView list, int row, int button) {
        // The row's view is built fresh from the adapter and its button clicked. This relies on
        // the adapter wiring the button when it builds the view.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
    }

    private void confirm(int button) {
        // The button opens a dialog, and its yes button is clicked.
        app.click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btyes).performClick();
    }

    /** Plays the club's days on to the national team's next line-up screen. */
    private ActivityEscala nextNationalLineup() {
        while (true) {
            // Each time a lineup screen comes up for the club, its places are filled and Play
            // pressed. The loop steps until that screen leaves, and returns only when the shared
            // team is the nation.
            ActivityEscala lineup = (ActivityEscala) player.playUntil(ActivityEscala.class);
            if (ActivityMainTeam.getSharedTeam() == nation) return lineup;
            SeasonPlayer.fillLineup(app);
            app.clickText("Play");
            while (app.top() == lineup) app.step();
        }
    }

    /** Its eleven places on the pitch, filled from the squad where empty, then Play: the match starts. */
    private void playFullSide(ActivityEscala lineup) {
        ListView field = (ListView) lineup.findViewById(R.id.campo);
        int places = 0;
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            // Slots with a position of 0 or more are pitch places, and the national lineup must
            // have exactly 11 of them.
            if (((PlayerSlot) field.getAdapter().getItem(i)).getPosition() >= 0) places++;
        }
        assertEquals(11, places);
        SeasonPlayer.fillLineup(app);
        app.clickText("Play");
        app.await(ActivityJogo.class);
        // playUntil carries the match day through to the next club screen.
        player.playUntil(ActivityMainTeam.class);
    }

    @Test
    public void callUpsAreSearchedAddedRemovedAndMadeAutomatically() {
        // The nation's first match stores its line-up.
        playFullSide(nextNationalLineup());
        // The goalkeeper count equals the squad's players with position 0, and the outfield count
        // equals the rest.
        ActivityConvoca screen = openCallUps();
        ArrayList<Player> squad = nation.getSquad();
        int goalkeepers = 0;
        for (Player p : squad) if (p.getPosition() == 0) goalkeepers++;
        assertEquals(goalkeepers, counts(screen)[0]);
        assertEquals(squad.size() - goalkeepers, counts(screen)[1]);

        // Any German not called up yet can be found and added.
        ListView results = search(0);
        // Every search result has player id 3 and none is already in the squad.
        assertTrue(results.getAdapter().getCount() > 0);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Player p = (Player) results.getAdapter().getItem(i);
            assertEquals(3, p.getPlayerId());
            assertFalse(squad.contains(p));
        }
        Player dropped = squad.get(squad.size() - 1);
        ListView called = (ListView) screen.findViewById(R.id.lvConvocados);
        // The remove button of the last squad row drops that player. He comes back first in the
        // same result list, the counts follow the smaller squad, and adding him from there
        // restores him.
        tapRow(called, squad.size() - 1, R.id.btremovejl);
        assertFalse(squad.contains(dropped));
        assertSame(dropped, results.getAdapter().getItem(0));
        assertEquals(squad.size(), counts(screen)[0] + counts(screen)[1]);
        tapRow(results, 0, R.id.btAddJogConvoca);
        assertTrue(squad.contains(dropped));

        // Remove all, once confirmed, empties the squad. The automatic call-up then picks at least
        // 2 goalkeepers and 15 others, and the counts match the new squad.
        confirm(R.id.btRemoverTodos);
        assertEquals(0, squad.size());
        confirm(R.id.btConvocaAuto);
        assertTrue(counts(screen)[0] >= 2 && counts(screen)[1] >= 15);
        assertEquals(nation.getSquad().size(), counts(screen)[0] + counts(screen)[1]);
        // Continue returns to the club screen, and the next national lineup must again fill eleven
        // places from the new squad.
        app.clickText("Continue");
        app.await(ActivityMainTeam.class);
        // The squad called up anew is picked again for the next match.
        playFullSide(nextNationalLineup());
    }

    @Test
    public void callUpsKeepTheirLimits() {
        ActivityConvoca screen = openCallUps();
        // At most three goalkeepers.
        ListView results = search(1);
        while (counts(screen)[0] < 3) tapRow(results, 0, R.id.btAddJogConvoca);
        int size = nation.getSquad().size();
        tapRow(results, 0, R.id.btAddJogConvoca);
        assertEquals(screen.getString(R.string.ntwarning_lg), ShadowToast.getTextOfLatestToast());
        assertEquals(size, nation.getSquad().size());
        // At most 27 other players.
        results = search(4);
        while (counts(screen)[1] < 27) tapRow(results, 0, R.id.btAddJogConvoca);
        tapRow(results, 0, R.id.btAddJogConvoca);
        assertEquals(screen.getString(R.string.ntwarning_lj), ShadowToast.getTextOfLatestToast());
        assertEquals(27, counts(screen)[1]);
        // Leaving needs two goalkeepers and fifteen others.
        confirm(R.id.btRemoverTodos);
        app.clickText("Continue");
        assertEquals(screen.getString(R.string.ntwarning1), ShadowToast.getTextOfLatestToast());
        app.back();
        assertSame(screen, app.top());
    }

    @Test
    public void aNationalFriendlyIsBookedIntoTheNationalCalendar() {
        player.menu(R.id.tab6_icon, R.id.m5_friendly);
        ActivityAmistososSelecao screen = app.await(ActivityAmistososSelecao.class);
        app.clickText("Schedule friendly");
        // Scheduling without an opponent is refused with the str_select_opponent toast.
        assertEquals(screen.getString(R.string.str_select_opponent), ShadowToast.getTextOfLatestToast());

        Spinner dates = (Spinner) screen.findViewById(R.id.spData);
        int dateCount = dates.getCount();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvAmisto);
        Match friendly = null;
        // "Home" (ticked first) books the nation at home, then "Away" books it away.
        for (int away = 0; away < 2; away++) {
            // The first free date is read again on each pass, because each booking removes its
            // date from the spinner.
            int day = (Integer) screen.dateIndexes.get(0);
            list.expandGroup(0);
            // The first opponent of group 0 is picked, and rdFora is ticked only on the second
            // pass.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
            Team opponent = (Team) list.getExpandableListAdapter().getChild(0, 0);
            if (away == 1) screen.findViewById(R.id.rdFora).performClick();
            app.clickText("Schedule friendly");
            assertEquals(screen.getString(R.string.str_schedulled_friendly), ShadowToast.getTextOfLatestToast());
            // After each booking the date count falls by one: first dateCount - 1, then dateCount
            // - 2.
            assertEquals(dateCount - 1 - away, dates.getCount());

            friendly = null;
            // The booked match is searched among that day's matches. The nation must be the home
            // team on the first pass and the away team on the second.
            for (Match m : Game.GameDataHolder.getSeasonList().get(day).getMatches()) {
                if ((m.getHomeTeam() == nation || m.getAwayTeam() == nation) && (m.getHomeTeam() == opponent || m.getAwayTeam() == opponent)) friendly = m;
            }
            assertSame(nation, away == 0 ? friendly.getHomeTeam() : friendly.getAwayTeam());
        }
        app.back();
        player.menu(R.id.tab6_icon, R.id.m5_smatches);
        ListView calendar = (ListView) app.await(ActivityCalendario.class).findViewById(R.id.listCalendario);
        boolean listed = false;
        // The national calendar must list the friendly booked last, matched by identity.
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) listed |= calendar.getAdapter().getItem(i) == friendly;
        assertTrue(listed);
    }
}
