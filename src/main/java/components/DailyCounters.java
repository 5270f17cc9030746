package components;

import java.io.Serializable;
import java.util.Calendar;

import best.RuleSet;

/**
 * Contagens pendentes com data, repassadas para uma regra alvo.
 */
public class DailyCounters implements Serializable {

    /**
     * Four counters start at zero, and the index of each counter is passed to the target as its
     * key.
     */
    private static final long serialVersionUID = 1L;
    private RuleSet target = null;
    private Calendar date = null;
    private int[] counts = {0,0,0,0,};

    public Calendar getDate() {
        return date;
    }
    public RuleSet getTarget() {
        return target;
    }
    public void setDate(Calendar date) {
        this.date = date;
    }
    public void setTarget(RuleSet target) {
        this.target = target;
    }

    /** Repassa as contagens pendentes para a regra alvo e as zera */
    public void flushCounts() {
        // Only positive counts are forwarded and then zeroed, so a second flush forwards nothing.
        // The target must be set whenever any count is positive.
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                this.target.addCount(i, counts[i]);
                counts[i] = 0;
            }
        }
    }

    /**
     * The array is stored as given, so flushing also zeroes the caller's array.
     */
    public void setCounts(int[] counts) {
        this.counts = counts;
    }
}
