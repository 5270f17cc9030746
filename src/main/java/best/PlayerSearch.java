package best;

import core.Game;

import java.util.ArrayList;
import java.util.Random;

/**
 * Looks for a club that takes a player: a transfer or a loan between computer-run clubs, the best
 * bid when a player is sold, and the player's attitude to a club that wants him.
 */
public class PlayerSearch
{
    // A player asks for a new salary, or refuses, when the club is weaker than his own one.
    private static final int REFUSE_GAP = 4;
    private static final int STAR_REFUSE_GAP = 2;
    private static final int WORLD_CLASS_MIN_STRENGTH = 20;
    // The club strength window of mode 0 (a club of about the same strength).
    private static final int SAME_LEVEL_GAP = 2;
    private static final int MAX_SQUAD = 30;

    private static int requestedSalary = -1;
    private static boolean salaryRequested = false;

    private final Player player;
    private final int value;
    private final boolean requireFunds;
    private final boolean computerClubsOnly;
    // 0 a club of about the same strength, 1 a weaker club, 2 a stronger club
    private final int mode;
    private boolean relaxed = false;
    private Team result = null;
    private Team bestTeam = null;
    private int bestValue = 0;
    private boolean auctionDone = false;

    /**
     * value is the fee asked; with requireFunds a club must have that money to buy;
     * computerClubsOnly leaves out the clubs that players run.
     */
    public PlayerSearch(Player player, int value, boolean requireFunds, boolean computerClubsOnly, int mode)
    {
        this.player = player;
        this.value = value;
        this.requireFunds = requireFunds;
        this.computerClubsOnly = computerClubsOnly;
        this.mode = mode;
    }

    /**
     * Relaxed searches ignore the strength window of the mode.
     */
    public void setRelaxed(boolean relaxed)
    {
        this.relaxed = relaxed;
        auctionDone = false;
    }

    public void searchForTransfer(boolean relaxed)
    {
        this.relaxed = relaxed;
        result = pick(candidates(true));
    }

    public void searchForLoan(boolean relaxed)
    {
        this.relaxed = relaxed;
        result = pick(candidates(false));
    }

    /**
     * A club that would buy the player, or null.
     */
    public Team findOffer(boolean relaxed)
    {
        searchForTransfer(relaxed);
        return result;
    }

    public Team getResult()
    {
        return result;
    }

    public Team getBestTeam()
    {
        if (!auctionDone) runAuction();
        return bestTeam;
    }

    public int getBestValue()
    {
        if (!auctionDone) runAuction();
        return bestValue;
    }

    /**
     * Each candidate club bids the asked value plus up to 10 %, never more than its money; the
     * highest bid wins.
     */
    private void runAuction()
    {
        auctionDone = true;
        bestTeam = null;
        bestValue = 0;
        Random random = new Random();
        for (Team team : candidates(true))
        {
            int bid = value + (int) Math.round(value * random.nextInt(11) / 100.0);
            if (bid > team.getMoney()) bid = (int) team.getMoney();
            if (bestTeam == null || bid > bestValue)
            {
                bestTeam = team;
                bestValue = bid;
            }
        }
    }

    private ArrayList<Team> candidates(boolean transfer)
    {
        ArrayList<Team> list = new ArrayList<Team>();
        Team current = player.getTeam();
        int strength = current != null ? current.getStrength() : 0;
        for (Team team : Game.GameDataHolder.getTeamSet())
        {
            if (team == current || team.isInactive()) continue;
            if (computerClubsOnly && team.isUserTeam()) continue;
            if (team.getPlayers().size() >= MAX_SQUAD) continue;
            if (transfer && requireFunds && team.getMoney() < value) continue;
            if (!relaxed && current != null && !fitsMode(team.getStrength(), strength)) continue;
            if (!wantsToJoin(player, team)) continue;
            list.add(team);
        }
        return list;
    }

    private boolean fitsMode(int target, int strength)
    {
        if (mode == 1) return target < strength;
        if (mode == 2) return target > strength;
        return Math.abs(target - strength) <= SAME_LEVEL_GAP;
    }

    private static Team pick(ArrayList<Team> list)
    {
        if (list.isEmpty()) return null;
        return list.get(new Random().nextInt(list.size()));
    }

    /**
     * 0 the player accepts the club, 1 he refuses it, 2 he asks for a new salary
     * (getRequestedSalary).
     */
    public static int getTransferAttitude(Player player, Team team)
    {
        int attitude = attitude(player, team);
        if (attitude == 2)
        {
            requestedSalary = (int) Math.round(player.getSalary() * (1 + 0.1 * strengthGap(player, team)));
            salaryRequested = true;
        }
        return attitude;
    }

    public static boolean wantsToJoin(Player player, Team team)
    {
        return attitude(player, team) != 1;
    }

    /**
     * A world-class player refuses clubs below strength 20, a star any club more than 2 below his
     * own, and a player under 32 any club more than 4 below; a weaker club otherwise costs 10 %
     * more salary per level.
     */
    private static int attitude(Player player, Team team)
    {
        int gap = strengthGap(player, team);
        if (player.isWorldClass() && team.getStrength() < WORLD_CLASS_MIN_STRENGTH) return 1;
        if (player.isStar() && gap > STAR_REFUSE_GAP) return 1;
        if (player.getAge() < 32 && gap > REFUSE_GAP) return 1;
        return gap > 0 ? 2 : 0;
    }

    private static int strengthGap(Player player, Team team)
    {
        Team current = player.getTeam();
        return (current != null ? current.getStrength() : 0) - team.getStrength();
    }

    /**
     * The salary the player last asked for, or -1 when none is pending.
     */
    public static int getRequestedSalary()
    {
        return salaryRequested ? requestedSalary : -1;
    }

    public static void setSalaryRequested(boolean requested)
    {
        salaryRequested = requested;
    }

    public static boolean canTransfer(Player player, Team team) { return wantsToJoin(player, team); }

    public static int transferStatus(Player player, Team team) { return getTransferAttitude(player, team); }

    public static int counterSalary() { return getRequestedSalary(); }

    public static void setSearching(boolean requested) { setSalaryRequested(requested); }
}
