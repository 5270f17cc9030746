/*
 * Holds one country's id, name and name-file code, plus the description and checked flag used by a
 * checkable list row. Static lookups take the name from the AppConfig constant named "P" followed
 * by the id. Flag lookups find the drawable by name at run time.
 */
package components;

import android.content.Context;

import best.AppConfig;

/**
 * One country: in the country catalog (name, name-file code, id) and as a checkable row of the
 * new-game league list (name, description, checked).
 */
public class CountryEntry {

    private String name;
    private String description;
    private String code;
    private int countryId;
    private boolean checked;

    public CountryEntry() {
    }

    public CountryEntry(int countryId, String name, String code) {
        this.countryId = countryId;
        this.name = name;
        this.code = code;
    }

    /**
     * For id 7 the lookup is AppConfig.valueOf("P7"); getCountryName and nameFor return the same
     * result.
     */
    public static String getName(int countryId) {
        return AppConfig.valueOf("P" + countryId).getName();
    }

    public static String getCountryName(int countryId) {
        return getName(countryId);
    }

    public static String nameFor(int countryId) {
        return getName(countryId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public int getCountryId() {
        return countryId;
    }

    /**
     * Same field as getCountryId; setCountryIndex changes the id that getFlagResource looks up.
     */
    public int getCountryIndex() {
        return countryId;
    }

    public void setCountryIndex(int countryId) {
        this.countryId = countryId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The flag_<countryId> drawable, or 0 when there is none. */
    public int getFlagResource(Context context) {
        // For id 12 the name looked up is "flag_12" in this app's package; getFlagResId and
        // getImageResId return the same.
        return context.getResources().getIdentifier("flag_" + countryId, "drawable", context.getPackageName());
    }

    public int getFlagResId(Context context) {
        return getFlagResource(context);
    }

    public int getImageResId(Context context) {
        return getFlagResource(context);
    }
}
