/*
 * Holds the running state of one match being played: event text, summary, lineup event,
 * substitutions per side, the minute, and whether the kits clash. The threshold is static, so one
 * value is shared by every session. updateMinute only has an effect after setMatch.
 */
package components;

import best.Match;
import best.MatchEvent2;

public class MatchSession {
    private static Double threshold = 36.0;
    /**
     * event starts as null while summary starts as an empty string.
     */
    private String event, summary = "";
    private int homeSubs = 0, awaySubs = 0, minute = 0;
    private MatchEvent2 lineup = null;
    private Match match;
    private boolean sameColors = false;

    public static Double getThreshold() {
        return threshold;
    }

    public static void setThreshold(Double x) {
        threshold = x;
    }

    public String getEvent() {
        return this.event;
    }

    public MatchEvent2 getLineup() {
        return this.lineup;
    }

    public Match getMatch() {
        return this.match;
    }

    public int getMinute() {
        return this.minute;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getHomeSubs() {
        return this.homeSubs;
    }

    public int getAwaySubs() {
        return this.awaySubs;
    }

    /**
     * Target 1 counts a home substitution and 2 an away one. Any other value is ignored.
     */
    public void recordSubstitution(int target) {
        if (target == 1) {
            this.homeSubs++;
        } else if (target == 2) {
            this.awaySubs++;
        }
    }

    public boolean isSameColors() {
        return this.sameColors;
    }

    public void setEvent(String s) {
        this.event = s;
    }

    public void setLineup(MatchEvent2 e) {
        this.lineup = e;
    }

    public void setMatch(Match x) {
        this.match = x;
        // sameColors is only ever set to true here, so once a clashing match is set it stays true
        // for this session. A null match throws here.
        if (this.match.getHomeTeam().hasSimilarKit() || this.match.getAwayTeam().hasSimilarKit()) {
            this.sameColors = true;
        }
    }

    public void updateMinute() {
        if (this.match != null) {
            // The minute is read from the match's getMatchStatsTotal. With no match set, the
            // previous value, 0 at first, stays.
            this.minute = this.match.getMatchStatsTotal();
        }
    }

    public void setSummary(String summary2) {
        this.summary = summary2;
    }
}
