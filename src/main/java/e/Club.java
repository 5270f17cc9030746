/*
 * Plain serializable record of a club and its squad, read and written field by field through
 * getters and setters. nomep has no setter, so it can only be read. getJogadores hands out the
 * list itself, so players are added or removed by changing it in place.
 */
package e;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A team file (.ban): one Java-serialized Club. BanLoader and ActivityEditor accept only files of
 * version (vid) 185; valid is set by ActivityEditor.validateTeam.
 */
public class Club implements Serializable
{
    /**
     * Java serialization checks this against the value stored in each .ban file; changing it makes
     * every existing file fail to read with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String nome;
    private int pais;
    /**
     * Starts empty, so a new Club can take players at once; this initializer does not run when a
     * Club is read from a file, which restores the stored list instead.
     */
    private ArrayList<Player> jogadores = new ArrayList<Player>();
    // "#RRGGBB": cor1 is the background colour (getCorF), cor2 the text colour (getCorT)
    private String cor1, cor2;
    private String estadio;
    private int capacidade;
    private String tecnico;
    private int tecNac;
    private int reputacao;
    private int nivel;
    private String nomep;
    private int vid;
    private boolean valid;
    // The file's name; BanLoader sets it again at load time.
    private String fileRef;

    public Club()
    {
    }

    public String getNome() { return nome; }

    public void setNome(String nome) { this.nome = nome; }

    public int getPais() { return pais; }

    public void setPais(int pais) { this.pais = pais; }

    /**
     * The live list is returned, not a copy, so edits through it change this Club.
     */
    public ArrayList<Player> getJogadores() { return jogadores; }

    public String getCorF() { return cor1; }

    public void setCor1(String cor) { cor1 = cor; }

    public String getCorT() { return cor2; }

    public void setCor2(String cor) { cor2 = cor; }

    public String getEstadio() { return estadio; }

    public void setEstadio(String estadio) { this.estadio = estadio; }

    public int getCapacidade() { return capacidade; }

    public void setCapacidade(int capacidade) { this.capacidade = capacidade; }

    public String getTecnico() { return tecnico; }

    public void setTecnico(String tecnico) { this.tecnico = tecnico; }

    public int getTecNac() { return tecNac; }

    public void setTecNac(int tecNac) { this.tecNac = tecNac; }

    public int getReputacao() { return reputacao; }

    public void setReputacao(int reputacao) { this.reputacao = reputacao; }

    public int getNivel() { return nivel; }

    public void setNivel(int nivel) { this.nivel = nivel; }

    /**
     * With no setter, nomep holds only what a deserialized file brought, or null on a new Club.
     */
    public String getNomep() { return nomep; }

    public int getVid() { return vid; }

    public void setVid(int vid) { this.vid = vid; }

    public boolean isValid() { return valid; }

    public void setValid(boolean valid) { this.valid = valid; }

    public String getFileRef() { return fileRef; }

    public void setFileRef(String fileRef) { this.fileRef = fileRef; }
}
