package best;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabelor.app.R;

/**
 * Preference helpers and the fixed tables the game reads.
 */
public final class Constants {

    /** The preferences file ActivityMainTeam also opens directly. */
    public static final String PREFS_FILE = "shbffile";

    /** Added to a season number (1 = first season) to show its calendar year. */
    private static final int YEAR_OFFSET = 2021;

    /**
     * Pitch slots 1-25, indexed by slot (row 0 unused; 26-32 are the bench numbers 25 + n that
     * ActivityEscala gives substitutes). Column 0 is the player position the slot wants (0 goal,
     * 1 side-back, 2 centre-back, 3 midfield, 4 attack, 5 bench), column 1 the side (0 right,
     * 1 left, -1 either). Slots 2-9 are the back line, 10-17 midfield and 18-25 attack; 10 and
     * 17 sit between two lines, so Player accepts anyone there.
     */
    public static final int[][] slotPositions = {
            {0, -1},
            {0, -1},
            {1, 1}, {2, 1}, {2, -1}, {2, 0}, {1, 1}, {1, 0}, {2, -1}, {1, 0},
            {3, -1}, {3, 1}, {3, 1}, {3, -1}, {3, 0}, {3, 0}, {3, -1}, {3, -1},
            {4, 1}, {4, 1}, {4, 0}, {4, -1}, {4, 1}, {4, 0}, {4, 1}, {4, 0},
            {5, -1}, {5, -1}, {5, -1}, {5, -1}, {5, -1}, {5, -1}, {5, -1}};

    /** Results screen ordering by squad number: the slot's position code. */
    public static final int[][] formationRanks = slotPositions;

    /** One name per formation, in the order of R.array.taticasNomes. */
    public static final String[] FORMATION_NAMES = {
            "4-4-2", "4-3-3", "3-5-2", "4-5-1", "4-2-3-1", "5-3-2", "3-4-3", "4-4-2 (diamond)"};

    /** The eleven pitch slots of each formation, goalkeeper first. */
    public static final int[][] FORMATION_POSITIONS = {
            {1, 2, 3, 5, 9, 11, 12, 14, 15, 22, 23},
            {1, 2, 3, 5, 9, 12, 13, 14, 19, 21, 20},
            {1, 3, 4, 5, 6, 7, 12, 13, 14, 22, 23},
            {1, 2, 3, 5, 9, 11, 12, 13, 14, 15, 21},
            {1, 2, 3, 5, 9, 10, 13, 11, 16, 15, 21},
            {1, 2, 3, 4, 5, 9, 12, 13, 14, 22, 23},
            {1, 3, 4, 5, 11, 12, 14, 15, 19, 21, 20},
            {1, 2, 3, 5, 9, 10, 12, 14, 17, 22, 23}};

    public static final int[][] formationSlots = FORMATION_POSITIONS;

    /** Bench places, as slots whose position is wanted: goalkeeper, defenders, midfield, attack. */
    public static final int[] BENCH_POSITIONS = {1, 4, 9, 13, 11, 21, 19};

    /**
     * Display cell (0-17 of LineupActivity's grid, three cells a row) of each starter once the
     * starters are ordered goalkeeper, back line, midfield, attack: the goalkeeper in the middle
     * of the first row, the back line from the second row, midfield from the fourth, attack in
     * the sixth.
     */
    public static final int[][] FORMATION_SLOTS = new int[FORMATION_POSITIONS.length][18];

    static {
        for (int f = 0; f < FORMATION_POSITIONS.length; f++) {
            int back = 3, middle = 9, front = 15, bench = 11;
            FORMATION_SLOTS[f][0] = 1;
            int j = 1;
            for (int line = 0; line < 3; line++) {
                for (int i = 0; i < FORMATION_POSITIONS[f].length; i++) {
                    int slot = FORMATION_POSITIONS[f][i];
                    if (line == 0 && slot >= 2 && slot <= 9) FORMATION_SLOTS[f][j++] = back++;
                    else if (line == 1 && slot >= 10 && slot <= 17) FORMATION_SLOTS[f][j++] = middle++;
                    else if (line == 2 && slot >= 18) FORMATION_SLOTS[f][j++] = front++;
                }
            }
            while (j < 18) FORMATION_SLOTS[f][j++] = bench++;
        }
    }

    /**
     * Squad-number ranges Match picks players from: back line, midfield, attack, attacking
     * midfield, wide defenders, any outfield player, goalkeeper.
     */
    public static final int[][] SQUAD_RANGES = {
            {2, 9}, {10, 17}, {18, 25}, {14, 17}, {6, 9}, {2, 25}, {1, 1}};

    /** Match-screen tick in ms by speed setting (0 slowest): matches with a followed team. */
    public static final int[] PRIMARY_DELAYS = {2000, 1500, 1000, 700, 400, 200, 100};
    /** The same for rounds where no followed team plays. */
    public static final int[] SECONDARY_DELAYS = {1000, 600, 300, 150, 80, 40, 10};

