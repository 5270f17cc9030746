/*
 * Drives per-turn roster movement and match progress over the shared game lists. runAllUpdates
 * runs the league-round pass, a negative pass over the team set, player recovery, pruning of
 * user-team rosters and star boosts in a fixed order. applyBatch turns a team's index in its list
 * into a number of moves, and attemptSubstitution picks a crowded position, a player there, and
 * whether to look for a transfer or a loan through PlayerSearch. refreshAll separately advances
 * free-list entries that hold a current match and may simulate ones with enough rest days.
 */
package best;

import core.Game;
import pelnevio.TournamentStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Static, per-turn roster and match updates that run over the shared Game.GameDataHolder lists. The class
 * keeps no state of its own besides the unused-looking pending list.
 */
public abstract class SeasonUpdater
{
    private static transient ArrayList<Player> pending = new ArrayList<>();

    /**
     * Clears the season count list, then makes two passes over the free list. First, every entry
     * with a current match processes a day; then each entry still holding an unfinished match with
     * at least 3 rest days may be simulated. The second pass sees the state left by the first.
     */
    public static void refreshAll()
    {
        Game.GameDataHolder.getSeasonCount().clear();

        // run pending matches
        for (int l = 0; l < Game.GameDataHolder.getFree().size(); l++)
        {
            if (Game.GameDataHolder.getFree().get(l).getCurrentMatch() != null)
            {
                Game.GameDataHolder.getFree().get(l).processDay();
            }
        }

        for (int l = 0; l < Game.GameDataHolder.getFree().size(); l++)
        {
            if (Game.GameDataHolder.getFree().get(l).getCurrentMatch() != null
                    && !Game.GameDataHolder.getFree().get(l).isFinished()
                    && Game.GameDataHolder.getFree().get(l).getRestDays() >= 3
                    && new Random().nextInt(100) > 30) // roughly 70% chance the match is simulated
            {
                Game.GameDataHolder.getFree().get(l).getCurrentMatch().simulate();
            }
        }
    }


    /**
     * Maps index p to a move count: 1 or below gives 1, 2 to 5 gives 2, 6 to 10 gives 3, and above
     * 10 gives 4. For example, index 7 gives three finance-mode attempts followed by three
     * non-finance attempts. Because p is a list position, teams further down their list get more
     * attempts.
     */
    private static void applyBatch (Team team, int p, boolean positive)
    {
        int count;

        if (p <= 1)
        {
            count = 1;
        }
        else if (p <= 5)
        {
            count = 2;
        }
        else if (p <= 10)
        {
            count = 3;
        }
        else
        {
            count = 4;
        }

        for (int e = 0; e < count; e++)
        {
            attemptSubstitution(team, positive, true);
        }

        for (int e = 0; e < count; e++)
        {
            attemptSubstitution(team, positive, false);
        }
    }


    /**
     * For each regional entry with a user team, an active team gets assignMatches(false). For an
     * inactive team, players from index 2 onward are dropped when they have no team and are not in
     * the pending-match list, so the first two players are never removed here.
     */
    public static void pruneRemovedPlayers()
    {
        for (int p = 0; p < Game.GameDataHolder.getRegional().size(); p++)
        {
            if (Game.GameDataHolder.getRegional().get(p).getUserTeam() != null)
            {
                if (!Game.GameDataHolder.getRegional().get(p).getUserTeam().isInactive())
                {
                    Game.GameDataHolder.getRegional().get(p).assignMatches(false);
                }
                else
                {
                    for (int j = 2; j < Game.GameDataHolder.getRegional().get(p).getUserTeam().getPlayers().size(); j++)
                    {
                        if (Game.GameDataHolder.getRegional().get(p).getUserTeam().getPlayers().get(j).getTeam() == null && !Game.GameDataHolder.getPendMatch().contains(Game.GameDataHolder.getRegional().get(p).getUserTeam().getPlayers().get(j)))
                        {
                            Game.GameDataHolder.getRegional().get(p).getUserTeam().getPlayers().remove(j);
                            // Stepping j back after a removal keeps the loop from skipping the
                            // player that shifts into slot j.
                            j--;
                        }
                    }
                }
            }
        }
    }


    /**
     * The order matters because each step sees the rosters left by the one before; for example,
     * the boosts run on rosters after recovery and pruning.
     */
    public static void runAllUpdates()
    {
        processLinkedGroups();
        applyNegativeBatch();
        updateTeams();
        pruneRemovedPlayers();
        tryBoostPlayers();
    }


