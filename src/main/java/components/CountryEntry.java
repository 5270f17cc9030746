package components;

public class CountryEntry {
}
