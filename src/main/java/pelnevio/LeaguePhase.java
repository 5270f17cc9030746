package pelnevio;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import java.io.Serializable;

/**
 * The Oceanian club cup: 8 group places, the group stage draws the semi-finals itself.
 */
public class LeaguePhase extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    public LeaguePhase() {
        configure(4, 5);
        format(-1, 8, 0, 8, 0);
        setName(MainActivity.getAppContext().getString(R.string.ofc_champions_league));
    }

    public void putCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 1, countryKey, stats);
    }
}
