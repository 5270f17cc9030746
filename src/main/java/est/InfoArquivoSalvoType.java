package est;

public class InfoArquivoSalvoType implements java.io.Serializable {
}
