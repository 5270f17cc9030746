package pelnevio;

public class ChampionsPhase extends best.Competition2 implements java.io.Serializable {
}
