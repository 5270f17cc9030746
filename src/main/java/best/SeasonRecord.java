/*
 * Holds a team's season line of games played, won, drawn and lost plus goals for and against,
 * saved with the game. The team is kept as an id and turned back into a name through the
 * Game.GameDataHolder lists, and cachedIndex carries a position set by the caller that is never
 * serialised.
 */
package best;

import core.Game;

import java.io.Serializable;

public class SeasonRecord implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int turn = 0;
    private int teamId = -1;
    private int drawn = 0;
    private int lost = 0;
    private int goalsAgainst = 0;
    private int played = 0;
    private int won = 0;
    private int goalsFor = 0;
    /**
     * Because the field is transient it is not saved, and after deserialisation it reads 0 rather
     * than -1, since field initialisers do not run when a Serializable object is read back.
     * Callers should set it before relying on it.
     */
    transient int cachedIndex = -1;

    public SeasonRecord()
    {
    }


    public int getTurn()
    {
        return this.turn;
    }


    public int getCachedIndex()
    {
        return this.cachedIndex;
    }


    public int getGoalsAgainst()
    {
        return this.goalsAgainst;
    }


    public int getGoalsFor()
    {
        return this.goalsFor;
    }


    public int getWon()
    {
        return this.won;
    }


    public int getPlayed()
    {
        return this.played;
    }


    /**
     * Scans the team set first and then each regional entry's user team, returning the first name
     * whose id matches, or null when neither list has it.
     */
    public String getTeamName()
    {
        for (int p = 0; p < Game.GameDataHolder.getTeamSet().size(); ++p)
        {
            if (Game.GameDataHolder.getTeamSet().get(p).getId() == this.teamId)
            {
                return Game.GameDataHolder.getTeamSet().get(p).getTeamName();
            }
        }

        for (int j = 0; j < Game.GameDataHolder.getRegional().size(); ++j)
        {
            if (Game.GameDataHolder.getRegional().get(j).getUserTeam() != null && Game.GameDataHolder.getRegional().get(j).getUserTeam().getId() == this.teamId)
            {
                return Game.GameDataHolder.getRegional().get(j).getUserTeam().getTeamName();
            }
        }

        return null;
    }


    public int getTeamId()
    {
        return this.teamId;
    }


    public int getDrawn()
    {
        return this.drawn;
    }


    public int getLost()
    {
        return this.lost;
    }


    public void incrementGoalsAgainst()
    {
        ++this.goalsAgainst;
    }


    public void incrementDrawn()
    {
        ++this.drawn;
    }


    /**
     * Counts one draw and one loss in the same call; played is not touched here, so callers
     * increase it separately.
     */
    public void incrementDrawnAndLost()
    {
        ++this.drawn;
        ++this.lost;
    }


    public void incrementGoalsFor()
    {
        ++this.goalsFor;
    }


    public void incrementLost()
    {
        ++this.lost;
    }


    public void incrementWon()
    {
        ++this.won;
    }


    public void incrementPlayed()
    {
        ++this.played;
    }


    public void setTurn(int value)
    {
        this.turn = value;
    }


    public void setCachedIndex(int index)
    {
        this.cachedIndex = index;
    }


    /**
     * Overwrites goals against, unlike incrementGoalsAgainst, which adds one.
     */
    public void setGoalsAgainst(int value)
    {
        this.goalsAgainst = value;
    }


    /**
     * Stamps the current season and the team's id, with every count at zero.
     */
    public SeasonRecord(Player player, Team team)
    {
        this.turn = Game.GameDataHolder.getSeason();
        this.teamId = team.getId();
    }


    /**
     * Builds a record with turn -1 from a six-slot array ordered played, won, drawn, lost, goals
     * for, goals against, while teamId stays -1. An array shorter than six throws
     * ArrayIndexOutOfBoundsException.
     */
    public SeasonRecord(boolean placeHolder, int[] entry)
    {
        this.turn = -1;
        this.played = entry[0];
        this.won = entry[1];
        this.drawn = entry[2];
        this.lost = entry[3];
        this.goalsFor = entry[4];
        this.goalsAgainst = entry[5];
    }
}
