/*
 * Shows a paused match and lets the user rearrange or substitute the players of a human-controlled
 * team. The screen has a tab for each team and a match-info tab, and it opens at the interval,
 * after a sending-off, after an injury or on a plain pause. onCreate reads the match and its score
 * row from ActivityJogo and builds the field-slot, reserve and event adapters over lists held in
 * fields. It then opens a team tab through selectTeamTab, which sets teamIndex before loadTeam or
 * updateMatchInfo runs. Every later edit (swapSlots, substitute, fillLineupFromFormation) works on
 * teams[teamIndex] and the shared fieldSlots and reservePlayers lists, then notifies their
 * adapters.
 */
package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import best.Constants;
import best.MatchEvent2;
import best.Player;
import best.Match;
import best.Team;
import best.ClubFinances;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import components.PlayerSlot;
import components.SortingUtils;
import components.GenericSpinnerAdapter2;
import components.MatchSession;
import components.FieldPlayerAdapter;
import components.PlayerListAdapter;
import components.EventListAdapter;

import core.Game;

import java.util.ArrayList;
import java.util.Collections;

import pelnevio.ChampionsPhase;
import pelnevio.ConferenceLeagueSeason;
import pelnevio.Quarterfinals;
import pelnevio.CupPhase;
import pelnevio.GroupPhase2;
import pelnevio.KnockoutStage;
import pelnevio.TournamentDraw;

public class DialogFieldInfo extends Activity {

    Spinner tacticSpinner;
    ListView fieldList;
    Button btnTime1, btnTime2, btnInfo;
    TextView tacticLabel1, tacticLabel2, tacticLabel3;
    ImageButton btnChange, btnTactics;
    private AdView adView;
    PlayerListAdapter playerAdapter;
    MatchSession score;
    EventListAdapter eventAdapter;
    ViewFlipper flipper;
    FieldPlayerAdapter fieldAdapter;
    /**
     * Bench of the team on show, listed by playerAdapter; code edits it in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Player> reservePlayers = new ArrayList<Player>();
    /**
     * One PlayerSlot per player on the field for the team on show, pairing a player with a
     * formation position and a starter flag; listed by fieldAdapter and addressed by its selected
     * positions.
     */
    ArrayList<PlayerSlot> fieldSlots = new ArrayList<PlayerSlot>();
    ArrayList<String> tacticNames = new ArrayList<String>();
    /**
     * Copy of the match events, refilled by updateMatchInfo and listed by eventAdapter.
     */
    private ArrayList<MatchEvent2> eventList = new ArrayList<MatchEvent2>();
    boolean ready = false;
    private Match match;
    /**
     * Home team at index 0 and away team at index 1, filled in onCreate; teamIndex picks the one
     * being shown and edited.
     */
    private Team[] teams = {null, null};
    private int teamIndex = 0;
    /**
     * Formation index into Constants.formationSlots and the tactic spinner; the value 4 applies
     * only until loadTeam replaces it with the team's tactic 0.
     */
    private int spinnerSelection = 4;
    boolean loaded = false;
    /**
     * Counts onItemSelected calls so that the first one, fired by the spinner setup, does not
     * rebuild the lineup.
     */
    private int selectionCount;
    /**
     * True when the screen opens at the interval; the header then shows the interval text and
     * substitutions are recorded at minute 1.
     */
    private boolean interval;
    /**
     * Player sent off (pending action 5), set only in onCreate; loadTeam keeps him in his team's
     * field list and marks his slot as starter, which blocks substituting him and limits swaps
     * that involve slot 0.
     */
    private Player pendingPlayer;
    boolean dirty = false;

