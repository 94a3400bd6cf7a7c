import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Bachelor_Bob_M2 in headless MicroEmulator once for all the tests, with RMS in files under
 * target/home and HTTP sent through the score server stand-in, started in-process on a free port.
 */
final class Emulator {

    static Bachelor_Bob_M2 midlet;
    static ScoreServer server;
    /**
     * The menu canvas's states, and the loading bar's widths, seen while the MIDlet last started.
     */
    static List<String> startStates;
    static List<Integer> loadingBar;

    static synchronized Bachelor_Bob_M2 midlet() throws Exception {
        if (midlet == null) {
            deleteTree(new File("target/home"));
            server = new ScoreServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            launch();
        }
        return midlet;
    }

    /**
     * Starts the MIDlet as the emulator does, and waits for its intro.
     */
    static void launch() {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "Bachelor_Bob_M2"});
        midlet = (Bachelor_Bob_M2) MIDletBridge.getCurrentMIDlet();
        startStates = new ArrayList<>();
        loadingBar = new ArrayList<>();
        waitFor("the intro", () -> {
            String state = midlet.menuCanvas.state;
            if (startStates.isEmpty() || !startStates.get(startStates.size() - 1).equals(state)) {
                startStates.add(state);
            }
            if (state.equals("loading")) {
                loadingBar.add(midlet.menuCanvas.loadProgress);
            }
            return state.equals("intro");
        });
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Back to the main menu the way the right soft key takes it there.
     */
    static MainCanvas toMenu() throws Exception {
        MainCanvas menu = midlet().menuCanvas;
        midlet.display.setCurrent(menu);
        menu.keyPressed(Canvas.KEY_POUND);
        waitFor("the menu", () -> midlet.display.getCurrent() == menu);
        return menu;
    }

    /**
     * A new game through the game's submenu, shown and laid out.
     */
    static GameCanvas newGame() throws Exception {
        MainCanvas menu = toMenu();
        GameCanvas game = midlet.gameCanvas;
        menu.selectedIndex = 0;
        menu.keyPressed(-5);
        waitFor("the game", () -> midlet.display.getCurrent() == game);
        game.keyPressed(Canvas.KEY_STAR);
        waitFor("the submenu", () -> midlet.display.getCurrent() == menu);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        waitFor("a new game", () -> midlet.display.getCurrent() == game && game.boardLevel == 1 && game.score == 0);
        return game;
    }

    /**
     * Loses the game's last life to girl 0 with the score given, and waits for the hand-over.
     */
    static void loseLastLife(GameCanvas game, int score) {
        game.score = score;
        game.lives = 1;
        game.girls[0].posX = game.heroPixelX;
        game.girls[0].posY = game.heroPixelY;
        waitFor("game over", () -> game.gameOver == 1);
        waitFor("the hand-over", () -> midlet.display.getCurrent() != game);
    }

    static Graphics graphics() {
        return Image.createImage(240, 320).getGraphics();
    }

    static void paint(GameCanvas game, int ticks) {
        Graphics g = graphics();
        for (int i = 0; i < ticks; ++i) {
            game.paint(g);
        }
    }

    static void paint(MainCanvas menu, int frames) {
        Graphics g = graphics();
        for (int i = 0; i < frames; ++i) {
            menu.paint(g);
        }
    }
}
