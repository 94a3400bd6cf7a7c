import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas that draws every menu screen from the screen state and also runs as the
 * loader for its own images.
 */
public final class MenuCanvas extends FullCanvas implements Runnable {

  Bachelor_Bob_M2 game;
  public  static LabelRenderer menuText;
  int screenWidth;
  int screenHeight;

  /**
   * paint and keyPressed compare this by value against "loading", "intro", "menu", "submenu",
   * "instruction", "topscore", "about", "wannacompete", "HOF" and "setcountry".
   */
  String screen = "loading";
  int selected = 0;
  int loadProgress = 0;
  int textScroll;
  int frameCount = 0;
  int bannerX;
  int bannerY;
  int chefX;
  int chefY;
  int frameIndex;
  int animPhase;
  int[] itemX = new int[4];
  int[] itemHit = new int[4];
  int[] itemDone = new int[4];
  int itemY;
  int[] itemHitX = new int[4];
  int coinY;
  int coinTicks;
  /**
   * These are the arrow start positions. keyPressed resets to these same values before each slide,
   * and the stop test in paint depends on them.
   */
  int arrowLeftX = -10;
  int arrowRightX = 240;
  int menuTop = 125;
  int menuSpacing = 23;
  int cursorY;
  int arrowsVisible = 0;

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
  DirectGraphics directGraphics;

  String[] countryCodes = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
      "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

  /**
   * Row n belongs to countryCodes[n], so there must be 26 rows. Every row ends with "other", so
   * none is empty and index 0 is always valid after a letter change.
   */
  String[][] countryNames = new String[][]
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

  int regionIndex;
  int countryIndex;

  MenuCanvas(Bachelor_Bob_M2 midlet) {
    game = midlet;
    screenWidth = getWidth();
    screenHeight = getHeight();
    TextRenderer.init();
    menuText = new LabelRenderer();

    itemY = 275;
    coinY = 275;
    frameIndex = 0;
    bannerX = -24;
    bannerY = 275;
    chefX = 204;
    chefY = 285;
    animPhase = 0;

    for (int i = 0; i < 4; ++i) {
      // Followers start 25 px apart behind the leader: -60, -85, -110, -135.
      itemX[i] = -(60 + i * 25);
      itemHit[i] = 0;
      itemDone[i] = 0;
    }

    try {
      // The logo is loaded here rather than in run() because the loading screen draws it on the
      // first paint, before the thread starts. A load failure is swallowed and leaves logoImage
      // null.
      logoImage = Image.createImage("/fuguLogo.png");
    } catch (Exception e) {
    }
  }

