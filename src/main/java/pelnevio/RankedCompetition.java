package pelnevio;

import best.Player;

/**
 * A competition that ranks the players of each round (the team of the round).
 */
public interface RankedCompetition {
    void trackPlayer(Player player);
}
