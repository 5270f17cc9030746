package best;

/**
 * A competition whose stages stand for it in match titles (Match.getParentCompetition): a
 * country's national competition.
 */
public interface MainCompetition {
}
