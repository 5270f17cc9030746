/*
 * Plain holder for one match as displayed: title, subtitle, home and away teams, a date string,
 * both scores, a minute and a finished flag. Several fields are named differently from their
 * accessors: hostscore and awayscore back the home and away scores, completeto backs
 * getMinute/setMinute, and completed backs isFinished.
 */
package components;

import best.Team;

public class MatchSummary {

	// este tipo trata de informacoes de um match 
	// titulo / subtitulo
	// host team ... away team
	// data e placar dos jogos
	private String title = "";
	/**
	 * Title and subtitle start as empty strings, while the teams and date start null until set.
	 */
	private String subtitle = "";
	private Team hostTeam = null;
	private	Team awayTeam = null;
	private	String date = null;
	private	boolean completed = false;
	/**
	 * -1 marks a score, or the minute below, that has not been set.
	 */
	private	int hostscore = -1;
	private int awayscore = -1;
	private int completeto = -1;

	
	// getters e setters
	
	
	public int getHomeScore() {
		return hostscore;
	}
	public String getDate() {
		return date;
	}
	public int getAwayScore() {
		return awayscore;
	}
	public Team getHomeTeam() {
		return hostTeam;
	}
	public Team getAwayTeam() {
		return awayTeam;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public int getMinute() {
		return completeto;
	}
	public boolean isFinished() {
		return completed;
	}
	public void setHomeScore(int homeScore) {
		this.hostscore = homeScore;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setAwayScore(int awayScore) {
		this.awayscore = awayScore;
	}
	public void setHomeTeam(Team homeTeam) {
		this.hostTeam = homeTeam;
	}
	public void setAwayTeam(Team awayTeam) {
		this.awayTeam = awayTeam;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setMinute(int minute) {
		this.completeto = minute;
	}
	public void setFinished(boolean finished) {
		this.completed = finished;
	}
	
	
	
}
