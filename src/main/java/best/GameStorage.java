package best;

public final class GameStorage {
}
