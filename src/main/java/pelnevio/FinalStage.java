package pelnevio;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.MatchStats;

import java.io.Serializable;

/**
 * The African club cup: 16 group places, the group winners play the semi-finals and the final.
 */
public class FinalStage extends ContinentalCup implements Serializable {
    private static final long serialVersionUID = 1L;

    public FinalStage() {
        configure(4, 2);
        format(4200, 16, 0, 16, 0);
        setName(MainActivity.getAppContext().getString(R.string.caf_champions_league));
    }

    /** The groups are over (stage code 4200): semi-finals and final. */
    public void startFinalStage() {
        drawBracket(4, true);
    }

    public void loadCountryStats(int countryKey, MatchStats stats) {
        countryStats(0, 1, countryKey, stats);
    }
}
