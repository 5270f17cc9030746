package best;

import java.util.ArrayList;
import java.util.Collections;

import pelnevio.TournamentStage;

/**
 * Fixture tables for TournamentStage: Team[round][slot][4], where [0] is the home side and [3]
 * the away side ([1] and [2] stay empty). A slot with a missing side (a team resting) plays no
 * match. Every round has teams / 2 slots.
 */
public final class FixtureBuilder {

    private FixtureBuilder() {
    }

    /**
     * Round robin by the circle method; mode is the number of times each pair meets (1 single,
     * 2 home and away, 3 and 4 add further legs with home and away swapped each time).
     */
    public static Team[][][] buildRoundRobin(TournamentStage stage, ArrayList<Team> teams, int mode) {
        ArrayList<Team> order = new ArrayList<Team>(teams);
        Collections.shuffle(order);
        return roundRobin(order, Math.max(1, mode), teams.size() / 2);
    }

    public static Team[][][] buildThreeTeams(TournamentStage stage, ArrayList<Team> teams) {
        return oddRoundRobin(stage, teams);
    }

    public static Team[][][] buildFiveTeams(TournamentStage stage, ArrayList<Team> teams) {
        return oddRoundRobin(stage, teams);
    }

    public static Team[][][] buildNineteenTeams(TournamentStage stage, ArrayList<Team> teams) {
        return oddRoundRobin(stage, teams);
    }

    public static Team[][][] buildTwentyFiveTeams(TournamentStage stage, ArrayList<Team> teams) {
        return oddRoundRobin(stage, teams);
    }

    /**
     * Odd sizes: one team rests each round; the stage's doubleRound gives the return legs.
     */
    private static Team[][][] oddRoundRobin(TournamentStage stage, ArrayList<Team> teams) {
        return buildRoundRobin(stage, teams, stage.doubleRound ? 2 : 1);
    }

    /**
     * Each team meets once every team of the other groups.
     */
    public static Team[][][] buildCrossGroupForType1(ArrayList<Team> teams, ArrayList<League> groups) {
        return crossGroups(teams, groups, 1);
    }

    /**
     * Each team meets every team of the other groups home and away.
     */
    public static Team[][][] buildCrossGroupForType11(ArrayList<Team> teams, ArrayList<League> groups) {
        return crossGroups(teams, groups, 2);
    }

    public static Team[][][] buildCrossGroupForType6(ArrayList<Team> teams, ArrayList<League> groups) {
        return crossGroups(teams, groups, 1);
    }

    public static Team[][][] buildCrossGroupForType10(ArrayList<Team> teams, ArrayList<League> groups) {
        return crossGroups(teams, groups, 2);
    }

    private static Team[][][] roundRobin(ArrayList<Team> teams, int legs, int slots) {
        ArrayList<Team> ring = new ArrayList<Team>(teams);
        if (ring.size() % 2 == 1) {
            ring.add(null);
        }
        int n = ring.size();
        int perLeg = n - 1;
        Team[][][] table = new Team[perLeg * legs][slots][4];
        if (n < 2) {
            return table;
        }
        for (int r = 0; r < perLeg; r++) {
            int slot = 0;
            for (int i = 0; i < n / 2; i++) {
                Team a = ring.get(i);
                Team b = ring.get(n - 1 - i);
                if (a == null || b == null) {
                    continue;
                }
                // The fixed team alternates sides by round; the others by their place in the ring.
                boolean aHome = i == 0 ? r % 2 == 0 : i % 2 == 1;
                for (int leg = 0; leg < legs; leg++) {
                    boolean home = leg % 2 == 0 ? aHome : !aHome;
                    table[leg * perLeg + r][slot][0] = home ? a : b;
                    table[leg * perLeg + r][slot][3] = home ? b : a;
                }
                slot++;
            }
            // Rotate every team but the first.
            ring.add(1, ring.remove(n - 1));
        }
        return table;
    }

    /**
     * The groups meet in pairs by a round robin of groups; a meeting of two groups of size s
     * takes s rounds, team i of one meeting team i + k of the other in round k. A group without
     * an opponent in a group round rests.
     */
    private static Team[][][] crossGroups(ArrayList<Team> teams, ArrayList<League> groups, int legs) {
        int size = 0;
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int g = 0; g < groups.size(); g++) {
            size = Math.max(size, groups.get(g).getTeams().size());
            ids.add(g);
        }
        if (ids.size() % 2 == 1) {
            ids.add(-1);
        }
        int n = ids.size();
        int groupRounds = Math.max(0, n - 1);
        int perLeg = groupRounds * size;
        Team[][][] table = new Team[perLeg * legs][teams.size() / 2][4];
        for (int gr = 0; gr < groupRounds; gr++) {
            for (int k = 0; k < size; k++) {
                int round = gr * size + k;
                int slot = 0;
                for (int i = 0; i < n / 2; i++) {
                    int ga = ids.get(i);
                    int gb = ids.get(n - 1 - i);
                    if (ga < 0 || gb < 0) {
                        continue;
                    }
                    ArrayList<Team> a = groups.get(ga).getTeams();
                    ArrayList<Team> b = groups.get(gb).getTeams();
                    for (int t = 0; t < a.size() && slot < table[round].length; t++) {
                        if (b.isEmpty()) {
                            break;
                        }
                        Team x = a.get(t);
                        Team y = b.get((t + k) % b.size());
                        boolean xHome = (t + k + gr) % 2 == 0;
                        for (int leg = 0; leg < legs; leg++) {
                            boolean home = leg % 2 == 0 ? xHome : !xHome;
                            table[leg * perLeg + round][slot][0] = home ? x : y;
                            table[leg * perLeg + round][slot][3] = home ? y : x;
                        }
                        slot++;
                    }
                }
            }
            ids.add(1, ids.remove(n - 1));
        }
        return table;
    }
}
