package com.brabelor.app;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Coach;
import best.GameNavigator;
import best.Team;
import components.Dismissal;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A club's job offer at the end of an unpaid season (slow: a whole season is played), and the
 * coach-change news that follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobOfferTest {
    @Test
    public void acceptingAnOfferMovesTheCoachAndTheNewsTellsOfIt() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        app.newGame("Ana Lima");
        Team oldClub = Game.GameDataHolder.getLastSeason();
        Coach coach = oldClub.getCoach();

        // No coach changed during the season, so no news was shown until now.
        ActivityConvite offers = (ActivityConvite) player.playUntil(ActivityConvite.class, DialogDemissoes.class);
        ArrayList<Team> clubs = GameNavigator.getPlayers();
        assertFalse(clubs.isEmpty());
        Team newClub = clubs.get(0);
        Coach formerCoach = newClub.getCoach();
        RadioButton first = (RadioButton) offers.findViewById(R.id.con_ck1);
        assertEquals(newClub.getName(), first.getText().toString());

        // Accepting moves the coach; his old club is left without one.
        first.setChecked(true);
        app.clickText("Accept");
        DialogDemissoes news = app.await(DialogDemissoes.class);
        assertSame(coach, newClub.getCoach());
        assertSame(newClub, coach.getTeam());
        assertNull(oldClub.getCoach());

        // The news names the coach who left the new club, and nobody else's but real changes.
        ListView list = (ListView) news.findViewById(R.id.lvdemTec);
        boolean told = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Dismissal d = (Dismissal) list.getAdapter().getItem(i);
            assertTrue(d.getTeam() == newClub || d.getTeam() == oldClub);
            told |= d.getTeam() == newClub && d.getPlayer() == formerCoach;
        }
        assertTrue(told);

        // The box hides such news from now on, in this game and in the options, and shows it again.
        CheckBox show = (CheckBox) news.findViewById(R.id.ckShowDem);
        show.performClick();
        assertEquals(0, Game.GameDataHolder.getVerMudancaTecnicos());
        assertEquals(0, Game.getOptions().getVerMudancaTecnicos());
        show.performClick();
        assertEquals(1, Game.GameDataHolder.getVerMudancaTecnicos());
        assertEquals(1, Game.getOptions().getVerMudancaTecnicos());
        app.clickText("Continue");

        player.playUntil(ActivityFimAno.class);
        app.click(R.id.fabt3);
        ActivityMainTeam hub = app.await(ActivityMainTeam.class);
        assertEquals(newClub.getName(), ((TextView) hub.findViewById(R.id.nometime)).getText().toString());
        assertEquals("Ana Lima", ((TextView) hub.findViewById(R.id.txtTec)).getText().toString());
    }
}
