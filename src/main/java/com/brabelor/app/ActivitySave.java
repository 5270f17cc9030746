/*
 * Lists the game's save slots and writes the current game into a chosen slot. On creation
 * refreshSaveList puts a new-save entry first, then one entry per .a22 header file in the app's
 * files directory, each read by loadSaveFile. Saving goes through prepareSave, which sets
 * saveFileName and selectedFileName, then startSave, which shows the saving dialog and runs
 * saveGameKryo on saveThread. A successful save writes the game data with Kryo to a .s22 file, its
 * header with Java serialization to the matching .a22 file and a byte copy to a .sbck file, then
 * closes the activity.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.esotericsoftware.kryo.Kryo;

import components.SaveGameInfo;
import components.SaveSlotAdapter;

import core.Game;
import core.SaveHelper;

import est.InfoArquivoSalvoType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ActivitySave extends Activity
{
	/**
	 * When true, refreshSaveList starts a save as soon as the list is built, into the preselected
	 * slot or else the new-save slot, and then sets this flag back to false.
	 */
	public static boolean autoLoad = false;
	/**
	 * Slot entries shown by the adapter; refreshSaveList always adds the new-save entry first, so
	 * adapter positions and indexes into this list match.
	 */
	private ArrayList<SaveGameInfo> saves = new ArrayList<SaveGameInfo>();
	Dialog dialog;
	/**
	 * Set by clickDelete when the chosen slot's file exists, and removed by deleteSelectedFile
	 * once the user confirms.
	 */
	File fileToDelete = null;
	/**
	 * Set true only after a save has written its files; onSaveComplete checks it to decide whether
	 * to refresh the list and show the success toast.
	 */
	boolean saved = false;
	private LoadingDialog savingDialog;

	private void onSaveComplete()
	{
		// Runs on the UI thread because it touches the dialog and shows a toast; the Thread
		// wrapper is only used as a Runnable and is never started.
		runOnUiThread(new Thread(new Runnable() {
			@Override
			public void run() {
				if(savingDialog.isShowing())
					savingDialog.dismiss();
				if(saved) {
					refreshSaveList();
					Toast.makeText(getApplicationContext(), getString(R.string.saved_game), Toast.LENGTH_LONG).show();
				}
			}
		}));
	}

	private void runShowSavingDialog()
	{
		runOnUiThread(new Thread(new Runnable() {
			@Override
			public void run() {
				showSavingDialog();
			}
		}));
	}

	private void onSaveFailed()
	{
		runOnUiThread(new Thread(new Runnable() {
			@Override
			public void run() {
				savingDialog.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.error_saving), Toast.LENGTH_LONG).show();
				// A Thread can be started only once, so a fresh saveThread with the same group,
				// runnable and stack size request is built to let the user retry.
				saveThread = new Thread(threadGroup, saveRunnable,"My thread", 2000000);
			}
		}));
	}

	/**
	 * Alternative save path that runs saveGameObject off the UI thread: onPreExecute shows the
	 * saving dialog, and onPostExecute dismisses it and refreshes the list when saved is true.
	 * doInBackground returns true whatever saveGameObject reports.
	 */
	private class SaveTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground( String... params )
		{
			saveGameObject();

			return true;
		}

		@Override
		protected void onPostExecute( Boolean result )
		{
			onSaveComplete();
		}

		@Override
		protected void onPreExecute()
		{
			runShowSavingDialog();
		}
	}

	/**
	 * Reads the first serialized object of a .a22 file as its header and appends a SaveGameInfo
	 * with the path and each non-null header field to saves. Read and class errors are logged and
	 * the file adds no entry; the finally block closes the input stream even when reading fails.
	 */
	public void loadSaveFile(String path)
	{
		FileInputStream file = null;
		try {
			file = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(file);
			InfoArquivoSalvoType gdh = (InfoArquivoSalvoType) ois.readObject();
			if(gdh != null) {
				SaveGameInfo sf = new SaveGameInfo();
				sf.setFilePath(path);
				if(gdh.getA() != null)
					sf.setSeason(gdh.getA());
				if(gdh.getN() != null)
					sf.setTeamName(gdh.getN());
				if(gdh.getTc() != null)
					sf.setLeagueName(gdh.getTc());
				if(gdh.getI() != null)
					sf.setNextMatch(gdh.getI());
				if(this.saves == null)
					this.saves = new ArrayList<SaveGameInfo>();
				this.saves.add(sf);
			}
			ois.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			ActivityLoad.closeQuietly(file);
		}
	}
	
	//Thread save
	SaveRunnable saveRunnable = new SaveRunnable();
	ThreadGroup threadGroup = new ThreadGroup("threadGroup");
	/**
	 * Worker that runs saveGameKryo; 2000000 is the requested stack size in bytes, which the VM
	 * may ignore.
	 */
	Thread saveThread = new Thread(threadGroup, saveRunnable,"My thread", 2000000);

	public class SaveRunnable implements Runnable{

		@Override
		public void run() {
			saveGameKryo();
		}
	}
	
	/**
	 * Needs prepareSave to have set saveFileName and selectedFileName first, since saveGameKryo
	 * writes nothing while either is null.
	 */
	public void startSave()
	{
		runShowSavingDialog();		
		saveThread.start();
	}
	
	//fim thread salvar
	
	public void deleteSelectedFile()
  {
    boolean ok = false;
    if(fileToDelete != null)
      ok = fileToDelete.delete();
    if(ok)
      refreshSaveList();
  }
	
	public void showSavingDialog()
  {
    savingDialog = new LoadingDialog(this, getString(R.string.saving), 0);
    savingDialog.setCancelable(false);
    savingDialog.show();
  }
	
	SaveSlotAdapter adapter;
	
	/**
	 * Turns the adapter selection into file names and starts the save. Position -1 only shows a
	 * toast; position 0 builds a new name from the clock, so time 12345 gives data file
	 * bf12345.s22 and header bf12345.a22; a position above 0 reuses the slot's base name, so
	 * bf12345.a22 gives saveFileName bf12345.s22 while selectedFileName stays bf12345.a22.
	 */
	public void prepareSave()
	{
		saved = false;
		int posi = this.adapter.getSelectedPosition();
		// Cleared first so names from an earlier attempt are not reused; if a positive position is
		// past the end of saves, selectedFileName stays null.
		selectedPath = null;
		selectedFileName = null;
		if(posi == -1) {
			Toast.makeText(getApplicationContext(), getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
		}
		else if (posi == 0)
		{
			String fn = "bf" + System.currentTimeMillis();
			saveFileName = fn + ".s22";	
			selectedFileName = fn + ".a22";
			pendingFileName = saveFileName;
		}
		else if (posi > 0)
		{
			if(this.saves != null && this.saves.size() > posi) {
				this.selectedPath = this.saves.get(posi).getFilePath();
				File fn = new File(this.selectedPath);
				this.selectedFileName = (fn.getName());
				String tempsiff = this.selectedFileName;
				// The regex removes only the last extension, so bf12345.a22 becomes bf12345.
				tempsiff = tempsiff.replaceFirst("[.][^.]+$", "");
				this.saveFileName = tempsiff + ".s22";
			}
		}
		if(posi >= 0)
			startSave();
	}
	
	/**
	 * Rebuilds saves and the list view from the files directory, then preselects the slot whose
	 * base name matches the current game's save path, and finally runs the autoLoad save if it was
	 * requested.
	 */
	public void refreshSaveList()
	{
	  String anterior = null;
	  if(Game.GameDataHolder.getSavePath() != null)
	    anterior = Game.GameDataHolder.getSavePath();
		
		if(this.saves == null)
		  this.saves = new ArrayList<SaveGameInfo>();
		else
		  this.saves.clear();
		
		//Primeira opção novo jogo
		SaveGameInfo nj = new SaveGameInfo();
		// The new-save entry has no file; its path is only a marker string.
		nj.setFilePath("novo");
		this.saves.add(nj);

    ArrayList<String> savefiles = new ArrayList<String>();

    File dir = getFilesDir();
    if(!dir.exists()) {
      dir.mkdir();
    }
    else {
      File[] sf = dir.listFiles();
      for (File f : sf) {
        if (f.isFile()) {
          // Only .a22 header files become slots; the .s22, .sbck and options files in the same
          // directory are skipped.
          if(f.getPath().endsWith(".a22"))
            savefiles.add(f.getPath());
        }
      }
    }
    for(int i = 0; i < savefiles.size(); i++)
      this.loadSaveFile(savefiles.get(i));

	  ListView lv = (ListView) findViewById(R.id.listaSalvos);
	  
	  this.adapter = new SaveSlotAdapter(saves, this, this);
	  lv.setAdapter(adapter);

		ListView listaSalvos = (ListView) findViewById(R.id.listaSalvos);
		
	  listaSalvos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        adapter.setSelectedPosition(position);
	    }
	  });
	  int selectedslot = -1;
	  // Compares base names without extension, because saveGameKryo stores the .s22 data path as
	  // the save path while slots hold .a22 paths: bf12345.s22 and bf12345.a22 both reduce to
	  // bf12345.
	  if(anterior != null) {
		  for(int i = 0; i < this.saves.size(); i++) {
			  String pp1 = anterior;
			  File ff1 = new File(this.saves.get(i).getFilePath());
			  File ff2 = new File(pp1);
			  String fa1 = ff1.getName();
			  fa1 = fa1.replaceFirst("[.][^.]+$", "");
			  String fa2 = ff2.getName();
			  fa2 = fa2.replaceFirst("[.][^.]+$", "");
			  
			  if(fa1.equals(fa2)) {
				  selectedslot = i;
				  break;
			  }
		  }
	  }
	  // A match at index 0, the new-save entry, is not preselected.
	  if(selectedslot > 0)
		  adapter.setSelectedPosition(selectedslot);

	  if(autoLoad) {
	    if (adapter.getSelectedPosition() == -1)
        adapter.setSelectedPosition(0);
	    prepareSave();
	    autoLoad = false;
    }
	}

	/**
	 * Save path used by SaveTask: writes the header object and then the whole game object with
	 * Java serialization into one private file named pendingFileName, falling back to the file
	 * name of selectedPath. Returns false if the directory cannot be made or writing throws, and
	 * true without writing when no name is known.
	 */
	public boolean saveGameObject()
	{
		boolean al = false;
	    File dir = getFilesDir();
	    this.saveOptions();
		if(!dir.exists()){
			al = dir.mkdir();
		} else {
			al = true;
		}
		if(pendingFileName == null) {
			if(this.selectedPath != null)
			{
				File fname = new File(this.selectedPath);
				pendingFileName = fname.getName();
			}
		}
		if(al) {
			if(pendingFileName != null) {
				FileOutputStream fos;
				try {
					//saving support
					SaveHelper.prepareSave();
					SaveHelper.prepareSaveData();
					SaveHelper.prepareSaveState();

					fos = openFileOutput(pendingFileName, MODE_PRIVATE);
					ObjectOutputStream oos;
					oos = new ObjectOutputStream(fos);
					oos.writeObject(Game.GameDataHolder.getSaveInfo());
					oos.writeObject(Game.GameDataHolder);
					oos.close();
					fos.close();

					Game.GameDataHolder.setSavePath(pendingFileName);
					saved = true;
					finish();
				} catch (IOException e) {
					al = false;
					e.printStackTrace();
				}
			}
		}
		return al;
	}
	
	/**
	 * Main save path, run on saveThread. Writes game data to saveFileName with Kryo, then the
	 * header to selectedFileName, then a .sbck copy, and finishes the activity, returning true. A
	 * Kryo failure or an IOException calls onSaveFailed, which dismisses the dialog and rebuilds
	 * the thread.
	 */
	public boolean saveGameKryo()
	{
		boolean al = false;
	    File dir = getFilesDir();
	    this.saveOptions();
		if(!dir.exists()){
			al = dir.mkdir();
		} else {
			al = true;
		}
		
		if(this.saveFileName != null)
		{
			if(this.selectedFileName != null) {
				if(al)
				{
					//saving support
					SaveHelper.prepareSave();
					SaveHelper.prepareSaveData();
					SaveHelper.prepareSaveState();

					FileOutputStream fos;
					try {
						// Any exception from Kryo is caught and turned into written = false
						// instead of being thrown on.
						fos = openFileOutput(saveFileName, MODE_PRIVATE);
						boolean written;
						try {
						    final com.esotericsoftware.kryo.io.Output kryoo = new com.esotericsoftware.kryo.io.Output(fos);
						    Kryo ko = new Kryo();		
							ko.writeClassAndObject(kryoo, Game.GameDataHolder);
							kryoo.close();
							written = true;
						} catch (Exception e) {
							written = false;
						}
						
						// Faz o backup não relacionado com Kryo
						if(written)
						{
							File fname = null;
							String aname = "";
							// Looks up the file just written to get its full path, which both the
							// header and the game then record as the save path.
							for (final File file : getFilesDir().listFiles()) {
							    if (file.isFile() && file.getName().equals(this.saveFileName)) {
							    	fname = file;
							    	aname = file.getPath();
							        break;
							    }
							}
							Game.GameDataHolder.getSaveInfo().setPath(aname);
							Game.GameDataHolder.setSavePath(aname);
							
							// The header is written under the .a22 name only after the Kryo write
							// succeeded.
							fos = openFileOutput(selectedFileName, MODE_PRIVATE);
							ObjectOutputStream oos;
							oos = new ObjectOutputStream(fos);
							oos.writeObject(Game.GameDataHolder.getSaveInfo());
							oos.close();
							fos.close();
							
							this.saved = true;
							//cria backup
							if(fname != null) {
								// Backup name from the data path: .../bf12345.s22 becomes
								// .../bf12345.sbck, filled by a FileChannel byte copy; an
								// IOException here goes to the outer catch and onSaveFailed.
								String np = aname;
								np = np.replace(".s22","");
								np = np + ".sbck";
								
								FileChannel source=null;
							    FileChannel destination=null;

							    File destFile = new File(np);
							    if(!destFile.exists()){
							        destFile.createNewFile();
							    }
							    try{
							    	source = new FileInputStream(fname).getChannel();
							        destination = new FileOutputStream(destFile).getChannel();
							        destination.transferFrom(source,0,source.size());
							    }finally{
							        if(source != null){
							            source.close();
							        }
							        if(destination != null){
							            destination.close();
							        }
							    } 
							    
							}

							finish();
							return true;
						} else {
							onSaveFailed();
						}
						
					} catch (IOException e) {
						al = false;
						e.printStackTrace();
						onSaveFailed();
					}
					
				}
			}
		}
		return al;
	}
	
	/**
	 * Writes Game.getOptions() to options.bcf with Java serialization before each save; an
	 * IOException is only logged and the method returns true either way.
	 */
	public boolean saveOptions()
	{
	    getFilesDir();
		FileOutputStream fos;
		try {
			fos = openFileOutput("options.bcf", MODE_PRIVATE);
			ObjectOutputStream oos;
			oos = new ObjectOutputStream(fos);
			oos.writeObject(Game.getOptions());
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Names set by prepareSave: selectedPath is the chosen slot's .a22 path, selectedFileName the
	 * header name and saveFileName the .s22 data name; pendingFileName is set only for a new slot
	 * and is read by saveGameObject.
	 */
	public String selectedPath = null;
	public String selectedFileName = null;
	public String saveFileName = null;
	public String pendingFileName = null;

	@Override
	public void onDestroy()
	{

		super.onDestroy();
		// Dismissing here keeps a still-showing dialog from leaking its window when the activity
		// is destroyed.
		if(savingDialog != null
				&& savingDialog.isShowing())
			savingDialog.dismiss();
	}
	
	/**
	 * Asks for confirmation before deleting the selected slot's file, which is the .a22 header
	 * path held in saves. An invalid position shows the select-a-file toast; a path with no
	 * existing file does nothing.
	 */
	public void clickDelete(View view)
	{
		boolean fileFound = false;
		int posi = this.adapter.getSelectedPosition();
		if(posi < 0 ||  this.saves == null || this.saves.size() <= posi) {
		} else {
			final File file = new File(this.saves.get(posi).getFilePath());
			if(file.exists())
			{
				fileFound = true;
		      fileToDelete = file;
			}
			if(fileFound) {
				final Dialog confirm = new Dialog(this);
				confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
				confirm.setContentView(R.layout.dialog_confirm);
			    TextView tinfo = (TextView) confirm.findViewById(R.id.dinfo);
				tinfo.setText(R.string.warning_delete);
			    Button confirmYes = (Button) confirm.findViewById(R.id.btyes);
			    Button confirmNo = (Button) confirm.findViewById(R.id.btno);
			    confirmYes.setOnClickListener(new View.OnClickListener() {

			      @Override
			      public void onClick(View v) {
			        	deleteSelectedFile();
			        	confirm.dismiss();
			        }
			                  
			      });
			          
			      confirmNo.setOnClickListener(new View.OnClickListener() {

			          @Override
			          public void onClick(View v) {
			              confirm.cancel();
			          }
			      });
		      
			      confirm.show();
			}
			return;
		}
		Toast.makeText(getApplicationContext(), getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		
		refreshSaveList();
	}
	
	public void saveClick (View view)
	{
		// Position -1 shows a toast; any other position goes to prepareSave.
		int posi = this.adapter.getSelectedPosition();
		if(posi == -1){
			Toast.makeText(getApplicationContext(), getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
		} else if(posi >= 0) {
			prepareSave();
		}
	}
}
