/*
 * Lets the user browse clubs by country, division and team, view the chosen team's squad, and try
 * to buy, borrow or bid for its players. onCreate binds the views, then loadCountries fills the
 * country spinner, and the selection chain runs updateDivisions, updateTeams, showSelectedTeam and
 * refreshSquad, each spinner listener re-running the next step down. Fields carry shared state:
 * teamsInDivision lines up with team spinner positions, squadPlayers backs the list adapter, and
 * selectedPlayer plus counterAmount carry a pending deal from the offer dialog through
 * showConfirmDialog to confirmAction. Transfer checks return numeric codes that index message
 * arrays, and game data is read and changed through core.Game.GameDataHolder.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import best.Constants;
import best.Player;
import best.NationalCompetition;
import best.AppConfig;
import best.PlayerSearch;
import best.ClubFinances;
import best.Team;

import components.SortingUtils;
import components.FlagSpinnerAdapter;
import components.GenericSpinnerAdapter2;
import components.PlayerSquadAdapter;
import components.TreeListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ActivityTimes extends Activity {
	
	/**
	 * Price of a pending deal: calculateOfferOutcome sets it to the seller's asking price for a
	 * counterproposal (result 7), and submitOffer sets it to the user's own offer when the player
	 * wants a new salary (result 6); confirmAction actions 3 and 4 then buy at this price.
	 */
	public int counterAmount;
	
	Spinner countrySpinner;
	Spinner divisionSpinner;
	Spinner teamSpinner;
	ListView playerListView;
	ExpandableListView expandableList;
	Button spinTeamButton;
	
	TextView titleText;
	
	TreeListAdapter rowAdapter;
	PlayerSquadAdapter playerAdapter;
	
	//base paises/times
	List<String> countryNames=new ArrayList<String>();
	/**
	 * One list per entry of countryNames, in the same order: each league's division teams followed
	 * by its pool, then a final sorted list of non-national teams.
	 */
	List<List<Team>> teamsPerCountry=new ArrayList<List<Team>>();
	private ArrayList<Player> squadPlayers=new ArrayList<Player>();
	/**
	 * Same lists keyed by country name; a repeated name keeps only the last list put.
	 */
	HashMap<String,List<Team>> teamsByName=new HashMap<String,List<Team>>();
	
	private ArrayList<Team> freeTeams=new ArrayList<Team>();
	
	/**
	 * Team whose squad is shown; showSelectedTeam sets it from the team spinner position.
	 */
	private Team selectedTeam=null;
	/**
	 * The user's own team, taken from ActivityMainTeam in onCreate; it pays for every purchase and
	 * loan made here.
	 */
	private Team myTeam=null;
	
	private Player selectedPlayer=null;
	
	/**
	 * Parallel to countryLabels: entry i is the flag drawable for label i, and the last entry is
	 * the world icon.
	 */
	ArrayList<Integer> flagIds=new ArrayList<Integer>();
	ArrayList<String> countryLabels=new ArrayList<String>();
	
	/**
	 * Parallel to countryLabels except for the final world label, so a country position equal to
	 * leagues.size() means the world list.
	 */
	ArrayList<NationalCompetition> leagues=new ArrayList<NationalCompetition>();
	ArrayList<String> divisionLabels=new ArrayList<String>();
	ArrayList<String> teamLabels=new ArrayList<String>();
	/**
	 * Backing list for the team spinner: teamLabels.get(i) is the name of teamsInDivision.get(i),
	 * so a spinner position indexes this list directly.
	 */
	ArrayList<Team> teamsInDivision=new ArrayList<Team>();
	
	private NationalCompetition selectedLeague=null;
	
  
    /**
     * With true, teams come from the division picked in divisionSpinner, or from the league pool
     * when that position is past the last round; with false, every non-national team in the global
     * set is used.
     */
    private void updateTeams(boolean showAllTeams){
    	
    	//atualiza array do spinner de times de acordo c a divisao selecionada(coloca no array teamLabels os nomes da divisao para ser exibido no spinner sem clonar os objetos do time)
    	//false carrega a base global de times
    	
    	teamsInDivision.clear();
    	// Both lists are cleared and refilled in place rather than replaced, so the two stay in
    	// step with each other.
    	teamLabels.clear();
    	
    	
    	if(showAllTeams){
    		int selectedLeagueIndex=divisionSpinner.getSelectedItemPosition();
    		
    		 // Division positions run through the rounds first and then the pool label added by
    		 // updateDivisions; for example, with 3 rounds, position 3 is the pool.
    		 if(selectedLeagueIndex<selectedLeague.getRounds().size()){	
    		
    		 for(int i=0;i<selectedLeague.getRounds().get(selectedLeagueIndex).getTeams().size();i++){
    			 teamsInDivision.add(selectedLeague.getRounds().get(selectedLeagueIndex).getTeams().get(i));
    			 
    		 }
    		 
    		 }
    		 else if(selectedLeague.getPool().size()>0){
    			 
    			 for(int i=0;i<selectedLeague.getPool().size();i++)
    				 teamsInDivision.add(selectedLeague.getPool().get(i));
    			 
    		 }
    	}
    	
    	else for(int i=0;i<core.Game.GameDataHolder.getTeamSet().size();i++){
    		// National teams are left out of the world list.
    		if(!core.Game.GameDataHolder.getTeamSet().get(i).isNationalTeam()){
    			teamsInDivision.add(core.Game.GameDataHolder.getTeamSet().get(i));
    			
    			
    		}
    	}
    	
    	//ordenar teams in division
		Collections.sort(teamsInDivision, SortingUtils.byTeamName);
    	
		 // When no team is found, the spinner keeps its previous adapter and selection and the
		 // shown team is not updated.
		 if(teamsInDivision.size()>0){
	    	
	    	for(int i=0;i<teamsInDivision.size();i++){
	    		
	    		teamLabels.add(teamsInDivision.get(i).getName());
	    					    		
	    	}
		
	    
	    	
	    	//populando spinner de times
	  
	    	 GenericSpinnerAdapter2 adapter2=new GenericSpinnerAdapter2(this,R.layout.row_ligas,teamLabels,1);
	    	   	
	    	 
	    	// A new adapter and listener are set on each call so the spinner reflects the refilled
	    	// teamLabels.
	    	teamSpinner.setAdapter(adapter2);
	    	
	    	//adiciona listener
	    	teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

	    		@Override
	    		public void onItemSelected(AdapterView<?> arg0, View arg1,
	    				int arg2, long arg3) {
	    			onTeamSelected();
	    			
	    		}

	    		@Override
	    		public void onNothingSelected(AdapterView<?> arg0) {
	    			
	    		}
	    	});
	    	//fim adiciona listener
	    	
	    	
	    	selectedTeam=teamsInDivision.get(0);
	    	// Position 0 is the first team by name after the sort; showSelectedTeam reads the
	    	// spinner position again to set selectedTeam.
	    	teamSpinner.setSelection(0);
	    	
	    	showSelectedTeam();
	}
    
    }
    
    private void updateDivisions(){
    	// Positions inside leagues are real countries; the last, world entry falls to the else
    	// branch, which hides the division spinner.
    	if(countrySpinner.getSelectedItemPosition()<leagues.size()){
    		
    		divisionSpinner.setVisibility(View.VISIBLE);
    		selectedLeague=leagues.get(countrySpinner.getSelectedItemPosition());
    		divisionLabels.clear();
    		
    		
    		
    		// Index 0 labels the pool and indexes 1 to 5 label rounds 1 to 5, so a league can have
    		// at most five rounds before divisions[i+1] goes out of range.
    		final String[] divisions={getString(R.string.div5_abr),getString(R.string.div1_abr),getString(R.string.div2_abr),getString(R.string.div3_abr),getString(R.string.div4_abr),getString(R.string.div5_abr)};
    		
    		//atualiza array item do spinner
    		    		
    		for(int i=0;i<selectedLeague.getRounds().size();i++){
    			
    			divisionLabels.add(divisions[i+1]);
    		}
    		
    		
    		// The pool entry is added after all rounds, which is why a position equal to the round
    		// count selects the pool in updateTeams and onDivisionSelected.
    		if(selectedLeague.getPool().size()>0){
    			divisionLabels.add(divisions[0]);
    		}
    		
    		
    	  	 GenericSpinnerAdapter2 adapter2=new GenericSpinnerAdapter2(this,R.layout.row_ligas,divisionLabels,1);
    	  	 divisionSpinner.setAdapter(adapter2);
    	  	 	 
    	  	//adiciona listener
	    	divisionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

	    		@Override
	    		public void onItemSelected(AdapterView<?> arg0, View arg1,
	    				int arg2, long arg3) {
	    			onDivisionSelected();
	    			
	    		}

	    		@Override
	    		public void onNothingSelected(AdapterView<?> arg0) {
	    			
	    		}
	    	});
	    	//fim adiciona listener
	    	
	    	divisionSpinner.setSelection(0);
    		// Loads teams right away so the team spinner is filled even before the division
    		// listener fires.
    		updateTeams(true);
    	}
    	else{
    		divisionSpinner.setVisibility(View.GONE);
    		
    		//atualiza times pais selecionado
    		updateTeams(false);
    		
    		
    	}
    	
    }
  
    /**
     * Fills the parallel lists countryLabels, leagues and flagIds from the game's leagues, appends
     * the world entry with its icon, and then starts the division and team chain for the first
     * country.
     */
    private void loadCountries(){
    	// Position of the league that is the same object as selectedLeague, compared by reference;
    	// it stays 0 when none matches.
    	int idSameCountry=0;
    	 	
   
    	 	//adiciona times paises do game
    	 	for(int i=0;i<core.Game.GameDataHolder.getLeague().size();i++){
    	 		countryLabels.add(core.Game.GameDataHolder.getLeague().get(i).getName());
    	 		leagues.add(core.Game.GameDataHolder.getLeague().get(i));
    	 		flagIds.add(core.Game.GameDataHolder.getLeague().get(i).getFlagResId(this));
    	 		
    	 		if(selectedLeague==core.Game.GameDataHolder.getLeague().get(i)) idSameCountry=i;   	 		
    	 	}
    	 	
    	 	//adiciona time mundo
    	 	
    	 	countryLabels.add(getString(R.string.teams_world));
    	 	// Looks up the world icon by resource name; Resources.getIdentifier returns 0 when no
    	 	// drawable has that name.
    	 	flagIds.add(getResources().getIdentifier("ic_world", "drawable",getPackageName())); 
    	 	
    	 	 
    	   	 FlagSpinnerAdapter adapt=new FlagSpinnerAdapter(this,R.layout.row_ligas,countryLabels,flagIds,false);	 
    	 
    	
    	 countrySpinner.setAdapter(adapt);
    	 countrySpinner.setSelection(idSameCountry);
    	 
 			
 			//adiciona listener ao spinner paises
 	    	countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

 	    		@Override
 	    		public void onItemSelected(AdapterView<?> arg0, View arg1,
 	    				int arg2, long arg3) {
 	    			onCountrySelected();
 	    			
 	    		}

 	    		@Override
 	    		public void onNothingSelected(AdapterView<?> arg0) {
 	    			
 	    		}
 	    	});
 	    	//fim adiciona listener
 	    	
 			//atualiza country spinner e divisoes
 			
 			 countrySpinner.setSelection(0);
 			 // selectedLeague is set before updateDivisions so the chain does not depend on when
 			 // the spinner listener fires.
 			 selectedLeague=leagues.get(0);
 			 updateDivisions();
    	
    }
    
    /**
     * Rebuilds teamsPerCountry, countryNames and teamsByName from the game data, one entry per
     * league plus a final world entry, clearing each first so repeated calls do not add
     * duplicates.
     */
    private void buildTeamLists(){
    	
    	selectedTeam=null;
    	teamsByName.clear();
    	teamsPerCountry.clear();
    	countryNames.clear();
    	freeTeams.clear();
    	
    	//times de cada pais: divisoes e depois a base sem divisao
    	for(int i=0;i<core.Game.GameDataHolder.getLeague().size();i++){
    		countryNames.add(core.Game.GameDataHolder.getLeague().get(i).getName());
    		List<Team> countryTeams=new ArrayList<Team>();
    		
    		for(int j=0;j<core.Game.GameDataHolder.getLeague().get(i).getRounds().size();j++){
    			if(core.Game.GameDataHolder.getLeague().get(i).getRounds().get(j).getTeams().size()>0){
    				for(int k=0;k<core.Game.GameDataHolder.getLeague().get(i).getRounds().get(j).getTeams().size();k++)
    					countryTeams.add(core.Game.GameDataHolder.getLeague().get(i).getRounds().get(j).getTeams().get(k));
    			}
    		}
    		
    		// Pool teams come after all division teams in each country's list.
    		if(core.Game.GameDataHolder.getLeague().get(i).getPool().size()>0)
    			countryTeams.addAll(core.Game.GameDataHolder.getLeague().get(i).getPool());
    		
    		teamsPerCountry.add(countryTeams);
    	}
    	
    	//times do mundo
    	countryNames.add(getString(R.string.teams_world));
    	List<Team> worldTeams=new ArrayList<Team>();
    	
    	for(int i=0;i<core.Game.GameDataHolder.getTeamSet().size();i++){
    		if(!core.Game.GameDataHolder.getTeamSet().get(i).isNationalTeam())
    			freeTeams.add(core.Game.GameDataHolder.getTeamSet().get(i));
    	}
    	
    	// Only the world list is sorted by name; country lists keep round order, then pool order.
    	Collections.sort(freeTeams, SortingUtils.byTeamName);
    	
    	for(int i=0;i<freeTeams.size();i++)
    		worldTeams.add(freeTeams.get(i));
    	
    	teamsPerCountry.add(worldTeams);
    	
    	for(int i=0;i<teamsPerCountry.size();i++)
    		teamsByName.put(countryNames.get(i),teamsPerCountry.get(i));
    }
    
    /**
     * Hands the human role over to selectedTeam. Index 0 of the spare team list must hold the
     * current human team, so that list must not be empty.
     */
    private void takeOverSelectedTeam(){
    	
    	//o time atual deixa de ser do jogador
    	Team previousTeam=core.Game.GameDataHolder.getSpareTeams().get(0);
    	previousTeam.setHumanTeam(false);
    	previousTeam.getCoach().setHuman(Boolean.FALSE);
    	
    	// The spare team and offer lists are emptied and then hold only the new team and its
    	// coach.
    	core.Game.GameDataHolder.getSpareTeams().clear();
    	core.Game.GameDataHolder.getSpareTeams().add(selectedTeam);
    	core.Game.GameDataHolder.getOffers().clear();
    	core.Game.GameDataHolder.getOffers().add(selectedTeam.getCoach());
    	
    	selectedTeam.setHumanTeam(true);
    	selectedTeam.getCoach().setHuman(Boolean.TRUE);
    	// The new coach starts with training and morale progress set to 100.
    	selectedTeam.getCoach().setTrainingProgress(100);
    	selectedTeam.getCoach().setMoraleProgress(100);
    }
    
    private void updateMoneyLabel(){
    	
   // Shows myTeam's money, so it must run after onCreate has set myTeam.
   TextView txtDinheiro=(TextView) findViewById(R.id.txtMoney);

   txtDinheiro.setText(getString(R.string.your_money)+": "+ClubFinances.formatMoney(myTeam.getMoney()));
   
    	
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
    	    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times);
        
        // myTeam must be set before loadCountries and updateMoneyLabel, which both read it through
        // the selection chain.
        myTeam=ActivityMainTeam.getSharedTeam();
  
		playerListView=(ListView) findViewById(R.id.lvElenco);
		// The adapter wraps the squadPlayers field itself, so refreshSquad updates the list by
		// refilling that list and calling notifyDataSetChanged.
		playerAdapter = new PlayerSquadAdapter(squadPlayers, ActivityTimes.this, this);
        
        
        playerListView.setAdapter(playerAdapter);
        
        playerListView.setOnItemClickListener(new OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap only marks the row; the buy, loan, offer and info actions read that marked
				// position later.
				playerAdapter.setSelectedPosition(position);
				
			}
        });
        
        // long click (info)
        playerListView.setOnItemLongClickListener(new OnItemLongClickListener()
        {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				// The row is marked first because openPlayerInfo reads the player from the
				// adapter's selected position.
				playerAdapter.setSelectedPosition(pos);
				openPlayerInfo();
				
		
				// Returning true consumes the long press, so no plain click follows it.
				return true;
			}
        	
        	
        });
              
    
        countrySpinner=(Spinner) findViewById(R.id.spinTimesPais);
        divisionSpinner=(Spinner) findViewById(R.id.spinTimesDivisao);
  	    teamSpinner=(Spinner) findViewById(R.id.spinTimesTime);
        
  	    // All spinners and the team button must be bound before loadCountries, whose chain reaches
  	    // showSelectedTeam and changes this button.
  	    spinTeamButton=(Button) findViewById(R.id.btSpinTimes);
  	    
        
  	  loadCountries();  	
  
        
        updateMoneyLabel();
        
   } 
    /**
     * Sets selectedTeam from the team spinner position, fills the reputation, coach and country
     * labels, reloads the squad and paints the team button in the club's colours.
     */
    public void showSelectedTeam(){
    	
    	//seta selectedTeam
    	 
    	selectedTeam=teamsInDivision.get(teamSpinner.getSelectedItemPosition());
    	
    	
    	// getReputation() must return 0 to 5, the indexes of this array.
    	String[] nivelDescription={getString(R.string.reputation_level_0),getString(R.string.reputation_level_1),getString(R.string.reputation_level_2),getString(R.string.reputation_level_3),getString(R.string.reputation_level_4),getString(R.string.reputation_level_5)};
    	
    	
    	
    	TextView txtNvl=(TextView) findViewById(R.id.txtNivel);
    	TextView txtTec=(TextView) findViewById(R.id.txtTec);
    	
    	if(selectedTeam!=null){
    	txtNvl.setText(nivelDescription[selectedTeam.getReputation()]);
    	
    	
    	if(selectedTeam.getCoach()!=null) txtTec.setText(selectedTeam.getCoach().getName());    		
    	else txtTec.setText(R.string.temporary_coach);
    	
    	//Flag
        
        String countryName;
      	
      	// Looks up an AppConfig constant by building its name from the letter P and the country
      	// id; Enum.valueOf throws IllegalArgumentException when no constant has that name.
      	countryName=AppConfig.valueOf("P"+selectedTeam.getCountryId()).getLocalizedName();
      	
      	TextView txtPais=(TextView) findViewById(R.id.txtPais);
      	ImageView imgPais=(ImageView) findViewById(R.id.imgPais);    	 	
      	 	
      		// For country id 29 the team's region name from Constants.REGION_NAMES is added in
      		// brackets.
      		if(selectedTeam.getCountryId()==29) txtPais.setText(countryName+" ("+Constants.REGION_NAMES[selectedTeam.getRegion()]+")");
      		else txtPais.setText(countryName);
      		imgPais.setImageResource(getFlagResource(selectedTeam.getCountryId()));
      	
      	//fim flag
    	
    	
    	}
    	
    	//atualiza elenco
    	refreshSquad();
    	
    	// Color.parseColor throws IllegalArgumentException if a team colour string is not in a
    	// format it accepts.
    	spinTeamButton.setBackgroundColor(Color.parseColor(selectedTeam.getPrimaryColor()));
    	spinTeamButton.setText(selectedTeam.getName());
    	spinTeamButton.setTextColor(Color.parseColor(selectedTeam.getSecondaryColor()));
    	//fim atualiza botao de selecionar time
    	
    }
    
  /**
   * The user types thousands: three zeros are added to the typed digits, so typing 250 means an
   * offer of 250000.
   */
  public void showOfferDialog()
  {
  	
  	final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.dialog_proposta);
      
      TextView txtTitle=(TextView) dialog.findViewById(R.id.txtpTitulo);
      txtTitle.setText(R.string.send_offer);
      
      TextView txtName=(TextView) dialog.findViewById(R.id.dNome);
      txtName.setText(selectedPlayer.getName());
      
      TextView txtValue=(TextView) dialog.findViewById(R.id.txtValue);
      txtValue.setText(getString(R.string.player_value)+":"+ClubFinances.formatMoney(selectedPlayer.getPrice()));
      
      TextView txtTitleOffer=(TextView) dialog.findViewById(R.id.txtYouroffer);
      txtTitleOffer.setText(getString(R.string.your_offer)+":");
      
      final TextView txtFormatado=(TextView) dialog.findViewById(R.id.txtFormatado);
      final EditText editOffer=(EditText) dialog.findViewById(R.id.editOffer);
      
      editOffer.addTextChangedListener(new TextWatcher(){
      	

  		@Override
  		public void beforeTextChanged(CharSequence s, int start, int count,
  				int after) {
  			
  		}

  		@Override
  		public void onTextChanged(CharSequence s, int start, int before,
  				int count) {
  			// Shows a live preview of the amount as money, or the invalid-value text.
  			txtFormatado.setText(formatOfferText(editOffer.getText().toString()));
  			
  		}

  		@Override
  		public void afterTextChanged(Editable s) {
  			
  		}
    	  
      });
      
      Button btYes=(Button) dialog.findViewById(R.id.btyes);
      btYes.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

          	int offerAmount;
      		String editOfferStr=editOffer.getText().toString();
      		
      		// Empty input becomes "000", which parses to 0 and so fails the greater-than-zero
      		// check, ending in the invalid-value message.
      		String newValue=editOfferStr+"000";	

      		// isInteger rejects values too large for an int; for example 3000000 becomes
      		// 3000000000, which is past Integer.MAX_VALUE, so the offer is invalid.
      		if(!newValue.equals("")&&newValue.matches("\\d+")&&isInteger(newValue)&&Integer.parseInt(newValue)>0){
      			offerAmount=Integer.parseInt(newValue);  
      		}
      		else offerAmount=-1;
      		
      		if(offerAmount>=0){
      		
		  		// The offer must be strictly less than myTeam's money; an offer equal to the whole
		  		// balance is refused.
		  		if(myTeam.getMoney()>offerAmount){

		  			// Passes the raw typed text, not offerAmount; submitOffer adds the zeros and
		  			// parses it again.
		  			submitOffer(editOfferStr);
		  			dialog.dismiss();        		
		  		}
		  		else Toast.makeText(getApplicationContext(),getString(R.string.offer_bigger_than_money), Toast.LENGTH_LONG).show();
      		}		

      		else Toast.makeText(getApplicationContext(),getString(R.string.invalid_value), Toast.LENGTH_LONG).show();

          }

      });
      
      Button btNo=(Button) dialog.findViewById(R.id.btno);
      btNo.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {        	 
          	
          	dialog.cancel();        	           	

          }
      });
      dialog.show();
  	
  }
  
  /**
   * Copies selectedTeam's squad into the list the adapter shows, sorts it by match order and marks
   * the first row, so later actions have a default player; it does nothing while no team is
   * selected.
   */
  public void refreshSquad(){ 
	  
	  if(selectedTeam!=null){
		squadPlayers.clear();
		squadPlayers.addAll(selectedTeam.getSquad());	 	
		
		Collections.sort(squadPlayers, SortingUtils.byMatchOrder);

		playerAdapter.notifyDataSetChanged();
		
		if(squadPlayers.size()>0) {
			playerListView.setSelection(0);
			playerAdapter.setSelectedPosition(0);
		}
	  }
	
}
  
  /**
   * Same parsing as the offer button, but it allows zero, so empty input previews as a formatted
   * zero instead of the invalid text.
   */
  public String formatOfferText(String editOfferStr){
  		
  		String newValue=editOfferStr+"000";	
  	
  	String formattedStr=getString(R.string.invalid_value);  	 	
  	
  	if(!newValue.equals("")&&newValue.matches("\\d+")&&isInteger(newValue)&&Integer.parseInt(newValue)>=0) formattedStr=ClubFinances.formatMoney(Integer.parseInt(newValue));
  	
  	return formattedStr;
  	
}
  /**
   * Hands the player at the marked row and the shown team to MainActivity's static setters, then
   * opens the player info screen; nothing happens when no row is marked.
   */
  public void openPlayerInfo(){
	  
		int selectedIgrok=-1;        	

		selectedPlayer=null;

		if(playerAdapter.getSelectedPosition()>=0&&playerAdapter.getSelectedPosition()<squadPlayers.size()){
		selectedIgrok=playerAdapter.getSelectedPosition();
		selectedPlayer=squadPlayers.get(selectedIgrok);     
    	 
		MainActivity.setDataStore(selectedPlayer);    	 
		MainActivity.setSettings(selectedTeam);

		startActivity(new Intent(this,DialogIgrokInfo.class));        		
		}
  }
  /**
   * Returns 0 for a null or unlisted player, 2 if he is already at the team, 5 if the team cannot
   * pay the price, 3 if the squad has 30 or more players, 4 if he will not join, else 1.
   * onClickCompra uses the code as an index into its messages.
   */
  public int canBuyPlayer(Player igrok,Team selectedTeam){
	  
	  int result=0;
	  
	  if(igrok==null||selectedTeam==null||!igrok.isTransferListed()) result=0;
	  
	  else if(selectedTeam==igrok.getTeam()) result=2;
	  else if(selectedTeam.getMoney()<igrok.getPrice()) result=5;
	  else if(selectedTeam.getSquad().size()>=30) result=3;
	  else if(!PlayerSearch.wantsToJoin(igrok,selectedTeam)) result=4;
	  else result=1;
	  
	  return result;
  }
  
  /**
   * Returns 0 for null input, 5 if hasStatsBuffer() is false, 2 if he is already at the team, 6
   * for a squad of 30 or more, 3 for a team already in three or more fixtures, 4 if he will not
   * join, else 1; the code indexes onClickEmprestimo's messages.
   */
  public int canBorrowPlayer(Player igrok,Team selectedTeam){
	  
	  int result=0,borrowsThisTeam=0;
	  
	  if(igrok==null||selectedTeam==null) result=0;
	  
	  else if(!igrok.hasStatsBuffer()) result=5;	  
	  else if(selectedTeam==igrok.getTeam()) result=2;
	  else if(selectedTeam.getSquad().size()>=30) result=6;	   
	  else{	borrowsThisTeam=0;	   
	  // Counts fixtures entries whose player currently belongs to the receiving team.
	  for(int i=0;i<core.Game.GameDataHolder.getFixtures().size();i++)	   
			  if(core.Game.GameDataHolder.getFixtures().get(i).getPlayer().getTeam()!=null&&core.Game.GameDataHolder.getFixtures().get(i).getPlayer().getTeam()==selectedTeam)  borrowsThisTeam+=1;
		  	  
	  
		if(borrowsThisTeam>=3) result=3;
		else if(!PlayerSearch.wantsToJoin(igrok,selectedTeam)) result=4;
		  
		else result=1;
	  }
	
	  return result;
  }
  
 //retorna;
 //0-recusa
 //1-vende
 //4-nao quer jogar aqui
 //6-porem novo salario
 //7-porem, contraproposta
  
  public int calculateOfferOutcome(Player igrok, Team atualTeam, int offerAmount){
  
  // Works out the seller's asking price from the player's price and the seller's squad, then
  // compares the offer with it. Only 0, 1, 4, 6 or 7 can be returned.
  int result;
  
	// Players per position in the selling team; the player's position indexes this and the arrays
	// below, and the requirement array only covers positions 0 to 4.
	int[] selectedYearPlayersAmount=igrok.getTeam().getPositionCounts(false);
	
	int[] selectedYearPlayersRequirements={3,4,4,5,4};
	double[] priceBoost={1.5,1.5,1.5,1.5,2.0,1.0};
	double[] priceBoost1={1.0,1.0,1.0,1.0,1.5,2.0};
	double[] priceBoost2={0.5,0.2,0.2,0.2,0.5,1.0};
	int[] priceProfit={15,20,20,10,10,2};
	
	int txtoferta;
	
	
	//checa se o time vendedor ja tem jogadores suficientes na posicao
	if(selectedYearPlayersAmount[igrok.getPosition()]>=selectedYearPlayersRequirements[igrok.getPosition()]){
	
		// Seller is well stocked: a fit player aged 35 or under costs more. For example, position
		// 1 at price 1000000 with fitness 50 and age 28 gives round(1000000*0.2) = 200000, so the
		// asking price is 1200000.
		if(igrok.getFitness()>=30&&igrok.getAge()<=35){
		txtoferta=(int) Math.round(igrok.getPrice()*priceBoost2[igrok.getPosition()]);
		txtoferta+=igrok.getPrice();
		}
		
		else{			
		// Otherwise the price drops by priceProfit percent; for position 3 at price 1000000 that
		// is 100000 off, so the asking price is 900000.
		txtoferta=igrok.getPrice()-Math.round(igrok.getPrice()*priceProfit[igrok.getPosition()]/100);
		}
		
		
	}
	

		else{		

	// Seller is short in that position: with only one player there the larger priceBoost is used,
	// else priceBoost1, and the price itself is added on top, so position 4 with one player asks
	// price*2.0 plus price.
	if(1==selectedYearPlayersAmount[igrok.getPosition()]) txtoferta=(int) Math.round(igrok.getPrice()*priceBoost[igrok.getPosition()]);
	else txtoferta=(int) Math.round(igrok.getPrice()*priceBoost1[igrok.getPosition()]);
	txtoferta+=igrok.getPrice();
	
		}
	
	
	// When the offer reaches the asking price, the player's attitude decides the result: 1 refuses
	// (4), 2 wants a new salary (6), and anything else sells (1).
	if(offerAmount>=txtoferta){
		
		int attitude=PlayerSearch.getTransferAttitude(igrok, atualTeam);
		if(attitude==1) result=4;
		else if(attitude==2) result=6;
		else result=1;
		
	}
	
		
	 else {				
		
		// A low offer is refused unless the bidder can pay the asking price and the player's
		// attitude is 0 or 2; then the asking price is kept in counterAmount as a counterproposal
		// (7).
		result=0;
		
		// contraproposta
		if(atualTeam.getMoney()>=txtoferta){
			
			int attitude=PlayerSearch.getTransferAttitude(igrok, atualTeam);
			if(attitude==0||attitude==2){
				counterAmount=txtoferta;
				result=7;
			}
	   		
		} 
			
		
	}
	

	 return result;
  }
  
  /**
   * Action codes: 1 buys at value, 2 takes on loan, 3 buys at the offer with the salary the player
   * asked for, 4 buys at the counterproposal price.
   */
  public void confirmAction(int action){
	  // Action 1 passes -1 for both amounts, so buyPlayer uses the listed price and leaves the
	  // salary unchanged.
	  if(action==1)  buyPlayer(selectedPlayer,myTeam,-1,-1);          						
	   						
   						else if(action==2) borrowPlayer(selectedPlayer,myTeam);   			
   						else if(action==3) buyPlayer(selectedPlayer,myTeam,counterAmount,PlayerSearch.getRequestedSalary());
   						
   						else if(action==4) buyPlayer(selectedPlayer,myTeam,counterAmount,-1);
  }
  /**
   * Re-parses the typed text, gets the outcome, and either buys at once, shows a refusal toast, or
   * asks for confirmation of a salary demand or a counterproposal.
   */
  public void submitOffer(String editOfferStr){
	  
	  int offerAmount,result;
  	
  	
  		String newValue=editOfferStr+"000";		

  	//valida entrada
  	if(!newValue.equals("")&&newValue.matches("\\d+")&&isInteger(newValue)&&Integer.parseInt(newValue)>0){
  		offerAmount=Integer.parseInt(newValue);
  	}
  	else offerAmount=-1;
  	
  	// Runs before the listed-price check, so it may set counterAmount even when the player is then
  	// bought at his listed price.
  	result=calculateOfferOutcome(selectedPlayer,myTeam,offerAmount);			
  	
  	// A listed player whose offer meets his price is bought at the listed price, not at the higher
  	// offer.
  	if(selectedPlayer.isTransferListed()&&offerAmount>=selectedPlayer.getPrice()){
  			
  			buyPlayer(selectedPlayer,myTeam,-1,-1);
  			
  		}
  	else if(result==1) buyPlayer(selectedPlayer,myTeam,offerAmount,-1);
  	
	else  {       						
								           		 		 		
	    	String[] immediateResultsStr={getString(R.string.Offer_refused),getString(R.string.str_player_bought),getString(R.string.player_form_your_team),getString(R.string.player_limit_reached),getString(R.string.doesnot_want_to_play_in_your_team),getString(R.string.no_money_to_buy_this_player)};		    	
	    		
    		// Only 0 and 4 reach this toast from calculateOfferOutcome, refused and not wanting to
    		// join; the other entries keep the index layout.
    		if(result<=5) Toast.makeText(getApplicationContext(),immediateResultsStr[result], Toast.LENGTH_LONG).show();
    		else{
    			
    			String confirmMsg;
    			int confirmAction;
    			
    			if(result==6) {
    				// For a salary demand the deal keeps the user's own offer as the price, with
    				// the requested salary added in confirmAction.
    				counterAmount=offerAmount;
    				confirmMsg=getString(R.string.str_player_wants_new_salary)+" "+ClubFinances.formatMoney(PlayerSearch.getRequestedSalary())+"."+getString(R.string.would_accept);
    				confirmAction=3;
    			}
    			else if(result==7){
    				// The counterproposal is named after the shown team, which owns the player
    				// since he was picked from its squad; counterAmount was already set by
    				// calculateOfferOutcome.
    				confirmMsg=selectedTeam.getName()+" "+getString(R.string.str_counter_proposal)+" "+ClubFinances.formatMoney(counterAmount)+". "+getString(R.string.would_accept);
    				confirmAction=4;
    			}
    			
    			else return;
    			
    			showConfirmDialog(confirmMsg, confirmAction);
    			
    			
    		}
    		
  	}
	  
  }
  
  
  /**
   * Buys at contractPrice when it is positive, else at the player's listed price, and sets the
   * salary only when preco is positive; then refreshes the squad and the money label.
   */
  public void buyPlayer(Player igrok,Team selectedTeam,int contractPrice,int preco){
	  int playerPrice;
	  playerPrice=(contractPrice>0)?contractPrice:igrok.getPrice();
	  
	  // After the transfer the player is no longer in the shown team's squad, which refreshSquad
	  // then shows.
	  igrok.transferTo(selectedTeam,playerPrice,false,false,false);
	  	if(preco>0) igrok.setSalary(preco);
	  
	  Toast.makeText(getApplicationContext(),getString(R.string.str_player_bought), Toast.LENGTH_LONG).show();
	  refreshSquad();             							
	  updateMoneyLabel();
  }
  
  public void borrowPlayer(Player igrok,Team sellingTeam){

	  // confirmAction passes myTeam here, the team taking the player on loan, even though the
	  // parameter is named sellingTeam.
	  igrok.offerRelease(sellingTeam);

	  
	  Toast.makeText(getApplicationContext(),getString(R.string.str_player_taken_loan), Toast.LENGTH_LONG).show();             							
	  refreshSquad();  
  }
 
  
  public int getFlagResource(int selectedFlagPos){
  	// Finds a drawable named flag_ followed by the id, such as flag_7; the result is 0 if no such
  	// drawable exists.
  	int resId=getResources().getIdentifier("flag_"+Integer.toString(selectedFlagPos),"drawable",getPackageName());
  					    	        	
	        	   	 					    return resId;
	        	   	    	
  }
  
  public void tryMakeOffer(){
		
	  selectedPlayer=null;        	
	  if(playerAdapter.getSelectedPosition()>=0&&playerAdapter.getSelectedPosition()<squadPlayers.size()){
		  
		  selectedPlayer=squadPlayers.get(playerAdapter.getSelectedPosition());	    	  
			  
		  
	  }
	  
	  // Players on trial are skipped with no message.
	  if(selectedPlayer!=null&&!selectedPlayer.isOnTrial()){			  
						
  		if(selectedPlayer.getTeam()==myTeam) Toast.makeText(getApplicationContext(),getString(R.string.player_form_your_team), Toast.LENGTH_LONG).show();            				
  		else if(myTeam.getSquad().size()>=30) Toast.makeText(getApplicationContext(),getString(R.string.player_limit_reached), Toast.LENGTH_LONG).show();
  		else showOfferDialog();  	  		  		
	}
					
  }
  
  /**
   * True only when Integer.parseInt succeeds, so null, non-digits and values past the int range
   * all give false.
   */
  public static boolean isInteger(String s) {
  	    try { 
  	        Integer.parseInt(s); 
  	    } catch(NumberFormatException e) { 
  	        return false; 
  	    } catch(NullPointerException e) {
  	        return false;
  	    }
  	    // only got here if we didn't return false
  	    return true;
  	}
  
  
  
  /**
   * Shows a yes/no dialog; yes runs confirmAction with the captured action code, which acts on the
   * current selectedPlayer.
   */
  public void showConfirmDialog(String confirmStr,int action){
   	 final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_confirm);
    
    TextView br=(TextView) dialog.findViewById(R.id.dinfo);
    
    br.setText(confirmStr);
    Button btYes=(Button) dialog.findViewById(R.id.btyes);
    btYes.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
        	
        	confirmAction(action);
				
				dialog.dismiss();

        }
    });
    
    Button btNo=(Button) dialog.findViewById(R.id.btno);
    btNo.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {        	 
        	
        	dialog.cancel();   

        }
    });
    dialog.show();
    
    
    }
  
  private void resetLayout(){
		
  }
  
  private void onDivisionSelected(){
	
	  // Position within divisionLabels: rounds first, then the pool entry.
	  int selectedDivision=divisionSpinner.getSelectedItemPosition();
	  boolean hasDivision=false;
	  
		  	  
	  // An empty round leaves the team list unchanged; a position past the rounds is the pool and
	  // always reloads.
	  if(selectedDivision<selectedLeague.getRounds().size()){
			  if(selectedLeague.getRounds().get(selectedDivision).getTeams().size()>0)
				  hasDivision=true;
		  }
	  else hasDivision=true;
	  
	  if(hasDivision) updateTeams(true);
  }
  
  private void onCountrySelected(){
	
	  updateDivisions();
	  
  }
  
  
