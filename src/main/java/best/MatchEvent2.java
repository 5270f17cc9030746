/*
 * Holds one match event with a numeric type and detail code, a minute, an extra period value and
 * up to two players. describe turns the event into a display line whose layout depends on the
 * type, and getIcon resolves a drawable by name for the same type codes. Both take the Android
 * Context from the caller to reach string and drawable resources.
 */
package best;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brabelor.app.R;

import java.io.Serializable;

public class MatchEvent2 implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the int constructor and never changed after; the no-argument constructor leaves
     * it 0.
     */
    private int index;
    private Team team = null;
    /**
     * Type, detail, minute and extra start at -1, which no branch below treats as a known code.
     */
    private int type = -1;
    private int detail = -1;
    private int minute = -1;
    private int extra = -1;
    private Player player = null;
    private Player assistant = null;
    private boolean flagged = false;
    private boolean confirmed = false;

    public MatchEvent2()  {

    }

    public MatchEvent2(int idx)  {
        index = idx;
    }

    /**
     * Returns an empty string when a required player is missing instead of building partial text.
     */
    public String describe(Context context) {
        int minPrint = minute;

        if (extra > 0) {
            Integer.toString(extra);
        }

        // An extra value above 1 shifts the shown minute by 45, e.g. minute 10 with extra 2 prints
        // "55'".
        if (extra > 1) {
            minPrint = minute + 45;
        }

        // Type 1 shows name and minute, and detail codes 2 to 5 add a label in parentheses; other
        // details add nothing.
        if (type == 1) {
            if(null == player) return "";
            String ceventText = player.getName();
            ceventText += " " + Integer.toString(minPrint) + "'";

            if (detail == 2) {
                ceventText += " (" + context.getString(R.string.event_goal_against) + ")";
            } else if (detail == 3) {
                ceventText += " (" + context.getString(R.string.event_goal_penalty) + ")";
            } else if (detail == 4) {
                ceventText += " (" + context.getString(R.string.event_goal_foul) + ")";
            } else if (detail == 5) {
                ceventText += " (" + context.getString(R.string.event_goal_corner) + ")";
            }

            return ceventText;
        } else if (type == 6) {
            // Type 6 needs both players: the first is printed in parentheses ahead of the second.
            if(null == player || null == assistant) return "";
            String ceventText = "";
            ceventText += "(" + player.getName() + ") ";
            ceventText += assistant.getName() + " ";
            ceventText += Integer.toString(minPrint) + "'";
            return ceventText;
        } else if (type == 7) {
            if(null == player) return "";
            String ceventText = "";
            ceventText += player.getName() + " ";
            ceventText += Integer.toString(minPrint) + "'";
            // The label is appended right after the minute mark, with no space before the
            // parenthesis.
            ceventText += "(" + context.getString(R.string.event_penalty_lost) + ")";
            return ceventText;
        } else {
            // Every other type, including the default -1, prints just the name and minute.
            if(null == player) return "";
            String ceventText = "";
            ceventText += player.getName() + " ";
            ceventText += Integer.toString(minPrint) + "'";
            return ceventText;
        }
    }

    public Drawable getIcon(Context context) {
        String drawableName = null;
        // Type 1 with detail 2 and type 7 map to the same drawable name.
        if (type == 1) {
            if (detail == 2) {
                drawableName = "ic_egolc";
            } else {
                drawableName = "ic_egol";
            }
        } else if (type == 2) {
            drawableName = "ic_eca";
        } else if (type == 3) {
            drawableName = "ic_ecacv";
        } else if (type == 4) {
            drawableName = "ic_ecv";
        } else if (type == 5) {
            drawableName = "ic_ect";
        } else if (type == 6) {
            drawableName = "ic_esubs";
        } else if (type == 7) {
            drawableName = "ic_egolc";
        }

        Drawable drawable = null;
        if (drawableName != null) {
            try {
                // The drawable is found by name at runtime, so renaming a resource does not break
                // the build here.
                drawable = context.getResources().getDrawable(context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
            } catch (IllegalStateException e) {
                // On IllegalStateException the trace is printed and null is returned.
                e.printStackTrace();
            }
        }

        return drawable;
    }

    public int getIndex() {
        return index;
    }

    public Player getPlayer() {
        return player;
    }
    public Player getAssistant() {
        return assistant;
    }

    public int getMinute() {
        return minute;
    }

    public int getDetail() {
        return detail;
    }

    public Team getTeam() {
        return team;
    }

    public int getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setAssistant(Player assistant) {
        this.assistant = assistant;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setType(int type) {
        this.type = type;
    }
}
