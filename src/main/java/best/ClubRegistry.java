/*
 * Keeps one game's world and moves it through time. setupGame turns the loaded team files into
 * clubs and seeds a one-year calendar through seedSeasons; leagues and cups then put their matches
 * on its days. currentIndex points at the day being played, and getCurrentDate, getCurrentMatches
 * and processSeasonMatches read that day. closeRound has each stage of the current day play its
 * round, and the turnover, finishSkippedSeason, runs runDailyUpdates. That method rebuilds the
 * calendar, resets clubs, restarts league, club-cup and national-team competitions, runs the
 * yearly player and offer updates and then calls GameNavigator.advanceTurn. Transient fields are
 * left out of a save and come back as null, false or zero, because Java serialization runs neither
 * this class's constructor nor its field initializers; the getters that create a list when it is
 * null cover that case.
 */
package best;

import android.graphics.Color;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.Dismissal;
import components.SortingUtils;
import components.MatchRecord;
import components.DailyCounters;
import components.TransferOffer;
import components.ContractDeal;
import components.SeasonRecord;
import components.PlayerPositionInfo;
import components.PendingItem;

import core.Game;

import est.ConfigLigaType;
import est.InfoArquivoSalvoType;

import extras.Entry;

import e.Club;

import pelnevio.ChampionsPhase;
import pelnevio.ConferenceLeagueSeason;
import pelnevio.CupPhase;
import pelnevio.FinalStage;
import pelnevio.FinalsPhase;
import pelnevio.FriendlyCompetition;
import pelnevio.FriendlyMatch;
import pelnevio.GroupPhase;
import pelnevio.GroupPhase2;
import pelnevio.GroupStage12Teams;
import pelnevio.GroupStage16Teams;
import pelnevio.GroupStage24Teams;
import pelnevio.GroupStage8Teams;
import pelnevio.KnockoutStage;
import pelnevio.LeaguePhase;
import pelnevio.NationalCupPhase;
import pelnevio.Quarterfinals;
import pelnevio.RecopaEuropea;
import pelnevio.RecopaSudamericana;
import pelnevio.SixGroupCupSeason;
import pelnevio.StateChampionship;
import pelnevio.TournamentDraw;
import pelnevio.TournamentStage;
import pelnevio.WorldCup;

import draw.DrawAsiaConcacaf12;
import draw.DrawAsiaConcacaf16;
import draw.DrawGroups30;
import draw.DrawGroups54;
import draw.DrawGroups12;
import draw.DrawSulOceania6;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

/**
 * Serializable state of one game: clubs, players, competitions, and a day-by-day calendar in
 * seasonList. Many methods read Game.GameDataHolder rather than this, so they act on the active
 * registry whichever instance they are called on.
 */
public class ClubRegistry implements Serializable {

    /**
     * Fixed so that saves written by this class keep deserializing; a different value makes Java
     * serialization reject earlier saves with InvalidClassException.
     */
    private static final long serialVersionUID =1;

    /**
     * A pair sorted by SORT_BY_RANK inside computeRankCutoff: turn is the key sorted from high to
     * low, and teamId breaks ties from low to high. computeRankCutoff stores a player's league
     * goals and league games, or a trophy record's count and total, so the fields hold those
     * numbers.
     */
    public class ClubStats {
        ClubStats(int i, int i2) {
            turn = i;
            teamId = i2;
        }
        int turn;
        int teamId;
    }

    /**
     * Transient lists and arrays here are not written to the save file and are null after loading,
     * since deserialization skips field initializers; code that uses them has to set them first.
     */
    public transient ArrayList<Entry> entries;
    public transient int[] auxValues;
    public transient int[] auxIndexes;

    /**
     * Description of the save file; getSaveInfo recreates it when a loaded save left it null.
     */
    private InfoArquivoSalvoType saveInfo = new InfoArquivoSalvoType();

    /**
     * Season number, starting at 1; 01 is an octal literal equal to 1, as are the other small
     * 0-prefixed values in this class. resetSeasonData raises it through incrementSeason, and the
     * national-team cup schedules below compare their own season numbers with it.
     */
    private int season = 01;

    private int dayLimit = 22;
    private int dayBound = 22;
    /**
     * First calendar year of the game: seedSeasons is given baseYear + season - 1, so season 1
     * plays in baseYear and season 3 in baseYear + 2.
     */
    private int baseYear = 2022;
    /**
     * Index into seasonList of the current day. seedSeasons sets it to January's first Sunday,
     * findActiveSeason moves it forward to the first unplayed day that has matches, and
     * getCurrentDate clamps it to the last day if it runs past the end.
     */
    private int currentIndex = 01;
    private int roundLimit = 10;


    /**
     * Every player in the game. rebuildMatchLists runs each player's update, drops those left
     * without a team and appends the players queued in pendingPlayers; getMatchSet returns this
     * list.
     */
    private ArrayList<Player> players = new ArrayList<Player>();

    /**
     * Players that get advanceYear at each turnover in rebuildMatchLists; reached through
     * getPendMatch and setMatchList.
     */
    private ArrayList<Player> pendingMatches = new ArrayList<Player>();

    /**
     * All clubs, human and computer controlled; resetTeamStates, freeAgents and
     * resetCompetitionRounds walk it, and findTeamById searches it before the regional user teams.
     */
    private ArrayList<Team> teams = new ArrayList<Team>();

    /**
     * Teams kept beside the club list: runDailyUpdates starts a season for each, resetTeamStates
     * clears each one's season, and linkSeedPlayers puts their transfer-listed players on offer.
     */
    private ArrayList<Team> spareTeams = new ArrayList<Team>();

    /**
     * Config league types; transient, so setupGame gives it a fresh list, and it is null in a
     * loaded game until something sets it.
     */
    public transient ArrayList<ConfigLigaType> leagueTypes;

    /**
     * Coaches available for hire; findTransferCandidate and findFreeAgent take from it only
     * coaches who have no team and are not human.
     */
    private ArrayList<Coach> freeAgents = new ArrayList<Coach>();

    /**
     * Coaches tied to offers; getCandidatesForPlayer and refreshCandidates look in it for human
     * coaches.
     */
    private ArrayList<Coach> matchOffers = new ArrayList<Coach>();

    /**
     * Null until getSeasonCount or setOffers provides a list.
     */
    private ArrayList<Coach> pendingOffers = null;

    private ArrayList<RuleSet> tournaments = new ArrayList<RuleSet>();

    /**
     * Countries that have divisions in this game, a subset of regionalLeagues chosen in setupGame;
     * findLeagueById searches it by country id.
     */
    private ArrayList<NationalCompetition> leagues = new ArrayList<NationalCompetition>();

    /**
     * One national competition per config id, built in setupGame; findRegionalById searches it by
     * country id, and refreshContracts updates every entry.
     */
    private ArrayList<NationalCompetition> regionalLeagues = new ArrayList<NationalCompetition>();
    /**
     * State championships; resetGroupRounds reopens their groups each turnover,
     * findCompetitionById searches them, and buildEventList(3) collects their matches.
     */
    private ArrayList<StateChampionship> competitions = new ArrayList<StateChampionship>();

    /**
     * One Competition per day of the current year, filled by seedSeasons. Each day holds the
     * tournaments and matches scheduled on it, and currentIndex marks today.
     */
    private ArrayList<Competition> seasonList = new ArrayList<Competition>();

    private ArrayList<MatchRecord> matchRecords = new ArrayList<MatchRecord>();

    /**
     * News and events; removeOldEvents drops those more than five years older than the current
     * season's year.
     */
    private ArrayList<Message> messages = new ArrayList<Message>();

    /**
     * Pending deals, each with a player, a team and an expiry date; removeExpiredNews completes
     * and removes those whose expiry has passed, and unlinkPlayer removes one by its player.
     */
    private ArrayList<ContractDeal> fixtures = new ArrayList<ContractDeal>();
    /**
     * Dated counters; removeExpiredOffers flushes and removes those dated before the current day.
     */
    private ArrayList<DailyCounters> notices = new ArrayList<DailyCounters>();

    private ArrayList<Objective> objectives = new ArrayList<Objective>();

    private ArrayList<SeasonRecord> sponsorships = new ArrayList<SeasonRecord>();

    /**
     * Records whose count and total feed computeRankCutoff, next to the players' league goals.
     */
    private ArrayList<PendingItem> trophies = new ArrayList<PendingItem>();

    /**
     * Club cups, made together by createClubCups when championOnly is set. runUpdateChain finishes
     * each one that is not null and updates its standings, and assignSeededTeams passes teams
     * between some of them.
     */
    private FriendlyCompetition friendlyCompetition = null;
    private GroupPhase2 groupPhase2 = null;
    private ChampionsPhase championsPhase = null;
    private CupPhase cupPhase = null;
    private LeaguePhase leaguePhase = null;
    private FinalsPhase finalsPhase = null;

    private FinalStage finalStage = null;

    /**
     * Unlike the cups around it, this one is created with the registry, and getFriendlyMatch
     * returns it without a null check.
     */
    private FriendlyMatch friendlyMatch = new FriendlyMatch();

    private RecopaSudamericana recopaSudamericana = null;

    private RecopaEuropea recopaEuropea = null;

    private TournamentDraw tournamentDraw = null;

    private ConferenceLeagueSeason conferenceSeason = null;

    private Quarterfinals quarterfinals = null;

    private GroupPhase groupPhase = null;

    /**
     * The option fields below are copied from Game.getOptions() by applyOptions, under names that
     * often differ from the option getters; applyOptions shows which getter fills which field.
     */
    private boolean autoRenewal = true;

    private boolean autoSave = true;

    /**
     * When true the club cups are built and advanced: setupGame calls createClubCups,
     * runDailyUpdates calls assignSeededTeams and runUpdateChain, and getFriendlyCompetition may
     * create its competition.
     */
    private boolean championOnly = true;


    private boolean drawFlag = false;

    private boolean estaduaisGroups = false;

    /**
     * Decides in addCupFixtures whether type 2 goes on every listed day or only on the days of
     * type 1.
     */
    private boolean monthlySalary = true;


    private boolean groupsDefault = true;

    private boolean useDefaultGroups = true;

    /**
     * When true the national-team cups and qualifiers are built in setupGame and renewed by
     * setupCompetitions at each turnover.
     */
    private boolean selecoesAll = true;

    /**
     * Ten on/off rules taken from the config. The accessors near the end read indices 0 to 4, so a
     * replacement array must have at least five entries.
     */
    private boolean[] versionJoint = {false, false, false, false, false, false, false, false, false, false};

    /**
     * Read through Game.GameDataHolder in two places: in updateLeagueRounds, where it clears one
     * league's schedule, and in runDailyUpdates, where it marks a calendar day.
     */
    private boolean seasonFlag = false;

    private boolean keepHistory = true;
    private boolean trackRounds = true;

    /**
     * Position markers that start at -1; incrementPendingIndex moves pendingIndex up by one.
     */
    private int leagueIndex = -1;
    private int cupIndex = -1;
    private int pendingIndex = -1;

    private int viewMode = 0;
    /**
     * Speed settings; getTickDelay and getSlowTickDelay use them as indices into the delay tables,
     * clamped to the table bounds.
     */
    private int speed = 3;
    private int speedNonHuman = 4;

    private int verDecisaoPen = 0;
    private int verMudancaTecnicos = 1;
    private int verJanelaSubs = 1;
    private int avisoTerminoContrato = 0;

    private boolean ignoreStateLeagues = true;

    private boolean autoRenew = true;

    private boolean useColoredScore = true;

    private int corPlacar = 0;
    private boolean useSounds = true;

    private boolean busy = true;

    private boolean useListColors = true;
    private Color[] colors = null;
    private boolean verEstaduaisAgrupados = false;

    private boolean groupFlag = true;

    private String playerLabel = null;

    /**
     * Public so screens can set it directly; runDailyUpdates clears it before advancing the turn.
     */
    public boolean skipLeagues = false;

    /**
     * Season in which the next world cup starts. setupCompetitions starts the cup when this equals
     * season and then adds 4, and starts the qualifiers in the season just before. With the
     * default of 1 the cup runs in seasons 1, 5 and 9, and the qualifiers in 4 and 8.
     */
    private int worldCupSeason = 01;

    private int eventCount = 0;

    /**
     * Season numbers of the next continental cups, checked and advanced the same way in
     * setupCompetitions. The cups that add 4 come back every fourth season, while africanCupSeason
     * and ouroCupSeason add 2. By default africanCup therefore runs in seasons 4, 6, 8 and ouroCup
     * in 2, 4, 6.
     */
    private int euroCupSeason = 03;
    private int copaSeason = 03;
    private int africanCupSeason = 04;
    private int asianCupSeason = 02;
    private int ofcCupSeason = 02;
    private int ouroCupSeason = 02;

    /**
     * Read in runDailyUpdates: when false the turnover rebuilds the calendar through
     * resetSeasonData. assignSeededTeams passes 1 to pickTeam when it is true and 0 when it is
     * false.
     */
    public boolean showTable = true;

    /**
     * Starts at -1 so that the first nextRoundIndex call returns 0.
     */
    private int nationalRound = -1;

    private int teamCount = 0;

    /**
     * Human team and match found by resolvePendingMark and stored through setCupState, read back
     * by getLastSeason and getLastMatch; transient, so they are lost across a save.
     */
    private transient Team lastTeam = null;
    private transient Match lastMatch = null;

    public transient ArrayList<String> newsLabels = null;

    public transient boolean hasChanged = false;

    public transient boolean dirty = false;
    public transient int sessionCounter = 0;
    public transient boolean suspendRefresh = false;
    public transient boolean skipRefresh = false;
    public transient boolean ouroState = false;

    /**
     * National-team cups: createCupTournaments makes and names them, setupCompetitions finishes
     * and starts their editions, and findNationalCandidates reads their group stages.
     */
    private SixGroupCupSeason africanCup = null;
    private GroupStage24Teams asianCup = null;
    private GroupStage16Teams ouroCup = null;

    private GroupStage8Teams ofcCup = null;
    private NationalCupPhase euroCup = null;
    private GroupStage12Teams copaCup = null;

    private WorldCup worldCup = null;

