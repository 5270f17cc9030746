package pelnevio;

public class WorldCup extends best.Competition2 implements java.io.Serializable {
}
