/*
 * Serializable tally for a Player, with a count raised by increment and a score set directly. The
 * three-argument constructor takes count from points and score from trophies. The Competition2
 * constructor ignores the competition and starts both at zero.
 */
package components;

import best.Competition2;
import best.Player;

import java.io.Serializable;

public class TeamResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    private Player team = null;

    public int getCount() {
        return count;
    }

    public Player getTeam() {
        return team;
    }

    public int getScore() {
        return score;
    }

    public void increment() {
        count++;
    }

    public void setScore(int value) {
        score = value;
    }

    TeamResult()
    {
        team = null;
        count = 0;
        score = 0;
    }

    private int count = 0;
    private int score = 0;
    public TeamResult(Player team, int points, int trophies)
    {
        this.team = team;
        count = points;
        score = trophies;
    }

    public TeamResult(Competition2 comp, Player team)
    {
        this.team = team;
    }
}
