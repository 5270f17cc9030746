/*
 * Serializable record of one team's season standing: points, goal difference, team and final
 * position. The no-arg constructor leaves the numbers at 0 and the team null, and the
 * four-argument one sets all fields at once.
 */
package components;

import java.io.Serializable;

import best.Team;

public class SeasonRecord implements Serializable {
	
	/**
	 * Fixed at 1 so stored records keep deserializing as long as the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int points;
	private int goalDifference;
	private Team team = null;
	private int position;
	

	public SeasonRecord() {
		team = null;
	}
	
	// Getters e Setters
	
	public int getPosition() {
		return position;
	}
	public int getGoalDifference() {
		return goalDifference;
	}
	public int getPoints() {
		return points;
	}
	public Team getTeam() {
		return team;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setGoalDifference(int goals) {
		this.goalDifference = goals;
	}
	
	public void setPoints(int points) {
		this.points = points;
	}
	public void setTeam(Team team) {
		this.team =team;
	}
	
	public SeasonRecord(int points, int goalDifference, Team t, int position)
	{
		this.points = points;
		this.goalDifference = goalDifference;
		this.team = t;
		this.position = position;
	}

	
	
	
	
}
