/*
 * Runs a live minute-by-minute view of the current round of matches, with one row per match and a
 * header row per competition. onCreate builds the rows, and a Handler drives onTick, which
 * advances the clock; processMinute simulates and applies events and then schedules the next tick.
 * When a human team has a red card or an injury, the clock stops and a field dialog opens. Minute,
 * phase and finished state are saved in static fields so that the next instance or resume can pick
 * them up. At full time, each qualifying match opens a penalty shootout; if none qualify, the next
 * match starts through GameNavigator.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.Competition2;
import best.Constants;
import best.GameNavigator;
import best.GameStorage;
import best.Match;
import best.MatchEvent2;
import best.Player;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import components.MatchSession;
import components.ScoreAdapter;

import core.Game;

import java.util.ArrayList;

public class ActivityJogo extends Activity
{
	
	ScoreAdapter rowAdapter;
	/**
	 * Kept in a static field, so the list outlives the activity instance; onCreate creates it only
	 * when it is null.
	 */
	public static ArrayList<MatchSession> rows;
	

	/**
	 * Set to -1 at the start of every processMinute; applyEvent sets it to 5 for a type 3 or 4
	 * event and to 6 for a type 5 event when the team is human.
	 */
	private static int pendingAction = -1;
	public static void setSavedMinute(int savedMinute) {
		ActivityJogo.savedMinute = savedMinute;
	}
	public static void setPendingAction(int pAction){
		pendingAction = pAction;
	}
	public static void setSavedPhase(int savedPhase) {
		ActivityJogo.savedPhase = savedPhase;
	}
	private void handleRowEvent(MatchSession row, MatchEvent2 ev){
		
		
	}
	private void handleRowUpdate(MatchSession row, MatchEvent2 ev){
		
		
		
	}
	private AdView adView;

	/**
	 * Runs at most once, because both the instance flag and the static flag are checked and then
	 * set.
	 */
	private void finishMatch() {
		if (finished || savedFinished)
			return;
		// Stops any pending tick so the clock cannot advance after full time.
		handler.removeCallbacksAndMessages(null);
		minuteText.setText(getResources().getString(R.string.matchendesabr));
		finished = true;
		savedFinished = true;

		playEventSound(1);

		refreshMatchStates();

		collectFinishedMatches();

		// Each finished match starts its own ActivityPenalty; with none, this screen closes and
		// the next match begins.
		if (finishedMatches.size() > 0)
			for (int g = 0; g < finishedMatches.size(); g++) {
				openPenaltyShootout(finishedMatches.get(g));

			}

		else {
			finish();
			GameNavigator.startMatch();
		}
	}

	public static Match getCurrentMatch() {
		return currentMatch;
	}

	public static int getSavedMinute() {
		return savedMinute;
	}

	public static int getPendingAction() {
		return pendingAction;
	}

	public static int getSavedPhase() {
		return savedPhase;
	}

	/**
	 * Back is swallowed, so a running match cannot be left this way.
	 */
	@Override
	public void onBackPressed() {
		return;

	}

	private TextView minuteText;
	private TextView tempText;
	private ProgressBar progressBar;
	private TextView event1Text;
	private TextView event2Text;
	private ImageView event1Image;
	private ImageView event2Image;
	private int minute = 0;
	/**
	 * Milliseconds between ticks, set by chooseTickDelay and forced to 1 when the dialog mode is
	 * on.
	 */
	private int tickDelay = 1;

	private int phase = 1;// 1 means first half, 2 means second half
	private boolean finished = false;
	/**
	 * Row index of a human-team card or injury found in this minute; when it is 0 or more,
	 * processMinute opens the field dialog instead of scheduling the next tick.
	 */
	private int pendingIndex = -1;
	private Match selectedMatch = null;

	private int selectedRow = -1;
	private ArrayList<Player> lineupA = new ArrayList<Player>();
	private ArrayList<Player> lineupB = new ArrayList<Player>();
	private static ArrayList<Match> finishedMatches = new ArrayList<Match>();
	private Competition2 lastInfo = null;
	private int lastInfoIndex = -1;
	private ArrayList<Competition2> roundInfos = null;
	private static Match currentMatch;
	public static MatchSession getCurrentRow(){
		return currentRow;
	}
	private static boolean fieldInfoShown;

	private static MatchSession currentRow;
	
	
	public static boolean isFieldInfoShown() {
		return fieldInfoShown;
	}

	/**
	 * A configured delay outside 100..2000 ms falls back to 1000, so 50 becomes 1000 and 1500
	 * stays 1500. With no followed match the clock runs at 100 ms.
	 */
	private void chooseTickDelay(boolean followed)
	{
		int tdelay = Game.GameDataHolder.getTickDelay();
		if (!followed)
			tdelay = Game.GameDataHolder.getSlowTickDelay();
		if (followed)
		{
			if (tdelay > 2000 || tdelay < 100)
				tdelay = 1000;
			tickDelay = tdelay;
		}
		else
			tickDelay = 100;
	}

	/**
	 * For each competition in roundInfos, the first matching current match adds a header row with
	 * no match, and then every match of that competition adds its own row.
	 */
	private void buildRows()
	{
		// Counts labelled headers, so kind 1 headers, and kind 3 headers when grouping is on, get
		// labels 1, 2, 3 in order across competitions.
		int mph = 1;

		String nhome = "";
		String naway = "";

		for (int k = 0; k < roundInfos.size(); k++)
		{

			boolean first = true;

			for (int i = 0; i < Game.GameDataHolder.getCurrentMatches().size(); i++)
			{
				if (Game.GameDataHolder.getCurrentMatches().get(i).getPhase() == roundInfos.get(k))
				{
					if (first)
					{
						Game.GameDataHolder.getCurrentMatches().get(i).refresh();
						Competition2 par = Game.GameDataHolder.getCurrentMatches().get(i).getPhase();
						String r = par.getShortName();
						String[] teamNames = Game.GameDataHolder.getCurrentMatches().get(i).getTitles(false);
						MatchSession row = new MatchSession();
						row.setSummary(teamNames[0] + " " + teamNames[1]);
						if (Game.GameDataHolder.getCurrentMatches().get(i).getPhase().getKind() == 1)
						{
							row.setSummary(Constants.getLabel(mph, this, false));
							mph++;

						}
						if (Game.GameDataHolder.getCurrentMatches().get(i).getPhase().getKind() == 3 && Game.GameDataHolder.isVerEstaduaisAgrupados())
						{
							row.setSummary(Constants.getLabel(mph, this, false));
							mph++;
						}
						if (Game.GameDataHolder.getCurrentMatches().get(i).getPhase().getKind() == 5)
						{
							row.setSummary("");
						}
						rows.add(row);
						// Only the first competition fills the info1 and info2 texts.
						if (k == 0)
						{
							naway = teamNames[1];

							if (Game.GameDataHolder.getCurrentMatches().get(i).getPhase().getKind() == 5 && Game.GameDataHolder.getFriendlyCompetition() != null)
							{
								naway = Game.GameDataHolder.getFriendlyCompetition().getDisplayName(this, false);
							}
							nhome = r;
						}
						first = false;
					}

					MatchSession rs = new MatchSession();
					rs.setMatch(Game.GameDataHolder.getCurrentMatches().get(i));
					rs.updateMinute();

					// Teams can be null, so formation and tactic are copied from the match's field
					// only when a team is present.
					if (rs.getMatch().getHomeTeam() != null)
					{
						rs.getMatch().getHomeTeam().setFormation(rs.getMatch().getHomeField());
						rs.getMatch().getHomeTeam().setTactic(rs.getMatch().getHomeField());
					}

					if (rs.getMatch().getAwayTeam() != null)
					{
						rs.getMatch().getAwayTeam().setFormation(rs.getMatch().getAwayField());
						rs.getMatch().getAwayTeam().setTactic(rs.getMatch().getAwayField());
					}

					rows.add(rs);
				}

			}
		}

		boolean done = false;

		// The first row with isSameColors() true becomes selectedMatch; done tells chooseTickDelay
		// whether a match is being followed.
		for (int b = 0; b < rows.size(); b++)
		{

			if (rows.get(b).isSameColors())
			{
				selectedRow = b;
				selectedMatch = rows.get(b).getMatch();
				done = true;
				break;

			}

		}

		updateTeamHeaders();

		chooseTickDelay(done);
		// Fast-forward overrides the chosen delay with 1 ms.
		if (Game.GameDataHolder.isDialogShown())
			tickDelay = 1;

		TextView info1 = (TextView) findViewById(R.id.info1);
		TextView info2 = (TextView) findViewById(R.id.info2);

		info1.setText(nhome);
		info2.setText(naway);

		

		// Starts the clock; from here every tick schedules the next one through processMinute.
		scheduleTick();

	}
	/**
	 * With noTickAdvance true, as in onResume, no new events are simulated, but already simulated
	 * events up to the current minute are still applied and the clock is rescheduled.
	 */
	public void processMinute(boolean noTickAdvance)
	{
		pendingAction = -1;
		/* insert generated events */
		if (!noTickAdvance)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				if (rows.get(i).isSameColors())
				{
					// Events are simulated only once the minute reaches the match's getExtraTime()
					// entry for the current phase; phase 1 or 2 is the index.
					if (rows.get(i).getMatch().getExtraTime()[phase] <= minute)
						rows.get(i).getMatch().simulateEvent(minute, phase);
				}
			}
		}

		for (int i = 0; i < rows.size(); i++)
		{
			if (rows.get(i).getMatch() != null)
			{
				for (int k = 0; k < rows.get(i).getMatch().getEvents().size(); k++)
				{

					// An event is applied only if it is unflagged, belongs to the current phase,
					// and falls at or before the current minute; applyEvent then flags it, so it
					// is never applied twice.
					if (!rows.get(i).getMatch().getEvents().get(k).isFlagged() && rows.get(i).getMatch().getEvents().get(k).getExtra() == phase && rows.get(i).getMatch().getEvents().get(k).getMinute() <= minute)
					{
						MatchEvent2 ev = rows.get(i).getMatch().getEvents().get(k);
						applyEvent(rows.get(i), rows.get(i).getMatch(), ev, i);

					}
				}

			}
		}

		// Header rows and a round with no followed match leave selectedMatch null, and
		// updateScoreboard needs it set.
		if (selectedMatch != null)
		{
			updateScoreboard();
		}

		rowAdapter.notifyDataSetChanged();

		// Returning here leaves no tick scheduled; the clock resumes through onResume after the
		// dialog closes.
		if (pendingIndex >= 0)
		{
			openFieldInfo(pendingIndex,false);
			pendingIndex = -1;
			return;
		}
		scheduleTick();
		return;

	}

	public void refreshMatchStates()
	{
		for (int j = 0; j < rows.size(); j++)
		{
			boolean refresh = false;
			if (rows.get(j).getMatch() != null)
			{
				// Goals are recounted only for rows whose match's home goal total differs from the
				// row's getHomeSubs() value.
				if (rows.get(j).getMatch().getHomeGoals() != rows.get(j).getHomeSubs())
					refresh = true;
			}
			if (refresh)
			{
				rows.get(j).getMatch().recountGoals();
			}
		}
	}

	/**
	 * Event types 0 to 6 map to raw sound names and match the seven soundPlayers slots; any other
	 * value, or sounds turned off in options, plays nothing.
	 */
	public void playEventSound(int eventType)
	{
		if (Game.getOptions().isUsaSons())
		{
			if (eventType == 0)
				playSound(0, "intervalo");
			else if (eventType == 1)
				playSound(1, "fimjogo");
			else if (eventType == 2)
				playSound(2, "gol1");
			else if (eventType == 3)
				playSound(3, "goladv");
			else if (eventType == 4)
				playSound(4, "penalty");
			else if (eventType == 5)
				playSound(5, "expulsao");
			else if (eventType == 6)
				playSound(6, "contusao");

		}
	}

	public void updateTeamHeaders()
	{

		if (selectedMatch == null)
			return;
		TextView team1 = (TextView) findViewById(R.id.team1);

		team1.setText(selectedMatch.getHomeTeam().getName());
		// The team colors are strings passed to Color.parseColor, which throws on a value it
		// cannot parse.
		team1.setBackgroundColor(Color.parseColor(selectedMatch.getHomeTeam().getPrimaryColor()));
		team1.setTextColor(Color.parseColor(selectedMatch.getHomeTeam().getSecondaryColor()));

		TextView team2 = (TextView) findViewById(R.id.team2);

		team2.setText(selectedMatch.getAwayTeam().getName());
		team2.setBackgroundColor(Color.parseColor(selectedMatch.getAwayTeam().getPrimaryColor()));
		team2.setTextColor(Color.parseColor(selectedMatch.getAwayTeam().getSecondaryColor()));

		updateScoreboard();
	}

	/**
	 * Keeps only matches that are valid, pass isMomentumFavourable(), and have at least one human
	 * team; rows without a match are skipped.
	 */
	public void collectFinishedMatches()
	{
		// The list is static and is read by ActivityPenalty through getFinishedMatch, so it is
		// cleared before each collection.
		finishedMatches.clear();
		for (int i = 0; i < rows.size(); i++)
		{
			if (rows.get(i).getMatch() == null || !rows.get(i).getMatch().isValid() || !rows.get(i).getMatch().isMomentumFavourable())
				continue;
			if (!rows.get(i).getMatch().getHomeTeam().isHuman() && !(rows.get(i).getMatch().getAwayTeam().isHuman()))
				continue;
			finishedMatches.add(rows.get(i).getMatch());

		}
	}

	Handler handler = new Handler();

	public static int savedMinute;

	public static int savedPhase;

	public static Player pendingPlayer;

	public static boolean savedFinished;
	/**
	 * Posts exactly one delayed run of tickTask; callers clear the handler first so ticks do not
	 * pile up.
	 */
	public void scheduleTick()
	{

		if (Game.GameDataHolder.isDialogShown())
			tickDelay = 1;
		if (handler == null)
			handler = new Handler();

		if (tickTask == null)
			tickTask = new Runnable()
			{
				@Override
				public void run()
				{
					onTick();
				}
			};
		handler.postDelayed(tickTask, tickDelay);


	}

	/**
	 * Requires selectedMatch to be non-null. In Arabic the away goals come first, so home 2 and
	 * away 1 is shown as 1, then the separator, then 2.
	 */
	public void updateScoreboard()
	{
		String lang = getResources().getConfiguration().locale.getLanguage();
		boolean ara = lang != null && lang.equals("ar");
		TextView tscoreboard = (TextView) findViewById(R.id.placar);

		if (!ara)
		{
			tscoreboard.setText(selectedMatch.getHomeGoals() + getString(R.string.separator_score) + selectedMatch.getAwayGoals());
		}
		else
		{
			tscoreboard.setText(selectedMatch.getAwayGoals() + getString(R.string.separator_score) + selectedMatch.getHomeGoals());
		}

	}

	/**
	 * ActivityPenalty reads the match from finishedMatches at the index its intent carries, so
	 * each shootout plays its own match. currentRow is cleared because a shootout has no row.
	 */
	public void openPenaltyShootout(Match match)
	{
		currentRow = null;
		setCurrentMatch(match);
		// A match with no human team starts nothing, but currentRow and currentMatch have already
		// been changed.
		if (!match.getHomeTeam().isHuman()&& !match.getAwayTeam().isHuman())
			return;
		startActivity(new Intent(ActivityJogo.this, ActivityPenalty.class).putExtra("shootout", finishedMatches.indexOf(match)));

	}

	public static Match getFinishedMatch(int index) {
		return finishedMatches.get(index);
	}

	/**
	 * Sides are matched by object identity; an event whose team is neither side is flagged but has
	 * no other effect.
	 */
	public void applyEvent(MatchSession row, Match match, MatchEvent2 ev, int index)
	{
		if (ev.isFlagged())
			return;
		ev.setFlagged(true);
		int team = 0;
		if (ev.getTeam() == match.getHomeTeam())
			team = 1;
		else if (ev.getTeam() == match.getAwayTeam())
			team = 2;
		if (team > 0)
		{
			row.setLineup(ev);
		}
		else
			return;

		// Type 1 is a scoring event: the row's counter for that side goes up, and on the followed
		// row the human side plays sound 2 while the other side plays sound 3.
		if (ev.getType() == 1)
		{
			if (ev.getDetail() == 3)
			{
				if (row.isSameColors())
				{
					ev.setConfirmed(true);
				}
			}

			row.recordSubstitution(team);

			if (row.isSameColors())
			{
				if (ev.getTeam().isHuman())
					playEventSound(2);
				else
					playEventSound(3);
			}

		}
		else if (ev.getType() == 3 || ev.getType() == 4)
		{

			if (row.isSameColors())
				playEventSound(5);
			// Only a human team's card or injury stops the clock; pendingPlayer and pendingAction
			// tell the field dialog what happened.
			if (ev.getTeam().isHuman())
			{
				pendingPlayer = ev.getPlayer();
				pendingIndex = index;
				pendingAction = 5;
			}

		}
		else if (ev.getType() == 5)
		{
			if (row.isSameColors())
				playEventSound(6);
			if (ev.getTeam().isHuman())
			{
				pendingIndex = index;
				pendingAction = 6;
			}

		}
		// The event text and icon are shown only for the followed row, with home events on the
		// left slot and away events on the right.
		if (row.isSameColors())
		{
			boolean preconditions = true;
			if (ev.getType() == 1)
			{
				if (ev.getDetail() == 3)
					preconditions = ev.isConfirmed();

			}

			if (preconditions)
			{
				if (team == 1)
				{
					event1Text.setText(ev.describe(this));
					event1Image.setImageDrawable(ev.getIcon(this));

				}
				else
				{
					event2Text.setText(ev.describe(this));
					event2Image.setImageDrawable(ev.getIcon(this));
				}
			}

		}

	}

	/**
	 * The ad view is looked up and loaded only once; when loading fails, both the view and its
	 * container are hidden.
	 */
	public void loadAd()
	{
		if (adView == null)
		{
			adView = (AdView) findViewById(R.id.adView);
			AdListener list = new AdListener()
			{

				public void onAdFailedToLoad(int errorCode)
				{
					adView.setVisibility(View.GONE);
					LinearLayout lay = (LinearLayout) findViewById(R.id.adslay);
					lay.setVisibility(View.GONE);
				} // end onAdFailed
			};
			adView.setAdListener(list);

			adView = (AdView) findViewById(R.id.adView);

			// Initiate a generic request to load it with an ad
			AdRequest.Builder builder = new AdRequest.Builder();

			adView.loadAd(builder.build());
		}
	}

	public void setupList()
	{
		ListView lis;

		lis = (ListView) findViewById(R.id.listplacares);
		rowAdapter = new ScoreAdapter(rows, this, this);
		lis.setAdapter(rowAdapter);

		// A tap only marks the row in the adapter; it does not change which match is followed.
		lis.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
			{
				rowAdapter.setSelected(position);

			}
		});

	}



	public void onClickFieldInfo(View v)
	{
		openFieldInfo(-1, false);
	}

	/**
	 * Stops the clock and saves minute, phase and finished state, so the clock can continue after
	 * the preferences screen.
	 */
	public void onClickSettings(View v)
	{
		handler.removeCallbacksAndMessages(null);
		setSavedPhase(phase);
		setSavedMinute(minute);
		savedFinished = finished;
		Intent i = new Intent(ActivityJogo.this, ActivityPref.class);
		startActivity(i);

	}

	public static void setCurrentMatch(Match cm)
	{
		currentMatch = cm;
	}
	/**
	 * The half-time break opens the field dialog only when the substitution window option is 1;
	 * otherwise the second half starts at once with an immediate tick.
	 */
	public void startSecondHalf()
	{
		minute = 0;
		phase = 2;
		if (Game.GameDataHolder.getVerJanelaSubs() == 1)
		{
			playEventSound(0);
			minuteText.setText(getResources().getString(R.string.intervalabr));
			openFieldInfo( -1,true);
		}
		else
			onTick();
	}

	public static void setFieldInfoShown(boolean cm)
	{
		fieldInfoShown = cm;
	}

	/**
	 * An index of -1 picks the followed row, falling back to row 1 when no row has isSameColors()
	 * true.
	 */
	private void openFieldInfo(int index,boolean chooseSelected)
	{
		if (finished)
			return;
		// All pending ticks are removed so the clock stays stopped while DialogFieldInfo is open.
		handler.removeCallbacksAndMessages(null);
		if (tickTask != null)
			handler.removeCallbacks(tickTask);

		if (index == -1)
		{
			index = 1;
			for (int b = 0; b < rows.size(); b++)
			{
				if (rows.get(b).isSameColors())
				{

					index = b;
					break;
				}
			}
		}
		currentRow = rows.get(index);
		setCurrentMatch(rows.get(index).getMatch());
		// Tells the dialog whether it was opened at half-time, where chooseSelected is true.
		setFieldInfoShown(chooseSelected);
		setSavedPhase(phase);
		setSavedMinute(minute);
		savedFinished = finished;
		Intent i = new Intent(ActivityJogo.this, DialogFieldInfo.class);

		startActivity(i);
	}

	public Runnable tickTask = new Runnable()
	{
		@Override
		public void run()
		{
			onTick();
		}
	};

	/**
	 * Each half counts 1 to 48 in phase 1. At 49 the second half starts with the minute reset to
	 * 0, and phase 2 ends when the minute reaches 51.
	 */
	public boolean onTick()
	{

		boolean endMatch = false;
		minute++;

		if (phase == 1)
		{


			if (minute > 48)
			{

				startSecondHalf();
				return false;
			}

		}
		else if (phase == 2)
		{
			tempText.setText("");

			if (minute >= 51)
				endMatch = true;
		}

		// From minute 45 on the label is blank; in the second half the shown minute is offset by
		// 45, so minute 10 shows as 55'.
		if (minute < 45)
		{
			minuteText.setText(minute + "'");
			progressBar.setProgress(minute);
			if (phase == 2)
			{
				minuteText.setText(45 + minute + "'");

			}
		}
		else
		{

			minuteText.setText("");
		}

		if (endMatch)
		{

			finishMatch();
		}
		else
		{
			// Any failure while processing a minute closes this screen and relaunches the app's
			// launch activity.
			try
			{
			processMinute(false);
			}
			catch(Exception e)
			{
				// restart the app from its launch activity
				finish();
				PackageManager pm = (PackageManager) getBaseContext().getPackageManager();
				Intent i = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());

				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		}
		return true;
	}

	MediaPlayer[] soundPlayers = new MediaPlayer[] { null, null, null, null, null, null, null };

	/**
	 * Any previous player in the slot is stopped and released before a new one is created for the
	 * named raw resource; all errors are swallowed, so a missing sound plays nothing.
	 */
	public void playSound(int id, String name)
	{
		try
		{
			if (soundPlayers[id] != null)
			{
				try
				{
					soundPlayers[id].stop();
				}
				catch (IllegalStateException e)
				{
				}
				soundPlayers[id].release();
			}
		}
		catch (IllegalStateException e)
		{
			return;
		}
		try {
			soundPlayers[id] = MediaPlayer.create(this, getResources().getIdentifier(name, "raw", getPackageName()));
			}catch (Exception e)
			{
			}
		
		try {
			soundPlayers[id].start();
		}catch (Exception e)
		{
		}
	}

	private int matchIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jogo);

		try
		{

			// Without game data the screen cannot run, so the app's launch activity is started
			// instead; if that fails too, the screen just closes.
			if (Game.GameDataHolder == null)
				try
				{
					PackageManager pm = (PackageManager) getBaseContext().getPackageManager();
					Intent i = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());

					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					return;
				}
				catch (Exception e2)
				{
					finish();
					return;
				}
		}
		catch (Exception e)
		{
			try
			{
				PackageManager pm = (PackageManager) getBaseContext().getPackageManager();
				Intent i = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());

				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return;
			}
			catch (Exception e2)
			{
				finish();
				return;
			}
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// The index selects which GameStorage match item supplies the round; if it is out of
			// range, roundInfos stays null and no rows are built.
			matchIndex = extras.getInt("index");

		}

		if (matchIndex < GameStorage.getMatchItems().size())
			roundInfos = GameStorage.getMatchItems().get(matchIndex).getItems();

		minuteText = (TextView) findViewById(R.id.minutos);
		tempText = (TextView) findViewById(R.id.temp);
		progressBar = (ProgressBar) findViewById(R.id.mProgressbar);

		event1Text = (TextView) findViewById(R.id.evento1);
		event2Text = (TextView) findViewById(R.id.evento2);
		event1Image = (ImageView) findViewById(R.id.imgEvento1);
		event2Image = (ImageView) findViewById(R.id.imgEvento2);
		event1Image.setImageDrawable(null);
		event2Image.setImageDrawable(null);

		if (rows == null)
			rows = new ArrayList<MatchSession>();


		// Restores the clock saved by the last instance before it opened a dialog or the
		// preferences screen.
		minute = savedMinute;
		phase = savedPhase;
		finished = false;
		tempText.setText("");
		if (roundInfos != null)
			buildRows();
		setupList();

		// Dialog mode jumps to minute 46 of the second half, so the match ends within five ticks
		// of 1 ms.
		if (Game.GameDataHolder.isDialogShown())
		{
			minute = 46;
			phase = 2;
		}

		boolean premium = Game.isPremium(this);
		// A freepremium preference of 1 still shows ads to a premium user.
		if (Constants.getPref(this, "freepremium") == 1)
		{
			premium = false;
		}
		if (!premium)
		{
			loadAd();
		}
		else
		{
			LinearLayout lay = (LinearLayout) findViewById(R.id.adslay);
			lay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		for (int s = 0; s < soundPlayers.length; s++)
		{
			if (soundPlayers[s] != null)
			{
				// A sound still playing, such as the final whistle, is released when it ends.
				if (soundPlayers[s].isPlaying())
					soundPlayers[s].setOnCompletionListener(MediaPlayer::release);
				else
					soundPlayers[s].release();
				// The slot is cleared so a later playSound does not touch a released player.
				soundPlayers[s] = null;
			}
		}

		if (adView != null)
			adView.destroy();
	}

	@Override
	protected void onPause()
	{

		// Removing callbacks stops the clock while the screen is not in front.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		if (adView != null)
			adView.pause();

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (adView != null)
			adView.resume();
		if (Game.GameDataHolder == null)
			try
			{
				PackageManager pm = (PackageManager) getBaseContext().getPackageManager();
				Intent i = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());

				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return;
			}
			catch (Exception e2)
			{
				finish();
				return;
			}
		// A match already finished, here or in a saved state, goes straight to the next match.
		if (finished || savedFinished)
		{
			finish();
			GameNavigator.startMatch();
		}
		else
		{

			if (handler == null)
				handler = new Handler();
			handler.removeCallbacksAndMessages(null);
			chooseTickDelay(selectedMatch != null);

			// Reapplies events up to the saved minute without simulating new ones, then restarts
			// the tick.
			processMinute(true);
		}

	}
}
