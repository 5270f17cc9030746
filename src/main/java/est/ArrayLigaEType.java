package est;

public class ArrayLigaEType implements java.io.Serializable {
}
