package best;

import core.Game;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One calendar day of the season (ClubRegistry.seasonList holds one per day): its date, the
 * matches played on it with their competitions, and the codes that mark what else happens on it.
 *
 * Day codes: 1 the weekly turn (Sundays), 2 salaries, 3 the weekly update, 4 the marked opening
 * day, 5 the monthly update (the first day of each month), 100 a club friendly date (Saturdays),
 * 200 a national-team friendly date (Mondays outside June and July). ClubRegistry assigns
 * 2 to 5; setDate gives the others.
 *
 * Each kind of competition plays on its own weekday (getRoundDates), so that no club or national
 * team meets two competitions on one day: Sundays leagues (kind 1); Tuesdays national cups (2,
 * February to December) and in January the super cups (8); Wednesdays the first continental cups
 * (4, February to November) and in December the club world cup (5, also Saturdays); Thursdays the
 * second and third continental cups (6, 12); Saturdays the state championships (3, January to
 * May); Fridays the World Cup qualifiers (9); and in June and July, when the continental cups and
 * national cups rest, Tuesdays and Fridays the national-team cups (7).
 */
public class Competition implements Serializable {
    private static final long serialVersionUID = 1L;

    private int year;
    private int month;
    private int dayOfMonth;
    private ArrayList<Integer> codes = new ArrayList<Integer>();
    private ArrayList<Match> matches = new ArrayList<Match>();
    private ArrayList<Tournament> tournaments = new ArrayList<Tournament>();
    private ArrayList<Competition2> entries = new ArrayList<Competition2>();
    private boolean played = false;

    public Competition() {
    }

