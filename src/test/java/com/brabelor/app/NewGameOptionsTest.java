/*
 * Drives the new-game options screen and the club-choice screen through AppDriver under
 * Robolectric, and checks that what is ticked there ends up in Game.GameDataHolder. The
 * premiumOptions helper records a billing purchase and visits the premium screen before opening
 * the options, so the premium-only boxes are enabled. The checkLeagues helper flips only those
 * league boxes whose state differs from the wanted list. The @After hook clears recorded
 * purchases, so a test that expects an unpaid game does not inherit a purchase from one that
 * bought premium.
 */
package com.brabelor.app;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import best.CountryCatalog;
import best.NationalCompetition;
import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The new-game options and the choice of club, coach name and nationality. */
@RunWith(RobolectricTestRunner.class)
public class NewGameOptionsTest {
    @After
    public void forgetPurchases() {
        // Without this, a purchase recorded by premiumOptions could remain for the unpaid test,
        // whose options expect the premium boxes to be disabled whatever order the tests run in.
        BillingClient.clearPurchases();
    }

    /** Buys premium on the app's own premium screen (launcher bt_PR), then opens the new-game options. */
    static StartOptions premiumOptions(AppDriver app) {
        // The purchase is recorded before launch, and the isPremium assertion after the premium
        // screen opens makes a failure point at the purchase path rather than at the options
        // screen.
        BillingClient.recordPurchase("cfpv01");
        app.launch();
        app.click(R.id.bt_PR);
        app.step();
        assertTrue(Game.isPremium(app.await(ActivitySub.class)));
        // Going back returns to the launcher, whose new-game button then opens the options screen
        // that is returned.
        app.back();
        app.click(R.id.bt_novo);
        return app.await(StartOptions.class);
    }

    /** Taps the check box of each listed league whose check should change. */
    static void checkLeagues(StartOptions options, java.util.List<String> wanted) {
        android.widget.ListView list = (android.widget.ListView) options.findViewById(R.id.paises);
        for (int i = 0; i < options.countries.size(); i++) {
            // A box is tapped only when its current check differs from membership in wanted, so
            // boxes already right are left alone; an empty wanted list therefore clears every
            // checked league.
            if (options.countries.get(i).isChecked() != wanted.contains(options.countries.get(i).getName())) {
                // The row view is built from the list's adapter for position i and its check box
                // clicked; performClick returns true only when a click listener handled it, so the
                // assertion fails if the row box has none.
                assertTrue(list.getAdapter().getView(i, null, list).findViewById(R.id.Lista_checkBox).performClick());
            }
        }
    }

    @Test
    public void chosenOptionsReachTheNewGame() {
        AppDriver app = new AppDriver();
        StartOptions options = premiumOptions(app);
        // With premium bought, the national-teams box is enabled and the info text hidden, the
        // opposite of what the unpaid test sees.
        assertTrue(options.findViewById(R.id.ckSelecoes).isEnabled());
        assertEquals(View.GONE, options.findViewById(R.id.txtPrInfo).getVisibility());
        checkLeagues(options, java.util.Arrays.asList("Germany", "England"));
        // Each box is clicked once; afterwards ckInter reads unchecked and ckSelecoes checked, so
        // one toggle moved ckInter off and ckSelecoes on.
        for (int box : new int[]{R.id.ckInter, R.id.ckSelecoes, R.id.ckRealGroups}) {
            options.findViewById(box).performClick();
        }
        assertFalse(((CheckBox) options.findViewById(R.id.ckInter)).isChecked());
        assertTrue(((CheckBox) options.findViewById(R.id.ckSelecoes)).isChecked());
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);

        // The holder keeps exactly the two ticked leagues; the cleared ckInter shows as no
        // champions phase, and the ticked ckSelecoes shows as isSelecoesAll with a world cup.
        assertEquals(2, Game.GameDataHolder.getLeague().size());
        for (NationalCompetition league : Game.GameDataHolder.getLeague()) {
            assertTrue(league.getRegionName().equals("Germany") || league.getRegionName().equals("England"));
        }
        assertFalse(Game.GameDataHolder.isChampionOnly());
        assertNull(Game.GameDataHolder.getChampionsPhase());
        assertTrue(Game.GameDataHolder.isSelecoesAll());
        assertNotNull(Game.GameDataHolder.getWorldCup());
        assertTrue(Game.GameDataHolder.isReady());

