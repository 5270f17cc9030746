package best;

public final class FixtureBuilder {
}