    /**
     * Month 0 is January, as in Calendar.
     */
    public void setDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        codes.clear();
        int weekday = getDate().get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SUNDAY) {
            codes.add(1);
        }
        if (weekday == Calendar.SATURDAY) {
            codes.add(100);
        }
        if (weekday == Calendar.MONDAY && inSeasonMonths(month)) {
            codes.add(200);
        }
    }

    public Calendar getDate() {
        return new GregorianCalendar(year, month, dayOfMonth);
    }

    public Calendar getCalendar() { return getDate(); }
    public Calendar getStartDate() { return getDate(); }
    public Calendar getCurrentDate() { return getDate(); }

    public String getName() {
        return DateFormat.getDateInstance().format(getDate().getTime());
    }

    public String getLabel() { return getName(); }

    /**
     * The day's first code, 0 when it has none.
     */
    public int getCountryId() {
        return codes.isEmpty() ? 0 : codes.get(0);
    }

    public boolean hasCode(int code) {
        return codes.contains(code);
    }

    // ---- matches ----

    public ArrayList<Match> getMatches() { return matches; }

    public void addMatch(Match match) {
        if (!matches.contains(match)) {
            matches.add(match);
        }
    }

    /**
     * The competition (stage) a match of this day belongs to.
     */
    public void addCompetition(Competition2 competition) {
        if (competition != null && !tournaments.contains(competition)) {
            tournaments.add(competition);
        }
    }

    /**
     * The competition a match of this day is scheduled for (a cup, or the stage itself).
     */
    public void addPhase(Competition2 phase) {
        if (phase != null && !entries.contains(phase)) {
            entries.add(phase);
        }
    }

    public ArrayList<Tournament> getTournaments() { return tournaments; }

    public ArrayList<Competition2> getEntries() { return entries; }

    /**
     * The stages of this day that still have a match to play.
     */
    public ArrayList<Tournament> getPendingTournaments() {
        ArrayList<Tournament> list = new ArrayList<Tournament>();
        for (int i = 0; i < matches.size(); i++) {
            Competition2 c = matches.get(i).getCompetition();
            if (!matches.get(i).isFinished() && c != null && !list.contains(c)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The matches of this day not played yet.
     */
    public int getMatchCount() {
        int count = 0;
        for (int i = 0; i < matches.size(); i++) {
            if (!matches.get(i).isFinished()) {
                count++;
            }
        }
        return count;
    }

    public boolean isPlayed() { return played; }
    public boolean isFinished() { return isPlayed(); }
    public void setOpen(boolean played) { this.played = played; }

    /**
     * The finished matches of table competitions (leagues and state championships).
     */
    public ArrayList<Match> getFirstResults() {
        return results(true);
    }

    /**
     * The finished matches of the cups.
     */
    public ArrayList<Match> getSecondResults() {
        return results(false);
    }

    private ArrayList<Match> results(boolean tables) {
        ArrayList<Match> list = new ArrayList<Match>();
        for (int i = 0; i < matches.size(); i++) {
            Match m = matches.get(i);
            boolean table = m.getPhase() != null && (m.getPhase().getKind() == 1 || m.getPhase().getKind() == 3);
            if (m.isFinished() && table == tables) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Records the day's results (0 the tables, any other value the cups) in the teams' records.
     */
    public void applyResults(int type) {
        ArrayList<Match> list = type == 0 ? getFirstResults() : getSecondResults();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).updateTeams();
        }
    }

    // ---- the registry's days ----

    private static ArrayList<Competition> days() {
        return Game.GameDataHolder.getSeasonList();
    }

    /**
     * The first day of every month.
     */
    public static ArrayList<Integer> listDays() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < days().size(); i++) {
            if (days().get(i).dayOfMonth == 1) {
                list.add(i);
            }
        }
        return list;
    }

    public static ArrayList<Integer> listDaysOfType(int code) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < days().size(); i++) {
            if (days().get(i).codes.contains(code)) {
                list.add(i);
            }
        }
        return list;
    }

    public static ArrayList<Integer> listIds(int code) { return listDaysOfType(code); }

    /**
     * The first day with the code, -1 when there is none.
     */
    public static int findDay(int code) {
        for (int i = 0; i < days().size(); i++) {
            if (days().get(i).codes.contains(code)) {
                return i;
            }
        }
        return -1;
    }

    public static int findDayOfType(int code) { return findDay(code); }

    /**
     * Gives the day the code in place of the replaced one (0 replaces nothing).
     */
    public static void assignDay(int index, int code, int replaced) {
        Competition day = days().get(index);
        if (replaced != 0) {
            day.codes.remove(Integer.valueOf(replaced));
        }
        if (!day.codes.contains(code)) {
            day.codes.add(code);
        }
    }

    /**
     * Empties every day of the season: no matches, competitions or results yet.
     */
    public static void resetDays() {
        for (int i = 0; i < days().size(); i++) {
            Competition day = days().get(i);
            day.matches.clear();
            day.tournaments.clear();
            day.entries.clear();
            day.played = false;
        }
    }

    /**
     * Rebuilds each day's competitions from the matches it holds, dropping the ones left without a
     * match there.
     */
    public static void refreshDays() {
        for (int i = 0; i < days().size(); i++) {
            Competition day = days().get(i);
            day.tournaments.clear();
            day.entries.clear();
            for (int m = 0; m < day.matches.size(); m++) {
                day.addCompetition(day.matches.get(m).getCompetition());
                day.addPhase(day.matches.get(m).getPhase());
            }
        }
    }

    /**
     * The days after the current one on which a competition of that kind plays, in order. skip
     * leaves out the first two. Past the end of its months a kind goes on on its weekdays, so that
     * a stage started late still finds its dates.
     */
    public static ArrayList<Integer> getRoundDates(int kind, boolean skip) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        int last = Game.GameDataHolder.getCurrentIndex();
        for (int i = last + 1; i < days().size(); i++) {
            if (days().get(i).playsOn(kind, true)) {
                list.add(i);
                last = i;
            }
        }
        for (int i = last + 1; i < days().size(); i++) {
            if (days().get(i).playsOn(kind, false)) {
                list.add(i);
            }
        }
        if (skip) {
            for (int i = 0; i < 2 && list.size() > 0; i++) {
                list.remove(0);
            }
        }
        return list;
    }

    /**
     * Whether a competition of that kind plays on this day; without inMonths only the weekday
     * counts.
     */
    private boolean playsOn(int kind, boolean inMonths) {
        int weekday = getDate().get(Calendar.DAY_OF_WEEK);
        boolean clubMonths = !inMonths || month >= Calendar.FEBRUARY && month <= Calendar.NOVEMBER && inSeasonMonths(month);
        switch (kind) {
            case 0:
                return codes.contains(100);
            case 1:
                return weekday == Calendar.SUNDAY;
            case 2:
                return weekday == Calendar.TUESDAY && (!inMonths || month >= Calendar.FEBRUARY && inSeasonMonths(month));
            case 3:
                return weekday == Calendar.SATURDAY && (!inMonths || month <= Calendar.MAY);
            case 5:
                return (weekday == Calendar.WEDNESDAY || weekday == Calendar.SATURDAY) && (!inMonths || month == Calendar.DECEMBER);
            case 6:
            case 12:
                return weekday == Calendar.THURSDAY && clubMonths;
            case 7:
                return (weekday == Calendar.TUESDAY || weekday == Calendar.FRIDAY) && (!inMonths || !inSeasonMonths(month));
            case 8:
                return weekday == Calendar.TUESDAY && (!inMonths || month == Calendar.JANUARY);
            case 9:
                return weekday == Calendar.FRIDAY && clubMonths;
            default:
                return weekday == Calendar.WEDNESDAY && clubMonths;
        }
    }

    /**
     * June and July belong to the national-team cups.
     */
    private static boolean inSeasonMonths(int month) {
        return month != Calendar.JUNE && month != Calendar.JULY;
    }

    public static String formatDate(long millis) {
        return DateFormat.getDateInstance().format(new Date(millis));
    }

    public static String applyInjury(long millis) { return formatDate(millis); }
}
