package best;

public class PlayerFilter {
}
