package components;

import java.io.Serializable;

import best.Match;
import core.Game;

/**
 * Score record tied to a season and to a team's index in the current game's match list.
 */
public class LineupEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private double score;
    private int season = -1;
    private int teamIndex = -1;

    public LineupEntry() {

        score = 0;
        season = -1;
        teamIndex = -1;

    }


    public int getSeason() {
        return season;
    }

    public double getScore() {
        return score;
    }

    public int getTeamIndex() {
        return teamIndex;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * The team is matched by identity, not equals. If it is not in the list, teamIndex stays -1.
     * Game.GameDataHolder must be set before this runs.
     */
    public LineupEntry(Match team, double score) {

        this.score = score;
        season = Game.GameDataHolder.getSeason();

        // team
        for (int k = 0; k < Game.GameDataHolder.getCurrentMatches().size(); k++) {

            Match team2 = Game.GameDataHolder.getCurrentMatches().get(k);

            if (team2 == team) {

                teamIndex = k;
                break;
            }
        }

    }


}
