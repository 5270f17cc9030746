package pelnevio;

/**
 * A competition that tells its knockouts which cup format they follow
 * (KnockoutStage.isCupFormatOne).
 */
public interface CupCompetition {
    int getCupFormat();
}
