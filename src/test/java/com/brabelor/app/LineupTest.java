/*
 * Drives the lineup screen, the saved-lineups screen and the tactics dialog of a new game under
 * Robolectric. Starters are read from ActivityEscala.fieldSlots through a helper that maps pitch
 * slot to player, so two lineups can be compared as maps. The tests check that Play needs eleven
 * starters and that these eleven are the ones the match fields. They also cover named lineups
 * through save, load and delete, and show that captain, set-piece takers and tactic choices are
 * stored on the shared Team.
 */
package com.brabelor.app;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.TreeMap;

import best.Match;
import best.Player;
import best.Team;
import components.PlayerSlot;

import static com.brabelor.app.MatchSteps.tap;
import static com.brabelor.app.MatchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The lineup screen, named lineups, and tactics with captain and set-piece takers. */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    /** Starters of the lineup screen by pitch slot. */
    private static TreeMap<Integer, Player> starters(ActivityEscala lineup) {
        // A TreeMap keyed by slot position gives an ordered map. Two snapshots are therefore equal
        // only when the same player sits in the same slot.
        TreeMap<Integer, Player> starters = new TreeMap<>();
        for (PlayerSlot slot : lineup.fieldSlots) {
            // Only slots holding a player with a position from 1 to 25 count. Empty slots and
            // slots outside that range are left out.
            if (slot.getPlayer() != null && slot.getPosition() > 0 && slot.getPosition() < 26) {
                starters.put(slot.getPosition(), slot.getPlayer());
            }
        }
        return starters;
    }

    @Test
    public void lineupNeedsElevenStartersAndTakesThemToTheMatch() {
        // A fresh driver and a new game come first; the club screen's tab1 icon then opens the
        // lineup with eleven starters.
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        app.click(R.id.tab1_icon);
        ActivityEscala lineup = app.await(ActivityEscala.class);
        assertEquals(11, starters(lineup).size());

        app.clickText("Swap");
        // Swap with nothing selected is refused with the str_select_players toast.
        assertEquals(lineup.getString(R.string.str_select_players), ShadowToast.getTextOfLatestToast());

        // 4-3-3 leaves one of the two forward places of the bench empty (four forwards in the
        // squad). A starter moved there leaves ten on the pitch, and Play is refused.
        app.select(R.id.spinTat, 1);
        // The step lets the formation change settle before the slots are read.
        app.step();
        // The loop keeps the last slot with no player, and that index must be past slot 0.
        int emptyBench = -1;
        for (int i = 0; i < lineup.fieldSlots.size(); i++) {
            if (lineup.fieldSlots.get(i).getPlayer() == null) {
                emptyBench = i;
            }
        }
        assertTrue(emptyBench > 0);
        ListView field = (ListView) lineup.findViewById(R.id.campo);
        // The player in slot 1 is tapped and then the empty bench slot, so he moves there and ten
        // starters remain.
        Player benched = lineup.fieldSlots.get(1).getPlayer();
        tap(field, 1);
        tap(field, emptyBench);
        assertEquals(10, starters(lineup).size());
        // Play with ten starters shows the str_select_players_to_play toast. After a step the
        // lineup screen is still on top, so no match started.
        app.clickText("Play");
        assertEquals(lineup.getString(R.string.str_select_players_to_play), ShadowToast.getTextOfLatestToast());
        app.step();
        assertSame(lineup, app.top());

        // The empty pitch place takes the first player of the bench list: eleven again.
        Player chosen = lineup.benchPlayers.get(0);
        // Slot 1, now empty, is tapped, then the first bench row, then Swap. The chosen player
        // joins the eleven and the benched one stays out.
        tap(field, 1);
        tap((ListView) lineup.findViewById(R.id.elenco), 0);
        app.clickText("Swap");
        TreeMap<Integer, Player> eleven = starters(lineup);
        assertEquals(11, eleven.size());
        assertTrue(eleven.containsValue(chosen));
        assertFalse(eleven.containsValue(benched));

        // The match must field exactly these eleven. Sets are compared because order does not
        // matter, and both team names appear on the match screen.
        app.clickText("Play");
        ActivityJogo match = app.await(ActivityJogo.class);
        Match day = MatchSteps.userMatch();
        assertEquals(new HashSet<>(eleven.values()), new HashSet<>(MatchSteps.userField(day)));
        assertEquals(day.getHomeTeam().getName(), text(match, R.id.team1));
        assertEquals(day.getAwayTeam().getName(), text(match, R.id.team2));
    }

    @Test
    public void namedLineupIsSavedLoadedAndDeleted() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        app.click(R.id.tab1_icon);
        ActivityEscala lineup = app.await(ActivityEscala.class);
        // The formation index is recorded now, because the saved entry's name and the later load
        // are both checked against it.
        int formation = lineup.getTacticIndex();
        // The goalkeeper and the next starter change places: not the lineup the formation picks.
        ListView field = (ListView) lineup.findViewById(R.id.campo);
        // Tapping slot 0 then slot 1 swaps their players, giving a lineup the formation alone
        // would not produce.
        tap(field, 0);
        tap(field, 1);
        TreeMap<Integer, Player> saved = starters(lineup);

        app.clickText("Saved");
        ActivitySavedTatics tactics = app.await(ActivitySavedTatics.class);
        // An empty name shows error str_erro_nametat1, and this 31-character name shows error
        // str_erro_nametat2. Only "Derby" is accepted.
        app.clickText("Save");
        assertEquals(tactics.getString(R.string.str_erro_nametat1), text(tactics, R.id.strerrortat));
        app.type(R.id.ednomej, "A name of thirty-one characters");
        app.clickText("Save");
        assertEquals(tactics.getString(R.string.str_erro_nametat2), text(tactics, R.id.strerrortat));
        app.type(R.id.ednomej, "Derby");
        app.clickText("Save");
        Spinner list = (Spinner) tactics.findViewById(R.id.spSavedT);
        assertEquals(1, list.getCount());
        // The stored entry is listed as the formation's name from taticasNomes followed by "
        // Derby".
        String name = tactics.getResources().getStringArray(R.array.taticasNomes)[formation] + " Derby";
        assertEquals(name, list.getSelectedItem());

        app.back();
        // Moving to formation entry 2 rebuilds the pitch, so the starters no longer match the
        // saved snapshot.
        app.select(R.id.spinTat, 2);
        app.step();
        assertEquals(2, lineup.getTacticIndex());
        assertNotEquals(saved, starters(lineup));

        app.clickText("Saved");
        app.await(ActivitySavedTatics.class);
        // Load returns to the same ActivityEscala and restores both the formation index and the
        // exact slot-to-player map.
        app.clickText("Load");
        app.step();
        assertSame(lineup, app.await(ActivityEscala.class));
        assertEquals(formation, lineup.getTacticIndex());
        assertEquals(saved, starters(lineup));

        app.clickText("Saved");
        tactics = app.await(ActivitySavedTatics.class);
        // Delete empties the spinner and the shared team's saved tactics list.
        app.clickText("Delete");
        assertEquals(0, ((Spinner) tactics.findViewById(R.id.spSavedT)).getCount());
        assertTrue(ActivityMainTeam.getSharedTeam().getSavedTactics().isEmpty());
    }

    @Test
    public void tacticsCaptainAndSetPieceTakersStayWithTheClub() {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        app.click(R.id.tab1_icon);
        app.await(ActivityEscala.class);
        app.clickText("Tactics");
        DialogTatics tactics = app.await(DialogTatics.class);
        // The shared Team is the object the dialog writes to, so identity checks against it prove
        // the choices were stored.
        Team club = ActivityMainTeam.getSharedTeam();

        // Three radio choices are made here. They are read back from the club once the dialog is
        // closed.
        tactics.findViewById(R.id.r1Op3).performClick();
        tactics.findViewById(R.id.r2Op2).performClick();
        tactics.findViewById(R.id.r3Op3).performClick();

        // The captain picker is titled with the captain string and lists the whole squad. The
        // player in row 2 is tapped and confirmed, which closes the picker, sets him as the club's
        // captain and shows his name on the button.
        app.click(R.id.ejbtCap);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals(tactics.getString(R.string.captain), ((android.widget.TextView) pick.findViewById(R.id.ejmodo)).getText().toString());
        ListView players = (ListView) pick.findViewById(R.id.listajogescolhe);
        assertEquals(club.getPlayers().size(), players.getCount());
        Player captain = (Player) players.getAdapter().getItem(2);
        tap(players, 2);
        pick.findViewById(R.id.ejset).performClick();
        assertFalse(pick.isShowing());
        assertSame(captain, club.getCaptain());
        assertEquals(captain.getName(), text(tactics, R.id.ejbtCap));

        // Corner takers are chosen among outfield players only.
        app.click(R.id.ejbtEscanteios);
        pick = ShadowDialog.getLatestDialog();
        players = (ListView) pick.findViewById(R.id.listajogescolhe);
        // No corner-taker candidate has position 0, and the list is shorter than the squad.
        for (int i = 0; i < players.getCount(); i++) {
            assertNotEquals(0, ((Player) players.getAdapter().getItem(i)).getPosition());
        }
        assertTrue(players.getCount() < club.getPlayers().size());
        Player corners = (Player) players.getAdapter().getItem(1);
        tap(players, 1);
        pick.findViewById(R.id.ejset).performClick();
        assertSame(corners, club.getCornerTaker());

        // A choice that is cancelled changes nothing.
        Player freeKicks = club.getFoulTaker();
        app.click(R.id.ejbtFaltas);
        pick = ShadowDialog.getLatestDialog();
        tap((ListView) pick.findViewById(R.id.listajogescolhe), 4);
        pick.findViewById(R.id.ejcancel).performClick();
        assertSame(freeKicks, club.getFoulTaker());

        // After leaving the dialog, the club's tactic values at indexes 1, 3 and 2 read 2, 1 and
        // 2.
        app.back();
        app.await(ActivityEscala.class);
        assertEquals(2, club.getTactic(1));
        assertEquals(1, club.getTactic(3));
        assertEquals(2, club.getTactic(2));
    }
}
