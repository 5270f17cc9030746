package components;

import best.Match;

/**
 * Mutable holder pairing a Match with a label and confirmed and locked flags; it starts with null
 * match and label and both flags false. No setter checks or changes any other field.
 */
public class SelectionState {

    private Match team = null;
    private boolean confirmed = false;
    private String label = null;
    private boolean locked = false;

    public Match getTeam() {
        return team;
    }

    public String getLabel() {
        return label;
    }


    public boolean isLocked() {
        return locked;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setTeam(Match team) {
        this.team = team;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }



}
