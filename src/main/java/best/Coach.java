package best;

public class Coach implements java.io.Serializable {
}
