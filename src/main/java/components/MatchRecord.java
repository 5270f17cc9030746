/*
 * Holds one serializable match record: a date in a Calendar that defaults to the creation time, an
 * id that starts at -1, home and away coaches and a total.
 */
package components;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;

public class MatchRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Calendar calendar = Calendar.getInstance();
	private int recordId = -1;
	private best.Coach home = null;
	private best.Coach away = null;
	private int total = 0;

	transient String cachedName = null;

	/**
	 * Formats the date with the default locale's default date style.
	 */
	public String getDateText() {
		return DateFormat.getDateInstance().format(getCalendar().getTime());
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public best.Coach getAway() {
		return away;
	}

	public int getTotal() {
		return total;
	}

	public best.Coach getHome() {
		return home;
	}

	public int getRecordId() {
		return recordId;
	}

	/**
	 * Looks the name up by recordId on the first call and caches it. A negative id or a failed
	 * lookup returns null and is retried on the next call. cachedName is transient, so the lookup
	 * runs again after deserialization.
	 */
	public String getTeamName() {
		if (cachedName == null && recordId >= 0) { // not cached
			best.Team team = best.ClubRegistry.findTeamById(recordId);

			if (team != null) {
				cachedName = team.getName();
			}
		}

		return cachedName;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public void setAway(best.Coach away) {
		this.away = away;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setHome(best.Coach home) {
		this.home = home;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

}
