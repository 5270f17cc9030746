package best;

import java.io.Serializable;

/**
 * An entry of the game's objective list; nothing reads one yet.
 */
public class Objective implements Serializable {

    private static final long serialVersionUID = 1L;

    public Objective() {
    }
}
