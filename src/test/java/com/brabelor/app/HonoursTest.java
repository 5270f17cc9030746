package com.brabelor.app;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Competition2;
import best.HistoryEntry;
import best.Team;
import components.LeagueEntry;
import components.PenaltyKickState;
import core.Game;
import pelnevio.TournamentStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After a finished season: the roll of honour, the team of the year and its best player, and the
 * champion's title in its history (the club and coach histories read the same titles).
 */
@RunWith(RobolectricTestRunner.class)
public class HonoursTest {
    @Test
    public void aFinishedSeasonHasItsChampionTeamOfTheYearAndTitle() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        player.newPaidGame("Ana Lima");
        // Clubs and national teams may offer the coach their job on the way: each offer is declined.
        player.playToSeasonEnd();
        app.click(R.id.fabt3);
        app.await(ActivityMainTeam.class);
        TournamentStage division = Game.GameDataHolder.getLeague().get(0).getRounds().get(0);
        assertEquals(1, division.getFixtures().size());
        HistoryEntry season = (HistoryEntry) division.getFixtures().get(0);
        Team champion = season.getHomeTeam();

        player.menu(R.id.tab4_icon, R.id.m2_campeoes);
        ActivityCampeoes roll = app.await(ActivityCampeoes.class);
        LeagueEntry league = (LeagueEntry) ((Spinner) roll.findViewById(R.id.spinrKon)).getSelectedItem();
        assertEquals(Game.GameDataHolder.getLastSeason().getCountryId(), league.getLeague().getCountryId());
        app.select(R.id.spinCampDiv, 0);
        ListView winners = (ListView) roll.findViewById(R.id.listaCamp);
        assertEquals(1, winners.getCount());
        assertEquals(champion.getName(), HistoryTest.cell(winners, 0, R.id.txtCampCampeao));
        assertEquals(season.getAwayTeam().getName(), HistoryTest.cell(winners, 0, R.id.txtCampViceCampeao));
        assertEquals(division.getBestPlayers().get(0).getName(), HistoryTest.cell(winners, 0, R.id.txtCampBolaOuro));
        // Every entry, the club cups of each confederation included, shows its champions or none yet.
        Spinner competitions = (Spinner) roll.findViewById(R.id.spinrKon);
        int southAmerican = 0;
        for (int i = 0; i < competitions.getCount(); i++) {
            app.select(R.id.spinrKon, i);
            LeagueEntry entry = (LeagueEntry) competitions.getItemAtPosition(i);
            Competition2 shown = entry.getLeague() != null ? entry.getLeague().getRounds().get(0) : entry.getCompetition();
            assertEquals(entry.getName(), shown.getFixtures().size(), winners.getCount());
            if (entry.getCompetition().getLevel() == 1) southAmerican++;
        }
        assertTrue(southAmerican > 0);
        app.back();

        // The team of the year: the players picked most often in the teams of the round.
        player.menu(R.id.tab4_icon, R.id.m2_time_ano);
        DialogTimeRodada year = app.await(DialogTimeRodada.class);
        ArrayList<Object> eleven = new ArrayList<Object>(division.getSeasonPhases().get(0).getPages());
        assertTrue(eleven.size() > 1);
        assertEquals(eleven, TeamOfTheRoundTest.shown((ListView) year.findViewById(R.id.listaTime)));
        app.clickText("Close");
        app.await(ActivityMainTeam.class);

        // The champion's history counts the league title.
        player.menu(R.id.tab4_icon, R.id.m2_rankingsTeams);
        app.select(R.id.spinrPais, 1);
        ListView clubs = (ListView) app.top().findViewById(R.id.lvrTimes);
        for (int i = 0; i < clubs.getCount(); i++) {
            if (((PenaltyKickState) clubs.getAdapter().getItem(i)).getAdapter() == champion) {
                clubs.performItemClick(null, i, 0);
            }
        }
        ActivityTeamHistory history = app.await(ActivityTeamHistory.class);
        assertEquals(champion.getName(), ((TextView) history.findViewById(R.id.txtNomeTime)).getText().toString());
        assertTrue(history.findViewById(R.id.laytrnac).isShown());
        assertEquals(history.getString(R.string.national_league) + "   " + history.getString(R.string.div1_abr) + " (1)",
                ((TextView) history.findViewById(R.id.txttrnac)).getText().toString());
        app.back();
        app.back();

        // So does the profile of the coach who won it: a heading, then the title with his club.
        player.menu(R.id.tab4_icon, R.id.m2_rankingsTec);
        ListView coaches = (ListView) app.top().findViewById(R.id.lvrTimes);
        for (int i = 0; i < coaches.getCount(); i++) {
            if (coaches.getAdapter().getItem(i) == season.getMatch()) {
                coaches.performItemClick(null, i, 0);
            }
        }
        ActivityTecnico coach = app.await(ActivityTecnico.class);
        ListView titles = (ListView) coach.findViewById(R.id.lvtitulos);
        // He may have won a cup too: a heading and a title row for each.
        assertEquals(0, titles.getCount() % 2);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < titles.getCount(); i++) rows.add(HistoryTest.cell(titles, i, R.id.txttit2));
        assertTrue(rows.contains(champion.getName()));
    }
}