    /**
     * Does for a single stage what processLinkedGroups does for every league round, skipping
     * inactive teams and passing each team's index within the stage to applyBatch.
     */
    public static void processGroup(TournamentStage Group)
    {
        for (int i = 0; i < Group.getTeams().size(); i++)
        {
            if (!Group.getTeams().get(i).isInactive())
            {
                applyBatch(Group.getTeams().get(i), i, true);
            }
        }
    }


    /**
     * Calls recoverPlayers on every active team in the team set.
     */
    public static void updateTeams()
    {
        for (int k = 0; k < Game.GameDataHolder.getTeamSet().size(); k++)
        {
            if (!Game.GameDataHolder.getTeamSet().get(k).isInactive())
            {
                Game.GameDataHolder.getTeamSet().get(k).recoverPlayers();
            }
        }
    }


    /**
     * Visits every team of every round of every league, so a team listed in several rounds gets a
     * batch for each round it appears in.
     */
    public static void processLinkedGroups()
    {
        for (int n = 0; n < Game.GameDataHolder.getLeague().size(); n++)
        {
            for (int m = 0; m < Game.GameDataHolder.getLeague().get(n).getRounds().size(); m++)
            {
                for (int q = 0; q < Game.GameDataHolder.getLeague().get(n).getRounds().get(m).getTeams().size(); q++)
                {
                    if (!Game.GameDataHolder.getLeague().get(n).getRounds().get(m).getTeams().get(q).isInactive())
                    {
                        applyBatch(Game.GameDataHolder.getLeague().get(n).getRounds().get(m).getTeams().get(q), q, true);
                    }
                }
            }
        }
    }

    /**
     * Acts only on teams that are neither protected nor inactive, in negative mode. Index k is the
     * position in the whole team set, so under applyBatch's bands every eligible team past index
     * 10 gets four attempts each way.
     */
    private static void applyNegativeBatch()
    {
        for (int k = 0; k < Game.GameDataHolder.getTeamSet().size(); k++)
        {
            if (!Game.GameDataHolder.getTeamSet().get(k).isProtected()
                    && !Game.GameDataHolder.getTeamSet().get(k).isInactive())
            {
                applyBatch(Game.GameDataHolder.getTeamSet().get(k), k, false);
            }
        }
    }


    /**
     * All candidates are gathered before any transferTo call, so the scan runs over rosters as
     * they stood. A team qualifies only if it is active and its squad size is under 4 at tier 0 or
     * under 5 at other tiers. A qualifying player must be a star with fitness above 50 and age
     * under 31, and passes a random draw that succeeds for 74 of 100 values.
     */
    public static void tryBoostPlayers()
    {
        boolean hasSlot;
        ArrayList<Player> players = new ArrayList<>();

        for (int k = 0; k < Game.GameDataHolder.getTeamSet().size(); k++)
        {
            if (!Game.GameDataHolder.getTeamSet().get(k).isInactive())
                hasSlot = (Game.GameDataHolder.getTeamSet().get(k).getTier() == 0 && Game.GameDataHolder.getTeamSet().get(k).getSquadSize() < 4)
                        || (Game.GameDataHolder.getTeamSet().get(k).getTier() != 0 && Game.GameDataHolder.getTeamSet().get(k).getSquadSize() < 5);
            else
                hasSlot = false;

            if (hasSlot)
            {
                for (int l = 0; l < Game.GameDataHolder.getTeamSet().get(k).getPlayers().size(); l++)
                {
                    if (Game.GameDataHolder.getTeamSet().get(k).getPlayers().get(l).getFitness() > 50
                            && Game.GameDataHolder.getTeamSet().get(k).getPlayers().get(l).getAge() < 31
                            && Game.GameDataHolder.getTeamSet().get(k).getPlayers().get(l).isStar()
                            && new Random().nextInt(100) > 25)
                    {
                        players.add(Game.GameDataHolder.getTeamSet().get(k).getPlayers().get(l));
                    }
                }
            }
        }

        for (int m = 0; m < players.size(); m++)
        {
            PlayerSearch search = new PlayerSearch(players.get(m), players.get(m).getPrice(), false, true, 2);
            search.searchForTransfer(false);

            if (search.getResult() != null)
            {
                players.get(m).transferTo(search.getResult(), players.get(m).getPrice(), false, false, false);
            }

            // The loan search runs only when the transfer search found no club, and it uses a
            // fresh PlayerSearch with the same arguments.
            if (search.getResult() == null)
            {
                search = new PlayerSearch(players.get(m), players.get(m).getPrice(), false, true, 2);
                search.searchForLoan(false);

                if (search.getResult() != null)
                {
                    players.get(m).transferTo(search.getResult(), players.get(m).getPrice(), false, false, false);
                }
            }
        }
    }


