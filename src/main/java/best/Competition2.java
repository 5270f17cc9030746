package best;

import components.TeamResult;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pelnevio.KnockoutStage;
import pelnevio.StateChampionship;
import pelnevio.TournamentStage;

/**
 * Base of every competition: a league stage, a knockout, a cup with its stages, a state
 * championship or a country's national cup.
 *
 * Kind codes: 0 friendly, 1 league division, 2 national cup, 3 state championship, 4 continental
 * club cup, 5 club world cup, 6 second continental club cup, 7 national-team cup, 8 super cup,
 * 9 World Cup qualifiers, 12 third European club cup. The variant is the confederation: 0 Europe,
 * 1 South America, 2 Africa, 3 Asia, 4 CONCACAF, 5 Oceania (-1 for none).
 *
 * One edition per season: startSeason opens it (reset, then the draw hook sortear), the matches
 * are played day by day, finishSeason closes it and updateStandings hands on to the next season.
 * The turnover starts kinds 7 and 9 itself (ClubRegistry.setupCompetitions); every other
 * competition opens its next edition from updateStandings.
 */
public abstract class Competition2 implements Tournament, Serializable {
    private static final long serialVersionUID = 1L;

    private int kind = 0;
    private int variant = -1;
    private int index = 0;
    private String name = null;
    private boolean active = true;
    private boolean completed = false;
    private int editionSeason = -1;
    private RuleSet rules = null;
    private TournamentStage faseGrupos = null;
    private ArrayList<HistoryEntry> history = new ArrayList<HistoryEntry>();
    private ArrayList<Player> players = new ArrayList<Player>();
    private ArrayList<TeamResult> teamResults = new ArrayList<TeamResult>();

    public Competition2() {
    }

    // ---- kind and variant ----

