/*
 * Describes one row of a competitions list (name, icon, category, competition and an optional
 * national league) and builds whole lists of them. loadEntries clears the target list and first
 * adds one category-1 entry per league in Game.GameDataHolder. It then appends entries for
 * Competition2.getCompetitions of types 0, 1 and 3 for the given season. createEntries wraps this
 * around a new list. These builders fill other LeagueEntry objects and never read the instance
 * they are called on.
 */
package components;

import android.content.Context;

import java.util.ArrayList;

import best.Competition2;
import best.NationalCompetition;
import core.Game;

public class LeagueEntry {

	/**
	 * -1 means no icon yet; loadEntries checks for it to choose a fallback icon.
	 */
	private int iconResId = -1;
	private String name;
	private int category;
	private Competition2 competition;
	private NationalCompetition league = null;
	private int rank = 0;

	public void loadEntries(Context context, ArrayList<LeagueEntry> entries, int season, boolean completedonly)
	{
		entries.clear();
		loadLeagueEntries(context,entries);

		
		ArrayList<Competition2> objets = new ArrayList<Competition2>();
		// An exception from any of the three fetches is discarded; results from earlier calls stay
		// in objets and still become entries.
		try {
			objets.addAll(Competition2.getCompetitions(0, completedonly,season));
			objets.addAll(Competition2.getCompetitions(1, completedonly,season));
			objets.addAll(Competition2.getCompetitions(3, completedonly, season));
		} catch (Exception e)
		{

		}

		for (int i=0;i< objets.size();i++)
		{
			LeagueEntry entry = new LeagueEntry();
			entry.setName(objets.get(i).getName());
			entry.setIconResId(objets.get(i).getIconResId());
			entry.setCategory(objets.get(i).getCategory());
			entry.setCompetition(objets.get(i));
			// National competitions replace the icon with their flag and the category with 2.
			if (objets.get(i) instanceof NationalCompetition) {
				NationalCompetition natcomp = (NationalCompetition) objets.get(i);
				entry.setIconResId(natcomp.getFlagResId(context));
				entry.setCategory(2);
			}
		// Fallback icon looked up by drawable name: categories 7 and 9 get ic_world, every other
		// category gets ic_ligas.
		if (entry.getIconResId() == -1) {
			if (objets.get(i).getCategory() != 7 && objets.get(i).getCategory() != 9)
				entry.setIconResId(context.getResources().getIdentifier("ic_ligas", "drawable", context.getPackageName()));
			else entry.setIconResId(context.getResources().getIdentifier("ic_world", "drawable", context.getPackageName()));
		}
			entries.add(entry);
		}

	}

	public void loadLeagueEntries(Context context, ArrayList<LeagueEntry> entries) {
		// Each league entry shows the country name and flag, with the league's first round as its
		// competition, so every league needs at least one round.
		for (int i = 0; i < Game.GameDataHolder.getLeague().size(); i++) {
			LeagueEntry entry = new LeagueEntry();
			entry.setName(CountryEntry.getCountryName(Game.GameDataHolder.getLeague().get(i).getCountryId()));
			NationalCompetition liga = Game.GameDataHolder.getLeague().get(i);
			entry.setIconResId(liga.getFlagResId(context));
			entry.setCategory(1);
			entry.setCompetition(Game.GameDataHolder.getLeague().get(i).getRounds().get(0));
			entry.setLeague((Game.GameDataHolder.getLeague().get(i)));
			entries.add(entry);
		}
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setCompetition(Competition2 competition) {
		this.competition = competition;
	}

	public int getIconResId() {
		return iconResId;
	}

	public Competition2 getCompetition() {
		return competition;
	}

	public ArrayList<LeagueEntry> createEntries(Context context, int temporada, boolean completedonly)
	{
		ArrayList<LeagueEntry> entries = new ArrayList<LeagueEntry>();
		loadEntries(context, entries, temporada, completedonly);
		return entries;

	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public NationalCompetition getLeague() {
		return league;
	}

	public void setLeague(NationalCompetition league) {
		this.league = league;
	}

	public String getName() {
		return name;
	}

	public int getCategory() {
		return category;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategory(int category) {
		this.category = category;
	}
	
}
