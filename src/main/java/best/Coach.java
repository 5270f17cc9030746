package best;

import components.SeasonEvent;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A coach in the game's coach list. Like Player, he keeps team ids and finds his teams again
 * after a load.
 */
public class Coach implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id = -1;
    private String name;
    private int nationality;
    /** Country he works in: his club's, or the last one's while he is free. */
    private int countryId;
    private int rating = 1;
    private int reputation;
    private int cost;
    private int level;
    private boolean human;
    private boolean selected;
    /** The two bars of the main screen, 0 to 100: the board's confidence and the fans'. */
    private int trainingProgress = 50;
    private int moraleProgress = 50;
    private int teamId = -1;
    private int nationalTeamId = -1;
    private int lastTeamId = -1;
    private int lastDivision = -1;
    private transient Team team;
    private transient Team nationalTeam;
    private ArrayList<SeasonEvent> events = new ArrayList<SeasonEvent>();
    private ArrayList<ClubStats> stats = new ArrayList<ClubStats>();

    public Coach() {
    }

    /**
     * Joins the game's coach list. With a team he takes it over, and his rating, level,
     * reputation and cost follow its reputation and strength.
     */
    public Coach(String name, int nationality, Team team) {
        this.name = name;
        this.nationality = nationality;
        countryId = nationality;
        id = Game.GameDataHolder.getFree().size();
        Game.GameDataHolder.addMatch(this);
        if (team != null) {
            rating = Math.max(1, Math.min(5, team.getStars()));
            level = team.getStars();
            reputation = team.getStrength();
            cost = team.getStrength() * 10000;
            setTeam(team);
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() { return name; }

    /** The last word of the name. */
    public String getShortName() {
        return name.substring(name.trim().lastIndexOf(' ') + 1);
    }

    public int getNationality() {
        return nationality;
    }

    public int getHomeCountryId() { return nationality; }

    public int getCountryId() {
        return getTeam() != null ? getTeam().getCountryId() : countryId;
    }

    public int getRating() {
        return rating;
    }

    public int getReputation() {
        return reputation;
    }

    public int getCost() {
        return cost;
    }

    public int getLevel() {
        return level;
    }

    /** Titles won. */
    public int getCategory() {
        int titles = 0;
        for (int i = 0; i < events.size(); i++) if (events.get(i).getTeamId() >= 0) titles++;
        return titles;
    }

    // ---- teams

    public Team getTeam() {
        if (team == null && teamId >= 0) team = ClubRegistry.findTeamById(teamId);
        return teamId < 0 ? null : team;
    }

    public Team getCurrentTeam() { return getTeam(); }

    /** Takes over a club. */
    public void setTeam(Team t) {
        team = t;
        teamId = t != null ? t.getId() : -1;
        if (t != null) {
            t.setCoach(this);
            countryId = t.getCountryId();
        }
    }

    /** Leaves his club, which passes to the replacement or stays without a coach. */
    public void setReplacement(Coach replacement) {
        Team t = getTeam();
        if (t == null) return;
        lastTeamId = t.getId();
        lastDivision = t.getLevel() - 1;
        if (t.getCoach() == this) t.setCoach(replacement);
        team = null;
        teamId = -1;
    }

    public Team getLastTeam() {
        return lastTeamId < 0 ? null : ClubRegistry.findTeamById(lastTeamId);
    }

    /** Division index (division - 1) of the last club he left. */
    public int getLastDivision() {
        return lastDivision;
    }

    public Team getNationalTeam() {
        if (nationalTeam == null && nationalTeamId >= 0) nationalTeam = ClubRegistry.findTeamById(nationalTeamId);
        return nationalTeamId < 0 ? null : nationalTeam;
    }

    public void setNationalTeam(Team t) {
        nationalTeam = t;
        nationalTeamId = t != null ? t.getId() : -1;
    }

    // ---- human

    public boolean isHuman() {
        return human;
    }

    public boolean isHumanControlled() { return human; }
    public boolean isUserControlled() { return human; }

    public void setHuman(boolean human) {
        this.human = human;
    }

    /** The human coach whose turn it is. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setActive(boolean selected) { setSelected(selected); }
    public boolean isPending() { return selected; }

    // ---- bars

    public int getTrainingProgress() {
        return trainingProgress;
    }

    public void setTrainingProgress(int value) {
        trainingProgress = Math.max(0, Math.min(100, value));
    }

    public int getMoraleProgress() {
        return moraleProgress;
    }

    public void setMoraleProgress(int value) {
        moraleProgress = Math.max(0, Math.min(100, value));
    }

    // ---- career

    public ArrayList<SeasonEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<SeasonEvent> events) {
        this.events = events;
    }

    /** One row per season and team: games, won, drawn, lost, official games. */
    public ArrayList<ClubStats> getStats() {
        return stats;
    }

    private ClubStats seasonStats(Team t) {
        int turn = Game.GameDataHolder.getSeason();
        for (int i = stats.size() - 1; i >= 0; i--) {
            if (stats.get(i).getTurn() == turn && stats.get(i).getTeamId() == t.getId()) return stats.get(i);
        }
        ClubStats s = new ClubStats(t);
        stats.add(s);
        return s;
    }

    /** A finished match of his team: the season row, and a win or loss moves both bars. */
    public void addMatch(Match m) {
        boolean home = m.getHomeTeam().getCoach() == this;
        int scored = home ? m.getHomeGoals() : m.getAwayGoals();
        int conceded = home ? m.getAwayGoals() : m.getHomeGoals();
        ClubStats s = seasonStats(home ? m.getHomeTeam() : m.getAwayTeam());
        s.addPass();
        if (scored > conceded) s.addShot();
        else if (scored == conceded) s.addTackle();
        else s.addFoul(1);
        int step = Integer.signum(scored - conceded);
        setTrainingProgress(trainingProgress + 2 * step);
        setMoraleProgress(moraleProgress + 3 * step);
    }

    public void addCompetitionMatch(Match m) {
        seasonStats(m.getHomeTeam().getCoach() == this ? m.getHomeTeam() : m.getAwayTeam()).addCard();
    }

    // ---- the day's match

    /** His club's match of the current day, or null. */
    public Match getCurrentMatch() {
        Team t = getTeam();
        if (t == null) return null;
        ArrayList<Match> today = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getMatches();
        for (int i = 0; i < today.size(); i++) {
            if (today.get(i).getHomeTeam() == t || today.get(i).getAwayTeam() == t) return today.get(i);
        }
        return null;
    }

    /** Readies his club's side for the day's match. */
    public void processDay() {
        Match m = getCurrentMatch();
        if (m != null) getTeam().fillSide(m, m.getHomeTeam() == getTeam());
    }

    public boolean isFinished() {
        Match m = getCurrentMatch();
        return m != null && m.isFinished();
    }

    /** Days since his club last played. */
    public int getRestDays() {
        Team t = getTeam();
        return t == null ? 0 : Game.GameDataHolder.getCurrentIndex() - t.lastMatchDay;
    }
}
