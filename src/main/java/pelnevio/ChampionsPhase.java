package pelnevio;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import java.io.Serializable;

/**
 * The first South American club cup: up to three qualifying rounds, 32 group places and the round
 * of 16.
 */
public class ChampionsPhase extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String[] CITIES = {"Buenos Aires", "Rio de Janeiro", "Montevideo", "Santiago",
            "Lima", "Asuncion", "Bogota", "Quito", "Sao Paulo", "La Paz"};

    public ChampionsPhase() {
        configure(4, 1);
        format(4104, 32, 3, 56, 4101);
        setName(MainActivity.getAppContext().getString(R.string.libertadores_cup));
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

    /** The groups are over (stage code 4104): the round of 16. */
    public void startPlayoffs() {
        drawBracket(16, true);
    }

    public void collectCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 1, countryKey, stats);
    }
}
