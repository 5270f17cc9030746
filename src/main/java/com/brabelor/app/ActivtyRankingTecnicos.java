/*
 * Lists coaches from the game's coach pool and lets the user narrow them by country through a
 * spinner. onCreate fills the spinner with a world entry followed by each league, ties the list
 * adapter to the coaches list, and runs filterCoaches once. Each spinner change rebuilds that same
 * list in place and refreshes the adapter. Tapping a row stores its position in the adapter, then
 * openSelectedCoach hands that coach over through a static field on MainActivity and opens the
 * coach screen.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import best.Coach;
import best.NationalCompetition;

import components.CoachListAdapter;
import components.CountryAdapter;

import java.util.ArrayList;

public class ActivtyRankingTecnicos extends Activity {
	
	ListView coachListView;
	
	CoachListAdapter coachAdapter;
	
	/**
	 * Shared with coachAdapter as its backing list, so filterCoaches must change it in place
	 * rather than replace it.
	 */
	private ArrayList<Coach> coaches = new ArrayList<Coach>();
	
	Spinner countrySpinner;
	
	private int unusedIndexA=-1;
	private int unusedIndexB=-1;
	private int selectedCoachIndex = -1;
	
	ArrayList<Integer> leagueIds = new ArrayList<Integer>();
	ArrayList<String> leagueNames = new ArrayList<String>();
	private Coach selectedCoach = null;
	
	private void openSelectedCoach(){
    	// Opens nothing when the stored index is at or past the end of the list, as can happen
    	// after refiltering shrinks it.
    	if(coachAdapter.getSelectedIndex() < coaches.size()){
        	// The coach reaches ActivityTecnico through this static field, not through Intent
        	// extras.
        	MainActivity.adManager = coaches.get(coachAdapter.getSelectedIndex());
        	Intent it = new Intent(ActivtyRankingTecnicos.this, ActivityTecnico.class);
    		startActivity(it);	
        } 
	 } 
	 
	private void filterCoaches(){
		
        int countryIndex = countrySpinner.getSelectedItemPosition();
        
       	// Clearing instead of creating a new list keeps the adapter pointing at the list it was
       	// built with.
       	coaches.clear();
       	
        if (countryIndex > 0){
          	ArrayList<NationalCompetition> competitions = core.Game.GameDataHolder.getLeague();
          	// Spinner position 0 is the world entry, so leagues are offset by one: spinner
          	// position 3 reads league index 2.
          	int countryId = competitions.get(countryIndex - 1).getCountryId();
          	// A coach with a team counts for the team's country, otherwise for his own
          	for(int i=0;i<core.Game.GameDataHolder.getFree().size();i++){
        		if((core.Game.GameDataHolder.getFree().get(i).getTeam() != null ? core.Game.GameDataHolder.getFree().get(i).getTeam().getCountryId() : core.Game.GameDataHolder.getFree().get(i).getCountryId())  == countryId){                 		
        			coaches.add(core.Game.GameDataHolder.getFree().get(i));
        			if(core.Game.GameDataHolder.getFree().get(i) == selectedCoach)
         			    selectedCoachIndex = coaches.size()-1;
        		}     	         		
        	}
       }else{  
     	  // World entry: every coach in the pool is listed with no country check.
     	  for(int i=0;i<core.Game.GameDataHolder.getFree().size();i++){
     		 coaches.add(core.Game.GameDataHolder.getFree().get(i));
     		if(core.Game.GameDataHolder.getFree().get(i) == selectedCoach)
     			selectedCoachIndex = coaches.size()-1;
     	  }
       }
        
        coachAdapter.notifyDataSetChanged(); 
	}  
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_ranking_tec);
       
        // This leading entry keeps spinner positions one ahead of league indexes, which
        // filterCoaches relies on.
        leagueNames.add(getString(R.string.item_world_teams));
        leagueIds.add(-1);
        
        for(int i=0;i<core.Game.GameDataHolder.getLeague().size();i++){
        	leagueNames.add(core.Game.GameDataHolder.getLeague().get(i).getName());
        	// These are flag resource ids shown by CountryAdapter, not league ids.
        	leagueIds.add((core.Game.GameDataHolder.getLeague().get(i).getFlagResId(this)));
        }
        
        this.countrySpinner = (Spinner) findViewById(R.id.spinrPais);
        this.countrySpinner.setAdapter(new CountryAdapter(this,R.layout.row_ligas, leagueNames,leagueIds, false));
        
        this.coachListView = (ListView) findViewById(R.id.lvrTimes);
    	   	    	
    	this.coachAdapter = new CoachListAdapter(coaches, this,this);
    	coachListView.setAdapter(coachAdapter);
    	
    	coachListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    		
    		@Override public void onItemClick(AdapterView<?>parentAdapter,View view,int position,long id){
    			// Must come before openSelectedCoach, which reads the index back from the adapter.
    			coachAdapter.setSelectedIndex(position);
    		    openSelectedCoach();
    		}
    	});
    	countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
         	public void onItemSelected(AdapterView<?>parent,View view,int pos, long id) {
         		filterCoaches();
         	};

             @Override
             public void onNothingSelected(AdapterView<?> arg0) {
                             
             }
    	});
    	filterCoaches();
    }
	
	

}
