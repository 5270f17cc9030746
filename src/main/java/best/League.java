/*
 * Serializable holder of a league's teams. getTeams returns the held list itself, so edits made
 * through it change the league, while setTeams replaces the whole list.
 */
package best;

import java.io.Serializable;
import java.util.ArrayList;

public class League implements Serializable {

	private static final long serialVersionUID = 1L;
    private ArrayList<Team> teams = new ArrayList<>();

    public League(){
    }

    /**************Getters *************/
    public ArrayList<Team> getTeams() {
        return teams;
    }
    

    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    
	

   
}
