package com.brabelor.app;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.ArrayList;

import best.Match;
import best.Player;
import core.Game;

import static org.junit.Assert.assertTrue;

/** Steps of a match day that the lineup, match, shoot-out and options tests share. */
final class MatchSteps {
    private MatchSteps() {
    }

    /** Taps a row of a list, as a finger on it does. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user's match of the day. */
    static Match userMatch() {
        for (Match m : Game.GameDataHolder.getCurrentMatches()) {
            if (m.getHomeTeam().isHuman() || m.getAwayTeam().isHuman()) {
                return m;
            }
        }
        return null;
    }

    static ArrayList<Player> userField(Match m) {
        return m.getHomeTeam().isHuman() ? m.getHomeField() : m.getAwayField();
    }

    /** Club screen -> lineup screen as picked -> Play: the match screen of the day. */
    static ActivityJogo kickOff(AppDriver app) {
        app.click(R.id.tab1_icon);
        app.await(ActivityEscala.class);
        // Places left empty by players who can't play this match are filled from the squad.
        SeasonPlayer.fillLineup(app);
        app.clickText(app.top().getString(R.string.play));
        return app.await(ActivityJogo.class);
    }

    /** Goes on through the pauses an injury or a sending-off makes, up to the half-time pause. */
    static DialogFieldInfo halfTime(AppDriver app) {
        DialogFieldInfo pause = app.await(DialogFieldInfo.class);
        for (int i = 0; i < 5 && !pause.getString(R.string.interval).equals(text(pause, R.id.dftztinfo)); i++) {
            app.clickText("Back to the match");
            app.await(ActivityJogo.class);
            pause = app.await(DialogFieldInfo.class);
        }
        return pause;
    }

    /**
     * Follows the day as a user who takes the defaults: paused matches are resumed, news, results
     * and job offers are passed on. Stops on the next club screen, a shoot-out or the given screen.
     */
    static Activity finishDay(AppDriver app, Class<? extends Activity> stop) {
        for (int i = 0; i < 5000; i++) {
            Activity top = app.top();
            if (stop.isInstance(top) || top instanceof ActivityMainTeam || top instanceof ActivityPenalty) {
                return top;
            } else if (top instanceof DialogFieldInfo) {
                app.clickText("Back to the match");
            } else if (top instanceof DialogDemissoes) {
                app.clickText("Continue");
            } else if (top instanceof ActivityResults) {
                app.clickText("Next");
            } else if (top instanceof ActivityConvite) {
                app.clickText("Decline");
            }
            app.step();
        }
        assertTrue("the day did not end", false);
        return null;
    }
}
