/*
 * A serializable triple of country, division and team count, fixed by the constructor since there
 * are no setters; the no-argument constructor leaves all three at zero.
 */
package est;

/**
 * Configured size of one division of a country's league.
 */
public class ConfigLigaType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private int pais;
    private int divisao;
    private int nTimes;

    public ConfigLigaType() {
    }

    public ConfigLigaType(int pais, int divisao, int nTimes) {
        this.pais = pais;
        this.divisao = divisao;
        this.nTimes = nTimes;
    }

    public int getPais() {
        return pais;
    }

    public int getDivisao() {
        return divisao;
    }

    public int getnTimes() {
        return nTimes;
    }
}
