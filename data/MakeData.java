import best.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * Writes the game's data into an assets folder: team files (teams/*.ban, each one Java-serialized
 * e.Club of version 185) and the name lists read for generated players (names/<code>.txt,
 * surnames/<code>.txt, ok_bra.txt). Every club, coach, stadium and player name is made up from
 * syllables. Run after `mvn compile`:
 *     java -cp target/classes data/MakeData.java src/main/assets
 */
public class MakeData {
    /**
     * Country id, number of clubs and, for a country's later row, the number of its clubs made
     * before; 10 or more per country, or the country gets no division.
     */
    static final int[][] CLUBS = {
        {3, 20},    // Germany: the league StartOptions checks by default
        {97, 10},   // England
        {11, 10},   // Argentina: South America's cups
        {57, 4},    // Egypt, Japan, Mexico, New Zealand: four clubs give each confederation its cup
        {107, 4},
        {131, 4},
        {143, 4},
        // Eight more German clubs: the first division takes eighteen, these ten make a second,
        // so clubs go up and down and a friendly against a lower division has its price.
        {3, 8, 20},
    };

    /**
     * Packs (folder, country id, first and last club number). MainActivity copies pack_fr,
     * pack_it, pack_pt, pack_ua and pack_mx on every first launch; with fewer than 10 clubs France,
     * Italy and Ukraine get no division. The editor's pack screen offers the packs of
     * ActivityInstall.cfextras, each with as many clubs as its countryTeams entry (pack_pt and
     * pack_mx among them), so that the pack leaves that screen once installed; Egypt's and
     * Mexico's numbers go on from those of teams/. A pack's later row goes on with its numbers.
     */
    static final String[] PACK_FOLDERS = {"pack_fr", "pack_it", "pack_pt", "pack_ua", "pack_egi",
        "pack_egi", "pack_pt", "pack_argl", "pack_be", "pack_ba", "pack_kz", "pack_cl", "pack_col", "pack_cz",
        "pack_ecu", "pack_gr", "pack_nl", "pack_id", "pack_ira", "pack_mar", "pack_mx", "pack_ng", "pack_pl",
        "pack_ro", "pack_rs", "pack_ara", "pack_rsa", "pack_tun", "pack_tu", "pack_uzb", "pack_uy", "pack_ve"};
    static final int[][] PACKS = {{72, 1, 9}, {104, 1, 9}, {154, 1, 9}, {193, 1, 9}, {57, 5, 6},
        {57, 7, 23}, {154, 10, 36}, {10, 1, 20}, {21, 1, 20}, {27, 1, 15}, {40, 1, 16}, {42, 1, 21}, {46, 1, 19},
        {159, 1, 32}, {60, 1, 17}, {78, 1, 26}, {85, 1, 21}, {96, 1, 19}, {98, 1, 17}, {129, 1, 18},
        {131, 5, 38}, {141, 1, 21}, {152, 1, 52}, {160, 1, 17}, {171, 1, 34}, {9, 1, 18}, {1, 1, 17},
        {190, 1, 16}, {192, 1, 42}, {196, 1, 15}, {195, 1, 19}, {198, 1, 20}};
    /**
     * The packs from this row on came later: they are made last, so the files made before stay
     * as they were, and their clubs have names of their own.
     */
    static final int LATER_PACKS = 5;

