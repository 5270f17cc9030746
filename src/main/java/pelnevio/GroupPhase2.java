package pelnevio;

public class GroupPhase2 extends best.Competition2 implements java.io.Serializable {
}
