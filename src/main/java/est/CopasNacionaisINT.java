package est;

public interface CopasNacionaisINT {
}