    /** Syllables per region (0 Europe, 1 South America, 2 Africa, 3 Asia, 4 CONCACAF, 5 Oceania). */
    static final String[][] FIRST = {
        {"al", "ben", "kar", "lu", "mar", "tin", "jo", "han", "ste", "fan", "mi", "ro", "len", "dar", "vik", "ot"},
        {"ma", "teo", "ri", "car", "los", "ge", "lu", "cas", "fe", "li", "pe", "dro", "ni", "co", "san", "ti"},
        {"ko", "fi", "ma", "du", "ba", "ka", "se", "ni", "ya", "mo", "la", "bo", "ta", "si", "ku", "ne"},
        {"ha", "ru", "ki", "to", "jin", "wa", "so", "min", "ta", "ka", "ho", "yu", "ri", "de", "sun", "ao"},
        {"jo", "ray", "mon", "del", "an", "tre", "vis", "ka", "le", "ron", "da", "mi", "ke", "al", "bri", "so"},
        {"ta", "ne", "ko", "hu", "ma", "li", "ra", "wai", "ti", "pa", "ke", "lo", "mo", "ri", "sa", "vu"},
    };
    static final String[][] LAST = {
        {"berg", "mann", "ster", "hold", "wick", "ler", "dorf", "sen", "ström", "ski", "vel", "rand", "ton", "ert", "mark", "lin"},
        {"ez", "ira", "ado", "ales", "oso", "ero", "ano", "ida", "uez", "eto", "ondo", "illa", "uro", "ana", "ote", "iz"},
        {"ba", "ngo", "tu", "la", "ssa", "mbe", "ye", "di", "ko", "ra", "wu", "ke", "si", "ndo", "go", "le"},
        {"mura", "da", "kawa", "shi", "ng", "hara", "yama", "to", "zhi", "won", "ka", "ri", "no", "lee", "tan", "ho"},
        {"son", "ley", "ford", "ell", "ez", "ton", "ard", "ez", "ins", "ers", "oy", "and", "ick", "ett", "ows", "an"},
        {"ua", "ki", "ta", "ngi", "lo", "ra", "nu", "ko", "he", "ma", "tu", "pa", "la", "ve", "ri", "no"},
    };
    static final String[] CLUB_WORDS = {"FC", "SC", "Athletic", "United", "Sporting", "Rovers", "Club", "Real"};

    static final Random RANDOM = new Random(2022);

    /** The names of the clubs made so far. */
    static final Set<String> CLUB_NAMES = new HashSet<>();

    static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static String pick(String[] a) {
        return a[RANDOM.nextInt(a.length)];
    }

    static String firstName(int region) {
        String[] s = FIRST[region];
        String n = pick(s) + pick(s);
        if (RANDOM.nextInt(3) == 0) n += pick(s);
        return cap(n);
    }

    static String surname(int region) {
        return cap(pick(FIRST[region]) + pick(LAST[region]));
    }

    static String town(int region) {
        return cap(pick(FIRST[region]) + pick(FIRST[region]) + pick(LAST[region]));
    }

    static String colour() {
        return String.format("#%06x", RANDOM.nextInt(0x1000000));
    }

    static e.Player player(int country, int region, int position, int side, boolean starter, int reputation) {
        e.Player p = new e.Player();
        p.setNome(firstName(region) + " " + surname(region));
        p.setPais(country);
        p.setPosicao(position);
        p.setLado(side);
        p.setIdade(18 + RANDOM.nextInt(17));
        // Goalkeepers have characteristics 0-3, outfield players 4-13; the two differ.
        int base = position == 0 ? 0 : 4, span = position == 0 ? 4 : 10;
        int c1 = RANDOM.nextInt(span), c2 = (c1 + 1 + RANDOM.nextInt(span - 1)) % span;
        p.setCr1(base + c1);
        p.setCr2(base + c2);
        p.setEstrela(reputation >= 3 && RANDOM.nextInt(8) == 0);
        p.setTopMundial(reputation >= 4 && RANDOM.nextInt(18) == 0);
        p.setStatus(starter ? 1 : 0);
        return p;
    }

