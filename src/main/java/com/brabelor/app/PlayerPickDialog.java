/*
 * Dialog that lets the user pick one player from a candidate list for a role named by a string.
 * The constructor wires the cancel and confirm buttons, titles the dialog by role, then fills the
 * list with the current holder preselected. Confirming hands the chosen player back to the owner
 * when it is a DialogTatics, then closes the dialog.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import best.Player;

import components.PlayerChooserAdapter;

import java.util.ArrayList;

public class PlayerPickDialog extends Dialog {

	Activity owner;
	Context context;
	String role;
	ArrayList<Player> candidates = new ArrayList<Player>();
	Player current;
	PlayerChooserAdapter choiceAdapter;
	ListView playerList;
	
//	Called by the confirm button
	private void confirmChoice() {
		// When the selection is outside the list, such as -1, confirm does nothing and the dialog
		// stays open.
		if (choiceAdapter.getSelectedPosition() >= 0 && choiceAdapter.getSelectedPosition() < candidates.size()) {
			Player ply = candidates.get(choiceAdapter.getSelectedPosition());
			
			if (owner instanceof DialogTatics)
				((DialogTatics)owner).applyChoice(role, ply);
			this.cancel();
		}
	}
		
	
	public void populateList() {
		playerList = (ListView)findViewById(R.id.listajogescolhe);
		
		choiceAdapter = new PlayerChooserAdapter(candidates, owner, context);
		playerList.setAdapter(choiceAdapter);
		
		// Preselects the row holding the current player, compared by reference. If that player is
		// absent the first row is selected, and with an empty list no selection is set.
		boolean found = false;
		for (int i = 0; i < candidates.size(); i++) {
			if (candidates.get(i) == current) {
				choiceAdapter.setSelectedPosition(i);
				found = true;
				break;
			}
		}

		if (!found && candidates.size() > 0) 
			choiceAdapter.setSelectedPosition(0);
		
		playerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				choiceAdapter.setSelectedPosition(position);
			}
		});
	
	
	}	

	
	public PlayerPickDialog(Context ctx, Activity owner, ArrayList<Player> candidates, String role, Player current) {
		super(ctx);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_escolhe_jogador);
		this.current = current;
		this.candidates = candidates;
		this.owner = owner;
		this.context = ctx;
		this.role = role;
		
		Button btnCancelar = (Button)findViewById(R.id.ejcancel);
		btnCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PlayerPickDialog.this.cancel();				
			}
		});
		
		Button btnConfirmar = (Button)findViewById(R.id.ejset);
		btnConfirmar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmChoice();
			}
		});
		
		// Roles other than cap, bFaltas and bEscanteios leave the heading empty.
		String txt = "";
		if (role.equals("cap")) 
			txt = ctx.getString(R.string.captain);
		else if (role.equals("bFaltas")) 
			txt = ctx.getString(R.string.kicker);
		else if (role.equals("bEscanteios")) 
			txt = ctx.getString(R.string.cornerkickplayer);
		

		TextView textoCapitao = (TextView)findViewById(R.id.ejmodo);
		textoCapitao.setText(txt);
		
		populateList();
	}
}
