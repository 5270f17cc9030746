/*
 * Lists every match of the user's team across all competitions in the season list, in season-list
 * order and then match order, and lets the user mark one row. onCreate collects the matches once
 * into allMatches. filterMatches copies them into visibleMatches, the list that CalendarAdapter
 * shows.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import best.Team;
import best.Competition2;
import best.Match;
import best.Competition;

import components.CalendarAdapter;

import java.util.ArrayList;

public class ActivityCalendario extends Activity {
    private static Match lastMatch = null;
    Spinner filterSpinner;
    ListView calendarList;
    CalendarAdapter calendarAdapter;
    private ArrayList<Match> allMatches = new ArrayList();
    private ArrayList<Match> visibleMatches = new ArrayList();
    private Team team = null;
    private ArrayList<Competition2> leagues = new ArrayList();

    /**
     * Only position 0 fills the visible list with all collected matches, and any other position
     * just notifies the adapter with the list unchanged.
     */
    private void filterMatches(int position) {
        if (position == 0) {
            this.visibleMatches.clear();
            this.visibleMatches.addAll(this.allMatches);
        }
        this.calendarAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);

        TextView t;
        // The team comes from MainActivity.getSettings() and is used both in the heading and as
        // the match filter.
        this.team = MainActivity.getSettings();
        t = (TextView) findViewById(R.id.textView9);
        t.setText(getString(R.string.team_calendar) + " - " + this.team.getName());

        this.leagues.clear();
        for (int a = 0; a < core.Game.GameDataHolder.getSeasonList().size(); a++) {
            for (int b = 0; b < ((Competition) core.Game.GameDataHolder.getSeasonList().get(a)).getMatches().size(); b++) {
                // A match belongs to the team when the team is its home or away side, compared by
                // reference.
                if (((Match) ((Competition) core.Game.GameDataHolder.getSeasonList().get(a)).getMatches().get(b)).getHomeTeam() == this.team || ((Match) ((Competition) core.Game.GameDataHolder.getSeasonList().get(a)).getMatches().get(b)).getAwayTeam() == this.team) {
                    this.allMatches.add((Match) ((Competition) core.Game.GameDataHolder.getSeasonList().get(a)).getMatches().get(b));
                }
            }
        }

        ListView listCalendario = (ListView) findViewById(R.id.listCalendario);
        this.calendarAdapter = new CalendarAdapter(this.visibleMatches, this, this);
        listCalendario.setAdapter(this.calendarAdapter);
        listCalendario.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                ActivityCalendario.this.calendarAdapter.setSelectedPosition(position);
            }
        });

        // visibleMatches is still empty when the adapter is created, so this call fills it with
        // every collected match and notifies the adapter.
        filterMatches(0);
    }
}
