/*
 * Manages the youth squad of the team shared by ActivityMainTeam, shown in a list where one row is
 * selected at a time. Promote, dismiss and scouting each show a confirmation dialog, and
 * showConfirmDialog sends the yes click to promotePlayer, removeSelected or finishScouting by
 * action code. Each of those changes the youth list, re-sorts it by SortingUtils.byOrder,
 * refreshes the adapter and updates the title count.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import best.Team;
import best.ClubFinances;
import best.Constants;
import best.PlayerFactory;
import best.Prospect;

import components.JuniorAdapter;
import components.SortingUtils;

import core.Game;

import java.util.Collections;

public class ActivityJuniores extends Activity
{
	/**
	 * Set by startScouting and charged by finishScouting, so scouting must go through
	 * startScouting first.
	 */
	int signingCost = 0;
	private Team squad = null;
	private Prospect selectedPlayer = null;

	JuniorAdapter rowAdapter;
	
	Button promoteButton;
	Button dismissButton;
	Button scoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_juniores);

		// The list edits this shared team in place, so changes show up on the main team screen.
		squad = ActivityMainTeam.getSharedTeam();

		ListView lis = (ListView) findViewById(R.id.lvJuniores);

		rowAdapter = new JuniorAdapter(squad.getYouthSquad(), this, this);

		lis.setAdapter(rowAdapter);

		lis.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
			{

				rowAdapter.setSelectedPosition(position);

			}
		});
		// Selects the first row by default; with an empty youth squad nothing is selected, and
		// dismiss and promote then do nothing.
		if (squad.getYouthSquad().size() > 0)
			rowAdapter.setSelectedPosition(0);

		promoteButton = (Button) findViewById(R.id.btPromote);

		promoteButton.setOnClickListener(new View.OnClickListener()
			{
				/**
				 * Show a dialog to confirm the selected player promotion
				 */
				@Override
				public void onClick(View v)
				{
					promoteSelected();
				}
			});

		dismissButton = (Button) findViewById(R.id.btDispensa);

		dismissButton.setOnClickListener(new View.OnClickListener()
			{
				/**
				 * Show a dialog to confirm
				 */

				@Override
				public void onClick(View v)
				{
					confirmFire();
				}
			});

		scoutButton = (Button) findViewById(R.id.btPeneira);

		scoutButton.setOnClickListener(new View.OnClickListener()
			{
				/**
				 * Show a dialog to confirm
				 */

				@Override
				public void onClick(View v)
				{
					startScouting();
				}
			});

		updateSquadTitle();

	}

	private void confirmFire()
	{
		selectedPlayer = null;
		// The position is checked against the list size, so a stale selection after removals
		// leaves selectedPlayer null and no dialog opens.
		if (rowAdapter.getSelectedPosition() >= 0 && rowAdapter.getSelectedPosition() < squad.getYouthSquad().size())
			selectedPlayer = squad.getYouthSquad().get(rowAdapter.getSelectedPosition());
		if (selectedPlayer != null)
		{
			showConfirmDialog(getString(R.string.want_fire_youth) + " " + selectedPlayer.getName(), 2);
		}
	}

	private void finishScouting()
	{
		// The returned count picks the message: for example 3 uses the plural string, 1 the
		// singular string, and 0 the bad-result string.
		int found = Game.GameDataHolder.pickRandomTeams(squad);

		if (found > 0)
		{
			String ff = getResources().getString(R.string.youth_selection_results_plural, found);
			// a single result uses its own string
			if(found==1)
			{
				ff=getResources().getString(R.string.youth_selection_results_singular);
			}
			Toast toast = Toast.makeText(getApplicationContext(), ff, Toast.LENGTH_LONG);
			toast.show();

			Collections.sort(squad.getYouthSquad(), SortingUtils.byOrder);
			rowAdapter.notifyDataSetChanged();
		}
		else
		{
			String ff = getString(R.string.youth_selection_bad_result);

			Toast toast = Toast.makeText(getApplicationContext(), ff, Toast.LENGTH_LONG);
			toast.show();
		}
		// The cost is charged whatever the result, including when nothing is found.
		squad.pay(signingCost, 9);
		updateSquadTitle();
	}

	private void startScouting()
	{
		// The cost is indexed by the team's level. Money is checked before the youth limit, so
		// scouting is allowed only with enough balance and fewer than 18 youth players.
		signingCost = Constants.signingCosts[squad.getLevel()];

		if (squad.getBalance() < signingCost)
		{
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.no_money_youth_selection) + ClubFinances.formatMoney(signingCost), Toast.LENGTH_LONG);
			toast.show();

		}
		else if (squad.getYouthSquad().size() < 18)

			showConfirmDialog(getString(R.string.want_start_youth_selection) + " " + ClubFinances.formatMoney(signingCost), 3);
		else
		{
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.yout_player_limit_reached), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	private void promoteSelected()
	{

		// Promotion is blocked once the senior squad has 30 or more players.
		if (squad.getSquad().size() >= 30)
		{
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.player_limit_reached), Toast.LENGTH_LONG);
			toast.show();

		}
		else
		{
			selectedPlayer = null;
			if (rowAdapter.getSelectedPosition() >= 0 && rowAdapter.getSelectedPosition() < squad.getYouthSquad().size())
				selectedPlayer = squad.getYouthSquad().get(rowAdapter.getSelectedPosition());
			if (selectedPlayer != null)
			{
				showConfirmDialog(getString(R.string.want_promote_youth) + " " + selectedPlayer.getName(), 1);
			}
		}
	}

	public void updateSquadTitle()
	{
		TextView title = (TextView) findViewById(R.id.txtjuninfo);
		String plr = getString(R.string.player);
		// For example, 0 gives "players", 1 gives "player" and 3 gives "players".
		if (squad.getYouthSquad().size() == 0 || squad.getYouthSquad().size() > 1)
			plr = getString(R.string.players);
		title.setText(getString(R.string.youth_squad) + " (" + Integer.toString(squad.getYouthSquad().size()) + " " + plr + ")");
	}

	/**
	 * Removes the player stored by confirmFire, then moves the selection back to the first row.
	 */
	public void removeSelected()
	{
		squad.getYouthSquad().remove(selectedPlayer);
		Collections.sort(squad.getYouthSquad(), SortingUtils.byOrder);
		rowAdapter.notifyDataSetChanged();
		if (squad.getYouthSquad().size() > 0)
			rowAdapter.setSelectedPosition(0);
		updateSquadTitle();
	}

	/**
	 * The senior squad changed, so ActivityMainTeam.needsListRefresh is set. The selection resets to
	 * the first youth player.
	 */
	public void promotePlayer()
	{
		PlayerFactory.recruitProspect(false, selectedPlayer, squad);
		Collections.sort(squad.getYouthSquad(), SortingUtils.byOrder);
		rowAdapter.notifyDataSetChanged();
		ActivityMainTeam.needsListRefresh = true;
		if (squad.getYouthSquad().size() > 0)
			rowAdapter.setSelectedPosition(0);
		updateSquadTitle();
	}

	/**
	 * Action 1 promotes, 2 dismisses and 3 runs scouting; any other code just closes the dialog on
	 * yes, and no cancels without any change.
	 */
	public void showConfirmDialog(String text, final int action)
	{
		final Dialog dg = new Dialog(this);
		dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dg.setContentView(R.layout.dialog_confirm);

		TextView info = (TextView) dg.findViewById(R.id.dinfo);
		info.setText(text);

		Button b = (Button) dg.findViewById(R.id.btyes);

		b.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (action == 1)
				{
					promotePlayer();
				}
				else if (action == 2)
				{
					removeSelected();
				}
				else if (action == 3)
				{
					finishScouting();
				}
				dg.dismiss();

			}
		});
		b = (Button) dg.findViewById(R.id.btno);
		b.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dg.cancel();

			}
		});

		dg.show();
	}
}
