/*
 * Opens the standings screen from a paid game with national teams on, and walks every competition
 * in the first spinner and every stage in the second, requiring each to show rows or the info
 * text. shownList reads the bracket list or the table list, depending on which child the flipper
 * shows. League tables are checked for one row per team after a leading row, the World Cup's first
 * stage for six rows per group, and the Club World Cup for an undrawn placeholder. Recorded
 * purchases are cleared after each test.
 */
package com.brabelor.app;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import best.Team;
import components.LeagueEntry;
import components.RowItem;
import components.TeamSlot;
import core.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Standings, groups, brackets and fixtures of every competition a season holds. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTest {
    @After
    public void forgetPurchases() {
        // newPaidGame records a purchase through BillingClient; clearing it here keeps it from
        // reaching other tests.
        BillingClient.clearPurchases();
    }

    /** The rows of the list the screen shows: the table with its fixtures, or the bracket. */
    private static ListView shownList(ActivityClass table) {
        // Child 1 of the flipper is the bracket list; any other child means the table list.
        boolean bracket = ((ViewFlipper) table.findViewById(R.id.flipperListas)).getDisplayedChild() == 1;
        return (ListView) table.findViewById(bracket ? R.id.listaMM : R.id.listaClass);
    }

    @Test
    public void everyCompetitionOfAPaidSeasonShowsItsTablesOrBrackets() {
        AppDriver app = new AppDriver();
        SeasonPlayer player = new SeasonPlayer(app);
        player.newPaidGame("Ana Lima");
        player.menu(R.id.tab2_icon, R.id.m0_class);
        ActivityClass table = app.await(ActivityClass.class);
        Spinner competitions = (Spinner) table.findViewById(R.id.spinKonsClass);
        Spinner stages = (Spinner) table.findViewById(R.id.spinFasesCC);
        ArrayList<String> names = new ArrayList<>();
        String notYet = table.getString(R.string.no_matches_yet);
        for (int i = 0; i < competitions.getCount(); i++) {
            app.select(R.id.spinKonsClass, i);
            LeagueEntry entry = (LeagueEntry) competitions.getItemAtPosition(i);
            names.add(entry.getName());
            // With the stage spinner hidden, the competition is checked as a single stage.
            int stageCount = stages.isShown() ? stages.getCount() : 1;
            for (int s = 0; s < stageCount; s++) {
                if (stages.isShown()) {
                    app.select(R.id.spinFasesCC, s);
                }
                ListView rows = shownList(table);
                // An empty list passes only when the info text is shown.
                assertTrue(entry.getName() + " stage " + s + " shows nothing", rows.getCount() > 0
                        || table.findViewById(R.id.infotxt).isShown());
            }
            if (entry.getCompetition().getKind() == 1) {
                ArrayList<Team> teams = entry.getLeague().getRounds().get(0).getTeams();
                // For kind 1, the list holds one row before the first round's teams, so the first
                // team sits in row 1.
                assertEquals(teams.size() + 1, shownList(table).getCount());
                assertEquals(teams.get(0), ((RowItem) shownList(table).getAdapter().getItem(1)).getTeam());
            }
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Germany", "Champions League",
                "Copa Libertadores", "CAF Champions League", "AFC Champions League", "CONCACAF Champions Cup",
                "OFC Champions League", "Europa League", "Copa Sudamericana", "Conference League", "Club World Cup",
                "World Cup", "National cup (Germany)")));

        // The World Cup's first stage: its groups of four, each with a header and a spacer row.
        app.select(R.id.spinKonsClass, names.indexOf("World Cup"));
        app.select(R.id.spinFasesCC, 0);
        int groups = Game.GameDataHolder.getWorldCup().getFaseGrupos().getGroupList().size();
        assertTrue(groups > 1);
        // Each group takes six rows, a header, four teams and a spacer, so for example 8 groups
        // give 48 rows.
        assertEquals(groups * 6, shownList(table).getCount());
        assertEquals(table.getString(R.string.group) + " A", ((RowItem) shownList(table).getAdapter().getItem(0)).getPlaceholderName());

        // The Club World Cup is played at the season's end: nothing is drawn yet.
        app.select(R.id.spinKonsClass, names.indexOf("Club World Cup"));
        // The single row holds the no-matches-yet text and the stage spinner is gone.
        assertEquals(notYet, ((TeamSlot) shownList(table).getAdapter().getItem(0)).getName());
        assertEquals(View.GONE, stages.getVisibility());
    }
}
