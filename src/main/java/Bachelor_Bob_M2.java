/*
 * MIDlet entry point. The constructor builds the menu canvas, game canvas, score-submit form and
 * repaint thread. The first startApp loads the background MIDI player, the splash and intro images
 * and the stored level and scores, then starts the repaint thread and shows the menu. Other
 * screens reach the display and player details through this object's fields.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Bachelor_Bob_M2 extends MIDlet {

	Display display;
	MainCanvas menuCanvas;
	RepaintThread repaintThread;
	GameCanvas gameCanvas;
	ScorecardForm competeScreen;
	ScoreSubmitForm submitForm;
	GlobalScoreScreen globalScoreScreen;

	String playerName, playerEmail, playerCountry;

	Image introImage;
	
	Image splashImage;
    
    /**
     * Set at the end of the first startApp so that a later startApp, such as one after a pause,
     * does not repeat setup.
     */
    boolean started = false;



	Player musicPlayer;

	// Constructor.
	public Bachelor_Bob_M2() {
		display = Display.getDisplay(this);
		menuCanvas = new MainCanvas(this);
		menuCanvas.setFullScreenMode(true);
		repaintThread = new RepaintThread(this);
		gameCanvas = new GameCanvas(this);
		submitForm = new ScoreSubmitForm(this);
		gameCanvas.setFullScreenMode(true);
	}

	public final void startApp() {
		if (!started) {
			try {
				// Player failures are only logged and image failures are ignored, so musicPlayer,
				// splashImage or introImage can be left null.
				musicPlayer = Manager.createPlayer(this.getClass()
						.getResourceAsStream("/bg.mid"),
						"audio/midi");
				musicPlayer.prefetch();
				musicPlayer.realize();
			} catch (IOException ex) {
				System.out.println("not created" + ex);
			} catch (MediaException ex) {
				System.out.println("not created" + ex);
			} catch (Exception ex) {
				System.out.println("created" + ex);
			}
			
			try{
				splashImage = Image.createImage("/fuguLogo.png");
				introImage = Image.createImage("/intro.png");
			}
			catch(Exception ex){
				
			}

			// One-time initialisation before the first screen is shown.
			ScoreStore.loadLevel();
			ScoreStore.loadScores(ScoreStore.names, ScoreStore.scores);

			repaintThread.start();
			display.setCurrent(menuCanvas);

			started = true;
		}
	}

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional){
    }
}
