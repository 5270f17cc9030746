package pelnevio;

public interface MainStage {
}
