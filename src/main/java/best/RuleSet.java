package best;

public class RuleSet implements java.io.Serializable {
}
