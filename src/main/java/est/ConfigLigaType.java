package est;

public class ConfigLigaType implements java.io.Serializable {
}
