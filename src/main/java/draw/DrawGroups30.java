/*
 * Draws thirty teams through NationalCompetition.addRandomTeams with the argument 2 and reorders
 * them by the index sequence from SortingUtils.buildFives. It builds a five-group TournamentStage
 * from that order and schedules its fixtures on the inherited calendar. Unlike the fixed-size
 * draws, sortear checks no team count and always replaces fase1. getFaseGrupos returns that stage.
 */
package draw;

import best.Team;
import best.Competition2;
import best.NationalCompetition;

import components.SortingUtils;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;

import pelnevio.TournamentStage;

public class DrawGroups30 extends Competition2 implements Serializable,CopasNacionaisINT {

    private static final long serialVersionUID = 1; 


    /**
     * Null until sortear or setFaseGrupos assigns it, and nulled again by reset.
     */
    private TournamentStage fase1 = null;

    

    private ArrayList<NationalCompetition>equipas = new ArrayList<NationalCompetition>();

    private ArrayList<Team> sorteados = new ArrayList<Team>();

    public DrawGroups30() {
        setCategory(9,2);
        
    }
    
    public static ArrayList<String> getNomes() {
        ArrayList<String> list = new ArrayList<String>();
        String[] edit = new String[]{"Sorteio 1","Sorteio 2","Sorteio 3","Sorteio 4","Sorteio 5"
                                     ,"Sorteio 6"
                                     ,"Sorteio 7","Sorteio 8"
                                     };
         for (int i = 0; i < edit.length; i++) {
              list.add(edit[i]);
         }
         return list;
    }


    public void reset() {
        if (fase1 != null) {
            fase1.reset(true);
        }
        this.fase1 = null;
        this.equipas.clear();
        sorteados.clear();    
    }


    public void setFaseGrupos(TournamentStage fase1) {
        this.fase1 = fase1;
    }


    public void sortear() {
        this.equipas.clear();
        sorteados.clear();
        // No size check follows, so preSela holds however many teams this call returns.
        NationalCompetition.addRandomTeams(false,2, 30, this.equipas,true,null);
        
        ArrayList<Team> preSela = new ArrayList<Team>();

        for (int i = 0; i < equipas.size(); i++) {
            preSela.add(equipas.get(i).ensureUserTeam());
            equipas.get(i).assignMatches(true);
        }
        
        // Each value is an index into preSela and must be below its size, or get throws
        // IndexOutOfBoundsException. sorteados ends with one team per index, not one per drawn
        // team.
        ArrayList<Integer> useSorting = SortingUtils.buildFives();
        
        // place the clubs in the order given by the pot sequence
        for (int i = 0; i < useSorting.size(); i++) {
            // If the sequence begins 4, 9, the first two entries of sorteados are preSela[4] and
            // preSela[9].
            this.sorteados.add(preSela.get(useSorting.get(i)));
        }

        LoadLigaOptions options = new LoadLigaOptions();
                    options.nTimes = 30;
                    // Thirty teams in five groups gives six teams per group.
                    options.nGrupos = 5;
                    options.doisTurnos = true;
                    options.jogosDentroGrupo = true;
                    options.var0 = 92;
        TournamentStage fase1 = new TournamentStage(options,sorteados, 0, 
                                                null, null, null,9, null, false,null,true,this);
        // Assigned before fixtures is called, so the stage is kept even if scheduling throws.
        setFaseGrupos(fase1);
        
        fase1.fixtures(this.getCalendar());

    }

   

   

    @Override
    public TournamentStage getFaseGrupos() {
        return this.fase1;
    }

}
