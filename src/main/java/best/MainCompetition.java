package best;

public interface MainCompetition {
}
