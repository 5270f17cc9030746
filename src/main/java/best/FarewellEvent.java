package best;

import core.Game;

/**
 * News of a retiring player who got a farewell, with the club he played for when known.
 */
public class FarewellEvent extends Message {

    private static final long serialVersionUID = 1L;

    private String playerName;
    private int teamId = -1;

    public FarewellEvent() {
    }

    public FarewellEvent(String playerName) {
        super(Game.GameDataHolder.getSeason() + 2016);
        this.playerName = playerName;
    }

    /** The team may be null: a retiring player has already left his club. */
    public void attach(Team team, Player player) {
        if (team == null) team = player.getTeam();
        if (team != null) teamId = team.getId();
    }
}
