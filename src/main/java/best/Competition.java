package best;

public class Competition implements java.io.Serializable {
}
