/*
 * Runs a 12-team group-stage competition: sortear clears earlier state, draws entrants through
 * NationalCompetition.addRandomTeams, turns each entrant into a team, orders the teams by an index
 * list from SortingUtils.buildPairs and builds a TournamentStage over them with this competition's
 * rules. The stage stays null until a draw yields at least 12 entrants, and reset tears it down.
 * pickEntrant and groupNames read no instance state.
 */
package pelnevio;

import best.Team;
import best.Competition2;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import core.Game;

import best.NationalCompetition;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStage12Teams extends Competition2 implements Serializable, CopasNacionaisINT{
private static final long serialVersionUID  = 1L;
private TournamentStage groupPhase = null;
private java.util.ArrayList<best.NationalCompetition>entrants = new ArrayList<best.NationalCompetition>();
private java.util.ArrayList<best.Team>classified = new ArrayList<best.Team>();
private best.NationalCompetition pendingEntrant = null;
public static ArrayList<String> groupNames()
{
ArrayList<String> gn = new ArrayList<String>();
// The labels are listed so that each group winner sits next to another group's runner-up.
String base[] = {"1\u00ba Grupo A","2\u00ba Grupo B","1\u00ba Grupo D","2\u00ba Grupo C","1\u00ba Grupo B","2\u00ba Grupo A","1\u00ba Grupo C","2\u00ba Grupo D"};
for(String s :base)gn.add(s);
return gn;
}	    
    
// one of ten competitions, chosen in rotation by season
public NationalCompetition pickEntrant(){
// Season 1 gives index 0 and season 11 wraps back to 0; season 0 gives -1, which the range check
// below turns into a null result.
int idx = (Game.GameDataHolder.getSeason()-1)%10;
int[] ic = {68,29,60,0x000000C3,150,0x0000001A,0x0000002E,0xB,0x000000C6,0x0000002A};
if(idx>=0&&idx<10)return Game.GameDataHolder.findRegionalById(ic[idx]);
return null;
}
public void reset(){
if(groupPhase!=null) groupPhase.reset(true);
groupPhase=null;entrants.clear();
classified.clear();
}
public void setFaseGrupos(TournamentStage tst) {this.groupPhase=tst;}
public void sortear(){
entrants.clear();classified.clear();
groupPhase =null;
 // Two draws feed the same list: 10 entrants with argument 1, then 2 with argument 3, twelve in
 // all.
 int [] cnums = {10,2};int [] crnd = {1,3};int k;
for(int i=0;i<2;i++){k = cnums[i];
if(k>0)NationalCompetition.addRandomTeams(false,crnd[i],k,entrants,false,null);
}
if(entrants.size()>=12){
 java.util.ArrayList<Team> ats0 = new ArrayList<Team>();
 // Each entrant's team is collected in draw order, so positions in this list are the indices
 // buildPairs refers to.
 for(int i=0;i<entrants.size();i++){ats0.add(entrants.get(i).ensureUserTeam());entrants.get(i).assignMatches(true);}
 java.util.Collections.sort(classified,SortingUtils.byTeamRank);
 java.util.ArrayList<Integer> gi = SortingUtils.buildPairs();
// add the teams in draw order
for(int i=0;i<gi.size();i++)classified.add(ats0.get(gi.get(i).intValue()));
LoadLigaOptions loptions = new LoadLigaOptions();
loptions.nTimes=12;loptions.nGrupos=2;loptions.numeroTimesMataMata=4;loptions.doisTurnos=false;loptions.duasVoltasMataMata=new boolean[]{false,false,false,false,false,false,false};
// nTimes is 12 and nGrupos is 2 here; melhoresTerceiros is not set, so it keeps the
// LoadLigaOptions default.
groupPhase = new TournamentStage(loptions,classified,0,null,null,null,7,null,false,null,true,this);
groupPhase.setRules(getRules());
}}
public GroupStage12Teams()
{
this.configure(7,1);
this.setActive(true);
}
@Override
public TournamentStage  getFaseGrupos() {return groupPhase;}
}
