/*
 * Follows the shortest path through a new game. It opens the club choice, picks the club at
 * position 2 along with a nationality and a coach name, then starts. It checks that the club
 * screen and Game.GameDataHolder agree on the chosen club. The club's name is read from the
 * spinner row rather than fixed, so the test holds whatever club list the data gives.
 */
package com.brabelor.app;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import best.Team;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first flow: a new game from the launcher reaches the club screen of the chosen club. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
    @Test
    public void newGameReachesTheChosenClub() {
        AppDriver app = new AppDriver();
        ActivityEscolhaTimes choose = app.openTeamChoice();
        Spinner teams = (Spinner) choose.findViewById(R.id.spin_time);
        assertTrue(teams.getCount() > 1);
        app.select(R.id.spin_time, 2);
        String chosen = ((TextView) teams.getSelectedView().findViewById(R.id.pais)).getText().toString();
        app.select(R.id.spin_nacionalidade, 5);
        app.type(R.id.id_tecnome, "Ana Lima");
        app.click(R.id.bt_iniciar);
        ActivityMainTeam hub = app.await(ActivityMainTeam.class);

        Team club = Game.GameDataHolder.getLastSeason();
        assertEquals(chosen, club.getName());
        assertEquals(chosen, ((TextView) hub.findViewById(R.id.nometime)).getText().toString());
        assertEquals("Ana Lima", club.getCoach().getName());
        // The squad list shows one row per player of the club, and the date text equals the
        // holder's season label.
        assertEquals(club.getPlayers().size(), ((ListView) hub.findViewById(R.id.listaE)).getAdapter().getCount());
        assertEquals(Game.GameDataHolder.getSeasonLabel(), ((TextView) hub.findViewById(R.id.txtData)).getText().toString());
        // txtProx1 must already hold text when the club screen opens.
        assertFalse(((TextView) hub.findViewById(R.id.txtProx1)).getText().toString().isEmpty());
    }
}
