/*
 * Holds mutable shootout state: a Team, a round counter, a three-slot results array and a separate
 * single result value.
 */
package components;

import best.Team;

public class PenaltyShootoutState{
	
	private Team adapter = null;
	/**
	 * With no initializer this starts at Java's default of 0 until setResult is called.
	 */
	private int result;
	private int round = 0;
	private int[] results = {0,0,0};
	
	public int getResult(){
		return result;
	}
	
	public Team getAdapter(){
		return adapter;
	}
	
	public int getRound(){
		return round;
	}
	
	/**
	 * Returns the internal array rather than a copy; the indexed getters assume it has at least
	 * three slots.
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
	
	public void setResult(int result){
		this.result = result;
	}
	
	public void setAdapter(Team adapt){
		this.adapter = adapt;
	}
	
	public void setRound(int rd){
		this.round = rd;
	}
	
	/**
	 * Keeps a reference to the caller's array, so setFirstResult writes into it.
	 */
	public void setResults(int[] res){
		this.results = res;
	}
	
	public void setFirstResult(int res){
		this.results[0] = res;
	}
}