    public void configure(int kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    public void setup(int kind, int variant) { configure(kind, variant); }
    public void setCategory(int kind, int variant) { configure(kind, variant); }
    public void setLayout(int kind, int variant) { configure(kind, variant); }
    public void init(int kind, int variant) { configure(kind, variant); }
    public void setKind(int kind, int variant) { configure(kind, variant); }

    @Override
    public int getType() {
        return kind;
    }

    public int getKind() { return getType(); }
    public int getCategory() { return getKind(); }
    public int getEdition() { return getKind(); }
    public int getDivisionLevel() { return getKind(); }
    public int getStatus() { return getKind(); }

    public int getVariant() {
        return variant;
    }

    /**
     * The level given to configure: the confederation the cups and the national leagues share
     * (0 Europe ... 5 Oceania), -1 for a stage without one. A league division is told by its kind.
     */
    public int getLevel() {
        return variant;
    }

    // ---- identity and names ----

    /**
     * The competition's code, kind * 1000 + variant * 100, as the stage codes are built (4000 the
     * first European cup, 12000 the third).
     */
    public int getId() {
        return getKind() * 1000 + Math.max(getVariant(), 0) * 100;
    }

    public void setIndex(int index) { this.index = index; }

    /**
     * Position of this competition among its siblings, 1 for the first (league stages answer
     * their division).
     */
    public int getPosition() {
        return index + 1;
    }

    public ClubRegistry getRegistry() {
        return Game.GameDataHolder;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String describeFull() { return getName(); }
    public String describeShort() { return getName(); }
    public String describe() { return describeFull(); }
    public String getDisplayName() { return describeFull(); }
    public String getTitle() { return describeFull(); }
    public String getShortName() { return describeShort(); }

    /**
     * Name of the round being played; previous names the round just played. A competition made of
     * stages answers for its current stage.
     */
    public String getRoundName(boolean previous) {
        Competition2 stage = getStage();
        if (stage != null && stage != this) {
            return stage.getRoundName(previous);
        }
        return describeShort();
    }

    public String getLabel(boolean previous) { return getRoundName(previous); }

    /**
     * Flag of the country whose league this belongs to, -1 when it belongs to none.
     */
    public int getFlagResource() {
        NationalCompetition league = getLeagueRef();
        return league != null ? league.getFlagResId(GameNavigator.appContext) : -1;
    }

    public int getIconResId() { return getFlagResource(); }

    public NationalCompetition getLeagueRef() {
        return this instanceof NationalCompetition ? (NationalCompetition) this : null;
    }

    public NationalCompetition getLeague() { return getLeagueRef(); }
    public NationalCompetition getNational() { return getLeagueRef(); }
    public NationalCompetition getCountry() { return getLeagueRef(); }

    public StateChampionship getChampionship() {
        return this instanceof StateChampionship ? (StateChampionship) this : null;
    }

    public RuleSet getRules() { return rules; }
    public void setRules(RuleSet rules) { this.rules = rules; }

    // ---- state ----

    public void setActive(boolean active) { this.active = active; }
    public void setEnabled(boolean enabled) { setActive(enabled); }
    public void setCupMode(boolean cupMode) { setActive(cupMode); }

    public void setCompleted(boolean completed) { this.completed = completed; }

    /**
     * True once this season's edition has been opened by startSeason.
     */
    public boolean isEditionOpen() {
        return editionSeason == currentSeason();
    }

    private static int currentSeason() {
        return Game.GameDataHolder != null ? Game.GameDataHolder.getSeason() : 0;
    }

    public void resetState() {
        completed = false;
        players.clear();
    }

    public void resetResults() {
        teamResults.clear();
    }

    // ---- stages ----

    /**
     * The group stage of the current edition, null when there is none.
     */
    public TournamentStage getFaseGrupos() {
        return faseGrupos;
    }

    public void setFaseGrupos(TournamentStage stage) {
        this.faseGrupos = stage;
    }

    /**
     * Replaces this season's edition; null leaves the competition without one this season.
     */
    public void setEdition(TournamentStage stage) {
        if (stage == null) {
            reset();
        } else {
            setFaseGrupos(stage);
        }
    }

    /**
     * The stage being played: the group stage here, the knockout bracket in a group stage.
     */
    public Competition2 getStage() {
        return getFaseGrupos();
    }

    public int getRoundNumber() {
        TournamentStage stage = getFaseGrupos();
        return stage != null && stage != this ? stage.getRoundNumber() : 0;
    }

    /**
     * The days this competition plays on from tomorrow: the dates of its kind (see
     * Competition.getRoundDates).
     */
    public ArrayList<Integer> getCalendar() {
        return Competition.getRoundDates(getKind(), false);
    }

    public int getPhase() { return getPosition(); }
    public int getRound() { return getRoundNumber(); }

    public int getGroupCount() {
        TournamentStage stage = getFaseGrupos();
        return stage != null && stage != this ? stage.getGroupCount() : 1;
    }

    // ---- lifecycle ----

    /**
     * Opens a new edition: the last one is dropped and, when the competition is active, the draw
     * runs and puts the matches on the calendar.
     */
    public void startSeason() {
        reset();
        completed = false;
        editionSeason = currentSeason();
        if (active) {
            sortear();
        }
    }

    /**
     * Closes this season's edition.
     */
    public void finishSeason() {
        completed = true;
        TournamentStage stage = getFaseGrupos();
        if (stage != null && stage != this) {
            stage.setCompleted(true);
        }
        refreshStats();
    }

    /**
     * Hands on to the next season. It may run more than once a turnover; the edition opens once.
     */
    public void updateStandings() {
        refreshStats();
        if (isYearly() && !isEditionOpen()) {
            startSeason();
        }
    }

    /**
     * Kinds 7 and 9 are started by the turnover only in the seasons they are due.
     */
    protected boolean isYearly() {
        return getKind() != 7 && getKind() != 9;
    }

    /**
     * Drops the current edition.
     */
    public void reset() {
        TournamentStage stage = getFaseGrupos();
        if (stage != null && stage != this) {
            stage.reset(true);
        }
        setFaseGrupos(null);
        resetResults();
    }

    /**
     * The draw of a new edition. A competition without a draw of its own replays its group stage
     * with the same teams.
     */
    public void sortear() {
        TournamentStage stage = getFaseGrupos();
        if (stage != null && stage != this) {
            stage.reset(false);
            stage.countQualified();
        }
    }

    /**
     * Called when an edition has been recorded in the history (see HistoryEntry): the final
     * positions of the teams are handed out.
     */
    public void onFinish(Competition2 finished) {
        applyScheduling(finished);
    }

    /**
     * Hands each team its final position in parentRef.
     */
    public void applyScheduling(Competition2 parentRef) {
        TournamentStage stage = getFaseGrupos();
        if (stage != null && stage != this) {
            stage.applyScheduling(parentRef);
        }
    }

    // ---- history ----

    public ArrayList<HistoryEntry> getHistory() { return history; }
    public ArrayList<HistoryEntry> getPairings() { return history; }
    public ArrayList<HistoryEntry> getFixtures() { return history; }
    public ArrayList<HistoryEntry> getHistoryEntries() { return history; }

    public HistoryEntry getLastHistoryEntry() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /**
     * The winner recorded this season, null while none is.
     */
    public Team getWinnerPair() {
        int turn = Game.GameDataHolder.getSeason();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getTurn() == turn) {
                return history.get(i).getHomeTeam();
            }
        }
        return null;
    }

    /**
     * The last winner recorded, null before the first.
     */
    public Team getChampion() {
        HistoryEntry last = getLastHistoryEntry();
        return last != null ? last.getHomeTeam() : null;
    }

