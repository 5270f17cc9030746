package best;

public interface Tournament {
}
