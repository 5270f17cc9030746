/*
 * Runs one season of a club cup made of several qualifying knockouts, a 32-team group stage and
 * knockouts after it. sortear builds a ranked entry list from teamList through FixtureUtils and
 * opens the first knockout with the lowest 66 entries. When a knockout ends, onStageEnd picks the
 * next draw by comparing the stage with the bracket fields. Each draw slices fixed index ranges
 * from listaPrincipal, listaSecundaria and the previous round's qualifiers, shuffles them into
 * pots and pairs them with LineupBuilder. sortear must run first, since every later draw reads the
 * lists it fills, and drawFinalStage and drawRoundOfThirtyTwo need the group stage to exist.
 */
package pelnevio;

import android.util.Log;

import best.Team;
import best.Competition2;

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

public class ConferenceLeagueSeason extends Competition2 implements Serializable {
    private static final long serialVersionUID=1L;
    /**
     * Each bracket field is set by one draw and compared by reference in onStageEnd to choose the
     * next draw; sortear nulls them all, so a stage left from an earlier season matches none of
     * them.
     */
    private KnockoutStage prelimBracket=null;
    private KnockoutStage preQuartersBracket=null;
    private KnockoutStage quartersBracket=null;
    private KnockoutStage semisBracket=null;
    /**
     * Holds the group stage and, through setBracket, the knockout that drawFinalStage creates
     * after it; stays null until createGroupStage gets exactly 32 teams.
     */
    private TournamentStage tournamentStage=null;
    /**
     * Set only by drawRoundOfThirtyTwo; returned by getFinalRound and passed to
     * assignRoundPositions in onFinish.
     */
    private KnockoutStage bracket16=null;

    /**
     * Cleared by sortear and appended to the group-stage candidates in createGroupStage before
     * they are ranked.
     */
    private ArrayList<Team> equipesIntermediarias=new ArrayList<Team>();
    /**
     * Must hold exactly 136 teams for the season to start; later draws read fixed slices: 70–135
     * in the first knockout, 13–69 in drawRoundTwo, 4–12 in drawRoundThree and 0–3 in
     * drawRoundFour.
     */
    private ArrayList<Team> listaPrincipal=new ArrayList<Team>();
    /**
     * Read by fixed index only: 0–17 in drawRoundTwo, 18 in drawRoundThree, 19–26 in drawRoundFour
     * and 27–36 in createGroupStage, so it needs at least 37 teams before the group draw;
     * getSecondaryTeams hands out this same list.
     */
    private ArrayList<Team> listaSecundaria=new ArrayList<Team>();
    private Team equipeParaRemoveBye=null;

    /**
     * Passed with teamList to FixtureUtils.applyStats in fillEntries.
     */
    private ArrayList<Score> spareTeams=new ArrayList<Score>();
    /**
     * Filled once by the constructor and never cleared by sortear, so every season draws from the
     * same entry list.
     */
    private ArrayList<Score> teamList=new ArrayList<Score>();