    /** Stadium sector caps (general, stands, chairs, boxes) from seasons 1, 2, 6 and 10. */
    public static final int[][] STADIUM_LIMITS = {
            {18000, 80000, 9000, 700},
            {25000, 90000, 12000, 1000},
            {35000, 100000, 16000, 1500},
            {50000, 120000, 20000, 2000}};

    /** Youth scouting cost by club level (1 is the top level). */
    public static final int[] signingCosts = {100000, 400000, 300000, 200000, 150000, 100000, 80000};

    /** Pairs of team ids that make a derby; team files carry no fixed ids, so none are known. */
    public static final int[][] RIVAL_PAIRS = {};

    /** Nationalities Player.isCaptainPosition looks for; none are set. */
    public static final int[] roleIds = {};

    /** Club ids giving the seeding order of the Rio (first) and São Paulo (second) state cups. */
    public static final int[] firstListIds = {};
    public static final int[] secondListIds = {};

    /** Brazilian states, indexed by state id 0-26 (ordered by name). */
    public static final String[] stateCodes = {"ac", "al", "ap", "am", "ba", "ce", "df", "es", "go",
            "ma", "mt", "ms", "mg", "pa", "pb", "pr", "pe", "pi", "rj", "rn", "rs", "ro", "rr", "sc",
            "se", "sp", "to"};
    public static final String[] stateNames = {"Acre", "Alagoas", "Amapá", "Amazonas", "Bahia",
            "Ceará", "Distrito Federal", "Espírito Santo", "Goiás", "Maranhão", "Mato Grosso",
            "Mato Grosso do Sul", "Minas Gerais", "Pará", "Paraíba", "Paraná", "Pernambuco", "Piauí",
            "Rio de Janeiro", "Rio Grande do Norte", "Rio Grande do Sul", "Rondônia", "Roraima",
            "Santa Catarina", "Sergipe", "São Paulo", "Tocantins"};
    public static final String[] REGION_NAMES = {"AC", "AL", "AP", "AM", "BA", "CE", "DF", "ES",
            "GO", "MA", "MT", "MS", "MG", "PA", "PB", "PR", "PE", "PI", "RJ", "RN", "RS", "RO", "RR",
            "SC", "SE", "SP", "TO"};

    /** State-cup formulas: rounds (1 or 2), groups, teams going to the knockout. */
    public static final int[][] formulaTable = {
            {2, 0, 4}, {1, 0, 4}, {2, 0, 2}, {1, 0, 8}, {1, 2, 4}, {1, 4, 8}, {2, 2, 4}, {1, 0, 0}};

    private Constants() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** -1 when the key was never stored. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static int getIntPref(Context context, String key) {
        return getInt(context, key);
    }

    public static int getIntPreference(Context context, String key) {
        return getInt(context, key);
    }

    public static int getPref(Context context, String key) {
        return getInt(context, key);
    }

    public static int readInt(Context context, String key) {
        return getInt(context, key);
    }

    public static int loadPreference(Context context, String key) {
        return getInt(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void setIntPref(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void savePreference(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /** "" when the key was never stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getStartYear() {
        return YEAR_OFFSET;
    }

    public static int getBaseYear() {
        return YEAR_OFFSET;
    }

    public static int getDisplayOffset() {
        return YEAR_OFFSET;
    }

    public static int getFirstRound() {
        return YEAR_OFFSET;
    }

    public static int getVersionTag() {
        return YEAR_OFFSET;
    }

    /** n's ordinal in the app's language, from R.array.arrays_rodadas ("1st", "1.", "ke-1"); n past its end. */
    static String ordinal(int n, Context context) {
        String[] ordinals = context.getResources().getStringArray(R.array.arrays_rodadas);
        return n > 0 && n < ordinals.length ? ordinals[n] : Integer.toString(n);
    }

    /** The ending n's ordinal adds to n ("st", ".", "re"); none where the language writes it otherwise. */
    public static String ordinalSuffix(int n, Context context, boolean unused) {
        String ordinal = ordinal(n, context);
        return ordinal.startsWith(Integer.toString(n)) ? ordinal.substring(Integer.toString(n).length()) : "";
    }

    /**
     * "5th round", or "5th rd" when abbreviated; the round word comes first where the array's
     * first entry is 1, as ActivityClass reads it ("pekan ke-5").
     */
    public static String getLabel(int n, Context context, boolean abbreviated) {
        String round = context.getString(abbreviated ? R.string.round_abr : R.string.round).trim();
        boolean wordFirst = context.getResources().getStringArray(R.array.arrays_rodadas)[0].equals("1");
        return wordFirst ? round + " " + ordinal(n, context) : ordinal(n, context) + " " + round;
    }

    /**
     * The round just played of a stage whose counter n has already moved on (the results screen
     * comes after the day is closed), as Competition2.getLabel(true) names it.
     */
    public static String getPhaseLabel(int n, Context context, boolean abbreviated) {
        return getLabel(n - 1, context, abbreviated);
    }
}
