/*
 * Holds one club's standing in a league: position, games played, wins, draws, losses, goals for
 * and against, points, home and away wins, and card counts. Each is a plain int that starts at 0.
 */
package components;

/**
 * Registro para classificacao dos clubes dento de um campeonato.
 */
public class MatchStats {
	/**
	 * Nothing here is derived: setting wins or draws does not change points or played, so callers
	 * keep the counts consistent with each other.
	 */
	private int position = 0;
	private int played = 0;
	private int wins = 0;
	private int draws = 0;
	private int losses = 0;
	private int goalsScored = 0;
	private int goalsConceded = 0;
	private int points = 0;
	private int homeWins = 0;
	private int awayWins = 0;
	private int yellowCards = 0;
	private int redCards = 0;

	public int getPosition() {
		return position;
	}
	public int getWins() {
		return wins;
	}
	public int getLosses() {
		return losses;
	}
	public int getPlayed() {
		return played;
	}
	public int getDraws() {
		return draws;
	}
	/**
	 * Goal difference is not stored. A caller that needs it subtracts getGoalsConceded from this
	 * value; for example, 12 scored and 7 conceded gives 5.
	 */
	public int getGoalsScored() {
		return goalsScored;
	}
	public int getGoalsConceded() {
		return goalsConceded;
	}
	public int getHomeWins() {
		return homeWins;
	}
	public int getYellowCards() {
		return yellowCards;
	}
	public int getPoints() {
		return points;
	}
	public int getAwayWins() {
		return awayWins;
	}
	public int getRedCards() {
		return redCards;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setWins(int wins) {
		this.wins = wins;
	}
	public void setLosses(int losses) {
		this.losses = losses;
	}
	public void setPlayed(int played) {
		this.played = played;
	}
	public void setDraws(int draws) {
		this.draws = draws;
	}
	public void setGoalsScored(int goalsScored) {
		this.goalsScored = goalsScored;
	}
	public void setGoalsConceded(int goalsConceded) {
		this.goalsConceded = goalsConceded;
	}
	public void setHomeWins(int homeWins) {
		this.homeWins = homeWins;
	}
	public void setYellowCards(int yellowCards) {
		this.yellowCards = yellowCards;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setAwayWins(int awayWins) {
		this.awayWins = awayWins;
	}
	public void setRedCards(int redCards) {
		this.redCards = redCards;
	}
}
