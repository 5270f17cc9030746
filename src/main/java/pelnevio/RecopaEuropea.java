package pelnevio;

import best.Competition2;
import best.Team;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

//-----------------------------------------------------------------------------
//- RecopaEuropea: partido entre el campeon de la copa europea y el ganador   -
//- de la segunda copa.                                                        -
//-                                                                            -
//-   - sortear(): inicializa el bracket con los equipos clasificados.       -
//-----------------------------------------------------------------------------
public class RecopaEuropea extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private KnockoutStage knockout=null;
    private ArrayList<Team> teams=new ArrayList<Team>();;
    /** Construye el bracket entre el campeon de copa europea y el ganador de la segunda copa,
     *  si ambos existen y son distintos. */
    public void sortear(){
        // Everything is reset first, so when the condition below fails no earlier bracket is left
        // and knockout stays null.
        teams.clear(); knockout=null;
        Team champion1=null,champion2=null;
        if (Game.GameDataHolder.getGroupPhase2()!=null) champion1=Game.GameDataHolder.getGroupPhase2().getChampion();
        if (Game.GameDataHolder.getTournamentDraw()!=null) champion2=Game.GameDataHolder.getTournamentDraw().getChampion();
        boolean[] rounds=new boolean[]{true,true,true,true,true,true,true};
        // This is an identity check: one team holding both titles gives no match.
        if (champion1!=null && champion2!=null && champion1!=champion2){
            // The second cup's winner goes first in the team list.
            this.teams.add(champion2); this.teams.add(champion1);
            // A two-team draw gives a single round with lastIndex 0, type 8 and no seed.
            this.knockout=new KnockoutStage(this,teams.size(),8,0,rounds,this,-1);
            Round roundF=new Round();
            roundF.setup(this.knockout, this.teams, 0,true,0,0, 8, false);
        }
    }
    /** Obtiene el objeto KnockoutStage que contiene el bracket.
     *  @return objeto KnockoutStage (o null si no fue construido) */
    public KnockoutStage getKnockout(){
        return this.knockout;
    }
    @Override
    public void onFinish(Competition2 child){
        // Slots are assigned within this competition, which needs build to have created the
        // knockout.
        this.knockout.assignSlots(this);
    }
    /** Constructor base: establece nombre y modo de la fase eliminatoria. */
    public RecopaEuropea(){
        super();
        this.setName("Recopa E.");
        this.setLayout(8,0);
    }
}
