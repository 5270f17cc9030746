package best;

import components.CountryEntry;
import components.SortingUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Every country as a CountryEntry, sorted by name for the country pickers. Positions in that
 * list are spinner positions; countryIndexOf and countryAt convert between them and country ids.
 */
public final class CountryCatalog {

    private static String[] names;
    private static ArrayList<CountryEntry> entries;

    private CountryCatalog() {
    }

    /** Takes the app's country names (R.array.country_names, indexed by country id). */
    public static void setCountryNames(String[] countryNames) {
        names = countryNames;
        entries = null;
    }

    public static void setNames(String[] countryNames) {
        setCountryNames(countryNames);
    }

    /** The loaded name of a country id, or null before names are set or past their end. */
    static String nameOf(int countryId) {
        return names != null && countryId >= 0 && countryId < names.length ? names[countryId] : null;
    }

    public static ArrayList<CountryEntry> getCountries() {
        if (entries == null) {
            ArrayList<CountryEntry> list = new ArrayList<>();
            for (AppConfig country : AppConfig.values()) {
                list.add(new CountryEntry(country.ordinal(), country.getName(), country.getIsoCode()));
            }
            Collections.sort(list, SortingUtils.byEntryName);
            entries = list;
        }
        return entries;
    }

    public static ArrayList<CountryEntry> getAll() {
        return getCountries();
    }

    public static ArrayList<CountryEntry> getEntries() {
        return getCountries();
    }

    /** List position of a country id, -1 when no country has it. */
    public static int countryIndexOf(int countryId) {
        ArrayList<CountryEntry> list = getCountries();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCountryId() == countryId) return i;
        }
        return -1;
    }

    public static int indexOfCountry(int countryId) {
        return countryIndexOf(countryId);
    }

    public static int indexOf(int countryId) {
        return countryIndexOf(countryId);
    }

    public static int toSpinnerPosition(int countryId) {
        return countryIndexOf(countryId);
    }

    /** Country id at a list position. */
    public static int countryAt(int position) {
        return getCountries().get(position).getCountryId();
    }

    public static int getAt(int position) {
        return countryAt(position);
    }

    public static int toCountryId(int position) {
        return countryAt(position);
    }

    /** Lower case without accents, so "Ísland" sorts with "island". */
    public static String normalize(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }
}
