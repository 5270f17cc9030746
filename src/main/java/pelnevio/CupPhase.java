package pelnevio;

public class CupPhase extends best.Competition2 implements java.io.Serializable {
}
