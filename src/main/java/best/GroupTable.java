/*
 * Running standings row for one team inside one tournament stage. The add and increment methods
 * build up results, and toStats turns them into an eight-slot array.
 */
package best;

import pelnevio.TournamentStage;

import java.io.Serializable;

public class GroupTable implements Serializable
{	
	private static final long serialVersionUID = 1L;
	
	private TournamentStage group=null;
	private Team team=null;
	private int points=0, played=0, draws=0, losses=0, goalsFor=0, goalsAgainst=0;
	
	GroupTable(){}
	public GroupTable(Team t, TournamentStage r)
	{
		team=t;
		group=r;
	}
	
	
	public int getLosses()
	{
		return losses;
	}
	
	public int getGoalsAgainst()
	{
		return goalsAgainst;
	}
	
	
	public int getGoalsFor()
	{
		return goalsFor;
	}
	
	public int getPlayed()
	{
		return played;
	}
	
	public int getPoints()
	{
		return points;
	}
	
	public TournamentStage getGroup()
	{
		return group;
	}
	
	
	/**
	 * Slots are points, played, draws, wins, losses, goals for, goals against and goal difference.
	 * Wins are not stored but worked out as played minus draws and losses, so played 6, draws 1
	 * and losses 2 give 3 wins. Goals for 5 against 7 give a difference of -2.
	 */
	public int[] toStats()
	{
		int[] entry = {0,0,0,0,0,0,0,0};
		entry[0]=points;
		entry[1]=played;
		entry[2]=draws;
		entry[3]=entry[1]-(entry[2]+losses);
		entry[4]=losses;
		entry[5]=goalsFor;
		entry[6]=goalsAgainst;
		entry[7]=entry[5]-entry[6];//scored minus received
		return entry;
	}
			
	
	public int getDraws()
	{
		return draws;
	}
	
	
	public void incrementLosses()
	{
		losses++;
	}
	
	public void addGoalsAgainst(int i)
	{
		goalsAgainst+=i;
	}
	
	
	public void addGoalsFor(int i)
	{
		goalsFor+=i;
	}
	
	
	public void incrementPlayed()
	{
		played++;
	}
	
	
	public void addPoints(int i)
	{
		points+=i;
	}
	
	
	public void incrementDraws()
	{
		draws++;
	}
	
	
	/**
	 * Clears every counter but keeps the team and the group, so the same row can go on being used.
	 */
	public void reset()
	{
		points=0;
		played=0;
		draws=0;
		losses=0;
		goalsFor=0;
		goalsAgainst=0;
	}
	
	
	public void setGroup(TournamentStage r)
	{
		this.group=r;			
	}
}
