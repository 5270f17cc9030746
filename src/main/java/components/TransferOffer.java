/*
 * Builds a transfer attempt for a player at a given ability and carries it out in the constructor.
 * It counts the other clubs whose reputation reaches the ability, and marks the offer unique when
 * none do. A best team is searched for only when the ability is at most ten percent above the
 * player's price. The player then moves to that team for the found value. When no search runs, or
 * the search finds no team, team stays null and no transfer happens.
 */
package components;

import best.Player;
import best.PlayerSearch;
import best.Team;
import core.Game;

public class TransferOffer {
    private Team team;
    private Player player;
    private int value, ability;
    private boolean unique = false;

    /**
     * Runs the transfer only when a team was found.
     */
    private void _submitOffer() {
        if (this.team != null) {
            this.player.transferTo(this.team, this.value, true, false, false);
        }
    }

    private void _searchTeam() {
        PlayerSearch search;
        // Relaxed mode is turned off before the best team and value are read.
        search = new PlayerSearch(this.player, this.ability, true, false, 0);
        search.setRelaxed(false);
        this.team = search.getBestTeam();
        this.value = search.getBestValue();
    }

    private void _reset() {

    }

    private boolean _isAffordable() {
        var bias = 0.1; // 10% de folga
        // The margin is the price times 0.1, rounded. A price of 1000 gives a margin of 100, so an
        // ability up to 1100 passes and 1101 fails.
        int limit = (int) Math.round((double) (this.player.getPrice() * bias));
        if (this.ability > this.player.getPrice() + limit) {
            return false;
        }
        return true;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Team getTeam() {
        return this.team;
    }

    public int getAbility() {
        return this.ability;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isUnique() {
        return this.unique;
    }

    public void setUnique(boolean value) {
        this.unique = value;
    }

    public void setPlayer(Player p) {
        this.player = p;
    }

    public void setTeam(Team t) {
        this.team = t;
    }

    public void setAbility(int a) {
        this.ability = a;
    }

    public void setValue(int v) {
        this.value = v;
    }

    public TransferOffer(Player player, int ability, boolean obrigatory, boolean localAuction) {
        this.player = player;
        this.ability = ability;

        var count = 0;
        if (!localAuction) {
            for (var i = 0; i < Game.GameDataHolder.getTeamSet().size(); i++) {
                // The player's current club is skipped by reference comparison.
                if (Game.GameDataHolder.getTeamSet().get(i) == player.getTeam()) {
                } else {
                    if (((Team) Game.GameDataHolder.getTeamSet().get(i)).getReputation() >= ability) {
                        count++;
                    }
                }
            }
        }
        // For a local auction the loop is skipped and count stays 0, so the offer is always marked
        // unique.
        if (count == 0) {
            unique = true;
        }
        if (_isAffordable()) {
            _searchTeam();
        }
        _submitOffer();
    }
}
