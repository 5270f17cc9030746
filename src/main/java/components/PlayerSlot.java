/*
 * Pairs a player with a slot position, selection/starter/reserve flags and a rating that
 * setPosition derives from the position.
 */
package components;

import best.Player;

public class PlayerSlot{
	
	private Player player = null;
	/**
	 * -1 means no position, and setPosition maps -1 to a rating of 0.
	 */
	private int position = -1;
	private boolean selected = false;
	private boolean starter = false;
	private boolean reserve = false;
	/**
	 * Changes only through setPosition and starts at 0.
	 */
	private int rating;
	
	public PlayerSlot(){
		
	}
	
	public int getRating(){		
		return rating;		
	}
	
	public Player getPlayer(){		
		return player;		
	}
	
	public int getPosition(){
		return position;		
	}
	
	public boolean isStarter(){		
		return starter;		
	}
	
	public boolean isSelected(){		
		return selected;		
	}
	
	public boolean isReserve(){		
		return reserve;		
	}
	
	public void setStarter(boolean starter){
		this.starter = starter;		
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	public void setSelected(boolean sel){
		selected = sel;		
	}
	
	public void setReserve(boolean reserve){
		this.reserve = reserve;		
	}
	
	/**
	 * For example, positions map as 1→100, 9→99, 5→98, 2→97, 17→96, 12→95, 15→94, 10→93, 20→92,
	 * and -1 or 30→0; positions 0, 18 and other negatives match no branch.
	 */
	public void setPosition(int position){
		this.position = position;
		
		// Derive the rating from the slot position; positions outside the known ranges keep the previous rating
		if (this.position == -1 || this.position > 25)
			this.rating = 0;
		else if (this.position == 1)
			this.rating = 100;
		else if (this.position == 9)
			this.rating = 99;
		else if (this.position >= 3 && this.position <= 8)
			this.rating = 98;
		else if (this.position == 2)
			this.rating = 97;
		else if (this.position == 17)
			this.rating = 96;
		else if (this.position >= 11 && this.position <= 13)
			this.rating = 95;
		else if (this.position >= 14 && this.position <= 16)
			this.rating = 94;
		else if (this.position == 10)
			this.rating = 93;
		else if (this.position >= 19 && this.position <= 25)
			this.rating = 92;	
		
	}
}
