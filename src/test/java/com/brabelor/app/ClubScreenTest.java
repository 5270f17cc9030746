/*
 * Robolectric tests of the club screen reached through AppDriver. They cover its header figures,
 * squad sorting and every menu item. They cover the player card's sale, listing, contract,
 * loan-list and retirement actions and the inputs it refuses. They also cover AI loan requests
 * arriving over played days, and resigning from the club and from a national team. Static helpers
 * open tab menus by content description, answer the latest dialog and open a player's card from
 * his squad row. startDay submits a lineup, trying formations until one is accepted, and follow
 * answers each match-day screen until a wanted one is on top.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;

import best.ClubFinances;
import best.Coach;
import best.Player;
import best.Team;
import components.ContractDeal;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The club screen, the player card, AI offers for own players, resigning. */
@RunWith(RobolectricTestRunner.class)
public class ClubScreenTest {
    @After
    public void forgetPurchases() {
        // Clears purchases after each test, so a premium game here does not carry into the next
        // one.
        BillingClient.clearPurchases();
    }

    /** Clicks a tab of the club screen, found by its description as a screen reader finds it. */
    static void tab(AppDriver app, String description) {
        ArrayList<View> found = new ArrayList<>();
        app.top().getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // found.get(0) throws if no view has the description; when several match, the first is
        // clicked.
        assertTrue(found.get(0).performClick());
    }

    /** Opens a tab's menu and picks an item of it. */
    static void menu(AppDriver app, String tab, int item) {
        tab(app, tab);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction returns false when the popup does not handle the item, which
        // fails the test.
        assertTrue(popup.getMenu().performIdentifierAction(item, 0));
        // Lets AppDriver push the screen the menu item started.
        app.step();
    }

    static void answer(int button) {
        // Always the most recent dialog, so callers answer right after the dialog they expect has
        // opened.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(button).performClick());
    }

    static String dialogText() {
        // R.id.dinfo is the message view of the app's confirmation dialogs used in these tests.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dinfo)).getText().toString();
    }

    /** Opens a player's card with the info icon of his squad row. */
    static DialogIgrokInfo card(AppDriver app, Player player) {
        ListView squad = (ListView) app.top().findViewById(R.id.listaE);
        // The row is taken at the player's index in getPlayers, so the list must be in that order
        // when this runs.
        int row = Game.GameDataHolder.getLastSeason().getPlayers().indexOf(player);
        // getView builds the row afresh; clicking its info icon starts the card screen.
        assertTrue(squad.getAdapter().getView(row, null, squad).findViewById(R.id.btInfoJ).performClick());
        return app.await(DialogIgrokInfo.class);
    }

    /** Plays the next match day from the club screen and comes back to the club screen. */
    static ActivityMainTeam playDay(AppDriver app) {
        Activity hub = app.top();
        startDay(app);
        // The hub is remembered so follow waits for a new club screen instance, not for the one
        // the day started from.
        follow(app, top -> top instanceof ActivityMainTeam && top != hub);
        return (ActivityMainTeam) app.top();
    }

    /** Confirms the lineup with Play. */
    static void startDay(AppDriver app) {
        app.click(R.id.tab1_icon);
        app.await(ActivityEscala.class);
        app.clickText("Play");
        // A lineup left short by injuries is not accepted: the user tries the other formations.
        for (int formation = 0; !app.top().isFinishing(); formation++) {
            assertTrue("no formation can be played", formation < 8);
            app.select(R.id.spinTat, formation);
            app.clickText("Play");
        }
    }

    /** Goes on through the match day's screens as a user does, until the wanted one is on top. */
    static void follow(AppDriver app, java.util.function.Predicate<Activity> wanted) {
        for (int steps = 0; !wanted.test(app.top()); steps++) {
            // The cap of 5000 steps turns a stuck match day into a failure with the screen's name.
            assertTrue("still on " + app.top().getClass().getSimpleName(), steps < 5000);
            Activity top = app.top();
            if (top instanceof ActivityResults) {
                app.clickText("Next");
            } else if (top instanceof ActivityConvite || top instanceof ActivityConviteSelecao) {
                app.clickText("Decline");
            } else if (top instanceof DialogDemissoes) {
                app.clickText("Continue");
            } else if (top instanceof DialogFieldInfo) {
                app.back();
            } else if (top instanceof ActivityPenalty && top.findViewById(R.id.btpencont).isShown()) {
                app.click(R.id.btpencont);
            } else if (top instanceof ActivityPenalty && top.findViewById(R.id.btpenal).isEnabled()) {
                app.click(R.id.btpenal);
            }
            // Steps on every pass, so timers move even when nothing was clicked.
            app.step();
        }
    }

