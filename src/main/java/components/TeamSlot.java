/*
 * Holds a name, empty by default, and two Match references, first and second, that stay null until
 * set.
 */
package components;

import best.Match;

public class TeamSlot {

	private Match first = null;
	private Match second = null;

    public Match getSecond() {
        return second;
    }

    public Match getFirst() {
        return first;
    }

    private String name = "";

    public String getName()
    {
        return name;
    }

    public void setSecond(Match value) {
        second = value;
    }

    public void setFirst(Match value) {
        first = value;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
