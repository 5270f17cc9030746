package pelnevio;

public class Round implements java.io.Serializable {
}