    static void assertSorted(ListView squad, Comparator<Player> order) {
        for (int i = 1; i < squad.getAdapter().getCount(); i++) {
            // Each adjacent pair must compare at most 0: with ages 33 then 29, the age order gives
            // 29 - 33 = -4.
            assertTrue(order.compare((Player) squad.getAdapter().getItem(i - 1), (Player) squad.getAdapter().getItem(i)) <= 0);
        }
    }

    @Test
    public void clubScreenShowsTheClubAndEachMenuOpensItsScreen() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        Coach coach = club.getCoach();
        assertEquals(coach.getTrainingProgress(), ((ProgressBar) hub.findViewById(R.id.barCd)).getProgress());
        assertEquals(coach.getMoraleProgress(), ((ProgressBar) hub.findViewById(R.id.barCT)).getProgress());
        assertEquals(coach.getMoraleProgress() + "%", ((TextView) hub.findViewById(R.id.txtCTi)).getText().toString());
        assertEquals("$" + ClubFinances.formatMoney(club.getMoney()), ((TextView) hub.findViewById(R.id.txtMoney)).getText().toString());
        best.Match next = Game.GameDataHolder.getLastMatch();
        // The opponent is whichever side of the next match is not the club.
        Team opponent = next.getHomeTeam() == club ? next.getAwayTeam() : next.getHomeTeam();
        assertEquals(next.getDescription(), ((TextView) hub.findViewById(R.id.txtProx1)).getText().toString());
        assertTrue(((TextView) hub.findViewById(R.id.txtProx2)).getText().toString().contains(opponent.getName()));

        ListView squad = (ListView) hub.findViewById(R.id.listaE);
        Spinner order = (Spinner) hub.findViewById(R.id.spinOrder);
        // Six sort orders: position 0 sorts by position ascending, then fitness, age, price,
        // salary and league goals, each descending, at positions 1 to 5.
        assertEquals(6, order.getCount());
        app.select(R.id.spinOrder, 2);
        assertSorted(squad, (a, b) -> b.getAge() - a.getAge());
        app.select(R.id.spinOrder, 1);
        assertSorted(squad, (a, b) -> b.getFitness() - a.getFitness());
        app.select(R.id.spinOrder, 3);
        assertSorted(squad, (a, b) -> b.getPrice() - a.getPrice());
        app.select(R.id.spinOrder, 4);
        assertSorted(squad, (a, b) -> b.getSalary() - a.getSalary());
        app.select(R.id.spinOrder, 5);
        assertSorted(squad, (a, b) -> b.getLeagueGoals() - a.getLeagueGoals());
        app.select(R.id.spinOrder, 0);
        assertSorted(squad, (a, b) -> a.getPosition() - b.getPosition());
        assertEquals(club.getPlayers().size(), squad.getAdapter().getCount());