private void onTeamSelected(){
	  
	  showSelectedTeam();
	  
  }

public void abreSpinTimes(View view) {
	
		// Opens the team spinner's dropdown, as if the spinner itself were tapped.
		teamSpinner.performClick();
	
}
public void onClickCalend(View view) {
	
	if(selectedTeam!=null){
		// The team is handed over through MainActivity's static setter before the next screen
		// starts.
		MainActivity.setSettings(selectedTeam);
        startActivity(new Intent(this,ActivityCalendario.class));
	}
}

public void onClickCompra(View view) {
	selectedPlayer=null;
  	if(playerAdapter.getSelectedPosition()>=0&&playerAdapter.getSelectedPosition()<squadPlayers.size()){
  		
  		selectedPlayer=squadPlayers.get(playerAdapter.getSelectedPosition());	    	  
  			  
  		  
  	}
    	
	if(selectedPlayer!=null){
		// Clears the salary-request flag before checking, so a demand left from an earlier offer
		// does not carry over.
		PlayerSearch.setSalaryRequested(false);
		int result=canBuyPlayer(selectedPlayer,myTeam);
   	 
   	 
   	 // Indexed by canBuyPlayer's result; index 1 stays empty because a result of 1 opens the
   	 // confirm dialog instead.
   	 String[] resultsStr={getString(R.string.str_not_to_sell),"",getString(R.string.player_form_your_team),getString(R.string.player_limit_reached),getString(R.string.doesnot_want_to_play_in_your_team),getString(R.string.no_money_to_buy_this_player)};
   	 
   	 
   	 if(result==1){
   	
   		 showConfirmDialog(getString(R.string.buy_player_confirm)+" "+selectedPlayer.getName()+"?", 1);
   		
   		
   	 }
   	 else Toast.makeText(getApplicationContext(),resultsStr[result], Toast.LENGTH_LONG).show();
	}
	
	else Toast.makeText(getApplicationContext(),getString(R.string.str_not_to_sell), Toast.LENGTH_LONG).show();
	
}