    /**
     * Qualifiers per continent; setupCompetitions creates any missing one, names it and starts it
     * in the season before a world cup.
     */
    private DrawGroups12 drawSouthAmerica = null;

    private DrawGroups54 drawEurope = null;
    private DrawGroups30 drawAfrica = null;
    private DrawAsiaConcacaf16 drawAsia = null;
    private DrawSulOceania6 drawOceania = null;

    private DrawAsiaConcacaf12 drawConcacaf = null;

    private int championCount = 0;

    private int waitingCount = 0;

    private int seasonsTotal = 0;
    private int matchTotal = 0;

    private int counter = 0;

    /**
     * Computed by computeRankCutoff, and it stays 1 there unless more than 200 entries exist.
     * Being transient, it is 0 after loading until computeRankCutoff runs again.
     */
    private transient int rankCutoff = 0;

    /**
     * Country choices for setupGame: an entry whose isInjured is true marks the country with id
     * getPositionIndex as chosen to get divisions. setupGame, hasInjured, hasActiveAssignment and
     * activateAllEntries need the list to be set first.
     */
    public transient ArrayList<PlayerPositionInfo> teamEntries;

    /**
     * Orders by turn from high to low, then by teamId from low to high. For (5,10), (7,3) and
     * (5,2) the result is (7,3), (5,2), (5,10).
     */
    public static Comparator<ClubStats> SORT_BY_RANK = new Comparator<ClubStats>() {
        public int compare(ClubStats o1, ClubStats o2) {
            final int v1 =  o1.turn;
            final int v2 =  o2.turn;
            final int v3 =  o1.teamId;
            final int v4 =  o2.teamId;
            if (v1 != v2) {
                return v2 - v1;
            }
            if (v3 != v4) {
                return v3 - v4;
            }
            return 0;
        }
    };

    /**
     * Puts the best coach first: higher rating, then higher reputation, then lower cost. Equal
     * ratings with reputations 60 and 70 put the second coach first; equal rating and reputation
     * put the cheaper coach first.
     */
    public static Comparator<Coach> SORT_BY_VALUE = new Comparator<Coach>() {
        public int compare(Coach o1, Coach o2) {
            final int v1 =  o1.getRating();
            final int v2 =  o2.getRating();
            final int v3 =  o1.getReputation();
            final int v4 =  o2.getReputation();
            final int v5 =  o1.getCost();
            final int v6 =  o2.getCost();
            if (v1 != v2) {
                return v2 - v1;
            }
            if (v3 != v4) {
                return v4 - v3;
            }
            if (v5 != v6) {
                return v5 - v6;
            }
            return 0;
        }
    };

    /**
     * Players queued here through getPendingTeams during rebuildMatchLists are appended to players
     * at its end, and the list is then set back to null.
     */
    private transient ArrayList<Player> pendingPlayers = null;

    /**
     * Scratch lists for rebuildMatchLists, reached through getAllRoundsList and getRemovedOffers.
     * Changes to a club's offers are gathered here and applied after its offers have been walked,
     * because changing a list while a for-each loop walks it can throw
     * ConcurrentModificationException.
     */
    private transient ArrayList<Prospect> addedOffers = null;

    private transient ArrayList<Prospect> removedOffers = null;

    /**
     * Marks day types after seedSeasons has filled the calendar. Both day lists are read before
     * any assignDay call, so the type-1 list is the calendar as it stood. Days in v1 get type 2,
     * every day from listDays gets type 5, and each type-1 day gets type 3. v1 is the full
     * listDays list when monthlySalary is on, and the type-1 days otherwise.
     */
    private void addCupFixtures() {
        ArrayList<Integer> v1;
        ArrayList<Integer> v2 = Competition.listDays();
        ArrayList<Integer> v3 = Competition.listDaysOfType(1);
        if (monthlySalary) {
            v1 = v2;
        } else {
            v1 = v3;
        }
        for (int v0 = 0; v0 < v1.size(); v0++) {
            Competition.assignDay(v1.get(v0).intValue(), 2, 0);
        }
        for (int v02 = 0; v02 < v2.size(); v02++) {
            Competition.assignDay(v2.get(v02).intValue(), 5, 0);
        }
        for (int v03 = 0; v03 < v3.size(); v03++) {
            Competition.assignDay(v3.get(v03).intValue(), 3, 0);
        }
    }

    /**
     * Searches the active registry's clubs first, then the user team of each regional competition,
     * skipping competitions without one; returns null when no id matches.
     */
    public static Team findTeamById(int teamId) {
        for (int i2 = 0; i2 < Game.GameDataHolder.getTeamSet().size(); i2++) {
            if (Game.GameDataHolder.getTeamSet().get(i2).getId() == teamId) {
                return Game.GameDataHolder.getTeamSet().get(i2);
            }
        }
        for (int i3 = 0; i3 < Game.GameDataHolder.getRegional().size(); i3++) {
            if (Game.GameDataHolder.getRegional().get(i3).getUserTeam() != null && Game.GameDataHolder.getRegional().get(i3).getUserTeam().getId() == teamId) {
                return Game.GameDataHolder.getRegional().get(i3).getUserTeam();
            }
        }
        return null;
    }

    /**
     * Unlike findTeamById, this looks only at clubs and returns an empty string rather than null
     * for an unknown id.
     */
    public static String teamNameById(int teamId) {
        for (int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++) {
            if (Game.GameDataHolder.getTeamSet().get(i).getId() == teamId) {
                return Game.GameDataHolder.getTeamSet().get(i).getName();
            }
        }
        return "";
    }

    /**
     * Removes messages whose year plus five is below the current season's year, counted as season
     * + 2016. In season 7 the bound is 2023: a message of year 2017 goes (2022 < 2023) and one of
     * 2018 stays. Messages are gathered first and removed afterwards, so the index loop does not
     * skip entries as the list shrinks.
     */
    private void removeOldEvents() {
        ArrayList<Message> arrayList = new ArrayList<>();
        for (int j = 0; j < Game.GameDataHolder.getMessages().size(); j++) {
            if (Game.GameDataHolder.getMessages().get(j).getYear() + 5 < Game.GameDataHolder.getSeason() + 2016) {
                arrayList.add(Game.GameDataHolder.getMessages().get(j));
            }
        }
        for (int look = 0; look < arrayList.size(); look++) {
            Game.GameDataHolder.getMessages().remove(arrayList.get(look));
        }
    }

    /**
     * Resets every state championship first, then marks each of its groups as not completed, so
     * the groups are open again for the new season.
     */
    private void resetGroupRounds() {
        for (int i = 0; i < Game.GameDataHolder.getCompetitions().size(); i++) {
            Game.GameDataHolder.getCompetitions().get(i).reset();
        }
        for (int i2 = 0; i2 < Game.GameDataHolder.getCompetitions().size(); i2++) {
            for (int i3 = 0; i3 < Game.GameDataHolder.getCompetitions().get(i2).getGroups().size(); i3++) {
                ((TournamentStage) Game.GameDataHolder.getCompetitions().get(i2).getGroups().get(i3)).setCompleted(false);
            }
        }
    }

    /**
     * Yearly work on players and offers, run from runDailyUpdates after the new calendar and
     * competitions exist.
     */
    private void rebuildMatchLists() {
        for (int j = 0; j < this.pendingMatches.size(); j++) {
            this.pendingMatches.get(j).advanceYear();
        }
        this.pendingPlayers = new ArrayList<>();
        this.removedOffers = new ArrayList<>();
        this.addedOffers = new ArrayList<>();
        // The scratch lists are cleared for each club, so the removals and additions gathered
        // while its offers update apply to that club alone.
        for (int j2 = 0; j2 < Game.GameDataHolder.getTeamSet().size(); j2++) {
            this.removedOffers.clear();
            this.addedOffers.clear();
            for (Prospect offer : Game.GameDataHolder.getTeamSet().get(j2).getOffers()) {
                offer.yearlyUpdate(Game.GameDataHolder.getTeamSet().get(j2));
            }
            if (this.removedOffers.size() > 0) {
                Game.GameDataHolder.getTeamSet().get(j2).getOffers().removeAll(this.removedOffers);
            }
            if (this.addedOffers.size() > 0) {
                Game.GameDataHolder.getTeamSet().get(j2).getOffers().addAll(this.addedOffers);
            }
        }
        this.removedOffers.clear();
        this.addedOffers.clear();
        // Every player's update runs before the sweep below, so a player left without a team after
        // it is dropped in the same turn.
        for (Player temp : this.players) {
            temp.dailyUpdate();
        }
        // Iterator.remove drops players with no team without breaking the iteration.
        Iterator<Player> it2 = this.players.iterator();
        while (it2.hasNext()) {
            if (it2.next().getTeam() == null) {
                it2.remove();
            }
        }
        for (Player player : this.players) {
        }
        // Queued players join after the sweep, so none of them is dropped this turn even without a
        // team. The queue is then nulled, and getPendingTeams makes a new one on demand.
        this.players.addAll(this.pendingPlayers);
        this.pendingPlayers = null;
        // Human clubs refresh their state once the player list is final.
        refreshFlaggedTeams(true);
        // Market values are recomputed last, after every player's update and every removal.
        for (int j4 = 0; j4 < Game.GameDataHolder.getMatchSet().size(); j4++) {
            Game.GameDataHolder.getMatchSet().get(j4).updateMarketValue();
        }
    }

    /**
     * Restarts every league of the active registry and gives each a schedule built from an ordered
     * team list.
     */
    private void updateLeagueRounds() {
        int i = 0;
        for (int i2 = 0; i2 < Game.GameDataHolder.getLeague().size(); i2++) {
            Game.GameDataHolder.getLeague().get(i2).startSeason();
            Game.GameDataHolder.getLeague().get(i2).recalculate();
        }
        // Every round is reopened after all leagues have restarted.
        for (int i3 = 0; i3 < Game.GameDataHolder.getLeague().size(); i3++) {
            for (int i4 = 0; i4 < Game.GameDataHolder.getLeague().get(i3).getRounds().size(); i4++) {
                ((TournamentStage) Game.GameDataHolder.getLeague().get(i3).getRounds().get(i4)).setCompleted(false);
            }
        }
        while (i < Game.GameDataHolder.getLeague().size()) {
            // A league with country id 29 gets a null schedule while the season flag is set; every
            // other league gets a new one.
            if (Game.GameDataHolder.getLeague().get(i).getCountryId() == 29 && Game.GameDataHolder.isSeasonFlag()) {
                if (Game.GameDataHolder.getLeague().get(i).getCountryId() == 29) {
                    Game.GameDataHolder.getLeague().get(i).setSchedule(null);
                }
            } else {
                // Teams already in the league's rounds come first, in round order, and the
                // league's remaining teams follow, sorted by SortingUtils.byTeamRank. With rounds
                // holding A and B, and league teams A, B, C, D where D ranks above C,
                // createSchedule receives A, B, D, C.
                ArrayList<Team> arrayList = new ArrayList<>();
                for (int i5 = 0; i5 < Game.GameDataHolder.getLeague().get(i).getRounds().size(); i5++) {
                    for (int i6 = 0; i6 < ((TournamentStage) Game.GameDataHolder.getLeague().get(i).getRounds().get(i5)).getTeams().size(); i6++) {
                        arrayList.add((Team) ((TournamentStage) Game.GameDataHolder.getLeague().get(i).getRounds().get(i5)).getTeams().get(i6));
                    }
                }
                ArrayList<Team> arrayList2 = new ArrayList<>();
                arrayList2.addAll(Game.GameDataHolder.getLeague().get(i).getTeams());
                Collections.sort(arrayList2, SortingUtils.byTeamRank);
                for (int i7 = 0; i7 < arrayList2.size(); i7++) {
                    if (!arrayList.contains(arrayList2.get(i7))) {
                        arrayList.add(arrayList2.get(i7));
                    }
                }
                Game.GameDataHolder.getLeague().get(i).createSchedule(arrayList);
            }
            i++;
        }
    }

    /**
     * Clears each club's round results and stats. Computer clubs also rebuild squad, lineup and
     * reserves, while human clubs keep theirs. Every coach's morale and training progress restart
     * at 50, and spare teams clear their season.
     */
    private void resetTeamStates() {
        for (int i = 0; i < this.teams.size(); i++) {
            this.teams.get(i).getRoundResults().clear();
            this.teams.get(i).clearStats();
            if (!this.teams.get(i).isHuman()) {
                this.teams.get(i).updateSquad();
                this.teams.get(i).updateLineup();
                this.teams.get(i).updateReserves();
            }
            if (this.teams.get(i).getCoach() != null) {
                this.teams.get(i).getCoach().setMoraleProgress(50);
                this.teams.get(i).getCoach().setTrainingProgress(50);
            }
        }
        for (int j = 0; j < Game.GameDataHolder.getSpareTeams().size(); j++) {
            Game.GameDataHolder.getSpareTeams().get(j).clearSeason();
        }
    }

