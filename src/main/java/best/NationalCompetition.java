/*
 * Runs one country's domestic competitions: its clubs, up to four league divisions built from
 * them, a knockout cup, and a generated national team with a coach and a squad. buildRounds fills
 * the divisions from the clubs gathered by loadTeamsFromGame, moves leftover division-0 clubs into
 * the pool and draws the cup bracket. Each new season, sortear archives the divisions, swaps teams
 * between neighbouring divisions and the pool through rebalanceRounds, and resets the divisions.
 * The national team is created lazily by ensureUserTeam, takes a coach from the shared free list
 * through findFreeMatch and assignMatchToUser, and gets a squad capped by position quotas in
 * assignMatches. Game.GameDataHolder holds the shared state that these lookups read and change,
 * and the static addRandomTeams picks whole competitions of one level by weighted chance.
 */
package best;

import android.content.Context;
import android.util.Log;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.Dismissal;
import components.SortingUtils;
import components.CountryEntry;

import core.Game;

import est.ConfigLigaType;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import pelnevio.KnockoutStage;
import pelnevio.Round;
import pelnevio.StateChampionship;
import pelnevio.TournamentStage;

public class NationalCompetition extends Competition2 implements Serializable, MainCompetition {
    /**
     * Orders players by descending getFitness(), and on equal fitness puts a star before a
     * non-star; otherwise they compare equal. For example, fitness 80 against 75 gives -1, so the
     * 80 sorts first. assignMatches uses this order so that the fittest players claim the position
     * slots first.
     */
    public static Comparator<Player> playerOrder = new Comparator<Player>() {
        @Override
        public int compare(Player first, Player second) {
            int fitness1 = first.getFitness();
            int fitness2 = second.getFitness();
            byte star1;
            if (first.isStar()) {
                star1 = 1;
            } else {
                star1 = 0;
            }

            byte star2;
            if (second.isStar()) {
                star2 = 1;
            } else {
                star2 = 0;
            }

            if (fitness1 > fitness2) {
                return -1;
            } else if (fitness1 < fitness2) {
                return 1;
            } else if (star1 > star2) {
                return -1;
            } else if (star1 < star2) {
                return 1;
            } else {
                return 0;
            }
        }
    };
    private static final long serialVersionUID = 1L;
    /**
     * Sorts competitions with more teams first and, when teamCount is equal, the higher seedRank
     * first. Counts of 16 and 12 give 12 - 16 = -4, so the 16-team competition leads.
     * addRandomTeams relies on this descending order when it steps its odds down.
     */
    private static Comparator<NationalCompetition> divisionOrder = new Comparator<NationalCompetition>() {
        @Override
        public int compare(NationalCompetition first, NationalCompetition second) {
            int count1 = first.teamCount;
            int count2 = second.teamCount;
            int rank1 = first.seedRank;
            int rank2 = second.seedRank;
            if (count1 != count2) {
                return count2 - count1;
            } else {
                return rank1 != rank2 ? rank2 - rank1 : 0;
            }
        }
    };
    /**
     * Division labels indexed by division number 1 to 4 in buildRounds, so a non-null array needs
     * at least five entries. When the array is null, the league name is just the country name.
     */
    public static String[] roundNames;
    /**
     * The knockout cup, drawn by createSchedule or set through setSchedule. onFinish hands this
     * competition to it.
     */
    private KnockoutStage schedule;
    /**
     * League divisions in the order buildRounds created them. Index 0 took the first clubs of the
     * rank-sorted list, and rebalanceRounds swaps teams only between neighbours i and i + 1.
     */
    private ArrayList<TournamentStage> rounds;
    /**
     * Clubs of the country that sit in no division. collectUnassigned fills it, and
     * rebalanceRounds exchanges its clubs with the last division.
     */
    private ArrayList<Team> pool;
    private int matchdayCount;
    /**
     * Seven flags, all true, passed to the KnockoutStage built in createSchedule.
     */
    private boolean[] enabledDays;
    /**
     * Every club of the country, appended by loadTeamsFromGame.
     */
    private ArrayList<Team> teams;
    /**
     * Cached ordering read by fillFromPending. ensurePending refills it only when it is empty, so
     * clearPendingTeams forces a rebuild on the next fill.
     */
    private ArrayList<Team> pendingTeams;
    private ArrayList<Team> extras;
    /**
     * Set by updateEnoughTeams or setEnoughTeams. When it is false, assignMatches counts the
     * players again before it decides to create a youth squad.
     */
    private boolean enoughTeams;
    /**
     * Read only as the second key of divisionOrder; it starts at 0 and nothing here changes it.
     */
    private int seedRank;
    /**
     * Stays at 12 until loadTeamCount reads it from AppConfig. It drives getRatingTier and the
     * size of the youth squad.
     */
    private int teamCount;
    private String regionName;
    private boolean fullSeason;
    /**
     * The country's own team, created on the first ensureUserTeam call; getUserTeam returns null
     * before that.
     */
    private Team userTeam;
    private int countryId;

    /**
     * Sets the field defaults only: countryId stays 0, and unlike the int constructor it sets no
     * name and makes no configure call.
     */
    public NationalCompetition() {
        this.rounds = new ArrayList();
        this.pool = new ArrayList();
        this.matchdayCount = 0;
        this.enabledDays = new boolean[]{true, true, true, true, true, true, true};
        this.teams = new ArrayList();
        this.pendingTeams = new ArrayList();
        this.extras = new ArrayList();
        this.enoughTeams = false;
        this.seedRank = 0;
        this.teamCount = 12;
        this.regionName = "";
        this.fullSeason = false;
        this.userTeam = null;
    }

    /**
     * Builds a chance-weighted order of all clubs. After sorting by SortingUtils.byTeamRank, index
     * 0 is picked with 85% chance, index 10 with 35%, and later indexes with 20%. Picked clubs
     * come first in rank order, then every unpicked club follows in rank order. With three clubs
     * where only index 1 passes its roll, the result is [t1, t0, t2].
     */
    private ArrayList<Team> selectRandomTeams() {
        int[] chances = new int[]{85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35};
        ArrayList sorted = new ArrayList();
        ArrayList picked = new ArrayList();

        int i;
        for(i = 0; i < this.teams.size(); ++i) {
            sorted.add((Team)this.teams.get(i));
            // Each club gets a new random sort key from 1 to 1000 before the sort, and each call
            // makes a fresh Random.
            this.teams.get(i).setSortKey((new Random()).nextInt(1000) + 1);
        }

        Collections.sort(sorted, SortingUtils.byTeamRank);

        for(i = 0; i < sorted.size(); ++i) {
            int chance;
            if (i < 11) {
                chance = chances[i];
            } else {
                chance = 20;
            }

            // nextInt(100) + 1 yields 1 to 100, so a chance of 85 succeeds for rolls 1 to 85.
            if ((new Random()).nextInt(100) + 1 <= chance) {
                picked.add((Team)sorted.get(i));
            }
        }

        // The second pass keeps the result a permutation of sorted: clubs that missed their roll
        // follow in rank order.
        for(i = 0; i < sorted.size(); ++i) {
            if (!picked.contains(sorted.get(i))) {
                picked.add((Team)sorted.get(i));
            }
        }

        return picked;
    }

