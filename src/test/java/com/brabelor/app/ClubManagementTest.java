/*
 * Robolectric tests that drive a new game's club screens through AppDriver. They check both the
 * text each screen shows and the money and squads on the Team from
 * Game.GameDataHolder.getLastSeason. Dialogs and toasts are handled with helpers from
 * TransfersTest. The static helpers youthTrial and promoteFirst are reused to fill the squads up
 * to their caps. Finished stadium works are reached by moving the game's date index forward, not
 * by playing days.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import best.ClubFinances;
import best.Constants;
import best.Player;
import best.Prospect;
import best.Team;
import core.Game;

import static com.brabelor.app.TransfersTest.clickInDialog;
import static com.brabelor.app.TransfersTest.dialogText;
import static com.brabelor.app.TransfersTest.openClubMenu;
import static com.brabelor.app.TransfersTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finances and bank loans, stadium works, the youth squad. */
@RunWith(RobolectricTestRunner.class)
public class ClubManagementTest {

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** One paid youth trial, confirmed; returns the number of youngsters it brought. */
    static int youthTrial(AppDriver app, ActivityJuniores youth, Team mine) {
        // The squad size before the trial; the difference afterwards is what the trial brought,
        // zero when it found nobody.
        int before = mine.getYouthSquad().size();
        app.click(R.id.btPeneira);
        clickInDialog(R.id.btyes);
        return mine.getYouthSquad().size() - before;
    }

    /** Taps the first youngster of the list, then confirms the promotion. */
    static void promoteFirst(AppDriver app, ActivityJuniores youth) {
        // Item click on row 0 selects the first youngster, the one btPromote then acts on.
        Shadows.shadowOf((ListView) youth.findViewById(R.id.lvJuniores)).performItemClick(0);
        app.click(R.id.btPromote);
        clickInDialog(R.id.btyes);
    }

    @Test
    public void financesShowTheSeasonsFiguresAndTheBankLoan() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        int start = mine.getMoney();
        ActivityEstadio stadium = openClubMenu(app, R.id.m1_estadio, ActivityEstadio.class);
        app.type(R.id.editGeral, "500");
        app.click(R.id.btExpand);
        app.click(R.id.btExpandOrder);
        // The cost of the works is read as the money the order took.
        int works = start - mine.getMoney();
        app.back();
        ActivityJuniores youth = openClubMenu(app, R.id.m1_juniores, ActivityJuniores.class);
        youthTrial(app, youth, mine);
        // One trial costs signingCosts at the club's level, so this is the single trial's charge.
        int trial = Constants.signingCosts[mine.getLevel()];
        app.back();

        ActivityFinancas finances = openClubMenu(app, R.id.m1_financas, ActivityFinancas.class);
        assertEquals(ClubFinances.formatMoney(works), text(finances, R.id.out_estadioR));
        assertEquals(ClubFinances.formatMoney(trial), text(finances, R.id.out_miscR));
        // A new game has no income yet, so total in is zero and the balance is minus the spending.
        // With works of 300 000 and a trial of 50 000, the total out is 350 000 and the balance is
        // -350 000.
        assertEquals(ClubFinances.formatMoney(0), text(finances, R.id.in_totalR));
        assertEquals(ClubFinances.formatMoney(works + trial), text(finances, R.id.out_totalR));
        assertEquals(ClubFinances.formatMoney(-(works + trial)), text(finances, R.id.finsaldoR));
        assertEquals(finances.getString(R.string.finances_money) + ":" + ClubFinances.formatMoney(start - works - trial),
                text(finances, R.id.totalmoney));
        assertEquals(finances.getString(R.string.finances_salary_total) + ":" + ClubFinances.formatMoney(mine.getTotalSalary()),
                text(finances, R.id.totalsalario));

