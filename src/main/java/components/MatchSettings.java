/*
 * Mutable public-field holder for a team's match state, starting at round 1, stage and minute 0,
 * and zero tallies.
 */
package components;

import java.util.Random;

public class MatchSettings {
    public String teamName = null;
    public int stage;
    public int minute;
    public int round;
    public int maxSquad = 20;
    public int draws = 0;
    public int losses = 0;
    public int wins;
    public int goalsFor;
    public int goalsAgainst;
    public int points;
    public int redCards;
    public int yellowCards;

    /**
     * Drawn at random as 0 or 1 for each new instance.
     */
    public int homeAway = new Random().nextInt(2);

    public MatchSettings() {
        round = 1;
        stage = 0;
        minute = 0;
    }
}
