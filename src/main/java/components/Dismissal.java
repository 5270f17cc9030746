package components;

public class Dismissal implements java.io.Serializable {
}
