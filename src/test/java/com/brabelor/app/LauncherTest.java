/*
 * Exercises the launcher and its side screens through AppDriver under Robolectric. Each test
 * launches MainActivity, drives it by clicks, spinner picks and back presses, and checks several
 * things: the saved language, the team files copied into the app's files directory, the intent the
 * rate button starts, the premium screen against purchases recorded in BillingClient, and the
 * about dialog reached from the club screen's menu. The default locale, MainActivity.language and
 * the recorded purchases outlive a single test, so the @After method resets them.
 */
package com.brabelor.app;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.Locale;

import best.Constants;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher's own jobs: language, team packs, rating, the premium screen and the about box. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts with its own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Without this reset, a purchase recorded by the premium test or the French locale picked here
     * would carry into later tests, because these values are static and live for the whole JVM.
     */
    @After
    public void forgetPurchaseAndLanguage() {
        BillingClient.clearPurchases();
        Locale.setDefault(Locale.US);
        MainActivity.language = "";
    }

    @Test
    public void pickedLanguageIsAppliedSavedAndReappliedOnTheNextLaunch() {
        MainActivity main = app.launch();
        Spinner languages = (Spinner) main.findViewById(R.id.spinLangMain);
        // With the default locale set to US, the spinner offers 19 entries and starts at entry 4.
        assertEquals(19, languages.getCount());
        assertEquals(4, languages.getSelectedItemPosition());

        // Picking entry 7 changes three things, as the asserts show: the JVM default locale, the
        // resources' configuration and the "idioma" preference all become "fr". The launcher's
        // labels are also redrawn in French at once.
        app.select(R.id.spinLangMain, 7);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals("fr", Constants.getString(main, "idioma"));
        assertEquals("Nouvelle partie", ((Button) main.findViewById(R.id.bt_novo)).getText().toString());
        assertEquals("Charger une partie", ((Button) main.findViewById(R.id.bt_carregar)).getText().toString());
        assertEquals("Éditeur d'équipes", ((Button) main.findViewById(R.id.bt_editor)).getText().toString());
        assertEquals("Langue", ((TextView) main.findViewById(R.id.txt_language)).getText().toString());
        assertEquals("Noter l'application", ((Button) main.findViewById(R.id.bt_rate)).getText().toString());

        // The default locale is put back to US before relaunching. This proves the next launch
        // reapplies French from the saved "idioma" rather than following the system locale.
        Locale.setDefault(Locale.US);
        MainActivity next = app.launch();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(7, ((Spinner) next.findViewById(R.id.spinLangMain)).getSelectedItemPosition());
        // AppDriver.find walks the window's view tree looking for the given text, so this checks
        // the relaunched screen is drawn in French.
        assertTrue(AppDriver.find(next.getWindow().getDecorView(), "Noter l'application") != null);
    }

    @Test
    public void firstLaunchCopiesTheChosenPacksAndTheNextLaunchNothing() throws Exception {
        MainActivity main = app.launch();
        File dir = main.getFilesDir();
        // After the first launch, every asset of these six packs exists as a plain file in
        // filesDir.
        for (String pack : new String[] {"teams", "pack_fr", "pack_it", "pack_pt", "pack_ua", "pack_mx"}) {
            for (String name : main.getAssets().list(pack)) {
                assertTrue(name, new File(dir, name).isFile());
            }
        }
        // pack_egi is left out of the first copy: not even its first asset reaches filesDir.
        assertFalse(new File(dir, main.getAssets().list("pack_egi")[0]).exists());
        // The first launch also stores the version marker 202207 and the country "br".
        assertEquals(202207, Constants.getInt(main, "vAtual"));
        assertEquals("br", Constants.getString(main, "pais"));

        // The pack file is shrunk to a single byte. The relaunch leaves it at length 1, which
        // shows a second launch with every file present and the same version copies nothing.
        File edited = new File(dir, "ger_01.ban");
        java.nio.file.Files.write(edited.toPath(), new byte[] {1});
        app.launch();
        assertEquals(1, edited.length());
    }

    @Test
    public void missingFilesOrAnotherVersionCopyThePacksAgain() throws Exception {
        MainActivity main = app.launch();
        File dir = main.getFilesDir();
        File edited = new File(dir, "ger_01.ban");
        File lost = new File(dir, "por_01.ban");
        java.nio.file.Files.write(edited.toPath(), new byte[] {1});
        // Without Portugal's and Mexico's 70 files, fewer than 100 of the 161 are left.
        for (String pack : new String[] {"pack_pt", "pack_mx"}) {
            for (String name : main.getAssets().list(pack)) {
                // delete() returning true also confirms that each of these files had been copied.
                assertTrue(new File(dir, name).delete());
            }
        }
        // With too few files left, the launch copies again. The lost file por_01.ban comes back,
        // and the one-byte ger_01.ban is overwritten by the pack's longer copy, so existing files
        // are replaced as well.
        app.launch();
        assertTrue(lost.isFile());
        assertTrue(edited.length() > 1);

        // extra.ban matches no pack asset. After vAtual is set back to 202001, the launch removes
        // it, restores the pack files and stores 202207 again.
        File extra = new File(dir, "extra.ban");
        java.nio.file.Files.copy(lost.toPath(), extra.toPath());
        Constants.putInt(main, "vAtual", 202001);
        app.launch();
        assertFalse(extra.exists());
        assertTrue(lost.isFile());
        assertEquals(202207, Constants.getInt(main, "vAtual"));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        MainActivity main = app.launch();
        app.clickText("Rate the app");
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.brabelor.app", store.getDataString());

        Shadows.shadowOf(main.getApplication()).checkActivities(true);
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        android.content.ComponentName browser = new android.content.ComponentName("org.browser", "org.browser.Web");
        Shadows.shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        app.clickText("Rate the app");
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.brabelor.app", page.getDataString());
    }

    @Test
    public void premiumScreenSellsNothingUnpaidAndShowsARecordedPurchase() {
        MainActivity main = app.launch();
        // Unpaid: the product id cfpv01 and the buy button are shown. Clicking buy does not make
        // the game premium, and the active-purchase text stays hidden.
        app.click(R.id.bt_PR);
        ActivitySub sub = app.await(ActivitySub.class);
        assertEquals("cfpv01", ((TextView) sub.findViewById(R.id.txtpri1)).getText().toString());
        assertTrue(sub.findViewById(R.id.txtpri1).isShown());
        assertTrue(sub.findViewById(R.id.btbprid).isShown());
        app.click(R.id.btbprid);
        assertFalse(Game.isPremium(sub));
        assertFalse(sub.findViewById(R.id.txtpact).isShown());
        app.back();
        assertTrue(main.findViewById(R.id.bt_PR).isShown());

        // Once a purchase of cfpv01 is recorded, the premium screen shows it as active and hides
        // the buy button. Back on the launcher, the premium button is GONE.
        BillingClient.recordPurchase("cfpv01");
        app.click(R.id.bt_PR);
        sub = app.await(ActivitySub.class);
        assertTrue(sub.findViewById(R.id.txtpact).isShown());
        assertFalse(sub.findViewById(R.id.btbprid).isShown());
        assertTrue(Game.isPremium(sub));
        app.back();
        assertEquals(View.GONE, main.findViewById(R.id.bt_PR).getVisibility());
    }

    @Test
    public void aboutOpensFromTheManagerMenuAndCloses() {
        ActivityMainTeam hub = app.newGame("Ana Lima");
        // onClick5 opens the manager's popup menu. The m3_sobre item is then fed straight to the
        // menu's click listener, and back from DialogAbout must return to the same club screen
        // instance.
        hub.onClick5(null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.m3_sobre));
        app.step();
        app.await(DialogAbout.class);
        app.back();
        assertEquals(hub, app.await(ActivityMainTeam.class));
    }
}
