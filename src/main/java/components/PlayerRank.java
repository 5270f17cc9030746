/*
 * Holds a Player with points and a position. Setting the position also derives a rating from a
 * fixed table covering positions 1 to 25.
 */
package components;

import best.Player;

public class PlayerRank {

    /**
     * Points start at -1, like position, until set.
     */
    private int points = -1;
    private int rating;
    private Player player;
    private int position = -1;

    public int getPoints() {
        return points;
    }

    public int getRating() {
        return rating;
    }

    public Player getPlayer() {
        return player;
    }

    public int getPosition() { return position; }

    public void setPoints(int _points) {
        this.points = _points;
    }

    public void setPlayer(Player _player) {
        this.player = _player;
    }

    /**
     * Position 1 gives 100, 9 gives 99, 3–8 give 98, 2 gives 97, 17 gives 96, 11–13 give 95, 14–16
     * give 94, 10 gives 93 and 19–25 give 92. Position -1 or anything above 25 sets the rating to
     * 0. A position of 18, 0, or a negative other than -1 returns early and keeps the previous
     * rating.
     */
    public void setPosition(int _position) {

        this.position = _position;

        int _r = 0;

        if (_position != -1 && _position <=25) {

            if (_position == 1) {
                _r = 100;
            }
            else if (_position == 9) {
                _r = 99;
            }
            else if (_position >= 3 && _position <= 8) {
                _r = 98;
            }
            else if (_position == 2) {
                _r = 97;
            }
            else if (_position == 17)
            {
                _r = 96;
            }
            else if (_position >= 11 && _position <= 13)
            {
                _r = 95;
            }
            else if (_position >= 14 && _position <= 16)
            {
                _r = 94;
            }
            else if (_position == 10) {
                _r = 93;
            }
            else if (_position >= 19 && _position <= 25) {
                _r = 92;
            }
            else {
                return;
            }
        }

        this.rating = _r;
    }
}
