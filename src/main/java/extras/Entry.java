package extras;

public class Entry {
}
