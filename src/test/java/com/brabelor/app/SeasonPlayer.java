package com.brabelor.app;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.android.billingclient.api.BillingClient;

import org.robolectric.shadows.ShadowPopupMenu;

import components.PlayerSlot;

import static org.junit.Assert.assertTrue;

/**
 * Plays match days as a user does: line-up (a free slot takes a squad player), play, back to
 * the match at each pause, next after the results, continue after the coach news, the shoot-out
 * (AppDriver passes the rate prompt).
 */
public class SeasonPlayer {
    private final AppDriver app;

    public SeasonPlayer(AppDriver app) {
        this.app = app;
    }

    /** Buys premium on the launcher's premium screen, then starts a new game with every option on. */
    public ActivityMainTeam newPaidGame(String coach) {
        BillingClient.recordPurchase("cfpv01");
        app.launch();
        app.click(R.id.bt_PR);
        app.await(ActivitySub.class);
        app.step();
        app.back();
        app.await(MainActivity.class);
        app.click(R.id.bt_novo);
        StartOptions options = app.await(StartOptions.class);
        CheckBox nationalTeams = (CheckBox) options.findViewById(R.id.ckSelecoes);
        if (!nationalTeams.isChecked()) nationalTeams.performClick();
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        app.type(R.id.id_tecnome, coach);
        app.click(R.id.bt_iniciar);
        return app.await(ActivityMainTeam.class);
    }

    /** Opens a tab's pop-up menu on the club screen and picks an item. */
    public void menu(int tab, int item) {
        app.click(tab);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().performIdentifierAction(item, 0));
        app.step();
    }

    /** Plays the day's matches from the club screen, up to the club screen of the next match day. */
    public ActivityMainTeam nextMatchDay() {
        Activity hub = app.top();
        app.click(R.id.tab1_icon);
        while (app.top() == hub) app.step();
        return (ActivityMainTeam) playUntil(ActivityMainTeam.class);
    }

    /** Plays on until one of the given screens is on top; fails after 10 minutes. */
    @SafeVarargs
    public final Activity playUntil(Class<? extends Activity>... stops) {
        long end = System.currentTimeMillis() + 600000;
        while (true) {
            Activity a = app.top();
            for (Class<? extends Activity> stop : stops) {
                if (stop.isInstance(a)) return a;
            }
            assertTrue("still playing on " + a.getClass().getSimpleName(), System.currentTimeMillis() < end);
            boolean acted = true;
            if (a instanceof ActivityMainTeam) app.click(R.id.tab1_icon);
            else if (a instanceof ActivityEscala) {
                fillLineup(app);
                app.clickText("Play");
            } else if (a instanceof DialogFieldInfo) app.clickText("Back to the match");
            else if (a instanceof ActivityResults) app.clickText("Next");
            else if (a instanceof DialogDemissoes) app.clickText("Continue");
            else if (a instanceof ActivityPenalty && a.findViewById(R.id.btpenal).isShown()) {
                app.click(R.id.btpenal);
                acted = false;
            } else if (a instanceof ActivityPenalty && a.findViewById(R.id.btpencont).isShown()) app.click(R.id.btpencont);
            else acted = false;
            // A user taps once and waits: the next screen may come from a background task.
            while (acted && app.top() == a && System.currentTimeMillis() < end) app.step();
            app.step();
        }
    }

    /**
     * Plays on to the season-end screen, declining each job offer on the way: while an offer is
     * still up, the user taps Decline again, unless its window takes no touches any more.
     */
    public ActivityFimAno playToSeasonEnd() {
        Activity offer;
        while (!((offer = playUntil(ActivityFimAno.class, ActivityConvite.class, ActivityConviteSelecao.class)) instanceof ActivityFimAno)) {
            if ((offer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) app.clickText("Decline");
            app.step();
        }
        return (ActivityFimAno) offer;
    }

    /** Each empty slot, on the pitch or among the substitutes, takes a squad player: tap, tap, Swap. */
    static void fillLineup(AppDriver app) {
        ListView field = (ListView) app.top().findViewById(R.id.campo);
        ListView squad = (ListView) app.top().findViewById(R.id.elenco);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            PlayerSlot slot = (PlayerSlot) field.getAdapter().getItem(i);
            if (slot.getPlayer() == null && squad.getAdapter().getCount() > 0) {
                field.performItemClick(null, i, 0);
                squad.performItemClick(null, 0, 0);
                app.clickText("Swap");
            }
        }
    }
}
