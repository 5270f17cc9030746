/*
 * Runs one stage of a competition. The constructor takes a slice of a team pool, splits it into
 * groups or keeps one table, and builds the round fixtures and their dates; the number of those
 * dates becomes qualifiedCount. Each playRound call applies the day's results for this stage,
 * sorts the tables with teamComparator, which reads standings for the static instance that
 * playRound sets first, and advances roundNumber. Once roundNumber passes qualifiedCount, the
 * stage builds a knockout, starts a follow-up stage or hands teams to other competitions.
 * Afterwards applyScheduling or assignRoundPositions give final positions, selectTeams fills
 * winners and losers, and the collect methods turn manager levels into Dismissal entries. Players
 * gathered through trackPlayer become a team of the round in archivePhase, and archiveSeason folds
 * those into a team of the season.
 */
package pelnevio;

import best.Coach;
import best.Constants;
import best.SessionData;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.Dismissal;
import components.MatchStats;
import components.PlayerRecord;
import components.SeasonRecord;

import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class TournamentStage extends best.Competition2 implements Serializable, RankedCompetition {
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every stage. teamComparator reads standings for whichever stage this holds, so it
     * must point at the stage being sorted before any sort with that comparator; playRound sets it
     * to itself first. Being static, it is not part of a saved stage.
     */
    public static transient TournamentStage instance;
    /**
     * Owning competition. Matches of kinds other than 1 and 3 name it as their scheduler, it is
     * passed to every bracket and history entry built here, and assignRoundPositions uses it as
     * the key for final positions.
     */
    private best.Competition2 parent = null;

    /**
     * Transient, so a stage read back from storage has it null; addMatchStat and archivePhase
     * recreate the list before using it.
     */
    private transient ArrayList<PlayerRecord> pendingStats = new ArrayList<>();

    /**
     * National league this stage belongs to, if any. Only the full constructor sets it, when a
     * national competition is passed; the stats, pair and flag lookups depend on it.
     */
    private best.NationalCompetition league = null;
    private StateChampionship championship = null;
    /**
     * Set in the constructor from the national matchday count, then from the championship's rounds
     * played, then from the previous stage, each later source overriding the earlier. isFinished
     * compares it with the championship group count or league round count, and updateTeamLevels
     * copies it onto every team.
     */
    private int divisionLevel = 0;

    /**
     * One League per group, holding that group's teams; stays empty when the stage is played as a
     * single table, that is with groupsNumber 0 or 1.
     */
    private ArrayList<best.League> groups = new ArrayList<>();
    /**
     * The stage table. playRound re-sorts it best first after each round, so index 0 is the
     * leader, and most other methods read positions straight from it.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    private ArrayList<Team> winners = new ArrayList<>();
    /**
     * winners and losers are rebuilt from scratch by each selectTeams call.
     */
    private ArrayList<Team> losers = new ArrayList<>();
    /**
     * How many teams selectTeams takes from the bottom: over the whole table, or divided by the
     * number of groups when groupRelegation is on.
     */
    private int relegationCount = 0;
    /**
     * Knockout built by playRound once the league rounds are over; null while the stage is still a
     * table, which several index and position methods check.
     */
    private KnockoutStage bracket = null;

    /**
     * nextPhase is only ever created by createSubCompetition. previousPhase comes from the
     * constructor, and for competition type 10 playRound builds a knockout on it.
     */
    private TournamentStage nextPhase = null;
    private TournamentStage previousPhase = null;
    /**
     * When true, playRound calls createSubCompetition after the last league round.
     */
    private boolean isKnockout = false;
    /**
     * Leader after round nine for competition type 8; at the end of that stage it decides between
     * a direct history entry and a two-team final.
     */
    private Team champion = null;

    /**
     * Teams per group that go through to the knockout, or from the whole table when there are no
     * groups or rankByOverall is set; 0 means the stage ends as a plain league.
     */
    private int knockoutSize = 0;
    /**
     * One flag per knockout round. Index 0 is passed to every first-round setup and selects the
     * reversed pairing orders in playRound. The full constructor replaces this default with the
     * configured array.
     */
    private boolean[] twoLegs = { true, true, true, true, true, true, true};

    /**
     * Every generated match, in generation order; addFixture tolerates a null list.
     */
    private ArrayList<best.Match> fixtures = new ArrayList<>();
    /**
     * Number of distinct round dates, the size of qualifiedIds when countQualified runs; playRound
     * keeps the stage in its league phase until roundNumber passes it.
     */
    private int qualifiedCount;

    /**
     * Round date ids, each kept once, in the order the schedule first uses them, so groups playing
     * on the same dates add no extra entries.
     */
    private ArrayList<Integer> qualifiedIds = new ArrayList<>();
    /**
     * Starts at 1, and playRound increments it after applying a round's results, so during a round
     * it names the round being played.
     */
    private int roundNumber = 1;
    /**
     * Selects fixture builders, bracket layouts and which other competitions playRound hands teams
     * to; -1 until set.
     */
    private int competitionType = -1;
    private int competitionId = -1;
    private double[] weights;
    /**
     * When true, relegation counts per group. generateFixtures clears it for kind 1 stages without
     * groups, and selectTeams clears it when there are no groups.
     */
    private boolean groupRelegation = false;
    /**
     * When true, the knockout takes from the overall table even if the stage has groups, and
     * getRelegationIndex counts knockoutSize alone.
     */
    private boolean rankByOverall = false;
    /**
     * Passed to the round-date lookup in generateFixtures.
     */
    private boolean skipDates = false;
    private int groupsNumber = 0;
    private String leagueName = null;
    private String divisionName = null;

    /**
     * When false, splitIntoGroups builds one schedule over all teams from the group list instead
     * of a round robin inside each group.
     */
    public boolean gamesInGroup = true;
    public boolean doubleRound = true;
    private boolean multipleRounds = false;
    public int totalTeams = 0;
    public int tiebreakState = 0;
    /**
     * When true, playRound adds the best extra-placed teams across the groups to the knockout, and
     * getRelegationIndex counts them.
     */
    public boolean bestThirds = false;

    /**
     * One SessionData per archivePhase call. archiveSeason reads every entry, then moves its own
     * result straight out again.
     */
    private ArrayList<SessionData> phaseHistory = new ArrayList<>();

    /**
     * Leaves every field at its declared default; no teams, groups or fixtures are built.
     */
    public TournamentStage() {
    }
    private void addQualifiedId(int value) {
        qualifiedIds.add(value);
    }

    /**
     * Drops the match without error when the list is null.
     */
    private void addFixture(best.Match game) {
        if (fixtures != null) {
            fixtures.add(game);
        }
    }

    /**
     * Lays the teams into a grid of totalGroups rows and size/totalGroups columns. The integer
     * division drops trailing teams: 10 teams in 3 groups fill 3 per group, and the tenth team is
     * never placed.
     */
    private void splitIntoGroups(int totalGroups, boolean interleaved) {
        Team[][] assignment = new Team[totalGroups][teams.size() / totalGroups];

        // With the flag false, teams are dealt across the groups in turn. For 8 teams in 2 groups,
        // teams 0, 2, 4 and 6 land in the first group and 1, 3, 5 and 7 in the second.
        if (!interleaved) {
            int idx = 0;
            for (int col = 0; col < teams.size() / totalGroups; ++col) {
                for (int row = 0; row < totalGroups; ++row) {
                    assignment[row][col] = teams.get(idx);
                    ++idx;
                }
            }
        } else {
            // With the flag true, groups are filled in blocks: for the same 8 teams, 0 to 3 go to
            // the first group and 4 to 7 to the second.
            int idx = 0;
            for (int row = 0; row < totalGroups; ++row) {
                for (int col = 0; col < teams.size() / totalGroups; ++col) {
                    assignment[row][col] = teams.get(idx);
                    ++idx;
                }
            }
        }

        for (int g = 0; g < totalGroups; ++g) {
            ArrayList<Team> memberTeams = new ArrayList<>();

            for (int m = 0; m < teams.size() / totalGroups; ++m) {
                memberTeams.add(assignment[g][m]);
            }

            best.League grp = new best.League();
            grp.setTeams(memberTeams);
            groups.add(grp);
            // Each group gets its own round robin. All of them go into the one fixtures list and
            // their dates merge in qualifiedIds, so every group plays the same round number on the
            // same date.
            if (gamesInGroup) {
                generateFixtures(memberTeams, doubleRound, false, null);
            }
        }

        // The single cross-group schedule is built only after every group exists, because the
        // builders receive the group list.
        if (!gamesInGroup) {
            generateFixtures(teams, doubleRound, true, groups);
        }
    }

    /**
     * Builds a Team[][][] schedule indexed by round and slot, in which entry 0 of a slot is the
     * home team and entry 3 the away team. Every filled slot then becomes a Match on that round's
     * date. Sizes 3, 5, 19 and 25 have dedicated builders; other sizes use the round robin builder
     * with a mode chosen below.
     */
    private void generateFixtures(ArrayList<Team> participants, boolean doubleLeg, boolean forceSingle, ArrayList<best.League> groupRef) {
        Team[][][] schedule = null;
        // Kinds 1 and 3 record this stage as the match's scheduler; every other kind records the
        // parent.
        best.Competition2 scheduler = getKind() == 1 || getKind() == 3 ? this : parent;

        if (!forceSingle) {
            if (participants.size() == 3) {
                schedule = best.FixtureBuilder.buildThreeTeams(this, participants);
            } else if (participants.size() == 5) {
                schedule = best.FixtureBuilder.buildFiveTeams(this, participants);
            } else if (participants.size() == 19) {
                schedule = best.FixtureBuilder.buildNineteenTeams(this, participants);
            } else if (participants.size() == 25) {
                schedule = best.FixtureBuilder.buildTwentyFiveTeams(this, participants);
            } else {
                // For kind 1 the doubleLeg argument is overridden: 26 or 30 participants get a
                // single round, and any other size reaching here a double round. Size 25 never
                // reaches this check because its own builder takes it first.
                if (getKind() == 1) {
                    if (participants.size() == 30 || participants.size() == 25 || participants.size() == 26) {
                        doubleLeg = false;
                    } else {
                        doubleLeg = true;
                    }
                }

                // A kind 1 stage without groups never relegates per group.
                if (getKind() == 1 && groupsNumber == 0) {
                    groupRelegation = false;
                }

                // Mode 1 is the single round and mode 2 the double round. For kind 1, 10
                // participants use mode 4 and 12 or 14 use mode 3, whatever doubleLeg says.
                int schedMode = 1;
                if (getKind() == 1) {
                    if (participants.size() == 10) {
                        schedMode = 4;
                    } else if (participants.size() == 12 || participants.size() == 14) {
                        schedMode = 3;
                    } else if (doubleLeg) {
                        schedMode = 2;
                    }
                } else if (doubleLeg) {
                    schedMode = 2;
                }

                schedule = best.FixtureBuilder.buildRoundRobin(this, participants, schedMode);
            }
        } else {
            // The cross-group builders are chosen by competition type and receive the groups, so
            // pairings can span them.
            if (competitionType == 1) {
                schedule = best.FixtureBuilder.buildCrossGroupForType1(participants, groupRef);
            } else if (competitionType == 11) {
                schedule = best.FixtureBuilder.buildCrossGroupForType11(participants, groupRef);
            } else if (competitionType == 6 || competitionType == 1803) {
                schedule = best.FixtureBuilder.buildCrossGroupForType6(participants, groupRef);
            } else if (competitionType == 10) {
                schedule = best.FixtureBuilder.buildCrossGroupForType10(participants, groupRef);
            }
        }

        // Slots per round are half the participants, rounded down: 20 teams give 10 matches a
        // round and 5 teams give 2.
        int teamsPerRound = participants.size() / 2;
        // Round r is played on the r-th date of this list, so the list must hold at least as many
        // dates as the schedule has rounds.
        ArrayList<Integer> phaseIds = best.Competition.getRoundDates(getKind(), skipDates);

        for (int r = 0; r < schedule.length; ++r) {
            for (int slot = 0; slot < teamsPerRound; ++slot) {
                // A slot missing either team is skipped, so the builders may leave gaps in a round
                // without a match being created.
                if (schedule[r][slot][0] == null || schedule[r][slot][3] == null) {
                    continue;
                }
                best.Match encounter = new best.Match(this, r, schedule[r][slot][0], schedule[r][slot][3], phaseIds.get(r), scheduler, null);
                addFixture(encounter);
            }

            // A date shared by two rounds is recorded once, and countQualified later takes the
            // list size as the number of league rounds.
            if (!getQualifiedIds().contains(phaseIds.get(r))) {
                addQualifiedId(phaseIds.get(r));
            }
        }
    }

    /**
     * Lets each team register this stage; playRound calls it when competition type 8 fixes its
     * champion after round nine.
     */
    private void broadcastEliminations() {
        for (int p = 0; p < teams.size(); ++p) {
            teams.get(p).registerPhase(this);
        }
    }

    public static void setInstance(TournamentStage stage) {
        instance = stage;
    }

    /**
     * Each group winner goes to the world cup as qualified with 1. This relies on playRound having
     * sorted the groups just before. The eight best runners-up, ranked by teamComparator, are
     * shuffled into an eight-team knockout built with 90 as its last argument. With fewer than
     * eight groups, no runner-up is taken.
     */
    private void scheduleSeeded() {
        for (int g = 0; g < getGroupList().size(); ++g) {
            core.Game.GameDataHolder.getWorldCup().addQualified(core.Game.GameDataHolder.findTeamById(getGroupList().get(g).getTeams().get(0).getId()), 1);
        }

        ArrayList<Team> runnersUp = new ArrayList<>();
        ArrayList<Team> bracketTeams = new ArrayList<>();

        for (int g = 0; g < getGroupList().size(); ++g) {
            runnersUp.add(getGroupList().get(g).getTeams().get(1));
        }

        Collections.sort(runnersUp, teamComparator);

        if (runnersUp.size() >= 8) {
            for (int r = 0; r < 8; ++r) {
                bracketTeams.add(runnersUp.get(r));
            }
        }

        Collections.shuffle(bracketTeams);
        bracket = new KnockoutStage(this, 8, getKind(), 1, twoLegs, parent, 90);
        Round opener = new Round();
        opener.setup(bracket, bracketTeams, 0, twoLegs[0], 0, 0, getKind(), false);
    }

    /**
     * Reads the first five places of the sorted table. The top four qualify for the world cup, and
     * the fifth meets the opponent from the world cup's playoff stage in a two-team knockout built
     * with 91 as its last argument.
     */
    private void scheduleSpecialPair() {
        for (int t = 0; t < 4; ++t) {
            core.Game.GameDataHolder.getWorldCup().addQualified(core.Game.GameDataHolder.findTeamById(teams.get(t).getId()), 1);
        }

        ArrayList<Team> contestants = new ArrayList<>();
        contestants.add(teams.get(4));
        contestants.add(core.Game.GameDataHolder.getWorldCup().getPlayoffStage().getOpponent());
        bracket = new KnockoutStage(this, 2, getKind(), 1, twoLegs, parent, 91);
        Round match = new Round();
        match.setup(bracket, contestants, 0, twoLegs[0], 0, 0, getKind(), false);
    }

    /**
     * Works like scheduleSpecialPair, except that the fifth team's opponent comes from the world
     * cup's repechage stage and the knockout is built with 93.
     */
    private void scheduleSpecialTies() {
        for (int t = 0; t < 4; ++t) {
            core.Game.GameDataHolder.getWorldCup().addQualified(core.Game.GameDataHolder.findTeamById(teams.get(t).getId()), 1);
        }

        ArrayList<Team> contestants = new ArrayList<>();
        contestants.add(teams.get(4));
        contestants.add(core.Game.GameDataHolder.getWorldCup().getRepechageStage().getOpponent());
        bracket = new KnockoutStage(this, 2, getKind(), 1, twoLegs, parent, 93);
        Round match = new Round();
        match.setup(bracket, contestants, 0, twoLegs[0], 0, 0, getKind(), false);
    }

    /**
     * Only competition type 10 builds a follow-up stage. Participants are listed with the top
     * knockoutSize of every group first and the rest after. The new stage takes 16 of them and,
     * because it is built with the block-filling flag, its first group gets the first eight. With
     * two groups of eight and knockoutSize 4, A1 to A4 and B1 to B4 share one group and the bottom
     * four of each form the other.
     */
    private void createSubCompetition() {
        LoadLigaOptions cfg = new LoadLigaOptions();
        ArrayList<Team> participants = new ArrayList<>();

        if (competitionType == 10) {
            for (int g = 0; g < getGroupList().size(); ++g) {
                for (int s = 0; s < knockoutSize; ++s) {
                    participants.add(getGroupList().get(g).getTeams().get(s));
                }
            }

            for (int g = 0; g < getGroupList().size(); ++g) {
                for (int s = knockoutSize; s < getGroupList().get(g).getTeams().size(); ++s) {
                    participants.add(getGroupList().get(g).getTeams().get(s));
                }
            }

            cfg.nTimes = 16;
            cfg.nGrupos = 2;
            cfg.numeroTimesMataMata = 4;
            cfg.doisTurnos = false;
            cfg.nRebaixados = 2;
            cfg.competitionType = 10;
            // Each team meets the teams of the other group.
            cfg.jogosDentroGrupo = false;

            StateChampionship champ = championship;
            // Built as kind 3 with this stage as its previous stage. It therefore inherits
            // divisionLevel, and advances neither a national matchday nor the championship's
            // round.
            nextPhase = new TournamentStage(cfg, participants, 0, null, null, null, 3, champ, false, this, true, championship);
            nextPhase.setCompetitionId(318);
            nextPhase.championship = championship;
        }
    }

    public int promotionCount() {
        // lastRound is half the number of league rounds, with integer division. For example, 20
        // teams without groups gives (19*2)/2 = 19, and 16 teams in 4 groups gives (4*2-1)/2 = 3.
        // Math.round receives int values here, so the divisions have already truncated.
        int lastRound = Math.round(groupsNumber == 0 ? (teams.size() - 1) * 2 : Math.round(teams.size() / groupsNumber) * 2 - 1) / 2;
        if (roundNumber > lastRound) {
            // Once past that point, this returns the round that follows it, so the round counter
            // meets it once, when the first half has been played; for example, 20 for 20 teams.
            // Before it, the result is 0.
            return lastRound + 1;
        }
        return 0;
    }

    /**
     * Reads the relegated count at entry divisionLevel - 2, from the championship's groups when
     * there is a championship, else from the league's rounds; a divisionLevel of 3 reads entry 1.
     * Levels below 2, or entries past the end of the list, give 0.
     */
    public int getPreviousPosition() {
        if (championship != null) {
            if (divisionLevel < 2 || divisionLevel - 2 < 0 || divisionLevel - 2 >= championship.getGroups().size()) {
                return 0;
            } else {
                return championship.getGroups().get(divisionLevel - 2).getRelegated();
            }
        } else if (league != null) {
            if (divisionLevel < 2 || divisionLevel - 2 < 0 || divisionLevel - 2 >= league.getRounds().size()) {
                return 0;
            } else {
                return league.getRounds().get(divisionLevel - 2).getRelegated();
            }
        }
        return 0;
    }

    public int getKnockoutSize() {
        return knockoutSize;
    }

    public best.NationalCompetition getLeague() {
        return league;
    }

    /**
     * Adds at most one team to topPool: a random team from table positions 2 to 5 when fromTop,
     * else from the last six. Human-controlled teams, the player's own team and teams already in
     * the pool are skipped. The bounds are clamped for small tables: with 4 teams, fromTop reads
     * indices 2 and 3, and the other case reads 0 to 3. player is dereferenced for every non-human
     * team in range.
     */
    public void addExtraTeam(ArrayList<Team> topPool, Coach player, boolean fromTop) {
        ArrayList<Team> fillers = new ArrayList<>();
        int offset = 2;
        int limit = 6;

        if (!fromTop) {
            offset = teams.size() - 6;
            limit = teams.size();
        }

        if (offset < 0) {
            offset = 0;
        }

        if (limit > teams.size()) {
            limit = teams.size();
        }

        for (int idx = offset; idx < limit; ++idx) {
            if (!teams.get(idx).isHumanControlled() && teams.get(idx) != player.getTeam()) {
                fillers.add(teams.get(idx));
            }
        }

        Collections.shuffle(fillers);

        for (int f = 0; f < fillers.size(); ++f) {
            if (!topPool.contains(fillers.get(f))) {
                topPool.add(fillers.get(f));
                break;
            }
        }
    }

    public ArrayList<Team> getLosers() {
        return losers;
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    /**
     * Works out how many teams feed the knockout and returns the number of knockout rounds minus
     * one. Feeders are knockoutSize times groupsNumber, unless there are no groups or
     * rankByOverall is set, plus the same extras that playRound adds. For example, 6 groups of 2
     * plus 4 extras give 16 feeders, so 4 rounds and a result of 3. Any count that is not a power
     * of two from 4 to 128 counts as one round and gives 0, as does a plain league.
     */
    public int getRelegationIndex() {
        int result = 0;
        if (knockoutSize > 0) {
            int bracketFeeders = knockoutSize;

            if (groupsNumber != 0 && !rankByOverall) {
                bracketFeeders = knockoutSize * groupsNumber;
                if (bestThirds) {
                    if (groupsNumber == 10 && competitionType == 1403) {
                        bracketFeeders += 6;
                    } else if (groupsNumber == 3) {
                        bracketFeeders += 2;
                    } else if (groupsNumber == 6) {
                        bracketFeeders += 4;
                    } else if (groupsNumber == 12) {
                        bracketFeeders += 8;
                    } else if (groupsNumber == 17) {
                        bracketFeeders += 15;
                    }
                }
            }

            int roundCount;
            if (bracketFeeders == 128) {
                roundCount = 7;
            } else if (bracketFeeders == 64) {
                roundCount = 6;
            } else if (bracketFeeders == 32) {
                roundCount = 5;
            } else if (bracketFeeders == 16) {
                roundCount = 4;
            } else if (bracketFeeders == 8) {
                roundCount = 3;
            } else if (bracketFeeders == 4) {
                roundCount = 2;
            } else {
                roundCount = 1;
            }

            result = roundCount - 1;
        }

        return result;
    }

    public TournamentStage getNextPhase() {
        return nextPhase;
    }

    public ArrayList<SessionData> getPhaseHistory() {
        return phaseHistory;
    }

    public ArrayList<Team> getTeams() {
        return teams;
    }

    public int getQualifiedCount() {
        return qualifiedCount;
    }

    public int getCompetitionType() {
        return competitionType;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public int getRelegated() {
        return relegationCount;
    }

    public int getTotalTeams() {
        return totalTeams;
    }

    /**
     * Only a national league produces stats. Each level has a fixed set of stage holders from
     * GameDataHolder fill the same MatchStats for the league's country key. Levels outside 0 to 5
     * return the MatchStats empty, and without a league the result is null.
     */
    public MatchStats buildStatsView() {
        if (league != null) {
            MatchStats stats = new MatchStats();
            int cc = league.getCountryKey();

            if (league.getLevel() == 0) {
                core.Game.GameDataHolder.getGroupPhase2().fillCountryStats(cc, stats);
                core.Game.GameDataHolder.getTournamentDraw().drawPots(cc, stats);
                core.Game.GameDataHolder.getConferenceSeason().fillEntries(cc, stats);
            } else if (league.getLevel() == 1) {
                core.Game.GameDataHolder.getChampionsPhase().collectCountryStats(cc, stats);
                core.Game.GameDataHolder.getQuarterfinals().gatherCountryStats(cc, stats);
            } else if (league.getLevel() == 2) {
                core.Game.GameDataHolder.getFinalStage().loadCountryStats(cc, stats);
            } else if (league.getLevel() == 3) {
                core.Game.GameDataHolder.getCupPhase().putCountryStats(cc, stats);
            } else if (league.getLevel() == 4) {
                core.Game.GameDataHolder.getFinalsPhase().putCountryStats(cc, stats);
            } else if (league.getLevel() == 5) {
                core.Game.GameDataHolder.getLeaguePhase().putCountryStats(cc, stats);
            }

            return stats;
        }
        return null;
    }

    public boolean isKnockoutStage() {
        return isKnockout;
    }

    /**
     * True as soon as any team in the table is human-controlled; false for an empty table.
     */
    public boolean hasExitedTeam() {
        boolean result = false;

        for (int t = 0; t < teams.size(); ++t) {
            if (teams.get(t).isHumanControlled()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * When a championship is present it alone decides; otherwise the league decides, and with
     * neither the result is false.
     */
    public boolean isFinished() {
        boolean result = false;

        if (championship != null) {
            if (divisionLevel == championship.getGroups().size()) {
                result = true;
            }
        } else if (league != null && divisionLevel == league.getRounds().size()) {
            result = true;
        }
        return result;
    }

    public boolean hasBracket() {
        boolean result = false;
        if (bracket != null) {
            result = true;
        }
        return result;
    }

    public boolean isGroupRelegation() {
        return groupRelegation;
    }

    public boolean isRankByOverall() {
        return rankByOverall;
    }

    /**
     * Clears the stage's progress, including inherited state through resetState and resetResults,
     * then rebuilds fixtures from the current teams. Groups are always re-split in the dealing
     * order (flag false), whatever order the constructor used. A full reset empties the table
     * first, so no fixtures are built.
     */
    public void reset(boolean fullReset) {
        nextPhase = null;
        champion = null;
        groups.clear();
        bracket = null;
        previousPhase = null;
        fixtures.clear();
        qualifiedIds.clear();
        roundNumber = 1;
        winners.clear();
        losers.clear();
        phaseHistory.clear();
        resetState();
        resetResults();

        if (fullReset) {
            teams.clear();
        }

        if (teams.size() > 0) {
            if (groupsNumber <= 1) {
                generateFixtures(teams, doubleRound, false, null);
            } else {
                splitIntoGroups(groupsNumber, false);
            }
        }
    }

    public ArrayList<Integer> getQualifiedIds() {
        return qualifiedIds;
    }

    /**
     * Returns every team to the league's pool at division level 0 and empties the table; league
     * must be set.
     */
    public void moveTeamsToLeague() {
        for (int t = 0; t < teams.size(); ++t) {
            teams.get(t).setDivisionLevel(0);
            league.getPool().add(teams.get(t));
        }
        teams.clear();
    }

    /**
     * The squad number is stored as the record's value; playerComparator breaks rating ties on it,
     * and archivePhase matches it against its slot ranges.
     */
    public void addMatchStat(best.Player player) {
        PlayerRecord record = new PlayerRecord();
        record.setPlayer(player);
        record.setRating(player.getRating());
        record.setValue(player.getSquadNumber());

        if (pendingStats == null) {
            pendingStats = new ArrayList<>();
        }

        pendingStats.add(record);
    }

    public void setCurrentPosition(int position) {
        divisionLevel = position;
    }

    /**
     * Gives each team a final position under parentRef. Without a bracket, positions follow the
     * table, 1 for index 0. With a bracket, rounds are walked from the last back to the first, and
     * each match's winner, then loser, takes the next free position; c counts rounds back from the
     * last. In a four-team knockout the final gives positions 1 and 2 with c 0, and the
     * semi-finals add only their losers, as 3 and 4 with c 1. Teams never in the bracket follow
     * with -1, or 1001 for kinds 4, 6 and 12.
     */
    @Override
    public void applyScheduling(best.Competition2 parentRef) {
        boolean logData = championship != null;
        int counter = 1;
        int c = 0;
        int t;

        ArrayList<Team> assigned = new ArrayList<>();

        if (bracket == null) {
            for (t = 0; t < teams.size(); ++t) {
                teams.get(t).setFinalPosition(parentRef, counter++, -1);

                // Tier 0 teams of a championship stage also get a SeasonRecord holding their
                // position, if the sponsorship list exists.
                if (logData && teams.get(t).getTier() == 0 && core.Game.GameDataHolder.getSponsorships() != null && championship != null) {
                    core.Game.GameDataHolder.getSponsorships().add(new SeasonRecord(championship.getLeagueId(), divisionLevel, teams.get(t), counter - 1));
                }
            }
        } else {
            for (int r = bracket.getRounds().size() - 1; r >= 0; --r) {
                for (t = 0; t < bracket.getRounds().get(r).getMatches().size(); ++t) {
                    Team winner = null;
                    Team loser = null;

                    // The winner is whichever side appears in the round's qualified list; the home
                    // side is checked first.
                    if (bracket.getRounds().get(r).getQualified().contains(bracket.getRounds().get(r).getMatches().get(t).getHomeTeam())) {
                        winner = bracket.getRounds().get(r).getMatches().get(t).getHomeTeam();
                        loser = bracket.getRounds().get(r).getMatches().get(t).getAwayTeam();
                    } else if (bracket.getRounds().get(r).getQualified().contains(bracket.getRounds().get(r).getMatches().get(t).getAwayTeam())) {
                        winner = bracket.getRounds().get(r).getMatches().get(t).getAwayTeam();
                        loser = bracket.getRounds().get(r).getMatches().get(t).getHomeTeam();
                    }

                    // assigned stops a team that won several rounds from taking a second position.
                    if (!assigned.contains(winner)) {
                        assigned.add(winner);
                        winner.setFinalPosition(parentRef, counter++, c);

                        if (logData && winner.getTier() == 0 && core.Game.GameDataHolder.getSponsorships() != null && championship != null) {
                            core.Game.GameDataHolder.getSponsorships().add(new SeasonRecord(championship.getLeagueId(), divisionLevel, winner, counter - 1));
                        }
                    }

                    if (!assigned.contains(loser)) {
                        assigned.add(loser);
                        loser.setFinalPosition(parentRef, counter++, c);

                        if (logData && loser.getTier() == 0 && core.Game.GameDataHolder.getSponsorships() != null && championship != null) {
                            core.Game.GameDataHolder.getSponsorships().add(new SeasonRecord(championship.getLeagueId(), divisionLevel, loser, counter - 1));
                        }
                    }
                }
                ++c;
            }

            for (t = 0; t < teams.size(); ++t) {
                if (!assigned.contains(teams.get(t))) {
                    int divisionPos = getKind() != 4 && getKind() != 6 && getKind() != 12 ? -1 : 1001;

                    teams.get(t).setFinalPosition(parentRef, counter++, divisionPos);
                    if (logData && teams.get(t).getTier() == 0 && core.Game.GameDataHolder.getSponsorships() != null && championship != null) {
                        core.Game.GameDataHolder.getSponsorships().add(new SeasonRecord(championship.getLeagueId(), divisionLevel, teams.get(t), counter - 1));
                    }
                }
            }
        }
    }

    /**
     * Skips teams without a manager, or whose manager's level is 10 or more. A human-controlled
     * team always gets a Dismissal: severity 1 when its balance is negative, 2 or 3 otherwise. A
     * computer team gets one, with severity 1 to 3, only from table index 6 onward, so the top six
     * computer teams never do.
     */
    public void collectPromotions(ArrayList<Dismissal> target) {
        for (int t = 0; t < teams.size(); ++t) {
            if (teams.get(t).getManager() == null || teams.get(t).getManager().getLevel() >= 10) {
                continue;
            }

            if (teams.get(t).isHumanControlled()) {
                int severity = 1;
                if (teams.get(t).getBalance() >= 0L) {
                    severity = 2 + new Random().nextInt(2);
                }

                Coach boss = teams.get(t).getManager();
                Coach coach = teams.get(t).getCoach();
                target.add(new Dismissal(teams.get(t), boss, coach, severity));
            } else if (t > 5) {
                Coach boss = teams.get(t).getManager();
                Coach coach = teams.get(t).getCoach();
                int severity = 1 + new Random().nextInt(3);
                target.add(new Dismissal(teams.get(t), boss, coach, severity));
            }
        }
    }

    public void setBracket(KnockoutStage bracket) {
        this.bracket = bracket;
    }

    /**
     * Same rules as collectPromotions, except that a human-controlled team gets nothing at all
     * while the coach is protected.
     */
    public void collectRelegations(ArrayList<Dismissal> target) {
        for (int t = 0; t < teams.size(); ++t) {
            if (teams.get(t).getManager() == null || teams.get(t).getManager().getLevel() >= 10) {
                continue;
            }

            if (teams.get(t).isHumanControlled() && !core.Game.GameDataHolder.isCoachProtected()) {
                int severity = 1;
                if (teams.get(t).getBalance() >= 0L) {
                    severity = 2 + new Random().nextInt(2);
                }

                Coach boss = teams.get(t).getManager();
                Coach coach = teams.get(t).getCoach();
                target.add(new Dismissal(teams.get(t), boss, coach, severity));
            } else if (t > 5 && !teams.get(t).isHumanControlled()) {
                Coach boss = teams.get(t).getManager();
                Coach coach = teams.get(t).getCoach();
                int severity = 1 + new Random().nextInt(3);
                target.add(new Dismissal(teams.get(t), boss, coach, severity));
            }
        }
    }

    /**
     * Copies the stage's divisionLevel onto every team.
     */
    public void updateTeamLevels() {
        for (int t = 0; t < teams.size(); ++t) {
            teams.get(t).setDivisionLevel(divisionLevel);
        }
    }

    /**
     * Applies one round, then returns while league rounds remain; after the last round it closes
     * the league phase. The close is a chain in which only the first matching case acts. Types
     * that start another holder's final stage come first, then types 90 to 95 for stages without a
     * knockout, then the knockout builders, and last a history entry with the top two for plain
     * leagues.
     */
    public void playRound() {
        // Pairing orders used to seed knockout brackets of each size
        int[] order2 = {0, 1};
        // Each array lists table indices in the order they are handed to the first round; order4
        // gives 1st, 4th, 2nd, 3rd. The rev and later-letter variants are used when the first
        // round has two legs.
        int[] order2rev = {1, 0};
        int[] order4 = {0, 3, 1, 2};
        int[] order4rev = {3, 0, 2, 1};
        int[] order8 = {0, 1, 2, 3, 4, 5, 6, 7};
        int[] order8b = {1, 0, 3, 2, 5, 4, 7, 6};
        int[] order8c = {1, 6, 3, 4, 0, 7, 5, 2};
        int[] order8d = {6, 1, 4, 3, 7, 0, 2, 5};
        int[] order16 = {0, 3, 4, 7, 8, 11, 12, 15, 2, 1, 6, 5, 10, 9, 14, 13};
        int[] order16b = {3, 0, 7, 4, 11, 8, 15, 12, 1, 2, 5, 6, 9, 10, 13, 14};
        int[] order32 = {31, 0, 25, 6, 24, 7, 27, 4, 23, 8, 22, 9, 29, 2, 21, 10, 26, 5, 20, 11, 19, 12, 28, 3, 18, 13, 17, 14, 16, 15, 30, 1};
        int[] layout = null;

        // The current day's matches from the season list; only those belonging to this stage
        // update the standings of both teams.
        ArrayList<best.Match> tieRef = core.Game.GameDataHolder.getSeasonList().get(core.Game.GameDataHolder.getCurrentIndex()).getMatches();

        for (int t = 0; t < tieRef.size(); ++t) {
            if (tieRef.get(t).getCompetition() == this) {
                tieRef.get(t).getHomeTeam().applyResult(tieRef.get(t), this);
                tieRef.get(t).getAwayTeam().applyResult(tieRef.get(t), this);
            }
        }

        // Must come before the sorts below, because teamComparator reads standings for instance.
        instance = this;
        Collections.sort(teams, teamComparator);

        for (int g = 0; g < getGroupList().size(); ++g) {
            Collections.sort(getGroupList().get(g).getTeams(), teamComparator);
        }

        // Checked before the increment, so this fires after round nine's results have been
        // applied.
        if (roundNumber == 9 && competitionType == 8) {
            champion = teams.get(0);
            broadcastEliminations();
        }

        ++roundNumber;

        // For a kind 1 league without a knockout, processGroup runs once, when the incremented
        // counter meets the half-way point that promotionCount returns.
        if (getKind() == 1 && knockoutSize == 0 && roundNumber == promotionCount()) {
            best.SeasonUpdater.processGroup(this);
        }

        // While the incremented counter has not passed qualifiedCount, the league phase goes on.
        // With 38 round dates, the closing steps run after the 38th round, when the counter
        // reaches 39.
        if (roundNumber <= qualifiedCount) {
            return;
        } else {

            if (getKind() == 1 && knockoutSize > 0) {
                best.SeasonUpdater.processGroup(this);
            }

            // With a knockout, each team's rank is its 0-based index in the final table.
            if (knockoutSize > 0) {
                for (int t = 0; t < teams.size(); ++t) {
                    teams.get(t).setRank(t);
                }
            }

            // For a stage flagged as knockout, the follow-up stage is built first;
            // createSubCompetition acts only for competition type 10.
            if (isKnockout) {
                createSubCompetition();
            }

            if (competitionType == 4005) {
                core.Game.GameDataHolder.getGroupPhase2().startFinalStage();
            } else if (competitionType == 6005) {
                core.Game.GameDataHolder.getTournamentDraw().startFinalRound();
            } else if (competitionType == 4104) {
                core.Game.GameDataHolder.getChampionsPhase().startPlayoffs();
            } else if (competitionType == 12005) {
                core.Game.GameDataHolder.getConferenceSeason().drawFinalStage();
            } else if (competitionType == 4200) {
                core.Game.GameDataHolder.getFinalStage().startFinalStage();
            } else if (competitionType == 6105) {
                core.Game.GameDataHolder.getQuarterfinals().startFinalStage();
            } else if (knockoutSize == 0 && competitionType == 93) {
                scheduleSpecialTies();
            } else if (knockoutSize == 0 && competitionType == 94) {
                for (int s = 0; s < 3; ++s) {
                    core.Game.GameDataHolder.getWorldCup().addQualified(core.Game.GameDataHolder.findTeamById(teams.get(s).getId()), 1);
                }
                core.Game.GameDataHolder.getWorldCup().addPlayoffEntrant(core.Game.GameDataHolder.findTeamById(teams.get(3).getId()));
            } else if (knockoutSize == 0 && competitionType == 95) {
                core.Game.GameDataHolder.getWorldCup().addChampionEntrant(core.Game.GameDataHolder.findTeamById(teams.get(0).getId()));
            } else if (knockoutSize == 0 && competitionType == 91) {
                scheduleSpecialPair();
            } else if (knockoutSize == 0 && competitionType == 90) {
                scheduleSeeded();
            } else if (knockoutSize == 0 && competitionType == 92) {
                for (int s = 0; s < getGroupList().size(); ++s) {
                    core.Game.GameDataHolder.getWorldCup().addQualified(core.Game.GameDataHolder.findTeamById(getGroupList().get(s).getTeams().get(0).getId()), 1);
                }
            } else if (knockoutSize > 0 && competitionType == 8) {
                // If round nine's leader still leads, the top two go into history directly;
                // otherwise the current leader and that earlier leader meet in a two-team final.
                if (champion == teams.get(0)) {
                    new best.HistoryEntry(parent, this, teams.get(0), teams.get(1));
                } else {
                    ArrayList<Team> finalPair = new ArrayList<>();
                    finalPair.add(teams.get(0));
                    finalPair.add(champion);
                    bracket = new KnockoutStage(this, finalPair.size(), getKind(), 0, twoLegs, parent, -1);
                    Round finalRound = new Round();
                    finalRound.setup(bracket, finalPair, 0, twoLegs[0], 0, 0, getKind(), false);
                }
            } else if (knockoutSize > 0 && competitionType == 10) {
                // Type 10 builds two knockouts. Group 0's first four, in order4 order, go onto the
                // previous stage. This stage gets group 0's fifth and sixth with group 1's first
                // and second, in the order 5th of group 0, 1st of group 1, 6th of group 0, 2nd of
                // group 1, then setSeed(10). previousPhase must be set, and group 0 needs six
                // teams.
                ArrayList<Team> subset = new ArrayList<>();
                for (int s = 0; s < 4; ++s) {
                    subset.add(getGroupList().get(0).getTeams().get(order4[s]));
                }

                previousPhase.bracket = new KnockoutStage(previousPhase, subset.size(), getKind(), 0, twoLegs, parent, -1);
                Round subRound = new Round();
                subRound.setup(previousPhase.bracket, subset, 0, twoLegs[0], 0, 0, getKind(), false);
                subset.clear();

                subset.add(getGroupList().get(0).getTeams().get(4));
                subset.add(getGroupList().get(1).getTeams().get(0));
                subset.add(getGroupList().get(0).getTeams().get(5));
                subset.add(getGroupList().get(1).getTeams().get(1));

                bracket = new KnockoutStage(this, subset.size(), getKind(), 0, twoLegs, parent, 10);
                Round mainRound = new Round();
                mainRound.setup(bracket, subset, 0, twoLegs[0], 0, 0, getKind(), false);
                bracket.setSeed(10);
            } else if (knockoutSize > 0 && bestThirds) {
                // pool1 takes the top knockoutSize of every group, and pool2 one candidate per
                // group. The candidate is the team at index 1 for 10 groups of type 1403 and for
                // 17 groups, and the team at index 2 otherwise. Groups smaller than the size
                // checked add no candidate.
                ArrayList<Team> pool1 = new ArrayList<>();
                ArrayList<Team> pool2 = new ArrayList<>();
                ArrayList<Team> pool3 = new ArrayList<>();

                for (int g = 0; g < getGroupList().size(); ++g) {
                    for (int s = 0; s < knockoutSize; ++s) {
                        pool1.add(getGroupList().get(g).getTeams().get(s));
                    }
                }

                if (groupsNumber == 10 && competitionType == 1403) {
                    for (int g = 0; g < getGroupList().size(); ++g) {
                        if (getGroupList().get(g).getTeams().size() >= 2) {
                            pool2.add(getGroupList().get(g).getTeams().get(1));
                        }
                    }
                } else if (groupsNumber == 17) {
                    for (int g = 0; g < getGroupList().size(); ++g) {
                        if (getGroupList().get(g).getTeams().size() >= 3) {
                            pool2.add(getGroupList().get(g).getTeams().get(1));
                        }
                    }
                } else {
                    for (int g = 0; g < getGroupList().size(); ++g) {
                        if (getGroupList().get(g).getTeams().size() >= 3) {
                            pool2.add(getGroupList().get(g).getTeams().get(2));
                        }
                    }
                }

                // At divisionLevel 4 the direct qualifiers are ranked as well; otherwise pool1
                // stays in group order.
                if (divisionLevel == 4) {
                    Collections.sort(pool1, teamComparator);
                }
                // Candidates from all groups are ranked together by teamComparator, so the best
                // come first.
                Collections.sort(pool2, teamComparator);

                // Extra places by group count, the same table getRelegationIndex uses. For
                // example, 17 groups with knockoutSize 1 give 17 plus 15, a 32-team knockout, and
                // 6 groups of 2 give 12 plus 4.
                int extraSlots = 0;
                if (groupsNumber == 10 && competitionType == 1403) {
                    extraSlots = 6;
                } else if (groupsNumber == 3) {
                    extraSlots = 2;
                } else if (groupsNumber == 6) {
                    extraSlots = 4;
                } else if (groupsNumber == 12) {
                    extraSlots = 8;
                } else if (groupsNumber == 17) {
                    extraSlots = 15;
                }

                // If there are fewer candidates than extra places, none are added.
                if (pool2.size() >= extraSlots) {
                    for (int e = 0; e < extraSlots; ++e) {
                        pool1.add(pool2.get(e));
                    }
                }

                // Only 32, 16 and 8 teams have a layout; any other size leaves this stage without
                // a bracket.
                if (pool1.size() == 32) {
                    layout = order32;
                } else if (pool1.size() == 16) {
                    layout = order16;
                } else if (pool1.size() == 8) {
                    layout = twoLegs[0] ? order8d : order8c;
                }

                if (layout != null) {
                    for (int l = 0; l < pool1.size(); ++l) {
                        pool3.add(pool1.get(layout[l]));
                    }

                    bracket = new KnockoutStage(this, pool3.size(), getKind(), 0, twoLegs, parent, -1);
                    Round bracketRound = new Round();
                    bracketRound.setup(bracket, pool3, 0, twoLegs[0], 0, 0, getKind(), false);
                }
            } else if (knockoutSize > 0) {
                ArrayList<Team> pool1 = new ArrayList<>();
                ArrayList<Team> pool2 = new ArrayList<>();

                // Without groups, or when ranking by the overall table, the knockout takes the top
                // knockoutSize of the whole table.
                if (getGroupList().size() <= 0 || rankByOverall) {
                    for (int s = 0; s < knockoutSize; ++s) {
                        pool1.add(teams.get(s));
                    }

                    // Sizes other than 16, 8, 4 and 2 keep table order. At this point order16 is
                    // used whether or not the first round has two legs.
                    if (pool1.size() == 16) {
                        layout = order16;
                    } else if (pool1.size() == 8) {
                        layout = twoLegs[0] ? order8d : order8c;
                    } else if (pool1.size() == 4) {
                        layout = twoLegs[0] ? order4rev : order4;
                    } else if (pool1.size() == 2) {
                        layout = twoLegs[0] ? order2rev : order2;
                    }

                    if (layout != null) {
                        for (int l = 0; l < pool1.size(); ++l) {
                            pool2.add(pool1.get(layout[l]));
                        }
                    } else {
                        // In this case pool2 becomes the same list object as pool1.
                        pool2 = pool1;
                    }

                } else {
                    // Kinds 4 and 6 under a parent at certain levels cross group winners with
                    // runners-up instead. Kind 4 at parent levels 1 to 3 ranks both lists by
                    // teamComparator; kinds 4 and 6 at parent level 0 shuffle them.
                    boolean preferOverallStrength = false;
                    boolean preferSquadWeight = false;

                    if (getKind() == 4) {
                        if (getParentStage().getLevel() == 1 || getParentStage().getLevel() == 2 || getParentStage().getLevel() == 3) {
                            preferOverallStrength = true;
                        } else if (getParentStage().getLevel() == 0) {
                            preferSquadWeight = true;
                        }
                    }

                    if (getKind() == 6 && getParentStage().getLevel() == 0) {
                        preferSquadWeight = true;
                    }

                    if (preferSquadWeight || preferOverallStrength) {
                        ArrayList<Team> rankA = new ArrayList<>();
                        ArrayList<Team> rankB = new ArrayList<>();

                        for (int g = 0; g < getGroupList().size(); ++g) {
                            rankA.add(getGroupList().get(g).getTeams().get(0));
                            rankB.add(getGroupList().get(g).getTeams().get(1));
                        }

                        if (preferOverallStrength) {
                            Collections.sort(rankA, teamComparator);
                            Collections.sort(rankB, teamComparator);
                        } else {
                            Collections.shuffle(rankA);
                            Collections.shuffle(rankB);
                        }

                        // Group winners are crossed against runners-up from other groups
                        int[] crossOrder1 = {0, 7, 3, 4, 1, 6, 2, 5};
                        int[] crossOrder2 = {7, 0, 4, 3, 6, 1, 5, 2};

                        // Each step adds a runner-up, then a winner. After ranking, the first pair
                        // is the last runner-up with the first winner, and the second is the first
                        // runner-up with the last winner. The indices reach 7, so this path needs
                        // eight groups.
                        for (int l = 0; l < rankA.size(); ++l) {
                            pool2.add(rankB.get(crossOrder2[l]));
                            pool2.add(rankA.get(crossOrder1[l]));
                        }

                    } else {
                        for (int g = 0; g < getGroupList().size(); ++g) {
                            for (int s = 0; s < knockoutSize; ++s) {
                                pool1.add(getGroupList().get(g).getTeams().get(s));
                            }
                        }

                        // Competition type 1 always uses an eight-entry order, whatever the pool
                        // size. Other types pick by pool size as above, with order16b when the
                        // first round has two legs.
                        if (competitionType == 1) {
                            layout = twoLegs[0] ? order8b : order8;
                        } else if (pool1.size() == 16) {
                            layout = twoLegs[0] ? order16b : order16;
                        } else if (pool1.size() == 8) {
                            layout = twoLegs[0] ? order8d : order8c;
                        } else if (pool1.size() == 4) {
                            layout = twoLegs[0] ? order4rev : order4;
                        } else if (pool1.size() == 2) {
                            layout = twoLegs[0] ? order2rev : order2;
                        }

                        if (layout != null) {
                            for (int l = 0; l < pool1.size(); ++l) {
                                pool2.add(pool1.get(layout[l]));
                            }
                        } else {
                            pool2 = pool1;
                        }
                    }
                }

                // The knockout's size is the number of ordered teams, and a new Round is set up on
                // it with that order and the first round's leg flag.
                bracket = new KnockoutStage(this, pool2.size(), getKind(), 0, twoLegs, parent, -1);
                Round bracketRound = new Round();
                bracketRound.setup(bracket, pool2, 0, twoLegs[0], 0, 0, getKind(), false);

                if (competitionType == 1802) {
                    bracket.setSeed(1802);
                } else if (competitionType == 1803) {
                    bracket.setSeed(1803);
                }
            } else if (competitionType != 1805) {
                new best.HistoryEntry(parent, this, teams.get(0), teams.get(1));
            }
        }
    }

    /**
     * Must run after fixtures are generated, as the constructor does, because it reads the round
     * dates those add.
     */
    public void countQualified() {
        qualifiedCount = getQualifiedIds().size();
    }

    public void setCompetitionType(int type) {
        competitionType = type;
    }

    public void setCompetitionId(int id) {
        competitionId = id;
    }

    public void setRelegationCount(int amount) {
        relegationCount = amount;
    }

    // Orders teams by their standings entries in the current stage, best first
    public static Comparator<Team> teamComparator = new Comparator<Team>() {

        // Orders teams by their standings arrays, each entry higher first: index 0, then 2, then
        // 7, then 5. Teams equal in all four compare as 0, and Collections.sort is stable, so they
        // keep their earlier order. instance must be set, since both arrays are read for it.
        @Override
        public int compare(Team a, Team b) {
            int[] leaderboardA = a.getStandings(instance);
            int[] leaderboardB = b.getStandings(instance);

            int pointsA = leaderboardA[0];
            int pointsB = leaderboardB[0];
            int goalDiffA = leaderboardA[2];
            int goalDiffB = leaderboardB[2];
            int cardsA = leaderboardA[7];
            int cardsB = leaderboardB[7];
            int goalsForA = leaderboardA[5];
            int goalsForB = leaderboardB[5];

            if (pointsA != pointsB) {
                return pointsB - pointsA;
            }

            if (goalDiffA != goalDiffB) {
                return goalDiffB - goalDiffA;
            }

            if (cardsA != cardsB) {
                return cardsB - cardsA;
            }

            if (goalsForA != goalsForB) {
                return goalsForB - goalsForA;
            }

            return 0;
        }

    };

    /**
     * Higher rating first, then higher value, which is the squad number stored by addMatchStat;
     * records equal in both compare as 0.
     */
    public static Comparator<PlayerRecord> playerComparator = new Comparator<PlayerRecord>() {

        @Override
        public int compare(PlayerRecord a, PlayerRecord b) {
            double ratingA = a.getRating();
            double ratingB = b.getRating();
            int volumeA = a.getValue();
            int volumeB = b.getValue();

            if (Double.compare(ratingB, ratingA) != 0) {
                return Double.compare(ratingB, ratingA);
            }

            if (volumeA != volumeB) {
                return volumeB - volumeA;
            }

            return 0;
        }

    };

    /**
     * Picks a team of the round from pendingStats. The records are sorted best first, then each of
     * the eleven slots takes the highest-rated player, not yet picked, whose value falls in that
     * slot's range. Slots 2 and 3 share the range 3 to 8, so two different players fill them. A
     * slot with no matching player stays empty, so a team can have fewer than eleven players.
     */
    public void archivePhase() {
        if (pendingStats == null) {
            pendingStats = new ArrayList<>();
        }

        Collections.sort(pendingStats, playerComparator);

        // Value ranges for the eleven slots filled from the sorted records
        int[] layoutIdx = {1, 9, 3, 3, 2, 11, 11, 14, 14, 18, 18};
        int[] layoutEnd = {1, 9, 8, 8, 2, 13, 13, 16, 16, 25, 25};

        SessionData history = new SessionData(core.Game.GameDataHolder.getSeason());
        history.setIndex(phaseHistory.size() - 1);

        // Pages and markers are appended together, so entry i of markers is the team of page i at
        // the time of archiving.
        for (int s = 0; s <= 10; ++s) {
            for (int r = 0; r < pendingStats.size(); ++r) {
                if (pendingStats.get(r).getValue() >= layoutIdx[s] && pendingStats.get(r).getValue() <= layoutEnd[s]) {
                    if (!history.getPages().contains(pendingStats.get(r).getPlayer())) {
                        history.getPages().add(pendingStats.get(r).getPlayer());
                        history.getMarkers().add(pendingStats.get(r).getPlayer().getTeam());
                        break;
                    }
                }
            }
        }

        phaseHistory.add(history);
        // The records are consumed here, so the next round starts from an empty list.
        pendingStats.clear();
    }

    /**
     * Counts the championship's leftover teams, or else the league pool; 0 with neither.
     */
    public int getTeamCount() {
        int count = 0;
        ArrayList<Team> source = null;

        if (championship != null) {
            source = championship.getLeftoverTeams();
        } else if (league != null) {
            source = league.getPool();
        }

        if (source != null) {
            count = source.size();
        }
        return count;
    }

    /**
     * Walks the given knockout the same way as the bracket branch of applyScheduling, under parent
     * and without season records. Leftover teams get the next positions unless they are in the
     * first round of this stage's own bracket, so that bracket must be set.
     */
    public void assignRoundPositions(KnockoutStage elimination) {
        best.Competition2 parentRef = parent;
        int counter = 1;
        int c = 0;
        int t;
        ArrayList<Team> assigned = new ArrayList<>();

        for (int r = elimination.getRounds().size() - 1; r >= 0; --r) {
            for (t = 0; t < elimination.getRounds().get(r).getMatches().size(); ++t) {
                Team winner = null;
                Team loser = null;

                if (elimination.getRounds().get(r).getQualified().contains(elimination.getRounds().get(r).getMatches().get(t).getHomeTeam())) {
                    winner = elimination.getRounds().get(r).getMatches().get(t).getHomeTeam();
                    loser = elimination.getRounds().get(r).getMatches().get(t).getAwayTeam();
                } else if (elimination.getRounds().get(r).getQualified().contains(elimination.getRounds().get(r).getMatches().get(t).getAwayTeam())) {
                    winner = elimination.getRounds().get(r).getMatches().get(t).getAwayTeam();
                    loser = elimination.getRounds().get(r).getMatches().get(t).getHomeTeam();
                }

                if (!assigned.contains(winner)) {
                    assigned.add(winner);
                    winner.setFinalPosition(parentRef, counter++, c);
                }

                if (!assigned.contains(loser)) {
                    assigned.add(loser);
                    loser.setFinalPosition(parentRef, counter++, c);
                }
            }
            ++c;
        }

        ArrayList<Team> excluded = new ArrayList<>();
        excluded.addAll(bracket.getRounds().get(0).getTeams());

        for (t = 0; t < teams.size(); ++t) {
            if (!assigned.contains(teams.get(t)) && !excluded.contains(teams.get(t))) {
                int divisionPos = getKind() != 4 && getKind() != 6 && getKind() != 12 ? -1 : 1001;
                teams.get(t).setFinalPosition(parentRef, counter++, divisionPos);
            }
        }
    }

    /**
     * Rebuilds winners and losers: promoteCount teams are taken as winners and cutoff teams from
     * the bottom as losers.
     */
    public void selectTeams(int promoteCount) {
        losers.clear();
        winners.clear();

        int cutoff = relegationCount;

        // The per-group cutoff uses integer division before Math.round, so 4 relegated over 3
        // groups gives 1 per group. A stage without groups turns groupRelegation off for good.
        if (groupRelegation) {
            if (groups.size() > 0) {
                cutoff = Math.round(cutoff / groups.size());
            } else {
                groupRelegation = false;
            }
        }

        // Type 10 takes its two winners from the last history entry. Its two losers are the 7th
        // and 8th of the follow-up stage's second group, when that stage has two groups and the
        // second has eight teams.
        if (competitionType == 10) {
            if (promoteCount > 0 && bracket != null) {
                best.HistoryEntry finalTie = getLastHistoryEntry();
                Team homeEntry = finalTie.getHomeTeam();
                Team awayEntry = finalTie.getAwayTeam();

                if (homeEntry != null && awayEntry != null) {
                    winners.add(homeEntry);
                    winners.add(awayEntry);
                }
            }

            if (nextPhase != null) {
                if (nextPhase.groups.size() == 2 && nextPhase.groups.get(1).getTeams().size() == 8) {
                    losers.add(nextPhase.groups.get(1).getTeams().get(6));
                    losers.add(nextPhase.groups.get(1).getTeams().get(7));
                }
            }

        } else {
            if (knockoutSize == 0) {
                if (teams.size() > 0) {
                    for (int t = 0; t < promoteCount; ++t) {
                        winners.add(teams.get(t));
                    }
                }

                if (teams.size() > 0) {
                    // Walks up from last place: 20 teams with a cutoff of 4 add indices 19, 18, 17
                    // and 16, in that order.
                    for (int t = teams.size() - 1; t >= teams.size() - cutoff; --t) {
                        losers.add(teams.get(t));
                    }
                }

            } else {
                if (!groupRelegation) {
                    // With 12 or more groups, bottom teams that reached the bracket are not
                    // relegated, so fewer than cutoff losers can result.
                    if (groupsNumber >= 12 && bracket != null) {
                        for (int t = teams.size() - 1; t >= teams.size() - cutoff; --t) {
                            if (!bracket.containsTeam(teams.get(t))) {
                                losers.add(teams.get(t));
                            }
                        }
                    } else {
                        for (int t = teams.size() - 1; t >= teams.size() - cutoff; --t) {
                            losers.add(teams.get(t));
                        }
                    }
                } else {
                    for (int g = 0; g < groups.size(); ++g) {
                        for (int t = groups.get(g).getTeams().size() - 1; t >= groups.get(g).getTeams().size() - cutoff; --t) {
                            losers.add(groups.get(g).getTeams().get(t));
                        }
                    }
                }

                // Winners come first from the bracket, walking from the last round back so the
                // teams that went furthest are taken first, until promoteCount is reached. Any
                // shortfall is filled from the top of the table, skipping teams already chosen.
                // The table loops read indices below promoteCount, so the table must have that
                // many teams.
                if (bracket != null && promoteCount > 0) {
                    for (int r = bracket.getRounds().size() - 1; r >= 0; --r) {
                        for (int t = 0; t < bracket.getRounds().get(r).getQualified().size(); ++t) {
                            if (promoteCount > winners.size() && !winners.contains(bracket.getRounds().get(r).getQualified().get(t))) {
                                winners.add(bracket.getRounds().get(r).getQualified().get(t));
                            }
                        }
                    }

                    if (promoteCount > winners.size()) {
                        for (int t = 0; t < promoteCount; ++t) {
                            if (promoteCount > winners.size() && !winners.contains(teams.get(t))) {
                                winners.add(teams.get(t));
                            }
                        }
                    }
                } else {
                    for (int t = 0; t < promoteCount; ++t) {
                        if (promoteCount > winners.size() && !winners.contains(teams.get(t))) {
                            winners.add(teams.get(t));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the home team of the first history entry from the current season, or null if there
     * is none.
     */
    @Override
    public Team getWinnerPair() {
        Team winnerEntry = null;

        for (int t = 0; t < getHistoryEntries().size(); ++t) {
            if (getHistoryEntries().get(t).getTurn() == core.Game.GameDataHolder.getSeason()) {
                winnerEntry = getHistoryEntries().get(t).getHomeTeam();
                break;
            }
        }
        return winnerEntry;
    }

    public ArrayList<Team> getWinners() {
        return winners;
    }

    /**
     * Finds another stage holder from the league level and position, and returns its getWinnerPair
     * result. Position matters only at levels 0 and 1, where it must be 1 or 2; levels 2 to 5
     * ignore it. Without a league, or with no matching holder, the result is null.
     */
    public Team getPairAt(int position) {
        Team entry = null;
        best.Competition2 sourceStage = null;

        if (league != null) {
            if (league.getLevel() == 1) {
                if (position == 1) {
                    sourceStage = core.Game.GameDataHolder.getChampionsPhase();
                } else if (position == 2) {
                    sourceStage = core.Game.GameDataHolder.getQuarterfinals();
                }
            } else if (league.getLevel() == 0) {
                if (position == 1) {
                    sourceStage = core.Game.GameDataHolder.getGroupPhase2();
                } else if (position == 2) {
                    sourceStage = core.Game.GameDataHolder.getTournamentDraw();
                }
            } else if (league.getLevel() == 2) {
                sourceStage = core.Game.GameDataHolder.getFinalStage();
            } else if (league.getLevel() == 3) {
                sourceStage = core.Game.GameDataHolder.getCupPhase();
            } else if (league.getLevel() == 4) {
                sourceStage = core.Game.GameDataHolder.getFinalsPhase();
            } else if (league.getLevel() == 5) {
                sourceStage = core.Game.GameDataHolder.getLeaguePhase();
            }

            if (sourceStage != null) {
                entry = sourceStage.getWinnerPair();
            }
        }

        return entry;
    }

    public Team getChampion() {
        return champion;
    }

    /**
     * Home and away teams of the first history entry from the current season, or null when there
     * is none.
     */
    public Team[] getFinalPair() {
        Team[] tiePair = new Team[2];

        for (int e = 0; e < getHistoryEntries().size(); ++e) {
            if (getHistoryEntries().get(e).getTurn() == core.Game.GameDataHolder.getSeason()) {
                tiePair[0] = getHistoryEntries().get(e).getHomeTeam();
                tiePair[1] = getHistoryEntries().get(e).getAwayTeam();
                return tiePair;
            }
        }
        return null;
    }

    /**
     * Bracket qualifiers come first, from the last round back, then every other team in table
     * order; each team appears once.
     */
    public ArrayList<Team> getOrderedTeams() {
        ArrayList<Team> ordered = new ArrayList<>();

        if (bracket != null) {
            for (int r = bracket.getRounds().size() - 1; r >= 0; --r) {
                for (int t = 0; t < bracket.getRounds().get(r).getQualified().size(); ++t) {
                    if (!ordered.contains(bracket.getRounds().get(r).getQualified().get(t))) {
                        ordered.add(bracket.getRounds().get(r).getQualified().get(t));
                    }
                }
            }
        }

        for (int w = 0; w < teams.size(); ++w) {
            if (!ordered.contains(teams.get(w))) {
                ordered.add(teams.get(w));
            }
        }

        return ordered;
    }

    @Override
    public int getPosition() {
        return divisionLevel;
    }

    /**
     * 1-based table position, matched by identity; -1 when a bracket exists or the team is absent.
     */
    public int indexInTeams(Team target) {
        int result = -1;

        if (bracket == null) {
            for (int t = 0; t < teams.size(); ++t) {
                if (teams.get(t) == target) {
                    result = t + 1;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public StateChampionship getChampionship() {
        return championship;
    }

    /**
     * Like indexInTeams, but with groups the position is inside the team's own group, so every
     * group leader gives 1.
     */
    public int indexInGroups(Team target) {
        int result = -1;

        if (bracket == null) {
            if (groupsNumber == 0) {
                for (int t = 0; t < teams.size(); ++t) {
                    if (teams.get(t) == target) {
                        result = t + 1;
                        break;
                    }
                }
            } else {
                for (int g = 0; g < groups.size(); ++g) {
                    for (int t = 0; t < groups.get(g).getTeams().size(); ++t) {
                        if (groups.get(g).getTeams().get(t) == target) {
                            return t + 1;
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public int getFlagResource() {
        if (league != null) {
            return league.getFlagResId(best.GameNavigator.appContext);
        } else {
            return -1;
        }
    }

    /**
     * 0-based index, searched whether or not a bracket exists; -1 if absent.
     */
    public int indexOfTeam(Team target) {
        int result = -1;

        for (int t = 0; t < teams.size(); ++t) {
            if (teams.get(t) == target) {
                result = t;
                break;
            }
        }
        return result;
    }

    public int getTiebreakState() {
        return tiebreakState;
    }

    /**
     * Builds the round label from the app's string array. Entry 0 holds the placement flag, and
     * the entries after it hold ordinal words indexed by round number. Rounds past the end of the
     * array use the plain number: with 11 entries and the flag at 0, round 15 gives "15" followed
     * by the round label. With previous set, the label is for the round before the counter.
     */
    @Override
    public String getRoundName(boolean previous) {
        String result = "";
        String[] params = MainActivity.getAppContext().getResources().getStringArray(R.array.arrays_rodadas);
        int counter = roundNumber;
        if (previous) {
            counter--;
        }
        // The first entry tells whether the label goes after (0) or before (1) the ordinal
        int padding = 0;

        // A non-numeric first entry keeps the flag at 0; a flag other than 0 or 1 leaves the
        // result empty.
        try {
            padding = Integer.parseInt(params[0]);
        } catch (NumberFormatException nfe) {
        }

        String ordinal = "";

        if (counter < params.length) {
            ordinal = params[counter];
        } else {
            ordinal = Integer.toString(counter);
        }

        String label = MainActivity.getAppContext().getString(R.string.round);

        if (padding == 0) {
            result = ordinal + " " + label;
        } else if (padding == 1) {
            result = label + " " + ordinal;
        }

        return result;
    }

    public int getDivisionLevel() {
        return divisionLevel;
    }

    public boolean[] getBestThirdsFlags() {
        return twoLegs;
    }

    /**
     * Starts from the inherited description, replaced by leagueName when set, then appends
     * divisionName or, failing that, the ordinal subtitle. Results over 39 characters are cut to
     * 39 plus an ellipsis, so at most 42 characters come back.
     */
    @Override
    public String describeFull() {
        String result = super.describeFull();
        String subtitle = "";

        // Kind 1 stages, and stages at level 0, get no ordinal subtitle.
        if (divisionLevel > 0 && getKind() != 1) {
            subtitle = " - " + Constants.ordinalSuffix(divisionLevel, MainActivity.getAppContext(), false);
        }

        if (leagueName != null) {
            result = leagueName;
        }

        if (divisionName != null && divisionName.length() > 0) {
            result += " - " + divisionName;
        } else {
            result += subtitle;
        }

        if (result.length() > 39) {
            result = result.substring(0, 39) + "...";
        }

        return result;
    }

    public best.Competition2 getParentStage() {
        return parent;
    }

    /**
     * The ordinal of divisionLevel is only the fallback: divisionName wins over it, then
     * leagueName unless the kind is 3. The same 39-character cut applies.
     */
    @Override
    public String describeShort() {
        String result = "";

        if (divisionLevel > 0) {
            result = divisionLevel + Constants.ordinalSuffix(divisionLevel, MainActivity.getAppContext(), false);
        }

        if (divisionName != null && divisionName.length() > 0) {
            result = divisionName;
        } else if (getKind() != 3 && leagueName != null) {
            result = leagueName;
        }

        if (result.length() > 39) {
            result = result.substring(0, 39) + "...";
        }

        return result;
    }

    public ArrayList<best.League> getGroupList() {
        return groups;
    }

    public TournamentStage getPreviousStage() {
        return previousPhase;
    }

    @Override
    public best.NationalCompetition getLeagueRef() {
        return league;
    }

    public KnockoutStage getBracketRef() {
        return bracket;
    }

    /**
     * Takes totalTeams teams from pool, starting at startIndex, so the pool must hold that many
     * from there; an empty pool gives a stage without teams or fixtures. Fixtures are generated
     * before countQualified, which counts their round dates.
     */
    public TournamentStage(LoadLigaOptions cfg, ArrayList<Team> pool, int startIndex, TournamentStage alt, TournamentStage altDuo, best.NationalCompetition national, int phaseKind, StateChampionship champ, boolean knockoutFlag, TournamentStage previousStage, boolean dateFlag, best.Competition2 parentRef) {
        parent = parentRef;
        setKind(phaseKind, -1);
        isKnockout = knockoutFlag;

        // A nonzero var0 overrides the configured competition type.
        this.competitionType = cfg.var0 != 0 ? cfg.var0 : cfg.competitionType;
        this.rankByOverall = cfg.classificaPeloGeral;
        this.skipDates = cfg.pulaDuasDatas;
        this.knockoutSize = cfg.numeroTimesMataMata;
        this.twoLegs = cfg.duasVoltasMataMata;
        this.groupsNumber = cfg.nGrupos;
        this.gamesInGroup = cfg.jogosDentroGrupo;
        this.doubleRound = cfg.doisTurnos;
        this.totalTeams = cfg.nTimes;
        this.tiebreakState = cfg.desempateEstadual;
        this.relegationCount = cfg.nRebaixados;
        this.groupRelegation = cfg.rebaixadoPeloGrupo;
        this.bestThirds = cfg.melhoresTerceiros;
        this.leagueName = cfg.nomeLiga;
        this.divisionName = cfg.nomeDivisao;
        this.multipleRounds = cfg.multiplosTurnos;

        if (pool.size() > 0) {
            for (int p = startIndex; p < totalTeams + startIndex; ++p) {
                teams.add(pool.get(p));
            }
        }

        // Only a stage with no previousStage advances the national matchday; a follow-up stage
        // takes its level from previousStage further down.
        if (national != null) {
            if (previousStage == null) {
                national.advanceMatchday();
                divisionLevel = national.getMatchdayCount();
            }

            league = national;
            setName("Nacional");
        }

        if (pool.size() > 0) {
            if (groupsNumber <= 1) {
                generateFixtures(teams, doubleRound, false, null);
            } else {
                splitIntoGroups(groupsNumber, dateFlag);
            }
        }

        countQualified();

        // Runs before the championship and previousStage branches, so the teams receive the level
        // as it stands at this point.
        if (national != null) {
            updateTeamLevels();
        }

        // Types 1801 to 1805 never advance the championship's round; divisionLevel follows its
        // rounds played either way.
        if (champ != null) {
            championship = champ;

            if (previousStage == null) {
                if (competitionType != 1801 && competitionType != 1802 && competitionType != 1803 && competitionType != 1804 && competitionType != 1805) {
                    champ.advanceRound();
                }
            }
            divisionLevel = champ.getRoundsPlayed();
            setName(champ.getLeagueName());
        }

        // A previous stage's level overrides both values set above.
        if (previousStage != null) {
            divisionLevel = previousStage.getDivisionLevel();
            previousPhase = previousStage;
        }

        // A cup's stage goes by the cup's name.
        if (getName() == null && parentRef != null) {
            setName(parentRef.getName());
        }

    }

    /**
     * Minimal stage for a championship: type 1804, kind 3, and no teams, groups or fixtures.
     */
    public TournamentStage(StateChampionship champ, best.Competition2 parentRef) {
        parent = parentRef;
        championship = champ;
        competitionType = 1804;

        setKind(3, -1);
    }

    /**
     * bestPlayers and seasonPhases each gain one entry per archiveSeason call.
     */
    private ArrayList<best.Player> bestPlayers = new ArrayList<>();
    private ArrayList<SessionData> seasonPhases = new ArrayList<>();
    /**
     * Null means the inherited calendar is used.
     */
    private ArrayList<Integer> calendar = null;

    /**
     * A rated player of this round joins the ranking for the team of the round (archivePhase).
     */
    @Override
    public void trackPlayer(best.Player player) {
        addMatchStat(player);
    }

    /**
     * The team of the season: the players picked most often in the teams of the round, laid out
     * the same way. The most picked is the player of the season.
     */
    public void archiveSeason() {
        // Counts how often each player appears in the pages of the archived rounds, then feeds
        // those counts to archivePhase as ratings, so each slot takes the most-picked eligible
        // player. The player of the season is the first, in first-seen order, to reach the top
        // count, because only a strictly higher count replaces the current choice.
        if (phaseHistory.isEmpty()) {
            return;
        }
        ArrayList<best.Player> picked = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        for (int r = 0; r < phaseHistory.size(); ++r) {
            for (int p = 0; p < phaseHistory.get(r).getPages().size(); ++p) {
                best.Player player = phaseHistory.get(r).getPages().get(p);
                int at = picked.indexOf(player);
                if (at < 0) {
                    picked.add(player);
                    counts.add(1);
                } else {
                    counts.set(at, counts.get(at) + 1);
                }
            }
        }
        // Replaces pendingStats, so records tracked but not yet archived are discarded.
        pendingStats = new ArrayList<>();
        best.Player best = null;
        int most = 0;
        for (int i = 0; i < picked.size(); ++i) {
            PlayerRecord record = new PlayerRecord();
            record.setPlayer(picked.get(i));
            record.setRating(counts.get(i));
            record.setValue(picked.get(i).getSquadNumber());
            pendingStats.add(record);
            if (counts.get(i) > most) {
                most = counts.get(i);
                best = picked.get(i);
            }
        }
        // archivePhase appends the season's team to phaseHistory; it is moved straight into
        // seasonPhases, so phaseHistory keeps only the teams of the rounds.
        archivePhase();
        seasonPhases.add(phaseHistory.remove(phaseHistory.size() - 1));
        // best is null when the archived rounds hold no pages.
        bestPlayers.add(best);
    }

    public ArrayList<best.Player> getBestPlayers() {
        return bestPlayers;
    }

    /** The player of each season, as the roll of honour lists them beside the champions. */
    @Override
    public ArrayList<best.Player> getPlayers() {
        return bestPlayers;
    }

    public ArrayList<SessionData> getSeasonPhases() {
        return seasonPhases;
    }

    /**
     * The days ahead this stage plays on, from the calendar its cup handed over, else its kind's.
     */
    public void setCalendar(ArrayList<Integer> days) {
        calendar = days;
    }

    /**
     * Same as setCalendar.
     */
    public void fixtures(ArrayList<Integer> days) {
        setCalendar(days);
    }

    @Override
    public ArrayList<Integer> getCalendar() {
        // Returns, as a new list, only the dates strictly after the current index: days 3, 7 and
        // 12 at index 7 give just 12.
        if (calendar == null) {
            return super.getCalendar();
        }
        ArrayList<Integer> ahead = new ArrayList<>();
        for (int i = 0; i < calendar.size(); ++i) {
            if (calendar.get(i) > core.Game.GameDataHolder.getCurrentIndex()) {
                ahead.add(calendar.get(i));
            }
        }
        return ahead;
    }

    /**
     * Shows the stage under its cup's description.
     */
    public void initFixtures(String description) {
        leagueName = description;
    }

    /**
     * The knockout; null while the stage is still a table.
     */
    @Override
    public best.Competition2 getStage() {
        return bracket;
    }

    /**
     * A stage is known by its competition type (1805 the relegation group, 4005 a cup's groups).
     */
    @Override
    public int getId() {
        return competitionType;
    }

    /**
     * At least 1, so a stage without groups counts as one group.
     */
    @Override
    public int getGroupCount() {
        return Math.max(1, groups.size());
    }
}
