/*
 * Holds one fixed record per country as enum constants, found by name as "P" plus the country id
 * through the standard valueOf, which throws IllegalArgumentException for an id that has no
 * constant. The constructor sets the seven values of each constant once, and the getters hand them
 * out, several of them under more than one name. A country's name comes from CountryCatalog by
 * ordinal, with the English name as fallback, so the number after P has to equal the constant's
 * position. Colours are kept as 0xRRGGBB ints and split into a fresh three-element array on each
 * request.
 */
package best;

/**
 * The countries, keyed "P" + country id (the index into R.array.country_names and the pais of
 * team and player files). Per country: English name, three-letter code (the name files under
 * assets/names and assets/surnames), region (0 Europe, 1 South America, 2 Africa, 3 Asia,
 * 4 North and Central America, 5 Oceania), confederation (same codes; it differs from the
 * region for Israel, Guyana, Suriname and French Guiana), national-team strength on the 1-25
 * level scale of team files, and kit colours.
 */
public enum AppConfig {
    /**
     * Arguments in constructor order: English name, code, region, confederation, strength, primary
     * colour, secondary colour. For P0 that is region and confederation 3, strength 8, and colours
     * 0x000000 and 0xD32011.
     */
    P0("Afghanistan", "afg", 3, 3, 8, 0x000000, 0xD32011),
    P1("South Africa", "rsa", 2, 2, 15, 0x007A4D, 0xFFB612),
    P2("Albania", "alb", 0, 0, 14, 0xE41E20, 0x000000),
    /**
     * Id 3 is the country the data generator gives twenty clubs in teams/ and then eight more,
     * numbered from 21 on.
     */
    P3("Germany", "ger", 0, 0, 21, 0xFFFFFF, 0x000000),
    P4("Andorra", "and", 0, 0, 6, 0x10069F, 0xFEDF00),
    P5("Angola", "ang", 2, 2, 12, 0xCC092F, 0x000000),
    P6("Anguilla", "aia", 4, 4, 4, 0x00247D, 0xFFFFFF),
    P7("Antigua and Barbuda", "atg", 4, 4, 6, 0xCE1126, 0x000000),
    P8("Netherlands Antilles", "ant", 4, 4, 3, 0xFF6600, 0xFFFFFF),
    P9("Saudi Arabia", "ksa", 3, 3, 15, 0x006C35, 0xFFFFFF),
    P10("Algeria", "alg", 2, 2, 16, 0xFFFFFF, 0x006233),
    P11("Argentina", "arg", 1, 1, 22, 0x75AADB, 0xFFFFFF),
    P12("Armenia", "arm", 0, 0, 12, 0xD90012, 0x0033A0),
    P13("Aruba", "aru", 4, 4, 5, 0x418FDE, 0xFFD100),
    P14("Australia", "aus", 3, 3, 16, 0xFFCD00, 0x00843D),
    P15("Austria", "aut", 0, 0, 17, 0xED2939, 0xFFFFFF),
    P16("Azerbaijan", "aze", 0, 0, 11, 0x0092BC, 0xE4002B),
    P17("Bahamas", "bah", 4, 4, 5, 0x00778B, 0xFFC72C),
    P18("Bahrain", "bhr", 3, 3, 11, 0xCE1126, 0xFFFFFF),
    P19("Bangladesh", "ban", 3, 3, 6, 0x006A4E, 0xF42A41),
    P20("Barbados", "brb", 4, 4, 6, 0x00267F, 0xFFC726),
    P21("Belgium", "bel", 0, 0, 20, 0xE30613, 0x000000),
    P22("Belize", "blz", 4, 4, 6, 0x003F87, 0xCE1126),
    P23("Benin", "ben", 2, 2, 10, 0xFCD116, 0x008751),
    P24("Bermuda", "ber", 4, 4, 5, 0xC8102E, 0xFFFFFF),
    P25("Belarus", "blr", 0, 0, 12, 0xC8313E, 0x4AA657),
    P26("Bolivia", "bol", 1, 1, 12, 0x007934, 0xF9E300),
    P27("Bosnia and Herzegovina", "bih", 0, 0, 15, 0x002395, 0xFECB00),
    P28("Botswana", "bot", 2, 2, 8, 0x75AADB, 0x000000),
    P29("Brazil", "bra", 1, 1, 22, 0xFFDC02, 0x009C3B),
    P30("Brunei", "bru", 3, 3, 4, 0xF7E017, 0x000000),
    P31("Bulgaria", "bul", 0, 0, 13, 0xFFFFFF, 0x00966E),
    P32("Burkina Faso", "bfa", 2, 2, 12, 0x009E49, 0xEF2B2D),
    P33("Burundi", "bdi", 2, 2, 8, 0xCE1126, 0x1EB53A),
    P34("Bhutan", "bhu", 3, 3, 3, 0xFF4E12, 0xFFD520),
    P35("Cape Verde", "cpv", 2, 2, 12, 0x003893, 0xFFFFFF),
    P36("Cameroon", "cmr", 2, 2, 16, 0x007A5E, 0xCE1126),
    P37("Cambodia", "cam", 3, 3, 5, 0x032EA1, 0xE00025),
    P38("Canada", "can", 4, 4, 15, 0xFF0000, 0xFFFFFF),
    P39("Qatar", "qat", 3, 3, 14, 0x8D1B3D, 0xFFFFFF),
    P40("Kazakhstan", "kaz", 0, 0, 11, 0x00AFCA, 0xFEC50C),
    P41("Chad", "cha", 2, 2, 6, 0x002664, 0xFECB00),
    P42("Chile", "chi", 1, 1, 17, 0xD52B1E, 0x0039A6),
    P43("China", "chn", 3, 3, 13, 0xDE2910, 0xFFDE00),
    P44("Cyprus", "cyp", 0, 0, 10, 0xFFFFFF, 0xD57800),
    P45("Singapore", "sin", 3, 3, 7, 0xEF3340, 0xFFFFFF),
    P46("Colombia", "col", 1, 1, 19, 0xFCD116, 0x003893),
    P47("Congo", "cgo", 2, 2, 10, 0x009543, 0xFBDE4A),
    P48("North Korea", "prk", 3, 3, 10, 0x024FA2, 0xED1C27),
    P49("South Korea", "kor", 3, 3, 17, 0xC60C30, 0x003478),
    P50("Ivory Coast", "civ", 2, 2, 17, 0xF77F00, 0x009E60),
    P51("Costa Rica", "crc", 4, 4, 15, 0xCE1126, 0x002B7F),
    P52("Croatia", "cro", 0, 0, 19, 0xFF0000, 0xFFFFFF),
    P53("Cuba", "cub", 4, 4, 7, 0xCF142B, 0x002A8F),
    P54("Denmark", "den", 0, 0, 19, 0xC60C30, 0xFFFFFF),
    P55("Djibouti", "dji", 2, 2, 3, 0x6AB2E7, 0x12AD2B),
    P56("Dominica", "dma", 4, 4, 4, 0x006B3F, 0xFCD116),
    P57("Egypt", "egy", 2, 2, 15, 0xCE1126, 0x000000),
    P58("El Salvador", "slv", 4, 4, 10, 0x0047AB, 0xFFFFFF),
    P59("United Arab Emirates", "uae", 3, 3, 12, 0xFFFFFF, 0x00732F),
    P60("Ecuador", "ecu", 1, 1, 17, 0xFFDD00, 0x034EA2),
    P61("Eritrea", "eri", 2, 2, 4, 0x4189DD, 0xEA0437),
    P62("Scotland", "sco", 0, 0, 16, 0x0065BF, 0xFFFFFF),
    P63("Slovakia", "svk", 0, 0, 15, 0x0B4EA2, 0xFFFFFF),
    P64("Slovenia", "svn", 0, 0, 14, 0xFFFFFF, 0x005DA4),
    P65("Spain", "esp", 0, 0, 21, 0xC60B1E, 0xFFC400),
    P66("Estonia", "est", 0, 0, 9, 0x0072CE, 0x000000),
    P67("Ethiopia", "eth", 2, 2, 7, 0x078930, 0xFCDD09),
    P68("United States", "usa", 4, 4, 17, 0xFFFFFF, 0x002868),
    P69("Fiji", "fij", 5, 5, 6, 0xFFFFFF, 0x68BFE5),
    P70("Finland", "fin", 0, 0, 13, 0xFFFFFF, 0x002F6C),
    P71("Philippines", "phi", 3, 3, 7, 0x0038A8, 0xCE1126),
    P72("France", "fra", 0, 0, 22, 0x002395, 0xFFFFFF),
    P73("Gabon", "gab", 2, 2, 11, 0x009E60, 0xFCD116),
    P74("Gambia", "gam", 2, 2, 8, 0xCE1126, 0x0C1C8C),
    P75("Ghana", "gha", 2, 2, 15, 0xFFFFFF, 0x000000),
    P76("Georgia", "geo", 0, 0, 13, 0xFFFFFF, 0xFF0000),
    P77("Grenada", "grn", 4, 4, 5, 0xCE1126, 0xFCD116),
    P78("Greece", "gre", 0, 0, 15, 0x0D5EAF, 0xFFFFFF),
    P79("Guatemala", "gua", 4, 4, 9, 0x4997D0, 0xFFFFFF),
    P80("Guinea", "gui", 2, 2, 11, 0xCE1126, 0xFCD116),
    P81("Equatorial Guinea", "eqg", 2, 2, 9, 0xE32118, 0x3E9A00),
    P82("Guinea-Bissau", "gnb", 2, 2, 9, 0xCE1126, 0xFCD116),
    P83("Guyana", "guy", 1, 4, 7, 0x009E49, 0xFCD116),
    P84("Haiti", "hai", 4, 4, 8, 0x00209F, 0xD21034),
    P85("Netherlands", "ned", 0, 0, 20, 0xFF6600, 0xFFFFFF),
    P86("Honduras", "hon", 4, 4, 11, 0xFFFFFF, 0x0073CF),
    P87("Hong Kong", "hkg", 3, 3, 6, 0xDE2910, 0xFFFFFF),
    P88("Hungary", "hun", 0, 0, 15, 0xCD2A3E, 0xFFFFFF),
    P89("Yemen", "yem", 3, 3, 6, 0xCE1126, 0x000000),
    P90("Cayman Islands", "cay", 4, 4, 3, 0xCF142B, 0x00247D),
    P91("Cook Islands", "cok", 5, 5, 3, 0x00247D, 0xFFFFFF),
    P92("Faroe Islands", "fro", 0, 0, 8, 0xFFFFFF, 0x0065BD),
    P93("Solomon Islands", "sol", 5, 5, 6, 0x215B33, 0xFCD116),
    P94("British Virgin Islands", "vgb", 4, 4, 3, 0x00247D, 0xFFFFFF),
    P95("India", "ind", 3, 3, 8, 0x0033A0, 0xFF9933),
    P96("Indonesia", "idn", 3, 3, 9, 0xCE1126, 0xFFFFFF),
    P97("England", "eng", 0, 0, 21, 0xFFFFFF, 0xCE1124),
    P98("Iran", "irn", 3, 3, 15, 0xFFFFFF, 0x239F40),
    P99("Iraq", "irq", 3, 3, 12, 0xFFFFFF, 0x007A3D),
    P100("Republic of Ireland", "irl", 0, 0, 14, 0x169B62, 0xFFFFFF),
    P101("Northern Ireland", "nir", 0, 0, 12, 0x00843D, 0xFFFFFF),
    P102("Iceland", "isl", 0, 0, 12, 0x02529C, 0xFFFFFF),
    /**
     * Region 3 with confederation 0: getCode returns 3, so the name pool and price rules are
     * region 3's, while getLevel returns 0 for qualifiers and cups.
     */
    P103("Israel", "isr", 3, 0, 12, 0xFFFFFF, 0x0038B8),
    P104("Italy", "ita", 0, 0, 20, 0x0066CC, 0xFFFFFF),
    P105("Montenegro", "mne", 0, 0, 11, 0xC40308, 0xD4AF37),
    P106("Jamaica", "jam", 4, 4, 11, 0xFED100, 0x009B3A),
    P107("Japan", "jpn", 3, 3, 17, 0x000555, 0xFFFFFF),
    P108("Jordan", "jor", 3, 3, 11, 0xFFFFFF, 0xCE1126),
    P109("Kenya", "ken", 2, 2, 9, 0xBB0000, 0x000000),
    P110("Kosovo", "kos", 0, 0, 10, 0x244AA5, 0xD0A650),
    P111("Kuwait", "kuw", 3, 3, 8, 0x007A3D, 0xFFFFFF),
    P112("Laos", "lao", 3, 3, 4, 0xCE1126, 0x002868),
    P113("Lesotho", "les", 2, 2, 5, 0x00209F, 0x009543),
    P114("Latvia", "lva", 0, 0, 9, 0x9E3039, 0xFFFFFF),
    P115("Lebanon", "lib", 3, 3, 9, 0xFFFFFF, 0xED1C24),
    P116("Libya", "lby", 2, 2, 10, 0x000000, 0x239E46),
    P117("Liberia", "lbr", 2, 2, 7, 0xBF0A30, 0x002868),
    P118("Liechtenstein", "lie", 0, 0, 5, 0x002B7F, 0xCE1126),
    P119("Lithuania", "ltu", 0, 0, 9, 0xFDB913, 0x006A44),
    P120("Luxembourg", "lux", 0, 0, 9, 0xEF3340, 0x00A1DE),
    P121("Macau", "mac", 3, 3, 3, 0x00785E, 0xFFFFFF),
    P122("North Macedonia", "mkd", 0, 0, 12, 0xD20000, 0xFFE600),
    P123("Madagascar", "mad", 2, 2, 10, 0xFC3D32, 0x007E3A),
    P124("Malaysia", "mas", 3, 3, 7, 0xCC0001, 0xFFCC00),
    P125("Malawi", "mwi", 2, 2, 8, 0xCE1126, 0x000000),
    P126("Maldives", "mdv", 3, 3, 4, 0xD21034, 0x007E3A),
    P127("Mali", "mli", 2, 2, 14, 0x14B53A, 0xFCD116),
    P128("Malta", "mlt", 0, 0, 7, 0xCF142B, 0xFFFFFF),
    P129("Morocco", "mar", 2, 2, 18, 0xC1272D, 0x006233),
    P130("Mauritius", "mri", 2, 2, 4, 0xEA2839, 0x1A206D),
    P131("Mexico", "mex", 4, 4, 18, 0x006847, 0xFFFFFF),
    P132("Myanmar", "mya", 3, 3, 5, 0xFECB00, 0x34B233),
    P133("Mozambique", "moz", 2, 2, 9, 0xD21034, 0x000000),
    P134("Moldova", "mda", 0, 0, 7, 0x0046AE, 0xFFD200),
    P135("Mongolia", "mng", 3, 3, 3, 0xC4272F, 0x015197),
    P136("Montserrat", "msr", 4, 4, 3, 0x00247D, 0xFFFFFF),
    P137("Namibia", "nam", 2, 2, 9, 0x003580, 0xD21034),
    P138("Nepal", "nep", 3, 3, 4, 0xDC143C, 0x003893),
    P139("Nicaragua", "nca", 4, 4, 6, 0x0067C6, 0xFFFFFF),
    P140("Niger", "nig", 2, 2, 7, 0xE05206, 0x0DB02B),
    P141("Nigeria", "nga", 2, 2, 17, 0x008751, 0xFFFFFF),
    P142("Norway", "nor", 0, 0, 15, 0xBA0C2F, 0xFFFFFF),
    P143("New Zealand", "nzl", 5, 5, 10, 0xFFFFFF, 0x000000),
    P144("Oman", "oma", 3, 3, 10, 0xDB161B, 0xFFFFFF),
    P145("Wales", "wal", 0, 0, 15, 0xC8102E, 0xFFFFFF),
    P146("Palestine", "ple", 3, 3, 8, 0x000000, 0x007A3D),
    P147("Panama", "pan", 4, 4, 12, 0xDA121A, 0xFFFFFF),
    P148("Papua New Guinea", "png", 5, 5, 5, 0xCE1126, 0x000000),
    P149("Pakistan", "pak", 3, 3, 4, 0x01411C, 0xFFFFFF),
    P150("Paraguay", "par", 1, 1, 15, 0xD52B1E, 0xFFFFFF),
    P151("Peru", "per", 1, 1, 16, 0xFFFFFF, 0xD91023),
    P152("Poland", "pol", 0, 0, 17, 0xFFFFFF, 0xDC143C),
    P153("Puerto Rico", "pur", 4, 4, 5, 0xED0000, 0x0050F0),
    P154("Portugal", "por", 0, 0, 20, 0xC8102E, 0x006600),
    P155("Zanzibar", "zan", 2, 2, 3, 0x1EB53A, 0x000000),
    P156("Kyrgyzstan", "kgz", 3, 3, 6, 0xE8112D, 0xFFEF00),
    P157("Central African Republic", "cta", 2, 2, 6, 0x003082, 0xFFCE00),
    P158("Dominican Republic", "dom", 4, 4, 6, 0x002D62, 0xCE1126),
    P159("Czech Republic", "cze", 0, 0, 16, 0xD7141A, 0xFFFFFF),
    P160("Romania", "rou", 0, 0, 15, 0xFCD116, 0x002B7F),
    P161("Rwanda", "rwa", 2, 2, 7, 0x00A1DE, 0xFAD201),
    P162("Russia", "rus", 0, 0, 16, 0xFFFFFF, 0xD52B1E),
    P163("Samoa", "sam", 5, 5, 3, 0xCE1126, 0x002B7F),
    P164("American Samoa", "asa", 5, 5, 2, 0x002868, 0xBF0A30),
    P165("San Marino", "smr", 0, 0, 3, 0x5EB6E4, 0xFFFFFF),
    P166("Saint Lucia", "lca", 4, 4, 4, 0x66CCFF, 0xFCD116),
    P167("Saint Kitts and Nevis", "skn", 4, 4, 5, 0x009E49, 0xCE1126),
    P168("Sao Tome and Principe", "stp", 2, 2, 4, 0x12AD2B, 0xFFCE00),
    P169("Senegal", "sen", 2, 2, 18, 0xFFFFFF, 0x00853F),
    P170("Sierra Leone", "sle", 2, 2, 8, 0x1EB53A, 0x0072C6),
    P171("Serbia", "srb", 0, 0, 17, 0xC6363C, 0x0C4076),
    P172("Seychelles", "sey", 2, 2, 3, 0x003F87, 0xFCD856),
    P173("Saint Vincent and the Grenadines", "vin", 4, 4, 4, 0x0072C6, 0xFCD116),
    P174("Syria", "syr", 3, 3, 10, 0xCE1126, 0xFFFFFF),
    P175("Somalia", "som", 2, 2, 3, 0x4189DD, 0xFFFFFF),
    P176("Sri Lanka", "sri", 3, 3, 3, 0xFFB700, 0x8D153A),
    P177("Eswatini", "swz", 2, 2, 5, 0x3E5EB9, 0xFFD900),
    P178("Sudan", "sdn", 2, 2, 8, 0xD21034, 0xFFFFFF),
    P179("Sweden", "swe", 0, 0, 16, 0xFECC00, 0x006AA7),
    P180("Switzerland", "sui", 0, 0, 18, 0xFF0000, 0xFFFFFF),
    P181("Suriname", "sur", 1, 4, 7, 0x377E3F, 0xB40A2D),
    P182("Tajikistan", "tjk", 3, 3, 7, 0xCC0000, 0x006600),
    P183("Thailand", "tha", 3, 3, 9, 0x2D2A4A, 0xA51931),
    P184("Taiwan", "tpe", 3, 3, 4, 0xFE0000, 0x000095),
    P185("Tanzania", "tan", 2, 2, 9, 0x1EB53A, 0x00A3DD),
    P186("East Timor", "tls", 3, 3, 2, 0xDC241F, 0xFFC726),
    P187("Togo", "tog", 2, 2, 9, 0x006A4E, 0xFFCE00),
    P188("Tonga", "tga", 5, 5, 3, 0xC10000, 0xFFFFFF),
    P189("Trinidad and Tobago", "tri", 4, 4, 8, 0xCE1126, 0x000000),
    P190("Tunisia", "tun", 2, 2, 16, 0xE70013, 0xFFFFFF),
    P191("Turkmenistan", "tkm", 3, 3, 6, 0x00843D, 0xD22630),
    P192("Turkey", "tur", 0, 0, 17, 0xE30A17, 0xFFFFFF),
    P193("Ukraine", "ukr", 0, 0, 16, 0xFFD500, 0x005BBB),
    P194("Uganda", "uga", 2, 2, 10, 0xFCDC04, 0x000000),
    P195("Uruguay", "uru", 1, 1, 19, 0x5CBFEB, 0x000000),
    P196("Uzbekistan", "uzb", 3, 3, 12, 0x1EB53A, 0x0099B5),
    P197("Vanuatu", "van", 5, 5, 4, 0xD21034, 0x009543),
    P198("Venezuela", "ven", 1, 1, 14, 0x800020, 0xFFFFFF),
    P199("Vietnam", "vie", 3, 3, 9, 0xDA251D, 0xFFFF00),
    P200("US Virgin Islands", "vir", 4, 4, 2, 0xFFFFFF, 0x002868),
    P201("Zambia", "zam", 2, 2, 11, 0x198A00, 0xEF7D00),
    P202("Zimbabwe", "zim", 2, 2, 10, 0xFFD200, 0x006400),
    P203("DR Congo", "cod", 2, 2, 14, 0x007FFF, 0xCE1021),
    P204("South Sudan", "ssd", 2, 2, 4, 0x078930, 0xDA121A),
    P205("Comoros", "com", 2, 2, 6, 0x3A75C4, 0xFFC61E),
    P206("Tahiti", "tah", 5, 5, 3, 0xFFFFFF, 0xCE1126),
    P207("New Caledonia", "ncl", 5, 5, 4, 0x0035AD, 0xED4135),
    P208("Curacao", "cuw", 4, 4, 8, 0x002B7F, 0xF9E814),
    P209("Turks and Caicos Islands", "tca", 4, 4, 2, 0x00247D, 0xFFFFFF),
    P210("Guam", "gum", 3, 3, 3, 0x00297B, 0xC62139),
    P211("Mauritania", "mtn", 2, 2, 10, 0x00A95C, 0xFFD700),
    P212("Reunion", "reu", 2, 2, 3, 0x0055A4, 0xFFFFFF),
    P213("Northern Mariana Islands", "nmi", 3, 3, 2, 0x0071BC, 0xFFFFFF),
    P214("Sint Maarten", "sxm", 4, 4, 2, 0xDC171D, 0x012A87),
    P215("Bonaire", "bon", 4, 4, 2, 0x012A87, 0xF9D90F),
    P216("Gibraltar", "gib", 0, 0, 4, 0xDA000C, 0xFFFFFF),
    P217("Greenland", "grl", 4, 4, 2, 0xFFFFFF, 0xD00C33),
    P218("French Guiana", "guf", 1, 4, 3, 0x0055A4, 0xFFFFFF),
    P219("Martinique", "mtq", 4, 4, 4, 0x0055A4, 0xFFD700),
    /**
     * The last constant. A new country belongs after it with the next number, P221, because
     * getName looks names up by ordinal, and inserting a constant in the middle would move every
     * later ordinal away from its P number.
     */
    P220("Guadeloupe", "glp", 4, 4, 4, 0xED2939, 0xFFFFFF);

