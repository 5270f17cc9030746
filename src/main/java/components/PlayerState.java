/*
 * Serializable record of a club's slot, rank, stage and points, with a Player reference for the
 * club itself.
 */
package components;

import java.io.Serializable;

import best.Player;

/**
 * Estado serializavel associado a um clube.
 */
public class PlayerState implements Serializable {
	private static final long serialVersionUID = 1L;
	private int slot = -1;
	private int rank;
	/**
	 * A non-null club is written along with this object when it is serialized, so its class must
	 * also be Serializable.
	 */
	private Player club = null;
	private int stage = 0;
	private int points;

	/**
	 * Static, so every instance shares one value and Java serialization leaves it out;
	 * setDefaultWeight changes it for all instances.
	 */
	private static Double defaultWeight = 0.0;

	public static void setDefaultWeight(Double defaultWeight) {
		PlayerState.defaultWeight = defaultWeight;
	}
	public int getStage() {
		return stage;
	}
	public Player getClub() {
		return club;
	}
	public int getPoints() {
		return points;
	}
	public int getSlot() {
		return slot;
	}
	public int getRank() {
		return rank;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	public void setClub(Player club) {
		this.club = club;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setSlot(int slot) {
		this.slot = slot;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
}
