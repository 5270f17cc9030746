/*
 * Plays into a season with SeasonPlayer, then opens DialogTimeRodada twice from the fourth tab's
 * menu: once for the team of each round and once for the team of the year. The round spinner and
 * list are checked against the phase history of the first league's top division. The year view
 * must stay empty and show its info text.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Player;
import core.Game;
import pelnevio.TournamentStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The team of each round played, and no team of the year before a season is over. */
@RunWith(RobolectricTestRunner.class)
public class TeamOfTheRoundTest {
    /**
     * Copies a list's adapter items in row order so they can be compared with an expected list
     * through equals.
     */
    static ArrayList<Object> shown(ListView list) {
        ArrayList<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void teamOfEachPlayedRoundAndNoTeamOfTheYearYet() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        // Play runs to the results screen and then back to the club screen before the menu is
        // opened.
        player.playUntil(ActivityResults.class);
        player.playUntil(ActivityMainTeam.class);
        player.menu(R.id.tab4_icon, R.id.m2_timeRO);
        DialogTimeRodada dialog = app.await(DialogTimeRodada.class);
        TournamentStage division = Game.GameDataHolder.getLeague().get(0).getRounds().get(0);
        Spinner rounds = (Spinner) dialog.findViewById(R.id.spinRodada);
        ListView team = (ListView) dialog.findViewById(R.id.listaTime);
        // The last round played is shown first; every round has its eleven.
        assertEquals(division.getRoundNumber() - 1, rounds.getCount());
        // The spinner holds getRoundNumber() - 1 entries, for example 3 when it returns 4, and
        // starts on the last of them.
        assertEquals(rounds.getCount() - 1, rounds.getSelectedItemPosition());
        // Round r's list must show the eleven players in phase history entry r, in the same order.
        for (int r = rounds.getCount() - 1; r >= 0; r--) {
            app.select(R.id.spinRodada, r);
            ArrayList<Player> eleven = division.getPhaseHistory().get(r).getPages();
            assertEquals(11, eleven.size());
            assertEquals(new ArrayList<Object>(eleven), shown(team));
        }
        app.clickText("Close");
        app.await(ActivityMainTeam.class);

        player.menu(R.id.tab4_icon, R.id.m2_time_ano);
        dialog = app.await(DialogTimeRodada.class);
        // Before the season ends, the year view has no rows and shows txtTRinfo in their place.
        assertEquals(0, ((ListView) dialog.findViewById(R.id.listaTime)).getCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtTRinfo).getVisibility());
        assertTrue(dialog.findViewById(R.id.txtTRinfo).isShown());
    }
}
