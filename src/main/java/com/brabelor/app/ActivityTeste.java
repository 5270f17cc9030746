/*
 * Test screen for saving and for long simulation runs. saveGame marks the first team of the first
 * league's first round as the user's team, records it in the save info, runs the SaveHelper
 * preparation steps and serializes the save info and the whole GameDataHolder to a fixed file in
 * app storage; SaveRunnable lets a thread make that call. simulateUntilYear builds a fresh game,
 * applies test settings and advances turns until a target season is reached and one listed
 * competition has finished.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import best.CountryCatalog;
import best.DataSaver;
import best.GameNavigator;
import best.NationalCompetition;
import best.Team;

import core.Game;
import core.SaveHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ActivityTeste extends Activity {

	SaveRunnable saveRunnable = new SaveRunnable();

	ThreadGroup threadGroup = new ThreadGroup("threadGroup");
	/**
	 * The stack size of 2000000 bytes is a request that the Java Thread constructor lets the
	 * platform ignore.
	 */
	Thread gameThread = new Thread(threadGroup, saveRunnable, "My thread", 2000000);

	public class SaveRunnable implements Runnable {

		@Override
		public void run() {
			saveGame(null, null);
		}
	}

	private void updateSaveData(Team userTeam) {

		if(Game.GameDataHolder.getSaveInfo() != null) {

			Game.GameDataHolder.getSaveInfo().setTc(userTeam.getClub().getName());
			Game.GameDataHolder.getSaveInfo().setN(userTeam.getName());
			// The stored year is season plus 2021; e.g. season 3 gives 2024.
			Game.GameDataHolder.getSaveInfo().setA(Game.GameDataHolder.getSeason() + 2021);
			Game.GameDataHolder.getSaveInfo().setI("");
		}
	}

	/**
	 * The file name is replaced by a fixed name before use and notes is not read. The result
	 * reports only whether the files directory exists; an IOException while writing is printed and
	 * true is still returned.
	 */
	public boolean saveGame(String fileName, String notes) {

		fileName = "teste.s18";

		Team userTeam = ((NationalCompetition) Game.GameDataHolder.getLeague().get(0)).getRounds().get(0).getTeams().get(0);
		userTeam.setUserControlled(true);
		userTeam.getClub().setActive(true);

		Game.GameDataHolder.getOffers().add(userTeam.getClub());

		Game.GameDataHolder.getSpareTeams().add(userTeam);

		updateSaveData(userTeam);

		File dir = this.getFilesDir();
		boolean exists = true;

		if(!dir.exists())
			exists = dir.mkdir();

		if(exists) {

			// The three preparation steps run in this order before anything is written.
			SaveHelper.prepareForSave();
			SaveHelper.prepareExtrasForSave();
			SaveHelper.finishSavePreparation();

			try {

				FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
				try {
				ObjectOutputStream oos = new ObjectOutputStream(fout); 

				// Two objects are written back to back, save info first, so a reader must read
				// them in that same order.
				oos.writeObject(Game.GameDataHolder.getSaveInfo());

				oos.writeObject(Game.GameDataHolder);

				oos.close();
				} finally {
					// The finally closes the file stream even when creating or writing the object
					// stream fails.
					fout.close();
				}

				// The save path is recorded only after both writes succeed.
				Game.GameDataHolder.setSavePath(fileName);

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return exists;
	}
	
	public void simulateUntilYear(Context context, int targetYear) {
        CountryCatalog.setNames(getResources().getStringArray(R.array.country_names));
        new Game();
        DataSaver.load(context);
        
        Game.GameDataHolder.showAds = false;
        
        Game.GameDataHolder.teamEntries.get(0).setInjured(true);
        
        Game.GameDataHolder.setAutoRenewal(true);
        Game.GameDataHolder.setRoundLimit(20);
        Game.GameDataHolder.setChampionOnly(true);
        DataSaver.save(context);
        
        int year = 1;
        Game.GameDataHolder.getSeason();
        // Advance until the target year is reached and competition 224 has finished
        while (Game.GameDataHolder.getSeason() < targetYear || !Game.GameDataHolder.getSeasonList().get(224).isFinished()) {
            GameNavigator.advanceTurn();
            int newYear = Game.GameDataHolder.getSeason();
            if (year != newYear) {
                year = newYear;
            }
        }
        
    }

	/**
	 * Same user-team preparation as saveGame, but writing the file is left to ActivitySave.
	 */
	public void onClickSalvar(View v) {

		Team userTeam = ((NationalCompetition) Game.GameDataHolder.getLeague().get(0)).getRounds().get(0).getTeams().get(0);
		userTeam.setUserControlled(true);
		userTeam.getClub().setActive(true);

		Game.GameDataHolder.getOffers().add(userTeam.getClub());

		Game.GameDataHolder.getSpareTeams().add(userTeam);

		updateSaveData(userTeam);

		Intent i = new Intent(this, ActivitySave.class);
		startActivity(i);		
	}
	
	public void onClickTeste(View v) {

		// The simulation runs on the calling thread, so this handler returns only after the target
		// is reached.
		simulateUntilYear(this, 3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste);

	}

}
