package pelnevio;

public class FriendlyCompetition extends best.Competition2 implements java.io.Serializable {
}
