/*
 * Static helpers for random grouping, plus a set of shared comparators. The build methods split an
 * integer range into consecutive blocks, shuffle each block with shuffledRange, then take one
 * value from every block per round, in block order. buildPairs, buildFives, buildNines and
 * shuffledGrid return every value of their range exactly once. The comparators are stateless
 * static fields for sort calls; each returns 0 on a full tie, so a stable sort such as
 * Collections.sort keeps the input order of tied items.
 */
package components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortingUtils {

	    /**
	     * Splits 0..11 into six pairs (0-1, 2-3 ... 10-11), shuffles each pair, then runs two
	     * rounds that each take one value from every pair. For example, shuffled pairs [1,0],[2,3]
	     * put 1,2 among the first six slots and 0,3 among the last six. Slots i and i+6 always
	     * hold the two members of one pair.
	     */
	    public static ArrayList<Integer> buildPairs() {
		    int cont = 0;
		    ArrayList<Integer> l = new ArrayList<>();
		    ArrayList<Integer> l1 = shuffledRange(0, 1);
		    ArrayList<Integer> l2 = shuffledRange(2, 3);
		    ArrayList<Integer> l3 = shuffledRange(4, 5);
		    ArrayList<Integer> l4 = shuffledRange(6, 7);
		    ArrayList<Integer> l5 = shuffledRange(8, 9);
		    ArrayList<Integer> l6 = shuffledRange(10, 11);

		    while (cont < 2) {
			    l.add(l1.get(cont));
			    l.add(l2.get(cont));
			    l.add(l3.get(cont));
			    l.add(l4.get(cont));
			    l.add(l5.get(cont));
			    l.add(l6.get(cont));
			    cont++;
		    }
		    return l;
	    }

	    /**
	     * Uses the same scheme with six blocks of five (0-4 ... 25-29) over five rounds, giving 30
	     * values. Each run of six entries starting at 6k holds one value from every block, in
	     * block order.
	     */
	    public static ArrayList<Integer> buildFives() {
		    int cont = 0;
		    ArrayList<Integer> l = new ArrayList<>();
		    ArrayList<Integer> l1 = shuffledRange(0, 4);
		    ArrayList<Integer> l2 = shuffledRange(5, 9);
		    ArrayList<Integer> l3 = shuffledRange(10, 14);
		    ArrayList<Integer> l4 = shuffledRange(15, 19);
		    ArrayList<Integer> l5 = shuffledRange(20, 24);
		    ArrayList<Integer> l6 = shuffledRange(25, 29);

		    while (cont < 5) {
			    l.add(l1.get(cont));
			    l.add(l2.get(cont));
			    l.add(l3.get(cont));
			    l.add(l4.get(cont));
			    l.add(l5.get(cont));
			    l.add(l6.get(cont));
			    cont++;
		    }
		    return l;
	    }

	    /**
	     * Shuffles four blocks of six (0-5, 6-11, 12-17, 18-23). Each inner pass takes the i-th
	     * value of every block in block order, so one full inner loop yields 24 values. The outer
	     * loop appends that same 24-value sequence four times, so the list has 96 entries and each
	     * value appears four times.
	     */
	    public static ArrayList<Integer> buildQuads() {
		    int cont = 0;
		    ArrayList<Integer> l = new ArrayList<>();
		    ArrayList<Integer> l1 = shuffledRange(0, 5);
		    ArrayList<Integer> l2 = shuffledRange(6, 11);
		    ArrayList<Integer> l3 = shuffledRange(12, 17);
		    ArrayList<Integer> l4 = shuffledRange(18, 23);

		    while (cont < 4) {
			    int i = 0;
			    while (i < 6) {
				    l.add(l1.get(i));
				    l.add(l2.get(i));
				    l.add(l3.get(i));
				    l.add(l4.get(i));
				    i++;
			    }
			    cont++;
		    }
		    return l;
	    }

	    /**
	     * Uses six blocks of nine (0-8 ... 45-53) over nine rounds, giving 54 values, each
	     * appearing once. Entries 6k to 6k+5 take one value from each block.
	     */
	    public static ArrayList<Integer> buildNines() {
		    ArrayList<Integer> l = new ArrayList<>();
		    ArrayList<Integer> l1 = shuffledRange(0, 8);
		    ArrayList<Integer> l2 = shuffledRange(9, 17);
		    ArrayList<Integer> l3 = shuffledRange(18, 26);
		    ArrayList<Integer> l4 = shuffledRange(27, 35);
		    ArrayList<Integer> l5 = shuffledRange(36, 44);
		    ArrayList<Integer> l6 = shuffledRange(45, 53);

		    int cont = 0;
		    while (cont < 9) {
			    l.add(l1.get(cont));
			    l.add(l2.get(cont));
			    l.add(l3.get(cont));
			    l.add(l4.get(cont));
			    l.add(l5.get(cont));
			    l.add(l6.get(cont));
			    cont++;
		    }
		    return l;
	    }

	    /**
	     * Returns the integers from i to end inclusive in Collections.shuffle order; for example,
	     * (4,5) gives [4,5] or [5,4]. If i > end the list is empty.
	     */
	    public static  ArrayList<Integer> shuffledRange(int i, int end) {
		    ArrayList<Integer> k = new ArrayList<>();
		    while (i <= end) {
			    k.add(i);
			    i++;
		    }
		    Collections.shuffle(k);
		    return k;
	    }

	    /**
	     * Shuffles four consecutive blocks of size block and takes one value from each per round
	     * in the order first, third, second, fourth block. For example, block 3 uses 0-2, 3-5, 6-8
	     * and 9-11, and one round might add 2, 7, 4, 10. The result has 4*block values, each once;
	     * block 0 gives an empty list.
	     */
	    public static ArrayList<Integer> shuffledGrid(int block, int end) {
		    int extra = block - 1;
		    ArrayList<Integer> l = new ArrayList<>();
		    ArrayList<Integer> l1 = shuffledRange(0, extra);
		    ArrayList<Integer> l2 = shuffledRange(block, block + extra);
		    ArrayList<Integer> l3 = shuffledRange(block * 2, (block * 2) + extra);
		    ArrayList<Integer> l4 = shuffledRange(block * 3, (block * 3) + extra);

		    int cont = 0;
		    while (cont < block) {
			    l.add(l1.get(cont));
			    l.add(l3.get(cont));
			    l.add(l2.get(cont));
			    l.add(l4.get(cont));
			    cont++;
		    }

		    return l;
	    }

	/**
	 * Orders clubs by getNomep ascending with String.compareTo, which is case-sensitive and goes
	 * by char code, then by getNivel descending. Names must be non-null, because equals is called
	 * on the first one.
	 */
	public static  Comparator<e.Club> byNameThenLevel = new Comparator<e.Club>() {
		@Override
		public int compare(e.Club p1, e.Club p2) {
			String l1 = p1.getNomep();
			String l2 = p2.getNomep();

			int i1 = p1.getNivel();
			int i2 = p2.getNivel();

			if (l1.equals(l2) == false)
				return l1.compareTo(l2);

			// now level

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Sorts ascending by getRank. For example, ranks 3 and 1 give 3 - 1 = 2, so the rank-1 entry
	 * sorts first.
	 */
	public static  Comparator<ChampionInfo> byGroup = new Comparator<ChampionInfo>() {
		@Override
		public int compare(ChampionInfo p1, ChampionInfo p2) {

			int i1 = p1.getRank();
			int i2 = p2.getRank();

			if (i1 != i2)
				return i1 - i2;


			return 0;
		}
	};

	/**
	 * Puts higher getNivel first, the same direction as the second key of byNameThenLevel.
	 */
	public static  Comparator<e.Club> byLevel = new Comparator<e.Club>() {
		@Override
		public int compare(e.Club p1, e.Club p2) {
			int i1 = p1.getNivel();
			int i2 = p2.getNivel();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Sorts ascending by getNome after both names pass through CountryCatalog.normalize, so the
	 * order follows the normalized forms rather than the raw strings.
	 */
	public static  Comparator<e.Club> byNormalizedName = new Comparator<e.Club>() {
		@Override
		public int compare(e.Club p1, e.Club p2) {
			String l1 = best.CountryCatalog.normalize(p1.getNome());
			String l2 = best.CountryCatalog.normalize(p2.getNome());

			if (l1.equals(l2) == false)
				return l1.compareTo(l2);

			return 0;
		}
	};

	/**
	 * Applies the same normalized-name ascending order to CountryEntry.
	 */
	public static  Comparator<CountryEntry> byEntryName = new Comparator<CountryEntry>() {
		@Override
		public int compare(CountryEntry p1, CountryEntry p2) {
			String l1 = best.CountryCatalog.normalize(p1.getName());
			String l2 = best.CountryCatalog.normalize(p2.getName());

			if (l1.equals(l2) == false)
				return l1.compareTo(l2);

			return 0;
		}
	};

	/**
	 * Applies the same normalized-name ascending order to TeamEntry.
	 */
	public static  Comparator<TeamEntry> byItemName = new Comparator<TeamEntry>() {
		@Override
		public int compare(TeamEntry p1, TeamEntry p2) {
			String l1 = best.CountryCatalog.normalize(p1.getName());
			String l2 = best.CountryCatalog.normalize(p2.getName());

			if (l1.equals(l2) == false)
				return l1.compareTo(l2);

			return 0;
		}
	};

	/**
	 * Puts higher getFitness first.
	 */
	public static  Comparator<best.Player> byRankingDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getFitness();
			int i2 = p2.getFitness();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Sorts ascending by squad number with 0 mapped to 100, so unnumbered players follow numbers
	 * 1-99. For example, 0 vs 7 compares 100 - 7 = 93, placing number 7 first. Players with equal
	 * numbers fall back to getPosition ascending.
	 */
	public static Comparator<best.Player> byPriorityThenMinute = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int ord1 = p1.getSquadNumber();
			int ord2 = p2.getSquadNumber();
			int i1 = p1.getPosition();
			int i2 = p2.getPosition();

			if (ord1 == 0)
				ord1 = 100;

			if (ord2 == 0)
				ord2 = 100;

			if (ord1 != ord2)
				return ord1 - ord2;

			if (i1 != i2)
				return i1 - i2;

			return 0;
		}
	};

	/**
	 * Sorts by getPosition descending with 0 mapped to 100. For example, 0 vs 5 returns 5 - 100 =
	 * -95, so position 0 sorts ahead of position 5.
	 */
	public static Comparator<best.Player> byPositionThenMinute = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int ord1 = p1.getPosition();
			int ord2 = p2.getPosition();
			int i1 = p1.getPosition();
			int i2 = p2.getPosition();

			if (ord1 == 0)
				ord1 = 100;

			if (ord2 == 0)
				ord2 = 100;

			if (ord1 != ord2)
				return ord2 - ord1;

			if (i1 != i2)
				return i1 - i2;

			return 0;
		}
	};

	/**
	 * Puts higher getPrice first.
	 */
	public static  Comparator<best.Player> byCountDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getPrice();
			int i2 = p2.getPrice();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Puts players whose isStar is true before the rest. Inside each group the order comes only
	 * from the sort's stability.
	 */
	public static  Comparator<best.Player> byFeatured = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			boolean b1 = p1.isStar();
			boolean b2 = p2.isStar();

			if (b1 != b2) {
				if (b1)
					return -1;
				else
					return 1;
			}

			return 0;
		}
	};

	/**
	 * Puts players whose isWorldClass is true first; the others keep their relative order under a
	 * stable sort.
	 */
	public static  Comparator<best.Player> byPreferred = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			boolean b1 = p1.isWorldClass();
			boolean b2 = p2.isWorldClass();

			if (b1 != b2) {
				if (b1)
					return -1;
				else
					return 1;
			}

			return 0;
		}
	};

	/**
	 * Sorts ascending by raw squad number. There is no 0-to-100 mapping here, so 0 sorts first.
	 */
	public static  Comparator<best.Player> byNumberAsc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getSquadNumber();
			int i2 = p2.getSquadNumber();

			if (i1 != i2)
				return i1 - i2;


			return 0;
		}
	};

	/**
	 * Puts the most league goals first.
	 */
	public static  Comparator<best.Player> byScoreDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getLeagueGoals();
			int i2 = p2.getLeagueGoals();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Puts the highest getEnergy first.
	 */
	public static  Comparator<best.Player> byFormDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getEnergy();
			int i2 = p2.getEnergy();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Puts the highest getSkillLevel first.
	 */
	public static  Comparator<best.Player> byPointsDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getSkillLevel();
			int i2 = p2.getSkillLevel();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Sorts PlayerSlot by getRating, highest first.
	 */
	public static  Comparator<PlayerSlot> byTotalDesc = new Comparator<PlayerSlot>() {
		@Override
		public int compare(PlayerSlot p1, PlayerSlot p2) {
			int i1 = p1.getRating();
			int i2 = p2.getRating();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Puts the oldest first by getAge.
	 */
	public static  Comparator<best.Player> byExperienceDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getAge();
			int i2 = p2.getAge();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Puts the highest price first, the same key and direction as byCountDesc.
	 */
	public static  Comparator<best.Player> byValueDesc = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			int i1 = p1.getPrice();
			int i2 = p2.getPrice();

			if (i1 != i2)
				return i2 - i1;


			return 0;
		}
	};

	/**
	 * Checks four keys in turn: getPosition ascending, getRoleType ascending, getFitness
	 * descending, then stars before non-stars. For example, two players both at position 2 and
	 * role 1 with fitness 80 and 90 put the 90 first.
	 */
	public static  Comparator<best.Player> byMatchOrder = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int ord1 = p1.getPosition();
			int ord2 = p2.getPosition();

			int pos1 = p1.getRoleType();
			int pos2 = p2.getRoleType();

			int fit1 = p1.getFitness();
			int fit2 = p2.getFitness();

			boolean p1s = p1.isStar();
			boolean p2s = p2.isStar();

			int star1 = p1s ? 1 : 0;
			int star2 = p2s ? 1 : 0;

			if (ord1 > ord2)
				return 1;
			else  if (ord1 < ord2)
				return -1;
			else if (pos1 > pos2)
				return 1;
			else if (pos1 < pos2)
				return -1;
			else if (fit1 > fit2)
				return -1;
			else if (fit1 < fit2)
				return 1;
			else if (star1 > star2)
				return -1;
			else if (star1 < star2)
				return 1;

			// else equals
			return 0;
		}
	};

	/**
	 * Ascending by position (getPlayStyle).
	 */
	public static Comparator<best.Prospect> byOrder = new Comparator<best.Prospect>() {
		@Override
		public int compare(best.Prospect p1, best.Prospect p2) {

			// Equal play styles return 0, so a stable sort leaves them in input order.
			int ord1 = p1.getPlayStyle();
			int ord2 = p2.getPlayStyle();

			if (ord1 > ord2)
				return 1;
			else if (ord1 < ord2)
				return -1;

			// else equals
			return 0;
		}
	};

	/**
	 * Sorts ascending by getPosition alone.
	 */
	public static Comparator<best.Player> byMinute = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int ord1 = p1.getPosition();
			int ord2 = p2.getPosition();

			if (ord1 > ord2)
				return 1;
			else if (ord1 < ord2)
				return -1;

			// else equals
			return 0;
		}
	};

	/**
	 * Sorts by getPosition descending, then by getFitness descending for players at the same
	 * position.
	 */
	public static Comparator<best.Player> byRanking = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int fit1 = p1.getFitness();
			int fit2 = p2.getFitness();

			int ord1 = p1.getPosition();
			int ord2 = p2.getPosition();

			if (p1.getPosition() > p2.getPosition())
				return -1;
			else if (p1.getPosition() < p2.getPosition())
				return 1;
			else if (fit1 > fit2)
				return -1;
			else if (fit1 < fit2)
				return 1;
			else if (ord1 > ord2)
				return -1;
			else if (ord1 < ord2)
				return 1;

			// else equals
			return 0;
		}
	};

	/**
	 * Sorts by getFitness descending, then by getPosition descending for equal fitness.
	 */
	public static Comparator<best.Player> byRank = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			int fit1 = p1.getFitness();
			int fit2 = p2.getFitness();

			int ord1 = p1.getPosition();
			int ord2 = p2.getPosition();

			if (fit1 > fit2)
				return -1;
			else if (fit1 < fit2)
				return 1;
			else if (ord1 > ord2)
				return -1;
			else if (ord1 < ord2)
				return 1;

			// else equals
			return 0;
		}
	};

	/**
	 * Compares the objects returned by getStage(), each cast to TournamentStage: phase ascending,
	 * then round ascending. getStage must return a TournamentStage, or the cast throws
	 * ClassCastException.
	 */
	public static Comparator<pelnevio.TournamentStage> byStatsRank = new Comparator<pelnevio.TournamentStage>() {
		@Override
		public int compare(pelnevio.TournamentStage b1, pelnevio.TournamentStage b2) {
			int p1 = ((pelnevio.TournamentStage) b1.getStage()).getPhase();
			int p2 = ((pelnevio.TournamentStage) b2.getStage()).getPhase();
			int c1 = ((pelnevio.TournamentStage) b1.getStage()).getRound();
			int c2 = ((pelnevio.TournamentStage) b2.getStage()).getRound();

			if (p1 != p2)
				return p1 - p2;
			else if (c1 != c2)
				return c1 - c2;

			return 0;
		}
	};

	/**
	 * Uses the same phase-then-round ascending order, read directly from each TournamentStage.
	 */
	public static Comparator<pelnevio.TournamentStage> byStats = new Comparator<pelnevio.TournamentStage>() {
		@Override
		public int compare(pelnevio.TournamentStage b1, pelnevio.TournamentStage b2) {
			int p1 = b1.getPhase();
			int p2 = b2.getPhase();
			int c1 = b1.getRound();
			int c2 = b2.getRound();

			if (p1 != p2)
				return p1 - p2;
			else if (c1 != c2)
				return c1 - c2;

			return 0;
		}
	};

	/**
	 * For example, two teams on 10 points with goal differences +3 and +5 give 5 - 3 = 2, so the
	 * +5 team ranks first.
	 */
	public static Comparator<best.Team> byTeamRank = new Comparator<best.Team>() {
		@Override
		public int compare(best.Team p1, best.Team p2) {

			// first points, then goal difference
			int pts1 = p1.getPoints();
			int pts2 = p2.getPoints();

			int sg1 = p1.getGoalDifference();
			int sg2 = p2.getGoalDifference();

			if (pts1 != pts2) {
				return pts2 - pts1;
			} else if (sg1 != sg2) {
				return sg2 - sg1;
			}
			return 0;
		}
	};

	/**
	 * Sorts ascending by team name after CountryCatalog.normalize.
	 */
	public static Comparator<best.Team> byTeamName = new Comparator<best.Team>() {
		@Override
		public int compare(best.Team p1, best.Team p2) {

			String pts1 = best.CountryCatalog.normalize(p1.getName());
			String pts2 = best.CountryCatalog.normalize(p2.getName());

			if (pts1.equals(pts2) == false) {
				return pts1.compareTo(pts2);
			}

			return 0;
		}
	};

	/**
	 * Sorts ascending by raw getName with no normalizing; names must be non-null.
	 */
	public static Comparator<best.Player> byPlayerName = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {

			String pts1 = p1.getName();
			String pts2 = p2.getName();

			if (pts1.equals(pts2) == false) {
				return pts1.compareTo(pts2);
			}

			return 0;
		}
	};

	/**
	 * Sorts by team name ascending. A player with no team uses the empty string, which compareTo
	 * places before any non-empty name.
	 */
	public static Comparator<best.Player> byClubName = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			String pts1 = p1.getTeam() != null ? p1.getTeam().getName() : "";
			String pts2 = p2.getTeam() != null ? p2.getTeam().getName() : "";

			if (pts1.equals(pts2) == false) {
				return pts1.compareTo(pts2);
			}

			return 0;
		}
	};

	/**
	 * For example, two teams on equal points with scores 4 and 6 return 6 - 4 = 2, so the score-6
	 * team comes first. Goal difference only decides ties left after both.
	 */
	public static Comparator<best.Team> byTeamScore = new Comparator<best.Team>() {
		@Override
		public int compare(best.Team p1, best.Team p2) {

			// first points, then score, then goal difference
			int sc1 = p1.getScore();
			int sc2 = p2.getScore();

			int pts1 = p1.getPoints();
			int pts2 = p2.getPoints();

			int sg1 = p1.getGoalDifference();
			int sg2 = p2.getGoalDifference();

			if (pts1 != pts2) {
				return pts2 - pts1;
			} else if (sc1 != sc2) {
				return sc2 - sc1;
			} else if (sg1 != sg2) {
				return sg2 - sg1;
			}
			return 0;
		}
	};

	/**
	 * Fetches each team's stats array for the shared TournamentStage.instance and compares entries
	 * 0, 2, 7 and 5 in that order, higher first. Each array needs at least 8 entries, or the
	 * indexing throws. getLineupStats runs once per team on every comparison.
	 */
	public static Comparator<best.Team> byLineup = new Comparator<best.Team>() {
		@Override
		public int compare(best.Team p1, best.Team p2) {
			int[] k1 = p1.getLineupStats(pelnevio.TournamentStage.instance);
			int[] k2 = p2.getLineupStats(pelnevio.TournamentStage.instance);

			int sg1 = k1[0];
			int sg2 = k2[0];

			int s1 = k1[2];
			int s2 = k2[2];

			int d1 = k1[7];
			int d2 = k2[7];

			int a1 = k1[5];
			int a2 = k2[5];

			if (sg1 != sg2) {
				return sg2 - sg1;
			} else if (s1 != s2) {
				return s2 - s1;
			} else if (d1 != d2) {
				return d2 - d1;
			} else if (a1 != a2) {
				return a2 - a1;
			}

			return 0;
		}
	};

	/**
	 * The squad screen's age, salary and career-goal orders, higher first like its other orders.
	 */
	public static Comparator<best.Player> byAge = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			return p2.getAge() - p1.getAge();
		}
	};

	public static Comparator<best.Player> bySalary = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			// Integer.compare with the arguments swapped gives the higher salary first without
			// computing a difference.
			return Integer.compare(p2.getSalary(), p1.getSalary());
		}
	};

	public static Comparator<best.Player> byCareerGoals = new Comparator<best.Player>() {
		@Override
		public int compare(best.Player p1, best.Player p2) {
			// Uses the same league-goal key and direction as byScoreDesc.
			return p2.getLeagueGoals() - p1.getLeagueGoals();
		}
	};

}
