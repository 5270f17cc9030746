/*
 * Per-player counters for sessions, fatigue, wins, goals, injuries and games, plus a link to a
 * Competition2 match. The match reference is transient, so it is null after deserialization, while
 * matchId survives. isOverloaded reports three or more sessions or any fatigue, and recover clears
 * one of those two per call.
 */
package best;

import java.io.Serializable;

public class PlayerStats implements Serializable {

    private static final long serialVersionUID = 1L;
    private int sessions, fatigue, wins, goals, injuries, games;
    private transient Competition2 match = null;
    private int matchId = -1;

    public PlayerStats() {
    }

    /**
     * Example: sessions 3 and fatigue 2 take three calls to clear. The first resets sessions to 0,
     * then fatigue drops to 1 and then to 0.
     */
    public void recover() {
        if (sessions >= 3) {
            sessions = 0;
        } else if (fatigue >= 1) {
            fatigue -= 1;
        }
    }

    public Competition2 getMatch() {
        return match;
    }

    public int getGoals() {
        return goals;
    }

    public int[] getSessionStats() {
        return new int[]{sessions, fatigue};
    }

    public int getWins() {
        return wins;
    }

    public int getMatchId() {
        return matchId;
    }

    public void addGame() {
        games += 1;
    }

    public void addInjury() {
        injuries += 1;
    }

    public void addSession() {
        sessions += 1;
    }

    public void addSessionAndFatigue() {
        sessions += 1;
        fatigue += 1;
    }

    public void addFatigue() {
        fatigue += 1;
    }

    public void addGoal() {
        goals += 1;
    }

    public void addWin() {
        wins += 1;
    }

    public boolean isOverloaded() {
        return sessions >= 3 || fatigue >= 1;
    }

    public void setMatch(Competition2 match) {
        this.match = match;
    }

    /**
     * Only a non-negative id from a present match overwrites matchId; otherwise the previous
     * value, initially -1, is kept.
     */
    public void syncMatchId() {
        if (match != null) {
            if(match.getId()>=0) this.matchId = match.getId();
        }
        matchId = this.matchId;
    }

    public PlayerStats(Player p, Competition2 m) {
        this.match = m;
    }

}
