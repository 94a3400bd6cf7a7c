/*
 * Runs the game's menu screens on a Nokia full-screen canvas. These are a loading bar, an intro
 * picture, the main menu and the pause submenu, several text pages, a top-score table and a
 * country picker. One string field, state, chooses what paint draws and how keyPressed reacts.
 * keyPressed changes state, the selection and the arrow-slide fields, and paint reads them on the
 * next repaint. paint also moves every animation one step per call, so repaints set their speed.
 * The class reads and writes fields of the midlet's gameCanvas (sound flag, game progress, sprite
 * images) and hands the display to other screens.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable only so paint can load the second batch of images on a new thread. The logo
 * is loaded in the constructor, so the loading screen has it from its first paint.
 */
public final class MenuCanvas extends FullCanvas implements Runnable {

  /**
   * Gives access to gameCanvas, display, musicPlayer and the fields that later screens read, such
   * as playerCountry.
   */
  Bachelor_Bob_M2 midlet;
  /**
   * Static, and replaced by a new instance each time a MenuCanvas is constructed.
   */
  public  static LabelRenderer labelRenderer;
  int screenWidth;
  int screenHeight;

  /**
   * Compared with equals in paint and keyPressed. The values that do anything are the literals
   * tested there: loading, intro, menu, submenu, instruction, topscore, about, wannacompete, HOF
   * and setcountry.
   */
  String state = "loading";
  /**
   * Shared by the main menu (0 to 5) and the submenu (0 to 3). keyPressed wraps it within the
   * array of whichever of the two is showing.
   */
  int selectedIndex = 0;
  /**
   * During loading it is the red bar's width in pixels, 0 to 105. In intro it becomes a counter
   * that paint cycles through 0 to 10.
   */
  int loadProgress = 0;
  /**
   * Vertical offset added to the instruction, about and compete lines. Here keyPressed only ever
   * sets it back to 0.
   */
  int textScroll;
  /**
   * Counts paints; the instruction page uses it to blink the pickup image.
   */
  int frameCount = 0;
  int heroX;
  int heroY;
  int pickupX;
  int pickupY;
  int animFrame;
  /**
   * 0 while the hero and the girls walk right, 1 while the hero walks back left and catches them.
   */
  int phase;
  /**
   * The girls start staggered 25 px apart off the left edge, at -60, -85, -110 and -135.
   */
  int[] girlX = new int[4];
  /**
   * Set to 1 when the left-walking hero reaches that girl. A caught girl stops moving and is no
   * longer drawn.
   */
  int[] girlCaught = new int[4];
  /**
   * Set to 1 once that girl's score popup has run its five frames, so it is not shown again.
   */
  int[] popupDone = new int[4];
  int girlY;
  int[] popupX = new int[4];
  int popupY;
  int popupFrames;
  /**
   * Start positions of the sliding arrows, just past each screen edge. Every slide restarts from
   * these values, and paint moves them 5 px per call.
   */
  int arrowLeftX = -10;
  int arrowRightX = 240;
  /**
   * Row layout used both for drawing menu text and for computing cursorY. keyPressed rewrites both
   * to these same values before each cursorY calculation.
   */
  int menuTop = 125;
  int menuSpacing = 23;
  int cursorY;
  /**
   * 1 while the arrows are sliding in; paint clears it when they arrive.
   */
  int arrowsActive = 0;

  Image arrowUpImage;
  Image arrowDownImage;
  Image arrowLeftImage;
  Image arrowRightImage;
  Image logoImage;
  Image introImage;
  Image screenImage;
  Image titleImage;


  String[] menuItems = {"Start Game", "Instructions", "Top Score", "Global Scorecard", "About Tidepool", "Exit"};
  String[] submenuItems = {"Continue", "New Game", "Menu", "Exit"};

  public String[] aboutLines = {"Did you know that", "Puffer is a fatal", "delicacy? Now", "experience the",
      "same heart pounding", "but yet deliciously", "prepared menu of", "games @",
      " www.tidepool.example.", "What r u waiting", "for? Get Hooked!"};

  public String[] instructionLines = {"Collect gold coins", "to complete each", "level for a date",
      "with a Carnival girl.", "Collect protection", "along the way to",
      "ward off the ugly", "girls. Pick up some", "cocktails for extra",
      "power ups."};

