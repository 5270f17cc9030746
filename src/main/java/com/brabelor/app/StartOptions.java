/*
 * Lets the player pick which leagues to include and a few rule switches, then sets up and saves a
 * new game. onCreate builds one checkable entry per team entry in Game.GameDataHolder and restores
 * the switches from preferences, or locks them outside the full version. onClick requires a
 * checked league, stores the switches as preferences and runs SaveOptionsTask. That task blocks
 * touches, writes the choices into Game.GameDataHolder off the main thread, and then either moves
 * on or unlocks the screen.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import best.Constants;
import best.DataSaver;
import best.NationalCompetition;

import components.CheckableListAdapter;
import components.CountryEntry;

import core.Game;

import java.util.ArrayList;

/**
 * Screen for choosing leagues and game rules before a new game. Choices are kept as preferences
 * and applied to Game.GameDataHolder.
 */
public class StartOptions extends Activity {

    CheckableListAdapter adapter;
    ListView countryList;
    RadioButton radioFirst, radioSecond;
    CheckBox interCheck, selecoesCheck, realGroupsCheck;
    TextView infoText;

    ArrayList<CountryEntry> countries = new ArrayList<CountryEntry>();

    /**
     * Fixes the rules for a non-full version: shows the info text, clears and locks both cup
     * checkboxes, and forces the first radio choice with the second one disabled.
     */
    private void disableOptions() {
        infoText.setVisibility(View.VISIBLE);
        interCheck.setChecked(false);
        interCheck.setEnabled(false);
        selecoesCheck.setChecked(false);
        selecoesCheck.setEnabled(false);
        radioFirst.setChecked(true);
        radioSecond.setEnabled(false);
    }

    public void saveOptions() {
        // Index i of countries must match index i of Game.GameDataHolder.teamEntries. onCreate builds
        // countries in league order, one entry per league.
        for (int i = 0; i < countries.size(); i++) {
            core.Game.GameDataHolder.teamEntries.get(i).setInjured(countries.get(i).isChecked());
        }
        core.Game.GameDataHolder.setSkipLeagues(false);
        // The first radio choice gives a league size of 10; otherwise the size is 20.
        if (radioFirst.isChecked()) {
            core.Game.GameDataHolder.setLeagueSize(10);
        }
        else {
            core.Game.GameDataHolder.setLeagueSize(20);
        }  
        core.Game.GameDataHolder.setShowTable(true);
        if (interCheck.isChecked()) {
            core.Game.GameDataHolder.setChampionOnly(true);
        }
        else
            core.Game.GameDataHolder.setChampionOnly(false);
        if (selecoesCheck.isChecked()) {
            core.Game.GameDataHolder.setSelecoesAll(true);
        }          
        else
            core.Game.GameDataHolder.setSelecoesAll(false);
        if (realGroupsCheck.isChecked()) {
            core.Game.GameDataHolder.setUseDefaultGroups(true);
        }
        else
            core.Game.GameDataHolder.setUseDefaultGroups(false);

        // roundNames gets six localized labels: div0 followed by the abbreviated div1 to div5.
        NationalCompetition.roundNames = new String[]{getString(R.string.div0),
                getString(R.string.div1_abr), getString(R.string.div2_abr),
                getString(R.string.div3_abr), getString(R.string.div4_abr),
                getString(R.string.div5_abr)};

        // The game is saved and the team choice screen opened only when setupGame returns true.
        // finish() then makes isFinishing() true, which SaveOptionsTask returns as its result.
        if (Game.GameDataHolder.setupGame()) {
            DataSaver.save(this);
            startActivity(new Intent(this, ActivityEscolhaTimes.class));
            finish();
        }
    }

