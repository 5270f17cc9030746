package est;

import pelnevio.TournamentStage;

/**
 * A national-team cup or qualifier shown by its group stage.
 */
public interface CopasNacionaisINT {
    TournamentStage getFaseGrupos();
}
