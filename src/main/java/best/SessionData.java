/*
 * Serializable holder for a list of players, a list of teams, a level and an index, exposed
 * through its getters and setters.
 */
package best;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionData implements Serializable {
    
    /**
     * Fixed serialization version, so saved instances stay readable while this class's fields
     * remain compatible.
     */
    private static final long serialVersionUID = 1L;
    
    private ArrayList<Player> pages = new ArrayList<Player>();
    private ArrayList<Team> markers = new ArrayList<Team>();
    private int level;
    private int index;

    /**
     * Varsayılan kurucu.
     */
    public SessionData() {}

    /**
     * Leaves `index` at 0 and both lists empty.
     */
    public SessionData(int level) {
        this.level = level;
    }

    public ArrayList<Player> getPages() {
        return pages;
    }
    
    public int getIndex() {
        return index;
    }

    public ArrayList<Team> getMarkers() {
        return markers;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
