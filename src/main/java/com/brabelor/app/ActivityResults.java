/*
 * Shows the results of the current round of matches in a game save. It gathers the competitions of
 * the current season entry and fills a spinner with them or with their leagues. It lists the
 * matches of the chosen entry, sometimes under round header rows, and fills a detail panel for one
 * match: score, penalties, statistics, rating-sorted lineups and events. onCreate finds the user's
 * match, builds the entries, wires the spinner and lists, then shows that match or the first one
 * listed. Leaving empties the lineups and events held by every current match and may reload or
 * show an interstitial ad.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import best.Team;
import best.Competition;
import best.Competition2;
import best.Constants;
import best.GameNavigator;
import best.GameStorage;
import best.Match;
import best.MatchEvent2;
import best.NationalCompetition;
import best.Player;
import best.ClubFinances;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import components.CountryEntry;
import components.CompactLeagueAdapter;
import components.EventListAdapter;
import components.LeagueEntry;
import components.MatchListAdapter;
import components.PlayerRank;
import components.TeamAdapter;
import components.TeamSelection;

import core.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pelnevio.ChampionsPhase;
import pelnevio.ConferenceLeagueSeason;
import pelnevio.CupPhase;
import pelnevio.GroupPhase2;
import pelnevio.KnockoutStage;
import pelnevio.Quarterfinals;
import pelnevio.TournamentDraw;
import pelnevio.TournamentStage;

public class ActivityResults extends Activity {
	EventListAdapter eventsAdapter;
	/**
	 * Switched between child 0 and child 1 by onClickStatsShow.
	 */
	ViewFlipper infoFlipper;
		
	/**
	 * Sorts by rating, highest first: ratings 7 and 9 give 9-7=2, so the 9 comes first. Ties
	 * return 0, and Collections.sort keeps the lineup order for them.
	 */
	public static Comparator<PlayerRank> pointsComparator = new Comparator<PlayerRank>() {
        
		@Override
		public int compare(PlayerRank item1, PlayerRank item2) {
			
			int diff1 = item1.getRating();
			int diff2 = item2.getRating();
			
			if(diff1 != diff2) return diff2-diff1;
			
			return 0;
		}};	
		
		/**
		 * Sorts ascending by the first column of Constants.formationRanks for the player's squad
		 * number. A squad number of -1 counts as rank 0.
		 */
		public static Comparator<PlayerRank> groupOrderComparator = new Comparator<PlayerRank>() {
	        
			@Override
			public int compare(PlayerRank item1, PlayerRank item2) {
				
				int diff1 = 0;
				int diff2 = 0;
				if(item1.getPlayer().getSquadNumber()!=-1) diff1=Constants.formationRanks[item1.getPlayer().getSquadNumber()][0];
				if(item2.getPlayer().getSquadNumber()!=-1) diff2=Constants.formationRanks[item2.getPlayer().getSquadNumber()][0];
				
				if(diff1 != diff2) return (diff1-diff2);
				
				return 0;
			}};			
	
	Spinner leagueSpinner;
	MatchListAdapter gamesAdapter;
	TeamAdapter team1Adapter;
	TeamAdapter team2Adapter;
	ListView gamesList;
	ListView scorersList;
	ListView standingsList;	
	/**
	 * Counts spinner selection callbacks so that the first one can be ignored.
	 */
	private int selectionCount;
	private ArrayList<Competition2> competitions = new ArrayList<Competition2>();
	private ArrayList<LeagueEntry> leagueItems = new ArrayList<LeagueEntry>();
	private ArrayList<TeamSelection> gameItems = new ArrayList<TeamSelection>();
	private ArrayList<MatchEvent2> matchEvents = new ArrayList<MatchEvent2>();
	private ArrayList<PlayerRank> team1Entries = new ArrayList<PlayerRank>();
	private ArrayList<PlayerRank> team2Entries = new ArrayList<PlayerRank>();

	/**
	 * Set in loadLeagueItems from the first competition's type: 1 for type 1, 3 for type 3,
	 * otherwise the type itself. It decides header rows, which venue fields are shown and how a
	 * default entry is found.
	 */
	private int mode = 0;
	private Competition2 selectedCompetition = null;
	private TournamentStage selectedStage = null;
	private NationalCompetition selectedLeague = null;
	/**
	 * Type of the first competition. It is copied into each LeagueEntry and decides whether a
	 * spinner choice loads a league or a competition.
	 */
	private int type = 0;
	/**
	 * The last current match that involves the user's team, set in onCreate. It stays null when no
	 * such match exists.
	 */
	private Match currentFixture = null;
	/**
	 * The match whose details are on screen; onClickClass passes it on.
	 */
	private Match displayedFixture = null;
	/**
	 * Spinner position chosen by the select methods. It stays -1 until one of them runs, and
	 * onCreate applies it to the spinner.
	 */
	private int selectedIndex = -1;
	private boolean adShown = false;

	/**
	 * Side 1 fills the home list and any other value fills the away list. Rows come from the
	 * lineup and are sorted by rating. Then, for each type-6 event of this team, a row holding the
	 * event's assistant, with its minute as points, is inserted just below the event's player.
	 * Each insertion shifts the rows after it.
	 */
	private void fillTeamLists(Match gameResult,int side){
		
		Team team;
		ArrayList<PlayerRank> entries;
		ArrayList<Player> lineup;
		
		if(side==1){
			entries = team1Entries;
			lineup = gameResult.getHomeLineup();
			team = gameResult.getHomeTeam();
		} else{
			entries = team2Entries;
			lineup = gameResult.getAwayLineup();
			team = gameResult.getAwayTeam();
		}
	
		
		// The lists are reused for every match and the adapters hold them, so the old rows must go
		// first.
		entries.clear();
		for(int x=0;x<lineup.size();x++){
			PlayerRank entry = new PlayerRank();
			entry.setPlayer(lineup.get(x));
			entry.setPosition(lineup.get(x).getSquadNumber());
			entries.add(entry);

		}		
		// Sorting happens before the insertions so that inserted rows stay directly under their
		// player.
		Collections.sort(entries,pointsComparator);
		
		/* type 6 events are inserted right after the player they refer to */
		for(int x=0;x<gameResult.getEvents().size();x++)
			if(((MatchEvent2) gameResult.getEvents().get(x)).getType()==6){
				if(((MatchEvent2) gameResult.getEvents().get(x)).getTeam()==team){
					// An event whose player is not in the list gives -1 and is skipped.
					int point = indexOfTeamEntry(entries, ((MatchEvent2) gameResult.getEvents().get(x)).getPlayer());
					if(point>= 0 ) {
						PlayerRank entry = new PlayerRank();
						entry.setPlayer(((MatchEvent2) gameResult.getEvents().get(x)).getAssistant());
						entry.setPoints(((MatchEvent2) gameResult.getEvents().get(x)).getMinute());
						entries.add(point+1,entry);
					}
				}
			}
		
		team1Adapter.notifyDataSetChanged();
		team2Adapter.notifyDataSetChanged();
	}
	
	/**
	 * The category is the activity-wide type. For types 1 and 2, a national competition gets its
	 * flag icon, and type 1 also shows the country name instead of the competition name. Other
	 * competitions with a league get that league's flag. All remaining entries keep their own name
	 * and set no icon.
	 */
	private void addLeagueItem(Competition2 comp){
		LeagueEntry entry = new LeagueEntry();
		entry.setCompetition(comp);
		entry.setName(comp.getName());
		entry.setCategory(type);
		
		if(type==1 || type==2) {	
				if(comp instanceof NationalCompetition ){
					entry.setIconResId(((NationalCompetition)comp).getFlagResId(this));
					if(type==1)
						entry.setName(CountryEntry.nameFor(((NationalCompetition)comp).getCountryId()));
					}else if(comp.getLeague()!=null) {
						entry.setIconResId(comp.getLeague().getFlagResId(this));
					}
		}
		
		leagueItems.add(entry);
	}
	
	/**
	 * Rebuilds the entries, one per competition, and chooses the one that holds the user's match,
	 * either as its phase or as its competition; a later match overrides an earlier one. Without
	 * such a match, the last season decides: modes 4 and 6 take the first entry whose level equals
	 * its continent, and mode 2 takes the first national entry with its country id. Index 0 is the
	 * fallback.
	 */
	private void selectCurrentFixture(){
		leagueItems.clear();
		GameStorage.refresh();

		int leagueIndex = 0;
		for (int x = 0; x < competitions.size(); x++){
			addLeagueItem(competitions.get(x));
			
			if(currentFixture != null)
				if((currentFixture.getPhase() == competitions.get(x)||currentFixture.getCompetition() == competitions.get(x))){
					leagueIndex =  x;				
				}
			
		}
		
		if(currentFixture == null && Game.GameDataHolder.getLastSeason() != null){
			int leagueId = Game.GameDataHolder.getLastSeason().getCountryId();
			int level =  Game.GameDataHolder.getLastSeason().getContinent();
			if(mode == 4|| mode == 6){
				for(int x = 0; x < leagueItems.size();x++){
					if(leagueItems.get(x).getCompetition().getLevel() == level){
						leagueIndex = x;
						break;
					}
				}
			} else if(mode == 2){
				for(int x = 0; x < leagueItems.size();x++){
					if(leagueItems.get(x).getCompetition() instanceof NationalCompetition){
						if(((NationalCompetition)leagueItems.get(x).getCompetition()).getCountryId() == leagueId){
							leagueIndex = x;
							break;
						}
					}
				}
			}
		}
		// loadLeagueItems calls this only when competitions is non-empty, so there is at least one
		// entry.
		loadGamesForCompetition(leagueIndex < leagueItems.size()? leagueItems.get(leagueIndex).getCompetition():leagueItems.get(0).getCompetition());
		selectedIndex = leagueIndex;
		
	}
	
	/**
	 * Adds each league of the game data once, and only when some competition belongs to it. The
	 * entry chosen is the league whose rounds include the user's match's phase or competition. Any
	 * exception ends the loop but keeps the entries added so far.
	 */
	private void selectLeagueFromCompetition(){
		leagueItems.clear();
		ArrayList<Competition2> list = new ArrayList<Competition2>();
		int leagueIndex = 0;
		try{
		for (int x = 0; x < Game.GameDataHolder.getLeague().size(); x++){
			for (int y = 0; y < competitions.size(); y++)
			if(competitions.get(y).getLeague() ==  Game.GameDataHolder.getLeague().get(x) && !list.contains(Game.GameDataHolder.getLeague().get(x))){
				list.add((Competition2) Game.GameDataHolder.getLeague().get(x));			
				addLeagueItem((Competition2) Game.GameDataHolder.getLeague().get(x));
				if(currentFixture != null)
				for(int z = 0;z<((NationalCompetition) Game.GameDataHolder.getLeague().get(x)).getRounds().size();z++){
					if((currentFixture.getPhase() == ((NationalCompetition) Game.GameDataHolder.getLeague().get(x)).getRounds().get(z) || currentFixture.getCompetition() == ((NationalCompetition) Game.GameDataHolder.getLeague().get(x)).getRounds().get(z)) )
						leagueIndex = list.size()-1;
				}
			}
		}
		} catch(Exception e){}
		
		// If the list is empty, nothing is loaded and selectedIndex keeps its earlier value.
		if(leagueIndex<list.size()){
			loadGamesForLeague((NationalCompetition) list.get(leagueIndex));
			selectedIndex = leagueIndex;
		} else if(list.size()>0){
			leagueIndex = list.size()-1;
			loadGamesForLeague((NationalCompetition) list.get(leagueIndex));
			selectedIndex = leagueIndex;
		}
		
		
	}
	/**
	 * Type 1 loads a league and type 3 loads nothing; any other type loads the competition. With
	 * no entries, it does nothing.
	 */
	private void selectSpinnerItem(int position){
		if(leagueItems.size()>0){
			if(type ==1){
				loadGamesForLeague((NationalCompetition) leagueItems.get(position).getCompetition());
			} else if(type != 3){
			loadGamesForCompetition(leagueItems.get(position).getCompetition());
			}
		}
	}
	
	/**
	 * Returns the first row whose player equals the given one, or -1.
	 */
	private int indexOfTeamEntry(ArrayList<PlayerRank> team, Player player){
		for(int i = 0; i < team.size(); ++i)
			if(team.get(i).getPlayer().equals(player))
				return i;
		return -1;
	}
	
	/**
	 * Returns the first match row in which the user's team plays, or -1. Header rows carry no
	 * match and are skipped.
	 */
	private int indexOfFavorite(){
		int favorite = -1;
		
		for(int i = 0; i < gameItems.size(); ++i)
		{
			if(gameItems.get(i).getTeam() != null)
			{
				if (gameItems.get(i).getTeam().getHomeTeam().isUserTeam() || gameItems.get(i).getTeam().getAwayTeam().isUserTeam()) {
					favorite = i;
					break;
				}
			}
		}
		
		return favorite;
	}
	
	/**
	 * run() is called directly, so the bar is shown at once on the calling thread.
	 */
	private void showProgressLater(){
		new Runnable()
		{
			@Override
			public void run()
			{
				showProgressBar();
			}
		}.run();
	}
	
	/**
	 * The adapters wrap team1Entries and team2Entries themselves, so fillTeamLists only has to
	 * notify them. A click only marks the row as selected.
	 */
	public void setupTeamLists(){
		ListView teamList1;
		teamList1 = (ListView) findViewById(R.id.team1);
		team1Adapter = new TeamAdapter(team1Entries, this, this);
		teamList1.setAdapter(team1Adapter);
		teamList1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				team1Adapter.setSelected(position);				
			}
		});
		
		ListView teamList2;
		teamList2 = (ListView) findViewById(R.id.team2);
		team2Adapter = new TeamAdapter(team2Entries, this, this);
		teamList2.setAdapter(team2Adapter);
		teamList2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				team2Adapter.setSelected(position);
				
			}
		});		
	}
	
	/**
	 * The adapter wraps matchEvents, which showFixtureDetails refills for each match.
	 */
	public void setupEventList(){
	ListView eventList;
	eventList = (ListView) findViewById(R.id.listaEventos);
	eventsAdapter= new EventListAdapter(matchEvents, this, this);
	eventList.setAdapter(eventsAdapter);
	}
	
	/**
	 * A click marks the row and shows that match. selectFixture(false) ignores header rows.
	 */
	public void setupGamesList(){
		ListView jogosLista;
		jogosLista = (ListView) findViewById(R.id.listjogos);
		gamesAdapter = new MatchListAdapter(gameItems, this, this);
		jogosLista.setAdapter(gamesAdapter);
		jogosLista.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				gamesAdapter.setSelected(position);
				
				selectFixture(false);
			}
		});		
	}
	
	/**
	 * Names come from leagueItems as they are now. The adapter is built once, so loadLeagueItems
	 * must run before this.
	 */
	public void setupLeagueSpinner(){
		ArrayList<String> list = new ArrayList<String>();
		for(int x=0;x<leagueItems.size();x++)
			list.add(leagueItems.get(x).getName());


		leagueSpinner.setAdapter(new CompactLeagueAdapter(this,R.layout.row_ligas, list,leagueItems));

		leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				
				/* the first selection event comes from the initial setup */
				selectionCount++;
				// From the second callback on, it reloads the rows for the chosen entry, clears
				// the row selection and shows the first match in the new list.
				if(selectionCount > 1){
				selectSpinnerItem(pos);
				if (gamesAdapter != null){
					gamesAdapter.notifyDataSetChanged();
					gamesAdapter.setSelected(-1);
				}
								
				selectFixture(true);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	
	/**
	 * Empties every current match's data before finishing, then hands control to
	 * GameNavigator.showInvitations.
	 */
	public void closeActivity(){
		ActivityJogo.rows = null;
		clearFixtureData();
		this.finish();
		GameNavigator.showInvitations();
	}
	
	/**
	 * A fresh ad is requested when one was just shown or none is loaded, and a failed request is
	 * ignored. The progress bar is then shown before the activity closes.
	 */
	public void leaveResults(){
		if(adShown || MainActivity.interstitialAd == null)
		{
			try
			{
				MainActivity.loadInterstitialAd();
			}
			catch (Exception e)
			{
			}
		}
		showProgressLater();
		closeActivity();		
	}
	
	public String getPhaseName(int roundNumber){
		return Constants.getPhaseLabel(roundNumber, this, false);
	}
	
	/**
	 * Replaces competitions with the entries of the season item at the current index. Type 1
	 * builds league entries and mode 1; type 3 sets mode 3 and builds no entries; other types use
	 * the type as mode and build competition entries. With no competitions, type becomes 0, mode
	 * keeps its value and nothing is loaded.
	 */
	public void loadLeagueItems(){
		competitions.clear();
		competitions.addAll(((Competition) Game.GameDataHolder.getSeasonList().get(Game.GameDataHolder.getCurrentIndex())).getEntries());
		type = 0;
		if(competitions.size() > 0){
		type = competitions.get(0).getType();
		if(competitions.get(0).getType()==1){
			 mode = 1; 
			selectLeagueFromCompetition();
		} else if(competitions.get(0).getType()!=3){
			mode = competitions.get(0).getType();
			selectCurrentFixture();

		} else mode = 3;
		}
	}

	
	/**
	 * For every current match, it empties the lineups, benches, field and sent-off lists, events
	 * and highlights, and drops eventFactory. Matches cleared this way would show empty details,
	 * so this runs only when leaving.
	 */
	public void clearFixtureData(){		
		for(int x=0;x< Game.GameDataHolder.getCurrentMatches().size();x++){
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHomeLineup().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getAwayLineup().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHomeBench().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getAwayBench().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHomeField().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getAwayField().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHomeSentOff().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getAwaySentOff().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getEvents().clear();
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHighlights().clear();		
			((Match) Game.GameDataHolder.getCurrentMatches().get(x)).eventFactory = null;
		}
		
	}


	
	/**
	 * Adds, in list order, the current matches whose phase belongs to this league. A header row
	 * with the phase label goes in whenever the round number differs from the previous match's.
	 * For example, rounds 3, 3, 4 give: header 3, match, match, header 4, match. Because add
	 * starts true, the first match always gets a header, even for round 0.
	 */
	public void loadGamesForLeague(NationalCompetition liga){
	gameItems.clear();
	selectedLeague = liga;
	int actual =0;
	boolean add =true;
	for(int x=0;x< Game.GameDataHolder.getCurrentMatches().size();x++)
			
			if(((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getPhase().getLeague() == liga){
				int roundNumber = ((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getPhase().getRoundNumber();
				
				/* a header row starts each new round */
				if(roundNumber != actual) add = true;
				
				if(add){
					actual = roundNumber;
					String name =  getPhaseName(actual);
					add = false;
					TeamSelection fase = new TeamSelection();
					fase.setLabel(name);
					gameItems.add(fase);
				}
				
				TeamSelection item = new TeamSelection();
				item.setTeam((Match) Game.GameDataHolder.getCurrentMatches().get(x));				
				gameItems.add(item);
				
				
			}
	
	
	if (gamesAdapter != null) gamesAdapter.notifyDataSetChanged();
	
	}
	/**
	 * Adds the current matches whose phase is this competition. actual is only ever -1, so add
	 * keeps its starting value. Outside mode 1 it is cleared at once and no header appears. In
	 * mode 1, one header built from the first match's titles comes before all rows.
	 */
	public void loadGamesForCompetition(Competition2 competition){
		gameItems.clear();
		int actual =-1;
		boolean add =true;
		int title = -1;
		int firstGame = -1;
		int playoffIndex = -1;
		
		for(int x=0;x< Game.GameDataHolder.getCurrentMatches().size();x++)
			
			if(((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getPhase() == competition){
					
					// Since actual is -1 on every pass, this branch does not set add.
					if (-1 != actual)
					{
						add = true;
					}
					
					if (add && mode != 1) add = false; /* header rows only in mode 1 */
					
					if(add){
						String[] fases;
						fases =  (((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getTitles(true));	
						add = false;
						TeamSelection fase = new TeamSelection();
						fase.setLabel(fases[0] + " " +fases[1]);
						gameItems.add(fase);
						actual = -1;
					}

					
					TeamSelection item = new TeamSelection();
					item.setTeam((Match) Game.GameDataHolder.getCurrentMatches().get(x));				
					gameItems.add(item);
					
					if (firstGame == -1) firstGame = gameItems.size()-1;
					if (playoffIndex == -1 && 
							(((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getHomeTeam().isUserTeam()
							|| ((Match) Game.GameDataHolder.getCurrentMatches().get(x)).getAwayTeam().isUserTeam()))
					{
						playoffIndex = gameItems.size()-1;
					}
					
				}
		
		if(gamesAdapter!=null) gamesAdapter.notifyDataSetChanged();
		}
		
	
	public void showCurrentFixture()
	{
		// Without a user match, the first match of the selected entry is shown.
		if (currentFixture != null) /* Match of the user's team */
		{
			showFixtureDetails(currentFixture);
		}
		else
		{
			selectFixture(true);
		}
	}
	
	public void showProgressBar(){
		ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
		progress.setVisibility(View.VISIBLE);	
        
        }
	
	/**
	 * Records the match as displayed and fills every detail view: round label, team colours,
	 * venue, revenue and attendance, score and penalties, statistics, both lineups and the event
	 * list. setupTeamLists and setupEventList must have run, since their adapters are notified
	 * here.
	 */
	public void showFixtureDetails(Match mjogo)
	{
		String[] fases;
			
		displayedFixture = mjogo;
		
		fases =  (mjogo.getTitles(true));			
		
		TextView rodada = (TextView) findViewById(R.id.txtinforodada);
		rodada.setText(fases[1]);
		
		// Mode 5 replaces the round label with the description of the friendly competition.
		if (mode == 5)
		{
		   rodada.setText(Game.GameDataHolder.getFriendlyCompetition().describe(this, true));
		}
		
		
		TextView teamname1 = (TextView) findViewById(R.id.nomeTeam1);
		TextView teamname2 = (TextView) findViewById(R.id.nomeTeam2);
		TextView placar = (TextView) findViewById(R.id.labPlacar);
		TextView placarP = (TextView) findViewById(R.id.placarpenalties);
		TextView publico = (TextView) findViewById(R.id.infoPublico);
		TextView renda = (TextView) findViewById(R.id.infoMoney);
		TextView estadio = (TextView) findViewById(R.id.infoestadio);
		
		
		/* stats */
		TextView poss1 = (TextView) findViewById(R.id.st1_1);
		TextView poss2 = (TextView) findViewById(R.id.st1_2);
		TextView fin1 = (TextView) findViewById(R.id.st2_1);
		TextView fin2 = (TextView) findViewById(R.id.st2_2);
		TextView tgt1 = (TextView) findViewById(R.id.st3_1);
		TextView tgt2 = (TextView) findViewById(R.id.st3_2);
		TextView tack1 = (TextView) findViewById(R.id.st4_1);
		TextView tack2 = (TextView) findViewById(R.id.st4_2);
		
		teamname1.setBackgroundColor(Color.parseColor(mjogo.getHomeTeam().getBackgroundColor()));
		teamname1.setTextColor(Color.parseColor(mjogo.getHomeTeam().getTextColor()));
		
		teamname2.setBackgroundColor(Color.parseColor(mjogo.getAwayTeam().getBackgroundColor()));
		teamname2.setTextColor(Color.parseColor(mjogo.getAwayTeam().getTextColor()));
		
		estadio.setVisibility(View.VISIBLE);
		renda.setVisibility(View.VISIBLE);
		publico.setVisibility(View.VISIBLE);
		
        // Without rules, these three views keep whatever text they last had.
        if(mjogo.getRules()!=null){
        	estadio.setText(mjogo.getRules().getName());
        	// Revenue is getMinute formatted by formatMoney; attendance is getMatchStatsTotal.
        	renda.setText(ClubFinances.formatMoney(mjogo.getMinute()));
        	publico.setText(Integer.toString(mjogo.getMatchStatsTotal()));
        }

		// Modes 7 and 9 hide stadium, revenue and attendance.
		if(mode == 7 || mode == 9)
		{
			estadio.setVisibility(View.GONE);
			renda.setVisibility(View.GONE);
			publico.setVisibility(View.GONE);
		}

		// In modes 4, 6 and 12, a knockout stage that is one of the game data's tournament
		// brackets and still has pending matches gets that phase's stage or city name in the
		// stadium view. Revenue and attendance are then hidden. The checks run in the listed order
		// and the first match wins.
		if(mode == 4 || mode == 6 || mode == 12)
		{
			KnockoutStage currentKnockout;
			boolean useStageName = false;
			String stageName = "";
			
			
			if (mjogo.getCompetition() != null
					&& mjogo.getCompetition() instanceof KnockoutStage)
			{
				currentKnockout = (KnockoutStage) mjogo.getCompetition();
				
				if (currentKnockout == null)
				{
					/* Do nothing */ 
				}
				else if (Game.GameDataHolder.getGroupPhase2() != null
								&& Game.GameDataHolder.getGroupPhase2().getFaseGrupos() != null
								&& currentKnockout == Game.GameDataHolder.getGroupPhase2().getFaseGrupos().getBracketRef()
								&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = GroupPhase2.getStageName();
				}
				else if (Game.GameDataHolder.getChampionsPhase() != null
							&& Game.GameDataHolder.getChampionsPhase().getFaseGrupos() != null
							&& currentKnockout == Game.GameDataHolder.getChampionsPhase().getFaseGrupos().getBracketRef()
							&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = ChampionsPhase.getStageName();
				}
				else if (Game.GameDataHolder.getQuarterfinals() != null
							&& Game.GameDataHolder.getQuarterfinals().getFaseGrupos() != null
							&& currentKnockout == Game.GameDataHolder.getQuarterfinals().getFaseGrupos().getBracketRef()
							&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = Quarterfinals.getStageName();
				}
				else if (Game.GameDataHolder.getTournamentDraw() != null
							&& currentKnockout == Game.GameDataHolder.getTournamentDraw().getGroupBracket()
							&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = TournamentDraw.pickHostCity();
				}
			    else if (Game.GameDataHolder.getConferenceSeason() != null
							&& currentKnockout == Game.GameDataHolder.getConferenceSeason().getFinalRound()
							&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = ConferenceLeagueSeason.pickCityName();
				}
			    else if (Game.GameDataHolder.getCupPhase() != null
			    			&& Game.GameDataHolder.getCupPhase().getFaseGrupos() != null
							&& currentKnockout == Game.GameDataHolder.getCupPhase().getFaseGrupos().getBracketRef()
							&& currentKnockout.hasPendingMatches())
				{
					useStageName = true;
					stageName = CupPhase.getStageName();
				}
			}
			
			if (useStageName)
			{
				estadio.setText(stageName);
				
				renda.setVisibility(View.GONE);
				publico.setVisibility(View.GONE);
			}
		}
        
        // For an Arabic locale, the two numbers of the score and the penalties are swapped: home
        // 2, away 1 shows 1, separator, 2.
        String str = getResources().getConfiguration().locale.getLanguage();  
    	boolean isArabic = false;
    	if(str!=null && str.equals("ar")){
    		isArabic = true;
    	}
   
        
    	String penaltiesText = "";
        int[] penalties = mjogo.getPenaltyScores();
        // A negative value in either slot means there is no shootout line, and the view is hidden.
        if (penalties[0] >= 0 && penalties[1] >= 0)
        {
            if(isArabic == false)
            	penaltiesText = getString(R.string.penalty_abr) + getString(R.string.separator_score) + Integer.toString(penalties[0]) + " - " + Integer.toString(penalties[1]);
            else
            	penaltiesText = getString(R.string.penalty_abr) + getString(R.string.separator_score) + Integer.toString(penalties[1]) + " - " + Integer.toString(penalties[0]);
           	placarP.setText(penaltiesText);
           	placarP.setVisibility(View.VISIBLE);
        }
        else
        {
        	placarP.setText("");
        	placarP.setVisibility(View.GONE);
        }
                            
		if(isArabic == false)
        	placar.setText("" + mjogo.getHomeGoals() + getString(R.string.separator_score) + mjogo.getAwayGoals());
        else
        	placar.setText("" + mjogo.getAwayGoals() + getString(R.string.separator_score) + mjogo.getHomeGoals());
		
		teamname1.setText(mjogo.getHomeTeam().getName());
		teamname2.setText(mjogo.getAwayTeam().getName());
		
		// Index 0 is the home side and 1 the away side, as in the other statistics getters.
		poss1.setText(mjogo.getPossessionPct()[0] + "%");
		poss2.setText(mjogo.getPossessionPct()[1] + "%");
		
		fin1.setText(mjogo.getFinalizationsText(0));
		fin2.setText(mjogo.getFinalizationsText(1));
		
		tgt1.setText(mjogo.getOnTargetText(0));
		tgt2.setText(mjogo.getOnTargetText(1));
		
		tack1.setText(mjogo.getTacklesText(0));
		tack2.setText(mjogo.getTacklesText(1));

		
		fillTeamLists(mjogo, 1);
		fillTeamLists(mjogo, 2);
		team1Adapter.notifyDataSetChanged();
		team2Adapter.notifyDataSetChanged();
	
		// Type-6 events already appear inside the lineups, so they are left out here. Each kept
		// event on the match itself is flagged true.
		matchEvents.clear();
		for (int x = 0; x<mjogo.getEvents().size();x++)
			if(((MatchEvent2) mjogo.getEvents().get(x)).getType() != 6)				
				matchEvents.add((MatchEvent2) mjogo.getEvents().get(x));
		for(int x=0;x<matchEvents.size();x++)
			matchEvents.get(x).setFlagged(true);

		
		eventsAdapter.notifyDataSetChanged();
		

		
	}
	
	/**
	 * true shows the first row that holds a match. false shows the row selected in the games
	 * adapter. A header row or a negative selection shows nothing.
	 */
	public void selectFixture(boolean primeiro) {
		Match mjogo;
		
		if(primeiro){
			if(gameItems.size()<=0) return;

			mjogo = null;
			for(int x=0;x<gameItems.size();x++)
				if (gameItems.get(x).getTeam() != null) {
					mjogo = gameItems.get(x).getTeam();
					break;
				}
			
			if(mjogo == null) return;
		} else {

	        // The games adapter exists only after setupGamesList has run.
	        if (gamesAdapter.getSelected()<0) return;
	        
		    TeamSelection gameItem = gameItems.get(gamesAdapter.getSelected());
		    if (gameItem.getTeam() == null)
		    {
		        /* Null selection. */
		        return;
		    }
		    Match game = gameItem.getTeam();
		    mjogo = game;
		}
		
        showFixtureDetails(mjogo);
	}

	

	/**
	 * Closes directly, without the ad reload or the progress bar that leaveResults adds.
	 */
	@Override
	public void onBackPressed() {
		closeActivity();
	}

	
	/**
	 * The displayed match is handed over through MainActivity.setTeamStore before ActivityClass
	 * starts.
	 */
	public void onClickClass(View view) {
		
		MainActivity.setTeamStore(displayedFixture);
		
		Intent intent = new Intent(this, ActivityClass.class);
		startActivity(intent);
	}
	
	public void onClickContinuar(View view) {
		leaveResults();

	}
	
	 
    /**
     * Toggles between the two children of the flipper.
     */
    public void onClickStatsShow(View target)
    {
    	if (infoFlipper.getDisplayedChild() == 0)
    	{
    		infoFlipper.setDisplayedChild(1);
    	}
    	else
    	{
    		infoFlipper.setDisplayedChild(0);
    	}
    }

	/**
	 * Without game data, it starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP and
	 * returns; if that throws, it finishes instead. Otherwise it finds the user's match, builds
	 * the entries, spinner and lists in that order, shows a match, selects the spinner entry and
	 * handles the ad.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_results);		

		try
		{		
			// Any exception while checking the game data also leads to the restart path below.
			if (Game.GameDataHolder == null)
			{						
				try
				{
					// Force the application to restart:
					Intent mStartActivity = getBaseContext().getPackageManager()
				         .getLaunchIntentForPackage( getBaseContext().getPackageName() );
					mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(mStartActivity);			
				    return;
				}
				catch (Exception ee)
				{
					this.finish();
					return;
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				// Force the application to restart:
				Intent mStartActivity = getBaseContext().getPackageManager()
			         .getLaunchIntentForPackage( getBaseContext().getPackageName() );
				mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(mStartActivity);			
			    return;
			}
			catch (Exception ee)
			{
				this.finish();
				return;
			}
		}
		
		
		infoFlipper = (ViewFlipper) findViewById(R.id.infoFR);
		leagueSpinner = (Spinner) this.findViewById(R.id.spinKon);
		gamesList = (ListView) this.findViewById(R.id.listjogos);
				
		// Every match is checked, so the last match involving the user's team wins.
		for (int com = 0; com < Game.GameDataHolder.getCurrentMatches().size(); com++) {
			if (((Match) Game.GameDataHolder.getCurrentMatches().get(com)).getHomeTeam().isUserTeam() || ((Match) Game.GameDataHolder.getCurrentMatches().get(com)).getAwayTeam().isUserTeam())
				currentFixture =  (Match) Game.GameDataHolder.getCurrentMatches().get(com);
		}
		
		// gamesAdapter is still null here, so the loaders skip their notify. The spinner adapter
		// needs leagueItems to be filled first.
		loadLeagueItems();
		setupLeagueSpinner();

		setupGamesList();
		setupTeamLists();
		setupEventList();
		
		// The team and event adapters exist by now, as showFixtureDetails requires.
		showCurrentFixture();

		// The index is applied only when it fits the spinner's item count.
		if (selectedIndex >= 0 && selectedIndex < leagueSpinner.getCount()) leagueSpinner.setSelection(selectedIndex, false);
		showInterstitialAd();
	}
	
	/**
	 * Ads apply unless the user is premium, and a "freepremium" value of 1 forces them on. The
	 * threshold is 13 and drops with the play count: above 30 it is 12, above 60 it is 11, above
	 * 200 it is 10. For example, 45 plays give 12. When the counter equals the threshold, the ad
	 * is shown and the counter reset; otherwise the counter advances. If the counter matches but
	 * no ad is loaded, the counter stays as it is.
	 */
	private void showInterstitialAd()
	{
		boolean showAds = !Game.isPremium(this);
        
        if(Constants.readInt(this, "freepremium") == 1) showAds = true;
        
        // Cleared on each call so that leaveResults sees only an ad shown in this visit.
        adShown = false;
        
        int numberOfPlays = Constants.readInt(this, "nvezes_removeads");
        int numVezesNec = 13;
        
        if(numberOfPlays > 200) {
        	numVezesNec = 10;
        }
        else if(numberOfPlays > 60) {
        	numVezesNec = 11;
        }			
        else if(numberOfPlays > 30) {
        	numVezesNec = 12;
        }
        
        /* the ad is shown once the counter reaches the threshold, otherwise the counter advances */
        if(showAds){
        	if(MainActivity.loadCounter == numVezesNec)
			{				
				InterstitialAd ad = MainActivity.interstitialAd;
				if(ad != null)
				{
					try
					{
						// A show failure is ignored and leaves the counter and adShown unchanged.
						ad.show(ActivityResults.this);
						MainActivity.loadCounter=0;
						adShown = true;
					}
					catch (Exception e)
					{
						
					}
				}
			}
			else MainActivity.advanceLoadCounter();
        }
	}

	@Override
	public void onDestroy(){		
		super.onDestroy();
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}

	/**
	 * The league is passed through a static setter before the dialog opens with "tipo" 0. It is
	 * null unless loadGamesForLeague has run.
	 */
	public void oncliCkTimeRodada(View v){
		DialogTimeRodada.setSelectedLeague(selectedLeague);
		Intent intent = new Intent(this, DialogTimeRodada.class);
		Bundle params = new Bundle();
		params.putInt("tipo", 0);
		intent.putExtras(params);		
		startActivity(intent);	
}

	 
}
