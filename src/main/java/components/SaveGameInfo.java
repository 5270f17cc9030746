/*
 * Plain holder for the summary of one saved game. It keeps the file and backup paths, coach, team,
 * logo, league, next match and save date as text, and the season as a number. Fields are filled
 * through the setters, and SaveLoadAdapter reads team, league, next match, file path and season to
 * build a row.
 */
package components;

public class SaveGameInfo {

    String filePath;
    String backupPath;
    String coachName;
    String teamName;
    String logoName;
    String leagueName;
    String nextMatch;
    int season;
    String saveDate;

    /**
     * Every text field starts null and season 0; SaveLoadAdapter skips the team, next-match and
     * season text when the field it checks is null.
     */
    public SaveGameInfo() {

        filePath = null;
        backupPath = null;
        coachName = null;
        teamName = null;
        logoName = null;
        leagueName = null;
        nextMatch = null;
        season = 0;
        saveDate = null;
    }

    public int getSeason() {
        return season;
    }

    public String getLogoName() {
        return this.logoName;
    }

    public String getCoachName() {
        return this.coachName;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getBackupPath() {
        return this.backupPath;
    }

    public String getNextMatch() {
        return this.nextMatch;
    }

    public String getSaveDate() {
        return this.saveDate;
    }

    public String getLeagueName() {
        return this.leagueName;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setCoachName(String coachname) {
        this.coachName = coachname;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;

    }

    public void setBackupPath(String backupPath) {
        this.backupPath = backupPath;
    }

    public void setNextMatch(String nextMatch) {
        this.nextMatch = nextMatch;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

}
