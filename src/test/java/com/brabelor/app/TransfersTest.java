/*
 * Tests the transfer screens, ActivityTimes and ActivityProcura, which are reached through the
 * club menu of tab 3 after a new game. The static helpers are shared steps: recording a purchase
 * and taking it in through the premium screen, picking a candidate by strength gap and price,
 * showing and tapping him, and sending a bid through the offer dialog. Results are read from
 * toasts, dialog text and the clubs' money, squads and salaries. Bids are typed in thousands, so
 * the expected cost is the typed number times 1000.
 */
package com.brabelor.app;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import best.ClubFinances;
import best.NationalCompetition;
import best.Player;
import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Browsing clubs, the player search, and buying players with bids. */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    /**
     * Clears the purchase that buyFullVersion recorded, so a later test starts without the full
     * version; the unpaid-offer test depends on that.
     */
    @After
    public void forgetPurchases() {
        BillingClient.clearPurchases();
    }

    /** Opens an item of the club screen's club menu (tab 3). */
    static <T extends Activity> T openClubMenu(AppDriver app, int item, Class<T> screen) {
        // Tab 3 shows a popup menu, and its item is triggered by id rather than by tapping a row.
        app.click(R.id.tab3_icon);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        return app.await(screen);
    }

    /** The store knows of a purchase; the app's premium screen (manager menu) takes it in. */
    static void buyFullVersion(AppDriver app, ActivityMainTeam hub) {
        // Recorded before the premium screen opens, because that screen is where the purchase is
        // taken in.
        BillingClient.recordPurchase("cfpv01");
        // onClick5 is called directly to show the manager menu.
        hub.onClick5(null);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.m3_atualizar, 0);
        app.await(ActivitySub.class);
        app.back();
        app.await(ActivityMainTeam.class);
        assertTrue(Game.isPremium(hub));
    }

    /**
     * Clicks a button of the latest dialog, failing if the dialog is not showing or the button has
     * no click listener, then runs the work posted to the main looper.
     */
    static void clickInDialog(int id) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dinfo)).getText().toString();
    }

    /** Types a bid (in thousands) in the offer dialog and sends it. */
    static void bid(AppDriver app, int thousands) {
        // The offer dialog is opened for the selected player; 3704 typed means 3,704,000.
        app.clickText("Offer");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editOffer)).setText(String.valueOf(thousands));
        clickInDialog(R.id.btyes);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An outfield or goal player of another club whose strength is our own plus a gap in
     * [minGap, maxGap], no star, valued under a third of our money, so that our money covers any
     * asking price.
     */
    static Player candidate(Team mine, int minGap, int maxGap, int money) {
        // Clubs and their players are searched in getTeamSet and squad order, and the first match
        // is returned.
        for (Team club : Game.GameDataHolder.getTeamSet()) {
            // The gap is their strength minus ours: -99..0 keeps clubs no stronger than ours, 1..2
            // keeps clubs one or two levels stronger.
            int gap = club.getStrength() - mine.getStrength();
            if (club == mine || club.isNationalTeam() || gap < minGap || gap > maxGap) continue;
            for (Player p : club.getPlayers()) {
                // 3L keeps the product a long, so a large price cannot overflow int; stars,
                // world-class players and players without a price are skipped.
                if (!p.isStar() && !p.isWorldClass() && p.getPrice() > 0 && 3L * p.getPrice() < money) return p;
            }
        }
        throw new AssertionError("no club with a strength gap of " + minGap + ".." + maxGap);
    }

    /** Shows the player's club in the world list of ActivityTimes and taps the player's row. */
    static void showInTimes(AppDriver app, ActivityTimes times, Player player) {
        // The last country entry is the world, which lists every club.
        Spinner countries = (Spinner) times.findViewById(R.id.spinTimesPais);
        app.select(R.id.spinTimesPais, countries.getCount() - 1);
        Spinner teams = (Spinner) times.findViewById(R.id.spinTimesTime);
        for (int i = 0; i < teams.getCount(); i++) {
            // Every matching name is selected in turn, so with duplicate names the last one stays
            // selected.
            if (player.getTeam().getName().equals(teams.getItemAtPosition(i))) app.select(R.id.spinTimesTime, i);
        }
        tap((ListView) times.findViewById(R.id.lvElenco), player);
    }

    static void tap(ListView list, Player player) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity, so the list must hold the same Player object.
            if (list.getAdapter().getItem(i) == player) {
                Shadows.shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(player.getName() + " is not listed");
    }

    @Test
    public void browseClubsAndSignAPlayerWithABid() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        buyFullVersion(app, hub);
        ActivityTimes times = openClubMenu(app, R.id.m1_times, ActivityTimes.class);
        Spinner countries = (Spinner) times.findViewById(R.id.spinTimesPais);
        Spinner divisions = (Spinner) times.findViewById(R.id.spinTimesDivisao);
        Spinner teams = (Spinner) times.findViewById(R.id.spinTimesTime);
        ListView squad = (ListView) times.findViewById(R.id.lvElenco);

        // Every league's country and the world; the first league's divisions and its clubs
        NationalCompetition league = Game.GameDataHolder.getLeague().get(0);
        // One country entry per league, plus the world.
        assertEquals(Game.GameDataHolder.getLeague().size() + 1, countries.getCount());
        // One division entry per round of the league, plus one more when its pool is not empty.
        assertEquals(league.getRounds().size() + (league.getPool().isEmpty() ? 0 : 1), divisions.getCount());
        ArrayList<Team> division = league.getRounds().get(0).getTeams();
        assertEquals(division.size(), teams.getCount());
        app.select(R.id.spinTimesTime, 2);
        Team shown = null;
        // The club is found by the selected name among the division's clubs.
        for (Team club : division) if (club.getName().equals(teams.getSelectedItem())) shown = club;
        assertNotNull(shown);
        assertEquals(shown.getSquad().size(), squad.getAdapter().getCount());
        // Row 3 of the squad list belongs to the selected club's squad.
        assertTrue(shown.getSquad().contains(squad.getAdapter().getItem(3)));
        assertEquals(shown.getName(), ((TextView) times.findViewById(R.id.btSpinTimes)).getText().toString());
        int clubs = 0;
        for (Team club : Game.GameDataHolder.getTeamSet()) if (!club.isNationalTeam()) clubs++;
        // The world view hides the divisions and lists every non-national club.
        app.select(R.id.spinTimesPais, countries.getCount() - 1);
        assertEquals(View.GONE, divisions.getVisibility());
        assertEquals(clubs, teams.getCount());

        // A bid at three times the value reaches any asking price; the club takes it
        int money = mine.getMoney();
        Player target = candidate(mine, -99, 0, money);
        showInTimes(app, times, target);
        // Three times the price, rounded up to whole thousands: a price of 1,234,500 gives
        // 3,703,500 and an offer of 3704.
        int offer = (3 * target.getPrice() + 999) / 1000;
        bid(app, offer);
        assertEquals(times.getString(R.string.str_player_bought), toast());
        assertSame(mine, target.getTeam());
        assertTrue(mine.getSquad().contains(target));
        // Exactly the typed offer is taken from the money.
        assertEquals(money - offer * 1000, mine.getMoney());
        assertEquals(times.getString(R.string.your_money) + ": " + ClubFinances.formatMoney(mine.getMoney()),
                ((TextView) times.findViewById(R.id.txtMoney)).getText().toString());
    }

    @Test
    public void lowBidsGetACounterAndPlayersOfStrongerClubsAskForMoreSalary() {
        AppDriver app = new AppDriver();
        ActivityEscolhaTimes choose = app.openTeamChoice();
        // A mid-table club of the first division, so that stronger clubs exist
        ArrayList<Team> division = Game.GameDataHolder.getLeague().get(0).getRounds().get(0).getTeams();
        // The division is sorted in a copy, so the spinner index still comes from the division's
        // own order.
        ArrayList<Team> byStrength = new ArrayList<Team>(division);
        byStrength.sort((a, b) -> a.getStrength() - b.getStrength());
        // Middle of the strength order; for example, index 10 of 20 clubs.
        Team mine = byStrength.get(byStrength.size() / 2);
        app.select(R.id.spin_time, division.indexOf(mine));
        app.type(R.id.id_tecnome, "Ana Lima");
        app.click(R.id.bt_iniciar);
        ActivityMainTeam hub = app.await(ActivityMainTeam.class);
        assertSame(mine, Game.GameDataHolder.getLastSeason());
        buyFullVersion(app, hub);
        ActivityTimes times = openClubMenu(app, R.id.m1_times, ActivityTimes.class);

        // A bid of 1 K: the club counters with its asking price; the user declines
        Player wanted = candidate(mine, 1, 2, mine.getMoney());
        // The seller is one or two levels stronger than our club.
        Team seller = wanted.getTeam();
        showInTimes(app, times, wanted);
        // 1 K is below the asking price, so the club replies with a counter that ActivityTimes
        // keeps in counterAmount.
        bid(app, 1);
        String counter = seller.getName() + " " + times.getString(R.string.str_counter_proposal) + " "
                + ClubFinances.formatMoney(times.counterAmount) + ". " + times.getString(R.string.would_accept);
        assertEquals(counter, dialogText());
        int asking = times.counterAmount;
        // Declining the counter leaves the player at his club.
        clickInDialog(R.id.btno);
        assertSame(seller, wanted.getTeam());

        // The asking price is met, but the player leaves a stronger club only for 10 % more
        // salary per level of strength between the clubs; the offer is what is paid
        int gap = seller.getStrength() - mine.getStrength();
        // For example, a salary of 20,000 and a gap of 2 give 24,000.
        int salary = (int) Math.round(wanted.getSalary() * (1 + 0.1 * gap));
        // The asking price rounded up to whole thousands.
        int offer = (asking + 999) / 1000;
        int money = mine.getMoney();
        bid(app, offer);
        assertEquals(times.getString(R.string.str_player_wants_new_salary) + " " + ClubFinances.formatMoney(salary) + "."
                + times.getString(R.string.would_accept), dialogText());
        clickInDialog(R.id.btyes);
        assertSame(mine, wanted.getTeam());
        assertEquals(salary, wanted.getSalary());
        // The typed offer is what is paid, not the counter amount.
        assertEquals(money - offer * 1000, mine.getMoney());

        // A club no stronger than ours: its counter, accepted, is the price paid
        Player other = candidate(mine, -99, 0, mine.getMoney());
        // Accepting the counter to a 1 K bid costs exactly counterAmount, with no rounding to
        // thousands.
        showInTimes(app, times, other);
        money = mine.getMoney();
        bid(app, 1);
        clickInDialog(R.id.btyes);
        assertSame(mine, other.getTeam());
        assertEquals(money - times.counterAmount, mine.getMoney());

        // The money check and the input check of the offer dialog
        Player third = candidate(mine, -99, 0, mine.getMoney());
        showInTimes(app, times, third);
        // The money rounded up to whole thousands, never below the money itself: 5,000,500 gives
        // 5001, and the dialog refuses it with offer_bigger_than_money.
        bid(app, (mine.getMoney() + 999) / 1000);
        assertEquals(times.getString(R.string.offer_bigger_than_money), toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editOffer)).setText("");
        // The dialog is still showing after that refusal; an empty offer gets invalid_value.
        clickInDialog(R.id.btyes);
        assertEquals(times.getString(R.string.invalid_value), toast());
        assertFalse(mine.getSquad().contains(third));
    }

    @Test
    public void unpaidOffersAndUnlistedPlayersAreRefusedWithTheirMessages() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        ActivityTimes times = openClubMenu(app, R.id.m1_times, ActivityTimes.class);
        // With money bounded only by MAX_VALUE, any priced non-star of another club qualifies.
        Player other = candidate(mine, -99, 99, Integer.MAX_VALUE);
        showInTimes(app, times, other);
        // Buy and Loan each refuse this player with their own message.
        app.clickText("Buy");
        assertEquals(times.getString(R.string.str_not_to_sell), toast());
        app.clickText("Loan");
        assertEquals(times.getString(R.string.str_not_borrow_sell), toast());
        // Without the full version, Offer shows only a toast and no dialog ever opens.
        app.clickText("Offer");
        assertEquals("Offers for players need the full version.", toast());
        assertNull(ShadowDialog.getLatestDialog());
        app.back();

        // The search screen refuses an offer on its first result the same way, with info6.
        ActivityProcura search = openClubMenu(app, R.id.m1_procura, ActivityProcura.class);
        app.click(R.id.btProcurar);
        Shadows.shadowOf((ListView) search.findViewById(R.id.lvProcura)).performItemClick(0);
        app.click(R.id.btOfer);
        assertEquals(search.getString(R.string.info6), toast());
        assertFalse(mine.getSquad().contains(other));
    }

    @Test
    public void searchListsThePlayersMatchingTheFiltersAndSignsOneOfThem() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        buyFullVersion(app, hub);
        ActivityProcura search = openClubMenu(app, R.id.m1_procura, ActivityProcura.class);
        ListView results = (ListView) search.findViewById(R.id.lvProcura);
        TextView info = (TextView) search.findViewById(R.id.txtpInfo);

        // Goalkeepers aged 16 to 25 of the first league's country
        app.select(R.id.spinpPos, 1);
        // Position 1 gives goalkeepers (position 0), age 1 gives 16 to 25, and spinpAtua 1 gives
        // the first league's country, as the checks below confirm.
        app.select(R.id.spinpIdade, 1);
        app.select(R.id.spinpAtua, 1);
        app.click(R.id.btProcurar);
        int country = Game.GameDataHolder.getLeague().get(0).getCountryId();
        int found = results.getAdapter().getCount();
        assertTrue(found > 1);
        for (int i = 0; i < found; i++) {
            Player p = (Player) results.getAdapter().getItem(i);
            assertEquals(0, p.getPosition());
            assertTrue(p.getAge() >= 16 && p.getAge() <= 25);
            assertEquals(country, p.getTeam().getCountryId());
        }
        int expected = 0;
        // The expected count covers every club of that country, counting goalkeepers aged 25 or
        // under.
        for (Team club : Game.GameDataHolder.getTeamSet()) {
            for (Player p : club.getPlayers()) {
                if (club.getCountryId() == country && p.getPosition() == 0 && p.getAge() <= 25) expected++;
            }
        }
        assertEquals(expected, found);
        // The info line uses the plural string formatted with the count.
        assertEquals(search.getResources().getString(R.string.search_result_plural, found), info.getText().toString());

        // Reset puts every filter back to "any" and empties the list
        app.click(R.id.btReset);
        // Reset sets the filters back to position 0 and empties the list.
        assertEquals(0, ((Spinner) search.findViewById(R.id.spinpPos)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) search.findViewById(R.id.spinpAtua)).getSelectedItemPosition());
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(search.getString(R.string.search_empty_list), info.getText().toString());

        // A name filter, then a bid on the player found
        Player target = candidate(mine, -99, 0, mine.getMoney());
        // Searching by the candidate's name lists him so that his row can be tapped.
        app.type(R.id.editpNome, target.getName());
        app.click(R.id.btProcurar);
        tap(results, target);
        int money = mine.getMoney();
        int offer = (3 * target.getPrice() + 999) / 1000;
        // The offer dialog opens from btOfer here, not from an Offer text button.
        app.click(R.id.btOfer);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editOffer)).setText(String.valueOf(offer));
        clickInDialog(R.id.btyes);
        assertEquals(search.getString(R.string.str_player_bought), toast());
        assertSame(mine, target.getTeam());
        assertEquals(money - offer * 1000, mine.getMoney());
    }
}
