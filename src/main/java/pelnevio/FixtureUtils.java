/*
 * Static helpers that route scores to regional competitions, top up qualifier lists, turn pending
 * score lists into per-team match stats and classify competitions by kind. distributeMatches is
 * the routing step, and fillFromSameCountry calls it one score at a time until enough teams are
 * gathered. applyStats also reads the group phase held by GameDataHolder, so that must be set
 * before it runs with type 1.
 */
package pelnevio;

import best.Competition2;
import best.NationalCompetition;
import best.Team;

import components.MatchStats;
import components.Score;

import core.Game;

import java.util.ArrayList;

//Certas funções da fase a eliminar que por vezes sao necessarias noutras classes
public final class FixtureUtils {
    public static void distributeMatches( ArrayList<Score> scores,  ArrayList<Team> teams,  ArrayList<Team> otherTeams, boolean decided) {
        for (int i = 0; i < scores.size(); i++) {
        	// Here getHomeScore holds the regional key rather than goals, and the cast requires
        	// that entry to be a NationalCompetition.
        	NationalCompetition competition = (NationalCompetition) Game.GameDataHolder.getRegional().get(scores.get(i).getHomeScore());
        	// uma vez marcado, mantém-se para as entradas seguintes
        	if (scores.get(i).isDecided()) {
        		decided = true;
        	}
        	competition.fillFromPending(scores.get(i).getAwayScore(), teams, otherTeams, decided);
        }
    }

    /**
     * Acts only when teams holds fewer than minimumQualified; each score's home value is wrapped
     * in a one-entry list with 1 as its away value and routed on its own.
     */
    public static void fillFromSameCountry( ArrayList<Team> teams,  ArrayList<Score> scores,  int minimumQualified, ArrayList<Team> otherTeams) {
        if (teams.size() < minimumQualified) {

        	 ArrayList<Score> temp = new ArrayList<Score>();
            for (int i = 0; i < scores.size(); i++) {
                // teams can grow inside distributeMatches, so the size is checked again before
                // each score.
                if (teams.size() >= minimumQualified)break;
                // temp is reused, so clearing it leaves only the current score for this call.
                temp.clear();
                temp.add(new Score("mesmo pais", scores.get(i).getHomeScore(), 1));
                distributeMatches(temp, teams, otherTeams, false);
            }
        }
    }

    /**
     * Sums the away values of entries whose home value equals teamId, beforePending into pos and
     * currentPending into topqtd; a decided entry sets a flag and takes one off its sum. Example:
     * teamId 5 with entries (5,2,decided) and (5,1) gives pos 3, then 2, so slot 1 sets position 2
     * and goalsConceded 1.
     */
    public static void applyStats(int type, int slot, ArrayList<Score> beforePending, ArrayList<Score> currentPending, int teamId, MatchStats stats) {
        int pos = 0;
        int topqtd = 0;
        boolean somePosition = false;
        for (int i = 0; i < beforePending.size(); i++) {
            if (beforePending.get(i).getHomeScore() == teamId) {
                pos += beforePending.get(i).getAwayScore();
                if (beforePending.get(i).isDecided()) somePosition = true;
            }
        }
        boolean top8 = false;
        // A null currentPending leaves topqtd at 0 and top8 false.
        if (currentPending != null) {
            for (int i = 0; i < currentPending.size(); i++) {
                if (currentPending.get(i).getHomeScore() == teamId) {
                    topqtd += currentPending.get(i).getAwayScore();
                    if (currentPending.get(i).isDecided()) top8 = true;
                }
            }
        }

        // Only type 1 in slot 1 adds one to pos, when group phase teams 0 and 1 are the same
        // object and its country id equals teamId.
        if ((type == 1) && (slot == 1)) {
            Team champion = Game.GameDataHolder.getGroupPhase2().getTeam(0);
            Team lastchampion = Game.GameDataHolder.getGroupPhase2().getTeam(1);
            if ((champion != null) && (champion == lastchampion) && (teamId == champion.getCountryId()))
                pos++;
        }

        if (somePosition) pos--;
        if (top8) topqtd--;

        // Slots other than 1, 2 or 3 write nothing to stats.
        if (slot == 1) {
            stats.setPosition(pos);
            stats.setPlayed(topqtd);
            if (somePosition) stats.setGoalsConceded(1);
            if (top8) stats.setPoints(1);
        } else if (slot == 2) {
            stats.setWins(pos);
            stats.setDraws(topqtd);
            if (somePosition) stats.setHomeWins(1);
            if (top8) stats.setAwayWins(1);
        } else if (slot == 3) {
            stats.setLosses(pos);
            stats.setGoalsScored(topqtd);
            if (somePosition) stats.setYellowCards(1);
            if (top8) stats.setRedCards(1);
        }
    }

    /**
     * True only for a non-null competition whose kind is 4, 6, 7, 9 or 12; null gives false.
     */
    public static boolean isPlayoffRound(Competition2 itsComp) {
        return ((itsComp != null) && ((itsComp.getKind() == 4)
                || (itsComp.getKind() == 7)
                || (itsComp.getKind() == 6)
                || (itsComp.getKind() == 9)
                || (itsComp.getKind() == 12)));
    }

}
