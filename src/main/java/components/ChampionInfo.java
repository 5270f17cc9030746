/*
 * Mutable holder pairing title, subtitle and detail text with a rank and a Club; it has no logic
 * beyond its getters and setters.
 */
package components;

import e.Club;

public class ChampionInfo{

    private String title;
    /**
     * Stays 0 until setRank is called.
     */
    private int rank;
    private String detail;
    private Club club;
    private String subtitle;


    public String getTitle() { return this.title; }

    public int getRank() { return this.rank; }

    public String getDetail() {
        return detail;
    }

    public Club getClub() { return this.club; }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int ranking) {
        this.rank = ranking;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setClub(Club club ) { this.club = club; }

    /**
     * Accepts any value, including null.
     */
    public void setSubtitle(String _subtitle) { this.subtitle = _subtitle; }
}
