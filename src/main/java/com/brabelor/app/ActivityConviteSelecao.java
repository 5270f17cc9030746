/*
 * Offers up to six national teams from GameNavigator's bench list as radio buttons labelled with
 * their continent. On Accept the selected coach is set on the team that ensureUserTeam returns for
 * the regional entry found by the chosen team's country id. Both answers run through an AsyncTask:
 * onPreExecute shows the progress bar and blocks touches, then doInBackground does the work, which
 * clears GameNavigator.bench, calls GameNavigator.showDismissals and finishes. The same cancel
 * path runs from onStart when the dialog flag is already set.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import best.AppConfig;
import best.Coach;
import best.GameNavigator;
import best.Team;

import core.Game;

import java.util.ArrayList;

public class ActivityConviteSelecao extends Activity {

    private ArrayList<Team> candidates = null;
    Coach invitation = null;

    RadioButton[] choiceButtons = new RadioButton[]{null, null, null, null, null, null};
    TextView[] choiceLabels = new TextView[]{null, null, null, null, null, null};

    /**
     * Runs acceptSelection in doInBackground after showing progress; a new instance is built per
     * click because an AsyncTask can be executed only once.
     */
    private class AcceptInviteTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected  void onPreExecute(){
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            acceptSelection();
            return true;
        }

        /**
         * Nothing is left to do here, since doInBackground has already called finish.
         */
        @Override
        protected  void  onPostExecute( final  Boolean success){
        }
    }

    /**
     * Same shape as AcceptInviteTask, but runs cancelInvite, which moves no team or coach.
     */
    private class CancelInviteTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected  void onPreExecute(){
            showProgress();
        }

        @Override
        protected Boolean doInBackground(String... voids) {
            cancelInvite();
            return true;
        }

        @Override
        protected  void  onPostExecute( final  Boolean success){
        }
    }

    private void showProgressOnUi(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
               showProgress();
            }
        };
        runnable.run();
    }

    private void acceptSelection() {
        int selectedIndex = -1;
        for (int index = 0; index < choiceButtons.length; index++) {
            if (choiceButtons[index].isChecked()) {
                selectedIndex = index;
                break;
            }
        }
        // The move is skipped when no button is checked, the checked slot has no candidate, or no
        // coach was passed in; bench is still cleared and the screen still closes.
        if (selectedIndex >= 0 && selectedIndex < candidates.size() && invitation != null) {
            Team country = candidates.get(selectedIndex);
            // The listed team is used only for its country id: the coach goes to the team
            // ensureUserTeam returns on that country's regional entry, not to the listed team
            // object.
            Game.GameDataHolder.findRegionalById(country.getCountryId()).ensureUserTeam().setCoach(invitation);
        }
        // Clearing bench here matches cancelInvite, so both answers leave GameNavigator in the
        // same state apart from the coach move.
        GameNavigator.bench = null;
        GameNavigator.showDismissals();
        finish();
    }

    public void startCancelTask() {
        CancelInviteTask cancelInviteTask = new CancelInviteTask();
        cancelInviteTask.execute();
    }

    public void startAcceptTask() {
       AcceptInviteTask acceptInviteTask = new AcceptInviteTask();
       acceptInviteTask.execute();
    }

    /**
     * Called from both tasks' onPreExecute; the bar and the touch block are not undone here, since
     * both answers finish the activity.
     */
    public void showProgress() {
        ProgressBar progress = (ProgressBar) ActivityConviteSelecao.this.findViewById(R.id.progressBars);
        progress.setVisibility(View.VISIBLE);
        // Blocks touch input while the answer runs: a second Accept or Decline would hand on to
        // the season end again, and its second season-end screen would reset the season under
        // the first one's turnover.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void cancelInvite() {
        GameNavigator.bench = null;
        GameNavigator.showDismissals();
        finish();
    }


    public void onClickAccept(View view) {
        startAcceptTask();
    }
      
    public void onClickCancel(View view) {
      startCancelTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conviteselecao);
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

        candidates = GameNavigator.getBench();
        invitation = GameNavigator.selectedPlayer;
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


        String getString6 = getString(R.string.cEurope);
        String getString7 = getString(R.string.cSouthAmerica);
        String getString8 = getString(R.string.cAfrica);
        String getString9 = getString(R.string.cAsia);
        String getString10 = getString(R.string.cConcacaf);
        String getString11 = getString(R.string.Oceania);
        // Indexed by getContinent, so continent 0 shows the Europe string and 5 the Oceania
        // string; each label shows only this region name.
        String[] regionNames = {getString6, getString7, getString8, getString9, getString10, getString11};
        for (int index = 0; index < choiceButtons.length; index++) {
            if (index >= candidates.size()) {
                choiceButtons[index].setVisibility(RadioButton.INVISIBLE);
            }
        }
        for (int index = 0; index < candidates.size(); index++) {
            if (index < choiceButtons.length) {
                String teamName = AppConfig.valueOf("P" + candidates.get(index).getCountryId()).getName();
                String divisionName = divisions[candidates.get(index).getDivision()];
                String regionName = regionNames[candidates.get(index).getContinent()];
                choiceButtons[index].setText(candidates.get(index).getName());
                choiceLabels[index].setText(regionName);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog flag already set at start declines through the same async path as
        // onClickCancel, showing the progress bar first.
        if (Game.GameDataHolder.isDialogShown()) {
           startCancelTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
