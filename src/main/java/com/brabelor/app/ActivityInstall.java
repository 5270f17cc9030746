/*
 * Lists the country team packs that are not yet fully installed, in a ListView backed by
 * InstallAdapter. Each entry carries a flag index, name, team count and pack code. onCreate sets
 * the layout and calls loadCountries, which filters the fixed pack table against
 * ActivityEditor.paisestimes.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import components.CountryInfo;
import components.InstallAdapter;

import java.util.ArrayList;

public class ActivityInstall extends Activity {
	
	 public void loadCountries(){
		 // Cleared first so a repeat call rebuilds the list instead of appending duplicates.
		 countryItems.clear();
		 // Indexed by country index, so it needs an entry for each index used in countryTeams, up
		 // to 198.
		 String countryNames[] = getResources().getStringArray(R.array.country_names);
		 
		 // countryTeams[i] and cfextras[i] describe the same pack, so both arrays need the same
		 // length and order. A pack is offered only while fewer teams than it holds are installed.
		 // For example, {10,20} stays listed while paisestimes[10][0] is below 20.
		 for(int i=0;i<countryTeams.length;i++){
			  if(ActivityEditor.paisestimes[countryTeams[i][0]][0] < countryTeams[i][1]){
				  CountryInfo ci = new CountryInfo();
				  ci.setCode(cfextras[i]);
				  ci.setName(countryNames[countryTeams[i][0]]);
				  // Shows the pack size, for example "20 " followed by the teams string for a
				  // 20-team pack.
				  ci.setShortName(Integer.toString(countryTeams[i][1]) + " " + getString(R.string.str_teams));
				  ci.setFlagIndex(countryTeams[i][0]);
				  countryItems.add(ci);
			  }
		 }
		 
		
		 listView = (ListView)  findViewById(R.id.lvInstall);
		 adapter = new InstallAdapter(countryItems,this,this);
		 listView.setAdapter(adapter);
	 }
	 
	  ArrayList<CountryInfo> countryItems;
	  ListView listView;
	  InstallAdapter adapter;
	  {
		  countryItems = new ArrayList<CountryInfo>();
	  }
	  
	  // {country index, number of teams in the pack}
	  int countryTeams[][] = {
			  {10,20},
			  {21,20},
			  {27,15},
			  {40,16},
			  {42,21},
			  {46,19},
			  {159,32},
			  {60,17},
			  {57,19},
			  {78,26},
			  {85,21},
			  {96,19},
			  {98,17},
			  {129,18},
			  {131,34},
			  {141,21},
			  {152,52},
			  {154,36},
			  {160,17},
			  {171,34},
			  {9,18},
			  {1,17},
			  {190,16},
			  {192,42},
			  {196,15},
			  {195,19},
			  {198,20},
			  };
	  
	  /**
	   * Pack code handed to each listed country through setCode.
	   */
	  String cfextras[] = {
			  "pack_argl",
			  "pack_be",
			  "pack_ba",
			  "pack_kz",			  
			  "pack_cl",
			  "pack_col",
			  "pack_cz",
			  "pack_ecu",
			  "pack_egi",
			  "pack_gr",
			  "pack_nl",
			  "pack_id",
			  "pack_ira",
			  "pack_mar",
			  "pack_mx",
			  "pack_ng",
			  "pack_pl",
			  "pack_pt",			  
			  "pack_ro",
			  "pack_rs",
			  "pack_ara",
			  "pack_rsa",
			  "pack_tun",
			  "pack_tu",
			  "pack_uzb",
			  "pack_uy",
			  "pack_ve",
	  };
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before loadCountries, which looks up lvInstall in it.
			setContentView(R.layout.activity_install);					
		    loadCountries();
		}

}