    /**
     * Archives the phase of each stage of the current day whose type is 1; other stages and
     * non-stage tournaments are left alone. The day is taken from Game.GameDataHolder's
     * currentIndex.
     */
    public static void refreshCurrentSeason() {
        ArrayList arrayList = new ArrayList();
        ArrayList<Tournament> A = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.currentIndex).getTournaments();
        for (int i = 0; i < A.size(); i++) {
            if ((A.get(i) instanceof TournamentStage) && A.get(i).getType() == 1) {
                ((TournamentStage) A.get(i)).archivePhase();
            }
        }
    }

    /**
     * Passes teams between cups from the closing season's editions, before runUpdateChain runs in
     * runDailyUpdates; pickTeam gets 1 when showTable is true and 0 otherwise. Each pair is
     * handled only when both of its cups exist. The first pair reads the draw's pickTeam before
     * the third pair replaces the draw's last champion with the conference pick.
     */
    private void assignSeededTeams() {
        if (!(Game.GameDataHolder.getTournamentDraw() == null || Game.GameDataHolder.getGroupPhase2() == null)) {
            boolean seeded = this.showTable;

            Team sub = Game.GameDataHolder.getTournamentDraw().pickTeam(seeded ? 1 : 0);
            Game.GameDataHolder.getGroupPhase2().setEntrant(sub);
            Game.GameDataHolder.getTournamentDraw().setPreviousChampion(sub);
        }
        if (!(Game.GameDataHolder.getChampionsPhase() == null || Game.GameDataHolder.getQuarterfinals() == null)) {
            boolean seeded = this.showTable;

            Team sub = Game.GameDataHolder.getQuarterfinals().pickTeam(seeded ? 1 : 0);
            Game.GameDataHolder.getQuarterfinals().setQualifiedTeam(sub);
            Game.GameDataHolder.getChampionsPhase().setEntrant(sub);
        }
        if (!(Game.GameDataHolder.getTournamentDraw() == null || Game.GameDataHolder.getConferenceSeason() == null)) {
            boolean seeded = this.showTable;

            Team sub = Game.GameDataHolder.getConferenceSeason().pickTeam(seeded ? 1 : 0);
            Game.GameDataHolder.getTournamentDraw().setLastChampion(sub);
        }
    }

    /**
     * Collects teams for a coach, first from the regional competition of his home country (last
     * argument true), then from the league of his current country unless it is the same object. A
     * human coach with category below 2 or level above 3 also searches the other leagues in random
     * order, stopping once the list holds more than six teams. For example, 3 teams after his own
     * leagues plus 2 and then 4 from two random leagues end at 9. The result is never null,
     * possibly empty.
     */
    public ArrayList<Team> findCandidates(Coach offer, boolean z) {
        ArrayList<Team> list = new ArrayList<>();

        NationalCompetition targetLeague = findLeagueById(offer.getCountryId());
        NationalCompetition sourceLeague = findRegionalById(offer.getHomeCountryId());
        if (sourceLeague != null) {
            sourceLeague.fillRoundsFor(list, offer, z, true);
        }
        if (!(targetLeague == null || targetLeague == sourceLeague)) {
            targetLeague.fillRoundsFor(list, offer, z, false);
        }
        if (offer.isHuman() && (offer.getCategory() < 2 || offer.getLevel() > 3)) {
            ArrayList<NationalCompetition> subset = new ArrayList<>();
            if (this.leagues.size() > 0) {
                for (int i = 0; i < this.leagues.size(); i++) {
                    if (this.leagues.get(i) != sourceLeague && this.leagues.get(i) != targetLeague) {
                        subset.add(this.leagues.get(i));
                    }
                }
                if (subset.size() > 0) {
                    Collections.shuffle(subset);
                    for (int i = 0; i < subset.size(); i++) {
                        subset.get(i).fillRoundsFor(list, offer, z, false);
                        if (list.size() > 6) {
                            return list;
                        }
                    }
                    return list;
                }
            }
        }
        return list;
    }

    public FinalsPhase getFinalsPhase() {
        return this.finalsPhase;
    }

    public void incrementPendingIndex() {
        this.pendingIndex++;
    }

    public void setAfricaCup(SixGroupCupSeason cup) {
        this.africanCup = cup;
    }

    public void setLeagues(ArrayList<NationalCompetition> leagues) {
        this.leagues = leagues;
    }

    /**
     * Opens every day from the first one up to and including today; currentIndex must lie inside
     * the calendar.
     */
    public void markSeasonsOpen() {
        for (int i = 0; i <= this.currentIndex; i++) {
            this.seasonList.get(i).setOpen(true);
        }
    }

    public TournamentDraw getTournamentDraw() {
        return this.tournamentDraw;
    }

    /**
     * Moves currentIndex one day forward with no bound check; getCurrentDate clamps an index past
     * the last day.
     */
    public void advanceSeason() {
        this.currentIndex++;
    }

    public void setCopaCup(GroupStage12Teams copaCup) {
        this.copaCup = copaCup;
    }

    public void setRegionalLeagues(ArrayList<NationalCompetition> regionalLeagues) {
        this.regionalLeagues = regionalLeagues;
    }

    /**
     * Numbers each league round by its position. It then clears every player's competition flag
     * before marking the players of each league's first round, so only those players end up
     * marked. Each league needs at least one round, which setupGame ensures by adding only leagues
     * with rounds.
     */
    public void rebuildLeagueLinks() {
        for (int i3 = 0; i3 < Game.GameDataHolder.getLeague().size(); i3++) {
            for (int j = 0; j < Game.GameDataHolder.getLeague().get(i3).getRounds().size(); j++) {
                ((TournamentStage) Game.GameDataHolder.getLeague().get(i3).getRounds().get(j)).setIndex(j);
            }
        }
        for (int j3 = 0; j3 < Game.GameDataHolder.getMatchSet().size(); j3++) {
            Game.GameDataHolder.getMatchSet().get(j3).setCompetitionFlag(0);
        }
        for (int j4 = 0; j4 < Game.GameDataHolder.getLeague().size(); j4++) {
            for (int i = 0; i < ((TournamentStage) Game.GameDataHolder.getLeague().get(j4).getRounds().get(0)).getPlayers().size(); i++) {
                ((Player) ((TournamentStage) Game.GameDataHolder.getLeague().get(j4).getRounds().get(0)).getPlayers().get(i)).markCompeting();
            }
        }
    }

    public FinalStage getFinalStage() {
        return this.finalStage;
    }

    public void setAsianCup(GroupStage24Teams asianCup) {
        this.asianCup = asianCup;
    }

    /**
     * Either coach may be null: freeAgents passes null as current to hire a coach without
     * replacing anyone.
     */
    public void relinkMatch(Team team, Coach current, Coach replacement) {
        if (current != null) {
            current.setReplacement(replacement);
        }
        if (replacement != null) {
            replacement.setTeam(team);
        }
    }

    /**
     * Returns teamEntries, the country choices.
     */
    public ArrayList<PlayerPositionInfo> getAchieve() {
        return this.teamEntries;
    }

    /**
     * Player modifiers are reset first. Then each club's offers are repriced against that club,
     * and only after every club is priced does each club rebuild its squad and ratings.
     */
    public void resetCompetitionRounds() {
        for (int j = 0; j < getMatchSet().size(); j++) {
            getMatchSet().get(j).resetModifiers();
        }
        for (int i = 0; i < this.teams.size(); i++) {
            for (int j2 = 0; j2 < this.teams.get(i).getOffers().size(); j2++) {
                ((Prospect) this.teams.get(i).getOffers().get(j2)).computePrice(this.teams.get(i));
            }
        }
        for (int i2 = 0; i2 < this.teams.size(); i2++) {
            this.teams.get(i2).updateSquad();
            this.teams.get(i2).updateRatings();
        }
    }

    public void setOfcCup(GroupStage8Teams ofcCup) {
        this.ofcCup = ofcCup;
    }

    public void setObjectives(ArrayList<Objective> objectives) {
        this.objectives = objectives;
    }

    public void checkDuplicates(String str) {
        for (int i = 0; i < Game.GameDataHolder.getMatchSet().size(); i++) {
            Player newPlayer = Game.GameDataHolder.getMatchSet().get(i);
            for (int j = 0; j < Game.GameDataHolder.getTeamSet().size(); j++) {
                Team team = Game.GameDataHolder.getTeamSet().get(j);
                for (int j2 = 0; j2 < team.getPlayers().size(); j2++) {
                    ((Player) team.getPlayers().get(j2)).equals(newPlayer);
                }
            }
        }
    }

    public ArrayList<RuleSet> getTourn() {
        return this.tournaments;
    }

    /**
     * Closes the closing season's national-team editions and opens the ones due this season. All
     * qualifiers finish before any qualifier updates its standings, while each cup finishes and
     * updates in turn. A cup whose season number equals season is created if missing, started, and
     * its number advanced; a cup not due has its edition set to null.
     */
    public void setupCompetitions() {
        // Regional competitions refresh their team counts and finances before the cups are
        // touched.
        Game.GameDataHolder.refreshContracts();
        if (this.drawSouthAmerica != null) {
            this.drawSouthAmerica.finishSeason();
        }
        if (this.drawEurope != null) {
            this.drawEurope.finishSeason();
        }
        if (this.drawAfrica != null) {
            this.drawAfrica.finishSeason();
        }
        if (this.drawConcacaf != null) {
            this.drawConcacaf.finishSeason();
        }
        if (this.drawAsia != null) {
            this.drawAsia.finishSeason();
        }
        if (this.drawOceania != null) {
            this.drawOceania.finishSeason();
        }
        if (this.drawSouthAmerica != null) {
            this.drawSouthAmerica.updateStandings();
        }
        if (this.drawEurope != null) {
            this.drawEurope.updateStandings();
        }
        if (this.drawAfrica != null) {
            this.drawAfrica.updateStandings();
        }
        if (this.drawConcacaf != null) {
            this.drawConcacaf.updateStandings();
        }
        if (this.drawAsia != null) {
            this.drawAsia.updateStandings();
        }
        if (this.drawOceania != null) {
            this.drawOceania.updateStandings();
        }
        if (this.worldCup != null) {
            this.worldCup.finishSeason();
            this.worldCup.updateStandings();
        }
        if (this.euroCup != null) {
            this.euroCup.finishSeason();
            this.euroCup.updateStandings();
        }
        if (copaCup != null) {
            copaCup.finishSeason();
            copaCup.updateStandings();
        }
        if (this.africanCup != null) {
            this.africanCup.finishSeason();
            this.africanCup.updateStandings();
        }
        if (this.asianCup != null) {
            this.asianCup.finishSeason();
            this.asianCup.updateStandings();
        }
        if (this.ouroCup != null) {
            this.ouroCup.finishSeason();
            this.ouroCup.updateStandings();
        }
        if (ofcCup != null) {
            ofcCup.finishSeason();
            ofcCup.updateStandings();
        }
        // In season 5 with worldCupSeason 5 the cup starts and the number becomes 9; in season 8
        // the qualifiers below start, since 9 - 1 == 8.
        if (this.worldCupSeason == this.season) {
            if (this.worldCup == null) {
                setWorldCupState(new WorldCup());
            }
            this.worldCup.startSeason();
            this.worldCupSeason += 4;
        } else if (this.worldCup != null) {
            this.worldCup.setEdition(null);
        }
        // the qualifiers are played in the season before the world cup
        if (this.worldCupSeason - 01 == this.season) {
            // Each missing qualifier is stored through its setter, which fills the field read just
            // after, and is named from the app's string resources.
            if (this.drawSouthAmerica == null) {
                DrawGroups12 copaStage = new DrawGroups12();
                setCopaStage(copaStage);
                copaStage.setName(MainActivity.getAppContext().getString(R.string.wc_quali_southamerica));
            }
            this.drawSouthAmerica.startSeason();
            if (this.drawEurope == null) {
                DrawGroups54 drawGroups54 = new DrawGroups54();
                setEuroStage(drawGroups54);
                drawGroups54.setName(MainActivity.getAppContext().getString(R.string.wc_quali_europe));
            }
            this.drawEurope.startSeason();
            if (this.drawAfrica == null) {
                DrawGroups30 drawGroups30 = new DrawGroups30();
                setAfricaStage(drawGroups30);
                drawGroups30.setName(MainActivity.getAppContext().getString(R.string.wc_quali_africa));
            }
            this.drawAfrica.startSeason();
            if (this.drawConcacaf == null) {
                DrawAsiaConcacaf12 drawAsiaConcacaf12 = new DrawAsiaConcacaf12();
                setConcacafStage(drawAsiaConcacaf12);
                drawAsiaConcacaf12.setName(MainActivity.getAppContext().getString(R.string.wc_quali_concacaf));
            }
            this.drawConcacaf.startSeason();
            if (this.drawAsia == null) {
                DrawAsiaConcacaf16 drawAsiaConcacaf16 = new DrawAsiaConcacaf16();
                setAsiaStage(drawAsiaConcacaf16);
                drawAsiaConcacaf16.setName(MainActivity.getAppContext().getString(R.string.wc_quali_asia));
            }
            this.drawAsia.startSeason();
            if (this.drawOceania == null) {
                DrawSulOceania6 drawSulOceania6 = new DrawSulOceania6();
                setOfcStage(drawSulOceania6);
                drawSulOceania6.setName(MainActivity.getAppContext().getString(R.string.wc_quali_ofc));
            }
            this.drawOceania.startSeason();
        }
        if (this.euroCupSeason == this.season) {
            if (this.euroCup == null) {
                setEuroCup(new NationalCupPhase());
            }
            this.euroCup.startSeason();
            int i = this.season;
            this.euroCupSeason += 4;
        } else if (this.euroCup != null) {
            this.euroCup.setEdition(null);
        }
        if (this.copaSeason == this.season) {
            if (copaCup == null) {
                setCopaCup(new GroupStage12Teams());
            }
            copaCup.startSeason();
            int i2 = this.season;
            this.copaSeason += 4;
        } else if (copaCup != null) {
            copaCup.setEdition(null);
        }
        if (this.africanCupSeason == this.season) {
            if (this.africanCup == null) {
                setAfricaCup(new SixGroupCupSeason());
            }
            this.africanCup.startSeason();
            this.africanCupSeason += 02;
        } else if (this.africanCup != null) {
            this.africanCup.setEdition(null);
        }
        if (this.asianCupSeason == this.season) {
            if (this.asianCup == null) {
                setAsianCup(new GroupStage24Teams());
            }
            this.asianCup.startSeason();
            this.asianCupSeason += 4;
        } else if (this.asianCup != null) {
            this.asianCup.setEdition(null);
        }
        if (this.ouroCupSeason == this.season) {
            if (this.ouroCup == null) {
                setOuroCup(new GroupStage16Teams());
            }
            this.ouroCup.startSeason();
            this.ouroCupSeason += 02;
        } else if (this.ouroCup != null) {
            this.ouroCup.setEdition(null);
        }
        // The Oceania cup is the last step, so the early return skips only its not-due branch.
        if (this.ofcCupSeason == this.season) {
            if (ofcCup == null) {
                setOfcCup(new GroupStage8Teams());
            }
            ofcCup.startSeason();
            this.ofcCupSeason += 4;
            return;
        }
        if (ofcCup != null) {
            ofcCup.setEdition(null);
        }
    }

    public void setOuroCup(GroupStage16Teams ouroCup) {
        this.ouroCup = ouroCup;
    }

    /**
     * Stores into pendingOffers, the list getSeasonCount returns; getOffers returns matchOffers
     * instead.
     */
    public void setOffers(ArrayList<Coach> offers) {
        this.pendingOffers = offers;
    }

    public void setChampionCount(int value) {
        this.championCount = value;
    }

    public void countDuplicateNames(String str) {
        for (int i = 0; i < Game.GameDataHolder.getMatchSet().size(); i++) {
            Player newPlayer = Game.GameDataHolder.getMatchSet().get(i);
            for (int i2 = 0; i2 < Game.GameDataHolder.getTeamSet().size(); i2++) {
                Collections.frequency(Game.GameDataHolder.getTeamSet().get(i2).getPlayers(), newPlayer);
            }
        }
    }

    /**
     * Returns the list of all players.
     */
    public ArrayList<Player> getMatchSet() {
        return this.players;
    }

    public void resetNewsLabels() {
        this.newsLabels = new ArrayList<>();
    }

    /**
     * Writes corPlacar, which getCorPlacar reads.
     */
    public void setLastRound(int lastRound) {
        this.corPlacar = lastRound;
    }

    /**
     * Writes teamCount, which getTeamCount reads.
     */
    public void setStreak(int streak) {
        this.teamCount = streak;
    }

    public FriendlyMatch getFriendlyMatch() {
        return this.friendlyMatch;
    }

    public ArrayList<Team> getTeamSet() {
        return this.teams;
    }

    public boolean isAutoRenew() {
        return this.autoRenew;
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    public void setShowTable(boolean showTable) {
        this.showTable = showTable;
    }

    public int getSeason() {
        return this.season;
    }

    public ArrayList<Coach> getFree() {
        return this.freeAgents;
    }

    /**
     * Returns suspendRefresh, set by setSuspendRefresh.
     */
    public boolean isDialogShown() {
        return this.suspendRefresh;
    }

    public void setSkipLeagues(boolean value) {
        this.skipLeagues = value;
    }

    public void setFriendlyCompetition(FriendlyCompetition friendlyCompetition) {
        this.friendlyCompetition = friendlyCompetition;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    public ArrayList<StateChampionship> getCompetitions() {
        return this.competitions;
    }

    public boolean isSkipLeagues() {
        return this.skipLeagues;
    }

    public void setSeasons(ArrayList<Competition> seasons) {
        this.seasonList = seasons;
    }

    public void setBusy(boolean value) {
        this.busy = value;
    }

    public int getContractNotice() {
        return this.avisoTerminoContrato;
    }

    public ArrayList<Coach> getOffers() {
        return this.matchOffers;
    }

    public void setWaitingCount(int count) {
        this.waitingCount = count;
    }

    public void setPlayerLabel(String playerLabel) {
        this.playerLabel = playerLabel;
    }

    public int getCounter() {
        return this.counter;
    }

    public ArrayList<Player> getPendMatch() {
        return this.pendingMatches;
    }

    public boolean isIgnoreStateLeagues() {
        return this.ignoreStateLeagues;
    }

    public void setCopaStage(DrawGroups12 drawSouthAmerica) {
        this.drawSouthAmerica = drawSouthAmerica;
    }

    public void setOuroFlag(boolean ouroFlag) {
        this.ouroState = ouroFlag;
    }

    public ArrayList<NationalCompetition> getLeague() {
        return this.leagues;
    }

    public boolean isGroupFlag() {
        return this.groupFlag;
    }

    public void setAfricaStage(DrawGroups30 africaStage) {
        this.drawAfrica = africaStage;
    }

    public void setRecopaEuropea(RecopaEuropea recopaEuropea) {
        this.recopaEuropea = recopaEuropea;
    }

    public int getSeasonsTotal() {
        return this.seasonsTotal;
    }

    public ArrayList<NationalCompetition> getRegional() {
        return this.regionalLeagues;
    }

    public boolean isHasChanged() {
        return this.hasChanged;
    }

    public void setAsiaStage(DrawAsiaConcacaf16 asiaStage) {
        this.drawAsia = asiaStage;
    }

    public void setRecopaSudamericana(RecopaSudamericana recopaSudamericana) {
        this.recopaSudamericana = recopaSudamericana;
    }

    public int getMatchTotal() {
        return this.matchTotal;
    }

    /**
     * Returns pendingOffers, creating an empty list on first use.
     */
    public ArrayList<Coach> getSeasonCount() {
        if (this.pendingOffers == null) {
            this.pendingOffers = new ArrayList<>();
        }
        return this.pendingOffers;
    }

    public boolean isAutoRenewal() {
        return this.autoRenewal;
    }

    public void setConcacafStage(DrawAsiaConcacaf12 concacafStage) {
        this.drawConcacaf = concacafStage;
    }

    public void setMonthlySalary(boolean value) {
        this.monthlySalary = value;
    }

    /**
     * Today's date; past the last day it gives the last day's date, so index 365 in a 365-day
     * calendar gives the date at index 364. The calendar needs at least one day.
     */
    public Calendar getCurrentDate() {
        return this.currentIndex < this.seasonList.size() ? this.seasonList.get(this.currentIndex).getDate() : this.seasonList.get(this.seasonList.size() - 01).getDate();
    }

    public ArrayList<Objective> getObj() {
        return this.objectives;
    }

    public boolean isChampionOnly() {
        return this.championOnly;
    }

    public void setEuroStage(DrawGroups54 euroStage) {
        this.drawEurope = euroStage;
    }

    public void setTrackRounds(boolean value) {
        this.trackRounds = value;
    }

    public GroupPhase getGroupPhase() {
        return this.groupPhase;
    }

    public int getChampions() {
        return this.championCount;
    }

    /**
     * Returns groupsDefault.
     */
    public boolean isGroupsMode() {
        return this.groupsDefault;
    }

    public void setOfcStage(DrawSulOceania6 ofcStage) {
        this.drawOceania = ofcStage;
    }

    public void setSeasonFlag(boolean value) {
        this.seasonFlag = value;
    }

    public ConferenceLeagueSeason getConferenceSeason() {
        return this.conferenceSeason;
    }

    public int getTeamCount() {
        return this.teamCount;
    }

    public boolean isSelecoesAll() {
        return this.selecoesAll;
    }

    public void setEuroCup(NationalCupPhase euroCup) {
        this.euroCup = euroCup;
    }

    public void setQuarterfinals(Quarterfinals quarterfinals) {
        this.quarterfinals = quarterfinals;
    }

    /**
     * Created on first request only when championOnly holds on Game.GameDataHolder; otherwise
     * this can return null.
     */
    public FriendlyCompetition getFriendlyCompetition() {
        if (this.friendlyCompetition == null && Game.GameDataHolder.isChampionOnly()) {
            this.friendlyCompetition = new FriendlyCompetition();
        }
        return this.friendlyCompetition;
    }

    /**
     * Returns useDefaultGroups.
     */
    public boolean isReady() {
        return this.useDefaultGroups;
    }

    public boolean isDrawFlag() {
        return this.drawFlag;
    }

    /**
     * Replaces notices, the list removeExpiredOffers prunes.
     */
    public void setAlertList(ArrayList<DailyCounters> alertList) {
        this.notices = alertList;
    }

    public void setSponsorships(ArrayList<SeasonRecord> sponsorships) {
        this.sponsorships = sponsorships;
    }

    /**
     * Pre-increments, so successive calls return 0, 1, 2 and so on from the initial -1.
     */
    public int nextRoundIndex() {
        this.nationalRound++;
        return this.nationalRound;
    }

    /**
     * Scans forward from the active registry's current day for the first day that is not yet
     * played, has a positive match count and has a non-empty match list. It makes that day current
     * and returns its index. With no such day it returns 0 and leaves the index alone; 0 is also
     * the first day's index.
     */
    public int findActiveSeason() {
        for (int i = Game.GameDataHolder.currentIndex; i < Game.GameDataHolder.getSeasonList().size(); i++) {
            if (!Game.GameDataHolder.getSeasonList().get(i).isPlayed() && Game.GameDataHolder.getSeasonList().get(i).getMatchCount() > 0 && Game.GameDataHolder.getSeasonList().get(i).getMatches().size() > 0) {
                Game.GameDataHolder.setCurrentIndex(i);
                return i;
            }
        }
        return 0;
    }

    public boolean isEstaduaisGroups() {
        return this.estaduaisGroups;
    }

    public void setRoundLimit(int roundLimit) {
        this.roundLimit = roundLimit;
    }

    public void setSpareTeams(ArrayList<Team> spareTeams) {
        this.spareTeams = spareTeams;
    }

    public SixGroupCupSeason getAfricanCup() {
        return this.africanCup;
    }

    /**
     * Same search as findActiveSeason, without moving the current day.
     */
    public int findActiveSeasonIndex() {
        for (int i = Game.GameDataHolder.currentIndex; i < Game.GameDataHolder.getSeasonList().size(); i++) {
            if (!Game.GameDataHolder.getSeasonList().get(i).isPlayed() && Game.GameDataHolder.getSeasonList().get(i).getMatchCount() > 0 && Game.GameDataHolder.getSeasonList().get(i).getMatches().size() > 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when at least one country entry is chosen; teamEntries must be set.
     */
    public boolean hasInjured() {
        for (int i = 0; i < this.teamEntries.size(); i++) {
            if (this.teamEntries.get(i).isInjured()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces trophies, which getTrophyList returns and computeRankCutoff counts.
     */
    public void setTournamentList(ArrayList<PendingItem> tournamentList) {
        this.trophies = tournamentList;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    public GroupStage12Teams getCopaCup() {
        return this.copaCup;
    }

    public String getPlayerLabel() {
        return this.playerLabel;
    }

    public boolean isShowTable() {
        return this.showTable;
    }

    public void setUseDefaultGroups(boolean useDefaultGroups) {
        this.useDefaultGroups = useDefaultGroups;
    }

    public void setMatchRecords(ArrayList<MatchRecord> matchRecords) {
        this.matchRecords = matchRecords;
    }

    public GroupStage24Teams getAsianCup() {
        return this.asianCup;
    }

    /**
     * Creates the list when a loaded save left it null, since the constructor does not run on
     * loading.
     */
    public ArrayList<String> getNewsLabel() {
        if (this.newsLabels == null) {
            this.newsLabels = new ArrayList<>();
        }
        return this.newsLabels;
    }

    /**
     * Walks today's matches in order for a human team not yet resolved, checking the home side
     * before the away side in each match. It records that team and its match through setCupState
     * and returns true. It returns false when the day has no matches or no such team.
     */
    public boolean resolvePendingMark() {
        ArrayList<Match> B = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.currentIndex).getMatches();
        if (B != null && B.size() > 0) {
            for (int i = 0; i < B.size(); i++) {
                if (B.get(i).getHomeTeam().isHuman() && !B.get(i).getHomeTeam().isResolved()) {
                    setCupState(B.get(i).getHomeTeam(), B.get(i));
                    return true;
                } else if (B.get(i).getAwayTeam().isHuman() && !B.get(i).getAwayTeam().isResolved()) {
                    setCupState(B.get(i).getAwayTeam(), B.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public void setLeagueIndex(int leagueIndex) {
        this.leagueIndex = leagueIndex;
    }

    public GroupStage8Teams getOfcCup() {
        return this.ofcCup;
    }

    /**
     * Linear search by country id over the leagues with divisions; null when that country has
     * none.
     */
    public NationalCompetition findLeagueById(int leagueId) {
        for (int i = 0; i < this.leagues.size(); i++) {
            if (this.leagues.get(i).getCountryId() == leagueId) {
                return this.leagues.get(i);
            }
        }
        return null;
    }

    /**
     * Returns busy, set by setBusy.
     */
    public boolean isWaitingCountFlag() {
        return this.busy;
    }

    public void setIgnoreStateLeagues(boolean value) {
        this.ignoreStateLeagues = value;
    }

    public void setCupIndex(int cupIndex) {
        this.cupIndex = cupIndex;
    }

    public GroupStage16Teams getOuroCup() {
        return this.ouroCup;
    }

    public NationalCompetition findRegionalById(int leagueId) {
        for (int i = 0; i < this.regionalLeagues.size(); i++) {
            if (this.regionalLeagues.get(i).getCountryId() == leagueId) {
                return this.regionalLeagues.get(i);
            }
        }
        return null;
    }

    public boolean isOuroFlag() {
        return this.ouroState;
    }

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setUseColoredScore(boolean value) {
        this.useColoredScore = value;
    }

    public int getEventCount() {
        return this.eventCount;
    }

    public RecopaEuropea getRecopaEuropea() {
        return this.recopaEuropea;
    }

    public boolean isMonthlySalary() {
        return this.monthlySalary;
    }

    public void setHasChanged(boolean value) {
        this.hasChanged = value;
    }

    public void setUseListColors(boolean value) {
        this.useListColors = value;
    }

    public int getCorPlacar() {
        return this.corPlacar;
    }

    public RecopaSudamericana getRecopaSudamericana() {
        return this.recopaSudamericana;
    }

    public boolean isTrackRounds() {
        return this.trackRounds;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public void addLeague(NationalCompetition league) {
        this.leagues.add(league);
    }

    public ArrayList<Competition> getSeasonList() {
        return this.seasonList;
    }

    public Quarterfinals getQuarterfinals() {
        return this.quarterfinals;
    }

    public boolean isSeasonFlag() {
        return this.seasonFlag;
    }

    /**
     * Overwrites rankCutoff until computeRankCutoff runs again.
     */
    public void setIndexCounter(int value) {
        this.rankCutoff = value;
    }

    /**
     * Writes useSounds, which isUseSounds reads.
     */
    public void setBeepOnAlert(boolean value) {
        this.useSounds = value;
    }

    /**
     * Label of today's day entry; unlike getCurrentDate, this does not clamp currentIndex.
     */
    public String getSeasonLabel() {
        return this.seasonList.get(this.currentIndex).getLabel();
    }

    public int getWaitingTotal() {
        return this.waitingCount;
    }

    /**
     * Searches the free list of Game.GameDataHolder, not this instance's list.
     */
    public Coach findMatchById(int matchId) {
        for (int i = 0; i < Game.GameDataHolder.getFree().size(); i++) {
            if (Game.GameDataHolder.getFree().get(i).getId() == matchId) {
                return Game.GameDataHolder.getFree().get(i);
            }
        }
        return null;
    }

    public boolean isUseColoredScore() {
        return this.useColoredScore;
    }

    /**
     * Called by resolvePendingMark with the human team still to be resolved and its match.
     */
    public void setCupState(Team team, Match match) {
        this.lastTeam = team;
        this.lastMatch = match;
    }

    public void setKeepHistory(boolean value) {
        this.keepHistory = value;
    }

    /**
     * Fills the active registry's calendar with one day per date of the given year, from January 1
     * on. The numbers are Calendar field constants: get(1) is YEAR, get(2) MONTH counted from 0,
     * get(5) DAY_OF_MONTH and get(7) DAY_OF_WEEK, where 1 means Sunday; add(5, 1) moves one day
     * on. It only appends, so callers clear seasonList first. addCupFixtures marks day types once
     * the whole year is in place.
     */
    public void seedSeasons(int year) {
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance();
        cal.set(year, 0, 01, 0, 0, 0);
        // agen counts January Sundays, so only the first one sets the current index. If January 1
        // is a Saturday, January 2 is that Sunday and currentIndex becomes 1.
        int agen = 0;
        int i = 0;
        // The loop ends when adding a day rolls the year over, giving 365 or 366 days.
        while (cal.get(01) == year) {
            Competition date = new Competition();
            date.setDate(cal.get(01), cal.get(02), cal.get(05));
            Game.GameDataHolder.addSeason(date);
            // the first Sunday of January becomes the current day
            if (cal.get(02) == 0 && cal.get(07) == 01 && ++agen == 01) {
                Game.GameDataHolder.setCurrentIndex(i);
            }
            i++;
            cal.add(05, 01);
        }
        addCupFixtures();
    }

    public DrawGroups12 getDrawSouthAmerica() {
        return this.drawSouthAmerica;
    }

    /**
     * Returns the team recorded by setCupState.
     */
    public Team getLastSeason() {
        return this.lastTeam;
    }

    public boolean isUseListColorsFlag() {
        return this.useListColors;
    }

    public void setInfoArquivo(InfoArquivoSalvoType infoArquivo) {
        this.saveInfo = infoArquivo;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Turns the game over to a new season, in an order the steps depend on.
     */
    public void runDailyUpdates() {
        // Spare teams start their season first; resetTeamStates later clears each one's season.
        for (int i = 0; i < Game.GameDataHolder.getSpareTeams().size(); i++) {
            Game.GameDataHolder.getSpareTeams().get(i).startSeason();
        }
        // Teams are taken from the closing club-cup editions before runUpdateChain finishes them.
        if (this.championOnly) {
            assignSeededTeams();
        }
        // With showTable false, the season number rises and the calendar is rebuilt, so the
        // competitions restarted below place their matches on the new year's days.
        if (!this.showTable) {
            resetSeasonData();
        }
        // Clubs are reset before runUpdateChain and updateLeagueRounds restart the competitions.
        resetTeamStates();
        if (this.championOnly) {
            runUpdateChain();
        }
        updateLeagueRounds();
        resetGroupRounds();
        // runUpdateChain, above, turns a type-4 day into type 1. Here, with the season flag set,
        // the day returned by Competition.findDay(1) becomes type 4 when its index is above 0.
        if (Game.GameDataHolder.isSeasonFlag()) {
            int j = Competition.findDay(01);
            if (j > 0) {
                Competition.assignDay(j, 4, 01);
            }
        }
        if (Game.GameDataHolder.isSelecoesAll()) {
            setupCompetitions();
        }
        // Day data is refreshed after every competition has placed its matches.
        Competition.refreshDays();
        // The cutoff is taken before rebuildMatchLists runs the yearly player updates.
        computeRankCutoff();
        rebuildMatchLists();
        // Old messages are pruned from season 5 on.
        if (Game.GameDataHolder.getSeason() >= 05) {
            removeOldEvents();
        }
        SeasonUpdater.runAllUpdates();
        SeasonUpdater.refreshAll();
        if (this.showTable) {
            Game.GameDataHolder.isDialogShown();
        }
        // The current day moves to the first unplayed day with matches before the turn advances.
        Game.GameDataHolder.findActiveSeason();
        boolean v = Game.GameDataHolder.showTable;
        this.skipLeagues = false;
        GameNavigator.advanceTurn();
    }

    public DrawGroups30 getDrawAfrica() {
        return this.drawAfrica;
    }

    public boolean isAutoSave() {
        return this.autoSave;
    }

    public void setAutoRenewal(boolean value) {
        this.autoRenewal = value;
    }

    public void setSpeedNonHuman(int speedNonHuman) {
        this.speedNonHuman = speedNonHuman;
    }

    /**
     * Appends a day to the calendar; seedSeasons calls this on Game.GameDataHolder.
     */
    public void addSeason(Competition newSeason) {
        this.seasonList.add(newSeason);
    }

    public DrawAsiaConcacaf16 getDrawAsia() {
        return this.drawAsia;
    }

    public boolean isUseSounds() {
        return this.useSounds;
    }

    public void setChampionOnly(boolean value) {
        this.championOnly = value;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void addPlayer(Player player) {
        this.players.add(player);
    }

    public DrawAsiaConcacaf12 getDrawConcacaf() {
        return this.drawConcacaf;
    }

    public ArrayList<SeasonRecord> getSponsorships() {
        return this.sponsorships;
    }

    public boolean isKeepHistory() {
        return this.keepHistory;
    }

    public void setGroupsDefault(boolean groupsDefault) {
        this.groupsDefault = groupsDefault;
    }

    public void setSkipRefresh(boolean value) {
        this.skipRefresh = value;
    }

    public void addTeam(Team team) {
        this.teams.add(team);
    }

    public DrawGroups54 getDrawEurope() {
        return this.drawEurope;
    }

    public ArrayList<Team> getSpareTeams() {
        return this.spareTeams;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setSelecoesAll(boolean selecoesAll) {
        this.selecoesAll = selecoesAll;
    }

    public void setVerDecisaoPen(int verDecisaoPen) {
        this.verDecisaoPen = verDecisaoPen;
    }

    /**
     * Adds a coach to the free-agent list.
     */
    public void addMatch(Coach match) {
        this.freeAgents.add(match);
    }

    public DrawSulOceania6 getDrawOceania() {
        return this.drawOceania;
    }

    /**
     * Type of the first pending tournament of the active registry's current day, or -1 when none
     * is pending.
     */
    public int getCurrentRound() {
        return Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getPendingTournaments().size() > 0 ? ((Tournament) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getPendingTournaments().get(0)).getType() : -01;
    }

    public boolean isSkipRefresh() {
        return this.skipRefresh;
    }

    /**
     * Replaces fixtures, the deals that removeExpiredNews and unlinkPlayer handle.
     */
    public void setLeagueList(ArrayList<ContractDeal> leagueList) {
        this.fixtures = leagueList;
    }

    public void setVerEstaduaisAgrupados(boolean verEstaduaisAgrupados) {
        this.verEstaduaisAgrupados = verEstaduaisAgrupados;
    }

    /**
     * Adds to matchOffers, where getCandidatesForPlayer looks for a human coach.
     */
    public void addMatchOffer(Coach offer) {
        this.matchOffers.add(offer);
    }

    public StateChampionship findCompetitionById(int competitionId) {
        for (int i = 0; i < this.competitions.size(); i++) {
            if (this.competitions.get(i).getId() == competitionId) {
                return this.competitions.get(i);
            }
        }
        return null;
    }

    /**
     * Queue of players to append at the end of rebuildMatchLists; created on demand.
     */
    public ArrayList<Player> getPendingTeams() {
        if (this.pendingPlayers == null) {
            this.pendingPlayers = new ArrayList<>();
        }
        return this.pendingPlayers;
    }

    public boolean isVerEstaduaisAgrupados() {
        return this.verEstaduaisAgrupados;
    }

    public void setWorldCupState(WorldCup worldCup) {
        this.worldCup = worldCup;
    }

    public void setVerJanelaSubs(int verJanelaSubs) {
        this.verJanelaSubs = verJanelaSubs;
    }

    public void addSpareTeam(Team team) {
        this.spareTeams.add(team);
    }

    public NationalCupPhase getEuroCup() {
        return this.euroCup;
    }

    /**
     * Returns addedOffers, created on demand; rebuildMatchLists adds its entries to the current
     * club's offers.
     */
    public ArrayList<Prospect> getAllRoundsList() {
        if (this.addedOffers == null) {
            this.addedOffers = new ArrayList<>();
        }
        return this.addedOffers;
    }

    /**
     * Gives a club up to six new offers, one try per entry of offerTypes with a one-in-three
     * chance each; type 3 is listed twice, so it gets two tries. The cap of 18 offers is checked
     * before every try. Returns how many Prospect.create calls were made, 2 on average when the
     * cap is not reached.
     */
    public int pickRandomTeams(Team team) {
        int[] offerTypes = new int[]{0, 1, 2, 3, 3, 4};
        int i = 0;
        for (int j = 0; j < offerTypes.length; j++) {
            if (new Random().nextInt(3) == 0 && team.getOffers().size() < 18) {
                Prospect.create(team, offerTypes[j], null, 0, null, false);
                i++;
            }
        }
        return i;
    }

    public void setDrawFlag(boolean value) {
        this.drawFlag = value;
    }

    public void setVersionJoint(boolean[] versionJoint) {
        this.versionJoint = versionJoint;
    }

    /**
     * Each regional competition updates its team count before its finances.
     */
    public void refreshContracts() {
        for (int j = 0; j < this.regionalLeagues.size(); j++) {
            this.regionalLeagues.get(j).updateEnoughTeams();
            this.regionalLeagues.get(j).updateFinances();
        }
    }

    /**
     * Creates the list when a loaded save left it null.
     */
    public ArrayList<DailyCounters> getNotices() {
        if (this.notices == null) {
            this.notices = new ArrayList<>();
        }
        return this.notices;
    }

    /**
     * Returns removedOffers, created on demand; rebuildMatchLists removes its entries from the
     * current club's offers.
     */
    public ArrayList<Prospect> getRemovedOffers() {
        if (this.removedOffers == null) {
            this.removedOffers = new ArrayList<>();
        }
        return this.removedOffers;
    }

    /**
     * Refreshes human clubs only.
     */
    public void refreshFlaggedTeams(boolean b) {
        for (int i = 0; i < this.teams.size(); i++) {
            if (getTeamSet().get(i).isHuman()) {
                getTeamSet().get(i).refreshState();
            }
        }
    }

    public void setChampionsPhase(ChampionsPhase championsPhase) {
        this.championsPhase = championsPhase;
    }

    public void setVerMudancaTecnicos(int verMudancaTecnicos) {
        this.verMudancaTecnicos = verMudancaTecnicos;
    }

    /**
     * Season is incremented first, so the year seeded is baseYear + season - 1; with the default
     * base year, going from season 1 to 2 seeds 2023. The list is cleared beforehand, so
     * seedSeasons sets currentIndex again.
     */
    public void resetSeasonData() {
        incrementSeason();
        this.seasonList.clear();
        int currentDayLimit = Game.GameDataHolder.dayLimit;
        seedSeasons(this.baseYear + (this.season - 01));
        Competition.resetDays();
    }

    public int getRoundLimit() {
        return this.roundLimit;
    }

    public ArrayList<Message> getMessages() {
        return this.messages;
    }

    /**
     * Applies stored results on every day up to and including today, skipping days whose list is
     * empty. tipo 0 uses the first result lists with applyResults(0); any other value uses the
     * second lists with applyResults(1).
     */
    public void applySeasonResults(int tipo) {
        int i;
        if (tipo == 0) {
            for (i = 0; i <= this.currentIndex; i++) {
                if (this.seasonList.get(i).getFirstResults().size() > 0) {
                    this.seasonList.get(i).applyResults(0);
                }
            }
            return;
        }
        for (i = 0; i <= this.currentIndex; i++) {
            if (this.seasonList.get(i).getSecondResults().size() > 0) {
                this.seasonList.get(i).applyResults(01);
            }
        }
    }

    public void setCupPhase(CupPhase cupPhase) {
        this.cupPhase = cupPhase;
    }

    /**
     * Takes effect at the next seedSeasons call, through setupGame or resetSeasonData.
     */
    public void setBaseYear(int baseYear) {
        this.baseYear = baseYear;
    }

    /**
     * Plays a round in each stage of today's tournaments. TournamentStage is tested before
     * KnockoutStage, and tournaments of neither kind are left alone.
     */
    public void processSeasonMatches() {
        ArrayList arrayList = new ArrayList();
        ArrayList<Tournament> A = this.seasonList.get(this.currentIndex).getTournaments();
        for (int i = 0; i < A.size(); i++) {
            if (A.get(i) instanceof TournamentStage) {
                ((TournamentStage) A.get(i)).playRound();
            } else if (A.get(i) instanceof KnockoutStage) {
                ((KnockoutStage) A.get(i)).playRound();
            }
        }
    }

    public ArrayList<PendingItem> getTrophyList() {
        return this.trophies;
    }

    public ArrayList<MatchRecord> getMatchRecords() {
        return this.matchRecords;
    }

    /**
     * Removes the first fixture of the active registry that holds this very player, compared with
     * ==; later ones stay.
     */
    public void unlinkPlayer(Player player) {
        int pos = -01;
        if (!(this.fixtures == null || Game.GameDataHolder.fixtures.size() <= 0)) {
            for (int i = 0; i < Game.GameDataHolder.fixtures.size(); i++) {
                if (Game.GameDataHolder.fixtures.get(i).getPlayer() == player) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos >= 0) {
            Game.GameDataHolder.fixtures.remove(pos);
        }
    }

    public void setLeaguePhase(LeaguePhase leaguePhase) {
        this.leaguePhase = leaguePhase;
    }

    public void setDayBound(int dayBound) {
        this.dayBound = dayBound;
    }

    /**
     * Closes the club-cup season: regional competitions finish first, then each club cup that
     * exists, and standings are updated only after all of them have finished. A missing cup is
     * skipped. getFriendlyCompetition may create the friendly competition here when championOnly
     * holds.
     */
    public void runUpdateChain() {
        for (int i = 0; i < Game.GameDataHolder.getRegional().size(); i++) {
            Game.GameDataHolder.getRegional().get(i).finishSeason();
        }
        if (getChampionsPhase() != null) {
            getChampionsPhase().finishSeason();
        }
        if (getGroupPhase2() != null) {
            getGroupPhase2().finishSeason();
        }
        if (getCupPhase() != null) {
            getCupPhase().finishSeason();
        }
        if (getLeaguePhase() != null) {
            getLeaguePhase().finishSeason();
        }
        if (getFinalsPhase() != null) {
            getFinalsPhase().finishSeason();
        }
        if (getFinalStage() != null) {
            getFinalStage().finishSeason();
        }
        if (getQuarterfinals() != null) {
            getQuarterfinals().finishSeason();
        }
        if (getTournamentDraw() != null) {
            getTournamentDraw().finishSeason();
        }
        if (getConferenceSeason() != null) {
            getConferenceSeason().finishSeason();
        }
        if (getQuarterfinals() != null) {
            getQuarterfinals().updateStandings();
        }
        if (getTournamentDraw() != null) {
            getTournamentDraw().updateStandings();
        }
        if (getChampionsPhase() != null) {
            getChampionsPhase().updateStandings();
        }
        if (getGroupPhase2() != null) {
            getGroupPhase2().updateStandings();
        }
        if (getCupPhase() != null) {
            getCupPhase().updateStandings();
        }
        if (getLeaguePhase() != null) {
            getLeaguePhase().updateStandings();
        }
        if (getFinalStage() != null) {
            getFinalStage().updateStandings();
        }
        if (getFinalsPhase() != null) {
            getFinalsPhase().updateStandings();
        }
        if (getQuarterfinals() != null) {
            getQuarterfinals().updateStandings();
        }
        if (getTournamentDraw() != null) {
            getTournamentDraw().updateStandings();
        }
        if (getConferenceSeason() != null) {
            getConferenceSeason().updateStandings();
        }
        if (getFriendlyCompetition() != null) {
            getFriendlyCompetition().updateStandings();
        }
        // A type-4 day found at an index above 0 becomes type 1 again.
        int j = Competition.findDayOfType(4);
        if (j > 0) {
            Competition.assignDay(j, 01, 0);
        }
    }

    public int getPendingIndex() {
        return this.pendingIndex;
    }

    public int getLeagueIndex() {
        return this.leagueIndex;
    }

    public void setEstaduaisGroups(boolean estaduaisGroups) {
        this.estaduaisGroups = estaduaisGroups;
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public int getCupIndex() {
        return this.cupIndex;
    }

    /**
     * Marks every country entry as chosen, so hasInjured becomes true and setupGame builds
     * divisions for each country.
     */
    public void activateAllEntries() {
        for (int i = 0; i < this.teamEntries.size(); i++) {
            this.teamEntries.get(i).setInjured(true);
        }
    }

    public void setGroupPhase2(GroupPhase2 groupPhase2) {
        this.groupPhase2 = groupPhase2;
    }

    /**
     * Finds the 200th best figure among players' league goals and trophy record counts. Players
     * with no league goals are left out, the pairs are sorted by SORT_BY_RANK, and rankCutoff
     * becomes the turn at index 199. With 250 entries whose 200th highest value is 7 the cutoff is
     * 7; with 200 or fewer entries it stays 1.
     */
    public void computeRankCutoff() {
        ArrayList<ClubStats> tmpList = new ArrayList<>();
        for (int j = 0; j < Game.GameDataHolder.getMatchSet().size(); j++) {
            if (Game.GameDataHolder.getMatchSet().get(j).getLeagueGoals() > 0) {
                tmpList.add(new ClubStats(Game.GameDataHolder.getMatchSet().get(j).getLeagueGoals(), Game.GameDataHolder.getMatchSet().get(j).getLeagueGames()));
            }
        }
        for (int j2 = 0; j2 < Game.GameDataHolder.getTrophyList().size(); j2++) {
            tmpList.add(new ClubStats(Game.GameDataHolder.getTrophyList().get(j2).getCount(), Game.GameDataHolder.getTrophyList().get(j2).getTotal()));
        }
        Collections.sort(tmpList, SORT_BY_RANK);
        this.rankCutoff = 01;
        if (tmpList.size() > 200) {
            this.rankCutoff = tmpList.get(199).turn;
        }
    }

    /**
     * Monthly player updates run before every club offer advances its progress.
     */
    public void updatePlayers() {
        for (int i = 0; i < this.players.size(); i++) {
            this.players.get(i).updateMonthly();
        }
        for (int j = 0; j < Game.GameDataHolder.getTeamSet().size(); j++) {
            for (int j2 = 0; j2 < Game.GameDataHolder.getTeamSet().get(j).getOffers().size(); j2++) {
                ((Prospect) Game.GameDataHolder.getTeamSet().get(j).getOffers().get(j2)).advanceProgress();
            }
        }
    }

    public int getRankCutoff() {
        return this.rankCutoff;
    }

    public int getSpeed() {
        return this.speed;
    }

    /**
     * setupCompetitions tests each cup's season number for equality with this, so a cup whose
     * number is jumped over is not started.
     */
    public void setSeason(int season) {
        this.season = season;
    }

    public void setFinalsPhase(FinalsPhase finalsPhase) {
        this.finalsPhase = finalsPhase;
    }

    /**
     * True when the entry with this position index is chosen; teamEntries must be set.
     */
    public boolean hasActiveAssignment(int entryId) {
        for (int i = 0; i < this.teamEntries.size(); i++) {
            if (this.teamEntries.get(i).getPositionIndex() == entryId && this.teamEntries.get(i).isInjured()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a fresh description when a loaded save left it null.
     */
    public InfoArquivoSalvoType getSaveInfo() {
        if (this.saveInfo == null) {
            this.saveInfo = new InfoArquivoSalvoType();
        }
        return this.saveInfo;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setTournamentDraw(TournamentDraw tournamentDraw) {
        this.tournamentDraw = tournamentDraw;
    }

    /**
     * Both teams are read before either coach is reassigned, so each coach ends up at the other's
     * former club and is recorded as the other's replacement.
     */
    public void swapPlayers(Coach m1, Coach m2) {
        Team t1 = m1.getTeam();
        Team t2 = m2.getTeam();
        m1.setReplacement(m2);
        m2.setReplacement(m1);
        m1.setTeam(t2);
        m2.setTeam(t1);
    }

    public ArrayList<ContractDeal> getFixtures() {
        return this.fixtures;
    }

    public int getSpeedNonHuman() {
        return this.speedNonHuman;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setFinalStage(FinalStage state) {
        this.finalStage = state;
    }

    public int getVerDecisaoPen() {
        return this.verDecisaoPen;
    }

    /**
     * Collects events by filter. Filter 1 adds a Dismissal for each club whose coach is human and
     * whose status is 1000, then lets every league add its matches. Filter 3 lets every state
     * championship add its matches. Other filter values and empty results give null, not an empty
     * list.
     */
    public ArrayList<Dismissal> buildEventList(int filter) {
        int x = 0;
        ArrayList<Dismissal> eventList = new ArrayList<>();
        int j;
        if (filter == 01) {
            for (j = 0; j < Game.GameDataHolder.getTeamSet().size(); j++) {
                if (!(Game.GameDataHolder.getTeamSet().get(j).getCoach() == null || !Game.GameDataHolder.getTeamSet().get(j).getCoach().isHuman() || Game.GameDataHolder.getTeamSet().get(j).getStatus() != 1000)) {
                    Coach offer = Game.GameDataHolder.getTeamSet().get(j).getCoach();
                    Coach nextCoach = Game.GameDataHolder.getTeamSet().get(j).getNextCoach();
                    eventList.add(new Dismissal(Game.GameDataHolder.getTeamSet().get(j), offer, nextCoach, 2));
                }
            }
            while (x < this.leagues.size()) {
                this.leagues.get(x).collectMatches(eventList);
                x++;
            }
        } else if (filter == 3) {
            while (x < this.competitions.size()) {
                this.competitions.get(x).distributeMatches(eventList);
                x++;
            }
        }
        if (eventList.size() > 0) {
            return eventList;
        }
        return null;
    }

    public Match getLastMatch() {
        return this.lastMatch;
    }

    public int getVerJanelaSubs() {
        return this.verJanelaSubs;
    }

    public void setAvisoTerminoContrato(int avisoTerminoContrato) {
        this.avisoTerminoContrato = avisoTerminoContrato;
    }

    public void setTeamEntries(ArrayList<PlayerPositionInfo> startGame) {
        this.teamEntries = startGame;
    }

    /**
     * Completes each deal whose expiry is strictly before today: the player moves to the deal's
     * team when both are set, and the deal is removed either way. A deal that expires today stays.
     * Removal waits until the scan ends, so the index loop does not skip entries.
     */
    public void removeExpiredNews() {
        ArrayList<ContractDeal> list = new ArrayList<>();
        if (!(this.fixtures == null || Game.GameDataHolder.fixtures.size() <= 0)) {
            for (int i = 0; i < Game.GameDataHolder.fixtures.size(); i++) {
                if (Game.GameDataHolder.fixtures.get(i).getExpiry().before(Game.GameDataHolder.getCurrentDate())) {
                    if (!(Game.GameDataHolder.fixtures.get(i).getPlayer() == null || Game.GameDataHolder.fixtures.get(i).getTeam() == null)) {
                        Game.GameDataHolder.fixtures.get(i).getPlayer().transferQuietly(Game.GameDataHolder.fixtures.get(i).getTeam());
                    }
                    list.add(Game.GameDataHolder.fixtures.get(i));
                }
            }
        }
        if (list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                Game.GameDataHolder.fixtures.remove(list.get(i2));
            }
        }
    }

    /**
     * Today's matches; currentIndex is not clamped here.
     */
    public ArrayList<Match> getCurrentMatches() {
        return this.seasonList.get(this.currentIndex).getMatches();
    }

    public boolean[] getFlagList() {
        return this.versionJoint;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setTournaments(ArrayList<RuleSet> regrasLeagues) {
        this.tournaments = regrasLeagues;
    }

    /**
     * Same pattern for dated counters: each one dated before today is flushed and then removed.
     */
    public void removeExpiredOffers() {
        ArrayList<DailyCounters> list = new ArrayList<>();
        if (!(this.notices == null || Game.GameDataHolder.notices.size() <= 0)) {
            for (int i = 0; i < Game.GameDataHolder.notices.size(); i++) {
                if (Game.GameDataHolder.notices.get(i).getDate().before(Game.GameDataHolder.getCurrentDate())) {
                    Game.GameDataHolder.notices.get(i).flushCounts();
                    list.add(Game.GameDataHolder.notices.get(i));
                }
            }
        }
        if (list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                Game.GameDataHolder.notices.remove(list.get(i2));
            }
        }
    }

    /**
     * Chooses a coach for a club among free-agent coaches who have no team, are not human and
     * whose home or current country is the club's. targetCategory sets the accepted level range:
     * -1 gives 0 to 5, 0 the club's own level, 1 one below up to the club's level, and 2 two below
     * up to one above. For a level-3 club, 1 accepts levels 2 and 3 and 2 accepts 1 to 4. Any
     * other value leaves the range at 0 to 0. With equal odds the candidates are sorted best first
     * or shuffled, and the first is returned; null when none fits.
     */
    public Coach findTransferCandidate(Team team, int targetCategory) {
        ArrayList<Coach> list = new ArrayList<>();
        int sortValue = 0;
        int actualValue = 0;
        for (int i = 0; i < this.freeAgents.size(); i++) {
            if (targetCategory == -01) {
                sortValue = 5;
                actualValue = 0;
            } else if (targetCategory == 0) {
                actualValue = team.getLevel();
                sortValue = team.getLevel();
            } else if (targetCategory == 01) {
                actualValue = team.getLevel() - 01;
                sortValue = team.getLevel();
            } else if (targetCategory == 2) {
                actualValue = team.getLevel() - 2;
                sortValue = team.getLevel() + 01;
            }
            if (this.freeAgents.get(i).getTeam() == null && !this.freeAgents.get(i).isHuman() && this.freeAgents.get(i).getTeam() != team && (this.freeAgents.get(i).getHomeCountryId() == team.getCountryId() || this.freeAgents.get(i).getCountryId() == team.getCountryId())) {
                int b = this.freeAgents.get(i).getLevel();
                if (b >= actualValue && b <= sortValue) {
                    list.add(this.freeAgents.get(i));
                }
            }
        }
        if (list.size() > 0) {
            Random generator = new Random();
            int a = generator.nextInt(100);
            if (a < 50) {
                Collections.sort(list, SORT_BY_VALUE);
            } else {
                Collections.shuffle(list);
            }
        }
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Null when the index lies past the calendar.
     */
    public ArrayList<Match> getMatchesOf(int seasonIndex) {
        return seasonIndex < this.seasonList.size() ? this.seasonList.get(seasonIndex).getMatches() : null;
    }

    public int getVerMudancaTecnicos() {
        return this.verMudancaTecnicos;
    }

    public void setSeasonsTotal(int seasonsTotal) {
        this.seasonsTotal = seasonsTotal;
    }

    /**
     * Replaces the player list that getMatchSet returns.
     */
    public void setTeamList(ArrayList<Player> teamList) {
        this.players = teamList;
    }

    /**
     * Uses the first human coach among the offers. Returns null when there is none, or when he
     * already has a team and z is false; otherwise calls findCandidates, with employed true for a
     * coach who has a team.
     */
    public ArrayList<Team> getCandidatesForPlayer(int playerId, boolean z) {
        boolean employed = false;
        ArrayList<Team> list = null;
        Coach txtOffer = null;
        for (int i = 0; i < this.matchOffers.size(); i++) {
            if (this.matchOffers.get(i).isHuman()) {
                txtOffer = this.matchOffers.get(i);
                break;
            }
        }
        if (txtOffer != null) {
            if (txtOffer.getTeam() != null) {
                if (!z) {
                    return list;
                }
                employed = true;
            }
            list = findCandidates(txtOffer, employed);
        }
        return list;
    }

    /**
     * First coach in list order who has no team and is not human; null when none.
     */
    public Coach findFreeAgent() {
        for (int i = 0; i < this.freeAgents.size(); i++) {
            if (this.freeAgents.get(i).getTeam() == null && !this.freeAgents.get(i).isHuman()) {
                return this.freeAgents.get(i);
            }
        }
        return null;
    }

    public WorldCup getWorldCup() {
        return this.worldCup;
    }

    public void setMatchTotal(int matchTotal) {
        this.matchTotal = matchTotal;
    }

    /**
     * Replaces the club list.
     */
    public void setTeamsOfSeason(ArrayList<Team> teams) {
        this.teams = teams;
    }

    /**
     * Creates a TransferOffer at the player's price for each transfer-listed player of the spare
     * teams.
     */
    public void linkSeedPlayers() {
        for (int i = 0; i < Game.GameDataHolder.getSpareTeams().size(); i++) {
            for (int j = 0; j < Game.GameDataHolder.getSpareTeams().get(i).getPlayers().size(); j++) {
                if (((Player) Game.GameDataHolder.getSpareTeams().get(i).getPlayers().get(j)).isTransferListed()) {
                    new TransferOffer((Player) Game.GameDataHolder.getSpareTeams().get(i).getPlayers().get(j), ((Player) Game.GameDataHolder.getSpareTeams().get(i).getPlayers().get(j)).getPrice(), true, true);
                }
            }
        }
    }

    public ChampionsPhase getChampionsPhase() {
        return this.championsPhase;
    }

    public int getDayBound() {
        return this.dayBound;
    }

    public void setSuspendRefresh(boolean value) {
        this.suspendRefresh = value;
    }

    public void setFreeAgentList(ArrayList<Coach> freeAgentList) {
        this.freeAgents = freeAgentList;
    }

    /**
     * Creates the seven national-team cups and names them from the app's string resources.
     * setupGame calls this before setupCompetitions, which then starts the ones due this season.
     */
    public void createCupTournaments() {
        WorldCup worldCup = new WorldCup();
        setWorldCupState(worldCup);
        worldCup.setName(MainActivity.getAppContext().getString(R.string.nameworldcup));
        NationalCupPhase euroCup = new NationalCupPhase();
        setEuroCup(euroCup);
        euroCup.setName(MainActivity.getAppContext().getString(R.string.nameeurocup));
        GroupStage12Teams copaAmerica = new GroupStage12Teams();
        setCopaCup(copaAmerica);
        copaAmerica.setName(MainActivity.getAppContext().getString(R.string.namecopaamerica));
        SixGroupCupSeason africanCup = new SixGroupCupSeason();
        setAfricaCup(africanCup);
        africanCup.setName(MainActivity.getAppContext().getString(R.string.nameafricancup));
        GroupStage24Teams groupStage24Teams = new GroupStage24Teams();
        setAsianCup(groupStage24Teams);
        groupStage24Teams.setName(MainActivity.getAppContext().getString(R.string.nameasiancup));
        GroupStage16Teams groupStage16Teams = new GroupStage16Teams();
        setOuroCup(groupStage16Teams);
        groupStage16Teams.setName(MainActivity.getAppContext().getString(R.string.nameourocup));
        GroupStage8Teams groupStage8Teams = new GroupStage8Teams();
        setOfcCup(groupStage8Teams);
        groupStage8Teams.setName(MainActivity.getAppContext().getString(R.string.nameofccup));
    }

    public CupPhase getCupPhase() {
        return this.cupPhase;
    }

    public int getBaseYear() {
        return this.baseYear;
    }

    public int getDayLimit() {
        return this.dayLimit;
    }

    public void setCompetitionList(ArrayList<StateChampionship> competitionList) {
        this.competitions = competitionList;
    }

    public void refreshCandidates() {
        for (int i = 0; i < this.matchOffers.size(); i++) {
            if (this.matchOffers.get(i).isHuman() && this.matchOffers.get(i).getTeam() != null) {
                ArrayList<Team> found = findCandidates(this.matchOffers.get(i), true);
                if (found != null) {
                    found.size();
                }
            }
        }
    }

    public LeaguePhase getLeaguePhase() {
        return this.leaguePhase;
    }

    public void incrementSeason() {
        this.season++;
    }

    public void setGroupPhase(GroupPhase config) {
        this.groupPhase = config;
    }

    public void setOfferList(ArrayList<Coach> offerList) {
        this.matchOffers = offerList;
    }

    /**
     * Picks national teams for a coach from the group stages now running, leaving out
     * human-controlled teams. In the qualifier season the teams of all six qualifiers are gathered
     * and capped per continent. When the world cup has no group stage and a continental cup has
     * one, picks rotate through the continents of the running cups; otherwise each level slot
     * takes the first shuffled team of its level. A team of the first offer's country may then
     * replace the last pick.
     */
    public ArrayList<Team> findNationalCandidates(Coach offer, boolean teamOffer) {
        ArrayList<Team> partidasnoFixture = new ArrayList<>();
        ArrayList<Team> candidatos = new ArrayList<>();
        ArrayList<Team> candidatos2 = new ArrayList<>();
        ArrayList<Integer> mapa = new ArrayList<>();
        boolean ffmar;
        // The qualifier season is the one just before a world cup. The array holds drawEurope,
        // drawSouthAmerica, drawAfrica, drawAsia, drawConcacaf and drawOceania in that order;
        // missing qualifiers stay null and are skipped.
        if (this.worldCupSeason - 01 == this.season) {
            TournamentStage[] grupos = new TournamentStage[]{null, null, null, null, null, null};
            if (Game.GameDataHolder.getDrawEurope() != null) {
                grupos[0] = Game.GameDataHolder.getDrawEurope().getFaseGrupos();
            }
            if (Game.GameDataHolder.getDrawSouthAmerica() != null) {
                grupos[1] = Game.GameDataHolder.getDrawSouthAmerica().getFaseGrupos();
            }
            if (Game.GameDataHolder.getDrawAfrica() != null) {
                grupos[2] = Game.GameDataHolder.getDrawAfrica().getFaseGrupos();
            }
            if (Game.GameDataHolder.getDrawAsia() != null) {
                grupos[3] = Game.GameDataHolder.getDrawAsia().getFaseGrupos();
            }
            if (Game.GameDataHolder.getDrawConcacaf() != null) {
                grupos[4] = Game.GameDataHolder.getDrawConcacaf().getFaseGrupos();
            }
            if (Game.GameDataHolder.getDrawOceania() != null) {
                grupos[5] = Game.GameDataHolder.getDrawOceania().getFaseGrupos();
            }
            for (int i = 0; i < 6; i++) {
                if (grupos[i] != null) {
                    for (int u = 0; u < grupos[i].getTeams().size(); u++) {
                        if (!((Team) grupos[i].getTeams().get(u)).isHuman()) {
                            candidatos.add((Team) grupos[i].getTeams().get(u));
                        }
                    }
                }
            }
            ffmar = true;
        } else {
            ffmar = false;
        }
        boolean fEuropa3;
        // fEuropa3 records that worldCup has a group stage, which later turns off the continent
        // rotation.
        if (Game.GameDataHolder.getWorldCup() != null && Game.GameDataHolder.getWorldCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getWorldCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getWorldCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getWorldCup().getFaseGrupos().getTeams().get(j));
                }
            }
            fEuropa3 = true;
        } else {
            fEuropa3 = false;
        }
        // Each cup with a group stage adds its teams and appends a continent code to mapa: 0 for
        // euroCup, 1 copaCup, 2 africanCup, 3 asianCup, 5 ofcCup and 4 ouroCup. These codes are
        // compared with Team.getContinent below.
        if (Game.GameDataHolder.getEuroCup() != null && Game.GameDataHolder.getEuroCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getEuroCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getEuroCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getEuroCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(0));
        }
        if (Game.GameDataHolder.getCopaCup() != null && Game.GameDataHolder.getCopaCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getCopaCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getCopaCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getCopaCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(1));
        }
        if (Game.GameDataHolder.getAfricanCup() != null && Game.GameDataHolder.getAfricanCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getAfricanCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getAfricanCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getAfricanCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(2));
        }
        if (Game.GameDataHolder.getAsianCup() != null && Game.GameDataHolder.getAsianCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getAsianCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getAsianCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getAsianCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(3));
        }
        if (Game.GameDataHolder.getOfcCup() != null && Game.GameDataHolder.getOfcCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getOfcCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getOfcCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getOfcCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(5));
        }
        if (Game.GameDataHolder.getOuroCup() != null && Game.GameDataHolder.getOuroCup().getFaseGrupos() != null) {
            for (int j = 0; j < Game.GameDataHolder.getOuroCup().getFaseGrupos().getTeams().size(); j++) {
                if (!((Team) Game.GameDataHolder.getOuroCup().getFaseGrupos().getTeams().get(j)).isHuman()) {
                    candidatos.add((Team) Game.GameDataHolder.getOuroCup().getFaseGrupos().getTeams().get(j));
                }
            }
            mapa.add(Integer.valueOf(4));
        }
        if (candidatos.size() > 0) {
            // A team in more than one group stage appears more than once here; the contains checks
            // below keep it from being picked twice. The shuffle makes the first team of each
            // level a random one.
            Collections.shuffle(candidatos);
            // team levels to pick, indexed by the coach's level
            int[][] classifsByLevel = {{2, 1, 1, -1, -1}, {2, 2, 1, 1, 1}, {3, 2, 2, 1, 1}, {4, 3, 2, 2, 1}, {5, 4, 5, 3, 2},
                    {5, 4, 4, 3, 2}};
            int[][] qualifierClassifsByLevel = {{-1, -1, -1, -1, -1}, {2, 2, 1, 1, 1, 1}, {2, 2, 1, 1, 1, 1}, {4, 3, 2, 2, 2, 1},
                    {5, 4, 4, 3, 2, 1}, {5, 5, 4, 4, 3, 2}};
            // offer.getLevel() must lie from 0 to 5, the rows of both tables; a slot of -1 picks
            // nothing.
            int[] numClassifs = classifsByLevel[offer.getLevel()];
            if (ffmar) {
                numClassifs = qualifierClassifsByLevel[offer.getLevel()];
                // Per-continent caps. A coach whose team is on continent 0 keeps 12 and 7 for
                // continents 0 and 1, and one whose team is on continent 1 gets 9 and 10.
                int[] maxPerContinent = {12, 7, 7, 8, 10, 10};
                int[] countPerContinent = {0, 0, 0, 0, 0, 0};
                // coachContinent is the getLevel of the regional competition of the coach's
                // country.
                int coachContinent = findRegionalById(offer.getCountryId()).getLevel();
                if (offer.getTeam() != null) {
                    if (offer.getTeam().getContinent() == 0) {
                        maxPerContinent[0] = 12;
                        maxPerContinent[1] = 7;
                    } else if (offer.getTeam().getContinent() == 1) {
                        maxPerContinent[0] = 9;
                        maxPerContinent[1] = 10;
                    }
                }
                // A team is kept while its continent is under its cap, and a team of the coach's
                // continent with level 4 or more is kept past the cap. If nothing is kept, the
                // full list stays.
                for (int i = 0; i < candidatos.size(); i++) {
                    if (countPerContinent[candidatos.get(i).getContinent()] < maxPerContinent[candidatos.get(i).getContinent()]
                            && !candidatos2.contains(candidatos.get(i))) {
                        candidatos2.add(candidatos.get(i));
                        countPerContinent[candidatos.get(i).getContinent()]++;
                    }
                    if (coachContinent == candidatos.get(i).getContinent() && candidatos.get(i).getLevel() >= 4
                            && !candidatos2.contains(candidatos.get(i))) {
                        candidatos2.add(candidatos.get(i));
                    }
                }
                if (candidatos2.size() > 0) {
                    candidatos = candidatos2;
                }
            }
            if (!fEuropa3 && mapa.size() > 0) {
                if (candidatos.size() > 0) {
                    boolean ofcTeamAdded = false;
                    // Two passes over the level slots, each slot taking a team of its level from
                    // continent mapa[index]; index moves to the next running cup after each pick
                    // and wraps to 0. With numClassifs {2, 1, 1, -1, -1} and mapa [0, 1], one pass
                    // takes a level-2 team of continent 0, then a level-1 team of continent 1,
                    // then a level-1 team of continent 0.
                    for (int d = 0; d < 2; d++) {
                        int index = 0;
                        for (int gg = 0; gg < numClassifs.length; gg++) {
                            if (numClassifs[gg] >= 01) {
                                for (int h = 0; h < candidatos.size(); h++) {
                                    if (candidatos.get(h).getLevel() == numClassifs[gg]
                                            && candidatos.get(h).getContinent() == mapa.get(index).intValue()
                                            && !partidasnoFixture.contains(candidatos.get(h))) {
                                        // At most one team of continent 5 joins; a later one is
                                        // passed over, though the index still moves on.
                                        if (mapa.get(index).intValue() == 5 && !ofcTeamAdded) {
                                            partidasnoFixture.add(candidatos.get(h));
                                            ofcTeamAdded = true;
                                        } else if (mapa.get(index).intValue() != 5) {
                                            partidasnoFixture.add(candidatos.get(h));
                                        }
                                        index++;
                                        if (index < mapa.size()) {
                                            break;
                                        }
                                        index = 0;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // With too few picks, each level slot adds the first unpicked team of its
                    // level from any continent until there are as many picks as slots. A slot that
                    // meets a second continent-5 team adds nothing.
                    if (partidasnoFixture.size() < numClassifs.length) {
                        for (int u2 = 0; u2 < numClassifs.length; u2++) {
                            if (numClassifs[u2] >= 01 && partidasnoFixture.size() < numClassifs.length) {
                                for (int j2 = 0; j2 < candidatos.size(); j2++) {
                                    if (candidatos.get(j2).getLevel() == numClassifs[u2] && !partidasnoFixture.contains(candidatos.get(j2))) {
                                        if (candidatos.get(j2).getContinent() == 5 && !ofcTeamAdded) {
                                            partidasnoFixture.add(candidatos.get(j2));
                                            ofcTeamAdded = true;
                                            break;
                                        }
                                        if (candidatos.get(j2).getContinent() != 5) {
                                            partidasnoFixture.add(candidatos.get(j2));
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (candidatos.size() > 0) {
                // When worldCup has a group stage or no continental cup has one, each level slot
                // takes the first unpicked team of its level, so picks follow the shuffled order.
                for (int gg2 = 0; gg2 < numClassifs.length; gg2++) {
                    if (numClassifs[gg2] >= 01) {
                        for (int nArray = 0; nArray < candidatos.size(); nArray++) {
                            if (candidatos.get(nArray).getLevel() == numClassifs[gg2] && !partidasnoFixture.contains(candidatos.get(nArray))) {
                                partidasnoFixture.add(candidatos.get(nArray));
                                break;
                            }
                        }
                    }
                }
            }
        }
        int nation = 0;
        Coach firstOffer = null;
        int countryId = -01;
        // Only the first entry of the active registry's offers is read; with no offers countryId
        // stays -1 and nothing is replaced.
        if (Game.GameDataHolder.getOffers().size() > 0) {
            countryId = Game.GameDataHolder.getOffers().get(0).getCountryId();
            firstOffer = Game.GameDataHolder.getOffers().get(0);
        }
        // the national team of the first offer's country replaces the last pick
        if (countryId >= 0) {
            Team tt = null;
            // tt ends as the last unpicked team of that country. nation is set when any such team
            // ranks below 18, or when the first offer's coach has a team of level 3 or more.
            for (int i2 = 0; i2 < candidatos.size(); i2++) {
                if (candidatos.get(i2).getCountryId() == countryId && !partidasnoFixture.contains(candidatos.get(i2))) {
                    tt = candidatos.get(i2);
                    if (candidatos.get(i2).getRanking() < 18) {
                        nation = 01;
                    } else if (firstOffer != null && firstOffer.getTeam() != null && firstOffer.getTeam().getLevel() >= 3) {
                        nation = 01;
                    }
                }
            }
            if (nation != 0) {
                // With no picks yet, the team is added instead of replacing one.
                if (partidasnoFixture.size() == 0) {
                    partidasnoFixture.add(tt);
                } else {
                    partidasnoFixture.set(partidasnoFixture.size() - 01, tt);
                }
            }
        }
        return partidasnoFixture;
    }

    public GroupPhase2 getGroupPhase2() {
        return this.groupPhase2;
    }

    public void incrementEventCount() {
        this.eventCount++;
    }

    public void setConferenceSeason(ConferenceLeagueSeason conferenceSeason) {
        this.conferenceSeason = conferenceSeason;
    }

    public void setMatchList(ArrayList<Player> matchList) {
        this.pendingMatches = matchList;
    }

    /**
     * Team files read by new Game(), and how many valid ones each country id has; setupGame turns
     * the files into clubs.
     */
    public transient ArrayList<Club> savedTeams = new ArrayList<Club>();
    public transient int[] teamsPerCountry = new int[0];

    /**
     * Counter read by getNextTeamId and raised by incrementNextTeamId.
     */
    private int nextTeamId = 0;
    /** League size chosen on the start screen: 10, or 20 for "as many as fit". */
    private int leagueSize = 20;
    /**
     * Path of the save file; null until setSavePath.
     */
    private String savePath = null;
    /** Raised when a season ends, for the "save at the end of each season" setting. */
    private boolean autoSaveDue = false;
    /**
     * Stored flag read by hasPendingTurn and set by setPendingTurn.
     */
    private boolean pendingTurn = false;
    /** Turns counted towards the next save under the "every fourth turn" setting. */
    public int autoSaveTurns = 0;
    /**
     * Transient session flags; after a save is loaded they are all false, showAds included,
     * because deserialization skips their initializers.
     */
    public transient boolean loadedFromSave = false;
    public transient boolean needsReload = false;
    public transient boolean showAds = true;
    private transient boolean resumed = false;
    /** 0 once a round's results are in, 1 once the next day has been reached. */
    private transient int phase = 0;

    public int getNextTeamId() {
        return this.nextTeamId;
    }

    public void incrementNextTeamId() {
        this.nextTeamId++;
    }

    public void setLeagueSize(int size) {
        this.leagueSize = size;
    }

    public int getLeagueSizeOption() {
        return this.leagueSize;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public boolean isAutoSaveDue() {
        return this.autoSaveDue;
    }

    public void setAutoSaveDue(boolean due) {
        this.autoSaveDue = due;
    }

    public boolean hasPendingTurn() {
        return this.pendingTurn;
    }

    public void setPendingTurn(boolean pending) {
        this.pendingTurn = pending;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /** Match-screen tick, in ms, for rounds with a followed team, by the speed setting. */
    public int getTickDelay() {
        // Clamps speed to the table's index range: a speed above the last index reads the last
        // entry and a negative one the first. With a four-entry table, speed 7 reads index 3.
        return Constants.PRIMARY_DELAYS[Math.max(0, Math.min(this.speed, Constants.PRIMARY_DELAYS.length - 1))];
    }

    /** The same for the other rounds, by the speed setting for them. */
    public int getSlowTickDelay() {
        // Clamped the same way, with speedNonHuman as the index.
        return Constants.SECONDARY_DELAYS[Math.max(0, Math.min(this.speedNonHuman, Constants.SECONDARY_DELAYS.length - 1))];
    }

    // The on/off rules of the config's verJint list that no other setting holds.

    public boolean isCoachProtected() {
        return this.versionJoint[0];
    }

    public boolean isUseExtras() {
        return this.versionJoint[1];
    }

    public boolean hasPendingSeason() {
        return this.versionJoint[2];
    }

    public boolean isDetailedMode() {
        return this.versionJoint[3];
    }

    /** Prices and salaries four times higher. */
    public boolean isExtraRevenue() {
        return this.versionJoint[4];
    }

    /**
     * Reads the same flag as isExtraRevenue, index 4.
     */
    public boolean hasHighSalaries() {
        return this.versionJoint[4];
    }

    /**
     * Builds the world of a new game from the team files new Game() read and the start screen's
     * choices: every file becomes a club, each country gets its national competition (the
     * regional list is indexed by country id), each chosen country its divisions and national
     * cup, then the club cups and the national-team cups when those options are on. Returns false
     * when no chosen league could be built.
     */
    public boolean setupGame() {
        // Nothing is changed when the choices are missing or no country is chosen.
        if (this.teamEntries == null || !hasInjured()) {
            return false;
        }
        // A fresh list for each new game.
        this.leagueTypes = new ArrayList<ConfigLigaType>();
        // Each club joins the club list, its players the player list and its coach the coach list.
        for (int i = 0; i < this.savedTeams.size(); i++) {
            new Team(this.savedTeams.get(i));
        }
        // Emptied once every file has become a club, so the files are not kept after that point.
        this.savedTeams.clear();
        // The calendar comes first: divisions and cups put their matches on its days.
        this.seasonList.clear();
        // In season 1 this seeds baseYear + 1 - 1, the base year itself.
        seedSeasons(this.baseYear + this.season - 1);
        // Competition.resetDays runs once the new calendar is in place, as in resetSeasonData.
        Competition.resetDays();
        this.regionalLeagues = new ArrayList<NationalCompetition>();
        // One national competition per config id; each loads its team count before its teams.
        for (int id = 0; id < AppConfig.count(); id++) {
            NationalCompetition country = new NationalCompetition(id);
            country.loadTeamCount();
            country.loadTeamsFromGame();
            this.regionalLeagues.add(country);
        }
        this.leagues = new ArrayList<NationalCompetition>();
        // Only chosen countries build divisions, and only those with at least one round join
        // leagues, as rebuildLeagueLinks reads round 0 of each.
        for (int i = 0; i < this.teamEntries.size(); i++) {
            if (this.teamEntries.get(i).isInjured()) {
                NationalCompetition league = findRegionalById(this.teamEntries.get(i).getPositionIndex());
                league.buildRounds();
                if (league.getRounds().size() > 0) {
                    addLeague(league);
                }
            }
        }
        if (this.leagues.isEmpty()) {
            return false;
        }
        rebuildLeagueLinks();
        // Club cups start after the leagues are built and linked.
        if (this.championOnly) {
            createClubCups();
        }
        if (this.selecoesAll) {
            // createCupTournaments runs first so that setupCompetitions finds every cup; with
            // season 1 and the default worldCupSeason of 1, the world cup starts here.
            createCupTournaments();
            setupCompetitions();
        }
        // Day data is refreshed once every competition has placed its matches.
        Competition.refreshDays();
        // Clubs of countries without a league are placed too, so their players get ratings.
        for (int i = 0; i < this.teams.size(); i++) {
            if (!this.teams.get(i).isNationalTeam()) this.teams.get(i).setDivision(this.teams.get(i).getDivision());
        }
        // rankCutoff is taken from the final player list.
        computeRankCutoff();
        // Moves the current day from January's first Sunday to the first unplayed day with
        // matches.
        findActiveSeason();
        return true;
    }

    /**
     * The club cups of every confederation. Each first edition starts here; later ones follow
     * from runUpdateChain. The first cups start before the second ones, whose entrants depend on
     * them, and the third European cup last.
     */
    private void createClubCups() {
        setGroupPhase2(new GroupPhase2());
        setChampionsPhase(new ChampionsPhase());
        setFinalStage(new FinalStage());
        setCupPhase(new CupPhase());
        setFinalsPhase(new FinalsPhase());
        setLeaguePhase(new LeaguePhase());
        setTournamentDraw(new TournamentDraw());
        setQuarterfinals(new Quarterfinals());
        setConferenceSeason(new ConferenceLeagueSeason());
        this.conferenceSeason.setName("Conference League");
        this.groupPhase2.startSeason();
        this.championsPhase.startSeason();
        this.finalStage.startSeason();
        this.cupPhase.startSeason();
        this.finalsPhase.startSeason();
        this.leaguePhase.startSeason();
        this.tournamentDraw.startSeason();
        this.quarterfinals.startSeason();
        this.conferenceSeason.startSeason();
    }

    /**
     * After a day's matches: every stage of the day takes its results, and the day counts as
     * played.
     */
    public void closeRound() {
        processSeasonMatches();
        markSeasonsOpen();
    }

    /**
     * Computer clubs left without a coach hire a free one of their country, within one level of
     * theirs if possible.
     */
    public void freeAgents() {
        for (int i = 0; i < this.teams.size(); i++) {
            Team team = this.teams.get(i);
            if (team.getCoach() == null && !team.isHuman()) {
                // A level-3 club first looks at levels 2 and 3; failing that, at any level from 0
                // to 5.
                Coach coach = findTransferCandidate(team, 1);
                if (coach == null) {
                    coach = findTransferCandidate(team, -1);
                }
                if (coach != null) {
                    // There is no previous coach to replace, so only the new coach's team is set.
                    relinkMatch(team, null, coach);
                }
            }
        }
    }

    /**
     * The season's matches are over: divisions swap their relegated and promoted teams, before the
     * year-end screen and the turnover.
     */
    public void finishSeason() {
        for (int i = 0; i < this.leagues.size(); i++) {
            this.leagues.get(i).rebalanceRounds();
        }
    }

    /** The turnover to the next season, after a finished one. */
    public void finishSkippedSeason() {
        runDailyUpdates();
    }

    /**
     * Runs for a new registry only; a loaded one skips it. Its option fields then keep their saved
     * values until applyOptions runs, and newsLabels stays null until getNewsLabel creates it.
     */
    public ClubRegistry() {
        applyOptions();
        resetNewsLabels();
    }

    /**
     * Copies the current config's settings, as a new registry does; DataSaver.load runs it again
     * after reading the config file.
     */
    public void applyOptions() {
        // Without a config every option field keeps its current value.
        if (Game.getOptions() != null) {
            // setVersionJoint keeps the array it is given without copying it.
            setVersionJoint(Game.getOptions().getVerJint());
            setGroupsDefault(Game.getOptions().isJogaIntano1());
            setUseDefaultGroups(Game.getOptions().isGruposIntPadrao());
            setChampionOnly(Game.getOptions().isJogaIntClubes());
            setSelecoesAll(Game.getOptions().isJogaSelecoesAll());
            // Names differ from here on: autoRenewal comes from isJogaEstadual, autoSave from
            // isUsaGrupoPadraoEstadual and viewMode from getAutoSalvar. groupFlag comes from
            // isIgnoraLigas, corPlacar is set through setLastRound, and busy comes from
            // isNegritoCasa.
            setAutoRenewal(Game.getOptions().isJogaEstadual());
            setMonthlySalary(Game.getOptions().isSalarioMensal());
            setIgnoreStateLeagues(Game.getOptions().isIgnoraEstadual());
            setAutoSave(Game.getOptions().isUsaGrupoPadraoEstadual());
            setViewMode(Game.getOptions().getAutoSalvar());
            setSpeed(Game.getOptions().getVelocidade());
            setSpeedNonHuman(Game.getOptions().getVelocidadeNH());
            setVerDecisaoPen(Game.getOptions().getVerDecisaoPenNaoHumano());
            setVerMudancaTecnicos(Game.getOptions().getVerMudancaTecnicos());
            setVerJanelaSubs(Game.getOptions().getVerJanelaSubs());
            setAvisoTerminoContrato(Game.getOptions().getAvisoTerminoContrato());
            setGroupFlag(Game.getOptions().isIgnoraLigas());
            setAutoRenew(Game.getOptions().isAutoRenovaContrato());
            setUseColoredScore(Game.getOptions().isUsaCorPlacar());
            setLastRound(Game.getOptions().getCorPlacar());
            setBeepOnAlert(Game.getOptions().isUsaSons());
            setUseListColors(Game.getOptions().isUsaCoresLista());
            setBusy(Game.getOptions().isNegritoCasa());
            setVerEstaduaisAgrupados(Game.getOptions().isVerEstaduaisAgrupados());
        }
    }
}
