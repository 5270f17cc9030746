package pelnevio;

/**
 * A competition whose stages stand for it in match titles (Match.getParentCompetition): a state
 * championship.
 */
public interface MainStage {
}
