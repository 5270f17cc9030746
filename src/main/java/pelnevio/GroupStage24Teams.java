/*
 * Runs a 24-team group stage: sortear clears the lists and the stage, draws 24 entrants in one
 * addRandomTeams call, converts them to teams, reorders them by a shuffled index grid and builds a
 * six-group TournamentStage with this competition's rules. Until a draw returns at least 24
 * entrants, getFaseGrupos returns null.
 */
package pelnevio;

import best.Team;
import best.Competition2;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import best.NationalCompetition;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStage24Teams extends Competition2 implements Serializable, CopasNacionaisINT{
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
NationalCompetition.addRandomTeams(false,3,24,entrants,false,null);
if(entrants.size()>=24){
 java.util.ArrayList<Team> ats1 = new ArrayList<Team>();
 for(int i=0;i<entrants.size();i++){ats1.add(entrants.get(i).ensureUserTeam());entrants.get(i).assignMatches(true);}
java.util.Collections.sort(classified,SortingUtils.byTeamRank);
// A 6 by 4 grid: six matches nGrupos and 6 times 4 gives the 24 teams; an index at or above the
// team count makes get throw.
java.util.ArrayList<Integer> gi = SortingUtils.shuffledGrid(6,4);
// add the teams in draw order
for(int i=0;i<gi.size();i++)classified.add(ats1.get(gi.get(i).intValue()));
LoadLigaOptions llo = new LoadLigaOptions();
// Of the four group-stage classes, only this one sets melhoresTerceiros to true, alongside six
// groups and numeroTimesMataMata of 2.
llo.nTimes=24;llo.nGrupos=6;llo.numeroTimesMataMata=2;llo.doisTurnos=false;llo.duasVoltasMataMata=new boolean[]{false,false,false,false,false,false,false};llo.melhoresTerceiros=true;
this.groupPhase = new TournamentStage(llo,classified,0,null,null,null,7,null,false,null,true,this);
this.groupPhase.setRules(this.getRules());
}}
public GroupStage24Teams()
{
this.configure(7,3);
this.setActive(true);
}
@Override
public TournamentStage  getFaseGrupos() {return groupPhase;}
}
