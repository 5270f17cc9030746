package pelnevio;

import best.Competition2;
import best.NationalCompetition;
import best.Team;

import components.MatchStats;
import components.Score;
import components.SortingUtils;

import core.Game;

import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A continental club cup of one confederation (its variant). The entrants come from the final
 * standings of the confederation's leagues; when there are more of them than group places, the
 * weakest play knockout qualifying rounds first (each round's winners meet the next entrants, the
 * last round's winners join the groups). The group stage has four-team groups (32, 16 or 8 places,
 * fewer clubs play one table) and the best go on to a knockout bracket that ends in a final.
 * GroupPhase2, ChampionsPhase, FinalStage, CupPhase, FinalsPhase and LeaguePhase are the first cups
 * of the six confederations, TournamentDraw and Quarterfinals the second cups of Europe and South
 * America.
 */
public abstract class ContinentalCup extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int groupCode = -1;
    private int maxGroupTeams = 32;
    private int maxRounds = 0;
    private int maxEntrants = 32;
    private int firstRoundCode = 0;

    private ArrayList<Team> direct = new ArrayList<Team>();
    private ArrayList<Team> qualifying = new ArrayList<Team>();
    private ArrayList<Team> waiting = new ArrayList<Team>();
    private ArrayList<KnockoutStage> rounds = new ArrayList<KnockoutStage>();
    private int[] joining = new int[0];
    private int groupPlaces = 0;
    private ArrayList<Score> directSlots = new ArrayList<Score>();
    private ArrayList<Score> qualifyingSlots = new ArrayList<Score>();
    private Team entrant = null;

    /**
     * The cup's format: the stage code its group stage reports to TournamentStage when it ends
     * (-1: the stage draws the bracket itself), the most group places, the most qualifying rounds
     * (lettered from the last: with two of five rounds they are D and E), the most entrants and
     * the code of round A (round B is one more, and so on).
     */
    protected void format(int groupCode, int maxGroupTeams, int maxRounds, int maxEntrants, int firstRoundCode) {
        this.groupCode = groupCode;
        this.maxGroupTeams = maxGroupTeams;
        this.maxRounds = maxRounds;
        this.maxEntrants = maxEntrants;
        this.firstRoundCode = firstRoundCode;
    }

    /**
     * The draw: entrants taken, split into direct group places and qualifying entrants, and the
     * first qualifying round or the group stage put on the calendar.
     */
    @Override
    public void sortear() {
        direct.clear();
        qualifying.clear();
        waiting.clear();
        rounds.clear();
        joining = new int[0];
        directSlots.clear();
        qualifyingSlots.clear();
        setFaseGrupos(null);
        ArrayList<Team> list = collectEntrants();
        groupPlaces = groupPlaces(Math.min(list.size(), maxGroupTeams));
        if (groupPlaces == 0) {
            return;
        }
        int extra = Math.min(list.size(), maxEntrants) - groupPlaces;
        int count = Math.min(maxRounds, extra);
        extra = Math.min(extra, groupPlaces * count);
        // Each round puts out the same number, the first one also the remainder, which must not
        // exceed a round's share (else the next round would lack new entrants to pair).
        while (count > 1 && extra % count > extra / count) {
            count--;
        }
        int per = count > 0 ? extra / count : 0;
        int firstOut = extra - per * Math.max(0, count - 1);
        joining = new int[count];
        for (int r = 0; r < count; r++) {
            joining[r] = r == 0 ? 2 * firstOut : 2 * per - (r == 1 ? firstOut : per);
        }
        int directCount = groupPlaces - (count == 1 ? firstOut : per);
        for (int i = 0; i < groupPlaces + extra; i++) {
            Team team = list.get(i);
            if (i < directCount) {
                direct.add(team);
                countSlot(directSlots, team);
            } else {
                qualifying.add(team);
                countSlot(qualifyingSlots, team);
            }
        }
        waiting.addAll(qualifying);
        if (count == 0) {
            drawGroups(new ArrayList<Team>(direct));
        } else {
            openQualifying(new ArrayList<Team>());
        }
    }

    /**
     * This edition's entrants, strongest first: the title holder and the invited team, then the
     * clubs of the confederation's leagues from their final standings.
     */
    protected ArrayList<Team> collectEntrants() {
        refreshStandings(getVariant());
        ArrayList<Team> list = new ArrayList<Team>();
        ArrayList<Team> used = new ArrayList<Team>();
        for (Team team : new Team[]{getChampion(), entrant}) {
            if (team != null && !used.contains(team)) {
                list.add(team);
                used.add(team);
            }
        }
        // Where a second cup follows (Europe, South America) the first takes at most half of a
        // country's clubs.
        boolean shared = getKind() == 4 && (getVariant() == 0 || getVariant() == 1);
        takeClubs(getVariant(), maxEntrants - list.size(), maxGroupTeams, shared ? 2 : 1, list, used);
        return list;
    }

    /**
     * The leagues' final standings are read afresh for the season's first draw of a confederation.
     */
    protected static void refreshStandings(int confederation) {
        for (NationalCompetition country : countries(confederation)) {
            country.clearPendingTeams();
        }
    }

    /**
     * Adds up to needed clubs of the confederation not in used, country after country in turns,
     * best placed first: the bigger leagues have more turns (at least enough to fill places over
     * all countries, at least four for the first two, one less for every two countries after),
     * but no more than a country's clubs divided by share (or four, if that is more).
     */
    protected static void takeClubs(int confederation, int needed, int places, int share, ArrayList<Team> list, ArrayList<Team> used) {
        ArrayList<NationalCompetition> countries = countries(confederation);
        if (countries.isEmpty()) {
            return;
        }
        int most = Math.max(4, (places + countries.size() - 1) / countries.size());
        boolean any = true;
        for (int turn = 0; needed > 0 && any; turn++) {
            any = false;
            for (int i = 0; i < countries.size() && needed > 0; i++) {
                int clubs = countries.get(i).getTeams().size();
                if (turn < Math.max(1, Math.min(most - i / 2, Math.max(Math.min(4, clubs), clubs / share)))) {
                    int before = list.size();
                    countries.get(i).fillFromPending(1, list, used, false);
                    if (list.size() > before) {
                        needed--;
                        any = true;
                    }
                }
            }
        }
    }

    /** The confederation's countries that have clubs, the bigger leagues first. */
    private static ArrayList<NationalCompetition> countries(int confederation) {
        ArrayList<NationalCompetition> list = new ArrayList<NationalCompetition>();
        for (NationalCompetition country : Game.GameDataHolder.getRegional()) {
            if (country.getLevel() == confederation && country.getTeams().size() > 0) {
                list.add(country);
            }
        }
        Collections.sort(list, new Comparator<NationalCompetition>() {
            @Override
            public int compare(NationalCompetition a, NationalCompetition b) {
                return b.getTeams().size() - a.getTeams().size();
            }
        });
        return list;
    }

    private static void countSlot(ArrayList<Score> slots, Team team) {
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getHomeScore() == team.getCountryId()) {
                slots.set(i, new Score("", team.getCountryId(), slots.get(i).getAwayScore() + 1));
                return;
            }
        }
        slots.add(new Score("", team.getCountryId(), 1));
    }

    /** Group places for n teams: 32, 16 or 8 in groups of four, else one table of 4 to 7, else none. */
    protected static int groupPlaces(int n) {
        return n >= 32 ? 32 : n >= 16 ? 16 : n >= 8 ? 8 : n >= 4 ? n : 0;
    }

    /** Two legs in every round of a bracket of that size but the final. */
    protected static boolean[] legs(int size) {
        boolean[] flags = new boolean[7];
        int count = 0;
        for (int s = size; s > 1; s /= 2) {
            count++;
        }
        for (int i = 0; i < count - 1; i++) {
            flags[i] = true;
        }
        return flags;
    }

    /**
     * The next qualifying round: the last round's winners against the weakest entrants still
     * waiting.
     */
    private void openQualifying(ArrayList<Team> winners) {
        int r = rounds.size();
        ArrayList<Team> teams = new ArrayList<Team>(winners);
        for (int i = 0; i < joining[r] && !waiting.isEmpty(); i++) {
            teams.add(waiting.remove(waiting.size() - 1));
        }
        Collections.shuffle(teams);
        boolean[] flags = new boolean[]{true, false, false, false, false, false, false};
        KnockoutStage stage = new KnockoutStage(this, teams.size(), getKind(), 1, flags, this, roundCode(r));
        rounds.add(stage);
        new Round().setup(stage, teams, 0, true, 0, 0, getKind(), false);
    }

    private int roundCode(int r) {
        return firstRoundCode + maxRounds - joining.length + r;
    }

    /** Qualifying round by letter (0 is A), null when this edition has none. */
    protected KnockoutStage getQualifyingRound(int letter) {
        int r = letter - (maxRounds - joining.length);
        return r >= 0 && r < rounds.size() ? rounds.get(r) : null;
    }

    /**
     * A qualifying round is decided: the losers are out (or go to the second cup), the winners go
     * on to the next round or into the groups. Any other stage is the bracket: its final crowns
     * the champion.
     */
    @Override
    public void onStageEnd(KnockoutStage stage, ArrayList<Team> qualified, ArrayList<Team> eliminated) {
        int r = rounds.indexOf(stage);
        if (r < 0) {
            super.onStageEnd(stage, qualified, eliminated);
            return;
        }
        for (Team team : eliminated) {
            team.setStatus(this, -1, stage.getSeed());
        }
        onQualifyingLosers(eliminated);
        if (r + 1 < joining.length) {
            openQualifying(qualified);
        } else {
            ArrayList<Team> teams = new ArrayList<Team>(direct);
            teams.addAll(qualified);
            drawGroups(teams);
        }
    }

    /** The losers of a qualifying round; a first cup may pass them on to its second cup. */
    protected void onQualifyingLosers(ArrayList<Team> losers) {
    }

    /** The group stage has just been drawn. */
    protected void onGroupsDrawn() {
    }

    /**
     * The group stage: the teams in pots by strength, one of each pot per group, on the cup's
     * dates. The best two of each group (of one table: four, or two below six teams) go on.
     */
    protected void drawGroups(ArrayList<Team> teams) {
        Collections.sort(teams, SortingUtils.byTeamScore);
        int places = groupPlaces(Math.min(teams.size(), maxGroupTeams));
        if (places == 0) {
            return;
        }
        int groups = places >= 8 ? places / 4 : 0;
        ArrayList<Team> order = new ArrayList<Team>();
        if (groups == 0) {
            order.addAll(teams.subList(0, places));
        } else {
            ArrayList<ArrayList<Team>> pots = new ArrayList<ArrayList<Team>>();
            for (int p = 0; p < 4; p++) {
                ArrayList<Team> pot = new ArrayList<Team>(teams.subList(p * groups, (p + 1) * groups));
                Collections.shuffle(pot);
                pots.add(pot);
            }
            for (int g = 0; g < groups; g++) {
                for (int p = 0; p < 4; p++) {
                    order.add(pots.get(p).get(g));
                }
            }
        }
        LoadLigaOptions options = new LoadLigaOptions();
        options.nTimes = places;
        options.nGrupos = groups;
        options.doisTurnos = true;
        options.jogosDentroGrupo = true;
        options.numeroTimesMataMata = groups > 0 ? 2 : places >= 6 ? 4 : 2;
        // A stage that draws its own bracket ranks the runners-up of a first cup over eight
        // groups; with fewer groups it takes the best of the overall table instead.
        if (groupCode < 0 && getKind() == 4 && getLevel() >= 1 && getLevel() <= 3 && groups > 0 && groups < 8) {
            options.classificaPeloGeral = true;
            options.numeroTimesMataMata = 2 * groups;
        }
        options.duasVoltasMataMata = legs(groups > 0 ? 2 * groups : options.numeroTimesMataMata);
        TournamentStage stage = new TournamentStage(options, order, 0, null, null, null, getKind(), null, false, null, true, this);
        if (groupCode > 0) {
            stage.setCompetitionType(groupCode);
        }
        setFaseGrupos(stage);
        onGroupsDrawn();
    }

    /**
     * The knockout bracket after the groups (for the cups whose group stage reports its end):
     * each group winner against the runner-up of the next group, or, with more group winners than
     * maxTeams, the winners alone; after one table its best four (1-4, 2-3) or two. Attached, it
     * is the group stage's bracket from the start.
     */
    protected KnockoutStage drawBracket(int maxTeams, boolean attach) {
        TournamentStage groups = getFaseGrupos();
        if (groups == null || groups.getBracketRef() != null) {
            return null;
        }
        ArrayList<Team> pool = new ArrayList<Team>();
        int g = groups.getGroupList().size();
        if (g >= 2 && 2 * g <= maxTeams) {
            for (int i = 0; i < g; i++) {
                pool.add(groups.getGroupList().get(i).getTeams().get(0));
                pool.add(groups.getGroupList().get((i + 1) % g).getTeams().get(1));
            }
        } else if (g >= 2) {
            for (int i = 0; i < g / 2; i++) {
                pool.add(groups.getGroupList().get(i).getTeams().get(0));
                pool.add(groups.getGroupList().get(g - 1 - i).getTeams().get(0));
            }
        } else {
            ArrayList<Team> table = groups.getTeams();
            if (table.size() >= 6 && maxTeams >= 4) {
                Collections.addAll(pool, table.get(0), table.get(3), table.get(1), table.get(2));
            } else {
                Collections.addAll(pool, table.get(0), table.get(1));
            }
        }
        boolean[] flags = legs(pool.size());
        KnockoutStage bracket = new KnockoutStage(groups, pool.size(), getKind(), 0, flags, this, -1);
        if (attach) {
            groups.setBracket(bracket);
        }
        new Round().setup(bracket, pool, 0, flags[0], 0, 0, getKind(), false);
        return bracket;
    }

    /** The country's places in this edition (see FixtureUtils.applyStats). */
    protected void countryStats(int type, int slot, int countryKey, MatchStats stats) {
        FixtureUtils.applyStats(type, slot, directSlots, qualifyingSlots, countryKey, stats);
    }

    /** The winner of another cup that plays this one next season (ClubRegistry.assignSeededTeams). */
    public void setEntrant(Team team) {
        entrant = team;
    }

    /** Entrants that go straight into the groups. */
    public ArrayList<Team> getQualifiedTeams() {
        return direct;
    }

    /** Entrants that start in the qualifying rounds. */
    public ArrayList<Team> getQualifyingRoundTeams() {
        return qualifying;
    }

    /** How many qualifying entrants go out before the groups. */
    int countEliminated() {
        return qualifying.size() - (groupPlaces - direct.size());
    }

    int getGroupPlaces() {
        return groupPlaces;
    }

    /**
     * The final's host city of the current season, from a cycle of ten.
     */
    protected static String hostCity(String[] cities) {
        return cities[(Game.GameDataHolder.getSeason() - 1) % cities.length];
    }
}
