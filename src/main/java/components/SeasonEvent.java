/*
 * Serializable event entry kept on a Coach: a title and description, two kind numbers, a season
 * label and a read flag, plus an optional team id, competition and index. The five-argument
 * constructor stamps the current season label and appends the event to the coach's event list,
 * creating that list on first use. Constructing an event is therefore also what registers it with
 * its coach.
 */
package components;

import java.io.Serializable;
import java.util.ArrayList;

import best.Coach;
import core.Game;

public class SeasonEvent implements Serializable {


    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private int year;
    private int week;
    private String season;
    boolean read;
    // A title also names its team, competition and turn; news items keep team id -1.
    private int teamId = -1;
    private int index;
    private best.Competition2 competition;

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

    /** The constructor keeps its first number (the kind) in year and its second in week. */
    public int getType() {
        return this.year;
    }

    public int getSubType() {
        return this.week;
    }

    public int getTeamId() {
        return this.teamId;
    }

    public int getIndex() {
        return this.index;
    }

    public best.Competition2 getCompetition() {
        return this.competition;
    }

    /**
     * Leaves the title text untouched and only records team id, competition and index.
     */
    public void setTitle(int teamId, best.Competition2 competition, int index) {
        this.teamId = teamId;
        this.competition = competition;
        this.index = index;
    }


    /**
     * Empty strings, zero kind numbers, unread, and not attached to any coach.
     */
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
        season = Game.GameDataHolder.getSeasonLabel();


        // A null coach leaves the event unattached; otherwise a missing list is created first so
        // the add cannot hit a null list.
        if (coach != null) {

            if (coach.getEvents() == null) {
                coach.setEvents(new ArrayList<SeasonEvent>());

            }

            coach.getEvents().add(this);

        }

    }


}