    /**
     * Runs the same two-pass draw as selectRandomTeams, but with thirteen higher chances: 95% at
     * index 0 down to 35% at index 12, then 20% for later indexes.
     */
    private ArrayList<Team> drawTeamsWeighted() {
        int[] chances = new int[]{95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35};
        ArrayList sorted = new ArrayList();
        ArrayList picked = new ArrayList();

        int i;
        for(i = 0; i < this.teams.size(); ++i) {
            sorted.add((Team)this.teams.get(i));
            this.teams.get(i).setSortKey((new Random()).nextInt(1000) + 1);
        }

        Collections.sort(sorted, SortingUtils.byTeamRank);

        for(i = 0; i < sorted.size(); ++i) {
            int chance;
            if (i < 13) {
                chance = chances[i];
            } else {
                chance = 20;
            }

            if ((new Random()).nextInt(100) + 1 <= chance) {
                picked.add((Team)sorted.get(i));
            }
        }

        for(i = 0; i < sorted.size(); ++i) {
            if (!picked.contains(sorted.get(i))) {
                picked.add((Team)sorted.get(i));
            }
        }

        return picked;
    }

    /**
     * Uses the same chances and the same passes as drawTeamsWeighted, so both draw from the same
     * distribution.
     */
    private ArrayList<Team> drawTeamsWeightedAlt() {
        int[] chances = new int[]{95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35};
        ArrayList sorted = new ArrayList();
        ArrayList picked = new ArrayList();

        int i;
        for(i = 0; i < this.teams.size(); ++i) {
            sorted.add((Team)this.teams.get(i));
            this.teams.get(i).setSortKey((new Random()).nextInt(1000) + 1);
        }

        Collections.sort(sorted, SortingUtils.byTeamRank);

        for(i = 0; i < sorted.size(); ++i) {
            int chance;
            if (i < 13) {
                chance = chances[i];
            } else {
                chance = 20;
            }

            if ((new Random()).nextInt(100) + 1 <= chance) {
                picked.add((Team)sorted.get(i));
            }
        }

        for(i = 0; i < sorted.size(); ++i) {
            if (!picked.contains(sorted.get(i))) {
                picked.add((Team)sorted.get(i));
            }
        }

        return picked;
    }

    /**
     * Adds up to needed competitions of the given level to selected, and never adds one that is
     * already present. The candidates are sorted by divisionOrder, and each is accepted with
     * chance odds[tier]; tier starts at 0, rises by one each time a candidate has fewer teams than
     * the one before, and is capped at the last entry. A second pass then tops up the remaining
     * count from unselected candidates in sorted order. A needed value of 0 or less adds nothing.
     */
    public static void addRandomTeams(boolean defaultOdds, int level, int needed, ArrayList<NationalCompetition> selected, boolean qualifierMode, NationalCompetition excluded) {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < Game.GameDataHolder.getRegional().size(); ++i) {
            if (((NationalCompetition)Game.GameDataHolder.getRegional().get(i)).getLevel() == level) {
                candidates.add((NationalCompetition)Game.GameDataHolder.getRegional().get(i));
            }
        }

        // After this sort the teamCount sequence is non-increasing, which the tier step in the
        // first loop assumes.
        Collections.sort(candidates, divisionOrder);
        int[] level0Odds = new int[]{100, 95, 80, 50, 40, 20, 10, 5};
        int[] qualifierOdds = new int[]{100, 100, 100, 100, 100, 100, 100, 100, 50};
        int[] level1Odds = new int[]{100, 60, 40, 10, 5};
        int[] level2Odds = new int[]{90, 70, 40, 10, 5};
        int[] level3Odds = new int[]{90, 60, 40, 10, 5};
        int[] level4Odds = new int[]{95, 70, 40, 10, 5};
        int[] level5Odds = new int[]{95, 60, 30, 10, 5};
        // Fallback odds for a level outside 0 to 5.
        int[] odds = new int[]{100, 95, 80, 50, 30, 20, 10, 5};
        // When defaultOdds is false, a second set of arrays replaces the ones for levels 0 to 5.
        if (!defaultOdds) {
            level0Odds = new int[]{100, 100, 90, 70, 60, 20, 10, 5};
            level1Odds = new int[]{100, 50, 30, 10, 5};
            level2Odds = new int[]{100, 100, 100, 98, 60, 40};
            level3Odds = new int[]{100, 100, 90, 65, 60};
            level4Odds = new int[]{100, 100, 100, 100, 100, 95, 80};
            level5Odds = new int[]{100, 90, 90, 10, 5};
        }

        if (level == 0) {
            odds = level0Odds;
        } else if (level == 1) {
            odds = level1Odds;
        } else if (level == 2) {
            odds = level2Odds;
        } else if (level == 3) {
            odds = level3Odds;
        } else if (level == 4) {
            odds = level4Odds;
        } else if (level == 5) {
            odds = level5Odds;
        }

        // In qualifier mode the chances come from qualifierOdds: the first eight entries are 100
        // and the ninth is 50, unless level 3 or 4 replaces them. The competition returned by
        // getWorldCup().getCompetition(1) is also removed from the candidates.
        if (qualifierMode) {
            if (level == 4) {
                qualifierOdds = new int[]{100, 100, 100, 95, 75, 70, 70, 70, 70};
            } else if (level == 3) {
                qualifierOdds = new int[]{100, 100, 70, 70, 70, 70, 70, 70, 70};
            }

            candidates.remove(Game.GameDataHolder.getWorldCup().getCompetition(1));
            odds = qualifierOdds;
        }

        int previousCount = 0;
        int tier = 0;

        // the odds drop one step each time the team count falls below the previous candidate's
        for(int i = 0; i < candidates.size(); ++i) {
            if (needed > 0) {
                int roll = (new Random()).nextInt(100) + 1;
                // Example with level 1 default odds {100, 60, 40, 10, 5} and team counts 20, 20,
                // 16, 16, 12: the first two use 100, the two 16s use 60, and the 12 uses 40.
                if (i > 0 && ((NationalCompetition)candidates.get(i)).getTeamCount() < previousCount) {
                    ++tier;
                    if (tier >= odds.length) {
                        tier = odds.length - 1;
                    }
                }

                // A candidate equal to excluded is skipped here, but its teamCount still becomes
                // previousCount, so it still moves the tier.
                if (candidates.get(i) != excluded && roll <= odds[tier] && !selected.contains(candidates.get(i))) {
                    selected.add((NationalCompetition)candidates.get(i));
                    --needed;
                }

                // previousCount updates only while needed is positive, because the guard covers
                // the whole body.
                previousCount = ((NationalCompetition)candidates.get(i)).teamCount;
            }
        }

