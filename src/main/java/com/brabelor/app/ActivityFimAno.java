/*
 * Shows the end-of-season screen with two lists and three buttons: one list holds the latest
 * history entry of every domestic league round, the other those of the international competitions.
 * onCreate builds both lists through criaListaCampeoes, which appends four rows per history entry,
 * and then clears the season data. Ending the season always goes through endSeason, which the
 * seasonEnding flag lets run once. It starts EndSeasonTask, which shows the progress bar, flags an
 * autosave, advances the game turn and closes the activity. The back button, the third button and
 * onStart (when the dialog-shown flag is set) all take this path.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.Competition2;
import best.Constants;
import best.GameNavigator;
import best.HistoryEntry;
import best.Team;

import components.MatchSummary;
import components.AwardListAdapter;

import java.util.ArrayList;

public class ActivityFimAno extends Activity {
	
	private ArrayList<MatchSummary> cThree = new ArrayList<MatchSummary>();
	private ArrayList<MatchSummary> cTwo = new ArrayList<MatchSummary>();	
	 AwardListAdapter lst;
	 AwardListAdapter lst2;
	 ImageView fab;
	 ImageView fab2;
	 ImageView fab3;
	
	/**
	 * Appends four rows for one competition, told apart by their minute value. The first is a
	 * header with the title, the finished flag and the away score, and gets minute 100 only when h
	 * is -1. Rows at minutes 1, 2 and 3 follow for the entry's home team, away team and team.
	 * Domestic calls pass the country id and phase+1, so their headers never get minute 100;
	 * international calls pass -1 for both.
	 */
	private void criaListaCampeoes(ArrayList<MatchSummary> campeoes, HistoryEntry champion,String txt,int away, int h) {			
		String four  = getString(R.string.div0);
		String three = getString(R.string.div1);
		String two   = getString(R.string.div2);
		String one   = getString(R.string.div3);
		String nat   = getString(R.string.div4);
		String oit   = getString(R.string.div5);
		
		MatchSummary info = new MatchSummary();		
		info.setTitle(txt + "");
		info.setFinished(true);
		info.setAwayScore(away);
		if(h==-1)
			info.setMinute(100);
		campeoes.add(info);
			
 	    
		MatchSummary manager = new MatchSummary();
		manager.setMinute(1);
		manager.setHomeTeam(champion.getHomeTeam());
		// Match and next match may be null; the subtitle is then left unset.
		if(champion.getMatch()!=null)
		   manager.setSubtitle(champion.getMatch().getDisplayName());
		campeoes.add(manager);
 	
		MatchSummary slot = new MatchSummary();		
		slot.setMinute(2);
		slot.setHomeTeam(champion.getAwayTeam());
		if(champion.getNextMatch()!=null)
		   slot.setSubtitle(champion.getNextMatch().getDisplayName());
		campeoes.add(slot);		
		
		MatchSummary team = new MatchSummary();
		team.setMinute(3);
		// The third row carries the slot index as text and the entry's name in its date field.
		team.setSubtitle(Integer.toString(champion.getSlotIndex()));		
		team.setHomeTeam(champion.getTeam());
		team.setDate(champion.getName());	
		team.setMinute(3);
		campeoes.add(team);
		
	}
	
		/**
		 * Called from the task's background thread: marks an autosave as due, advances the game
		 * one turn and closes this screen.
		 */
		public void finishSeason(){
	  	core.Game.GameDataHolder.setAutoSaveDue(true);
	  	GameNavigator.advanceTurn();
	  	finish();
			
		}
		

		/**
		 * onPreExecute runs on the UI thread, so the progress bar is visible before finishSeason
		 * starts; onPostExecute does nothing.
		 */
		private class EndSeasonTask extends AsyncTask<String, Void, Boolean> {


	@Override
	protected Boolean doInBackground(String... params) {
		
		finishSeason();
		return true;		
	}
	
	@Override
	protected void onPreExecute() {
		showProgress();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		
	}
}
	
		/**
		 * Set once and never cleared, so only the first call to endSeason starts the task, even if
		 * the back button, the third button and onStart all fire.
		 */
		private boolean seasonEnding = false;

		public void endSeason(){
			if(seasonEnding) return;
			seasonEnding = true;
			EndSeasonTask task = new EndSeasonTask();
			task.execute();
		}
	
		public void showProgress(){
			ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);		
			pb.setVisibility(View.VISIBLE);						
		}

		private void openRoundDialog(){
			
			Intent openPlayer =new Intent(this,DialogTimeRodada.class);
	        Bundle bundle = new Bundle();
	        bundle.putInt("tipo",1);        
	        openPlayer.putExtras(bundle);
			startActivity(openPlayer);
		}
	
	  /**
	   * Uses the team in settings when it is a user team. Otherwise it takes the first user team
	   * in the team set and stores it in settings. The friendlies screen opens only if a user team
	   * was found.
	   */
	  private void openFriendlies(){
			Team team = null;
			if(MainActivity.getSettings()== null || MainActivity.getSettings().isUserTeam()==false){							
				for(int i=0;i<core.Game.GameDataHolder.getTeamSet().size();i++){
					if(core.Game.GameDataHolder.getTeamSet().get(i).isUserTeam()){
						team = core.Game.GameDataHolder.getTeamSet().get(i);
						MainActivity.setSettings(team);
						break;						
					}
					team=null;
				}				
		 } else {
				team = MainActivity.getSettings();					
		}
			
			if(team!=null){
				Intent openPlayer =new Intent(this,ActivityAmistosos.class);
				startActivity(openPlayer);
			}			
	     }

	  @Override
	   public void onBackPressed(){
	    	
	    	endSeason();
	    	
	    }

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fim_ano);

       
		// Every round of every country that has a last history entry adds four rows to cThree. For
		// example, two countries with three rounds each give up to 24 rows.
		for(int country=0;country<core.Game.GameDataHolder.getLeague().size();country++){
			for(int phase=0;phase < core.Game.GameDataHolder.getLeague().get(country).getRounds().size();phase++){
				if(core.Game.GameDataHolder.getLeague().get(country).getRounds().get(phase).getLastHistoryEntry()!=null){									
				criaListaCampeoes(cThree, core.Game.GameDataHolder.getLeague().get(country).getRounds().get(phase).getLastHistoryEntry(),
				core.Game.GameDataHolder.getLeague().get(country).getRounds().get(phase).getName(),core.Game.GameDataHolder.getLeague().get(country).getCountryId(),(phase+1));
				}
			}
		}
		
		
		// The international section stays visible only in champion-only mode.
		if(core.Game.GameDataHolder.isChampionOnly()== false){
			TextView txtinfoci =(TextView) findViewById(R.id.txtinfoci);
			txtinfoci.setVisibility(View.GONE);
			ListView lvfimci = (ListView) findViewById(R.id.lvfimci);
			lvfimci.setVisibility(View.GONE);
		}
		
		// Any slot may be null; the loop below skips null slots and competitions without a last
		// history entry.
		Competition2 lstinternational[] = new Competition2[]{core.Game.GameDataHolder.getGroupPhase2(),
                core.Game.GameDataHolder.getChampionsPhase(),
				core.Game.GameDataHolder.getTournamentDraw(),
				core.Game.GameDataHolder.getQuarterfinals(),
				core.Game.GameDataHolder.getFriendlyCompetition(),
				core.Game.GameDataHolder.getConferenceSeason(),
				core.Game.GameDataHolder.getRecopaEuropea(),
				core.Game.GameDataHolder.getRecopaSudamericana(),				
				core.Game.GameDataHolder.getGroupPhase(),
				core.Game.GameDataHolder.getFinalStage(),
				core.Game.GameDataHolder.getFinalsPhase(),
				core.Game.GameDataHolder.getCupPhase(),
				core.Game.GameDataHolder.getLeaguePhase()
		};		    
		   
		  
		   
		 for(int u=0;u < lstinternational.length;u++){
			 if(lstinternational[u]==null)continue;
			 
				if(lstinternational[u].getLastHistoryEntry()!=null){				 
					 criaListaCampeoes(cTwo,lstinternational[u].getLastHistoryEntry(),lstinternational[u].getName(),-1,-1);
				}
			}
		   
		   lst=new AwardListAdapter(cThree,this,this);
	   
		   ListView lvfimcn = (ListView) findViewById(R.id.lvfimcn);
			
		   lvfimcn.setAdapter(lst);		
		   
		   ListView lvfimci = (ListView) findViewById(R.id.lvfimci);
			
		   lst2 =new AwardListAdapter(cTwo,this,this);

		   lvfimci.setAdapter(lst2);
		   
		   fab = (ImageView)findViewById(R.id.fabt1);
			
			fab.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openRoundDialog();				
					
				}
			});
			
			fab2 = (ImageView)findViewById(R.id.fabt2);
				
				fab2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openFriendlies();
						
					}
				});					
			
				fab3 = (ImageView)findViewById(R.id.fabt3);
				 
				
				 fab3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							endSeason();							
						}
					});	
			
		   TextView txtfimano =(TextView) findViewById(R.id.txtfimano);
		   
		   
		   // The year shown is the season counter plus the base year from Constants.
		   txtfimano.setText(getString(R.string.season_end) + " - " + Integer.toString(core.Game.GameDataHolder.getSeason() + Constants.getBaseYear()));
		   
		   
		   // Runs last, after both lists have been built from this season's history entries.
		   core.Game.GameDataHolder.resetSeasonData();
				
			   
	}
	 
	@Override	    
	public void onStart(){
	  	super.onStart();
	
	  	// When the dialog-shown flag is set, the season ends as soon as the screen starts. From
	  	// season 6 onward, refresh suspension is lifted first.
	  	if(core.Game.GameDataHolder.isDialogShown() == true){
	  		Log.d("bf21", "botano: " + core.Game.GameDataHolder.getSeason());
	  		if(core.Game.GameDataHolder.getSeason()>=6){
	  			core.Game.GameDataHolder.setSuspendRefresh(false);
	  		}
	  		endSeason();
	  	}	    	
	   }
	
	
}