    /**
     * One Score per slot, kept in the order written; a code listed several times gives that many
     * entries. The list goes as is to FixtureUtils in sortear and fillEntries.
     */
    private void addCountryEntries(){

        teamList.add(new Score("fra", 72, 1));
        teamList.add(new Score("esp", 65, 1));
        teamList.add(new Score("ing", 97, 1));
        teamList.add(new Score("ale", 3, 1));
        teamList.add(new Score("sui", 180, 1, true));
        teamList.add(new Score("gre", 78, 1, true));
        teamList.add(new Score("rus", 162, 1));
        teamList.add(new Score("bel", 21, 1));
        teamList.add(new Score("ucr", 193, 1));
        teamList.add(new Score("hol", 85, 1));
        teamList.add(new Score("tu", 192, 1));

        teamList.add(new Score("aut", 15, 1));
        teamList.add(new Score("por", 154, 1));

        teamList.add(new Score("serv", 171, 1, true));
        teamList.add(new Score("cro", 52, 1, true));
        teamList.add(new Score("sue", 179, 1, true));
        teamList.add(new Score("nor", 142, 1, true));
        teamList.add(new Score("isr", 103, 1, true));
        teamList.add(new Score("caz", 40, 1, true));

        teamList.add(new Score("belarus", 25, 1, true));
        teamList.add(new Score("aze", 16, 1, true));
        teamList.add(new Score("bul", 31, 1, true));
        teamList.add(new Score("rom", 160, 1, true));
        teamList.add(new Score("pol", 152, 1, true));
        teamList.add(new Score("esk", 63, 1, true));
        teamList.add(new Score("lie", 118, 1));

        teamList.add(new Score("esl", 64, 1, true));
        teamList.add(new Score("hun", 88, 1, true));
        teamList.add(new Score("lux", 120, 1, true));
        teamList.add(new Score("lit", 119, 1, true));
        teamList.add(new Score("chipre", 44, 1));

        teamList.add(new Score("sui", 180, 1));
        teamList.add(new Score("gre", 78, 1));
        teamList.add(new Score("serv", 171, 1));
        teamList.add(new Score("cro", 52, 1));
        teamList.add(new Score("sue", 179, 1));
        teamList.add(new Score("nor", 142, 1));
        teamList.add(new Score("isr", 103, 1));

        teamList.add(new Score("caz", 40, 1));
        teamList.add(new Score("belarus", 25, 1));
        teamList.add(new Score("aze", 16, 1));
        teamList.add(new Score("bul", 31, 1));
        teamList.add(new Score("rom", 160, 1));
        teamList.add(new Score("pol", 152, 1));

        teamList.add(new Score("din", 54, 1));
        teamList.add(new Score("esc", 62, 1));
        teamList.add(new Score("cze", 159, 1));
        teamList.add(new Score("chipre", 44, 1));

        teamList.add(new Score("sui", 180, 1));
        teamList.add(new Score("gre", 78, 1));
        teamList.add(new Score("serv", 171, 1));
        teamList.add(new Score("cro", 52, 1));
        teamList.add(new Score("sue", 179, 1));
        teamList.add(new Score("nor", 142, 1));
        teamList.add(new Score("isr", 103, 1));

        teamList.add(new Score("caz", 40, 1));
        teamList.add(new Score("belarus", 25, 1));
        teamList.add(new Score("aze", 16, 1));
        teamList.add(new Score("bul", 31, 1));
        teamList.add(new Score("rom", 160, 1));

        teamList.add(new Score("rus", 162, 1));
        teamList.add(new Score("bel", 21, 1));
        teamList.add(new Score("ucr", 193, 1));
        teamList.add(new Score("hol", 85, 1));
        teamList.add(new Score("tu", 192, 1));
        teamList.add(new Score("aut", 15, 1));
        teamList.add(new Score("din", 54, 1));
        teamList.add(new Score("esc", 62, 1));
        teamList.add(new Score("cze", 159, 1));
        teamList.add(new Score("por", 154, 1));

        teamList.add(new Score("arm", 12, 1, true));
        teamList.add(new Score("let", 114, 1, true));
        teamList.add(new Score("alb", 2, 1, true));
        teamList.add(new Score("mac", 122, 1, true));
        teamList.add(new Score("bos", 27, 1, true));
        teamList.add(new Score("mol", 134, 1, true));
        teamList.add(new Score("irl", 100, 1, true));
        teamList.add(new Score("fin", 70, 1, true));
        teamList.add(new Score("geo", 76, 1, true));
        teamList.add(new Score("mlt", 128, 1, true));
        teamList.add(new Score("isl", 102, 1, true));
        teamList.add(new Score("wal", 145, 1, true));
        teamList.add(new Score("irlN", 101, 1, true));
        teamList.add(new Score("gib", 216, 1, true));
        teamList.add(new Score("mnt", 105, 1, true));
        teamList.add(new Score("est", 66, 1, true));
        teamList.add(new Score("kos", 110, 1, true));
        teamList.add(new Score("ifaroe", 92, 1, true));
        teamList.add(new Score("andorra", 4, 1, true));
        teamList.add(new Score("san m", 164, 1, true));

        teamList.add(new Score("esk", 63, 1));
        teamList.add(new Score("esl", 64, 1));
        teamList.add(new Score("hun", 88, 1));
        teamList.add(new Score("lux", 120, 1));
        teamList.add(new Score("lit", 119, 1));

        teamList.add(new Score("arm", 12, 1));
        teamList.add(new Score("let", 114, 1));
        teamList.add(new Score("alb", 2, 1));
        teamList.add(new Score("mac", 122, 1));
        teamList.add(new Score("bos", 27, 1));
        teamList.add(new Score("mol", 134, 1));
        teamList.add(new Score("irl", 100, 1));
        teamList.add(new Score("fin", 70, 1));
        teamList.add(new Score("geo", 76, 1));
        teamList.add(new Score("mlt", 128, 1));
        teamList.add(new Score("isl", 102, 1));
        teamList.add(new Score("wal", 145, 1));
        teamList.add(new Score("irlN", 101, 1));

        teamList.add(new Score("gib", 216, 1));
        teamList.add(new Score("mnt", 105, 1));
        teamList.add(new Score("est", 66, 1));
        teamList.add(new Score("kos", 110, 1));
        teamList.add(new Score("ifaroe", 92, 1));
        teamList.add(new Score("andorra", 4, 1));
        teamList.add(new Score("san m", 164, 1));

        teamList.add(new Score("pol", 152, 1));
        teamList.add(new Score("esk", 63, 1));
        teamList.add(new Score("esl", 64, 1));
        teamList.add(new Score("hun", 88, 1));
        teamList.add(new Score("lux", 120, 1));
        teamList.add(new Score("lit", 119, 1));
        teamList.add(new Score("arm", 12, 1));
        teamList.add(new Score("let", 114, 1));
        teamList.add(new Score("alb", 2, 1));
        teamList.add(new Score("mac", 122, 1));
        teamList.add(new Score("bos", 27, 1));
        teamList.add(new Score("mol", 134, 1));
        teamList.add(new Score("irl", 100, 1));
        teamList.add(new Score("fin", 70, 1));
        teamList.add(new Score("geo", 76, 1));
        teamList.add(new Score("mlt", 128, 1));
        teamList.add(new Score("isl", 102, 1));
        teamList.add(new Score("wal", 145, 1));
        teamList.add(new Score("irlN", 101, 1));
        teamList.add(new Score("gib", 216, 1));
        teamList.add(new Score("mnt", 105, 1));
    }