        // Top-up pass: takes unselected candidates in sorted order, with no roll, until needed
        // reaches 0.
        for(int i = 0; i < candidates.size(); ++i) {
            if (needed > 0 && !selected.contains(candidates.get(i))) {
                selected.add((NationalCompetition)candidates.get(i));
                --needed;
            }
        }

    }

    /**
     * Appends to pool each club of this country whose division is 0, then sorts the pool by
     * SortingUtils.byTeamScore. It adds to the existing pool contents without clearing them.
     */
    private void collectUnassigned() {
        for(int i = 0; i < Game.GameDataHolder.getTeamSet().size(); ++i) {
            if (((Team)Game.GameDataHolder.getTeamSet().get(i)).getCountryId() == this.countryId && ((Team)Game.GameDataHolder.getTeamSet().get(i)).getDivision() == 0) {
                this.pool.add((Team) Game.GameDataHolder.getTeamSet().get(i));
                ((Team)Game.GameDataHolder.getTeamSet().get(i)).setDivision(0);
            }
        }

        Collections.sort(this.pool, SortingUtils.byTeamScore);
    }

    /**
     * Frees coach from the national team it currently holds, in whichever country that is, and
     * gives that country's team a replacement. The replacement is searched before the link is cut,
     * so the coach being moved still has a national team and findFreeMatch filters it out. Finally
     * assignMatches(false) rebuilds that team's squad.
     */
    private void unlinkFromCountry(Coach coach) {
        int country = coach.getNationalTeam().getCountryId();
        NationalCompetition competition = Game.GameDataHolder.findRegionalById(country);
        Coach replacement = competition.findFreeMatch();
        coach.setNationalTeam(null);
        competition.ensureUserTeam().setCoach(null);
        competition.ensureUserTeam().setUserControlled(false);
        if (replacement != null) {
            competition.assignMatchToUser(replacement);
        }

        competition.assignMatches(false);
    }

    /**
     * Returns the first entry of Game.GameDataHolder.leagueTypes that matches both country and
     * division, or null when none does.
     */
    public static ConfigLigaType findLeagueConfig(int country, int division) {
        for(int i = 0; i < Game.GameDataHolder.leagueTypes.size(); ++i) {
            if (Game.GameDataHolder.leagueTypes.get(i).getPais() == country && Game.GameDataHolder.leagueTypes.get(i).getDivisao() == division) {
                return Game.GameDataHolder.leagueTypes.get(i);
            }
        }

        return null;
    }

    /**
     * Maps the number of clubs to a bracket step: 128 or more gives 6, 64 gives 5, 32 gives 4, 16
     * gives 3, and 8 to 15 gives 2. Fewer than 8 gives -1, because the else branch leaves tier at
     * 0 before the subtraction.
     */
    public int getTierIndex() {
        int size = this.teams.size();
        int tier;
        if (size >= 128) {
            tier = 7;
        } else if (size >= 64) {
            tier = 6;
        } else if (size >= 32) {
            tier = 5;
        } else if (size >= 16) {
            tier = 4;
        } else if (size >= 8) {
            tier = 3;
        } else {
            tier = 0;
        }

        return tier - 1;
    }

    /**
     * Creates the national team once and returns the same object on later calls. The new team
     * takes the next id from Game.GameDataHolder, and the counter is advanced right after so that
     * no other team gets the same id.
     */
    public Team ensureUserTeam() {
        if (this.userTeam == null) {
            this.userTeam = new Team(this.getCountryName(), null, -1, this.getCountryKey(), -1, this.getTeamCount(), null, this.getRatingTier(), null, null, null, -1, null, true);
            this.userTeam.setId(Game.GameDataHolder.getNextTeamId());
            Game.GameDataHolder.incrementNextTeamId();
            // The colours come from the AppConfig entry named "P" plus the country key, the same
            // lookup used for the name and the level.
            int[] primary = AppConfig.valueOf("P" + Integer.toString(this.getCountryKey())).getPrimaryRgb();
            int[] secondary = AppConfig.valueOf("P" + Integer.toString(this.getCountryKey())).getSecondaryRgb();
            // Each channel prints as two lowercase hex digits, so {255, 0, 16} becomes "#ff0010".
            // Values need to stay in 0 to 255 to keep the two-digit form.
            String primaryColor = String.format("#%02x%02x%02x", Integer.valueOf(primary[0]), Integer.valueOf(primary[1]), Integer.valueOf(primary[2]));
            String secondaryColor = String.format("#%02x%02x%02x", Integer.valueOf(secondary[0]), Integer.valueOf(secondary[1]), Integer.valueOf(secondary[2]));
            this.userTeam.setPrimaryColor(primaryColor);
            this.userTeam.setSecondaryColor(secondaryColor);
        }

        return this.userTeam;
    }

    public Team getUserTeam() {
        return this.userTeam;
    }

    /**
     * Picks a national coach from the free list, considering only coaches that are not
     * user-controlled and hold no national team. The buckets are tried in this order: rating 5
     * from this country, rating 4 from this country, rating 5 from anywhere, rating 4 from
     * anywhere, rating 3 from this country, rating 3 from anywhere. It returns the first coach, in
     * free-list order, of the first non-empty bucket, and null when all buckets are empty; other
     * ratings never qualify.
     */
    public Coach findFreeMatch() {
        ArrayList sameCountryTop = new ArrayList();
        ArrayList sameCountryGood = new ArrayList();
        ArrayList sameCountryFair = new ArrayList();
        ArrayList anyTop = new ArrayList();
        ArrayList anyGood = new ArrayList();
        ArrayList anyFair = new ArrayList();
        int country = this.getCountryKey();

        int i;
        for(i = 0; i < Game.GameDataHolder.getFree().size(); ++i) {
            if (!((Coach)Game.GameDataHolder.getFree().get(i)).isUserControlled() && ((Coach)Game.GameDataHolder.getFree().get(i)).getNationalTeam() == null) {
                if (((Coach)Game.GameDataHolder.getFree().get(i)).getNationality() == country && ((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 5) {
                    sameCountryTop.add((Coach)Game.GameDataHolder.getFree().get(i));
                }

                if (((Coach)Game.GameDataHolder.getFree().get(i)).getNationality() == country && ((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 4) {
                    sameCountryGood.add((Coach)Game.GameDataHolder.getFree().get(i));
                }

                if (((Coach)Game.GameDataHolder.getFree().get(i)).getNationality() == country && ((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 3) {
                    sameCountryFair.add((Coach)Game.GameDataHolder.getFree().get(i));
                }

                if (((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 5) {
                    anyTop.add((Coach)Game.GameDataHolder.getFree().get(i));
                }

                if (((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 4) {
                    anyGood.add((Coach)Game.GameDataHolder.getFree().get(i));
                }

                if (((Coach)Game.GameDataHolder.getFree().get(i)).getRating() == 3) {
                    anyFair.add((Coach)Game.GameDataHolder.getFree().get(i));
                }
            }
        }

        // Every non-empty bucket yields index 0, and -1 goes only with the null result below.
        if (sameCountryTop.size() > 0) {
            i = 0;
        } else if (sameCountryGood.size() > 0) {
            i = 0;
        } else if (anyTop.size() > 0) {
            i = 0;
        } else if (anyGood.size() > 0) {
            i = 0;
        } else if (sameCountryFair.size() > 0) {
            i = 0;
        } else if (anyFair.size() > 0) {
            i = 0;
        } else {
            i = -1;
        }

        Object result;
        if (sameCountryTop.size() > 0) {
            result = sameCountryTop.get(i);
        } else if (sameCountryGood.size() > 0) {
            result = sameCountryGood.get(i);
        } else if (anyTop.size() > 0) {
            result = anyTop.get(i);
        } else if (anyGood.size() > 0) {
            result = anyGood.get(i);
        } else if (sameCountryFair.size() > 0) {
            result = sameCountryFair.get(i);
        } else if (anyFair.size() > 0) {
            result = anyFair.get(i);
        } else {
            result = null;
        }

        return (Coach)result;
    }

    public ArrayList<Team> getExtras() {
        return this.extras;
    }

    public ArrayList<Team> getPool() {
        return this.pool;
    }

    public ArrayList<Team> getTeams() {
        return this.teams;
    }

    public int getMatchdayCount() {
        return this.matchdayCount;
    }

    /**
     * True when any current match is played in one of this country's divisions.
     */
    public boolean hasRoundWithTeam() {
        for(int i = 0; i < Game.GameDataHolder.getCurrentMatches().size(); ++i) {
            if (this.rounds.contains(((Match)Game.GameDataHolder.getCurrentMatches().get(i)).getPhase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any current match has this competition object itself as its phase, rather than one
     * of its divisions.
     */
    public boolean hasActiveMatch() {
        for(int i = 0; i < Game.GameDataHolder.getCurrentMatches().size(); ++i) {
            if (((Match)Game.GameDataHolder.getCurrentMatches().get(i)).getPhase() == this) {
                return true;
            }
        }

        return false;
    }

    public void advanceMatchday() {
        ++this.matchdayCount;
    }

    /**
     * Scans each division's team list for a user-controlled club.
     */
    public boolean hasUserTeamInRounds() {
        for(int i = 0; i < this.rounds.size(); ++i) {
            for(int j = 0; j < this.rounds.get(i).getTeams().size(); ++j) {
                if (((Team)this.rounds.get(i).getTeams().get(j)).isUserControlled()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like hasActiveMatch, but the home or the away team of the match must also be
     * user-controlled.
     */
    public boolean hasUserMatch() {
        for(int i = 0; i < Game.GameDataHolder.getCurrentMatches().size(); ++i) {
            if (((Match)Game.GameDataHolder.getCurrentMatches().get(i)).getPhase() == this && (((Match)Game.GameDataHolder.getCurrentMatches().get(i)).getHomeTeam().isUserControlled() || ((Match)Game.GameDataHolder.getCurrentMatches().get(i)).getAwayTeam().isUserControlled())) {
                return true;
            }
        }

        return false;
    }

    public boolean isEnoughTeams() {
        return this.enoughTeams;
    }

    public boolean isFullSeason() {
        return this.fullSeason;
    }

    /**
     * Links coach and national team in both directions. The team's old coach loses its link first.
     * A coach that already holds another national team is released through unlinkFromCountry,
     * which also finds that team a replacement. The team's user-controlled flag then copies the
     * coach's.
     */
    public void assignMatchToUser(Coach coach) {
        if (this.ensureUserTeam().getCoach() != null) {
            this.ensureUserTeam().getCoach().setNationalTeam(null);
        }

        if (coach.getNationalTeam() != null) {
            this.unlinkFromCountry(coach);
        }

        this.ensureUserTeam().setCoach(coach);
        coach.setNationalTeam(this.ensureUserTeam());
        this.ensureUserTeam().setUserControlled(coach.isUserControlled());
    }

    /**
     * The next ensurePending call rebuilds the list.
     */
    public void clearPendingTeams() {
        this.pendingTeams.clear();
    }

    public void setSchedule(KnockoutStage stage) {
        this.schedule = stage;
    }

    public void addRound(TournamentStage stage) {
        this.rounds.add(stage);
    }

    public void setEnoughTeams(boolean enough) {
        this.enoughTeams = enough;
    }

    /**
     * Draws the cup from candidates, which must already be in seed order. The bracket is the
     * largest power of two from 8 to 128 that does not exceed the count; the first half of the
     * bracket are the seeds, and the next half are paired with them at random. Teams past the
     * bracket are left out. With 20 candidates the bracket is 16, indexes 0-7 meet indexes 8-15,
     * and 16-19 miss out. Fewer than 8 candidates return false and leave schedule unchanged.
     */
    public boolean createSchedule(ArrayList<Team> candidates) {
        int size = candidates.size();
        ArrayList<Team> pairs = new ArrayList<>();
        ArrayList topHalf = new ArrayList();
        ArrayList bottomHalf = new ArrayList();
        int bracketSize;
        if (size >= 128) {
            bracketSize = 128;
        } else if (size >= 64) {
            bracketSize = 64;
        } else if (size >= 32) {
            bracketSize = 32;
        } else if (size >= 16) {
            bracketSize = 16;
        } else if (size >= 8) {
            bracketSize = 8;
        } else {
            return false;
        }

        int i;
        for(i = 0; i < bracketSize / 2; ++i) {
            topHalf.add((Team)candidates.get(i));
            bottomHalf.add((Team)candidates.get(bracketSize / 2 + i));
        }

        Collections.shuffle(topHalf);
        Collections.shuffle(bottomHalf);

        // each top-half team is drawn against a bottom-half team
        for(i = 0; i < topHalf.size(); ++i) {
            // Each pair is stored with the bottom-half team first and the seed second.
            pairs.add((Team)bottomHalf.get(i));
            pairs.add((Team)topHalf.get(i));
        }

        // The stage size is the number of entries in pairs, which equals bracketSize. configure
        // runs again with this country's level before the draw.
        this.schedule = new KnockoutStage(this, pairs.size(), 2, 0, this.enabledDays, this, -1);
        this.configure(2, this.getLevel());
        (new Round()).drawFixtures(this.schedule, pairs, 0, true, 0, 0, 2, false);
        return true;
    }

    /**
     * Reads teamCount from AppConfig; until this runs, the value is the default 12.
     */
    public void loadTeamCount() {
        this.teamCount = AppConfig.valueOf("P" + Integer.toString(this.countryId)).getTeamCount();
    }

    /**
     * Resolves a drawable named "flag_" plus the country id. Resources.getIdentifier returns 0
     * when no such drawable exists.
     */
    public int getFlagResId(Context context) {
        return context.getResources().getIdentifier("flag_" + Integer.toString(this.countryId), "drawable", context.getPackageName());
    }

    public void setCountryId(int id) {
        this.countryId = id;
    }

    /**
     * Builds up to four league divisions from this country's clubs, then the pool and the cup. The
     * clubs are marked active and sorted by SortingUtils.byTeamRank, and each division takes the
     * next nTimes clubs from the front of that list; a division is skipped when fewer clubs
     * remain. Leftover clubs with division 0 go to the pool. The cup is drawn from the full sorted
     * list unless country 29 has the season flag set.
     */
    public void buildRounds() {
        ArrayList remaining = new ArrayList();
        ArrayList seeded = new ArrayList();
        remaining.addAll(this.teams);

        int division;
        for(int i = 0; i < remaining.size(); ++i) {
            ((Team)remaining.get(i)).setActive(true);
        }

        Collections.sort(remaining, SortingUtils.byTeamRank);
        // seeded keeps the whole rank order, while remaining shrinks as divisions take clubs; the
        // cup uses seeded.
        seeded.addAll(remaining);
        ArrayList<Team> leagueTeams = new ArrayList<>();

        for(division = 1; division <= 4; ++division) {
            ConfigLigaType config = NationalCompetition.findLeagueConfig(this.countryId, division);
            LoadLigaOptions options = new LoadLigaOptions();
            leagueTeams.clear();
            if (config != null) {
                config.getnTimes();
                remaining.size();
            }

            // When the league size option is 10, every division has 10 clubs with 2 relegated.
            // Otherwise the size steps down with the clubs left, and an override from
            // findRoundOptions applies only when enough clubs remain for it.
            if (Game.GameDataHolder.getLeagueSizeOption() == 10) {
                options.nTimes = 10;
                options.nRebaixados = 2;
            } else {
                options.nTimes = 20;
                options.nRebaixados = 4;
                options.multiplosTurnos = true;
                // When fewer than 10 clubs remain, none of these branches fires, nTimes stays 20,
                // and the check below skips the division. Example: 45 clubs and no override give
                // division 1 with 20 and division 2 with 20, and divisions 3 and 4 are skipped
                // with 5 clubs left.
                if (remaining.size() >= 20) {
                    options.nTimes = 20;
                } else if (remaining.size() >= 18) {
                    options.nTimes = 18;
                    options.nRebaixados = 2;
                } else if (remaining.size() >= 16) {
                    options.nTimes = 16;
                    options.nRebaixados = 2;
                } else if (remaining.size() >= 14) {
                    options.nTimes = 14;
                    options.nRebaixados = 2;
                } else if (remaining.size() >= 12) {
                    options.nTimes = 12;
                    options.nRebaixados = 2;
                } else if (remaining.size() >= 10) {
                    options.nTimes = 10;
                    options.nRebaixados = 2;
                }

                LoadLigaOptions override = this.findRoundOptions(this.countryId, division);
                if (override != null && remaining.size() >= override.nTimes) {
                    options.nTimes = override.nTimes;
                    options.nRebaixados = override.nRebaixados;
                }
            }

            String leagueName;
            // Builds names such as the country name, " - ", and this division's label.
            if (roundNames != null) {
                leagueName = CountryEntry.getName(this.countryId) + " - " + roundNames[division];
            } else {
                leagueName = CountryEntry.getName(this.countryId);
            }

            options.nomeLiga = leagueName;
            // A division is created only when enough clubs remain, and more than 14 clubs left
            // turn off multiple turns for it.
            if (remaining.size() >= options.nTimes) {
                if (remaining.size() > 14) {
                    options.multiplosTurnos = false;
                }

                for(int i = 0; i < options.nTimes; ++i) {
                    leagueTeams.add((Team)remaining.get(i));
                }

                TournamentStage league = new TournamentStage(options, leagueTeams, 0, null, null, this, 1, null, false, null, false, this);
                this.rounds.add(league);

                // The chosen clubs leave remaining, so the next division starts from the following
                // ranks.
                for(int i = 0; i < leagueTeams.size(); ++i) {
                    remaining.remove(leagueTeams.get(i));
                }
            }
        }

        // Runs after the divisions are built and gathers the clubs whose division is 0 at that
        // point.
        this.collectUnassigned();
        if (this.countryId != 29 || !Game.GameDataHolder.isSeasonFlag()) {
            this.createSchedule(seeded);
        }

        // For country 29 with auto renewal set, StateChampionship.createLeagues runs once the
        // national divisions exist.
        if (this.countryId == 29 && Game.GameDataHolder.isAutoRenewal()) {
            StateChampionship.createLeagues();
        }

    }

    public void setFullSeason(boolean full) {
        this.fullSeason = full;
    }

    /**
     * Hands this competition to the cup stage. schedule must already be set, by createSchedule or
     * setSchedule, when this runs.
     */
    @Override
    public void onFinish(Competition2 finished) {
        this.schedule.assignSlots(this);
    }

    /**
     * Appends every club of this country from the team set. The list is not cleared first, so a
     * second call adds the clubs again.
     */
    public void loadTeamsFromGame() {
        for(int i = 0; i < Game.GameDataHolder.getTeamSet().size(); ++i) {
            if (((Team)Game.GameDataHolder.getTeamSet().get(i)).getCountryId() == this.countryId) {
                this.teams.add((Team)Game.GameDataHolder.getTeamSet().get(i));
            }
        }
    }

    /**
     * Adds up to needed teams to target and keeps used in step, so no team is added twice across
     * calls that share used. With includePair, the home team of last season's pairing for this
     * competition comes first; then pendingTeams fill the rest in their stored order. If the teams
     * run out, the shortfall is logged with the country name.
     */
    public void fillFromPending(int needed, ArrayList<Team> target, ArrayList<Team> used, boolean includePair) {
        this.ensurePending();
        Team[] pair;
        if (includePair) {
            // Pairings are looked up for the previous season, the current season minus 1.
            pair = this.findTeamPair(Game.GameDataHolder.getSeason() - 1);
        } else {
            pair = null;
        }

        if (pair != null && !used.contains(pair[0])) {
            target.add(pair[0]);
            used.add(pair[0]);
            --needed;
        }

        int i;
        if (needed > 0) {
            for(i = 0; i < this.pendingTeams.size(); ++i) {
                if (needed > 0 && !used.contains(this.pendingTeams.get(i))) {
                    target.add(this.pendingTeams.get(i));
                    used.add(this.pendingTeams.get(i));
                    --needed;
                }

                if (needed == 0) {
                    break;
                }
            }
        }

        if (needed > 0) {
            String message = "pais sem times:" + this.getCountryName() + " " + needed;
            Log.d("bf21", message);
        }

    }

    /**
     * Gathers dismissal records from every division: collectPromotions in detailed mode,
     * collectRelegations otherwise.
     */
    public void collectMatches(ArrayList<Dismissal> dismissals) {
        int i;
        if (Game.GameDataHolder.isDetailedMode()) {
            for(i = 0; i < this.rounds.size(); ++i) {
                this.rounds.get(i).collectPromotions(dismissals);
            }
        } else {
            for(i = 0; i < this.rounds.size(); ++i) {
                this.rounds.get(i).collectRelegations(dismissals);
            }
        }

    }

    /**
     * Moves teams between divisions after a season. Each division first picks its outgoing teams:
     * division i gets the relegated count of division i - 1, and division 0 gets 0. Then the
     * losers of division i swap with the winners of division i + 1, the last division swaps up to
     * its relegated count with the front of the pool, and every division refreshes its team
     * levels.
     */
    public void rebalanceRounds() {
        ArrayList losers = new ArrayList();
        ArrayList winners = new ArrayList();
        int i;
        int j;
        int moves;
        if (this.rounds.size() > 0) {
            this.rounds.get(0).selectTeams(0);
        }

        for(i = 1; i < this.rounds.size(); ++i) {
            this.rounds.get(i).selectTeams(this.rounds.get(i - 1).getRelegated());
        }

        // swap relegated and promoted teams between neighbouring divisions; the last one swaps with the pool
        for(i = 0; i < this.rounds.size(); ++i) {
            int next = i + 1;
            int count = this.rounds.size();
            losers.clear();
            winners.clear();
            if (next < count) {
                for(j = 0; j < this.rounds.get(i).getLosers().size(); ++j) {
                    losers.add((Team)this.rounds.get(i).getLosers().get(j));
                }

                for(j = 0; j < this.rounds.get(next).getWinners().size(); ++j) {
                    winners.add((Team)this.rounds.get(next).getWinners().get(j));
                }

                // The swap happens only when both sides have the same size, so division sizes stay
                // fixed; on a mismatch neither side moves.
                if (losers.size() == winners.size()) {
                    for(j = 0; j < losers.size(); ++j) {
                        this.rounds.get(i).getTeams().remove(losers.get(j));
                        this.rounds.get(next).getTeams().add((Team)losers.get(j));
                    }

                    for(j = 0; j < winners.size(); ++j) {
                        this.rounds.get(next).getTeams().remove(winners.get(j));
                        this.rounds.get(i).getTeams().add((Team)winners.get(j));
                    }
                }
            } else {
                // The pool exchange is capped by the pool size: 3 relegated with a pool of 2 moves
                // 2 losers out and the first 2 pool clubs in.
                moves = this.rounds.get(i).getRelegated();
                if (this.pool.size() < moves) {
                    moves = this.pool.size();
                }

                if (moves > 0) {
                    for(j = 0; j < this.rounds.get(i).getLosers().size(); ++j) {
                        if (j < moves) {
                            losers.add((Team)this.rounds.get(i).getLosers().get(j));
                        }
                    }

                    for(j = 0; j < moves; ++j) {
                        winners.add((Team)this.pool.get(j));
                    }

                    // Losers go to the end of the pool with division 0, and the incoming clubs
                    // come from its front. The pool is not sorted again here.
                    if (losers.size() == winners.size()) {
                        for(j = 0; j < losers.size(); ++j) {
                            this.rounds.get(i).getTeams().remove(losers.get(j));
                            this.pool.add((Team)losers.get(j));
                            ((Team)losers.get(j)).setDivision(0);
                        }

                        for(j = 0; j < winners.size(); ++j) {
                            this.pool.remove(winners.get(j));
                            this.rounds.get(i).getTeams().add((Team)winners.get(j));
                        }
                    }
                }
            }

            // Division i refreshes after its exchange with i + 1 in this pass; i + 1 refreshes in
            // the next pass, after its own exchange with the division below it.
            this.rounds.get(i).updateTeamLevels();
        }

        // For country 29 with the season flag set, the last division moves its clubs through
        // moveTeamsToLeague after the swaps.
        if (this.countryId == 29 && Game.GameDataHolder.isSeasonFlag()) {
            moves = this.rounds.size() - 1;
            this.rounds.get(moves).moveTeamsToLeague();
        }

    }

    /**
     * Looks up a per-country league size and relegation count, where a row with division -1
     * applies to any division. The loop does not stop at a match, so the last matching row wins:
     * country 78 division 2 matches {78, -1, 14, 2} and then {78, 2, 12, 2}, which gives 12 teams
     * with 2 relegated. No match returns null.
     */
    public LoadLigaOptions findRoundOptions(int country, int division) {
        // each row: country, division (-1 for any), number of teams, number relegated
        int[][] table = new int[][]{{1, -1, 16, 1}, {3, -1, 18, 3}, {9, -1, 16, 3}, {10, -1, 18, 2}, {11, 1, 20, 3}, {11, 2, 20, 3}, {21, -1, 18, 2}, {21, 2, 16, 2}, {27, -1, 14, 2}, {40, -1, 14, 2}, {42, -1, 16, 2}, {43, -1, 16, 2}, {46, -1, 18, 2}, {46, 1, 18, 2}, {57, -1, 18, 2}, {60, -1, 16, 2}, {78, -1, 14, 2}, {78, 1, 14, 2}, {78, 2, 12, 2}, {85, -1, 18, 3}, {96, -1, 18, 3}, {96, 2, 18, 2}, {98, -1, 16, 2}, {107, -1, 18, 2}, {107, 2, 20, 2}, {131, -1, 18, 2}, {131, 2, 14, 1}, {152, -1, 16, 2}, {152, 2, 18, 3}, {152, 3, 16, 3}, {154, -1, 18, 3}, {159, 1, 16, 2}, {159, 2, 16, 2}, {160, 1, 16, 2}, {160, 2, 18, 2}, {162, -1, 16, 2}, {162, 2, 20, 4}, {171, -1, 16, 2}, {171, 2, 16, 2}, {192, -1, 18, 2}, {192, 1, 20, 4}, {193, -1, 16, 2}, {193, 1, 16, 1}, {193, 2, 16, 2}, {195, -1, 16, 2}, {196, -1, 14, 2}, {198, -1, 20, 2}};
        Object options = null;

        // The bound 47 equals the number of rows in the table.
        for(int i = 0; i < 47; ++i) {
            if (table[i][0] == country && (table[i][1] == division || table[i][1] == -1)) {
                options = new LoadLigaOptions();
                ((LoadLigaOptions)options).nTimes = table[i][2];
                ((LoadLigaOptions)options).nRebaixados = table[i][3];
            }
        }

        return (LoadLigaOptions)options;
    }

    /**
     * Counts this country's players in the match set, using getPlayerId() as the country key. It
     * stores whether there are at least 15 players in positions other than 0 and at least 2 in
     * position 0.
     */
    public void updateEnoughTeams() {
        int fieldPlayers = 0;
        int goalkeepers = 0;

        for(int i = 0; i < Game.GameDataHolder.getMatchSet().size(); ++i) {
            if (((Player)Game.GameDataHolder.getMatchSet().get(i)).getPlayerId() == this.countryId) {
                if (((Player)Game.GameDataHolder.getMatchSet().get(i)).getPosition() == 0) {
                    ++goalkeepers;
                } else {
                    ++fieldPlayers;
                }
            }
        }

        this.enoughTeams = fieldPlayers >= 15 && goalkeepers >= 2;
    }

    /**
     * Runs the same test as updateEnoughTeams but also counts the pending list, and returns the
     * result without changing enoughTeams.
     */
    public boolean countsEnoughTeams() {
        int fieldPlayers = 0;
        int goalkeepers = 0;

        for(int i = 0; i < Game.GameDataHolder.getMatchSet().size(); ++i) {
            if (((Player)Game.GameDataHolder.getMatchSet().get(i)).getPlayerId() == this.countryId) {
                if (((Player)Game.GameDataHolder.getMatchSet().get(i)).getPosition() == 0) {
                    ++goalkeepers;
                } else {
                    ++fieldPlayers;
                }
            }
        }

        for(int i = 0; i < Game.GameDataHolder.getPendMatch().size(); ++i) {
            if (((Player)Game.GameDataHolder.getPendMatch().get(i)).getPlayerId() == this.countryId) {
                if (((Player)Game.GameDataHolder.getPendMatch().get(i)).getPosition() == 0) {
                    ++goalkeepers;
                } else {
                    ++fieldPlayers;
                }
            }
        }

        return fieldPlayers >= 15 && goalkeepers >= 2;
    }

    /**
     * Rebuilds the national team's squad. It first gets a coach when reassign is set or no coach
     * is linked, unless the team is user-controlled. It then makes sure enough players exist,
     * gathers this country's players from the match set (only those with a club) and from the
     * pending list, and fills the position quotas in fitness order. The final list is sorted by
     * SortingUtils.byMatchOrder before the lineup and ratings are recomputed.
     */
    public void assignMatches(boolean reassign) {
        this.ensureUserTeam().getLineup().clearLists();
        boolean needsCoach;
        if (reassign || this.ensureUserTeam().getCoach() == null) {
            if (!this.ensureUserTeam().isUserControlled()) {
                needsCoach = true;
            } else {
                needsCoach = false;
            }

            if (needsCoach) {
                Coach coach = this.findFreeMatch();
                if (coach != null) {
                    this.assignMatchToUser(coach);
                }
            }
        }

        // A youth squad is created only when neither the stored flag nor a fresh count finds
        // enough players.
        if (!this.enoughTeams && !this.countsEnoughTeams()) {
            PlayerFactory.createYouthSquad(this.countryId, this.teamCount);
        }

        // squad slots per position; index 5 holds position 3 players of the other style
        int[] slots = new int[]{3, 4, 4, 5, 4, 3};
        // Split of each quota by loan state 0 and 1. The two rows add up to slots for indexes 1 to
        // 5, and the totals 3 + 4 + 4 + 5 + 4 + 3 allow at most 23 players. Position 0 ignores
        // these rows and uses slots[0] alone.
        int[] slotsSide0 = new int[]{0, 2, 2, 2, 2, 2};
        int[] slotsSide1 = new int[]{0, 2, 2, 3, 2, 1};
        ArrayList candidates = new ArrayList();
        ArrayList squad = new ArrayList();

        int i;
        for(i = 0; i < Game.GameDataHolder.getMatchSet().size(); ++i) {
            if (((Player)Game.GameDataHolder.getMatchSet().get(i)).getPlayerId() == this.countryId && ((Player)Game.GameDataHolder.getMatchSet().get(i)).getTeam() != null) {
                candidates.add((Player)Game.GameDataHolder.getMatchSet().get(i));
            }
        }

        for(i = 0; i < Game.GameDataHolder.getPendMatch().size(); ++i) {
            if (((Player)Game.GameDataHolder.getPendMatch().get(i)).getPlayerId() == this.countryId) {
                candidates.add((Player)Game.GameDataHolder.getPendMatch().get(i));
            }
        }

        // After this sort, the first candidate of each kind claims a slot, so fitter players come
        // first and stars break ties.
        Collections.sort(candidates, playerOrder);

        // Each candidate is routed by position, by loan state and, for position 3, by role type. A
        // position above 4, or, for positions 1 to 4, a loan state or position 3 role type other
        // than 0 or 1, gets no slot here. Example: a position 3 player with loan state 1 and role
        // type 0 uses slotsSide1[5], so only one such player fits.
        for(i = 0; i < candidates.size(); ++i) {
            if (((Player)candidates.get(i)).getPosition() == 0) {
                if (slots[0] > 0) {
                    squad.add((Player)candidates.get(i));
                    slots[0] = slots[0] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() < 3 && ((Player)candidates.get(i)).getLoanState() == 0) {
                if (slotsSide0[((Player)candidates.get(i)).getPosition()] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide0[((Player)candidates.get(i)).getPosition()] = slotsSide0[((Player)candidates.get(i)).getPosition()] - 1;
                    slots[((Player)candidates.get(i)).getPosition()] = slots[((Player)candidates.get(i)).getPosition()] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() < 3 && ((Player)candidates.get(i)).getLoanState() == 1) {
                if (slotsSide1[((Player)candidates.get(i)).getPosition()] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide1[((Player)candidates.get(i)).getPosition()] = slotsSide1[((Player)candidates.get(i)).getPosition()] - 1;
                    slots[((Player)candidates.get(i)).getPosition()] = slots[((Player)candidates.get(i)).getPosition()] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 3 && ((Player)candidates.get(i)).getLoanState() == 0 && ((Player)candidates.get(i)).getRoleType() == 1) {
                if (slotsSide0[3] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide0[3] = slotsSide0[3] - 1;
                    slots[3] = slots[3] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 3 && ((Player)candidates.get(i)).getLoanState() == 1 && ((Player)candidates.get(i)).getRoleType() == 1) {
                if (slotsSide1[3] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide1[3] = slotsSide1[3] - 1;
                    slots[3] = slots[3] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 3 && ((Player)candidates.get(i)).getLoanState() == 0 && ((Player)candidates.get(i)).getRoleType() == 0) {
                if (slotsSide0[5] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide0[5] = slotsSide0[5] - 1;
                    slots[5] = slots[5] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 3 && ((Player)candidates.get(i)).getLoanState() == 1 && ((Player)candidates.get(i)).getRoleType() == 0) {
                if (slotsSide1[5] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide1[5] = slotsSide1[5] - 1;
                    slots[5] = slots[5] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 4 && ((Player)candidates.get(i)).getLoanState() == 0) {
                if (slotsSide0[4] > 0) {
                    squad.add((Player)candidates.get(i));
                    slotsSide0[4] = slotsSide0[4] - 1;
                    slots[4] = slots[4] - 1;
                }
            } else if (((Player)candidates.get(i)).getPosition() == 4 && ((Player)candidates.get(i)).getLoanState() == 1 && slotsSide1[4] > 0) {
                squad.add((Player)candidates.get(i));
                slotsSide1[4] = slotsSide1[4] - 1;
                slots[4] = slots[4] - 1;
            }
        }

        int j;
        int slot;
        int position;
        // With fewer than 23 candidates the quotas cannot all be met, so for each slot still open
        // every unselected candidate of that position is added. The pass after it adds anyone
        // left, so in this case every candidate ends up in the squad.
        if (candidates.size() < 23) {
            for(slot = 0; slot <= 5; ++slot) {
                if (slot < 5) {
                    position = slot;
                } else {
                    position = 3;
                }

                if (slots[slot] > 0) {
                    for(j = 0; j < candidates.size(); ++j) {
                        if (((Player)candidates.get(j)).getPosition() == position && !squad.contains(candidates.get(j))) {
                            squad.add((Player)candidates.get(j));
                        }
                    }
                }
            }
        }

        if (candidates.size() < 23) {
            for(slot = 0; slot < candidates.size(); ++slot) {
                if (!squad.contains(candidates.get(slot))) {
                    squad.add((Player)candidates.get(slot));
                }
            }
        }

        // this.userTeam is already set here, because ensureUserTeam ran at the start of the
        // method.
        Collections.sort(squad, SortingUtils.byMatchOrder);
        this.userTeam.setPlayers(squad);
        this.userTeam.pickLineup();
        this.userTeam.updateRatings();
    }

    /**
     * Fills pendingTeams only when it is empty. It takes the ordered teams of the first division,
     * then those of the second if there is one; with no divisions it uses a random draw over all
     * clubs.
     */
    public void ensurePending() {
        if (this.pendingTeams.size() == 0) {
            if (this.rounds.size() >= 1) {
                this.pendingTeams.addAll(this.rounds.get(0).getOrderedTeams());
                if (this.rounds.size() > 1) {
                    this.pendingTeams.addAll(this.rounds.get(1).getOrderedTeams());
                }
            } else {
                this.pendingTeams = this.selectRandomTeams();
            }

        }
    }

    /**
     * Returns the home and away team of the first pairing recorded for the given turn, or null
     * when none matches.
     */
    public Team[] findTeamPair(int turn) {
        for(int i = 0; i < this.getPairings().size(); ++i) {
            if (((HistoryEntry)this.getPairings().get(i)).getTurn() == turn) {
                Team[] pair = new Team[]{((HistoryEntry)this.getPairings().get(i)).getHomeTeam(), ((HistoryEntry)this.getPairings().get(i)).getAwayTeam()};
                return pair;
            }
        }

        return null;
    }

    /**
     * Reads the level from AppConfig on every call, keyed by "P" plus the country id.
     */
    @Override
    public int getLevel() {
        return AppConfig.valueOf("P" + Integer.toString(this.countryId)).getLevel();
    }

    public KnockoutStage getSchedule() {
        return this.schedule;
    }

    public ArrayList<TournamentStage> getRounds() {
        return this.rounds;
    }

    public int getRoundCount() {
        return this.rounds.size();
    }

    public int getTeamCount() {
        return this.teamCount;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getCountryName() {
        return AppConfig.valueOf("P" + Integer.toString(this.countryId)).getName();
    }

    public int getCountryId() {
        return this.countryId;
    }

    /**
     * Returns the same value as getCountryId and getId.
     */
    public int getCountryKey() {
        return this.countryId;
    }

    /**
     * Adds one random pool club to target, skipping user-controlled clubs and the coach's last
     * team. Nothing is added when no club qualifies or when the chosen club is already in target.
     */
    public void addRandomPoolTeam(ArrayList<Team> target, Coach coach, boolean strict) {
        ArrayList candidates = new ArrayList();

        for(int i = 0; i < this.getPool().size(); ++i) {
            if (!((Team)this.getPool().get(i)).isUserControlled() && this.getPool().get(i) != coach.getLastTeam()) {
                candidates.add((Team)this.getPool().get(i));
            }
        }

        Collections.shuffle(candidates);
        if (candidates.size() > 0) {
            if (!target.contains(candidates.get(0))) {
                target.add((Team)candidates.get(0));
            }
        }

    }

    /**
     * Offers coach clubs from divisions around the coach's own by asking each chosen division to
     * add an extra team to target. The start index is the current club's division minus 1, or the
     * last division when the coach has no club. Negative values mean the last division, larger
     * values are capped to it, and with no divisions nothing happens. A division without clubs
     * falls back to a pool club for coaches that are not user-controlled.
     */
    public void fillRoundsFor(ArrayList<Team> target, Coach coach, boolean strict, boolean wideSearch) {
        // rows are indexed by the coach's division; entries are round indexes, -1 is skipped and 8 means the last round
        int[][] primary = new int[][]{{0, 0, 1, 2, -1, -1}, {1, 1, 2, 3, -1, -1}, {2, 2, 3, -1, -1, -1}, {2, 3, 3, -1, -1, -1}, {-1, -1, -1, -1, -1, -1}};
        int[][] alternate = new int[][]{{0, -1, -1, 2, -1, -1}, {1, -1, 2, -1, -1, -1}, {2, -1, -1, -1, -1, -1}, {2, 3, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1}};
        int[][] narrow = new int[][]{{0, -1, -1, -1, -1, -1}, {1, -1, -1, -1, -1, -1}, {2, -1, -1, -1, -1, -1}, {2, 3, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1}};
        int[][] fallback = new int[][]{{0, 1, -1, -1, -1, -1}, {1, 2, -1, -1, -1, -1}, {2, 8, -1, -1, -1, -1}, {3, 8, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1}};
        int[][] fallbackNarrow = new int[][]{{0, -1, -1, -1, -1, -1}, {1, -1, -1, -1, -1, -1}, {8, 8, -1, -1, -1, -1}, {8, 8, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1}};
        int roundIndex;
        if (coach.getCurrentTeam() == null) {
            roundIndex = coach.getLastDivision();
        } else {
            roundIndex = coach.getCurrentTeam().getDivision() - 1;
        }

        int clamped = roundIndex;
        if (roundIndex < 0) {
            clamped = this.rounds.size() - 1;
        }

        roundIndex = clamped;
        if (clamped > this.rounds.size() - 1) {
            roundIndex = this.rounds.size() - 1;
        }

        if (roundIndex >= 0) {
            // roll is 0 to 999: above 700 (299 of 1000) picks alternate, 501 to 700 picks narrow,
            // and 0 to 500 picks primary.
            int roll = (new Random()).nextInt(1000);
            int[] choice;
            if (roll > 700) {
                choice = alternate[roundIndex];
            } else if (roll > 500) {
                choice = narrow[roundIndex];
            } else {
                choice = primary[roundIndex];
            }

            int[] order = choice;
            // Without wideSearch only the fallback rows are used, or fallbackNarrow when the roll
            // is above 500. Example: division index 2, roll 600 and wideSearch false give {8, 8,
            // ...}, so the last division is asked twice.
            if (!wideSearch) {
                choice = fallback[roundIndex];
                order = choice;
                if (roll > 500) {
                    order = fallbackNarrow[roundIndex];
                }
            }

            // The tables are built fresh on each call, so writing the last index over 8 here does
            // not carry into later calls.
            for(int i = 0; i < order.length; ++i) {
                if (order[i] == 8) {
                    order[i] = this.rounds.size() - 1;
                }

                roundIndex = order[i];
                if (roundIndex >= 0 && roundIndex < this.rounds.size()) {
                    if (this.rounds.get(order[i]).getTeams().size() > 0) {
                        this.rounds.get(order[i]).addExtraTeam(target, coach, strict);
                    } else if (!coach.isUserControlled()) {
                        this.addRandomPoolTeam(target, coach, strict);
                    }
                }
            }

        }
    }

    /**
     * Maps teamCount to 1 to 5: 20 or more gives 5, 19 gives 4, 17-18 give 3, 15-16 give 2, and
     * the default 12 gives 1. ensureUserTeam passes this tier when it creates the team.
     */
    public int getRatingTier() {
        int count = this.teamCount;
        byte tier;
        if (count >= 20) {
            tier = 5;
        } else if (count >= 19) {
            tier = 4;
        } else if (count >= 17) {
            tier = 3;
        } else if (count >= 15) {
            tier = 2;
        } else {
            tier = 1;
        }

        return tier;
    }

    /**
     * Sets the same defaults as the empty constructor, then binds the country. regionName and the
     * displayed name come from AppConfig and the national_cup string resource, and configure runs
     * with this country's level.
     */
    public NationalCompetition(int id) {
        this.rounds = new ArrayList();
        this.pool = new ArrayList();
        this.matchdayCount = 0;
        this.enabledDays = new boolean[]{true, true, true, true, true, true, true};
        this.teams = new ArrayList();
        this.pendingTeams = new ArrayList();
        this.extras = new ArrayList();
        this.enoughTeams = false;
        this.seedRank = 0;
        this.teamCount = 12;
        this.regionName = AppConfig.valueOf("P" + id).getName();
        this.countryId = id;
        // Needs MainActivity.getAppContext() to be available, because the name is read from app
        // resources.
        this.setName(MainActivity.getAppContext().getString(R.string.national_cup) + " (" + this.getCountryName() + ")");
        this.configure(2, this.getLevel());
    }

    /**
     * A new season of the leagues: each division keeps its team of the season, promoted and
     * relegated teams swap divisions, and every division gets its fixtures on the new calendar.
     */
    @Override
    public void sortear() {
        // Each division's archiveSeason runs before any team moves, and reset(false) runs only
        // after all moves are done.
        for (int i = 0; i < this.rounds.size(); ++i) {
            this.rounds.get(i).archiveSeason();
        }
        if (this.rounds.size() > 0) {
            this.rebalanceRounds();
        }
        for (int i = 0; i < this.rounds.size(); ++i) {
            this.rounds.get(i).reset(false);
        }
    }

    /**
     * Each division counts the dates its new fixtures take.
     */
    public void recalculate() {
        for (int i = 0; i < this.rounds.size(); ++i) {
            this.rounds.get(i).countQualified();
        }
    }

    /**
     * The clubs' wage bills follow their squads after the turnover's transfers.
     */
    public void updateFinances() {
        for (int i = 0; i < this.teams.size(); ++i) {
            this.teams.get(i).refreshBudget();
        }
    }

    /**
     * Identifies the competition by its country id, the same value getCountryId returns.
     */
    @Override
    public int getId() {
        return this.countryId;
    }
}