public void onClickEmprestimo(View view) {
	selectedPlayer=null;    	
	
	if(playerAdapter.getSelectedPosition()>=0&&playerAdapter.getSelectedPosition()<squadPlayers.size()){
		
		
		selectedPlayer=squadPlayers.get(playerAdapter.getSelectedPosition());

	   	 	
	   	}
	
	
	// With no row marked selectedPlayer is null, which gives code 0 and the cannot-loan message.
	int result=canBorrowPlayer(selectedPlayer,myTeam);
	 
	 String[] resultsStr={getString(R.string.str_not_borrow_sell),"",getString(R.string.player_form_your_team),getString(R.string.limite_3players_borrow),getString(R.string.doesnot_want_to_play_in_your_team),getString(R.string.str_not_borrow_sell),getString(R.string.player_limit_reached)};
	 
	if(result==1){
		
		showConfirmDialog(getString(R.string.borrow_player_confirm)+" "+selectedPlayer.getName()+"?", 2);
	 
		
	}
	else Toast.makeText(getApplicationContext(),resultsStr[result], Toast.LENGTH_LONG).show(); 

}

public void onClickInfoJogador(View view) {
	openPlayerInfo();
}

public void onClickOferta(View view) {
	
	// Offers are only allowed while the transfer window is open, and the button does nothing while
	// the user's own team is shown.
	if(core.Game.isTransferWindowOpen(this)){
    	if(selectedTeam!=myTeam) tryMakeOffer();
    }
    else Toast.makeText(getApplicationContext(),this.getString(R.string.info6), Toast.LENGTH_LONG).show(); 
	
}

public void onClickTH(View view) {
	
	if(selectedTeam!=null){
		
	MainActivity.setSettings(selectedTeam);

    startActivity(new Intent(this,ActivityTeamHistory.class));
	}
}

public void onClickTecStats(View view) {
	// Hands the coach over through MainActivity.adManager and opens the coach screen only when the
	// team has a coach.
	if((MainActivity.adManager=selectedTeam.getCoach())!=null) startActivity(new Intent(this,ActivityTecnico.class));
}

}
