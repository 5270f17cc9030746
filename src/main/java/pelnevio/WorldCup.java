package pelnevio;

import best.Competition2;
import best.NationalCompetition;
import best.Team;

import core.Game;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * The World Cup: the host and 31 national teams in eight groups of four, the best two of each to
 * the round of 16. It is also the qualification table the qualifiers fill (addQualified and the
 * two intercontinental play-offs); places they leave open go to each confederation's best by the
 * usual shares (13 Europe, 5 South America, 5 Africa, 4 Asia, 4 CONCACAF, 1 Oceania), then to
 * anyone.
 */
public class WorldCup extends Competition2 implements Serializable, CopasNacionaisINT {
    private static final long serialVersionUID = 1L;

    private static final int[] SHARES = {13, 5, 5, 4, 4, 1};

    private ArrayList<Team> qualified = new ArrayList<Team>();
    private ArrayList<NationalCompetition> hosts = new ArrayList<NationalCompetition>();
    private int editions = 0;
    private Playoff playoffStage = new Playoff(5);
    private Playoff repechageStage = new Playoff(4);

    public WorldCup() {
        configure(7, -1);
        setActive(true);
    }

    /**
     * One side of an intercontinental play-off: the team the qualifiers send (South America's
     * fifth meets Oceania's winner, Asia's fifth CONCACAF's fourth).
     */
    public static class Playoff implements Serializable {
        private static final long serialVersionUID = 1L;
        private int confederation = 0;
        private Team entrant = null;

        public Playoff() {
        }

        Playoff(int confederation) {
            this.confederation = confederation;
        }

        /**
         * The entrant, or while its qualifier is still on, the best national team of its
         * confederation that has not qualified.
         */
        public Team getOpponent() {
            if (entrant != null) {
                return entrant;
            }
            NationalCompetition best = null;
            for (NationalCompetition country : Game.GameDataHolder.getRegional()) {
                if (country.getLevel() == confederation && !Game.GameDataHolder.getWorldCup().qualified.contains(country.getUserTeam())
                        && (best == null || country.ensureUserTeam().getLevel() > best.ensureUserTeam().getLevel())) {
                    best = country;
                }
            }
            best.assignMatches(true);
            return best.ensureUserTeam();
        }
    }

    /** A team the qualifiers send (route: how it qualified, 1 through its group or play-off). */
    public void addQualified(Team team, int route) {
        if (team != null && !qualified.contains(team)) {
            qualified.add(team);
        }
    }

    /** CONCACAF's fourth, for the play-off against Asia's fifth. */
    public void addPlayoffEntrant(Team team) {
        repechageStage.entrant = team;
    }

    /** Oceania's winner, for the play-off against South America's fifth. */
    public void addChampionEntrant(Team team) {
        playoffStage.entrant = team;
    }

    public Playoff getPlayoffStage() {
        return playoffStage;
    }

    public Playoff getRepechageStage() {
        return repechageStage;
    }

    /**
     * The host of the edition ahead editions after the last one drawn (0 that one, 1 the next,
     * whose host does not play the qualifiers), chosen when first asked for among the countries
     * with clubs.
     */
    public NationalCompetition getCompetition(int ahead) {
        int index = Math.max(0, editions - 1 + ahead);
        ArrayList<NationalCompetition> candidates = new ArrayList<NationalCompetition>();
        for (NationalCompetition country : Game.GameDataHolder.getRegional()) {
            if (country.getTeams().size() > 0) {
                candidates.add(country);
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(Game.GameDataHolder.getRegional());
        }
        while (hosts.size() <= index) {
            hosts.add(candidates.get(new Random().nextInt(candidates.size())));
        }
        return hosts.get(index);
    }

    @Override
    public void sortear() {
        editions++;
        ArrayList<NationalCompetition> countries = new ArrayList<NationalCompetition>();
        countries.add(getCompetition(0));
        for (Team team : qualified) {
            NationalCompetition country = Game.GameDataHolder.findRegionalById(team.getCountryId());
            if (country != null && !countries.contains(country) && countries.size() < 32) {
                countries.add(country);
            }
        }
        for (int level = 0; level < SHARES.length; level++) {
            int have = 0;
            for (NationalCompetition country : countries) {
                if (country.getLevel() == level) {
                    have++;
                }
            }
            NationalCompetition.addRandomTeams(false, level, Math.min(SHARES[level] - have, 32 - countries.size()), countries, false, null);
        }
        for (int level = 0; countries.size() < 32 && level < SHARES.length; level++) {
            NationalCompetition.addRandomTeams(false, level, 32 - countries.size(), countries, false, null);
        }
        qualified.clear();
        playoffStage.entrant = null;
        repechageStage.entrant = null;
        if (countries.size() < 32) {
            return;
        }
        ArrayList<Team> teams = new ArrayList<Team>();
        for (NationalCompetition country : countries) {
            teams.add(country.ensureUserTeam());
            country.assignMatches(true);
        }
        // Pots of eight by strength, the host heads group A.
        Team host = teams.remove(0);
        Collections.sort(teams, new Comparator<Team>() {
            @Override
            public int compare(Team a, Team b) {
                return b.getLevel() - a.getLevel();
            }
        });
        teams.add(0, host);
        ArrayList<Team> order = new ArrayList<Team>();
        ArrayList<ArrayList<Team>> pots = new ArrayList<ArrayList<Team>>();
        for (int p = 0; p < 4; p++) {
            ArrayList<Team> pot = new ArrayList<Team>(teams.subList(p * 8, p * 8 + 8));
            if (p == 0) {
                pot.remove(host);
                Collections.shuffle(pot);
                pot.add(0, host);
            } else {
                Collections.shuffle(pot);
            }
            pots.add(pot);
        }
        for (int g = 0; g < 8; g++) {
            for (int p = 0; p < 4; p++) {
                order.add(pots.get(p).get(g));
            }
        }
        LoadLigaOptions options = new LoadLigaOptions();
        options.nTimes = 32;
        options.nGrupos = 8;
        options.numeroTimesMataMata = 2;
        options.doisTurnos = false;
        options.jogosDentroGrupo = true;
        options.duasVoltasMataMata = new boolean[]{false, false, false, false, false, false, false};
        TournamentStage groups = new TournamentStage(options, order, 0, null, null, null, 7, null, false, null, true, this);
        groups.initFixtures(describe());
        setFaseGrupos(groups);
    }
}
