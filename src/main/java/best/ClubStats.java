/*
 * Keeps one team's per-season counts of passes, shots, tackles, fouls and cards in a form that can
 * be serialised with the game. The team is stored only as an id and is turned back into a name
 * through the Game.GameDataHolder lists.
 */
package best;

import core.Game;

import java.io.Serializable;

public class ClubStats implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int turn;
    private int passes;
    private int shots;
    private int tackles;
    private int fouls;
    private int cards;
    /**
     * The value -1 means no team has been assigned; the no-argument and array constructors both
     * leave it at -1.
     */
    private int teamId = -1;

    ClubStats()
    {
    }


    public int getTurn()
    {
        return this.turn;
    }


    public int getTackles()
    {
        return this.tackles;
    }


    public int getPasses()
    {
        return this.passes;
    }


    /**
     * Scans the main team set first and then each regional entry's user team, returning the first
     * name whose id equals teamId. A regional user team is reached only when no team-set entry
     * shares its id, and the result is null when neither list matches.
     */
    public String getTeamName()
    {
        Team team;
        for (int p = 0; p < Game.GameDataHolder.getTeamSet().size(); ++p)
        {
            if (Game.GameDataHolder.getTeamSet().get(p).getId() == this.teamId)
            {
                team = Game.GameDataHolder.getTeamSet().get(p);
                return team.getTeamName();
            }
        }

        for (int j = 0; j < Game.GameDataHolder.getRegional().size(); ++j)
        {
            if (Game.GameDataHolder.getRegional().get(j).getUserTeam() != null && Game.GameDataHolder.getRegional().get(j).getUserTeam().getId() == this.teamId)
            {
                team = Game.GameDataHolder.getRegional().get(j).getUserTeam();
                return team.getTeamName();
            }
        }

        return null;
    }


    public int getFouls()
    {
        return this.fouls;
    }


    public int getTeamId()
    {
        return this.teamId;
    }


    public int getShots()
    {
        return this.shots;
    }


    public int getCards()
    {
        return this.cards;
    }


    public void addTackle()
    {
        ++this.tackles;
    }


    public void addPass()
    {
        ++this.passes;
    }


    /**
     * Adds the given amount rather than one, so one call can record several fouls, and a negative
     * argument lowers the total.
     */
    public void addFoul(int i)
    {
        this.fouls += i;
    }


    public void addCard()
    {
        ++this.cards;
    }


    public void addShot()
    {
        ++this.shots;
    }


    public void setTurn(int value)
    {
        this.turn = value;
    }


    public void setTeamId(int value)
    {
        this.teamId = value;
    }


    /**
     * Stamps the record with the current season from Game.GameDataHolder and the team's id, with
     * every counter starting at zero.
     */
    public ClubStats(Team team)
    {
        this.turn = Game.GameDataHolder.getSeason();
        this.teamId = team.getId();
    }


    /**
     * Fills the counters from a five-slot array in the order passes, shots, tackles, fouls, cards,
     * while turn stays 0 and teamId stays -1. An array shorter than five throws
     * ArrayIndexOutOfBoundsException.
     */
    public ClubStats(int[] entry)
    {
        this.passes = entry[0];
        this.shots = entry[1];
        this.tackles = entry[2];
        this.fouls = entry[3];
        this.cards = entry[4];
    }
}
