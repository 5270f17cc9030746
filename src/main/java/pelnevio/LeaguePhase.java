package pelnevio;

public class LeaguePhase extends best.Competition2 implements java.io.Serializable {
}
