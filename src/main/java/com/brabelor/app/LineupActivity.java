/*
 * Lineup screen where the manager's players are placed on a formation grid and swapped by tapping
 * cells. onCreate reads the shared team and match and splits players into squad and unavailable
 * lists. It then either restores the team's saved lineup or auto-picks one for the current
 * formation, and binds the grid last. Slots are built as a flat list, sorted, then laid out by
 * arrangeSlots into 25 grid cells. Auto-picking and each swap write the lineup back to the team
 * through saveFormation, and changing the tactic spinner rebuilds everything for the new
 * formation.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import best.Team;
import best.Constants;
import best.Match;
import best.PlayerFactory;
import best.Prospect;
import best.Player;

import components.FieldSquadAdapter;
import components.GenericSpinnerAdapter2;
import components.PlayerListAdapter;
import components.PlayerSlot;
import components.SortingUtils;
import components.Squad;

import core.Game;

import java.util.ArrayList;
import java.util.Collections;

public class LineupActivity extends Activity {
	
	public GridView fieldGrid;
	public Spinner tacticSpinner;
	
	public FieldSquadAdapter fieldAdapter;
	public PlayerListAdapter benchAdapter, benchGridAdapter;
	
	private Team manager;
	private Match team;
	/**
	 * 0 when manager is the match's home team, otherwise 1; set in onCreate.
	 */
	private int teamSide;
	
	/**
	 * squad holds players that can be fielded, bench the squad players not placed in any slot, and
	 * unavailable those that cannot be offered outside a match.
	 */
	ArrayList<Player> squad = new ArrayList<Player>();
	ArrayList<Player> bench = new ArrayList<Player>();
	ArrayList<Player> unavailable = new ArrayList<Player>();
	
	/**
	 * Before arrangeSlots this holds one entry per formation and bench position; afterwards it
	 * holds exactly 25 grid cells padded with reserve fillers, and the grid adapter reads this
	 * same list.
	 */
	ArrayList<PlayerSlot> slots = new ArrayList<PlayerSlot>();
	
	ArrayList<String> tacticNames = new ArrayList<String>();
		
	public void setupGrid() {
		fieldGrid = (GridView)findViewById(R.id.gridCampo);
		
		fieldAdapter = new FieldSquadAdapter(this.slots, this, this);
		fieldGrid.setAdapter(fieldAdapter);
		
		fieldGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// Tapping the selected cell clears the selection, tapping another cell while one
				// is selected swaps their players, and otherwise the tapped cell becomes selected.
				// Example: tapping 3 then 7 swaps 3 and 7, while tapping 3 twice deselects it.
				int selected = fieldAdapter.getSelectedPosition();
				
				if (position == selected) {
					fieldAdapter.setSelectedPosition(-1);
					fieldGrid.setSelection(-1);
				}
				else if (selected >= 0)
					swapSlots(selected, position);
				else
					fieldAdapter.setSelectedPosition(position);
			}
		});
	}
	
	/**
	 * Auto-picks a lineup from a working copy of squad. Each pick is removed from the copy so
	 * nobody fills two slots, and a position with no fitting player gets an empty slot that keeps
	 * its position.
	 */
	public void rebuildSlots() { 
		slots.clear();
		
		ArrayList<Player> temp = new ArrayList<Player>();
		temp.addAll(squad);
		
		TextView t = (TextView)findViewById(R.id.txtcampo);
		
		manager.applyFormation(0, formationIndex);
		
// Begin create positions
		for (int i = 0; i < 11; i++) {
			final int pos = Constants.FORMATION_POSITIONS[formationIndex][i];
			Player p = Team.pickPlayer(temp, pos, false);
			if (p != null) {
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(p);
				ts.setPosition(pos);
				ts.setSelected(false);
				temp.remove(p);				
				slots.add(ts);
			}
			else {
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(null);
				ts.setPosition(pos);
				ts.setSelected(false);
				slots.add(ts);
			}
		}
		// Bench slots carry position -1, which arrangeSlots and loadFormation treat as bench, and
		// they are flagged selected.
		for (int i = 0; i < Constants.BENCH_POSITIONS.length; i++) {
			final int pos = Constants.BENCH_POSITIONS[i];
			Player p = Team.pickPlayer(temp, pos, true);
			if (p != null) {				
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(p);
				ts.setPosition(-1);
				ts.setSelected(true);
				temp.remove(p);				
				slots.add(ts);
			}
			else {
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(null);
				ts.setPosition(-1);
				ts.setSelected(true);
				slots.add(ts);
			}
		}
		
		// The lineup is saved from this sorted flat list before refreshBench lays it out with
		// arrangeSlots.
		Collections.sort(slots,SortingUtils.byTotalDesc);
// End create positions
		
		saveFormation();
		refreshBench();
	}
	
	/**
	 * Restores a saved Squad. Its getPosition value serves as the formation index, and each saved
	 * player pairs with the entry at the same index in getOrder.
	 */
	public void loadFormation(Squad equipe) {
		slots.clear();
		TextView t = (TextView)findViewById(R.id.txtcampo);
		setFormation(equipe.getPosition());
		
		manager.applyFormation(0, equipe.getPosition());

		tacticSpinner.setSelection(equipe.getPosition());
		
		for (int i = 0; i < equipe.getPlayers().size(); i++) {
			int pos = ((ArrayList<Integer>)equipe.getOrder()).get(i);
			Player p = (Player) equipe.getPlayers().get(i);
			
			// Order values above 25 are treated as bench, -1.
			if (pos > 25) pos = -1;
			
			// A saved player no longer in squad leaves an empty slot at the same position, so the
			// formation shape survives.
			if (squad.contains(p)) {
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(p);
				ts.setPosition(pos);
				ts.setSelected(false);				
				slots.add(ts);
			}
			else {
				PlayerSlot ts = new PlayerSlot();
				ts.setPlayer(null);
				ts.setPosition(pos);
				ts.setSelected(false);
				slots.add(ts);
			}
		}
		
		
//		use the Collections class' sort method
		Collections.sort(slots, SortingUtils.byTotalDesc);
// End create positions
		
		refreshBench();
		
	}

	/**
	 * bench ends as squad minus every player placed in a slot; empty slots hold null and are
	 * skipped. The slots are then re-laid into grid cells.
	 */
	public void refreshBench() {
		bench.clear();
		bench.addAll(squad);
		
		for (int i = 0; i < slots.size(); i++) {
			if (slots.get(i).getPlayer() != null)
				bench.remove(slots.get(i).getPlayer());
		}
		Collections.sort(bench, SortingUtils.byMatchOrder);
		arrangeSlots();
	}
		
	/**
	 * With forced set, each of the team's offers is promoted from Prospect to Player and added to
	 * squad; onCreate passes true only for a phase of kind 0.
	 */
	public void loadPlayers(boolean forced) {
		squad.clear();
		unavailable.clear();
		
		// Outside a match, players that fail canOfferTo are kept in unavailable; inside a match
		// they are simply left out.
		if (!inMatch) {
			for (int i = 0; i < manager.getPlayers().size(); i++) {
				if (((Player) manager.getPlayers().get(i)).canOfferTo(team, inMatch))
					squad.add((Player) manager.getPlayers().get(i));
				else
					unavailable.add((Player) manager.getPlayers().get(i));
			}
		}
		else {
			for (int i = 0; i < manager.getPlayers().size(); i++) {
				if (((Player) manager.getPlayers().get(i)).canOfferTo(team, inMatch))
					squad.add((Player) manager.getPlayers().get(i));
			}
		}
		
		
		if (forced) {
			for (int i = 0; i < manager.getOffers().size(); i++) 
				squad.add(PlayerFactory.promoteProspect((Prospect) manager.getOffers().get(i), manager));
		}

		Collections.sort(squad, SortingUtils.byRank);
		Collections.sort(unavailable, SortingUtils.byMatchOrder);		
	}
	
	
	
	/**
	 * Rebuilds slots as exactly 25 grid cells, each one first a reserve filler that saveFormation
	 * later skips unless a real slot replaces it.
	 */
	public void arrangeSlots() {
		ArrayList<PlayerSlot> temp = new ArrayList<PlayerSlot>();
		
		temp.addAll(slots);
		slots.clear();
		
		for (int i = 0; i < 25; i++) {
			PlayerSlot t = new PlayerSlot();
			t.setReserve(true);
			slots.add(t);
		}
		
		// Starters go to their formation cell, bench players fill from index 18 on
		for (int i = 18, j = 0; j < temp.size();) {
			// The formation cell is looked up by j, the slot's index in the whole list, so the
			// order left by the earlier sort decides which cell each starter gets.
			if (temp.get(j).getPosition() >= 0)
				slots.set(Constants.FORMATION_SLOTS[formationIndex][j], temp.get(j));
			else {
				slots.set(i, temp.get(j));
				i++;
			}
			j++;
		}
	}
	
	/**
	 * Counts every onItemSelected call from 0, so the first call (count 1) is ignored and each
	 * later call rebuilds the lineup.
	 */
	int selectionCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_escala2);
		
		// Without game data, the app's launch activity is restarted with CLEAR_TOP and this screen
		// sets nothing up; if that throws, the screen just finishes.
		if (Game.GameDataHolder == null) {
			try {
				Intent in = this.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.getBaseContext().getPackageName());
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				return;
			}
			catch (Exception e) {
				this.finish();
				return;
			}
		}
		
		isLoaded = false;
		// inMatch decides in loadPlayers whether players that cannot be offered are kept in
		// unavailable.
		inMatch = ActivityMainTeam.isManagerTeam;
		
		tacticSpinner = (Spinner)findViewById(R.id.spinTat);
		
		for (int i = 0; i < Constants.FORMATION_NAMES.length; i++)
			tacticNames.add(Constants.FORMATION_NAMES[i]);
				
		tacticSpinner.setAdapter(new GenericSpinnerAdapter2(this, R.layout.row_ligas, tacticNames, 1));
		tacticSpinner.setSelection(formationIndex);
		tacticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Skip the initial selection callbacks fired while the spinner is set up
                if (++selectionCount > 1) {
                    // The spinner position is the formation index because tacticNames is filled
                    // from FORMATION_NAMES in order. The adapter null checks cover calls made
                    // before the adapters exist.
                    formationIndex = arg2;
                    rebuildSlots();                    
                    if (fieldAdapter != null)
                    {
                        fieldAdapter.notifyDataSetChanged();
                        fieldAdapter.setSelectedPosition(-1);
                    }
                    if (benchGridAdapter != null)
                    {                   
                        benchGridAdapter.notifyDataSetChanged();
                        benchGridAdapter.setSelectedPosition(-1);
                    }
                }
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// manager and team are read from ActivityMainTeam's shared team and match.
		manager = ActivityMainTeam.getSharedTeam();
		team = ActivityMainTeam.getSharedMatch();
		if (team.getHomeTeam() == manager)
			teamSide = 0;
		else
			teamSide = 1;
				
		boolean showAll = false;
		// True only when a phase exists and it is a friendly (kind 0).
		if (team.getPhase() != null && team.getPhase().getKind() == 0)
			showAll = true;
		
		loadPlayers(showAll);
		
		// A saved lineup with a non-negative formation index is restored; otherwise one is
		// auto-picked.
		if (manager.getLineup() != null && manager.getLineup().getPosition() >= 0)
			loadFormation(manager.getLineup());
		else
			rebuildSlots();
		
		// Grid binding comes last because the adapter is built over slots, which the step above
		// fills.
		setupGrid();
		
		}
	
	/**
	 * Formation index 4 is used until a saved lineup or the spinner changes it.
	 */
	private int formationIndex = 4;
	public void setFormation(int f) {
		formationIndex = f;
	}
	
	/**
	 * Swaps only the players: each slot keeps its position, so a player takes on the other cell's
	 * role. Negative indexes are ignored, and the selection is cleared and the lineup saved
	 * afterwards.
	 */
	public void swapSlots(int s1, int s2) {
		if (s1 < 0 || s2 < 0) return;
		Player one = slots.get(s1).getPlayer();
		Player two = slots.get(s2).getPlayer();
		
		slots.get(s1).setPlayer(two);
		slots.get(s2).setPlayer(one);
		
		fieldAdapter.notifyDataSetChanged();
		fieldGrid.setSelection(-1);
		fieldAdapter.setSelectedPosition(-1);
		
		saveFormation();
	}
	
	/**
	 * Builds a Squad from every non-reserve slot in list order, pairing each player, possibly
	 * null, with that slot's position. It stores the Squad with formationIndex as the team's
	 * lineup, which loadFormation reads back the same way.
	 */
	public void saveFormation() {
		Squad formation = new Squad();
		for (int i = 0; i < slots.size(); i++) {
			if (slots.get(i).isReserve()) continue;
			formation.getPlayers().add(slots.get(i).getPlayer());
			formation.getOrder().add(slots.get(i).getPosition());
		}
		
		formation.setPosition(formationIndex);
		manager.setLineup(formation);
	}
	
	boolean isLoaded = false;
	boolean inMatch = false;
}
