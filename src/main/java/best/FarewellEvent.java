package best;

public class FarewellEvent implements java.io.Serializable {
}
