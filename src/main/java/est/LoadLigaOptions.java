package est;

public class LoadLigaOptions {
}
