package components;

public class RetroEntry {
}
