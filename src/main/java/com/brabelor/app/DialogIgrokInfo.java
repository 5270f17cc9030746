/*
 * Shows one player's detail screen and lets the user sell, list, renew, loan-list or retire that
 * player through modal dialogs. onCreate reads the player and team from MainActivity, fills the
 * labels and wires each icon to a dialog builder. Each dialog's button calls an action method that
 * changes the Player, and several of those set ActivityMainTeam.needsListRefresh. The contract
 * flow shares state across calls: isSalaryAcceptable stores the minimum salary and the chosen
 * duration in fields that confirmSalary later hands to renewContract. Money in the sell dialog is
 * typed in thousands and padded with three zeros before parsing.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.Team;
import best.ClubFinances;
import best.Competition;
import best.AppConfig;
import best.Match;
import best.Player;
import best.SeasonRecord;

import components.ContractDeal;
import components.PlayerHistoryAdapter;
import components.PriceTeamEntry;
import components.PlayerSeasonAdapter;
import components.LineupEntry;
import components.TransferOffer;

import core.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DialogIgrokInfo extends Activity {
	Player		player;
	Button		historyButton;
	Button		careerGamesButton;
	ImageView	sellIcon;
	ImageView	contractIcon;
	ImageView	retireIcon;
	ImageView	loanIcon;
	ListView	statsList;
	Team		team;
	// history
	PlayerSeasonAdapter		statsAdapter;
	/**
	 * Season rows shown in lvStats, rebuilt from scratch by refreshStats: newest season first,
	 * then a totals row, then an optional mood row.
	 */
	private ArrayList<SeasonRecord>	statsItems	= new ArrayList<>();
	// career games
	PlayerHistoryAdapter	gamesAdapter;
	ListView			gamesList;
	/**
	 * Career match rows shown in lvjogos, newest first; cleared and refilled on each refreshStats
	 * call.
	 */
	private ArrayList<PriceTeamEntry>	gameItems	= new ArrayList<>();
	/**
	 * Minimum salary the player will take, written by isSalaryAcceptable and read by confirmSalary
	 * if the user accepts the counter-offer.
	 */
	private int		renewSalary		= 0;
	/**
	 * Spinner index 0 to 3 of the requested contract length, stored with renewSalary so
	 * confirmSalary can renew with the same length.
	 */
	private int		renewDuration	= 0;
	/**
	 * Contract-break fee in money, computed in showSellDialog from removeFee; it only decides
	 * whether the fee label stays visible.
	 */
	private int		renewFee		= 0;
	/**
	 * Contract-break fee as a percentage of the player's price, chosen in showSellDialog from the
	 * days left on the contract.
	 */
	private int		removeFee		= 0;
	/**
	 * Points at the live activity; set in onCreate and cleared in onDestroy only if it still
	 * refers to this one.
	 */
	public static Activity instance;
	
	// process player sale action
	private void sellPlayer(int value) {
		int diff = 0;
		TransferOffer newOffer;
		int offer = 0;
		String offerTeam = "";
		// The current price is recorded from the amount as typed, before any raise below.
		player.setCurrentPrice(value);
		if (value < player.getPrice()) // force higher offer
		{
			
			Random rand = new Random();
			// nextInt(100) gives 0 to 99, so values 51 to 99 pick the 15% cut and 0 to 50 pick the
			// 10% cut.
			int abs = rand.nextInt(100);
			double per = 0.1;
			if (abs > 50) per = 0.15;			
			diff = (int) Math.round(player.getPrice() * per);
			if ((player.getPrice() - diff) < value) {
				// keep the asked value
			} else {
				value = player.getPrice() - diff;
			}
		}
		// A TransferOffer with no team means no club would buy. The toast shows the offer's own
		// value, which may differ from the asked value.
		newOffer = new TransferOffer(player, value, true, false);
		if (newOffer.getTeam() != null) {
			{
				// ok
				offer = newOffer.getValue();
				offerTeam = newOffer.getTeam().getName();
				// format string
				String offerFinal1 = getString(R.string.info_sell_player);
				String offerFinal2 = ClubFinances.formatMoney(offer);
				// use msg
				offerFinal1 = getResources().getString(R.string.info_sell_player, offerTeam, offerFinal2);
				Toast msg = Toast.makeText(getApplicationContext(), offerFinal1, Toast.LENGTH_LONG);
				msg.show();
				// The screen closes only on a sale; with no buyer it stays open.
				finish();
			}
		} else {
			// no
			Toast msg = Toast.makeText(getApplicationContext(), getString(R.string.info_sell_no_buy), Toast.LENGTH_LONG);
			msg.show();
		}
	}
	/**
	 * Applies an accepted renewal. The duration must be 0 to 3, matching the four spinner entries
	 * and the four day counts below. Listing and any custom price are cleared first.
	 */
	private void renewContract(int salary, int duration) {
		player.setTransferListed(false);
		player.resetPrice();
		// offer immediately acepted, set new salary / end date
		int durationDays[] = { 180, 365, 730, 1095 };
		player.extendContract(durationDays[duration], false);
		// new salary
		player.setSalary(salary);
		// Tells the team list screen to reload when it next shows.
		ActivityMainTeam.needsListRefresh = true;
		// toast
		CharSequence text = getString(R.string.new_salary_set);
		int duration2 = Toast.LENGTH_LONG;
		Toast msg = Toast.makeText(getApplicationContext(), text, duration2);
		msg.show();
		String contract = player.getExpiryText();
		if (contract == null) {
			contract = getString(R.string.expired_contract);
		}
		// update contract text
		String playerC = getString(R.string.player_contract) + " " + contract;
		TextView txtCtrJ = (TextView) findViewById(R.id.txtJinfo1);
		txtCtrJ.setText(playerC);
	}

	/**
	 * Decides whether a salary offer is enough for the chosen duration, and stores that minimum in
	 * renewSalary as a side effect. For a salary of 1000 and one year (index 1), the floor is 1000
	 * - 30 = 970 when fewer than 60 days remain on the contract, and otherwise 1000 + 120 = 1120.
	 * The percentage step uses int division before Math.round, so fractions are dropped.
	 */
	private boolean isSalaryAcceptable(int offer, int duration) {
		renewDuration = duration;
		int salaryUp[] = { 10, 12, 15, 5 };
		int salaryDown[] = { 1, 3, 5, 12 };

		int salaryTest1 = player.getSalary() - Math.round(player.getSalary() * salaryDown[duration] / 100);
		int salaryTest2 = player.getSalary() + Math.round(player.getSalary() * salaryUp[duration] / 100);

		if (player.getDaysUntilExpiry() < 60) {
			renewSalary = salaryTest1;
			if (offer < salaryTest1) return false;
			else return true;
		} else {
			renewSalary = salaryTest2;
			if (offer < salaryTest2) return false;
			else return true;
		}
	}
	/**
	 * For a salary of 1000, 5000 passes and 5001 fails.
	 */
	private boolean isWithinSalaryLimit(int offer) {
		// an offer may be at most five times the current salary
		if (offer > (player.getSalary() * 5)) return false;
		else return true;
	}

	/**
	 * Position 0 highlights the history button and shows the season list. Any other value
	 * highlights career games and shows only the match list.
	 */
	private void showTab(int position) {
		if (position == 0) {
			// update buttons
			(careerGamesButton).setBackgroundColor(getResources().getColor(R.color.cinza));
			(careerGamesButton).setTextColor(getResources().getColor(R.color.preto));
			(historyButton).setBackgroundColor(getResources().getColor(R.color.azul_grad6));
			(historyButton).setTextColor(getResources().getColor(R.color.branco));
			// update views
			((View) findViewById(R.id.layhistorico)).setVisibility(View.VISIBLE);
			((ListView) findViewById(R.id.lvStats)).setVisibility(View.VISIBLE);
			((ListView) findViewById(R.id.lvjogos)).setVisibility(View.GONE);
		} else {
			// update buttons
			(historyButton).setBackgroundColor(getResources().getColor(R.color.cinza));
			(historyButton).setTextColor(getResources().getColor(R.color.preto));
			(careerGamesButton).setBackgroundColor(getResources().getColor(R.color.azul_grad6));
			(careerGamesButton).setTextColor(getResources().getColor(R.color.branco));
			// update views
			((View) findViewById(R.id.layhistorico)).setVisibility(View.GONE);
			((ListView) findViewById(R.id.lvStats)).setVisibility(View.GONE);
			((ListView) findViewById(R.id.lvjogos)).setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Ends a loan by finding the ContractDeal whose player is this same object, then moving the
	 * player back to that deal's team. Every fixture entry is cast to ContractDeal. If none
	 * matches, the deal and team stay null and are passed on as such.
	 */
	private void releasePlayer() {
		Team pteam = null;
		Object deal = null;
		for (int i = 0; i < Game.GameDataHolder.getFixtures().size(); i++) {
			if (((ContractDeal) Game.GameDataHolder.getFixtures().get(i)).getPlayer() == player) {
				pteam = ((ContractDeal) Game.GameDataHolder.getFixtures().get(i)).getTeam();
				deal = Game.GameDataHolder.getFixtures().get(i);
				break;
			}
		}
		// remove from active contracts
		Game.GameDataHolder.getFixtures().remove(deal);
		// transfer
		player.transferQuietly(pteam);
		ActivityMainTeam.needsListRefresh = true;
		// The toast uses the application context, so it still shows after finish.
		finish();
		Toast msg = Toast.makeText(getApplicationContext(), getString(R.string.player_returned), Toast.LENGTH_LONG);
		msg.show();
	}
	/**
	 * Value is in thousands. "1500" becomes 1500000. isPlayer is true when the sell-now radio is
	 * checked; otherwise the player is only put on the sale list at that price.
	 */
	private void applyMarketValue(boolean isPlayer, String value) {
		String input = value + "000";
		if (isPlayer) {
			// sell now
			sellPlayer(Integer.parseInt(input));
		} else {
			// put on the sale list
			setMarketValue(Integer.parseInt(input));
		}
	}
	/**
	 * Lists the player at the given price, then swaps the icon to its marked variant and rebinds
	 * it so the next tap offers removal; resetSellButton undoes both.
	 */
	private void setMarketValue(int value) {
		// announce
		player.setTransferListed(true);
		player.setCurrentPrice(value);
		CharSequence text = getString(R.string.player_value_set);
		int duration = Toast.LENGTH_LONG;
		Toast msg = Toast.makeText(getApplicationContext(), text, duration);
		msg.show();
		// change button
		sellIcon.setImageResource(this.getResources().getIdentifier("ic_moneybag_128_m", "drawable", this.getPackageName()));
		sellIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeFromSaleList();
			}
		});
	}
	// show dialog to renew a contract
	private void showContractDialog() {
		String[] durationName;
		String contract, playerC;
		final Dialog contractDialog = new Dialog(this);
		contractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contractDialog.setContentView(R.layout.dialog_contrato);
		contractDialog.setCancelable(false);
		// load dialog
		TextView txtinfo1 = (TextView) contractDialog.findViewById(R.id.txtnomeCtr);
		txtinfo1.setText(player.getName());
		contract = player.getExpiryText();
		if (contract == null) {
			contract = getString(R.string.expired_contract);
		}
		playerC = getString(R.string.player_contract) + " " + contract;
		TextView txtinfo2 = (TextView) contractDialog.findViewById(R.id.txtcontracttill);
		txtinfo2.setText(playerC);
		// current salary
		String salaryC = getString(R.string.current_salary) + " " + ClubFinances.formatMoney(player.getSalary());
		TextView txtinfo3 = (TextView) contractDialog.findViewById(R.id.txtsalarioatual);
		txtinfo3.setText(salaryC);
		// Spinner
		durationName = new String[] { getString(R.string.six_months), getString(R.string.one_year), getString(R.string.two_years), getString(R.string.three_years) };
		// Spinners
		EditText editSalary = (EditText) contractDialog.findViewById(R.id.editSal);
		// player salary
		((EditText) contractDialog.findViewById(R.id.editSal)).setText(Integer.toString(player.getSalary()));
		Spinner spinDuration = (Spinner) contractDialog.findViewById(R.id.spinDur);
		// buttons
		Button btRenew = (Button) contractDialog.findViewById(R.id.btOferecer);
		btRenew.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The spinner index feeds offerContract directly, so the list order must match
				// durationDays and the salary tables.
				offerContract(((Spinner) contractDialog.findViewById(R.id.spinDur)).getSelectedItemPosition(), ((EditText) contractDialog.findViewById(R.id.editSal)).getText().toString());

				contractDialog.dismiss();
			}
		});

		Button btCancel = (Button) contractDialog.findViewById(R.id.btCancelS);
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				contractDialog.cancel();
			}
		});
		// ArrayList to hold items.
		List<String> list = new ArrayList<String>();
		// Four labels, index 0 to 3: six months, one, two and three years.
		for (int i = 0; i < 4; i++)
			list.add(durationName[i]);

		// Create an ArrayAdapter using the array list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		// Set dropdown layout style.
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner.
		spinDuration.setAdapter(dataAdapter);
		spinDuration.setSelection(0);
		contractDialog.show();
	}
	/**
	 * Handles the contract offer. Empty text, non-digits, digits beyond int range or zero all
	 * become 0 and get the invalid-value toast. An offer above five times the salary gets the
	 * limit warning. Otherwise the offer is either renewed at once or answered with a
	 * counter-offer dialog that shows the stored minimum.
	 */
	public void offerContract(int selectedContract, String value) {
		int newSalary = 0;
		int newDuration = 0;
		String text;
		// check input
		if (value.equals("") || !value.matches("\\d+") || !isInteger(value) || Integer.parseInt(value) <= 0) {
			newSalary = 0;
		} else newSalary = Integer.parseInt(value);
		if (newSalary == 0) {
			// value invalid
			text = getResources().getString(R.string.invalid_value);
			Toast msg = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
			msg.show();
		} else {
			// value ok, do we accept it?
			if (isWithinSalaryLimit(newSalary)) {
				// do offer
				newDuration = selectedContract;
				// test salary
				if (isSalaryAcceptable(newSalary, newDuration)) {
					// do immediately
					renewContract(newSalary, newDuration);
				} else {
					// ask confirmation to ask for higher value
					text = Integer.toString(renewSalary);
					text = getString(R.string.salary_change_refused) + " " + ClubFinances.formatMoney(renewSalary) + ". " + getString(R.string.accept_question);
					// Accepting this dialog calls confirmSalary, which relies on the renewSalary
					// and renewDuration just stored by isSalaryAcceptable.
					showSalaryConfirm(text, 0);
				}
			} else {
				// user must put new value
				if (isWithinSalaryLimit(newSalary)) {
					// already handled above
				} else {
					// For a salary of 1000 the message quotes 5000.
					int limit = player.getSalary() * 5;
					text = getResources().getString(R.string.salary_limit_warning, limit);
					Toast msg = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
					msg.show();
				}
			}
		}
	}
	// aposentar
	public void retirePlayer(String bio, int position) {
		// some basic bio validation
		String bioFinal = null;
		// Only bios of 2 to 34 characters are kept; "X" or a 35-character text becomes null.
		if (bio.isEmpty() || bio.length() <= 1 || bio.length() >= 35) {
			bioFinal = null;
		} else bioFinal = bio;
		// Index 5 is the "random" spinner entry and is passed on as -1.
		if (position >= 5) position = -1;
		// execute
		player.retire(bioFinal, position, false);
		// result
		ActivityMainTeam.needsListRefresh = true;
		finish();
	}
	/**
	 * Rebuilds both lists from the player. Nothing happens when player is null.
	 */
	private void refreshStats() {
		int i = 0;
		int jogos[] = { 0, 0, 0, 0, 0, 0 };
		SeasonRecord totals;
		if (player != null) {
			statsItems.clear();
			for (i = player.getSeasons().size() - 1; i >= 0; i--) {
				statsItems.add((SeasonRecord) player.getSeasons().get(i));
			}
			// Sums six counters across all seasons, in this order: played, won, drawn, lost, goals
			// for, goals against. The totals row is built from them.
			for (i = player.getSeasons().size() - 1; i >= 0; i--) {
				jogos[0] += ((SeasonRecord) player.getSeasons().get(i)).getPlayed();
				jogos[1] += ((SeasonRecord) player.getSeasons().get(i)).getWon();
				jogos[2] += ((SeasonRecord) player.getSeasons().get(i)).getDrawn();
				jogos[3] += ((SeasonRecord) player.getSeasons().get(i)).getLost();
				jogos[4] += ((SeasonRecord) player.getSeasons().get(i)).getGoalsFor();
				jogos[5] += ((SeasonRecord) player.getSeasons().get(i)).getGoalsAgainst();
			}
			totals = new SeasonRecord(true, jogos);
			statsItems.add(totals);
			// inject mood
			if (player.getMood() > 0) {
				totals = new SeasonRecord();
				totals.setCachedIndex(player.getMood());
				statsItems.add(totals);
			}
			statsAdapter = new PlayerSeasonAdapter(statsItems, this, this);
			statsList = (ListView) findViewById(R.id.lvStats);
			statsList.setAdapter(statsAdapter);
			i = 0;
			for (int s = 0; s < statsItems.size(); s++) {
				if (statsItems.get(s).getTurn() != -1) {
					i++;
				} else {
					break;
				}
			}
			// career games
			gameItems.clear();
			if (player.getRatings() != null) {
				// Walks the ratings backward so the newest match is listed first.
				for (i = player.getRatings().size() - 1; i >= 0; i--) {
					gameItems.add(new PriceTeamEntry((LineupEntry) player.getRatings().get(i)));
				}
			}
			gamesAdapter = new PlayerHistoryAdapter(gameItems, this, this);
			gamesList = (ListView) findViewById(R.id.lvjogos);
			gamesList.setAdapter(gamesAdapter);
		}
	}
	// dialog to sell player
	private void showSellDialog() {
		String taxTitle;
		int days = 0;
		final Dialog sellDialog = new Dialog(this);
		// calculate remove contract fee
		days = player.getDaysUntilExpiry();
		// Tiers: 0 or fewer days gives 0%, 1 to 30 gives 12%, 31 to 60 gives 20%, 61 to 90 gives
		// 22%, 91 to 180 gives 25%, 181 to 722 gives 30%, and beyond that 35%.
		if (days <= 0) removeFee = 0;
		else if (days > 0 && days <= 30) removeFee = 12;
		else if (days <= 60) removeFee = 20;
		else if (days <= 90) removeFee = 22;
		else if (days <= 180) removeFee = 25;
		else if (days <= 722) removeFee = 30;
		else removeFee = 35;
		sellDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sellDialog.setContentView(R.layout.dialog_venda);
		sellDialog.setCancelable(false);
		((TextView) sellDialog.findViewById(R.id.txtnomeV)).setText(player.getName());
		((TextView) sellDialog.findViewById(R.id.txtnomeV)).setText(player.getName());
		EditText editValueSell = (EditText) sellDialog.findViewById(R.id.editValorP);
		// tax
		renewFee = Math.round(player.getPrice() * removeFee / 100);
		String taxFinal1 = Integer.toString(removeFee) + "%";
		taxTitle = getResources().getString(R.string.player_sell_fine2, taxFinal1);
		((TextView) sellDialog.findViewById(R.id.txtMulta)).setText(taxTitle);
		((EditText) sellDialog.findViewById(R.id.editValorP)).setText(String.valueOf(Math.round(player.getPrice() / 1000)));
		// The fee label is hidden when no fee applies.
		if (renewFee == 0) {
			((TextView) sellDialog.findViewById(R.id.txtMulta)).setVisibility(View.INVISIBLE);
		}
		// Live preview of the typed amount in money form, refreshed on each keystroke.
		final TextView valueInfo = (TextView) sellDialog.findViewById(R.id.txtinfovalor);
		valueInfo.setText(formatValue(editValueSell.getText().toString()));
		editValueSell.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				valueInfo.setText(formatValue(editValueSell.getText().toString()));

			}
		});
		// buttons
		Button btVender = (Button) sellDialog.findViewById(R.id.btVenderV);
		btVender.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int value = 0;
				// validate entry
				String editable = ((EditText) sellDialog.findViewById(R.id.editValorP)).getText().toString() + "000";
				if (editable.equals("") || !editable.matches("\\d+") || !isInteger(editable) || Integer.parseInt(editable) < 0) {
					value = -1;
				} else value = Integer.parseInt(editable);
				if (value >= 0) {
					// The raw text is passed, not the parsed value, because applyMarketValue
					// appends the zeros itself.
					applyMarketValue(((RadioButton) sellDialog.findViewById(R.id.rdv1)).isChecked(), ((EditText) sellDialog.findViewById(R.id.editValorP)).getText().toString());
					sellDialog.dismiss();
				} else {
					Toast msg = Toast.makeText(getApplicationContext(), getString(R.string.invalid_value), Toast.LENGTH_LONG);
					msg.show();
				}
			}
		});

		Button btCancel = (Button) sellDialog.findViewById(R.id.bth1cancel);
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sellDialog.cancel();
			}
		});
		sellDialog.show();
	}

	/**
	 * Turns a thousands figure into formatted money using the same checks as the sell button. "12"
	 * shows as 12000, and text that isn't digits shows the invalid-value string.
	 */
	public String formatValue(String editable) {
		String txtFinal;
		editable = editable + "000";
		if (editable.equals("") || !editable.matches("\\d+") || !isInteger(editable) || Integer.parseInt(editable) < 0) {
			txtFinal = getString(R.string.invalid_value);
		} else txtFinal = ClubFinances.formatMoney(Integer.parseInt(editable));
		return txtFinal;
	}

	/**
	 * Runs the choice confirmed in showConfirmDialog. Code 1 ends a loan, 2 and 3 take the player
	 * off or put the player on the loan list and update its label, and 4 takes the player off the
	 * sale list. Other codes do nothing.
	 */
	public void handleDialogAction(int action) {
		if (action == 1) {
			releasePlayer();
		} else if (action == 2) {
			// toggle transfer list out
			player.setSuspended(false);
			final TextView txtCtrJ2 = (TextView) findViewById(R.id.txtJinfo2);
			txtCtrJ2.setText("");
		} else if (action == 3) {
			// toggle transfer list in
			player.setSuspended(true);
			final TextView txtCtrJ2 = (TextView) findViewById(R.id.txtJinfo2);
			txtCtrJ2.setText(R.string.player_on_loan_list);
		} else if (action == 4) {
			resetSellButton();
		}
	}
	/**
	 * Returns the sell icon to its plain image and makes the next tap open the sell dialog again.
	 */
	public void resetSellButton() {
		player.setTransferListed(false);
		sellIcon.setImageResource(this.getResources().getIdentifier("ic_moneybag_128", "drawable", this.getPackageName()));
		sellIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSellDialog();
			}
		});
	}
	/**
	 * Hides the task and info rows; onCreate calls this when there is no team or the team is not
	 * human.
	 */
	public void hideInfoLayouts() {
		((LinearLayout) findViewById(R.id.laytarefasdig)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.layinfodig)).setVisibility(View.GONE);
	}
	/**
	 * Picks which confirmation to show. A player on trial is offered loan cancellation, a player
	 * already on the loan list is offered withdrawal, and anyone else is offered listing unless
	 * the team's active loans plus requests already reach 3. Reads team, which onCreate sets.
	 */
	public void toggleLoanList() {
		int loanTotal = team.getActiveLoans() + team.getLoanRequests();
		if (player.isOnTrial()) {
			// cancel the loan
			showConfirmDialog(getString(R.string.cancel_player_loan), 1);
		} else {
			// take off the loan list
			if (player.hasStatsBuffer()) {
				showConfirmDialog(getString(R.string.withdrawn_from_loan_list), 2);
			} else {
				// put on the loan list
				if (loanTotal >= 3) {
					Toast msg = Toast.makeText(getApplicationContext(), getString(R.string.loan_limit), Toast.LENGTH_LONG);
					msg.show();
				} else if (player.hasStatsBuffer()) {
					// already in
				} else {
					showConfirmDialog(getString(R.string.put_loan_list), 3);
				}
			}
		}
	}
	
	/**
	 * The position spinner starts at the player's current position index, so that index must be
	 * within its six entries.
	 */
	public void showRetireDialog() {
		final Dialog retireDialog = new Dialog(this);
		retireDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		retireDialog.setContentView(R.layout.dialog_aposentar);
		((TextView) retireDialog.findViewById(R.id.txtretirenome)).setText(player.getName());
		Button btRetirar = (Button) retireDialog.findViewById(R.id.btAposentar);
		btRetirar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Spinner pos = (Spinner) retireDialog.findViewById(R.id.spinner2);
				EditText bio = (EditText) retireDialog.findViewById(R.id.editText2);
				retirePlayer(bio.getText().toString(), pos.getSelectedItemPosition());
				retireDialog.dismiss();
			}
		});
		Button btCancel = (Button) retireDialog.findViewById(R.id.btCancelR);
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				retireDialog.cancel();
			}
		});
		Spinner spinPos = (Spinner) retireDialog.findViewById(R.id.spinner2);
		EditText bioInput = (EditText) retireDialog.findViewById(R.id.editText2);
		// ArrayList to hold items.
		List<String> list = new ArrayList<String>();
		list.add(getString(R.string.position_goal));
		list.add(getString(R.string.position_sideback));
		list.add(getString(R.string.position_centerback));
		list.add(getString(R.string.position_mid));
		list.add(getString(R.string.position_att));
		// Sixth entry, index 5, which retirePlayer turns into -1.
		list.add(getString(R.string.string_random));
		// Create an ArrayAdapter using the array list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		// Set dropdown layout style.
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner.
		spinPos.setAdapter(dataAdapter);
		spinPos.setSelection(player.getPosition());
		retireDialog.show();
	}
	/**
	 * Generic yes/no dialog. Yes runs handleDialogAction with the given code; the code is final so
	 * the click listener can capture it.
	 */
	public void showConfirmDialog(String text, final int action) {
		final Dialog confirmDialog = new Dialog(this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_confirm);
		((TextView) confirmDialog.findViewById(R.id.dinfo)).setText(text);
		// buttons
		Button btYes = (Button) confirmDialog.findViewById(R.id.btyes);
		btYes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				handleDialogAction(action);
				confirmDialog.dismiss();
			}
		});
		Button btNo = (Button) confirmDialog.findViewById(R.id.btno);
		btNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.cancel();
			}
		});
		confirmDialog.show();
	}
	/**
	 * Same layout as showConfirmDialog, but yes accepts the salary counter-offer.
	 */
	public void showSalaryConfirm(String text, int type) {
		final Dialog confirmDialog = new Dialog(this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_confirm);
		((TextView) confirmDialog.findViewById(R.id.dinfo)).setText(text);
		// buttons
		Button btYes = (Button) confirmDialog.findViewById(R.id.btyes);
		btYes.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				confirmSalary();
				confirmDialog.dismiss();
			}
		});
		Button btNo = (Button) confirmDialog.findViewById(R.id.btno);
		btNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.cancel();
			}
		});
		confirmDialog.show();
	}
	/**
	 * Must follow a failing isSalaryAcceptable call, which supplies both fields used here.
	 */
	public void confirmSalary() {
		// set salary
		renewContract(renewSalary, renewDuration);
	}
	/**
	 * A yes here reaches resetSellButton through action 4.
	 */
	public void removeFromSaleList() {
		showConfirmDialog(getString(R.string.remove_from_sell_list), 4);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the layout first, since every findViewById below needs it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_igrok);
		// dialog singleton
		instance = this;
		// get player
		player = MainActivity.getDataStore();
		// get current team
		team = MainActivity.getSettings();
		// history
		this.historyButton = (Button) findViewById(R.id.bthistorico);
		historyButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showTab(0);
			}
		});
		// career games
		this.careerGamesButton = (Button) findViewById(R.id.btjogoscarreira);
		careerGamesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showTab(1);
			}
		});
		// update data
		if (player != null) {
			if (team != null) {
				// update labels
				if (!team.isHuman()) {
					hideInfoLayouts();
				}
			}
			if (team == null) {
				hideInfoLayouts();
			}
			// ok, now update UI data
			String carac, value, position;
			String hab1, hab2;
			String[] caracArray, posD;
			posD = new String[] { getString(R.string.position_goal), getString(R.string.position_sideback), getString(R.string.position_centerback), getString(R.string.position_mid),
					getString(R.string.position_att) };
			// The attack and defense stats are used as indexes into this string array.
			caracArray = getResources().getStringArray(R.array.player_carac_full);
			hab1 = caracArray[player.getAttackStat()];
			hab2 = caracArray[player.getDefenseStat()];
			// side and role labels are looked up but not shown
			getString(R.string.search_side_right);
			if (player.getLoanState() == 1) {
				getString(R.string.search_side_left);
			}
			getString(R.string.position_rightback);
			getString(R.string.position_lefttback);
			getString(R.string.position_defmid);
			getString(R.string.position_ofmid);
			// get modifiers text
			if (player.getPosition() == 0) {
				position = posD[player.getPosition()];
			} else if (player.getPosition() == 1) {
				if (player.getLoanState() == 1) {
					position = posD[player.getPosition()];
				} else {
					position = posD[player.getPosition()];
				}
			} else if (player.getPosition() == 3) {
				if (player.getRoleType() == 1) {
					position = posD[player.getPosition()];
				} else {
					position = posD[player.getPosition()];
				}
			} else {
				position = posD[player.getPosition()];
			}// update labels
			((TextView) findViewById(R.id.if_forca_title)).setText(getString(R.string.search_skills));
			((TextView) findViewById(R.id.if_idade_title)).setText(getString(R.string.player_age));
			((TextView) findViewById(R.id.if_valor_title)).setText(getString(R.string.player_value));
			((TextView) findViewById(R.id.if_salario_title)).setText(getString(R.string.player_salary));
			((TextView) findViewById(R.id.if_carac_title)).setText(getString(R.string.characteristic));
			((TextView) findViewById(R.id.if_energia_title)).setText(getString(R.string.player_energy));
			// update info
			((TextView) findViewById(R.id.if_forca_valor)).setText(Integer.toString(player.getFitness()));
			((TextView) findViewById(R.id.if_idade_valor)).setText(Integer.toString(player.getAge()));
			value = ClubFinances.formatMoney(player.getPrice());
			((TextView) findViewById(R.id.if_valor_valor)).setText(value);
			value = ClubFinances.formatMoney(player.getSalary());
			((TextView) findViewById(R.id.if_salario_valor)).setText(value);
			((TextView) findViewById(R.id.if_carac_valor)).setText(hab1 + "\n" + hab2);
			((TextView) findViewById(R.id.if_energia_valor)).setText(Integer.toString(player.getEnergy()) + "%");
			carac = player.getName();
			((TextView) findViewById(R.id.txtNomeJ)).setText(carac);
			((TextView) findViewById(R.id.txtNomePosicao)).setText(position + " ");
			((TextView) findViewById(R.id.txtnomePais)).setText(AppConfig.valueOf(player.getKeyCode()).getDisplayName());
			((ImageView) findViewById(R.id.paisImg3)).setImageResource(player.getFlagResourceId(this));
			// player buttons
			sellIcon = (ImageView) findViewById(R.id.jdbt1);
			contractIcon = (ImageView) findViewById(R.id.jdbt2);
			retireIcon = (ImageView) findViewById(R.id.jdbt3);
			loanIcon = (ImageView) findViewById(R.id.jdbt4);
			// cb actions
			// locked list, sell/agree options
			if (!player.isOnTrial()) {
				if (!player.isTransferListed()) {
					// sell button
					sellIcon.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							showSellDialog();
						}
					});
				} else {
					// remove from sale
					sellIcon.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							removeFromSaleList();
						}
					});
					// player already on the sale list
					sellIcon.setImageResource(this.getResources().getIdentifier("ic_moneybag_128_m", "drawable", this.getPackageName()));
				}
			} else {
				sellIcon.setImageResource(this.getResources().getIdentifier("ic_moneybag_128_disabled", "drawable", this.getPackageName()));
			}
			// contract button/icon
			if (!player.isOnTrial()) {
				contractIcon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showContractDialog();
					}
				});
			} else {
				contractIcon.setImageResource(this.getResources().getIdentifier("ic_agree_disabled", "drawable", this.getPackageName()));
			}
			// loan list button/icon
			loanIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toggleLoanList();
				}
			});
			// retiring needs an age over 32 and no loan
			if (player.getAge() > 32 && !player.isOnTrial()) {
				retireIcon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showRetireDialog();
					}
				});
			} else {
				retireIcon.setImageResource(this.getResources().getIdentifier("ic_retire_disabled", "drawable", this.getPackageName()));
			}
			// update infos
			String contract = player.getExpiryText();
			if (contract == null) {
				contract = getString(R.string.expired_contract);
			}
			String playerC = getString(R.string.player_contract) + ": " + contract;
			((TextView) findViewById(R.id.txtJinfo1)).setText(playerC);
			// For a player on trial, the contract label is replaced by the loan end text.
			if (player.isOnTrial()) {
				playerC = getString(R.string.player_loan) + ": " + player.getExpiryText();
				((TextView) findViewById(R.id.txtJinfo1)).setText(playerC);
			} else {
				if (player.hasStatsBuffer()) {
					((TextView) findViewById(R.id.txtJinfo2)).setText(R.string.player_on_loan_list);
				}
			}
			// update suspensions/injury
			TextView txtSuspended = (TextView) findViewById(R.id.txtJinfoSus);
			TextView txtInjured = (TextView) findViewById(R.id.txtJinfoCt);
			Match m = Game.GameDataHolder.getLastMatch();
			if (m != null) {
				// Index 1 of the stats for the last match's phase holds games still suspended.
				// More than 1 shows a count, exactly 1 shows the single-game text, and 0 shows
				// nothing.
				int data[] = player.getMatchStats(m.getPhase());
				int games = data[1];
				String suspension;
				if (games > 1) {// suspended
					suspension = String.format(getResources().getString(R.string.suspended_for), games);
					txtSuspended.setText(suspension);
				} else if (games == 1) {// missing a game
					suspension = getResources().getString(R.string.suspended_for_1);
					txtSuspended.setText(suspension);
				}
			}// update injury time
			// The injury line appears only when the stored end time, in epoch milliseconds, is
			// later than the current competition's calendar time.
			if (player.hasOfferBlock() && player.getContractEnd() > ((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getCalendar().getTime().getTime()) {
				txtInjured.setText(getString(R.string.player_injury) + " " + Competition.formatDate(player.getContractEnd()));
			}
			// update history
			refreshStats();
		}// no player object, do nothing
		else finish();
	}
	/**
	 * The instance is cleared only if it still points here, so a newer screen that already
	 * replaced it keeps its reference.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
	}
	/**
	 * Catches digit strings outside int range, such as "3000000000", which the regex checks alone
	 * would let through. Null also returns false.
	 */
	public static boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (NumberFormatException | NullPointerException e) {
			// not an integer
		}
		return false;
	}
}
