package draw;

import best.Team;
import best.Competition2;
import best.NationalCompetition;

import est.CopasNacionaisINT;
import est.LoadLigaOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import pelnevio.TournamentStage;

/**
 * The South American World Cup qualifiers: the region's national teams (ten, less the host of the
 * next World Cup) in one table, home and away; the first four qualify and the fifth plays the
 * play-off against Oceania's winner.
 */
public class DrawGroups12 extends Competition2 implements Serializable, CopasNacionaisINT {

    private static final long serialVersionUID = 1L;

    private TournamentStage grupos = null;

    private ArrayList<NationalCompetition> equipas = new ArrayList<NationalCompetition>();

    private ArrayList<Team> sorteados = new ArrayList<Team>();

    public DrawGroups12() {
        // The second argument equals the second argument of addRandomTeams in sortear.
        setCategory(9, 1);
    }

    @Override
    public void reset() {
        if (grupos != null) {
            grupos.reset(true);
        }
        this.grupos = null;
        this.equipas.clear();
        sorteados.clear();
    }

    @Override
    public void setFaseGrupos(TournamentStage grupos) {
        this.grupos = grupos;
    }

    /**
     * The table needs five teams at least: four places and the play-off.
     */
    @Override
    public void sortear() {
        this.equipas.clear();
        sorteados.clear();
        NationalCompetition.addRandomTeams(false, 1, 10, this.equipas, true, null);
        if (this.equipas.size() >= 5) {
            for (int i = 0; i < equipas.size(); i++) {
                sorteados.add(equipas.get(i).ensureUserTeam());
                equipas.get(i).assignMatches(true);
            }
            Collections.shuffle(sorteados);
            LoadLigaOptions options = new LoadLigaOptions();
            options.nTimes = sorteados.size();
            options.nGrupos = 0;
            options.doisTurnos = true;
            options.jogosDentroGrupo = true;
            options.var0 = 91;
            TournamentStage fase1 = new TournamentStage(options, sorteados, 0,
                    null, null, null, 9, null, false, null, true, this);
            setFaseGrupos(fase1);
            fase1.fixtures(this.getCalendar());
        }
    }

    @Override
    public TournamentStage getFaseGrupos() {
        return this.grupos;
    }
}
