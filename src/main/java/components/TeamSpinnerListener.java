/*
 * Forwards spinner selections to ActivityEscolhaTimes: the spinner built with index 0 loads
 * divisions for the chosen position, index 1 loads teams. Any other index is ignored, and a
 * cleared selection does nothing.
 */
package components;

import android.view.View;
import android.widget.AdapterView;

import com.brabelor.app.ActivityEscolhaTimes;

public class TeamSpinnerListener implements AdapterView.OnItemSelectedListener {

    ActivityEscolhaTimes activity;
    int spinnerIndex = 0;

    public TeamSpinnerListener (ActivityEscolhaTimes activity, int spinnerIndex)
    {
        this.activity = activity;
        this.spinnerIndex = spinnerIndex;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (spinnerIndex == 0) {
            activity.loadDivisions(position);

        }
        else if (spinnerIndex == 1) {
            activity.loadTeams(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
