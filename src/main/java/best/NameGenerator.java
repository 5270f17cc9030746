/*
 * Builds random player names from per-country word lists stored as assets. generateName maps a
 * team index to a country code, then loadWordList reads "names/<code>.txt" and
 * "surnames/<code>.txt" into static caches indexed by team index and returns the cached list on
 * later calls. A first name of one word gets a surname appended, and a two-word name may get a
 * short extra first name. loadOkWords separately appends every line of "ok_bra.txt" to the game's
 * news label collection.
 */
package best;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.brabelor.app.MainActivity;

import components.CountryEntry;

import core.Game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class NameGenerator  extends Activity {

	/**
	 * Caches of filtered words, one slot per team index; both are rebuilt with 222 empty lists
	 * when missing or holding fewer than 221 entries.
	 */
	private static ArrayList<ArrayList<String>> firstNameLists;
	private static ArrayList<ArrayList<String>> surnameLists;

	public static int countWords(String s){

		if (s == null || s.isEmpty()){
			return 0;}
		else {
			// E.g. "Ana Maria  Silva" gives 3; a leading space produces an empty first token,
			// which is counted as a word.
			return s.split("\\s+").length; //separa por um ou mais espaços
		}
	}

	// type 0 reads the first-name cache, type 1 the surname cache; an empty list is filled from the asset file
	public static ArrayList<String> loadWordList(String filename, int team_index, int type){
		if (NameGenerator.firstNameLists == null || NameGenerator.firstNameLists.size() < (221)){
			firstNameLists = new ArrayList<>( 221 );
			// Slots 0 to 221 exist, so team_index must lie in that range or get throws.
			for( int i = 0; i < 222; i ++ ){
				firstNameLists.add( new ArrayList<String>() );
			}
		}
		if (NameGenerator.surnameLists == null || NameGenerator.surnameLists.size() < (221)){
			surnameLists = new ArrayList<>( 221 );
			for( int i = 0; i < 222; i ++ ){
				surnameLists.add( new ArrayList<String>() );
			}
		}
		if (NameGenerator.firstNameLists.get(team_index) == null){
			ArrayList<String> as = new ArrayList<String>();
			NameGenerator.firstNameLists.set(team_index,as);
		}
		if (NameGenerator.surnameLists.get(team_index) == null){
			ArrayList<String> as = new ArrayList<String>();
			NameGenerator.firstNameLists.set(team_index,as);
		}

		ArrayList<String> toReturn = NameGenerator.firstNameLists.get(team_index);
		if (type == 1){
			toReturn = NameGenerator.surnameLists.get(team_index);
		}
		if (toReturn != null){
			// Only an empty cached list triggers reading the asset, so a file whose lines are all
			// filtered out is read again on every call.
			if (toReturn.size() == 0){
				AssetManager assetManager = MainActivity.getAppContext().getAssets();
				InputStream file;
				try {
					file = assetManager.open(filename);
					BufferedReader br = new BufferedReader(new InputStreamReader(file));
					String line;

					try {
						while ((line = br.readLine()) != null) {
							String regex = ".*\\d+.*"; // regex para pegar digito em algum lugar

							// Keeps lines that are non-empty and contain no period and no digit,
							// e.g. "Silva" is kept while "Dr. Silva" and "Team 2" are dropped.
							if (!line.isEmpty() & !line.contains(".") & !line.matches(regex)) {
								toReturn.add(line);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try { br.close(); } catch (IOException e) { e.printStackTrace(); }
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return toReturn;
	}

	public static String generateName(int team_index) {
		int countryIndex = CountryCatalog.countryIndexOf(team_index);
		String countryCode = ((CountryEntry) CountryCatalog.getCountries().get(countryIndex)).getCode();

		String loadFN = "names/" + countryCode + ".txt";
		String loadSN = "surnames/" + countryCode + ".txt";

		String name = null;

		ArrayList<String> first_names = loadWordList(loadFN,team_index,0);
		if (first_names != null && first_names.size() > 0) {
			int rand = new Random().nextInt(first_names.size());
			// With 1000 or more names, half the time the pick is limited to the first 500 entries,
			// so with 2000 names an index below 500 comes up 62.5% of the time (0.5 + 0.5 ×
			// 500/2000).
			if (first_names.size() >= 1000){
				boolean b = new Random().nextInt(2) == 0;
				if (b){
					rand = new Random().nextInt(500);
				}
			}
			// Index 0 is never used; a draw of 0 is moved to 1, so entry 1 is picked twice as
			// often as the others.
			rand = rand == 0 ? 1 : rand;
			name = first_names.get(rand);
			int wc = countWords(name);
			if (wc == 1) {
				ArrayList<String> surnames = loadWordList(loadSN,team_index,1);
				// The surname list needs more than 2 entries; a surname equal to the first name is
				// skipped, leaving the single word.
				if ((surnames != null && surnames.size() > 2)) {
					int rand2 = new Random().nextInt(surnames.size());
					rand2 = rand2 == 0 ? 1 : rand2;
					String surname = surnames.get(rand2);
					if (!name.equals(surname)) {
						name = name + " " + surname;
					}
				}
			} else if (wc == 2) {
				// Two-word names of up to 12 characters get, half the time, an extra entry from
				// the first-name list that is no longer than 6 characters.
				boolean b = new Random().nextInt(2) == 0;
				if (name.length() <= 12 && b) {
					if (first_names.size() > 2) {
						int rand3 = new Random().nextInt(first_names.size());
						rand3 = rand3 == 0 ? 1 : rand3;
						String surname = first_names.get(rand3);
						if (!name.equals(surname) && surname.length() <= 6) {
							name = name + " " + surname;
						}
					}
				}
			}
		}
		// Null when the first-name list is empty, e.g. when the asset file could not be opened.
		return name;
	}

	public static void loadOkWords(Context context) {
		AssetManager assetManager = context.getAssets();

		InputStream file;
		try {
			file = assetManager.open("ok_bra.txt");

			BufferedReader br = new BufferedReader(new InputStreamReader(file));
			String line;

			try {
				while ((line = br.readLine()) != null) {
					// Each call appends again, so calling it twice duplicates every line.
					Game.GameDataHolder.getNewsLabel().add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try { br.close(); } catch (IOException e) { e.printStackTrace(); }
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
