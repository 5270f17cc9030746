/*
 * Wraps one int array of state-championship rules and reads its slots by fixed index, either as
 * numbers or as decimal strings for display.
 */
package est;

/**
 * One row of the state-championship rules: state, division, formula, relegated, tiebreak,
 * two-legged finals and two reserved values, in that order.
 */
public class ConfigEstadualType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A new row holds eight zeros; the two reserved slots 6 and 7 have no getters.
     */
    private int[] values = new int[8];

    public ConfigEstadualType() {
    }

    public ConfigEstadualType(int[] values) {
        // The array is kept, not copied; one with fewer than six values makes the higher getters
        // throw ArrayIndexOutOfBoundsException.
        this.values = values;
    }

    public int getId() {
        return values[0];
    }

    public int getDivisao() {
        return values[1];
    }

    public int getFormula() {
        return values[2];
    }

    public String getIdString() {
        return Integer.toString(values[0]);
    }

    public String getDivisaoString() {
        return Integer.toString(values[1]);
    }

    public String getFormulaString() {
        return Integer.toString(values[2]);
    }

    public String getnRebaixadosString() {
        return Integer.toString(values[3]);
    }

    public String getDesempateString() {
        return Integer.toString(values[4]);
    }

    public String getFinaisIdaVoltaString() {
        return Integer.toString(values[5]);
    }
}
