package pelnevio;

import best.Competition;
import best.Competition2;
import best.Match;
import best.Team;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One round of a knockout stage: the teams are paired in list order (first against second, third
 * against fourth; with the seed flag first against last), each tie is one match or two legs on the
 * next dates of its kind, and once played the winners are the round's teams, in the order of the
 * ties, so the next round pairs the winners of neighbouring ties. An odd team out goes through.
 */
public class Round implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Match> homeFixtures = new ArrayList<Match>();
    private ArrayList<Match> awayFixtures = new ArrayList<Match>();
    private ArrayList<Team> byes = new ArrayList<Team>();
    private ArrayList<Team> teams = new ArrayList<Team>();
    private boolean twoLegged = false;
    private boolean seedFlag = false;
    private boolean awayGoals = false;
    private boolean decided = false;

    public Round() {
    }

    /**
     * Builds the round as round roundIndex of stage and adds it to the stage's rounds. The first
     * leg is on the skipDates-th next date of kind, the return leg on the date after; matches are
     * numbered from order.
     */
    public void setup(KnockoutStage stage, ArrayList<Team> entrants, int roundIndex, boolean twoLegged, int order, int skipDates, int kind, boolean seedFlag) {
        this.twoLegged = twoLegged;
        this.seedFlag = seedFlag;
        this.awayGoals = stage.usesAwayGoals();
        // The matches are shown under what the stage belongs to: a league or state stage for its
        // play-offs (as that stage schedules its own matches), else the cup.
        Competition2 parent = stage.getParent();
        Competition2 phase = parent instanceof TournamentStage && (parent.getKind() == 1 || parent.getKind() == 3) ? parent
                : stage.getLinkedStage() != null ? stage.getLinkedStage() : parent != null ? parent : stage;
        ArrayList<Integer> dates = Competition.getRoundDates(kind, false);
        int last = Game.GameDataHolder.getSeasonList().size() - 1;
        int first = dates.size() > skipDates ? dates.get(skipDates) : last;
        int second = dates.size() > skipDates + 1 ? dates.get(skipDates + 1) : first;
        int ties = entrants.size() / 2;
        for (int t = 0; t < ties; t++) {
            Team home = entrants.get(seedFlag ? t : 2 * t);
            Team away = entrants.get(seedFlag ? entrants.size() - 1 - t : 2 * t + 1);
            homeFixtures.add(new Match(stage, order++, home, away, first, phase, null));
            if (twoLegged) {
                awayFixtures.add(new Match(stage, order++, away, home, second, phase, null));
            }
        }
        if (entrants.size() % 2 == 1) {
            byes.add(entrants.get(seedFlag ? ties : entrants.size() - 1));
        }
        stage.getRounds().add(this);
    }

    public void drawFixtures(KnockoutStage stage, ArrayList<Team> entrants, int roundIndex, boolean twoLegged, int order, int skipDates, int kind, boolean seedFlag) {
        setup(stage, entrants, roundIndex, twoLegged, order, skipDates, kind, seedFlag);
    }

    public void generateMatches(KnockoutStage stage, ArrayList<Team> entrants, int roundIndex, boolean twoLegged, int order, int skipDates, int kind, boolean seedFlag) {
        setup(stage, entrants, roundIndex, twoLegged, order, skipDates, kind, seedFlag);
    }

    public void build(KnockoutStage stage, ArrayList<Team> entrants, int roundIndex, boolean twoLegged, int order, int skipDates, int kind, boolean seedFlag) {
        setup(stage, entrants, roundIndex, twoLegged, order, skipDates, kind, seedFlag);
    }

    /**
     * Decides every tie once its matches are played: legs won, then aggregate goals, then away
     * goals where the stage counts them, then the shootout (drawn now if the match had none).
     * The stage calls it when the round closes (last: the stage's closing round, finalRound: that
     * round is a final); the winners then stand in getTeams, and a second call changes nothing.
     */
    public void finish(boolean finalRound, boolean last) {
        if (decided) {
            return;
        }
        decided = true;
        teams.clear();
        for (int t = 0; t < homeFixtures.size(); t++) {
            Match first = homeFixtures.get(t);
            Match decisive = twoLegged ? awayFixtures.get(t) : first;
            teams.add(winnerOf(first, decisive));
        }
        teams.addAll(byes);
    }

    private Team winnerOf(Match first, Match decisive) {
        if (decisive.getShootoutTeam() != null) {
            return decisive.getShootoutTeam();
        }
        Team home = decisive.getHomeTeam();
        int homeGoals = decisive.getHomeGoals();
        int awayGoals = decisive.getAwayGoals();
        int homeAway = 0;
        if (decisive != first) {
            homeGoals += first.getAwayGoals();
            awayGoals += first.getHomeGoals();
            homeAway = first.getAwayGoals();
        }
        if (homeGoals == awayGoals && decisive != first && this.awayGoals && homeAway != decisive.getAwayGoals()) {
            return homeAway > decisive.getAwayGoals() ? home : decisive.getAwayTeam();
        }
        if (homeGoals == awayGoals) {
            decisive.decideShootout();
            return decisive.getShootoutTeam();
        }
        return homeGoals > awayGoals ? home : decisive.getAwayTeam();
    }

    /**
     * The first leg's goals of the tie that match belongs to, as [goals of match's home team,
     * goals of its away team]; the match swaps them into its last-leg scores.
     */
    public int[] slotsFor(Match match) {
        for (int t = 0; t < awayFixtures.size(); t++) {
            if (awayFixtures.get(t) == match || homeFixtures.get(t) == match) {
                Match first = homeFixtures.get(t);
                return new int[]{first.getAwayGoals(), first.getHomeGoals()};
            }
        }
        return new int[]{0, 0};
    }

    public List<Match> getMatches() {
        ArrayList<Match> all = new ArrayList<Match>(homeFixtures);
        all.addAll(awayFixtures);
        return all;
    }

    /** First legs (or the single matches). */
    public List<Match> getHomeFixtures() {
        return homeFixtures;
    }

    /** Return legs, at the index of their first leg. */
    public List<Match> getAwayFixtures() {
        return awayFixtures;
    }

    /** The teams that went through, empty until the round is decided. */
    public ArrayList<Team> getTeams() {
        return teams;
    }

    public ArrayList<Team> getQualified() {
        return teams;
    }

    public boolean isTwoLegged() {
        return twoLegged;
    }

    public boolean getSeedFlag() {
        return seedFlag;
    }
}
