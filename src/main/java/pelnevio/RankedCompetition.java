package pelnevio;

public interface RankedCompetition {
}
