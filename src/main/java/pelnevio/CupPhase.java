package pelnevio;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import java.io.Serializable;

/**
 * The Asian club cup: 32 group places, the group stage draws the round of 16 itself.
 */
public class CupPhase extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String[] CITIES = {"Tokyo", "Seoul", "Doha", "Riyadh", "Abu Dhabi",
            "Shanghai", "Kuala Lumpur", "Tehran", "Bangkok", "Jakarta"};

    public CupPhase() {
        configure(4, 3);
        format(-1, 32, 0, 32, 0);
        setName(MainActivity.getAppContext().getString(R.string.afc_champions_league));
    }

    /** The city of this season's final. */
    public static String getStageName() {
        return hostCity(CITIES);
    }

    public static String getLabel() {
        return getStageName();
    }

    public void putCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 1, countryKey, stats);
    }
}