        // Back on the launcher, the options open again as they were left.
        app.back();
        // Reopening from the launcher shows ckInter still unchecked, so the options screen
        // restores the last choices rather than starting again from its defaults.
        app.click(R.id.bt_novo);
        assertFalse(((CheckBox) app.await(StartOptions.class).findViewById(R.id.ckInter)).isChecked());
    }

    @Test
    public void unpaidGameRefusesNoLeagueAndLeavesCupsAndNationalTeamsOut() {
        AppDriver app = new AppDriver();
        app.launch();
        app.click(R.id.bt_novo);
        StartOptions options = app.await(StartOptions.class);
        // Without a purchase the premium-only controls are disabled, rd1 is the checked radio
        // button, and txtPrInfo is shown.
        assertFalse(options.findViewById(R.id.ckInter).isEnabled());
        assertFalse(options.findViewById(R.id.ckSelecoes).isEnabled());
        assertFalse(options.findViewById(R.id.rd2).isEnabled());
        assertTrue(((RadioButton) options.findViewById(R.id.rd1)).isChecked());
        assertEquals(View.VISIBLE, options.findViewById(R.id.txtPrInfo).getVisibility());
        // An empty wanted list unticks every league, so Continue is refused with the str_sel_liga
        // toast and the options screen stays on top.
        checkLeagues(options, java.util.Collections.<String>emptyList());
        app.clickText("Continue");
        assertEquals(options.getString(R.string.str_sel_liga), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof StartOptions);

        // Ticking only England is enough to continue; the game then holds that single league, and
        // with the premium boxes unavailable there are no national teams and no world cup.
        checkLeagues(options, java.util.Collections.singletonList("England"));
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        assertEquals(1, Game.GameDataHolder.getLeague().size());
        assertEquals("England", Game.GameDataHolder.getLeague().get(0).getRegionName());
        assertFalse(Game.GameDataHolder.isChampionOnly());
        assertFalse(Game.GameDataHolder.isSelecoesAll());
        assertNull(Game.GameDataHolder.getWorldCup());
    }

    @Test
    public void coachNameIsCheckedThenTheGameStartsOnTheChosenClub() {
        AppDriver app = new AppDriver();
        ActivityEscolhaTimes choose = app.openTeamChoice();
        // Each name is paired by index with the warning its toast must show: an empty name, one
        // letter, and a 36-character name.
        String[] names = {"", "A", "Abcdefghij Abcdefghij Abcdefghij Abc"};
        int[] warnings = {R.string.warning1, R.string.warning2, R.string.warning3};
        for (int i = 0; i < names.length; i++) {
            app.type(R.id.id_tecnome, names[i]);
            app.click(R.id.bt_iniciar);
            assertEquals(choose.getString(warnings[i]), ShadowToast.getTextOfLatestToast());
            // Identity with choose proves that no new screen opened for a rejected name.
            assertTrue(app.top() == choose);
        }

        Spinner teams = (Spinner) choose.findViewById(R.id.spin_time);
        // The last club in the spinner is picked, and its name is read from the selected row's
        // pais view so it can be compared with the club the game hands to the coach.
        app.select(R.id.spin_time, teams.getCount() - 1);
        String chosen = ((TextView) teams.getSelectedView().findViewById(R.id.pais)).getText().toString();
        app.select(R.id.spin_nacionalidade, 7);
        app.type(R.id.id_tecnome, "Ze Lu");
        app.click(R.id.bt_iniciar);
        app.await(ActivityMainTeam.class);
        Team club = Game.GameDataHolder.getLastSeason();
        assertEquals(chosen, club.getName());
        assertEquals("Ze Lu", club.getCoach().getName());
        // Nationality spinner position 7 must map through CountryCatalog.toCountryId to the
        // coach's stored nationality.
        assertEquals(CountryCatalog.toCountryId(7), club.getCoach().getNationality());
        assertTrue(club.isHuman());
    }
}
