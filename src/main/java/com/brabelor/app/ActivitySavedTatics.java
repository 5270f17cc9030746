/*
 * Saves copies of the current team's tactic under names, lists them in a spinner, and loads or
 * deletes the selected one. onCreate finds the team, first from ActivityMainTeam and, if that
 * throws, from the current match's human side, then fills the spinner. Saving copies the tactic's
 * players and order into a new Squad appended to the team's saved list; loading hands the chosen
 * Squad to ActivityEscala through its static fields and closes this screen.
 */
package com.brabelor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import best.Match;
import best.Team;

import components.Squad;

import java.util.ArrayList;
import java.util.List;

public class ActivitySavedTatics extends Activity {
		
	Team t;
	Match jg;
	EditText ednomej;
	Spinner sp;
	TextView terro;

	public void deleteTactic() {
		// Does nothing when the list is empty or the spinner position is past its end.
		if (t.getSavedTactics().size() <= 0 || t.getSavedTactics().size() <= sp.getSelectedItemPosition())
			return;
		t.getSavedTactics().remove(sp.getSelectedItemPosition());
		updateSpinner();
	}

	public void loadTactic() {
		if (t.getSavedTactics().size() <= 0 || t.getSavedTactics().size() <= sp.getSelectedItemPosition())
			return;

		// The chosen Squad is passed through static fields of ActivityEscala, with reloadPending
		// set to true, before this screen closes.
		ActivityEscala.savedLineup = t.getSavedTactics().get(sp.getSelectedItemPosition());
		ActivityEscala.reloadPending = true;
		finish();
	}
	
	private void updateSpinner() {
		List<String> list = new ArrayList<String>();

		for(int i = 0; i < t.getSavedTactics().size(); i++)
			list.add(t.getSavedTactics().get(i).getName());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataAdapter);
        // Selects the last entry, which right after saveTactic is the tactic just added.
        if(list.size() > 0)
        	sp.setSelection(list.size()-1);
	}

	/**
	 * Names must be 1 to 30 characters; on error the message is shown and nothing is saved.
	 */
	@SuppressLint("SetTextI18n")
	private void saveTactic() {
		boolean erro = false;
		if(ednomej.getText().toString().equals(""))
		{
			erro = true;
			terro.setText(R.string.str_erro_nametat1);
		} else if(ednomej.getText().toString().length() > 30) {
			terro.setText(R.string.str_erro_nametat2);			
			erro = true;
		}
		
		if(erro) {
			terro.setVisibility(View.VISIBLE);
			return;
		} 
		
		//Constroi tatica com os objetos do time
		Squad s = new Squad();
		int i;
		for(i = 0; i < t.getTactic().getPlayers().size(); i++)
			s.getPlayers().add(t.getTactic().getPlayers().get(i));
		for(i = 0; i < t.getTactic().getOrder().size(); i++)
			s.getOrder().add(t.getTactic().getOrder().get(i));
		String[] taticas = getResources().getStringArray(R.array.taticasNomes);
		int posi = t.getTactic().getPosition();
		// The saved name is the formation name at the tactic's position followed by the typed
		// text, so position 2 and input Attack give taticas[2] + " Attack".
		s.setName(taticas[posi] + " " + ednomej.getText().toString());
		s.setPosition(posi);

		//Adiciona a lista
		t.getSavedTactics().add(s);
		// The same TextView that shows errors also shows the success message.
		terro.setVisibility(View.VISIBLE);
		terro.setText(R.string.str_savedtatic);
		ednomej.setText("");
		//atualiza spinner
		updateSpinner();
	}

	public void onClickDelT(View view) {
		deleteTactic();
	}
	
	public void onClickLoadT(View view) {
		loadTactic();
	}

	public void onClickSaveT(View view) {
		saveTactic();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savedtatics);
		
		try {

			t = ActivityMainTeam.getSharedTeam();

		} catch (Exception e1) {
			// Fallback when no shared team is available: takes whichever side of the current match
			// is human, checking the away team first.
			jg = ActivityJogo.getCurrentMatch();
			if(jg.getAwayTeam().isHuman()) {
				t = jg.getAwayTeam();
			} else {
				t = jg.getHomeTeam();
			}
		}
		sp = (Spinner)findViewById(R.id.spSavedT);
		ednomej = (EditText)findViewById(R.id.ednomej);
		terro = (TextView)findViewById(R.id.strerrortat);
		
		updateSpinner();
	}
}
