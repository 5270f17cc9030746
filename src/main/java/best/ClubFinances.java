/*
 * Tracks a club's cash, a reserve derived from it, and running income and cost totals, and turns
 * money amounts into short display text. Income and costs are added by numeric type code into
 * separate fields. getTotalIncome, getTotalExpenses and getNetBalance sum those fields on demand,
 * and reset zeroes them while keeping cash and reserve. Transfers with a Team move a fixed 500000
 * either way and then recompute the reserve from the new cash. formatMoney cuts an amount to its
 * leading digits plus markers from an app string array, and passes amounts above 99,999,999,999 to
 * formatAbbreviated.
 */
package best;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import java.io.Serializable;

public class ClubFinances implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cash;
    /**
     * Set by updateReserve after each transfer, but setReserve can overwrite it with any value.
     */
    private int reserve;
    private long transferIncome;
    private long bonus;
    private long fines;
    private int wages;
    private int taxes;
    private int fees;
    private int otherCosts;
    /**
     * Nothing here adds to ticketSales, and getTotalIncome leaves it out.
     */
    private int ticketSales;
    private int merchandise;
    private int sponsorship;
    private int prizeMoney;

    private void updateReserve() {

        if (cash > 0) {
            // Multiplying by 3L does the math in long, so cash*3 cannot overflow int; the result
            // is 3% truncated, e.g. cash 1,000,000 gives 30,000.
            reserve = (int) ((cash * 3L) / 100);
        } else {
            reserve = 0;
        }

    }

    /**
     * Indexed by how many times formatAbbreviated has divided by 1000; the recursion reads one
     * entry deeper per step.
     */
    private static String[] suffixes = new String[]{
            " mil", "M", "B", "T"
    };

    /**
     * Each call keeps num/1000 to one truncated decimal and recurses while that is 1000 or more,
     * e.g. 123,456,789,012 gives 123456789.0, then 123456.7, then 123.4, which prints as "123B".
     */
    public static String formatAbbreviated(double num, int idx) {

        long calcNum = (long) num / 100;
        double newNum = (double) (calcNum / 10.0);

        double checkInteger = newNum * 10;
        // The tenths digit is zero exactly when ten times newNum is a multiple of 10.
        boolean isInteger = (checkInteger % 10 == 0);

        String newNumText = "";
        // A decimal is shown only for values under 10 with a nonzero tenth, e.g. 1.2; every other
        // value is printed as a truncated whole number.
        if ((newNum > 99.9) || isInteger || (!isInteger && (newNum > 9.99))) {
            newNumText = Integer.toString((int) newNum * 10 / 10);
        } else {
            newNumText = newNum + "";
        }

        newNumText += ("" + suffixes[idx]);

        return (newNum < 1000? newNumText : formatAbbreviated(newNum, idx+1));

    }

    public static String formatLabel(int value) {

        return null;

    }

    public static String formatMoney(long num) {

        String in = String.valueOf(num);
        String section1 = "";
        String section2Result = "";

        // This local array shadows the static suffixes field, so every marker below comes from the
        // app's moneyMarkers resource.
        String[] suffixes = MainActivity.appContext.getResources().getStringArray(R.array.moneyMarkers);

        if (num < 0) {
            // Negative amounts are formatted by their absolute value with a leading minus sign.
            return "-" + formatMoney(Math.abs(num));
        }

        if (num == 0) {
            return "0" + " " + suffixes[0];
        }

        // Amounts up to 999 are returned as bare digits with no marker.
        if (num <= 999) {
            return in;
        }

        // Up to 999,999 the amount shows whole thousands, truncated, e.g. 45,678 gives "45" plus
        // marker 0.
        if (num <= 9999) {
            section1 = in.substring(0,1);
            return section1 + " " + suffixes[0];
        }

        if (num <= 99999) {
            section1 = in.substring(0,2);
            return section1 + " " + suffixes[0];
        }

        if (num <= 999999) {
            section1 = in.substring(0,3);
            return section1 + " " + suffixes[0];
        }

        // From here the text has a leading part and a three-digit part taken from the decimal
        // string, e.g. 2,345,678 gives "2" with marker 2, then "345" with marker 0.
        if (num <= 1999999) {
            section1 = in.substring(0,1);
            section1 += suffixes[1];
            section2Result = in.substring(1,4) + suffixes[0];
        } else if (num <= 9999999) {
            section1 = in.substring(0, 1);
            section1 += suffixes[2];
            section2Result = in.substring(1,4) + suffixes[0];
        } else if (num <= 99999999) {
            section1 = in.substring(0, 2);
            section1 += suffixes[2];
            section2Result = in.substring(2,5) + suffixes[0];
        } else if (num <= 999999999) {
            section1 = in.substring(0, 3);
            section1 += suffixes[2];
            section2Result = in.substring(3,6) + suffixes[0];
        } else if (num <= 1999999999) {
            section1 = in.substring(0, 1);
            section1 += suffixes[3];
            section2Result = in.substring(1,4) + suffixes[2];
        } else if (num <= 9999999999L) {
            section1 = in.substring(0, 1);
            section1 += " " + suffixes[4];
            section2Result = in.substring(1,4) + " " + suffixes[2];
        } else if (num <= 99999999999L) {
            section1 = in.substring(0,2);
            section1 += " " + suffixes[4];
            section2Result = in.substring(2,5) + " " + suffixes[2];
        } else {
            return formatAbbreviated(num, 0);
        }

        // A three-digit part of "000" is dropped, so 3,000,000 keeps only its leading part.
        if (section2Result.length() >= 3 && section2Result.substring(0,3).equals("000")) {
            section2Result = "";
        }

        // A single leading zero of the three-digit part is removed, e.g. "045" becomes "45".
        if (section2Result.length() >= 3 && section2Result.substring(0,1).equals("0")) {
            section2Result = section2Result.substring(1,section2Result.length());
        }

        if (suffixes[5].equals("ar")) {
            return section1 + " " + section2Result;
        }

        return section1 + " " + section2Result;

    }

    public void setCash(int cash2) {
        cash = cash2;
    }

    public void setReserve(int res2) {
        reserve = res2;
    }

    /**
     * Type codes 1, 3, 5 and 6 each go to their own income field; other codes add nothing.
     */
    public void addIncome(int amount, int type) {
        if (type == 1) {
            transferIncome += amount;
        } else if (type == 3) {
            prizeMoney += amount;
        } else if (type == 5) {
            sponsorship += amount;
        } else if (type == 6) {
            merchandise += amount;
        }
    }

    /**
     * Codes 1, 2, 4, 7 and 8 go to their own fields, and every other code is counted in
     * otherCosts.
     */
    public void addCost(int amount, int type) {
        if (type == 1) {
            bonus += amount;
        } else if (type == 4) {
            taxes += amount;
        } else if (type == 2) {
            fines += amount;
        } else if (type == 7) {
            wages += amount;
        } else if (type == 8) {
            fees += amount;
        } else {
            otherCosts += amount;
        }
    }

    public int getCash() {
        return cash;
    }

    public long getBonus() {
        return bonus;
    }

    public int getOtherCosts() {
        return otherCosts;
    }

    public int getWages() {
        return wages;
    }

    public int getTaxes() {
        return taxes;
    }

    public int getFees() {
        return fees;
    }

    public long getFines() {
        return fines;
    }

    public int getReserve() {
        return reserve;
    }

    public int getSponsorship() {
        return sponsorship;
    }

    public int getMerchandise() {
        return merchandise;
    }

    public int getPrizeMoney() {
        return prizeMoney;
    }

    public long getTransferIncome() {
        return transferIncome;
    }

    public int getTicketSales() {
        return ticketSales;
    }

    public long getNetBalance() {
        long netValue = getTotalIncome() - getTotalExpenses();
        return netValue;
    }

    public long getTotalIncome() {
        long sum = sponsorship + prizeMoney + transferIncome + merchandise;
        return sum;
    }

    public long getTotalExpenses() {
        long sum = wages + bonus + fines + taxes + otherCosts + fees;
        return sum;
    }

    public boolean sendFundsTo(Team t) {
        // The amount is fixed; the only checks are that own cash is positive and the other team
        // can cover the amount, so cash may end below zero.
        int soldPlayerPrice = 500000;

        if (cash > 0 && t.getBalance() >= soldPlayerPrice) {
            cash -= soldPlayerPrice;
            t.pay(soldPlayerPrice, -1);
            updateReserve();
            return true;
        }

        return false;

    }

    public boolean receiveFundsFrom(Team t) {

        // Thresholds by team level; levels 1 to 4 pick their own entry, and any other level uses
        // the first, e.g. level 2 needs cash under 3,000,000.
        int[] playerMinPrices = new int[]{1000000,5000000,3000000,2000000,1500000};
        int buyingPlayerPrice = 500000;

        if (t.getLevel() >= 1 && t.getLevel() <= 4) {
            buyingPlayerPrice = playerMinPrices[t.getLevel()];
        } else {
            buyingPlayerPrice = playerMinPrices[0];
        }

        if (cash < buyingPlayerPrice) {

            // The amount moved is always 500000, whatever threshold was chosen.
            cash += 500000;
            t.receive(500000, -1);
            updateReserve();
            return true;
        }

        return false;

    }

    /**
     * Only the income and cost totals are cleared; cash, reserve and ticketSales keep their
     * values.
     */
    public void reset() {
        sponsorship = 0;
        transferIncome = 0;
        prizeMoney = 0;
        merchandise = 0;
        wages = 0;
        fines = 0;
        taxes = 0;
        otherCosts = 0;
        fees = 0;
        bonus = 0;
    }


}
