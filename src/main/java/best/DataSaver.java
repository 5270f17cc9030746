package best;

public final class DataSaver {
}
