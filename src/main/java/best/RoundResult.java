/*
 * Holds one team's record in one competition for a season: wins, draws, losses, goals and points
 * build up through the add and increment methods. The stage and phase codes decide how buildLabel
 * captions the outcome, using app string resources reached through MainActivity's context.
 */
package best;

import com.brabelor.app.MainActivity;
import com.brabelor.app.R;

import components.RetroEntry;
import core.Game;

import java.io.Serializable;

public class RoundResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int turn;
    private Competition2 slot = null;
    private int winCount = 0;
    private int drawCount = 0;
    private int lossCount = 0;
    private int goalsFor = 0;
    private int goalsAgainst = 0;
    private int points = 0;
    private int stage = 0;
    /**
     * The value -1 means no phase code is set, and buildLabel then relies on stage alone.
     */
    private int phase = -1;

    RoundResult()
    {
    }


    public int getTurn()
    {
        return this.turn;
    }

    public int getStage()
    {
        return this.stage;
    }


    /**
     * Returns the caption text and passes a mode number to label.setVisibility. Mode 1 goes with
     * the default champion text, 2 with runner-up, 3 with group or round captions, and 0 with an
     * empty caption or a league position.
     */
    public String buildLabel(RetroEntry label)
    {
        int visibility = 0;
        String text = MainActivity.getAppContext().getString(R.string.champion);
        String runnerUp = MainActivity.getAppContext().getString(R.string.runnerup);
        MainActivity.getAppContext().getString(R.string.phase_lost);
        MainActivity.getAppContext().getString(R.string.phase_lost);
        String preStage = MainActivity.getAppContext().getString(R.string.stage_pre_abr);
        // The index order is final, semi, quarter, round of 16, pre-round of 16, then the
        // preliminary abbreviation twice. Phases 1 to 6 index straight into this array.
        String[] stages = new String[]{MainActivity.getAppContext().getString(R.string.stage_final_abr), MainActivity.getAppContext().getString(R.string.stage_semi_abr), MainActivity.getAppContext().getString(R.string.stage_quarter_abr), MainActivity.getAppContext().getString(R.string.stage_roundof16_abr), MainActivity.getAppContext().getString(R.string.stage_pre_roundof16_abr), MainActivity.getAppContext().getString(R.string.stage_pre_abr), MainActivity.getAppContext().getString(R.string.stage_pre_abr)};
        String[] positions = MainActivity.getAppContext().getResources().getStringArray(R.array.arrays_positions);

        // With no phase, stage alone decides: 0 or below gives empty text, 1 gives champion, 2
        // gives runner-up. A higher stage picks positions[stage] if the resource array is long
        // enough and empty text otherwise; for example, stage 3 shows positions[3] with mode 0.
        if (this.phase < 0)
        {
            if (this.getStage() <= 0)
            {
                visibility = 0;
                text = "";
            }
            else
            {
                if (this.stage == 1)
                {
                    visibility = 1;
                }
                else if (this.stage == 2)
                {
                    visibility = 2;
                    text = runnerUp;
                }
                else
                {
                    if (this.getStage() < positions.length)
                    {
                        text = positions[this.getStage()];
                    }
                    else
                    {
                        text = "";
                    }

                    visibility = 0;
                }
            }
        }
        else if (this.stage == 1)
        {
            visibility = 1;
        }
        else if (this.stage == 2)
        {
            visibility = 2;
            text = runnerUp;
        }
        else if (this.phase == 1001)
        {
            visibility = 3;
            text = MainActivity.getAppContext().getString(R.string.group);
        }
        else if (this.phase != 4101 && this.phase != 4102 && this.phase != 4103 && this.phase != 6001
                && this.phase != 6002 && this.phase != 6004)
        {
            // Phases 6006 and 12006 both show the pre-round-of-16 abbreviation.
            if (this.phase == 6006)
            {
                visibility = 3;
                text = stages[4];
            }
            else if (this.phase != 6100 && this.phase != 4000 && this.phase != 4001 && this.phase != 4002
                    && this.phase != 4003 && this.phase != 4004 && this.phase != 12001
                    && this.phase != 12002 && this.phase != 12003 && this.phase != 12004)
            {
                if (this.phase == 12006)
                {
                    visibility = 3;
                    text = stages[4];
                }
                else
                {
                    // Any remaining phase from 1 to 6 indexes stages with a leading space; for
                    // example, phase 2 yields a space plus the quarter-final abbreviation.
                    // Anything else, such as 0 or 7, gives empty text and mode 0.
                    if (this.phase >= 1 && this.phase < 7)
                    {
                        visibility = 3;
                        text = " " + stages[this.phase];
                    }
                    else
                    {
                        visibility = 0;
                        text = "";
                    }
                }
            }
            else
            {
                visibility = 3;
                text = preStage;
            }
        }
        else
        {
            visibility = 3;
            text = preStage;
        }

        label.setVisibility(visibility);
        return text;
    }


    public Competition2 getSlot()
    {
        return this.slot;
    }


    public int getGoalsFor()
    {
        return this.goalsFor;
    }


    public int getPoints()
    {
        return this.points;
    }


    public int getGoalsAgainst()
    {
        return this.goalsAgainst;
    }


    public int getDrawCount()
    {
        return this.drawCount;
    }


    public int getWinCount()
    {
        return this.winCount;
    }


    public int getLossCount()
    {
        return this.lossCount;
    }


    public int getPhase()
    {
        return this.phase;
    }


    /**
     * Goals for go up one at a time, while addGoalsAgainst and addPoints take any amount.
     */
    public void incrementGoalsFor()
    {
        ++this.goalsFor;
    }


    public void addPoints(int i)
    {
        this.points += i;
    }


    public void addGoalsAgainst(int value)
    {
        this.goalsAgainst += value;
    }


    public void incrementDraws()
    {
        ++this.drawCount;
    }


    public void addWins(int i)
    {
        this.winCount += i;
    }


    public void incrementLosses()
    {
        ++this.lossCount;
    }


    public void setStage(int stage)
    {
        this.stage = stage;
    }


    public void setPhase(int phase)
    {
        this.phase = phase;
    }


    /**
     * Stamps the current season and the competition slot, with all counters at zero, stage 0 and
     * phase -1.
     */
    public RoundResult(Competition2 slot, Team team)
    {
        this.turn = Game.GameDataHolder.getSeason();
        this.slot = slot;
    }
}
