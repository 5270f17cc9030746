/*
 * Lets the player expand the four seat sectors of the current team's stadium. `onCreate` shows the
 * current capacities and sets a per-sector ceiling from the season number. `expandStadium` parses
 * the four inputs, checks them against the remaining room and quotes a cost and an end date.
 * `startConstruction` charges the team that quoted cost and records a `DailyCounters` notice with
 * the end date and seat counts. The quote is kept in `expansionSeats`, `totalCost` and
 * `constructionDate`, so a quote must come before an order. When a notice for this stadium already
 * exists, `restoreConstruction` hides the form and shows its end date.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.Team;
import best.ClubFinances;
import best.Constants;
import best.RuleSet;

import components.DailyCounters;

import core.Game;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActivityEstadio extends Activity {

	/**
	 * Default per-sector ceilings. They are raised to the current capacity when that is larger,
	 * and replaced by a `Constants.STADIUM_LIMITS` row from season 2 on.
	 */
	private int[] maxCapacity = { 18000, 80000, 9000, 700 };
	/**
	 * These arrays are indexed by sector 0..3 in the same order as the editGeral, editArq, editCad
	 * and editCam fields.
	 */
	private int[] remainingCapacity = new int[4];
	private int[] currentSeats = new int[4];
	private int[] expansionSeats = new int[4];
	/**
	 * Set by `expandStadium` and read by `startConstruction`.
	 */
	private int totalCost;
	private boolean firstLoad = true;
	private Team team;
	private RuleSet stadium;
	private Calendar constructionDate = Calendar.getInstance();
	Button btnExpand;
	Button btnExpandOrder;
	TextView txtInfo1;
	TextView txtInfo2;

	// Price per seat depends on the sector size reached after the expansion
	private int calculateCost(int field, int number) {

		int[] cost0 = { 80, 160, 240, 500, 700 };
		int[] cost1 = { 120, 380, 640, 700, 1400 };
		int[] cost2 = { 300, 600, 750, 800, 1200 };
		int[] cost3 = { 1500, 3500, 4000, 6000, 6400 };

		int[][] cost = new int[4][];

		cost[0] = cost0;
		cost[1] = cost1;
		cost[2] = cost2;
		cost[3] = cost3;

		int[] limit0 = new int[] { 1000, 2500, 3500, 10000, 18000 };
		int[] limit1 = new int[] { 5000, 15000, 30000, 60000, 80000 };
		int[] limit2 = new int[] { 1000, 2000, 3000, 5000, 9000 };
		int[] limit3 = new int[] { 100, 200, 500, 600, 700 };

		int[][] limit = new int[4][];

		limit[0] = limit0;
		limit[1] = limit1;
		limit[2] = limit2;
		limit[3] = limit3;

		// Finds the first tier whose limit is at least the sector's size after expansion; every
		// added seat is priced at that tier. Example: sector 0 has 900 seats and 200 are added,
		// giving 1100, which is past 1000 but within 2500, so i=1 and the cost is 160*200=32000.
		int i = 0;
		int aux = currentSeats[field] + number;
		while (i < limit[field].length) {
			if (aux <= limit[field][i]) {
				break;
			} else {
				i++;
			}
		}

		// Past the last limit the loop ends at i=5; it is clamped to the last price.
		if (i >= limit[field].length) {
			i = 4;
		}

		return (cost[field][i] * number);

	}

	private void startConstruction() {

		// Compares against the last quoted `totalCost`.
		if (team.getBalance() < totalCost) {

			Toast.makeText(getApplicationContext(),
					getString(R.string.stadium_no_money_to_const),
					Toast.LENGTH_LONG).show();

		} else {
			// The notice keeps this stadium object as its target, which `restoreConstruction`
			// matches by identity, along with the end date and the quoted seat counts.
			DailyCounters newCons = new DailyCounters();
			newCons.setTarget(stadium);
			newCons.setDate(constructionDate);
			newCons.setCounts(expansionSeats);
			Game.GameDataHolder.getNotices().add(newCons);
			team.pay(totalCost, 7);
			Toast.makeText(getApplicationContext(),
					getString(R.string.stadium_construction_started),
					Toast.LENGTH_LONG).show();

			showConstructionInfo();
			txtInfo2.setVisibility(View.INVISIBLE);
			btnExpandOrder.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Construction time grows with the total seats added: 999 gives 15 days, 1000 gives 20, 29999
	 * gives 30 and 30000 gives 40.
	 */
	private int constructionDays(int number) {

		int days = 0;
		if (number < 1000) {
			days = 15;
		} else if (number < 10000) {
			days = 20;
		} else if (number < 30000) {
			days = 30;
		} else {
			days = 40;
		}
		return days;

	}

	/**
	 * Hides the expansion form and button and shows the end date in dd/MM/yyyy form, taken from
	 * `constructionDate`.
	 */
	private void showConstructionInfo() {

		LinearLayout linear = (LinearLayout) findViewById(R.id.layEspand);
		linear.setVisibility(View.INVISIBLE);
		btnExpand.setVisibility(View.INVISIBLE);

		TextView lbdate = (TextView) findViewById(R.id.txtstInfo3);
		lbdate.setVisibility(View.INVISIBLE);

		DateFormat format = DateFormat.getDateInstance();
		format = new SimpleDateFormat("dd/MM/yyyy");
		String end = format.format(constructionDate.getTime());
		txtInfo1.setVisibility(View.VISIBLE);
		txtInfo1.setText(getString(R.string.stadium_date_ends_const) + " " + end);

	}

	/**
	 * True only when `parseInt` succeeds. Null and values outside int range both give false.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
		return true;
	}

	private void expandStadium() {

		txtInfo1.setVisibility(View.INVISIBLE);
		txtInfo2.setVisibility(View.INVISIBLE);
		btnExpandOrder.setVisibility(View.INVISIBLE);

		totalCost = 0;

		String strGeral = ((EditText) findViewById(R.id.editGeral)).getText()
				.toString();
		String strArq = ((EditText) findViewById(R.id.editArq)).getText()
				.toString();
		String strCad = ((EditText) findViewById(R.id.editCad)).getText()
				.toString();
		String strCam = ((EditText) findViewById(R.id.editCam)).getText()
				.toString();

		int intGeral;
		int intArq;
		int intCad;
		int intCam;

		// Each field becomes 0 unless it holds only digits, fits in an int and is positive. For
		// example "12a" and "-5" fail the digit pattern, and "99999999999" fails `isInteger`.
		if (strGeral.equals("") || !strGeral.matches("\\d+") || !isInteger(strGeral)
				|| Integer.parseInt(strGeral) <= 0) {
			intGeral = 0;
		} else {
			intGeral = Integer.parseInt(strGeral);
		}

		if (strArq.equals("") || !strArq.matches("\\d+") || !isInteger(strArq)
				|| Integer.parseInt(strArq) <= 0) {
			intArq = 0;
		} else {
			intArq = Integer.parseInt(strArq);
		}
		if (strCad.equals("") || !strCad.matches("\\d+") || !isInteger(strCad)
				|| Integer.parseInt(strCad) <= 0) {
			intCad = 0;
		} else {
			intCad = Integer.parseInt(strCad);
		}
		if (strCam.equals("") || !strCam.matches("\\d+") || !isInteger(strCam)
				|| Integer.parseInt(strCam) <= 0) {
			intCam = 0;
		} else {
			intCam = Integer.parseInt(strCam);
		}

		int[] seats = { intGeral, intArq, intCad, intCam };
		// Replaced on every quote, so an order always uses the seats of the most recent quote.
		expansionSeats = seats;
		int totalSeats = 0;

		boolean flagValid = true;
		
		// All-zero input is rejected without a toast; a sector above its remaining room shows the
		// limit warning.
		if ((seats[0] + seats[1] + seats[2] + seats[3]) == 0) {
			flagValid = false;
		} else if (intGeral > remainingCapacity[0]
				|| intArq > remainingCapacity[1]
				|| intCad > remainingCapacity[2]
				|| intCam > remainingCapacity[3]) {
	
			Toast.makeText(getApplicationContext(),
					getString(R.string.stadium_exceds_limit),
					Toast.LENGTH_LONG).show();
			flagValid = false;

		}

		if (flagValid) {

			for (int i = 0; i < expansionSeats.length; i++) {

				totalCost += calculateCost(i, expansionSeats[i]);
				totalSeats += expansionSeats[i];

			}

			// A fixed 100000 is added to every quote. Example: 200 seats in sector 0 at 900
			// current seats gives 32000 + 100000 = 132000.
			totalCost += 100000;
			int constTime = constructionDays(totalSeats);

			Calendar aux = Game.GameDataHolder.getSeasonList()
					.get(Game.GameDataHolder.getCurrentIndex()).getCurrentDate();
			// Copies year, month and day of the season's current date into `constructionDate`,
			// then adds the construction days to get the end date.
			constructionDate.set(aux.get(Calendar.YEAR),
					aux.get(Calendar.MONTH), aux.get(Calendar.DAY_OF_MONTH));
			constructionDate.add(Calendar.DAY_OF_MONTH, constTime);

			DateFormat format = DateFormat.getDateInstance();
			format = new SimpleDateFormat("dd/MM/yyyy");

			String end = format.format(constructionDate.getTime());

			txtInfo1.setVisibility(View.VISIBLE);
			txtInfo2.setVisibility(View.VISIBLE);
			btnExpandOrder.setVisibility(View.VISIBLE);

			txtInfo1.setText(getString(R.string.stadium_budget_costs) + ": "
					+ ClubFinances.formatMoney(totalCost));
			txtInfo2.setText(getString(R.string.stadium_construction_end_date)
					+ ": " + end);

		}

	}

	/**
	 * Scans the notices for the first whose target is this same `RuleSet` object. If one is found,
	 * its date is adopted and the construction info replaces the form; a null or empty list leaves
	 * the form as it is.
	 */
	public void restoreConstruction() {

		boolean flag = false;
		if (Game.GameDataHolder.getNotices() != null
				&& Game.GameDataHolder.getNotices().size() > 0) {
			for (int i = 0; i < Game.GameDataHolder.getNotices().size(); i++) {
				if (Game.GameDataHolder.getNotices().get(i)
						.getTarget() == stadium) {
					constructionDate = Game.GameDataHolder.getNotices()
							.get(i).getDate();
					btnExpand.setVisibility(View.INVISIBLE);
					flag = true;
					break;
				}
			}

			if (flag) {
				showConstructionInfo();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState_) {

		super.onCreate(savedInstanceState_);
		setContentView(R.layout.activity_estadio);
		// The team comes from a static holder on `ActivityMainTeam` and must be set before this
		// screen opens.
		team = ActivityMainTeam.getSharedTeam();
		stadium = team.getRules();
		TextView nomeEstadio = (TextView) findViewById(R.id.nomeEstadio);
		nomeEstadio.setText(stadium.getName());
		int capShow[] = stadium.getCapacities();
		int cTotal = stadium.getTotalSeats();
		// Raises each default ceiling to the existing capacity, which matters only while the
		// season is below 2.
		if (capShow[0] > maxCapacity[0]) {
			maxCapacity[0] = capShow[0];
		}
		if (capShow[1] > maxCapacity[1]) {
			maxCapacity[1] = capShow[1];
		}
		if (capShow[2] > maxCapacity[2]) {
			maxCapacity[2] = capShow[2];
		}
		if (capShow[3] > maxCapacity[3]) {
			maxCapacity[3] = capShow[3];
		}

		((TextView) findViewById(R.id.txtCap)).setText(cTotal + " " + getString(R.string.stadium_seats));
		((TextView) findViewById(R.id.txtcapgeral))
				.setText(getString(R.string.Stadium_poor_seats) + ": " + capShow[0]);
		((TextView) findViewById(R.id.txtcaparq))
				.setText(getString(R.string.stadium_medium_quality_seats) + ": " + capShow[1]);
		((TextView) findViewById(R.id.txtcapcad))
				.setText(getString(R.string.stadium_high_quality_seats) + ": " + capShow[2]);
		((TextView) findViewById(R.id.txtcapcam))
				.setText(getString(R.string.stadium_top_quality_seats) + ": " + capShow[3]);

		// Season 10 and up uses row 3, season 6 to 9 uses row 2 and season 2 to 5 uses row 1. For
		// example, season 7 takes row 2.
		if (Game.GameDataHolder.getSeason() >= 10) {
			maxCapacity = Constants.STADIUM_LIMITS[3];

		} else if (Game.GameDataHolder.getSeason() >= 6) {

			maxCapacity = Constants.STADIUM_LIMITS[2];

		} else if (Game.GameDataHolder.getSeason() >= 2) {

			maxCapacity = Constants.STADIUM_LIMITS[1];
		}

		currentSeats = stadium.getCapacities();
		for (int i = 0; i < 4; i++) {
			// Remaining room per sector is the ceiling minus current seats; `expandStadium`
			// rejects any request above it.
			remainingCapacity[i] = maxCapacity[i] - currentSeats[i];
		}
		((TextView) findViewById(R.id.txtGeralM)).setText(getString(R.string.stadium_maximum_more)
				+ " " + remainingCapacity[0]);
		((TextView) findViewById(R.id.txtArqM)).setText(getString(R.string.stadium_maximum_more)
				+ " " + remainingCapacity[1]);
		((TextView) findViewById(R.id.txtCadM)).setText(getString(R.string.stadium_maximum_more)
				+ " " + remainingCapacity[2]);
		((TextView) findViewById(R.id.txtCamM)).setText(getString(R.string.stadium_maximum_more)
				+ " " + remainingCapacity[3]);

		btnExpand = (Button) findViewById(R.id.btExpand);
		btnExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				expandStadium();
			}
		});

		btnExpandOrder = (Button) findViewById(R.id.btExpandOrder);
		btnExpandOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startConstruction();
			}
		});
		txtInfo1 = (TextView) findViewById(R.id.txtInfoCon1);
		txtInfo2 = (TextView) findViewById(R.id.txtInfoCon2);

		// Runs last because `showConstructionInfo` needs `btnExpand` and `txtInfo1`, which are
		// assigned above.
		restoreConstruction();

	}

}
