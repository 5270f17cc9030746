/*
 * Lets the player pick a league, division, team and nationality, then starts the game with that
 * choice. The league spinner is filled from `Game.GameDataHolder.getLeague()`. `loadDivisions`
 * fills the division spinner from the chosen league's rounds and calls `loadTeams`, which fills
 * the team spinner from the chosen division. Spinner positions double as list indices into the
 * league data. Starting runs `iniciarJogo`, which validates the name and then runs
 * `StartGameTask`. That task blocks input, stores the nationality, assigns the manager to the
 * selected team, advances the turn and closes the screen.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import best.AppConfig;
import best.Constants;
import best.CountryCatalog;
import best.GameNavigator;

import components.CountryAdapter;
import components.CountryFlagAdapter;
import components.TeamSpinnerListener;

import core.Game;

import java.util.ArrayList;

public class ActivityEscolhaTimes extends Activity {

	Spinner spinLiga;
	Spinner spinDiv;
	Spinner spinTime;
	Spinner spinNacionalidade;
	/**
	 * Names and flags are parallel lists: entry k of `ligaNames` pairs with entry k of
	 * `ligaFlags`, and the same holds for the two nationality lists, because each adapter receives
	 * both lists.
	 */
	ArrayList<String> ligaNames = new ArrayList<String>();
	ArrayList<String> divNames = new ArrayList<String>();
	ArrayList<String> timeNames = new ArrayList<String>();
	ArrayList<Integer> ligaFlags = new ArrayList<Integer>();
	ArrayList<Integer> nacionalidadeFlags = new ArrayList<Integer>();
	ArrayList<String> nacionalidadeNames = new ArrayList<String>();

	int spareCounterL = 0;
	int spareCounterM = 0;
	int spareCounterN = 0;

	/**
	 * `index` is a league position, and one division label is added per round of that league. Only
	 * four labels exist, so a league is expected to have at most four rounds.
	 */
	public void loadDivisions(int index) {

		String[] dNames = { getResources().getString(R.string.div1),
				getResources().getString(R.string.div2),
				getResources().getString(R.string.div3),
				getResources().getString(R.string.div4) };
		divNames.clear();

		for (int k = 0; k < Game.GameDataHolder.getLeague().get(index).getRounds()
				.size(); k++) {

			divNames.add(dNames[k]);

		}

		// A new adapter replaces the old list. The teams of division 0 are then loaded at once, so
		// the team spinner never keeps the previous league's teams.
		spinDiv.setAdapter(new CountryFlagAdapter(this, R.layout.row_ligas,
				divNames, null, false, false));

		loadTeams(0);
		spinDiv.setOnItemSelectedListener(new TeamSpinnerListener(this, 1));

	}

	public void loadTeams(int index) {

		// The league comes from the spinner's current selection, not from a parameter, so
		// `spinLiga` must already point at the wanted league; `index` is the division position.
		int aux = spinLiga.getSelectedItemPosition();
		timeNames.clear();

		for (int k = 0; k < Game.GameDataHolder.getLeague().get(aux).getRounds()
				.get(index).getTeams().size(); k++) {

			timeNames.add(Game.GameDataHolder.getLeague().get(aux).getRounds()
					.get(index).getTeams().get(k).getName());
		}

		spinTime.setAdapter(new CountryFlagAdapter(this, R.layout.row_ligas,
				timeNames, null, false, false));
	}

	public void saveTeam(String managerName) {

		int indexLiga = spinLiga.getSelectedItemPosition();
		int indexDiv = spinDiv.getSelectedItemPosition();
		int indexTime = spinTime.getSelectedItemPosition();
		// The spinner position is converted to a country id before storing. `onCreate` reads the
		// same "paisI" value back and converts it with `toSpinnerPosition`.
		int indexNasc = CountryCatalog.toCountryId(spinNacionalidade.getSelectedItemPosition());

		Constants.putInt(this, "paisI", indexNasc);

		// The three spinner positions index straight into league, round and team lists, matching
		// the order in which they were filled.
		Game.GameDataHolder.getLeague().get(indexLiga).getRounds().get(indexDiv).getTeams().get(indexTime)
				.assignManager(managerName, indexNasc);

	}

	public void saveAndFinish() {

		String managerName = ((EditText) findViewById(R.id.id_tecnome))
				.getText().toString();
		// The table flag is set before the manager is assigned, and the turn advances only after
		// the assignment.
		Game.GameDataHolder.setShowTable(true);
		saveTeam(managerName);
		GameNavigator.advanceTurn();
		this.finish();
	}

	public void showProgress() {

		ProgressBar teste = (ProgressBar) findViewById(R.id.progressBar);
		teste.setVisibility(View.VISIBLE);
		// `FLAG_NOT_TOUCHABLE` stops the window from taking touches while the task runs, so the
		// start button cannot be tapped again.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	/**
	 * `onPreExecute` shows the progress bar and blocks input; `doInBackground` does the save, turn
	 * advance and finish; the returned result is ignored.
	 */
	private class StartGameTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// UI Thread
			showProgress();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			saveAndFinish();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

		}

	}

	/**
	 * Checks the text of the `id_tecnome` field. Accepted lengths are 2 to 35, so "A" gives
	 * warning2 and a 36-character name gives warning3. Any warning is shown as a long toast and
	 * the method returns false.
	 */
	public boolean validateTeamName(String teamName) {

		String alert = null;

		// Null and empty are tested first, so the length checks never run on null.
		if (teamName == null || teamName.isEmpty()) {

			alert = getResources().getString(R.string.warning1);
		} else if (teamName.length() < 2) {

			alert = getResources().getString(R.string.warning2);

		} else if (teamName.length() > 35) {

			alert = getResources().getString(R.string.warning3);

		}

		if (alert != null) {

			Toast.makeText(getApplicationContext(), alert, Toast.LENGTH_LONG)
					.show();

			return false;
		}

		return true;

	}

	/**
	 * Takes a `View` so it can be bound as the start button's click handler; the task runs only
	 * after validation passes.
	 */
	public void iniciarJogo(View view) {

		if (validateTeamName(((EditText) findViewById(R.id.id_tecnome))
				.getText().toString())) {
			new StartGameTask().execute();
		}

	}

	/**
	 * Instead of finishing, Back relaunches the app's launch intent with `CLEAR_TOP`, which clears
	 * activities above that one if it is already in the task.
	 */
	@Override
	public void onBackPressed() {

		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_escolha_times);

		spinLiga = (Spinner) findViewById(R.id.spin_liga);
		spinDiv = (Spinner) findViewById(R.id.spin_div);
		spinTime = (Spinner) findViewById(R.id.spin_time);
		spinNacionalidade = (Spinner) findViewById(R.id.spin_nacionalidade);

		// One entry per league in list order, so spinner position equals league index, which
		// `loadTeams` and `saveTeam` rely on.
		for (int i = 0; i < Game.GameDataHolder.getLeague().size(); i++) {
			ligaNames.add(Game.GameDataHolder.getLeague().get(i).getRegionName());
			ligaFlags.add(Game.GameDataHolder.getLeague().get(i).getFlagResId(this));
		}
		spinLiga.setAdapter(new CountryAdapter(this, R.layout.row_ligas,
				ligaNames, ligaFlags, false));
		// The division and team spinners are filled for league 0 before the league listener is
		// attached.
		loadDivisions(0);

		spinLiga.setOnItemSelectedListener(new TeamSpinnerListener(this, 0));

		// The nationality list is built in catalog order, so positions map to ids only through
		// `toCountryId` and `toSpinnerPosition`.
		for (int i = 0; i < AppConfig.getCountryCount(); i++) {
			nacionalidadeNames.add(CountryCatalog.getEntries().get(i).getName());
            nacionalidadeFlags.add(CountryCatalog.getEntries().get(i).getFlagResId(this));
		}
		spinNacionalidade.setAdapter(new CountryAdapter(this, R.layout.row_ligas,
				nacionalidadeNames, nacionalidadeFlags,false));

		String natio = Constants.getString(this, "pais");
		int nactioI = Constants.getInt(this, "paisI");
		
		// Without a valid stored index, derive it from the stored country code
		if (nactioI < 0 || nactioI >= spinNacionalidade.getCount()) {
			// A missing or empty code and any code not listed below both fall back to the same
			// value, 97; each listed code maps to one fixed value.
			if (natio == null || natio.equals("")) {
				nactioI = 97;
			} else if (natio.equals("tu")) {
				nactioI = 192;
			} else if (natio.equals("br")) {
				nactioI = 29;
			} else if (natio.equals("be")) {
				nactioI = 21;
			} else if (natio.equals("bg")) {
				nactioI = 31;
			} else if (natio.equals("cl")) {
				nactioI = 42;
			} else if (natio.equals("co")) {
				nactioI = 46;
			} else if (natio.equals("de")) {
				nactioI = 3;
			} else if (natio.equals("es")) {
				nactioI = 65;
			} else if (natio.equals("ar")) {
				nactioI = 11;
			} else if (natio.equals("mx")) {
				nactioI = 131;
			} else if (natio.equals("fr")) {
				nactioI = 72;
			} else if (natio.equals("nl")) {
				nactioI = 85;
			} else if (natio.equals("id")) {
				nactioI = 96;
			} else if (natio.equals("it")) {
				nactioI = 104;
			} else if (natio.equals("pt")) {
				nactioI = 154;
			} else if (natio.equals("pl")) {
				nactioI = 152;
			} else if (natio.equals("ro")) {
				nactioI = 160;
			} else if (natio.equals("ru")) {
				nactioI = 162;
			} else if (natio.equals("uy")) {
				nactioI = 195;
			} else {
				nactioI = 97;
			}
		}
		// `nactioI` is used as a country id here and turned back into a spinner position.
		spinNacionalidade.setSelection(CountryCatalog.toSpinnerPosition(nactioI));

		Button startBtn = (Button) findViewById(R.id.bt_iniciar);

		spinLiga.requestFocus();

	}

}
