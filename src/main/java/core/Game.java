package core;

import android.content.Context;

import best.AppConfig;
import best.BanLoader;
import best.ClubRegistry;
import best.Constants;
import best.DataSaver;
import best.NameGenerator;

import com.brabelor.app.MainActivity;

import components.PlayerPositionInfo;

import est.Options;

import java.util.ArrayList;

/**
 * Holds the game being played and the settings. Creating a Game starts a new game.
 */
public class Game {

    public static ClubRegistry GameDataHolder;

    private static Options options;
    private static boolean optionsRead = false;

    /** A country needs this many clubs for one division, the smallest league size. */
    private static final int MIN_LEAGUE_TEAMS = 10;

    /**
     * The purchase mark: ActivitySub's purchase handling and MainActivity's first-run branch
     * store it in "screenPreference".
     */
    private static final int PREMIUM_MARK = 1920;

    /**
     * A fresh registry with the team files of the files directory (where MainActivity copies the
     * packs) and, for each country with enough clubs, the league entry the start screen lists,
     * in country id order. setupGame builds the rest once the entries are chosen.
     */
    public Game() {
        Context context = MainActivity.getAppContext();
        initialize(context);
        ClubRegistry registry = new ClubRegistry();
        setGameData(registry);
        registry.teamsPerCountry = new int[AppConfig.count()];
        BanLoader.loadSavedBans(false, context);
        ArrayList<PlayerPositionInfo> entries = new ArrayList<PlayerPositionInfo>();
        for (int id = 0; id < registry.teamsPerCountry.length; id++) {
            if (registry.teamsPerCountry[id] >= MIN_LEAGUE_TEAMS) {
                PlayerPositionInfo entry = new PlayerPositionInfo();
                entry.setPositionIndex(id);
                entry.setRating(registry.teamsPerCountry[id]);
                entries.add(entry);
            }
        }
        registry.setTeamEntries(entries);
        NameGenerator.loadOkWords(context);
    }

    public static void setGameData(ClubRegistry registry) {
        GameDataHolder = registry;
    }

    /** Drops the current game, before another one is loaded. */
    public static void reset() {
        GameDataHolder = null;
    }

    /** The settings; the defaults until a settings file is read. */
    public static Options getOptions() {
        if (options == null) {
            options = new Options();
        }
        return options;
    }

    public static void setOptions(Options newOptions) {
        options = newOptions;
    }

    /** Reads the saved settings once, if there are any. */
    public static void initialize(Context context) {
        if (!optionsRead && context != null) {
            optionsRead = true;
            Options saved = DataSaver.readOptions(context);
            if (saved != null) {
                options = saved;
            }
        }
    }

    /** True once the full version is bought (or granted on first run). */
    public static boolean isPremium(Context context) {
        return Constants.getInt(context, "screenPreference") == PREMIUM_MARK;
    }

    public static boolean isPurchased(Context context) {
        return isPremium(context);
    }

    public static boolean isFullVersion(Context context) {
        return isPremium(context);
    }

    public static boolean isAvailable(Context context) {
        return isPremium(context);
    }

    public static boolean isTransferWindowOpen(Context context) {
        return isPremium(context);
    }
}
