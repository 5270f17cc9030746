package best;

public class Objective implements java.io.Serializable {
}
