package components;

import best.Coach;
import best.Team;

/**
 * A coach change at a team, shown in the dismissals dialog. boss is the coach who leaves (named in
 * the row), coach the one the change concerns next; reason 1 to 3 picks the reason text, 0 none.
 */
public class Dismissal implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Team team;
    private Coach boss;
    private Coach coach;
    private int reason;

    public Dismissal() {
    }

    public Dismissal(Team team, Coach boss, Coach coach, int reason) {
        this.team = team;
        this.boss = boss;
        this.coach = coach;
        this.reason = reason;
    }

    public Team getTeam() {
        return team;
    }

    public Coach getPlayer() {
        return boss;
    }

    public Coach getCoach() {
        return coach;
    }

    public int getReason() {
        return reason;
    }
}
