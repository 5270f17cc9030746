/*
 * Plays match days of a new game at the fastest speed and checks the match screen, the results
 * that follow it and the pause dialog DialogFieldInfo. A half-time helper sets 5-3-2, presses Play
 * and hands over to MatchSteps.halfTime to reach the interval pause. From there the tests read the
 * match stats, change formation, substitute and force a sending-off. They check that every shown
 * match's goal events add up to its score, that substitutions stop at zero left and that a
 * sent-off player cannot be replaced. The @After method resets the language, because one test
 * picks German on the launcher.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import best.Match;
import best.MatchEvent2;
import best.Player;
import components.MatchSession;
import core.Game;

import static com.brabelor.app.MatchSteps.tap;
import static com.brabelor.app.MatchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The match day screen, and the pause screen with its substitution rules. */
@RunWith(RobolectricTestRunner.class)
public class MatchDayTest {

    /**
     * The minute is parsed from a label with the apostrophe removed, so "37'" gives 37. An empty
     * label gives -1, so a clock that has not started counts as earlier than any minute.
     */
    private static int clock(ActivityJogo match) {
        String minute = text(match, R.id.minutos);
        return minute.isEmpty() ? -1 : Integer.parseInt(minute.replace("'", ""));
    }

    /** New game at the fastest match speed, 5-3-2 on the lineup screen, at half time. */
    private static DialogFieldInfo halfTime(AppDriver app) {
        app.newGame("Ana Lima");
        // Speed 6 keeps the number of steps per match low.
        Game.GameDataHolder.setSpeed(6);
        app.click(R.id.tab1_icon);
        app.await(ActivityEscala.class);
        // Spinner entry 5 is the 5-3-2 formation, and the step applies it before Play.
        app.select(R.id.spinTat, 5);
        app.step();
        app.clickText("Play");
        DialogFieldInfo pause = MatchSteps.halfTime(app);
        // This fails when MatchSteps.halfTime gave up before the interval pause appeared.
        assertEquals(pause.getString(R.string.interval), text(pause, R.id.dftztinfo));
        return pause;
    }

    @Test
    public void matchDayPlaysEveryMatchOfTheRoundAndEndsInTheResults() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Game.GameDataHolder.setSpeed(6);
        // The first league round is played without a results screen; the second shows it.
        MatchSteps.kickOff(app);
        MatchSteps.finishDay(app, ActivityMainTeam.class);
        ActivityJogo match = MatchSteps.kickOff(app);
        // The static rows list is captured now so it can be read after the results screen replaces
        // the match.
        ArrayList<MatchSession> rows = ActivityJogo.rows;

        app.step();
        // The adslay view stays GONE on the match screen.
        assertEquals(View.GONE, match.findViewById(R.id.adslay).getVisibility());
        // Two more steps must move the clock forward, proving the match is running.
        int before = clock(match);
        app.step();
        app.step();
        assertTrue(clock(match) > before);

