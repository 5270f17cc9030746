/*
 * Pairs a Match with a text label; both start null until their setters are called.
 */
package components;

import best.Match;

public class TeamSelection {

    private Match team;
    private String label;

    public Match getTeam() {
        return team;
    }

    public String getLabel() {
        return label;
    }

    public void setTeam(Match team) {
        this.team = team;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
