package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertTrue;

/**
 * Drives the app as a user does, with Android's back stack: a screen the app starts goes on top
 * (the one below is paused and stopped), a screen that finishes is destroyed and the one below
 * resumes. The main looper's clock is moved on while waiting, so timers and background tasks run.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Every screen created, gone or not: the game's navigator starts screens from a saved context. */
    private final java.util.List<Activity> created = new java.util.ArrayList<>();

    /** A new device: no purchase that an earlier test recorded. */
    public AppDriver() {
        BillingClient.clearPurchases();
    }

    /**
     * Starts the launcher screen on a phone with a Brazilian SIM: the one country for which the
     * app's own first-run branch grants no free premium, so a game begins unpaid.
     */
    public MainActivity launch() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(phone).setSimCountryIso("br");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.brabelor.app", MainActivity.class.getName());
        return (MainActivity) push(launch);
    }

    public Activity top() {
        return stack.peek().get();
    }

    /**
     * Launcher -> New game -> StartOptions with its defaults -> ActivityEscolhaTimes (first league,
     * division and team) -> the club screen.
     */
    public ActivityMainTeam newGame(String coachName) {
        openTeamChoice();
        type(R.id.id_tecnome, coachName);
        click(R.id.bt_iniciar);
        return await(ActivityMainTeam.class);
    }

    /** Launcher -> New game -> StartOptions with its defaults -> the team choice screen. */
    public ActivityEscolhaTimes openTeamChoice() {
        launch();
        click(R.id.bt_novo);
        await(StartOptions.class);
        clickText(top().getString(R.string.label_continue));
        return await(ActivityEscolhaTimes.class);
    }

    /** Follows the app until the screen on top is of the given type; fails after 120 s. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> type) {
        long end = System.currentTimeMillis() + 120000;
        while (!type.isInstance(top())) {
            assertTrue("still on " + top().getClass().getSimpleName() + ", waiting for " + type.getSimpleName(),
                    System.currentTimeMillis() < end);
            step();
        }
        return (T) top();
    }

    /** Runs the looper once and follows the screens started or finished meanwhile. */
    public void step() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = startedIntent();
        boolean topGone = false;
        for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing() && (next != null || stack.size() > 1)) {
                if (controller == stack.peek()) {
                    topGone = true;
                    controller.pause().stop();
                }
                controller.destroy();
                it.remove();
            }
        }
        if (next != null) {
            if (!topGone && !stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            push(next);
            // The rate prompt a paid game's club screen opens now and then: the user taps "Later".
            if (top() instanceof ActivityDialogRate) {
                clickText(top().getString(R.string.rate_later));
                step();
            }
        } else if (topGone) {
            stack.peek().restart().start().resume();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses Back on the screen on top. */
    public void back() {
        top().onBackPressed();
        step();
    }

    /** Types into an edit box of the screen on top. */
    public void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Clicks a view of the screen on top. */
    public void click(int id) {
        View view = top().findViewById(id);
        assertTrue("no view " + id + " on " + top().getClass().getSimpleName(), view != null);
        assertTrue(view.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the screen on top that shows this text (a button without an id). */
    public void clickText(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        assertTrue("no view showing \"" + text + "\" on " + top().getClass().getSimpleName(), view != null);
        assertTrue(view.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of a spinner or list of the screen on top, as a user's selection does. */
    public void select(int id, int position) {
        AdapterView<?> view = (AdapterView<?>) top().findViewById(id);
        view.setSelection(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent startedIntent() {
        for (Activity activity : created) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return Shadows.shadowOf(top().getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private Activity push(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            created.add(controller.get());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
