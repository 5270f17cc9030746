/*
 * Offers up to six club teams from GameNavigator's players list as radio buttons, each labelled
 * with its country name and division. Accept calls release() on the selected coach's current team
 * and relinks the checked team, its coach and the selected coach through Game.GameDataHolder.
 * onClickCancel, Back and a dialog flag already set at start close without a move. Every path
 * finishes and calls GameNavigator.showDismissals; only the cancel and onStart paths clear
 * GameNavigator.players.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import best.AppConfig;
import best.Coach;
import best.GameNavigator;
import best.Team;

import core.Game;

import java.util.ArrayList;

public class ActivityConvite extends Activity {

    private ArrayList<Team> candidates = null;
    Coach invitation = null;

    /**
     * Six fixed slots; candidates past the sixth are neither shown nor selectable.
     */
    RadioButton[] choiceButtons = new RadioButton[]{null, null, null, null, null, null};
    TextView[] choiceLabels = new TextView[]{null, null, null, null, null, null};


    /**
     * Clearing GameNavigator.players is what sets this apart from onBackPressed, which leaves the
     * list set.
     */
    public void dismissInvite() {
        GameNavigator.players = null;
        finish();
        GameNavigator.showDismissals();
    }

    @Override
    public void onBackPressed() {
        finish();
        GameNavigator.showDismissals();
    }

    public void onClickAccept(View view) {
        int selectedIndex = -1;
        for (int index = 0; index < choiceButtons.length; index++) {
            if (choiceButtons[index].isChecked()) {
                selectedIndex = index;
                break;
            }
        }
        // Nothing moves when no button is checked, the checked slot has no candidate, or no coach
        // was passed in; the screen still closes.
        if (selectedIndex >= 0 && selectedIndex < candidates.size() && invitation != null) {
            Team selectedTeam = candidates.get(selectedIndex);
            // release() is called on the coach's current team before relinkMatch ties the chosen
            // team to the coach.
            if (invitation.getCurrentTeam() != null) {
                invitation.getCurrentTeam().release();
            }
            Game.GameDataHolder.relinkMatch(selectedTeam, selectedTeam.getCoach(), invitation);
        }
        finish();
        GameNavigator.showDismissals();
    }

    public void onClickCancel(View view) {
        dismissInvite();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convite);
        choiceButtons[0] = (RadioButton) findViewById(R.id.con_ck1);
        choiceButtons[1] = (RadioButton) findViewById(R.id.con_ck2);
        choiceButtons[2] = (RadioButton) findViewById(R.id.con_ck3);
        choiceButtons[3] = (RadioButton) findViewById(R.id.con_ck4);
        choiceButtons[4] = (RadioButton) findViewById(R.id.con_ck5);
        choiceButtons[5] = (RadioButton) findViewById(R.id.con_ck6);

        choiceLabels[0] = (TextView) findViewById(R.id.con_txt1);
        choiceLabels[1] = (TextView) findViewById(R.id.con_txt2);
        choiceLabels[2] = (TextView) findViewById(R.id.con_txt3);
        choiceLabels[3] = (TextView) findViewById(R.id.con_txt4);
        choiceLabels[4] = (TextView) findViewById(R.id.con_txt5);
        choiceLabels[5] = (TextView) findViewById(R.id.con_txt6);

        candidates = GameNavigator.getPlayers();
        invitation = GameNavigator.selectedPlayer;
        // Without candidates or a coach every radio button is hidden and no text is set.
        if (candidates == null || invitation == null) {
            for (int index = 0; index < choiceButtons.length; index++) {
                choiceButtons[index].setVisibility(RadioButton.INVISIBLE);
            }
            return;
        }

        String getString = getString(R.string.div0);
        String getString2 = getString(R.string.div1);
        String getString3 = getString(R.string.div2);
        String getString4 = getString(R.string.div3);
        String getString5 = getString(R.string.div4);
        String[] divisions = {getString, getString2, getString3, getString4, getString5, getString(R.string.div5)};
        for (int index = 0; index < choiceButtons.length; index++) {
            if (index >= candidates.size()) {
                choiceButtons[index].setVisibility(RadioButton.INVISIBLE);
            }
        }
        for (int index = 0; index < candidates.size(); index++) {
            if (index < choiceButtons.length) {
                // The country name comes from the AppConfig entry named P plus the country id, so
                // id 12 looks up P12; division 0 to 5 picks div0 to div5.
                String teamName = AppConfig.valueOf("P" + candidates.get(index).getCountryId()).getName();
                String divisionName = divisions[candidates.get(index).getDivision()];
                choiceButtons[index].setText(candidates.get(index).getName());
                choiceLabels[index].setText(teamName + " " + divisionName);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to this screen while the dialog flag is set declines at once, clearing
        // players as onClickCancel does.
        if (Game.GameDataHolder.isDialogShown()) {
            dismissInvite();
        }
    }
}
