package est;

/**
 * Format of one league or group stage, filled field by field by whoever builds the stage.
 */
public class LoadLigaOptions {
    public int nTimes;
    public int nGrupos;
    public int numeroTimesMataMata;
    public int nRebaixados;
    public int competitionType;
    public int desempateEstadual;
    public int variant;
    public int var0;
    public boolean doisTurnos;
    /** Group stages play inside their groups unless their builder says otherwise. */
    public boolean jogosDentroGrupo = true;
    public boolean pulaDuasDatas;
    public boolean classificaPeloGeral;
    public boolean rebaixadoPeloGrupo;
    public boolean melhoresTerceiros;
    public boolean multiplosTurnos;
    /** Two-legged flag per knockout round. */
    public boolean[] duasVoltasMataMata = new boolean[7];
    public String nomeLiga;
    public String nomeDivisao;

    public LoadLigaOptions() {
    }
}
