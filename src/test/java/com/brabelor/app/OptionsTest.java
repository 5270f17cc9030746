/*
 * Changes settings on the options screen reached from the club screen's popup menu. It then checks
 * that they are saved through DataSaver, that they change how a match runs, and that the same
 * screen opened from a match shows them again. Finally it checks that auto-save writes a file once
 * a day is finished. The @After hook replaces the Options held by Game so the changes made here do
 * not carry over.
 */
package com.brabelor.app;

import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import best.DataSaver;
import core.Game;
import est.Options;

import static com.brabelor.app.MatchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The options screen, from the manager menu and from a match. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /** The settings are process-wide: the next test starts from the defaults again. */
    @After
    public void restoreDefaults() {
        // A new Options carries whatever defaults its constructor sets.
        Game.setOptions(new Options());
    }

    @Test
    public void optionsChangeHowTheGameRunsAndPersist() {
        AppDriver app = new AppDriver();
        ActivityMainTeam hub = app.newGame("Ana Lima");
        // onClick5 is called directly with a null view to open the popup, and the latest popup's
        // listener is then invoked with the options item, as a tap would do.
        hub.onClick5(null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.m3_opcoes));
        ActivityPref options = app.await(ActivityPref.class);
        // Speed position 6 and autosave position 2 are picked, and the two check boxes are toggled
        // once each; the stored values then read coach changes 0 and sounds false.
        app.select(R.id.pref_speed, 6);
        app.select(R.id.pref_autosave, 2);
        options.findViewById(R.id.pref_coach_changes).performClick();
        options.findViewById(R.id.pref_sounds).performClick();
        app.clickText("OK");
        app.await(ActivityMainTeam.class);
        // Reading back from storage with the hub as context proves that OK persisted the values
        // and did not only keep them in memory.
        Options saved = DataSaver.readOptions(hub);
        assertEquals(6, saved.getVelocidade());
        assertEquals(2, saved.getAutoSalvar());
        assertEquals(0, saved.getVerMudancaTecnicos());
        assertFalse(saved.isUsaSons());

        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // The fastest speed runs a match minute every 100 ms; no sound is played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityJogo match = MatchSteps.kickOff(app);
        for (int i = 0; i < 5; i++) {
            app.step();
        }
        // After five steps the minute shown, with its apostrophe removed, must be at least 8.
        assertTrue(Integer.parseInt(text(match, R.id.minutos).replace("'", "")) >= 8);
        // With sounds off no player was created, so each slot is null.
        for (MediaPlayer sound : match.soundPlayers) {
            assertNull(sound);
        }

        // From the match the options show the stored choices; sounds go back on, and the
        // half-time whistle plays.
        app.clickText("Settings");
        options = app.await(ActivityPref.class);
        assertEquals(6, ((Spinner) options.findViewById(R.id.pref_speed)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) options.findViewById(R.id.pref_autosave)).getSelectedItemPosition());
        assertFalse(((CheckBox) options.findViewById(R.id.pref_coach_changes)).isChecked());
        assertFalse(((CheckBox) options.findViewById(R.id.pref_sounds)).isChecked());
        // Turning sounds back on and confirming makes the half-time whistle fill soundPlayers[0],
        // and the stored options read sounds on again while coach changes stay 0.
        options.findViewById(R.id.pref_sounds).performClick();
        app.clickText("OK");
        MatchSteps.halfTime(app);
        assertNotNull(match.soundPlayers[0]);
        assertTrue(DataSaver.readOptions(hub).isUsaSons());
        assertEquals(0, Game.GameDataHolder.getVerMudancaTecnicos());

        // Auto-save after every round: back on the club screen the game is saved.
        MatchSteps.finishDay(app, ActivitySave.class);
        app.await(ActivitySave.class);
        app.await(ActivityMainTeam.class);
        assertTrue(hub.getFilesDir().list((dir, name) -> name.endsWith(".a22")).length > 0);
    }
}