    /**
     * Season 1 gives index 0, Tirana, and season 14 gives 13 % 10 = 3, Zagreb; a season of 0 or
     * below gives a negative remainder, and the array access then throws.
     */
    public static String pickCityName(){
        // escolhe a cidade pela temporada atual, em ciclo de 10
        int ISArand;ISArand=(Game.GameDataHolder.getSeason() -1)%10;
        String[] arr;
        String selectedString="";
        arr=new String[]{"Tirana",
                "Brussels",
                "Mariupol",
                "Zagreb",
                "Napoli",
                "Porto",
                "Frankfurt",
                "Barcelona",
                "Manchester",
                "Sofia"};
        selectedString=arr[ISArand];
        return selectedString;
    }

    /**
     * Starts a new season. It drops the old group stage and brackets, fills listaPrincipal from
     * teamList and opens the first knockout. No draw may run before it.
     */
    public void sortear() {
        if(tournamentStage!=null) {
            // reset(true) runs on the old stage while it is still referenced, because the field is
            // set to null two lines below.
            tournamentStage.reset(true);
        }
        equipesIntermediarias.clear();listaPrincipal.clear();listaSecundaria.clear();
        tournamentStage=null;
        prelimBracket=null;preQuartersBracket=null;quartersBracket=null;semisBracket=null;bracket16=null;
        // tempList gathers the teams placed by group phase 2 and by the tournament draw; it is
        // passed to both FixtureUtils calls together with teamList.
        ArrayList<Team> tempList = new ArrayList<Team>();
        tempList.addAll(Game.GameDataHolder.getGroupPhase2().getQualifiedTeams());
        tempList.addAll(Game.GameDataHolder.getGroupPhase2().getQualifyingRoundTeams());
        tempList.addAll(Game.GameDataHolder.getTournamentDraw().getMainTeams());
        tempList.addAll(Game.GameDataHolder.getTournamentDraw().getSecondaryTeams());
        FixtureUtils.distributeMatches(teamList,listaPrincipal,tempList,false);
        // The top-up runs only when the first pass came short. A list that still ends above or
        // below 136 skips the draw below.
        if(listaPrincipal.size()<136){
            FixtureUtils.fillFromSameCountry(listaPrincipal,teamList,136,tempList);
        }
        Collections.sort(equipesIntermediarias, SortingUtils.byTeamScore);

        if(listaPrincipal.size() ==136){
            ArrayList<Team> preBracketExtra=new ArrayList<Team>();
            // Only indices 70 to 135 are taken, 66 teams, which matches the size 66 given to
            // prelimBracket; indices 0 to 69 are held for later rounds.
            for (int i = 0; i <= 135; i++) {
                if(i>=70){
                    preBracketExtra.add(listaPrincipal.get(i));
                }
            }
            Collections.shuffle(preBracketExtra);
            boolean[] arrBool={true,false,false,false,false,false,false};
            // The last argument is this round's code. The next draw enters this round's losers
            // with the same code: 12001 here, then 12002, 12003 and 12004, and 12006 for the
            // knockout after the groups.
            prelimBracket=new KnockoutStage(null,66,getEdition(),1,arrBool,this,12001);
            new Round().generateMatches(prelimBracket, preBracketExtra, 0, arrBool[0],0,0, getEdition(), false);
        } else {
            // prelimBracket stays null here, so getQualifyingRound returns null and no stage of
            // this season is matched in onStageEnd.
            Log.d("bf21","erro Conference League():"+listaPrincipal.size());
        }
    }

