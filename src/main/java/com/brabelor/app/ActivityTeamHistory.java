/*
 * Shows one team's history screen: a name header in the team's colours, a list of round results
 * with a subtotal row after each turn, and a trophy section whose rows are filled or hidden from
 * counts of the team's events. onCreate reads the team from MainActivity.getSettings(), binds the
 * adapter to statRows, fills that list with buildStatRows, then calls showTitles. The adapter and
 * buildStatRows share the statRows list, so refilling it must happen in place and be followed by
 * notifyDataSetChanged.
 */
package com.brabelor.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import best.Team;

import components.RetroAdapter;
import components.RetroEntry;

import java.util.ArrayList;

public class ActivityTeamHistory extends Activity {

	Team team;

	ListView statsList;
	ListView titlesList;

	RetroAdapter statsAdapter;

	/**
	 * Backing list handed to the adapter in onCreate; it is cleared and refilled, never replaced,
	 * so the adapter keeps reading the same instance.
	 */
	private ArrayList<RetroEntry> statRows = new ArrayList<>();
	
	/**
	 * Walks the round results from last to first, adding one row per result and, after the last
	 * result of each turn, a subtotal row with that turn's sums. Grouping relies on results of one
	 * turn sitting next to each other in the list; e.g. turns [1, 1, 2] give rows 2, subtotal 2,
	 * 1, 1, subtotal 1.
	 */
	private void buildStatRows() {

		
		// Clearing first keeps a repeated call from stacking old rows under the new ones.
		statRows.clear();

		int[] subtotals = new int[6]; // 0 played, 1 lost, 2 gf, 3 won, 4 ga, 5 points
		int i, turnTemp;
		boolean addSubtotal = false;
		
		for(i = team.getRoundResults().size()-1; i >= 0; i--) {

			turnTemp = team.getRoundResults().get(i).getTurn();

			RetroEntry row = new RetroEntry();

			row.setTurn(team.getRoundResults().get(i).getTurn());
			row.setSlot(team.getRoundResults().get(i).getSlot());
			
			// The played column takes the result's draw count.
			row.setPlayed(team.getRoundResults().get(i).getDrawCount());
			subtotals[0] += row.getPlayed();

			row.setLost(team.getRoundResults().get(i).getLossCount());
			subtotals[1] += row.getLost();
			
			row.setGoalsFor(team.getRoundResults().get(i).getGoalsFor());
			subtotals[2] += row.getGoalsFor();

			// Won is derived, not read: draw count minus (loss count + goals for); e.g. 10, 3 and
			// 2 give 5.
			row.setWon(team.getRoundResults().get(i).getDrawCount() - 
					   (team.getRoundResults().get(i).getLossCount() + team.getRoundResults().get(i).getGoalsFor()));
			subtotals[3] += row.getWon();
			
			row.setGoalsAgainst(team.getRoundResults().get(i).getGoalsAgainst());
			subtotals[4] += row.getGoalsAgainst();
			
			row.setPoints(team.getRoundResults().get(i).getPoints());
			subtotals[5] += row.getPoints();
			
			// buildLabel receives the row itself, so it runs only after every column has been set.
			row.setLabel(team.getRoundResults().get(i).buildLabel(row));

			statRows.add(row);

			// Index 0 always closes its turn; setting the flag here also short-circuits the next
			// test, so get(i-1) is never reached with -1.
			if(i-1 < 0) addSubtotal = true;
			// A subtotal is due when the preceding entry in the list belongs to a different turn.
			if(!addSubtotal && turnTemp != team.getRoundResults().get(i-1).getTurn()) addSubtotal = true;

			if(addSubtotal) {

				addSubtotal = false;

				RetroEntry rowSub = new RetroEntry();

				rowSub.setSubtotal(true);

				// The subtotal row carries the turn but no slot or label.
				rowSub.setTurn(team.getRoundResults().get(i).getTurn());
				rowSub.setPlayed(subtotals[0]);
				rowSub.setLost(subtotals[1]);
				rowSub.setGoalsFor(subtotals[2]);
				rowSub.setWon(subtotals[3]);
				rowSub.setGoalsAgainst(subtotals[4]);
				rowSub.setPoints(subtotals[5]);

				statRows.add(rowSub);

				// Sums restart at zero so the next subtotal counts only its own turn.
				subtotals[0] = 0;
				subtotals[1] = 0;
				subtotals[2] = 0;
				subtotals[3] = 0;
				subtotals[4] = 0;
				subtotals[5] = 0;
			}
		}

	}
	
