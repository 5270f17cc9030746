package com.brabelor.app;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What a user does again and again on the way to the competition screens. */
final class MatchDays {
    private MatchDays() {
    }

    /** Taps a tab of the club screen, found by its icon's description, and picks a menu item. */
    static void menu(AppDriver app, String tab, int item) {
        ArrayList<View> found = new ArrayList<>();
        app.top().getWindow().getDecorView().findViewsWithText(found, tab, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("no tab " + tab, found.size() > 0 && found.get(0).performClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        app.step();
    }

    /**
     * Buys premium on the launcher's premium screen, then starts a game with the club cups and
     * the national teams on.
     */
    static ActivityMainTeam paidNewGame(AppDriver app, String coach) {
        BillingClient.recordPurchase("cfpv01");
        app.launch();
        app.click(R.id.bt_PR);
        app.await(ActivitySub.class);
        app.step();
        app.back();
        app.click(R.id.bt_novo);
        app.await(StartOptions.class);
        for (int box : new int[]{R.id.ckInter, R.id.ckSelecoes}) {
            CheckBox check = (CheckBox) app.top().findViewById(box);
            if (!check.isChecked()) {
                check.performClick();
            }
        }
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        app.type(R.id.id_tecnome, coach);
        app.click(R.id.bt_iniciar);
        return app.await(ActivityMainTeam.class);
    }

    /** Manager menu -> Options: the fastest match clocks, no half-time window, no coach news. */
    static void fastMatches(AppDriver app) {
        menu(app, "Manager", R.id.m3_opcoes);
        int fastest = ((Spinner) app.top().findViewById(R.id.pref_speed)).getCount() - 1;
        app.select(R.id.pref_speed, fastest);
        app.select(R.id.pref_speed_others, fastest);
        for (int box : new int[]{R.id.pref_subs_window, R.id.pref_coach_changes}) {
            CheckBox check = (CheckBox) app.top().findViewById(box);
            if (check.isChecked()) {
                check.performClick();
            }
        }
        app.clickText(app.top().getString(R.string.pref_ok));
        app.await(ActivityMainTeam.class);
    }

    /**
     * Plays on from the club screen as a user does (line-up and Play, back to the match, Next,
     * Continue, declining job offers, shoot-outs, next season) until a screen of the given type
     * is on top.
     */
    static <T extends Activity> T playUntil(AppDriver app, Class<T> screen) {
        long end = System.currentTimeMillis() + 600000;
        String shortOfPlayers = app.top().getString(R.string.str_select_players_to_play);
        while (!screen.isInstance(app.top())) {
            Activity top = app.top();
            assertTrue("still on " + top.getClass().getSimpleName(), System.currentTimeMillis() < end);
            assertFalse("the app restarted", top instanceof MainActivity);
            boolean leaves = true;
            if (top instanceof ActivityMainTeam) {
                app.click(R.id.tab1_icon);
                app.await(ActivityEscala.class);
                ShadowToast.reset();
                app.clickText("Play");
                // A suspended or injured player leaves a formation short: another one is tried.
                int formations = ((Spinner) app.top().findViewById(R.id.spinTat)).getCount();
                for (int f = 1; f < formations && shortOfPlayers.equals(ShadowToast.getTextOfLatestToast()); f++) {
                    ShadowToast.reset();
                    app.select(R.id.spinTat, f);
                    app.clickText("Play");
                }
                leaves = false;
            } else if (top instanceof DialogFieldInfo) {
                app.clickText("Back to the match");
            } else if (top instanceof DialogDemissoes || top instanceof ActivityPenalty && top.findViewById(R.id.btpencont).isShown()) {
                app.clickText("Continue");
            } else if (top instanceof ActivityPenalty && top.findViewById(R.id.btpenal).isShown()) {
                app.click(R.id.btpenal);
                leaves = false;
            } else if (top instanceof ActivityResults) {
                app.clickText("Next");
            } else if (top instanceof ActivityConvite || top instanceof ActivityConviteSelecao) {
                app.clickText("Decline");
            } else if (top instanceof ActivityDialogRate) {
                app.back();
            } else if (top instanceof ActivityFimAno) {
                app.click(R.id.fabt3);
            } else {
                leaves = false;
            }
            // Some screens answer in the background: each is answered once, then left to close.
            do {
                app.step();
                assertTrue("still on " + top.getClass().getSimpleName(), System.currentTimeMillis() < end);
            } while (leaves && app.top() == top);
        }
        return screen.cast(app.top());
    }
}
