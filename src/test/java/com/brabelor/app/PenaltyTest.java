/*
 * Plays the season through AppDriver and MatchSteps until the user's club reaches the shoot-out
 * screen. It then reorders the kickers, runs the shoot-out, and checks that the winner is the only
 * side of the tie kept in its cup round. The user's cup matches get an EventFactory that yields no
 * event, which keeps both legs goalless. A second test builds a bare second-leg Match and follows
 * isMomentumFavourable as goals are added.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import best.Match;
import best.MatchEvent2;
import best.Player;
import best.Team;
import components.EventFactory;
import components.SquadSlot;
import core.Game;
import pelnevio.KnockoutStage;
import pelnevio.Round;

import static com.brabelor.app.MatchSteps.tap;
import static com.brabelor.app.MatchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A level cup tie of the user's club is settled by the shoot-out screen. */
@RunWith(RobolectricTestRunner.class)
public class PenaltyTest {

    @Test
    public void levelCupTieGoesToTheShootOutAndItsWinnerGoesThrough() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Game.GameDataHolder.setSpeed(6);
        Game.GameDataHolder.setVerJanelaSubs(0);
        // League days are played as they come. In both legs of the national cup tie nobody scores
        // (the source of goals is muted for the user's cup matches), so the tie ends level.
        for (int day = 0; day < 10 && !(app.top() instanceof ActivityPenalty); day++) {
            MatchSteps.kickOff(app);
            Match m = MatchSteps.userMatch();
            // Only matches of a KnockoutStage are muted; league matches keep their own event
            // source.
            if (m.getCompetition() instanceof KnockoutStage) {
                m.setEventFactory(new EventFactory(m) {
                    @Override
                    public MatchEvent2 nextEvent() {
                        // A null from nextEvent gives the match no events at all, so no goal can
                        // be scored.
                        return null;
                    }
                });
            }
            MatchSteps.finishDay(app, ActivityPenalty.class);
        }
        ActivityPenalty shootOut = (ActivityPenalty) app.top();
        Match tie = ActivityJogo.getCurrentMatch();
        assertTrue(tie.getCompetition() instanceof KnockoutStage);
        assertEquals(0, tie.getHomeGoals() + tie.getAwayGoals());
        // mine is 1 when the user's club plays at home and 2 otherwise; it is compared later with
        // each kick's multiplier to find the user's first kick.
        int mine = tie.getHomeTeam().isHuman() ? 1 : 2;

        // The user's fourth kicker is moved to the front.
        Player first = shootOut.team1Players.get(3);
        ListView kickers = (ListView) shootOut.findViewById(R.id.lvpenal);
        // Tapping row 0 and then row 3 must bring the fourth kicker to the front of team1Players.
        tap(kickers, 0);
        tap(kickers, 3);
        assertSame(first, shootOut.team1Players.get(0));

        app.clickText("Start shoot-out");
        // Steps run until the btpencont button becomes visible, with 3000 steps as an upper bound.
        for (int i = 0; i < 3000 && shootOut.findViewById(R.id.btpencont).getVisibility() != View.VISIBLE; i++) {
            app.step();
        }
        // Only the first kick whose multiplier equals mine is checked before the loop breaks.
        for (SquadSlot kick : shootOut.shootouts) {
            if (kick.getMultiplier() == mine) {
                assertSame(first, kick.getPlayer());
                break;
            }
        }
        // The penalty scores must differ; the side with more goals is the winner and must also be
        // the match's shoot-out team, named in infobatida followed by the wins string.
        int[] score = tie.getPenaltyScores();
        assertNotEquals(score[0], score[1]);
        Team winner = score[0] > score[1] ? tie.getHomeTeam() : tie.getAwayTeam();
        Team loser = winner == tie.getHomeTeam() ? tie.getAwayTeam() : tie.getHomeTeam();
        assertSame(winner, tie.getShootoutTeam());
        assertEquals(winner.getName() + " " + shootOut.getString(R.string.wins), text(shootOut, R.id.infobatida));

        app.clickText("Continue");
        app.await(ActivityResults.class);
        // The round holding the tie must list the winner and not the loser; return ends the test
        // there, so the final assertion is reached only when no round holds the tie.
        for (Round round : ((KnockoutStage) tie.getCompetition()).getRounds()) {
            if (round.getMatches().contains(tie)) {
                assertTrue(round.getTeams().contains(winner));
                assertFalse(round.getTeams().contains(loser));
                return;
            }
        }
        assertTrue("the tie is in no round of the cup", false);
    }

    @Test
    public void onlyATieLevelOnLegsAndGoalsNeedsAShootOut() {
        // Second leg of a tie without the away-goals rule; the away side won the first leg 1-0.
        Match second = new Match();
        second.setCompetition(new KnockoutStage());
        second.setExtraTimePlayed(true);
        second.setLastHomeScore(1);
        second.setLastAwayScore(0);
        assertFalse(second.isMomentumFavourable());
        second.incrementHomeGoals();
        assertTrue(second.isMomentumFavourable());
        second.incrementHomeGoals();
        assertFalse(second.isMomentumFavourable());
        second.incrementAwayGoals();
        assertTrue(second.isMomentumFavourable());
    }
}