  public String[] competeLines = {"Submit your score", "to compete with", "gamers all round",
      "the globe.( This", "feature will depend", "on carrier networks",
      "and handset", "compatibility. )"};
  /**
   * Fetched again on every paint from the Graphics passed in, because the instruction walk draws
   * mirrored sprites through it.
   */
  DirectGraphics directGraphics;

  /**
   * Its 26 letters label the rows of countries by index.
   */
  String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
      "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

  /**
   * Row n belongs to alphabet[n], so there must be 26 rows. Every row ends with "other", so
   * none is empty and index 0 is always valid after a letter change.
   */
  String[][] countries = new String[][]
      {
      {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},          //a
      {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, //b
      {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, // c
      {"Denmark", "other"}, // d
      {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, // e
      {"Finland", "France", "other"}, // f
      {"Germany", "Ghana", "Greece", "other"}, // g
      {"Hong Kong", "Hungary", "other"}, // h
      {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, // i
      {"Jamaica", "Japan", "Jordan", "other"}, //j
      {"Kazakhstan", "Kenya", "Kuwait", "other"}, // k
      {"Latvia", "Lebanon", "Libya", "Lithuania", "other"}, // l
      {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, // m
      {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, // n
      {"Oman", "other"}, // o
      {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, // p
      {"Qatar", "other"}, // q
      {"Romania", "Russia", "other"}, // r
      {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, // s
      {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"}, // t
      {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, // u
      {"Venezuela", "Vietnam", "other"}, // v
      {"other"}, // w
      {"other"}, // x
      {"Yemen", "other"}, // y
      {"Zambia", "Zimbabwe", "other"} // z
    };

  /**
   * countryRow is 0 to 25 and picks a letter; countryIndex picks an entry inside that letter's
   * row.
   */
  int countryRow;
  int countryIndex;

  /**
   * Puts the instruction animation at its start positions, the same values the reset in paint and
   * the Instructions menu entry use, so a change to one set needs the others. Only the logo is
   * loaded here; if that load throws, the exception is ignored and logoImage stays null.
   */
  MenuCanvas(Bachelor_Bob_M2 midlet) {
    this.midlet = midlet;
    // Screen size is read once here and reused by every layout calculation.
    screenWidth = getWidth();
    screenHeight = getHeight();
    TextRenderer.init();
    labelRenderer = new LabelRenderer();

    girlY = 275;
    popupY = 275;
    animFrame = 0;
    heroX = -24;
    heroY = 275;
    pickupX = 204;
    pickupY = 285;
    phase = 0;

    // Offsets of 25 px per girl keep the four sprites in a spaced line from the start.
    for (int i = 0; i < 4; ++i) {
      girlX[i] = -(60 + i * 25);
      girlCaught[i] = 0;
      popupDone[i] = 0;
    }

    try {
      logoImage = Image.createImage("/fuguLogo.png");
    } catch (Exception e) {
    }
  }

  /**
   * Loads the images that the intro, the menus and the text pages draw. arrowRightImage comes
   * last, and paint waits for it to be non-null before leaving loading. If any load throws, the
   * loads after it are skipped, arrowRightImage stays null, and the loading screen keeps showing.
   */
  public final void run() {
    try {
      introImage = Image.createImage("/intro.png");
      arrowUpImage = Image.createImage("/arrup.png");
      arrowDownImage = Image.createImage("/arrdown.png");
      screenImage = Image.createImage("/screen.png");
      titleImage = Image.createImage("/menutitle.png");
      arrowLeftImage = Image.createImage("/left_arrow.png");
      arrowRightImage = Image.createImage("/right_arrow.png");
      System.out.println("images loaded");
    } catch (Exception e) {
      System.out.println("Exception caught " + e);
    }
  }

  /**
   * Draws the screen for the current state, then the sliding arrows on top of it. Besides drawing,
   * each call advances state that keyPressed reads later, such as the loading bar, the intro
   * counter, the instruction walk, the popups and the arrow slide.
   */
  public final void paint(Graphics g) {
    directGraphics = DirectUtils.getDirectGraphics(g);
    ++frameCount;
    // The bar grows 5 px per paint up to 105, about 21 repaints, and switches to intro once run()
    // has also loaded its last image, since intro and the menus draw them without a null check.
    if (this.state.equals("loading")) {
      // loadProgress is 0 only on the first loading paint, since every loading paint adds 5, so
      // the loader thread starts once.
      if (loadProgress == 0) {
        new Thread(this).start();
      }
      g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      g.setColor(0, 0, 0);
      g.fillRect(76, 300, 105, 8);
      g.setColor(255, 0, 0);
      g.fillRect(76, 300, loadProgress, 8);
      loadProgress = Math.min(loadProgress + 5, 105);
      if (loadProgress >= 105 && arrowRightImage != null) {
        state = "intro";
      }
    } else if (state.equals("intro")) {
      // The music is started on every intro paint while sound is on; any exception is printed and
      // ignored.
      if (midlet.gameCanvas.soundEnabled == true) {
        try {
          midlet.musicPlayer.start();
        } catch (Exception e) {
          System.out.println("exception caught");
        }
      }
      // With loadProgress at 105 on arrival, the first intro paint takes it to 106 and resets it
      // to 0. From then on it counts 1 to 10, and the step to 11 resets it again.
      loadProgress++;
      g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      if (loadProgress > 10) {
        loadProgress = 0;
      }
    } else if (state.equals("submenu")) {
      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      // Arrows are drawn only beside the selected row. Their x comes from arrowLeftX and
      // arrowRightX, so once the slide stops they rest where it stopped.
      for (int i = 0; i < submenuItems.length; i++) {
        if (i == selectedIndex) {
          g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
          g.drawImage(arrowRightImage, arrowRightX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
        }
        TextRenderer.drawText(g, submenuItems[i], screenWidth / 2, menuTop + i * menuSpacing + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
        g.setClip(0, 0, screenWidth, screenHeight);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (state.equals("menu")) {
      // Each menu paint stops the music that intro started, again only while sound is on.
      if (midlet.gameCanvas.soundEnabled == true) {
        try {
          midlet.musicPlayer.stop();
        } catch (Exception e) {
          System.out.println("exception caught");
        }
      }

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      // menuItems is changed in place, so the label lasts. It becomes Continue while a game is in
      // progress and Play Again after game over. When gameStarted is not 1 the label keeps
      // whatever it last held.
      if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 0) {
        menuItems[0] = "Continue";
      }
      else if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 1) {
        menuItems[0] = "Play Again";
      }

      for (int i = 0; i < menuItems.length; i++) {
        if (i == selectedIndex) {
          g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
          g.drawImage(arrowRightImage, arrowRightX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
        }
        TextRenderer.drawText(g, menuItems[i], screenWidth / 2, menuTop + i * menuSpacing + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
        g.setClip(0, 0, screenWidth, screenHeight);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (state.equals("instruction")) {
      int centerX = screenWidth / 2;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
      labelRenderer.drawLabel(g, "Instruction", centerX, 110,
    		           Graphics.LEFT | Graphics.TOP, false);

      // Lines are 15 px apart starting at y 130 plus textScroll, under the label at y 110.
      for (int i = 0; i < instructionLines.length; i++) {
        TextRenderer.drawText(g, instructionLines[i], centerX, 120 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
      g.setClip(0, 0, screenWidth, screenHeight);

      // The pickup image shows on every third paint, and only while the group moves right.
      if (frameCount % 3 == 0 && phase == 0) {
        g.drawImage(midlet.gameCanvas.pickupImage, pickupX, pickupY, Graphics.LEFT | Graphics.TOP);
      }

      // The group walks right 3 px per frame until heroX passes 200. From -24 that takes 75
      // frames, ending at 201, and the next paint switches to phase 1. The girls move the same 225
      // px, so girl 0 ends at 165.
      if (phase == 0 && heroX > 200) {
        phase = 1;
      } else if (phase == 0) {
        heroX += 3;
        for (int i = 0; i < 4; i++) {
          girlX[i] += 3;
        }
      }

      // Phase 1 ends once heroX drops below -48, and the whole scene returns to its start
      // positions for another loop.
      if (phase == 1 && heroX < -48) {
        phase = 0;
        girlY = 275;
        animFrame = 0;
        heroX = -24;
        heroY = 275;
        pickupX = 204;
        pickupY = 285;
        phase = 0;

        for (int i = 0; i < 4; i++) {
          girlX[i] = -(60 + i * 25);
          girlCaught[i] = 0;
          popupDone[i] = 0;
        }
        popupY = 275;
      } else if (phase == 1) {
        // The hero moves left 6 px per frame while each uncaught girl moves 1 px, so he overtakes
        // them one by one. From hero 201 and girl 0 at 165, at the seventh step the hero reaches
        // 159 and girl 0 has reached 159, so she is caught there.
        heroX -= 6;
        for (int i = 0; i < 4; i++) {
          if (heroX <= girlX[i]) {
            girlCaught[i] = 1;
            // The popup appears where the girl was caught.
            popupX[i] = girlX[i];
          } else {
            girlX[i] -= 1;
          }
        }

      }

      // Phase 0 draws the right-walk frames mirrored with FLIP_HORIZONTAL. Everything is offset by
      // 2 px. animFrame 0 on the first frame falls into the first branch.
      if (phase == 0) {
        if (animFrame <= 1) {
          directGraphics.drawImage(midlet.gameCanvas.heroRightFrame1, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl1Frame1, girlX[0] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl2Frame1, girlX[1] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl3Frame1, girlX[2] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl4Frame1, girlX[3] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (animFrame <= 2) {
          directGraphics.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (animFrame <= 3) {
          directGraphics.drawImage(midlet.gameCanvas.heroRightFrame3, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl1Frame3, girlX[0] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl2Frame3, girlX[1] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl3Frame3, girlX[2] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl4Frame3, girlX[3] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (animFrame <= 4) {
          directGraphics.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        }

        // animFrame runs 1, 2, 3, 4, 1, and so on. Frame 4 reuses the second image, so the walk
        // cycles through images 1-2-3-2.
        if (animFrame == 4) {
          animFrame = 1;
        } else {
          ++animFrame;
        }
      } else if (phase == 1) {
        // Phase 1 draws the left-walk frames unmirrored through plain Graphics. Only girls not yet
        // caught are drawn, and their score popup takes their place.
        if (animFrame <= 1) {
          g.drawImage(midlet.gameCanvas.heroLeftFrame1, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (girlCaught[i] == 0) {
              g.drawImage(midlet.gameCanvas.fleeingGirlFrame1, girlX[i] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (animFrame <= 2) {
          g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (girlCaught[i] == 0) {
              g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (animFrame <= 3) {
          g.drawImage(midlet.gameCanvas.heroLeftFrame3, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (girlCaught[i] == 0) {
              g.drawImage(midlet.gameCanvas.fleeingGirlFrame3, girlX[i] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (animFrame <= 4) {
          g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (girlCaught[i] == 0) {
              g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        }

        if (animFrame == 4) {
          animFrame = 1;
        } else {
          ++animFrame;
        }
      }



      // rising score popup ("100".."400") over each item that was caught
      for (int i = 0; i < 4; i++) {
        // popupFrames and popupY are single fields shared by all four popups. A popup rises 2 px per
        // frame for five frames and is then marked done.
        if (girlCaught[i] == 1 && popupDone[i] == 0) {
          if (popupFrames < 5) {
            // Draws the digit image for i + 1 followed by two digitImages[0], 8 and 17 px to its
            // right, so girl 0 shows the first value and girl 3 the fourth.
            g.drawImage(midlet.gameCanvas.digitImages[i + 1], popupX[i], popupY + 10, Graphics.LEFT | Graphics.TOP);
            g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 8, popupY + 10, Graphics.LEFT | Graphics.TOP);
            g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 17 , popupY + 10, Graphics.LEFT | Graphics.TOP);
          }

          // With popupFrames already at 5 this frame draws nothing. It resets the counter for the
          // next popup and retires this one. popupY is reset only when the whole scene restarts,
          // so each later popup starts 10 px higher: the fourth starts at 245.
          if (popupFrames >= 5) {
            popupFrames = 0;
            popupDone[i] = 1;
            popupX[i] = 0;
          } else {
            ++popupFrames;
            popupY -= 2;
          }
        }
      }

   // Back sits at the bottom right; keyPressed handles it with key code -7.
   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (state.equals("topscore")) {
      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
      labelRenderer.drawLabel(g, "Top Score", screenWidth / 2 - 7, 110,
    		           Graphics.LEFT | Graphics.TOP, false);
      // The score arrays are sorted on every paint before drawing. The loop draws all but the last
      // entry, in rows 25 px apart from y 150, with names at x 80 and scores at x 150.
      ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);

      for (int i = 0; i < ScoreStore.scores.length - 1; i++) {
        TextRenderer.drawText(g, "" + ScoreStore.names[i], 80, i * 25 + 150, Graphics.LEFT | Graphics.TOP,
                   0, TextRenderer.normalFont);
        TextRenderer.drawText(g, "" + ScoreStore.scores[i], 150, i * 25 + 150, Graphics.LEFT | Graphics.TOP,
                   0, TextRenderer.normalFont);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(255, 215, 75);
   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (state.equals("about")) {
      // The about text is shifted 10 px right of centre, and its title label 10 px back left.
      int centerX = screenWidth / 2 + 10;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
    labelRenderer.drawLabel(g, "About Tidepool", centerX - 10, 110,
    		           Graphics.LEFT | Graphics.TOP, false);
      // Lines are 15 px apart starting at y 135 plus textScroll.
      for (int i = 0; i < aboutLines.length; i++) {
        TextRenderer.drawText(g, aboutLines[i], centerX, 125 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (state.equals("wannacompete")) {
      int centerX = screenWidth / 2 + 10;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      // Lines start at y 150 plus textScroll. In keyPressed, Yes at the bottom left is key code
      // -6, which opens a ScorecardForm, and No at the bottom right is -7, which returns to the
      // menu.
      for (int i = 0; i < competeLines.length; i++) {
        TextRenderer.drawText(g, competeLines[i], centerX, 140 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
      labelRenderer.drawLabel(g, "Yes", 25, screenHeight - 20,
                   Graphics.LEFT | Graphics.TOP, false);
      labelRenderer.drawLabel(g, "No", screenWidth - 20, screenHeight - 20,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (state.equals("HOF")) {
      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
  labelRenderer.drawLabel(g, "Global Scorecard", screenWidth / 2, 110,
                   Graphics.LEFT | Graphics.TOP, false);
      // Fixed text, 15 px apart. Continue is key code -6 in keyPressed, which builds a new
      // GlobalScoreScreen, and Back is -7.
      TextRenderer.drawText(g, "Retrieval of Global", screenWidth / 2 + 7, 155, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "Scorecard will depend", screenWidth / 2 + 7, 170, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "on carrier networks", screenWidth / 2 + 7, 185, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "and handset", screenWidth / 2 + 7, 200, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "compatibility.", screenWidth / 2 + 7, 215, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);

labelRenderer.drawLabel(g, "Continue", 40, screenHeight - 13, Graphics.LEFT | Graphics.TOP, false);

labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.LEFT | Graphics.TOP, false);

      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (state.equals("setcountry")) {
      // Clears a fixed 240 by 320 area instead of using screenWidth and screenHeight.
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, 240, 320);
      TextRenderer.drawText(g, "select your country", screenWidth / 2, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "{", 10, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "}", screenWidth - 9, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      // show 15 letters at a time, scrolling once the selection passes the last one
      for (int i = 0; i < 15; i++) {
        // Below 15 the first fifteen letters show unscrolled, and the highlight moves with
        // countryRow.
        if (countryRow < 15) {
          if (i == countryRow) {
            TextRenderer.drawText(g, alphabet[i], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.highlightFont);
          } else {
            TextRenderer.drawText(g, alphabet[i], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
          }
        } else {
          if (i == 14) {
            // Once the selection passes the fifteenth letter, the window starts at countryRow -
            // 14, so the chosen letter always sits in the last slot. For countryRow 20 the row
            // shows letters 6 to 20. The largest countryRow, 25, reads index 25, the last of the
            // 26 codes.
            TextRenderer.drawText(g, alphabet[i + (countryRow - 14)], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP,
                       0, TextRenderer.highlightFont);
          } else {
            TextRenderer.drawText(g, alphabet[i + (countryRow - 14)], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0,
                       TextRenderer.normalFont);
          }
        }
      }
      // The selected letter's row is listed from y 80, 10 px per entry, with the chosen entry in
      // highlightFont. The longest row, for s, has 12 entries, so its last one is at y 190.
      for (int i = 0; i < countries[countryRow].length; i++) {
        if (i == countryIndex) {
          TextRenderer.drawText(g, countries[countryRow][i], screenWidth / 2, 80 + i * 10, Graphics.LEFT | Graphics.TOP, 0,
                     TextRenderer.highlightFont);
        } else {
          TextRenderer.drawText(g, countries[countryRow][i], screenWidth / 2, 80 + i * 10, Graphics.LEFT | Graphics.TOP, 0,
                     TextRenderer.normalFont);
        }
      }
    }

    // slide the selection arrows in from both edges until they reach the menu item
    if (arrowsActive == 1) {
      // Drawn after the state's own screen, so the arrows stay on top while they slide.
      g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7, Graphics.LEFT | Graphics.TOP);
      g.drawImage(arrowRightImage, arrowRightX, cursorY + 7, Graphics.LEFT | Graphics.TOP);
      arrowLeftX += 5;
      arrowRightX -= 5;

      // The stop test uses ==, so the start values and the 5 px step must keep both arrows on
      // multiples of 5. Either arrow reaching its mark stops the slide. In menu arrowLeftX reaches
      // 50 after 12 paints, with arrowRightX then at 180. In submenu arrowLeftX reaches 45 after
      // 11 paints, with arrowRightX at 185.
      if ( ( (arrowLeftX == 50) | (arrowRightX == 155) ) && state.equals("menu")) {
        arrowsActive = 0;
      } else if ( ( (arrowLeftX == 45) | (arrowRightX == 140) ) && state.equals("submenu")) {
        arrowsActive = 0;
      }
    }
  }

  /**
   * Each action has a number key and a negative code: -1 up, -2 down, -3 left, -4 right, -5
   * select. -6 belongs to the label drawn at the bottom left, and -7 to the one at the bottom
   * right. Every action depends on the current state.
   */
  public final void keyPressed(int keyCode) {
    // No key acts while the loading bar shows: the menu's images are not loaded yet.
    if (state.equals("loading")) {
      return;
    }
    switch (keyCode) {
      case Canvas.KEY_NUM2:
      case -1:
        // Moving up from the first item wraps to the last. The arrows restart their slide from the
        // screen edges toward the new row.
        if (state.equals("menu")) {
          --selectedIndex;
          if (selectedIndex < 0) {
            selectedIndex = menuItems.length - 1;
          }
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          // cursorY follows the text rows at menuTop + i*menuSpacing. The text is drawn 10 px lower and the
          // arrows 7 px lower, so the arrows sit 3 px above the text top. For selectedIndex 2: cursorY
          // is 171, the arrows are at 178 and the text is at 181.
          cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (state.equals("submenu")) {
          --selectedIndex;
          if (selectedIndex < 0) {
            selectedIndex = submenuItems.length - 1;
          }
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (state.equals("instruction")) {
          // Up and down do nothing on these pages: textScroll is not changed.
          return;
        } else if (state.equals("wannacompete")) {
          return;
        } else if (state.equals("setcountry")) {
          // Up from the first country wraps to the row's last entry, which is always other.
          countryIndex = (countryIndex <= 0) ? countries[countryRow].length - 1 : countryIndex - 1;
        }
        break;
      case Canvas.KEY_NUM8:
      case -2:
        if (state.equals("menu")) {
          ++selectedIndex;
          if (selectedIndex > (menuItems.length - 1)) {
            selectedIndex = 0;
          }
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (state.equals("submenu")) {
          ++selectedIndex;
          if (selectedIndex > (submenuItems.length - 1)) {
            selectedIndex = 0;
          }
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (state.equals("instruction")) {
          return;
        } else if (state.equals("wannacompete")) {
          return;
        } else if (state.equals("setcountry")) {
          // Down from the last entry wraps to the first.
          countryIndex = (countryIndex >= countries[countryRow].length - 1) ? 0 : countryIndex + 1;
        }
        break;
      case Canvas.KEY_NUM4:
      case -3:
        if (state.equals("setcountry")) {
          // Left from a wraps to z, row 25; right from z wraps back to a.
          countryRow = (countryRow <= 0) ? countryRow + 25 : countryRow - 1;
        }
        // countryIndex is reset to 0 here in any state, not only while choosing a country.
        countryIndex = 0;
        break;
      case Canvas.KEY_NUM6:
      case -4:
        if (state.equals("setcountry")) {
          countryRow = (countryRow >= 25) ? 0 : countryRow + 1;
        }
        countryIndex = 0;
        break;
      case Canvas.KEY_NUM5:
      case -5:
        // Select puts textScroll back to 0 in every state before acting.
        textScroll = 0;
        if (state.equals("intro")) {
          // Entering the menu keeps the current selectedIndex, and the arrows slide in toward it.
          state = "menu";
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (state.equals("menu")) {
          // Item 0 marks the game as started. If the previous game ended, it resets gameCanvas to
          // level 1, 3 lives and score 0 first. Otherwise the game canvas is shown unchanged,
          // which resumes it.
          if (selectedIndex == 0) {
            midlet.gameCanvas.gameStarted = 1;
              if(midlet.gameCanvas.gameOver == 1){
                midlet.gameCanvas.resetGame();
                midlet.gameCanvas.lives = 3;
                midlet.gameCanvas.level = 1;
                midlet.gameCanvas.score = 0;
                midlet.gameCanvas.gameOver = 0;
                midlet.gameCanvas.progress = 0;
                midlet.gameCanvas.gameOver = 0;
              }
            midlet.display.setCurrent(midlet.gameCanvas);
          } else if (selectedIndex == 1) {
            // Opening the instructions restarts the walk scene from its first frame.
            textScroll = 0;
            phase = 0;
            girlY = 275;
            animFrame = 0;
            heroX = -24;
            heroY = 275;
            pickupX = 204;
            pickupY = 285;
            phase = 0;
            for (int i = 0; i < 4; i++) {
              girlX[i] = -(60 + i * 25);
              girlCaught[i] = 0;
              popupDone[i] = 0;
            }
            popupY = 275;
            state = "instruction";
          } else if (selectedIndex == 2) {
            state = "topscore";
          } else if (selectedIndex == 3) {
            state = "HOF";
          } else if (selectedIndex == 4) {
            state = "about";
          } else if (selectedIndex == 5) {
            exitGame();
          }
          // Clears the arrow slide for every menu choice, since the states reached here do not
          // draw the menu rows.
          arrowsActive = 0;
        } else if (state.equals("submenu")) {
          // Item 0 resumes the game as it is. Item 1 starts over at level 1 with 3 lives and score
          // 0. Item 2 returns to the main menu with its first item selected. Item 3 exits.
          if (selectedIndex == 0) {
            midlet.display.setCurrent(midlet.gameCanvas);
          } else if (selectedIndex == 1) {
              midlet.gameCanvas.level = 1;
            midlet.gameCanvas.resetGame();
            midlet.gameCanvas.lives = 3;
         
            midlet.gameCanvas.score = 0;
            midlet.gameCanvas.gameOver = 0;
            midlet.gameCanvas.progress = 0;
            midlet.gameCanvas.gameOver = 0;
            midlet.display.setCurrent(midlet.gameCanvas);
          } else if (selectedIndex == 2) {
            state = "menu";
            selectedIndex = 0;
            arrowsActive = 1;
            arrowLeftX = -10;
            arrowRightX = 240;
            menuTop = 125;
            menuSpacing = 23;
            cursorY = menuTop + selectedIndex * menuSpacing;

          } else if (selectedIndex == 3) {
            exitGame();
          }
        } else if (state.equals("setcountry")) {
          // The chosen name is stored on the midlet before the submit form is created and
          // shown.
          midlet.playerCountry = countries[countryRow][countryIndex];
          midlet.submitForm = new ScoreSubmitForm(midlet);
          midlet.submitForm.appendSummary();
          midlet.display.setCurrent(midlet.submitForm);
        }
        break;
      default:
        if (keyCode == -6) {
          if (state.equals("HOF")) {
            // A new screen object is created on each press, and the midlet keeps a reference to
            // it.
            midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
            midlet.display.setCurrent(midlet.globalScoreScreen);
          } else if (state.equals("wannacompete")) {
            midlet.competeScreen = new ScorecardForm(midlet);
            midlet.display.setCurrent(midlet.competeScreen);
          }
        } else if (keyCode == -7) {
          // -7 returns to the main menu from any state but loading. It keeps selectedIndex and
          // restarts the arrow slide.
          state = "menu";
          arrowsActive = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selectedIndex * menuSpacing;
        }
    }
  }

  /**
   * Key releases are ignored.
   */
  public final void keyReleased(int keyCode) {

  }

  /**
   * The best level is only ever raised, and the level is saved before notifyDestroyed ends the
   * midlet.
   */
  final void exitGame() {
    if (ScoreStore.level < midlet.gameCanvas.level) {
      ScoreStore.level = midlet.gameCanvas.level;
    }
    ScoreStore.saveLevel();
    midlet.notifyDestroyed();
  }

}
