/*
 * Shows the current options in three spinners and six check boxes, then writes them back when the
 * screen goes to the background. onCreate reads every control from Game.getOptions(). onPause also
 * runs after onClickOk's finish or a back press. It copies each control into the options, then
 * from the options into the game being played, then serializes the options to options.bcf. The
 * order matters: the game copies are read from the options just updated, and the file is written
 * last so that it holds the new values.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import best.ClubRegistry;

import core.Game;

import est.Options;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * The options screen, opened from the manager menu and from a running match. Leaving it stores
 * the choices in the options, in the game being played (which keeps its own copies, taken from
 * the options when it was created) and in options.bcf.
 */
public class ActivityPref extends Activity {

    private Spinner speedSpinner;
    private Spinner speedOthersSpinner;
    private Spinner autoSaveSpinner;
    private CheckBox coachChangesBox;
    private CheckBox soundsBox;
    private CheckBox subsWindowBox;
    private CheckBox penaltiesBox;
    private CheckBox contractNoticeBox;
    private CheckBox autoRenewBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pref);

        speedSpinner = (Spinner) findViewById(R.id.pref_speed);
        speedOthersSpinner = (Spinner) findViewById(R.id.pref_speed_others);
        autoSaveSpinner = (Spinner) findViewById(R.id.pref_autosave);
        coachChangesBox = (CheckBox) findViewById(R.id.pref_coach_changes);
        soundsBox = (CheckBox) findViewById(R.id.pref_sounds);
        subsWindowBox = (CheckBox) findViewById(R.id.pref_subs_window);
        penaltiesBox = (CheckBox) findViewById(R.id.pref_penalties);
        contractNoticeBox = (CheckBox) findViewById(R.id.pref_contract_notice);
        autoRenewBox = (CheckBox) findViewById(R.id.pref_auto_renew);

        Options options = Game.getOptions();
        // A speed is the index of its delay in Constants.PRIMARY_DELAYS / SECONDARY_DELAYS.
        speedSpinner.setSelection(options.getVelocidade());
        speedOthersSpinner.setSelection(options.getVelocidadeNH());
        // Auto-save modes 0 to 3, as ActivityMainTeam.autoSaveIfDue reads them.
        autoSaveSpinner.setSelection(Math.max(0, Math.min(3, options.getAutoSalvar())));
        // Integer flags count as on only when they equal 1; onPause writes back 1 or 0, so any
        // other stored value becomes 0.
        coachChangesBox.setChecked(options.getVerMudancaTecnicos() == 1);
        soundsBox.setChecked(options.isUsaSons());
        subsWindowBox.setChecked(options.getVerJanelaSubs() == 1);
        penaltiesBox.setChecked(options.getVerDecisaoPenNaoHumano() == 1);
        contractNoticeBox.setChecked(options.getAvisoTerminoContrato() == 1);
        autoRenewBox.setChecked(options.isAutoRenovaContrato());
    }

    public void onClickOk(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Options options = Game.getOptions();
        // Spinner positions are stored as they are, so the spinner entries must stay in the same
        // order as the values they stand for.
        options.setVelocidade(speedSpinner.getSelectedItemPosition());
        options.setVelocidadeNH(speedOthersSpinner.getSelectedItemPosition());
        options.setAutoSalvar(autoSaveSpinner.getSelectedItemPosition());
        options.setVerMudancaTecnicos(coachChangesBox.isChecked() ? 1 : 0);
        options.setUsaSons(soundsBox.isChecked());
        options.setVerJanelaSubs(subsWindowBox.isChecked() ? 1 : 0);
        options.setVerDecisaoPenNaoHumano(penaltiesBox.isChecked() ? 1 : 0);
        options.setAvisoTerminoContrato(contractNoticeBox.isChecked() ? 1 : 0);
        options.setAutoRenovaContrato(autoRenewBox.isChecked());

        // The same pairs as the ClubRegistry constructor copies.
        ClubRegistry game = Game.GameDataHolder;
        // GameDataHolder is null when no game is loaded; then only the options and the file
        // change, and a game created later takes its copies from the options.
        if (game != null) {
            game.setSpeed(options.getVelocidade());
            game.setSpeedNonHuman(options.getVelocidadeNH());
            game.setViewMode(options.getAutoSalvar());
            game.setVerMudancaTecnicos(options.getVerMudancaTecnicos());
            game.setBeepOnAlert(options.isUsaSons());
            game.setVerJanelaSubs(options.getVerJanelaSubs());
            game.setVerDecisaoPen(options.getVerDecisaoPenNaoHumano());
            game.setAvisoTerminoContrato(options.getAvisoTerminoContrato());
            game.setAutoRenew(options.isAutoRenovaContrato());
        }
        saveOptions();
    }

    /**
     * Written like ActivitySave.saveOptions, to the file ActivityLoad reads the options from.
     */
    private void saveOptions() {
        // An IOException is only printed: the options in memory and in the game keep the new
        // values, but options.bcf may not hold them.
        try {
            FileOutputStream fos = openFileOutput("options.bcf", MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(Game.getOptions());
            oos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
