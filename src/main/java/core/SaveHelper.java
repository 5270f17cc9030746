package core;

import best.ClubRegistry;
import best.Constants;
import best.Player;

import java.util.ArrayList;

/**
 * Readies the game for writing: links that are not saved are turned into the ids saved in their
 * place (setup.GameSetup turns them back after a load).
 */
public final class SaveHelper {

    private SaveHelper() {
    }

    private static ArrayList<Player> allPlayers() {
        ArrayList<Player> players = new ArrayList<Player>(Game.GameDataHolder.getMatchSet());
        players.addAll(Game.GameDataHolder.getPendMatch());
        return players;
    }

    /** Each player's team id follows the team he holds. */
    public static void prepareSave() {
        ArrayList<Player> players = allPlayers();
        for (int i = 0; i < players.size(); i++) {
            players.get(i).refreshTeamId();
        }
    }

    public static void prepareForSave() {
        prepareSave();
    }

    /** Each stats record keeps the id of its competition. */
    public static void prepareSaveData() {
        ArrayList<Player> players = allPlayers();
        for (int i = 0; i < players.size(); i++) {
            for (int j = 0; j < players.get(i).getStats().size(); j++) {
                players.get(i).getStats().get(j).syncMatchId();
            }
        }
    }

    public static void prepareExtrasForSave() {
        prepareSaveData();
    }

    /** The save header shows the game's current year. */
    public static void prepareSaveState() {
        ClubRegistry game = Game.GameDataHolder;
        game.getSaveInfo().setA(game.getSeason() + Constants.getVersionTag());
    }

    public static void finishSavePreparation() {
        prepareSaveState();
    }
}
