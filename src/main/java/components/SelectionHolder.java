/*
 * Holds one slot choice: an index, a Team, a label and a selected flag, each set and read
 * independently.
 */
package components;

import best.Team;

/**
 * Estado para o estado de selecao de slot.
 */
public class SelectionHolder {
    /**
     * Starts at -1 with no team and selected false, and setting a team does not change the index
     * or the flag.
     */
    private int index = -1;
    private Team team = null;
    private String label = "";
    private boolean selected = false;

    public int getIndex() {
        return index;
    }
    public String getLabel() {
        return label;
    }
    public Team getTeam() {
        return team;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setTeam(Team team) {
        this.team = team;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