        // Loans of 500 K each until the bank's limit for the club's level; then one is repaid
        int money = mine.getMoney();
        // Starts at -1 because the click that reveals the limit message is counted too and lends
        // nothing. Three loans plus a refused fourth click leave loans at 3. The bound of 40 ends
        // the loop if the message never appears.
        int loans = -1;
        do {
            app.clickText("Borrow");
            loans++;
        } while (finances.findViewById(R.id.infotxt).getVisibility() != View.VISIBLE && loans < 40);
        assertEquals(finances.getString(R.string.finances_barrow_limit), text(finances, R.id.infotxt));
        assertTrue(loans > 0);
        assertEquals(money + loans * 500000, mine.getMoney());
        assertEquals(finances.getString(R.string.borrowed_value) + ":" + ClubFinances.formatMoney(loans * 500000),
                text(finances, R.id.infoemprestimo));
        // Monthly interest is 3% of the debt in integer arithmetic: two loans, 1 000 000, show 30
        // 000.
        assertEquals(finances.getString(R.string.monthly_borrowed) + ":" + ClubFinances.formatMoney(loans * 500000 * 3 / 100),
                text(finances, R.id.infojuros));
        app.clickText("Repay");
        assertEquals(money + (loans - 1) * 500000, mine.getMoney());
        assertEquals(finances.getString(R.string.borrowed_value) + ":" + ClubFinances.formatMoney((loans - 1) * 500000),
                text(finances, R.id.infoemprestimo));
        // Repaying one loan brings the club back under the limit, so the limit message is hidden
        // again.
        assertEquals(View.GONE, finances.findViewById(R.id.infotxt).getVisibility());
    }

    @Test
    public void stadiumWorksAreQuotedPaidAndAddSeatsWhenTheyEnd() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        int general = mine.getRules().getCapacities()[0];
        int seats = mine.getRules().getTotalSeats();
        int money = mine.getMoney();
        ActivityEstadio stadium = openClubMenu(app, R.id.m1_estadio, ActivityEstadio.class);
        app.type(R.id.editGeral, "500");
        app.click(R.id.btExpand);
        // Fewer than 1000 seats take 15 days from today
        Calendar end = Game.GameDataHolder.getCurrentDate();
        end.add(Calendar.DAY_OF_MONTH, 15);
        // Same day/month/year form as the screen's end-date text, so the two strings compare
        // exactly.
        String endText = new SimpleDateFormat("dd/MM/yyyy").format(end.getTime());
        assertEquals(stadium.getString(R.string.stadium_construction_end_date) + ": " + endText, text(stadium, R.id.txtInfoCon2));
        String quote = text(stadium, R.id.txtInfoCon1);

        app.click(R.id.btExpandOrder);
        assertEquals(stadium.getString(R.string.stadium_construction_started), toast());
        // The quote shown before ordering must equal the money the order actually took.
        assertEquals(stadium.getString(R.string.stadium_budget_costs) + ": " + ClubFinances.formatMoney(money - mine.getMoney()), quote);
        assertTrue(mine.getMoney() < money);
        assertEquals(View.INVISIBLE, stadium.findViewById(R.id.btExpand).getVisibility());
        // The order alone does not add seats; capacity changes only once the works end.
        assertEquals(general, mine.getRules().getCapacities()[0]);
        app.back();

        // The works go on while the calendar has not passed their end
        openClubMenu(app, R.id.m1_estadio, ActivityEstadio.class);
        assertEquals(stadium.getString(R.string.stadium_date_ends_const) + " " + endText, text(app.top(), R.id.txtInfoCon1));
        app.back();

        // Past the end date, the day's turnover (GameNavigator.advanceDay) finishes them
        while (!Game.GameDataHolder.getCurrentDate().after(end)) {
            // Raising the index moves getCurrentDate forward one step at a time until it is past
            // the end date.
            Game.GameDataHolder.setCurrentIndex(Game.GameDataHolder.getCurrentIndex() + 1);
        }
        // Called directly instead of playing days; the assertions below require it to finish the
        // works whose date has passed.
        Game.GameDataHolder.removeExpiredOffers();
        ActivityEstadio after = openClubMenu(app, R.id.m1_estadio, ActivityEstadio.class);
        assertEquals(general + 500, mine.getRules().getCapacities()[0]);
        // The capacity label shows the total seats including the 500 new ones.
        assertEquals((seats + 500) + " " + after.getString(R.string.stadium_seats), text(after, R.id.txtCap));
        assertEquals(View.VISIBLE, after.findViewById(R.id.btExpand).getVisibility());
    }

    @Test
    public void stadiumRefusesSeatsPastTheLimitBadNumbersAndWorksItCannotPay() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        int money = mine.getMoney();
        ActivityEstadio stadium = openClubMenu(app, R.id.m1_estadio, ActivityEstadio.class);
        String room = text(stadium, R.id.txtGeralM);
        // The free room is the last word of the label: a label ending in 1200 gives 1200, and the
        // test then asks for 1201.
        int free = Integer.parseInt(room.substring(room.lastIndexOf(' ') + 1));

        app.type(R.id.editGeral, String.valueOf(free + 1));
        app.click(R.id.btExpand);
        assertEquals(stadium.getString(R.string.stadium_exceds_limit), toast());
        assertEquals(View.INVISIBLE, stadium.findViewById(R.id.btExpandOrder).getVisibility());

        // A negative value, letters, zero, and a number past the int range must each leave the
        // order button hidden.
        for (String bad : new String[] {"-20", "abc", "0", "99999999999"}) {
            app.type(R.id.editGeral, bad);
            app.click(R.id.btExpand);
            assertEquals(View.INVISIBLE, stadium.findViewById(R.id.btExpandOrder).getVisibility());
        }

        // Every seat the stands can take costs more than the club has
        app.type(R.id.editGeral, "");
        // The general box was cleared so only the stands request counts; the most the stands can
        // take is the last word of their label.
        String stands = text(stadium, R.id.txtArqM);
        app.type(R.id.editArq, stands.substring(stands.lastIndexOf(' ') + 1));
        app.click(R.id.btExpand);
        assertEquals(View.VISIBLE, stadium.findViewById(R.id.btExpandOrder).getVisibility());
        app.click(R.id.btExpandOrder);
        assertEquals(stadium.getString(R.string.stadium_no_money_to_const), toast());
        // A refused order takes no money and leaves no notice behind.
        assertEquals(money, mine.getMoney());
        assertTrue(Game.GameDataHolder.getNotices().isEmpty());
    }

    @Test
    public void youthTrialBringsYoungstersToPromoteOrRelease() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        ActivityJuniores youth = openClubMenu(app, R.id.m1_juniores, ActivityJuniores.class);
        int cost = Constants.signingCosts[mine.getLevel()];

        // Each trial is paid; the trials go on until two youngsters are found
        int trials = 0;
        int found = 0;
        int money = mine.getMoney();
        // The bound of 15 trials ends the loop if trials keep finding nobody.
        while (mine.getYouthSquad().size() < 2 && trials < 15) {
            app.click(R.id.btPeneira);
            assertEquals(youth.getString(R.string.want_start_youth_selection) + " " + ClubFinances.formatMoney(cost), dialogText());
            clickInDialog(R.id.btyes);
            // Gain of this trial alone, because found holds the running total of youngsters.
            int now = mine.getYouthSquad().size() - found;
            found += now;
            trials++;
            // The toast depends on the gain: 0 gives the bad-result text, 1 the singular text, and
            // 3 the plural text filled with 3.
            String result = now == 0 ? youth.getString(R.string.youth_selection_bad_result) : now == 1
                    ? youth.getString(R.string.youth_selection_results_singular)
                    : youth.getResources().getString(R.string.youth_selection_results_plural, now);
            assertEquals(result, toast());
        }
        assertTrue(found >= 2);
        // Money drops by exactly one charge per trial: 4 trials cost 4 × cost.
        assertEquals(money - trials * cost, mine.getMoney());
        assertEquals(youth.getString(R.string.youth_squad) + " (" + found + " " + youth.getString(R.string.players) + ")",
                text(youth, R.id.txtjuninfo));

        // The first youngster joins the senior squad
        Prospect promoted = mine.getYouthSquad().get(0);
        // Size before promotion; the promoted player is expected at this index, appended at the
        // end of the squad.
        int squad = mine.getSquad().size();
        Shadows.shadowOf((ListView) youth.findViewById(R.id.lvJuniores)).performItemClick(0);
        app.click(R.id.btPromote);
        assertEquals(youth.getString(R.string.want_promote_youth) + " " + promoted.getName(), dialogText());
        clickInDialog(R.id.btyes);
        assertFalse(mine.getYouthSquad().contains(promoted));
        assertEquals(squad + 1, mine.getSquad().size());
        Player senior = mine.getSquad().get(squad);
        assertEquals(promoted.getName(), senior.getName());
        assertEquals(promoted.getAge(), senior.getAge());
        // Promotion gives him a real salary rather than keeping him unpaid.
        assertTrue(senior.getSalary() > 0);

        // The next one is released
        Prospect released = mine.getYouthSquad().get(0);
        // No new item click: the release is expected to hit the youngster now at index 0.
        app.click(R.id.btDispensa);
        clickInDialog(R.id.btyes);
        assertFalse(mine.getYouthSquad().contains(released));
        // Two have left the youth squad, one promoted and one released, and the senior squad keeps
        // the promoted one only.
        assertEquals(found - 2, mine.getYouthSquad().size());
        assertEquals(squad + 1, mine.getSquad().size());
    }

    @Test
    public void seniorSquadCapAndYouthSquadCapHold() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        Team mine = Game.GameDataHolder.getLastSeason();
        ActivityJuniores youth = openClubMenu(app, R.id.m1_juniores, ActivityJuniores.class);
        // Alternates trials and promotions until the senior squad reaches 30; the bound of 40
        // trials keeps the loop finite.
        for (int trials = 0; mine.getSquad().size() < 30 && trials < 40; trials++) {
            youthTrial(app, youth, mine);
            for (int n = mine.getYouthSquad().size(); n > 0 && mine.getSquad().size() < 30; n--) promoteFirst(app, youth);
        }
        assertEquals(30, mine.getSquad().size());
        // Makes sure at least one youngster is waiting, so the refused promotion below has someone
        // to refuse.
        for (int trials = 0; mine.getYouthSquad().isEmpty() && trials < 20; trials++) youthTrial(app, youth, mine);
        int waiting = mine.getYouthSquad().size();
        app.click(R.id.btPromote);
        assertEquals(youth.getString(R.string.player_limit_reached), toast());
        assertEquals(30, mine.getSquad().size());
        assertEquals(waiting, mine.getYouthSquad().size());

        // Trials go on until the youth squad holds 18, the youth cap this test expects.
        for (int trials = 0; mine.getYouthSquad().size() < 18 && trials < 40; trials++) youthTrial(app, youth, mine);
        assertEquals(18, mine.getYouthSquad().size());
        int money = mine.getMoney();
        app.click(R.id.btPeneira);
        assertEquals(youth.getString(R.string.yout_player_limit_reached), toast());
        // A trial refused at the cap charges nothing.
        assertEquals(money, mine.getMoney());
    }
}
