/*
 * Edits the tactics and set-piece roles of one team. It uses the team from ActivityMainTeam, or
 * the human side of the current match when that lookup throws. Three tactic values are copied into
 * radio groups and written back only when the user leaves by back press or onClickBack. The foul
 * taker, captain and corner taker buttons open a PlayerPickDialog over a filtered, sorted copy of
 * the squad. applyChoice takes a pick key and a player, stores the player on the team at once and
 * refreshes the button labels through updateLabels.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import best.Team;
import best.Match;
import best.Player;

import components.SortingUtils;

import java.util.ArrayList;
import java.util.Collections;

public class DialogTatics extends Activity {
	Button btnFaltas, btnCap, btnEscanteios;
	RadioButton radio1Op1, radio1Op2, radio1Op3, radio2Op1, radio2Op2, radio3Op1, radio3Op2, radio3Op3;
	Spinner spinner1, spinner2;
	/**
	 * Every read and write in this activity goes straight to this object, so role choices apply at
	 * once while radio states wait for saveTactics.
	 */
	Team team;
	ArrayList<String> strings = new ArrayList<>();
	int selectedIndex = -1, otherIndex = -1;
    Match game;
	/**
	 * Reused by each openPicker call: cleared, refilled, sorted, then handed to the dialog.
	 */
	ArrayList<Player> filteredPlayers = new ArrayList<>();

	@Override
	public void onBackPressed() {
		// Radio choices reach the team only through saveTactics, so it must run before finish.
		saveTactics();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle state) {
            super.onCreate(state);
            setContentView(R.layout.dialog_tatics);
		
            // If the shared team lookup throws, the human side of the current match is used
            // instead: the away team if it is human, otherwise the home team.
            try {
                team = ActivityMainTeam.getSharedTeam();

            } catch (Exception e) {
                game = ActivityJogo.getCurrentMatch();
                if (game.getAwayTeam().isHuman())
                    team = game.getAwayTeam();
                else {
                    team = game.getHomeTeam();
                }

            }

            radio1Op1 = (RadioButton) findViewById(R.id.r1Op1);
            radio1Op2 = (RadioButton) findViewById(R.id.r1Op2);
            radio1Op3 = (RadioButton) findViewById(R.id.r1Op3);
            radio2Op1 = (RadioButton) findViewById(R.id.r2Op1);
            radio2Op2 = (RadioButton) findViewById(R.id.r2Op2);
            radio3Op1 = (RadioButton) findViewById(R.id.r3Op1);
            radio3Op2 = (RadioButton) findViewById(R.id.r3Op2);
            radio3Op3 = (RadioButton) findViewById(R.id.r3Op3);

            // Each radio group shows one tactic slot, and a stored value outside its options
            // leaves the group unchecked. The second group maps to slot 3 and the third to slot 2,
            // the same pairing that saveTactics uses.
            if (team.getTactic(1) == 0) {
                radio1Op1.setChecked(true);
            } else if (team.getTactic(1) == 1) {
                radio1Op2.setChecked(true);
            } else if (team.getTactic(1) == 2) {
                radio1Op3.setChecked(true);
            }

            if (team.getTactic(3) == 0) {
                radio2Op1.setChecked(true);
            } else if (team.getTactic(3) == 1) {
                radio2Op2.setChecked(true);
            }

            if (team.getTactic(2) == 0) {
                radio3Op1.setChecked(true);
            } else if (team.getTactic(2) == 1) {
                radio3Op2.setChecked(true);
            } else if (team.getTactic(2) == 2) {
                radio3Op3.setChecked(true);
            }

            btnFaltas = (Button) findViewById(R.id.ejbtFaltas);
            btnFaltas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each button passes its own pick key, and applyChoice matches on the same
                    // strings, so the keys must stay in step.
                    openPicker("bFaltas", team.getFoulTaker());

                }
            });

            btnCap = (Button) findViewById(R.id.ejbtCap);
            btnCap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openPicker("cap", team.getCaptain());

                }
            });

            btnEscanteios = (Button) findViewById(R.id.ejbtEscanteios);
            btnEscanteios.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openPicker("bEscanteios", team.getCornerTaker());

                }
            });

            // Fills the three button labels before any choice is made.
            updateLabels();
	}
	

	/**
	 * Filters by pick key: corner takers exclude position 0, and "fNove" keeps position 4 players
	 * plus position 3 players with role type 1; no player matches both tests, so none is added
	 * twice. Every other key, including "cap" and "bFaltas", offers the whole squad.
	 */
	private void openPicker(final String pick, Player currentPlayer) {
            filteredPlayers.clear();

            if (pick.equals("bEscanteios")) {
                for (int x = 0; x < team.getPlayers().size(); x++) {
                    if (team.getPlayers().get(x).getPosition() != 0) {
                        filteredPlayers.add(team.getPlayers().get(x));
                    }
                }
            } else if (pick.equals("fNove")) {

                for (int x = 0; x < team.getPlayers().size(); x++) {
                    if (team.getPlayers().get(x).getPosition() == 4) {
                        filteredPlayers.add(team.getPlayers().get(x));
                    }

                    if (team.getPlayers().get(x).getPosition() == 3 && team.getPlayers().get(x).getRoleType() == 1) {
                        filteredPlayers.add(team.getPlayers().get(x));
                    }
                }
            } else {
                filteredPlayers.addAll(team.getPlayers());
            }


            // This sorts only filteredPlayers. The team's own list keeps its order.
            Collections.sort(filteredPlayers, SortingUtils.byMatchOrder);
            // The dialog receives this activity together with the pick key and the player who
            // currently holds the role.
            new PlayerPickDialog(this, this, filteredPlayers, pick, currentPlayer).show();


	}

	/**
	 * An unknown key changes nothing but still refreshes the labels.
	 */
	public void applyChoice(String pick, Player selected) {
            if (pick.equals("cap")) {
                    team.setCaptain(selected);
            } else if (pick.equals("bFaltas")) {
                    team.setFoulTaker(selected);
            } else if (pick.equals("bEscanteios")) {
                    team.setCornerTaker(selected);
            }
            updateLabels();
	}

	/**
	 * Reads each role straight from the team and shows the player's name, or the notselected
	 * string when the role is null.
	 */
	public void updateLabels() {
            if (team.getFoulTaker() != null) {
                btnFaltas.setText(team.getFoulTaker().getName());
            } else {
                btnFaltas.setText(getString(R.string.notselected));
            }
            if (team.getCaptain() != null) {
                btnCap.setText(team.getCaptain().getName());
            } else {
                btnCap.setText(getString(R.string.notselected));
            }
            if (team.getCornerTaker() != null) {
                btnEscanteios.setText(team.getCornerTaker().getName());
            } else {
                btnEscanteios.setText(getString(R.string.notselected));
            }
	}
	
	public void onClickBack(View v) {
		saveTactics();
		finish();
	}
	
	/**
	 * Writes the checked option of each group to its tactic slot; if no option in a group is
	 * checked, that slot keeps its old value.
	 */
	private void saveTactics() {
            if (radio1Op1.isChecked()) {
                team.setTactic(1, 0);
            } else if (radio1Op2.isChecked()) {
                team.setTactic(1, 1);
            } else if (radio1Op3.isChecked()) {
                team.setTactic(1, 2);
            }
            if (radio3Op1.isChecked()) {
                team.setTactic(2, 0);
            } else if (radio3Op2.isChecked()) {
                team.setTactic(2, 1);
            } else if (radio3Op3.isChecked()) {
                team.setTactic(2, 2);
            }
            if (radio2Op1.isChecked()) {
                team.setTactic(3, 0);
            } else if (radio2Op2.isChecked()) {
                team.setTactic(3, 1);
            }
	}
}
