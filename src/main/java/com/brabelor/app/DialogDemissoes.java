/*
 * Shows a list of dismissals taken from the game navigator and lets the user turn this window off.
 * Every way out goes through acknowledgeAndClose: the back key, onClickCD, an empty list, or a
 * start while the dialog is already flagged as shown. That method reveals a progress bar, advances
 * the game by a day and then finishes.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import best.GameNavigator;

import components.Dismissal;
import components.DismissalAdapter;

import java.util.ArrayList;

public class DialogDemissoes extends Activity {
	
	
	
    private ArrayList<Dismissal> dismissals = new ArrayList<Dismissal>();
    
    CheckBox showChangesCheckBox;
    
    DismissalAdapter dismissalAdapter;
	
	@Override
	public void onBackPressed(){    		
		// Back acts like the close button, so leaving this way also advances the day.
		acknowledgeAndClose();
	}
	
	protected void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       this.setContentView(R.layout.dialog_demissoes);
            
       dismissals = GameNavigator.getMatchEvents();
       
       // Nothing to show: close right away
       if(dismissals == null || dismissals.size() <= 0){
    	   acknowledgeAndClose();
    	   // finish does not end onCreate, so returning here skips binding views for an empty
    	   // list.
    	   return;
       }
       
        
       
       ListView listView = (ListView)findViewById(R.id.lvdemTec);
       
       dismissalAdapter = new DismissalAdapter(dismissals, this, this);
       listView.setAdapter(dismissalAdapter);
        
       showChangesCheckBox = (CheckBox)findViewById(R.id.ckShowDem);
       showChangesCheckBox.setChecked(true);
       showChangesCheckBox.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Each click stores the current box state.
				saveShowChangesSetting();	
			}
        });
       showChangesCheckBox.setText(getString(R.string.setting_show_coach_changes_window));
       
      
	}

	
	
	private void acknowledgeAndClose(){
		acknowledgeChanges();
		finish();
	}
	
	
		
	public void onClickCD(View v){
		acknowledgeAndClose();
	}
	
	private void showProgressOnUi(){
		Runnable r = new Runnable(){

		 	@Override
		 		public void run() {
		 			showProgress();    			
		 		}
		 	};
		 	
		 	// run is called directly, so the progress bar is made visible on the calling thread
		 	// before advanceDay starts.
		 	r.run();
	}
	
	
	public void acknowledgeChanges(){
		showProgressOnUi();
		
		// Runs before finish in acknowledgeAndClose, so the day is advanced before the dialog
		// closes.
		GameNavigator.advanceDay();
	}
	
	public void showProgress(){
		((ProgressBar)this.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
	}
	
	   
    	          	
    
    @Override
    public void onDestroy() {	
    	super.onDestroy();
    }
    
    public void saveShowChangesSetting(){
    	// Written as 1 or 0 to both the options and the game data holder so the two copies agree.
    	core.Game.getOptions().setVerMudancaTecnicos(showChangesCheckBox.isChecked() ? 1 : 0);
    	core.Game.GameDataHolder.setVerMudancaTecnicos(showChangesCheckBox.isChecked() ? 1 : 0);
    }
    
    
    @Override
	public void onStart(){
		super.onStart();
		// When the flag is already set, the dialog acknowledges and closes at start instead of
		// staying open.
		if(core.Game.GameDataHolder.isDialogShown())	
		   acknowledgeAndClose();
		
	}
}
