/*
 * Mutable pair of strings that both start as empty strings rather than null.
 */
package components;

public class StringPair {

    private String first;
    private String second;

    public StringPair() {
        this.first = "";
        this.second = "";
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    /**
     * Setters accept any value, including null.
     */
    public void setFirst(String _first) {
        this.first = _first;
    }

    public void setSecond(String _second) {
        this.second = _second;
    }
}
