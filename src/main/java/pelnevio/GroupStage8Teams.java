/*
 * Runs an 8-team group stage: sortear clears the lists and the stage, draws 8 entrants in one
 * addRandomTeams call, converts them to teams, reorders them by a shuffled index grid and builds a
 * two-group TournamentStage with this competition's rules. Until a draw returns at least 8
 * entrants, getFaseGrupos returns null.
 */
package pelnevio;

import best.Team;
import best.Competition2;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import best.NationalCompetition;

import java.util.ArrayList;

public class GroupStage8Teams extends Competition2 implements java.io.Serializable, CopasNacionaisINT{
private static final long serialVersionUID  = 1L;
private TournamentStage groupPhase = null;
private java.util.ArrayList<best.NationalCompetition>entrants = new ArrayList<best.NationalCompetition>();
private java.util.ArrayList<best.Team>classified = new ArrayList<best.Team>();
private best.NationalCompetition pendingEntrant = null;
public void reset(){
if(groupPhase!=null) groupPhase.reset(true);
groupPhase=null;entrants.clear();
classified.clear();
}
public void setFaseGrupos(TournamentStage tst) {this.groupPhase=tst;}
public void sortear(){
entrants.clear();classified.clear();
groupPhase =null;
NationalCompetition.addRandomTeams(false,5,8,entrants,false,null);
if(entrants.size()>=8){
 java.util.ArrayList<Team> ats2 = new ArrayList<Team>();
 for(int i=0;i<entrants.size();i++){ats2.add(entrants.get(i).ensureUserTeam());entrants.get(i).assignMatches(true);}
java.util.Collections.sort(classified,SortingUtils.byTeamRank);
// A 2 by 4 grid: two matches nGrupos and 2 times 4 gives the 8 teams; an index at or above the
// team count makes get throw.
java.util.ArrayList<Integer> gi = SortingUtils.shuffledGrid(2,4);
// add the teams in draw order
for(int i=0;i<gi.size();i++)classified.add(ats2.get(gi.get(i).intValue()));
LoadLigaOptions llo = new LoadLigaOptions();
llo.nTimes=8;llo.nGrupos=2;llo.numeroTimesMataMata=2;llo.doisTurnos=false;llo.duasVoltasMataMata=new boolean[]{false,false,false,false,false,false,false};llo.melhoresTerceiros=false;
this.groupPhase = new TournamentStage(llo,classified,0,null,null,null,7,null,false,null,true,this);
this.groupPhase.setRules(this.getRules());
}}
public GroupStage8Teams(){
// The second argument equals the value passed to addRandomTeams in sortear.
this.configure(7,5);
this.setActive(true);
}
@Override
public TournamentStage  getFaseGrupos() {return groupPhase;}
}
