/*
 * Shows a best-of lineup for one league stage: a team of the round when the "tipo" extra is 0 or
 * absent, otherwise a team of the year with one player passed to the adapter as the ball winner.
 * The country, division and round spinners form a chain. loadDivisions picks the league and
 * rebuilds the division list, loadRounds picks the stage and rebuilds the round list, and
 * loadTeams fills the list that the RoundLineupAdapter reads. The static league and stage only
 * choose the starting selection, and they outlive any one instance; when they are null, the first
 * league and its first stage are used.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import best.Constants;
import best.NationalCompetition;
import best.Player;

import components.FlagSpinnerAdapter;
import components.GenericSpinnerAdapter2;
import components.RoundLineupAdapter;

import core.Game;

import java.util.ArrayList;

import pelnevio.TournamentStage;

public class DialogTimeRodada extends Activity  {

	Spinner spinnerCountry, spinnerDivision, spinnerRound;
	ListView teamList;
	ArrayList<Integer> leagueIds = new ArrayList<>();
	ArrayList<String> leagueNames = new ArrayList<>();
	ArrayList<NationalCompetition> leagues = new ArrayList<>();

	ArrayList<String> divisionNames= new ArrayList<>();
	
	ArrayList<String> roundNames = new ArrayList<String>();
	
	/**
	 * The adapter reads this list, and loadTeams clears and refills it in place before notifying
	 * the adapter, so it must not be swapped for another list.
	 */
	ArrayList<Player> teamPlayers = new ArrayList<>();
	RoundLineupAdapter adapter;

	/**
	 * Shared across instances and written only through the static setters; onCreate copies them
	 * into currentLeague and currentSeason.
	 */
	private static NationalCompetition selectedLeague;
	private static TournamentStage selectedSeason;

	// 0 = rodada;
	// 1 = ano
	int type = 0;
    private NationalCompetition currentLeague = null;
	private TournamentStage currentSeason = null;
	int mode;
	private Player selectedTeam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_rodada);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    type = extras.getInt("tipo");
		}

		// The fallback needs at least one league, and that league needs at least one stage.
		currentLeague = selectedLeague;
		if (currentLeague == null) {
			currentLeague = Game.GameDataHolder.getLeague().get(0);
		}

		currentSeason = selectedSeason;
		if (currentSeason == null) {
			currentSeason = currentLeague.getRounds().get(0);
		}

		spinnerCountry = (Spinner) findViewById(R.id.spinPais);
		spinnerDivision = (Spinner) findViewById(R.id.spinDivisao);
		spinnerRound = (Spinner) findViewById(R.id.spinRodada);
		teamList = (ListView) findViewById(R.id.listaTime);
		ListView list = (ListView) findViewById(R.id.listaTime);
		adapter = new RoundLineupAdapter(teamPlayers, this, this,
				null, type);
		list.setAdapter(adapter);
	    TextView textView = (TextView) findViewById(R.id.textView11);
	    textView.setText(type == 0 ? getString(R.string.team_of_the_round) : getString(R.string.team_of_the_year));
		// index ends at the position of currentLeague in the league list, or 0 if it is absent.
		// The three lists are filled in the same order, so a country spinner position is also a
		// league list index, which loadDivisions relies on.
		int index = 0;
        for(int c=0; c<Game.GameDataHolder.getLeague().size();c++){
        	leagueNames.add(Game.GameDataHolder.getLeague().get(c).getRegionName());
			leagues.add(Game.GameDataHolder.getLeague().get(c));
        	leagueIds.add(Game.GameDataHolder.getLeague().get(c).getFlagResId(this));

        	if (currentLeague == Game.GameDataHolder.getLeague().get(c)) {
				index = c;
			}
        }

		FlagSpinnerAdapter countriesAdapter = new FlagSpinnerAdapter(this,
				R.layout.row_ligas, leagueNames, leagueIds, false);
        
        spinnerCountry.setAdapter(countriesAdapter);
        spinnerCountry.setSelection(index);

		spinnerCountry.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
									   android.view.View view, int position, long id) {
				loadDivisions();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Labels start at div1: stage c is shown as divisionNames[c + 1], so div0 is never used
		// and the array covers at most five stages.
		String[] divisionNames = {getString(R.string.div0),
				getString(R.string.div1), getString(R.string.div2),
				getString(R.string.div3), getString(R.string.div4),
				getString(R.string.div5) };

		for (int c = 0; c < currentLeague.getRounds().size(); c++) {
			this.divisionNames.add(divisionNames[c + 1]);
		}
		setupDivisionSpinner();
        
		String[] roundVec = MainActivity.getAppContext().getResources()
				.getStringArray(R.array.arrays_rodadas);

		roundNames.clear();
		if (type == 0) {
			// Lists each round before the current one: with getRoundNumber() 5 there are 4
			// entries, labelled roundVec[1] to roundVec[4]. For years there is one entry per
			// season so far; with 3 seasons and getFirstRound() F the labels are F+1, F+2 and F+3.
			for (int c = 0; c < currentSeason.getRoundNumber() - 1; c++) {
				roundNames.add(roundVec[c + 1] + " " + getString(R.string.round_abr));
			}
		} else {
			for (int r = 0; r < Game.GameDataHolder.getSeason(); r++) {
				roundNames.add(Integer.toString((Constants.getFirstRound() + 1 + r)));
			}
		}

		setupRoundSpinner();
        
		// Replaces the listener that setupDivisionSpinner installed, so a division change calls
		// loadTeams directly until loadDivisions reinstalls the loadRounds listener.
		spinnerDivision.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, android.view.View view,
					int position, long id) {

				loadTeams();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
        
		loadTeams();
	}
	
	private void setupDivisionSpinner() {
		GenericSpinnerAdapter2 divAdapter = new GenericSpinnerAdapter2(this,
				R.layout.row_ligas, divisionNames,1);

		spinnerDivision.setAdapter(divAdapter);

		spinnerDivision.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					android.view.View view, int position, long id) {
				loadRounds();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Selects the division holding currentSeason. When the stage belongs to another league, as
		// just after a country change, indexOf returns -1 and the first division is used.
		spinnerDivision.setSelection(Math.max(0, currentLeague.getRounds().indexOf(currentSeason)));
	}

	private void setupRoundSpinner() {
		GenericSpinnerAdapter2 divAdapter = new GenericSpinnerAdapter2(this,
				R.layout.row_ligas, roundNames,1);

		spinnerRound.setAdapter(divAdapter);

		spinnerRound.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					android.view.View view, int position, long id) {
				loadTeams();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

    public static TournamentStage getSelectedSeason() {
		return selectedSeason;
    }

	public static NationalCompetition getSelectedLeague() {
		return selectedLeague;
	}

    /**
     * Takes the stage at the division position when it is in range and rebuilds roundNames in
     * place for the existing adapter. It then moves the round spinner to the newest entry and
     * reloads the lineup.
     */
    private void loadRounds() {

		if (spinnerDivision.getSelectedItemPosition() < currentLeague.getRounds().size())
			currentSeason = currentLeague.getRounds().get(spinnerDivision.getSelectedItemPosition());

    	roundNames.clear();
		String[] roundVec = MainActivity.getAppContext().getResources()
				.getStringArray(R.array.arrays_rodadas);

		if (type == 0) {
			for (int c = 0; c < currentSeason.getRoundNumber() - 1; c++) {
				roundNames.add(roundVec[c+1] + " " + getString(R.string.round_abr));
			}
		} else {
			for (int r = 0; r < Game.GameDataHolder.getSeason(); r++) {
				roundNames.add(Integer.toString((Constants.getFirstRound() + 1 + r)));
			}
		}

		if (spinnerRound.getAdapter() != null)
			((GenericSpinnerAdapter2) spinnerRound.getAdapter()).notifyDataSetChanged();

		if (type == 0) {
			// For rounds the list holds getRoundNumber() - 1 entries, so getRoundNumber() - 2 is
			// the last one: round number 5 selects index 3. For years with more than one season,
			// count - 2 selects the second-to-last entry.
			if (currentSeason != null && currentSeason.getRoundNumber() - 2 < spinnerRound.getCount())
				spinnerRound.setSelection(currentSeason.getRoundNumber()-2);
		} else if (Game.GameDataHolder.getSeason() > 1)
			spinnerRound.setSelection(spinnerRound.getCount()-2);

		loadTeams();
	}

	private void loadDivisions() {
		String[] divisionNames = { getString(R.string.div0),
				getString(R.string.div1), getString(R.string.div2),
				getString(R.string.div3), getString(R.string.div4),
				getString(R.string.div5) };

		// The spinner position is used directly as a league index; this holds because onCreate
		// built the spinner in league-list order.
		currentLeague = Game.GameDataHolder.getLeague().get(
				spinnerCountry.getSelectedItemPosition());

		this.divisionNames.clear();
		for (int c = 0; c < currentLeague.getRounds().size(); c++) {
			this.divisionNames.add(divisionNames[c + 1]);
		}

		spinnerDivision.setSelection(0);

		// cria o adaptador para o spinner
		setupDivisionSpinner();
		loadRounds();
	}
	
	/**
	 * Clears the lineup and the ball winner, then copies the pages of the selected round's phase,
	 * or of the selected season phase in year mode, into teamPlayers, casting each page to Player.
	 * A position outside the history leaves the list empty.
	 */
	private void loadTeams() {
		selectedTeam = null;

		teamPlayers.clear();

		TextView text = (TextView) findViewById(R.id.txtTRinfo);
		text.setVisibility(View.GONE);

		if (type == 0) {
			int round = spinnerRound.getSelectedItemPosition();
			if (round < currentSeason.getPhaseHistory().size() && round >= 0) {
				for (int c = 0; c < currentSeason.getPhaseHistory().get(round)
						.getPages().size(); c++) {
					teamPlayers.add((Player) currentSeason.getPhaseHistory()
							.get(round).getPages().get(c));
				}
			} else {
				text.setVisibility(View.VISIBLE);
			}
		} else {
			int round = spinnerRound.getSelectedItemPosition();

			// A position outside getBestPlayers leaves the ball winner null.
			if (round < currentSeason.getBestPlayers().size() && round >= 0)
				selectedTeam = currentSeason.getBestPlayers().get(round);

			if (round < currentSeason.getSeasonPhases().size() && round >= 0) {
				for (int c = 0; c < currentSeason.getSeasonPhases().get(round)
						.getPages().size(); c++) {
					teamPlayers.add((Player) currentSeason.getSeasonPhases()
							.get(round).getPages().get(c));
				}
			} else {
				text.setVisibility(View.VISIBLE);
			}
		}
		
		// Hiding the text again cancels the visibility set above, so it ends visible only when
		// teamPlayers is empty.
		text = (TextView) findViewById(R.id.txtTRinfo);
		text.setVisibility(View.GONE);

		adapter.notifyDataSetChanged();
		adapter.setBallWinner(selectedTeam);

		if (teamPlayers.size() == 0) {

			text = (TextView) findViewById(R.id.txtTRinfo);
			text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Read only in onCreate, so a value set here affects instances created afterwards and stays
	 * until it is set again.
	 */
	public static void setSelectedSeason(TournamentStage selectedSeason) {
		DialogTimeRodada.selectedSeason = selectedSeason;
	}

	public static void setSelectedLeague(NationalCompetition selectedLeague) {
		DialogTimeRodada.selectedLeague = selectedLeague;
	}

	public void onClickFechar(View v) {
		finish();
	}

}
