/*
 * Main team screen of a football-management game. On creation it reads the current team and next
 * match from the global game state in core.Game.GameDataHolder; if no match is stored, it falls
 * back to the first match in the current season list that has an active, non-retired side. It then
 * fills the header, the coach progress bars, the next-fixture text and a sortable player list.
 * Before launching another screen, the popup-menu handlers copy the team and match into static
 * fields and MainActivity stores so that screen can read them. onStart re-checks the global state,
 * may raise a random transfer offer, and applies the refresh flags that other screens set.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.ClubFinances;
import best.Coach;
import best.Competition2;
import best.GameNavigator;
import best.Match;
import best.NationalCompetition;
import best.Player;
import best.Team;

import components.OrderSpinnerAdapter;
import components.PlayerInfoAdapter;
import components.SortingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import pelnevio.FriendlyCompetition;
import pelnevio.TournamentStage;

public class ActivityMainTeam extends Activity {
	
	/**
	 * Assigned in onCreate. The popup menus look their anchor buttons up again by id rather than
	 * using these fields.
	 */
	private ImageButton tab1Button;
	private ImageButton tab2Button;
	private ImageButton tab3Button;
	private ImageButton tab4Button;
	private TextView titleText;
	private TextView infoText;
	private TextView noteText;
	private TextView statusText;
	private TextView summaryText;
	private Color primaryColor;
	private Color secondaryColor;
	/**
	 * Rebuilt on every sortAndRefreshList call. The list's item-click listener forwards the tapped
	 * position to it as the selection.
	 */
	PlayerInfoAdapter playerAdapter;
	Spinner orderSpinner;
	OrderSpinnerAdapter orderAdapter;
	
	
	/**
	 * Team whose squad and header are shown. onCreate takes it from the last saved season, or from
	 * the fallback match scan when that is null.
	 */
	private Team currentTeam = null;
	private Player pendingPlayer = null;
	

	/**
	 * Set in refreshAllViews to whichever side of currentMatch is not currentTeam.
	 * refreshHeaderInfo and the fixture text both read it.
	 */
	private Team opponentTeam = null;
	
	private Match currentMatch = null;
	/**
	 * 0 when currentTeam is the home side, 1 when it is away. refreshAllViews derives it;
	 * refreshHeaderInfo and the fixture line choose home or away labels from it.
	 */
	private int homeAwaySide  = 0 ;
	/**
	 * Copy of the match's isDerby flag, taken in refreshAllViews.
	 */
	private boolean flagFromMatch = false;
	/**
	 * Id of the current match's phase. A non-zero value lets updatePlayerValues run; ids 7 and 9
	 * switch on specialRound and managerMode in refreshAllViews.
	 */
	private int competitionId = 0;
	
	/**
	 * True when the coach's national team is the team shown, or when refreshAllViews forces it. It
	 * hides the club tab and money, swaps the friendlies and resign screens, and floors the coach
	 * bars at 30.
	 */
	private boolean managerMode = false;
	private boolean specialRound = false;

	
	/**
	 * Offer state left by offerRandomPlayer for handleOfferResponse, which runs later from the
	 * confirm dialog's yes button.
	 */
	private Player offeredPlayer = null;
	private Team offeredTeam = null;
	private int offerPrice = 0;
	
	/**
	 * Index of the last chosen sort order. Re-selecting the same spinner entry therefore does not
	 * re-sort.
	 */
	private int currentTab = 0;
	
	private static Competition2 savedState;
	/**
	 * Set in onCreate after the state guard passes. onDestroy clears it only while it still points
	 * at that same activity.
	 */
	public static ActivityMainTeam instance;
	/**
	 * Static mirror of managerMode as decided from the national-team check in onCreate.
	 */
	public static boolean isManagerTeam;
	
	/**
	 * Hand-off slots: each navigation handler writes the team and match here before starting a
	 * screen, and other screens read them through the static getters.
	 */
	private static Team sharedTeam;
	private static Match sharedMatch;
	
	/**
	 * Set from outside this class. onStart re-sorts the list when needsListRefresh is set and
	 * rebuilds everything when needsFullRefresh is set, then clears each flag.
	 */
	public static boolean needsListRefresh;
	public static boolean needsFullRefresh;
	
	/**
	 * Starts true, so the first onStart that finds the dialog shown calls notifyTeamChange once.
	 * It is set true again whenever the game state reports needsReload.
	 */
	private static boolean needsIntroCheck = true;
	
	private static double randomChance = 0.10; 
	
	/**
	 * onStart only attempts a random offer while this is false, and sets it back to true
	 * afterwards, so one reset allows one attempt.
	 */
	public static boolean offersChecked = true;
	
	/**
	 * Dispatches items of popup3. Save and options build an intent that is started at the end.
	 * Resign, back, about and update run their own flows and return first, and unknown ids return
	 * without starting anything.
	 */
	private void handleManagerMenu(int itemId) {
		
		
		// Publishes state before branching so any target screen sees the current team and match,
		// including the branches that return early.
		sharedTeam = currentTeam;
		sharedMatch = currentMatch;
		MainActivity.setSettings(currentTeam);
		MainActivity.setTeamStore(currentMatch);
		
		Intent intent = null;
		
		if(itemId == R.id.m3_salvar)
		{
			// false marks a manual save; autoSaveIfDue sets it to true before opening the same
			// screen.
			ActivitySave.autoLoad = false;
			
			intent = new Intent(this, ActivitySave.class);
		}
		else if(itemId  == R.id.m3_demissao)
		{
			// A national-team coach resigns from the national side; a club coach leaves the club.
			if(managerMode)
			{
				showResignNationalDialog();
			}
			else
			{
				showResignTeamDialog();
			}
			
			return;
		}
		else if(itemId  == R.id.m3_opcoes)
		{
			intent = new Intent(this, ActivityPref.class);
		}
		else if(itemId == R.id.m3_voltar)
		{
			confirmBackToMenu();
			return;
			
			
		}else if(itemId == R.id.m3_sobre)
		{
			openAboutDialog();
			return;
			
		}else if(itemId == R.id.m3_atualizar)
		{
			openSubScreen();
			return;
		}else{
			return;
		}
			
		startActivity(intent);
		
	}
	
	/**
	 * Same dispatch for popup5, but it publishes the coach's national team instead of the club. It
	 * dereferences getCoach().getNationalTeam(); refreshAllViews hides the tab6 button that opens
	 * this menu when the coach has no national team.
	 */
	private void handleCompetitionMenu(int itemId) {
		
		sharedTeam = currentTeam.getCoach().getNationalTeam();
		sharedMatch = currentMatch;
		
		MainActivity.setSettings(currentTeam.getCoach().getNationalTeam());
		MainActivity.setTeamStore(currentMatch);
		
		Intent intent = null;
		if(itemId == R.id.m5_smatches)
		{
			intent = new Intent(this, ActivityCalendario.class);
		}
		else if(itemId  == R.id.m5_friendly)
		{
			intent = new Intent(this, ActivityAmistososSelecao.class);
		}
		else if(itemId  == R.id.m5_convoca)
		{
			intent = new Intent(this, ActivityConvoca.class);
		}else if(itemId  == R.id.m5_resign)
		{
			showResignNationalDialog();
			
			return;
		}else{
			return;
		}
		
		startActivity(intent);
		
		
	}
	
	/**
	 * Dispatches popup4 items to ranking, champion and scorer screens. Two items open the same
	 * DialogTimeRodada screen and differ only in the "tipo" extra.
	 */
	private void handleRankingsMenu(int itemId) {
		
		sharedTeam = currentTeam;
		sharedMatch = currentMatch;
		
		MainActivity.setSettings(currentTeam);
		MainActivity.setTeamStore(currentMatch);
		
		Intent intent = null;
		
		
		 if(itemId == R.id.m2_rankingsTeams)
		 {
			intent = new Intent(this, ActivityRankings.class);
		}
		else if(itemId  == R.id.m2_rankingsTec)
		{
			intent = new Intent(this, ActivtyRankingTecnicos.class);
		}
		else if(itemId  == R.id.m2_campeoes)
		{
    	
			intent = new Intent(this, ActivityCampeoes.class);
    	    
		}else if(itemId  == R.id.m2_artilheiros)
		{
    	
		    intent = new Intent(this, ActivityArt.class);
		
		}else if(itemId  == R.id.m2_timeRO)
		{
	        
			intent = new Intent(this,DialogTimeRodada.class );
	        Bundle bundle = new Bundle();

	        // "tipo" 0 for the m2_timeRO item; the m2_time_ano branch below passes 1.
	        bundle.putInt("tipo", 0);

	        intent.putExtras(bundle);
			
		}else if(itemId  == R.id.m2_time_ano )
		{
	        
			intent = new Intent(this,DialogTimeRodada.class);
	        Bundle bundle = new Bundle();

	        bundle.putInt("tipo", 1);

	        intent.putExtras(bundle);
		}else{
			return;
		}
			
		startActivity(intent);
		 

	}
	
	/**
	 * Dispatches popup1 club items. Each id maps to one screen, and ids with no mapping return
	 * before startActivity.
	 */
	private void handleClubMenu(int itemId) {
		Intent intent = null;
		
		
		sharedTeam = currentTeam;
		sharedMatch = currentMatch;
		
		MainActivity.setSettings(currentTeam);
		MainActivity.setTeamStore(currentMatch);
		
		if(itemId == R.id.m1_times)
		{
			intent = new Intent(this, ActivityTimes.class);
		}
		else if(itemId  == R.id.m1_estadio)
		{
			intent = new Intent(this, ActivityEstadio.class);
		}
		else if(itemId  == R.id.m1_juniores)
		{
			intent = new Intent(this, ActivityJuniores.class);
		}else if(itemId  == R.id.m1_procura)
		{
			intent = new Intent(this, ActivityProcura.class);
		}else if(itemId  == R.id.m1_financas)
		{
			intent = new Intent(this, ActivityFinancas.class);
		}else{
			return;
		}
		
		startActivity(intent);
	}
	
	/**
	 * Dispatches popup0 items. The friendlies item opens the national-team friendlies screen in
	 * managerMode and the club one otherwise.
	 */
	private void handleMainMenu(int itemId)
	{
		Intent intent = null;
		
		
		sharedTeam = currentTeam;
		sharedMatch = currentMatch;
		
		MainActivity.setSettings(currentTeam);
		MainActivity.setTeamStore(currentMatch);
		
		if(itemId == R.id.m0_class)
		{
			intent = new Intent(this, ActivityClass.class);
			
		}else if(itemId  == R.id.m0_calendario)
		{
			intent= new Intent(this, ActivityCalendario.class);
			
		}else if(itemId  == R.id.m0_amistosos)
		{
			if(managerMode)
			{
				intent= new Intent(this, ActivityAmistososSelecao.class);
			}else{
				intent= new Intent(this, ActivityAmistosos.class);
			}
			
		}else
		{	
				return;
		}
			
		startActivity(intent);
	    
	}
	
	/**
	 * Spinner callback. The spinner position is passed unchanged as the sort type, so entry 0
	 * sorts by match order and entries 1 to 5 use the matching comparator.
	 */
	private void onOrderChanged(int position)
	{
		if (position!=currentTab)
		{
			currentTab = position;
			sortAndRefreshList(position);
		}
	}
	
	/**
	 * Writes coach name, team name, season plus version tag, and "side - opponent" into the save
	 * info shown for this game. It reads opponentTeam, so it must run after refreshAllViews.
	 * Example: away against a team named X stores the away abbreviation + " - X".
	 */
	private void refreshHeaderInfo()
	{
		if(core.Game.GameDataHolder.getSaveInfo()!= null)
		{
			String branco = getString(R.string.home_abr) + " - ";
						
			if (homeAwaySide  == 1 )
			{
				branco = getString(R.string.away_abr) + " - ";
			}
			
			core.Game.GameDataHolder.getSaveInfo().setTc(currentTeam.getCoach().getName());
			core.Game.GameDataHolder.getSaveInfo().setN(currentTeam.getName());
			core.Game.GameDataHolder.getSaveInfo().setA(core.Game.GameDataHolder.getSeason() + best.Constants.getVersionTag());
			core.Game.GameDataHolder.getSaveInfo().setI(branco +opponentTeam.getName());
		}
		
	}
	
	
	
	
	public static void setSharedMatch(Match newBest) {
		 sharedMatch = newBest;
	}

	public static void setSharedTeam(Team newBest) {
		 sharedTeam = newBest;
	}
	
	/**
	 * Confirm dialog for leaving a club. Yes runs assignNewCoach and dismisses; no only cancels.
	 */
	private void showResignTeamDialog()
	{
		final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_confirm);
		 TextView text = (TextView) dialog.findViewById(R.id.dinfo);	 
		 
		 
		 text.setText(R.string.resign_team);
		 
		 Button dialogButton = (Button) dialog.findViewById(R.id.btyes);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				  
			    	  assignNewCoach();
			    	  
			    	  dialog.dismiss();
					
			  }
		  });
		  
		  dialogButton = (Button) dialog.findViewById(R.id.btno);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				    
				  dialog.cancel();
		     }});
		  
		  dialog.show();
		 
		
	}
	
	/**
	 * Confirm dialog for leaving the national team. Yes runs resignFromTeam, which reads
	 * sharedTeam, so the menu handler must already have set it.
	 */
	private void showResignNationalDialog()
	{
		final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_confirm);
		 TextView text = (TextView) dialog.findViewById(R.id.dinfo);	 
		 
		 text.setText(R.string.resign_nt);
		 
		 Button dialogButton = (Button) dialog.findViewById(R.id.btyes);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				  
			    	  resignFromTeam();
			    	  
			    	  dialog.dismiss();
					
			  }
		  });
		  
		  dialogButton = (Button) dialog.findViewById(R.id.btno);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				    
				  dialog.cancel();
		     }});
		  
		  dialog.show();
		 
		
	}
	
	/**
	 * Empty override, so the back key does nothing here. Leaving goes through the menu's back item
	 * and the restart dialog.
	 */
	@Override
	public void onBackPressed() {
			
	}
	
	
	
	public void confirmBackToMenu() {
				
	    showRestartDialog(getString(R.string.back_main_menu));
		  
	}
	
	/**
	 * Publishes team and match only to the static slots, not to the MainActivity stores, before
	 * opening the lineup screen.
	 */
	private  void openLineupScreen()
	{
		
		sharedTeam = currentTeam;
		sharedMatch = currentMatch;
		
		 Intent intent = new Intent(this, ActivityEscala.class);
		 startActivity(intent);
	}
	
	/**
	 * Resets the navigator fields, then lists candidate teams for the coach. Only when the list is
	 * non-empty does it pick the first pending offer as the selected entry and open the invitation
	 * screen; otherwise nothing opens.
	 */
	private void openInviteScreen()
	{
		
		
		 best.GameNavigator.players = null;
		 best.GameNavigator.selectedPlayer = null;
	
		 ArrayList<Team> list =   core.Game.GameDataHolder.findCandidates(currentTeam.getCoach(), true);
			
		 best.GameNavigator.players = list;
		 	
		
		if( best.GameNavigator.players!= null && best.GameNavigator.players.size() > 0)
		{
			for (int i=0;i<core.Game.GameDataHolder.getOffers().size();i++)
			{
				if(core.Game.GameDataHolder.getOffers().get(i).isPending())
				{
					best.GameNavigator.selectedPlayer = (Coach) core.Game.GameDataHolder.getOffers().get(i);
					break;
				}
				
				
			}
		
				Intent intent = new Intent(this, ActivityConvite.class);
				startActivity(intent);
		}
		
		return;
	}
	
	/**
	 * Builds the event list with argument 1. The dismissals screen opens when any event's coach is
	 * pending, or when showTable is set and the coach-change setting equals 1. An empty or null
	 * list skips both checks.
	 */
	private void showDismissalsDialog()
	{
		boolean showDialog = false;
		
		GameNavigator.matchEvents = core.Game.GameDataHolder.buildEventList( 1);
		
		if( GameNavigator.matchEvents!= null && GameNavigator.matchEvents.size() > 0)
		{
			showDialog = false;
			
			for (int i=0;i<GameNavigator.matchEvents.size();i++)
			{
				if(GameNavigator.matchEvents.get(i).getCoach() != null && GameNavigator.matchEvents.get(i).getCoach().isPending())
				{
					showDialog=true;
				}
				
			}
			
			showDialog= showDialog || (core.Game.GameDataHolder.showTable && core.Game.GameDataHolder.getVerMudancaTecnicos() == 1 );
			
			
				if(showDialog)
				{
					Intent intent = new Intent(this, DialogDemissoes.class);
					startActivity(intent);
				}
				
		}
		
	}
	
	/**
	 * When the team, its players and the match exist and the phase id is non-zero, stores each
	 * non-null player's getGoalsFor result for the current phase through setLastClubId.
	 */
	private void updatePlayerValues()
	{
		if(currentTeam != null && currentTeam.getPlayers() != null)
		{
			if(currentMatch != null)
			{
				for(int i = 0; i < currentTeam.getPlayers().size(); i++)
				{
					
					if(competitionId != 0)
					{
						
						if(currentTeam.getPlayers().get(i) != null)
						{
							currentTeam.getPlayers().get(i).setLastClubId(currentTeam.getPlayers().get(i).getGoalsFor(currentMatch.getPhase())); 
						}
						
					}
					
				}
			}
		}
		
		
	}
	
	/**
	 * Sort type 0 falls to the else branch, so this always shows the match order.
	 */
	private void refreshPlayerList() {
		sortAndRefreshList(0);
	}
	
	/**
	 * Sorts the team's own player list in place, so every holder of that list sees the new order.
	 * It then binds a fresh adapter and refreshes the squad count and money labels.
	 */
	private void sortAndRefreshList(int sortType) {
		
	
		
		// Numbering matches the label order in setupOrderSpinner: 1 skills, 2 age, 3 the valor
		// entry, 4 salary, 5 career goals, and anything else match order.
		if(sortType == 1)
		{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byRankingDesc); 
		}else if(sortType == 2)
		{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byAge); 
		}else if(sortType == 3)
		{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byCountDesc); 
		}else if(sortType == 4)
		{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.bySalary); 
		}else if(sortType == 5)
		{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byCareerGoals); 
		}else{
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byMatchOrder); 
		}
		
		
		
		final ListView listaE = (ListView)findViewById(R.id.listaE);
		
		 playerAdapter = new PlayerInfoAdapter (currentTeam.getPlayers(), this, this,managerMode,-1);
		 
		listaE.setAdapter(playerAdapter);
		
		
		// Stores the first player after sorting, and only when the squad is non-empty, which keeps
		// get(0) in range.
		if(currentTeam.getPlayers().size() > 0)
		{
			MainActivity.setDataStore(currentTeam.getPlayers().get(0));
		}
		
		MainActivity.setSettings(currentTeam);
		
		
		listaE.setOnItemClickListener(new OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
	        	
	        	playerAdapter.setSelectedPosition(position);
	           
	        }
	    });
		
		TextView text = (TextView) findViewById(R.id.txtNjog);	 
	 
		text.setText(Integer.toString(currentTeam.getPlayers().size()));
		
		text = (TextView) findViewById(R.id.txtMoney);
		
		// Money is hidden for a national side.
		if(!managerMode)
		{
			text.setText("$" + ClubFinances.formatMoney(currentTeam.getMoney()));
		}else{
			text.setText("");
		}
		
	}
	
	/**
	 * The six labels are added in the same order as the sort types in sortAndRefreshList, because
	 * the selected index is passed straight through as the sort type.
	 */
	private void setupOrderSpinner() {
		
		orderSpinner = (Spinner) findViewById(R.id.spinOrder);
		
		ArrayList<String> leaguesName = new ArrayList<>();
		leaguesName.add(getString(R.string.search_position));
		leaguesName.add(getString(R.string.search_skills));
		leaguesName.add(getString(R.string.search_age));
		leaguesName.add(getString(R.string.search_valor));
		leaguesName.add(getString(R.string.outcome_salary));
		leaguesName.add(getString(R.string.player_goals_carrer));
		
		
		// The last argument 0 is passed to the adapter as given.
		orderAdapter = new OrderSpinnerAdapter(this, R.layout.row_ligas, leaguesName, 0);

		orderSpinner.setAdapter(orderAdapter);
		
		

		orderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
				
				onOrderChanged(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
			
			
		});
	}
	
	
	
	
	
	
	
	private void openAboutDialog()
	{
		Intent intent = new Intent(this, DialogAbout.class);
	
		startActivity(intent);
	}
	
	/**
	 * MainActivity.activity is cleared before the subscription screen opens.
	 */
	private void openSubScreen()
	{
		
		Intent intent = new Intent(this, ActivitySub.class);
		
		MainActivity.activity =  null;
		
		startActivity(intent);
	}
	
	public static ActivityMainTeam getInstance() {
	
			return instance;

		}
	
	public static Match getSharedMatch()
	{
		return sharedMatch;
	}
	public static Team getSharedTeam()
	{
		return sharedTeam;
	}
	
	/**
	 * Rebuilds every header view from currentTeam and currentMatch. It dereferences currentMatch
	 * when reading the phase below, so callers must ensure a match exists; onCreate only calls it
	 * after that check.
	 */
	private void refreshAllViews() {
		
		
		
		if(currentMatch != null)
		{
			competitionId = currentMatch.getPhase().getId();
		}
		
		// Hands the match to the shared store before the views are filled.
		MainActivity.setTeamStore(currentMatch);
		
		updatePlayerValues();
		
		TextView text = (TextView) findViewById(R.id.nometime);
		 
		 // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
		 // team colours must be valid colour strings.
		 text.setTextColor(Color.parseColor(currentTeam.getPrimaryColor()));
		 text.setBackgroundColor(Color.parseColor(currentTeam.getSecondaryColor()));
		 
		 text.setText(currentTeam.getName());
		 
		 text = (TextView) findViewById(R.id.txtTec);	 
		 
		 text.setText(currentTeam.getCoach().getName());
			
		 
		 
		 // The national-team tab is hidden when the coach has no national team. That also keeps
		 // handleCompetitionMenu from being reached without one.
		 if(currentTeam.getCoach() != null && currentTeam.getCoach().getNationalTeam() == null)
		 {
			 ((LinearLayout)findViewById(R.id.tab6)).setVisibility(View.GONE); 
		 }
			
	
		 ProgressBar pr1 = (ProgressBar) findViewById(R.id.barCd);
		 
		 ProgressBar pr2 = (ProgressBar) findViewById(R.id.barCT);
		
		 text = (TextView) findViewById(R.id.txtCTi);	 
		
		 // txtCTi and pr2 show morale; txtCDi and pr1 show training.
		 text.setText(Integer.toString(currentTeam.getCoach().getMoraleProgress()) + "%" );
		 
		 text = (TextView) findViewById(R.id.txtCDi);	 
		
		 text.setText(Integer.toString(currentTeam.getCoach().getTrainingProgress()) + "%" );
		 
			    pr1.setProgress(currentTeam.getCoach().getTrainingProgress());
			    pr2.setProgress(currentTeam.getCoach().getMoraleProgress());
		    	
		    	// In managerMode both values are raised to at least 30. This happens after the
		    	// bars and labels are set, so the raised values appear on the next refresh.
		    	if(managerMode & currentTeam.getCoach().getTrainingProgress() < 30)
		    	{
		    		currentTeam.getCoach().setTrainingProgress( 30);
		    	}
		    	
		    	if(managerMode & currentTeam.getCoach().getMoraleProgress() < 30)
		    	{
		    		currentTeam.getCoach().setMoraleProgress( 30);
		    	}

		
		 // Tints the third layer of each bar's layer-list drawable with the team's secondary
		 // colour in SRC_IN mode. It assumes the progress drawable is a LayerDrawable with at
		 // least three layers.
		 LayerDrawable sa = (LayerDrawable) pr1.getProgressDrawable();

		 Drawable sD = sa.getDrawable(2);
		 sD.setColorFilter(Color.parseColor(currentTeam.getSecondaryColor()), Mode.SRC_IN);
		 
		 LayerDrawable sa2 = (LayerDrawable) pr2.getProgressDrawable();

		 Drawable sD2 = sa2.getDrawable(2);
		 sD2.setColorFilter(Color.parseColor(currentTeam.getSecondaryColor()), Mode.SRC_IN);
		 
		 text = (TextView) findViewById(R.id.txtData);
		 
		 text.setText(core.Game.GameDataHolder.getSeasonLabel());
	
		
		TextView proximo = (TextView) findViewById(R.id.txtProx1);
		TextView txtProx2 = (TextView) findViewById(R.id.txtProx2);
		
		
		text = (TextView) findViewById(R.id.txtMoney);
		
		text.setText("$" + ClubFinances.formatMoney(currentTeam.getMoney()));
		
		// Reset to 0.10 on each refresh. A draw of 81 to 99 out of 0 to 99 (19 of 100 values)
		// raises it to 0.15.
		randomChance = 0.10;
		
		Random rand = new Random();

    	int aleatorio = rand.nextInt(100);
    	
    	if(aleatorio > 80)
    	{
    		randomChance = 0.15;
    	}
		
		if(currentMatch != null)
		{
			
			// Compares references, so currentTeam must be the same object the match holds as its
			// home side to count as home.
			if(currentMatch.getHomeTeam() == currentTeam) 
			{
				opponentTeam = currentMatch.getAwayTeam();

				homeAwaySide = 0 ;
			}else{
				 
				opponentTeam =currentMatch.getHomeTeam();
				homeAwaySide = 1 ;
			}
			
			
			
			
			
			
			// Ids 7 and 9 switch the screen into managerMode for this match.
			if(competitionId == 7 ||competitionId == 9)
			{
				specialRound = true;
				managerMode = true;
			}
			
			flagFromMatch = currentMatch.isDerby();
			
			// Re-sorts by match order whenever a match exists.
			Collections.sort(currentTeam.getPlayers(), SortingUtils.byMatchOrder); 
		}
		
		String[] positionsArray = MainActivity.getAppContext().getResources().getStringArray(R.array.arrays_positions);


		String br = "";
		
		Competition2 phase = currentMatch.getPhase();
	
		if(phase != null)
		{
			
			// A group-position suffix is shown only for tournament stages past round 1 and only
			// when indexInGroups returns more than 0. Example: index 2 gives " (" +
			// positionsArray[2] + ")" appended to the team name.
			if(currentMatch.getPhase() instanceof TournamentStage)
			{
				if((((TournamentStage) currentMatch.getPhase()).getRoundNumber() > 1))
				{
					int indexf = ((TournamentStage) currentMatch.getPhase()).indexInGroups(currentTeam);
						
					if(indexf > 0)
					{
						br = " (" + positionsArray[indexf] + ")" ;
					}
				}
			}
						
						
				if(br!= "")
				{
					((TextView) findViewById(R.id.nometime)).setText(currentTeam.getName()+br);
				}
				
			proximo.setText(currentMatch.getDescription());
		}else{
			proximo.setText("");
			txtProx2.setText("");
		}	
				
		// Builds the second fixture line as side label, opponent name and the opponent's group
		// suffix. Example: away against a team named Lions with no suffix gives the away string +
		// " - Lions ". Friendly phases and managerMode drop the side label.
		if(opponentTeam != null)
		{
							 String br2 = "";
							
								if(currentMatch.getPhase() instanceof TournamentStage)
								{
									if((((TournamentStage) currentMatch.getPhase()).getRoundNumber() > 1))
									{
										int indexf = ((TournamentStage) currentMatch.getPhase()).indexInGroups(opponentTeam);
										
										
											
											if(indexf > 0)
											{
												br2 = "("+positionsArray[indexf] + ")" ;
												
											}
										}
								}
									
									
								String txtD = getString(R.string.home) + " - ";
								
								if(homeAwaySide  == 1)
								{
									txtD = getString(R.string.away) + " - ";
								}
								
								if(currentMatch != null  && currentMatch.getPhase() instanceof FriendlyCompetition)
								{
									txtD = "";
								}
								
								
								if(managerMode)
								{
									txtD = "";
								}
								
								
								txtProx2.setText(txtD + opponentTeam.getName() + " " + br2);
								
								 text = (TextView) findViewById(R.id.txtProx);	 
			
			}
			
	}
	
	
	/**
	 * Leaves the club. With no coach it only shows a toast; otherwise it releases the team and
	 * hands control back to the game flow.
	 */
	private void assignNewCoach()
	{
		
		
		Coach coachInfo = currentTeam.getCoach();
		
		if(currentTeam.getCoach() == null)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.no_coach), Toast.LENGTH_LONG).show();
		}else{
			
			currentTeam.release();
			
			Toast.makeText(getApplicationContext(), getString(R.string.new_coach), Toast.LENGTH_LONG).show();
			
			GameNavigator.continueGameFlow();
		
		}		
	}
	
	
	/**
	 * Removes the coach from the national team of their country. It finds the country's
	 * competition, takes a free candidate from findFreeMatch before unlinking, clears and
	 * deactivates the user team, installs the candidate if one exists, then reassigns matches.
	 */
	private void resignFromTeam()
	{
		int nationalId = sharedTeam.getCoach().getNationalTeam().getCountryId();
		
		NationalCompetition data =  core.Game.GameDataHolder.findRegionalById(nationalId);
		
		Coach playerCoach = sharedTeam.getCoach();
		
		Coach mPlayer = data.findFreeMatch();
		
		playerCoach.setNationalTeam(null);
		
		data.ensureUserTeam().setCoach(null);
		
		data.ensureUserTeam().setActive(false);
		
		if(mPlayer != null)
		{
			data.assignMatchToUser( mPlayer);
		}
		
		data.assignMatches( false);
		
		// A national-only coach has nothing left on this screen, so the game flow continues; a
		// club coach keeps the screen with the national tab hidden.
		if(managerMode)
		{
			core.Game.GameDataHolder.setHasChanged(true);
			
			GameNavigator.continueGameFlow();
		}else{
			
			((LinearLayout)findViewById(R.id.tab6)).setVisibility(View.GONE);
		}
	}
	

	
	/**
	 * Starts the app's launch intent with CLEAR_TOP, which clears the activities above that entry
	 * screen.
	 */
	public void restartApp()
	{
		Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void showRestartDialog(String infoStr)
	{
		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_confirm);
		 TextView text = (TextView) dialog.findViewById(R.id.dinfo);	
		 
		 text.setText(infoStr );
	
		  Button dialogButton = (Button) dialog.findViewById(R.id.btyes);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				  restartApp();
			    	  
			    	  dialog.dismiss();
					
			  }
		  });
		  
		  dialogButton = (Button) dialog.findViewById(R.id.btno);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				    
				  dialog.cancel();
		     }});
				 
			dialog.show();
	}
	
	/**
	 * Shows the rating screen once the open counter has reached 15 and at least four days have
	 * passed since the stored launch time; "abriu_rate" equal to 1 stops it entirely. Below 15
	 * each call adds one to the counter. At 15 or more before the four days are up, the counter
	 * stays and the check repeats.
	 */
	public void showRateDialogIfDue()
	{
		
		
		int apoiou = best.Constants.getIntPref(this, "abriu_rate");
	
		int nvezes_abriu_apoiar = best.Constants.getIntPref(this, "nvezes_rate");
		
		
		SharedPreferences shbf = this.getSharedPreferences("shbffile", 0);
	  	SharedPreferences.Editor edit = shbf.edit();
	  	
	  
	
		// A missing key yields 0, which makes minimumDate four days after the epoch, so the date
		// check passes.
		Long dateLaunch = (Long) shbf.getLong("dateLaunch", 0);
		
		edit.commit();
		
		long dateLaunch2 = (long) dateLaunch;
		
		// 4*24*60*60*1000 = 345,600,000 ms, which fits in an int before widening.
		long fourDays = 4*24*60*60*1000;
		
		long minimumDate = dateLaunch2 + fourDays;

		if(apoiou != 1)
		{
			if(nvezes_abriu_apoiar >= 15)
			{
				
				long currentTime = System.currentTimeMillis();
				
				if(currentTime >= minimumDate )
				{
					Intent intent = new Intent(this, ActivityDialogRate.class);
					startActivity(intent);
					 
					nvezes_abriu_apoiar = 0;
					
					best.Constants.setIntPref(this, "nvezes_rate", nvezes_abriu_apoiar);
				}
			}else{
				nvezes_abriu_apoiar = nvezes_abriu_apoiar+1;
				
				best.Constants.setIntPref(this, "nvezes_rate", nvezes_abriu_apoiar);
					
			}
		}
	
	}
	
	/**
	 * For non-premium or free-premium users, counts calls in "nvezes_removeads". It shows the
	 * remove-ads screen at the first call with a count from 50 to 52 while the flag is 0, and
	 * again from 150 to 152 while the flag is 2. A call that shows does not increment, so the next
	 * call advances past the window.
	 */
	public void showRemoveAdsIfDue()
	{
		
		
		
		boolean premium = core.Game.isPremium(this);
			
			boolean freePremium = best.Constants.getIntPref(this, "freepremium")== 1;
		
			if(!premium || freePremium)
			{
				
			
			int mostraremoveads = best.Constants.getIntPref(this, "mostraremoveads");
			
			int nvezes_abriu_removeads = best.Constants.getIntPref(this, "nvezes_removeads");
			
			if(nvezes_abriu_removeads >= 50 &&  nvezes_abriu_removeads < 53 && mostraremoveads == 0 ) 
			{
				
				Intent intent = new Intent(this, DialogRemoveAds.class);
				startActivity(intent);
				
				 // Flag 2 marks the first showing as done; the count keeps climbing from 50 to
				 // reach the second window.
				 best.Constants.setIntPref(this, "mostraremoveads", 2); 
				 
			}else if(nvezes_abriu_removeads >= 150  &&  nvezes_abriu_removeads < 153 && mostraremoveads == 2)
			{
				
				Intent intent = new Intent(this, DialogRemoveAds.class);
				startActivity(intent);
				
			
				 best.Constants.setIntPref(this, "mostraremoveads", 3); 
			}else
			{
				 nvezes_abriu_removeads = nvezes_abriu_removeads + 1;
				 
				 best.Constants.setIntPref(this, "nvezes_removeads", nvezes_abriu_removeads);
			}}
	}
	
	/**
	 * When auto-renewal is on in the game state, each player's renewIfExpired is called.
	 */
	public void updateAllPlayers() 
	{
		
		if(core.Game.GameDataHolder.isAutoRenew())
		{
			for (int i=0; i< currentTeam.getPlayers().size(); i++)
			{
				currentTeam.getPlayers().get(i).renewIfExpired();
			}
		}
	}
	
	/**
	 * The dialog is not cancelable by back or outside taps, so the user must pick yes or no.
	 * tipoOf is a final copy so the click listener can capture it: 1 is a purchase offer, 2 a loan
	 * request.
	 */
	public void showOfferDialog(String infoStr, int typeOffer )
	{
		final int tipoOf  = typeOffer;
		final Dialog dialog = new Dialog(ActivityMainTeam.this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.dialog_confirm);
		 
		 dialog.setCancelable(false);
		 
		 TextView text = (TextView) dialog.findViewById(R.id.dinfo);	 
		 
		 text.setText(infoStr );
	
		  Button dialogButton = (Button) dialog.findViewById(R.id.btyes);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				  
				  handleOfferResponse(tipoOf);
			    	  
			    	  dialog.dismiss();
					
			  }
		  });
		  
		  dialogButton = (Button) dialog.findViewById(R.id.btno);
			
		  dialogButton.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
				    
				  dialog.cancel();
				
		     }});
				 
			dialog.show();
	}
	
	
	/**
	 * Opens the save screen in auto mode depending on the auto-save option. Option 1 saves on
	 * every fourth call: the counter goes 0, 1, 2 to 3, then the next call saves and resets it.
	 * Option 2 saves every call, and option 3 saves when the due flag is set, clearing it.
	 * Inactive or missing teams are skipped.
	 */
	public void autoSaveIfDue()
	{
		
		if(core.Game.getOptions().getAutoSalvar() > 0)
		{
			
			if(currentTeam == null || !currentTeam.isActive())
			{
				return;
			}
			
			boolean ok = false;
			
			if(core.Game.getOptions().getAutoSalvar() == 1)
			{
				if(core.Game.GameDataHolder.autoSaveTurns < 3)
				{
					core.Game.GameDataHolder.autoSaveTurns++;
					
				}else{
					ok = true;
					
					core.Game.GameDataHolder.autoSaveTurns = 0;
				}
				
			}else if(core.Game.getOptions().getAutoSalvar() == 2)
			{
				ok = true;
			}else if(core.Game.getOptions().getAutoSalvar() == 3)
			{
				if(core.Game.GameDataHolder.isAutoSaveDue())
				{
					ok = true;
					
					core.Game.GameDataHolder.setAutoSaveDue(false);
				}
			}
			
			
			if(ok)
			{
				
				ActivitySave.autoLoad  = true;
				
				
					Intent intent = new Intent(this, ActivitySave.class);
					
					startActivity(intent);
				
			}
		}
		
	}
	
	/**
	 * Picks a random player not on trial from the squad; when subsentido is true, the player must
	 * also have a stats buffer. It asks PlayerSearch for an interested team and, if one is found,
	 * stores the offer and shows the dialog. It returns false only for a loan request with squad
	 * size 0 or less, and true otherwise, even when no offer was shown.
	 */
	public boolean offerRandomPlayer(boolean subsentido)
	{
		final ArrayList<Player> randomList = new ArrayList<Player>();
		
		Player randomPlayer = null;
		
		if(subsentido && currentTeam.getSquadSize() <= 0)
		{
			return false;
		}
		
		if(!subsentido)
		{
			for (int i =0;i < currentTeam.getPlayers().size(); i++)
			{
				if(!currentTeam.getPlayers().get(i).isOnTrial())
				{
					randomList.add(currentTeam.getPlayers().get(i));
				}
			}
			Collections.shuffle(randomList);
			
			Random rand = new Random();

			if(!randomList.isEmpty())
			{
	    	// nextInt(size) returns 0 to size-1, so the bounds check below always passes.
	    	int aleatorio = rand.nextInt(randomList.size());
	    	
	    	
	    	if(aleatorio < randomList.size())
	    	{
	    	 	randomPlayer = randomList.get(aleatorio);
	    	}
			}
	
		}else{
			
			for (int i =0;i < currentTeam.getPlayers().size(); i++)
			{
				
				if(!currentTeam.getPlayers().get(i).isOnTrial() && currentTeam.getPlayers().get(i).hasStatsBuffer())
				{
					randomList.add(currentTeam.getPlayers().get(i));
				}
				
			}
		
			
			
			
			Collections.shuffle(randomList);
			
			Random rand = new Random();

			if(!randomList.isEmpty())
			{
	    	int aleatorio = rand.nextInt(randomList.size());
	    	
	    	
	    	if(aleatorio < randomList.size())
	    	{
	    	 	randomPlayer = randomList.get(aleatorio);
	    	}
			}
		
			
		}
		
		
		if(randomPlayer != null)
		{
		
			best.PlayerSearch s = new best.PlayerSearch(randomPlayer, randomPlayer.getPrice(), false, true, 0);
		

			best.Team freeTeam =  s.findOffer( true);
	    	
	    	
	    	// Offer is the price plus 30% rounded. Example: price 1,000,000 gives 1,000,000 +
	    	// 300,000 = 1,300,000.
	    	int valorOferecido = (int) (randomPlayer.getPrice() +  Math.round(randomPlayer.getPrice() * 0.30)) ;
	    	
	    	String valor = ClubFinances.formatMoney(valorOferecido);
	    	
	    	
	    	if(freeTeam != null)
	    	{
	    		offeredTeam = freeTeam; 
	    		offeredPlayer = randomPlayer;
    	
	    		if(subsentido)
	    		{
	    			showOfferDialog(String.format(getResources().getString(R.string.str_ask_for_borrow_player), freeTeam.getName(), randomPlayer.getName()  ), 2);
	    		}else{
	    			offerPrice = valorOferecido;
	    			
	    			showOfferDialog(String.format(getResources().getString(R.string.str_offer_to_buy), freeTeam.getName(), randomPlayer.getName(), valor  ), 1);
	    		}
	    	}
			
			
		}
		
		
		
		return true;
	}
	
	/**
	 * Applies the accepted offer. Type 1 transfers the player for offerPrice and returns early if
	 * either side is missing. Type 2 calls offerRelease when both are set. Both types end by
	 * refreshing the list, and any other type does nothing.
	 */
	public void handleOfferResponse(int tipoOffer)
	{
		if(tipoOffer == 1)
		{
			if(offeredPlayer == null)
			{
				return;
			}
			
			if(offeredTeam == null)
			{
				return;
			}
			
			offeredPlayer.transferTo(offeredTeam, offerPrice, false, false, false);

		}else if(tipoOffer == 2)
		{
			
			if(offeredPlayer != null && offeredTeam != null)
			{
				offeredPlayer.offerRelease( offeredTeam);
			}
		}else{
			return;
		}
		refreshPlayerList();
	}
	
	public void notifyTeamChange()
	{
		ArrayList<Integer> teams = new ArrayList();
		
		teams = pelnevio.FriendlyMatch.listCandidatesNear(currentTeam);
	  
	
	}
	
	/**
	 * Public one-argument View handlers such as this are the form the layout's onClick attributes
	 * bind to.
	 */
	public void onClick1(View v) {
		
		 openLineupScreen();
		
	}
	public void onClick2(View v) {
		
		showTab2Menu();
		
	}
	
	public void onClick3(View v) {
		
		showTab3Menu();
	}
	
	
	public void onClick4(View v) 
	{
		
		showTeamMenu();
		
	}
	
	/**
	 * Popup3 manager menu, anchored at the tab4 icon. The update item is removed for premium users
	 * unless the "freepremium" pref is 1.
	 */
	private void showManagerMenu() 
	{
		
		ImageButton imgButton = (ImageButton)findViewById(R.id.tab4_icon);

		Context wrapper = new ContextThemeWrapper(this, R.style.popStyle);
	    PopupMenu popup = new PopupMenu(wrapper, imgButton);
	    
	    //Using the MenuInflater to inflate the menu resource
	    popup.getMenuInflater().inflate(R.menu.popup3, popup.getMenu());
	    
	    
	    if(core.Game.isPremium(this) && best.Constants.getIntPref(this, "freepremium") != 1)
	    {
	    	popup.getMenu().removeItem(R.id.m3_atualizar);
	    }
	    
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	    @Override
	      public boolean onMenuItemClick(MenuItem item) {
	        handleManagerMenu(item.getItemId());
	    	return true;
	      }
	    });
	 
	    popup.show();
		
	}
	
	
	private void showTab2Menu() {
		ImageButton imgButton = (ImageButton)findViewById(R.id.tab2_icon);

		Context wrapper = new ContextThemeWrapper(this, R.style.popStyle);
	    PopupMenu popup = new PopupMenu(wrapper, imgButton);
	    
	    //Using the MenuInflater to inflate the menu resource
	    popup.getMenuInflater().inflate(R.menu.popup0, popup.getMenu());
	    
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	    @Override
	      public boolean onMenuItemClick(MenuItem item) {
	        handleMainMenu(item.getItemId());
	    	return true;
	      }
	    });
	 
	    popup.show();
		
	}
	
	
	private void showTab3Menu() {
		ImageButton imgButton = (ImageButton)findViewById(R.id.tab3_icon);

		Context wrapper = new ContextThemeWrapper(this, R.style.popStyle);
	    PopupMenu popup = new PopupMenu(wrapper, imgButton);
	    
	    //Using the MenuInflater to inflate the menu resource
	    popup.getMenuInflater().inflate(R.menu.popup1, popup.getMenu());
	    
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	    @Override
	      public boolean onMenuItemClick(MenuItem item) {
	        handleClubMenu(item.getItemId());
	    	return true;
	      }
	    });
	 
	    popup.show();
		
	}
	
	
	private void showTeamMenu() {
		ImageButton imgButton = (ImageButton)findViewById(R.id.tab4_icon);

		Context wrapper = new ContextThemeWrapper(this, R.style.popStyle);
	    PopupMenu popup = new PopupMenu(wrapper, imgButton);
	    
	    //Using the MenuInflater to inflate the menu resource
	    popup.getMenuInflater().inflate(R.menu.popup4, popup.getMenu());
	    
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	    @Override
	      public boolean onMenuItemClick(MenuItem item) {
	        handleRankingsMenu(item.getItemId());
	    	return true;
	      }
	    });
	 
	    popup.show();
		
	}
	
	public void onClick5(View v) {
		
		showManagerMenu();
		
	}
	
	public void onClick6(View v) {
		
		showCompetitionMenu();
		
	}
	
	private void showCompetitionMenu() 
	{
		
		ImageButton imgButton = (ImageButton)findViewById(R.id.tab6_icon);

		Context wrapper = new ContextThemeWrapper(this, R.style.popStyle);
	    PopupMenu popup = new PopupMenu(wrapper, imgButton);
	    
	    //Using the MenuInflater to inflate the menu resource
	    popup.getMenuInflater().inflate(R.menu.popup5, popup.getMenu());
	    
	    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	    @Override
	      public boolean onMenuItemClick(MenuItem item) {
	        handleCompetitionMenu(item.getItemId());
	    	return true;
	      }
	    });
	 
	    popup.show();
		
	} 
	
	/**
	 * The coach screen reads the coach from MainActivity.adManager and opens only when the team
	 * has one.
	 */
	public void onClickTec(View v) {
		
		MainActivity.adManager = currentTeam.getCoach();
		
		if(MainActivity.adManager != null)
		{
			Intent intent = new Intent(this, ActivityTecnico.class);
			startActivity(intent);
		}
	}
	
	public void onClickTime(View v) {
		
		MainActivity.setSettings(currentTeam);
		
		Intent intent = new Intent(this, ActivityTeamHistory.class);
		startActivity(intent);
	}
	
	/**
	 * Inflates the layout, then guards against missing game state. If GameDataHolder is null or
	 * reading it throws, it relaunches the app's entry screen and returns; if even that launch
	 * throws, it finishes.
	 */
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_main_team);
	    
	    try{
			if(core.Game.GameDataHolder == null)
			{
			
					try{
					
						Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						
						return;
						
						
					}catch(Exception ee)
					{
						
					}
					
					finish();
					return;
				
				
			}
			
		}catch(Exception ee)
		{
			try{
				
				Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
				return;
				
				
			}catch(Exception ee2)
			{
				
			}
			
			finish();
			return;
		}
	    
	    instance = this;
	    
	    tab1Button = (ImageButton) findViewById(R.id.tab1_icon);
	    tab2Button = (ImageButton) findViewById(R.id.tab2_icon);
	    tab3Button = (ImageButton) findViewById(R.id.tab3_icon);
	    tab4Button = (ImageButton) findViewById(R.id.tab4_icon);
	   
	    currentTeam = core.Game.GameDataHolder.getLastSeason();
	    currentMatch = core.Game.GameDataHolder.getLastMatch();
	    isManagerTeam = false; 

	    // managerMode applies when the coach's national team is this same team object.
	    if(currentTeam != null && currentTeam.getCoach() != null && currentTeam.getCoach().getNationalTeam() == currentTeam)
	    {
	    	managerMode = true;
	    	isManagerTeam = true;
	    }
	    
	    ArrayList<best.Match> list2 = null;
	    
	    
	    // With no stored match, scans the current season's matches and takes the first with an
	    // active, non-retired home or away side. currentTeam is replaced only when it was null.
	    // The index check keeps get() within the season list.
	    if(currentMatch == null && core.Game.GameDataHolder != null)
		{
	    	if(core.Game.GameDataHolder.getCurrentIndex() < core.Game.GameDataHolder.getSeasonList().size())
			{
	    		list2 = ( (core.Game.GameDataHolder.getSeasonList().get(core.Game.GameDataHolder.getCurrentIndex())).getMatches());
			}
			
			
			
			if(list2 != null && list2.size() > 0)
			{
				// pick the first match with an active, non-retired side
				for(int i =0;i < list2.size();i ++)
				{
					

					if(list2.get(i).getHomeTeam().isActive() && !list2.get(i).getHomeTeam().isRetired())
					{
						if(currentTeam == null)
						{
							currentTeam = list2.get(i).getHomeTeam();
						}
						currentMatch = list2.get(i);
						
						break;
					}else if(list2.get(i).getAwayTeam().isActive() && !list2.get(i).getAwayTeam().isRetired())
					{
						if(currentTeam == null)
						{
							currentTeam = list2.get(i).getAwayTeam();
						}
						currentMatch = list2.get(i);
						
						break;
					}

					
				}
				
				
			}
		}
		
	    
	    if(managerMode)
	    {
	    	((LinearLayout)findViewById(R.id.tab3)).setVisibility(View.GONE);
	    }
	    
	  // Without both a team and a match the screen cannot render, so it finishes and lets the game
	  // flow pick the next screen. The spinner is still set up in both branches.
	  if(currentMatch == null || currentTeam == null)
	  {
		  finish();
		  
		  GameNavigator.continueGameFlow();
		  
	  }else{
	    
	    refreshAllViews();
	    
	    refreshPlayerList();
	    refreshHeaderInfo();
	    
	    // The rating prompt is considered only for premium users and only when the game-state
	    // dialog is not marked shown.
	    if(core.Game.isPremium(this) &&  !core.Game.GameDataHolder.isDialogShown())
	    {
	    	showRateDialogIfDue();
	    }
	    
	  }
	  
	  setupOrderSpinner();
	   
	  
	}

	
	 /**
	  * A newer instance may already have replaced the static reference, so it is cleared only if
	  * it is still this one.
	  */
	 @Override
	    protected void onDestroy() 
	    {
	        super.onDestroy();
	        if(instance == this)
	        {
	        	instance = null;
	        }
	       
	    }
	
	    @Override
	    protected void onResume() {
	        super.onResume();
	    }
	    
	    /**
	     * Repeats the state guard from onCreate, because onStart also runs when returning from
	     * other screens.
	     */
	    @Override
		  protected void onStart() {
		    super.onStart();
		      
		try{
				if(core.Game.GameDataHolder == null)
				{
				
						try{
						
							Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							
							return;
							
							
						}catch(Exception ee)
						{
							
						}
						
						finish();
						return;
					
					
				}
				
			}catch(Exception ee)
			{
				try{
					
					Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					
					return;
					
					
				}catch(Exception ee2)
				{
					
				}
				
				finish();
				return;
			}
			
		    
		      
		    // Captured before the else branch below clears the pending-turn flag, so the later
		    // auto-save check still sees whether a turn was pending on entry.
		    boolean primeiraT = !core.Game.GameDataHolder.hasPendingTurn();
		    
		    
			  
		    	// An offer draw happens only when no turn is pending and offersChecked has been
		    	// reset; offerRandomPlayer is called depending on the random draws. Otherwise the
		    	// pending turn is cleared.
		    	if(!core.Game.GameDataHolder.hasPendingTurn() && !offersChecked)
		    	{
		    		int aleatorioOffer = new Random().nextInt(2);
			    	
			    	if(aleatorioOffer == 150)
			    	{
			    		offerRandomPlayer(false);
			    	}else if(new Random().nextInt(2) == 1)
			    	{
			    		offerRandomPlayer(true);
			    	}
		    		
		    		offersChecked = true;
		    	}else{
		    	
		    		core.Game.GameDataHolder.setPendingTurn(false);
		    	}
		    
		    if(needsListRefresh)
		    {
		    	refreshPlayerList();
		    	
		    	needsListRefresh=false;
		    }
		    
		   // A full refresh also renews contracts. It auto-saves only when no turn was pending on
		   // entry.
		   if(needsFullRefresh)
		    {
		    	refreshAllViews();
				    
		    	refreshPlayerList();
		    	refreshHeaderInfo();
		    	
		    	needsFullRefresh=false;
		    	
		    	updateAllPlayers();
		    	
		    	if(primeiraT)
		    	{
		    		autoSaveIfDue();
		    	}
		    	
		    }
		    
		    // While the game state marks the dialog shown, every onStart opens the lineup screen.
		    // notifyTeamChange runs only on the first such start, or again after a reload request.
		    if(core.Game.GameDataHolder.isDialogShown()   )
			 {
		    	
		    	if(core.Game.GameDataHolder.needsReload){
		    		needsIntroCheck = true;
		    		
		    		core.Game.GameDataHolder.setAutoSaveDue( false);
		    	}
		    	 
		    	if(needsIntroCheck )
		    	{
		    		needsIntroCheck=false;
			    	
		    		notifyTeamChange();
		    	}
			    	openLineupScreen();
			 }

		}
	    
	
	
}
