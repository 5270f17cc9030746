package best;

import android.content.Context;

import components.SeasonEvent;
import components.Squad;

import core.Game;

import pelnevio.TournamentStage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A club built from a team file, or a national side. Players keep a transient link back and find
 * the team again by id, so the id must be set before players join.
 */
public class Team implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id = -1;
    private String name;
    private String shortName;
    private String primaryColor = "#ffffff";
    private String secondaryColor = "#000000";
    private int countryId;
    private int region;
    /** League division, 1 the top one; 0 outside the leagues. */
    private int division;
    /** The team file's level, 1 to 25. */
    private int strength;
    /** The team file's reputation, 0 to 5. */
    private int stars;
    private boolean national;
    private boolean human;
    private boolean active;
    private boolean lineupConfirmed;
    private boolean rated;
    private Coach coach;
    /** The coach who left this club on day formerCoachDay: the coach-change news of that day. */
    private Coach formerCoach;
    private int formerCoachDay = -1;

    private int money;
    private ClubFinances finances = new ClubFinances();
    private RuleSet stadium;

    private ArrayList<Player> players = new ArrayList<Player>();
    private ArrayList<Player> starters = new ArrayList<Player>();
    private ArrayList<Player> substitutes = new ArrayList<Player>();
    private ArrayList<Player> reserves = new ArrayList<Player>();
    private ArrayList<Prospect> youth = new ArrayList<Prospect>();
    private Squad lineup = new Squad();
    private ArrayList<Squad> savedTactics = new ArrayList<Squad>();
    /** Formation (index into Constants.FORMATION_POSITIONS), play style, defence line, attack side. */
    private int[] tactics = {4, 1, 1, 0};
    private Player captain;
    private Player viceCaptain;
    private Player cornerTaker;
    private Player foulTaker;

    private ArrayList<RoundResult> roundResults = new ArrayList<RoundResult>();
    private ArrayList<GroupTable> tables = new ArrayList<GroupTable>();
    private ArrayList<SeasonEvent> events = new ArrayList<SeasonEvent>();
    /** The key that orders a country's teams; it starts at the file's level. */
    private int points;
    private int rankingPoints;
    private int score;
    private int goalDifference;
    /** Last result: 0 won, 1 drawn, 2 lost, -1 none yet. */
    private int form = -1;
    private int rating;
    private int rank;
    int lastMatchDay;

    public Team() {
    }

    /**
     * A club from a team file. It joins the game's clubs, its players the game's players, and
     * its coach the coach list. Its sort key starts at the file's level, so the first divisions
     * follow strength.
     */
    public Team(e.Club club) {
        id = Game.GameDataHolder.getNextTeamId();
        Game.GameDataHolder.incrementNextTeamId();
        name = club.getNome();
        countryId = club.getPais();
        primaryColor = club.getCorF();
        secondaryColor = club.getCorT();
        strength = club.getNivel();
        stars = Math.min(5, club.getReputacao());
        points = strength;
        money = strength * strength * 40000;
        stadium = new RuleSet(club.getEstadio(), club.getCapacidade());
        for (e.Player saved : club.getJogadores()) {
            Player p = new Player(saved, false, this);
            players.add(p);
            Game.GameDataHolder.getMatchSet().add(p);
        }
        new Coach(club.getTecnico(), club.getTecNac(), this);
        Game.GameDataHolder.getTeamSet().add(this);
    }

    /**
     * A national side (national true) or a bare team. Null colours, stadium and players leave the
     * defaults; a stadium needs a name.
     */
    public Team(String name, String shortName, int id, int countryId, int division, int strength, String stadiumName,
                int stars, String primaryColor, String secondaryColor, Coach coach, int capacity, ArrayList<Player> players,
                boolean national) {
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.countryId = countryId;
        this.division = division;
        this.strength = strength;
        this.stars = stars;
        this.coach = coach;
        this.national = national;
        rated = national;
        if (primaryColor != null) this.primaryColor = primaryColor;
        if (secondaryColor != null) this.secondaryColor = secondaryColor;
        if (stadiumName != null) stadium = new RuleSet(stadiumName, capacity);
        if (players != null) this.players = players;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getClubId() { return id; }

    public String getName() {
        return name;
    }

    public String getTeamName() { return name; }

    /** A national side takes the country's name, which is localised again after a load. */
    public void setCountryName(String name) {
        this.name = name;
    }

    /** The given short name, or the first three letters of the name in upper case. */
    public String getShortName() {
        if (shortName != null) return shortName;
        return name.length() <= 3 ? name.toUpperCase() : name.substring(0, 3).toUpperCase();
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getColor1() { return primaryColor; }
    public String getBackgroundColor() { return primaryColor; }

    public void setPrimaryColor(String color) {
        primaryColor = color;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getColor2() { return secondaryColor; }
    public String getTextColor() { return secondaryColor; }

    public void setSecondaryColor(String color) {
        secondaryColor = color;
    }

    public int getFlagResourceId(Context context) {
        return context.getResources().getIdentifier("flag_" + countryId, "drawable", context.getPackageName());
    }

    public int getFlagResource(Context context) { return getFlagResourceId(context); }

    public int getCountryId() {
        return countryId;
    }

    public int getCountryKey() { return countryId; }
    public int getDivisionCode() { return countryId; }

    public int getContinent() {
        return AppConfig.valueOf("P" + countryId).getCode();
    }

    public int getConfederation() {
        return AppConfig.valueOf("P" + countryId).getLevel();
    }

    public int getRegion() {
        return region;
    }

    public int getStateId() { return region; }

    public boolean isInternational() {
        return national;
    }

    public boolean isNationalTeam() { return national; }

    public boolean hasDivision() {
        return !national;
    }

    /** A club's division; a national side has none and answers its star rating. */
    public int getLevel() {
        return national ? stars : division;
    }

    public int getDivision() { return getLevel(); }
    public int getDivisionIndex() { return getLevel(); }
    public int getTier() { return getLevel(); }

    /**
     * The first placement, in a division or outside the leagues, gives the file's players their
     * strength, contract, price and salary, which depend on the division (so the calendar must
     * exist by then); the lineup and captains follow.
     */
    public void setDivision(int division) {
        this.division = division;
        if (!rated) {
            rated = true;
            for (int i = 0; i < players.size(); i++) players.get(i).generateAttributes();
            pickLineup();
            updateSquad();
            updateRatings();
        }
    }

    public void setDivisionLevel(int division) { setDivision(division); }

    public int getStrength() {
        return strength;
    }

    public int getStars() {
        return stars;
    }

    public int getReputation() { return stars; }
    public int getLeagueLevel() { return stars; }

    public boolean isTopClub() {
        return stars >= 4;
    }

    /** Top clubs keep their players when the computer clubs thin their squads. */
    public boolean isProtected() { return isTopClub(); }

    /** Clubs outside the leagues are not offered as friendly opponents. */
    public boolean isHidden() {
        return !national && division <= 0;
    }

    // ---- control

    public boolean isHuman() {
        return human;
    }

    public boolean isHumanControlled() { return human; }
    public boolean isUserTeam() { return human; }
    public boolean isUserControlled() { return human; }
    public boolean isFollowed() { return human; }
    public boolean hasSimilarKit() { return human; }
    public boolean isInactive() { return human; }

    public void setUserControlled(boolean human) {
        this.human = human;
    }

    public void setHumanTeam(boolean human) { this.human = human; }

    /** The human team whose turn it is, when several people play. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** A team whose human coach has gone. */
    public boolean isRetired() {
        return coach == null || !coach.isHuman();
    }

    /**
     * A human coach takes over this club. The first human coach is the one whose turn it is.
     */
    public void assignManager(String managerName, int nationality) {
        Coach manager = new Coach(managerName, nationality, null);
        manager.setHuman(true);
        manager.setSelected(Game.GameDataHolder.getOffers().isEmpty());
        Game.GameDataHolder.getOffers().add(manager);
        Game.GameDataHolder.relinkMatch(this, coach, manager);
        // Taking a club at the start of a game is no coach-change news.
        formerCoach = null;
        setActive(manager.isSelected());
        Game.GameDataHolder.getSpareTeams().add(this);
    }

    // ---- coach

    public Coach getCoach() {
        return coach;
    }

    /** The coach who left this club today, or null when it had no coach change today. */
    public Coach getManager() {
        return formerCoachDay == Game.GameDataHolder.getCurrentIndex() ? formerCoach : null;
    }

    public Coach getClub() { return coach; }
    public Coach getCompetition() { return coach; }

    /** The coach keeps the season's record of his team's matches. */
    public Coach getRecord() {
        return coach;
    }

    /** The team is human-run under a human coach; a national side becomes its coach's national team. */
    public void setCoach(Coach coach) {
        if (national && this.coach != null && this.coach != coach && this.coach.getNationalTeam() == this) {
            this.coach.setNationalTeam(null);
        }
        if (this.coach != null && this.coach != coach) {
            formerCoach = this.coach;
            formerCoachDay = Game.GameDataHolder.getCurrentIndex();
        }
        this.coach = coach;
        human = coach != null && coach.isHuman();
        if (national && coach != null) coach.setNationalTeam(this);
    }

    /** The coach leaves, and the team stays without one. */
    public void release() {
        if (coach != null) coach.setReplacement(null);
    }

    /** A free coach of this team's level, the one who would come next. */
    public Coach getNextCoach() {
        return Game.GameDataHolder.findTransferCandidate(this, 0);
    }

    /** 1000 marks a team whose board has lost all confidence in its coach. */
    public int getStatus() {
        return coach != null && coach.getTrainingProgress() <= 0 ? 1000 : 0;
    }

    // ---- money and stadium

    public ClubFinances getFinances() {
        return finances;
    }

    public int getMoney() {
        return money;
    }

    public int getBalance() { return money; }
    public int getBudget() { return money; }

    /** Spends money, booked under the ClubFinances cost code. */
    public void pay(int amount, int type) {
        money -= amount;
        finances.addCost(amount, type);
    }

    public void adjustFunds(int amount, int type) { pay(amount, type); }

    /** Takes money in, booked under the ClubFinances income code. */
    public void receive(int amount, int type) {
        money += amount;
        finances.addIncome(amount, type);
    }

    public int getTotalSalary() {
        int total = 0;
        for (int i = 0; i < players.size(); i++) total += players.get(i).getSalary();
        return total;
    }

    /** Salaries follow the squad again after a sale. */
    public void refreshBudget() {
        for (int i = 0; i < players.size(); i++) players.get(i).updateSalary();
    }

    public RuleSet getRules() {
        return stadium;
    }

    // ---- squad

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public ArrayList<Player> getRoster() { return players; }
    public ArrayList<Player> getSquad() { return players; }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public int getSquadSize() {
        return players.size();
    }

    public boolean isSquadFull() {
        return players.size() >= 30;
    }

    /** Players beyond a starting eleven. */
    public int getSurplusCount() {
        return Math.max(0, players.size() - 11);
    }

    public int countByPosition(int position) {
        int count = 0;
        for (int i = 0; i < players.size(); i++) if (players.get(i).getPosition() == position) count++;
        return count;
    }

    /** Players per position 0 to 4; with ownOnly, players here on loan are left out. */
    public int[] getPositionCounts(boolean ownOnly) {
        int[] counts = new int[5];
        for (int i = 0; i < players.size(); i++) {
            Player p = players.get(i);
            if (!(ownOnly && p.isOnTrial()) && p.getPosition() >= 0 && p.getPosition() < 5) counts[p.getPosition()]++;
        }
        return counts;
    }

    public int getActiveLoans() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) if (players.get(i).isOnTrial()) count++;
        return count;
    }

    /** Players on the loan list. */
    public int getLoanRequests() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) if (players.get(i).hasStatsBuffer()) count++;
        return count;
    }

    public ArrayList<Player> getStarters() {
        return starters;
    }

    public ArrayList<Player> getSubstitutes() {
        return substitutes;
    }

    public ArrayList<Player> getReserves() {
        return reserves;
    }

    public void updateReserves() {
        reserves.clear();
        for (int i = 0; i < players.size(); i++) {
            Player p = players.get(i);
            if (!starters.contains(p) && !substitutes.contains(p)) reserves.add(p);
        }
    }

    /** Every player starts the season rested. */
    public void recoverPlayers() {
        for (int i = 0; i < players.size(); i++) players.get(i).setEnergy(100);
    }

    /** Captain, vice-captain and set-piece takers, refilled from the best players when gone. */
    public void updateSquad() {
        ArrayList<Player> order = new ArrayList<Player>(players);
        Collections.sort(order, new Comparator<Player>() {
            public int compare(Player a, Player b) {
                return b.getFitness() - a.getFitness();
            }
        });
        if (!players.contains(captain)) captain = order.isEmpty() ? null : order.get(0);
        if (!players.contains(viceCaptain) || viceCaptain == captain)
            viceCaptain = order.size() > 1 ? (order.get(0) == captain ? order.get(1) : order.get(0)) : null;
        Player kicker = null;
        for (int i = 0; i < order.size() && kicker == null; i++) if (order.get(i).getPosition() >= 3) kicker = order.get(i);
        if (!players.contains(cornerTaker)) cornerTaker = kicker;
        if (!players.contains(foulTaker)) foulTaker = kicker;
    }

    public Player getCaptain() {
        return captain;
    }

    public void setCaptain(Player p) {
        captain = p;
    }

    public void clearCaptain() {
        captain = null;
    }

    public Player getViceCaptain() {
        return viceCaptain;
    }

    public void clearViceCaptain() {
        viceCaptain = null;
    }

    public Player getCornerTaker() {
        return cornerTaker;
    }

    public void setCornerTaker(Player p) {
        cornerTaker = p;
    }

    public Player getFoulTaker() {
        return foulTaker;
    }

    public void setFoulTaker(Player p) {
        foulTaker = p;
    }

    // ---- youth

    public ArrayList<Prospect> getOffers() {
        return youth;
    }

    public ArrayList<Prospect> getProspects() { return youth; }
    public ArrayList<Prospect> getYouthSquad() { return youth; }

    public int getYouthCount() {
        return youth.size();
    }

    /** Free places in the youth squad, which holds 18. */
    public int getYouthSlots() {
        return Math.max(0, 18 - youth.size());
    }

    // ---- tactics and lineup

    public int getTactic(int index) {
        return tactics[index];
    }

    public void setTactic(int index, int value) {
        tactics[index] = value;
    }

    public void applyFormation(int index, int value) { setTactic(index, value); }

    public int[] getTactics() {
        return tactics;
    }

    /** The lineup last set on the lineup screen; its position holds the formation. */
    public Squad getLineup() {
        return lineup;
    }

    public Squad getTactic() { return lineup; }

    public void setLineup(Squad lineup) {
        this.lineup = lineup;
    }

    public ArrayList<Squad> getSavedTactics() {
        return savedTactics;
    }

    public void setLineupConfirmed(boolean confirmed) {
        lineupConfirmed = confirmed;
    }

    /** A human team has confirmed its lineup for the day's match. */
    public boolean isResolved() {
        return lineupConfirmed;
    }

    /** A played match ends the wait, and the next match needs a new confirmed lineup. */
    public void setPending(boolean pending) {
        if (!pending) lineupConfirmed = false;
    }

    /**
     * The best player for a pitch slot: the position the slot wants (slots 10 and 17 take anyone
     * on the pitch, but not on the bench), then the higher effective rating, then the slot's side.
     * Null when nobody fits.
     */
    public static Player findPlayerForPosition(ArrayList<Player> available, int slot, boolean bench) {
        boolean known = slot >= 0 && slot < Constants.slotPositions.length;
        Player best = null;
        int bestScore = -1;
        for (int i = 0; i < available.size(); i++) {
            Player p = available.get(i);
            if (p == null || known && (bench ? p.getPosition() != Constants.slotPositions[slot][0] : p.isValidPosition(slot))) continue;
            int side = known ? Constants.slotPositions[slot][1] : -1;
            int score = p.getEffectiveRating() * 2 + (side < 0 || p.getLoanState() == side ? 1 : 0);
            if (score > bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best;
    }

    /** As findPlayerForPosition, but a pitch slot nobody fits takes anyone left. */
    public static Player pickPlayer(ArrayList<Player> available, int slot, boolean bench) {
        Player p = findPlayerForPosition(available, slot, bench);
        return p != null || bench ? p : findPlayerForPosition(available, -1, false);
    }

    /**
     * Picks the starters and the bench; a stored lineup that was emptied with its formation kept
     * (NationalCompetition.assignMatches) takes the new pick, as the lineup screen stores one.
     */
    public void pickLineup() {
        pickLineup(null, true);
        if (lineup.getPosition() < 0 || !lineup.getPlayers().isEmpty()) return;
        ArrayList<Player> picked = new ArrayList<Player>(starters);
        picked.addAll(substitutes);
        for (int i = 0; i < picked.size(); i++) {
            lineup.getPlayers().add(picked.get(i));
            lineup.getOrder().add(picked.get(i).getSquadNumber());
        }
        lineup.setPosition(tactics[0]);
    }

    public void updateLineup() { pickLineup(); }

    /**
     * Starters for the formation's slots, with anyone left when a slot finds nobody, then the
     * bench. Without a match, injured players (offer block) sit out; with one, those who cannot
     * play it.
     */
    void pickLineup(Match match, boolean home) {
        int formation = tactics[0] >= 0 && tactics[0] < Constants.FORMATION_POSITIONS.length ? tactics[0] : 0;
        ArrayList<Player> available = new ArrayList<Player>();
        for (int i = 0; i < players.size(); i++) {
            Player p = players.get(i);
            if (match == null ? !p.hasOfferBlock() : p.canOfferTo(match, home)) available.add(p);
        }
        starters.clear();
        substitutes.clear();
        for (int i = 0; i < Constants.FORMATION_POSITIONS[formation].length; i++) {
            int slot = Constants.FORMATION_POSITIONS[formation][i];
            Player p = pickPlayer(available, slot, false);
            if (p == null) break;
            p.setSquadNumber(slot);
            starters.add(p);
            available.remove(p);
        }
        for (int i = 0; i < Constants.BENCH_POSITIONS.length; i++) {
            Player p = findPlayerForPosition(available, Constants.BENCH_POSITIONS[i], true);
            if (p == null) continue;
            p.setSquadNumber(26 + substitutes.size());
            substitutes.add(p);
            available.remove(p);
        }
        updateReserves();
    }

    /** Puts this team's side on the pitch and bench of a match whose field is still empty. */
    void fillSide(Match match, boolean home) {
        ArrayList<Player> field = home ? match.getHomeField() : match.getAwayField();
        if (!field.isEmpty()) return;
        pickLineup(match, home);
        field.addAll(starters);
        (home ? match.getHomeLineup() : match.getAwayLineup()).addAll(starters);
        (home ? match.getHomeBench() : match.getAwayBench()).addAll(substitutes);
    }

    /** Every side of the day's matches waits for its match; sides not yet set are picked. */
    public static void prepareRound() {
        ArrayList<Match> today = Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex()).getMatches();
        for (int i = 0; i < today.size(); i++) {
            Match m = today.get(i);
            m.getHomeTeam().setPending(true);
            m.getAwayTeam().setPending(true);
            // A player's yellow cards count per match: the second one of a match sends him off.
            for (int j = 0; j < m.getHomeTeam().getPlayers().size(); j++) m.getHomeTeam().getPlayers().get(j).setTransferTimer(0);
            for (int j = 0; j < m.getAwayTeam().getPlayers().size(); j++) m.getAwayTeam().getPlayers().get(j).setTransferTimer(0);
            m.getHomeTeam().fillSide(m, true);
            m.getAwayTeam().fillSide(m, false);
        }
    }

    /** Fills a match's empty field with this team's starters (the lists are not saved). */
    public void setFormation(ArrayList<Player> field) {
        if (!field.isEmpty()) return;
        if (starters.isEmpty()) pickLineup();
        field.addAll(starters);
    }

    public void setPrimaryField(ArrayList<Player> field) { setFormation(field); }

    /** Gives field players without a pitch slot the free slots of the formation, in order. */
    public void setTactic(ArrayList<Player> field) {
        int formation = tactics[0] >= 0 && tactics[0] < Constants.FORMATION_POSITIONS.length ? tactics[0] : 0;
        int[] slots = Constants.FORMATION_POSITIONS[formation];
        ArrayList<Integer> free = new ArrayList<Integer>();
        for (int s = 0; s < slots.length; s++) free.add(slots[s]);
        for (int i = 0; i < field.size(); i++) free.remove(Integer.valueOf(field.get(i).getSquadNumber()));
        for (int i = 0; i < field.size() && !free.isEmpty(); i++) {
            Player p = field.get(i);
            if (p.getSquadNumber() < 1 || p.getSquadNumber() > 25) p.setSquadNumber(free.remove(0));
        }
    }

    public void setSecondaryField(ArrayList<Player> field) { setTactic(field); }

    /** A fifth of the starters' average strength. */
    public void updateRatings() {
        ArrayList<Player> side = starters.isEmpty() ? players : starters;
        int total = 0;
        for (int i = 0; i < side.size(); i++) total += side.get(i).getFitness();
        rating = side.isEmpty() ? 0 : total / side.size() / 5;
    }

    public int getRating() {
        return rating;
    }

    public int getForm() {
        return form;
    }

    // ---- results and rankings

    public int getPoints() {
        return points;
    }

    public void setSortKey(int key) {
        points = key;
    }

    /** Points from every match played, 3 a win and 1 a draw. */
    public int getRankingPoints() {
        return rankingPoints;
    }

    /** Goals scored in all matches. */
    public int getScore() {
        return score;
    }

    public int getGoalDifference() {
        return goalDifference;
    }

    public int[] getRankingResults() {
        return new int[]{rankingPoints, score, goalDifference};
    }

    /** 0-based place in the last table that ranked this team. */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRanking() { return rank; }

    public ArrayList<RoundResult> getRoundResults() {
        return roundResults;
    }

    public ArrayList<SeasonEvent> getEvents() {
        return events;
    }

    private RoundResult findRoundResult(Competition2 competition) {
        int turn = Game.GameDataHolder.getSeason();
        for (int i = roundResults.size() - 1; i >= 0; i--) {
            RoundResult r = roundResults.get(i);
            if (r.getSlot() == competition && r.getTurn() == turn) return r;
        }
        RoundResult r = new RoundResult(competition, this);
        roundResults.add(r);
        return r;
    }

    private GroupTable findTable(TournamentStage stage) {
        for (int i = 0; i < tables.size(); i++) if (tables.get(i).getGroup() == stage) return tables.get(i);
        GroupTable t = new GroupTable(this, stage);
        tables.add(t);
        return t;
    }

    /**
     * A finished match: last result, ranking points and goals, and the competition's tally for
     * the season. That tally counts games in its draw slot and draws in its goals slot, as the
     * team history screen reads them; it adds goals scored as wins.
     */
    public void registerMatch(Match m) {
        boolean home = m.getHomeTeam() == this;
        int scored = home ? m.getHomeGoals() : m.getAwayGoals();
        int conceded = home ? m.getAwayGoals() : m.getHomeGoals();
        int earned = scored > conceded ? 3 : scored == conceded ? 1 : 0;
        form = scored > conceded ? 0 : scored == conceded ? 1 : 2;
        rankingPoints += earned;
        score += scored;
        goalDifference += scored - conceded;
        lastMatchDay = Game.GameDataHolder.getCurrentIndex();
        Competition2 competition = m.getParentCompetition();
        if (competition != null) {
            RoundResult r = findRoundResult(competition);
            r.incrementDraws();
            if (scored < conceded) r.incrementLosses();
            else if (scored == conceded) r.incrementGoalsFor();
            r.addWins(scored);
            r.addGoalsAgainst(conceded);
            r.addPoints(earned);
        }
    }

    /** A new phase of the stage starts this team's table from nothing. */
    public void registerPhase(TournamentStage stage) {
        findTable(stage).reset();
    }

    /** A league or group match; GroupTable.toStats puts its draws counter in the wins column. */
    public void applyResult(Match m, TournamentStage stage) {
        GroupTable t = findTable(stage);
        boolean home = m.getHomeTeam() == this;
        int scored = home ? m.getHomeGoals() : m.getAwayGoals();
        int conceded = home ? m.getAwayGoals() : m.getHomeGoals();
        t.incrementPlayed();
        t.addGoalsFor(scored);
        t.addGoalsAgainst(conceded);
        if (scored > conceded) {
            t.incrementDraws();
            t.addPoints(3);
        } else if (scored == conceded) {
            t.addPoints(1);
        } else {
            t.incrementLosses();
        }
    }

    /** Points, played, won, drawn, lost, goals for, against and difference in the stage. */
    public int[] getStandings(TournamentStage stage) {
        for (int i = 0; i < tables.size(); i++) if (tables.get(i).getGroup() == stage) return tables.get(i).toStats();
        return new int[8];
    }

    public int[] getStatsIn(TournamentStage stage) { return getStandings(stage); }
    public int[] getLineupStats(TournamentStage stage) { return getStandings(stage); }

    /**
     * Final place and phase reached in a competition this season. First place is a title for the
     * team and its coach; a league title carries the division.
     */
    public void setFinalPosition(Competition2 competition, int position, int phase) {
        RoundResult r = findRoundResult(competition);
        r.setStage(position);
        r.setPhase(phase);
        if (position == 1) {
            int type = competition.getType();
            SeasonEvent title = new SeasonEvent(coach, type, type == 1 ? division : 0, competition.getName(), name);
            title.setTitle(id, competition, Game.GameDataHolder.getSeason());
            events.add(title);
        }
    }

    public void assignSlot(Competition2 competition, int position, int phase) { setFinalPosition(competition, position, phase); }
    public void enterCompetition(Competition2 competition, int position, int phase) { setFinalPosition(competition, position, phase); }
    public void setStatus(Competition2 competition, int position, int phase) { setFinalPosition(competition, position, phase); }

    public void clearStats() {
        tables.clear();
        form = -1;
    }

    /** A human team's season: the finances' totals start again. */
    public void clearSeason() {
        finances.reset();
        clearStats();
    }

    /** A human team starts the season rested, with a fresh lineup. */
    public void startSeason() {
        setPending(false);
        recoverPlayers();
        pickLineup();
        updateRatings();
    }

    /** Ratings and reserves follow the human's changes to the squad. */
    public void refreshState() {
        updateReserves();
        updateRatings();
    }
}