    public void showProgress() {
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setVisibility(View.VISIBLE);
        // Blocks every touch on the window so options can't change while saving. On success
        // finish() ends the screen; on failure SaveOptionsTask clears the flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen by itself. Instead it relaunches
        // the app's launch activity with CLEAR_TOP, which removes activities above it when it is
        // already in the stack.
        Intent startAppIntent = this.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.getBaseContext().getPackageName());
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startAppIntent);
    }

    public void onClick(View view) {
        // At least one league must be checked; otherwise a toast asks for one and nothing is
        // saved.
        boolean found = false;

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isChecked()) {
                found = true;
                break;
            }
        }

        if (!found) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.str_sel_liga), Toast.LENGTH_LONG).show();
        } else {
            // fD is stored as 0 for the first radio choice and 1 for the second, and the other
            // keys as 1 when checked and 0 when not; onCreate reads back the same keys.
            Constants.savePreference(this, "fD", radioFirst.isChecked() ? 0 : 1);
            Constants.savePreference(this, "pI", interCheck.isChecked() ? 1 : 0);
            Constants.savePreference(this, "pSelecoes", selecoesCheck.isChecked() ? 1 : 0);
            Constants.savePreference(this, "pGruposReais", realGroupsCheck.isChecked() ? 1 : 0);
            new SaveOptionsTask().execute();
        }
    }

    private class SaveOptionsTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        /**
         * Returns whether the activity is finishing after saveOptions, which holds on the path
         * where setupGame succeeded and finish() ran.
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            saveOptions();
            return isFinishing();
        }

        /**
         * When the game could not be set up the screen stays: the progress bar goes and touches
         * reach the window again.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_options);
        // Country names are looked up by each entry's getPositionIndex, so that index must fall
        // inside the country_names array. With no team entries the list stays empty and onClick
        // can only show the toast.
        final String[] internationalLeagues = getResources().getStringArray(R.array.country_names);
        if (Game.GameDataHolder.teamEntries != null && Game.GameDataHolder.teamEntries.size() > 0) {
            for (int i = 0; i < Game.GameDataHolder.teamEntries.size(); i++) {
                CountryEntry ns = new CountryEntry();
                ns.setName(internationalLeagues[Game.GameDataHolder.teamEntries.get(i).getPositionIndex()]);
                ns.setDescription(Integer.toString(Game.GameDataHolder.teamEntries.get(i).getRating()) + " " + getString(R.string.str_teams));
                ns.setCountryIndex(Game.GameDataHolder.teamEntries.get(i).getPositionIndex());
                countries.add(ns);
            }
        }
        // Pre-checks any entry whose country index is 3, so that league starts selected.
        for (int i = 0; i < countries.size(); i++)
            if (countries.get(i).getCountryIndex() == 3)
                countries.get(i).setChecked(true);

        countryList = (ListView) findViewById(R.id.paises);
        radioFirst = (RadioButton) findViewById(R.id.rd1);
        radioSecond = (RadioButton) findViewById(R.id.rd2);
        interCheck = (CheckBox) findViewById(R.id.ckInter);
        selecoesCheck = (CheckBox) findViewById(R.id.ckSelecoes);
        realGroupsCheck = (CheckBox) findViewById(R.id.ckRealGroups);
        infoText = (TextView) findViewById(R.id.txtPrInfo);
        adapter = new CheckableListAdapter(countries, this, this);
        countryList.setAdapter(adapter);

        // Outside the full version, saved preferences are ignored and the locked defaults apply.
        if (!Game.isFullVersion(this)) {
            disableOptions();
        }
        else {
            // A negative fD leaves the radios as the layout set them; 1 selects the second radio,
            // and any other non-negative value selects the first.
            int x = Constants.loadPreference(this, "fD");
            if (x >= 0) {
                if (x == 1) {
                    radioSecond.setChecked(true);
                    radioFirst.setChecked(false);
                } else {
                    radioFirst.setChecked(true);
                    radioSecond.setChecked(false);
                }
            }

            if (Constants.loadPreference(this, "pI") == 1)
                interCheck.setChecked(true);
            else
                interCheck.setChecked(false);
            if (Constants.loadPreference(this, "pSelecoes") == 1)
                selecoesCheck.setChecked(true);
            else
                selecoesCheck.setChecked(false);
            if (Constants.loadPreference(this, "pGruposReais") == 1)
                realGroupsCheck.setChecked(true);
            else
                realGroupsCheck.setChecked(false);
            // The club cups start checked until a choice is saved.
            if (Constants.loadPreference(this, "pI") < 0)
                interCheck.setChecked(true);
            infoText.setVisibility(View.GONE);
        }

    }

}
