package pelnevio;

public class FinalStage extends best.Competition2 implements java.io.Serializable {
}
