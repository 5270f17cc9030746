package components;

import best.Match;
import best.MatchEvent2;
import best.Player;
import best.Team;

import java.util.ArrayList;
import java.util.Random;

/**
 * Turns each simulated minute of a match into at most one event. Cards, injuries and
 * substitutions are recorded by Match.simulateMinute itself; this adds the goals and the minute's
 * possession, shots and tackles.
 *
 * The final score is rolled once with Match.rollOutcome, as the engine does, and each side's goals
 * are then spread over the minutes: a side with g goals left and r minutes left scores in this
 * minute with chance g / r. The goal kind comes from Match.rollPlayOutcome (normal, own goal,
 * penalty, free kick or corner). Calls past the nominal length score any goals still due, one
 * per call.
 */
public class EventFactory {

    // Per minute, out of 100, for the side in possession: a shot, and a shot on target.
    private static final int SHOT_CHANCE = 16;
    private static final int ON_TARGET_CHANCE = 40;
    // Per minute without a shot, out of 100: the defending side wins the ball back.
    private static final int TACKLE_CHANCE = 25;

    private final Match match;
    private final Random random = new Random();
    private final int[] goalsLeft;
    private final int homeShare;
    private final int[] possessionMinutes = {0, 0};
    private int played = 0;

    public EventFactory(Match match) {
        this.match = match;
        this.goalsLeft = Match.rollOutcome(match, false);
        // Momentum runs from -30 to 30, so the home side has the ball in 35% to 65% of minutes.
        this.homeShare = 50 + Match.computeMomentum(match) / 2;
    }

    public MatchEvent2 nextEvent() {
        played++;

        int firstHalf = 45 + Math.max(0, match.getExtraTime()[0]);
        int length = firstHalf + 45 + Math.max(0, match.getExtraTime()[1]);
        int half = played <= firstHalf ? 1 : 2;
        int minute = half == 1 ? played : played - firstHalf;
        int minutesLeft = Math.max(1, length - played + 1);

        int side = random.nextInt(100) < homeShare ? 0 : 1;
        possessionMinutes[side]++;
        int total = possessionMinutes[0] + possessionMinutes[1];
        match.getPossessionPct()[0] = Math.round(100f * possessionMinutes[0] / total);
        match.getPossessionPct()[1] = 100 - match.getPossessionPct()[0];

        boolean homeScores = goalsLeft[0] > 0 && random.nextInt(minutesLeft) < goalsLeft[0];
        boolean awayScores = goalsLeft[1] > 0 && random.nextInt(minutesLeft) < goalsLeft[1];
        if (homeScores && awayScores) {
            // One event per minute: the other side's goal stays due for a later minute.
            if (random.nextBoolean()) homeScores = false;
            else awayScores = false;
        }
        if (homeScores) return goal(0, half, minute);
        if (awayScores) return goal(1, half, minute);

        if (random.nextInt(100) < SHOT_CHANCE) {
            shoot(side, random.nextInt(100) < ON_TARGET_CHANCE, false);
        } else if (random.nextInt(100) < TACKLE_CHANCE) {
            int defending = 1 - side;
            match.getTackles()[defending]++;
            Player tackler = Match.pickTackler(field(defending));
            if (tackler != null) tackler.getModifiers().incrementTackles();
        }
        return null;
    }

    /**
     * Builds the goal the same way Match.recordEvent builds events: index and team are the scoring
     * side, and an own goal (detail 2) names a random player of the conceding side.
     */
    private MatchEvent2 goal(int side, int half, int minute) {
        goalsLeft[side]--;
        Team team = side == 0 ? match.getHomeTeam() : match.getAwayTeam();

        Player scorer = pickScorer(field(side));
        int detail = scorer != null ? match.rollPlayOutcome(scorer, half, minute) : 1;

        MatchEvent2 me = new MatchEvent2(side);
        me.setType(1);
        me.setTeam(team);
        me.setPlayer(scorer);
        me.setDetail(detail);
        if (detail == 2) {
            Player other = Match.pickRandomPlayer(field(1 - side));
            if (other != null) me.setPlayer(other);
            else me.setDetail(1);
        }

        if (me.getDetail() != 2) {
            shoot(side, true, true);
            if (scorer != null) scorer.getModifiers().incrementGoals();
        }
        if (side == 0) match.incrementHomeGoals();
        else match.incrementAwayGoals();
        return me;
    }

    /**
     * A shot on target that is not a goal is a save for the other side's goalkeeper.
     */
    private void shoot(int side, boolean onTarget, boolean goal) {
        match.getFinalizations()[side]++;
        match.getGoalAttempts()[side]++;
        if (!onTarget) {
            match.getOffTarget()[side]++;
            return;
        }
        match.getOnTarget()[side]++;
        // getGoalkeeper counts sides from 1 (home) and 2 (away).
        Player keeper = match.getGoalkeeper(side == 0 ? 2 : 1);
        if (!goal && keeper != null) keeper.getModifiers().incrementSaves();
    }

    /**
     * pickShooter draws a squad-number range first and finds nobody when that range is empty, so
     * it is tried a few times before any field player is taken.
     */
    private Player pickScorer(ArrayList<Player> field) {
        for (int i = 0; i < 5; i++) {
            Player p = Match.pickShooter(field);
            if (p != null) return p;
        }
        return field.isEmpty() ? null : field.get(random.nextInt(field.size()));
    }

    private ArrayList<Player> field(int side) {
        return side == 0 ? match.getHomeField() : match.getAwayField();
    }
}
