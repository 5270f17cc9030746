/*
 * Keeps a shared registry of state rule rows and runs a separate league for each state. The rows
 * can be added from eight-number strings or from an ArrayLigaEType. They can be written out as XML
 * or as a serialized file per state. createLeagues counts division-29 teams per state and builds a
 * championship for each state with at least six. Each constructor registers itself with the game,
 * then splits its state's teams by rank into up to four six-team divisions and keeps the rest
 * aside. Each new season, reset archives every division, swaps promoted and relegated teams
 * between neighbouring divisions, then resets them. pickTeams is separate: it picks teams from the
 * global sponsorship records and falls back to division 29.
 */
package pelnevio;

import best.Team;
import best.Constants;
import best.Competition2;
import best.NationalCompetition;

import components.Dismissal;
import components.SortingUtils;
import components.SeasonRecord;

import core.Game;

import est.ArrayLigaEType;
import est.ConfigEstadualType;
import est.LoadLigaOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StateChampionship extends Competition2 implements Serializable, MainStage {
  private static final long serialVersionUID = 1L;

  /**
   * Static, so this list is shared by all championships and is not written when an instance is
   * serialized. findConfig reads configs, and saveConfigsXml writes them.
   */
  private static transient ArrayList<ConfigEstadualType> configs = new ArrayList<ConfigEstadualType>();

  /**
   * Accepts only exactly eight comma-separated integers, such as "25,1,1,4,0,1,1,2". Any other
   * count is silently dropped. A non-numeric field makes Integer.parseInt throw
   * NumberFormatException, and because fields are not trimmed, "1, 2" fails too.
   */
  public static void addConfigFromString(String clube) {
    clube = clube.trim();
    if( clube == null || clube.isEmpty() ) {
      return;
    }

    String[] split = clube.split(",");

    if( split.length != 8 ) {
      return;
    }

    int[] retorno = new int[split.length];
    for( int i = 0; i < retorno.length; i++ ) {
      retorno[i] = Integer.parseInt( split[i] );
    }
    // Duplicates are not checked. findConfig returns the first match, so an earlier row for the
    // same state and division wins.
    configs.add(new ConfigEstadualType(retorno));
  }

  /**
   * Appends every row as given, without removing duplicates.
   */
  public static void addConfigs(ArrayLigaEType arrayLigaEType) {
    for( int i = 0; i < arrayLigaEType.configs.size(); i++ ) {
      configs.add( arrayLigaEType.configs.get(i) );
    }
  }

  public static void noopHook() {
  }

  /**
   * Empty body, so createLeagues' call to it changes nothing.
   */
  public static void resetLeagueState() {
  }

  public static void resetCache() {
  }

  // fills up to "total" teams: first from the standings (preferred states first, then every state),
  // then from the national competition 29
  public static ArrayList<Team> pickTeams(int total) {
    ArrayList<Team> times = new ArrayList<Team>();
    // Sorts the global sponsorship list in place, so every other reader of that list sees the new
    // order.
    Collections.sort(Game.GameDataHolder.getSponsorships(), standingComparator);

    int selecionados = 0;
    // For each value in this order, only the first record in sorted order with exactly that many
    // points is taken, and only if its team is not already chosen; the break stops after one
    // addition per value.
    int[] pontos = {25, 18, 10, 22};

    // Up to three passes. Because each pass adds at most one team per points value, later passes
    // reach further records with the same points.
    for( int i = 0; i < 3; i++ ) {

      for( int j = 0 ; j < pontos.length; j++  ) {
        for( int p = 0; p < Game.GameDataHolder.getSponsorships().size(); p++ ) {
          if( Game.GameDataHolder.getSponsorships().get(p).getPoints() == pontos[j] ) {
            if( selecionados < total )  {
              if( times.contains( Game.GameDataHolder.getSponsorships().get(p).getTeam() ) == false ) {
                times.add( Game.GameDataHolder.getSponsorships().get(p).getTeam() );
                selecionados++;
                break;
              }
            }
          }          
        }   
      }

      for( int j = 0; j < Constants.stateCodes.length; j++ ) {
        for( int p = 0; p < Game.GameDataHolder.getSponsorships().size(); p++ ) {
          if( Game.GameDataHolder.getSponsorships().get(p).getPoints() == j ) {
            if( selecionados < total ) {
              if( times.contains( Game.GameDataHolder.getSponsorships().get(p).getTeam() ) == false ) {
                times.add( Game.GameDataHolder.getSponsorships().get(p).getTeam() );
                selecionados++;
                break;
              }
            }
          }
        }
      }

      // Stops the passes as soon as enough teams are chosen.
      if( selecionados >= total ) {
        break;
      }
    }

    if( selecionados < total ) {
      // Fallback: the level-0 teams of competition 29, in that list's order. There is no break, so
      // it keeps adding until total is reached.
      NationalCompetition nacional = Game.GameDataHolder.findRegionalById(29);

      for( int j = 0; j < nacional.getTeams().size(); j++ ) {
        if( selecionados < total ) {
          if( nacional.getTeams().get(j).getLevel() == 0 ) {
            if( times.contains(nacional.getTeams().get(j)) == false ) {
              times.add( nacional.getTeams().get(j) );
              selecionados++;
            }
          }
        }
      }
    }
    // The list can be shorter than total when both sources run out; total 0 gives an empty list.
    return times;
  }

  /**
   * Ascending order: fewer points first, then lower goal difference, then lower position value.
   * For example, 10 points against 12 gives -2, so the 10-point record comes first. At equal
   * points, goal difference 3 against 1 gives 2, so the second record comes first.
   */
  public static Comparator<SeasonRecord> standingComparator = new Comparator<SeasonRecord>() {
    @Override
    public int compare(SeasonRecord t6, SeasonRecord t7) {
      int p1 = t6.getPoints();
      int p2 = t7.getPoints();

      int sg1 = t6.getGoalDifference();
      int sg2 = t7.getGoalDifference();

      int pu1 = t6.getPosition();
      int pu2 = t7.getPosition();

      if( p1 != p2 ) {
        return p1 - p2;
      }

      if( sg1 != sg2 ) {
        return sg1 - sg2;
      }

      if( pu1 != pu2 ) {
        return pu1 - pu2;
      }

      return 0;
    }
  };

  public static void createLeagues() {
    resetLeagueState();
    // One counter per state id 0 to 26. Division-29 teams with a state id outside that range are
    // not counted.
    int[] qtds = new int[27];

    for( int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++ ) {
      if( Game.GameDataHolder.getTeamSet().get(i).getDivisionCode() == 29 ) {
        int uf = Game.GameDataHolder.getTeamSet().get(i).getStateId();
        if( uf >= 0 && uf <= 26 ) {
          qtds[uf]++;
        }
      }
    }

    for( int i = 0; i < 27; i++ ) {
      if( qtds[i] >= 6 ) {
        // The new object is not kept here because its constructor adds it to the game's
        // competitions. Each call therefore registers a fresh set of championships.
        new StateChampionship(i);
      }
    }
  }

  /**
   * Linear scan that returns the first row matching both state and division, or null. The
   * constructor tolerates null.
   */
  public static ConfigEstadualType findConfig(int uf, int divisao) {
    for( int i = 0; i < configs.size(); i++ ) {
      if( configs.get(i).getId() == uf && configs.get(i).getDivisao() == divisao ) {
        return configs.get(i);
      }
    }
    return null;
  }

  public static ArrayList<ConfigEstadualType> getConfigs() {
    // Returns the live shared list, not a copy, so changes made by a caller affect every
    // championship.
    return configs;
  }

  public static ArrayList<String> getPhaseLabels(int idPfase) {
    ArrayList<String> lista = new ArrayList<String>();
    String[] legendas = null;

    if( idPfase == 11 || idPfase == 1 ) {
      legendas = new String[]{ "1\u00ba Grupo A", "2\u00ba Grupo A", "1\u00ba Grupo B", "2\u00ba Grupo B",
          "1\u00ba Grupo C", "2\u00ba Grupo C", "1\u00ba Grupo D", "2\u00ba Grupo D" };
    }
    else if( idPfase == 0 ) {
      legendas = new String[]{ "1\u00ba", "2\u00ba" };
    }
    else if( idPfase == 2 || idPfase == 4 || idPfase == 7 || idPfase == 9 ) {
      legendas = new String[]{ "1\u00ba", "4\u00ba", "2\u00ba", "3\u00ba" };
    }
    else if( idPfase == 3 || idPfase == 5 ) {
      legendas = new String[]{ "2\u00ba", "7\u00ba", "4\u00ba", "5\u00ba", "1\u00ba", "8\u00ba", "6\u00ba", "3\u00ba" };
    }
    else if( idPfase == 6 ) {
      legendas = new String[]{ "2\u00ba no geral", "7\u00ba no geral", "4\u00ba no geral", "5\u00ba no geral",
          "1\u00ba no geral", "8\u00ba no geral", "6\u00ba no geral", "3\u00ba no geral" };
    }
    else if( idPfase == 8 ) {
      legendas = new String[]{ "Campe\u00e3o 1\u00ba turno", "Campe\u00e3o 2\u00ba turno" };
    }

    // These ids are checked after the else-if chain but overlap none of its ids, so the result is
    // the same as if they were part of it.
    if( idPfase == 318 ) {
      legendas = new String[]{ "1\u00ba Grupo C", "4\u00ba Grupo C", "2\u00ba Grupo C", "3\u00ba Grupo C" };
    }

    if( idPfase == 319 ) {
      legendas = new String[]{ "5\u00ba Grupo C", "1\u00ba Grupo D", "6\u00ba Grupo C", "2\u00ba Grupo D" };
    }

    if( idPfase == 1802 || idPfase == 1803 ) {
      legendas = new String[]{ "2\u00ba Grupo C", "1\u00ba Grupo B", "2\u00ba Grupo B", "1\u00ba Grupo C" };
    }

    for(int i=0; i<legendas.length; i++) {
      lista.add( legendas[i] );
    }

    return lista;
  }

  /**
   * Writes every loaded row to configs/estaduais.xml under the working directory. Each row
   * becomes one "e" element with six comma-joined fields. Any failure is printed and swallowed.
   */
  public static void saveConfigsXml() {
    try {
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

      // root
      Document doc = docBuilder.newDocument();
      Element rootElement = doc.createElement("config");
      doc.appendChild(rootElement);

      for( int i = 0; i < configs.size(); i++ ) {
        Element e = doc.createElement("e");
        rootElement.appendChild(e);

        // Each row is written as one comma-joined line of text, in the order shown.
        e.appendChild(
            doc.createTextNode( 
                configs.get(i).getIdString() + "," + 
                    configs.get(i).getDivisaoString() + "," +
                    configs.get(i).getFormulaString() + "," +
                    configs.get(i).getnRebaixadosString() + "," +
                    configs.get(i).getDesempateString() + "," +
                    configs.get(i).getFinaisIdaVoltaString() ) );
      }
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      DOMSource source = new DOMSource(doc);
      // The path is resolved against the working directory. If the configs folder is missing, the
      // write fails and ends in the catch below.
      StreamResult result = new StreamResult(new File( System.getProperty("user.dir") + "/configs/estaduais.xml" ));
      transformer.transform(source, result);
    }
    catch( Exception e ) {
      e.printStackTrace();
    }
  }

  public static void saveConfigFor(int uf) {
    // Collects every row for this state, all divisions, into one container.
    ArrayLigaEType ruleConfigs = new ArrayLigaEType();
    for( int c = 0; c < configs.size(); c++ ) {
      if( configs.get(c).getId() == uf ) {
        ruleConfigs.configs.add( configs.get(c) );
      }
    }
    try {
      // uf must be a valid index into Constants.stateCodes, because it names the file.
      FileOutputStream fout = new FileOutputStream( System.getProperty("user.dir") + "/conf_estadual/"+Constants.stateCodes[uf]+".ecf" );
      ObjectOutputStream out = new ObjectOutputStream(fout);
      out.writeObject( ruleConfigs );
      out.close();
      fout.close();
    }
    catch( IOException e ) {
      e.printStackTrace();
    }
  }

  public static void clearSeasonState(int uf) {
  }

  /**
   * Each row is added and that state's file is rewritten at once. Since rows are only appended, a
   * second call writes each row twice into the list and the files.
   */
  public static void loadDefaultConfigs() {
    addConfigFromString("25,1,1,4,0,1,1,2");
    saveConfigFor(25);

    addConfigFromString("10,1,4,2,0,2,2,-1");
    saveConfigFor(10);

    addConfigFromString("18,1,10,2,0,1,2,0");
    saveConfigFor(18);

    addConfigFromString("22,1,3,2,0,1,2,2");
    saveConfigFor(22);

    addConfigFromString("17,1,5,2,0,2,2,2");
    saveConfigFor(17);

    addConfigFromString("23,1,8,2,0,2,2,2");
    saveConfigFor(23);

    addConfigFromString("4,1,6,2,0,2,2,2");
    saveConfigFor(4);
  }

  /**
   * Output follows the order of Constants.firstListIds. Teams whose club id is not listed are
   * dropped, and an id listed twice adds its team twice.
   */
  private static ArrayList<Team> orderTeamsByFirstList(ArrayList<Team> todos) {
    ArrayList<Team> ret = new ArrayList<Team>();
    for( int i = 0; i < Constants.firstListIds.length; i++ ) {
      for( int j = 0; j < todos.size(); j++ ) {
        if( Constants.firstListIds[i] == todos.get(j).getClubId() ) {
          ret.add( todos.get(j) );
        }
      }
    }
    return ret;
  }

  /**
   * Same as orderTeamsByFirstList, but ordered by Constants.secondListIds.
   */
  private static ArrayList<Team> orderTeamsBySecondList(ArrayList<Team> todos) {
    ArrayList<Team> ret = new ArrayList<Team>();
    for( int i = 0; i < Constants.secondListIds.length; i++ ) {
      for( int j = 0; j < todos.size(); j++ ) {
        if( Constants.secondListIds[i] == todos.get(j).getClubId() ) {
          ret.add( todos.get(j) );
        }
      }
    }
    return ret;
  }

  /**
   * State index into Constants.stateNames and stateCodes. It stays -1 only until the constructor
   * sets it.
   */
  private int leagueId = -1;
  /**
   * Divisions from the top down: the constructor adds division 1 first, and rebalanceGroups relies
   * on index i+1 being the division below i.
   */
  public ArrayList<TournamentStage> groups = new ArrayList<TournamentStage>();
  private int maxPhases = 4;
  /**
   * State teams not placed in any division, kept in rank order at first. The last division swaps
   * with them.
   */
  private ArrayList<Team> leftoverTeams = new ArrayList<Team>();
  private int roundsPlayed = 0;

  /**
   * Passes one shared list to each division's collectPromotions, in order from the top.
   */
  public void distributeMatches(ArrayList<Dismissal> rebaixados) {
    for( int i = 0; i < groups.size(); i++ ) {
      groups.get(i).collectPromotions(rebaixados);
    }  
  }

  // swaps relegated and promoted teams between consecutive divisions; the last one exchanges with the leftover teams
  public void rebalanceGroups() {
    // Reused for each pair of divisions. efetivar holds the teams going down, valendo the teams
    // coming up.
    ArrayList<Team> efetivar = new ArrayList<Team>();
    ArrayList<Team> valendo = new ArrayList<Team>();

    // The top division is selected with 0. Each lower division is selected with the relegated
    // count of the one above, so the number promoted can match the number relegated.
    groups.get(0).selectTeams(0);

    for( int i = 1; i < groups.size(); i++ ) {
      int rebaixados = groups.get(i-1).getRelegated();
      groups.get(i).selectTeams(rebaixados);
    }

    for( int i = 0; i < groups.size(); i++ ) {
      int j = i + 1;
      int k = groups.size();

      efetivar.clear();
      valendo.clear();

      if( j < k ) {
        for( int m = 0; m < groups.get(i).getLosers().size(); m++ ) {
          efetivar.add( groups.get(i).getLosers().get(m) );
        }

        for( int m = 0; m < groups.get(j).getWinners().size(); m++ ) {
          valendo.add( groups.get(j).getWinners().get(m) );
        }

        // Teams move only when both counts agree. If division 1 relegates 2 and division 2
        // promotes 2, they trade places; any mismatch leaves that pair unchanged.
        if( efetivar.size() == valendo.size() ) {
          for( int m = 0; m < efetivar.size(); m++ ) {
            groups.get(i).getTeams().remove( efetivar.get(m) );
            groups.get(j).getTeams().add( efetivar.get(m) );
          }

          for( int m = 0; m < valendo.size(); m++ ) {
            groups.get(j).getTeams().remove( valendo.get(m) );
            groups.get(i).getTeams().add( valendo.get(m) );
          }
        }
      }
      else {
        int rebaixados = groups.get(i).getRelegated();

        // The last division swaps at most as many teams as are left over. Relegated 2 with 1
        // leftover moves one each way; 0 leftovers moves nothing.
        if( leftoverTeams.size() < rebaixados ) {
          rebaixados = leftoverTeams.size();
        }

        if( rebaixados > 0 ) {
          for( int m = 0; m < groups.get(i).getLosers().size(); m++ ) {
            if( m < rebaixados ) {
              efetivar.add( groups.get(i).getLosers().get(m) );
            }
          }

          for( int m = 0; m < rebaixados; m++ ) {
            // Leftovers are taken from the front of the list, and relegated teams are appended at
            // its back. Fresh teams are therefore tried before teams that just went down.
            valendo.add( leftoverTeams.get(m) );
          }

          if( efetivar.size() == valendo.size() ) {
            for( int m = 0; m < efetivar.size(); m++ ) {
              groups.get(i).getTeams().remove( efetivar.get(m) );
              leftoverTeams.add( efetivar.get(m) );
            }

            for( int m = 0; m < valendo.size(); m++ ) {
              leftoverTeams.remove( valendo.get(m) );
              groups.get(i).getTeams().add( valendo.get(m) );
            }
          }
        }
      }
    }
  }

  public int getLeagueId() {
    return leagueId;
  }

  public ArrayList<TournamentStage> getGroups() {
    return groups;
  }

  public String getLeagueName() {
    // Indexes by leagueId, so it is valid only after the constructor has set a state.
    return Constants.stateNames[leagueId];
  }

  public ArrayList<Team> getLeftoverTeams() {
    return leftoverTeams;
  }

  public int getRoundsPlayed() {
    return roundsPlayed;
  }

  public boolean containsTournamentTeam() {
    for( int i = 0; i < Game.GameDataHolder.getCurrentMatches().size(); i++ ) {
      // True if a current match belongs to any division stage.
      if( groups.contains( Game.GameDataHolder.getCurrentMatches().get(i).getPhase() ) ) {
        return true;
      }
    }

    for( int i = 0; i < groups.size(); i++ ) {
      // Also true if a current match belongs to the next phase of a type-10 division.
      if( groups.get(i).getCompetitionType() == 10 ) {
        if( groups.get(i).getNextPhase() != null ) {
          for( int j = 0; j < Game.GameDataHolder.getCurrentMatches().size(); j++ ) {
            if( Game.GameDataHolder.getCurrentMatches().get(j).getPhase() == groups.get(i).getNextPhase() ) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  public boolean containsTeam(Team club) {
    for( int i = 0; i < groups.size(); i++ ) {
      for( int j = 0; j < groups.get(i).getTeams().size(); j++ ) {
        // Compares references, not equals, so only the same Team object counts.
        if( groups.get(i).getTeams().get(j) == club ) {
          return true;
        }
      }
    }
    return false;
  }

  public void advanceRound() {
    roundsPlayed++;
  }

  public boolean hasStartedMatch() {
    for( int i = 0; i < groups.size(); i++ ) {
      for( int j = 0; j < groups.get(i).getTeams().size(); j++ ) {
        if( groups.get(i).getTeams().get(j).isActive() ) {
          return true;
        }
      }
    }
    return false;
  }

  public StateChampionship(int uf) {
    this.leagueId = uf;
    // The championship is registered before its divisions exist, so the competitions list holds it
    // while it is still being built.
    Game.GameDataHolder.getCompetitions().add( this );

    ArrayList<Team> clubes = new ArrayList<Team>();

    for( int i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++ ) {
      if( Game.GameDataHolder.getTeamSet().get(i).getDivisionCode() == 29 ) {
        if( Game.GameDataHolder.getTeamSet().get(i).getStateId() == uf ) {
          clubes.add( Game.GameDataHolder.getTeamSet().get(i) );
        }
      }
    }

    // Best-ranked first, so division 1 gets the top six and each later division the next six.
    Collections.sort( clubes, SortingUtils.byTeamRank );

    int teamCount = clubes.size();

    ArrayList<Team> pots = new ArrayList<Team>();

    // up to four divisions of six teams each
    for( int i = 1; i <= 4; i++ ) {

      // A division is made only while six or more teams remain. With 20 teams, this gives three
      // divisions and two leftovers.
      if( clubes.size() >= 6 ) {
        ConfigEstadualType config = findConfig(uf, i);
        LoadLigaOptions lle = new LoadLigaOptions();

        if( config != null ) {
          int nroV = Constants.formulaTable[config.getFormula()][0];
        }

        // Each division is six teams, with no groups, two going to the knockout, a double round
        // and two relegated.
        lle.nTimes = 6;
        lle.nGrupos = 0;
        lle.numeroTimesMataMata = 2;
        lle.doisTurnos = true;
        lle.nRebaixados = 2;
        lle.variant = 0;

        pots.clear();

        boolean sorteios_setuo = false;

        ArrayList<Team> timesLista1 = new ArrayList<Team>();
        if( lle.variant == 11 && i == 1 && this.leagueId == 25 && Game.GameDataHolder.isAutoSave() ) {
          timesLista1 = orderTeamsBySecondList(clubes);
        }

        ArrayList<Team> timesLista2 = new ArrayList<Team>();
        if( lle.variant == 12 && i == 1 && this.leagueId == 18 && Game.GameDataHolder.isAutoSave() ) {
          timesLista2 = orderTeamsByFirstList(clubes);
        }

        if( lle.variant == 11 && i == 1 && this.leagueId == 25 && timesLista1.size() == 16 ) {
          for( int j = 0; j < timesLista1.size(); j++ ) {
            pots.add( timesLista1.get(j) );
          }

          sorteios_setuo = true;
          timesLista1.clear();
        }
        else if( lle.variant >= 12 && i == 1 && this.leagueId == 18 && timesLista2.size() == 16 ) {
          for( int j = 0; j < timesLista2.size(); j++ ) {
            pots.add( timesLista2.get(j) );
          }

          sorteios_setuo = true;

          timesLista2.clear();
        }
        else {
          // Takes the next six clubs in rank order.
          for( int j = 0; j < lle.nTimes; j++ ) {
            pots.add( clubes.get(j) );
          }
        }

        TournamentStage nlt = new TournamentStage(lle, pots, 0, null, null, null, 3, this, false, null, sorteios_setuo, this);
        groups.add( nlt );

        for( int j = 0; j < pots.size(); j++ ) {
          // Removes the placed clubs so the next division starts from the next-ranked team.
          clubes.remove( pots.get(j) );
        }
      }
    }

    for( int i = 0; i < clubes.size(); i++ ) {
      leftoverTeams.add( clubes.get(i) );
    }

  }

  /**
   * A new season: each division keeps its team of the season, promoted and relegated clubs swap
   * divisions, and every division gets its fixtures on the new calendar.
   */
  @Override
  public void reset() {
    for( int i = 0; i < groups.size(); i++ ) {
      groups.get(i).archiveSeason();
    }
    if( groups.size() > 0 ) {
      // Runs after archiving and before each stage's reset, so it reads the losers and winners of
      // the season just finished.
      rebalanceGroups();
    }
    for( int i = 0; i < groups.size(); i++ ) {
      groups.get(i).reset(false);
      groups.get(i).countQualified();
    }
    resetResults();
  }

  @Override
  public int getId() {
    return leagueId;
  }

  @Override
  public String getName() {
    // Falls back to the state's name when no name was set on the parent class.
    return super.getName() != null ? super.getName() : getLeagueName();
  }
}
