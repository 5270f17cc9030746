package best;

import java.io.Serializable;

/**
 * A news item of the game's message list, dated by calendar year so old ones can be dropped.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private int year;

    public Message() {
    }

    public Message(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}
