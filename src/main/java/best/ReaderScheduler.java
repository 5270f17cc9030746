/*
 * Runs a tick-driven replay of the current matches, with all state held in static fields and a
 * static `instance` set by the constructor. `load` builds one `MatchSession` per match, plus a
 * summary header before each competition after the first, picks a tick delay and schedules the
 * first tick. Each tick advances the shared counter and calls `processAll`, which fires due events
 * through `handleLink` and then schedules the next one-shot tick while `ready` is true. After
 * phase 1 passes 48 ticks, `resetMode` switches to phase 2. At 51 ticks in phase 2, `start` runs
 * once, and no further tick is scheduled.
 */
package best;

import android.graphics.Color;

import components.MatchSession;

import core.Game;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ReaderScheduler
{
    private boolean started = false;
    /**
     * Holds match entries and summary headers in display order, so a position here is the index
     * passed to `setVisible`. Header entries never get a match, which is why loops that read
     * matches skip null matches.
     */
    private static ArrayList<MatchSession> items = new ArrayList<MatchSession>();
    private int id;

    /**
     * Minute counter for the current phase, reset to 0 by `load` and `resetMode`.
     */
    private static int ticks = 0;
    private static int delay = 1;
    /**
     * The current phase: 1 after `load`, 2 after `resetMode`. Events are processed only when their
     * extra value equals this.
     */
    private static int mode = 1;
    /**
     * A session index to hide on the next `processAll`, or -1 for none.
     */
    private int syncIndex = -1;
    private Color color = null;
    /**
     * Gates `processAll` from scheduling the next tick, so setting it false through `setReady`
     * halts the tick chain after the current tick.
     */
    private static boolean ready = true;
    /**
     * Set by the constructor, so static methods act on the most recently created scheduler.
     */
    private static ReaderScheduler instance;
    private static ArrayList<Match> visible = new ArrayList<Match>();
    private static Timer timer;

    private static ArrayList<Player> pages = new ArrayList<Player>();
    private static ArrayList<Player> altPages = new ArrayList<Player>();
    private static Competition2 group = null;
    /**
     * Index of the first same-colors session found by `load`, or -1.
     */
    private static int pendingIndex = -1;

    private void applyMarker(Match match, Team club)
    {
    }

    /**
     * Runs on each tick, on the `Timer` background thread when reached from `scheduleTick`.
     */
    public static void processAll(boolean initialPass)
    {
        int b = 0;

        // Each same-colors session simulates an event once its match's extra-time threshold for
        // the current phase has been reached.
        if (!initialPass) {
            for (b = 0; b < items.size(); b++) {
                if (!items.get(b).isSameColors()) {
                    continue;
                }

                if (items.get(b).getMatch().getExtraTime()[mode] <= ticks) {
                    items.get(b).getMatch().simulateEvent(ticks, mode);
                }
            }
        }

        // Every match's unflagged events whose phase matches and whose minute has passed are
        // handed to `handleLink`, which flags them so later ticks skip them.
        for (b = 0; b < items.size(); b++) {
            if (items.get(b).getMatch() == null) {
                continue;
            }

            for (int i = 0; i < items.get(b).getMatch().getEvents().size(); i++) {
                if (items.get(b).getMatch().getEvents().get(i).isFlagged()) {
                    continue;
                }

                if ((items.get(b).getMatch().getEvents().get(i).getExtra() == getMode()) && (items.get(b).getMatch().getEvents().get(i).getMinute() <= getTicks())) {
                    handleLink(items.get(b), items.get(b).getMatch(), items.get(b).getMatch().getEvents().get(i), b);
                }
            }
        }

        if (instance.syncIndex >= 0) {
            // Scheduling is suppressed while the pending entry is hidden
            ready = false;
            instance.setVisible(instance.syncIndex, false);
            ready = true;
            instance.syncIndex = -1;
        }

        // Continues the chain of one-shot timers; without this call the replay stops at the
        // current tick.
        if (ready) {
            instance.scheduleTick();
        }
    }

    public static void notifyPhase(int phase)
    {
    }

    /**
     * Handles an event once, identifying its team as home (1) or away (2) and updating the
     * session's lineup. Substitutions (type 1) are recorded for that side; types 3 to 5 may hide
     * the session at index `i`.
     */
    public static void handleLink(MatchSession session, Match match, MatchEvent2 event, int i)
    {
        int team = 0;

        if (event.isFlagged()) {
            return;
        }

        // The event is flagged before the team check, so an event belonging to neither side is
        // also dropped for good.
        event.setFlagged(true);

        if (event.getTeam() == match.getHomeTeam()) {
            team = 1;
        }
        else if (event.getTeam() == match.getAwayTeam()) {
            team = 2;
        }

        if (team <= 0) {
            return;
        }

        session.setLineup(event);

        if (event.getType() == 1) {
            if ((event.getDetail() == 3) && session.isSameColors()) {
                notifyPhase(4);
                event.setConfirmed(true);
            }

            session.recordSubstitution(team);

            if (session.isSameColors()) {
                event.getTeam().isFollowed();
            }

            return;
        }

        // Types 3 and 4 notify phase 5 and type 5 notifies phase 6, then the session is hidden
        // only if the event's team is followed.
        if ((event.getType() == 3) || (event.getType() == 4) || (event.getType() == 5)) {
            if ((event.getType() == 3) || (event.getType() == 4)) {
                if (session.isSameColors()) {
                    notifyPhase(5);
                }

                if (!event.getTeam().isFollowed()) {
                    return;
                }
            }
            else if (event.getType() == 5) {
                if (session.isSameColors()) {
                    notifyPhase(6);
                }

                if (!event.getTeam().isFollowed()) {
                    return;
                }
            }

            instance.setVisible(i, false);

            return;
        }

    }

    /**
     * Copies `pendingIndex` into `syncIndex` only when a same-colors session was found, leaving an
     * earlier value otherwise.
     */
    private void usePendingIndex()
    {
        int pending = ReaderScheduler.pendingIndex;

        if (pending >= 0) {
            syncIndex = pending;
        }
    }

    private void prepare()
    {
    }

    /**
     * Guarded by `started` so the end-of-replay work runs at most once per `load`, which resets
     * the flag.
     */
    private void start()
    {
        if (started)
            return;

        started = true;
        notifyPhase(1);

        refreshItems();

        rebuildVisible();

        if (visible.size() > 0) {
            for (int i = 0; i < visible.size(); i++) {
                playItem(visible.get(i));
            }
        }

        GameStorage.save();
    }

    /**
     * Rebuilds the list of matches that go to a shootout. A match qualifies when it is valid and
     * its momentum is favourable, and either team is followed or the game setting returned by
     * `getVerDecisaoPen` equals 1.
     */
    private void rebuildVisible()
    {
        visible.clear();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMatch() == null)
                continue;

            if (items.get(i).getMatch().isValid() && items.get(i).getMatch().isMomentumFavourable()) {
                if (items.get(i).getMatch().getHomeTeam().isFollowed() || items.get(i).getMatch().getAwayTeam().isFollowed() || Game.GameDataHolder.getVerDecisaoPen() == 1)
                    visible.add(items.get(i).getMatch());
            }
        }
    }

    private void playItem(Match match)
    {
        match.decideShootout();
    }

    public static ArrayList<Player> getPages()
    {
        return pages;
    }

    public static ArrayList<Player> getAltPages()
    {
        return altPages;
    }

    /**
     * Returns a label only for phases whose kind is 3; callers get null for every other kind.
     */
    public static String formatLabel(Match match)
    {
        if (match.getPhase().getKind() == 3) {
            return match.getPhase().getName() + " " + match.getPhase().describeShort();
        }
        else {
            return null;
        }
    }

    public ReaderScheduler(int id)
    {
        instance = this;
        this.id = id;
    }

    /**
     * Asks each match to recount its goals when its home goals differ from the session's home
     * substitution count.
     */
    public void refreshItems()
    {
        for (int i = 0; i < items.size(); i++) {
            boolean mismatch = false;

            if ((items.get(i).getMatch() != null) && (items.get(i).getMatch().getHomeGoals() != items.get(i).getHomeSubs()))
                mismatch = true;

            if (mismatch)
                items.get(i).getMatch().recountGoals();
        }
    }

    /**
     * Each call makes a fresh `Timer` for a single run after `delay` milliseconds. The task
     * cancels its timer before ticking, so its thread ends, and the next tick gets a new timer.
     */
    public void scheduleTick()
    {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                timer.cancel();

                tick();
            }
        }, delay);
    }

    public static int getTicks()
    {
        return ReaderScheduler.ticks;
    }

    public void incrementTicks()
    {
        ReaderScheduler.ticks++;
    }

    public static int getMode()
    {
        return ReaderScheduler.mode;
    }

    public static Competition2 getGroup()
    {
        return ReaderScheduler.group;
    }

    public static boolean isReady()
    {
        return ReaderScheduler.ready;
    }

    private void setVisible(int match, boolean visible)
    {
    }

    public ArrayList<MatchSession> getItems()
    {
        return items;
    }
    
    /**
     * Switches to phase 2 from minute 0. When `getVerJanelaSubs()` equals 1, it also notifies
     * phase 0 and shows every same-colors session.
     */
    public void resetMode()
    {
        ReaderScheduler.ticks = 0;
        ReaderScheduler.mode = 2;

        if (Game.GameDataHolder.getVerJanelaSubs() == 1) {
            notifyPhase(0);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSameColors())
                    setVisible(i, true);
            }
        }
    }

    /**
     * Trace: in phase 1, ticks 1 to 48 just process. Tick 49 calls `resetMode`, and `processAll`
     * then runs at minute 0 of phase 2. Phase 2 ticks 1 to 50 process, and tick 51 calls `start`
     * instead, ending the chain.
     */
    public void tick()
    {
        boolean shouldStart = false;
        
        incrementTicks();

        if ((getMode() == 1) && (getTicks() > 48)) {
            resetMode();
        }
        else if ((getMode() == 2) && (getTicks() >= 51))
            shouldStart = true;

        if (shouldStart) {
            start();
        }
        else
            processAll(false);
    }

    public static void setGroup(Competition2 group)
    {
        ReaderScheduler.group = group;
    }

    /**
     * Page set 1 replaces `pages`, and any other number replaces `altPages`.
     */
    public static void setPages(int no, ArrayList<Player> pages)
    {
        if (no == 1) {
            ReaderScheduler.pages = pages;
        }
        else
            altPages = pages;
    }

    public static void setReady(boolean ready)
    {
        ReaderScheduler.ready = ready;
    }
    
    /**
     * Speeds at or beyond the table length leave the delay unchanged.
     */
    private void setSpeed(int speed)
    {
        if (speed < Constants.PRIMARY_DELAYS.length)
            delay = Constants.PRIMARY_DELAYS[speed];
    }

    /**
     * Resets the tick state, rebuilds `items` from the current matches grouped by competition in
     * the order of `group`, then starts ticking.
     */
    @SuppressWarnings("unchecked")
    public void load(ArrayList<Competition2> group)
    {
        ReaderScheduler.ticks = 0;

        items.clear();

        ReaderScheduler.mode = 1;
        
        started = false;
        ready = true;
        

        for (int i = 0; i < group.size(); i++) {
            boolean first = true;
            for (int j = 0; j < Game.GameDataHolder.getCurrentMatches().size(); j++) {
                if (Game.GameDataHolder.getCurrentMatches().get(j).getPhase() == group.get(i)) {
                    if (first) {
                        String description = Game.GameDataHolder.getCurrentMatches().get(j).getDescription();
                        String[] summaryLines = Game.GameDataHolder.getCurrentMatches().get(j).getTitles(false);
                        first = false;

                        // Every competition except the first gets a header entry with an HTML
                        // summary line before its first match. For kind-3 phases with grouped
                        // display it gets the match description instead.
                        if (i != 0) {
                            MatchSession session = new MatchSession();
                            session.setSummary("<html>&nbsp;&nbsp;<b>" + summaryLines[0] + " " + summaryLines[1] + "</b></html>");
                            if ((Game.GameDataHolder.getCurrentMatches().get(j).getPhase().getKind() == 3) && (Game.GameDataHolder.isVerEstaduaisAgrupados())) {
                                session.setSummary(description);
                            }

                            items.add(session);
                        }
                    }

                    // Both field values of each team are set from the match's own field for that
                    // side.
                    MatchSession session = new MatchSession();
                    session.setMatch(Game.GameDataHolder.getCurrentMatches().get(j));
                    session.updateMinute();
                    
                    if (session.getMatch().getHomeTeam() != null) {
                        session.getMatch().getHomeTeam().setPrimaryField(session.getMatch().getHomeField());
                        session.getMatch().getHomeTeam().setSecondaryField(session.getMatch().getHomeField());
                    }

                    if (session.getMatch().getAwayTeam() != null) {
                        session.getMatch().getAwayTeam().setPrimaryField(session.getMatch().getAwayField());
                        session.getMatch().getAwayTeam().setSecondaryField(session.getMatch().getAwayField());
                    }
                    
                    items.add(session);
                }
            }
        }
        
        // The first same-colors session decides the timing. If one exists, `getSpeed` indexes
        // `PRIMARY_DELAYS`; otherwise `getSpeedNonHuman` indexes `SECONDARY_DELAYS`.
        boolean hasSameColors = false;

        int match = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSameColors()) {
                match = i;
                hasSameColors = true;
                break;
            }
        }

        int speed = Game.GameDataHolder.getSpeed();

        if (!hasSameColors) {
            speed = Game.GameDataHolder.getSpeedNonHuman();
        }        
        
        delay = hasSameColors ? Constants.PRIMARY_DELAYS[speed] : Constants.SECONDARY_DELAYS[speed];
        
        // While a dialog is shown, ticks run after 1 millisecond regardless of speed.
        if (Game.GameDataHolder.isDialogShown()) {
            delay = 1;
        }   
        
		
        // Remembers the first same-colors index, or -1 when none exists.
        pendingIndex = match;
        
        scheduleTick();
    }

}
