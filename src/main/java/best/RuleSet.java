package best;

import core.Game;

import java.io.Serializable;
import java.util.Random;

/**
 * A stadium: its name and the seats of its four sectors (general, stands, chairs, boxes), in the
 * order of the stadium screen.
 */
public class RuleSet implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How a team file's single capacity is shared among the sectors, in percent. */
    private static final int[] SECTOR_SHARES = {20, 70, 9, 1};
    /** Ticket price per sector. */
    private static final int[] TICKET_PRICES = {10, 20, 40, 100};

    private String name;
    private int[] capacities = new int[4];

    public RuleSet() {
    }

    public RuleSet(String name, int capacity) {
        this.name = name;
        for (int i = 0; i < capacities.length; i++) capacities[i] = capacity * SECTOR_SHARES[i] / 100;
    }

    public String getName() {
        return name;
    }

    public int[] getCapacities() {
        return capacities;
    }

    public int getTotalSeats() {
        int total = 0;
        for (int i = 0; i < capacities.length; i++) total += capacities[i];
        return total;
    }

    /** Finished works add seats to a sector. */
    public void addCount(int sector, int seats) {
        capacities[sector] += seats;
    }

    /**
     * Crowd and gate of a match here, stored in the match as its per-sector attendance and its
     * income. The share of seats sold grows with both teams' reputation (0 to 5), the home side's
     * more, with a tenth either way at random.
     */
    public void apply(Match match) {
        double demand = 0.3 + 0.1 * match.getHomeTeam().getStars() + 0.04 * match.getAwayTeam().getStars()
                + (new Random().nextInt(21) - 10) / 100.0;
        demand = Math.max(0.05, Math.min(1.0, demand));
        int[] crowd = new int[capacities.length];
        int income = 0;
        for (int i = 0; i < capacities.length; i++) {
            crowd[i] = (int) Math.round(capacities[i] * demand);
            income += crowd[i] * TICKET_PRICES[i];
        }
        if (Game.GameDataHolder.isExtraRevenue()) income *= 4;
        match.setMatchStats(crowd);
        match.setMinute(income);
    }
}
