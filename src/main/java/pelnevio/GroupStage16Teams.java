/*
 * Runs a 16-team group stage: sortear clears the lists and the stage, draws 16 entrants in one
 * addRandomTeams call, converts them to teams, reorders them by a shuffled index grid and builds a
 * four-group TournamentStage with this competition's rules. Until a draw returns at least 16
 * entrants, getFaseGrupos returns null.
 */
package pelnevio;

import best.Team;
import best.Competition2;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStage16Teams extends Competition2 implements Serializable, CopasNacionaisINT{
private static final long serialVersionUID  = 1L;
private TournamentStage groupPhase = null;
private java.util.ArrayList<best.NationalCompetition>entrants = new ArrayList<best.NationalCompetition>();
private java.util.ArrayList<Team>classified = new ArrayList<Team>();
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
best.NationalCompetition.addRandomTeams(false,4,16,entrants,false,null);
if(entrants.size()>=16){
 java.util.ArrayList<Team> ats = new ArrayList<Team>();
 for(int i=0;i<entrants.size();i++){ats.add(entrants.get(i).ensureUserTeam());entrants.get(i).assignMatches(true);}
java.util.Collections.sort(classified,SortingUtils.byTeamRank);
// The grid is 4 by 4, matching nGrupos times four teams per group; every index it holds must be
// below the team count, or get throws.
java.util.ArrayList<Integer> gi = SortingUtils.shuffledGrid(4,4);
// add the teams in draw order
for(int i=0;i<gi.size();i++)classified.add(ats.get(gi.get(i).intValue()));
LoadLigaOptions llo = new LoadLigaOptions();
llo.nTimes=16; llo.nGrupos=4; llo.numeroTimesMataMata=2; llo.doisTurnos=false; llo.duasVoltasMataMata=new boolean[]{false,false,false,false,false,false,false};llo.melhoresTerceiros=false;
this.groupPhase = new TournamentStage(llo,classified,0,null,null,null,7,null,false,null,true,this);
this.groupPhase.setRules(this.getRules());
}}
public GroupStage16Teams()
{
// The second argument equals the value passed to addRandomTeams in sortear.
this.configure(7,4);
this.setActive(true);
}
@Override
public TournamentStage  getFaseGrupos() {return groupPhase;}
}
