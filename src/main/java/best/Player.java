/*
 * Holds one footballer's saved state in the game: identity, team link, age, fitness, energy,
 * contract dates, per-competition stats, per-season records and per-match ratings. The live Team
 * reference is transient and is rebuilt on demand from the persisted teamId, so code should read
 * the team through getTeam(). Periodic methods move the player along: dailyUpdate ages the player
 * and may retire them, updateMonthly grows or decays fitness through the shared progress
 * accumulator, and processSeasonEnd sets the offer-block date. Market value and salary are derived
 * from fitness, age and team, so they are recomputed after fitness changes, as generateAttributes
 * does. Transfers and retirement edit team rosters directly, and rateMatch turns match events into
 * a score.
 */
package best;

import android.content.Context;

import com.brabelor.app.ActivityMainTeam;
import com.brabelor.app.MainActivity;

import components.ContractDeal;
import components.LineupEntry;
import components.MatchSettings;
import components.PendingItem;
import components.SeasonEvent;
import components.StatsCounter;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Only non-transient fields are saved; team, locked, transferTimer, lastClubId, modifiers,
 * consecutiveDays, trainingBonus and substituted come back as defaults after deserialization.
 */
public class Player implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * posicao is used as an index into five-entry tables (randomPitchCell, retire, rateMatch), so
	 * it must stay within 0 to 4; fitness is held between 1 and 100 by the progress and decay
	 * code.
	 */
	private int salary, price, backupPrice, roleType, idade, posicao, fitness, skillLevel;
	private int firstStat = -1, secondaryStat = -1;
	private boolean isStar = false, worldClass = false;
	/**
	 * A teamId of -1 means the player has no team; getTeam() uses teamId to restore the transient
	 * team after a reload.
	 */
	private transient Team team = null;
	private int teamId = -1, lineupSlot = -1, onLoan = 0;
	private int suspension = 0, transferCount = 0;
	private int attackStat = 0, defenseStat = 0;
	private transient boolean locked = false;
	/**
	 * Both are epoch milliseconds. contractEnd drives hasOfferBlock and is set by
	 * processSeasonEnd; contractExpiry is moved by extendContract and read by the expiry checks
	 * and texts.
	 */
	private long contractEnd = 0, contractExpiry = 0;
	/**
	 * restoreEnergy caps energy at 100 and reduceEnergy turns a negative result into 1;
	 * getEffectiveRating scales fitness by this percentage.
	 */
	private int energy = 100;
	private boolean hasBoost = false;
	/**
	 * progress builds up in fractions; each time it passes 1, fitness moves by one point and
	 * progress loses 1. rating holds the last score from rateMatch.
	 */
	private double progress = 0, rating = 0;
	private boolean isFree = false, wasPromoted = false, sold = false;
	private int squadNumber = -1;
	/**
	 * stats has one entry per competition, matched by identity; dailyUpdate and advanceYear clear
	 * it along with ratings.
	 */
	private ArrayList<PlayerStats> stats = new ArrayList<PlayerStats>();
	/**
	 * Season records are keyed by team id plus the current season number; see findSeason.
	 */
	private ArrayList<SeasonRecord> seasons = new ArrayList<SeasonRecord>();
	private ArrayList<LineupEntry> ratings = new ArrayList<LineupEntry>();
	private int trainingLevel = 0;
	private boolean transferListed = false, onTrial = false, suspended = false;
	/**
	 * Once injuryCount reaches 60, updateDailyProgress raises the fitness cap for skill levels 7
	 * to 10.
	 */
	private int fitnessBoost = 0, goals = 0, mood = 0, injuryCount = 0;
	private transient int transferTimer = 0;
	/**
	 * recordScout and recordRest count these; retire reports them and resets both to zero.
	 */
	private int leagueGoals = 0, leagueGames = 0;
	private transient int lastClubId = 0;
	private transient StatsCounter modifiers = null;
	private transient int consecutiveDays = 0, trainingBonus = 0;
	// 1 while the player is marked as playing in the first stage of a league, else 0.
	private int competitionFlag = 0;
	// Set when the player came on from the bench in the current match.
	private transient boolean substituted = false;
	private int playerId;
	private String playerName;

	/**
	 * Fields are copied in a set order: worldClass before setStar so a world-class player stays a
	 * star, setStar before setSkillLevel because that setter reads isStar, and updateRoleType last
	 * because it reads the position and both stats set above.
	 */
	public Player(MatchSettings temp, Team team)
	{
		setPlayerName(temp.teamName);
		setTeam(team);
		setPlayerId(temp.goalsAgainst);
		setPosition(temp.goalsFor);
		setOnLoan(temp.homeAway);
		if (temp.losses == 1) worldClass = true;
		if (temp.draws == 1) setStar(true);
		else setStar(false);
		setSkillLevel(temp.round);
		setSuspension(temp.wins);
		setAttackStat(temp.points);
		setDefenseStat(temp.yellowCards);
		setAge(temp.maxSquad);
		updateRoleType();
	}

	/**
	 * Builds a player from an id alone: the name comes from getDefaultName and the new object is
	 * added to the shared pending list held by Game.GameDataHolder.
	 */
	public Player(int id)
	{
		playerId = id;
		playerName = getDefaultName(id);
		Game.GameDataHolder.getPendMatch().add(this);
	}

	/**
	 * Copies an e.Player using the same order of setters as the MatchSettings constructor, for the
	 * same reasons.
	 */
	public Player(e.Player temp, boolean isCopie, Team team)
	{
		setPlayerName(temp.getNome());
		setTeam(team);
		setPlayerId(temp.getPais());
		setPosition(temp.getPosicao());
		setOnLoan(temp.getLado());
		worldClass = temp.isTopMundial();
		setStar(temp.isEstrela());
		setSkillLevel(temp.getHash());
		setSuspension(temp.getStatus());
		setAttackStat(temp.getCr1());
		setDefenseStat(temp.getCr2());
		setAge(temp.getIdade());
		this.updateRoleType();
	}

	/**
	 * Leaves every field at its declared default, including teamId -1.
	 */
	public Player()
	{
	}

	public void setPlayerId(int id)
	{
		playerId = id;
	}

	public void setPlayerName(String name)
	{
		playerName = name;
	}

	public String getName()
	{
		return playerName;
	}

	/**
	 * Keeps teamId in step with the reference; a null team stores -1.
	 */
	public void setTeam(Team newTeam)
	{
		team = newTeam;
		teamId = team != null ? team.getId() : -1;
	}

	/**
	 * Leaves teamId unchanged when no team is set.
	 */
	public void refreshTeamId()
	{
		Team current = team;
		if (current != null) teamId = current.getId();
	}

	/**
	 * If the registry lookup gives null, team stays null and the next call tries again.
	 */
	public Team getTeam()
	{
		// Ensure team is resolved lazily after deserialization
		if (team == null && teamId >= 0) {
			team = ClubRegistry.findTeamById(teamId);
		}
		return teamId == -1 ? null : team;
	}

	public void setSquadNumber(int n)
	{
		squadNumber = n;
	}

	public int getSquadNumber()
	{
		return squadNumber;
	}

	public void setPosition(int h)
	{
		posicao = h;
	}

	/**
	 * Looks up the AppConfig entry named "P" plus the player id, the same key getKeyCode builds,
	 * and returns its code.
	 */
	public int getPositionKind()
	{
		return AppConfig.valueOf("P" + Integer.toString(playerId)).getCode();
	}

	/**
	 * Same lookup and result as getPositionKind.
	 */
	public int getPositionGroup()
	{
		return AppConfig.valueOf("P" + Integer.toString(playerId)).getCode();
	}

	/**
	 * Any nonzero input is stored as 1.
	 */
	public void setOnLoan(int j)
	{
		onLoan = j == 0 ? 0 : 1;
	}

	public int getLoanState()
	{
		return onLoan;
	}

	/**
	 * For a star, a value above 8 becomes 10: 9 is stored as 10 for a star but stays 9 otherwise,
	 * so isStar must already be set.
	 */
	public void setSkillLevel(int o)
	{
		skillLevel = o;
		if (isStar && o > 8)
		{
			skillLevel = 10;
		}
	}

	public int getSkillLevel()
	{
		return skillLevel;
	}

	public void setSuspension(int i)
	{
		suspension = i;
	}

	public int getSuspension()
	{
		return suspension;
	}

	public int getPlayerId()
	{
		return playerId;
	}

	public void setLineupSlot(int l)
	{
		lineupSlot = l;
	}

	public int getLineupSlot()
	{
		return lineupSlot;
	}

	public int getRoleType()
	{
		return roleType;
	}

	public void setFirstStat(int a)
	{
		firstStat = a;
	}

	public int getFirstStat()
	{
		return firstStat;
	}

	public int getAttackStat()
	{
		return attackStat;
	}

	public void setAttackStat(int i)
	{
		attackStat = i;
	}

	public void setSecondaryStat(int b)
	{
		secondaryStat = b;
	}

	public int getSecondaryStat()
	{
		return secondaryStat;
	}

	public void setDefenseStat(int i)
	{
		defenseStat = i;
	}

	public int getDefenseStat()
	{
		return defenseStat;
	}

	public void setTransferCount(int i)
	{
		transferCount = i;
	}

	public int getTransferCount()
	{
		return transferCount;
	}

	public int getPosition()
	{
		return posicao;
	}

	/**
	 * Example: energy 80 and fitness 70 give 0.8 * 70 = 56.
	 */
	public int getEffectiveRating()
	{
		return Math.round(energy / 100f * fitness);
	}

	/**
	 * Returns true only when the slot is in 0 to 25, the slot's first table entry differs from
	 * posicao, and the slot is neither 10 nor 17; slots outside 0 to 25 give false.
	 */
	public boolean isValidPosition(int position)
	{
		boolean invalid = false;
		if (position >= 0 && position <= 25 && Constants.slotPositions[position][0] != posicao)
		{
			if (position != 10 && position != 17)
			{
				invalid = true;
			}
		}
		return invalid;
	}

	/**
	 * A squad number of 0 or below gives true; 1 to 25 gives true only on a position mismatch
	 * outside slots 10 and 17; above 25 gives false. rateMatch subtracts points when this is true.
	 */
	public boolean needsRecovery()
	{
		boolean injured = true;
		if (getSquadNumber() > 0)
		{
			injured = false;
			if (getSquadNumber() <= 25 && Constants.slotPositions[getSquadNumber()][0] != posicao)
			{
				if (getSquadNumber() != 10 && getSquadNumber() != 17)
					injured = true;
			}
		}
		return injured;
	}

	/**
	 * posicao picks one of five lists of two-number cells and a random cell from it is copied into
	 * a new array, so callers may change the result; posicao outside 0 to 4 throws an index
	 * exception.
	 */
	public static int[] randomPitchCell(int posicao)
	{
		int[] coordinates = new int[2];
		int[][][] positionCells = { { { 0, 3 }, { 0, 1 }, { 2, 0 }, { 1, 2 }, { 3, 1 } }, { { 6, 10 }, { 6, 13 }, { 10, 11 }, { 10, 13 } }, { { 7, 10 }, { 7, 12 }, { 7, 5 }, { 10, 13 } }, { { 4, 11 }, { 4, 9 }, { 9, 11 }, { 11, 9 }, { 4, 8 }, { 4, 13 }, { 7, 10 }, { 7, 11 }, { 7, 5 }, { 7, 13 }, { 10, 13 }, { 10, 11 } }, { { 9, 5 }, { 13, 9 }, { 8, 9 }, { 9, 13 }, { 9, 8 }, { 5, 13 } } };
		int[] chosen = positionCells[posicao][new Random().nextInt(positionCells[posicao].length)];
		coordinates[0] = chosen[0];
		coordinates[1] = chosen[1];
		return coordinates;
	}

	public int daysBetweenDates(Date controlDate, Date startDate)
	{
		return 0;
	}

	/**
	 * Counts whole days, dropping the remainder: 1.5 days gives 1. Returns 0 when d2 is not after
	 * d1, so the result is never negative.
	 */
	public int daysBetween(long d1, long d2)
	{
		if (d2 > d1) return (int) ((d2 - d1) / 86400000);
		else return 0;
	}

	/**
	 * Replaces the counters that rateMatch reads with a new StatsCounter.
	 */
	public void resetModifiers()
	{
		modifiers = new StatsCounter();
	}

	/**
	 * modifiers is transient, so it can be null after a reload; this creates it on first use.
	 */
	public StatsCounter getModifiers()
	{
		if (modifiers == null) modifiers = new StatsCounter();
		return modifiers;
	}

	/**
	 * Each call adds a day; a player under 35 who is not yet world class becomes world class after
	 * 2 days in three country ids, 3 days in three others (continent 0), or 4 days in country 29
	 * elsewhere. The count is transient, so it starts again at 0 after a reload.
	 */
	public void flagWantsTransfer()
	{
		consecutiveDays++;
		if (!isWorldClass() && consecutiveDays >= 2 && getTeam() != null && this.idade < 35)
		{
			boolean doTransfer = false;
			if (getTeam().getContinent() == 0)
			{
				if (getTeam().getCountryId() == 1 || getTeam().getCountryId() == 65 || getTeam().getCountryId() == 97) doTransfer = true;
				else if ((getTeam().getCountryId() == 104 || getTeam().getCountryId() == 72 || getTeam().getCountryId() == 154) && consecutiveDays >= 3) doTransfer = true;
			}
			else
			{
				if (getTeam().getCountryId() == 29)
				{
					if (consecutiveDays >= 4) doTransfer = true;
				}
			}
			if (doTransfer == true) setWorldClass(true);
		}
	}

	public void setWorldClass(boolean flag)
	{
		worldClass = flag;
	}

	public void setConsecutiveDays(int n)
	{
		consecutiveDays = n;
	}

	public int getConsecutiveDays()
	{
		return consecutiveDays;
	}

	public boolean isStar()
	{
		return isStar;
	}

	/**
	 * A world-class player is always kept as a star whatever flag is passed.
	 */
	public void setStar(boolean d)
	{
		isStar = d;
		if (worldClass) isStar = true;
	}

	public boolean isWorldClass()
	{
		return worldClass;
	}

	/**
	 * Ages outside 16 to 48 are replaced with 35: 12 is stored as 35.
	 */
	public void setAge(int i)
	{
		if (i < 16 || i > 48) i = 35;
		idade = i;
	}

	public int getAge()
	{
		return idade;
	}

	/**
	 * Each call adds one year to the age and clears the per-competition stats and match ratings
	 * before the retirement roll.
	 */
	public void dailyUpdate()
	{
		incrementAge();
		stats.clear();
		ratings.clear();
		if (getTeam() != null)
		{
			// Only a user team's player has the suspended flag cleared here.
			if (getTeam().isUserTeam()) suspended = false;
			// chance is 1 to 100, so "chance > N" succeeds with probability (100 - N) percent.
			int chance = new Random().nextInt(100) + 1;
			if (idade > 32 && !getTeam().isUserTeam())
			{
				// The retirement age is reduced by 1 for a star, 3 for world class and 3 for
				// position 0, so a world-class star at 36 rolls as 32.
				int idadeReal = idade;
				boolean retire = false;
				if (isStar()) idadeReal--;
				if (isWorldClass()) idadeReal -= 3;
				if (posicao == 0) idadeReal -= 3;
				// An adjusted age below 32 never retires.
				if (idadeReal >= 32)
				{
					// At 32 only a roll of 100 retires, a 1% chance.
					if (idadeReal == 32) retire = chance > 99;
					else
					{
						// Example: a star aged 36 rolls as 35, so a roll of 56 to 100 retires, a
						// 45% chance.
						if (idadeReal <= 34) retire = chance > 90;
						else
						{
							if (idadeReal <= 35) retire = chance > 55;
							else
							{
								if (idadeReal <= 36) retire = chance > 30;
								else
								{
									if (idadeReal <= 38) retire = chance > 15;
									else
									{
										if (idadeReal <= 39) retire = chance > 5;
										else
										{
											if (idadeReal <= 40) retire = chance > 3;
											else
											{
												if (idadeReal <= 42) retire = chance > 2;
												else
												{
													// Up to 48 the chance is 99%; above that retirement
													// is certain.
													if (idadeReal <= 48) retire = chance > 1;
													else retire = true;
												}
											}
										}
									}
								}
							}
						}
					}
					// The silent retirement passes no message and position -1; for computer clubs
					// retire replaces the position with the player's own.
					if (retire) retire(null, -1, true);
				}
			}
		}
	}

	/**
	 * Older players lose more: age 18 loses 1, age 30 loses 3, age 40 loses 5.
	 */
	public void reduceEnergyByAge()
	{
		int age = this.idade;
		int reduce = age <= 20 ? 1 : age <= 25 ? 2 : age <= 32 ? 3 : age <= 36 ? 4 : 5;
		reduceEnergy(reduce);
	}

	/**
	 * A result below zero becomes 1, while a result of exactly 0 stays 0.
	 */
	public void reduceEnergy(int amount)
	{
		energy -= amount;
		if (energy < 0) energy = 1;
	}

	public void setRatingValue(double d)
	{
		rating = d;
	}

	/**
	 * A locked player records nothing and returns false. Otherwise an injury is added to the
	 * competition's stats when a competition is given, and code 8 is recorded in the season
	 * record.
	 */
	public boolean tryTransfer(Competition2 match, Team team)
	{
		if (isLocked()) return false;
		else
		{
			if (match != null)
			{
				PlayerStats stats = getOrCreateStats(match);
				stats.addInjury();
			}
			recordAction(8, team);
		}
		return true;
	}

	/**
	 * Adds a goal to the competition stats and increments this player's entry in the competition,
	 * records code 1, and always counts a league goal once not locked, even with no competition.
	 */
	public boolean recordScout(Competition2 match, Team team)
	{
		if (isLocked()) return false;
		else
		{
			if (match != null)
			{
				PlayerStats stats = getOrCreateStats(match);
				stats.addGoal();
				match.getEntry(this).increment();
			}
			recordAction(1, team);
		}
		leagueGoals++;
		return true;
	}

	/**
	 * Adds a game to the competition stats, records code 0, and counts a league game even with no
	 * competition.
	 */
	public boolean recordRest(Competition2 match, Team team)
	{
		if (isLocked()) return false;
		else
		{
			if (match != null)
			{
				PlayerStats stats = getOrCreateStats(match);
				stats.addGame();
			}
			recordAction(0, team);
		}
		leagueGames++;
		return true;
	}

	/**
	 * kind 2 adds a session, kind 3 a session with fatigue, and kind 4 rolls fatigue; other kinds
	 * change no stats. The kind is then passed to recordAction as its code.
	 */
	public boolean trainSkill(int kind, Competition2 match, Team team)
	{
		boolean injury = isLocked();
		if (injury) return false;
		if (match != null)
		{
			PlayerStats stats = getOrCreateStats(match);
			int fadiga = 0;
			int chance;
			if (kind == 2) stats.addSession();
			else
			{
				if (kind == 3) stats.addSessionAndFatigue();
				else
				{
					if (kind == 4)
					{
						// chance runs 0 to 999, so a roll above 800 (199 in 1000) gives 2 fatigue
						// and may post an event to a human coach; lower rolls give 1.
						chance = new Random().nextInt(1000);
						if (chance > 800)
						{
							fadiga = 2;
							if (getTeam() != null)
							{
								// A SeasonEvent is created only for a human-controlled coach, with
								// a random value from 10 to 15.
								if (getTeam().getCoach() != null && getTeam().getCoach().isHumanControlled()) new SeasonEvent(getTeam().getCoach(), 1, new Random().nextInt(6) + 10, getName(), "");
							}
						}
						else
						{
							if (chance > 950)
							{
								fadiga = 3;
								if (getTeam().getCoach() != null && getTeam().getCoach().isHumanControlled()) new SeasonEvent(getTeam().getCoach(), 1, 5 + new Random().nextInt(5), getName(), "");
							}
							else fadiga = 1;
						}
						// Adds fatigue once per point rolled above.
						for (int j = 0; j < fadiga; j++)
						{
							stats.addFatigue();
						}
					}
				}
			}
		}
		// The season record is updated even when no competition was given.
		recordAction(kind, team);
		return true;
	}

	/**
	 * Finds or creates the record for this team and the current season, then bumps one counter: 2
	 * drawn, 4 lost, 3 drawn and lost, 1 won, 5 goals for, 0 played, 8 goals against. Other codes
	 * create the record and change nothing. team must be non-null because findSeason reads its id.
	 */
	private void recordAction(int penaltyType, Team team)
	{
		SeasonRecord temp = findSeason(team);
		if (temp == null)
		{
			temp = new SeasonRecord(this, team);
			// With a null seasons list the new record is not stored, so each later call builds
			// another.
			if (seasons != null) seasons.add(temp);
		}
		if (penaltyType == 2) temp.incrementDrawn();
		else
			if (penaltyType == 4) temp.incrementLost();
			else
				if (penaltyType == 3) temp.incrementDrawnAndLost();
				else
					if (penaltyType == 1) temp.incrementWon();
					else
						if (penaltyType == 5) temp.incrementGoalsFor();
						else
							if (penaltyType == 0) temp.incrementPlayed();
							else
								if (penaltyType == 8) temp.incrementGoalsAgainst();
	}

	public void onTransferOffer(Team buyingTeam, int amount)
	{
	}

	public int getFitness()
	{
		return fitness;
	}

	public void setFitness(int m)
	{
		fitness = m;
	}

	public void setTrainingLevel(int i)
	{
		trainingLevel = i;
	}

	public int getTrainingLevel()
	{
		return trainingLevel;
	}

	public ArrayList<PlayerStats> getStats()
	{
		return stats;
	}

	public void setStats(ArrayList<PlayerStats> stats)
	{
		this.stats = stats;
	}

	public ArrayList<LineupEntry> getRatings()
	{
		return ratings;
	}

	public void setRatings(ArrayList<LineupEntry> ratings)
	{
		this.ratings = ratings;
	}

	/**
	 * Sets contractEnd to the current season date plus a number of days. Example: age 28 with
	 * energy 40 and randB 3 gives 1 + 3 + 2 = 6 days; a player of 20 or under gets only the energy
	 * penalty plus 1, with no random part.
	 */
	public void processSeasonEnd(Team team)
	{
		int randB = new Random().nextInt(7);
		int penaltyC = 0;
		if (energy < 50) penaltyC++;
		int yearsRemaining = 0;
		if (idade > 20)
		{
			if (idade > 25)
			{
				if (idade <= 30) yearsRemaining = penaltyC + randB + 2;
				else
					if (idade <= 35) yearsRemaining = penaltyC + randB + 3;
					else
						if (idade <= 40) yearsRemaining = penaltyC + randB + 4;
						else
							if (idade <= 45) yearsRemaining = penaltyC + randB + 5;
							else yearsRemaining = penaltyC + randB + 6;
			}
			else yearsRemaining = penaltyC + randB + 1;
		}
		else
		{
			yearsRemaining = penaltyC + 1;
		}
		// From 35 on fitness drops by 5, with a negative result set to 1.
		if (idade >= 35)
		{
			fitness -= 5;
			if (fitness < 0) fitness = 1;
		}
		// nextInt(100) == 1 hits 1 time in 100 and adds 15 days.
		if (new Random().nextInt(100) == 1) yearsRemaining += 15;
		if (getTeam() != null)
		{
			if (getTeam().getCoach() != null)
			{
				if (getTeam().getCoach().isHumanControlled())
				{
					// A human coach gets an event only when the value passes 10, which in practice
					// needs the 15-day bonus or an old player with a high roll.
					if (yearsRemaining > 10) new SeasonEvent(getTeam().getCoach(), 3, new Random().nextInt(3) + 23, getName(), "");
				}
			}
		}
		// The base date is the current season's calendar time, so the current season index must be
		// valid here.
		if (yearsRemaining > 0) contractEnd = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar().getTime().getTime() + yearsRemaining * 86400000L;
		// Code 5 bumps goals for in the team's season record.
		recordAction(5, team);
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public long getContractEnd()
	{
		return contractEnd;
	}

	public void setContractEnd(long contractEnd)
	{
		this.contractEnd = contractEnd;
	}

	public int getEnergy()
	{
		return energy;
	}

	public void setEnergy(int energy)
	{
		this.energy = energy;
	}

	/**
	 * Capped at 100: 90 plus 30 gives 100.
	 */
	public void restoreEnergy(int amount)
	{
		energy += amount;
		if (energy > 100) energy = 100;
	}

	public boolean hasBoost()
	{
		return hasBoost;
	}

	public void setHasBoost(boolean hasBoost)
	{
		this.hasBoost = hasBoost;
	}

	/**
	 * With a boost the amount depends on age (age 30 gets 37); without one, ages 26 to 44 get 35
	 * and others 30.
	 */
	public void boostEnergy()
	{
		if (hasBoost)
		{
			if (this.idade <= 20) restoreEnergy(13);
			else
				if (this.idade <= 25) restoreEnergy(24);
				else
					if (this.idade <= 32) restoreEnergy(37);
					else
						if (this.idade <= 36) restoreEnergy(42);
						else restoreEnergy(30);
		}
		else
		{
			if (this.idade >= 26 && this.idade < 45) restoreEnergy(35);
			else restoreEnergy(30);
		}
	}

	public int getSalary()
	{
		return salary;
	}

	public void setSalary(int salary)
	{
		this.salary = salary;
	}

	public int getPrice()
	{
		return price;
	}

	public void setCurrentPrice(int p)
	{
		price = p;
	}

	public int getBasePrice()
	{
		return backupPrice;
	}

	public void setBasePrice(int p)
	{
		backupPrice = p;
	}

	/**
	 * Copies the current price into the base price, as transferTo does after a move.
	 */
	public void resetPrice()
	{
		backupPrice = price;
	}

	/**
	 * Price = a base set by team strength, scaled for star, world class, position 4 and suspension
	 * 1, then adjusted for age and multiplied by (2 * fitness) squared. Example: strength 19 gives
	 * 500; age 24 adds (32 - 24) * 22 = 176, so 676; fitness 50 gives 100 squared = 10000, so the
	 * price is 6,760,000.
	 */
	public void updateMarketValue()
	{
		int basePrice = 0, type = AppConfig.valueOf("P" + Integer.toString(playerId)).getCode();
		int tier = 0;
		if (getTeam() != null) tier = getTeam().getStrength();
		int baseValue = fitness * 2;
		int fitnessFactor = baseValue * baseValue;
		basePrice = tier >= 21 ? 750 : tier >= 20 ? 600 : tier >= 18 ? 500 : tier >= 12 ? 400 : 366;
		if (isStar)
		{
			// A star's multiplier is 3 at strength 22 or more and 2 at 21, only when the position
			// code is 0; otherwise 1.7.
			if (tier >= 22 && type == 0) basePrice *= 3;
			else
				if (tier >= 21 && type == 0) basePrice *= 2;
				else basePrice = (int) Math.round(basePrice * 1.7);
		}
		if (isWorldClass()) basePrice = (int) Math.round(basePrice * 1.6);
		if (posicao == 4) basePrice = (int) Math.round(basePrice * 1.3);
		if (suspension == 1) basePrice = (int) Math.round(basePrice + (0.2 * basePrice));
		// This step also writes back: an age below 16 is stored as 16.
		if (idade < 16) idade = 16;
		// Younger players gain more per year under 32: 18 adds 14 * 27 = 378, while over 34 each
		// year removes 50.
		if (idade < 20) basePrice += (32 - idade) * 27;
		else
		{
			if (idade <= 25) basePrice += (32 - idade) * 22;
			else
				if (idade < 32) basePrice += (32 - idade) * 15;
				else
					if (idade < 34) basePrice += (34 - idade) * 10;
					else basePrice -= (idade - 34) * 50;
		}
		// A base of zero or below becomes 60: age 48 at base 366 gives 366 - 700 = -334, so 60.
		if (basePrice <= 0) basePrice = 60;
		basePrice *= fitnessFactor;
		// When mood is positive and equals the current season number, the price becomes 3% of the
		// base times skillLevel: base 1,000,000 with skill 7 gives 30,000 * 7 = 210,000.
		price = mood > 0 && Game.GameDataHolder.getSeason() == mood ? (int) Math.round(basePrice * 0.03) * skillLevel : basePrice;
	}

	/**
	 * Does nothing without a team, so salary keeps its old value. The base comes from whether the
	 * club is a top club and its level, then changes for strength and position.
	 */
	public void updateSalary()
	{
		if (getTeam() != null)
		{
			boolean topClub = getTeam().isTopClub();
			int base = 450;
			int value = 500;
			if (topClub)
			{
				int level = getTeam().getLevel();
				if (level == 1) base = 750;
				else if (level == 2) base = 550;
				else if (level == 3) base = 500;
				else if (level != 4 && level != 5) base = 350;
			}
			else
			{
				int level = getTeam().getLevel();
				if (level == 1) base = 600;
				else if (level == 2) base = 500;
				else if (level == 4 || level == 5) base = 400;
				else if (level != 3) base = 350;
			}
			if (getTeam().getStrength() > 20) base += 50;
			if (posicao == 0) base -= 70;
			else if (posicao == 1) base -= 30;
			else if (posicao == 2) base -= 40;
			else if (posicao == 4) base -= 50;
			// Example: non-top club level 2 gives 500, strength 21 adds 50 for 550, half is 275,
			// and fitness 60 gives 60 * 2 * 275 = 33,000.
			int half = (int) Math.round(base * 0.5);
			int scaled = fitness * 2 * half;
			// The penalty is used only from age 32 on: age 34 subtracts 600.
			int agePenalty = (idade - 32) * 300;
			// Stars and world-class players add fitness * 250 on top.
			int total = (idade >= 32 ? scaled - agePenalty : scaled) + (!isStar && !worldClass ? 0 : fitness * 250);
			// A total under 500 leaves the salary at the floor of 500.
			if (total >= 500) value = total;
			if (worldClass) value = (int) Math.round(value * 1.4);
			// With high salaries switched on the value is multiplied by 4.
			salary = Game.GameDataHolder.hasHighSalaries() ? value * 4 : value;
		}
	}

	public double getProgress()
	{
		return progress;
	}

	public void setProgress(double progress)
	{
		this.progress = progress;
	}

	public double getRating()
	{
		return rating;
	}

	/**
	 * Needs a team; updateMonthly checks for one before calling. The yearly decay rate grows with
	 * age over 31 and with fitness band, and a fiftieth of it is added to progress each call.
	 * Example: age 35, strength 15, fitness 80 give 4 * 1.5 = 6, so 0.12 per call; after 9 calls
	 * progress is 1.08, fitness falls to 79 and progress to 0.08.
	 */
	private void decayFitness()
	{
		int tier = getTeam().getLevel();
		int teamTier = getTeam().getStrength();
		double daysOverAge = idade - 31;
		// Teams without a division take their tier from stars: 4 or more is tier 1, 3 is tier 2,
		// fewer is tier 3.
		if (!getTeam().hasDivision())
		{
			if (getTeam().getStars() >= 4) tier = 1;
			else
				if (getTeam().getStars() >= 3) tier = 2;
				else tier = 3;
		}
		if (teamTier >= 20) daysOverAge -= 2;
		double decayMonth = 0;
		// Fitness outside 1 to 100 matches no band, so no decay builds up.
		if (fitness >= 1 && fitness <= 50) decayMonth = 0.8 * daysOverAge;
		else
		{
			if (fitness >= 51 && fitness <= 70) decayMonth = 1.2 * daysOverAge;
			else
			{
				if (fitness >= 71 && fitness <= 100) decayMonth = 1.5 * daysOverAge;
			}
		}
		if (decayMonth > 0)
		{
			double decayDaily = decayMonth / 50;
			int minFitness = 1;
			// Fitness never decays below the tier floor: 35, 25, 10, or 1 for other tiers.
			if (tier == 1) minFitness = 35;
			else
				if (tier == 2) minFitness = 25;
				else if (tier == 3) minFitness = 10;
			progress += decayDaily;
			if (progress > 1 && fitness > minFitness)
			{
				fitness--;
				progress--;
			}
		}
		if (fitness < 1) fitness = 1;
	}

	/**
	 * Needs a team: after the first block it calls getTeam() methods directly, and updateMonthly
	 * only calls it when a team is set. Adds a daily amount to progress and turns each full point
	 * into one fitness point, up to a cap from the team's level or stars and its country.
	 */
	private void updateDailyProgress()
	{
		int teamTier = 0;
		int tier = 0;
		double decayDaily = 0, progressDaily = 0;
		if (getTeam() != null)
		{
			teamTier = getTeam().getStrength();
			if (!getTeam().hasDivision())
			{
				if (getTeam().getStars() >= 4)
				{
					// Teams without a division add a flat 0.03 on top of the rate and use a
					// strength of 20, 18 or 12 by stars.
					decayDaily = 0.03;
					teamTier = 20;
				}
				else
				{
					if (getTeam().getStars() == 3)
					{
						decayDaily = 0.03;
						teamTier = 18;
					}
					else
					{
						decayDaily = 0.03;
						teamTier = 12;
					}
				}
			}
		}
		else
		{
			teamTier = 15;
		}
		// The base rate falls with age and rises with strength: strength 16 at age 19 gives 0.1.
		if (teamTier < 19)
		{
			if (teamTier < 15)
			{
				if (teamTier >= 11)
				{
					if (idade < 18) progressDaily = 0.1;
					else if (idade < 21) progressDaily = 0.08;
					else if (idade < 29) progressDaily = 0.06;
					else progressDaily = 0.04;
				}
				else
				{
					if (idade < 18) progressDaily = 0.08;
					else if (idade < 21) progressDaily = 0.06;
					else if (idade < 29) progressDaily = 0.04;
					else progressDaily = 0.02;
				}
			}
			else
			{
				if (idade < 18) progressDaily = 0.12;
				else if (idade < 21) progressDaily = 0.1;
				else if (idade < 29) progressDaily = 0.08;
				else progressDaily = 0.06;
			}
		}
		else
		{
			if (idade < 20) progressDaily = 0.16;
			else if (idade < 23) progressDaily = 0.12;
			else if (idade < 29) progressDaily = 0.1;
			else progressDaily = 0.08;
		}
		// A boost adds 0.04; higher fitness bands then take more away, 0.05 at 71 to 100.
		if (hasBoost) progressDaily += 0.04;
		if (fitness >= 30 && fitness <= 40) progressDaily -= 0.02;
		else
		{
			if (fitness >= 41 && fitness <= 50) progressDaily -= 0.03;
			else
			{
				if (fitness >= 51 && fitness <= 70) progressDaily -= 0.04;
				else
				{
					if (fitness >= 71 && fitness <= 100) progressDaily -= 0.05;
				}
			}
		}
		// injuryCount under 50 costs 0.05, 50 to 69 costs 0.02, and any positive count with skill
		// 9 or more adds 0.07 (0.05 at skill 7 or 8).
		if (injuryCount > 0)
		{
			if (injuryCount < 50) progressDaily -= 0.05;
			else if (injuryCount < 70) progressDaily -= 0.02;
			if (skillLevel >= 9) progressDaily += 0.07;
			else if (skillLevel >= 7) progressDaily += 0.05;
		}
		if (isWorldClass()) progressDaily += 0.02;
		else if (isStar()) progressDaily += 0.01;
		// Continent and country adjust the rate, and most cuts only apply when it is above 0.06.
		if (getTeam().getContinent() == 2 || getTeam().getContinent() == 3)
		{
			if (progressDaily > 0.06) progressDaily -= 0.02;
		}
		else
		{
			if (getTeam().getContinent() == 5)
			{
				if (progressDaily > 0.06) progressDaily -= 0.04;
			}
			else
			{
				if (getTeam().getContinent() == 4)
				{
					if (getTeam().getCountryId() == 131) ;
					else
					{
						if (progressDaily > 0.06) progressDaily -= 0.03;
					}
				}
				else
				{
					if (getTeam().getContinent() == 1)
					{
						if (getTeam().getCountryId() == 29 || getTeam().getCountryId() == 11 || getTeam().getCountryId() == 42 || getTeam().getCountryId() == 195) ;
						else
						{
							if (progressDaily > 0.06) progressDaily -= 0.02;
						}
					}
					else
					{
						if (getTeam().getContinent() == 0)
						{
							if (getTeam().getCountryId() == 3 || getTeam().getCountryId() == 72 || getTeam().getCountryId() == 104 || getTeam().getCountryId() == 65 || getTeam().getCountryId() == 97) progressDaily += 0.01;
							else
							{
								if (getTeam().getCountryId() == 154 || getTeam().getCountryId() == 85 || getTeam().getCountryId() == 21)
								{
									if (progressDaily > 0.06) progressDaily -= 0.01;
								}
								else
								{
									if (progressDaily > 0.06) progressDaily -= 0.02;
								}
							}
						}
					}
				}
			}
		}
		// A negative total becomes 0.01, so progress always grows a little.
		double totalProgress = progressDaily + decayDaily;
		if (totalProgress < 0) totalProgress = 0.01;
		progress += totalProgress;
		int maxFitness;
		if (getTeam().hasDivision())
		{
			tier = getTeam().getLevel();
			// A division team's cap comes from its level: level 2 gives 60.
			maxFitness = tier == 0 ? 30 : tier == 1 ? 100 : tier == 2 ? 60 : tier == 3 ? 40 : tier == 4 ? 30 : 20;
		}
		else
		{
			tier = getTeam().getStars();
			maxFitness = tier == 5 ? 100 : tier == 4 ? 100 : tier == 3 ? 70 : tier == 2 ? 40 : tier == 1 ? 30 : 20;
		}
		int limitFitness;
		tier = getTeam().getContinent();
		if (tier == 0)
		{
			if (getTeam().getCountryId() == 3 || getTeam().getCountryId() == 72 || getTeam().getCountryId() == 104 || getTeam().getCountryId() == 65 || getTeam().getCountryId() == 97) limitFitness = 95;
			else
			{
				if (getTeam().getCountryId() == 154 || getTeam().getCountryId() == 85) limitFitness = 90;
				else
				{
					if (getTeam().getCountryId() == 21 || getTeam().getCountryId() == 162) limitFitness = 80;
					else limitFitness = 70;
				}
			}
		}
		else
		{
			if (tier == 1)
			{
				if (getTeam().getCountryId() == 29 || getTeam().getCountryId() == 11) limitFitness = 90;
				else
				{
					if (getTeam().getCountryId() == 195 || getTeam().getCountryId() == 46 || getTeam().getCountryId() == 195 || getTeam().getCountryId() == 46 || getTeam().getCountryId() == 42) limitFitness = 80;
					else
					{
						if (getTeam().getCountryId() == 151 || getTeam().getCountryId() == 150) limitFitness = 70;
						else limitFitness = 60;
					}
				}
			}
			else
			{
				if (getTeam().getContinent() == 2)
				{
					if (getTeam().getCountryId() == 10 || getTeam().getCountryId() == 129 || getTeam().getCountryId() == 57) limitFitness = 75;
					else
					{
						if (getTeam().getCountryId() == 141 || getTeam().getCountryId() == 169 || getTeam().getCountryId() == 190) limitFitness = 70;
						else limitFitness = 60;
					}
				}
				else
				{
					if (getTeam().getContinent() == 3)
					{
						if (getTeam().getCountryId() == 107 || getTeam().getCountryId() == 49) limitFitness = 75;
						else
						{
							if (getTeam().getCountryId() == 98 || getTeam().getCountryId() == 9 || getTeam().getCountryId() == 59 || getTeam().getCountryId() == 43) limitFitness = 70;
							else limitFitness = 60;
						}
					}
					else
					{
						if (getTeam().getContinent() == 4)
						{
							if (getTeam().getCountryId() == 131) limitFitness = 80;
							else
							{
								if (getTeam().getCountryId() == 68) limitFitness = 70;
								else
								{
									if (getTeam().getCountryId() == 51) limitFitness = 65;
									else limitFitness = 55;
								}
							}
						}
						else
						{
							if (getTeam().getContinent() == 5)
							{
								if (getTeam().getCountryId() == 143) limitFitness = 60;
								else limitFitness = 45;
							}
							else limitFitness = 100;
						}
					}
				}
			}
		}
		// The lower of the level cap and the country limit applies: 100 and 70 give 70.
		if (maxFitness > limitFitness) maxFitness = limitFitness;
		// From injuryCount 60 up, skill 7 to 10 raises the cap by 5, 15, 25 or 30 plus 0 to 4,
		// never beyond 100.
		if (injuryCount >= 60)
		{
			Random r = new Random();
			int rand = r.nextInt(5);
			if (skillLevel == 7)
			{
				maxFitness += 5;
				maxFitness += rand;
			}
			else
			{
				if (skillLevel == 8)
				{
					maxFitness += 15;
					maxFitness += rand;
				}
				else
				{
					if (skillLevel == 9)
					{
						maxFitness += 25;
						maxFitness += rand;
					}
					else
					{
						if (skillLevel == 10)
						{
							maxFitness += 30;
							maxFitness += rand;
						}
					}
				}
			}
			if (maxFitness > 100) maxFitness = 100;
		}
		// At the cap, progress is held at 1 so it cannot pile up while growth is blocked.
		if (progress > 1)
		{
			if (fitness < 100)
			{
				if (fitness < maxFitness)
				{
					fitness++;
					progress--;
				}
				else progress = 1;
			}
		}
		if (fitness > 100) fitness = 100;
	}

	/**
	 * Returns the localized expired text unless contractExpiry is after the current date, in which
	 * case the formatted date is returned.
	 */
	public String getExpiryText()
	{
		String expirado = MainActivity.getAppContext().getString(com.brabelor.app.R.string.expired_contract);
		if (contractExpiry > Game.GameDataHolder.getCurrentDate().getTime().getTime())
		{
			expirado = Competition.formatDate(contractExpiry);
		}
		return expirado;
	}

	public void setFree(boolean f)
	{
		isFree = f;
	}

	public boolean isFree()
	{
		return isFree;
	}

	/**
	 * Returns the team's continent code, or -1 with no team.
	 */
	public int getClubLevel()
	{
		int level = -1;
		if (getTeam() != null) level = getTeam().getContinent();
		return level;
	}

	public void setWasPromoted(boolean t)
	{
		wasPromoted = t;
	}

	public boolean isWasPromoted()
	{
		return wasPromoted;
	}

	public void setSold(boolean f)
	{
		sold = f;
	}

	public boolean isSoldFlag()
	{
		return sold;
	}

	public void setTransferListed(boolean listed)
	{
		transferListed = listed;
	}

	public boolean isTransferListed()
	{
		return transferListed;
	}

	/**
	 * Compares contractExpiry with the current season's date; with the season index past the end
	 * the date is 0, so only an expiry of 0 or less counts as expired.
	 */
	public boolean isContractExpired()
	{
		long seasonDate = 0;
		if (Game.GameDataHolder.getCurrentIndex() < Game.GameDataHolder.getSeasonList().size())
		{
			seasonDate = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar().getTime().getTime();
		}
		else
		{
			seasonDate = 0;
		}
		boolean contractExpired = false;
		if (contractExpiry <= seasonDate)
		{
			contractExpired = true;
		}
		if (contractExpired == true) return true;
		else return false;
	}

	/**
	 * Returns the first record whose team id and season number both match; team must be non-null.
	 */
	public SeasonRecord findSeason(Team team)
	{
		int i;
		if (seasons != null)
		{
			for (i = 0; i < seasons.size(); i++)
			{
				// Both the team id and the record's season, compared with the current season, must
				// match.
				if (seasons.get(i).getTeamId() == team.getId() && seasons.get(i).getTurn() == Game.GameDataHolder.getSeason())
				{
					return seasons.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Moves the player between rosters and settles money for a paid permanent move. Both teams
	 * must be non-null when a fee is settled and for the roster steps. A user team on either side
	 * marks the team list for refresh.
	 */
	public void transferTo(Team newTeam, int tFee, boolean isFinal, boolean isLoan, boolean freeTransfer)
	{
		Team originalTeam = getTeam();
		if (originalTeam != null && originalTeam.isUserTeam()) ActivityMainTeam.needsListRefresh = true;
		if (newTeam != null && newTeam.isUserTeam()) ActivityMainTeam.needsListRefresh = true;
		setTeam(newTeam);
		transferCount = 0;
		transferListed = false;
		suspended = false;
		// A loan marks the player as on trial unless the move is free; a free move always clears
		// it.
		if (isLoan && freeTransfer == false) onTrial = true;
		if (freeTransfer == true) onTrial = false;
		Calendar c = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar();
		double contractRaio = 0;
		int feeBaseContract = 0;
		if (!isLoan && !freeTransfer)
		{
			// The seller gets a bonus share of the fee by days left on the contract: 45 days gives
			// 0.2, so a fee of 1,000,000 yields 200,000.
			if (isFinal && (contractExpiry > 0) && (c != null))
			{
				int dias = 0;
				// A failure reading the days leaves them at 0, which means no bonus.
				try
				{
					dias = getDaysUntilExpiry();
				}
				catch (Exception e)
				{
				}
				if (dias > 0)
				{
					if (dias <= 30) contractRaio = 0.12;
					else
					{
						if (dias <= 60) contractRaio = 0.2;
						else
						{
							if (dias <= 90) contractRaio = 0.22;
							else
							{
								if (dias <= 180) contractRaio = 0.25;
								else contractRaio = 0.3;
							}
						}
					}
				}
				else
					contractRaio = 0;
				feeBaseContract = (int) Math.round(tFee * contractRaio);
			}
			else
				feeBaseContract = 0;
			if (feeBaseContract > 0) originalTeam.refreshBudget();
			if (originalTeam.isUserTeam())
			{
				// Only user teams have the fee moved here: the seller receives it and the bonus,
				// and the buyer pays it through adjustFunds.
				originalTeam.receive(tFee, 1);
				if (feeBaseContract > 0) originalTeam.adjustFunds(feeBaseContract, 8);
			}
			if (newTeam.isUserTeam()) newTeam.adjustFunds(tFee, 1);
		}
		try
		{
			// The contract restarts from the season date: 180 days for a permanent move, 319 for a
			// loan.
			if (!isLoan) extendContract(180, true);
			else extendContract(319, true);
		}
		catch (Exception e)
		{
		}
		resetPrice();
		// The captain and vice-captain roles are cleared on the old team before the player leaves
		// it.
		if (originalTeam.getCaptain() == this) originalTeam.clearCaptain();
		if (originalTeam.getViceCaptain() == this) originalTeam.clearViceCaptain();
		// A move between two user teams sets wasPromoted and, after the move, makes the old team
		// inactive.
		if (originalTeam.isUserTeam() && newTeam.isUserTeam()) setWasPromoted(true);
		originalTeam.getRoster().remove(this);
		// A second removal clears one duplicate entry if the roster held the player twice.
		if (originalTeam.getRoster().contains(this))
		{
			originalTeam.getRoster().remove(this);
		}
		newTeam.getRoster().add(this);
		if (newTeam.isUserTeam() && originalTeam.isUserTeam()) originalTeam.setActive(false);
	}

	/**
	 * A free permanent move with no fee; any exception from the move is swallowed.
	 */
	public void transferQuietly(Team newTeam)
	{
		try
		{
			transferTo(newTeam, 0, false, false, true);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Returns false only when there is no team. Otherwise it rolls a farewell chance, decides
	 * whether the club needs a replacement, removes the player with their history, and then
	 * recruits a replacement or posts a farewell as decided.
	 */
	public boolean retire(String message, int position, boolean silent)
	{
		Team club = getTeam();
		if (club == null) return false;
		boolean hasDivision = club.hasDivision();
		int defaultMargin = 5;
		int lowMargin = 2;
		int farewell;
		if (hasDivision)
		{
			int level = club.getLevel();
			// Odds are 1 in N by division level: level 1 gives 1 in 25, a star 1 in 5 and a
			// world-class player 1 in 2.
			int odds = level == 0 ? 120 : level == 1 ? 25 : level == 2 ? 50 : level == 3 ? 60 : level == 4 ? 100 : 125;
			int starOdds = isStar ? 5 : odds;
			int finalOdds = isWorldClass() ? 2 : starOdds;
			if (new Random().nextInt(finalOdds) == 1) farewell = 1;
			else farewell = 0;
		}
		else farewell = 0;
		// Per-position minimum squad counts, indexed by posicao.
		int[] minPerPosition = {2, 3, 3, 6, 4};
		// One is subtracted for the player who is leaving.
		int samePosition = club.countByPosition(posicao) - 1;
		int skipReplacement;
		int needsReplacement;
		if (!club.isUserTeam())
		{
			position = posicao;
			// A computer club replaces the player when the position falls below its minimum or the
			// squad is under 17; 10 or more reserves skip the replacement unless the squad is that
			// small.
			needsReplacement = samePosition < minPerPosition[position] ? 1 : 0;
			if (club.getSquadSize() < 17)
			{
				needsReplacement = 1;
				skipReplacement = 0;
			}
			else if (club.getReserves().size() >= 10) skipReplacement = 1;
			else skipReplacement = 0;
		}
		else
		{
			needsReplacement = 0;
			skipReplacement = 0;
		}
		// A user club with 18 or more surplus players is also marked as needing a replacement.
		if (club.isUserTeam() && club.getSurplusCount() >= 18) needsReplacement = 1;
		int levelMargin = club.getLevel() > 2 ? 5 : lowMargin;
		// The margin is 5 unless the club has 3 or more stars and level 2 or below, which gives 2.
		int margin = club.getStars() >= 3 ? levelMargin : defaultMargin;
		// A computer club with no replacement needed skips it when surplus reaches 10 - margin, 5
		// or 8.
		if (club.getSurplusCount() >= 10 - margin && needsReplacement == 0 && !club.isUserTeam()) skipReplacement = 1;
		club.getRoster().remove(this);
		getSeasons().clear();
		getStats().clear();
		if (!silent) Game.GameDataHolder.refreshFlaggedTeams(true);
		// A player whose league goals reach the ranking cutoff is recorded with goals and games
		// before the counters reset.
		if (leagueGoals >= Game.GameDataHolder.getRankCutoff()) new PendingItem(getName(), getLeagueGoals(), getLeagueGames());
		leagueGames = 0;
		leagueGoals = 0;
		// A player on trial is unlinked from the shared game data.
		if (isOnTrial())
		{
			onTrial = false;
			Game.GameDataHolder.unlinkPlayer(this);
		}
		setTeam(null);
		if (!silent) Game.GameDataHolder.getMatchSet().remove(this);
		// User clubs get a Prospect and recruit it only when a replacement is needed and the
		// roster has fewer than 30; computer clubs replace through PlayerFactory under the same
		// roster limit.
		if (skipReplacement == 0)
		{
			if (club.isUserTeam())
			{
				Prospect notice = Prospect.create(club, position, null, 0, message, silent);
				if (needsReplacement != 0 && notice != null && club.getRoster().size() < 30) PlayerFactory.recruitProspect(silent, notice, club);
			}
			else if (club.getRoster().size() < 30) PlayerFactory.transferPlayer(silent, this, club);
		}
		// The farewell message is added to the message list and then attached to the club and
		// player.
		if (farewell != 0)
		{
			FarewellEvent event = new FarewellEvent(playerName);
			Game.GameDataHolder.getMessages().add(event);
			event.attach(club, this);
		}
		return true;
	}

	public void incrementAge()
	{
		idade++;
	}

	/**
	 * Past 35 the same object becomes a new player: age 18 to 27, a new default name, and an empty
	 * history.
	 */
	public void advanceYear()
	{
		idade++;
		if (idade > 35)
		{
			Random r = new Random();
			idade = r.nextInt(10) + 18;
			playerName = getDefaultName(playerId);
			seasons.clear();
			stats.clear();
			leagueGames = 0;
			leagueGoals = 0;
		}
		stats.clear();
		ratings.clear();
	}

	/**
	 * Falls back to pickRandomName when the generator gives null or empty text; the result can
	 * still be null.
	 */
	public static String getDefaultName(int playerId)
	{
		String defaultName = NameGenerator.generateName(playerId);
		if (defaultName == null || defaultName.length() == 0 || defaultName.isEmpty()) defaultName = pickRandomName(playerId);
		return defaultName;
	}

	// Picks a random entry from the slice of the name list that belongs to the country.
	public static String pickRandomName(int playerId)
	{
		// An empty name list gives null.
		if (Game.GameDataHolder.getNewsLabel().size() == 0)
		{
			return null;
		}
		// Stays empty if the picked index falls outside the list.
		String sailor = new String();
		Random value = new Random();
		// The name index is lastIndex plus a random value below iat; case 5 gives 8710 to 10689.
		int lastIndex = 5939;
		int iat = 2771;
		switch (AppConfig.valueOf("P" + Integer.toString(playerId)).getCode())
		{
			case 0:
				if (playerId == 97 || playerId == 62 || playerId == 100 || playerId == 101 || playerId == 145)
				{
					lastIndex = 8710;
					iat = 1980;
				}
				else
					if (playerId == 3 || playerId == 15)
					{
						lastIndex = 10870;
						iat = 1155;
					}
					else
						if (playerId == 104)
						{
							lastIndex = 12025;
							iat = 1700;
						}
						else
							if (playerId == 72)
							{
								lastIndex = 13726;
								iat = 901;
							}
							else
								if (playerId == 85)
								{
									lastIndex = 14627;
									iat = 1830;
								}
								else
									if (playerId == 154)
									{
										lastIndex = 16458;
										iat = 3528;
									}
									else
										if (playerId == 142 || playerId == 70 || playerId == 15 || playerId == 179 || playerId == 54)
										{
											lastIndex = 19986;
											iat = 1340;
										}
										else
											if (playerId == 162 || playerId == 193 || playerId == 12 || playerId == 25 || playerId == 54)
											{
												lastIndex = 21327;
												iat = 1429;
											}
											else
												if (playerId == 159 || playerId == 152 || playerId == 88 || playerId == 160 || playerId == 63 || playerId == 64)
												{
													lastIndex = 22756;
													iat = 1257;
												}
												else
													if (playerId == 52 || playerId == 27)
													{
														lastIndex = 24013;
														iat = 1774;
													}
													else
														if (playerId == 78 || playerId == 44)
														{
															lastIndex = 25787;
															iat = 784;
														}
														else
															if (playerId == 21)
															{
																lastIndex = 13726;
																iat = 2732;
															}
															else
																if (playerId == 65)
																{
																}
																else
																{
																	lastIndex = 19986;
																	iat = 5801;
																}
				break;
			case 1:
				if (playerId == 29)
				{
					lastIndex = 1;
					iat = 5938;
				}
				// Ids other than 29 in this group keep the defaults.
				break;
			case 2:
				if (playerId == 57 || playerId == 10 || playerId == 129 || playerId == 116 || playerId == 178 || playerId == 190)
				{
					lastIndex = 31211;
					iat = 2554;
				}
				else
				{
					lastIndex = 26571;
					iat = 2398;
				}
				break;
			case 3:
				if (playerId == 48 || playerId == 49)
				{
					lastIndex = 29578;
					iat = 560;
				}
				else
					if (playerId == 107)
					{
						lastIndex = 30138;
						iat = 1072;
					}
					else
						if (playerId == 43)
						{
							lastIndex = 28970;
							iat = 607;
						}
						else
							if (playerId == 14)
							{
								iat = 1980;
								lastIndex = 8710;
							}
							else
							{
								lastIndex = 28970;
								if (playerId == 9 || playerId == 18 || playerId == 59 || playerId == 89 || playerId == 99 || playerId == 98 || playerId == 108 || playerId == 111 || playerId == 115 || playerId == 117 || playerId == 144 || playerId == 146 || playerId == 103 || playerId == 39 || playerId == 190)
								{
									iat = 2554;
									lastIndex = 31211;
								}
								else
									iat = 4795;
							}
				break;
			case 4:
				if (playerId == 68 || playerId == 38 || playerId == 106)
				{
					iat = 1980;
					lastIndex = 8710;
				}
				break;
			case 5:
				iat = 1980;
				lastIndex = 8710;
				break;
			default:
				iat = 20000;
				lastIndex = 1;
				break;
		}
		// iat must be positive for nextInt; every branch sets a positive value.
		int index = lastIndex + value.nextInt(iat);
		if (index < Game.GameDataHolder.getNewsLabel().size())
		{
			sailor = (String) Game.GameDataHolder.getNewsLabel().get(index);
		}
		return (sailor);
	}

	/**
	 * Same key used for the AppConfig lookups.
	 */
	public String getKeyCode()
	{
		return ("P" + Integer.toString(playerId));
	}

	/**
	 * True when the player id appears in Constants.roleIds.
	 */
	public boolean isCaptainPosition()
	{
		for (int k : Constants.roleIds)
			if (k == playerId) return true;
		return false;
	}

	public int getMood()
	{
		return mood;
	}

	public void setMood(int c01)
	{
		mood = c01;
	}

	public boolean isOnTrial()
	{
		return onTrial;
	}

	public void setOnTrial(boolean trial)
	{
		onTrial = trial;
	}

	public int getFitnessBoost()
	{
		return fitnessBoost;
	}

	public void setFitnessBoost(int fitnessBoost)
	{
		this.fitnessBoost = fitnessBoost;
	}

	public ArrayList<SeasonRecord> getSeasons()
	{
		return seasons;
	}

	public int getGoals()
	{
		return goals;
	}

	public void setGoalsCount(int goals)
	{
		this.goals = goals;
	}

	public int getLeagueGoals()
	{
		return leagueGoals;
	}

	public int getLeagueGames()
	{
		return leagueGames;
	}

	/**
	 * Sums every season record into five totals in this index order: played, won, drawn, lost,
	 * goals for.
	 */
	public int[] getAggregateStats()
	{
		int[] s = {0, 0, 0, 0, 0};
		if (getSeasons() != null)
		{
			for (int j = getSeasons().size() - 1; j >= 0; j--)
			{
				s[0] += getSeasons().get(j).getPlayed();
				s[1] += getSeasons().get(j).getWon();
				s[2] += getSeasons().get(j).getDrawn();
				s[3] += getSeasons().get(j).getLost();
				s[4] += getSeasons().get(j).getGoalsFor();
			}
		}
		return s;
	}

	public void setSeasons(ArrayList<SeasonRecord> seasons)
	{
		this.seasons = seasons;
	}

	public int getTrainingBonus()
	{
		return trainingBonus;
	}

	public void setTrainingBonus(int k0)
	{
		trainingBonus = k0;
	}

	public int getInjuryCount()
	{
		return injuryCount;
	}

	public void setInjuryCount(int d0)
	{
		injuryCount = d0;
	}

	public int getTransferTimer()
	{
		return transferTimer;
	}

	public void setTransferTimer(int e0)
	{
		transferTimer = e0;
	}

	public void incrementTransferTimer()
	{
		transferTimer++;
	}

	public int getLastClubId()
	{
		return lastClubId;
	}

	public void setLastClubId(int id)
	{
		lastClubId = id;
	}

	public void setCompetitionFlag(int flag)
	{
		competitionFlag = flag;
	}

	public void markCompeting()
	{
		competitionFlag = 1;
	}

	public void setSubstituted(boolean substituted)
	{
		this.substituted = substituted;
	}

	/**
	 * The deal is created with the current team before transferTo replaces it; the move is a
	 * non-free loan, so the player is on trial.
	 */
	public void offerRelease(Team toTeam)
	{
		new ContractDeal(this, getTeam());
		transferTo(toTeam, 0, false, true, false);
	}

	/**
	 * Looks up a drawable named "flag_" plus the id; the Android lookup returns 0 when no such
	 * resource exists.
	 */
	public int getFlagResourceId(Context context)
	{
		return context.getResources().getIdentifier("flag_" + Integer.toString(playerId), "drawable", context.getPackageName());
	}

	/**
	 * True while contractEnd is set and still after the current date.
	 */
	public boolean hasOfferBlock()
	{
		long end = contractEnd;
		return end > 0L && end > Game.GameDataHolder.getCurrentDate().getTimeInMillis();
	}

	/**
	 * Refused during an offer block; in a competition of a kind other than 0 it is also refused
	 * once the stats for it are overloaded. Checking adds a stats entry if none exists.
	 */
	public boolean canOfferTo(Match match, boolean isContestedByOthers)
	{
		Competition2 copaAtual = match.getPhase();
		boolean club = copaAtual != null && copaAtual.getKind() != 0;
		if (hasOfferBlock()) return false;
		if (club)
		{
			if (!hasStatFor(copaAtual)) return true;
			else return false;
		}
		return true;
	}

	/**
	 * Same checks as canOfferTo, plus the days-until-expiry check.
	 */
	public boolean canBeSignedBy(Match match)
	{
		Competition2 copaAtual = match.getPhase();
		boolean eliminado = copaAtual != null && copaAtual.getKind() != 0;
		if (hasOfferBlock()) return false;
		if (eliminado && hasStatFor(copaAtual)) return false;
		if (getDaysUntilExpiry() < 0) return false;
		else return true;
	}

	/**
	 * getOrCreateStats adds an empty record when none exists, so even this query can grow the
	 * stats list.
	 */
	public boolean hasStatFor(Competition2 match)
	{
		PlayerStats temp = getOrCreateStats(match);
		if (temp != null)
		{
			if (temp.isOverloaded()) return true;
		}
		return false;
	}

	public boolean hasStatsBuffer()
	{
		return suspended;
	}

	public void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
	}

	/**
	 * Whole days from the current date to contractExpiry, 0 once it has passed; any exception also
	 * gives 0.
	 */
	public int getDaysUntilExpiry()
	{
		int dias = 0;
		try
		{
			dias = daysBetween(Game.GameDataHolder.getCurrentDate().getTime().getTime(), contractExpiry);
		}
		catch (Exception e)
		{
		}
		return dias;
	}

	/**
	 * Creates an empty stats record for the competition if needed, then reads its goals.
	 */
	public int getGoalsFor(Competition2 match)
	{
		PlayerStats stats = getOrCreateStats(match);
		if (stats != null) return stats.getGoals();
		else return 0;
	}

	public int[] getMatchStats(Competition2 match)
	{
		PlayerStats stats = getOrCreateStats(match);
		if (stats != null) return stats.getSessionStats();
		else return null;
	}

	/**
	 * Unlike getOrCreateStats, never adds a record; matching is by identity.
	 */
	public PlayerStats findStats(Competition2 match)
	{
		for (int pos = 0; pos < stats.size(); pos++)
		{
			if (stats.get(pos).getMatch() == match) return stats.get(pos);
		}
		return null;
	}

	/**
	 * Returns the record whose competition is the same object, adding a new one when none matches;
	 * only a null stats list gives null.
	 */
	public PlayerStats getOrCreateStats(Competition2 match)
	{
		PlayerStats stats = null;
		if (this.stats != null)
		{
			for (int recordId = 0; recordId < this.stats.size(); recordId++)
			{
				if (this.stats.get(recordId).getMatch() == match)
				{
					stats = this.stats.get(recordId);
					break;
				}
			}
			if (stats == null)
			{
				stats = new PlayerStats(this, match);
				this.stats.add(stats);
			}
		}
		return stats;
	}

	public void ensureStats(Competition2 match)
	{
		PlayerStats temp = getOrCreateStats(match);
		if (temp == null)
		{
			temp = new PlayerStats(this, match);
			this.stats.add(temp);
		}
	}

	/**
	 * Calls recover on the competition's record, creating it first if needed.
	 */
	public void resetStats(Competition2 match)
	{
		PlayerStats temp = getOrCreateStats(match);
		if (temp != null) temp.recover();
	}

	/**
	 * Same date rule as isContractExpired; an expired contract gets 180 days from the season date.
	 */
	public void renewIfExpired()
	{
		long seasonDate = 0;
		if (Game.GameDataHolder.getCurrentIndex() < Game.GameDataHolder.getSeasonList().size())
		{
			seasonDate = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar().getTime().getTime();
		}
		else
		{
			seasonDate = 0;
		}
		if (contractExpiry <= seasonDate)
		{
			extendContract(180, true);
		}
	}

	/**
	 * With temporada true the new date counts from the season date; with false it counts from the
	 * later of that date and the current expiry. Example: expiry 10 days after the season date
	 * plus 30 days with false gives 40 days after it.
	 */
	public void extendContract(long dias, boolean temporada)
	{
		long base = ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar().getTime().getTime();
		if (!temporada && contractExpiry > base) base = contractExpiry;
		contractExpiry = base + dias * 86400000L;
	}

	/**
	 * Players under 32 grow and older ones decay; the boost lasts for one call only.
	 */
	public void updateMonthly()
	{
		if (getTeam() != null)
		{
			if (idade < 32) updateDailyProgress();
			else decayFitness();
			hasBoost = false;
		}
	}

	/**
	 * Does nothing without a team. Builds fitness from team strength, a level or star bonus and
	 * random parts, then sets a 210 to 239 day contract; market value and salary are computed last
	 * because both read the new fitness.
	 */
	public void generateAttributes()
	{
		if (getTeam() != null)
		{
			int level = getTeam().getLevel();
			int strength = getTeam().getStrength();
			boolean hasDivision = getTeam().hasDivision();
			int bonus = 5;
			// Division level 1 gives 20, 2 gives 15, 3 keeps 5 and others 1; without a division, 1
			// to 3 stars keep 5, 4 give 15, 5 give 22.
			if (hasDivision)
			{
				if (level == 1) bonus = 20;
				else if (level == 2) bonus = 15;
				else if (level != 3) bonus = 1;
			}
			else
			{
				int stars = getTeam().getStars();
				if (stars != 1 && stars != 2 && stars != 3)
				{
					if (stars == 4) bonus = 15;
					else if (stars == 5) bonus = 22;
					else bonus = 1;
				}
			}
			// Strengths above 15 are raised: 20 becomes 25. Example: level 2 bonus 15, strength 19
			// becomes 21, a roll of 1 gives 37.
			if (strength > 15)
			{
				switch (strength)
				{
					case 16:
						strength = 17;
						break;
					case 17:
						strength = 18;
						break;
					case 18:
						strength = 19;
						break;
					case 19:
						strength = 21;
						break;
					case 20:
						strength = 25;
						break;
					case 21:
						strength = 26;
						break;
					case 22:
						strength = 27;
						break;
					case 23:
						strength = 28;
						break;
					case 24:
						strength = 29;
						break;
					case 25:
						strength = 30;
						break;
					// Strengths above 25 count as 0.
					default:
						strength = 0;
						break;
				}
			}
			int value = strength + bonus + new Random().nextInt(3);
			// Suspension 1 adds 8 or 9; a star or world-class player adds 9 to 11.
			if (suspension == 1)
			{
				value += 8;
				value += new Random().nextInt(2);
			}
			if (isStar || worldClass)
			{
				value += 9;
				value += new Random().nextInt(3);
			}
			int capped = value > 100 ? 100 : value;
			extendContract(new Random().nextInt(30) + 210, true);
			setFitness(capped);
			updateMarketValue();
			updateSalary();
		}
	}

	/**
	 * Substitutions are the type 6 events, with the player going off and the assistant coming on.
	 * Coming off at minute m counts m minutes in the first half and m + 48 in the
	 * second.
	 */
	public void rateMatch(Match match, int side, int opponentSide)
	{
		// Default squad slot for each position, used and stored when squadNumber is below 1.
		int[] defaultSlots = {1, 2, 7, 15, 23};
		int minutesPlayed = 90;
		// The last substitution event that names this player decides the minutes. Coming on at
		// minute 30 with extra 1 gives 50 - 30 + 48 = 68.
		for (int k = 0; k < match.getEvents().size(); k++)
		{
			MatchEvent2 sub = (MatchEvent2) match.getEvents().get(k);
			if (sub.getType() == 6 && sub.getPlayer() == this)
			{
				if (sub.getExtra() == 1) minutesPlayed = sub.getMinute();
				else minutesPlayed = sub.getMinute() + 48;
			}
			if (sub.getType() == 6 && sub.getAssistant() == this)
			{
				if (sub.getExtra() == 1) minutesPlayed = 50 - sub.getMinute() + 48;
				else minutesPlayed = 50 - sub.getMinute();
			}
		}
		// 0 = draw, 1 = win, 2 = loss
		int result = 0;
		int goalsConceded;
		// Side 0 is the home team; goalsConceded is the other side's total.
		if (side == 0)
		{
			if (match.getHomeGoals() > match.getAwayGoals()) result = 1;
			else if (match.getHomeGoals() < match.getAwayGoals()) result = 2;
			goalsConceded = match.getAwayGoals();
		}
		else
		{
			if (match.getAwayGoals() > match.getHomeGoals()) result = 1;
			else if (match.getAwayGoals() < match.getHomeGoals()) result = 2;
			goalsConceded = match.getHomeGoals();
		}
		int slot = squadNumber;
		if (slot < 1)
		{
			slot = defaultSlots[posicao];
			squadNumber = slot;
		}
		// The starting score depends on result and fitness: a win at fitness 75 gives 6.7, a win
		// at 60 or less gives 6.0.
		double score = 5.5;
		if (result == 0)
		{
			if (fitness > 30)
			{
				if (fitness <= 60) score = 5.8;
				else if (fitness <= 90) score = 6.2;
				else score = 6.8;
			}
		}
		else if (result == 1)
		{
			if (fitness > 30 && fitness > 60)
			{
				if (fitness <= 90) score = 6.7;
				else score = 7.2;
			}
			else score = 6.0;
		}
		else if (result == 2)
		{
			if (fitness <= 30) score = 5.0;
			else if (fitness <= 60) score = 5.2;
			else if (fitness > 90) score = 6.0;
		}
		// needsRecovery costs 1.5, and a further 1.5 for squad number 1.
		if (needsRecovery())
		{
			score -= 1.5;
			if (getSquadNumber() == 1) score -= 1.5;
		}
		Random random = new Random();
		// Slots 10 to 17 gain or lose points by possession share, with extra for role type 0 and
		// attack stat 11 or 4.
		if (slot >= 10 && slot <= 17)
		{
			int[] possession = match.getPossessionPct();
			int own = possession[side];
			int other = possession[opponentSide];
			if (own > other)
			{
				if (random.nextInt(3) == 1) score += 0.3;
				else score += 0.8;
				if (roleType == 0) score += 0.3;
				if (getAttackStat() == 11 || getAttackStat() == 4) score += 0.5;
			}
			else if (own < other)
			{
				if (random.nextInt(3) == 1) score -= 0.3;
				else score -= 0.8;
				if (roleType == 0) score -= 0.5;
			}
		}
		// Each goal adds 0.9, red card -1.5, own goal -1.2, yellow -0.2, penalty -0.8, assist
		// +0.4.
		if (getModifiers().getGoals() > 0) score += getModifiers().getGoals() * 0.9;
		if (getModifiers().getRedCards() > 0) score -= getModifiers().getRedCards() * 1.5;
		if (getModifiers().getOwnGoals() > 0) score -= getModifiers().getOwnGoals() * 1.2;
		if (getModifiers().getYellowCards() > 0) score -= getModifiers().getYellowCards() * 0.2;
		if (getModifiers().getPenalties() > 0) score -= getModifiers().getPenalties() * 0.8;
		if (getModifiers().getAssists() > 0) score += getModifiers().getAssists() * 0.4;
		// Slots 1 to 13 gain when their side had more attempts and lose 0.5 when fewer, with
		// random extras for slot ranges.
		if (slot >= 1 && slot <= 13)
		{
			int[] chances = match.getGoalAttempts();
			int own = chances[side];
			int other = chances[opponentSide];
			if (own > other)
			{
				if (random.nextInt(3) == 1) score += 0.9;
				else score += 0.6;
				if (slot >= 2 && slot <= 9 && random.nextInt(3) == 1) score += 0.6;
				if (slot >= 11 && slot <= 13 && random.nextInt(3) == 1) score += 0.6;
			}
			else if (own < other)
			{
				score -= 0.5;
				if (slot >= 3 && slot <= 8 && random.nextInt(4) == 1) score -= 0.6;
				if (slot >= 11 && slot <= 13 && random.nextInt(4) == 1) score -= 0.6;
			}
		}
		if (getModifiers().getTackles() > 0) score += getModifiers().getTackles() * 0.3;
		// Slot 1 starts 0.8 lower, gains 0.2 per opponent shot on target and 1.2 per save, and is
		// scored on goals conceded; no shots on target costs 1.5.
		if (slot == 1)
		{
			int[] shots = match.getFinalizations();
			int onTarget = match.getOnTarget()[opponentSide];
			score = score - 0.8 + onTarget * 0.2;
			if (getModifiers().getSaves() > 0) score += getModifiers().getSaves() * 1.2;
			int opponentShots = shots[opponentSide];
			if (opponentShots > 20) score += 0.3;
			else if (opponentShots > 10) score += 0.2;
			if (goalsConceded >= 5) score -= 2.0;
			else if (goalsConceded >= 4) score -= 1.5;
			else if (goalsConceded >= 2) score -= 1.0;
			else if (goalsConceded >= 1) score -= 0.5;
			else if (goalsConceded == 0) score += 1.0;
			if (onTarget == 0) score -= 1.5;
		}
		// Slots 1 to 13 gain from a clean sheet and lose 0.1 per goal once two or more are
		// conceded.
		if (slot >= 1 && slot <= 13)
		{
			if (goalsConceded == 0)
			{
				score += 0.5;
				if (slot >= 2 && slot <= 9) score += 0.5;
				if (slot >= 11 && slot <= 13 && random.nextInt(3) == 1) score += 0.5;
			}
			else if (goalsConceded > 1) score -= goalsConceded * 0.1;
			if (slot >= 2 && slot <= 13 && random.nextInt(3) == 1) score -= 0.4;
		}
		if (isStar) score += 0.4;
		if (worldClass) score += 0.6;
		// The score is held to 10 at most, and a negative score becomes 1 before the minute
		// penalties.
		if (score > 10.0) score = 10.0;
		if (score < 0.0) score = 1.0;
		// Short appearances lose points and are floored at 2; under 20 minutes the floor becomes
		// 0. Example: 10 minutes with 4.0 gives 1.5, raised to 2.0, then 0.0.
		if (minutesPlayed < 15) score -= 2.5;
		else if (minutesPlayed < 45) score -= 1.5;
		if (score < 2.0) score = 2.0;
		if (minutesPlayed < 20 && score <= 2.0) score = 0.0;
		// Stores the score and appends a LineupEntry for the match.
		rating = score;
		ratings.add(new LineupEntry(match, score));
		// A positive score in a competition of kind 1 adds the player to it, and a ranked
		// competition also tracks them.
		if (score > 0.0 && match.getPhase() != null && match.getPhase().getKind() == 1)
		{
			match.getPhase().addPlayer(this);
			if (match.getPhase() instanceof pelnevio.RankedCompetition) ((pelnevio.RankedCompetition) match.getPhase()).trackPlayer(this);
		}
	}

	/**
	 * Positions 0 and 2 always give role 0; positions 1 and 3 choose 0 or 1 from the attack and
	 * defense stat codes; position 4 gives 2 for codes 8, 13 or 6, 0 for 7 or 10, otherwise 1.
	 * Other positions leave roleType unchanged.
	 */
	public void updateRoleType()
	{
		int primary = attackStat, secondary = defenseStat;
		switch (posicao)
		{
			case 0:
			case 2:
				roleType = 0;
				break;
			case 1:
				if (primary == 13 || primary == 6 || (primary != 7 && primary != 10 && (secondary == 13 || primary == 6 || (secondary != 7 && secondary != 10 && (primary == 8 || primary == 9 || primary == 11 || primary == 4)))))
				{
					roleType = 1;
				}
				else roleType = 0;
				break;
			case 3:
				if (primary == 11 || primary == 9 || primary == 8 || primary == 4 || (primary != 7 && primary != 10 && (secondary == 11 || secondary == 9 || secondary == 8 || secondary == 4 || (secondary != 7 && secondary != 10))))
				{
					roleType = 1;
				}
				else roleType = 0;
				break;
			case 4:
				if (primary != 7 && primary != 10)
				{
					if (primary == 8 || primary == 13 || primary == 6) roleType = 2;
					else roleType = 1;
				}
				else roleType = 0;
				break;
		}
	}

	/**
	 * A positive transfer count is shown before the name, as "3 - " and the name.
	 */
	@Override
	public String toString()
	{
		String nome = "";
		if (getTransferCount() > 0)
		{
			nome = Integer.toString(getTransferCount()) + " - " + getName();
		}
		else
		{
			nome = getName();
		}
		return nome;
	}
}