  /**
   * Runs on the thread started from the first loading paint. A failure in any load skips the
   * remaining ones and leaves those images null.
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

  public final void paint(Graphics g) {
    // The DirectGraphics wrapper is taken from each paint's Graphics, so it is refreshed every
    // frame.
    directGraphics = DirectUtils.getDirectGraphics(g);
    ++frameCount;
    // The bar grows 5 px per paint up to 105, about 21 repaints, and switches to intro once run()
    // has also loaded its last image, since intro and the menus draw them without a null check.
    if (this.screen.equals("loading")) {
      // loadProgress is 0 only on the first loading paint, so the loader thread starts once. The
      // intro screen later resets loadProgress to 0, but by then the screen is no longer
      // "loading".
      if (loadProgress == 0) {
        (new Thread(this)).start();
      }
      g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, 3);
      g.setColor(0, 0, 0);
      g.fillRect(76, 300, 105, 8);
      g.setColor(255, 0, 0);
      g.fillRect(76, 300, loadProgress, 8);
      loadProgress = Math.min(loadProgress + 5, 105);
      if (loadProgress >= 105 && arrowRightImage != null) {
        screen = "intro";
      }
    } else if (screen.equals("intro")) {
      if (game.gameCanvas.soundEnabled == true) {
        try {
          game.musicPlayer.start();
        } catch (Exception e) {
          System.out.println("exception caught");
        }
      }
      loadProgress++;
      g.drawImage(introImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      if (loadProgress > 10) {
        loadProgress = 0;
      }
    } else if (screen.equals("submenu")) {
      int x = 0;
      int y = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      for (int i = 0; i < submenuItems.length; i++) {
        if (i == selected) {
          g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
          g.drawImage(arrowRightImage, arrowRightX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
        }
        TextRenderer.drawText(g, submenuItems[i], screenWidth / 2, 125 + i * 23 + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
        // The clip goes back to full screen after each item, so the next draw starts from a
        // full-screen clip whatever drawString leaves behind.
        g.setClip(0, 0, screenWidth, screenHeight);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (screen.equals("menu")) {
      if (game.gameCanvas.soundEnabled == true) {
        try {
          game.musicPlayer.stop();
        } catch (Exception e) {
          System.out.println("exception caught");
        }
      }
      int x = 0;
      int y = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      // This overwrites the first menu entry in place, so once a game has started the label never
      // goes back to "Start Game".
      if (game.gameCanvas.gameStarted == 1 && game.gameCanvas.gameOver == 0) {
        menuItems[0] = "Continue";
      }
      else if (game.gameCanvas.gameStarted == 1 && game.gameCanvas.gameOver == 1) {
        menuItems[0] = "Play Again";
      }

      for (int i = 0; i < menuItems.length; i++) {
        if (i == selected) {
          g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
          g.drawImage(arrowRightImage, arrowRightX, cursorY + 7,
                      Graphics.LEFT | Graphics.TOP);
        }
        TextRenderer.drawText(g, menuItems[i], screenWidth / 2, 125 + i * 23 + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
        g.setClip(0, 0, screenWidth, screenHeight);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (screen.equals("instruction")) {
      int centerX = screenWidth / 2;
      int y = 0;
      int lines = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
      menuText.drawLabel(g, "Instruction", centerX, 110,
    		           Graphics.LEFT | Graphics.TOP, false);

      for (int i = 0; i < instructionLines.length; i++) {
        TextRenderer.drawText(g, instructionLines[i], centerX, 120 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
      g.setClip(0, 0, screenWidth, screenHeight);

      // The blink image shows on every third paint, and only while the group moves right.
      if (frameCount % 3 == 0 && animPhase == 0) {
        g.drawImage(game.gameCanvas.pickupImage, chefX, chefY, Graphics.LEFT | Graphics.TOP);
      }

      // Phase 0 walks the group right 3 px a frame. Starting at -24, the leader passes 200 at 201
      // after 75 frames, and then phase 1 starts.
      if (animPhase == 0 && bannerX > 200) {
        animPhase = 1;
      } else if (animPhase == 0) {
        bannerX += 3;
        for (int i = 0; i < 4; i++) {
          itemX[i] += 3;
        }
      }

      // Once the leader is past -48, every value goes back to its starting state so the loop
      // repeats. This list must match the constructor and the Instructions entry in keyPressed.
      if (animPhase == 1 && bannerX < -48) {
        animPhase = 0;
        itemY = 275;
        frameIndex = 0;
        bannerX = -24;
        bannerY = 275;
        chefX = 204;
        chefY = 285;
        animPhase = 0;

        for (int i = 0; i < 4; i++) {
          itemX[i] = -(60 + i * 25);
          itemHit[i] = 0;
          itemDone[i] = 0;
        }
        coinY = 275;
      } else if (animPhase == 1) {
        // In phase 1 the leader runs back 6 px a frame while the followers creep 1 px. A follower
        // the leader reaches is flagged as caught at its current x and stops moving.
        bannerX -= 6;
        for (int i = 0; i < 4; i++) {
          if (bannerX <= itemX[i]) {
            itemHit[i] = 1;
            itemHitX[i] = itemX[i];
          } else {
            itemX[i] -= 1;
          }
        }

      }

      if (animPhase == 0) {
        if (frameIndex <= 1) {
          // In phase 0 the sprites are mirrored with the Nokia DirectGraphics flip. Phase 1 draws
          // them unflipped with plain Graphics.
          directGraphics.drawImage(game.gameCanvas.heroRightFrame1, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl1Frame1, itemX[0] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl2Frame1, itemX[1] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl3Frame1, itemX[2] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl4Frame1, itemX[3] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (frameIndex <= 2) {
          directGraphics.drawImage(game.gameCanvas.heroRightFrame2, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl1Frame2, itemX[0] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl2Frame2, itemX[1] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl3Frame2, itemX[2] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl4Frame2, itemX[3] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (frameIndex <= 3) {
          directGraphics.drawImage(game.gameCanvas.heroRightFrame3, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl1Frame3, itemX[0] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl2Frame3, itemX[1] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl3Frame3, itemX[2] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl4Frame3, itemX[3] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        } else if (frameIndex <= 4) {
          directGraphics.drawImage(game.gameCanvas.heroRightFrame2, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl1Frame2, itemX[0] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl2Frame2, itemX[1] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl3Frame2, itemX[2] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
          directGraphics.drawImage(game.gameCanvas.girl4Frame2, itemX[3] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        }

        // frameIndex runs 1, 2, 3, 4, 1, and so on. Frame 4 reuses the second image, so the walk
        // cycles through images 1-2-3-2.
        if (frameIndex == 4) {
          frameIndex = 1;
        } else {
          ++frameIndex;
        }
      } else if (animPhase == 1) {
        if (frameIndex <= 1) {
          g.drawImage(game.gameCanvas.heroLeftFrame1, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (itemHit[i] == 0) {
              g.drawImage(game.gameCanvas.fleeingGirlFrame1, itemX[i] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (frameIndex <= 2) {
          g.drawImage(game.gameCanvas.heroLeftFrame2, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (itemHit[i] == 0) {
              g.drawImage(game.gameCanvas.fleeingGirlFrame2, itemX[i] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (frameIndex <= 3) {
          g.drawImage(game.gameCanvas.heroLeftFrame3, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (itemHit[i] == 0) {
              g.drawImage(game.gameCanvas.fleeingGirlFrame3, itemX[i] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        } else if (frameIndex <= 4) {
          g.drawImage(game.gameCanvas.heroLeftFrame2, bannerX + 2, bannerY + 2, Graphics.LEFT | Graphics.TOP);
          for (int i = 0; i < 4; i++) {
            if (itemHit[i] == 0) {
              g.drawImage(game.gameCanvas.fleeingGirlFrame2, itemX[i] + 2, itemY + 2, Graphics.LEFT | Graphics.TOP);
            }
          }
        }

        if (frameIndex == 4) {
          frameIndex = 1;
        } else {
          ++frameIndex;
        }
      }



      // rising score popup ("100".."400") over each item that was caught
      for (int i = 0; i < 4; i++) {
        // coinTicks and coinY are single fields shared by all four popups. A popup rises 2 px per
        // frame for five frames and is then marked done.
        if (itemHit[i] == 1 && itemDone[i] == 0) {
          if (coinTicks < 5) {
            g.drawImage(game.gameCanvas.digitImages[i + 1], itemHitX[i], coinY + 10, Graphics.LEFT | Graphics.TOP);
            g.drawImage(game.gameCanvas.digitImages[0], itemHitX[i] + 8, coinY + 10, Graphics.LEFT | Graphics.TOP);
            g.drawImage(game.gameCanvas.digitImages[0], itemHitX[i] + 17 , coinY + 10, Graphics.LEFT | Graphics.TOP);
          }

          if (coinTicks >= 5) {
            coinTicks = 0;
            itemDone[i] = 1;
            itemHitX[i] = 0;
          } else {
            ++coinTicks;
            coinY -= 2;
          }
        }
      }

   menuText.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (screen.equals("topscore")) {
      int x = 0;
      int y = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
      menuText.drawLabel(g, "Top Score", screenWidth / 2 - 7, 110,
    		           Graphics.LEFT | Graphics.TOP, false);
      // The scores are sorted on every paint of this screen, before they are listed.
      ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);

      for (int i = 0; i < ScoreStore.scores.length - 1; i++) {
        TextRenderer.drawText(g, "" + ScoreStore.names[i], 80, i * 25 + 150, Graphics.LEFT | Graphics.TOP,
                   0, TextRenderer.normalFont);
        TextRenderer.drawText(g, "" + ScoreStore.scores[i], 150, i * 25 + 150, Graphics.LEFT | Graphics.TOP,
                   0, TextRenderer.normalFont);
      }
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(255, 215, 75);
   menuText.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (screen.equals("about")) {
      int centerX = screenWidth / 2 + 10;
      int y = 0;
      int lines = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
    menuText.drawLabel(g, "About Tidepool", centerX - 10, 110,
    		           Graphics.LEFT | Graphics.TOP, false);
      for (int i = 0; i < aboutLines.length; i++) {
        TextRenderer.drawText(g, aboutLines[i], centerX, 125 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
menuText.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);

    } else if (screen.equals("wannacompete")) {
      int centerX = screenWidth / 2 + 10;
      int y = 0;
      int lines = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);

      for (int i = 0; i < competeLines.length; i++) {
        TextRenderer.drawText(g, competeLines[i], centerX, 140 + i * 15 + textScroll + 10,
                   Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      }
      menuText.drawLabel(g, "Yes", 25, screenHeight - 20,
                   Graphics.LEFT | Graphics.TOP, false);
      menuText.drawLabel(g, "No", screenWidth - 20, screenHeight - 20,
                   Graphics.LEFT | Graphics.TOP, false);
      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (screen.equals("HOF")) {
      int x = 0;

      g.drawImage(screenImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(titleImage, 10, 10, Graphics.LEFT | Graphics.TOP);
  menuText.drawLabel(g, "Global Scorecard", screenWidth / 2, 110,
                   Graphics.LEFT | Graphics.TOP, false);
      TextRenderer.drawText(g, "Retrieval of Global", screenWidth / 2 + 7, 155, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "Scorecard will depend", screenWidth / 2 + 7, 170, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "on carrier networks", screenWidth / 2 + 7, 185, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "and handset", screenWidth / 2 + 7, 200, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "compatibility.", screenWidth / 2 + 7, 215, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);

menuText.drawLabel(g, "Continue", 40, screenHeight - 13, Graphics.LEFT | Graphics.TOP, false);

menuText.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.LEFT | Graphics.TOP, false);

      g.setClip(0, 0, screenWidth, screenHeight);
    } else if (screen.equals("setcountry")) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, 240, 320);
      TextRenderer.drawText(g, "select your country", screenWidth / 2, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "{", 10, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      TextRenderer.drawText(g, "}", screenWidth - 9, 40, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
      // show 15 letters at a time, scrolling once the selection passes the last one
      for (int i = 0; i < 15; i++) {
        // Below 15 the first fifteen letters show unscrolled, and the highlight moves with
        // regionIndex.
        if (regionIndex < 15) {
          if (i == regionIndex) {
            // Letters are 10 px apart: 18 + 30 + i*10 puts them from x 48 to 188.
            TextRenderer.drawText(g, countryCodes[i], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.highlightFont);
          } else {
            TextRenderer.drawText(g, countryCodes[i], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0, TextRenderer.normalFont);
          }
        } else {
          if (i == 14) {
            // Once the selection passes the fifteenth letter, the window starts at regionIndex -
            // 14, so the chosen letter always sits in the last slot. For regionIndex 20 the row
            // shows letters 6 to 20. The largest regionIndex, 25, reads index 25, the last of the
            // 26 codes.
            TextRenderer.drawText(g, countryCodes[i + (regionIndex - 14)], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP,
                       0, TextRenderer.highlightFont);
          } else {
            TextRenderer.drawText(g, countryCodes[i + (regionIndex - 14)], 18 + i * 10 + 30, 60, Graphics.LEFT | Graphics.TOP, 0,
                       TextRenderer.normalFont);
          }
        }
      }
      for (int i = 0; i < countryNames[regionIndex].length; i++) {
        if (i == countryIndex) {
          TextRenderer.drawText(g, countryNames[regionIndex][i], screenWidth / 2, 80 + i * 10, Graphics.LEFT | Graphics.TOP, 0,
                     TextRenderer.highlightFont);
        } else {
          TextRenderer.drawText(g, countryNames[regionIndex][i], screenWidth / 2, 80 + i * 10, Graphics.LEFT | Graphics.TOP, 0,
                     TextRenderer.normalFont);
        }
      }
    }

    // slide the selection arrows in from both edges until they reach the menu item
    if (arrowsVisible == 1) {
      g.drawImage(arrowLeftImage, arrowLeftX, cursorY + 7, Graphics.LEFT | Graphics.TOP);
      g.drawImage(arrowRightImage, arrowRightX, cursorY + 7, Graphics.LEFT | Graphics.TOP);
      arrowLeftX += 5;
      arrowRightX -= 5;

      // The stop test uses ==, so it fires only because -10 and 240 step by 5 onto these exact
      // values. If a start value or the step changes, the arrows never stop. On the menu the left
      // arrow reaches 50 after 12 frames, with the right one at 180. On the submenu it reaches 45
      // after 11 frames, with the right one at 185. The slide ends only on these two screens.
      if ( ( (arrowLeftX == 50) | (arrowRightX == 155) ) && screen.equals("menu")) {
        arrowsVisible = 0;
      } else if ( ( (arrowLeftX == 45) | (arrowRightX == 140) ) && screen.equals("submenu")) {
        arrowsVisible = 0;
      }
    }
  }

  public final void keyPressed(int keyCode) {
    // No key acts while the loading bar shows: the menu's images are not loaded yet.
    if (screen.equals("loading")) {
      return;
    }
    switch (keyCode) {
      case Canvas.KEY_NUM2:
      // -1 to -7 are the Nokia FullCanvas key codes: up, down, left, right, select, left soft key
      // and right soft key. Each arrow code shares its case with its keypad digit.
      case -1:
        if (screen.equals("menu")) {
          --selected;
          if (selected < 0) {
            selected = menuItems.length - 1;
          }
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          // cursorY follows the text rows at 125 + i*23. The text is drawn 10 px lower and the
          // arrows 7 px lower, so the arrows sit 3 px above the text top. For selected 2: cursorY
          // is 171, the arrows are at 178 and the text is at 181.
          cursorY = menuTop + selected * menuSpacing;
        } else if (screen.equals("submenu")) {
          --selected;
          if (selected < 0) {
            selected = submenuItems.length - 1;
          }
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selected * menuSpacing;
        } else if (screen.equals("instruction")) {
          return;
        } else if (screen.equals("wannacompete")) {
          return;
        } else if (screen.equals("setcountry")) {
          // Up wraps from the first name to the last one in the current letter's list. Down wraps
          // the other way.
          countryIndex = (countryIndex <= 0) ? countryNames[regionIndex].length - 1 : countryIndex - 1;
        }
        break;
      case Canvas.KEY_NUM8:
      case -2:
        if (screen.equals("menu")) {
          ++selected;
          if (selected > (menuItems.length - 1)) {
            selected = 0;
          }
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selected * menuSpacing;
        } else if (screen.equals("submenu")) {
          ++selected;
          if (selected > (submenuItems.length - 1)) {
            selected = 0;
          }
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selected * menuSpacing;
        } else if (screen.equals("instruction")) {
          return;
        } else if (screen.equals("wannacompete")) {
          return;
        } else if (screen.equals("setcountry")) {
          countryIndex = (countryIndex >= countryNames[regionIndex].length - 1) ? 0 : countryIndex + 1;
        }
        break;
      case Canvas.KEY_NUM4:
      case -3:
        if (screen.equals("setcountry")) {
          // Wraps from the first letter to the last, index 25. The right-key case wraps back to 0.
          regionIndex = (regionIndex <= 0) ? regionIndex + 25 : regionIndex - 1;
        }
        // countryIndex goes back to 0 on every left or right press because the new letter's list
        // may be shorter; row w has only one entry. This reset runs on every screen, not only
        // setcountry.
        countryIndex = 0;
        break;
      case Canvas.KEY_NUM6:
      case -4:
        if (screen.equals("setcountry")) {
          regionIndex = (regionIndex >= 25) ? 0 : regionIndex + 1;
        }
        countryIndex = 0;
        break;
      case Canvas.KEY_NUM5:
      case -5:
        // Select clears textScroll on every screen, so a newly opened text page starts unscrolled.
        textScroll = 0;
        if (screen.equals("intro")) {
          screen = "menu";
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selected * menuSpacing;
        } else if (screen.equals("menu")) {
          if (selected == 0) {
            // gameStarted is set before the check so the menu later shows Continue or Play Again.
            // A finished game is reset to level 1, 3 lives and zero score before the game canvas
            // is shown.
            game.gameCanvas.gameStarted = 1;
              if(game.gameCanvas.gameOver == 1){
                game.gameCanvas.resetGame();
                game.gameCanvas.lives = 3;
                game.gameCanvas.level = 1;
                game.gameCanvas.score = 0;
                game.gameCanvas.gameOver = 0;
                game.gameCanvas.progress = 0;
                game.gameCanvas.gameOver = 0;
              }
            game.display.setCurrent(game.gameCanvas);
          } else if (selected == 1) {
            textScroll = 0;
            animPhase = 0;
            itemY = 275;
            frameIndex = 0;
            bannerX = -24;
            bannerY = 275;
            chefX = 204;
            chefY = 285;
            animPhase = 0;
            for (int i = 0; i < 4; i++) {
              itemX[i] = -(60 + i * 25);
              itemHit[i] = 0;
              itemDone[i] = 0;
            }
            coinY = 275;
            screen = "instruction";
          } else if (selected == 2) {
            screen = "topscore";
          } else if (selected == 3) {
            screen = "HOF";
          } else if (selected == 4) {
            screen = "about";
          } else if (selected == 5) {
            exitGame();
          }
          arrowsVisible = 0;
        } else if (screen.equals("submenu")) {
          if (selected == 0) {
            game.display.setCurrent(game.gameCanvas);
          } else if (selected == 1) {
              game.gameCanvas.level = 1;
            game.gameCanvas.resetGame();
            game.gameCanvas.lives = 3;
         
            game.gameCanvas.score = 0;
            game.gameCanvas.gameOver = 0;
            game.gameCanvas.progress = 0;
            game.gameCanvas.gameOver = 0;
            game.display.setCurrent(game.gameCanvas);
          } else if (selected == 2) {
            screen = "menu";
            selected = 0;
            arrowsVisible = 1;
            arrowLeftX = -10;
            arrowRightX = 240;
            menuTop = 125;
            menuSpacing = 23;
            cursorY = menuTop + selected * menuSpacing;

          } else if (selected == 3) {
            exitGame();
          }
        } else if (screen.equals("setcountry")) {
          // The chosen name is stored on the midlet before the country screen is created and
          // shown.
          game.playerCountry = countryNames[regionIndex][countryIndex];
          game.gameplayScreen = new ScoreSubmitForm(game);
          game.gameplayScreen.appendSummary();
          game.display.setCurrent(game.gameplayScreen);
        }
        break;
      default:
        // The left soft key acts only on the Global Scorecard and compete screens, and it creates
        // a new screen object each time.
        if (keyCode == -6) {
          if (screen.equals("HOF")) {
            game.globalScoreScreen = new GlobalScoreScreen(game);
            game.display.setCurrent(game.globalScoreScreen);
          } else if (screen.equals("wannacompete")) {
            game.competeScreen = new ScorecardForm(game);
            game.display.setCurrent(game.competeScreen);
          }
        } else if (keyCode == -7) {
          screen = "menu";
          arrowsVisible = 1;
          arrowLeftX = -10;
          arrowRightX = 240;
          menuTop = 125;
          menuSpacing = 23;
          cursorY = menuTop + selected * menuSpacing;
        }
    }
  }

  public final void keyReleased(int keyCode) {

  }

  /**
   * The best level is only ever raised, and the scores are saved before notifyDestroyed ends the
   * midlet.
   */
  final void exitGame() {
    if ( (ScoreStore.level < game.gameCanvas.level)) {
      ScoreStore.level = game.gameCanvas.level;
    }
    ScoreStore.saveLevel();
    game.notifyDestroyed();
  }

}