    /**
     * Runs when the knockout that drawFinalStage put inside tournamentStage ends: extra1 holds its
     * qualifiers and extra2 its losers. The first team of each group goes into one pot and the
     * qualifiers into the other, each pot shuffled before the eight builders draw from them.
     */
    public void drawRoundOfThirtyTwo(ArrayList<Team> extra1, ArrayList<Team> extra2) {
        for (int i = 0; i < extra2.size(); i++) {
            extra2.get(i).enterCompetition(this,-1,12006);
        }
        ArrayList<Team> good = new ArrayList<Team>();
        ArrayList<Team> bad = new ArrayList<Team>();
        ArrayList<Team> total=new ArrayList<Team>();
        for (int i = 0; i < tournamentStage.getGroupList().size(); i++) {
            good.add((Team) tournamentStage.getGroupList().get(i).getTeams().get(0));
        }
        for (int i = 0; i < extra1.size(); i++) {
            bad.add(extra1.get(i));
        }

        Collections.shuffle(good);Collections.shuffle(bad);
        LineupBuilder[] t = new LineupBuilder[8];
        for (int i = 0; i <= 7; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 7; i++) {
            t[i].fillTwoLists(good, bad);
        }
        // removeDuplicates is called once, after all eight builders are filled, and receives the
        // whole array.
        t[0].removeDuplicates(t);
        for (int i = 0; i <= 7; i++) {
            total.addAll(t[i].getLineup());
        }
        boolean[] arrBool={true,true,true,false,false,false,false};
        // The size comes from total.size() and not a fixed count. Unlike the earlier rounds, this
        // bracket gets a round argument of 0 and -1 as its code.
        bracket16=new KnockoutStage(null,total.size(),getEdition(),0,arrBool,this,-1);
        new Round().generateMatches(bracket16, total, 0, arrBool[0],0,0, getEdition(), false);
    }

