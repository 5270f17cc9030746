/*
 * Pairs a Player with a rating and an integer value, plus a seed from 0 to 99 drawn once at
 * construction.
 */
package components;

import best.Player;

import java.util.Random;

public class PlayerRecord
{
    private Player player;
    private double rating;
    private int value;
    private int seed;

    /**
     * Static, so setBonus changes one flag shared by every instance.
     */
    private static boolean hasBonus = false;

    public static void setBonus(boolean value) {
        hasBonus = value;
    }

    public Player getPlayer() {
        return player;
    }

    public double getRating() {
        return rating;
    }

    public int getValue() {
        return value;
    }

    public int getSeed() {
        return seed;
    }

    public void setPlayer(Player value) {
        player = value;
    }

    public void setRating(double value) {
        rating = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public PlayerRecord()
    {
        // The seed has no setter, so it stays fixed for the record's lifetime.
        seed = new Random().nextInt(100);

    }

}
