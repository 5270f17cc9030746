/*
 * Draws a 24-team cup. sortear asks NationalCompetition.addRandomTeams for 24 national
 * competitions, takes one team from each, reorders the teams by a shuffled 6-by-4 grid and builds
 * a single-round six-group TournamentStage; reset and setFaseGrupos clear or replace that stage.
 */
package pelnevio;

import best.Team;
import best.Competition2;

import best.NationalCompetition;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class SixGroupCupSeason extends Competition2 implements Serializable, CopasNacionaisINT {
    private static final long serialVersionUID=1L;

    private TournamentStage tournamentStage=null;
    private ArrayList<NationalCompetition> listaVencedores=new ArrayList<NationalCompetition>();
    private ArrayList<Team> tempList=new ArrayList<Team>();
    private NationalCompetition currentTournament=null;

    public void reset() {
        if(tournamentStage!=null) {
            tournamentStage.reset(true);
        }
        this.tournamentStage=null;

        listaVencedores.clear();
        tempList.clear();
    }

    /**
     * Replaces the stage without resetting the old one, unlike reset.
     */
    public void setFaseGrupos(TournamentStage tS){
        tournamentStage=tS;
    }

    public SixGroupCupSeason(){
        configure(7,2);
        setCupMode(true);
    }

    @Override
    public TournamentStage getFaseGrupos() {
        return tournamentStage;
    }

    public void sortear() {
        listaVencedores.clear();
        tempList.clear();
        tournamentStage=null;
        NationalCompetition.addRandomTeams(false,2,24,listaVencedores,false,null);
        // With fewer than 24 competitions returned, tournamentStage stays null after the reset
        // above.
        if (listaVencedores.size()>=24) {
            ArrayList<Team> second = new ArrayList<Team>();
            for (int i = 0; i < listaVencedores.size(); i++) {
                second.add(listaVencedores.get(i).ensureUserTeam());
                // Each competition is asked for its team and has assignMatches(true) called on it
                // before the group draw.
                listaVencedores.get(i).assignMatches(true);
            }
            Collections.sort(tempList,SortingUtils.byTeamRank);
            // Each value of the grid is used as an index into second, so every value must stay
            // below second.size(), and the grid order becomes the order of tempList.
            ArrayList<Integer> t=SortingUtils.shuffledGrid(6,4);
            for (int i = 0; i < t.size(); i++) {
                tempList.add(second.get(t.get(i)));
            }
            LoadLigaOptions settings=new LoadLigaOptions();
            settings.nTimes=24;
            settings.nGrupos=6;settings.numeroTimesMataMata=2;
            settings.doisTurnos=false;
            settings.duasVoltasMataMata=new boolean[]{false,false,false,false,false,false,false};settings.melhoresTerceiros=true;
            tournamentStage = new TournamentStage(settings,tempList,0,null,null,null,7,null,false,null,true,this);
            tournamentStage.setCalendar(getCalendar());
        }
    }
}
