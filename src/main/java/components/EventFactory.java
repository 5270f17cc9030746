package components;

public class EventFactory {
}
