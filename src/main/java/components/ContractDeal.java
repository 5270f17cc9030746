/*
 * Serializable link between a player, a team and an expiry date. The two-argument constructor adds
 * the deal to the shared fixtures list in Game.GameDataHolder. It then takes the expiry from the
 * start date of the season at the current index, so that season list must already be filled.
 */
package components;

import best.Competition;
import best.Player;
import best.Team;
import core.Game;

import java.io.Serializable;
import java.util.Calendar;

public class ContractDeal implements Serializable {
    private static final long serialVersionUID = 1L;
    private Player player = null;
    private Calendar expiry = null;
    private Team team = null;

    public Player getPlayer() {
        return this.player;
    }

    public Calendar getExpiry() {
        return this.expiry;
    }

    public Team getTeam() {
        return this.team;
    }

    public ContractDeal() {
    }

    public ContractDeal(Player player, Team team) {
        this.player = player;
        this.team = team;
        Game.GameDataHolder.getFixtures().add(this);
        Competition season = (Competition) Game.GameDataHolder.getSeasonList().get((Game.GameDataHolder.getCurrentIndex()));
        Calendar sts = season.getStartDate();
        this.expiry = Calendar.getInstance();
        // Only year, month and day are copied, so the time of day stays at the moment of creation
        // from getInstance.
        this.expiry.set(sts.get(Calendar.YEAR), sts.get(Calendar.MONTH), sts.get(Calendar.DAY_OF_MONTH));
        // Adds 369 - 50 = 319 days to the season start, and Calendar rolls the month and year over
        // as needed.
        this.expiry.add(Calendar.DAY_OF_MONTH, 369 - 50);
    }
}
