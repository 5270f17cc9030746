package best;

public final class CountryCatalog {
}
