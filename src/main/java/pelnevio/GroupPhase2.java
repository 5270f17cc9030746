package pelnevio;

import best.HistoryEntry;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The first European club cup: up to five qualifying rounds (A preliminary, B to D, E the
 * play-off), 32 group places and the round of 16. Its qualifying losers go on to the second cup
 * when that one plays its full format (TournamentDraw).
 */
public class GroupPhase2 extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String[] CITIES = {"Madrid", "Milan", "Munich", "Lisbon", "London",
            "Paris", "Amsterdam", "Vienna", "Istanbul", "Athens"};

    public GroupPhase2() {
        configure(4, 0);
        format(4005, 32, 5, 72, 4000);
        setName(MainActivity.getAppContext().getString(R.string.champions_league));
    }

    /** The city of this season's final. */
    public static String getStageName() {
        return hostCity(CITIES);
    }

    public static String getLabel() {
        return getStageName();
    }

    public KnockoutStage getRoundA() { return getQualifyingRound(0); }
    public KnockoutStage getRoundB() { return getQualifyingRound(1); }
    public KnockoutStage getRoundC() { return getQualifyingRound(2); }
    public KnockoutStage getRoundD() { return getQualifyingRound(3); }
    public KnockoutStage getRoundE() { return getQualifyingRound(4); }

    /** The groups are over (stage code 4005): the round of 16. */
    public void startFinalStage() {
        drawBracket(16, true);
    }

    public void fillCountryStats(int countryKey, MatchStats stats) {
        countryStats(1, 1, countryKey, stats);
    }

    /** The champion crowned seasonsBack seasons ago (0 this season), null if none was. */
    public Team getTeam(int seasonsBack) {
        int season = Game.GameDataHolder.getSeason() - seasonsBack;
        for (HistoryEntry entry : getHistory()) {
            if (entry.getTurn() == season) {
                return entry.getHomeTeam();
            }
        }
        return null;
    }

    @Override
    protected void onQualifyingLosers(ArrayList<Team> losers) {
        TournamentDraw second = Game.GameDataHolder.getTournamentDraw();
        if (second != null && second.isFedByFirstCup()) {
            second.getPlayoffTeams().addAll(losers);
        }
    }

    @Override
    protected void onGroupsDrawn() {
        TournamentDraw second = Game.GameDataHolder.getTournamentDraw();
        if (second != null && second.isFedByFirstCup()) {
            second.startQualifying();
        }
    }
}
