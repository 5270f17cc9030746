package components;

public class TeamEntry {
}
