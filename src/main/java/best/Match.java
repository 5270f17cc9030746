/*
 * Models one fixture between two teams and simulates it with random draws. prepareTurn rolls a
 * final score through computeMomentum and rollOutcome and spreads those goals as highlights over
 * random minutes. simulate and simulateEvent instead step minute by minute through simulateMinute
 * and an EventFactory. Each minute step may reach recordEvent, which logs a MatchEvent2 and can
 * call pickReplacement and makeSubstitution; these edit the shared field, bench and substitution
 * lists. Player lists and events are transient, so after deserialization their getters rebuild
 * them empty, and endTurnAll closes every match of the current season.
 */
package best;

import android.content.Context;

import components.EventFactory;
import components.PlayerState;
import core.Game;
import pelnevio.TournamentStage;
import pelnevio.KnockoutStage;
import pelnevio.MainStage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Match implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private boolean finished = false;
	
	private int homeGoals = 0;
	private int awayGoals = 0;
	
	/**
	 * Four counts; getMatchStatsTotal sums them and getStatsSummary prints them in index order.
	 */
	private int matchStats[] = new int[4];
	private int minute = 0;
	
	/**
	 * Transient, so these lists are not serialized; each getter replaces a null list with an empty
	 * one.
	 */
	private transient ArrayList<Player> homeLineup = new ArrayList<Player>();
	private transient ArrayList<Player> awayLineup = new ArrayList<Player>();
	private transient ArrayList<Player> homeBench = new ArrayList<Player>();
	private transient ArrayList<Player> awayBench = new ArrayList<Player>();
	
	/**
	 * Players currently on the pitch per side; simulateMinute draws actors from them, recordEvent
	 * removes players and makeSubstitution swaps one out and one in.
	 */
	private transient ArrayList<Player> homeField = new ArrayList<Player>();
	private transient ArrayList<Player> awayField = new ArrayList<Player>();
	
	/**
	 * makeSubstitution appends each incoming player here, and updatePlayers rates everyone in
	 * these lists alongside the lineups.
	 */
	private transient ArrayList<Player> homeSentOff = new ArrayList<Player>();
	private transient ArrayList<Player> awaySentOff = new ArrayList<Player>();
	
	private transient ArrayList<MatchEvent2> events = new ArrayList<MatchEvent2>();
	/**
	 * Each entry marks one rolled goal: stage is the side (1 home, 2 away), rank the half (1 or 2)
	 * and points the minute within that half, as written by prepareTurn and matched by
	 * findHighlight.
	 */
	private transient ArrayList<PlayerState> highlights= new ArrayList<PlayerState>();
	
	private int homeStrength = 0;
	private int awayStrength = 0;
	
	/**
	 * Index 0 holds the added minutes of the first half (0 to 2) and index 1 those of the second
	 * (1 to 5), drawn anew on each simulation.
	 */
	private int extraTime[] = {0,0,-1};
	/**
	 * Index 0 is home and 1 away; useSubstitution decrements it, and the automatic replacement
	 * paths only run while it is above zero.
	 */
	private int substitutionsLeft[] = {3,3};
	
	/**
	 * These counters grow as simulateMinute takes its first, second and third branch; past their
	 * thresholds they raise the first-branch denominator, so those events become rarer.
	 */
	private int counterAttacks = 0;
	private int crosses = 0;
	private int penalties = 0;
	
	private int possessionPct[] = {50,50};
	
	private int goalAttempts[] = {0,0};
	private int finalizations[] = {0,0};
	private int onTarget[] = {0,0};
	private int offTarget[] = {0,0};
	private int tackles[] = {0,0};
	private int passErrors[] = {0,0};
	private int cards[] = {0,0}; 
	
	/**
	 * Set to true only inside the KnockoutStage checks of prepareTurn and simulate; both flags
	 * must be true before a shootout is considered.
	 */
	private boolean valid = false;
	private boolean inPlay = false;
	
	
	/**
	 * -1 until set, as prepareTurn and simulate do for a two-legged tie in state 2, copying the
	 * tie's slots with indices swapped.
	 */
	private int lastHomeScore = -1;
	private int lastAwayScore = -1;
	
	/**
	 * -1 until a shootout is drawn; getScoreWithPenalties and getPenaltyScoreText print whatever
	 * is here.
	 */
	private int penaltyScores[] = {-1,-1};
	
	/**
	 * Set alongside valid for a two-legged tie in state 2; isMomentumFavourable then folds the
	 * last scores into legs won and the aggregate.
	 */
	private boolean extraTimePlayed = false;
	
	private Team shootoutTeam = null;
	
	private Team homeTeam;
	private Team awayTeam;
	
	/**
	 * updatePlayers stores here the squad numbers of up to the first 11 lineup players per side.
	 */
	private int playerRatings[][] = new int[2][11];
	
	
	private Competition2 phase;
	private RuleSet rules;
	private Competition2 competition;
	
	private int competitionId;
	
	/**
	 * Created by simulate, or lazily by simulateEvent, and dropped by endTurnAll; transient, so a
	 * deserialized match starts without one.
	 */
	public transient EventFactory eventFactory = null;
	
	
	/**
	 * Leaves teams, competition, phase and rules null; the teams must be set before any simulation
	 * or text method runs.
	 */
	public Match()
	{
	}
	
	/**
	 * The flag is not read; competition, phase and rules stay null, so competition-dependent paths
	 * such as rollOutcome need setCompetition first.
	 */
	public Match(Team homeTeam, Team awayTeam, boolean flag)
	{
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
	}
	
	/**
	 * Registers the match, its competition and its phase with the season at index competitionId,
	 * so competitionId must be a valid index. order is not stored.
	 */
	public Match(Competition2 competition, int order, Team homeTeam, Team awayTeam, int competitionId, Competition2 phase, RuleSet rules)
	{
		this.competition = competition;
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.competitionId = competitionId;
		this.phase = phase;
		
		if(rules == null) this.rules = homeTeam.getRules();
		else this.rules = rules;
		
		Game.GameDataHolder.getSeasonList().get(competitionId).addMatch(this);
		Game.GameDataHolder.getSeasonList().get(competitionId).addCompetition(competition);
		Game.GameDataHolder.getSeasonList().get(competitionId).addPhase(phase);
		
		// Runs after the rules assignment, so a phase of type 5 clears rules even when they were
		// passed in, and prepareTurn and simulate then skip apply. phase must not be null here.
		if(this.phase.getType() == 5) this.rules = null;
	}
	
	/**
	 * Returns the first highlight whose stage, rank and points equal hls, hlr and minute, or null;
	 * hls 2, hlr 1, minute 30 finds an away goal placed at minute 30 of the first half.
	 */
	public static PlayerState findHighlight(Match m, int hls, int hlr, int minute)
	{
		if(m.highlights == null) m.highlights = new ArrayList<PlayerState>();
		
		for(int i=0; i<m.highlights.size(); i++) 
		{
			if(m.highlights.get(i).getStage() == hls && m.highlights.get(i).getPoints() == minute && m.highlights.get(i).getRank() == hlr) 
			{
				return m.highlights.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Quick-result path: sets knockout flags, applies rules, rolls the final score and places it
	 * as highlights, and runs the minute loop only when neither team is human-controlled.
	 * homeGoals and awayGoals are not changed here.
	 */
	public static void prepareTurn(Match match)
	{
		if(match.getCompetition() instanceof KnockoutStage)
		{
			if(((KnockoutStage)match.getCompetition()).isCurrentTwoLegged())
			{
				if(((KnockoutStage)match.getCompetition()).getState() == 2)
				{
					// In a two-legged tie in state 2, slot 1 becomes the last home score and slot
					// 0 the last away score.
					int slots[] = ((KnockoutStage)match.getCompetition()).getSlotsOf(match);
					match.setLastHomeScore(slots[1]);
					match.setLastAwayScore(slots[0]);
					
					match.extraTimePlayed = true;
					match.valid = true;
				}
			}
			else match.valid = true;
			
			if(match.valid) 
			{
				// A third-place match is valid but not inPlay, so it never reaches the shootout
				// draw below.
				if(((KnockoutStage)match.getCompetition()).isThirdPlaceMatch()) match.inPlay = false;
				else match.inPlay = true;
			}
		}
		
		if(match.getRules() != null) match.getRules().apply(match);
		
		// wins holds [home, away]; rollOutcome gives a side at most 7 goals, below the 91-minute
		// minimum, so pickDistinctNumbers always has enough minutes.
		int wins[] = rollOutcome(match, false);
		
		int hhl = wins[0];
		int ahl = wins[1];
		
		match.extraTime[0] = new Random().nextInt(3);
		match.extraTime[1] = new Random().nextInt(5) + 1;
		
		int totalMinutes = 90 + match.extraTime[0] + match.extraTime[1];
		
		if(hhl > 0)
		{
			ArrayList<Integer> hHighlights = pickDistinctNumbers(totalMinutes, hhl);
			
			for(int i=0; i<hHighlights.size(); i++)
			{
				PlayerState hl = null;
				// Minutes up to the first half's end, added time included, stay as they are; later
				// ones shift into second-half minutes. With extraTime[0] = 2, minute 50 becomes
				// rank 2, points 3.
				if(hHighlights.get(i) <= (45 + match.extraTime[0])) 
				{
					hl = new PlayerState();
					
					hl.setRank(1);
					hl.setPoints(hHighlights.get(i));
				}
				else
				{
					hl = new PlayerState();
					
					hl.setRank(2);
					hl.setPoints(hHighlights.get(i) - (45 + match.extraTime[0]));
				}
				
				// Stage 1 marks a home goal; the away loop below uses stage 2.
				hl.setStage(1);
				
				match.getHighlights().add(hl);
			}
		}
		
		if(ahl > 0)
		{
			ArrayList<Integer> aHighlights = pickDistinctNumbers(totalMinutes, ahl);
			
			for(int i=0; i<aHighlights.size(); i++)
			{
				PlayerState hl = null;
					
				if(aHighlights.get(i) <= (45 + match.extraTime[0])) 
				{
					hl = new PlayerState();
					
					hl.setRank(1);
					hl.setPoints(aHighlights.get(i));
				}
				else
				{
					hl = new PlayerState();
					
					hl.setRank(2);
					hl.setPoints(aHighlights.get(i) - (45 + match.extraTime[0]));
				}
				
				hl.setStage(2);
				
				match.getHighlights().add(hl);
			}
		}
		
		if(!match.getHomeTeam().isHumanControlled() && !match.getAwayTeam().isHumanControlled())
		{
			match.simulateMinutes(1, 45 + match.extraTime[0]);
			match.simulateMinutes(2, 45 + match.extraTime[1]);
		}	
		
		if(match.valid && match.inPlay)
		{
			if(match.isMomentumFavourable())
			{
				// Both sides draw 2 to 8 and ties go to home; ht 5 against at 7 makes away win
				// 5:6, while ht 5 against at 3 makes home win 5:4.
				int ht = new Random().nextInt(7) + 2;
				int at = new Random().nextInt(7) + 2;
				
				if(ht >= at)
				{
					match.shootoutTeam = match.getHomeTeam();
					
					match.penaltyScores[0] = ht;
					match.penaltyScores[1] = ht - 1;
				}
				else
				{
					match.shootoutTeam = match.getAwayTeam();
					
					match.penaltyScores[0] = ht;
					match.penaltyScores[1] = ht + 1;
				}
			}
		}
		
		match.getHomeTeam().setPending(false);
		match.getAwayTeam().setPending(false);
	}
	
	/**
	 * Runs simulate on each match of the current season in list order.
	 */
	public static void simulateAll()
	{
		ArrayList<Match> matchData = new ArrayList<Match>();
		
		matchData = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getMatches();
		
		for(int i=0; i<matchData.size(); i++)
		{
			matchData.get(i).simulate();
		}	
	}


	/**
	 * Weighted draw over seven groups of Constants.SQUAD_RANGES: of 100 values, 25 pick group 0,
	 * 15 group 1, 25 group 2, 8 group 3, 9 group 4, 3 group 6 and 15 group 5. The result is null
	 * when nobody in l wears a number in the chosen range.
	 */
	public static Player pickShooter(ArrayList<Player> l)
	{
		int n = new Random().nextInt(100);
		int lastn = 0;
		
		if(n < 25)
		{
			lastn = 0;
		}
		else if (n < 40)
		{
			lastn = 1;
		}
		else if (n < 65)
		{
			lastn = 2;
		}
		else if (n < 73)
		{
			lastn = 3;
		}
		else if (n < 82)
		{
			lastn = 4;
		}
		else if (n < 85)
		{
			lastn = 6;
		}
		else 
		{
			lastn = 5;
		}
		
		int min = Constants.SQUAD_RANGES[lastn][0];
		int max = Constants.SQUAD_RANGES[lastn][1];
		
		Player pl = Match.pickPlayerInRange(l, min, max);
	
		return pl;
	}
	
	/**
	 * Same scheme over 500 values: 1 for group 6, 149 for 0, 100 for 1, 70 for 2, 40 for 3, 60 for
	 * 4 and 80 for 5.
	 */
	public static Player pickTackler(ArrayList<Player> l)
	{
		int n = new Random().nextInt(500);
		int lastn = 0;
		
		if(n == 0)
		{
			lastn = 6;
		}
		else if (n < 150)
		{
			lastn = 0;
		}
		else if (n < 250)
		{
			lastn = 1;
		}
		else if (n < 320)
		{
			lastn = 2;
		}
		else if (n < 360)
		{
			lastn = 3;
		}
		else if (n < 420)
		{
			lastn = 4;
		}
		else 
		{
			lastn = 5;
		}
		
		int min = Constants.SQUAD_RANGES[lastn][0];
		int max = Constants.SQUAD_RANGES[lastn][1];
		
		Player pl = Match.pickPlayerInRange(l, min, max);
	
		return pl;
	}
	

	/**
	 * Same scheme over 200 values: 1 for group 6, 79 for 0, 30 for 1, 50 for 2, 10 for 3, 20 for 4
	 * and 10 for 5.
	 */
	public static Player pickPasser(ArrayList<Player> l)
	{
		int n = new Random().nextInt(200);
		int lastn = 0;
		
		if(n == 0)
		{
			lastn = 6;
		}
		else if (n < 80)
		{
			lastn = 0;
		}
		else if (n < 110)
		{
			lastn = 1;
		}
		else if (n < 160)
		{
			lastn = 2;
		}
		else if (n < 170)
		{
			lastn = 3;
		}
		else if (n < 190)
		{
			lastn = 4;
		}
		else 
		{
			lastn = 5;
		}
		
		int min = Constants.SQUAD_RANGES[lastn][0];
		int max = Constants.SQUAD_RANGES[lastn][1];
		
		Player pl = Match.pickPlayerInRange(l, min, max);
	
		return pl;
	}
	
	/**
	 * Same scheme over 1000 values: 1 for group 6, 149 for 0, 200 for 1, 50 each for 2, 3 and 4,
	 * and 500 for 5.
	 */
	public static Player pickRandomPlayer(ArrayList<Player> l)
	{
		int n = new Random().nextInt(1000);
		
		int lastn = 0;
		
		if(n == 0)
		{
			lastn = 6;
		}
		else if (n < 150)
		{
			lastn = 0;
		}
		else if (n < 350)
		{
			lastn = 1;
		}
		else if (n < 400)
		{
			lastn = 2;
		}
		else if (n < 450)
		{
			lastn = 3;
		}
		else if (n < 500)
		{
			lastn = 4;
		}
		else 
		{
			lastn = 5;
		}
		
		int min = Constants.SQUAD_RANGES[lastn][0];
		int max = Constants.SQUAD_RANGES[lastn][1];
		
		Player pl = Match.pickPlayerInRange(l, min, max);
	
		return pl;
	}
	
	/**
	 * Filters l into a copy by inclusive squad-number range, shuffles the copy and returns its
	 * first entry, so each match is equally likely; l keeps its order and no match yields null.
	 */
	public static Player pickPlayerInRange(ArrayList<Player> l, int min, int max)
	{
		Player pl = null;
		
		ArrayList<Player> all = new ArrayList<Player>();
		
		for(int i=0; i<l.size(); i++)
		{
			if(l.get(i).getSquadNumber() >= min && l.get(i).getSquadNumber() <= max) all.add(l.get(i));
		}
		
		Collections.shuffle(all);
		
		if(all.size() > 0) pl = all.get(0);  
		
		return pl;
	}
	
	/**
	 * Shuffles 1..total and takes the first c values, so they are distinct and in random order; c
	 * of 0 or less gives an empty list, c above total throws IndexOutOfBoundsException.
	 */
	public static ArrayList<Integer> pickDistinctNumbers(int total, int c)
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		ArrayList<Integer> total2 = new ArrayList<Integer>();
		
		for(int i=1; i<=total; i++)
		{
			total2.add(i);
		}
		
		Collections.shuffle(total2);
		
		for(int i=0; i<=c-1; i++)
		{
			list.add(total2.get(i));
		}
		
		return list;
	}
	
	/**
	 * Builds a MatchEvent2 for target and appends it to the events. side is 0 for the home team
	 * and 1 for the away team; any other target leaves both field lists null and side 0.
	 */
	public static MatchEvent2 recordEvent(int type, int detail, Match match, Team target, Player p, Player a, int hl, int minute)
	{
		ArrayList<Player> team = null;
		ArrayList<Player> opp = null;
		
		int side = 0;
		
		// Get the field of the target team for the event
		
		if(target == match.homeTeam)
		{
			team = match.getHomeField();
			opp = match.getAwayField();			
		}
		else if(target == match.awayTeam)
		{
			team = match.getAwayField();
			opp = match.getHomeField();
			
			side = 1;
		}
		
		MatchEvent2 me = new MatchEvent2(side);
		
		me.setType(type);
		me.setPlayer(p);
		
		Player other = null;
		
		// Detail 2 credits the event to a random opponent, falling back to detail 1
		if(detail == 2)
		{
			other = pickRandomPlayer(opp);
						
			if(other != null)
			{
				me.setPlayer(other);
				me.setDetail(2);				
			}
			else me.setDetail(1);
		}
		else
		{
			me.setDetail(detail);
		}
		
		if(a != null) me.setAssistant(a);
		
		me.setMinute(minute);
		me.setExtra(hl);
		me.setTeam(target);
		match.getEvents().add(me);
		
		if(type == 2)
		{
			// p must be non-null for types 2 to 4 since its modifiers are updated; type 3 counts
			// as both a yellow and a red.
			p.getModifiers().incrementYellowCards();
		}
		else if(type == 4)
		{
			p.getModifiers().incrementRedCards();
		}
		else if(type == 3)
		{
			p.getModifiers().incrementYellowCards();			
			p.getModifiers().incrementRedCards();			
		}
		
		// See if there will be a replacement required
		
		if(type == 3 || type == 4)
		{
			// A target that is neither team has no field list, so the event stays recorded without
			// removal or replacement.
			if(team == null) return me;
			
			team.remove(p);
			
			// Squad numbers above 13 and human-controlled sides get no automatic replacement and
			// stay a player short. Otherwise the forced mode of pickReplacement takes another
			// field player off and gives the bench player p's number.
			if(p.getSquadNumber() > 13 || target.isHumanControlled()) return me;
			
			if(match.substitutionsLeft[side] > 0)
			{
				pickReplacement(side, true, match, p, hl, minute, false);
			}	
		}
		else if(type == 5)
		{
			// Type 5 calls processSeasonEnd on p; only an AI side loses p from the field and gets
			// an unforced replacement with duellBench, in which a bench player takes p's place.
			if(p != null) p.processSeasonEnd(target);
			
			if(team != null)
			{
				if(!target.isHumanControlled()) team.remove(p);
			}
			
			// Stops before isHumanControlled is called on a null target.
			if(target == null) return me;
			
			if(match.substitutionsLeft[side] > 0 && !target.isHumanControlled()) 
			{
				pickReplacement(side, false, match, p, hl, minute, true);
			}			
		}		
		
		return me;
	}
	
	/**
	 * Records against the away team when side is 1, otherwise home: type 3 when the transfer timer
	 * reads exactly 2 after this increment, else type 2. Both add a yellow card in recordEvent;
	 * type 3 also adds a red and may trigger a replacement.
	 */
	public static void performAttack(int side, Match match, Player attacker, int hl, int minute)
	{	
		// Clear this status at any event.
		
		attacker.incrementTransferTimer();
		
		Team target = null;
		int type = 0;
		
		Team home = match.getHomeTeam();
		
		if(side == 1) target = match.getAwayTeam();
		else target = home;
		
		if(attacker.getTransferTimer() == 2)
		{
			type = 3;
		}
		else
		{
			type = 2;
		}
		
		recordEvent(type, -1, match, target, attacker, null, hl, minute);
	}
	
	/**
	 * Always records type 4, which in recordEvent adds a red card, removes tackler from the field
	 * and may bring a forced replacement.
	 */
	public static void performTackle(int side, Match match, Player tackler, int hl, int minute)
	{
		Team target = null;
		
		Team home = match.getHomeTeam();
		
		if(side == 1) target = match.getAwayTeam();
		else target = home;
		
		recordEvent(4, -1, match, target, tackler, null, hl, minute);
	}
	
	/**
	 * Per match the order is: finish, add to team records, reset rating values and phase stats,
	 * apply fatigue, then rate players; because clearPlayerFlags runs before updatePlayers, the
	 * new ratings survive this pass. checkFatigue reads phase, so every match needs one. Then each
	 * match-set entry gets boostEnergy and the free list is sorted by value.
	 */
	public static void endTurnAll()
	{
		ArrayList<Match> matchData = new ArrayList<Match>();
		
		matchData = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getMatches();
		
		for(int i=0; i<matchData.size(); i++)
		{
			matchData.get(i).setFinished(true);
			matchData.get(i).updateTeams();
			matchData.get(i).clearPlayerFlags();
			matchData.get(i).checkFatigue();
			
			matchData.get(i).updatePlayers();
			
			matchData.get(i).getHomeTeam().setPending(false);
			matchData.get(i).getAwayTeam().setPending(false);
			
			matchData.get(i).setEventFactory(null);
		}
		
		for(int i=0; i<Game.GameDataHolder.getMatchSet().size(); i++)
		{
			Game.GameDataHolder.getMatchSet().get(i).boostEnergy();
		}
		
		Collections.sort(Game.GameDataHolder.getFree(), ClubRegistry.SORT_BY_VALUE);
	}
	
	/**
	 * Picks the attacking side, builds three denominators from the half, the minute band and the
	 * attacker's tactic, then tries at most one of three 1-in-N events in order, else a possible
	 * substitution. nextInt(N) == 1 succeeds with probability 1/N, so larger N means rarer.
	 */
	public static void simulateMinute(Match m, int hl, int minute)
	{
		int atk[] = {70,40,30};
		int atka[] = {45,40,30};
		
		int cross[] = {1200,900,800};
		int crossa[] = {800,700,550};
		
		int pen[] = {2000,1500,1100};
		
		ArrayList<Player> attackers = null;
		
		int side = 0;
		
		int rating = 0;
		// Values 56 to 99 (44 of 100) make home the attacker; the other 56 make away the attacker.
		int atkSide = new Random().nextInt(100);
		
		if(atkSide > 55)
		{
			attackers = m.getHomeField();
			rating = m.getHomeTeam().getTactics()[2];
		}
		else 
		{
			side = 1;
			
			attackers = m.getAwayField();
			rating = m.getAwayTeam().getTactics()[2];
		}
		
		int bonus[] = {30,10,0};
		
		// A tactic of 3 or more counts as 0, keeping the bonus index within 0 to 2.
		if(rating >= 3) rating = 0;
		
		int part = 0;

		
		if(minute < 15) part = 0;
		else if(minute < 30) part = 1;
		else part = 2;
		
		// Fatigue applies on minutes divisible by 7, minute 0 included when the caller starts
		// there.
		if(minute % 7 == 0) m.tirePlayers(hl, minute);
		
		int chance = 0;
		int crChance = 0;
		int pChance = 0;
		
		if(hl == 1)
		{
			// Example: first half, minute 20, tactic 1 gives 40 + 10 = 50, a 1-in-50 chance.
			chance = atk[part] + bonus[rating];
			crChance = cross[part];
			pChance = pen[part];
		}
		else
		{
			chance = atka[part] + bonus[rating];
			crChance = crossa[part];
			pChance = pen[part];
		}
		
		int ca = m.counterAttacks;
		
		// Over 5 counter-attacks doubles it and over 10 sets 1000; two crosses set twice the cross
		// value and one penalty five times the penalty value, the later rule winning.
		if(ca > 10) chance = 1000;
		else if (ca > 5) chance = chance * 2;
		
		if(m.crosses >= 2) chance = crChance * 2;
		if(m.penalties >= 1) chance = pChance * 5;
		
		// counterAttacks grows on every hit, even when no shooter is found.
		if(new Random().nextInt(chance) == 1)
		{
			Player p = pickShooter(attackers);
			m.counterAttacks++;
			
			if(p != null)
			{
				performAttack(side, m, p, hl, minute);
			}
		}
		else if(new Random().nextInt(crChance) == 1)
		{
			Player p = pickPasser(attackers);
			
			if(p != null)
			{
				performTackle(side, m, p, hl, minute);
			}
			
			m.crosses++;
		}
		else if(new Random().nextInt(pChance) == 1)
		{
			// The type 5 event goes against the attacking team itself, for a player from its own
			// field.
			m.penalties++;
			
			Team home = m.getHomeTeam();
			Team target = home;
			
			if(side == 1) target = m.getAwayTeam();
			
			Player p = pickTackler(attackers);
			
			if(p != null)
			{
				recordEvent(5, -1, m, target, p, null, hl, minute);
			}
		}
		else
		{
			// Only second-half minutes from 5 onward can call maybeSubstitute, and only when no
			// event fired.
			if(hl == 2 && minute >= 5) m.maybeSubstitute(hl, minute);
		}
	}
	

	/**
	 * Returns a value from -30 to 30, positive favouring home, built from strength, rating and
	 * form.
	 */
	public static int computeMomentum(Match m)
	{
		int momentum = 0;
		
		boolean eliminate = false;
		
		if(m.getCompetition().getType() == 7) eliminate = true;
		
		// Integer division runs before Math.round, so strengths 759 and 600 become 75 and 60.
		int hs = Math.round(m.getHomeStrength() / 10);
		int as = Math.round(m.getAwayStrength() / 10);
		
		int diff = hs - as;
	
		// Division truncates toward zero: diff 15 halved gives 7, diff -7 over 3 gives -2, equal
		// strengths give 0. Competitions of type 7 always divide by 3.
		if(hs > as) momentum = (int) Math.round(diff / 2);
		else if (hs < as) momentum = (int) Math.round(diff /3);
		else momentum = (int) Math.round(diff/2.5);
		
		if(eliminate) momentum = (int) Math.round(diff/3);
		
		// Rating bonus / penalty 
		
		int ratingp = 0;
		
		// ratingp ends as home rating minus away rating in both branches.
		if(m.getHomeTeam().getRating() > m.getAwayTeam().getRating()) ratingp = m.getHomeTeam().getRating() - m.getAwayTeam().getRating();
		else if(m.getAwayTeam().getRating() > m.getHomeTeam().getRating()) ratingp = -(m.getAwayTeam().getRating() - m.getHomeTeam().getRating());
		
		// A side with form 0 or 1 gains 5 unless the opponent has the other of those two values;
		// equal forms cancel.
		if(m.getHomeTeam().getForm() == 0 && m.getAwayTeam().getForm() != 1) ratingp += 5;
		if(m.getAwayTeam().getForm() == 0 && m.getHomeTeam().getForm() != 1) ratingp -= 5;
		if(m.getHomeTeam().getForm() == 1 && m.getAwayTeam().getForm() != 0) ratingp += 5;
		if(m.getAwayTeam().getForm() == 1 && m.getHomeTeam().getForm() != 0) ratingp -= 5;
		
		momentum = momentum + ratingp;
		
		// Example: 7 from strength plus 2 from ratings gives 9; the clamp keeps results within
		// ±30.
		if(momentum > 30) momentum = 30;
		if(momentum < -30) momentum = -30;
		
		return momentum;
	}
	
	/**
	 * Momentum sets home-win, draw and away-win chances; a second roll takes the winner's goals
	 * from the favoured or disfavoured table for the momentum band, and a third takes the loser's
	 * goals, kept below the winner's. Returns [home, away]; hl is not read.
	 */
	public static int[] rollOutcome (Match m, boolean hl)
	{ 
		boolean eliminate = false;
		boolean brawlBonus = false;
		
		if(m.getCompetition().getType() == 7) eliminate = true;
		if(m.getCompetition().getType() == 7) brawlBonus = true;

		int result[] = {0,0};
		double base1 = 46.47;
				
		int diffGroup = 5;
		
		// Rows are cumulative percentages per band; the first entry not below a 1-100 roll gives
		// its index plus one goals. Row 0 with roll 50 stops at 75, giving 2.
		int wlt_favored[][] = {
				{35,75,93,99,100,0,0,0,0,0},
				{30,70,95,99,100,0,0,0,0,0},
				{15,55,80,95,100,0,0,0,0,0},
				{15,35,73,85,97,100,0,0,0,0},
				{5,25,50,70,87,99,100,0,0,0}};
		
		// Same layout when the winner is not the side momentum favoured; row 2 gives 1 goal on
		// rolls up to 60, else 2.
		int wlt_disfavored[][] = {
				{35,85,100,0,0,0,0,0,0,0},
				{40,80,100,0,0,0,0,0,0,0},
				{60,100,0,0,0,0,0,0,0,0},
				{75,100,0,0,0,0,0,0,0,0},
				{85,100,0,0,0,0,0,0,0,0}};
		
		int momentum = computeMomentum(m);
		
		// Assign win probabilities
		
		int per[] = new int[3];
		
		if(!eliminate)
		{
			// Momentum 0 gives 46 home win, 29 draw and 25 away win; momentum 10 gives 62, 24 and
			// 14.
			if(!brawlBonus) per[0] = (int) Math.round((1.56 * momentum) + base1);
			else per[0] = (int) Math.round((1.56 * momentum) + 50.47);
			per[1] = (int) Math.round(((-0.03 * momentum * momentum) - (0.29 * momentum) + 29.48));
			
			
			if(per[0] < 0) per[0] = 0;
			if(per[1] < 0) per[1] = 0;
			
			// At momentum 30 this leaves 93, 5 and 2.
			if(momentum > 24) per[1] = 5;
		
			per[2] = (100 - (per[0] + per[1]));
			
			if(per[2] < 0) per[2] = 0;
		}
		else
		{
			// Type 7 uses absolute momentum, so home is the side favoured; momentum 0 gives 35, 30
			// and 35.
			momentum = Math.abs(momentum);
		
			per[0] = (int) Math.round((1.76 * momentum) + 35);
			per[1] = (int) Math.round(((-0.03 * momentum * momentum) - (0.19 * momentum) + 30));
			
			if(per[0] < 0) per[0] = 0;
			if(per[1] < 0) per[1] = 0;
			
			per[2] = (100 - (per[0] + per[1]));
			
			if(per[2] < 0) per[2] = 0;
			if(momentum < 0)
			{
				per[0] = per[2];
				per[2] = per[1];
			}
		}
		
		// Bounds become cumulative: with 62, 24, 14 a roll of 1-62 is a home win, 63-86 a draw,
		// 87-100 an away win.
		per[1] += per[0];
		per[2] = 100;
		
		
		int nums = (new Random().nextInt(100)) + 1;
		int type = 0;
		
		if(nums <= per[0]) type = 1;
		else if(nums <= per[1] || nums > per[2]) type = 0;
		else type = 2;
		
		// Bands by absolute momentum: up to 5 uses row 0, 6-10 row 1, 11-15 row 2, 16-25 row 3,
		// 26-30 row 4.
		if(Math.abs(momentum) > 5 )
		{
			if(Math.abs(momentum) <= 10) diffGroup = 1;
			else if(Math.abs(momentum) <= 15) diffGroup = 2;
			else if(Math.abs(momentum) <= 25) diffGroup = 3;
			else if(Math.abs(momentum) <= 30) diffGroup = 4;
			else diffGroup = 0;
		}
		else 
		{
			diffGroup = 0;
		}
		
		// Determine goals
		
		boolean isFavored = false;

		// Zero momentum counts as favouring home.
		if(momentum >= 0 && type == 1) isFavored = true;
		if(momentum < 0 && type == 2) isFavored = true;
		
		int wins = 5;
		int loses = 0;
		
		if(type > 0)
		{
			int rand = new Random().nextInt(100) + 1;
			
			wins = 0;
			
			if(isFavored)
			{
				for(int i=0; i<=9; i++)
				{
					if(rand <= wlt_favored[diffGroup][i]) 
					{
						wins = i + 1;
						break;
					}
				}
			}
			else
			{
				for(int i=0; i<=9; i++)
				{
					if(rand <= wlt_disfavored[diffGroup][i]) 
					{
						wins = i + 1;
						break;
					}
				}
			}
			
			// Randomize losses
			
			int rand2 = new Random().nextInt(100) + 1;
			
			// Loser goals: 40 of 100 give none, 30 one, 20 three, 10 four; absolute momentum 10-15
			// turns four into three, and 16-30 lowers three or four by one.
			if(rand2 <= 40) loses = 0;
			else if(rand2 <= 70) loses = 1;
			else if(rand2 <= 90) loses = 3;
			else if(rand2 <= 100) loses = 4;
			
			if(Math.abs(momentum) <= 15 && Math.abs(momentum) >= 10 && loses > 3) loses = loses - 1;
			else if(Math.abs(momentum) <= 30 && Math.abs(momentum) >= 15 && loses > 2) loses = loses - 1;
			
			// A loser count at or above the winner's becomes 0, so winner 2 and loser 3 end 2-0.
			if(loses >= wins) loses = 0;
			if(loses < 0) loses = 0;
		
			if(wins <= loses) wins = loses + 1;
		}
		else
		{
			// Of 800 values, 200 give 0-0, 300 give 1-1, 200 give 2-2, 90 give 3-3, 9 give 4-4,
			// and exactly 800 matches no branch, keeping 5-5.
			int rand = new Random().nextInt(800) + 1;
			
			if(rand <= 200) wins = 0;
			else if(rand <= 500) wins = 1;
			else if(rand <= 700) wins = 2;
			else if(rand <= 790) wins = 3;
			else if(rand <= 799) wins = 4;
			else if(rand > 800) wins = 0;
			
			loses = wins;
		}
			
		// Type 1 is a home win, type 2 an away win, type 0 a draw.
		if(type == 1)
		{
			result[0] = wins;
			result[1] = loses;
		}
		else if(type == 2)
		{
			result[0] = loses;
			result[1] = wins;
		}
		else 
		{
			result[0] = wins;
			result[1] = wins;
		}
		
		return result;
	}
	
	/**
	 * Looks for a bench player fitting excluded's squad number and hands the pair to
	 * makeSubstitution. Unforced, excluded goes off; forced, a field player numbered 18-25, else
	 * 14-17, else for an excluded number 1 any of 2-25 goes off instead. Sides other than 0 and 1
	 * do nothing.
	 */
	public static void pickReplacement(int side, boolean forced, Match match, Player excluded, int homeAway, int minute, boolean duellBench)
	{
		ArrayList<Player> bench = null;
		ArrayList<Player> field = null;
		
		if(side == 0) 
		{
			bench = match.getHomeBench();
			field = match.getHomeField();
		}
		else if (side == 1) 
		{
			bench = match.getAwayBench();
			field = match.getAwayField();			
		}
		
		Player pInfield = excluded;
		
		// A forced replacement takes a player from the field by squad number range
		
		if(forced)
		{
			pInfield = pickPlayerInRange(field, 18, 25);
			
			if(pInfield == null) pInfield = pickPlayerInRange(field, 14, 17);
		
			if(pInfield == null && excluded.getSquadNumber() == 1) pInfield = pickPlayerInRange(field, 2, 25);
		}
		
		if(bench != null && pInfield != null)
		{
			Player pOnBench = null;
			
			// A negative squad number skips the bench search, so no substitution happens.
			if(excluded.getSquadNumber() >= 0) pOnBench = Team.findPlayerForPosition(bench, excluded.getSquadNumber(), false);
			
			if(pOnBench != null)
			{
				if(duellBench)
				{
					// With duellBench, a bench player at position 0 may only replace a player also
					// at position 0.
					if(!(pInfield.getPosition() == 0) && pOnBench.getPosition() == 0)
					{
						pOnBench = null;
						
						// Do nothing - duell conditions not satisfied
					}
				}
			}
			
			if(pOnBench != null)
			{
				// The incoming player takes excluded's number when positive, even when someone
				// else went off.
				match.makeSubstitution(side, pInfield, pOnBench, homeAway, minute, excluded.getSquadNumber()); 
			}
		}
	}

	
	
	public Competition2 getCompetition() {
		return competition;
	}

	public int getSubsLeft(int i) {
		return substitutionsLeft[i];
	}

	public Competition2 getPhase() {
		return phase;
	}

	public int getHomeStrength() {
		return homeStrength;
	}

	public int getCompetitionId() {
		return competitionId;
	}

	public int getAwayStrength() {
		return awayStrength;
	}

	public int[] getPossessionPct() {
		return possessionPct;
	}
	
	public void incrementHomeGoals() {
		homeGoals++;
	}
	
	public ArrayList<Player> getHomeSentOff() {
		if(homeSentOff == null) homeSentOff = new ArrayList<Player>();
		return homeSentOff;
	}
	
	public void incrementAwayGoals() {
		awayGoals++;
	}
	
	public ArrayList<Player> getAwaySentOff() {
		if(awaySentOff == null) awaySentOff = new ArrayList<Player>();
		return awaySentOff;
	}
	
	/**
	 * False when phase is null.
	 */
	public boolean isCupPhase() {
		return phase != null && (phase.getType() == 5 || phase.getType() == 7);
	}
	
	public RuleSet getRules() {
		return rules;
	}
	
	/**
	 * Checks each pair both ways by team id, so home and away order does not matter.
	 */
	public boolean isDerby()
	{
		boolean derby = false;
		
		for(int i=0; i<Constants.RIVAL_PAIRS.length; i++)
		{
			if(homeTeam.getId() == Constants.RIVAL_PAIRS[i][0] && awayTeam.getId() == Constants.RIVAL_PAIRS[i][1]) derby = true;
			if(awayTeam.getId() == Constants.RIVAL_PAIRS[i][0] && homeTeam.getId() == Constants.RIVAL_PAIRS[i][1]) derby = true;
		}
		
		return derby;
	}
	
	/**
	 * From a TournamentStage, or a KnockoutStage under one, returns the tournament's parent unless
	 * that is a MainCompetition or MainStage, then the match's competition. Other knockout stages
	 * return their parent, possibly null; anything else gives null.
	 */
	public Competition2 getParentCompetition()
	{
		if(competition instanceof TournamentStage)
		{
			if(!(((TournamentStage) competition).getParentStage() instanceof MainCompetition) && !(((TournamentStage) competition).getParentStage() instanceof MainStage))
			{
				return ((TournamentStage) competition).getParentStage();
			}
			
			return competition;
		}
		
		if(competition instanceof KnockoutStage)
		{
			if(((KnockoutStage) competition).getParent() != null && ((KnockoutStage) competition).getParent() instanceof TournamentStage)
			{
				TournamentStage group = (TournamentStage) ((KnockoutStage) competition).getParent();
				
				if(!(group.getParentStage() instanceof MainCompetition) && !(group.getParentStage() instanceof MainStage))
				{
					return group.getParentStage();
				}
				
				return competition;
			}
			
			return ((KnockoutStage) competition).getParent();
		}
		
		return null;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public ArrayList<MatchEvent2> getEvents() {
		if(events == null) events = new ArrayList<MatchEvent2>();
		return events;
	}
	
	public boolean isExtraTimePlayed() {
		return extraTimePlayed;
	}
	
	public int[] getCards() {
		return cards;
	}
	
	public boolean isInPlay() {
		return inPlay;
	}
	
	/**
	 * Here side 1 means home and 2 away; returns the field player numbered 1, else null.
	 */
	public Player getGoalkeeper(int side)
	{
		if(side == 1)
		{
			for(int i=0; i<getHomeField().size(); i++)
			{
				if(getHomeField().get(i).getSquadNumber() == 1) return getHomeField().get(i);
			}
			
			return null;
		}
		else if(side == 2)
		{
			for(int i=0; i<getAwayField().size(); i++)
			{
				if(getAwayField().get(i).getSquadNumber() == 1) return getAwayField().get(i);
			}
			
			return null;
		}
		
		return null;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * True only when the tie has no winner: legs won decide first, then the aggregate, then away
	 * goals. The cast requires a KnockoutStage. Example: last scores home 1, away 2 and this match
	 * 1-2 give one leg each, aggregate 3-3 and away goals 2 to 2, so true.
	 */
	public boolean isMomentumFavourable()
	{
		boolean awayGoalsRule = ((KnockoutStage) getCompetition()).usesAwayGoals();
		
		int homeScore = getHomeGoals();
		int awayScore = getAwayGoals();
		
		int homeLegs = 0;
		int awayLegs = 0;
		
		if(homeScore > awayScore) homeLegs = 1;
		else if(awayScore > homeScore) awayLegs = 1;
		
		int lastAway = 0;
		int awayTotal = awayScore;
		
		// Add the previous leg's result
		if(extraTimePlayed)
		{
			int lastHome = getLastHomeScore();
			lastAway = getLastAwayScore();
			
			// lastAway counts for the current home team and lastHome for the away team, in legs
			// won and the aggregate.
			if(lastAway > lastHome) homeLegs++;
			else if(lastHome > lastAway) awayLegs++;
			
			homeScore += lastAway;
			awayTotal = lastHome + awayScore;
		}
		
		int winner = 0;
		
		if(homeLegs > awayLegs) winner = 1;
		else if(awayLegs > homeLegs) winner = 2;
		
		if(winner == 0)
		{
			if(homeScore > awayTotal) winner = 1;
			else if(awayTotal > homeScore) winner = 2;
		}
		
		int result = winner;
		
		// Away goals only break a level aggregate with a previous leg and the rule on: lastAway
		// against the away team's goals in this match.
		if(winner == 0 && extraTimePlayed && awayGoalsRule)
		{
			if(lastAway > awayScore) result = 1;
			else if(awayScore > lastAway) result = 2;
		}
		
		return result == 0;
	}
	
	/**
	 * Runs the same knockout setup and rules as prepareTurn. Only without a human-controlled team
	 * does it play two halves of 45 plus added minutes from minute 0, each minute adding at most
	 * one factory event stamped with minute and half, then a level tie gets decideShootout.
	 * Human-controlled matches keep the factory for simulateEvent.
	 */
	public void simulate()
	{
		EventFactory factory = new EventFactory(this);
		setEventFactory(factory);
		
		if(getCompetition() instanceof KnockoutStage)
		{
			if(((KnockoutStage) getCompetition()).isCurrentTwoLegged())
			{
				if(((KnockoutStage) getCompetition()).getState() == 2)
				{
					int slots[] = ((KnockoutStage) getCompetition()).getSlotsOf(this);
					setLastHomeScore(slots[1]);
					setLastAwayScore(slots[0]);
					
					extraTimePlayed = true;
					valid = true;
				}
			}
			else valid = true;
			
			if(valid)
			{
				if(((KnockoutStage) getCompetition()).isThirdPlaceMatch()) inPlay = false;
				else inPlay = true;
			}
		}
		
		if(getRules() != null) getRules().apply(this);
		
		if(!getHomeTeam().isHumanControlled() && !getAwayTeam().isHumanControlled())
		{
			extraTime[0] = new Random().nextInt(3);
			extraTime[1] = new Random().nextInt(5) + 1;
			
			for(int i=0; i<extraTime[0] + 45; i++)
			{
				simulateMinute(this, 1, i);
				
				MatchEvent2 me = factory.nextEvent();
				
				if(me != null)
				{
					me.setMinute(i);
					me.setExtra(1);
					getEvents().add(me);
				}
			}
			
			for(int i=0; i<extraTime[1] + 45; i++)
			{
				simulateMinute(this, 2, i);
				
				MatchEvent2 me = factory.nextEvent();
				
				if(me != null)
				{
					me.setMinute(i);
					me.setExtra(2);
					getEvents().add(me);
				}
			}
			
			if(valid && inPlay && isMomentumFavourable()) decideShootout();
		}
		
		getHomeTeam().setPending(false);
		getAwayTeam().setPending(false);
	}
	
	public ArrayList<PlayerState> getHighlights() {
		if(highlights == null) highlights = new ArrayList<PlayerState>();
		return highlights;
	}
	
	/**
	 * Index 1 is the competition label, index 0 the phase name, prefixed for the tournament stage
	 * with id 1805; index 0 stays empty without a phase.
	 */
	public String[] getTitles(boolean full)
	{
		String titles[] = {"", ""};
		
		titles[1] = competition.getLabel(full);
		
		if(phase != null)
		{
			if(phase instanceof TournamentStage && ((TournamentStage) phase).getId() == 1805)
			{
				titles[0] = "Grupo rebaixamento " + phase.getName();
			}
			else titles[0] = phase.getName();
		}
		
		return titles;
	}
	
	/**
	 * Phase types 0 and 5 return only the title; otherwise the competition label follows ' - ',
	 * after an empty title when phase is null.
	 */
	public String getDescription()
	{
		String s;
		
		if(phase != null) s = phase.getTitle();
		else s = "";
		
		if(phase != null && phase.getType() == 0) return s;
		if(phase != null && phase.getType() == 5) return s;
		
		return s + " - " + competition.getLabel(false);
	}
	
	/**
	 * Example: matchStats 2, 1, 0, 3 give 6 (G:2,A:1,Cd:0,Cm:3).
	 */
	public String getStatsSummary()
	{
		return Integer.toString(getMatchStatsTotal()) + " (G:" + Integer.toString(matchStats[0]) + ",A:" + Integer.toString(matchStats[1]) + ",Cd:"
				+ Integer.toString(matchStats[2]) + ",Cm:" + Integer.toString(matchStats[3]) + ")";
	}
	
	public String getFullDescription()
	{
		return (phase != null ? phase.getTitle() : "") + " - " + competition.getLabel(false);
	}
	
	public void setEventFactory(EventFactory eventFactory) {
		this.eventFactory = eventFactory;
	}
	
	/**
	 * Stores the caller's array itself, as the other array setters do.
	 */
	public void setFinalizations(int finalizations[]) {
		this.finalizations = finalizations;
	}
	
	public void setCompetition(Competition2 competition) {
		this.competition = competition;
	}
	
	public void setPossessionPct(int possessionPct[]) {
		this.possessionPct = possessionPct;
	}
	
	public void setCards(int cards[]) {
		this.cards = cards;
	}
	
	public void setExtraTimePlayed(boolean extraTimePlayed) {
		this.extraTimePlayed = extraTimePlayed;
	}
	
	public void refresh() {
	}
	
	public void setPassErrors(int passErrors[]) {
		this.passErrors = passErrors;
	}
	
	public int[] getPassErrors() {
		return passErrors;
	}
	
	public void setLastHomeScore(int lastHomeScore) {
		this.lastHomeScore = lastHomeScore;
	}
	
	public int getHomeGoals() {
		return homeGoals;
	}
	
	public void setLastAwayScore(int lastAwayScore) {
		this.lastAwayScore = lastAwayScore;
	}
	
	public int getLastHomeScore() {
		return lastHomeScore;
	}
	
	public void setPenaltyScores(int penaltyScores[]) {
		this.penaltyScores = penaltyScores;
	}
	
	public int getAwayGoals() {
		return awayGoals;
	}
	
	public void setMatchStats(int matchStats[]) {
		this.matchStats = matchStats;
	}
	
	public int getLastAwayScore() {
		return lastAwayScore;
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	/**
	 * Rates lineup and sent-off players, with arguments 0,1 for home and 1,0 for away, then walks
	 * events: type 1 not credited to an opponent calls recordScout, types 2 to 4 call trainSkill
	 * with the type.
	 */
	public void updatePlayers()
	{
		for(int i=0; i<getHomeLineup().size(); i++)
		{
			getHomeLineup().get(i).recordRest(phase, getHomeTeam());
			getHomeLineup().get(i).rateMatch(this, 0, 1);
			
			// Only 11 squad numbers per side fit; later lineup players are still rated.
			if(i < playerRatings[0].length) playerRatings[0][i] = getHomeLineup().get(i).getSquadNumber();
		}
		
		for(int i=0; i<getAwayLineup().size(); i++)
		{
			getAwayLineup().get(i).recordRest(phase, getAwayTeam());
			getAwayLineup().get(i).rateMatch(this, 1, 0);
			
			if(i < playerRatings[1].length) playerRatings[1][i] = getAwayLineup().get(i).getSquadNumber();
		}
		
		for(int i=0; i<getHomeSentOff().size(); i++)
		{
			getHomeSentOff().get(i).recordRest(phase, getHomeTeam());
			getHomeSentOff().get(i).rateMatch(this, 0, 1);
		}
		
		for(int i=0; i<getAwaySentOff().size(); i++)
		{
			getAwaySentOff().get(i).recordRest(phase, getAwayTeam());
			getAwaySentOff().get(i).rateMatch(this, 1, 0);
		}
		
		for(int i=0; i<getEvents().size(); i++)
		{
			if(getEvents().get(i).getPlayer() != null)
			{
				if(getEvents().get(i).getType() == 1 && getEvents().get(i).getDetail() != 2)
				{
					getEvents().get(i).getPlayer().recordScout(phase, getEvents().get(i).getTeam());
				}
				else if(events.get(i).getType() == 2 || getEvents().get(i).getType() == 3 || getEvents().get(i).getType() == 4)
				{
					getEvents().get(i).getPlayer().trainSkill(getEvents().get(i).getType(), phase, getEvents().get(i).getTeam());
				}
			}
		}
	}
	
	/**
	 * Side 0 puts home goals first, any other side away goals first, with single spaces around the
	 * separator string.
	 */
	public String getScoreText(Context context, int side)
	{
		StringBuilder builder = new StringBuilder();
		
		if(side == 0)
		{
			builder.append(homeGoals);
			builder.append(" ");
			builder.append(context.getString(com.brabelor.app.R.string.separator_score));
			builder.append(" ");
			builder.append(awayGoals);
		}
		else
		{
			builder.append(awayGoals);
			builder.append(" ");
			builder.append(context.getString(com.brabelor.app.R.string.separator_score));
			builder.append(" ");
			builder.append(homeGoals);
		}
		
		return builder.toString();
	}
	
	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	/**
	 * Teams with a record also get a competition match for phase types 1 to 6 and 8; types 0, 7
	 * and a null phase are left out.
	 */
	public void updateTeams()
	{
		if(phase != null) phase.getType();
		
		homeTeam.registerMatch(this);
		awayTeam.registerMatch(this);
		
		if(homeTeam.getRecord() != null)
		{
			homeTeam.getRecord().addMatch(this);
			
			if(phase != null && (phase.getType() == 1 || phase.getType() == 3 || phase.getType() == 2 || phase.getType() == 4 || phase.getType() == 5
					|| phase.getType() == 6 || phase.getType() == 8))
			{
				homeTeam.getRecord().addCompetitionMatch(this);
			}
		}
		
		if(awayTeam.getRecord() != null)
		{
			awayTeam.getRecord().addMatch(this);
			
			if(phase != null && (phase.getType() == 1 || phase.getType() == 3 || phase.getType() == 2 || phase.getType() == 4 || phase.getType() == 5
					|| phase.getType() == 6 || phase.getType() == 8))
			{
				awayTeam.getRecord().addCompetitionMatch(this);
			}
		}
	}
	
	/**
	 * Example: 1-1 after a 4-3 shootout gives ' 1x1 (4x3)'; before a shootout both values read -1.
	 */
	public String getScoreWithPenalties()
	{
		return " " + homeGoals + "x" + awayGoals + " (" + penaltyScores[0] + "x" + penaltyScores[1] + ")";
	}
	
	public void setTackles(int tackles[]) {
		this.tackles = tackles;
	}
	
	public String getPenaltyScoreText(boolean reversed)
	{
		StringBuilder builder = new StringBuilder();
		
		if(!reversed)
		{
			builder.append(penaltyScores[0]);
			builder.append(":");
			builder.append(penaltyScores[1]);
		}
		else
		{
			builder.append(penaltyScores[1]);
			builder.append(":");
			builder.append(penaltyScores[0]);
		}
		
		return builder.toString();
	}
	
	public void setHomeTeam(Team homeTeam) {
		this.homeTeam = homeTeam;
	}
	
	/**
	 * Needs a non-null phase. Outside types 5 and 7, a human-controlled home team receives the
	 * minute field with 5; that field only changes through setMinute.
	 */
	public void checkFatigue()
	{
		int type = phase.getType();
		
		if(type != 7 && type != 5 && getHomeTeam().isHumanControlled()) getHomeTeam().receive(minute, 5);
	}
	
	/**
	 * Same order rule as getScoreText, with no spaces around the separator but one leading and one
	 * trailing space.
	 */
	public String getScoreLabel(Context context, boolean reversed)
	{
		StringBuilder builder = new StringBuilder();
		
		if(!reversed)
		{
			builder.append(" ");
			builder.append(homeGoals);
			builder.append(context.getString(com.brabelor.app.R.string.separator_score));
			builder.append(awayGoals);
		}
		else
		{
			builder.append(" ");
			builder.append(awayGoals);
			builder.append(context.getString(com.brabelor.app.R.string.separator_score));
			builder.append(homeGoals);
		}
		
		return builder.append(" ").toString();
	}
	
	public void setAwayTeam(Team awayTeam) {
		this.awayTeam = awayTeam;
	}
	
	/**
	 * Covers every player of both squads, not just those who played.
	 */
	public void clearPlayerFlags()
	{
		for(int i=0; i<homeTeam.getPlayers().size(); i++)
		{
			homeTeam.getPlayers().get(i).setRatingValue(0);
			
			if(homeTeam.getPlayers().get(i).hasStatFor(phase)) homeTeam.getPlayers().get(i).resetStats(phase);
		}
		
		for(int i=0; i<awayTeam.getPlayers().size(); i++)
		{
			awayTeam.getPlayers().get(i).setRatingValue(0);
			
			if(awayTeam.getPlayers().get(i).hasStatFor(phase)) awayTeam.getPlayers().get(i).resetStats(phase);
		}
	}
	
	public int[] getPenaltyScores() {
		return penaltyScores;
	}
	
	public void setShootoutTeam(Team shootoutTeam) {
		this.shootoutTeam = shootoutTeam;
	}
	
	/**
	 * A 1-100 roll must beat 95 before minute 10, 80 before 30, 60 before 40 and 40 after, so
	 * minute 35 passes 40 times in 100. Then at most one player is replaced: home is tried first,
	 * away only if no home player was picked.
	 */
	public void maybeSubstitute(int hl, int minute)
	{
		int threshold = minute < 10 ? 95 : minute < 30 ? 80 : minute < 40 ? 60 : 40;
		
		if(new Random().nextInt(100) + 1 > threshold)
		{
			boolean done = false;
			
			// Replace the first tired player of each side
			if(!homeTeam.isHumanControlled() && substitutionsLeft[0] > 0)
			{
				for(int i=0; i<getHomeField().size(); i++)
				{
					Player p = getHomeField().get(i);
					
					// Outfield players count as tired below 75 energy; the number 1 only in the
					// second half and below 40.
					if(p.getSquadNumber() != 1 ? p.getEnergy() < 75 : hl == 2 && p.getEnergy() < 40)
					{
						pickReplacement(0, false, this, p, hl, minute, false);
						done = true;
						// Stops right after pickReplacement because the substitution edits the
						// field list being walked.
						break;
					}
				}
			}
			
			if(!done && !awayTeam.isHumanControlled() && substitutionsLeft[1] > 0)
			{
				for(int i=0; i<getAwayField().size(); i++)
				{
					Player p = getAwayField().get(i);
					
					if(p.getSquadNumber() != 1 ? p.getEnergy() < 75 : hl == 2 && p.getEnergy() < 40)
					{
						pickReplacement(1, false, this, p, hl, minute, false);
						return;
					}
				}
			}
		}
	}
	
	public int[] getMatchStats() {
		return matchStats;
	}
	
	public void setHomeStrength(int homeStrength) {
		this.homeStrength = homeStrength;
	}
	
	/**
	 * Runs minutes 1 through minutes inclusive, unlike simulate's loops starting at 0.
	 */
	public void simulateMinutes(int hl, int minutes)
	{
		for(int i=1; i<=minutes; i++)
		{
			simulateMinute(this, hl, i);
		}
	}
	
	public int getMatchStatsTotal() {
		return matchStats[0] + matchStats[1] + matchStats[2] + matchStats[3];
	}
	
	public void setAwayStrength(int awayStrength) {
		this.awayStrength = awayStrength;
	}
	
	/**
	 * On side 0 or 1 spends a substitution and moves in from bench to field and into the sent-off
	 * list. Any side records a type 6 event, out as player and in as assistant, against home
	 * unless side is 1. A null player returns null with nothing done.
	 */
	public MatchEvent2 makeSubstitution(int side, Player out, Player in, int hl, int minute, int squadNumber)
	{
		MatchEvent2 me = null;
		ArrayList<Player> field = null;
		
		if(out != null && in != null)
		{
			Team target = getHomeTeam();
			
			ArrayList<Player> bench;
			ArrayList<Player> entered;
			
			if(side == 0)
			{
				field = getHomeField();
				bench = getHomeBench();
				entered = getHomeSentOff();
				useSubstitution(0);
			}
			else if(side == 1)
			{
				field = getAwayField();
				bench = getAwayBench();
				useSubstitution(1);
				entered = getAwaySentOff();
				target = getAwayTeam();
			}
			else
			{
				bench = null;
				entered = null;
			}
			
			if(field != null && bench != null)
			{
				in.setSquadNumber(out.getSquadNumber());
				
				if(squadNumber > 0) in.setSquadNumber(squadNumber);
				
				// out may already be off the field, as for a type 5 player removed in recordEvent;
				// remove then changes nothing.
				field.remove(out);
				field.add(in);
				entered.add(in);
				in.setSubstituted(true);
				bench.remove(in);
			}
			
			me = recordEvent(6, -1, this, target, out, in, hl, minute);
		}
		
		return me;
	}
	
	/**
	 * Counts type 1 events by team identity; events of other teams are ignored and detail is not
	 * checked.
	 */
	public void recountGoals()
	{
		homeGoals = 0;
		awayGoals = 0;
		
		for(int i=0; i<getEvents().size(); i++)
		{
			if(getEvents().get(i).getType() == 1)
			{
				if(getEvents().get(i).getTeam() == homeTeam) homeGoals++;
				else if(getEvents().get(i).getTeam() == awayTeam) awayGoals++;
			}
		}
	}
	
	public int getMinute() {
		return minute;
	}
	
	/**
	 * No lower bound here; the automatic paths check substitutionsLeft before calling
	 * pickReplacement.
	 */
	public void useSubstitution(int side) {
		substitutionsLeft[side]--;
	}
	
	public String getTacklesText(int side) {
		return Integer.toString(tackles[side]);
	}
	
	/**
	 * Same draw as prepareTurn's: home wins ties of the two 2-8 rolls by ht to ht-1, otherwise
	 * away wins ht+1 to ht.
	 */
	public void decideShootout()
	{
		int ht = new Random().nextInt(7) + 2;
		
		if(ht >= new Random().nextInt(7) + 2)
		{
			shootoutTeam = getHomeTeam();
			
			penaltyScores[0] = ht;
			penaltyScores[1] = ht - 1;
		}
		else
		{
			shootoutTeam = getAwayTeam();
			
			penaltyScores[0] = ht;
			penaltyScores[1] = ht + 1;
		}
	}
	
	public int[] getTackles() {
		return tackles;
	}
	
	/**
	 * Home values sit on the left and away on the right for possession, finalizations, on and off
	 * target, tackles and pass errors.
	 */
	public String getStatsHtml()
	{
		return "<html><body><table width=\"190\" border=\"0\"><tr><td colspan=\"2\">" + possessionPct[0]
				+ "% </td><td colspan=\"2\" align=\"center\"><strong>posse de bola</strong></td><td colspan=\"2\">"
				+ possessionPct[1] + "% </td></tr><tr><td colspan=\"2\">" + finalizations[0]
				+ "</td><td colspan=\"2\" align=\"center\"><strong>finaliza??es</strong></td><td colspan=\"2\">" + finalizations[1]
				+ "</td></tr><tr><td colspan=\"2\">" + onTarget[0] + "/" + offTarget[0]
				+ "</td><td colspan=\"2\" align=\"center\"><strong>no gol/fora</strong></td><td colspan=\"2\">" + onTarget[1]
				+ "/" + offTarget[1] + "</td></tr><td colspan=\"2\">" + tackles[0]
				+ "</td><td colspan=\"2\" align=\"center\"><strong>desarmes</strong></td><td colspan=\"2\">" + tackles[1]
				+ "</td></tr></tr><td colspan=\"2\">" + passErrors[0]
				+ "</td><td colspan=\"2\" align=\"center\"><strong>erros passes</strong></td><td  colspan=\"2\">" + passErrors[1]
				+ "</td></tr></table></body></html>";
	}
	
	/**
	 * Lets a caller drive minute and half one step at a time, reusing the stored factory or
	 * creating one.
	 */
	public void simulateEvent(int minute, int hl)
	{
		EventFactory factory = this.eventFactory;
		
		if(factory == null)
		{
			factory = new EventFactory(this);
			setEventFactory(factory);
		}
		
		simulateMinute(this, hl, minute);
		
		MatchEvent2 me = factory.nextEvent();
		
		if(me != null)
		{
			me.setMinute(minute);
			me.setExtra(hl);
			getEvents().add(me);
		}
	}
	
	/**
	 * First half: of 1000 values 900 give 1, 50 give 3, 30 keep 4, 10 give 2, 5 give 5 and 5 give
	 * 1. Second half: 800 give 1, 50 give 3, 130 keep 4, then the same last three. Other hl values
	 * give 1. A 5 for position 0 or 2 becomes 1.
	 */
	public int rollPlayOutcome(Player p, int hl, int minute)
	{
		int n = new Random().nextInt(1000);
		int result = 4;
		int side = 1;
		
		if(hl == 1)
		{
			if(n < 900) result = 1;
			else if(n < 950) result = 3;
			else if(n >= 980)
			{
				if(n < 990) result = 2;
				else if(n < 995) result = 5;
				else result = 1;
			}
		}
		else if(hl != 2 || n < 800)
		{
			result = 1;
		}
		else if(n < 850)
		{
			result = 3;
		}
		else if(n >= 980)
		{
			if(n < 990) result = 2;
			else if(n < 995) result = 5;
			else result = 1;
		}
		
		if(result == 5 && (p.getPosition() == 0 || p.getPosition() == 2)) result = 1;
		
		// On 3, an opponent of p may act against its own team: half the time a shooter gets
		// performAttack, a tenth of the time a passer gets performTackle. A p on neither team
		// triggers nothing.
		if(result == 3)
		{
			ArrayList<Player> opponents;
			
			if(p.getTeam() == homeTeam)
			{
				opponents = getAwayField();
			}
			else
			{
				side = 0;
				
				if(p.getTeam() == awayTeam) opponents = getHomeField();
				else opponents = null;
			}
			
			if(opponents != null)
			{
				int roll = new Random().nextInt(100);
				
				if(roll < 50)
				{
					Player other = pickShooter(opponents);
					
					if(other != null) performAttack(side, this, other, hl, minute);
				}
				else if(roll < 60)
				{
					Player other = pickPasser(opponents);
					
					if(other != null) performTackle(side, this, other, hl, minute);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The number 1 is spared only in the first half.
	 */
	public void tirePlayers(int hl, int minute)
	{
		for(int i=0; i<getHomeField().size(); i++)
		{
			if(getHomeField().get(i).getSquadNumber() != 1 || hl == 2) getHomeField().get(i).reduceEnergyByAge();
		}
		
		for(int i=0; i<getAwayField().size(); i++)
		{
			if(getAwayField().get(i).getSquadNumber() != 1 || hl == 2) getAwayField().get(i).reduceEnergyByAge();
		}
	}
	
	public Team getHomeTeam() {
		return homeTeam;
	}
	
	/**
	 * Returns the array itself, so caller writes change this match.
	 */
	public int[] getExtraTime() {
		return extraTime;
	}
	
	public Team getAwayTeam() {
		return awayTeam;
	}
	
	public int[][] getPlayerRatings() {
		return playerRatings;
	}
	
	/**
	 * Like the other list getters, replaces a null list left by deserialization with an empty one.
	 */
	public ArrayList<Player> getHomeLineup() {
		if(homeLineup == null) homeLineup = new ArrayList<Player>();
		return homeLineup;
	}
	
	public ArrayList<Player> getAwayLineup() {
		if(awayLineup == null) awayLineup = new ArrayList<Player>();
		return awayLineup;
	}
	
	public EventFactory getEventFactory() {
		return eventFactory;
	}
	
	public ArrayList<Player> getHomeField() {
		if(homeField == null) homeField = new ArrayList<Player>();
		return homeField;
	}
	
	public String getFinalizationsText(int side) {
		return Integer.toString(finalizations[side]);
	}
	
	public ArrayList<Player> getAwayField() {
		if(awayField == null) awayField = new ArrayList<Player>();
		return awayField;
	}
	
	public int[] getFinalizations() {
		return finalizations;
	}
	
	public ArrayList<Player> getHomeBench() {
		if(homeBench == null) homeBench = new ArrayList<Player>();
		return homeBench;
	}
	
	public String getOnTargetText(int side) {
		return Integer.toString(onTarget[side]);
	}
	
	public ArrayList<Player> getAwayBench() {
		if(awayBench == null) awayBench = new ArrayList<Player>();
		return awayBench;
	}
	
	public int[] getOnTarget() {
		return onTarget;
	}
	
	public Team getShootoutTeam() {
		return shootoutTeam;
	}
	
	public int[] getOffTarget() {
		return offTarget;
	}
	
	public int[] getGoalAttempts() {
		return goalAttempts;
	}
}
