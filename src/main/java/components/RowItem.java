package components;

import best.Team;

/**
 * One row of a standings table. A row with a team is a data row; a row without one is a group
 * header showing its title, or, when marked as header, a blank spacer. The marker picks the
 * position cell's colour group (0 to 7).
 */
public class RowItem {

    private String title = "";
    private boolean header = false;
    private Team team = null;
    private int[] stats = new int[0];
    private String rankLabel = "";
    private int marker = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public Team getTeam() {
        return team;
    }

    public String getPositionText() {
        return rankLabel;
    }

    public int getColorGroup() {
        return marker;
    }

    public String getStatText(int index) {
        return Integer.toString(stats[index]);
    }

    public boolean isPlaceholder() {
        return header;
    }

    public String getPlaceholderName() {
        return title;
    }
}