    static e.Club club(int country, int index, int count, boolean unique) {
        int region = AppConfig.valueOf("P" + country).getCode();
        e.Club c = new e.Club();
        String name = pick(CLUB_WORDS) + " " + town(region);
        // The game finds a club by its name: a unique club takes one no club made before has.
        while (!CLUB_NAMES.add(name) && unique) name = pick(CLUB_WORDS) + " " + town(region);
        c.setNome(name);
        c.setPais(country);
        // Clubs of a country run from strong to weak.
        int level = Math.max(1, Math.min(25, 22 - (index * 14) / count));
        c.setNivel(level);
        c.setReputacao(Math.min(5, level / 4));
        c.setCor1(colour());
        c.setCor2(RANDOM.nextBoolean() ? "#ffffff" : "#000000");
        c.setEstadio(town(region) + " Park");
        c.setCapacidade(1000 + 1000 * RANDOM.nextInt(20 + 3 * level));
        c.setTecnico(firstName(region) + " " + surname(region));
        c.setTecNac(country);
        c.setVid(185);
        // Three goalkeepers, four side-backs, four centre-backs, eight midfielders, four attackers;
        // starters: 1 goalkeeper, 2 side-backs, 2 centre-backs, 4 midfielders, 2 attackers.
        int[] positions = {0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4};
        int[] starters = {1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0};
        for (int i = 0; i < positions.length; i++) {
            c.getJogadores().add(player(country, region, positions[i], i % 2, starters[i] == 1, c.getReputacao()));
        }
        c.setValid(true);
        return c;
    }

    static void write(File f, Object o) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(o);
        }
    }

    static void names(File dir, String code, int region, boolean first) throws IOException {
        Set<String> list = new LinkedHashSet<>();
        // Index 0 is never picked by the reader, so it holds a header word.
        list.add(code);
        while (list.size() < 25) list.add(first ? firstName(region) : surname(region));
        try (PrintWriter w = new PrintWriter(new File(dir, code + ".txt"), "UTF-8")) {
            for (String s : list) w.println(s);
        }
    }

    public static void main(String[] args) throws IOException {
        File assets = new File(args.length > 0 ? args[0] : "src/main/assets");
        File teams = new File(assets, "teams"), names = new File(assets, "names"), surnames = new File(assets, "surnames");
        teams.mkdirs();
        names.mkdirs();
        surnames.mkdirs();
        for (int[] row : CLUBS) {
            if (row.length == 2) clubs(teams, row);
        }
        ArrayList<String> all = new ArrayList<>();
        for (AppConfig country : AppConfig.values()) {
            int region = country.getCode();
            names(names, country.getIsoCode(), region, true);
            names(surnames, country.getIsoCode(), region, false);
        }
        for (int i = 0; i < 200; i++) all.add(firstName(i % 6) + " " + surname(i % 6));
        try (PrintWriter w = new PrintWriter(new File(assets, "ok_bra.txt"), "UTF-8")) {
            for (String s : all) w.println(s);
        }
        for (int p = 0; p < LATER_PACKS; p++) {
            pack(assets, p);
        }
        // A country's later rows come last, so the files made before stay as they were.
        for (int[] row : CLUBS) {
            if (row.length > 2) clubs(teams, row);
        }
        for (int p = LATER_PACKS; p < PACKS.length; p++) {
            pack(assets, p);
        }
    }

    static void pack(File assets, int p) throws IOException {
        File folder = new File(assets, PACK_FOLDERS[p]);
        folder.mkdirs();
        String code = AppConfig.valueOf("P" + PACKS[p][0]).getIsoCode();
        for (int i = PACKS[p][1]; i <= PACKS[p][2]; i++) {
            String file = String.format("%s_%02d.ban", code, i);
            e.Club c = club(PACKS[p][0], i - 1, PACKS[p][2], p >= LATER_PACKS);
            c.setFileRef(file);
            write(new File(folder, file), c);
        }
    }

    static void clubs(File teams, int[] row) throws IOException {
        String code = AppConfig.valueOf("P" + row[0]).getIsoCode();
        int first = row.length > 2 ? row[2] : 0;
        for (int i = first; i < first + row[1]; i++) {
            String file = String.format("%s_%02d.ban", code, i + 1);
            e.Club c = club(row[0], i, first + row[1], false);
            c.setFileRef(file);
            write(new File(teams, file), c);
        }
    }
}
