package core;

public final class SaveHelper {
}
