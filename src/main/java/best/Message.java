package best;

public class Message implements java.io.Serializable {
}
