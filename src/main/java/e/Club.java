package e;

public class Club implements java.io.Serializable {
}