    /**
     * All seven fields are final and set only by the constructor, so a constant's values never
     * change during a run.
     */
    private final String englishName;
    private final String isoCode;
    private final int region;
    private final int confederation;
    /**
     * The shown rows give strengths from 2 to 22, inside the 1-25 scale. getTeamCount returns this
     * value and not a number of teams.
     */
    private final int strength;
    /**
     * Packed as 0xRRGGBB with no alpha byte; rgb unpacks it.
     */
    private final int primaryColor;
    private final int secondaryColor;

    /**
     * Enum constructors run once per constant, in declaration order, when the class is first used.
     * No argument is checked, so a region outside 0-5 or a colour above 0xFFFFFF is stored as
     * given; rgb later drops any bits above the low 24.
     */
    AppConfig(String englishName, String isoCode, int region, int confederation, int strength,
              int primaryColor, int secondaryColor) {
        this.englishName = englishName;
        this.isoCode = isoCode;
        this.region = region;
        this.confederation = confederation;
        this.strength = strength;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /** The name from the app's country list when it is loaded, else the English name. */
    public String getName() {
        // The catalog is keyed by ordinal(). For P57 that is 57, because the constants are
        // declared in P-number order. A null from the catalog makes the method fall back to
        // englishName.
        String name = CountryCatalog.nameOf(ordinal());
        return name != null ? name : englishName;
    }

    /**
     * getDisplayName, getLocalizedName and getLabel all return getName, so they share its catalog
     * lookup and fallback.
     */
    public String getDisplayName() {
        return getName();
    }

    public String getLocalizedName() {
        return getName();
    }

    public String getLabel() {
        return getName();
    }

    /**
     * The three lowercase letters stored as given. The name files names/<code>.txt and
     * surnames/<code>.txt use them, and so do the data generator's .ban file names, such as
     * ger_01.ban for P3.
     */
    public String getIsoCode() {
        return isoCode;
    }

    /** Region code, which picks the name pool and the price rules. */
    public int getCode() {
        return region;
    }

    /**
     * Returns the region as well, so for every country it gives the same value as getCode.
     */
    public int getRank() {
        return region;
    }

    /** Confederation code, which picks the qualifiers and cups the country plays. */
    public int getLevel() {
        // Equal to the region except on four rows. For Guyana getCode gives 1 and getLevel gives
        // 4.
        return confederation;
    }

    public int getTeamCount() {
        return strength;
    }

    /**
     * Each call builds a new array, so a caller may change it without touching the constant. P0
     * gives {0, 0, 0} here and {211, 32, 17} from getSecondaryRgb.
     */
    public int[] getPrimaryRgb() {
        return rgb(primaryColor);
    }

    public int[] getSecondaryRgb() {
        return rgb(secondaryColor);
    }

    /**
     * Shifts and masks one byte per channel. 0xD32011 gives 0xD3 = 211 for red, 0x20 = 32 for
     * green and 0x11 = 17 for blue. Masking with 0xFF keeps each part within 0-255 even when bits
     * above the low 24 are set.
     */
    private static int[] rgb(int color) {
        return new int[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
    }

    /**
     * values() copies the constant array on every call, so count and getCountryCount each build an
     * array. Both return 221, for P0 through P220.
     */
    public static int count() {
        return values().length;
    }

    public static int getCountryCount() {
        return values().length;
    }

    /** Number of region codes. */
    public static int getTypeCount() {
        // A fixed number, not one taken from the constants. It matches only while every constant's
        // region stays within 0-5, which all the rows above do.
        return 6;
    }
}
