/*
 * Lets the user search the game's players with a set of filters and then buy, loan or make an
 * offer for one result. onCreate checks that game data is loaded, builds the filter spinners and
 * wires the buttons. The search button switches to the list page, and runSearch turns the spinner
 * positions and checkboxes into a PlayerFilter and lists up to 200 matches. Tapping a row only
 * records its position in the adapter; each action button re-reads that position into
 * selectedPlayer, validates it, and opens a confirmation dialog whose yes button calls
 * executeAction. State shared across these steps is results, selectedPlayer, myTeam and
 * counterOffer.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import best.ClubFinances;
import best.NationalCompetition;
import best.Team;
import best.PlayerFilter;
import best.PlayerSearch;
import best.Player;

import components.ContractDeal;
import components.SearchResultsAdapter;
import components.SortingUtils;

import core.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityProcura extends Activity
{
	
	
	//Interface 
	  public int counterOffer;
	
	  /**
	   * Two tab buttons that showTab recolors to mark which ViewFlipper page is showing.
	   */
	  Button filterTabButton;
	  Button listTabButton;
	  Button searchButton;
	  Button resetButton;

	  /**
	   * Image buttons wired in onCreate to onBuyClick, onOfferClick and onBorrowClick.
	   */
	  ImageView buyButton;
	  ImageView offerButton;
	  ImageView borrowButton;

	  TextView resultText;
	  /**
	   * Child 0 holds the filter form and child 1 holds the result list, as showTab and
	   * onBackPressed use them.
	   */
	  ViewFlipper filterFlipper;
	    
	  Spinner positionSpinner;
	  Spinner sideSpinner;
	  Spinner ageSpinner;
	  Spinner valueSpinner;
	  Spinner characteristicSpinner;
	  Spinner overallSpinner;
	  Spinner leagueSpinner;

	  ListView resultList;
	  /**
	   * Rows shown by listAdapter; runSearch and resetFilters change this list and then notify the
	   * adapter, and every action handler indexes it with the adapter's selected position.
	   */
	  ArrayList<Player> results = new ArrayList<Player>();
	  SearchResultsAdapter listAdapter;

	    
	  //DADOS
	  private Player selectedPlayer = null;
	  /**
	   * The user's club, set in onCreate from ActivityMainTeam.getSharedTeam(); it is the buyer in
	   * every status check, offer and transfer.
	   */
	  private Team myTeam = null;
	    
	
	
	    /**
	     * Puts every filter back to its first entry ("any") and empties the result list, so the
	     * list page shows the empty-list text until the next search.
	     */
	    private void resetFilters() 
	    {
	      ((EditText)findViewById(R.id.editpNome)).setText("");
	      positionSpinner.setSelection(0);
	      sideSpinner.setSelection(0);
	      overallSpinner.setSelection(0);
	      ageSpinner.setSelection(0);
	      valueSpinner.setSelection(0); 
	      characteristicSpinner.setSelection(0);
	      leagueSpinner.setSelection(0);
	      ((CheckBox)findViewById(R.id.ckpStar)).setChecked(false);
	      ((CheckBox)findViewById(R.id.ckpTop)).setChecked(false);
	      ((CheckBox)findViewById(R.id.ckpEmp)).setChecked(false);
	      ((CheckBox)findViewById(R.id.ckpVenda)).setChecked(false);
	      
	      results.clear();
          resultText.setText(getString(R.string.search_empty_list));

	      // The list is changed before the adapter is notified, so the ListView redraws from the
	      // emptied data.
	      resultList.deferNotifyDataSetChanged();
	      listAdapter.notifyDataSetChanged();
	    }
	    
	    
	    private void setupLeagueSpinner()
	    {
	      leagueSpinner = (Spinner)findViewById(R.id.spinpAtua);
	      
	      List<String> items = new ArrayList<String>();
	      // Position 0 is "any"; runSearch subtracts one, so it sends league -1 and the first
	      // league sends 0.
	      items.add(getString(R.string.search_any));
	      
	      // Entries follow the order of Game.GameDataHolder.getLeague(), so the league index sent
	      // by runSearch is a position in that list. Each element is cast to NationalCompetition;
	      // a different type throws, and onCreate catches it.
	      for(int i=0;i<Game.GameDataHolder.getLeague().size();i++)
	        items.add(((NationalCompetition)Game.GameDataHolder.getLeague().get(i)).getRegionName());
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      leagueSpinner.setAdapter(adapter);

	      leagueSpinner.setSelection(0);
	    }
	    
	    
	    private void setupCharacteristicSpinner() 
	    {
	      // The characteristic names come from a string array resource with "any" put in front, so
	      // the filter value runSearch sends is the index into that array, or -1 for "any".
	      String[] items = getResources().getStringArray(R.array.player_carac_full);
	      characteristicSpinner = (Spinner)findViewById(R.id.spinpCar);
	      
	      List<String> allItems = new ArrayList<String>();
	      allItems.add(getString(R.string.search_any)); 
	      allItems.addAll(Arrays.asList(items));
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allItems);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      characteristicSpinner.setAdapter(adapter);
	      characteristicSpinner.setSelection(0);
	    }


	    private void setupOverallSpinner() 
	    {
	      overallSpinner = (Spinner)findViewById(R.id.spinpFor);
	      
	      List<String> items = new ArrayList<String>();
	      items.add(getString(R.string.search_any));
	      // These five labels become overall filter values 0 to 4 after runSearch subtracts one;
	      // for example, "51..70" at position 4 is sent as 3.
	      items.add("1..10"); 
	      items.add("11..30"); 
	      items.add("31..50"); 
	      items.add("51..70"); 
	      items.add("71..100");
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      overallSpinner.setAdapter(adapter);
	      overallSpinner.setSelection(0);
	    }

	    
	    private void setupAgeSpinner() 
	    {
	      ageSpinner = (Spinner)findViewById(R.id.spinpIdade);
	      
	      List<String> items = new ArrayList<String>();
	      items.add(getString(R.string.search_any));
	      // Age ranges map to filter values 0, 1 and 2, and "any" maps to -1.
	      items.add("16..25"); 
	      items.add("26..36"); 
	      items.add("37..");
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      ageSpinner.setAdapter(adapter);
	      ageSpinner.setSelection(0);
	    }
	    
	    
	    private void setupSideSpinner() 
	    {
	      sideSpinner = (Spinner)findViewById(R.id.spinpLado);

	      List<String> items = new ArrayList<String>();
	      items.add(getString(R.string.search_any));
	      // Right is sent as side 0, left as side 1.
	      items.add(getString(R.string.search_side_right)); 
	      items.add(getString(R.string.search_side_left)); 
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      sideSpinner.setAdapter(adapter);
          sideSpinner.setSelection(0);
	    }
	    
	    
	    private void setupPositionSpinner() 
	    {
	      positionSpinner = (Spinner)findViewById(R.id.spinpPos);
	        
	      List<String> items = new ArrayList<String>();
	      items.add(getString(R.string.search_any)); 
	      // Positions are sent in this order, goal as 0 through attack as 4.
	      items.add(getString(R.string.position_goal)); 
	      items.add(getString(R.string.position_sideback)); 
	      items.add(getString(R.string.position_centerback)); 
	      items.add(getString(R.string.position_mid)); 
	      items.add(getString(R.string.position_att));
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      positionSpinner.setAdapter(adapter);
	      positionSpinner.setSelection(0);
	    }

	    
	    private void setupValueSpinner() 
	    {
	      valueSpinner = (Spinner)findViewById(R.id.spinpValor);

	      List<String> items = new ArrayList<String>();
	      items.add(getString(R.string.search_any));
	      // The seven value ranges are sent as 0 to 6; the labels are only display text.
	      items.add("1K ... 100K"); 
	      items.add("101K ... 500K"); 
	      items.add("501K ... 1M"); 
	      items.add("1M ... 3M"); 
	      items.add("3M ... 5M"); 
	      items.add("5M ... 10M"); 
	      items.add("10M ...");
	      
	      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	      valueSpinner.setAdapter(adapter);
	      valueSpinner.setSelection(0);
	    }
	    
	    
	    /**
	     * Index 0 shows the filter page; any other value shows the list page. The active tab gets
	     * the white background and the other the grey one.
	     */
	    private void showTab(int tabIndex) {
	      if(tabIndex == 0) {
	        listTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
	        filterTabButton.setBackgroundColor(getResources().getColor(R.color.branco));
	        filterFlipper.setDisplayedChild(0);
	      } else {
	        filterTabButton.setBackgroundColor(getResources().getColor(R.color.cinza));
	        listTabButton.setBackgroundColor(getResources().getColor(R.color.branco));
	        filterFlipper.setDisplayedChild(1);
	      } 
	    }
	    
	    
	    /**
	     * Reads every filter control, so all spinners and resultText must already exist; onCreate
	     * creates them before any button can call this.
	     */
	    private void runSearch() 
	    {	      
	      PlayerFilter filters = new PlayerFilter();
	      
	      filters.setName(((EditText)findViewById(R.id.editpNome)).getText().toString());
	      // Each spinner has "any" at position 0, so subtracting one makes "any" -1 and the real
	      // choices start at 0.
	      filters.setPosition(positionSpinner.getSelectedItemPosition() - 1);
	      filters.setSide(sideSpinner.getSelectedItemPosition() - 1);
	      filters.setOverall(overallSpinner.getSelectedItemPosition() - 1);
	      filters.setAge(ageSpinner.getSelectedItemPosition()  - 1);
	      filters.setValue(valueSpinner.getSelectedItemPosition() - 1);
	      filters.setCharacteristic(characteristicSpinner.getSelectedItemPosition() - 1);
	      filters.setLeague(leagueSpinner.getSelectedItemPosition() - 1);
	      
	      filters.setStar(((CheckBox)findViewById(R.id.ckpStar)).isChecked());
	      filters.setTop(((CheckBox)findViewById(R.id.ckpTop)).isChecked());
	      filters.setEmpty(((CheckBox)findViewById(R.id.ckpEmp)).isChecked());
	      filters.setForSale(((CheckBox)findViewById(R.id.ckpVenda)).isChecked());

          // Earlier results are cleared first, so a new search replaces the list instead of adding
          // to it.
          results.clear();
          
	      ArrayList<Player> searchResults = filters.search();
	      
          // only the first 200 matches are listed
          int listCount = 0;
	      // Matches are copied in the order filters.search() returns them, and copying stops after
	      // the 200th.
	      for(int i=0;i<searchResults.size();i++) 
	      {
	        results.add(searchResults.get(i));
	        listCount++;
	        if(listCount >= 200)
	          break;
	      } 

	      // Sorting happens after the cap, so when there are more than 200 matches the list holds
	      // the first 200 returned, ordered by rank.
	      Collections.sort(results, SortingUtils.byRank);

	      String resultsText = getResources().getString(R.string.search_result_zero); 
            // The counts shown come from searchResults, the full match count, not from the capped
            // list. For example, 350 matches list 200 rows and the limit message gets 350. With no
            // matches the zero-result text stays.
            if(results.size() == 1) 
              resultsText = getResources().getString(R.string.search_result_singular); 
            else if(results.size() > 1 && results.size() < 200) 
              resultsText = getResources().getString(R.string.search_result_plural, searchResults.size()); 
            else if(results.size() >= 200) 
              resultsText = getResources().getString(R.string.search_result_plural_limit, searchResults.size()); 
      
          resultText.setText(resultsText);
	      
	      resultList.deferNotifyDataSetChanged();
	      listAdapter.notifyDataSetChanged();
	    }
	    

	    
	    /**
	     * Yes runs executeAction with the given code (1 buy, 2 loan, 3 or 4 counter-offer
	     * purchase) and then closes the dialog. No only cancels it, so nothing changes.
	     */
	    public void showConfirmDialog(String message, final int action)
	    {
	      final Dialog dialog = new Dialog(this);
	      dialog.requestWindowFeature(1);
	      dialog.setContentView(R.layout.dialog_confirm);
	      
	      TextView dialogText = (TextView)dialog.findViewById(R.id.dinfo);
	      dialogText.setText(message);
	      
	      Button yesButton = (Button)dialog.findViewById(R.id.btyes);
	      yesButton.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	            executeAction(action);
	            dialog.dismiss();
	          }
	      });
	      
	      Button noButton = (Button)dialog.findViewById(R.id.btno);
	      noButton.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	            dialog.cancel();
	            return;
	          }
	      });
	      
	      dialog.show();
	    }

	    
	    /**
	     * Reads selectedPlayer without a null check; checkOfferEligibility opens this dialog only
	     * after setting it to a non-null player.
	     */
	    public void showOfferDialog()
	    {
	      final Dialog dialog = new Dialog(this);
	      dialog.requestWindowFeature(1);
	      dialog.setContentView(R.layout.dialog_proposta); 

	      final TextView textView1 = (TextView)dialog.findViewById(R.id.txtpTitulo);
	      textView1.setText(R.string.send_offer);
	      
	      TextView textView2 = (TextView)dialog.findViewById(R.id.dNome);
	      textView2.setText(selectedPlayer.getName());
	      
	      TextView textView3 = (TextView)dialog.findViewById(R.id.txtValue);
	      textView3.setText(getString(R.string.player_value) + ":" + ClubFinances.formatMoney(selectedPlayer.getPrice()));
	      
	      TextView textView4 = (TextView)dialog.findViewById(R.id.txtYouroffer);
	      textView4.setText(getString(R.string.your_offer) + ":");
	      
	      final TextView formatedText = (TextView)dialog.findViewById(R.id.txtFormatado);
	      final EditText editText = (EditText)dialog.findViewById(R.id.editOffer);
	      // On each keystroke the entered amount is shown again through formatOffer, so the user
	      // sees the value in thousands as money.
	      editText.addTextChangedListener(new TextWatcher() {
		          public void afterTextChanged(Editable s) {
		          }
		          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		          }
		          public void onTextChanged(CharSequence s, int start, int before, int count) {
	                String value = editText.getText().toString();
	                formatedText.setText(formatOffer(value));
		          }
	      	});
	      
	      Button yesButton = (Button)dialog.findViewById(R.id.btyes);
	      yesButton.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	        
	            String value = editText.getText().toString();
      	  	    // the offer is typed in thousands
      	  	    String temp = value + "000";
      	  	    // The text is treated as thousands, so "250" becomes 250000. The regex and
      	  	    // isInteger are checked before parseInt, so text that is not a number, or is too
      	  	    // large for an int, gives -1 and never reaches parseInt. Empty text becomes "000",
      	  	    // which parses to 0 and fails the greater-than-zero check.
      	  	    int offer = (!temp.equals("") && temp.matches("\\d+") && isInteger(temp) && Integer.parseInt(temp) > 0) ? Integer.parseInt(temp) : -1;

            	if(offer >= 0) 
      	  	    {
      	  	      // The budget must be strictly larger than the offer; an offer equal to the whole
      	  	      // budget gets the not-enough-money message.
      	  	      if(myTeam.getBudget() > offer)  
      	  	      {
      	  	        // The raw text is passed on, and handleOffer adds the thousands suffix again
      	  	        // itself.
      	  	        handleOffer(value);
      	  	        dialog.dismiss();
      	  	      } 
      	  	      else
      	  	      {
	                 Toast.makeText(getApplicationContext(), getString(R.string.offer_bigger_than_money), Toast.LENGTH_LONG).show();
      	  	      }
      	  	    } 
            	else
      	  	    {
                  Toast.makeText(getApplicationContext(), getString(R.string.invalid_value), Toast.LENGTH_LONG).show();
      	  	    }
	          }
	      });
	      
	      Button noButton = (Button)dialog.findViewById(R.id.btno);
	      noButton.setOnClickListener(new View.OnClickListener() {
	          public void onClick(View v) {
	            dialog.cancel();
	            return;
	          }
	      });
	      
	      dialog.show();
	    }

	    
	    /**
	     * Converts typed thousands into display text for the live preview in the offer dialog.
	     */
	    public String formatOffer(String offerValue) 
	    {
	      String offerText;
	      String temp = offerValue + "000";
	      // Unlike the checks in the dialog and handleOffer, zero counts as valid here, so empty
	      // input shows a formatted zero instead of the invalid-value text.
	      int offer = (!temp.equals("") && temp.matches("\\d+") && isInteger(temp) && Integer.parseInt(temp) >= 0) ? Integer.parseInt(temp) : -1;

	      if(offer >= 0)
	        offerText = ClubFinances.formatMoney(Integer.parseInt(temp));
	      else
	        offerText = getString(R.string.invalid_value);

	      return offerText;
	    }

	    
	    /**
	     * Returns whether Integer.parseInt accepts the whole string. Values outside the int range
	     * fail here, which keeps the parseInt calls that follow it from throwing.
	     */
	    public static boolean isInteger(String s) 
	    {
        try 
        {
          Integer.parseInt(s);
        } 
        catch(NumberFormatException e) 
        { 
          return false; 
        } 
        catch(NullPointerException e) 
        {
          return false;
        }
        
        return true;
	    }
	    
	    

	    //PLAYER SCREEN
	    public void openPlayerInfo()
	    {
	      // The selection is read again from the adapter, so a stale or out-of-range position
	      // after a new search gives no player and nothing opens.
	      selectedPlayer = null;
	      
	      if (listAdapter.getSelectedPosition() >= 0 && listAdapter.getSelectedPosition() < results.size())
	        selectedPlayer = results.get(listAdapter.getSelectedPosition());
	      
	      if (selectedPlayer != null)
	      {
	        // The player and its team are stored in MainActivity's static setters before
	        // DialogIgrokInfo is started.
	        MainActivity.setDataStore(selectedPlayer);
	        MainActivity.setSettings(selectedPlayer.getTeam());

	        Intent intent = new Intent(ActivityProcura.this, DialogIgrokInfo.class);
	        startActivity(intent);
	      }
	    }

	    


	    //VALIDATIONS
	    public int checkBuyStatus(Player player, Team team) 
	    {
	      // Returns 1 when a purchase may go ahead; otherwise it returns the index of the message
	      // onBuyClick shows. 0 means not listed or missing, 2 own player, 5 budget below price, 3
	      // squad already at 30, 4 PlayerSearch.canTransfer refused. The checks run in this order,
	      // so a player who is both too expensive and unwanted reports 5.
	      if(player == null || team == null)
	        return 0;
	      else if(!player.isTransferListed())
	        return 0;
	      else if(team == player.getTeam())
	        return 2;
	      else if(team.getBudget() < player.getPrice())
	        return 5;
	      else if(team.getSquad().size() >= 30)
	        return 3;
	      else if(!PlayerSearch.canTransfer(player, team))
	        return 4;

	      return 1;
	    }



	    /**
	     * Returns 1 when a loan may proceed, else a message index for onBorrowClick: 0 missing
	     * player or team, 5 no stats buffer, 2 own player, 6 squad at 30, 3 club already has three
	     * loans, 4 canTransfer refused.
	     */
	    public int checkBorrowStatus(Player player, Team team) 
	    {
		  if(player == null || team == null)
		    return 0;
	      else if(!player.hasStatsBuffer()) 
	        return 5;
          else if(team == player.getTeam())
		    return 2; 
		  else if(team.getSquad().size() >= 30)
		    return 6;

		  int numOnLoans = 0;
		  // Every fixtures entry is cast to ContractDeal and counted when its player's team is
		  // this club. A fourth loan is refused once the count reaches 3.
		  for(int i=0;i<Game.GameDataHolder.getFixtures().size();i++)
		    if(((ContractDeal)Game.GameDataHolder.getFixtures().get(i)).getPlayer().getTeam() != null && ((ContractDeal)Game.GameDataHolder.getFixtures().get(i)).getPlayer().getTeam() == team)
		      numOnLoans++;
		
		  if (numOnLoans >= 3)
		    return 3;
		  else if (!PlayerSearch.canTransfer(player, team))
		    return 4;
						
		  return 1;
	    }
	    
	    

	    //OFFER EVALUATION
	    public int calculateOfferResult(Player badGuy, Team goodGuy, int offer)
	    {
	      // Works out the selling club's minimum price, signInLimit, from how many players it has
	      // in the player's position, then returns a code handleOffer understands: 0 refused, 1
	      // accepted, 4 player unwilling, 6 player wants a new salary, 7 counter-proposal at
	      // signInLimit.
	      int[] currentTeamLimits = {3,4,4,5,4};
	      int[] currentTeammates = badGuy.getTeam().getPositionCounts(false);
	      
	      int actualPrice;
	      int priceIncrement;
	      int signInLimit;

	      // Multipliers indexed by the player's position.
	      double[] overBudgetPercent = {1.5,1.5,1.5,1.5,2.0,1.0};
	      double[] underBudgetPercent = {1.0,1.0,1.0,1.0,1.5,2.0};
	      int[] youthPercent = {15,20,20,10,10,2};
	      double[] youthIncrement = {0.5,0.2,0.2,0.2,0.5,1.0};

	      // the selling club's asking price depends on how many players it has in that position
	      if(currentTeammates[badGuy.getPosition()] >= currentTeamLimits[badGuy.getPosition()]) 
	      {
	        // With the position at or over its limit, a player with fitness of at least 30 and age
	        // up to 35 becomes dearer by youthIncrement; any other player becomes cheaper by
	        // youthPercent percent, using integer division.
	        if(badGuy.getFitness() >= 30 && badGuy.getAge() <= 35) 
	          priceIncrement = (int)Math.round(badGuy.getPrice() * youthIncrement[badGuy.getPosition()]);
	        else  
	          priceIncrement = -(int)Math.round(badGuy.getPrice() * youthPercent[badGuy.getPosition()] / 100);
	      } 
	      else if (currentTeammates[badGuy.getPosition()] == 1) 
	        priceIncrement = (int)Math.round(badGuy.getPrice() * overBudgetPercent[badGuy.getPosition()]);
	      else
	        priceIncrement = (int)Math.round(badGuy.getPrice() * underBudgetPercent[badGuy.getPosition()]);

	      actualPrice = badGuy.getPrice();
	      // Example with price 1,000,000 at position 1. With 4 teammates (limit 4), fitness 40 and
	      // age 28, the increment is 200,000 and the limit 1,200,000. With only 1 teammate the
	      // increment is 1.5 times the price, giving 2,500,000. With 0, 2 or 3 it is 1.0 times,
	      // giving 2,000,000.
	      signInLimit = actualPrice + priceIncrement;

	      // An offer that meets the limit is accepted unless transferStatus returns 1 (unwilling,
	      // code 4) or 2 (salary demand, code 6).
	      if(offer >= signInLimit)
	      {
            int playerStatus = PlayerSearch.transferStatus(badGuy, goodGuy);

            if(playerStatus == 1)
              return 4; 
	        else if(playerStatus == 2)
	          return 6; 
	        else 
	          return 1; 
	      }
	      else
	      {
	        // A low offer gets a counter-proposal only if the buyer can afford the limit and
	        // transferStatus is 0 or 2; otherwise it falls through to refusal.
	        if (goodGuy.getBudget() >= signInLimit)
	        {
	          int playerStatus = PlayerSearch.transferStatus(badGuy, goodGuy);

	          if(playerStatus == 0 || playerStatus == 2) 
	          {
	            // Stored in the field so the confirm dialog's action 4 can buy at this price
	            // later.
	            counterOffer = signInLimit;
	            return 7;
	          }
	        }
	      }
	      
	      return 0;
	    }
	    
	    
	    
	    //ACTIONS
	    public void executeAction(int response)
	    {
	      // Action codes come from showConfirmDialog: 1 buy at price, 2 borrow, 3 buy at counterOffer
	      // with PlayerSearch.counterSalary(), 4 buy at counterOffer. Any other code only refreshes the
	      // list.
	      switch(response)
	      {
	        // Offer and salary of -1 make signPlayer use the listed price and keep the current
	        // salary.
	        case 1: signPlayer(selectedPlayer, myTeam, -1, -1); break; //BUY
	        case 2: borrowPlayer(selectedPlayer, myTeam); break; //BORROW
	        case 3: signPlayer(selectedPlayer, myTeam, counterOffer, PlayerSearch.counterSalary()); break; //INCREASE SALARY
	        case 4: signPlayer(selectedPlayer, myTeam, counterOffer, -1); break; //COUNTER 
	        default: break;
	      }

	      // The list is refreshed after every action, including the default case, so rows show the
	      // new state.
	      resultList.deferNotifyDataSetChanged();
	      listAdapter.notifyDataSetChanged();
	    }

	    


	    //OFFER CONFIRMATION
	    public void handleOffer(String value)
	    {
	      // Repeats the thousands conversion used in the dialog, so "250" becomes an offer of
	      // 250000.
	      String temp = value + "000";
	      int offer = (!temp.equals("") && temp.matches("\\d+") && isInteger(temp) && Integer.parseInt(temp) > 0) ? Integer.parseInt(temp) : -1;
	        
	      int offerResponse = calculateOfferResult(selectedPlayer, myTeam, offer);
	        
	      // A listed player whose offer reaches the price is bought at the listed price, not at
	      // the offered amount, whatever calculateOfferResult returned.
	      if (selectedPlayer.isTransferListed() && offer >= selectedPlayer.getPrice())
	        signPlayer(selectedPlayer, myTeam, -1, -1);
	      else if (offerResponse == 1)
	        signPlayer(selectedPlayer, myTeam, offer, -1);
	      else
	      {
	        // Indexed by the result code. Code 1 never gets here because it is handled above, and
	        // codes 6 and 7 open dialogs instead of a toast.
	        String[] responses = {
	          getString(R.string.Offer_refused),
	          getString(R.string.str_player_bought),
	          getString(R.string.player_form_your_team),
	          getString(R.string.player_limit_reached),
	          getString(R.string.doesnot_want_to_play_in_your_team),
	          getString(R.string.no_money_to_buy_this_player)
	        }; 

	        if(offerResponse <= 5)
	          Toast.makeText(getApplicationContext(), responses[offerResponse], Toast.LENGTH_LONG).show();
	        else if(offerResponse == 6) 
	        {
	          // For a salary demand, the purchase price stays the user's own offer; only the
	          // salary changes, through action 3.
	          counterOffer = offer;
	          String message = getString(R.string.str_player_wants_new_salary) + " " + ClubFinances.formatMoney(PlayerSearch.counterSalary()) + "." + getString(R.string.would_accept);
	          showConfirmDialog(message, 3);
	        }
	        else if(offerResponse == 7)
	        {
	          // calculateOfferResult has already put the selling club's limit into counterOffer,
	          // so accepting buys at that price through action 4.
	          String message = selectedPlayer.getTeam().getName() + " " + getString(R.string.str_counter_proposal) + " " + ClubFinances.formatMoney(counterOffer) + ". " + getString(R.string.would_accept);
	          showConfirmDialog(message, 4);
	        }
	      }
	    }

	    
	   
	    //PLAYER TRANSFERS
	    public void signPlayer(Player player, Team team, int offer, int salary) 
	    {
	      // A positive offer is used as the transfer fee; zero or -1 falls back to the player's
	      // current price.
	      int price = player.getPrice();
	      player.transferTo(team, (offer > 0) ? offer : price, false, false, false);


	      // Only a positive salary replaces the existing one, so -1 keeps the player's salary.
	      if (salary > 0)
	        player.setSalary(salary);
	        
	      Toast.makeText(getApplicationContext(), getString(R.string.str_player_bought), Toast.LENGTH_LONG).show();
	    }

	    
	    public void borrowPlayer(Player player, Team team) 
	    {
	      // Loans go through offerRelease rather than transferTo, and no fee is charged here.
	      player.offerRelease(team);
	      Toast.makeText(getApplicationContext(), getString(R.string.str_player_taken_loan), Toast.LENGTH_LONG).show();
	    }


	    

	    //BUTTON CLICKS
	    public void checkOfferEligibility()
	    {
	      // The selection is resolved again from the adapter before checks that open the offer
	      // dialog.
	      selectedPlayer = null;
	      
	      if(listAdapter.getSelectedPosition()  >= 0 && listAdapter.getSelectedPosition() < results.size()) 
	        selectedPlayer = results.get(listAdapter.getSelectedPosition());
	        
	      if (selectedPlayer != null)
	      {
	        // A player on trial gets the same own-team message as a player already in the squad.
	        if(selectedPlayer.getTeam() == myTeam || selectedPlayer.isOnTrial())
	          Toast.makeText(getApplicationContext(), getString(R.string.player_form_your_team), Toast.LENGTH_LONG).show();
	        else if (myTeam.getSquad().size() >= 30)
	          Toast.makeText(getApplicationContext(), getString(R.string.player_limit_reached), Toast.LENGTH_LONG).show();
	        else
	          showOfferDialog();
	      }
	    }

	    
	    public void onBuyClick() 
	    {
	      // The player is looked up again from the current selection, so a purchase confirmed
	      // later uses whoever was selected when Buy was pressed.
	      selectedPlayer = null;
	      
	      if(listAdapter.getSelectedPosition() >= 0 && listAdapter.getSelectedPosition() < results.size()) 
	        selectedPlayer = results.get(listAdapter.getSelectedPosition());
		        
	      if (selectedPlayer != null)
	      {
	        PlayerSearch.setSearching(false);
	        
	    	int status = checkBuyStatus(selectedPlayer, myTeam);
	    	// Ordered to match checkBuyStatus codes 0 to 5; the empty entry at 1 is never shown
	    	// because status 1 opens the confirm dialog.
	    	String[] responses = {
		      getString(R.string.str_not_to_sell), 
		      "",
		      getString(R.string.player_form_your_team),
		      getString(R.string.player_limit_reached),
		      getString(R.string.doesnot_want_to_play_in_your_team),
	          getString(R.string.no_money_to_buy_this_player)
		    };
	    	
	      	if(status == 1)
	      	  showConfirmDialog(getString(R.string.buy_player_confirm) + " " + selectedPlayer.getName() + "?", 1);
	      	else
	      	  Toast.makeText(getApplicationContext(), responses[status], Toast.LENGTH_LONG).show();
	      }
	      else
	      {
	        Toast.makeText(getApplicationContext(), getString(R.string.str_not_to_sell), Toast.LENGTH_LONG).show();
	      }
	    }

	    
	    public void onBorrowClick() 
	    {
	      // There is no null check here; checkBorrowStatus returns 0 for a missing player, which
	      // shows the not-available message.
	      selectedPlayer = null;
	      
	      if(listAdapter.getSelectedPosition() >= 0 && listAdapter.getSelectedPosition() < results.size()) 
	        selectedPlayer = results.get(listAdapter.getSelectedPosition());
	        
	      int status = checkBorrowStatus(selectedPlayer, myTeam);
	      // Ordered to match checkBorrowStatus codes 0 to 6, with index 1 unused and 0 and 5
	      // sharing one message.
	      String[] responses = {
	        getString(R.string.str_not_borrow_sell), 
	        "",
		    getString(R.string.player_form_your_team),
		    getString(R.string.limite_3players_borrow),
	        getString(R.string.doesnot_want_to_play_in_your_team),
	        getString(R.string.str_not_borrow_sell),
	        getString(R.string.player_limit_reached)
		  };
	      
	      if(status == 1)
	        showConfirmDialog(getString(R.string.borrow_player_confirm) + " " + selectedPlayer.getName() + "?", 2);
	      else
	        Toast.makeText(getApplicationContext(), responses[status], Toast.LENGTH_LONG).show();   
	    }


	    public void onOfferClick() 
	    {
	      // Offers are allowed only while Game.isAvailable(this) is true; otherwise a message is
	      // shown and no dialog opens.
	      if(Game.isAvailable(this))
	      {
	        checkOfferEligibility();
	      }
	      else
	      {
	        Toast.makeText(getApplicationContext(), getString(R.string.info6), Toast.LENGTH_LONG).show();
	      }
	    }
	    

	    
	    @Override 
	    public void onBackPressed() 
	    {
	      // Back on the list page returns to the filters; only back on the filter page closes the
	      // activity.
	      if(filterFlipper.getDisplayedChild() == 0)
            finish(); 
          else
            showTab(0); 
	    }

	    

	    /**
	     * Takes a View to fit the click-handler signature and opens the selected player's info
	     * screen.
	     */
	    public void onClickInfoJogadorProcura(View v) 
	    {
	      openPlayerInfo();
	    }
	    
	    

	    //LOAD ACTIVITY
	    @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_procura);
	      
	      // without loaded game data the app is restarted from its launch activity
	      try 
	      {
	        // Without loaded game data the league spinner and the transfer checks have nothing to
	        // read, so the activity hands off to the launch activity before building any views.
	        if (Game.GameDataHolder == null)
	        {
	          try 
	          {
  	            Intent i = getBaseContext().getPackageManager().
	            getLaunchIntentForPackage(getBaseContext().getPackageName() );
  	            // If getLaunchIntentForPackage returns null, this line throws, the catch below
  	            // finishes the activity, and no relaunch happens.
  	            i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP  );
  	            startActivity( i ); 
  	            return;
	          }
	          catch(Exception e)
	          {
	            finish();
	            return;
	          }
	        }
	      }
	      catch(Exception e)
	      {
  	        // Also reached when the null check itself throws, and it takes the same
  	        // relaunch-or-finish path.
  	        try 
	        {
   	          Intent i = getBaseContext().getPackageManager()
	          .getLaunchIntentForPackage(getBaseContext().getPackageName() );
	          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	          startActivity( i ); 
	          return;
	        }
	        catch(Exception ex)
	        {
	          finish();
	          return;
	        }	        	
	      }
	      
	      // Fetched before any handler is wired, because every status check and transfer uses it
	      // as the buyer.
	      myTeam = ActivityMainTeam.getSharedTeam();
	      

	      filterFlipper = (ViewFlipper)findViewById(R.id.flipFiltro);

	      filterTabButton = (Button)findViewById(R.id.btpfiltro);
	      filterTabButton.setOnClickListener(new View.OnClickListener() 
	      {
	    	  public void onClick(View view) 
	    	  {
	    	    showTab(0);
            }
	      });

	      listTabButton = (Button)findViewById(R.id.btplista);
	      listTabButton.setOnClickListener(new View.OnClickListener() 
	      {
	      		public void onClick(View view) 
	      		{
                  showTab(1);
	      		}
	      });

	      searchButton = (Button)findViewById(R.id.btProcurar);
	      searchButton.setOnClickListener(new View.OnClickListener() 
	      {
	          public void onClick(View view) 
	          {
	            // Switching to the list page first means the results appear as soon as runSearch
	            // fills them.
	            showTab(1);
	            runSearch();
	          }
	      });

	      resetButton = (Button)findViewById(R.id.btReset);
	      resetButton.setOnClickListener(new View.OnClickListener() 
	      {
	          public void onClick(View view) 
	          {
                resetFilters();
	          }
	      });

	      
	      // The spinners must exist before the search and reset buttons can be pressed, since both
	      // read every spinner field.
	      setupPositionSpinner();
	      setupSideSpinner();
	      setupAgeSpinner();
	      setupValueSpinner();
	      setupCharacteristicSpinner();
	      setupOverallSpinner();
	      
	      // An exception while building the league list, such as a league entry that is not a
	      // NationalCompetition, is swallowed, so the screen still opens.
	      try 
	      {
			  setupLeagueSpinner();
	      }
	      catch(Exception e){}

	      
	      resultList = (ListView)findViewById(R.id.lvProcura);
	      // The adapter keeps the selected row position that every action handler reads back.
	      listAdapter = new SearchResultsAdapter(results, this, this);
	      resultList.setAdapter(listAdapter);
	      
	      resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	      {
	          public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
	          {
	            // A tap only marks the row; the buy, loan and offer buttons act on the marked row.
	            listAdapter.setSelectedPosition(pos);
	          }
	      });

	      resultList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
	      {
	          public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long arg) 
	          {
	            // A long press marks the row and then opens its info screen; returning true marks
	            // the long click as handled.
	            listAdapter.setSelectedPosition(position);
	            openPlayerInfo();
	            
	            return true;
	          }
	      });

	      // Looked up after the buttons are wired but before any click can run, so runSearch and
	      // resetFilters find it set.
	      resultText = (TextView)findViewById(R.id.txtpInfo);
	      
	      
	      //ACTIONS
	      buyButton = (ImageView)findViewById(R.id.btCompra);
	      buyButton.setOnClickListener(new View.OnClickListener() 
	      {
	      	public void onClick(View v) 
	      	{
            onBuyClick();
	      	}
	      });

	      
	      borrowButton = (ImageView)findViewById(R.id.btEmp);
	      borrowButton.setOnClickListener(new View.OnClickListener() 
	      {
	      	public void onClick(View v) 
	      	{
            onBorrowClick();
	      	}
	      });

	      
	      offerButton = (ImageView)findViewById(R.id.btOfer);
	      offerButton.setOnClickListener(new View.OnClickListener() 
	      {
	          public void onClick(View view) 
	          {
	            onOfferClick();
	          }
	      });
	    }
	}
