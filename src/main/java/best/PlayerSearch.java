package best;

public class PlayerSearch {
}
