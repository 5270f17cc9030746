/*
 * Runs the launcher screen. On creation it stores itself and its context in static fields that
 * other screens read. When too few or outdated `.ban` data files are present, it copies them from
 * bundled asset folders into private storage, choosing extra folders by the detected country. It
 * starts the ads SDK and loads an interstitial for non-premium users, and builds a language
 * spinner whose choices reset the default locale and relabel the buttons. Button handlers build
 * and save a new game on a background task, or open the load, editor, premium or store screens.
 */
package com.brabelor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import best.AppConfig;
import best.Coach;
import best.Constants;
import best.CountryCatalog;
import best.DataSaver;
import best.GameNavigator;
import best.Match;
import best.Player;
import best.Team;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import components.CountryAdapter;

import core.Game;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity
{

	/**
	 * Holds the 19 language rows built in initLanguageSpinner; a spinner position is also an index
	 * into the langs arrays of setupLanguageSpinner and applyLanguage.
	 */
	Spinner languageSpinner;
	/**
	 * Parallel to flagIds: entry i of both lists describes the same spinner row.
	 */
	ArrayList<String> languageNames;
	ArrayList<Integer> flagIds;
	/**
	 * These three statics are shared across screens through the setters and getters below; each
	 * stays null until its setter is called.
	 */
	private static Player dataStore;
	private static Match teamStore;
	private static Team settings;
	public LoadingDialog loadingDialog;
	/**
	 * Set in onCreate before checkInstallVersion, because copyAssetPacks and setupCountryPacks
	 * read it.
	 */
	public static Context appContext;
	public static Activity activity;
	/**
	 * Code of the last language applied by applyLanguage, or empty until one is applied;
	 * setupLanguageSpinner prefers it over the system language when it is non-empty.
	 */
	public static String language = "";

	public static Coach adManager;
	/**
	 * Stays false until the listener's first call, which Android makes for the initial selection,
	 * so that selection does not reapply a language.
	 */
	public boolean spinnerReady = false;

	/**
	 * Holds a loaded ad after a successful load and null after a failed one.
	 */
	public static InterstitialAd interstitialAd;
	/**
	 * Cycles within 1..15 and then 10..15; see advanceLoadCounter.
	 */
	public static int loadCounter;

	public static void setAppContext( Context context )
	{
		MainActivity.appContext = context;
	}

	public static void setDataStore( Player d )
	{
		MainActivity.dataStore = d;
	}

	public static void setTeamStore( Match c )
	{
		MainActivity.teamStore = c;
	}

	public static void setSettings( Team s )
	{
		MainActivity.settings = s;
	}

	private void showLoadingDialog()
	{
		// Not cancelable, so the back key cannot dismiss it while the editor is being opened.
		loadingDialog = new LoadingDialog( this, getString( R.string.loading_teams ), 0 );
		loadingDialog.setCancelable( false );
		loadingDialog.show();
	}

	/**
	 * Called by checkInstallVersion only when the stored free version changes for a non-premium
	 * user. For every country code except "br", it stores freepremium = 1 and screenPreference =
	 * 1920.
	 */
	private void applyCountryPreferences()
	{
		String countryCode = detectCountryCode( this );
		if ( countryCode == null ) countryCode = "";

		if ( countryCode.equals( "" ) )
		{
		}

		if ( !countryCode.equals( "" ) && countryCode.length() == 2
			&& !( countryCode.equals( "at" ) || countryCode.equals( "ae" ) || countryCode.equals( "au" )
				|| countryCode.equals( "br" ) || countryCode.equals( "be" ) || countryCode.equals( "ca" ) || countryCode.equals( "ch" )
				|| countryCode.equals( "cz" ) || countryCode.equals( "dk" ) || countryCode.equals( "es" ) || countryCode.equals( "fi" )
				|| countryCode.equals( "fr" ) || countryCode.equals( "gb" ) || countryCode.equals( "nl" ) || countryCode.equals( "nz" )
				|| countryCode.equals( "no" ) || countryCode.equals( "gr" ) || countryCode.equals( "hr" ) || countryCode.equals( "il" )
				|| countryCode.equals( "is" ) || countryCode.equals( "it" ) || countryCode.equals( "jp" ) || countryCode.equals( "kr" )
				|| countryCode.equals( "kw" ) || countryCode.equals( "lu" ) || countryCode.equals( "mc" ) || countryCode.equals( "pt" )
				|| countryCode.equals( "se" ) || countryCode.equals( "sg" ) || countryCode.equals( "tw" ) || countryCode.equals( "us" ) ) )
		{
			if ( countryCode.equals( "uk" ) )
			{
			}
		}

		// An undetected country arrives here as an empty string, which also passes this test, so
		// it gets the same two settings.
		if ( !countryCode.equals( "br" ) )
		{
			Constants.putInt( this, "freepremium", 1 );

			Constants.putInt( this, "screenPreference", 1920 );
		}
	}

	/**
	 * Copies every file ending in `.ban` from one asset folder into private storage under its bare
	 * name, replacing any existing file of that name. An unreadable folder leaves the list empty,
	 * so nothing is copied.
	 */
	private void copyAssetPacks( String folder )
	{
		// Uses the static context, so onCreate must call setAppContext before anything reaches
		// this method.
		final AssetManager assets = appContext.getAssets();
		String[] resources = new String[0];
		try
		{
			resources = assets.list( folder );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		for ( String name : resources )
		{
			if ( name.endsWith( ".ban" ) )
			{
				// Try-with-resources closes both streams even if the copy fails partway; an
				// IOException is only printed, and the loop moves on to the next file.
				try ( InputStream in = assets.open( folder + "/" + name );
					OutputStream out = openFileOutput( name, Context.MODE_PRIVATE ) )
				{
					copyStream( in, out );
					in.close();
					out.flush();
					out.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1 and writes only the count actually read. For
	 * example, a 2500-byte asset is written as 1024 + 1024 + 452 bytes. The caller closes the
	 * streams.
	 */
	private void copyStream( InputStream in, OutputStream out ) throws IOException
	{
		final byte[] buffer = new byte[1024];
		int read;
		while ( ( read = in.read( buffer ) ) != -1 )
		{
			out.write( buffer, 0, read );
		}
	}

	private void openEditor()
	{
		// Sets the static activity first, so getAppContext has a fallback while the editor runs.
		activity = this;
		Intent intentActivity = new Intent( this, ActivityEditor.class );
		startActivity( intentActivity );
	}

	/**
	 * Returns the stored context and falls back to the last recorded activity when it is null;
	 * both are null if no MainActivity has been created.
	 */
	public static Context getAppContext()
	{
		if ( appContext == null )
		{
			appContext = activity;
		}
		return appContext;
	}

	public static Match getTeamStore()
	{
		return teamStore;
	}

	public static Player getDataStore()
	{
		return dataStore;
	}

	public static Team getSettings()
	{
		return settings;
	}

	/**
	 * Tries the SIM country first, then the network country unless the phone is CDMA, where
	 * Android documents the network value as unreliable. Only two-letter values are accepted and
	 * they are lowercased, so "BR" becomes "br". Returns null when neither qualifies or when any
	 * exception occurs, such as a missing telephony service.
	 */
	public static String detectCountryCode( Context context )
	{
		try
		{
			TelephonyManager tm = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );

			String sim = tm.getSimCountryIso();
			if ( sim != null && sim.length() == 2 )
			{
				return sim.toLowerCase( Locale.US );
			}

			if ( tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA )
			{
				String network = tm.getNetworkCountryIso();
				if ( network != null && network.length() == 2 )
				{
					return network.toLowerCase( Locale.US );
				}
			}
		}
		catch ( Exception e )
		{
		}
		return null;
	}

	/**
	 * Increments the counter and drops it back to 10 once it passes 15. From 0 it runs 1..15, then
	 * 16 resets to 10, and it repeats 10..15 after that.
	 */
	public static void advanceLoadCounter()
	{
		loadCounter++;
		if ( loadCounter > 15 )
		{
			loadCounter = 10;
		}
	}

	/**
	 * Starts an asynchronous load tied to the static activity, so it needs a MainActivity to have
	 * been created. Any exception while building or starting the request is swallowed and leaves
	 * interstitialAd unchanged.
	 */
	public static void loadInterstitialAd()
	{
		try
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			// The callback results arrive later; until then interstitialAd keeps its previous
			// value.
			InterstitialAd.load( activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback()
			{
				@Override
				public void onAdLoaded( @NonNull InterstitialAd ad )
				{
					MainActivity.interstitialAd = ad;
				}

				@Override
				public void onAdFailedToLoad( @NonNull LoadAdError loadAdError )
				{
					MainActivity.interstitialAd = null;
				}
			} );
		}
		catch ( Exception e )
		{
		}
	}

	private void setupCountryPacks()
	{
		// Resets both remove-ads counters each time the packs are reinstalled.
		Constants.putInt( this, "mostraremoveads", 0 );
		Constants.putInt( this, "nvezes_removeads", 0 );

		String countryCode = detectCountryCode( this );
		if ( countryCode == null ) countryCode = "";
		// When SIM and network give nothing, it uses the configured locale's country. That value
		// is uppercase, such as "BR", or empty, which is why it is lowercased before matching.
		if ( countryCode.equals( "" ) )
		{
			countryCode = appContext.getResources().getConfiguration().locale.getCountry();
		}

		// The base folders are copied first for every user, so a same-named file in a later
		// country folder replaces the base copy.
		copyAssetPacks( "teams" );
		copyAssetPacks( "pack_fr" );
		copyAssetPacks( "pack_it" );
		copyAssetPacks( "pack_ing" );
		copyAssetPacks( "pack_arg" );
		copyAssetPacks( "pack_pt" );
		copyAssetPacks( "pack_ua" );
		copyAssetPacks( "pack_ru" );
		copyAssetPacks( "pack_mx" );

		// With no country at all, only the nine base folders are installed and "pais" is not
		// written.
		if ( !countryCode.equals( "" ) )
		{
			String code = countryCode.toLowerCase();
			// Checks below accept both the two-letter and three-letter forms of a code, such as
			// "fr" or "fra".
			Constants.putString( this, "pais", code );

			if ( code.equals( "br" ) )
			{
			}

			// Every detected country except Germany gets pack_de here, so Turkey copies it again
			// in its own branch.
			if ( !code.equals( "de" ) && !code.equals( "deu" ) )
			{
				copyAssetPacks( "pack_de" );
			}

			// Azerbaijan stops after pack_de and gets no country-specific folders.
			if ( code.equals( "az" ) || code.equals( "aze" ) )
			{
				return;
			}

			// Bosnia and Belgium are split off first; all other codes go through the chain below,
			// and any code matched by no branch keeps only the base folders and pack_de.
			if ( code.equals( "ba" ) || code.equals( "bih" ) )
			{
				copyAssetPacks( "pack_ba" );
				copyAssetPacks( "pack_rs" );
			}
			else if ( !code.equals( "be" ) && !code.equals( "bel" ) )
			{
				if ( code.equals( "bg" ) || code.equals( "bgr" ) )
				{
					copyAssetPacks( "pack_ru" );
				}
				else if ( code.equals( "cz" ) || code.equals( "cze" ) )
				{
					copyAssetPacks( "pack_cz" );
				}
				else if ( code.equals( "de" ) )
				{
					copyAssetPacks( "pack_pl" );
					copyAssetPacks( "pack_cz" );
					copyAssetPacks( "pack_tu" );
				}
				else if ( code.equals( "ar" ) || code.equals( "arg" ) )
				{
					copyAssetPacks( "pack_col" );
					copyAssetPacks( "pack_ecu" );
					copyAssetPacks( "pack_cl" );
					copyAssetPacks( "pack_uy" );
				}
				else if ( code.equals( "cl" ) || code.equals( "chl" ) )
				{
					copyAssetPacks( "pack_ecu" );
					copyAssetPacks( "pack_cl" );
					copyAssetPacks( "pack_col" );
					copyAssetPacks( "pack_uy" );
				}
				else if ( code.equals( "cn" ) || code.equals( "chn" ) )
				{
				}
				else if ( code.equals( "co" ) || code.equals( "col" ) )
				{
					copyAssetPacks( "pack_ecu" );
					copyAssetPacks( "pack_col" );
					copyAssetPacks( "pack_ve" );
					copyAssetPacks( "pack_cl" );
					copyAssetPacks( "pack_uy" );
				}
				else if ( code.equals( "ec" ) )
				{
					copyAssetPacks( "pack_col" );
					copyAssetPacks( "pack_ecu" );
					copyAssetPacks( "pack_cl" );
					copyAssetPacks( "pack_uy" );
				}
				else if ( code.equals( "fr" ) || code.equals( "fra" ) )
				{
					copyAssetPacks( "pack_fr" );
				}
				else if ( code.equals( "gr" ) || code.equals( "grc" ) )
				{
					copyAssetPacks( "pack_gr" );
				}
				else if ( code.equals( "id" ) || code.equals( "idn" ) )
				{
					copyAssetPacks( "pack_id" );
				}
				else if ( code.equals( "it" ) || code.equals( "ita" ) )
				{
				}
				else if ( code.equals( "jp" ) || code.equals( "jpn" ) )
				{
				}
				else if ( code.equals( "nl" ) || code.equals( "nld" ) )
				{
					copyAssetPacks( "pack_nl" );
				}
				else if ( code.equals( "pl" ) || code.equals( "pol" ) )
				{
					copyAssetPacks( "pack_pl" );
					copyAssetPacks( "pack_cz" );
				}
				else if ( code.equals( "ro" ) || code.equals( "rom" ) )
				{
					copyAssetPacks( "pack_ro" );
				}
				else if ( code.equals( "rs" ) || code.equals( "srb" ) )
				{
					copyAssetPacks( "pack_rs" );
					copyAssetPacks( "pack_ba" );
				}
				else if ( code.equals( "ru" ) || code.equals( "rus" ) )
				{
					copyAssetPacks( "cyr_pack_ru" );
					copyAssetPacks( "cyr_pack_kz" );
					copyAssetPacks( "cyr_pack_ua" );
					copyAssetPacks( "pack_uzb" );
				}
				else if ( code.equals( "pt" ) || code.equals( "prt" ) )
				{
					copyAssetPacks( "pack_pt" );
				}
				else if ( code.equals( "mx" ) || code.equals( "mex" ) )
				{
					copyAssetPacks( "pack_ecu" );
					copyAssetPacks( "pack_col" );
					copyAssetPacks( "pack_cl" );
					copyAssetPacks( "pack_uy" );
				}
				else if ( !code.equals( "tr" ) && !code.equals( "tur" ) )
				{
					if ( code.equals( "by" ) || code.equals( "blr" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_ua" );
					}
					else if ( code.equals( "kz" ) || code.equals( "kaz" ) )
					{
						copyAssetPacks( "cyr_pack_ru" );
						copyAssetPacks( "cyr_pack_kz" );
						copyAssetPacks( "cyr_pack_ua" );
						copyAssetPacks( "pack_uzb" );
					}
					else if ( code.equals( "ge" ) || code.equals( "geo" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_ua" );
					}
					else if ( code.equals( "am" ) || code.equals( "arm" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_kz" );
						copyAssetPacks( "pack_ua" );
						copyAssetPacks( "pack_uzb" );
					}
					else if ( code.equals( "lv" ) || code.equals( "lva" ) || code.equals( "kg" ) || code.equals( "kgz" ) || code.equals( "ee" ) || code.equals( "mda" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_ua" );
					}
					else if ( code.equals( "md" ) || code.equals( "mda" ) || code.equals( "tj" ) || code.equals( "tjk" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_ua" );
						copyAssetPacks( "pack_uzb" );
					}
					else if ( code.equals( "tm" ) || code.equals( "tkm" ) )
					{
						copyAssetPacks( "pack_ru" );
						copyAssetPacks( "pack_ua" );
					}
					else if ( code.equals( "us" ) || code.equals( "usa" ) )
					{
						copyAssetPacks( "pack_col" );
						copyAssetPacks( "pack_ecu" );
						copyAssetPacks( "pack_cl" );
						copyAssetPacks( "pack_uy" );
					}
					else if ( code.equals( "ua" ) || code.equals( "ukr" ) )
					{
						copyAssetPacks( "cyr_pack_ru" );
						copyAssetPacks( "cyr_pack_kz" );
						copyAssetPacks( "cyr_pack_ua" );
						copyAssetPacks( "pack_uzb" );
					}
					else if ( code.equals( "uy" ) || code.equals( "ury" ) )
					{
						copyAssetPacks( "pack_ecu" );
						copyAssetPacks( "pack_cl" );
						copyAssetPacks( "pack_col" );
						copyAssetPacks( "pack_uy" );
					}
					else if ( code.equals( "ve" ) || code.equals( "ven" ) )
					{
						copyAssetPacks( "pack_ve" );
						copyAssetPacks( "pack_col" );
						copyAssetPacks( "pack_uy" );
						copyAssetPacks( "pack_ecu" );
					}
					else if ( code.equals( "dz" ) || code.equals( "dza" ) || code.equals( "eg" ) || code.equals( "egy" ) )
					{
						copyAssetPacks( "pack_argl" );
						copyAssetPacks( "pack_egi" );
						copyAssetPacks( "pack_mar" );
						copyAssetPacks( "pack_ng" );
					}
					else if ( code.equals( "ir" ) || code.equals( "irn" ) )
					{
						copyAssetPacks( "pack_ira" );
					}
					else if ( code.equals( "ma" ) || code.equals( "mar" ) )
					{
						copyAssetPacks( "pack_mar" );
						copyAssetPacks( "pack_argl" );
						copyAssetPacks( "pack_egi" );
						copyAssetPacks( "pack_ng" );
					}
					else if ( code.equals( "sa" ) || code.equals( "sau" ) )
					{
						copyAssetPacks( "pack_ara" );
						copyAssetPacks( "pack_mar" );
						copyAssetPacks( "pack_argl" );
						copyAssetPacks( "pack_egi" );
					}
					else if ( code.equals( "tn" ) || code.equals( "tun" ) )
					{
						copyAssetPacks( "pack_tun" );
					}
					else if ( code.equals( "uz" ) )
					{
						copyAssetPacks( "pack_uzb" );
						copyAssetPacks( "pack_kz" );
					}
					else if ( code.equals( "ng" ) || code.equals( "za" ) || code.equals( "ZA" ) )
					{
						copyAssetPacks( "pack_ng" );
						copyAssetPacks( "pack_egi" );
						copyAssetPacks( "pack_mar" );
						copyAssetPacks( "pack_argl" );
						copyAssetPacks( "pack_rsa" );
					}
				}
				else
				{
					// Reached only for "tr" or "tur".
					copyAssetPacks( "pack_de" );
					copyAssetPacks( "pack_tu" );
				}
			}
			else
			{
				// Reached only for "be" or "bel".
				copyAssetPacks( "pack_be" );
				copyAssetPacks( "pack_nl" );
			}
		}
	}

	private void startGameSetup()
	{
		// The new Game is not kept; only its constructor's effects take place before the save.
		new Game();

		// Runs on the AsyncTask's background thread, so the save does not block the UI thread.
		DataSaver.save( this );
		try
		{
			startActivity( new Intent( this, StartOptions.class ) );
		}
		catch ( Exception e )
		{
			// Shown only when launching the start-options screen throws.
			Toast.makeText( getApplicationContext(), getString( R.string.erro ), Toast.LENGTH_LONG ).show();
		}
	}

	private void showLoadingOnUi()
	{
		// The Runnable runs directly on the calling thread rather than being posted, so the dialog
		// is shown before openEditor starts.
		Runnable showLoadingRun = new Runnable()
		{
			@Override
			public void run()
			{
				showLoadingDialog();
			}
		};
		showLoadingRun.run();
	}

	public void openEditorFlow()
	{
		activity = this;
		showLoadingOnUi();
		openEditor();
	}

	/**
	 * Counts the `.ban` files in private storage. Below 100 files, it copies the packs over
	 * whatever is there and records data version 202207. With 100 or more files but a different
	 * stored version, it deletes them all and reinstalls. On a fresh install the count is 0, so
	 * the packs are copied; a later launch with 100+ files and version 202207 copies nothing.
	 */
	public void checkInstallVersion()
	{
		int fileCount = 0;
		File dir = getFilesDir();
		boolean dirExists = true;
		if ( !dir.exists() )
		{
			dirExists = dir.mkdir();
		}
		if ( dirExists )
		{
			for ( File file : dir.listFiles() )
			{
				if ( file.isFile() && file.getPath().endsWith( ".ban" ) )
				{
					fileCount++;
				}
			}
		}
		if ( fileCount < 100 )
		{
			setupCountryPacks();
			Constants.putInt( this, "vAtual", 202207 );
		}
		else if ( Constants.getInt( this, "vAtual" ) != 202207 )
		{
			Constants.putInt( this, "vAtual", 202207 );
			deleteBanFiles();
			setupCountryPacks();
		}

		// A separate one-time step per change of the stored free version: premium users get
		// jaerapremium = 1, and everyone else goes through applyCountryPreferences.
		if ( Constants.getInt( this, "ver_free" ) != 53 )
		{
			Constants.putInt( this, "ver_free", 53 );
			if ( Game.isPremium( this ) )
			{
				Constants.putInt( this, "jaerapremium", 1 );
			}
			else
			{
				applyCountryPreferences();
			}
		}
	}

	public void setupLanguageSpinner()
	{
		// The system language is turned into one of the langs codes: Argentina maps to es_AR and
		// Brazil to pt_BR, and other countries keep the bare language.
		String systemLang = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();

		if ( country.equals( "AR" ) )
		{
			systemLang = "es_AR";
		}
		else if ( country.equals( "BR" ) )
		{
			systemLang = "pt_BR";
		}

		String savedLang = Constants.getString( this, "idioma" );

		// The order must match the array in applyLanguage and the names and flags in
		// initLanguageSpinner, since a spinner position indexes all of them; 19 is their shared
		// length.
		String[] langs = { "bg", "in", "cs", "de", "en", "es", "es_AR", "fr", "it", "nl", "pl", "pt", "pt_BR", "ru", "ro", "sr", "tr", "uk", "ar" };

		// A saved language that differs from the system one is reapplied, which also sets the
		// static language. For example, with a system "en" and a saved "fr", index 7 is applied.
		if ( !savedLang.equals( "" ) && !savedLang.equals( systemLang ) )
		{
			int langIndex = -1;
			for ( int i = 0; i < 19; i++ )
			{
				if ( langs[i].equals( savedLang ) )
				{
					langIndex = i;
					break;
				}
			}
			if ( langIndex >= 0 )
			{
				applyLanguage( langIndex );
			}
		}

		int currentLangIndex = -1;
		String langToApply = language.equals( "" ) ? systemLang : language;
		for ( int i = 0; i < 19; i++ )
		{
			if ( langs[i].equals( langToApply ) )
			{
				currentLangIndex = i;
				break;
			}
		}

		// A language not in the list falls back to index 4, "en", and applies it.
		if ( currentLangIndex == -1 )
		{
			currentLangIndex = 4;
			applyLanguage( 4 );
		}

		// Setting the selection fires the listener, whose first call only sets spinnerReady.
		languageSpinner.setSelection( currentLangIndex );
	}

	public void hideAdsIfPremium()
	{
		// Hides the premium button only for paying users who were not given freepremium.
		if ( Game.isPremium( this ) && Constants.getInt( this, "freepremium" ) != 1 )
		{
			hidePremiumButton();
		}
	}

	public void hidePremiumButton()
	{
		Button btnPR = (Button) findViewById( R.id.bt_PR );
		btnPR.setVisibility( View.GONE );
	}

	public void deleteBanFiles()
	{
		Log.d( "bf21", "deleteAllfiles: " );

		File dir = getFilesDir();
		boolean dirExists = true;
		if ( !dir.exists() )
		{
			dirExists = dir.mkdir();
		}
		if ( dirExists )
		{
			File[] files = dir.listFiles();

			// Deletes every `.ban` file in private storage; the boolean returned by delete is not
			// checked.
			for ( File file : files )
			{
				if ( file.isFile() && file.getPath().endsWith( ".ban" ) )
				{
					try
					{
						file.delete();
					}
					catch ( Exception e )
					{
					}
				}
			}
		}
	}

	public void applyLanguage( int langIndex )
	{
		String[] langs = { "bg", "in", "cs", "de", "en", "es", "es_AR", "fr", "it", "nl", "pl", "pt", "pt_BR", "ru", "ro", "sr", "tr", "uk", "ar" };
		// Maps the index to a locale. Plain es and pt get the explicit countries ES and PT, es_AR
		// and pt_BR get AR and BR, and every other code gets a language-only locale.
		String selectedLang = langIndex < 19 ? langs[langIndex] : "";

		Locale newLocale;
		if ( selectedLang.equals( "es_AR" ) )
			newLocale = new Locale( "es", "AR" );
		else if ( selectedLang.equals( "es" ) )
			newLocale = new Locale( "es", "ES" );
		else if ( selectedLang.equals( "pt_BR" ) )
			newLocale = new Locale( "pt", "BR" );
		else if ( selectedLang.equals( "pt" ) )
			newLocale = new Locale( "pt", "PT" );
		else
		{
			newLocale = new Locale( selectedLang );
		}

		// A country difference counts only when both locales have a country. For example, a
		// default of pt_BR switching to pt with PT counts as a change, while a default of de_DE
		// switching to a language-only de does not. When nothing changes, language and the saved
		// "idioma" stay as they were.
		boolean langChanged = !Locale.getDefault().getLanguage().equals( newLocale.getLanguage() );
		boolean countryChanged = !Locale.getDefault().getCountry().equals( "" ) && !newLocale.getCountry().equals( "" )
			&& !Locale.getDefault().getCountry().equals( newLocale.getCountry() );

		if ( langChanged || countryChanged )
		{
			Locale.setDefault( newLocale );

			Configuration config = new Configuration();
			config.locale = newLocale;

			// Updating the base context's resources lets later getString calls on this activity
			// return text in the new language, which refreshButtonLabels relies on.
			getBaseContext().getResources().updateConfiguration( config, getBaseContext().getResources().getDisplayMetrics() );

			refreshButtonLabels();

			language = langs[langIndex];
			Constants.putString( this, "idioma", language );
		}
	}

	public void pollStatus()
	{
		for ( int i = 0; i < AppConfig.count(); i++ )
		{
		}
	}

	public void initLanguageSpinner()
	{
		// Holds one drawable number per language, in the order of the langs arrays; each is looked
		// up as a drawable named "flag_" followed by the number.
		int[] flagResIds = { 31, 96, 159, 3, 97, 65, 11, 72, 104, 85, 152, 154, 29, 162, 160, 171, 192, 193, 146 };
		String[] langCodes = getResources().getStringArray( R.array.linguas );

		flagIds = new ArrayList<Integer>();
		languageNames = new ArrayList<String>();
		for ( int i = 0; i < 19; i++ )
		{
			languageNames.add( langCodes[i] );
			// getIdentifier returns 0 when no drawable has that name.
			int resId = getResources().getIdentifier( "flag_" + Integer.toString( flagResIds[i] ), "drawable", getPackageName() );
			flagIds.add( resId );
		}

		languageSpinner = (Spinner) findViewById( R.id.spinLangMain );
		languageSpinner.setAdapter( new CountryAdapter( this, R.layout.row_ligas, languageNames, flagIds, false ) );
		// The listener is attached before setupLanguageSpinner sets the selection, so the first
		// callback is consumed by the spinnerReady guard.
		languageSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
		{

			@Override
			@SuppressLint( "SuspiciousIndentation" )
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
			{
				if ( spinnerReady )
				{
					applyLanguage( position );
				}
				spinnerReady = true;
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent )
			{
			}
		} );
		setupLanguageSpinner();
	}

	/**
	 * Re-reads every label after a locale change. It also reloads the country names into
	 * CountryCatalog so they follow the new language.
	 */
	public void refreshButtonLabels()
	{
		Button btnNovo = (Button) findViewById( R.id.bt_novo );
		btnNovo.setText( getString( R.string.bt_novo_jogo ) );

		Button btnCarregar = (Button) findViewById( R.id.bt_carregar );
		btnCarregar.setText( getString( R.string.bt_carregar_salvo ) );

		Button btnEditor = (Button) findViewById( R.id.bt_editor );
		btnEditor.setText( getString( R.string.bt_editor ) );

		Button btnPR = (Button) findViewById( R.id.bt_PR );
		btnPR.setText( getString( R.string.bt_update_premium ) );
		( (TextView) findViewById( R.id.txt_language ) ).setText( getString( R.string.language ) );
		( (Button) findViewById( R.id.bt_rate ) ).setText( getString( R.string.rate_the_app ) );
		CountryCatalog.setCountryNames( getResources().getStringArray( R.array.country_names ) );
	}

	public void showProgress()
	{
		ProgressBar progressBar = (ProgressBar) findViewById( R.id.progressBar );
		progressBar.setVisibility( View.VISIBLE );
		// Blocks touches on the whole window so a second tap cannot start another task; onStop
		// clears both the flag and the progress bar.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
	}

	// start a new game
	public void onClick( View v )
	{
		// onPreExecute shows the progress bar on the UI thread before the setup runs in the
		// background.
		StartGameTask task = new StartGameTask();
		task.execute();
	}

	// load a saved game
	public void onClick3( View v )
	{
		Intent intent = new Intent( this, ActivityLoad.class );
		startActivity( intent );
	}

	// open the team/player editor
	public void onClickEditor( View v )
	{
		openEditorFlow();
	}

	// premium screen
	public void onClickPr( View v )
	{
		activity = this;
		Intent intent = new Intent( this, ActivitySub.class );
		startActivity( intent );
		// Runs right after startActivity returns, not after the premium screen closes; onStart
		// calls hideAdsIfPremium again when this screen returns.
		hideAdsIfPremium();
	}

	// rate the app
	public void onClickRate( View v )
	{
		// Opens the store app through a market URI and falls back to the web store page when no
		// app can handle that scheme.
		Uri uri = Uri.parse( "market://details?id=" + appContext.getPackageName() );
		Intent goToMarket = new Intent( Intent.ACTION_VIEW, uri );
		goToMarket.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT );
		try
		{
			startActivity( goToMarket );
		}
		catch ( ActivityNotFoundException e )
		{
			startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + appContext.getPackageName() ) ) );
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );
		// Set before anything else so getAppContext and the ad load have an activity to use.
		activity = this;

		CountryCatalog.setCountryNames( getResources().getStringArray( R.array.country_names ) );

		GameNavigator.setAppContext( this );

		MainActivity.setAppContext( this );

		// Runs after setAppContext, because copying assets reads the static context.
		checkInstallVersion();

		MobileAds.initialize( this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete( InitializationStatus initializationStatus )
			{
			}
		} );

		boolean premium = Game.isPremium( this );

		boolean showInterstitial = false;
		// The ad loads whenever freepremium is 1, even for a premium user, and for every
		// non-premium user.
		if ( Constants.getInt( this, "freepremium" ) == 1 || !premium )
		{
			showInterstitial = true;
		}
		boolean shouldLoadAd = showInterstitial;

		if ( shouldLoadAd )
		{
			loadInterstitialAd();
		}
		// Built last, after checkInstallVersion has run and the ad load has started.
		initLanguageSpinner();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.main, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();
		if ( id == R.id.action_settings )
		{
			return true;
		}
		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every return to this screen, so the button hides once a purchase is recorded.
		hideAdsIfPremium();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Reverses showProgress so the screen is usable when the user comes back to it.
		getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
		ProgressBar progressBar = (ProgressBar) findViewById( R.id.progressBar );
		progressBar.setVisibility( View.INVISIBLE );
	}

	/**
	 * Shows the progress bar, then builds and saves the game off the UI thread; the result is not
	 * used.
	 */
	private class StartGameTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground( String... params )
		{
			startGameSetup();
			return Boolean.TRUE;
		}

		@Override
		protected void onPostExecute( Boolean result )
		{
		}

		@Override
		protected void onPreExecute()
		{
			showProgress();
		}
	}

	private class OpenEditorTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground( String... params )
		{
			openEditor();
			return Boolean.TRUE;
		}

		@Override
		protected void onPostExecute( Boolean result )
		{
		}

		@Override
		protected void onPreExecute()
		{
			showProgress();
		}
	}
}
