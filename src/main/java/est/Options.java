/*
 * Keeps each setting in its own field with a getter and a setter, and is saved and read whole by
 * Java serialization. Game.getOptions hands out one shared instance, so a setter call changes the
 * settings everywhere until Game.setOptions or Game.initialize puts another Options in its place.
 */
package est;

/**
 * Game settings (the options.bcf file). The defaults are those of a new ClubRegistry, which
 * copies every value when it is created.
 */
public class Options implements java.io.Serializable {
    /**
     * Java serialization compares this with the value in options.bcf; changing it makes saved
     * settings unreadable. A field added later reads back from an older file as false, 0 or null
     * rather than its initializer below, because deserialization skips field initializers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ten flags, all false by default.
     */
    private boolean[] verJint = new boolean[10];
    private boolean jogaIntano1 = true;
    private boolean gruposIntPadrao = true;
    private boolean jogaIntClubes = true;
    private boolean jogaSelecoesAll = true;
    private boolean jogaEstadual = true;
    private boolean salarioMensal = true;
    private boolean ignoraEstadual = true;
    private boolean usaGrupoPadraoEstadual = true;
    private int autoSalvar = 0;
    private int velocidade = 3;
    private int velocidadeNH = 4;
    private int verDecisaoPenNaoHumano = 0;
    private int verMudancaTecnicos = 1;
    private int verJanelaSubs = 1;
    private int avisoTerminoContrato = 0;
    private boolean ignoraLigas = true;
    private boolean autoRenovaContrato = true;
    private boolean usaCorPlacar = true;
    private int corPlacar = 0;
    private boolean usaSons = true;
    private boolean usaCoresLista = true;
    private boolean negritoCasa = true;
    /**
     * The only boolean here whose default is false, apart from the verJint flags.
     */
    private boolean verEstaduaisAgrupados = false;

    /**
     * Field initializers supply every default; the constructor adds nothing.
     */
    public Options() {
    }

    public boolean[] getVerJint() {
        // The array itself is returned, so setting one of its elements changes these settings
        // directly.
        return verJint;
    }

    public void setVerJint(boolean[] verJint) {
        // The caller's array is stored as it is, so later writes to that array also change these
        // settings.
        this.verJint = verJint;
    }

    public boolean isJogaIntano1() {
        return jogaIntano1;
    }

    public void setJogaIntano1(boolean jogaIntano1) {
        this.jogaIntano1 = jogaIntano1;
    }

    public boolean isGruposIntPadrao() {
        return gruposIntPadrao;
    }

    public void setGruposIntPadrao(boolean gruposIntPadrao) {
        this.gruposIntPadrao = gruposIntPadrao;
    }

    public boolean isJogaIntClubes() {
        return jogaIntClubes;
    }

    public void setJogaIntClubes(boolean jogaIntClubes) {
        this.jogaIntClubes = jogaIntClubes;
    }

    public boolean isJogaSelecoesAll() {
        return jogaSelecoesAll;
    }

    public void setJogaSelecoesAll(boolean jogaSelecoesAll) {
        this.jogaSelecoesAll = jogaSelecoesAll;
    }

    public boolean isJogaEstadual() {
        return jogaEstadual;
    }

    public void setJogaEstadual(boolean jogaEstadual) {
        this.jogaEstadual = jogaEstadual;
    }

    public boolean isSalarioMensal() {
        return salarioMensal;
    }

    public void setSalarioMensal(boolean salarioMensal) {
        this.salarioMensal = salarioMensal;
    }

    public boolean isIgnoraEstadual() {
        return ignoraEstadual;
    }

    public void setIgnoraEstadual(boolean ignoraEstadual) {
        this.ignoraEstadual = ignoraEstadual;
    }

    public boolean isUsaGrupoPadraoEstadual() {
        return usaGrupoPadraoEstadual;
    }

    public void setUsaGrupoPadraoEstadual(boolean usaGrupoPadraoEstadual) {
        this.usaGrupoPadraoEstadual = usaGrupoPadraoEstadual;
    }

    public int getAutoSalvar() {
        return autoSalvar;
    }

    public void setAutoSalvar(int autoSalvar) {
        this.autoSalvar = autoSalvar;
    }

    public int getVelocidade() {
        return velocidade;
    }

    public void setVelocidade(int velocidade) {
        // No range check: any int is stored as given, as in every int setter here.
        this.velocidade = velocidade;
    }

    public int getVelocidadeNH() {
        return velocidadeNH;
    }

    public void setVelocidadeNH(int velocidadeNH) {
        this.velocidadeNH = velocidadeNH;
    }

    public int getVerDecisaoPenNaoHumano() {
        return verDecisaoPenNaoHumano;
    }

    public void setVerDecisaoPenNaoHumano(int verDecisaoPenNaoHumano) {
        this.verDecisaoPenNaoHumano = verDecisaoPenNaoHumano;
    }

    public int getVerMudancaTecnicos() {
        return verMudancaTecnicos;
    }

    public void setVerMudancaTecnicos(int verMudancaTecnicos) {
        this.verMudancaTecnicos = verMudancaTecnicos;
    }

    public int getVerJanelaSubs() {
        return verJanelaSubs;
    }

    public void setVerJanelaSubs(int verJanelaSubs) {
        this.verJanelaSubs = verJanelaSubs;
    }

    public int getAvisoTerminoContrato() {
        return avisoTerminoContrato;
    }

    public void setAvisoTerminoContrato(int avisoTerminoContrato) {
        this.avisoTerminoContrato = avisoTerminoContrato;
    }

    public boolean isIgnoraLigas() {
        return ignoraLigas;
    }

    public void setIgnoraLigas(boolean ignoraLigas) {
        this.ignoraLigas = ignoraLigas;
    }

    public boolean isAutoRenovaContrato() {
        return autoRenovaContrato;
    }

    public void setAutoRenovaContrato(boolean autoRenovaContrato) {
        this.autoRenovaContrato = autoRenovaContrato;
    }

    public boolean isUsaCorPlacar() {
        return usaCorPlacar;
    }

    public void setUsaCorPlacar(boolean usaCorPlacar) {
        this.usaCorPlacar = usaCorPlacar;
    }

    public int getCorPlacar() {
        return corPlacar;
    }

    public void setCorPlacar(int corPlacar) {
        // Stored apart from usaCorPlacar, so turning that off keeps this choice for later.
        this.corPlacar = corPlacar;
    }

    public boolean isUsaSons() {
        return usaSons;
    }

    public void setUsaSons(boolean usaSons) {
        this.usaSons = usaSons;
    }

    public boolean isUsaCoresLista() {
        return usaCoresLista;
    }

    public void setUsaCoresLista(boolean usaCoresLista) {
        this.usaCoresLista = usaCoresLista;
    }

    public boolean isNegritoCasa() {
        return negritoCasa;
    }

    public void setNegritoCasa(boolean negritoCasa) {
        this.negritoCasa = negritoCasa;
    }

    public boolean isVerEstaduaisAgrupados() {
        return verEstaduaisAgrupados;
    }

    public void setVerEstaduaisAgrupados(boolean verEstaduaisAgrupados) {
        // Like every setter here it only stores the value; nothing in Options writes options.bcf.
        this.verEstaduaisAgrupados = verEstaduaisAgrupados;
    }
}
