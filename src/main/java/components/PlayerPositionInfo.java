/*
 * Holds a player's rating, position index and injured flag. getPositionLabel turns the index into
 * a constant name, e.g. 3 into "P3", and returns that AppConfig constant's label.
 */
package components;

import best.AppConfig;

public class PlayerPositionInfo {

	
	private int rating;
	private int positionIndex;
	private boolean injured;
	
	public String getPositionLabel() {
		return AppConfig.valueOf("P"+positionIndex).getLabel();
	}
	
	public int getPositionIndex() {
		return positionIndex;
	}
	public int getRating() {
		return rating;
	}
	public boolean isInjured() {
		return injured;
	}
	public void setPositionIndex(int positionIndex) {
		this.positionIndex = positionIndex;
	}
	public void setInjured(boolean injured) {
		this.injured = injured;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	
	
	
	
	
}
