/*
 * Serializable label with a count and a total, exposed through plain getters and setters.
 */
package components;

import core.Game;

import java.io.Serializable;

public class PendingItem implements Serializable
{
    /**
     * A fixed version id keeps previously serialized items readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private int count = 0;
    private int total = 0;
    private String label = null;

    public PendingItem()
    {
        count = 0;
        total = 0;
        label = null;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int value) {
        count = value;
    }

    public void setTotal(int value) {
        total = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    /**
     * Registers itself in the global pending list, so Game.GameDataHolder must be set first; the
     * no-argument constructor does not register.
     */
    public PendingItem(String label, int count, int total)
    {
        this.label = label;
        this.count = count;
        this.total = total;
        // The item joins the list returned by getTrophyList, so building the same values twice
        // adds two entries.
        Game.GameDataHolder.getTrophyList().add(this);
    }
}
