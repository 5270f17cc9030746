package e;

public class Player implements java.io.Serializable {
}
