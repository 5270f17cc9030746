package e;

import java.io.Serializable;

/**
 * A player as stored in a team file (.ban) and edited by ActivityEditor; best.Player(e.Player, ...)
 * turns it into a game player.
 */
public class Player implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String nome;
    private int pais;
    // 0 goalkeeper, 1 side-back, 2 centre-back, 3 midfielder, 4 attacker
    private int posicao;
    // 0 right, 1 left
    private int lado;
    private int idade;
    // characteristics, indexes into R.array.player_carac
    private int cr1, cr2;
    private boolean estrela, topMundial;
    // 0 reserve, 1 starter
    private int status;
    // skill level
    private int hash;

    public Player()
    {
    }

    public String getNome() { return nome; }

    public void setNome(String nome) { this.nome = nome; }

    public int getPais() { return pais; }

    public void setPais(int pais) { this.pais = pais; }

    public int getPosicao() { return posicao; }

    public void setPosicao(int posicao) { this.posicao = posicao; }

    public int getLado() { return lado; }

    public void setLado(int lado) { this.lado = lado; }

    public int getIdade() { return idade; }

    public void setIdade(int idade) { this.idade = idade; }

    public int getCr1() { return cr1; }

    public void setCr1(int cr1) { this.cr1 = cr1; }

    public int getCr2() { return cr2; }

    public void setCr2(int cr2) { this.cr2 = cr2; }

    public boolean isEstrela() { return estrela; }

    public void setEstrela(boolean estrela) { this.estrela = estrela; }

    public boolean isTopMundial() { return topMundial; }

    public void setTopMundial(boolean topMundial) { this.topMundial = topMundial; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getHash() { return hash; }
}
