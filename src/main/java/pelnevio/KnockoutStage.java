package pelnevio;

import best.Competition2;
import best.ClubRegistry;
import best.Match;
import best.NationalCompetition;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
//- KnockoutStage: fase eliminatoria por rondas de una competicion.           -
//-                                                                            -
//- Cada stage contiene una lista de rounds (Round), una por ronda. El        -
//- numero de rondas se calcula a partir del tamano del bracket o se fija     -
//- en el constructor.                                                         -
//-----------------------------------------------------------------------------

public class KnockoutStage extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private Competition2 parent = null;
    private Competition2 linked = null; // por ejemplo, FinalStage
    private ArrayList<Round> rounds = new ArrayList<Round>();
    /**
     * lastIndex is the index of the final round, one less than the round count; currentIndex runs
     * from 0 up to it.
     */
    private int lastIndex = 0, currentIndex = 0;
    /**
     * Each new round receives the flag at its own index, so this array must be longer than
     * lastIndex. The default seven entries cover a 128-team bracket.
     */
    private boolean[] stageFlags = new boolean[]{true,true,true,true,true,true,true};
    /**
     * state 1 means the current round is open, and advanceStage sets 2 once that round is
     * complete. firstLegFlag is cleared when the constructor fixes the round count, and it is
     * passed to finish on the last round.
     */
    private int seed = -1, type, mode, state; boolean firstLegFlag = true;
    public KnockoutStage(){
    }
    @Override
    public int getType(){return type;}
    /** Asigna slots a los equipos de esta fase dentro de la competicion indicada,
     *  recorriendo las rondas desde la ultima a la primera.
     *  @param lastStage - competicion en la que se asignan los slots */
    public void assignSlots(Competition2 lastStage){
        // This holds the teams that already have a slot, so a team met in several rounds keeps the
        // slot from the latest round it played.
        ArrayList<Team> teams=new ArrayList<Team>();
        int slot=1,counter=0;
        // Walking from the last round back gives lower slot numbers to teams that went further.
        // counter is how many rounds before the last one the slot was earned, and it is 0 for the
        // last round.
        for (int i=this.getRounds().size()-1;i>=0;i--){ //cycle for each round
            for (int m=0;m<this.getRounds().get(i).getMatches().size();m++){ //cycle for each match
                Team teamStay=null,teamOut=null;
                // The team found in the round's team list counts as the one that stays, and the
                // other as the one that went out. Within a match the staying team is numbered
                // first.
                if (this.getRounds().get(i).getTeams().contains(this.getRounds().get(i).getMatches().get(m).getHomeTeam())){
                    teamStay=this.getRounds().get(i).getMatches().get(m).getHomeTeam();
                    teamOut=this.getRounds().get(i).getMatches().get(m).getAwayTeam();
                } else if (this.getRounds().get(i).getTeams().contains(this.getRounds().get(i).getMatches().get(m).getAwayTeam())){
                    teamStay=this.getRounds().get(i).getMatches().get(m).getAwayTeam();
                    teamOut=this.getRounds().get(i).getMatches().get(m).getHomeTeam();
                }
                // With a final and two semifinals, the final gives slots 1 and 2 with counter 0.
                // The finalists are skipped in the semifinals, so the two new losers get slots 3
                // and 4 with counter 1.
                if (!teams.contains(teamStay)){ teams.add(teamStay); teamStay.assignSlot(lastStage,slot,counter); slot++; }
                if (!teams.contains(teamOut)){ teams.add(teamOut); teamOut.assignSlot(lastStage,slot,counter); slot++; }
            }
            counter++;
        }
    }
    /** Avanza la fase eliminatoria.
     *  Si el state es 1 y el round actual es a partido unico, o el state es 2,
     *  abre el siguiente round. De lo contrario pasa el state a 2. */
    public void advanceStage(){
        // Only the current round is checked, and it must already be in the list.
        boolean twoLegged=this.getRounds().get(this.currentIndex).isTwoLegged();
        // State 1 of a single-leg round, or state 2, opens the next round. State 1 of a two-legged
        // round only moves to state 2, the return leg, so a second call is needed to go on.
        if ((state==1 && !twoLegged) || state==2) {
            openNextRound();
        } else state=2;
    }
    /** Abre el siguiente round o finaliza el actual si ya es el ultimo.
     *  Copia los equipos supervivientes del round anterior al nuevo round. */
    public void openNextRound(){
        // On the last round no new round is built; that round is finished and the index stays
        // where it is.
        if (this.currentIndex==this.lastIndex) finishRound();
        else {
            // The current round is closed before the next one is built from its teams. The index
            // moves only after setup, because setup reads the current round's teams and seed flag
            // and the flag at the next index.
            this.getRounds().get(this.currentIndex).finish(false,false);
            Round nuevaRonda=new Round();
            nuevaRonda.setup(this, this.getRounds().get(this.currentIndex).getTeams(), this.currentIndex+1,stageFlags[this.currentIndex+1],0,0,this.type,this.getRounds().get(this.currentIndex).getSeedFlag());
            this.currentIndex++;
            this.state=1;
        }
    }
    /** Marca la ronda actual como finalizada. */
    public void finishRound(){
        // firstLegFlag is false when the constructor was given a fixed round count.
        this.getRounds().get(this.currentIndex).finish(this.firstLegFlag,true);
        endStage();
    }
    /** Hands the decided stage to its competition: who goes on and who is out in the last round. */
    private void endStage(){
        Competition2 owner = linked!=null ? linked : parent;
        if (owner==null) return;
        Round last=this.getRounds().get(this.currentIndex);
        ArrayList<Team> qualified=new ArrayList<Team>(last.getTeams());
        ArrayList<Team> eliminated=new ArrayList<Team>();
        for (Match m : last.getMatches()){
            if (!qualified.contains(m.getHomeTeam()) && !eliminated.contains(m.getHomeTeam())) eliminated.add(m.getHomeTeam());
            if (!qualified.contains(m.getAwayTeam()) && !eliminated.contains(m.getAwayTeam())) eliminated.add(m.getAwayTeam());
        }
        owner.onStageEnd(this, qualified, eliminated);
    }
    /** Devuelve la configuracion de cada ronda.
     *  @return flags por ronda */
    public boolean[] getStageFlags(){
        return this.stageFlags;
    }
    /** Obtiene la competicion vinculada.
     *  @return competicion vinculada */
    public Competition2 getLinkedStage(){ return linked; }
    /** Obtiene el estado actual de la fase.
     *  @return estado */
    public int getState(){ return this.state; }
    /** Obtiene el modo de la fase (tamano del bracket).
     *  @return modo */
    public int getMode(){ return this.mode; }
    /** Devuelve los slots del partido en el round actual.
     *  @return array de slots */
    public int[] getSlotsOf(Match match){
        // The match is looked up only in the current round.
        return this.getRounds().get(this.currentIndex).slotsFor(match);
    }
    /** Obtiene la competicion padre que contiene esta fase.
     *  @return competicion padre */
    public Competition2 getParent(){ return parent; }
    /** Devuelve el competition id del padre, o -1 si no tiene padre. */
    @Override
    public int getId(){ if (parent!=null) return parent.getId(); else return -1; }
    /** Obtiene la lista de rondas de esta fase eliminatoria.
     *  @return lista de rounds */
    public List<Round> getRounds(){ return this.rounds; }
    /** Obtiene el indice de la ronda actual (para navegar el bracket).
     *  @return indice actual */
    public int getCurrentIndex(){ return currentIndex; }
    /** Obtiene el indice de la ultima ronda posible (para navegar el bracket).
     *  @return indice de la ultima ronda */
    public int getLastIndex(){ return lastIndex; }
    /** Obtiene el valor de seed (-1 por defecto).
     *  @return seed */
    public int getSeed(){return this.seed;}
    /** Indica si el padre es una CupCompetition con formato 1 y el tipo de fase es 3. */
    public boolean isCupFormatOne(){
        return parent!=null && type==3 && parent instanceof CupCompetition && ((CupCompetition)parent).getCupFormat()==1;
    }
    /** Indica si se esta en la ultima ronda y esta ya tiene equipos. */
    public boolean hasLastRoundTeams(){
        int index=currentIndex;
        // The size check keeps the lookup in range when the last round has not been created yet.
        return index==lastIndex && index<rounds.size() && rounds.get(currentIndex).getTeams().size()>0;
    }
    /** Indica si el round actual es de ida y vuelta. */
    public boolean isCurrentTwoLegged(){
        return this.getRounds().get(this.currentIndex).isTwoLegged();
    }
    /** Indica si el round anterior es de ida y vuelta; true si no hay round anterior. */
    public boolean isPreviousTwoLegged(){
        int index=currentIndex-1;
        if (index>=0 && index<this.getRounds().size()) return this.getRounds().get(index).isTwoLegged();
        return true;
    }
    /** Indica si el round indicado es de ida y vuelta; si el indice no es valido usa el round actual.
     *  @param index - indice del round
     *  @return false si tampoco el round actual existe */
    public boolean isTwoLeggedAt(int index){
        Round round;
        // An out-of-range index falls back to the current round. If that round is missing too, the
        // result is false rather than an exception.
        if (index<this.getRounds().size() && index>=0) round=this.getRounds().get(index);
        else {
            if (currentIndex>=this.getRounds().size() || currentIndex<0) return false;
            round=this.getRounds().get(currentIndex);
        }
        return round.isTwoLegged();
    }
    public boolean getCurrentSeedFlag(){
        return this.getRounds().get(this.currentIndex).getSeedFlag();
    }
    public boolean isLastRound(){
        return currentIndex==lastIndex;
    }
    /** Verifica si un equipo esta participando en esta fase (en cualquier round).
     *  @return true si contiene al equipo */
    public boolean containsTeam(Team team){
        for (int i=this.getRounds().size()-1;i>=0;i--){
            for (int m=0;m<this.getRounds().get(i).getMatches().size();m++){
                // This compares by reference, so only the same Team object counts.
                if (this.getRounds().get(i).getMatches().get(m).getHomeTeam()==team || this.getRounds().get(i).getMatches().get(m).getAwayTeam()==team) return true;
            }
        }
        return false;
    }
    /** Devuelve el registro de clubes del padre.
     *  @return registro de clubes */
    @Override
    public ClubRegistry getRegistry(){ if (parent!=null) return parent.getRegistry(); else return null; }
    /** Devuelve los equipos de las rondas con dos partidos que no figuran
     *  entre los equipos de esa ronda. */
    public ArrayList<Team> collectPendingTeams(){
        ArrayList<Team> response=new ArrayList<Team>();
        for (int i=this.getRounds().size()-1;i>=0;i--){
            // Only rounds with exactly two matches are scanned, and only those two matches. No
            // duplicate check is made, so a team can appear more than once.
            if (this.getRounds().get(i).getMatches().size()==2){
                for (int m=0;m<=1;m++){
                    if (!this.getRounds().get(i).getTeams().contains(this.getRounds().get(i).getMatches().get(m).getHomeTeam())) response.add(this.getRounds().get(i).getMatches().get(m).getHomeTeam());
                    if (!this.getRounds().get(i).getTeams().contains(this.getRounds().get(i).getMatches().get(m).getAwayTeam())) response.add((this.getRounds().get(i).getMatches().get(m).getAwayTeam()));
                }
            }
        }
        return response;
    }
    public void setState(int state){ this.state=state; }
    public void setMode(int mode){ this.mode=mode; }
    /** Obtiene el nombre legible de la ronda actual.
     *  @param showTwoGames - true para mostrar la ronda ya jugada con su partido
     *  @return nombre de la ronda */
    @Override
    public String getRoundName(boolean showTwoGames){
        String name = "";
        int stage = currentIndex, curState=state;
        // Names run from earliest round to final, so the last round always maps to the last entry.
        String[] response = new String[]{MainActivity.getAppContext().getString(R.string.stage_pre),
                MainActivity.getAppContext().getString(R.string.stage_first),
                MainActivity.getAppContext().getString(R.string.stage_pre_roundof16),
                MainActivity.getAppContext().getString(R.string.stage_roundof16),
                MainActivity.getAppContext().getString(R.string.stage_quarter),
                MainActivity.getAppContext().getString(R.string.stage_semi),
                MainActivity.getAppContext().getString(R.string.stage_final)};
        if(linked!=null){
            if (linked instanceof FinalStage){
                // With only two names, lastIndex must be at most 1 for the index below to stay in
                // range.
                response = new String[]{MainActivity.getAppContext().getString(R.string.stage_semi), MainActivity.getAppContext().getString(R.string.stage_final)};
            }
        }
        boolean calc=true;
        // On the last round, once it has teams, the current round itself is named.
        if (showTwoGames && stage==lastIndex && this.getRounds().get(currentIndex).getTeams().size()>0) calc=false;
        // Otherwise, outside state 2 the previous round is named, showing the second game if that
        // round is two-legged and the first game if not. In state 2 the current round shows the
        // first game.
        if (showTwoGames && calc) {
            if (state!=2) {
                stage=stage-1;
                if (isPreviousTwoLegged()) curState = 2;
                else curState=1;
            } else curState=1;
        }
        // This aligns the last round with the last name. With seven names and lastIndex 3 (a
        // 16-team bracket), stage 0 gives entry 3, the round of 16, and stage 3 gives entry 6, the
        // final.
        name=response[Math.max(0, response.length-1-lastIndex+stage)];
        // Types 4 and 5 with a single round always use the first name.
        if ((type==4 || type==5) && lastIndex==0 && stage==0) name=response[0];
        if (this.linked instanceof GroupPhase2 || this.linked instanceof ChampionsPhase){
            if (lastIndex==1 && stage==0 && type==4) name = MainActivity.getAppContext().getString(R.string.stage_pre_1);
            if (lastIndex==1 && stage==1 && type==4) name = MainActivity.getAppContext().getString(R.string.stage_pre_2);
        }
        if (this.linked instanceof GroupPhase2){
            // The checks below compare by identity against the stages held by the current game's
            // cups, and they override the name worked out above.
            if (this==Game.GameDataHolder.getGroupPhase2().getRoundA()){
                if (stage==0) name = MainActivity.getAppContext().getString(R.string.stage_pre_1);
                else name = MainActivity.getAppContext().getString(R.string.stage_pre_2);
            }
            else if (this==Game.GameDataHolder.getGroupPhase2().getRoundB()) name = MainActivity.getAppContext().getString(R.string.first_qualify);
            else if (this==Game.GameDataHolder.getGroupPhase2().getRoundC()) name = MainActivity.getAppContext().getString(R.string.second_qualify);
            else if (this==Game.GameDataHolder.getGroupPhase2().getRoundD()) name = MainActivity.getAppContext().getString(R.string.third_qualify);
            else if (this==Game.GameDataHolder.getGroupPhase2().getRoundE()) name = MainActivity.getAppContext().getString(R.string.fourth_qualify);
        } else if (this.linked instanceof ChampionsPhase){
            if (this==Game.GameDataHolder.getChampionsPhase().getRoundA()) name = MainActivity.getAppContext().getString(R.string.first_qualify);
            else if (this==Game.GameDataHolder.getChampionsPhase().getRoundB()) name = MainActivity.getAppContext().getString(R.string.second_qualify);
            else if (this==Game.GameDataHolder.getChampionsPhase().getRoundC()) name = MainActivity.getAppContext().getString(R.string.third_qualify);
        } else if (this.linked instanceof TournamentDraw){
            if (this==Game.GameDataHolder.getTournamentDraw().getPlayoffBracket()) name = MainActivity.getAppContext().getString(R.string.first_qualify);
            else if (this==Game.GameDataHolder.getTournamentDraw().getKnockoutBracket()) name = MainActivity.getAppContext().getString(R.string.second_qualify);
            else if (Game.GameDataHolder.getTournamentDraw().getFaseGrupos()!=null && this==Game.GameDataHolder.getTournamentDraw().getFaseGrupos().getBracketRef()) name = MainActivity.getAppContext().getString(R.string.preliminary_knockout);
        } else if (this.linked instanceof ConferenceLeagueSeason){
            if (this==Game.GameDataHolder.getConferenceSeason().getQualifyingRound()) name = MainActivity.getAppContext().getString(R.string.first_qualify);
            else if (this==Game.GameDataHolder.getConferenceSeason().getPlayoffRoundOne()) name = MainActivity.getAppContext().getString(R.string.second_qualify);
            else if (this==Game.GameDataHolder.getConferenceSeason().getPlayoffRoundTwo()) name = MainActivity.getAppContext().getString(R.string.third_qualify);
            else if (this==Game.GameDataHolder.getConferenceSeason().getPlayoffRoundThree()) name = MainActivity.getAppContext().getString(R.string.fourth_qualify);
            else if (Game.GameDataHolder.getConferenceSeason().getFaseGrupos()!=null && this==Game.GameDataHolder.getConferenceSeason().getFaseGrupos().getBracketRef()) name = MainActivity.getAppContext().getString(R.string.preliminary_knockout);
        } else if (this.linked instanceof Quarterfinals){
            if (this==Game.GameDataHolder.getQuarterfinals().getRoundA()) name = MainActivity.getAppContext().getString(R.string.first_qualify);
        }
        // The game suffix is added only when the named round is two-legged. An out-of-range stage
        // falls back to the current round.
        if (this.isTwoLeggedAt(stage)){
            String text1 = MainActivity.getAppContext().getString(R.string.match1);
            if (curState==2) text1 = MainActivity.getAppContext().getString(R.string.match2);
            name = name+" - "+text1;
        }
        return name;
    }
    public void setParent(Competition2 aux){
        parent=aux;
    }
    /** Establece la lista de rondas de esta fase (usado para carga de partidas).
     *  @param rondas - lista de rounds */
    public void setRounds(ArrayList<Round> rondas){
        this.rounds=rondas;
    }
    /** Obtiene el nombre completo de la competicion padre.
     *  @return nombre completo */
    @Override
    public String describeFull(){
        if (parent!=null) return parent.describeFull();
        else return null;
    }
    public void setCurrentIndex(int index){
        this.currentIndex=index;
    }
    /** Obtiene el nombre corto de la competicion padre.
     *  @return nombre corto */
    @Override
    public String describeShort(){
        if (parent!=null) return parent.describeShort();
        else return null;
    }
    public void setLastIndex(int index){
        // This takes a round count and stores the index of the last round, so passing 4 gives
        // lastIndex 3.
        this.lastIndex=index-1;
    }
    public void setSeed(int seed){
        this.seed=seed;
    }
    @Override
    public NationalCompetition getLeagueRef(){
        return this.parent!=null ? this.parent.getLeagueRef() : null;
    }
    /** Constructor principal.
     *  Si existingState es mayor que 0 fija el numero de rondas; si no,
     *  lo calcula a partir del tamano del bracket.
     *  @param parent - competicion padre
     *  @param drawSize - tamano del bracket
     *  @param stageMode - tipo de fase
     *  @param existingState - numero fijo de rondas (0 = segun drawSize)
     *  @param flags - configuracion de cada ronda
     *  @param linkedStage - competicion vinculada
     *  @param seed - valor de seed */
    public KnockoutStage(Competition2 parent, int drawSize, int stageMode, int existingState, boolean[] flags, Competition2 linkedStage, int seed){
        this.linked =linkedStage;
        this.parent=parent;
        this.type=stageMode;
        this.seed=seed;
        this.mode=drawSize;
        this.stageFlags =flags;
        if (parent!=null) setName(parent.describeFull());
        // A positive existingState is the round count itself.
        if (existingState>0){
            this.lastIndex=existingState-1;
            firstLegFlag=false;
        } else{
            // This sets the number of rounds from the bracket size: 128 gives 7, 16 gives 4 and 4
            // gives 2. Any other size, including 2, gives a single round.
            int total=drawSize==128?7:drawSize==64?6:drawSize==32?5:drawSize==16?4:drawSize==8?3:drawSize==4?2:1;
            this.lastIndex=total-1;
        }
        this.currentIndex=0;
        this.state=1;
    }

    /** Set on a stage that plays only the third-place match. */
    private boolean thirdPlace = false;

    /** Moves the stage on after its matches of the day (a leg or a whole round) were played. */
    public void playRound(){
        if (!this.rounds.isEmpty()) advanceStage();
    }
    public boolean isThirdPlaceMatch(){ return thirdPlace; }
    public void setThirdPlace(boolean thirdPlace){ this.thirdPlace=thirdPlace; }
    /** Away goals settle level two-legged ties of the club cups, not of league play-offs or
     *  national-team ties. */
    public boolean usesAwayGoals(){
        return type==2 || type==4 || type==6 || type==8 || type==12;
    }
    /** The winner of the final, null until it is decided. */
    public Team getTopTeam(){
        if (lastIndex<rounds.size() && rounds.get(lastIndex).getTeams().size()==1) return rounds.get(lastIndex).getTeams().get(0);
        return null;
    }
    /** True while the current round still has a match to play. */
    public boolean hasPendingMatches(){
        if (currentIndex>=rounds.size()) return false;
        for (Match m : rounds.get(currentIndex).getMatches()){
            if (!m.isFinished()) return true;
        }
        return false;
    }
}