	/**
	 * Counts the team's events by type, keeping only types 1 to 12, and for type 1 also by subtype
	 * 1 to 5, then writes a count into each trophy row or hides it. Which row and text carry types
	 * 4 and 6 depends on the confederation; e.g. three type-4 events with confederation 2 show the
	 * CAF champions league text and icon followed by (3).
	 */
	private void showTitles() {

		int[] brasileiros = new int[13];
		int[] divisoes = new int[6];
		
		if(team.getEvents().size() > 0) {
			
			for(int i = 0; i < team.getEvents().size(); i++) {
				if(team.getEvents().get(i).getType() > 0 && team.getEvents().get(i).getType() < 13) {
					brasileiros[team.getEvents().get(i).getType()]++;
					
					if(team.getEvents().get(i).getType() == 1 &&
						team.getEvents().get(i).getSubType() > 0 && team.getEvents().get(i).getSubType() < 6)
						divisoes[team.getEvents().get(i).getSubType()]++;
					
				}
				
			}
		}

		TextView txtTRNAC = (TextView) findViewById(R.id.txttrnac);
		LinearLayout layTRNAC = (LinearLayout) findViewById(R.id.laytrnac);

		TextView txtTRCOPA = (TextView) findViewById(R.id.txttrcopa);
		LinearLayout layTRCOPA = (LinearLayout) findViewById(R.id.laytrcopa);

		TextView txtLib = (TextView) findViewById(R.id.txttrlib);
		LinearLayout layLib = (LinearLayout) findViewById(R.id.laytrlib);

		TextView txtLigaCamp = (TextView) findViewById(R.id.txttrligac);
		LinearLayout layLigaCamp = (LinearLayout) findViewById(R.id.laytrligac);

		TextView txtMun = (TextView) findViewById(R.id.txttrmund);
		LinearLayout layMun = (LinearLayout) findViewById(R.id.laytrmundial);

		LinearLayout layLe = (LinearLayout) findViewById(R.id.laytrle);
		TextView txtLe = (TextView) findViewById(R.id.txttrle);

		LinearLayout layConf = (LinearLayout) findViewById(R.id.laytrConf);
		TextView txtConf = (TextView) findViewById(R.id.txttrConf);

		LinearLayout laySul = (LinearLayout) findViewById(R.id.laytrsul);
		TextView txtSul = (TextView) findViewById(R.id.txttrsul);		
		
		if(brasileiros[1] > 0) {
			
			// Abbreviations indexed by subtype, so divisoes[n] pairs with divTemp[n].
			String[] divTemp = {
			getString(R.string.div0),
			getString(R.string.div1_abr),
			getString(R.string.div2_abr),
			getString(R.string.div3_abr),
			getString(R.string.div4_abr),
			getString(R.string.div5_abr) };
	
			String divOutput1, divOutput2="", divOutput3="", divOutput4="";
			
			// Each division with at least one title appends two spaces, its abbreviation and its
			// count, e.g. (2); divisions without titles add nothing.
			if(divisoes[1] > 0)
				divOutput1 = "  " + divTemp[1] + " (" + Integer.toString(divisoes[1]) + ")";
			else
				divOutput1 = "";

			if(divisoes[2] > 0)
				divOutput2 = "  " + divTemp[2] + " (" + Integer.toString(divisoes[2]) + ")";
		
			if(divisoes[3] > 0)
				divOutput3 = "  " + divTemp[3] + " (" + Integer.toString(divisoes[3]) + ")";
		
			if(divisoes[4] > 0)
				divOutput4 = "  " + divTemp[4] + " (" + Integer.toString(divisoes[4]) + ")";
				
			txtTRNAC.setText(getString(R.string.national_league) + " " + divOutput1 + divOutput2 + divOutput3 + divOutput4);
			
		} else
			layTRNAC.setVisibility(View.GONE);

		if(brasileiros[2] > 0) {
			txtTRCOPA.setText(getString(R.string.national_cup) + " (" + Integer.toString(
					brasileiros[2]) + ")"); 
		} else
			layTRCOPA.setVisibility(View.GONE);

		// Both confederation-specific rows start hidden; at most one is made visible below.
		layLib.setVisibility(View.GONE);
		layLigaCamp.setVisibility(View.GONE);
		if(brasileiros[4] > 0) {
			// Confederation 0 uses the champions league row; any other uses the libertadores row,
			// whose text and icon are then replaced for confederations 2, 3, 4 and 5.
			if(team.getConfederation() == 0) {
				layLigaCamp.setVisibility(View.VISIBLE);
				txtLigaCamp.setText(getString(R.string.champions_league) + " (" + Integer.toString(
						brasileiros[4]) + ")");
			} else {
				
				ImageView imgIconeLiberta = (ImageView) findViewById(R.id.tr_lib);
				
				layLib.setVisibility(View.VISIBLE);
				
				txtLib.setText(getString(R.string.libertadores_cup) + " (" + Integer.toString(
						brasileiros[4]) + ")");

				if(team.getConfederation() == 3) {
					txtLib.setText(getString(R.string.afc_champions_league) + " (" + Integer.toString(
							brasileiros[4]) + ")");

					// getIdentifier looks the drawable up by name at run time and returns 0 when
					// no resource has that name.
					imgIconeLiberta.setImageResource(getResources().getIdentifier("tr_ligaafc", 
							"drawable", getPackageName()));
					
				} else if(team.getConfederation() == 4) { // Concacaf
					
					imgIconeLiberta.setImageResource(getResources().getIdentifier("tr_ligaconcacaf", 
							"drawable", getPackageName()));
					
					txtLib.setText(getString(R.string.concacaf_champions_league) + " (" + Integer.toString(
							brasileiros[4]) + ")");	
					
				} else if(team.getConfederation() == 2) {

					imgIconeLiberta.setImageResource(getResources().getIdentifier("tr_ligacaf", 
							"drawable", getPackageName()));

					txtLib.setText(getString(R.string.caf_champions_league) + " (" + Integer.toString(
							brasileiros[4]) + ")");	
					
				} else if(team.getConfederation() == 5) {

					imgIconeLiberta.setImageResource(getResources().getIdentifier("tr_ligaofc", 
							"drawable", getPackageName()));
					
					txtLib.setText(getString(R.string.ofc_champions_league) + " (" + Integer.toString(
							brasileiros[4]) + ")");	
					
				}
			}
		}
		
		// All three rows start hidden; type 6 reveals one of the first two and type 12 the third.
		layLe.setVisibility(View.GONE);
		laySul.setVisibility(View.GONE);
		layConf.setVisibility(View.GONE);
		if(brasileiros[6] > 0) {
			String titleTemp;
			if(team.getConfederation() == 0) { //Europa League
				layLe.setVisibility(View.VISIBLE);
				titleTemp = getString(R.string.europe_league) + " (" + Integer.toString(
						brasileiros[6]) + ")";
			} else {
				laySul.setVisibility(View.VISIBLE);
				titleTemp = getString(R.string.sulamericana_cup) + " (" + Integer.toString(
						brasileiros[6]) + ")";
				// Points the shared text reference at the revealed row so the single setText below
				// fills it.
				txtLe = txtSul;
			}
			
			txtLe.setText(titleTemp);
		}

		// Type 12 titles appear only for confederation 0; for any other the row stays hidden.
		if(brasileiros[12] > 0 && team.getConfederation() == 0) {
			layConf.setVisibility(View.VISIBLE);
			txtConf.setText("Conference League (" + Integer.toString(
					brasileiros[12]) + ")");
		}
		
		if(brasileiros[5] > 0) {
			txtMun.setText(getString(R.string.club_world_cup) + " (" + Integer.toString(
					brasileiros[5]) + ")"); 
		} else
			layMun.setVisibility(View.GONE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_history);

		// The team comes from MainActivity rather than from the launching Intent.
		team = MainActivity.getSettings();

		TextView txtNomeTime = (TextView) findViewById(R.id.txtNomeTime);
		txtNomeTime.setText(team.getName());
		// Color.parseColor throws IllegalArgumentException when the stored colour string cannot be
		// parsed.
		txtNomeTime.setTextColor(Color.parseColor(team.getTextColor()));
		txtNomeTime.setBackgroundColor(Color.parseColor(team.getBackgroundColor()));

		statsList = (ListView) findViewById(R.id.lvStatsTime);
		// The adapter is bound to the still empty statRows; buildStatRows fills it and
		// notifyDataSetChanged makes the list redraw.
		statsAdapter = new RetroAdapter(statRows, ActivityTeamHistory.this, ActivityTeamHistory.this);
		statsList.setAdapter(statsAdapter);

		buildStatRows();
		statsAdapter.notifyDataSetChanged();

		showTitles();
	}

}
