package best;

public enum AppConfig {
}