    /**
     * Maps tactic values 1, 2 and 3 of teams[teamIndex] to label strings: tactic 1 indexes three
     * play styles, tactic 2 three defence levels and tactic 3 two attack sides, so they must lie
     * in 0–2, 0–2 and 0–1 or the array lookup throws. teamIndex must be set before this runs.
     */
    private void updateTacticLabels() {
        Team team = teams[teamIndex];
        String[] playStyles = new String[]{
                getString(R.string.tatic_play_style_1),
                getString(R.string.tatic_play_style_2),
                getString(R.string.tatic_play_style_3)
        };
        String[] defenseStyles = new String[]{
                getString(R.string.tatic_defense_level_1),
                getString(R.string.tatic_defense_level_2),
                getString(R.string.tatic_defense_level_3)
        };
        String[] attackStyles = new String[]{
                getString(R.string.tatic_attack_side1),
                getString(R.string.tatic_attack_side2)
        };
        tacticLabel1.setText(playStyles[team.getTactic(1)]);
        tacticLabel2.setText(defenseStyles[team.getTactic(2)]);
        tacticLabel3.setText(attackStyles[team.getTactic(3)]);
    }

    /**
     * Rebuilds the field list for a new formation, for a human team only. For each of the 11
     * entries in row spinnerSelection of Constants.formationSlots, it asks Team.pickPlayer for a
     * player for that position from the players now on the field. The chosen player is removed
     * from the pool so nobody fills two slots, and takes the slot's position as his squad number.
     * An entry for which pickPlayer returns null gets no slot, so the list can end with fewer than
     * 11 slots.
     */
    private void fillLineupFromFormation() {
        ArrayList<Player> lineup = new ArrayList<Player>();
        boolean isHuman = true;
        ArrayList<Player> bestStarters = new ArrayList<Player>();
        Team team2;
        team2 = teams[teamIndex];
        isHuman = team2.isHuman();
        Player p;
        if (isHuman) {
            ArrayList<Player> current = teamIndex == 0 ? match
                    .getHomeField() : match.getAwayField();
            bestStarters.addAll(current);

            int size = bestStarters.size();
            fieldSlots.clear();

            for (int i = 0; i < 11; i++) {
                int expectedPosition = Constants.formationSlots[spinnerSelection][i];
                p = Team.pickPlayer(bestStarters, expectedPosition, false);
                if (p != null) {
                    p.setSquadNumber(expectedPosition);
                    lineup.add(p);
                    PlayerSlot ps = new PlayerSlot();
                    ps.setPlayer(p);
                    ps.setPosition(expectedPosition);
                    ps.setSelected(false);
                    bestStarters.remove(p);
                    fieldSlots.add(ps);
                }
            }
            // The formation index is stored as the team's tactic 0, which loadTeam reads back to
            // set the spinner.
            teams[teamIndex].setTactic(0, spinnerSelection);
            // Sorting after filling makes the display follow SortingUtils.byTotalDesc rather than
            // formation order; indices later passed to swapSlots refer to this sorted order.
            Collections.sort(fieldSlots, SortingUtils.byTotalDesc);
            fieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the info tab: venue, money and attendance lines, the score with any penalty result,
     * four pairs of match statistics and the event list.
     */
    private void updateMatchInfo() {
        TextView tplacar = (TextView) findViewById(R.id.ilabPlacar);
        TextView penalties = (TextView) findViewById(R.id.iplacarpenalties);
        TextView publico = (TextView) findViewById(R.id.dfinfoPublico);
        TextView lucro = (TextView) findViewById(R.id.dfinfoMoney);
        TextView estadio = (TextView) findViewById(R.id.dfinfoestadio);

        lucro.setVisibility(View.VISIBLE);
        publico.setVisibility(View.VISIBLE);
        estadio.setVisibility(View.VISIBLE);

        lucro.setVisibility(View.VISIBLE);
        publico.setVisibility(View.VISIBLE);

        // The venue, money and attendance lines appear only when the match has rules; without them
        // all three are hidden.
        if (match.getRules() != null) {
            estadio.setText(match.getRules().getName());
            lucro.setText(ClubFinances.formatMoney(match.getMinute()));
            publico.setText(Integer.toString(match.getMatchStatsTotal()));
        } else {
            estadio.setVisibility(View.GONE);
            lucro.setVisibility(View.GONE);
            publico.setVisibility(View.GONE);
        }

        // For matches in the listed phase types, a knockout competition that is the last round of
        // one of the stages held in Game.GameDataHolder is shown as a neutral-venue game. The
        // venue line gets that competition's label or host city, and money and attendance are
        // hidden. The checks run in order, stages are compared by reference, and the first match
        // wins.
        boolean isNeutral = false;
        if (match.getPhase() instanceof GroupPhase2
                || match.getPhase() instanceof ChampionsPhase
                || match.getPhase() instanceof TournamentDraw || match
                .getPhase() instanceof ConferenceLeagueSeason || match.getPhase() instanceof Quarterfinals) {
            KnockoutStage stage = null;
            if (match.getCompetition() != null
                    && match.getCompetition() instanceof KnockoutStage) {
                stage = (KnockoutStage) match.getCompetition();
                if (stage != null) {
                    if (Game.GameDataHolder.getGroupPhase() != null
                            && Game.GameDataHolder.getGroupPhase()
                            .getFaseGrupos() != null
                            && stage == Game.GameDataHolder.getGroupPhase().getFaseGrupos().getStage() && stage.isLastRound()) {
                        estadio.setText(GroupPhase2.getLabel());
                        isNeutral = true;
                    } else if (Game.GameDataHolder.getChampionsPhase() != null &&
                            Game.GameDataHolder.getChampionsPhase()
                                    .getFaseGrupos() != null &&
                            stage == Game.GameDataHolder.getChampionsPhase().getFaseGrupos().getStage() && stage.isLastRound()
                            ) {
                        estadio.setText(ChampionsPhase.getLabel());
                        isNeutral = true;
                    } else if (Game.GameDataHolder.getQuarterfinals() != null &&
                            Game.GameDataHolder.getQuarterfinals()
                                    .getFaseGrupos() != null &&
                            stage == Game.GameDataHolder.getQuarterfinals().getFaseGrupos().getStage() && stage.isLastRound()) {
                        estadio.setText(Quarterfinals.getLabel());
                        isNeutral = true;
                    } else if (Game.GameDataHolder.getTournamentDraw() != null && stage ==
                            Game.GameDataHolder.getTournamentDraw().getGroupBracket() && stage.isLastRound()) {
                        estadio.setText(TournamentDraw.pickHostCity());
                        isNeutral = true;
                    } else if (Game.GameDataHolder.getConferenceSeason() != null &&
                            stage == Game.GameDataHolder.getConferenceSeason().getFinalRound() && stage.isLastRound()) {
                        estadio.setText(ConferenceLeagueSeason.pickCityName());
                        isNeutral = true;
                    } else if (Game.GameDataHolder.getCupPhase() != null && Game.GameDataHolder.getCupPhase().getFaseGrupos() != null
                            && stage == Game.GameDataHolder.getCupPhase().getFaseGrupos().getStage() && stage.isLastRound()) {
                        estadio.setText(CupPhase.getLabel());
                        isNeutral = true;
                    }
                }
                if (isNeutral) {
                    lucro.setVisibility(View.GONE);
                    publico.setVisibility(View.GONE);
                }
            }
        }
        // Check if user speaks Arabic to set the direction of the scoreboard
        String lang = getResources().getConfiguration().locale.getLanguage();
        // For Arabic the two team values swap places in both the score and the penalty strings.
        boolean isArabic = false;
        if (lang != null && lang.equals("ar"))
            isArabic = true;

        // -1 means no penalty result; the pair is replaced only when the knockout competition
        // reports state 2, using getSlotsOf(match).
        int[] penaltiesScore = {-1, -1};

        if (match.getCompetition() instanceof KnockoutStage) {
            int status = ((KnockoutStage) match.getCompetition()).getState();
            // state 2: decided on penalties
            if (status == 2) {
                penaltiesScore = ((KnockoutStage) match.getCompetition())
                        .getSlotsOf(match);

            }
        }
        String[] penScore = {"", ""};
        // Penalties show only when both values are non-negative; for example, {4, 3} becomes "(4",
        // separator, "3)" normally and "(3", separator, "4)" for Arabic.
        if (penaltiesScore[0] >= 0 && penaltiesScore[1] >= 0) {
            penScore[0] = Integer.toString(penaltiesScore[0]);
            penScore[1] = Integer.toString(penaltiesScore[1]);
            if (!isArabic)
                penalties.setText("(" + penScore[0] + getString(R.string.separator_score)
                        + penScore[1] + ")");
            else
                penalties.setText("(" + penScore[1] + getString(R.string.separator_score)
                        + penScore[0] + ")");
        } else {
            penalties.setText("");
            penalties.setVisibility(View.GONE);
        }
        // The main score joins the score row's getHomeSubs and getAwaySubs values with
        // R.string.separator_score, in the same order rule as the penalties.
        if (!isArabic)
            tplacar.setText(score.getHomeSubs() + getString(R.string.separator_score)
                    + score.getAwaySubs());
        else
            tplacar.setText(score.getAwaySubs() + getString(R.string.separator_score)
                    + score.getHomeSubs());

        TextView stats1_1 = (TextView) findViewById(R.id.st1_1);
        TextView stats1_2 = (TextView) findViewById(R.id.st1_2);
        TextView stats2_1 = (TextView) findViewById(R.id.st2_1);
        TextView stats2_2 = (TextView) findViewById(R.id.st2_2);
        TextView stats3_1 = (TextView) findViewById(R.id.st3_1);
        TextView stats3_2 = (TextView) findViewById(R.id.st3_2);
        TextView stats4_1 = (TextView) findViewById(R.id.st4_1);
        TextView stats4_2 = (TextView) findViewById(R.id.st4_2);

        // Possession comes as a two-element percentage array, while the other three rows use
        // per-side text getters; index 0 fills the first column and 1 the second.
        stats1_1.setText("" + match.getPossessionPct()[0] + "%");
        stats1_2.setText("" + match.getPossessionPct()[1] + "%");

        stats2_1.setText(match.getFinalizationsText(0));
        stats2_2.setText(match.getFinalizationsText(1));

        stats3_1.setText(match.getOnTargetText(0));
        stats3_2.setText(match.getOnTargetText(1));

        stats4_1.setText(match.getTacklesText(0));
        stats4_2.setText(match.getTacklesText(1));

        // The events are copied into eventList and each is flagged with setFlagged(true) before
        // the adapter refreshes.
        eventList.clear();
        for (int i = 0; i < match.getEvents().size(); i++) {
            eventList.add(match.getEvents().get(i));

        }
        for (int i = 0; i < eventList.size(); i++) {
            eventList.get(i).setFlagged(true);

        }

        eventAdapter.notifyDataSetChanged();

    }

    /**
     * place 1 opens the home tab, 3 the away tab and any other value the info tab; team tabs use
     * flipper child 0 and the info tab child 1. The active team button takes that team's colours
     * through Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse, and the other buttons turn grey with black text.
     */
    private void selectTeamTab(int place) {

        btnInfo.setTextColor(getResources().getColor(R.color.preto));
        if (place == 1) {
            // teamIndex must change before loadTeam, because its updateTacticLabels call and every
            // later edit read teams[teamIndex].
            teamIndex = 0;
            loadTeam(teams[0], 0);

            btnTime1.setBackgroundColor(Color.parseColor(teams[0].getColor1()));
            btnTime1.setTextColor(Color.parseColor(teams[0].getColor2()));

            btnInfo.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime2.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime2.setTextColor(getResources().getColor(R.color.preto));
        } else if (place == 3) {
            teamIndex = 1;
            loadTeam(teams[1], 1);

            btnTime1.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime1.setTextColor(getResources().getColor(R.color.preto));

            btnInfo.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime2.setBackgroundColor(Color.parseColor(teams[1].getColor1()));
            btnTime2.setTextColor(Color.parseColor(teams[1].getColor2()));
        } else {
            updateMatchInfo();

            btnTime1.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime1.setTextColor(getResources().getColor(R.color.preto));

            btnInfo.setBackgroundColor(getResources()
                    .getColor(R.color.branco));
            btnTime2.setBackgroundColor(getResources().getColor(R.color.cinza));
            btnTime2.setTextColor(getResources().getColor(R.color.preto));
        }
        if (place == 1 || place == 3)
            flipper.setDisplayedChild(0);
        else
            flipper.setDisplayedChild(1);
    }

    /**
     * Lists reservePlayers; a tap only marks the row as selected, and onClickChange later pairs it
     * with the selected field slot.
     */
    public void setupPlayerList() {
        ListView elenco = (ListView) findViewById(R.id.elenco);
        playerAdapter = new PlayerListAdapter(reservePlayers,
                this, this, false);
        elenco.setAdapter(playerAdapter);
        elenco.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                playerAdapter.setSelectedPosition(pos);
            }

        });
    }

    /**
     * Field list works by tap-to-swap: the first tap selects a slot, tapping the same slot again
     * clears the selection, and tapping another slot while one is selected swaps the two through
     * swapSlots.
     */
    public void setupFieldList() {
        fieldAdapter = new FieldPlayerAdapter(fieldSlots, this, this);

        fieldList.setAdapter(fieldAdapter);

        fieldList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                                    long id) {
                int selected = fieldAdapter.getSelectedPosition();
                if (pos == selected) {
                    fieldAdapter.setSelectedPosition(-1);
                    fieldList.setSelection(-1);
                } else if (selected >= 0) {
                    swapSlots(selected, pos);
                } else {
                    fieldAdapter.setSelectedPosition(pos);
                }

            }

        });
    }

    /**
     * Reloads the lineup and bench of team t into fieldSlots and reservePlayers; place 0 reads the
     * match's home lists and any other value the away lists, so callers set teamIndex to agree
     * with place first.
     */
    public void loadTeam(Team t, final int place) {
        updateTacticLabels();
        boolean isHuman = t.isHuman();
        // Computer-controlled teams are view-only: the change and tactics buttons are hidden and
        // the formation spinner is disabled.
        if (!isHuman) {
            btnChange.setVisibility(View.GONE);
            btnTactics.setVisibility(View.GONE);
            tacticSpinner.setEnabled(false);
        } else {
            btnChange.setVisibility(View.VISIBLE);
            btnTactics.setVisibility(View.VISIBLE);
            tacticSpinner.setEnabled(true);
        }

        fieldSlots.clear();
        reservePlayers.clear();

        TextView txt = (TextView) findViewById(R.id.txtcampo);
        txt.setText(getString(R.string.squad_field));
        // spinnerSelection is set to the team's formation before the spinner moves, so any
        // onItemSelected call this causes sees pos equal to spinnerSelection and leaves the lineup
        // alone.
        setSpinnerSelection(t.getTactic(0));
        tacticSpinner.setSelection(t.getTactic(0));
        ArrayList<Player> lineup = new ArrayList<Player>();

        ArrayList<Player> bench;

        if (place == 0) {
            lineup.addAll(match.getHomeField());
            bench = match.getHomeBench();
            // The sent-off player is added back to his own team's field list so he stays listed;
            // his slot is marked starter below.
            if (pendingPlayer != null
                    && pendingPlayer.getTeam() == match.getHomeTeam())
                lineup.add(pendingPlayer);
        } else {
            lineup.addAll(match.getAwayField());
            bench = match.getAwayBench();
            if (pendingPlayer != null
                    && pendingPlayer.getTeam() == match.getAwayTeam())
                lineup.add(pendingPlayer);
        }
        for (int k = 0; k < lineup.size(); k++) {
            // Each slot takes its position from the player's squad number, which swapSlots and
            // fillLineupFromFormation keep in step with the slot.
            int expectedPosition = lineup.get(k).getSquadNumber();
            Player p = lineup.get(k);

            PlayerSlot ps = new PlayerSlot();
            ps.setPlayer(p);
            ps.setPosition(expectedPosition);
            ps.setSelected(false);
            if (p == pendingPlayer) {
                ps.setStarter(true);
            }
            fieldSlots.add(ps);
        }
        for (int i = 0; i < bench.size(); i++) {
            Player p = bench.get(i);
            reservePlayers.add(p);
        }
        // Field slots are sorted by SortingUtils.byTotalDesc and reserves by
        // SortingUtils.byMatchOrder, so the adapter selection indices refer to sorted order.
        Collections.sort(fieldSlots, SortingUtils.byTotalDesc);
        Collections.sort(reservePlayers, SortingUtils.byMatchOrder);
        fieldAdapter.notifyDataSetChanged();
        playerAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the banner only once per activity; a failed load hides both the AdView and its
     * container R.id.adslay. The listener is attached before loadAd so that a failure of this
     * request reaches it.
     */
    public void loadAd() {
        if (adView == null) {
            adView = (AdView) findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                    LinearLayout layer = (LinearLayout) findViewById(R.id.adslay);
                    layer.setVisibility(View.GONE);
                }
            });
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load the adView with the ad request.
            adView.loadAd(adRequest);
        }
    }

    public void setSpinnerSelection(int selection) {
        this.spinnerSelection = selection;
    }

    /**
     * Replaces the player in field slot p1 with reserve p2 through match.makeSubstitution. It
     * refuses when the team has no substitutions left or the slot is marked starter, with a toast
     * for each failed check, so both toasts can appear. The slot keeps its position and only its
     * player changes. The incoming player leaves reservePlayers and both selections are cleared.
     */
    public void substitute(int p1, int p2) {
        Player out = fieldSlots.get(p1).getPlayer();
        Player in = reservePlayers.get(p2);
        boolean valid = true;
        int pos = fieldSlots.get(p1).getPosition();

        int subsLeft = match.getSubsLeft(teamIndex);
        if (subsLeft <= 0) {
            valid = false;
            Toast.makeText(getApplicationContext(), getString(R.string.subs_limit_reached), Toast.LENGTH_LONG).show();
        }
        if (fieldSlots.get(p1).isStarter()) {
            valid = false;
            Toast.makeText(getApplicationContext(), getString(R.string.cant_change_player), Toast.LENGTH_LONG).show();
        }
        if (!valid || out == null || in == null)
            return;

        // Minute and half come from ActivityJogo; at the interval the minute is forced to 1.
        int minute = ActivityJogo.getSavedMinute();
        int half = ActivityJogo.getSavedPhase();
        if (interval)
            minute = 1;

        // The returned event, if any, is flagged like the events in updateMatchInfo.
        MatchEvent2 me = match.makeSubstitution(teamIndex, out, in, half, minute, pos);
        if (me != null)
            me.setFlagged(true);

        if (in != null) {

            fieldSlots.get(p1).setPlayer(in);
            reservePlayers.remove(in);
        }
        playerAdapter.setSelectedPosition(-1);
        fieldAdapter.setSelectedPosition(-1);
        playerAdapter.notifyDataSetChanged();
        fieldAdapter.notifyDataSetChanged();

    }

    /**
     * Exchanges the players of two field slots, and their starter flags, while each slot keeps its
     * position; each player's squad number becomes his new slot's position. For example, slot 2 at
     * position 3 holding X and slot 5 at position 7 holding Y end with Y numbered 3 and X numbered
     * 7.
     */
    public void swapSlots(int index1, int index2) {
        Player p1, p2;
        boolean valid = true;
        // A swap touching slot 0 is refused when one of the two slots is marked starter but slot 0
        // is not, so the marked player cannot be moved into slot 0.
        if ((index1 == 0 || index2 == 0)) {
            if ((fieldSlots.get(index1).isStarter() || fieldSlots.get(index2)
                    .isStarter()) && !(fieldSlots.get(0).isStarter())) {
                valid = false;
            }
        }
        // Swaps are also refused for a computer team and for negative indices.
        if (!teams[teamIndex].isHuman()) {
            valid = false;
        } else if (index1 < 0 || index2 < 0) {
            valid = false;
        }
        if (!valid) {
            return;
        }
        boolean s1starter = fieldSlots.get(index1).isStarter();
        boolean s2starter = fieldSlots.get(index2).isStarter();

        p1 = fieldSlots.get(index1).getPlayer();
        p2 = fieldSlots.get(index2).getPlayer();

        fieldSlots.get(index1).setPlayer(p2);
        fieldSlots.get(index2).setPlayer(p1);
        p1.setSquadNumber(fieldSlots.get(index2).getPosition());
        p2.setSquadNumber(fieldSlots.get(index1).getPosition());

        fieldSlots.get(index1).setStarter(s2starter);
        fieldSlots.get(index2).setStarter(s1starter);

        fieldAdapter.notifyDataSetChanged();
        fieldList.setSelection(-1);
        fieldAdapter.setSelectedPosition(-1);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs substitute only when both a field slot and a reserve are selected and both indices fall
     * inside their lists; with either one unselected it shows a toast instead.
     */
    public void onClickChange(View v) {
        if (fieldAdapter.getSelectedPosition() == -1
                || playerAdapter.getSelectedPosition() == -1) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.str_select_players), Toast.LENGTH_LONG).show();
        } else {
            if (fieldAdapter.getSelectedPosition() < fieldSlots.size() && playerAdapter.getSelectedPosition() < reservePlayers.size())
                substitute(fieldAdapter.getSelectedPosition(),
                        playerAdapter.getSelectedPosition());

        }

    }

    public void onClickJogar(View v) {
        finish();
    }

    /**
     * Opens DialogTatics; onResume refreshes the tactic labels when this activity comes back to
     * the front.
     */
    public void onClickTatica(View v) {
        Intent i = new Intent(this, DialogTatics.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_field_info);

        // Without the game data in Game.GameDataHolder the screen cannot be built, so the app's
        // launch activity is started with FLAG_ACTIVITY_CLEAR_TOP and onCreate returns; if
        // building that intent fails, the activity finishes. The outer catch runs the same
        // recovery for any exception raised during the check.
        try {
            if (Game.GameDataHolder == null) {
                try {
                    Intent mStartActivity = getBaseContext()
                            .getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());

                    mStartActivity
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mStartActivity);
                    return;
                } catch (Exception ea2) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            try {
                Intent mStartActivity = getBaseContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage(
                                getBaseContext().getPackageName());

                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                return;
            } catch (Exception ea2) {
                finish();
                return;
            }
        }

        // Ads load when the "freepremium" preference is 1 or Game.isPurchased returns false;
        // otherwise the ad container is hidden.
        boolean isPremium = !(Game.isPurchased(this));
        int freepremium = Constants.getIntPreference(this, "freepremium");
        if ((freepremium == 1) ? true : isPremium) {
            loadAd();
        } else {
            LinearLayout ad = (LinearLayout) this.findViewById(R.id.adslay);
            ad.setVisibility(View.GONE);
        }
        loaded = false;
        flipper = (ViewFlipper) findViewById(R.id.flipTimes);
        tacticLabel1 = (TextView) findViewById(R.id.txttat1);
        tacticLabel2 = (TextView) findViewById(R.id.txttat2);
        tacticLabel3 = (TextView) findViewById(R.id.txttat3);
        fieldList = (ListView) findViewById(R.id.campo);

        String[] vals = this.getResources().getStringArray(R.array.taticasNomes);
        tacticSpinner = (Spinner) findViewById(R.id.spinTat);
        Collections.addAll(tacticNames, vals);
        GenericSpinnerAdapter2 adapter = new GenericSpinnerAdapter2(
                this, R.layout.row_ligas,
                tacticNames, 1);
        tacticSpinner.setAdapter(adapter);
        // spinnerSelection still holds its initial value here; loadTeam sets the team's own
        // formation later.
        tacticSpinner.setSelection(spinnerSelection);

        tacticSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // the first selection comes from the initial setup, not the user
                selectionCount++;
                // selectionCount is never reset, so every selection after the first of another
                // formation than the one loadTeam set counts as a user change.
                if (selectionCount > 1 && pos != spinnerSelection) {
                    // Only a user change reaches here. It stores the new formation, rebuilds the
                    // lineup and clears both selections, because the old indices no longer point
                    // at the same players.
                    spinnerSelection = pos;
                    fillLineupFromFormation();
                    if (fieldAdapter != null) {
                        fieldAdapter.notifyDataSetChanged();
                        fieldAdapter.setSelectedPosition(-1);
                    }
                    if (playerAdapter != null) {
                        playerAdapter.notifyDataSetChanged();
                        playerAdapter.setSelectedPosition(-1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The match and its score row come from ActivityJogo, so the teams are read right after
        // and before any tab opens.
        match = ActivityJogo.getCurrentMatch();
        score = ActivityJogo.getCurrentRow();
        teams[0] = match.getHomeTeam();
        teams[1] = match.getAwayTeam();

        TextView tInfo = (TextView) findViewById(R.id.dftztinfo);
        // The interval takes priority over the pending action. Action 5 (sending-off) also sets
        // pendingPlayer, 6 shows the injury text and any other value the paused text.
        interval = ActivityJogo.isFieldInfoShown();
        int flag = ActivityJogo.getPendingAction();
        if (interval) {
            tInfo.setText(getString(R.string.interval));
        } else if (flag == 5) {
            tInfo.setText(R.string.player_expulsion);
            pendingPlayer = ActivityJogo.pendingPlayer;
        } else {
            if (flag == 6) {
                tInfo.setText(R.string.player_injured);
            } else {
                tInfo.setText(R.string.paused_game);
            }
        }

        // The home team is shown first when it is human, otherwise the away team.
        if (teams[0].isHuman()) {
            teamIndex = 0;
        } else {
            teamIndex = 1;
        }
        // The adapters and buttons must exist before selectTeamTab, since loadTeam changes button
        // visibility and notifies both adapters.
        setupFieldList();
        setupPlayerList();

        ListView eventos = (ListView) findViewById(R.id.dflistaEventos);
        eventAdapter = new EventListAdapter(eventList, this, this);
        eventos.setAdapter(eventAdapter);

        btnTactics = (ImageButton) findViewById(R.id.bttatics);
        btnChange = (ImageButton) findViewById(R.id.btchange);
        btnTime1 = (Button) findViewById(R.id.bttime1);
        btnInfo = (Button) findViewById(R.id.btinfopartida);
        btnTime2 = (Button) findViewById(R.id.bttime2);

        btnTime1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeamTab(1);
            }
        });

        btnInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTeamTab(2);
            }
        });
        btnTime2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeamTab(3);
            }
        });
        btnTime1.setText(teams[0].getShortName());
        btnTime2.setText(teams[1].getShortName());

        if (teamIndex == 0) {
            selectTeamTab(1);
        } else {
            selectTeamTab(3);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();

    }

    @Override
    protected void onResume() {
        // Repeats the missing-data recovery, then refreshes the tactic labels so they reflect the
        // team's current tactics on every return to the front.
        super.onResume();
        if (Game.GameDataHolder == null) {
            try {
                Intent mStartActivity = getBaseContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage(
                                getBaseContext().getPackageName());

                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                return;
            } catch (Exception ea2) {
                finish();
                return;
            }
        }
        updateTacticLabels();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (Game.GameDataHolder == null) {
            try {
                Intent mStartActivity = getBaseContext()
                        .getPackageManager()
                        .getLaunchIntentForPackage(
                                getBaseContext().getPackageName());

                mStartActivity
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                return;
            } catch (Exception ea2) {
                finish();
                return;
            }
        }
        // The activity closes itself on start whenever GameDataHolder.isDialogShown() returns
        // true.
        if (Game.GameDataHolder.isDialogShown())
            finish();

    }
}
