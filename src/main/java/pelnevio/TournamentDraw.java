/*
 * Draws a 32-club continental cup edition and moves it from stage to stage, either straight into
 * groups or through two qualifying brackets fed by another cup's qualifying losers. sortear fills
 * the pots and picks the format. In the full format startQualifying opens the first bracket, and
 * onStageEnd then chains the second bracket and the group draw. After the groups, startFinalRound,
 * drawRoundTwo and drawGroupBracket lead to the final bracket. mainTeams, secondaryTeams and
 * playoffTeams are shared by these steps and read by fixed index ranges, so their sizes (12, 9 and
 * 16) must hold when each draw runs.
 */
package pelnevio;

import android.util.Log;

import best.Competition2;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.LineupBuilder;
import components.MatchStats;
import components.Score;
import components.SortingUtils;

import core.Game;

import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TournamentDraw extends ContinentalCup implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * playoffBracket is the first qualifying round, stage code 6001, and knockoutBracket is the
     * second, code 6002; onStageEnd tells them apart by reference.
     */
    private KnockoutStage

            playoffBracket=null,
    knockoutBracket=null;

    /**
     * Group stage with code 6005; null after sortear until a group draw builds it, and
     * drawGroupBracket, drawRoundTwo and onFinish read it without a null check.
     */
    private TournamentStage faseGrupos=null;
    /**
     * Bracket after the groups, built either by drawGroupBracket or by startFinalRound's
     * drawBracket fallback; onFinish reads positions from it.
     */
    private KnockoutStage groupBracket = null;
    /**
     * In the full format mainTeams holds 12 pot-one clubs and secondaryTeams 9 pot-two clubs
     * (indices 0-5 go to the second bracket, 6-8 to the first). playoffTeams keeps 16 losers after
     * startQualifying (0-5 to the second bracket, 6-15 to the groups). drawAlone merges everything
     * into mainTeams.
     */
    private ArrayList<Team>
            mainTeams=new ArrayList<>(),
    secondaryTeams=new ArrayList<>(),
    playoffTeams=new ArrayList<>();
    private Team previousChampion =null;
    /**
     * Set by sortear, cleared by drawAlone and by the group-draw fallback in onStageEnd;
     * startFinalRound and isFedByFirstCup read it.
     */
    private boolean fedByFirstCup = false;
    /**
     * Country entries handed to the distribution and fill calls in sortear and to applyStats in
     * drawPots; only the constructor fills them.
     */
    private ArrayList<Score> potOne=new ArrayList<>(),potTwo=new ArrayList<>();

    /**
     * Eleven entries, with four codes listed twice under different flags. With the one slot filled
     * first in sortear, 1 + 11 matches the target of 12 for mainTeams.
     */
    private void fillPotOne() {
        potOne.clear();
        potOne.add(new Score("esp",65,1, true));
        potOne.add(new Score("ing",97,1, true));
        potOne.add(new Score("ale",3,1, true));
        potOne.add(new Score("ita",104,1, true));
        potOne.add(new Score("fra",72,1, true));
        potOne.add(new Score("por",154,1, true));
        potOne.add(new Score("rus",162,1, true));

        potOne.add(new Score("fra",72,1, false));
        potOne.add(new Score("esp",65,1, false));
        potOne.add(new Score("ing",97,1, false));
        potOne.add(new Score("ale",3,1, false));

    }
    /**
     * Nine entries, matching the target of 9 for secondaryTeams in sortear.
     */
    private void fillPotTwo() {
        potTwo.clear();
        potTwo.add(new Score("bel",21,1, true));
        potTwo.add(new Score("ucr",193,1, true));
        potTwo.add(new Score("hol",85,1, true));
        potTwo.add(new Score("tur",192,1, true));
        potTwo.add(new Score("aut",15,1, true));
        potTwo.add(new Score("din",54,1, true));
        potTwo.add(new Score("esc",62,1, true));
        potTwo.add(new Score("cze",159,1, true));
        potTwo.add(new Score("chipre",44,1, true));
    }
    /**
     * Champion given a pot-one slot by sortear, but only from the second season on.
     */
    private Team lastChampion=null;

    public static String pickHostCity(){
        // Seasons cycle through the ten names: seasons 1 and 11 give index 0 and season 10 gives
        // index 9. The index stays in range only for seasons of 1 or more, since Java's % keeps
        // the sign.
        int temp=(Game.GameDataHolder.getSeason()-1)%10;
        String[] cidadesFinal=new String[]{"Seville","Budapest","Dublin","Bilbao","Kiev","Warsaw","Frankfurt","Lyon","Kiev","Liverpool"};
        return cidadesFinal[temp];
    }


    public void sortear() {

        if(faseGrupos!=null) {
            faseGrupos.reset(true);
        }
        // The later draws index into these lists, so a redraw must start from empty lists and null
        // brackets.
        mainTeams.clear();
        secondaryTeams.clear();
        playoffTeams.clear();
        faseGrupos=null;
        playoffBracket=null;
        knockoutBracket=null;
        groupBracket = null;

        ArrayList<Score> rankings = new ArrayList<>();
        // Gathers the first cup's qualified and qualifying clubs, plus the champion when added,
        // and is handed to every distribution and fill call below.
        ArrayList<Team> fixedTeams = new ArrayList<>();
        fixedTeams.addAll(Game.GameDataHolder.getGroupPhase2().getQualifiedTeams());
        fixedTeams.addAll(Game.GameDataHolder.getGroupPhase2().getQualifyingRoundTeams());
        if (Game.GameDataHolder.getSeason() > 1&& lastChampion !=null && !Game.GameDataHolder.getGroupPhase2().getQualifiedTeams().contains(lastChampion) && !Game.GameDataHolder.getGroupPhase2().getQualifyingRoundTeams().contains(lastChampion)) {//ocupa a vaga no pote 1 com o campeao apenas se nao tiver vaga garantida
            mainTeams.add(lastChampion);
            fixedTeams.add(lastChampion);
            Log.d("bf21","ultimo campeao conference add fase grupo LE:"+ lastChampion.getName());
        }else{
            // The slot the champion would take is filled through one extra country entry instead;
            // in season 1 this branch always runs.
            rankings.add(new Score("ita",104,1));
        }
        if (rankings.size() > 0) {
            FixtureUtils.distributeMatches(rankings,mainTeams,fixedTeams,false);
        }
        // Pot one feeds mainTeams and pot two feeds secondaryTeams. If either falls short,
        // fillFromSameCountry tops it up to 12 or 9 from the same pot entries.
        FixtureUtils.distributeMatches(potOne,mainTeams,fixedTeams,false);
        FixtureUtils.distributeMatches(potTwo,secondaryTeams,fixedTeams,false);
        if(mainTeams.size()<12) {
            FixtureUtils.fillFromSameCountry(mainTeams,potOne,12,fixedTeams);
        }
        if(secondaryTeams.size()<9) {
            FixtureUtils.fillFromSameCountry(secondaryTeams,potTwo,9,fixedTeams);
        }
        Collections.sort(mainTeams, SortingUtils.byTeamScore);
        // The full format also needs the first cup's qualifying losers: 13 for the first
        // qualifying round and 16 for the second round and the groups.
        GroupPhase2 first = Game.GameDataHolder.getGroupPhase2();
        // The full format needs full pots and a first cup with 32 group places and at least 29
        // eliminated clubs: 13 for the first bracket plus 16 kept. For example, 28 eliminated
        // means the cup draws its groups at once.
        fedByFirstCup = mainTeams.size() >= 12 && secondaryTeams.size() >= 9 && first != null
                && first.getGroupPlaces() == 32 && first.countEliminated() >= 29;
        if (!fedByFirstCup) {
            drawAlone();
        }
    }

    /**
     * Without the full format the cup plays its groups straight away: its pot clubs and the next
     * best clubs of the European leagues, up to 32.
     */
    private void drawAlone() {
        // Also reached from startQualifying after sortear set the flag, so the flag is cleared
        // here.
        fedByFirstCup = false;
        // The pot clubs and the first cup's clubs are passed to takeClubs as already used.
        ArrayList<Team> used = new ArrayList<>(mainTeams);
        used.addAll(secondaryTeams);
        if (Game.GameDataHolder.getGroupPhase2() != null) {
            used.addAll(Game.GameDataHolder.getGroupPhase2().getQualifiedTeams());
            used.addAll(Game.GameDataHolder.getGroupPhase2().getQualifyingRoundTeams());
        }
        mainTeams.addAll(secondaryTeams);
        secondaryTeams.clear();
        // With full pots, 12 + 9 = 21 clubs are merged, so takeClubs is asked for 32 - 21 = 11
        // more before the groups are drawn from a copy.
        takeClubs(getVariant(), 32 - mainTeams.size(), 32, 1, mainTeams, used);
        drawGroups(new ArrayList<>(mainTeams));
    }

    /** True while this season's edition waits for the first cup's qualifying losers. */
    boolean isFedByFirstCup() {
        return fedByFirstCup && isEditionOpen();
    }

    /**
     * The first cup's qualifying is over and its losers are in playoffTeams: the 16 best stay
     * there, the next 13 play the first qualifying round.
     */
    void startQualifying() {
        // With fewer than 29 losers the qualifying format can't be filled, so the cup falls back
        // to drawing its groups directly.
        if (playoffTeams.size() < 29) {
            drawAlone();
            return;
        }
        Collections.sort(playoffTeams, SortingUtils.byTeamScore);
        // After sorting, ranks 16-28 (13 clubs) form the first bracket's pot. Clearing from 16 to
        // the end also drops any loser ranked 29th or lower, leaving the 16 best.
        ArrayList<Team> pot = new ArrayList<>(playoffTeams.subList(16, 29));
        playoffTeams.subList(16, playoffTeams.size()).clear();
        drawPlayoffBracket(pot);
    }

    /**
     * The groups are over (stage code 6005). In the full format the runners-up meet the first
     * cup's third-placed teams; otherwise the bracket starts from the groups.
     */
    public void startFinalRound() {
        GroupPhase2 first = Game.GameDataHolder.getGroupPhase2();
        // drawRoundTwo pairs one runner-up from each of this cup's groups with one third-placed
        // club from each of the first cup's groups, so both stages must have 8 groups.
        if (fedByFirstCup && faseGrupos.getGroupList().size() == 8 && first != null && first.getFaseGrupos() != null
                && first.getFaseGrupos().getGroupList().size() == 8) {
            drawRoundTwo();
        } else {
            groupBracket = drawBracket(16, false);
        }
    }

    /**
     * Each qualifying bracket leads to the next draw, the knockout play-off after the groups to
     * the round of 16, whose final ends the edition.
     */
    @Override
    public void onStageEnd(KnockoutStage stage, ArrayList<Team> qualified, ArrayList<Team> eliminated) {
        // Branch order matters: the qualifying brackets are matched first, then the bracket
        // attached to faseGrupos, and anything else goes to the superclass.
        if (stage == playoffBracket) {
            drawKnockoutBracket(qualified, eliminated);
        } else if (stage == knockoutBracket) {
            startGroupStage(qualified, eliminated);
            // startGroupStage leaves faseGrupos null unless it drew exactly 32 clubs; the groups
            // are then drawn from the winners, the kept losers and the pot-one clubs combined.
            if (faseGrupos == null) {
                fedByFirstCup = false;
                ArrayList<Team> teams = new ArrayList<>(qualified);
                teams.addAll(playoffTeams);
                teams.addAll(mainTeams);
                drawGroups(teams);
            }
        } else if (stage != groupBracket && faseGrupos != null && stage == faseGrupos.getBracketRef()) {
            drawGroupBracket(qualified, eliminated);
        } else {
            // A bracket drawn straight from the groups becomes theirs for the final positions.
            if (stage == groupBracket && faseGrupos != null && faseGrupos.getBracketRef() == null) {
                faseGrupos.setBracket(groupBracket);
            }
            super.onStageEnd(stage, qualified, eliminated);
        }
    }

    /** The first cup draws first; this cup opens its edition once that one has. */
    @Override
    public void updateStandings() {
        GroupPhase2 first = Game.GameDataHolder.getGroupPhase2();
        if (first == null || first.isEditionOpen()) {
            super.updateStandings();
        } else {
            refreshStats();
        }
    }

    public void drawGroupBracket(ArrayList<Team> extraTeams, ArrayList<Team> groupBoundTeams) {
    // Losers of the round-two bracket are tagged with its code 6006, as each bracket's losers are
    // tagged with that bracket's code.
    for(int i = 0; i< groupBoundTeams.size(); i++){
        groupBoundTeams.get(i).setStatus(this,-1,6006);
    }
        ArrayList<Team> potOnePlusLEChampion = new ArrayList<>();//cabeças de grupo
        ArrayList<Team> potTwoPlusTwoTeams = new ArrayList<>();
        ArrayList<Team> groups = new ArrayList<>();
        // Index 0 of each group's team list is taken as its winner and index 1 as its runner-up in
        // drawRoundTwo, so these lists must be in standing order here.
        for (int i = 0;i< faseGrupos.getGroupList().size();i++){
            potOnePlusLEChampion.add(faseGrupos.getGroupList().get(i).getTeams().get(0));
        }
        for (int i = 0;i< extraTeams.size();i++){
            potTwoPlusTwoTeams.add(extraTeams.get(i));
        }
        Collections.shuffle(potOnePlusLEChampion);
        Collections.shuffle(potTwoPlusTwoTeams);
        // Each of the eight builders draws from both shuffled lists; removeDuplicates then runs
        // across all eight before their lineups are joined into the bracket's entry order.
        LineupBuilder[] rosters = new LineupBuilder[8];
        for (int i = 0;i<= 7;i++){
            rosters[i] = new LineupBuilder();
        }
        for (int i = 0;i<= 7;i++){
            rosters[i].fillTwoLists(potOnePlusLEChampion,potTwoPlusTwoTeams);
        }
        rosters[0].removeDuplicates(rosters);
        for (int i = 0;i<= 7;i++){
            groups.addAll(rosters[i].getLineup());
        }
        // One flag per round; the first is also passed to the opening round's build.
        boolean[] ties = new boolean[]{true, true, true, false, false, false, false};
        KnockoutStage bracket = new KnockoutStage(
                null,
                groups.size(),
                getDivisionLevel(),
                0,
                ties,
                this,
                -1);
        groupBracket =bracket;
        Round firstRound = new Round();
        firstRound.build(bracket,groups,0,ties[0],0,0,getDivisionLevel(),false);

    }

    public void drawPlayoffBracket(ArrayList<Team> potOnePlusFinal){
        ArrayList<Team> equipasChave1 = new ArrayList<>();
        ArrayList<Team> equipasChave2 = new ArrayList<>();
        ArrayList<Team> todos = new ArrayList<>();
        // The 13-club pot splits 10/3. Its three lowest join pot-two clubs 6-8, and each side is
        // shuffled on its own, so the entry list is 10 then 6 clubs: 16 in all.
        for (int i = 0;i<=9;i++){
            equipasChave1.add(potOnePlusFinal.get(i));
        }
        for (int i = 10;i<=12;i++){
            equipasChave2.add(potOnePlusFinal.get(i));
        }
        for (int i = 6;i<=8;i++){
            equipasChave2.add(secondaryTeams.get(i));
        }
        Collections.shuffle(equipasChave1);
        Collections.shuffle(equipasChave2);
        todos.addAll(equipasChave1);
        todos.addAll(equipasChave2);
        boolean[] ties = new boolean[]{true, true, true, true, true, true, true};
        KnockoutStage bracket = new KnockoutStage(
                null,
                todos.size(),
                getDivisionLevel(),
                1,
                ties,
                this,
                6001);
        playoffBracket =bracket;
        Round firstRound = new Round();
        firstRound.build(bracket,todos,0,ties[0],0,0,getDivisionLevel(),false);
    }

    public void drawKnockoutBracket(ArrayList<Team> groupTeams,ArrayList<Team> advantagedTeams){
    // These are the first bracket's losers, tagged with its code 6001 and passed to the conference
    // season's secondary list.
    for(int i = 0; i< advantagedTeams.size(); i++){
        advantagedTeams.get(i).setStatus(this,-1,6001);
    }

        ArrayList<Team> candidateTeams = new ArrayList<>();
        ArrayList<Team> team1=new ArrayList<>();
        ArrayList<Team> team2=new ArrayList<>();
        ArrayList<Team> temp=new ArrayList<>();


        Game.GameDataHolder.getConferenceSeason().getSecondaryTeams().addAll(advantagedTeams);


        // Six pot-two clubs, six kept losers and the first bracket's 8 winners give 20 clubs,
        // shuffled and cut into two halves of 10.
        for (int i = 0;i<=5;i++){
            candidateTeams.add(secondaryTeams.get(i));
        }
        for (int i = 0;i<=5;i++){
            candidateTeams.add(playoffTeams.get(i));
        }
        candidateTeams.addAll(groupTeams);

        Collections.shuffle(candidateTeams);

        for (int i = 0;i<=9;i++) {
            team1.add(candidateTeams.get(i));
        }
        for (int i = 10;i<=19;i++) {
            team2.add(candidateTeams.get(i));
        }
        Random plix = new Random();
        LineupBuilder[] rosters = new LineupBuilder[10];
        for (int i = 0;i<=9;i++){
            rosters[i] = new LineupBuilder();
        }
        for (int i = 0;i<=9;i++){
            // A coin flip decides which half each builder draws from first. Unlike the other
            // draws, no removeDuplicates pass runs here.
            if (plix.nextBoolean()){
                rosters[i].fillTwoLists(team1,team2);
            }else {
                rosters[i].fillTwoLists(team2,team1);
            }
        }
        for (int i = 0;i<=9;i++){
            temp.addAll(rosters[i].getLineup());
        }
        boolean[] ties = new boolean[]{true,true,true, true, true, true, true};
        KnockoutStage bracket = new KnockoutStage(
                null,
                temp.size(),
                getDivisionLevel(),
                1,
                ties,
                this,
                6002);
        knockoutBracket =bracket;
        Round firstRound = new Round();
        firstRound.build(bracket,temp,0,ties[0],0,0,getDivisionLevel(),false);

    }

    public void startGroupStage(ArrayList<Team> plof,ArrayList<Team> roundOf4){
      // The second bracket's losers get its code 6002 and also drop to the conference season.
      for(int i = 0; i< roundOf4.size(); i++){
          roundOf4.get(i).setStatus(this,-1,6002);
      }
      Game.GameDataHolder.getConferenceSeason().getSecondaryTeams().addAll(roundOf4);

        ArrayList<Team> temporary=new ArrayList<Team>();
        ArrayList<Team> temporary5=new ArrayList<Team>();
        ArrayList<Team> temporary6=new ArrayList<Team>();
        ArrayList<Team> temporary7=new ArrayList<Team>();
        ArrayList<Team> temporary8=new ArrayList<Team>();
        // Kept losers 6-15 (10), the second bracket's 10 winners and the 12 pot-one clubs make the
        // 32 clubs. They are sorted by score and cut into four pots of 8; an index past the list's
        // end throws.
        for (int i=6;i<=15;i++){
            temporary.add(playoffTeams.get(i));
        }
        temporary.addAll(plof);
        temporary.addAll(mainTeams);
        Collections.sort(temporary, SortingUtils.byTeamScore);
        for(int i=0;i<=7;i++){
            temporary5.add(temporary.get(i));
        }
        for(int i=8;i<=15;i++){
            temporary6.add(temporary.get(i));
        }
        for(int i=16;i<=23;i++){
            temporary7.add(temporary.get(i));
        }
        for(int i=24;i<=31;i++){
            temporary8.add(temporary.get(i));
        }
        Collections.shuffle(temporary5);
        Collections.shuffle(temporary6);
        Collections.shuffle(temporary7);
        Collections.shuffle(temporary8);
        // Each builder draws from the four shuffled pots and removeDuplicates runs across all
        // eight, so each group ideally takes one club per pot.
        LineupBuilder[] blatoClique=new LineupBuilder[8];
        for(int i=0;i<=7;i++){
            blatoClique[i]=new LineupBuilder();
        }
        for(int i=0;i<=7;i++){
            blatoClique[i].fillFourLists(temporary5,temporary6,temporary7, temporary8);
        }
        blatoClique[0].removeDuplicates(blatoClique);
        ArrayList<Team> grupos2=new ArrayList<Team>();
        for (int i=0;i<=7;i++){
            grupos2.addAll(blatoClique[i].getLineup());
        }

        // The stage is only built with exactly 32 drawn teams. Otherwise faseGrupos keeps its
        // previous value, which is null after sortear, and drawGroupBracket, drawRoundTwo and
        // onFinish all need it non-null.
        if (grupos2.size()==32){
            LoadLigaOptions options = new LoadLigaOptions();
            // 32 clubs in 8 groups gives four per group, matching the four pots.
            options.nTimes = 32;
            options.nGrupos = 8;
            options.numeroTimesMataMata = 2;
            options.doisTurnos = true;
            options.jogosDentroGrupo = true;
            options.pulaDuasDatas = false;
            options.duasVoltasMataMata = new boolean[]{true, true, true, true, false, false, false};
            TournamentStage slaaneshnoob=new TournamentStage(options, grupos2, 0, null, null, null, 6, null, false, null, true, this);
            slaaneshnoob.setCompetitionType(6005);
            faseGrupos =slaaneshnoob;
            slaaneshnoob.setCalendar(getCalendar());
        }
    }

    public void drawRoundTwo(){
        ArrayList<Team> secondBest = new ArrayList<>();
        ArrayList<Team> cupChamps = new ArrayList<>();
        ArrayList<Team> todos = new ArrayList<>();
        for (int i = 0;i<faseGrupos.getGroupList().size();i++){
            secondBest.add(faseGrupos.getGroupList().get(i).getTeams().get(1));
        }
        // Index 2 of the first cup's groups gives its third-placed clubs, which meet this cup's
        // runners-up.
        for (int i = 0;i<Game.GameDataHolder.getGroupPhase2().getFaseGrupos().getGroupList().size();i++){
            cupChamps.add(Game.GameDataHolder.getGroupPhase2().getFaseGrupos().getGroupList().get(i).getTeams().get(2));
        }
        Collections.shuffle(secondBest);
        Collections.shuffle(cupChamps);
        LineupBuilder[] rosters = new LineupBuilder[8];
        for (int i = 0;i<=7;i++){
            rosters[i] = new LineupBuilder();
        }
        for (int i = 0;i<=7;i++){
            rosters[i].fillTwoLists(secondBest,cupChamps);
        }
        rosters[0].removeDuplicates(rosters);
        for (int i=0;i<=7;i++){
            todos.addAll(rosters[i].getLineup());
        }
        boolean[] ties = new boolean[]{true, true, true, false, false, false, false};
        // The bracket is created with faseGrupos as its parent and attached to it below. When it
        // ends, onStageEnd's third branch sends its winners and the group winners to
        // drawGroupBracket.
        KnockoutStage bracket = new KnockoutStage(
                faseGrupos,
                todos.size(),
                getDivisionLevel(),
                1,
                ties,
                this,
                6006);
        faseGrupos.setBracket(bracket);
        Round firstRound = new Round();
        firstRound.build(faseGrupos.getBracketRef(),todos,0,ties[0],0,0,getDivisionLevel(),false);
    }
    @Override
    public void onFinish(Competition2 v){
    // Final positions come from groupBracket, which in the fallback path onStageEnd has already
    // attached to faseGrupos.
    faseGrupos.assignRoundPositions(groupBracket);
    }

    public Team getLastChampion() {
        return lastChampion;
    }

    public KnockoutStage getGroupBracket() {
        return groupBracket;
    }

    public KnockoutStage getPlayoffBracket() {
        return playoffBracket;
    }

    public KnockoutStage getKnockoutBracket() {
        return knockoutBracket;
    }

    /**
     * These getters return the live lists, so changes by callers affect the later index-based
     * draws.
     */
    public ArrayList<Team> getMainTeams() {
        return mainTeams;
    }

    public ArrayList<Team> getPlayoffTeams() {
        return playoffTeams;
    }

    public ArrayList<Team> getSecondaryTeams() {
        return secondaryTeams;
    }

    public Team getPreviousChampion(){
        return previousChampion;
    }

    public void drawPots(int j, MatchStats stats){
        // Works on the same pot lists that sortear distributes from.
        FixtureUtils.applyStats(0,2,potOne,potTwo,j,stats);
    }

    public void setLastChampion(Team lastChampion) {
        this.lastChampion = lastChampion;
    }

    public void setPreviousChampion(Team lastChampion){
        this.previousChampion = lastChampion;
    }


    /**
     * The pots are filled once here; sortear reuses them as they stand.
     */
    public TournamentDraw() {
        // Registers stage code 6005 and a size of 32, matching the group stage built in
        // startGroupStage.
        init(6, 0);
        format(6005, 32, 0, 32, 0);
        setName(MainActivity.getAppContext().getString(R.string.europe_league));
        fillPotOne();
        fillPotTwo();
    }

    @Override
    public TournamentStage getFaseGrupos(){
        return faseGrupos;
    }

    @Override
    public void setFaseGrupos(TournamentStage stage) {
        // Replacing the stage also changes which bracket onStageEnd treats as the groups' own.
        faseGrupos = stage;
    }
}
