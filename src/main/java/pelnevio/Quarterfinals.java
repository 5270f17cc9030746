package pelnevio;

public class Quarterfinals extends best.Competition2 implements java.io.Serializable {
}