        ActivityResults results = (ActivityResults) MatchSteps.finishDay(app, ActivityResults.class);
        ArrayList<Match> round = Game.GameDataHolder.getCurrentMatches();
        int shown = 0;
        int detailed = 0;
        int events = 0;
        for (MatchSession row : rows) {
            // Rows without a match, such as the round's summary row, are skipped.
            if (row.getMatch() == null) {
                continue;
            }
            Match m = row.getMatch();
            shown++;
            int home = 0;
            int away = 0;
            // Every event must be flagged. Type 1 events are counted per team, and these counts
            // must equal both the match's goals and the score the row holds in getHomeSubs and
            // getAwaySubs.
            for (MatchEvent2 event : m.getEvents()) {
                assertTrue(event.isFlagged());
                if (event.getType() == 1) {
                    if (event.getTeam() == m.getHomeTeam()) home++;
                    else away++;
                }
            }
            events += m.getEvents().size();
            assertEquals(m.getHomeGoals(), home);
            assertEquals(m.getAwayGoals(), away);
            assertEquals(m.getHomeGoals(), row.getHomeSubs());
            assertEquals(m.getAwayGoals(), row.getAwaySubs());
            assertTrue(m.isFinished());
            // Possession shares sum to exactly 100, and each match has at least as many
            // finalizations as goals.
            assertEquals(100, m.getPossessionPct()[0] + m.getPossessionPct()[1]);
            assertTrue(m.getFinalizations()[0] + m.getFinalizations()[1] >= home + away);
            // The match the results screen shows has the score the match screen ended with.
            if (m.getHomeTeam().getName().equals(text(results, R.id.nomeTeam1))) {
                assertEquals(home + " - " + away, text(results, R.id.labPlacar));
                detailed++;
            }
        }
        int inCompetition = 0;
        // The round's matches in the same phase as row 1's match are counted. Their number must
        // equal the rows shown, so the match screen lists the whole phase.
        for (Match m : round) {
            if (m.getPhase() == rows.get(1).getMatch().getPhase()) inCompetition++;
        }
        assertEquals(inCompetition, shown);
        assertEquals(1, detailed);
        assertTrue(events > round.size());
    }

    @After
    public void forgetLanguage() {
        Locale.setDefault(Locale.US);
        MainActivity.language = "";
    }

    @Test
    public void roundHeadersReadInTheLanguagePickedOnTheLauncher() {
        AppDriver app = new AppDriver();
        app.launch();
        // Launcher entry 3 makes the first row's summary the German "1. Spieltag".
        app.select(R.id.spinLangMain, 3);
        app.newGame("Ana Lima");
        MatchSteps.kickOff(app);
        assertEquals("1. Spieltag", ActivityJogo.rows.get(0).getSummary());
    }

    @Test
    public void pauseShowsTheMatchAndTakesAFormationAndASubstitution() {
        AppDriver app = new AppDriver();
        DialogFieldInfo pause = halfTime(app);
        Match m = ActivityJogo.getCurrentMatch();
        // Side is 0 when the user's club plays at home, otherwise 1; it indexes the substitution
        // counts.
        int side = m.getHomeTeam().isHuman() ? 0 : 1;

        // The info panel shows the row's score, the home possession with a percent sign, the away
        // finalizations and one list entry per event.
        app.click(R.id.btinfopartida);
        MatchSession row = ActivityJogo.getCurrentRow();
        assertEquals(row.getHomeSubs() + " - " + row.getAwaySubs(), text(pause, R.id.ilabPlacar));
        assertEquals(m.getPossessionPct()[0] + "%", text(pause, R.id.st1_1));
        assertEquals(Integer.toString(m.getFinalizations()[1]), text(pause, R.id.st2_2));
        assertEquals(m.getEvents().size(), ((ListView) pause.findViewById(R.id.dflistaEventos)).getCount());

        // The button for the user's side opens the team panel, where formation entry 6 (3-4-3)
        // becomes tactic 0 of the user's team.
        app.click(side == 0 ? R.id.bttime1 : R.id.bttime2);
        // 3-4-3 has no place for two of the 5-3-2's defenders: they play out of position.
        app.select(R.id.spinTat, 6);
        app.step();
        assertEquals(6, m.getHomeTeam().isHuman() ? m.getHomeTeam().getTactic(0) : m.getAwayTeam().getTactic(0));
        // A place for each player on the field: eleven, unless the first half took one off.
        assertEquals(MatchSteps.userField(m).size(), pause.fieldSlots.size());
        for (int i = 0; i < pause.fieldSlots.size(); i++) {
            assertTrue(MatchSteps.userField(m).contains(pause.fieldSlots.get(i).getPlayer()));
            // Each slot's position equals its player's squad number, unlike the lineup screen's
            // slot numbering.
            assertEquals(pause.fieldSlots.get(i).getPosition(), pause.fieldSlots.get(i).getPlayer().getSquadNumber());
        }

        // The player in slot 5 is swapped for the first reserve. Substitutions left drop from 3 to
        // 2, the field changes, and the last event is type 6 naming the player taken off.
        Player out = pause.fieldSlots.get(5).getPlayer();
        Player in = pause.reservePlayers.get(0);
        tap((ListView) pause.findViewById(R.id.campo), 5);
        tap((ListView) pause.findViewById(R.id.elenco), 0);
        app.click(R.id.btchange);
        assertEquals(2, m.getSubsLeft(side));
        assertTrue(MatchSteps.userField(m).contains(in));
        assertFalse(MatchSteps.userField(m).contains(out));
        MatchEvent2 change = m.getEvents().get(m.getEvents().size() - 1);
        assertEquals(6, change.getType());
        assertSame(out, change.getPlayer());

        // After resuming, two more steps must take the match screen's clock past minute 45.
        app.clickText("Back to the match");
        app.step();
        assertTrue(app.top() instanceof ActivityJogo);
        // An event of the second half may pause the match again: the clock is read on the match screen.
        ActivityJogo resumed = (ActivityJogo) app.top();
        app.step();
        app.step();
        assertTrue(clock(resumed) > 45);
    }

    @Test
    public void substitutionsStopAtTheLimitAndASentOffPlayerStaysOff() {
        AppDriver app = new AppDriver();
        DialogFieldInfo pause = halfTime(app);
        Match m = ActivityJogo.getCurrentMatch();
        int side = m.getHomeTeam().isHuman() ? 0 : 1;
        // Eleven, unless an injury in the first half already took one off.
        int fielded = MatchSteps.userField(m).size();

        // Change with nothing selected is refused with the str_select_players toast.
        app.click(R.id.btchange);
        assertEquals(pause.getString(R.string.str_select_players), ShadowToast.getTextOfLatestToast());

        // A red card early in the second half, as the engine deals it, stops the clock.
        Player sentOff = MatchSteps.userField(m).get(4);
        // Called on the fifth field player, this tackle sends him off, as the asserts below show.
        Match.performTackle(side, m, sentOff, 2, 1);
        app.clickText("Back to the match");
        app.step();
        // finishDay stops at the next pause, which must be the player_expulsion pause.
        pause = (DialogFieldInfo) MatchSteps.finishDay(app, DialogFieldInfo.class);
        assertEquals(pause.getString(R.string.player_expulsion), text(pause, R.id.dftztinfo));
        assertFalse(MatchSteps.userField(m).contains(sentOff));
        // The sent-off player still has a slot in the pause list. Picking it with a bench player
        // is refused with the cant_change_player toast, all 3 substitutions stay available and he
        // stays off the field.
        int row = -1;
        for (int i = 0; i < pause.fieldSlots.size(); i++) {
            if (pause.fieldSlots.get(i).getPlayer() == sentOff) row = i;
        }
        ListView field = (ListView) pause.findViewById(R.id.campo);
        ListView bench = (ListView) pause.findViewById(R.id.elenco);
        tap(field, row);
        tap(bench, 0);
        app.click(R.id.btchange);
        assertEquals(pause.getString(R.string.cant_change_player), ShadowToast.getTextOfLatestToast());
        assertEquals(3, m.getSubsLeft(side));
        assertFalse(MatchSteps.userField(m).contains(sentOff));
        tap(field, row);

        // others is any slot other than the sent-off one: row 1 if he is in row 0, otherwise row
        // 0.
        int others = row == 0 ? 1 : 0;
        // Three swaps of that slot with bench row 0 use all three substitutions.
        for (int i = 0; i < 3; i++) {
            tap(field, others);
            tap(bench, 0);
            app.click(R.id.btchange);
        }
        assertEquals(0, m.getSubsLeft(side));
        ArrayList<Player> onField = new ArrayList<>(MatchSteps.userField(m));
        // A fourth swap shows the subs_limit_reached toast and leaves the field exactly as it was.
        // That field is one short of the starting count because of the red card.
        tap(field, others);
        tap(bench, 0);
        app.click(R.id.btchange);
        assertEquals(pause.getString(R.string.subs_limit_reached), ShadowToast.getTextOfLatestToast());
        assertEquals(onField, MatchSteps.userField(m));
        assertEquals(fielded - 1, onField.size());
    }
}
