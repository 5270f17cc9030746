package est;

/**
 * Header of a saved game (the .a22 file): year, team name, team code, next match and the path of
 * the save it describes.
 */
public class InfoArquivoSalvoType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private Integer a;
    private String n;
    private String tc;
    private String i;
    private String path;

    public InfoArquivoSalvoType() {
    }

    public Integer getA() {
        return a;
    }

    public void setA(Integer a) {
        this.a = a;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
