package pelnevio;

public interface CupCompetition {
}
