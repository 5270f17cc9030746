package setup;

public final class GameSetup {
}
