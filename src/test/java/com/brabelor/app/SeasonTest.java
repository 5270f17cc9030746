package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import best.Competition;
import best.Competition2;
import best.GameNavigator;
import best.HistoryEntry;
import best.Match;
import best.NationalCompetition;
import best.Player;
import best.Team;
import components.MatchSummary;
import core.Game;
import pelnevio.TournamentStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A whole paid season with the club cups and national teams on, played through the app's own
 * screens (slow: about a minute): the national-team offer at its end, the season review with
 * national and international champions, the next season, and that season's end and turnover.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {
    @Test
    public void paidSeasonEndsWithChampionsAndTheNextOneStarts() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        player.newPaidGame("Ana Lima");
        Team club = Game.GameDataHolder.getLastSeason();
        int season = Game.GameDataHolder.getSeason();
        Map<Player, Integer> ages = new HashMap<>();
        for (Player p : club.getPlayers()) ages.put(p, p.getAge());

        // Once the season's matches are over, national teams offer the coach their job.
        ActivityConviteSelecao offers = (ActivityConviteSelecao) player.playUntil(ActivityConviteSelecao.class);
        ArrayList<Team> nations = GameNavigator.getBench();
        assertFalse(nations.isEmpty());
        RadioButton first = (RadioButton) offers.findViewById(R.id.con_ck1);
        assertEquals(nations.get(0).getName(), first.getText().toString());
        first.setChecked(true);
        app.clickText("Accept");
        ActivityFimAno review = (ActivityFimAno) player.playUntil(ActivityFimAno.class);
        assertSame(nations.get(0), club.getCoach().getNationalTeam());

        // The champions of each division, then those of the club cups.
        NationalCompetition germany = Game.GameDataHolder.getLeague().get(0);
        ListView national = (ListView) review.findViewById(R.id.lvfimcn);
        assertEquals(4 * germany.getRounds().size(), national.getAdapter().getCount());
        for (int d = 0; d < germany.getRounds().size(); d++) {
            Team champion = germany.getRounds().get(d).getLastHistoryEntry().getTeam();
            assertSame(champion, ((MatchSummary) national.getAdapter().getItem(4 * d + 3)).getHomeTeam());
        }
        ListView international = (ListView) review.findViewById(R.id.lvfimci);
        assertEquals(View.VISIBLE, international.getVisibility());
        Competition2 cup = Game.GameDataHolder.getGroupPhase2();
        HistoryEntry final1 = cup.getLastHistoryEntry();
        assertEquals(cup.getName(), ((MatchSummary) international.getAdapter().getItem(0)).getTitle());
        assertSame(final1.getTeam(), ((MatchSummary) international.getAdapter().getItem(3)).getHomeTeam());
        assertTrue(international.getAdapter().getCount() >= 8);

        // The last clubs of the first division go down and the first of the second come up.
        TournamentStage first1 = germany.getRounds().get(0), second1 = germany.getRounds().get(1);
        ArrayList<Team> down = new ArrayList<>(first1.getTeams().subList(first1.getTeams().size() - first1.getRelegated(), first1.getTeams().size()));
        ArrayList<Team> up = new ArrayList<>(second1.getTeams().subList(0, first1.getRelegated()));

        app.click(R.id.fabt3);
        ActivityMainTeam hub = app.await(ActivityMainTeam.class);

        assertEquals(season + 1, Game.GameDataHolder.getSeason());
        assertTrue(germany.getRounds().get(1).getTeams().containsAll(down));
        assertTrue(germany.getRounds().get(0).getTeams().containsAll(up));
        for (Player p : club.getPlayers()) {
            if (ages.containsKey(p)) assertEquals(ages.get(p) + 1, p.getAge());
        }
        // The cup's new edition is drawn and its matches are in the new calendar.
        assertTrue(cup.isEditionOpen());
        boolean cupMatch = false;
        for (Competition day : Game.GameDataHolder.getSeasonList()) {
            for (Match m : day.getMatches()) cupMatch |= m.getPhase() == cup;
        }
        assertTrue(cupMatch);
        assertEquals(club.getName(), ((TextView) hub.findViewById(R.id.nometime)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tab6).getVisibility());

        // The second season ends and turns over too: a year later, with new fixtures on its days.
        int year = Game.GameDataHolder.getSeasonList().get(0).getDate().get(Calendar.YEAR);
        player.playToSeasonEnd();
        app.click(R.id.fabt3);
        app.await(ActivityMainTeam.class);
        assertEquals(season + 2, Game.GameDataHolder.getSeason());
        assertEquals(year + 1, Game.GameDataHolder.getSeasonList().get(0).getDate().get(Calendar.YEAR));
        TournamentStage division = null;
        for (TournamentStage d : germany.getRounds()) if (d.getTeams().contains(club)) division = d;
        ArrayList<Team> rivals = new ArrayList<>();
        for (Competition day : Game.GameDataHolder.getSeasonList()) {
            for (Match m : day.getMatches()) {
                if (m.getHomeTeam() == club) rivals.add(m.getAwayTeam());
                if (m.getAwayTeam() == club) rivals.add(m.getHomeTeam());
            }
        }
        for (Team rival : division.getTeams()) assertTrue(rival == club || rivals.contains(rival));
    }

    /** Once half of a league without a knockout is played, its computer clubs sell from crowded positions. */
    @Test
    public void computerClubsSellPlayersAtHalfSeason() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        TournamentStage first = Game.GameDataHolder.getLeague().get(0).getRounds().get(0);
        Map<Player, Team> clubs = new HashMap<>();
        for (Team t : first.getTeams()) if (!t.isHuman()) for (Player p : t.getPlayers()) clubs.put(p, t);
        SeasonPlayer player = new SeasonPlayer(app);
        while (first.getRoundNumber() < first.getTeams().size()) player.nextMatchDay();
        int moved = 0;
        for (Map.Entry<Player, Team> e : clubs.entrySet()) if (e.getKey().getTeam() != e.getValue()) moved++;
        assertTrue(moved > 0);
    }
}
