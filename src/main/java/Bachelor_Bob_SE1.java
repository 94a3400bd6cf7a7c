import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Bachelor_Bob_SE1 extends MIDlet {

    Display display=Display.getDisplay(this);

    MenuCanvas menuCanvas = new MenuCanvas(this);
    RepaintThread repaintThread = new RepaintThread(this);

    GameCanvas gameCanvas = new GameCanvas(this);

    ScorecardForm scorecardForm;
    ScoreSubmitForm submitForm = new ScoreSubmitForm(this);

    HallOfFameScreen   hallOfFameScreen;
    TopScoreForm topScoreForm;

    String playerName;
    String playerEmail;
    String playerCountry;

    public void startApp() {

        // Loads the saved level before any screen is shown. If no level record exists yet,
        // ScoreStore.level keeps its default of 1.
        ScoreStore.loadLevel(); // do it during startup
        // Repainting starts before the menu is set current, so the menu is drawn as soon as it
        // appears. On a resume after pauseApp the thread is already running.
        if (!repaintThread.isAlive()) repaintThread.start(); // start repaintThread

        display.setCurrent(menuCanvas);//displays menu canvas
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
