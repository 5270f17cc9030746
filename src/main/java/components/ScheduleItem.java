/*
 * Holds a name, a club and two counts, built either directly or from a TeamResult. From a
 * TeamResult it takes the name and team from the result's Player, mapping count to goals and score
 * to assists. A result with no player leaves the defaults of null and zero.
 */
package components;

import best.Team;

public class ScheduleItem
{
    private String name = null;
    private Team club = null;

    public int getGoals() {
        return goals;
    }

    public int getAssists() {
        return assists;
    }

    private int goals = 0;
    private int assists = 0;

    public ScheduleItem(TeamResult tres)
    {
        if (tres.getTeam() != null)
        {
            this.name = tres.getTeam().getName();
            this.club = tres.getTeam().getTeam();
            this.goals = tres.getCount();
            this.assists = tres.getScore();
        }
    }

    public String getName() {
        return name;
    }

    public Team getClub() {
        return club;
    }

    public void setClub(Team value) {
        club = value;
    }

    public ScheduleItem(String name, Team club, int goals, int assists)
    {
        this.name = name;
        this.club = club;
        this.goals = goals;
        this.assists = assists;
    }
}
