package best;

public class Team implements java.io.Serializable {
}
