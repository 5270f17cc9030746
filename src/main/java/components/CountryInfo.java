/*
 * Holds a country's name, code, short name and flag number, and turns that number into a drawable
 * id.
 */
package components;

import android.content.Context;

/**
 * Registro com dados sobre paises.
 */
public class CountryInfo {
    private String name;
    private String code;
    private String shortName;
    private int flagIndex;

    /** retorna o resource id para imagem drawable da bandeira */
    public int getFlagResource(Context ctx) {
        // Looks the drawable up by name in the app's own package, so flagIndex 12 resolves to
        // flag_12. Resources.getIdentifier returns 0 when no such drawable exists.
        return ctx.getResources().getIdentifier("flag_" + Integer.toString(this.flagIndex), "drawable", ctx.getPackageName());
    }

    public String getCode() {
        return code;
    }
    public String getName() {
        return name;
    }
    public int getFlagIndex() {
        return flagIndex;
    }
    public String getShortName() {
        return shortName;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setFlagIndex(int flagIndex) {
        this.flagIndex = flagIndex;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
