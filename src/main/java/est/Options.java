package est;

public class Options implements java.io.Serializable {
}