    /**
     * The winner this competition hands on to another cup: with 1 this season's, with 0 the last
     * one recorded.
     */
    public Team pickTeam(int mode) {
        return mode == 1 ? getWinnerPair() : getChampion();
    }

    /**
     * A knockout stage of this competition has decided its last round (KnockoutStage.finishRound).
     * A cup that goes on to another draw overrides this. By default the winners of a qualifier's
     * play-off go to the World Cup, and the winner and runner-up of a final are recorded in the
     * history, which hands out the final positions (onFinish).
     */
    public void onStageEnd(KnockoutStage stage, ArrayList<Team> qualified, ArrayList<Team> eliminated) {
        ClubRegistry registry = Game.GameDataHolder;
        if (getKind() == 9) {
            for (int i = 0; i < qualified.size(); i++) {
                registry.getWorldCup().addQualified(ClubRegistry.findTeamById(qualified.get(i).getId()), 1);
            }
        } else if (qualified.size() == 1 && !stage.isThirdPlaceMatch()) {
            Team runnerUp = eliminated.isEmpty() ? null : eliminated.get(eliminated.size() - 1);
            new HistoryEntry(this, stage.getParent() != null ? stage.getParent() : this, qualified.get(0), runnerUp);
        }
    }

    // ---- players and scorers ----

    public ArrayList<Player> getPlayers() { return players; }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public ArrayList<TeamResult> getTeamResults() { return teamResults; }

    /**
     * The player's scorer entry in this competition, created on first use.
     */
    public TeamResult getEntry(Player player) {
        for (int i = 0; i < teamResults.size(); i++) {
            if (teamResults.get(i).getTeam() == player) {
                return teamResults.get(i);
            }
        }
        TeamResult entry = new TeamResult(this, player);
        teamResults.add(entry);
        return entry;
    }

    /**
     * Orders the scorers, most goals first.
     */
    public void refreshStats() {
        Collections.sort(teamResults, new Comparator<TeamResult>() {
            @Override
            public int compare(TeamResult a, TeamResult b) {
                return b.getCount() - a.getCount();
            }
        });
    }

    /**
     * The top scorer, null while nobody has scored.
     */
    public TeamResult getResult() {
        TeamResult best = null;
        for (int i = 0; i < teamResults.size(); i++) {
            if (best == null || teamResults.get(i).getCount() > best.getCount()) {
                best = teamResults.get(i);
            }
        }
        return best;
    }

    // ---- the registry's competitions ----

    /**
     * The registry's competitions of a group: 0 the international club cups, 1 the national-team
     * cups and qualifiers, 3 the national cups and the state championships (the leagues, group 2,
     * are listed by the callers themselves). With withResults only those with an edition, scorers
     * or at least minHistory recorded winners are kept; without, those this season holds (a cup
     * of kind 7 or 9 has an edition only in the seasons it is due).
     */
    public static ArrayList<Competition2> getCompetitions(int group, boolean withResults, int minHistory) {
        ClubRegistry r = Game.GameDataHolder;
        ArrayList<Competition2> all = new ArrayList<Competition2>();
        if (group == 0) {
            Collections.addAll(all, r.getGroupPhase2(), r.getChampionsPhase(), r.getFinalStage(), r.getCupPhase(),
                    r.getFinalsPhase(), r.getLeaguePhase(), r.getTournamentDraw(), r.getQuarterfinals(),
                    r.getConferenceSeason(), r.getFriendlyCompetition(), r.getRecopaEuropea(), r.getRecopaSudamericana());
        } else if (group == 1) {
            Collections.addAll(all, r.getWorldCup(), r.getEuroCup(), r.getCopaCup(), r.getAfricanCup(), r.getAsianCup(),
                    r.getOuroCup(), r.getOfcCup(), r.getDrawEurope(), r.getDrawSouthAmerica(), r.getDrawAfrica(),
                    r.getDrawAsia(), r.getDrawConcacaf(), r.getDrawOceania());
        } else if (group == 3) {
            all.addAll(r.getLeague());
            all.addAll(r.getCompetitions());
        }
        ArrayList<Competition2> list = new ArrayList<Competition2>();
        for (int i = 0; i < all.size(); i++) {
            Competition2 c = all.get(i);
            if (c == null || (!withResults && !c.isYearly() && c.getFaseGrupos() == null)) {
                continue;
            }
            boolean hasResults = c.getFaseGrupos() != null || c.getTeamResults().size() > 0
                    || (c.getHistory().size() >= minHistory && (minHistory > 0 || c.getHistory().size() > 0));
            if (!withResults || hasResults) {
                list.add(c);
            }
        }
        return list;
    }
}
