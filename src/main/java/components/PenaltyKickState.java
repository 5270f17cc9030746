/*
 * Holds mutable penalty state: a Team, a round counter and a three-slot results array.
 */
package components;

import best.Team;

public class PenaltyKickState{
	
	private Team adapter = null;
	private int round = 0;
	/**
	 * Starts as three zeros; the getFirst/Second/ThirdResult getters read slots 0 to 2, so any
	 * array passed to setResults needs at least three entries.
	 */
	private int[] results = {0,0,0};
	
	public Team getAdapter(){
		return adapter;
	}
	
	public int getRound(){
		return round;
	}
	
	/**
	 * Returns the internal array itself, so callers that write to it change this state directly.
	 */
	public int[] getResults(){
		return results;
	}
	
	public int getFirstResult(){
		return results[0];
	}
	
	public int getSecondResult(){
		return results[1];
	}
	
	public int getThirdResult(){
		return results[2];
	}
	
	public void setAdapter(Team adapt){
		this.adapter = adapt;
	}
	
	public void setRound(int rd){
		this.round = rd;
	}
	
	/**
	 * Stores the caller's array rather than a copy, so setFirstResult later writes into that same
	 * array.
	 */
	public void setResults(int[] res){
		this.results = res;
	}
	
	public void setFirstResult(int res){
		this.results[0] = res;
	}
}
