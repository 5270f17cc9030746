package est;

import java.util.ArrayList;

/**
 * The state-championship rule rows of one state, as stored in a .ecf file.
 */
public class ArrayLigaEType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<ConfigEstadualType> configs = new ArrayList<ConfigEstadualType>();

    public ArrayLigaEType() {
    }
}
