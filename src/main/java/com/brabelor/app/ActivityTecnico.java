/*
 * Shows a coach's profile: a list of season statistics ending in a totals row, and a titles list
 * of header rows each followed by one row per title. onCreate takes the coach from
 * MainActivity.adManager, binds both adapters to their backing lists, then runs loadSeasonStats
 * and buildTitleList2. buildTitleList2 counts the coach's events by type and subtype and calls
 * addTitleRows for each non-empty group; in national-team mode it also scans seven national-team
 * competitions through addTItleRows2. Every title row goes through addTitleRow into titlesList2,
 * the list the titles adapter reads.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import best.AppConfig;
import best.ClubStats;
import best.Competition2;
import best.ClubRegistry;
import best.Coach;
import best.Team;

import components.CoachAdapter;
import components.SelectionHolder;
import components.TitleListAdapter;

import java.util.ArrayList;

public class ActivityTecnico extends Activity {

	Coach adManager;

	ListView statsList;
	ListView titlesList;

	CoachAdapter statsAdapter;
	TitleListAdapter titlesAdapter;

	/**
	 * Rows read by the titles adapter; header rows have index -1, a null team and the selected
	 * flag set.
	 */
	private ArrayList<SelectionHolder> titlesList2 = new ArrayList<SelectionHolder>();
	/**
	 * Rows read by the stats adapter: seasons newest first, then one totals row.
	 */
	private ArrayList<ClubStats> temp2 = new ArrayList<>();

	/**
	 * Adds a header and one row per event matching eventType and, where given, eventSubType,
	 * skipping events whose team id is negative. Types 1 and 3 always filter by subtype; for other
	 * types a subtype of -1 matches on type alone. The header is written once, just before the
	 * first matching event.
	 */
	private void addTitleRows(int eventType, int eventSubType, int eventCount) {

		int i;
		
		String[] div = {getString(R.string.div0), getString(R.string.div1),
		getString(R.string.div2), getString(R.string.div3), getString(R.string.div4), 
		getString(R.string.div5)};
		
		if(1 == eventType || 3 == eventType) { // Types 1 and 3, grouped by subtype
			
			int[] competitionCount = new int[AppConfig.getTypeCount()];
			boolean first = true;
			
			for(i = 0; i < adManager.getEvents().size(); i++) {
				if(adManager.getEvents().get(i).getTeamId() >= 0 && adManager.getEvents().get(i).getType() == eventType &&
				   adManager.getEvents().get(i).getSubType() == eventSubType) {
					
					if(first) {
						
						// For type 1 the header is the league name plus the division name picked
						// by the competition's division level; for type 3 it is empty.
						String tempName = (1 == eventType ? 
											getString(R.string.national_league) + " " + div[adManager.getEvents().get(i).getCompetition().getDivisionLevel()] : "");
						
						addTitleRow(-1, null, tempName, true);
						first = false;
					}
					
					// Each title row stores the event index and the team that ClubRegistry finds
					// for the event's team id.
					addTitleRow(adManager.getEvents().get(i).getIndex(), 
							ClubRegistry.findTeamById(adManager.getEvents().get(i).getTeamId()), "", false);
				}
			}
		} else {
			
			if(eventSubType == -1) { // No subtype: one header for the whole competition type
				
				int[] competitionCount = new int[AppConfig.getTypeCount()];
				boolean first = true;
				
				for(i = 0; i < adManager.getEvents().size(); i++) {
					if(adManager.getEvents().get(i).getTeamId() >= 0 && adManager.getEvents().get(i).getType() == eventType) {
						
						if(first) {
							
							String tempName = adManager.getEvents().get(i).getCompetition().getName();
							// Types 2 and 8 replace the competition's own name with a fixed
							// string; other types keep it.
							tempName = (2 == eventType ? getString(R.string.national_cup) : tempName);
							tempName = (8 == eventType ? getString(R.string.cup_winners_cup) : tempName);
							
							addTitleRow(-1, null, tempName, true);
							first = false;
						}
						
						addTitleRow(adManager.getEvents().get(i).getIndex(), 
								ClubRegistry.findTeamById(adManager.getEvents().get(i).getTeamId()), "", false);
					}
				}
				
			} else { // One header per subtype
				
				int[] competitionCount = new int[AppConfig.getTypeCount()];
				boolean first = true;
				
				for(i = 0; i < adManager.getEvents().size(); i++) {
					if(adManager.getEvents().get(i).getTeamId() >= 0 && adManager.getEvents().get(i).getType() == eventType &&
					   adManager.getEvents().get(i).getSubType() == eventSubType) {
						
						if(first) {
							
							String tempName = adManager.getEvents().get(i).getCompetition().getName();
							
							addTitleRow(-1, null, tempName, true);
							first = false;
						}
						
						addTitleRow(adManager.getEvents().get(i).getIndex(), 
								ClubRegistry.findTeamById(adManager.getEvents().get(i).getTeamId()), "", false);
					}
				}				
			}
		}

		// Refreshes the titles list once the whole group has been added.
		titlesAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Adds rows for pairings whose match is this coach, compared by reference, using the pairing's
	 * turn as index and its home team as team. A pairing is skipped when a row with the same index
	 * and the same team object already exists, which also blocks repeats within one competition.
	 */
	private void addTItleRows2(Competition2 competition) {

		if(null == competition) return;
		
		int p, i;
		
		boolean first = true;
		boolean found=false;
		
		for(p = 0; p < competition.getPairings().size(); p++) {
			
			if(competition.getPairings().get(p).getMatch() == adManager) {
				
				found = false;
				//aqui comeca a validacao se adicionou ou nao no titulo
				if(null != titlesList2 && titlesList2.size() > 0) {
					for (i = 0; i < titlesList2.size(); i++) {
						if (titlesList2.get(i).getIndex() == competition.getPairings().get(p).getTurn() &&
									titlesList2.get(i).getTeam() == competition.getPairings().get(p).getHomeTeam()) {
							found = true;
							break;
						}
					}
				}
				
				if (!found) {
					if (first) {
						// The competition's header is added only once, and only if at least one
						// new row follows it.
						addTitleRow(-1, null, competition.getName(), true);
						first = false;
					}
					
					addTitleRow(competition.getPairings().get(p).getTurn(),
							competition.getPairings().get(p).getHomeTeam(), "", false);
				}
			}
		}
	}
	
	private void addTitleRow(int index, Team team, String label, boolean isLabel) {

		SelectionHolder title = new SelectionHolder();
		title.setIndex(index);
		title.setTeam(team);
		title.setLabel(label);
		title.setSelected(isLabel);

		titlesList2.add(title);

	}
	
	/**
	 * Rebuilds the titles list from scratch: counts events by type 1 to 12, then for each type
	 * with titles either splits it by subtype 0 to 7 or, for types 2 and 5, passes the whole type
	 * with subtype -1. E.g. two type-1 events with subtypes 0 and 1 give two addTitleRows calls,
	 * one per division.
	 */
	private void buildTitleList2() {

		titlesList2.clear();

		int[] brasileiros = new int[13];
		int j, k, i;

		if(adManager.getEvents().size() > 0) {
			
			for(i = 0; i < adManager.getEvents().size(); i++) {
				if(adManager.getEvents().get(i).getType() > 0 && adManager.getEvents().get(i).getType() < 13) {
					brasileiros[adManager.getEvents().get(i).getType()]++;
				}
				
			}
			
			for(k = 1; k < 13; k++) {		

				if(brasileiros[k] > 0) {
					
					if(5 != k && k != 2) {
						
						int[] brasileiros2 = new int[8];
						
						for(i = 0; i < adManager.getEvents().size(); i++) {
							if(adManager.getEvents().get(i).getType() == k &&
								adManager.getEvents().get(i).getSubType() >= 0 && adManager.getEvents().get(i).getSubType() < 8)
								brasileiros2[adManager.getEvents().get(i).getSubType()]++;
						}
						
						for(j = 0; j < 8; j++) {
							
							if(brasileiros2[j] > 0) {
								addTitleRows(k, j, brasileiros2[j]);
							}
							
						}
						
					} else { // Competições de uma unica divisao
						addTitleRows(k, -1, brasileiros[k]);
					}

				}
			}

		}

		// National-team titles are added only when the game data reports national-team mode.
		if(core.Game.GameDataHolder.isSelecoesAll()) {
			
			addTItleRows2(core.Game.GameDataHolder.getWorldCup());
			addTItleRows2(core.Game.GameDataHolder.getEuroCup());
			addTItleRows2(core.Game.GameDataHolder.getCopaCup());
			addTItleRows2(core.Game.GameDataHolder.getAfricanCup());
			addTItleRows2(core.Game.GameDataHolder.getAsianCup());
			addTItleRows2(core.Game.GameDataHolder.getOuroCup());
			addTItleRows2(core.Game.GameDataHolder.getOfcCup());	
		}
		
	}
	
	/**
	 * Copies the coach's seasons in reverse so the newest comes first, sums five columns across
	 * all seasons and appends a ClubStats row built from those sums; e.g. passes of 10 and 20 give
	 * a totals row with 30. Clearing temp2 first keeps repeated calls from duplicating rows; with
	 * no coach set nothing changes.
	 */
	public void loadSeasonStats() {

		int[] subtotals = {0, 0, 0, 0, 0};
		int i;

		if(adManager != null) {

			temp2.clear();

			for(i = adManager.getStats().size()-1; i >= 0; i--)
				temp2.add(adManager.getStats().get(i));

			for(i = adManager.getStats().size()-1; i >= 0; i--) {
				// Passes
				subtotals[0] += adManager.getStats().get(i).getPasses();
				subtotals[1] += adManager.getStats().get(i).getShots();
				subtotals[2] += adManager.getStats().get(i).getTackles();
				subtotals[3] += adManager.getStats().get(i).getFouls();

				subtotals[4] += adManager.getStats().get(i).getCards();

			}

			ClubStats tempRow = new ClubStats(subtotals);

			temp2.add(tempRow);

			statsAdapter.notifyDataSetChanged();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tecnico);

		adManager = MainActivity.adManager;

		TextView txtNomeTec = (TextView) findViewById(R.id.txtNomeTec);
		txtNomeTec.setText(adManager.getName());

		statsList = (ListView) findViewById(R.id.lvStatsTec);
		// Both adapters are bound before their lists are filled; the loaders then fill the same
		// list instances and notify.
		statsAdapter = new CoachAdapter(temp2, ActivityTecnico.this, ActivityTecnico.this);
		statsList.setAdapter(statsAdapter);

		titlesList = (ListView) findViewById(R.id.lvtitulos);
		titlesAdapter = new TitleListAdapter(titlesList2, ActivityTecnico.this, ActivityTecnico.this);
		titlesList.setAdapter(titlesAdapter);

		loadSeasonStats();

		buildTitleList2();

	}

}
