/*
 * Draws twelve teams through NationalCompetition.addRandomTeams with the argument 4, shuffles them
 * and builds one TournamentStage with no groups. It then schedules that stage's fixtures on the
 * inherited calendar. sortear fills equipas, derives sorteados from it and stores the stage in
 * grupos, which getFaseGrupos returns. reset undoes a draw.
 */
package draw;

import best.Team;
import best.Competition2;
import best.NationalCompetition;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import pelnevio.TournamentStage;

public class DrawAsiaConcacaf12 extends Competition2 implements Serializable,CopasNacionaisINT {

    private static final long serialVersionUID = 1; 


    /**
     * Stays null until a draw yields exactly twelve teams or setFaseGrupos is called, so
     * getFaseGrupos may return null.
     */
    private TournamentStage grupos = null;

    

    private ArrayList<NationalCompetition>equipas = new ArrayList<NationalCompetition>();

    private ArrayList<Team> sorteados = new ArrayList<Team>();

    public DrawAsiaConcacaf12() {
        setCategory(9,4);
        
    }
    
    public static ArrayList<String> getNomes() {
        ArrayList<String> list = new ArrayList<String>();
        String[] edit = new String[]{"5º Asia"
                                     ,"4º Concacaf"
                                     };
         for (int i = 0; i < edit.length; i++) {
              list.add(edit[i]);
         }
         return list;
    }


    public void reset() {
        if (grupos != null) {
            // The stage is reset before the reference is dropped, because afterwards this object
            // can no longer reach it.
            grupos.reset(true);
        }
        this.grupos = null;
        this.equipas.clear();
        sorteados.clear();    
    }


    public void setFaseGrupos(TournamentStage grupos) {
        this.grupos = grupos;
    }


    public void sortear() {
        this.equipas.clear();
        sorteados.clear();
        NationalCompetition.addRandomTeams(false,4, 12, this.equipas,true,null);
        
        // With fewer than twelve teams nothing is built, and grupos keeps whatever stage it
        // already held even though both lists are now empty.
        if (this.equipas.size() == 12) {
        
            for (int i = 0; i < equipas.size(); i++) {
                sorteados.add(equipas.get(i).ensureUserTeam());
                equipas.get(i).assignMatches(true);
            }
                
            // The stage receives the teams in a new random order on every draw.
            Collections.shuffle(sorteados);
                
    

            LoadLigaOptions options = new LoadLigaOptions();
                        options.nTimes = 12;
                        options.nGrupos = 0;
                        options.doisTurnos = false;
                        options.jogosDentroGrupo = true;
                        options.var0 = 94;
            TournamentStage fase1 = new TournamentStage(options,sorteados, 0, 
                                                    null, null, null,9, null, false,null,true,this);
            // The stage is stored before fixtures are scheduled, so it stays attached even if
            // scheduling fails.
            setFaseGrupos(fase1);
            
            fase1.fixtures(this.getCalendar());
        }

    }

    @Override
    public TournamentStage getFaseGrupos() {
        return this.grupos;
    }


   

  
}
