package pelnevio;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import java.io.Serializable;

/**
 * The CONCACAF club cup: 16 group places, the group stage draws the quarter-finals itself.
 */
public class FinalsPhase extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    public FinalsPhase() {
        configure(4, 4);
        format(-1, 16, 0, 16, 0);
        setName(MainActivity.getAppContext().getString(R.string.concacaf_champions_league));
    }

    public void putCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 1, countryKey, stats);
    }
}
