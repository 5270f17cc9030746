package pelnevio;

import android.content.Context;

import best.Competition2;
import best.Team;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import core.Game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Club World Cup, played in December by the last champions of the six first continental
 * cups: the European and South American champions wait in the semi-finals, the others play a
 * preliminary round for the remaining places (first bracket); semi-finals and final form the
 * second bracket. Single matches on neutral ground.
 */
public class FriendlyCompetition extends Competition2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private KnockoutStage firstBracket = null;
    private KnockoutStage secondBracket = null;
    private ArrayList<Team> waiting = new ArrayList<Team>();
    private ArrayList<Team> outInFirst = new ArrayList<Team>();

    public FriendlyCompetition() {
        configure(5, -1);
        setName(MainActivity.getAppContext().getString(R.string.club_world_cup));
    }

    @Override
    public void sortear() {
        firstBracket = null;
        secondBracket = null;
        waiting.clear();
        outInFirst.clear();
        Competition2[] cups = {Game.GameDataHolder.getGroupPhase2(), Game.GameDataHolder.getChampionsPhase(),
                Game.GameDataHolder.getFinalStage(), Game.GameDataHolder.getCupPhase(),
                Game.GameDataHolder.getFinalsPhase(), Game.GameDataHolder.getLeaguePhase()};
        for (int i = 0; i < cups.length; i++) {
            Team champion = cups[i] != null ? cups[i].getChampion() : null;
            if (champion != null && !waiting.contains(champion)) {
                waiting.add(champion);
            }
        }
        // The last listed play a preliminary round that leaves four for the semi-finals (two
        // for the final when only three take part).
        int places = waiting.size() >= 4 ? 4 : 2;
        if (waiting.size() < 2) {
            return;
        }
        int playing = 2 * (waiting.size() - places);
        if (playing >= 2) {
            ArrayList<Team> first = new ArrayList<Team>(waiting.subList(waiting.size() - playing, waiting.size()));
            waiting.removeAll(first);
            firstBracket = new KnockoutStage(this, first.size(), getKind(), 1, new boolean[7], this, -1);
            new Round().setup(firstBracket, first, 0, false, 0, 0, getKind(), false);
        } else {
            drawSecondBracket(new ArrayList<Team>());
        }
    }

    /** The waiting teams and the preliminary winners: semi-finals (or the final) and final. */
    private void drawSecondBracket(ArrayList<Team> winners) {
        ArrayList<Team> teams = new ArrayList<Team>(waiting);
        teams.addAll(winners);
        if (teams.size() == 4) {
            // Each waiting champion meets a preliminary winner or one of the others.
            Team second = teams.remove(1);
            teams.add(2, second);
        }
        secondBracket = new KnockoutStage(this, teams.size(), getKind(), 0, new boolean[7], this, -1);
        new Round().setup(secondBracket, teams, 0, false, 0, 0, getKind(), false);
    }

    @Override
    public void onStageEnd(KnockoutStage stage, ArrayList<Team> qualified, ArrayList<Team> eliminated) {
        if (stage == firstBracket) {
            outInFirst.addAll(eliminated);
            drawSecondBracket(qualified);
        } else {
            super.onStageEnd(stage, qualified, eliminated);
        }
    }

    /** Final places: the second bracket's from the final back, then the preliminary losers. */
    @Override
    public void onFinish(Competition2 finished) {
        secondBracket.assignSlots(this);
        for (int i = 0; i < outInFirst.size(); i++) {
            outInFirst.get(i).setFinalPosition(this, secondBracket.getRounds().get(0).getMatches().size() * 2 + 1 + i, 2);
        }
    }

    public KnockoutStage getFirstBracket() {
        return firstBracket;
    }

    public KnockoutStage getSecondBracket() {
        return secondBracket;
    }

    /** The bracket being played. */
    @Override
    public Competition2 getStage() {
        return secondBracket != null ? secondBracket : firstBracket;
    }

    /** The round being played (previous: the one just played), or the cup's name before the draw. */
    public String describe(Context context, boolean previous) {
        return getStage() != null ? getStage().getRoundName(previous) : getName();
    }

    public String getDisplayName(Context context, boolean previous) {
        return describe(context, previous);
    }
}
