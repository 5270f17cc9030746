package best;

public final class Constants {
}
