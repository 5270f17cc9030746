package extras;

/**
 * Element of ClubRegistry's transient entries list, which nothing fills.
 */
public class Entry {
}
