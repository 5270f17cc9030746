package components;

/**
 * A named entry, ordered by name through SortingUtils.byItemName.
 */
public class TeamEntry {

    private String name;

    public TeamEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
