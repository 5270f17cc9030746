package est;

public class ConfigEstadualType implements java.io.Serializable {
}
