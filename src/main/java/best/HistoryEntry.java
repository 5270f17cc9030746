/*
 * Records one finished competition outcome for a season. The constructor stores the home and away
 * team ids and their competition ids, adds the entry to a competition's history, runs that
 * competition's finish handling, and copies the winner's name and club id. The getters later turn
 * the stored ids back into objects through ClubRegistry and Game.GameDataHolder, returning null
 * for ids left unset.
 */
package best;

import components.TeamResult;
import core.Game;
import pelnevio.StateChampionship;
import pelnevio.TournamentStage;

import java.io.Serializable;

public class HistoryEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int turn;
    private int slotIndex;
    private int homeTeamId = -1;
    private int awayTeamId = -1;
    private String name = null;
    private int teamId = -1;
    private int matchId = -1;
    /**
     * Every id starts at -1, meaning not set; the getters check for this before doing any lookup.
     */
    private int nextMatchId = -1;

    public HistoryEntry()
    {
    }


    public int getTurn()
    {
        return this.turn;
    }


    public String getName()
    {
        return this.name;
    }


    public int getSlotIndex()
    {
        return this.slotIndex;
    }


    /**
     * Only the exact value -1 skips the lookup here, whereas the team getters skip any negative
     * id.
     */
    public Coach getMatch()
    {
        return this.matchId == -1 ? null : Game.GameDataHolder.findMatchById(this.matchId);
    }


    public Coach getNextMatch()
    {
        return this.nextMatchId == -1 ? null : Game.GameDataHolder.findMatchById(this.nextMatchId);
    }


    public Team getTeam()
    {
        return this.teamId >= 0 ? ClubRegistry.findTeamById(this.teamId) : null;
    }


    public Team getHomeTeam()
    {
        return this.homeTeamId >= 0 ? ClubRegistry.findTeamById(this.homeTeamId) : null;
    }


    public Team getAwayTeam()
    {
        return this.awayTeamId >= 0 ? ClubRegistry.findTeamById(this.awayTeamId) : null;
    }


    /**
     * Building an entry has side effects: each new instance is added to a history list and
     * triggers onFinish, so constructing two entries for the same competition records it twice.
     */
    public HistoryEntry(Competition2 slot, Competition2 container, Team team, Team teamB)
    {
        this.turn = Game.GameDataHolder.getSeason();
        if (team != null)
        {
            this.homeTeamId = team.getId();
        }

        if (team != null && team.getCompetition() != null)
        {
            this.matchId = team.getCompetition().getId();
        }

        if (teamB != null)
        {
            this.awayTeamId = teamB.getId();
        }

        if (teamB != null && teamB.getCompetition() != null)
        {
            this.nextMatchId = teamB.getCompetition().getId();
        }

        TeamResult result;
        // A national or state championship slot nested in a tournament stage is recorded on the
        // stage container. Every other case is recorded on the slot itself.
        if ((slot instanceof NationalCompetition || slot instanceof StateChampionship) && container instanceof TournamentStage)
        {
            // The entry is added before onFinish runs, and the result is read only afterwards, so
            // it reflects the finish handling.
            container.getHistory().add(this);
            container.onFinish(container);
            result = container.getResult();

            // The star flag is set only for the first-placed result of a single-group stage, and
            // only when a result exists.
            if (container.getGroupCount() == 1 && container.getPosition() == 1 && result != null)
            {
                result.getTeam().setStar(true);
            }
        }
        else
        {
            slot.getHistory().add(this);
            slot.onFinish(slot);
            result = slot.getResult();
        }

        // With no result, slotIndex stays 0, name stays null and teamId stays -1.
        if (result != null)
        {
            Player player = result.getTeam();
            this.slotIndex = result.getCount();

            if (player != null)
            {
                this.name = player.getName();
            }

            if (player != null && player.getTeam() != null)
            {
                this.teamId = player.getTeam().getId();
            }
        }
    }
}
