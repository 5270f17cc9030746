package components;

import best.Competition2;

/**
 * One row of a team's history by competition, or the subtotal row of a turn. The adapter reads the
 * same fields under its own names: year index = turn, team = slot, place = visibility code,
 * total = subtotal, games played = played, wins = won, draws = lost.
 */
public class RetroEntry {

    private int turn;
    private Competition2 slot = null;
    private int played = 0;
    private int lost = 0;
    private int won = 0;
    private int goalsFor = 0;
    private int goalsAgainst = 0;
    private int points = 0;
    private String label = "";
    private boolean subtotal = false;
    private int visibility = 0;

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public void setSlot(Competition2 slot) {
        this.slot = slot;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtotal(boolean subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * 0 hidden, 1 champion, 2 runner-up, 3 stage text (RoundResult.buildLabel).
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getPlayed() {
        return played;
    }

    public int getLost() {
        return lost;
    }

    public int getWon() {
        return won;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getPoints() {
        return points;
    }

    public String getLabel() {
        return label;
    }

    public int getYearIndex() {
        return turn;
    }

    public Competition2 getTeam() {
        return slot;
    }

    public int getPlace() {
        return visibility;
    }

    public boolean isTotal() {
        return subtotal;
    }

    public int getGamesPlayed() {
        return played;
    }

    public int getWins() {
        return won;
    }

    public int getDraws() {
        return lost;
    }
}