    /**
     * listaJaExistente holds the first knockout's qualifiers and extra its losers. There are two
     * separate draws. Nine builders take from listaSecundaria 0–8 and 9–17. Forty-five builders
     * take listaPrincipal 13–57 (45 teams) as one pot, and 58–69 (12 teams) plus the qualifiers as
     * the other; with 33 qualifiers both pots hold 45.
     */
    public void drawRoundTwo(ArrayList<Team> listaJaExistente,ArrayList<Team> extra){
        for (int i = 0; i <extra.size();i++) {
            extra.get(i).enterCompetition(this,-1,12001);
        }
        ArrayList<Team> topJaExistente = new ArrayList<Team>();
        ArrayList<Team> bottomJaExistente = new ArrayList<Team>();
        ArrayList<Team> top = new ArrayList<Team>();
        ArrayList<Team> bottom = new ArrayList<Team>();
        ArrayList<Team> total = new ArrayList<Team>();
        // Needs listaSecundaria to hold at least 18 teams, or get throws.
        for (int i = 0; i <= 8; i++) {
            topJaExistente.add(listaSecundaria.get(i));
        }
        for (int i=9;i<=17;i++){
            bottomJaExistente.add(listaSecundaria.get(i));
        }
        for (int i = 13; i <= 57; i++) {
            top.add(listaPrincipal.get(i));
        }
        for (int i = 58; i <= 69; i++) {
            bottom.add(listaPrincipal.get(i));
        }
        // The qualifiers join the lower pot only, never the top one.
        bottom.addAll(listaJaExistente);
        Collections.shuffle(topJaExistente);Collections.shuffle(bottomJaExistente);Collections.shuffle(top);Collections.shuffle(bottom);
        Random r = new Random();
        LineupBuilder[] t1 = new LineupBuilder[9];
        for (int i = 0; i <= 8; i++) {
            t1[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 8; i++) {
            // A fresh Random per call decides, builder by builder, which pot is handed to
            // fillTwoLists first.
            if(r.nextBoolean()){
                t1[i].fillTwoLists(topJaExistente, bottomJaExistente);
            } else {
                t1[i].fillTwoLists(bottomJaExistente, topJaExistente);
            }
        }
        LineupBuilder[] t = new LineupBuilder[45];
        for (int i = 0; i <= 44; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 44; i++) {
            if(r.nextBoolean()){
                t[i].fillTwoLists(top, bottom);
            } else {
                t[i].fillTwoLists(bottom, top);
            }
        }
        // total keeps builder order: the nine secondary-list builders first, then the 45 main
        // ones.
        for (int i = 0; i <= 8; i++) {
            total.addAll(t1[i].getLineup());
        }
        for (int i = 0; i <= 44; i++) {
            total.addAll(t[i].getLineup());
        }
        boolean[] arrBool={true,false,false,false,false,false,false};
        preQuartersBracket=new KnockoutStage(null,total.size(),getEdition(),1,arrBool,this,12002);
        new Round().generateMatches(preQuartersBracket, total, 0, arrBool[0],0,0, getEdition(), false);
    }

    /**
     * listaJaExistente is read by position up to index 53, so it needs at least 54 qualifiers.
     * Qualifiers 0–4 face a pot of 5–8 plus listaSecundaria 18 (five against five). listaPrincipal
     * 4–12 plus qualifiers 9–26 (27 teams) face qualifiers 27–53 (27 teams) in 27 builders.
     */
    public void drawRoundThree(ArrayList<Team> listaJaExistente,ArrayList<Team> extra){
        for (int i = 0; i <extra.size();i++) {
            extra.get(i).enterCompetition(this,-1,12002);
        }
        ArrayList<Team> topJaExistente = new ArrayList<Team>();
        ArrayList<Team> bottomJaExistente = new ArrayList<Team>();
        ArrayList<Team> top = new ArrayList<Team>();
        ArrayList<Team> bottom = new ArrayList<Team>();
        ArrayList<Team> total = new ArrayList<Team>();

        for (int i = 0; i <= 4; i++) {
            topJaExistente.add(listaJaExistente.get(i));
        }
        for (int i=5;i<=8;i++){
            bottomJaExistente.add(listaJaExistente.get(i));
        }
        // Index 18 is the only listaSecundaria entry this round takes, which brings the lower
        // small pot to five.
        bottomJaExistente.add(listaSecundaria.get(18));
        for (int i = 4; i <= 12; i++) {
            top.add(listaPrincipal.get(i));
        }
        for (int i = 9; i <= 26; i++) {
            top.add(listaJaExistente.get(i));
        }
        for (int i = 27; i <= 53; i++) {
            bottom.add(listaJaExistente.get(i));
        }
        Collections.shuffle(topJaExistente);Collections.shuffle(bottomJaExistente);Collections.shuffle(top);Collections.shuffle(bottom);
        Random r = new Random();
        LineupBuilder[] t1 = new LineupBuilder[5];
        for (int i = 0; i <= 4; i++) {
            t1[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 4; i++) {
            if(r.nextBoolean()){
                t1[i].fillTwoLists(topJaExistente, bottomJaExistente);
            } else {
                t1[i].fillTwoLists(bottomJaExistente, topJaExistente);
            }
        }
        LineupBuilder[] t = new LineupBuilder[27];
        for (int i = 0; i <= 26; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 26; i++) {
            if(r.nextBoolean()){
                t[i].fillTwoLists(top, bottom);
            } else {
                t[i].fillTwoLists(bottom, top);
            }
        }
        for (int i = 0; i <= 4; i++) {
            total.addAll(t1[i].getLineup());
        }
        for (int i = 0; i <= 26; i++) {
            total.addAll(t[i].getLineup());
        }
        boolean[] arrBool={true,false,false,false,false,false,false};
        quartersBracket=new KnockoutStage(null,total.size(),getEdition(),1,arrBool,this,12003);
        new Round().generateMatches(quartersBracket, total, 0, arrBool[0],0,0, getEdition(), false);
    }

    /**
     * Needs at least 32 qualifiers, read by position. Qualifiers 0–4 face listaSecundaria 19–23 in
     * five builders. listaPrincipal 0–3 plus qualifiers 5–17 (17 teams) face qualifiers 18–31 plus
     * listaSecundaria 24–26 (17 teams) in 17 builders.
     */
    public void drawRoundFour(ArrayList<Team> listaJaExistente,ArrayList<Team> extra){
        for (int i = 0; i <extra.size();i++) {
            extra.get(i).enterCompetition(this,-1,12003);
        }
        ArrayList<Team> topJaExistente = new ArrayList<Team>();
        ArrayList<Team> bottomJaExistente = new ArrayList<Team>();
        ArrayList<Team> top = new ArrayList<Team>();
        ArrayList<Team> bottom = new ArrayList<Team>();
        ArrayList<Team> total = new ArrayList<Team>();

        for (int i = 0; i <= 4; i++) {
            topJaExistente.add(listaJaExistente.get(i));
        }
        for (int i=19;i<=23;i++){
            bottomJaExistente.add(listaSecundaria.get(i));
        }
        for (int i = 0; i <= 3; i++) {
            top.add(listaPrincipal.get(i));
        }
        for (int i = 5; i <= 17; i++) {
            top.add(listaJaExistente.get(i));
        }
        for (int i = 18; i <= 31; i++) {
            bottom.add(listaJaExistente.get(i));
        }
        for (int i=24;i<=26;i++){
            bottom.add(listaSecundaria.get(i));
        }
        Collections.shuffle(topJaExistente);Collections.shuffle(bottomJaExistente);Collections.shuffle(top);Collections.shuffle(bottom);
        Random r = new Random();
        LineupBuilder[] t1 = new LineupBuilder[5];
        for (int i = 0; i <= 4; i++) {
            t1[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 4; i++) {
            if(r.nextBoolean()){
                t1[i].fillTwoLists(topJaExistente, bottomJaExistente);
            } else {
                t1[i].fillTwoLists(bottomJaExistente, topJaExistente);
            }
        }
        LineupBuilder[] t = new LineupBuilder[17];
        for (int i = 0; i <= 16; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 16; i++) {
            if(r.nextBoolean()){
                t[i].fillTwoLists(top, bottom);
            } else {
                t[i].fillTwoLists(bottom, top);
            }
        }
        for (int i = 0; i <= 4; i++) {
            total.addAll(t1[i].getLineup());
        }
        for (int i = 0; i <= 16; i++) {
            total.addAll(t[i].getLineup());
        }
        boolean[] arrBool={true,false,false,false,false,false,false};
        // The losers of this round are passed as extra to createGroupStage, which enters them with
        // this same code, 12004.
        semisBracket=new KnockoutStage(null,total.size(),getEdition(),1,arrBool,this,12004);
        new Round().generateMatches(semisBracket, total, 0, arrBool[0],0,0, getEdition(), false);
    }

    /**
     * tournamentStage is set only when exactly 32 clubs come out of the pots. Otherwise it keeps
     * its previous value, which is null after sortear, and the later draws that read it fail.
     */
    public void createGroupStage(ArrayList<Team> listaJaExistente,ArrayList<Team> extra){
        // Losers of the last qualifying knockout are entered here and take no place in the pots.
        for (int i = 0; i <extra.size();i++) {
            extra.get(i).enterCompetition(this,-1,12004);
        }
        ArrayList<Team> good = new ArrayList<Team>();
        ArrayList<Team> bestFirst = new ArrayList<Team>();
        ArrayList<Team> second = new ArrayList<Team>();
        ArrayList<Team> third = new ArrayList<Team>();
        ArrayList<Team> fourth = new ArrayList<Team>();

        // The candidates are listaSecundaria 27–36 (ten teams), the qualifiers and
        // equipesIntermediarias. With 22 qualifiers and no intermediate teams that is exactly 32.
        // Fewer than 32 makes the pot loops throw, and teams ranked past 31 are left out.
        for (int i = 27; i <= 36; i++) {
            good.add(listaSecundaria.get(i));
        }
        good.addAll(listaJaExistente);

        for (int i = 0; i < equipesIntermediarias.size(); i++) {
            good.add(equipesIntermediarias.get(i));
        }
        Collections.sort(good, SortingUtils.byTeamScore);
        // quatro potes de 8 pelo ranking
        for (int i = 0; i <= 7; i++) {
            bestFirst.add(good.get(i));
        }
        for (int i = 8; i <= 15; i++) {
            second.add(good.get(i));
        }
        for (int i = 16; i <= 23; i++) {
            third.add(good.get(i));
        }
        for (int i = 24; i <= 31; i++) {
            fourth.add(good.get(i));
        }

        Collections.shuffle(bestFirst);Collections.shuffle(second);Collections.shuffle(third);Collections.shuffle(fourth);
        LineupBuilder[] t = new LineupBuilder[8];
        for (int i = 0; i <= 7; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 7; i++) {
            // Each builder draws from all four shuffled pots. removeDuplicates then runs once over
            // the whole array, and the size check below guards the result.
            t[i].fillFourLists(bestFirst,second,third,fourth);
        }
        t[0].removeDuplicates(t);
        ArrayList<Team> total = new ArrayList<Team>();
        for (int i = 0; i <= 7; i++) {
            total.addAll(t[i].getLineup());
        }
        if (total.size()==32){
            LoadLigaOptions settings=new LoadLigaOptions();
            settings.nTimes=32;
            settings.nGrupos=8;settings.numeroTimesMataMata=2;
            settings.doisTurnos=true;settings.pulaDuasDatas=false;
            settings.duasVoltasMataMata=new boolean[]{true,true,true,true,false,false,false};

            // The stage is built with this competition as its owner, then takes code 12005 and
            // this competition's calendar.
            tournamentStage = new TournamentStage(settings,total,0,null,null,null,12,null,false,null,true,this);
            tournamentStage.setCompetitionType(12005);
            tournamentStage.setCalendar(getCalendar());
        }
    }

    @Override
    public void onFinish(Competition2 l) {
        // Needs tournamentStage to be set. bracket16 is null until drawRoundOfThirtyTwo has run.
        tournamentStage.assignRoundPositions(bracket16);
    }

    /**
     * Builds the knockout held inside tournamentStage. The second team of each of this stage's
     * groups goes into one pot and the third team of each group of the tournament draw's group
     * phase into the other. Its end is routed by onStageEnd to drawRoundOfThirtyTwo.
     */
    public void drawFinalStage() {
        ArrayList<Team> good = new ArrayList<Team>();
        ArrayList<Team> bad = new ArrayList<Team>();
        ArrayList<Team> total = new ArrayList<Team>();
        for (int i = 0; i < tournamentStage.getGroupList().size(); i++) {
            good.add((Team) tournamentStage.getGroupList().get(i).getTeams().get(1));
        }
        // The loop count comes from group phase 2's group list, but the teams come from the
        // tournament draw's groups, so that list needs at least as many groups.
        for (int i = 0; i < Game.GameDataHolder.getGroupPhase2().getFaseGrupos().getGroupList().size(); i++) {
            bad.add((Team) Game.GameDataHolder.getTournamentDraw().getFaseGrupos().getGroupList().get(i).getTeams().get(2));
        }
        Collections.shuffle(good);
        Collections.shuffle(bad);
        LineupBuilder[] t = new LineupBuilder[8];
        for (int i = 0; i <= 7; i++) {
            t[i] = new LineupBuilder();
        }
        for (int i = 0; i <= 7; i++) {
            t[i].fillTwoLists(good, bad);
        }
        t[0].removeDuplicates(t);

        for (int i = 0; i <= 7; i++) {
            total.addAll(t[i].getLineup());
        }
        boolean[] arrBool={true,true,true,false,false,false,false};
        // setBracket runs before generateMatches, which reads the bracket back through
        // getBracketRef; onStageEnd later compares stages with this same reference.
        tournamentStage.setBracket(new KnockoutStage(tournamentStage,total.size(),getEdition(),1,arrBool,this,12006));
        new Round().generateMatches(tournamentStage.getBracketRef(), total, 0, arrBool[0],0,0, getEdition(), false);
    }

    public KnockoutStage getFinalRound(){
        return bracket16;
    }
    public KnockoutStage getQualifyingRound() {
        return prelimBracket;
    }

    public KnockoutStage getPlayoffRoundOne() {
        return preQuartersBracket;
    }

    public KnockoutStage getPlayoffRoundTwo() {
        return quartersBracket;
    }

    public KnockoutStage getPlayoffRoundThree() {
        return semisBracket;
    }

    public ArrayList<Team> getSecondaryTeams() {
        return listaSecundaria;
    }

    public void fillEntries(int atualNumeroTimes, MatchStats setSpareMode) {
        // Hands spareTeams and teamList to FixtureUtils.applyStats together with the current team
        // count and mode.
        FixtureUtils.applyStats(0,3,spareTeams,teamList,atualNumeroTimes,setSpareMode);
    }

    public ConferenceLeagueSeason(){
        // teamList is filled only here, and sortear reuses it every season.
        configure(12,0);
        addCountryEntries();
    }
    public TournamentStage getFaseGrupos() {
        return tournamentStage;
    }

    /**
     * Each qualifying knockout leads to the next draw with its winners and losers; the play-off
     * after the groups leads to the round of 16. The round of 16 ends the edition.
     */
    @Override
    public void onStageEnd(KnockoutStage stage, ArrayList<Team> qualified, ArrayList<Team> eliminated) {
        // Stages are compared by reference, so brackets from an earlier season, which sortear has
        // dropped, never match.
        if (stage == prelimBracket) {
            drawRoundTwo(qualified, eliminated);
        } else if (stage == preQuartersBracket) {
            drawRoundThree(qualified, eliminated);
        } else if (stage == quartersBracket) {
            drawRoundFour(qualified, eliminated);
        } else if (stage == semisBracket) {
            createGroupStage(qualified, eliminated);
        } else if (tournamentStage != null && stage == tournamentStage.getBracketRef()) {
            drawRoundOfThirtyTwo(qualified, eliminated);
        } else {
            // bracket16 is not listed here, so its end goes to the superclass handler, like any
            // other stage.
            super.onStageEnd(stage, qualified, eliminated);
        }
    }
}
