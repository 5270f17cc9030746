/*
 * Builds a 24-team national cup group stage. sortear clears earlier state, draws 24 teams, and
 * orders them through a 6-by-4 index grid. It then hands them to a six-group TournamentStage,
 * which getFaseGrupos returns. If fewer than 24 teams come back, groupStage stays null. reset
 * drops the stage and both team lists, so a later sortear starts from scratch.
 */
package pelnevio;

import best.Team;
import best.Competition2;
import best.NationalCompetition;

import components.SortingUtils;

import core.Game;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class NationalCupPhase extends Competition2 implements Serializable, CopasNacionaisINT {
  private static final long serialVersionUID = 1L;

  private KnockoutStage owner = null;
  private TournamentStage groupStage = null;
  private ArrayList<NationalCompetition> teamPool = new ArrayList<NationalCompetition>();
  private ArrayList<Team> selectedTeams = new ArrayList<Team>();
  private NationalCompetition pendingRound = null;

  @Override
  public TournamentStage getFaseGrupos() {
    return groupStage;
  }

  // the reference competition rotates over a ten-year cycle
  public NationalCompetition getCurrentPhaseRef() {
    // The index repeats every ten seasons: season 1 and season 11 both give index 0, and season 10
    // gives index 9.
    int indice = (Game.GameDataHolder.getSeason() - 1) % 10;
    int[] copasRef = new int[]{ 72, 104, 97, 192, 3, 65, 193, 104, 162, 160 };

    // For season 0 or below, Java's remainder is negative (season 0 gives -1), so this check
    // returns null instead of indexing out of bounds.
    if( indice >= 0 && indice < 10 ) {
      return Game.GameDataHolder.findRegionalById( copasRef[indice] );
    }

    return null;
  }

  public void reset() {
    if( groupStage != null ) {
      // The stage is reset with true before the reference is dropped.
      groupStage.reset(true);
    }
    groupStage = null;
    owner = null;
    teamPool.clear();
    selectedTeams.clear();
  }

  public void setFaseGrupos(TournamentStage group) {
    groupStage = group;
  }

  public void sortear() {
    teamPool.clear();
    selectedTeams.clear();
    groupStage = null;
    owner = null;

    NationalCompetition.addRandomTeams(false, 0, 24, teamPool, false, null);

    ArrayList todos;
    // With fewer than 24 teams drawn, nothing is built and the cup has no group stage.
    if( teamPool.size() >= 24 ) {
      todos = new ArrayList();

      for( int i = 0; i < teamPool.size(); i++ ) {
        todos.add( teamPool.get(i).ensureUserTeam() );
        teamPool.get(i).assignMatches(true);
      }

      Collections.sort( selectedTeams, SortingUtils.byTeamRank );
      ArrayList grid = SortingUtils.shuffledGrid(6, 4);

      for( int i = 0; i < grid.size(); i++ ) {
        selectedTeams.add( (Team) todos.get((Integer) grid.get(i)) );
      }

      LoadLigaOptions kcConfig = new LoadLigaOptions();
      kcConfig.nTimes = 24;
      kcConfig.nGrupos = 6;
      kcConfig.numeroTimesMataMata = 2;
      kcConfig.doisTurnos = false;
      kcConfig.duasVoltasMataMata = new boolean[]{ false, false, false, false, false, false, false };
      // Twenty-four teams in six groups of four, two per group going through, one round only, with
      // best third-placed teams also considered.
      kcConfig.melhoresTerceiros = true;

      groupStage = new TournamentStage(kcConfig, selectedTeams, 0, null, null, null, 7, null, false, null, true, this);
      groupStage.initFixtures( this.describe() );
    }

  }

  /**
   * Configured with type 7, matching the type passed to the group stage in sortear.
   */
  public NationalCupPhase() {
    this.setup(7, 0);
    this.setEnabled(true);
  }
}
