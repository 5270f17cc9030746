package pelnevio;

import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The second South American club cup: the clubs the first cup (ChampionsPhase) left, one
 * qualifying round, 32 group places and the round of 16. Its champion plays the first cup next
 * season.
 */
public class Quarterfinals extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String[] CITIES = {"Cordoba", "Medellin", "Asuncion", "Montevideo", "Guayaquil",
            "Lima", "Santiago", "Belo Horizonte", "Brasilia", "Barranquilla"};

    private Team qualifiedTeam = null;

    public Quarterfinals() {
        configure(6, 1);
        format(6105, 32, 1, 48, 6100);
        setName(MainActivity.getAppContext().getString(R.string.sulamericana_cup));
    }

    /** The city of this season's final. */
    public static String getStageName() {
        return hostCity(CITIES);
    }

    public static String getLabel() {
        return getStageName();
    }

    /** This cup's champion, who plays the first cup instead (ClubRegistry.assignSeededTeams). */
    public void setQualifiedTeam(Team team) {
        qualifiedTeam = team;
    }

    public KnockoutStage getRoundA() {
        return getQualifyingRound(0);
    }

    /** The groups are over (stage code 6105): the round of 16. */
    public void startFinalStage() {
        drawBracket(16, true);
    }

    public void gatherCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 2, countryKey, stats);
    }

    /** The clubs of the region's leagues that the first cup did not take. */
    @Override
    protected ArrayList<Team> collectEntrants() {
        ArrayList<Team> list = new ArrayList<Team>();
        ArrayList<Team> used = new ArrayList<Team>();
        ChampionsPhase first = Game.GameDataHolder.getChampionsPhase();
        if (first != null) {
            used.addAll(first.getQualifiedTeams());
            used.addAll(first.getQualifyingRoundTeams());
        } else {
            refreshStandings(getVariant());
        }
        if (qualifiedTeam != null) {
            used.add(qualifiedTeam);
        }
        takeClubs(getVariant(), 48, 32, 1, list, used);
        return list;
    }

    /** The first cup draws first; this cup opens its edition once that one has. */
    @Override
    public void updateStandings() {
        ChampionsPhase first = Game.GameDataHolder.getChampionsPhase();
        if (first == null || first.isEditionOpen()) {
            super.updateStandings();
        } else {
            refreshStats();
        }
    }
}
