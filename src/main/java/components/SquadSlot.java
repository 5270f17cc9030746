/*
 * One place in a squad, holding the player placed there, an index and a multiplier, all changed
 * through setters. A new slot starts empty, with index -1 and multiplier 1.
 */
package components;

public class SquadSlot {
    
    private best.Player player;
    private int index, multiplier;
    
    // constructor
    public SquadSlot(){
        this.player = null;
        this.index = -1;
        this.multiplier = 1;
    }
   
    // setters and getters
    public int getMultiplier() {
        return multiplier;
    }

    public best.Player getPlayer() {
        return player;
    }

    public int getIndex() {
        return index;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setPlayer(best.Player player) {
        this.player = player;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    
    
}
