package best;

public abstract class Competition2 implements Tournament, java.io.Serializable {
}
