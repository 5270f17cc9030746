/*
 * Holds the search criteria chosen on the player search screens and applies them to every club's
 * squad. Each field starts at -1 or false, which means no constraint. The setters store values as
 * given, except that the name is trimmed and lower-cased. search reads all the fields at once, so
 * the setters may be called in any order before it. search turns the league index into a country
 * and the team id into a nationality, skips clubs by country, and checks each player with matches.
 */
package best;

import core.Game;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The player search screens' filters. Each range setter takes the index of the screen's spinner
 * entry after "any", and -1 for "any".
 */
public class PlayerFilter
{
    /**
     * Compared with getFitness(), with inclusive bounds: index 2 keeps values 31 to 50. A value of
     * 0 is in no range.
     */
    private static final int[][] OVERALL_RANGES = {{1, 10}, {11, 30}, {31, 50}, {51, 70}, {71, 100}};
    /**
     * The last range has no upper bound. Ages under 16 match none of the ranges.
     */
    private static final int[][] AGE_RANGES = {{16, 25}, {26, 36}, {37, Integer.MAX_VALUE}};
    /**
     * Compared with getPrice(). The ranges run without gaps from 0, so each non-negative price
     * falls in exactly one.
     */
    private static final int[][] VALUE_RANGES = {{0, 100000}, {100001, 500000}, {500001, 1000000},
            {1000001, 3000000}, {3000001, 5000000}, {5000001, 10000000},
            {10000001, Integer.MAX_VALUE}};

    /**
     * An empty name passes every player.
     */
    private String name = "";
    private int position = -1, side = -1, overall = -1, age = -1, value = -1;
    private int characteristic = -1, league = -1;
    // a national team's id, -1 any nationality
    private int teamId = -1;
    private boolean star, top, empty, forSale;

    public PlayerFilter()
    {
    }

    public void setName(String name)
    {
        // Lower-casing with Locale.ROOT keeps the contains check in matches from depending on the
        // device language. A null name becomes an empty string, which turns the name filter off.
        this.name = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    public void setPosition(int position) { this.position = position; }

    public void setSide(int side) { this.side = side; }

    public void setOverall(int overall) { this.overall = overall; }

    public void setAge(int age) { this.age = age; }

    public void setValue(int value) { this.value = value; }

    /**
     * Index into R.array.player_carac_full; either characteristic of the player may match.
     */
    public void setCharacteristic(int characteristic) { this.characteristic = characteristic; }

    /**
     * Index into Game.GameDataHolder.getLeague(): players of clubs of that league's country.
     */
    public void setLeague(int league) { this.league = league; }

    public void setStar(boolean star) { this.star = star; }

    public void setTop(boolean top) { this.top = top; }

    /**
     * Only players on their club's loan list.
     */
    public void setEmpty(boolean empty) { this.empty = empty; }

    public void setForSale(boolean forSale) { this.forSale = forSale; }

    /**
     * A national team's id: only players of its country.
     */
    public void setTeamId(int teamId) { this.teamId = teamId; }

    /**
     * These methods only forward to the setters above; setForFilter sets the overall range.
     */
    public void setPositionFilter(int position) { setPosition(position); }

    public void setSideFilter(int side) { setSide(side); }

    public void setForFilter(int overall) { setOverall(overall); }

    public void setAgeFilter(int age) { setAge(age); }

    public void setQualityFilter(int characteristic) { setCharacteristic(characteristic); }

    public void setCompetitionFilter(int league) { setLeague(league); }

    public void setStarOnly(boolean star) { setStar(star); }

    public void setTopOnly(boolean top) { setTop(top); }

    /**
     * The players of every club that pass all filters, club by club.
     */
    public ArrayList<Player> search()
    {
        int country = -1;
        // The index is checked against the league list before it is looked up.
        if (league >= 0 && league < Game.GameDataHolder.getLeague().size())
            country = Game.GameDataHolder.getLeague().get(league).getCountryId();
        int nationality = -1;
        if (teamId >= 0)
        {
            Team national = ClubRegistry.findTeamById(teamId);
            // If no team has this id, the id itself is used as the country. For example, an
            // unknown team id of 5 gives nationality 5.
            nationality = national != null ? national.getCountryId() : teamId;
        }
        ArrayList<Player> found = new ArrayList<Player>();
        for (Team team : Game.GameDataHolder.getTeamSet())
        {
            // With a league filter, a whole club is skipped when its country differs.
            if (league >= 0 && team.getCountryId() != country) continue;
            for (Player p : team.getPlayers())
            {
                // With a nationality set, a player must also have getPlayerId() equal to it.
                if (matches(p) && (nationality < 0 || p.getPlayerId() == nationality)) found.add(p);
            }
        }
        // A national team also calls up the players of its country who have no club.
        if (nationality >= 0 && league < 0)
        {
            // This list is only added when no league is chosen, because the league filter works by
            // club.
            for (Player p : Game.GameDataHolder.getPendMatch())
            {
                if (matches(p) && p.getPlayerId() == nationality) found.add(p);
            }
        }
        // Results come club by club in getTeamSet order, with the players from getPendMatch
        // appended last.
        return found;
    }

    private boolean matches(Player p)
    {
        // When a name is set, a player with a null name never passes. Otherwise the name only has
        // to contain the search text.
        if (name.length() > 0 && (p.getName() == null
                || !p.getName().toLowerCase(Locale.ROOT).contains(name))) return false;
        if (position >= 0 && p.getPosition() != position) return false;
        // The side filter is compared with getLoanState().
        if (side >= 0 && p.getLoanState() != side) return false;
        if (!inRange(OVERALL_RANGES, overall, p.getFitness())) return false;
        if (!inRange(AGE_RANGES, age, p.getAge())) return false;
        if (!inRange(VALUE_RANGES, value, p.getPrice())) return false;
        // A player passes if either the attack or the defense characteristic equals the chosen
        // one.
        if (characteristic >= 0 && p.getAttackStat() != characteristic
                && p.getDefenseStat() != characteristic) return false;
        if (star && !p.isStar()) return false;
        if (top && !p.isWorldClass()) return false;
        if (empty && !p.hasStatsBuffer()) return false;
        if (forSale && !p.isTransferListed()) return false;
        return true;
    }

    private static boolean inRange(int[][] ranges, int index, int v)
    {
        // Any index outside the table, -1 included, lets every player through. For example, value
        // index 7 passes all players instead of throwing.
        if (index < 0 || index >= ranges.length) return true;
        // Both bounds are inclusive: age 25 falls in index 0 and age 26 in index 1.
        return v >= ranges[index][0] && v <= ranges[index][1];
    }
}
