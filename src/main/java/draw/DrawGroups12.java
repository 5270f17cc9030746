package draw;

public class DrawGroups12 extends best.Competition2 implements java.io.Serializable {
}
