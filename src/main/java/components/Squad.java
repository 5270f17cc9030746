/*
 * Holds a named group of players with an Integer order list and a position that starts at -1. The
 * getters return the live lists, so callers edit them directly, and clearLists empties both lists
 * together.
 */
package components;

import java.io.Serializable;
import java.util.ArrayList;

public class Squad implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<best.Player> players;
	private ArrayList<Integer> order;
	private String name;
	private int position = -1;

	public Squad() { 
		players = new ArrayList<>();
		order = new ArrayList<>();
	}

	public void clearLists() {
		players.clear();
		order.clear();
	}

	public ArrayList<best.Player> getPlayers() {
		return players;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public ArrayList<Integer> getOrder() {
		return order;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