    /**
     * Takes the count of players in each of positions 0 to 4 and checks them in shuffled order. In
     * finance mode it picks the first position at or above its upper limit, falling back to the
     * first at or above its lower limit. Otherwise it picks the first position strictly above its
     * lowest limit. For example, counts {3,5,4,7,4} in finance mode can only pick position 1 (5
     * reaches 5); in the other mode, position 1 or 3 is picked, whichever comes first after
     * shuffling.
     */
    private static void attemptSubstitution(Team team, boolean positive, boolean finance)
    {
        boolean star, avatar;
        int position = -1;

        int[] f = team.getPositionCounts(true);
        int[] upper = {4, 5, 5, 10, 8, 0};
        int[] lower = {3, 4, 4, 8, 6, 0};
        int[] lowest = {3, 4, 4, 6, 4, 0};
        ArrayList<Integer> sequence = new ArrayList<>();

        for (int m = 0; m <= 4; m++)
        {
            sequence.add(m);
        }

        Collections.shuffle(sequence);

        if (finance)
        {
            for (int h = 0; h < sequence.size(); h++)
            {
                if (f[sequence.get(h)] >= upper[sequence.get(h)])
                {
                    position = sequence.get(h);
                    break;
                }
            }

            if (position == -1) // fall back to the lower limits
            {
                for (int h = 0; h < sequence.size(); h++)
                {
                    if (f[sequence.get(h)] >= lower[sequence.get(h)])
                    {
                        position = sequence.get(h);
                        break;
                    }
                }
            }
        }
        else
        {
            for (int h = 0; h < sequence.size(); h++)
            {
                if (f[sequence.get(h)] > lowest[sequence.get(h)])
                {
                    position = sequence.get(h);
                    break;
                }
            }
        }

        // The draw succeeds for 89 of 100 values. Non-star players are always eligible, but star
        // players are eligible only when this draw succeeds, because star compares isStar with
        // avatar.
        avatar = new Random().nextInt(100) > 10;

        Player player = null;
        ArrayList<Player> options = new ArrayList<>();

        if (position >= 0)
        {
            for (int k = 0; k < team.getPlayers().size(); k++)
            {
                if (team.getPlayers().get(k).getPosition() == position && !team.getPlayers().get(k).isOnTrial())
                {
                    star = (team.getPlayers().get(k).isStar() == avatar);
                    if ((!team.getPlayers().get(k).isStar() || star))
                    {
                        options.add(team.getPlayers().get(k));
                    }
                }
            }

            // When no position qualified or no player there was eligible, player stays null and
            // nothing is moved.
            if (options.size() > 0)
            {
                Collections.shuffle(options);
                player = options.get(0);
            }
        }

        if (player != null)
        {
            int start = 1;
            boolean transfer;

            // In positive mode, a player with fitness under 40 is sent on loan only on a 9-in-100
            // draw, otherwise transferred, and start is 0 either way. In negative mode, each band
            // has its own draw: 69 of 100 for stars and for fitness 90 or more, then 64, 54, 24
            // and 4 for the bands below. A star whose draw fails still gets its fitness band's
            // draw, and a loan resets start to 0.
            if (positive)
            {
                if (player.getFitness() < 40 && new Random().nextInt(100) > 90)
                    transfer = false; //loan
                else
                    transfer = true;

                start = 0;
            }
            else
            {
                if ((player.isStar() && new Random().nextInt(100) > 30)
                        || (player.getFitness() >= 90 && new Random().nextInt(100) > 30)
                        || (player.getFitness() >= 80 && player.getFitness() < 90 && new Random().nextInt(100) > 35)
                        || (player.getFitness() >= 70 && player.getFitness() < 80 && new Random().nextInt(100) > 45)
                        || (player.getFitness() >= 60 && player.getFitness() < 70 && new Random().nextInt(100) > 75)
                        || (player.getFitness() < 60 && new Random().nextInt(100) > 95))
                {
                    transfer = true;
                }
                else
                {
                    transfer = false; //loan
                    start = 0;
                }
            }

            // start is passed as the last PlayerSearch argument, so it differs between the
            // transfer and loan outcomes chosen above.
            PlayerSearch search = new PlayerSearch(player, player.getPrice(), false, true, start);

            if (transfer)
            {
                search.searchForTransfer(false);
            }
            else
            {
                search.searchForLoan(false);
            }

            // A move happens only when the search found a club, at the player's current price;
            // otherwise the player stays where they are.
            if (search.getResult() != null)
            {
                player.transferTo(search.getResult(), player.getPrice(), false, false, false);
            }
        }
    }

}
