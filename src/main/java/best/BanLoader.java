/*
 * Loads serialized Club objects from ".ban" files, either from the app's private files directory
 * or from the "teams" asset folder, and hands each stream to readBanFile. readBanFile deserializes
 * one Club. It either passes the club to a new Team (inFile true) or, for accepted clubs, adds it
 * to Game.GameDataHolder.savedTeams and raises the counter for its country. Both loaders print the
 * stack trace of IO errors and carry on.
 */
package best;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import e.Club;

import core.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class BanLoader extends Activity {
	private static transient int bannedCount;

	public static void loadSavedBans( boolean inFile, Context context){
		File path = context.getFilesDir();
		// The directory is created when absent; if mkdir fails, nothing is loaded.
		if( !path.exists() ? path.mkdir() : true ){
			FilenameFilter filter = new FilenameFilter() {

				@Override
				public boolean accept(
						File dir, String name) {
					if (name.endsWith( ".ban" )) {
						return true;
					} else {
						return false;
					}
				}

			};


			File [] list = path.listFiles(filter);
			for ( File f : list ) {
				if( f.isFile() ){
					// Saved files pass their name without the extension, e.g. "lions.ban" becomes
					// "lions", while the asset loader below passes the full name.
					String filename = stripExtension(f);
					FileInputStream input;
					try {
						input = new FileInputStream(f.getPath());
					} catch ( IOException e ) {
						e.printStackTrace();
						// A file that cannot be opened still reaches readBanFile, with a null
						// stream.
						input = null;
					}
					readBanFile(input, filename, inFile);
				}
			}
		}
	}


	public static void loadAssetBans( boolean inFile, Context context ) {
		AssetManager mg = context.getAssets();
		// Starts empty so that a failed listing simply loops over nothing.
		String[] fileList = new String[0];
		try {
			fileList = mg.list( "teams" );
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		InputStream fis;
		for( String filename : fileList ) {
			if( filename.endsWith( ".ban" )) {
				fis = null;
				try {
					fis = mg.open("teams/" + filename);
				} catch ( IOException e ) {
					e.printStackTrace();
				}
				readBanFile( fis, filename, inFile );
			}
		}

	}

	public static String stripExtension(File file){
		String str = file.getName();
		// A name such as ".ban" is returned whole; a name with no dot makes substring(0, -1)
		// throw, which is caught so the full name comes back.
		if(str.startsWith(".")){
			return str;
		}
		try{
			int pos = str.lastIndexOf(".");
			return str.substring(0, pos);
		}catch(Exception e){ }
		return str;
	}

	public static void readBanFile(InputStream fis, String filename, boolean inFile) {
		ObjectInputStream in;
		Club team = new Club();
		try {
			in = new ObjectInputStream(fis);
			team = (Club) in.readObject();
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if( inFile ) {
			new Team( team );
		} else {

			// In this mode only clubs whose getVid returns 185 are kept, and only if isValid
			// passes after the file reference is set.
			if( team.getVid() == 185 ){
				team.setFileRef(filename);
				if (team.isValid()) {
					// count the team for its country when the index is in range
					if (team.getPais() >= 0){
						if (team.getPais() < Game.GameDataHolder.teamsPerCountry.length){
							if (team.getPais() >= 0){
								if (team.getPais() < Game.GameDataHolder.teamsPerCountry.length){
									Game.GameDataHolder.teamsPerCountry[team.getPais()]++;
								}

							}
							team.getPais();
						}
					}

					// A club whose country index is out of range is still added, just not counted.
					Game.GameDataHolder.savedTeams.add(team);
				}
			}
		}
	}
}
