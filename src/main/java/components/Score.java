/*
 * Serializable pair of home and away scores plus a decided flag that is false unless the
 * four-argument constructor sets it.
 */
package components;

import java.io.Serializable;

public class Score implements Serializable {
    private static final long serialVersionUID = 1L;
    private int homeScore;
    private int awayScore;
    private boolean decided = false;

    public int getHomeScore() {
        return this.homeScore;
    }

    public int getAwayScore() {
        return this.awayScore;
    }

    public boolean isDecided() {
        return this.decided;
    }

    /**
     * Leaves a 0-0 score that is not decided.
     */
    public Score() {
    }

    /**
     * decided stays false with this constructor.
     */
    public Score(String label, int homeScore, int awayScore) {
        this.homeScore = homeScore;
        this.awayScore = awayScore;
    }

    public Score(String label, int homeScore, int awayScore, boolean decided) {
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.decided = decided;
    }
}
