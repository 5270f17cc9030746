/*
 * Pairs a score from a LineupEntry with the Match that GameDataHolder lists at the entry's season
 * and team index. The match stays null when either index is negative, the season has no match
 * list, or the index is past its end.
 */
package components;

import best.Match;
import core.Game;

public class PriceTeamEntry {

    private double price = 0.0;
    private Match team = null;

    public Match getTeam() {
        return team;
    }

    public double getPrice() {
        return price;
    }

    public void setTeam(Match team) {
        this.team = team;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public PriceTeamEntry(LineupEntry entry) {

        price = entry.getScore();

        int round = entry.getSeason();
        int match = entry.getTeamIndex();

        if (round >= 0 && match >= 0 && Game.GameDataHolder.getMatchesOf(round)!= null && match < Game.GameDataHolder.getMatchesOf(round).size())
            this.team = Game.GameDataHolder.getMatchesOf(round).get(match);
    }
}
