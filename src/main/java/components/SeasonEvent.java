package components;

import java.io.Serializable;
import java.util.ArrayList;

import best.Coach;
import core.Game;

/**
 * Dated message kept in a coach's event list. read marks whether it has been seen.
 */
public class SeasonEvent implements Serializable {


    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private int year;
    private int week;
    private String season;
    boolean read;

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getYear() {
        return this.year;
    }

    public int getWeek() {
        return this.week;
    }

    public String getSeason() {
        return this.season;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setRead(boolean read) {
        this.read = read;
    }


    public SeasonEvent() {

        year = 0;
        week = 0;
        title = "";
        description = "";
        season = "";
        read = false;
    }

    public SeasonEvent(Coach coach, int week, int year, String title, String description) {


        season = "";
        read = false;

        this.year = week;
        this.week = year;
        this.title = title;
        this.description = description;

        // Taken from the current game, so Game.GameDataHolder must be set before construction.
        season = Game.GameDataHolder.getSeasonName();


        // With a null coach the event is kept in no list. A coach without a list gets a new one
        // first, so the add never hits null.
        if (coach != null) {

            if (coach.getEvents() == null) {
                coach.setEvents(new ArrayList<SeasonEvent>());

            }

            coach.getEvents().add(this);

        }

    }


}