        // Each row holds the tab description, the menu item id and the screen class expected; the
        // two team-of-round items open the same dialog class.
        Object[][] items = {
                {"Competitions", R.id.m0_class, ActivityClass.class}, {"Competitions", R.id.m0_calendario, ActivityCalendario.class},
                {"Competitions", R.id.m0_amistosos, ActivityAmistosos.class}, {"Club", R.id.m1_times, ActivityTimes.class},
                {"Club", R.id.m1_estadio, ActivityEstadio.class}, {"Club", R.id.m1_juniores, ActivityJuniores.class},
                {"Club", R.id.m1_procura, ActivityProcura.class}, {"Club", R.id.m1_financas, ActivityFinancas.class},
                {"Rankings", R.id.m2_rankingsTeams, ActivityRankings.class}, {"Rankings", R.id.m2_rankingsTec, ActivtyRankingTecnicos.class},
                {"Rankings", R.id.m2_campeoes, ActivityCampeoes.class}, {"Rankings", R.id.m2_artilheiros, ActivityArt.class},
                {"Rankings", R.id.m2_timeRO, DialogTimeRodada.class}, {"Rankings", R.id.m2_time_ano, DialogTimeRodada.class},
                {"Manager", R.id.m3_salvar, ActivitySave.class}, {"Manager", R.id.m3_opcoes, ActivityPref.class},
                {"Manager", R.id.m3_sobre, DialogAbout.class}, {"Manager", R.id.m3_atualizar, ActivitySub.class}};
        for (Object[] item : items) {
            menu(app, (String) item[0], (Integer) item[1]);
            assertEquals(item[2], app.top().getClass());
            app.back();
            // Back must return to the same hub instance, not a new club screen.
            assertSame(hub, app.top());
        }
        // The national team tab stays hidden while the coach has no national team.
        assertEquals(View.GONE, hub.findViewById(R.id.tab6).getVisibility());
        menu(app, "Manager", R.id.m3_voltar);
        assertEquals(hub.getString(R.string.back_main_menu), dialogText());
        answer(R.id.btyes);
        // Steps after Yes so the launcher screen is pushed.
        app.step();
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void playerCardSellsListsRenewsLoanListsAndRetires() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        long money = club.getMoney();
        Player sold = club.getPlayers().get(5);
        card(app, sold);
        app.click(R.id.jdbt1);
        Dialog sell = ShadowDialog.getLatestDialog();
        ((RadioButton) sell.findViewById(R.id.rdv1)).setChecked(true);
        sell.findViewById(R.id.btVenderV).performClick();
        app.step();
        Team buyer = sold.getTeam();
        assertNotSame(club, buyer);
        assertTrue(buyer.getPlayers().contains(sold));
        assertFalse(club.getPlayers().contains(sold));
        assertTrue(club.getMoney() > money);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(buyer.getName() + " bought the player"));
        assertTrue(app.top() instanceof ActivityMainTeam);
        assertEquals(club.getPlayers().size(), ((ListView) app.top().findViewById(R.id.listaE)).getAdapter().getCount());

        Player listed = club.getPlayers().get(3);
        DialogIgrokInfo info = card(app, listed);
        app.click(R.id.jdbt1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editValorP)).setText("9000");
        answer(R.id.btVenderV);
        assertTrue(listed.isTransferListed());
        assertEquals(9000000, listed.getPrice());
        assertSame(club, listed.getTeam());

        int salary = listed.getSalary();
        app.click(R.id.jdbt2);
        Dialog contract = ShadowDialog.getLatestDialog();
        ((Spinner) contract.findViewById(R.id.spinDur)).setSelection(2);
        answer(R.id.btOferecer);
        // Integer arithmetic, so Math.round does nothing: a salary of 20 000 asks 20 000 + 3 000 =
        // 23 000.
        int asked = salary + Math.round(salary * 15 / 100);
        assertTrue(dialogText().contains(ClubFinances.formatMoney(asked)));
        answer(R.id.btyes);
        assertEquals(asked, listed.getSalary());
        // Duration position 2 leaves more than 700 days on the contract.
        assertTrue(listed.getDaysUntilExpiry() > 700);
        // Renewing the contract also takes him off the transfer list.
        assertFalse(listed.isTransferListed());
        assertEquals(info.getString(R.string.player_contract) + " " + listed.getExpiryText(), ((TextView) info.findViewById(R.id.txtJinfo1)).getText().toString());

        app.click(R.id.jdbt4);
        answer(R.id.btyes);
        // Putting him on the loan list is seen as hasStatsBuffer turning true.
        assertTrue(listed.hasStatsBuffer());
        assertEquals(info.getString(R.string.player_on_loan_list), ((TextView) info.findViewById(R.id.txtJinfo2)).getText().toString());
        app.back();

        Player old = null;
        // Keeps the last player over 32 in the list; if there is none, old stays null and card
        // fails.
        for (Player player : club.getPlayers()) {
            if (player.getAge() > 32) {
                old = player;
            }
        }
        card(app, old);
        app.click(R.id.jdbt3);
        answer(R.id.btAposentar);
        app.step();
        // Retirement removes the player from the club and leaves him with no team.
        assertNull(old.getTeam());
        assertFalse(club.getPlayers().contains(old));
        assertTrue(app.top() instanceof ActivityMainTeam);
    }

    @Test
    public void playerCardRefusesBadValuesYoungRetirementAndAFourthLoan() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        Player young = null;
        // Keeps the last player under 30 in the list, so retirement must be refused for him.
        for (Player player : club.getPlayers()) {
            if (player.getAge() < 30) {
                young = player;
            }
        }
        int salary = young.getSalary();
        DialogIgrokInfo info = card(app, young);
        app.click(R.id.jdbt1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editValorP)).setText("1x");
        // The value is checked as it is typed: "1x" shows the invalid label before anything is
        // submitted.
        assertEquals(info.getString(R.string.invalid_value), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtinfovalor)).getText().toString());
        answer(R.id.btVenderV);
        assertEquals(info.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        answer(R.id.bth1cancel);
        assertSame(club, young.getTeam());

        app.click(R.id.jdbt2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editSal)).setText("0");
        answer(R.id.btOferecer);
        assertEquals(info.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());
        app.click(R.id.jdbt2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editSal)).setText(Integer.toString(salary * 5 + 1));
        answer(R.id.btOferecer);
        assertEquals(info.getString(R.string.salary_limit_warning, salary * 5), ShadowToast.getTextOfLatestToast());
        assertEquals(salary, young.getSalary());

        // Only players over 32 may retire: the icon does nothing for him.
        assertFalse(info.findViewById(R.id.jdbt3).performClick());
        app.back();

        // The first three players go on the loan list; the fourth click must show the loan limit
        // and leave him unlisted.
        int loaned = 0;
        for (Player player : club.getPlayers()) {
            if (loaned == 3) {
                card(app, player);
                app.click(R.id.jdbt4);
                assertEquals(info.getString(R.string.loan_limit), ShadowToast.getTextOfLatestToast());
                assertFalse(player.hasStatsBuffer());
                break;
            }
            card(app, player);
            app.click(R.id.jdbt4);
            answer(R.id.btyes);
            loaned++;
            app.back();
        }
    }

    @Test
    public void aiClubAsksForALoanListedPlayer() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        ArrayList<Player> listed = new ArrayList<>();
        // Players at indexes 12, 11 and 10 go on the loan list.
        for (int i = 0; i < 3; i++) {
            listed.add(club.getPlayers().get(12 - i));
            card(app, listed.get(i));
            app.click(R.id.jdbt4);
            answer(R.id.btyes);
            app.back();
        }
        int squad = club.getPlayers().size();
        boolean refused = false;
        for (int day = 0; day < 30; day++) {
            Dialog before = ShadowDialog.getLatestDialog();
            hub = playDay(app);
            Dialog offer = ShadowDialog.getLatestDialog();
            // Only a dialog that is new since the day began and still showing counts as an offer.
            if (offer == before || !offer.isShowing()) {
                continue;
            }
            assertTrue(dialogText().contains(" asks to take "));
            if (!refused) {
                // The first offer is refused: the squad keeps its size and every listed player
                // stays.
                answer(R.id.btno);
                refused = true;
                assertEquals(squad, club.getPlayers().size());
                for (Player player : listed) {
                    assertSame(club, player.getTeam());
                }
                continue;
            }
            String text = dialogText();
            // The second offer is accepted: the squad and its list shrink by one.
            answer(R.id.btyes);
            assertEquals(squad - 1, club.getPlayers().size());
            assertEquals(squad - 1, ((ListView) hub.findViewById(R.id.listaE)).getAdapter().getCount());
            for (Player player : listed) {
                // The listed player who left must be the one the offer named; he is on trial, and
                // a ContractDeal in getFixtures ties him to the club.
                if (player.getTeam() != club) {
                    assertTrue(text.startsWith(player.getTeam().getName() + " asks to take " + player.getName()));
                    assertTrue(player.isOnTrial());
                    boolean deal = false;
                    for (ContractDeal contract : Game.GameDataHolder.getFixtures()) {
                        deal |= contract.getPlayer() == player && contract.getTeam() == club;
                    }
                    assertTrue(deal);
                    return;
                }
            }
        }
        // Reached only if 30 days bring no offer that can be accepted.
        throw new AssertionError("no loan offer accepted in 30 days");
    }

    @Test
    public void resignFromTheClub() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        menu(app, "Manager", R.id.m3_voltar);
        // Answering No to the back-to-menu dialog keeps the same hub on top.
        answer(R.id.btno);
        app.step();
        assertSame(hub, app.top());

        Team club = Game.GameDataHolder.getLastSeason();
        Coach coach = club.getCoach();
        menu(app, "Manager", R.id.m3_demissao);
        assertEquals(hub.getString(R.string.resign_team), dialogText());
        answer(R.id.btyes);
        // Resigning frees the coach at once, and the club stops being human-run.
        assertEquals(hub.getString(R.string.new_coach), ShadowToast.getTextOfLatestToast());
        assertNull(coach.getTeam());
        assertFalse(club.isHuman());
        // The day goes on without him: its results, or straight away job offers for him.
        app.step();
        assertTrue(app.top() instanceof ActivityResults || app.top() instanceof ActivityConvite);
        // The club gets a computer coach during the same step.
        assertNotNull(club.getCoach());
        assertFalse(club.getCoach().isHuman());
    }

    /**
     * The national-team offer comes at the end of a season, after a day's results. Here it is
     * brought to the second day: the bench the results step reads is filled with the national
     * sides the game itself offers to this coach.
     */
    @Test
    public void resignFromTheNationalTeam() {
        AppDriver app = new AppDriver();
        StartOptions options = NewGameOptionsTest.premiumOptions(app);
        // Ticks the national teams box on the premium start options before continuing.
        options.findViewById(R.id.ckSelecoes).performClick();
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        app.type(R.id.id_tecnome, "Bo Li");
        app.click(R.id.bt_iniciar);
        ActivityMainTeam hub = app.await(ActivityMainTeam.class);
        assertEquals(View.GONE, hub.findViewById(R.id.tab6).getVisibility());
        Coach coach = Game.GameDataHolder.getLastSeason().getCoach();
        ArrayList<Team> offers = Game.GameDataHolder.findNationalCandidates(coach, true);
        // More than one candidate, so the invite screen offers a real choice.
        assertTrue(offers.size() > 1);
        // The first day's results are skipped (the round 1 stop); the second day's are shown.
        playDay(app);
        startDay(app);
        follow(app, top -> top instanceof ActivityResults);
        best.GameNavigator.bench = offers;
        app.clickText("Next");
        RadioButton first = (RadioButton) app.await(ActivityConviteSelecao.class).findViewById(R.id.con_ck1);
        // The first radio button names the first candidate passed in.
        assertEquals(offers.get(0).getName(), first.getText().toString());
        first.performClick();
        app.clickText("Accept");
        // Steps until the invite screen has gone, then follows the rest of the day.
        while (app.top() instanceof ActivityConviteSelecao) {
            app.step();
        }
        follow(app, top -> top instanceof ActivityMainTeam);
        hub = (ActivityMainTeam) app.top();
        Team national = coach.getNationalTeam();
        // The national team taken matches the chosen candidate's country.
        assertEquals(offers.get(0).getCountryId(), national.getCountryId());
        assertSame(coach, national.getCoach());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tab6).getVisibility());

        menu(app, "National team", R.id.m5_resign);
        assertEquals(hub.getString(R.string.resign_nt), dialogText());
        answer(R.id.btyes);
        assertNull(coach.getNationalTeam());
        // Resigning from the national team gives it another, computer-run coach and hides the tab.
        assertNotSame(coach, national.getCoach());
        assertFalse(national.isHuman());
        assertEquals(View.GONE, hub.findViewById(R.id.tab6).getVisibility());
        // The coach keeps his club.
        assertSame(Game.GameDataHolder.getLastSeason(), coach.getTeam());
    }
}
