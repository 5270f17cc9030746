package pelnevio;

public class FinalsPhase extends best.Competition2 implements java.io.Serializable {
}
