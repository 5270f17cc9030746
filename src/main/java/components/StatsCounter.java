/*
 * Tallies match events in twelve int counters that all start at zero. Each counter has a getter
 * and a method that raises it by one. Nothing lowers or resets a counter, so each new tally needs
 * a fresh instance.
 */
package components;

public class StatsCounter {
    private int goals = 0;
    private int yellowCards = 0;
    private int redCards = 0;
    private int corners = 0;
    private int assists = 0;
    private int penalties = 0;
    private int freeKicks = 0;
    private int shotsOnTarget = 0;
    private int tackles = 0;
    private int saves = 0;
    private int offsides = 0;
    private int ownGoals = 0;

    public int getSaves() {
        return this.saves;
    }

    public int getShotsOnTarget() {
        return this.shotsOnTarget;
    }

    public int getTackles() {
        return this.tackles;
    }

    public int getGoals() {
        return this.goals;
    }

    public int getYellowCards() {
        return this.yellowCards;
    }

    public int getRedCards() {
        return this.redCards;
    }

    public int getCorners() {
        return this.corners;
    }

    public int getAssists() {
        return this.assists;
    }

    public int getPenalties() {
        return this.penalties;
    }

    public int getOffsides() {
        return this.offsides;
    }

    public int getFreeKicks() {
        return this.freeKicks;
    }

    public int getOwnGoals() {
        return this.ownGoals;
    }

    public void incrementSaves() {
        this.saves += 1;
    }

    public void incrementShotsOnTarget() {
        this.shotsOnTarget += 1;
    }

    public void incrementTackles() {
        this.tackles += 1;
    }

    public void incrementGoals() {
        this.goals += 1;
    }

    public void incrementYellowCards() {
        this.yellowCards += 1;
    }

    public void incrementRedCards() {
        this.redCards += 1;
    }

    public void incrementCorners() {
        this.corners += 1;
    }

    /**
     * Recording an assist also adds one to goals. One call to incrementGoals plus one to
     * incrementAssists for the same goal leaves goals at 2 and assists at 1.
     */
    public void incrementAssists() {
        this.assists += 1;
        this.goals++;
    }

    public void incrementPenalties() {
        this.penalties += 1;
    }

    public void incrementOffsides() {
        this.offsides += 1;
    }

    public void incrementFreeKicks() {
        this.freeKicks += 1;
    }

    /**
     * Own goals are counted apart; this does not touch goals.
     */
    public void incrementOwnGoals() {
        this.ownGoals += 1;
    }
}
