/*
 * Saves the game's Options object to a private app file with Java serialization, and reads it
 * back. save first copies the live game's settings from Game.GameDataHolder into the shared object
 * from Game.getOptions(), then writes that whole object. load reads the object back, puts it in
 * Game, and, when a game is loaded, calls applyOptions on it. Failures never reach the caller: a
 * write error is printed, and a read error turns into null, which leaves the current options in
 * place.
 */
package best;

import android.content.Context;

import core.Game;

import est.Options;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the game's settings in the options.bcf file that ActivitySave also writes: save takes
 * them from the current game, load puts them back into it.
 */
public final class DataSaver {

    /**
     * openFileOutput and getFileStreamPath both resolve this name in the app's files directory, so
     * save and readOptions use the same file.
     */
    public static final String OPTIONS_FILE = "options.bcf";

    private DataSaver() {
    }

    /** Copies the current game's settings into the config and writes it. */
    public static void save(Context context) {
        Options options = Game.getOptions();
        ClubRegistry game = Game.GameDataHolder;
        // With no game loaded, the options are written as they stand, without the copy step.
        if (game != null) {
            options.setVerJint(game.getFlagList());
            options.setJogaIntano1(game.isGroupsMode());
            options.setGruposIntPadrao(game.isReady());
            options.setJogaIntClubes(game.isChampionOnly());
            options.setJogaSelecoesAll(game.isSelecoesAll());
            options.setJogaEstadual(game.isAutoRenewal());
            options.setSalarioMensal(game.isMonthlySalary());
            options.setIgnoraEstadual(game.isIgnoreStateLeagues());
            options.setUsaGrupoPadraoEstadual(game.isAutoSave());
            options.setAutoSalvar(game.getViewMode());
            options.setVelocidade(game.getSpeed());
            options.setVelocidadeNH(game.getSpeedNonHuman());
            options.setVerDecisaoPenNaoHumano(game.getVerDecisaoPen());
            options.setVerMudancaTecnicos(game.getVerMudancaTecnicos());
            options.setVerJanelaSubs(game.getVerJanelaSubs());
            options.setAvisoTerminoContrato(game.getContractNotice());
            options.setIgnoraLigas(game.isGroupFlag());
            options.setAutoRenovaContrato(game.isAutoRenew());
            options.setUsaCorPlacar(game.isUseColoredScore());
            options.setCorPlacar(game.getCorPlacar());
            options.setUsaSons(game.isUseSounds());
            options.setUsaCoresLista(game.isUseListColorsFlag());
            options.setNegritoCasa(game.isWaitingCountFlag());
            options.setVerEstaduaisAgrupados(game.isVerEstaduaisAgrupados());
        }
        try {
            // MODE_PRIVATE replaces any earlier file contents instead of appending to them.
            FileOutputStream out = context.openFileOutput(OPTIONS_FILE, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(options);
            // Closing the object stream also closes the file stream under it.
            oos.close();
        } catch (IOException e) {
            // The error is only printed; the caller can't tell that nothing was saved.
            e.printStackTrace();
        }
    }

    /** Reads the config file into the settings and the current game. */
    public static void load(Context context) {
        Options saved = readOptions(context);
        // Null means there is no file or it can't be read, so the options already in Game are
        // kept.
        if (saved != null) {
            Game.setOptions(saved);
            if (Game.GameDataHolder != null) {
                // This runs only after the loaded object has been put in Game.
                Game.GameDataHolder.applyOptions();
            }
        }
    }

    /** The saved config, or null when there is none or it can't be read. */
    public static Options readOptions(Context context) {
        // On first run the file is missing, which raises FileNotFoundException (an IOException),
        // so the result is null. try-with-resources closes the file even when reading fails.
        try (FileInputStream in = new FileInputStream(context.getFileStreamPath(OPTIONS_FILE))) {
            ObjectInputStream ois = new ObjectInputStream(in);
            Options options = (Options) ois.readObject();
            ois.close();
            return options;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
