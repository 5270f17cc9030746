/*
 * Drives the team editor screens through AppDriver and checks both what they show and what they
 * write to disk. Each scenario opens ActivityEditor from the main screen's editor button and works
 * its lists, forms and dialogs. It then reads the club files back from the app's files folder with
 * Java deserialization. The files are read with no step after the last Save or Delete, so each of
 * those writes its file at once. One scenario carries an edited squad into a new game; another
 * installs extra packs and counts the clubs that then appear in the editor and in the start
 * options.
 */
package com.brabelor.app;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import best.Team;
import components.ChampionInfo;
import components.CountryEntry;
import core.Game;
import e.Club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The team-file editor: squads, clubs and their colours, file import and export, extra packs. */
@RunWith(RobolectricTestRunner.class)
public class TeamEditorTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Launches the app, taps the editor button and waits for ActivityEditor; the returned activity
     * is the team list that later steps find rows in.
     */
    private ActivityEditor openEditor() {
        app.launch();
        app.click(R.id.bt_editor);
        return app.await(ActivityEditor.class);
    }

    /** Taps the row of a list on the screen on top. */
    private void tapRow(int listId, int position) {
        ListView list = (ListView) app.top().findViewById(listId);
        // The row view passed to the click is built from the adapter rather than taken from the
        // list's children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Runs the work the click posted to the main looper, so the next step sees the screen or
        // form the tap opens.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a team file's row by matching each ChampionInfo's subtitle to the file name, and fails
     * the test when nothing matches rather than tapping a wrong row.
     */
    private int rowOfFile(ActivityEditor editor, String fileName) {
        ListView teams = (ListView) editor.findViewById(R.id.lvedteams);
        for (int i = 0; i < teams.getCount(); i++) {
            if (fileName.equals(((ChampionInfo) teams.getAdapter().getItem(i)).getSubtitle())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + fileName);
    }

    /**
     * Index of the first player with that name in the club's getJogadores list; tests also use it
     * as a row of lvedelenco, which relies on the squad list showing the players in that order.
     */
    private int rowOfPlayer(Club club, String name) {
        for (int i = 0; i < club.getJogadores().size(); i++) {
            if (name.equals(club.getJogadores().get(i).getNome())) {
                return i;
            }
        }
        throw new AssertionError("no player " + name);
    }

    /**
     * Deserializes the single Club object a .ban file holds; try-with-resources closes the stream
     * even when the read or the cast fails.
     */
    private static Club read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Club) in.readObject();
        }
    }

    /**
     * Fills the add-player form with a name and a position spinner index, then saves; a refused
     * form stays open with a toast, so callers check the result themselves.
     */
    private void addPlayer(String name, int position) {
        app.clickText("Add player");
        app.type(R.id.ednomej, name);
        app.select(R.id.spinpos, position);
        app.clickText("Save");
    }

    /**
     * Changes the ger_01.ban squad four ways (a player added, then renamed, one saved unchanged,
     * the first deleted), then checks the file and a new game; 23 + 1 - 1 leaves 23 players.
     */
    @Test
    public void editedSquadIsSavedAndPlayedInTheNextNewGame() throws Exception {
        ActivityEditor editor = openEditor();
        // A fresh editor lists 161 team files.
        assertEquals(161, ((ListView) editor.findViewById(R.id.lvedteams)).getCount());
        tapRow(R.id.lvedteams, rowOfFile(editor, "ger_01.ban"));
        app.clickText("Players");
        // ActivityEditor.atual is the club opened from the row; it is the same object the editor
        // changes, so the added player is found in it without reloading.
        Club club = ActivityEditor.atual;
        assertEquals(23, ((ListView) editor.findViewById(R.id.lvedelenco)).getCount());

        // Position index 4 is checked again in the saved file.
        addPlayer("Teo Lima", 4);
        assertEquals(24, ((ListView) editor.findViewById(R.id.lvedelenco)).getCount());
        tapRow(R.id.lvedelenco, rowOfPlayer(club, "Teo Lima"));
        app.clickText("Edit");
        // Saving the edited row under a new name replaces Teo Lima, so only Teo Luz is looked for
        // later.
        app.type(R.id.ednomej, "Teo Luz");
        app.clickText("Save");
        // An outfield player whose traits are not the ones a new player of his position gets
        // keeps them when edited and saved unchanged.
        int[][] newTraits = {{0, 2}, {6, 7}, {7, 13}, {11, 7}, {9, 13}};
        // Row 0 is skipped because it is deleted below; the first later player with a nonzero
        // position whose cr1/cr2 pair differs from newTraits for that position becomes the
        // veteran.
        e.Player veteran = null;
        for (e.Player p : club.getJogadores().subList(1, club.getJogadores().size())) {
            int[] traits = newTraits[p.getPosicao()];
            if (veteran == null && p.getPosicao() > 0 && (p.getCr1() != traits[0] || p.getCr2() != traits[1])) veteran = p;
        }
        // The traits are read before the edit so that the saved copy can be compared with them.
        int cr1 = veteran.getCr1(), cr2 = veteran.getCr2();
        tapRow(R.id.lvedelenco, rowOfPlayer(club, veteran.getNome()));
        app.clickText("Edit");
        // A save with nothing changed must leave the traits as they were, not reset them to
        // newTraits for the position.
        app.clickText("Save");
        tapRow(R.id.lvedelenco, 0);
        // Row 0 is getJogadores().get(0); its name is taken before the delete removes it.
        String dropped = club.getJogadores().get(0).getNome();
        app.clickText("Delete");

        // Read straight after the delete, so the delete already wrote the file.
        Club saved = read(new File(editor.getFilesDir(), "ger_01.ban"));
        assertEquals(23, saved.getJogadores().size());
        assertEquals(4, saved.getJogadores().get(rowOfPlayer(saved, "Teo Luz")).getPosicao());
        e.Player kept = saved.getJogadores().get(rowOfPlayer(saved, veteran.getNome()));
        assertEquals(cr1, kept.getCr1());
        assertEquals(cr2, kept.getCr2());
        assertTrue(saved.isValid());

        // Two backs close the player list and the editor, leaving the main screen.
        app.back();
        app.back();
        app.await(MainActivity.class);
        app.click(R.id.bt_novo);
        app.await(StartOptions.class);
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        app.type(R.id.id_tecnome, "Ana Lima");
        app.click(R.id.bt_iniciar);
        app.await(ActivityMainTeam.class);
        // The new game's club is found by the saved club name; with duplicate names, the last
        // match is kept.
        Team played = null;
        for (Team team : Game.GameDataHolder.getTeamSet()) {
            if (team.getName().equals(saved.getNome())) {
                played = team;
            }
        }
        // The game's copy has the file's 23 players, including the rename and without the deleted
        // player.
        assertEquals(23, played.getPlayers().size());
        boolean added = false;
        for (best.Player player : played.getPlayers()) {
            added |= player.getName().equals("Teo Luz");
            assertFalse(player.getName().equals(dropped));
        }
        assertTrue(added);
    }

    /**
     * Text of the latest toast Robolectric recorded; it stays until a newer toast, so each check
     * comes straight after the action that shows it.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Walks the player form's name and ckedtop checks, the squad limit and a save that leaves the
     * squad invalid, then deletes the team file through its confirmation dialog.
     */
    @Test
    public void playerFormAndSquadRulesShowTheirMessages() throws Exception {
        ActivityEditor editor = openEditor();
        tapRow(R.id.lvedteams, rowOfFile(editor, "ger_20.ban"));
        app.clickText("Players");
        app.clickText("Add player");
        // An empty name fails first; then one letter is too short and a 31-character name too
        // long.
        app.clickText("Save");
        assertEquals(editor.getString(R.string.error_jog_name_invalid), toast());
        app.type(R.id.ednomej, "T");
        app.clickText("Save");
        assertEquals(editor.getString(R.string.error_jog_name_short), toast());
        app.type(R.id.ednomej, "Teodoro Lima da Silva Fontes Jr");
        app.clickText("Save");
        assertEquals(editor.getString(R.string.error_jog_name_long), toast());
        app.type(R.id.ednomej, "Teo Lima");
        // Ticking ckedtop for an otherwise accepted player is refused with error_jog_top.
        editor.findViewById(R.id.ckedtop).performClick();
        app.clickText("Save");
        assertEquals(editor.getString(R.string.error_jog_top), toast());
        // Cancel drops the form, so the squad still has 23 players.
        app.clickText("Cancel");
        assertEquals(23, ActivityEditor.atual.getJogadores().size());

        // 23 plus five extras makes 28, and the next Add player is refused with the limit message.
        for (int i = 0; i < 5; i++) {
            addPlayer("Extra Player" + i, 3);
        }
        app.clickText("Add player");
        assertEquals(editor.getString(R.string.player_limit_reached_2), toast());
        // Row 0 is deleted three times, each delete writing the file: 28 - 3 leaves 25, and that
        // saved squad fails isValid.
        for (int goalkeeper = 0; goalkeeper < 3; goalkeeper++) {
            tapRow(R.id.lvedelenco, 0);
            app.clickText("Delete");
        }
        Club saved = read(new File(editor.getFilesDir(), "ger_20.ban"));
        assertEquals(25, saved.getJogadores().size());
        assertFalse(saved.isValid());

        app.back();
        tapRow(R.id.lvedteams, rowOfFile(editor, "ger_20.ban"));
        app.clickText("Delete");
        // The confirmation dialog names the team taken from the saved file.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.del_team_warning, saved.getNome()),
                ((android.widget.TextView) confirm.findViewById(R.id.dinfo)).getText().toString());
        // Yes removes both the file and its row: 161 becomes 160.
        confirm.findViewById(R.id.btyes).performClick();
        assertFalse(new File(editor.getFilesDir(), "ger_20.ban").exists());
        assertEquals(160, ((ListView) editor.findViewById(R.id.lvedteams)).getCount());
    }

    /** Touches a view of the shown colour picker at a point given as parts of its size. */
    private static void touch(android.view.View view, float x, float y) {
        // Scales the fractions by the measured size; for example, y = 0.5 on a view 200 pixels
        // high touches at 100.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                x * view.getMeasuredWidth(), y * view.getMeasuredHeight(), 0);
        // The view must consume the down event, or the picker did not take the touch.
        assertTrue(view.dispatchTouchEvent(down));
    }

    /**
     * Fills every field of a new club, keeps the text colour by cancelling its picker, takes the
     * back colour from a picker, and checks the file written under the typed name.
     */
    @Test
    public void newClubGetsItsFieldsAndColoursFromThePicker() throws Exception {
        ActivityEditor editor = openEditor();
        app.clickText("New team");
        ActivityEditorTeam form = app.await(ActivityEditorTeam.class);
        app.type(R.id.editfilename, "rioverde");
        app.type(R.id.ednomet, "Rio Verde FC");
        app.type(R.id.ednometec, "Caio Brito");
        app.type(R.id.ednometeest, "Arena Verde");
        app.type(R.id.ednomelugest, "35000");
        // CountryCatalog.indexOf turns the country numbers stored in the file (3 and 11 here) into
        // spinner positions.
        app.select(R.id.spinpt, best.CountryCatalog.indexOf(3));
        app.select(R.id.spinptec, best.CountryCatalog.indexOf(11));
        // Level spinner position 9 is saved as level 10, while reputation position 2 is saved as
        // 2.
        app.select(R.id.spinnivel, 9);
        app.select(R.id.spinpreput, 2);

        // Cancelling the text-colour picker leaves the colour the form started with, and that
        // colour is what is saved as corT.
        app.click(R.id.txtcorT);
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        app.click(R.id.txtcorF);
        picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Touches the hue strip at its left edge halfway down, then the saturation/brightness
        // square at its top-right corner; the swatch then holds 0xFF00FFFF.
        touch(picker.findViewById(R.id.colorpicker_viewHue), 0, 0.5f);
        touch(picker.findViewById(R.id.colorpicker_viewSatBri), 1, 0);
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF00FFFF, ((android.graphics.drawable.ColorDrawable) form.findViewById(R.id.txtcorF).getBackground()).getColor());

        app.clickText("Save");
        app.await(ActivityEditor.class);
        Club club = read(new File(editor.getFilesDir(), "rioverde.ban"));
        assertEquals("Rio Verde FC", club.getNome());
        assertEquals("Caio Brito", club.getTecnico());
        assertEquals("Arena Verde", club.getEstadio());
        assertEquals(35000, club.getCapacidade());
        assertEquals(3, club.getPais());
        assertEquals(11, club.getTecNac());
        assertEquals(10, club.getNivel());
        assertEquals(2, club.getReputacao());
        // The file stores the colour as #RRGGBB text, without the alpha byte the swatch value has.
        assertEquals("#00FFFF", club.getCorF());
        assertEquals("#00281f", club.getCorT());
        // After the save the new club is the first row of the editor list.
        assertEquals("Rio Verde FC", ((ChampionInfo) ((ListView) editor.findViewById(R.id.lvedteams)).getAdapter().getItem(0)).getTitle());
    }

    /**
     * Each bad value is typed into its field, refused with its message, then replaced by the old
     * text, so only one field is wrong at each save.
     */
    @Test
    public void clubFormChecksNamesCapacityBoundsAndFileName() throws Exception {
        ActivityEditor editor = openEditor();
        tapRow(R.id.lvedteams, rowOfFile(editor, "eng_01.ban"));
        app.clickText("Edit team");
        ActivityEditorTeam form = app.await(ActivityEditorTeam.class);
        // When an existing team is edited, the file-name box is hidden and the file keeps its
        // name.
        assertFalse(form.findViewById(R.id.editfilename).isShown());
        String[][] mistakes = {
                {"ednomet", "Ab", "error_team_name_short"},
                {"ednometec", "", "error_coach_name_invalid"},
                {"ednometeest", "Arena of the Thirty-One Letters", "error_stad_name_long"},
                {"ednomelugest", "999", "error_stad_capacity"},
                {"ednomelugest", "120001", "error_stad_capacity"},
                {"ednomelugest", "-5000", "error_stad_capacity"},
        };
        for (String[] mistake : mistakes) {
            // Field and message ids are looked up by resource name, so the table can hold plain
            // names.
            int field = form.getResources().getIdentifier(mistake[0], "id", form.getPackageName());
            String before = ((android.widget.EditText) form.findViewById(field)).getText().toString();
            app.type(field, mistake[1]);
            app.clickText("Save");
            // The message key is passed as the assertion message, so a failure names its case.
            assertEquals(mistake[2], form.getString(form.getResources().getIdentifier(mistake[2], "string", form.getPackageName())), toast());
            app.type(field, before);
        }
        // 120000 is accepted where 120001 was refused, so that bound is inclusive; the save
        // returns to the list and writes the file.
        app.type(R.id.ednomelugest, "120000");
        app.clickText("Save");
        app.await(ActivityEditor.class);
        assertEquals(120000, read(new File(editor.getFilesDir(), "eng_01.ban")).getCapacidade());

        app.clickText("New team");
        app.await(ActivityEditorTeam.class);
        app.type(R.id.ednomet, "Rio Verde FC");
        app.type(R.id.ednometec, "Caio Brito");
        app.type(R.id.ednometeest, "Arena Verde");
        // A two-letter file name is refused with its own message.
        app.type(R.id.editfilename, "rv");
        app.clickText("Save");
        assertEquals(editor.getString(R.string.error_filename_short), toast());
        app.clickText("Cancel");
        app.await(ActivityEditor.class);
        // Neither the capacity change nor the cancelled new team adds a row.
        assertEquals(161, ((ListView) editor.findViewById(R.id.lvedteams)).getCount());
    }

    private String text(int id) {
        return ((android.widget.TextView) app.top().findViewById(id)).getText().toString();
    }

    /**
     * Importing before any export reports impossible_copy; export then copies all 161 files into
     * TeamsAndroid under the external files folder, and import copies them back.
     */
    @Test
    public void teamFilesAreExportedAndImportedBack() throws Exception {
        ActivityEditor editor = openEditor();
        app.clickText("Files");
        ActivityFileManager files = app.await(ActivityFileManager.class);
        app.clickText("Import teams");
        assertEquals(files.getString(R.string.impossible_copy), text(R.id.txtfminfo));

        app.clickText("Export teams");
        assertEquals(files.getString(R.string.sucess_copy2, 161), text(R.id.txtfminfo2));
        File exported = new File(files.getExternalFilesDir(null), "TeamsAndroid/ger_01.ban");
        assertEquals(exported.getParent(), text(R.id.txtfminfo3));
        // The exported copy keeps its file name as getFileRef.
        assertEquals("ger_01.ban", read(exported).getFileRef());
        File own = new File(files.getFilesDir(), "ger_01.ban");
        // The app's own copy is deleted so the import must restore it; the equal length shows it
        // came from the export.
        assertTrue(own.delete());

        app.clickText("Import teams");
        assertEquals(files.getString(R.string.sucess_copy, 161), text(R.id.txtfminfo));
        assertEquals(exported.length(), own.length());
        // Back from the file manager lands on the main screen, and by then the editor is
        // finishing.
        app.back();
        app.await(MainActivity.class);
        assertTrue(editor.isFinishing());
    }

    /** The row of the listed pack, or -1 once it has left the list. */
    private static int rowOfPack(ListView packs, String pack) {
        // Rows are matched by CountryInfo code; returning -1 lets a test assert that a pack is
        // gone without throwing.
        for (int i = 0; i < packs.getCount(); i++) {
            if (pack.equals(((components.CountryInfo) packs.getAdapter().getItem(i)).getCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Installs two packs from the Leagues screen and follows every count they change: the pack
     * list, ActivityEditor.paisestimes, the editor list and the start options.
     */
    @Test
    public void extraPacksAreInstalledCountedAndLeaveTheList() throws Exception {
        openEditor();
        app.clickText("Leagues");
        ActivityInstall install = app.await(ActivityInstall.class);
        ListView packs = (ListView) install.findViewById(R.id.lvInstall);
        // Portugal's and Mexico's packs came with the first run.
        assertEquals(25, packs.getCount());
        android.view.View row = packs.getAdapter().getView(rowOfPack(packs, "pack_egi"), null, packs);
        assertEquals("Egypt", ((android.widget.TextView) row.findViewById(R.id.nomepais)).getText().toString());
        assertEquals("19 " + install.getString(R.string.str_teams), ((android.widget.TextView) row.findViewById(R.id.tottimes)).getText().toString());
        // Before the install the paisestimes entry at 57 holds 4; the install adds the pack's 19
        // to it.
        assertEquals(4, ActivityEditor.paisestimes[57][0]);

        // Adding the pack writes its files, makes the entry 4 + 19 = 23, and removes the pack from
        // the list.
        row.findViewById(R.id.btAddliga).performClick();
        assertTrue(new File(install.getFilesDir(), "egy_23.ban").isFile());
        assertEquals(23, ActivityEditor.paisestimes[57][0]);
        assertEquals(-1, rowOfPack(packs, "pack_egi"));
        // The pack_gr row is looked up again because the removal shifted the rows.
        packs.getAdapter().getView(rowOfPack(packs, "pack_gr"), null, packs).findViewById(R.id.btAddliga).performClick();
        assertEquals(26, ActivityEditor.paisestimes[78][0]);
        assertEquals(-1, rowOfPack(packs, "pack_gr"));
        // 25 packs minus the two installed leaves 23.
        assertEquals(23, packs.getCount());

        app.back();
        app.await(MainActivity.class);
        // The reopened editor lists the 161 files plus 19 and 26 new ones, 206 in all.
        app.click(R.id.bt_editor);
        ActivityEditor editor = app.await(ActivityEditor.class);
        assertEquals(161 + 19 + 26, ((ListView) editor.findViewById(R.id.lvedteams)).getCount());
        app.back();
        app.await(MainActivity.class);
        app.click(R.id.bt_novo);
        StartOptions options = app.await(StartOptions.class);
        boolean greece = false;
        // The start options list Greece with the 26 teams of the installed pack.
        for (CountryEntry league : options.countries) {
            greece |= league.getName().equals("Greece") && league.getDescription().equals("26 " + options.getString(R.string.str_teams));
        }
        assertTrue(greece);
    }
}
