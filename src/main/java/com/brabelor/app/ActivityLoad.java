/*
 * Lists saved games from the app's private files directory and loads the one the user picks on a
 * separate thread. refreshSaveList finds every ".a22" info file and reads it into a SaveGameInfo;
 * the adapter built on that list keeps the selected position, which clickLoad and clickDelete
 * check. clickLoad calls startLoad, which shows a loading dialog and starts loadThread. That
 * thread runs loadGame: it reads the options, resets the game, decodes the save with Kryo (falling
 * back to the ".sbck" copy), then sets up the game and moves on. Deleting takes two steps:
 * clickDelete stores the two files in the pending fields, and the confirm button calls deleteSave.
 */
package com.brabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import best.ClubRegistry;
import best.GameNavigator;
import best.NameGenerator;
import best.NationalCompetition;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import components.SaveLoadAdapter;
import components.SaveGameInfo;

import setup.GameSetup;

import est.InfoArquivoSalvoType;
import est.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class ActivityLoad extends Activity {

    /**
     * Entries shown by the adapter; an index here equals the adapter position returned by
     * getSelectedPosition.
     */
    private ArrayList<SaveGameInfo> saves = new ArrayList<SaveGameInfo>();
    SaveLoadAdapter adapter;
    private Handler handler;
    private Runnable loadRunnable;
    /**
     * Set by clickDelete only after both files are found to exist; deleteSave uses them and then
     * resets both to null.
     */
    File pendingSaveFile = null;
    File pendingInfoFile = null;
    /**
     * Replaced by a new dialog on every showLoadingDialog call, so dismissals affect only the
     * latest one.
     */
    private LoadingDialog loadingDialog, spareDialog;

    LoadRunnable loader = new LoadRunnable();
    ThreadGroup loadGroup = new ThreadGroup("threadGroup");
    /**
     * The fourth argument asks the VM for a stack of about 2 MB for the thread that reads the
     * save's object graph; the VM may ignore it. A Thread can be started once, so startLoad works
     * once per thread object.
     */
    Thread loadThread = new Thread(loadGroup, loader, "My thread", 2000000);

    /**
     * loadGame runs on loadThread, so dialog changes are posted to the UI thread; the Thread
     * object is only used as a Runnable and is never started.
     */
    private void dismissLoadingDialogOnUiThread() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }));
    }

    private void showLoadingDialogOnUiThread() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                showLoadingDialog();
            }
        }));
    }
    /**
     * Called from loadThread when the file is missing or neither the save nor its backup could be
     * decoded.
     */
    private void reportLoadFailure() {
      runOnUiThread(new Thread(new Runnable() {
          public void run() {
              loadingDialog.dismiss();
              Toast.makeText(getApplicationContext(), getString(R.string.corrupted_save), Toast.LENGTH_LONG).show();
              // a thread can only be started once, so prepare a new one for the next attempt
              loadThread = new Thread(loadGroup, loader, "My thread", 2000000);
          }
      }));
    }

    /**
     * Null-safe close used in finally blocks, so the stream is closed even after an exception; a
     * second close of a FileInputStream has no effect.
     */
    static void closeQuietly(FileInputStream fis) {
        if (fis == null)
            return;
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one Java-serialized InfoArquivoSalvoType from an ".a22" file and adds a matching
     * SaveGameInfo to saves. The info file's own path becomes the backup path that clickDelete
     * later deletes, and the path stored inside it becomes the file path that loadGame opens. Each
     * field is copied only when non-null. Any read or cast failure is logged and no entry is
     * added.
     */
    public void loadSaveInfo(String filePath) {
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ObjectInputStream ois = new ObjectInputStream(fis);
            InfoArquivoSalvoType infoSave = null;
            infoSave = (InfoArquivoSalvoType) ois.readObject();
            if (infoSave != null) {
                SaveGameInfo info = new SaveGameInfo();
                info.setBackupPath(filePath);
                if (infoSave.getA() != null)
                    info.setSeason(infoSave.getA());
                if (infoSave.getN() != null)
                    info.setTeamName(infoSave.getN());
                if (infoSave.getTc() != null)
                    info.setLeagueName(infoSave.getTc());
                if (infoSave.getI() != null)
                    info.setNextMatch(infoSave.getI());
                if (infoSave.getPath() != null)
                    info.setFilePath(infoSave.getPath());
                // saves starts as an empty list, but is recreated here if it is null.
                if (saves == null)
                    saves = new ArrayList<SaveGameInfo>();
                saves.add(info);
            }
            ois.close();
            fis.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * Opening the file through a Kryo Input and closing it at once only checks that the file can
     * be opened; a FileNotFoundException skips the entry. The entry gets the given path as its
     * file path and the team name set just above.
     */
    public void addNewSave(String filePath) {
        try {
            Input i = new Input(new FileInputStream(filePath));
            i.close();
            InfoArquivoSalvoType infoSave = new InfoArquivoSalvoType();
            infoSave.setN("teste");
            SaveGameInfo info = new SaveGameInfo();
            info.setFilePath(filePath);
            if (infoSave.getA() != null)
                info.setSeason(infoSave.getA());
            if (infoSave.getN() != null)
                info.setTeamName(infoSave.getN());
            if (infoSave.getTc() != null)
                info.setLeagueName(infoSave.getTc());
            if (infoSave.getI() != null)
                info.setNextMatch(infoSave.getI());
            if (saves == null)
                saves = new ArrayList<SaveGameInfo>();
            saves.add(info);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on loadThread. Options are loaded and the game state reset before reading, so nothing
     * from an earlier game is mixed into the new data. When the selected file is missing, the load
     * is reported as failed.
     */
    public void loadGame() {
        // A position below zero or past the end of saves means nothing is selected; only a toast
        // is shown.
        int selItem = adapter.getSelectedPosition();
        if (selItem >= 0 && saves != null && saves.size() > selItem) {
            File file = new File(saves.get(selItem).getFilePath());
            if (file.exists()) {
                // Options are read before the reset and the decode.
                loadOptions();
                core.Game.reset();
                FileInputStream fis = null;
                boolean serializationSucceded = false;
                try {
                    fis = new FileInputStream(saves.get(selItem).getFilePath());
                    Input i = new Input(fis);
                    // The primary save is read with a new Kryo instance that keeps its default
                    // registration setting.
                    Kryo kryo = new Kryo();
                    core.Game.setGameData((ClubRegistry) kryo.readClassAndObject(i));
                    i.close();
                    serializationSucceded = true;
                }  catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    serializationSucceded = false;
                } finally {
                    closeQuietly(fis);
                }
                // fall back to the backup copy of the save
                if (!serializationSucceded) {
                    try {
                        String backupFilename = saves.get(selItem).getFilePath();
                        // The backup shares the save's name with ".s22" replaced by ".sbck", e.g.
                        // "slot1.s22" becomes "slot1.sbck"; a path without ".s22" stays the same,
                        // so the same file is read again.
                        backupFilename = backupFilename.replace(".s22", ".sbck");
                        file = new File(backupFilename);
                        if (file.exists()) {
                            fis = new FileInputStream(backupFilename);
                            Input i = new Input(fis);
                            Kryo kryo = new Kryo();
                            // Unlike the first reader, this one accepts classes that were not
                            // registered with this Kryo instance.
                            kryo.setRegistrationRequired(false);
                            core.Game.setGameData((ClubRegistry) kryo.readClassAndObject(i));
                            i.close();
                            serializationSucceded = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fis);
                    }
                }
                // The data holder must be set and a decode must have succeeded. Setup then runs in
                // the order prepare, restore, refresh.
                if (core.Game.GameDataHolder != null && serializationSucceded) {
                    GameSetup.prepare();
                    GameSetup.restore();
                    GameSetup.refresh();
                    // The primary ".s22" path is recorded even when the data came from the backup.
                    core.Game.GameDataHolder.setSavePath(saves.get(selItem).getFilePath());
                    core.Game.GameDataHolder.loadedFromSave = true;
                    core.Game.GameDataHolder.resetCompetitionRounds();
                    NameGenerator.loadOkWords(this);
                    core.Game.GameDataHolder.setResumed(true);
                    // Copies each regional competition's country name onto its user team, skipping
                    // competitions without one.
                    for (int c = 0; c < core.Game.GameDataHolder.getRegional()
                            .size(); c++)
                        if (((NationalCompetition) core.Game.GameDataHolder.getRegional().get(c)).getUserTeam() != null)
                            ((NationalCompetition) core.Game.GameDataHolder.getRegional().get(c)).getUserTeam()
                                    .setCountryName(((NationalCompetition) core.Game.GameDataHolder.getRegional().get(c)).getCountryName());

                    // Called from loadThread; the activity finishes before the game flow
                    // continues.
                    finish();
                    GameNavigator.continueGameFlow();
                } else
                    reportLoadFailure();
            } else
                reportLoadFailure();
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads a save written with Java serialization: an InfoArquivoSalvoType comes first and is
     * discarded, then the ClubRegistry follows in the same stream. Compared with loadGame, it has
     * no backup fallback, no failure report, and does not set the save path.
     */
    public void loadGameSerialized() {
        int selItem = adapter.getSelectedPosition();
        if (selItem >= 0 && saves != null && saves.size() > selItem) {
            File file = new File(saves.get(selItem).getFilePath());
            if (file.exists()) {
                loadOptions();
                core.Game.reset();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(saves.get(selItem).getFilePath());
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    InfoArquivoSalvoType infoSave = null;
                    infoSave = (InfoArquivoSalvoType) ois.readObject();
                    core.Game.setGameData(((ClubRegistry) ois.readObject()));
                    ois.close();
                    fis.close();
                } catch (FileNotFoundException | OptionalDataException
                        | StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fis);
                }
                // Success is judged only by GameDataHolder being non-null; here continueGameFlow
                // runs before finish.
                if (core.Game.GameDataHolder != null) {
                    GameSetup.prepare();
                    GameSetup.restore();
                    GameSetup.refresh();
                    core.Game.GameDataHolder.loadedFromSave = true;
                    core.Game.GameDataHolder.resetCompetitionRounds();
                    NameGenerator.loadOkWords(this);
                    core.Game.GameDataHolder.setResumed(true);
                    GameNavigator.continueGameFlow();
                    finish();
                }

            }

        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes the pending save and info files. The list is reloaded only when deleting the info
     * file reports success. The pending fields are cleared either way.
     */
    public void deleteSave() {
        boolean deleted = false;
        if (pendingSaveFile != null) {
            pendingSaveFile.delete();
            deleted = pendingInfoFile.delete();
        }
        if (deleted)
            refreshSaveList();
        pendingSaveFile = null;
        pendingInfoFile = null;
    }

    /**
     * Runs loadGame on an AsyncTask worker; onPreExecute already runs on the UI thread, so posting
     * the dialog again is harmless.
     */
    private class LoadTask extends AsyncTask<String, Void, Boolean> {
        @Override protected Boolean doInBackground(String... strings) {
            loadGame();
            return true;
        }

        @Override protected void onPreExecute() {
            showLoadingDialogOnUiThread();
        }

        @Override protected void onPostExecute(Boolean aBoolean) {
        }
    }

    /**
     * Must run on the UI thread. The dialog cannot be cancelled, so the user cannot dismiss it
     * while the load is running.
     */
    public void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, getString(R.string.loading), 0);
        loadingDialog.setCancelable(false);
        if (loadingDialog != null)
            loadingDialog.show();
    }

    /**
     * Body of loadThread; loadGame does all the work, including failure reporting.
     */
    public class LoadRunnable implements Runnable {
        @Override public void run() {
            loadGame();
        }
    }

    /**
     * The dialog is posted to the UI thread and the worker starts at once, so the dialog may
     * appear after loading has begun.
     */
    public void startLoad() {
        showLoadingDialogOnUiThread();
        loadThread.start();
    }

    /**
     * Rebuilds saves from scratch, so deleted files drop out. Entries come in the order listFiles
     * returns them, which is not sorted.
     */
    public void refreshSaveList() {
        if (saves == null)
            saves = new ArrayList<SaveGameInfo>();
        else
            saves.clear();
        ArrayList<String> files = new ArrayList<String>();
        File dir = getFilesDir();
        // Creates the files directory if it is missing; a directory that still does not exist
        // yields an empty list.
        if (!dir.exists())
            dir.mkdir();
        if (dir.exists()) {
            File[] directoryListing = dir.listFiles();
            for (File child : directoryListing) {
                if (child.isFile()) {
                    if (child.getPath().endsWith(".a22"))
                        files.add(child.getPath());
                }
            }
        }

        for (int c = 0; c < files.size(); c++) {
            loadSaveInfo(files.get(c));

        }
        ListView lvSaves = (ListView) findViewById(R.id.listaSalvos);

        // A new adapter is built on every refresh, and the click listener stores the tapped
        // position in it as the selection.
        adapter = new SaveLoadAdapter(saves, this, this);
        lvSaves.setAdapter(adapter);
        lvSaves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                adapter.setSelectedPosition(position);

            }
        });
        // The info text is shown only when no save could be read.
        TextView tv = (TextView) findViewById(R.id.info);
        tv.setVisibility(View.GONE);
        if (saves.size() == 0)
            tv.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the first ".bcf" file that listFiles returns and deserializes it into the game options.
     * When there is none, or the read fails, the current options stay unchanged.
     */
    public void loadOptions() {
        String filePathName = null;
        File dir = getFilesDir();
        if (!dir.exists())
            dir.mkdir();
        if (dir.exists()) {
            File[] directoryListing = dir.listFiles();
            for (File child : directoryListing) {
                if (child.isFile()) {
                    if (child.getPath().endsWith(".bcf")) {
                        filePathName = child.getPath();
                        break;
                    }
                }
            }
        }
        if (filePathName != null) {
            File file = new File(filePathName);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(filePathName);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    core.Game.setOptions((Options) ois.readObject());
                    ois.close();
                    fis.close();
                } catch (FileNotFoundException | OptionalDataException
                        | StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fis);
                }
            }
        }
    }

    public void clickDelete(View v) {
        int selItem = adapter.getSelectedPosition();
        if (selItem >= 0 && saves != null && saves.size() > selItem) {
            File fileSave = new File(saves.get(selItem).getFilePath());
            File fileBackup = new File(saves.get(selItem).getBackupPath());
            // Both the save and its info file must exist; otherwise nothing happens and no message
            // is shown.
            if (fileSave.exists() && fileBackup.exists()) {
                pendingSaveFile = fileSave;
                pendingInfoFile = fileBackup;
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm);
                TextView text = (TextView) dialog.findViewById(R.id.dinfo);
                text.setText(R.string.warning_delete);
                Button dialogButton = (Button) dialog.findViewById(R.id.btyes);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        deleteSave();
                        dialog.dismiss();
                    }
                });
                Button btno = (Button) dialog.findViewById(R.id.btno);
                // Cancelling leaves the pending fields set, but the next clickDelete overwrites
                // them.
                btno.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.str_sel_file), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only checks the selection; the file checks happen later in loadGame on the worker thread.
     */
    public void clickLoad(View v) {
        int selItem = adapter.getSelectedPosition();
        if (selItem >= 0 && saves != null && saves.size() > selItem)
            startLoad();
        else
            Toast.makeText(getApplicationContext(), getString(R.string.str_sel_file),
                    Toast.LENGTH_LONG).show();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before refreshSaveList, which looks up the list and info views.
        setContentView(R.layout.activity_load);
        refreshSaveList();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window does not outlive the activity.
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
    }

}
