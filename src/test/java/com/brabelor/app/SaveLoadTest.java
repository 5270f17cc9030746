/*
 * Drives the app under Robolectric through AppDriver to check saving from the manager menu, the
 * autosave, loading from the launcher and deleting saves, then reads the files the app wrote to
 * its files directory. Each test starts or loads a game, taps through the screens with the helpers
 * below, and joins the save or load thread before asserting. A save leaves a header file ending in
 * .a22, read with Java serialization as InfoArquivoSalvoType, whose path names the main file, read
 * with Kryo as a ClubRegistry; a .sbck file beside it is the backup that loading falls back on.
 * Options and game data are static in Game, so each test starts from fresh options.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import best.ClubRegistry;
import core.Game;
import est.InfoArquivoSalvoType;
import est.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Saving a game from the manager menu, the autosave, and loading from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
    @Before
    public void defaultOptions() {
        // The options are static: start each test from the defaults (autosave off).
        Game.setOptions(new Options());
    }

    @Test
    public void saveIntoANewSlotThenOverItAndDeleteIt() throws Exception {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        ActivitySave save = openSave(app);
        // The save list holds one row more than there are saves: row 0 makes a new save, as the
        // first saveInto shows, and the later rows are the existing saves.
        assertEquals(1, rows(save));
        // With no row chosen, Save only shows the select-a-file toast.
        app.clickText("Save");
        assertEquals(save.getString(R.string.str_sel_file), ShadowToast.getTextOfLatestToast());

        saveInto(app, save, 0);
        // Exactly one header must exist after the first save, naming the club and giving the main
        // file's path.
        File header = theOnly(app, ".a22");
        InfoArquivoSalvoType info = readHeader(header);
        assertEquals(Game.GameDataHolder.getLastSeason().getName(), info.getN());
        File main = new File(info.getPath());
        assertEquals(Game.GameDataHolder.getSeasonLabel(), dateIn(main));

        playMatchDay(app);
        save = openSave(app);
        assertEquals(2, rows(save));
        // The existing save is row 1, and it is already selected when the screen opens.
        assertEquals(1, save.adapter.getSelectedPosition());
        saveInto(app, save, 1);
        // Saving over row 1 keeps the same header and main path, writes the new season label, and
        // leaves a .sbck file byte-for-byte equal to the new main file.
        assertEquals(header, theOnly(app, ".a22"));
        assertEquals(info.getPath(), readHeader(header).getPath());
        assertEquals(Game.GameDataHolder.getSeasonLabel(), dateIn(main));
        assertArrayEquals(Files.readAllBytes(main.toPath()),
                Files.readAllBytes(new File(info.getPath().replace(".s22", ".sbck")).toPath()));

        save = openSave(app);
        tapRow(save, 1);
        app.clickText("Delete");
        // The delete takes effect only after the dialog's yes button; it removes both the row and
        // the header file.
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        assertEquals(1, rows(save));
        assertFalse(header.exists());
    }

    @Test
    public void autosaveAfterTheSetRoundSavesTheGame() throws Exception {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        managerMenu(app, R.id.m3_opcoes);
        app.await(ActivityPref.class);
        // Position 2 of the autosave setting makes the next match day end on the save screen by
        // itself, as the rest of this test checks.
        app.select(R.id.pref_autosave, 2);
        app.clickText("OK");
        app.await(ActivityMainTeam.class);
        assertTrue(theFiles(app, ".a22").isEmpty());

        playMatchDay(app);
        ActivitySave save = app.await(ActivitySave.class);
        // The save runs on its own thread; join waits up to a minute before the files are read.
        save.saveThread.join(60000);
        app.await(ActivityMainTeam.class);
        InfoArquivoSalvoType info = readHeader(theOnly(app, ".a22"));
        assertEquals(Game.GameDataHolder.getLastSeason().getName(), info.getN());
        assertEquals(Game.GameDataHolder.getSeasonLabel(), dateIn(new File(info.getPath())));
    }

    @Test
    public void autosaveModesCountRoundsOrWaitForTheDueMark() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        // With setting 1, only the fourth call of autoSaveIfDue starts ActivitySave; calls one to
        // three start nothing.
        Game.getOptions().setAutoSalvar(1);
        for (int round = 1; round <= 4; round++) {
            hub.autoSaveIfDue();
            assertEquals(round == 4, startedSave(hub));
        }
        // With setting 3 the call count plays no part: the save starts only once the due flag is
        // set, and starting it clears the flag.
        Game.getOptions().setAutoSalvar(3);
        hub.autoSaveIfDue();
        assertFalse(startedSave(hub));
        Game.GameDataHolder.setAutoSaveDue(true);
        hub.autoSaveIfDue();
        assertTrue(startedSave(hub));
        assertFalse(Game.GameDataHolder.isAutoSaveDue());
    }

    @Test
    public void loadGoesOnWhereTheGameWasSaved() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.click(R.id.bt_novo);
        // Every league is played: their stages share competition ids.
        ListView leagues = app.await(StartOptions.class).findViewById(R.id.paises);
        for (int i = 0; i < leagues.getAdapter().getCount(); i++) {
            View row = leagues.getAdapter().getView(i, null, leagues);
            android.widget.CheckBox box = row.findViewById(R.id.Lista_checkBox);
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        app.clickText("Continue");
        app.await(ActivityEscolhaTimes.class);
        app.type(R.id.id_tecnome, "Ana Lima");
        app.click(R.id.bt_iniciar);
        app.await(ActivityMainTeam.class);
        playMatchDay(app);
        // The records, the standings, the club screen's texts, the squad list and the season label
        // are taken before saving, to be compared after loading in a new AppDriver.
        String records = playerRecords();
        String table = standings(app);
        String club = texts(app.top().findViewById(R.id.nometime).getRootView());
        String squad = rowsText(app.top().findViewById(R.id.listaE));
        String date = Game.GameDataHolder.getSeasonLabel();
        saveInto(app, openSave(app), 0);

        // Later the app is started again and the save loaded from the launcher.
        AppDriver later = new AppDriver();
        later.launch();
        later.click(R.id.bt_carregar);
        ActivityLoad load = later.await(ActivityLoad.class);
        assertTrue(rowsText(load.findViewById(R.id.listaSalvos)).contains(Game.GameDataHolder.getLastSeason().getName()));
        loadRow(later, load, 0);
        Activity hub = later.await(ActivityMainTeam.class);
        assertEquals(date, Game.GameDataHolder.getSeasonLabel());
        assertEquals(club, texts(hub.findViewById(R.id.nometime).getRootView()));
        assertEquals(squad, rowsText(hub.findViewById(R.id.listaE)));
        assertEquals(table, standings(later));
        assertEquals(records, playerRecords());

        // Each standings row after the first must carry 2 as its fourth |-separated field, as
        // texts builds it from the row's TextViews in order, so the loaded game goes on from where
        // it was saved.
        playMatchDay(later);
        assertNotEquals(date, Game.GameDataHolder.getSeasonLabel());
        String[] rows = standings(later).split("\n");
        for (int i = 1; i < rows.length; i++) {
            assertEquals(rows[i], "2", rows[i].split("\\|")[3]);
        }
    }

    @Test
    public void aDamagedSaveLoadsItsBackupElseIsReportedAndCanBeDeleted() throws Exception {
        AppDriver app = new AppDriver();
        app.newGame("Ana Lima");
        String date = Game.GameDataHolder.getSeasonLabel();
        saveInto(app, openSave(app), 0);
        File main = new File(Game.GameDataHolder.getSavePath());
        File backup = new File(main.getPath().replace(".s22", ".sbck"));
        // Only the main file is damaged here; loading must still reach the club screen with the
        // saved season label.
        Files.write(main.toPath(), new byte[] {1, 2, 3});

        AppDriver later = new AppDriver();
        later.launch();
        later.click(R.id.bt_carregar);
        loadRow(later, later.await(ActivityLoad.class), 0);
        later.await(ActivityMainTeam.class);
        assertEquals(date, Game.GameDataHolder.getSeasonLabel());

        // With the backup damaged too, loading fails: the corrupted-save toast shows and
        // ActivityLoad stays on top.
        Files.write(backup.toPath(), new byte[] {1, 2, 3});
        AppDriver again = new AppDriver();
        again.launch();
        again.click(R.id.bt_carregar);
        ActivityLoad load = again.await(ActivityLoad.class);
        loadRow(again, load, 0);
        // step lets the UI work queued by the load thread run before the toast is read.
        again.step();
        assertEquals(load.getString(R.string.corrupted_save), ShadowToast.getTextOfLatestToast());
        assertTrue(again.top() instanceof ActivityLoad);

        // A save whose file is gone is reported the same way, and the loading window closes.
        File moved = new File(main.getPath() + ".moved");
        // A missing main file must give the same toast and close the loading dialog; it is renamed
        // back so the delete below finds it.
        assertTrue(main.renameTo(moved));
        ShadowToast.reset();
        loadRow(again, load, 0);
        again.step();
        assertEquals(load.getString(R.string.corrupted_save), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(moved.renameTo(main));

        tapRow(load, 0);
        again.clickText("Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        // Deleting the last save empties the list, shows the info text and removes both the main
        // file and every header.
        assertEquals(0, rows(load));
        assertTrue(load.findViewById(R.id.info).isShown());
        assertFalse(main.exists());
        assertTrue(theFiles(again, ".a22").isEmpty());
    }

    @Test
    public void theLoadScreenAsksForASaveFirst() {
        AppDriver app = new AppDriver();
        app.launch();
        app.click(R.id.bt_carregar);
        ActivityLoad load = app.await(ActivityLoad.class);
        // With no saves the list is empty and the info text shows; both Load and Delete then only
        // toast.
        assertEquals(0, rows(load));
        assertTrue(load.findViewById(R.id.info).isShown());
        for (String button : new String[] {"Load", "Delete"}) {
            // The reset makes each toast read come from the button just pressed.
            ShadowToast.reset();
            app.clickText(button);
            assertEquals(load.getString(R.string.str_sel_file), ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- the user's steps

    private static void managerMenu(AppDriver app, int item) {
        ((ActivityMainTeam) app.top()).onClick5(null);
        // onClick5 opens the manager's pop-up; the test takes Robolectric's latest pop-up and
        // calls its listener with the item as a tap would, then step lets the chosen screen start.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        app.step();
    }

    private static ActivitySave openSave(AppDriver app) {
        managerMenu(app, R.id.m3_salvar);
        return app.await(ActivitySave.class);
    }

    private static void saveInto(AppDriver app, ActivitySave save, int row) throws InterruptedException {
        tapRow(save, row);
        app.clickText("Save");
        // The save thread is joined before waiting for the club screen, which the save screen
        // returns to once done.
        save.saveThread.join(60000);
        app.await(ActivityMainTeam.class);
    }

    private static void loadRow(AppDriver app, ActivityLoad load, int row) throws InterruptedException {
        tapRow(load, row);
        app.clickText("Load");
        // The caller waits for the next screen itself, because a failed load stays on
        // ActivityLoad.
        load.loadThread.join(60000);
    }

    private static void tapRow(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.listaSalvos);
        // performItemClick with a null view and id 0 passes only the position to the list's item
        // listener.
        list.performItemClick(null, row, 0);
    }

    /** From the club screen through the lineup, the match and the screens after it, back to the club. */
    static void playMatchDay(AppDriver app) {
        MatchSteps.kickOff(app);
        assertTrue(MatchSteps.finishDay(app, ActivityMainTeam.class) instanceof ActivityMainTeam);
    }

    /** The rows of the standings screen the club menu opens first (the club's league). */
    private static String standings(AppDriver app) {
        ((ActivityMainTeam) app.top()).onClick2(null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.m0_class));
        app.step();
        String table = rowsText(app.await(ActivityClass.class).findViewById(R.id.listaClass));
        // Going back and waiting for the club screen leaves the caller where it started.
        app.back();
        app.await(ActivityMainTeam.class);
        return table;
    }

    // ---- reading what the screens and files hold

    private static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.listaSalvos)).getAdapter().getCount();
    }

    private static String rowsText(View view) {
        ListView list = (ListView) view;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds a fresh row for every position, so rows off
            // screen are read too; each row ends with a newline.
            text.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    private static String texts(View view) {
        // A nested ListView gives nothing, so reading a screen's root leaves out list contents;
        // each TextView gives its text and a "|", and groups join their children in order, e.g. a
        // row with texts "A" and "3" gives "A|3|".
        if (view instanceof ListView) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Each player's records, by the competition each belongs to. */
    private static String playerRecords() {
        StringBuilder text = new StringBuilder();
        for (best.Player player : Game.GameDataHolder.getMatchSet()) {
            for (best.PlayerStats stats : player.getStats()) {
                text.append(player.getName()).append(stats.getMatch().describeFull())
                        .append(java.util.Arrays.toString(stats.getSessionStats())).append('\n');
            }
        }
        return text.toString();
    }

    private static boolean startedSave(Activity hub) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activities started since the previous one.
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(ActivitySave.class.getName());
    }

    private static ArrayList<File> theFiles(AppDriver app, String suffix) {
        ArrayList<File> found = new ArrayList<File>();
        // Only the top level of the files directory is searched, by the end of each name.
        for (File file : app.top().getFilesDir().listFiles()) {
            if (file.getName().endsWith(suffix)) {
                found.add(file);
            }
        }
        return found;
    }

    private static File theOnly(AppDriver app, String suffix) {
        ArrayList<File> found = theFiles(app, suffix);
        // Fails the test unless exactly one file matches.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static InfoArquivoSalvoType readHeader(File header) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(header))) {
            return (InfoArquivoSalvoType) in.readObject();
        }
    }

    private static String dateIn(File main) throws Exception {
        try (Input in = new Input(new FileInputStream(main))) {
            // A new Kryo instance reads the class stored ahead of the object, which must be a
            // ClubRegistry.
            return ((ClubRegistry) new Kryo().readClassAndObject(in)).getSeasonLabel();
        }
    }
}
