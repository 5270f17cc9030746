package best;

/**
 * What a calendar day lists among its competitions (Competition.getTournaments).
 */
public interface Tournament {
    int getType();
}
