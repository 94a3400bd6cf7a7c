/*
 * Drives the game's front end on one canvas. A string state shared by paint and keyPressed picks
 * which screen is drawn and which keys act: loading bar, intro, main and pause menus,
 * instructions, top scores, about text, score-submission prompt, global scorecard notice and a
 * country picker. Each paint call draws the current screen and also advances its animations, so
 * scrolling, arrow slides and the instructions scene move one step per repaint. The first loading
 * paint starts a background thread that fills the image fields. Key presses change state, move the
 * selection or set a scroll direction that keyReleased clears, and some selections hand the
 * display to the game canvas or to forms held by the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable only so that run() can load the menu images on a separate thread while paint
 * keeps drawing the loading bar.
 */
public final class MainMenuCanvas extends Canvas implements Runnable {

 /**
  * Owning midlet; this canvas reads and writes the game canvas, music player, display, shared
  * images and form fields through it.
  */
 Bachelor_Bob_M2 midlet;
 /**
  * Screen selector compared with equals in paint and keyPressed. The values are "loading",
  * "intro", "menu", "submenu", "instruction", "topscore", "about", "wannacompete", "HOF" and
  * "setcountry"; an unknown value draws no screen body.
  */
 String state = "loading";
 /**
  * Static, so other classes can reach the same renderer; it is created anew in every constructor
  * call.
  */
 public static LabelRenderer labelRenderer;

 // Screen dimensions
 int screenWidth, screenHeight;

 // Menu state
 int selectedIndex = 0;
 /**
  * Incremented once per paint and used only for timing, such as blinking the scroll arrows and
  * drawing the pickup on every third frame.
  */
 int frameCount = 0;
 /**
  * scrollOffset is the vertical shift of the scrolling text in pixels, 0 or negative. scrollDir is
  * set by a key press and reset to 0 by any key release. Values 1/2 scroll instructions up/down,
  * 3/4 the about text and 5/6 the compete text, so text moves 5 px per paint only while the key is
  * held.
  */
 int scrollOffset, scrollDir = 0;

 // Loading bar
 int loadProgress = 0;

 // Background scene animation
 int heroX, heroY, pickupX, pickupY;
 /**
  * animFrame cycles 1 to 4 to pick walk sprites (it starts at 0, which draws like 1). phase is 0
  * while the hero walks right and 1 while he walks back left catching girls.
  */
 int animFrame, phase;
 /**
  * popupY and popupFrames serve all four score popups together, so one counter times whichever
  * popup is active.
  */
 int girlY, popupY, popupFrames;

 // Girl lane positions and state
 int girlX[] = new int[4], girlCaught[] = new int[4], popupDone[] = new int[4];
 /**
  * X where a caught girl's popup is drawn, copied from girlX at the moment of the catch.
  */
 int popupX[] = new int[4];

 // Menu arrow position
 int arrowLeftX = -10, arrowRightX = 186;
 /**
  * Layout for both menus: item i is drawn at menuTopY + i * menuItemSpacing + 10. The key handlers
  * reset these two values before computing arrowY.
  */
 int menuTopY = 75, menuItemSpacing = 16;
 /**
  * Top of the selected menu row; the side arrows are drawn at arrowY + 7.
  */
 int arrowY;
 /**
  * 1 while the side arrows slide in from the screen edges. The block at the end of paint moves
  * them and clears this flag.
  */
 int arrowAnimating = 0;

 // Images
 Image arrowUpImage, arrowDownImage, leftArrowImage, rightArrowImage;
 Image screenImage, titleImage;

 // Menu label arrays
 String[] menuItems = {
  "Start Game", "Instructions", "Top Score",
  "Global Scorecard",
  "About Blowfin", "Exit"
 };

 /**
  * Pause-menu items. keyPressed reads their positions as fixed: 0 resumes, 1 starts a new game, 2
  * returns to the main menu and 3 exits.
  */
 String[] subMenuItems = {
  "Continue", "New Game", "Menu", "Exit"
 };

 // About screen text
 public String[] aboutLines = {
  "Did you know that",
  "Fugu is a fatal",
  "delicacy? Now",
  "experience the",
  "same heart pounding",
  "but yet deliciously",
  "prepared menu of",
  "games @",
  " www.blowfin.example.",
  "What r u waiting",
  "for? Get Hooked!"
 };

 // Instructions text
 public String[] instructionLines = {
  "Collect gold coins",
  "to complete each",
  "level for a date",
  "with a Carnival girl.",
  "Collect protection",
  "along the way to",
  "ward off the ugly",
  "girls. Pick up some",
  "cocktails for extra",
  "power ups."
 };

 // Score submission prompt text
 public String[] competeLines = {
  "Submit your score",
  "to compete with",
  "gamers all round",
  "the globe.( This",
  "feature will depend",
  "on carrier networks",
  "and handset",
  "compatibility. )"
 };

 /**
  * Letter strip for the country picker. Index i matches countries[i], so both arrays must keep 26
  * entries in the same order.
  */
 String[] letters = {
  "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
  "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
  "u", "v", "w", "x", "y", "z"
 };

 // Country selector data
 // 2D array: countries grouped by first letter, one group per letter
 String[][] countries;

 /**
  * countryGroup selects a row of countries and a letter, 0 to 25. countryIndex selects a name
  * within that row; the key handlers keep it below the row's length.
  */
 int countryGroup, countryIndex;

 // Initialise the main menu canvas
 MainMenuCanvas(Bachelor_Bob_M2 midlet) {
  this.midlet = midlet;
  // Fixed layout size; the drawing code below positions everything from these two values rather
  // than from the device canvas size.
  screenWidth = 176;
  screenHeight = 204;

  // Sets up the shared text renderer before any paint can call TextRenderer.drawText.
  TextRenderer.init();
  labelRenderer = new LabelRenderer();

  // Initialise animation state
  girlY = 160;
  popupY = 160;
  animFrame = 0;
  // The hero starts just off the left edge; the constructor, the scene reset in paint and the
  // Instructions selection all set these same start values.
  heroX = -24;
  heroY = 160;
  pickupX = 144;
  pickupY = 170;
  phase = 0;

  // Initialise country list
  countries = new String[][] {
   { "Algeria", "Argentina", "Armenia", "Australia", "Austria",
     "Azerbaijan", "other" },
   { "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
     "Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
   { "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia",
     "Cuba", "Cyprus", "Czech Republic", "other" },
   { "Denmark", "other" },
   { "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" },
   { "Finland", "France", "other" },
   { "Germany", "Ghana", "Greece", "other" },
   { "Hong Kong", "Hungary", "other" },
   { "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other" },
   { "Jamaica", "Japan", "Jordan", "other" },
   { "Kazakhstan", "Kenya", "Kuwait", "other" },
   { "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
   { "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico",
     "Morocco", "other" },
   { "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria",
     "Norway", "other" },
   { "Oman", "other" },
   { "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
     "Portugal", "other" },
   { "Qatar", "other" },
   { "Romania", "Russia", "other" },
   { "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia",
     "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland",
     "Syria", "other" },
   { "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
   { "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
     "United States", "Uruguay", "other" },
   { "Venezuela", "Vietnam", "other" },
   { "other" }, { "other" },
   { "Yemen", "other" },
   { "Zambia", "Zimbabwe", "other" }
  };

  // Initialise lane positions and states
  for (int i = 0; i < 4; i++) {
   // Girls start off-screen behind the hero, 25 px apart: -60, -85, -110 and -135.
   girlX[i] = -(60 + i * 25);
   girlCaught[i] = 0;
   popupDone[i] = 0;
  }
 }

 // Load images in background thread
 public final void run() {
  // rightArrowImage is loaded last, so paint treats a non-null rightArrowImage as all five images
  // being ready. Any exception stops loading at that point and leaves the rest null.
  try {
   arrowUpImage = Image.createImage("/arrup.png");
   arrowDownImage = Image.createImage("/arrdown.png");
   titleImage = Image.createImage("/menutitle.png");
   leftArrowImage = Image.createImage("/left_arrow.png");
   rightArrowImage = Image.createImage("/right_arrow.png");
   System.out.println("images loaded");
  } catch (Exception e) {
   System.out.println("Exception caught " + e);
  }
 }

 // Main paint method
 public final void paint(Graphics g) {
  // Counts every paint, whatever the state, so blink and pickup timing keep running across
  // screens.
  frameCount++;

  if (state.equals("loading")) {
   // loadProgress is 0 only on the first loading paint, since each paint adds 5, so the loader
   // thread starts once.
   if (loadProgress == 0) new Thread(this).start();

   g.drawImage(midlet.splashImage, 30, 30, Graphics.TOP | Graphics.LEFT);

   // Loading bar
   g.setColor(0, 0, 0);
   // The black track is 105 px wide, and the red fill grows 5 px per paint up to that width, so a
   // full bar takes 21 paints.
   g.fillRect(39, 192, 105, 8);
   g.setColor(255, 0, 0);
   g.fillRect(39, 192, loadProgress, 8);

   // A full bar waits for the loader thread: the menus draw its images without a null check.
   loadProgress = Math.min(loadProgress + 5, 105);

   // Leaves the loading screen only when the bar is full and the last image from run() is present.
   if (loadProgress >= 105 && rightArrowImage != null) {
    state = "intro";
   }

  } else if (state.equals("intro")) {
   // Starts the music on every intro paint while sound is enabled; exceptions from the player are
   // printed and ignored.
   if (midlet.gameCanvas.soundEnabled) {
    try {
     midlet.musicPlayer.start();
    } catch (Exception ex) {
     System.out.println("exception caught");
    }
   }

   // Drops the splash image, which is no longer drawn after the loading screen.
   midlet.splashImage = null;

   try {
    if (midlet.introImage == null)
     midlet.introImage = Image.createImage("/intro.png");
   } catch (Exception ex) {}

   // loadProgress is reused here as a counter that runs 1 to 11 and wraps to 0. The state is no
   // longer "loading", so reaching 0 does not start another loader thread.
   loadProgress++;
   g.drawImage(midlet.introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   if (loadProgress > 10) loadProgress = 0;

  } else if (state.equals("submenu")) {
   // Sub-menu screen (Continue / New Game / Menu / Exit)

   try {
    // Loads the background the first time any menu screen needs it and then keeps it; a load
    // failure leaves it null and the next paint tries again.
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);

   // For the selected row the side arrows are drawn at arrowY + 7. Example: with row 2 selected,
   // arrowY is 75 + 2*16 = 107, so the arrows sit at 114 beside text drawn at 75 + 32 + 10 = 117.
   for (int i = 0; i < subMenuItems.length; i++) {
    if (i == selectedIndex) {
     g.drawImage(leftArrowImage, arrowLeftX, arrowY + 7,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(rightArrowImage, arrowRightX, arrowY + 7,
      Graphics.TOP | Graphics.LEFT);
    }

    TextRenderer.drawText(g, subMenuItems[i], screenWidth / 2,
     menuTopY + i * menuItemSpacing + 10,
     Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);

    g.setClip(0, 0, screenWidth, screenHeight);
   }

   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("menu")) {
   // Main menu screen
   if (midlet.gameCanvas.soundEnabled) {
    try {
     // Stops the intro music on every menu paint while sound is enabled.
     midlet.musicPlayer.stop();
    } catch (Exception ex) {
     System.out.println("exception caught");
    }
   }

   // Releases the intro image once the main menu shows; the intro branch reloads it if that state
   // is entered again.
   midlet.introImage = null;

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);

   // Update first menu item label based on save state
   if ((midlet.gameCanvas.gameStarted == 1) &&
       (midlet.gameCanvas.gameOver == 0)) {
    // The first item reads "Continue" while a started game is not over and "Play Again" once it is
    // over; in any other case the label keeps its last value.
    menuItems[0] = "Continue";
   } else if ((midlet.gameCanvas.gameStarted == 1) &&
              (midlet.gameCanvas.gameOver == 1)) {
    menuItems[0] = "Play Again";
   }

   // Same row and arrow layout as the pause menu, over six items.
   for (int i = 0; i < menuItems.length; i++) {
    if (i == selectedIndex) {
     g.drawImage(leftArrowImage, arrowLeftX, arrowY + 7,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(rightArrowImage, arrowRightX, arrowY + 7,
      Graphics.TOP | Graphics.LEFT);
    }

    TextRenderer.drawText(g, menuItems[i], screenWidth / 2,
     menuTopY + i * menuItemSpacing + 10,
     Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);

    g.setClip(0, 0, screenWidth, screenHeight);
   }

   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("instruction")) {
   // Instructions screen
   int labelX = screenWidth / 2 + 10;

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
   labelRenderer.drawLabel(g, "Instruction", labelX, 80, Graphics.TOP | Graphics.LEFT, false);

   for (int i = 0; i < instructionLines.length; i++) {
    if (95 + i * 15 + scrollOffset > 90 &&
        95 + i * 15 + scrollOffset < 130) {
     TextRenderer.drawText(g, instructionLines[i], labelX,
      95 + i * 15 + scrollOffset + 10,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    }
   }

   // Handle scrolling
   if (95 + instructionLines.length * 15 > screenHeight - 95) {
    // Scrolling up stops at offset 0. Scrolling down runs while the last line's y, 95 + 9*15 +
    // offset = 230 + offset, is above 109 (screenHeight - 95); in 5 px steps it stops at -125,
    // which puts the last line at 105 inside the window.
    if (scrollDir == 1) {
     if (scrollOffset < 0) scrollOffset += 5;
    } else if (scrollDir == 2) {
     if (95 + (instructionLines.length - 1) * 15 + scrollOffset > screenHeight - 95)
      scrollOffset -= 5;
    }
   }

   g.setClip(0, 0, screenWidth, screenHeight);

   // Draw scroll arrow indicators
   if (95 + instructionLines.length * 15 > screenHeight - 95) {
    // Each arrow shows only when more text lies that way. frameCount % 8 != 0 hides it on one
    // paint in eight, which makes it blink.
    if (scrollOffset < 0)
     if (frameCount % 8 != 0)
      g.drawImage(arrowUpImage, screenWidth / 2 + 10, 95,
       Graphics.TOP | Graphics.HCENTER);

    if (95 + (instructionLines.length - 1) * 15 + scrollOffset > screenHeight - 95)
     if (frameCount % 8 != 0)
      g.drawImage(arrowDownImage, screenWidth / 2 + 10,
       screenHeight - 95 + 45, Graphics.BOTTOM | Graphics.HCENTER);
   }

   // Animate scene
   if (frameCount % 3 == 0 && phase == 0)
    g.drawImage(midlet.gameCanvas.pickupImage, pickupX, pickupY,
     Graphics.TOP | Graphics.LEFT);

   // The hero starts at -24 and moves 3 px per paint with the girls, so he passes x 140 after 55
   // paints and the scene turns back.
   if (phase == 0 && heroX > 140) {
    phase = 1;
   } else if (phase == 0) {
    heroX += 3;
    for (int i = 0; i < 4; i++) girlX[i] += 3;
   }

   // Once the hero walks off the left edge, every scene variable returns to its start values,
   // including all four girls and the shared popup height, and the loop begins again.
   if (phase == 1 && heroX < -48) {
    // Reset scene
    phase = 0;
    girlY = 160;
    animFrame = 0;
    heroX = -24;
    heroY = 160;
    pickupX = 144;
    pickupY = 170;
    phase = 0;
    for (int i = 0; i < 4; i++) {
     girlX[i] = -(60 + i * 25);
     girlCaught[i] = 0;
     popupDone[i] = 0;
    }
    popupY = 160;
   } else if (phase == 1) {
    // On the way back the hero moves 6 px per paint and each uncaught girl moves 1 px. A girl
    // counts as caught when heroX reaches her x; her x then stops changing and is copied for her
    // popup.
    heroX -= 6;
    for (int i = 0; i < 4; i++) {
     if (heroX <= girlX[i]) {
      girlCaught[i] = 1;
      popupX[i] = girlX[i];
     } else {
      girlX[i]--;
     }
    }
   }

   if (phase == 0) {
    // The thresholds map animFrame 0-1, 2, 3 and 4 to sprite frames 1, 2, 3 and 2, a four-step
    // walk cycle. All four girls use the same frame as the hero.
    if (animFrame <= 1) {
     g.drawImage(midlet.gameCanvas.heroRightFrame1, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl1Frame1, girlX[0] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl2Frame1, girlX[1] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl3Frame1, girlX[2] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl4Frame1, girlX[3] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 2) {
     g.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 3) {
     g.drawImage(midlet.gameCanvas.heroRightFrame3, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl1Frame3, girlX[0] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl2Frame3, girlX[1] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl3Frame3, girlX[2] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl4Frame3, girlX[3] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 4) {
     g.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
     g.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2,
      Graphics.TOP | Graphics.LEFT);
    }

    // animFrame wraps from 4 back to 1, so the start value 0 is used only on the first paint after
    // a reset.
    if (animFrame == 4) animFrame = 1;
    else animFrame++;

   } else if (phase == 1) {
    if (animFrame <= 1) {
     g.drawImage(midlet.gameCanvas.heroLeftFrame1, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     // Only girls not yet caught are drawn while fleeing; a caught girl is replaced by her popup.
     for (int i = 0; i < 4; i++)
      if (girlCaught[i] == 0)
       g.drawImage(midlet.gameCanvas.fleeingGirlFrame1, girlX[i] + 2, girlY + 2,
        Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 2) {
     g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     for (int i = 0; i < 4; i++)
      if (girlCaught[i] == 0)
       g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2,
        Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 3) {
     g.drawImage(midlet.gameCanvas.heroLeftFrame3, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     for (int i = 0; i < 4; i++)
      if (girlCaught[i] == 0)
       g.drawImage(midlet.gameCanvas.fleeingGirlFrame3, girlX[i] + 2, girlY + 2,
        Graphics.TOP | Graphics.LEFT);
    } else if (animFrame <= 4) {
     g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2,
      Graphics.TOP | Graphics.LEFT);
     for (int i = 0; i < 4; i++)
      if (girlCaught[i] == 0)
       g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2,
        Graphics.TOP | Graphics.LEFT);
    }

    if (animFrame == 4) animFrame = 1;
    else animFrame++;
   }

   for (int i = 0; i < 4; i++) {
    // A popup runs once per catch: it is drawn while popupFrames is below 5, so for five paints,
    // and rises 2 px each paint. On the sixth paint it is marked done and the shared counter
    // returns to 0. popupY is not reset between popups, so later ones start higher until the scene
    // resets.
    if (girlCaught[i] == 1 && popupDone[i] == 0) {
     if (popupFrames < 5) {
      // Draws digit image i+1 followed by digit image 0 twice, spaced 8 and 17 px to the right.
      g.drawImage(midlet.gameCanvas.digitImages[i + 1], popupX[i], popupY + 10,
       Graphics.TOP | Graphics.LEFT);
      g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 8, popupY + 10,
       Graphics.TOP | Graphics.LEFT);
      g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 17, popupY + 10,
       Graphics.TOP | Graphics.LEFT);
     }
     if (popupFrames >= 5) {
      popupFrames = 0;
      popupDone[i] = 1;
      popupX[i] = 0;
     } else {
      popupFrames++;
      popupY -= 2;
     }
    }
   }

   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
    Graphics.TOP | Graphics.LEFT, false);
   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("topscore")) {
   // Top score screen

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
   labelRenderer.drawLabel(g, "Top Score", screenWidth / 2 + 10, 80,
    Graphics.TOP | Graphics.LEFT, false);

   // Sorts the stored names and scores together before drawing, so the rows appear in sorted order
   // on each paint.
   ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);

   // Draws scores.length - 1 rows, 20 px apart from y 100, with the name at x 60 and the score at
   // x 130.
   for (int i = 0; i < ScoreStore.scores.length - 1; i++) {
    TextRenderer.drawText(g, "" + ScoreStore.names[i], 60, i * 20 + 100,
     Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    TextRenderer.drawText(g, "" + ScoreStore.scores[i], 130, i * 20 + 100,
     Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
   }

   g.setClip(0, 0, screenWidth, screenHeight);
   g.setColor(255, 215, 75);
   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
    Graphics.TOP | Graphics.LEFT, false);
   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("about")) {
   // About screen
   int labelX = screenWidth / 2 + 10;

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
   labelRenderer.drawLabel(g, "About Blowfin", labelX - 10, 80,
    Graphics.TOP | Graphics.LEFT, false);

   for (int i = 0; i < aboutLines.length; i++) {
    // The about text uses a window strictly between 110 and 150 starting at 115, so three lines
    // show (115, 130, 145 at offset 0).
    if (115 + i * 15 + scrollOffset > 110 &&
        115 + i * 15 + scrollOffset < 150) {
     TextRenderer.drawText(g, aboutLines[i], labelX,
      115 + i * 15 + scrollOffset + 10,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    }
   }

   // Handle scrolling
   if (115 + aboutLines.length * 15 > screenHeight - 115) {
    if (scrollDir == 3) {
     if (scrollOffset < 0) scrollOffset += 5;
    } else if (scrollDir == 4) {
     // Scrolling down runs while 115 + 11*15 + offset = 280 + offset is above 149 (screenHeight -
     // 115 + 60). In 5 px steps it stops at -135, where the last line (i = 10) sits at 130 inside
     // the window.
     if (115 + aboutLines.length * 15 + scrollOffset > screenHeight - 115 + 60)
      scrollOffset -= 5;
    }
   }

   g.setClip(0, 0, screenWidth, screenHeight);

   // Scroll arrows
   if (115 + aboutLines.length * 15 > screenHeight - 115) {
    if (scrollOffset < 0)
     if (frameCount % 8 != 0)
      g.drawImage(arrowUpImage, screenWidth / 2 + 10, 100,
       Graphics.TOP | Graphics.HCENTER);

    if (115 + aboutLines.length * 15 + scrollOffset > screenHeight - 115 + 60)
     if (frameCount % 8 != 0)
      g.drawImage(arrowDownImage, screenWidth / 2 + 10,
       screenHeight - 115 + 85, Graphics.BOTTOM | Graphics.HCENTER);
   }

   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
    Graphics.TOP | Graphics.LEFT, false);
   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("wannacompete")) {
   // Score submission prompt screen
   int labelX = screenWidth / 2 + 10;

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);

   for (int i = 0; i < competeLines.length; i++) {
    // The compete text has a taller window, strictly between 80 and 150, so five lines show at
    // offset 0 (85 to 145).
    if (85 + i * 15 + scrollOffset > 80 &&
        85 + i * 15 + scrollOffset < 150) {
     TextRenderer.drawText(g, competeLines[i], labelX,
      85 + i * 15 + scrollOffset + 10,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    }
   }

   // Handle scrolling
   if (85 + competeLines.length * 15 > screenHeight - 85) {
    if (scrollDir == 5) {
     if (scrollOffset < 0) scrollOffset += 5;
    } else if (scrollDir == 6) {
     // Scrolling down runs while 85 + 8*15 + offset = 205 + offset is above 159 (screenHeight - 85
     // + 40). It stops at -50, where the last line (i = 7) sits at 140.
     if (85 + competeLines.length * 15 + scrollOffset > screenHeight - 85 + 40)
      scrollOffset -= 5;
    }
   }

   g.setClip(0, 0, screenWidth, screenHeight);

   // Scroll arrows
   if (85 + competeLines.length * 15 > screenHeight - 85) {
    if (scrollOffset < 0)
     if (frameCount % 8 != 0)
      g.drawImage(arrowUpImage, screenWidth / 2 + 10, 80,
       Graphics.TOP | Graphics.HCENTER);

    if (85 + competeLines.length * 15 + scrollOffset > screenHeight - 85 + 40)
     if (frameCount % 8 != 0)
      g.drawImage(arrowDownImage, screenWidth / 2 + 10,
       screenHeight - 85 + 60, Graphics.BOTTOM | Graphics.HCENTER);
   }

   g.setColor(255, 255, 255);
   // These prompts match the handlers: the star key opens the scorecard form and the pound key
   // returns to the main menu.
   g.drawString("Yes(*)", 40, screenHeight - 20, Graphics.TOP | Graphics.LEFT);
   g.drawString("No(#)", screenWidth - 18, screenHeight - 20, Graphics.TOP | Graphics.RIGHT);

  } else if (state.equals("HOF")) {
   // Global scorecard notice screen

   try {
    if (screenImage == null)
     screenImage = Image.createImage("/screen.png");
   } catch (Exception ex) {}

   g.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
   g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
   labelRenderer.drawLabel(g, "Global Scorecard", screenWidth / 2, 80,
    Graphics.TOP | Graphics.LEFT, false);

   TextRenderer.drawText(g, "Retrieval of Global", 7 + screenWidth / 2, 105,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
   TextRenderer.drawText(g, "Scorecard will depend", 7 + screenWidth / 2, 120,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
   TextRenderer.drawText(g, "on carrier networks", 7 + screenWidth / 2, 135,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
   TextRenderer.drawText(g, "and handset", 7 + screenWidth / 2, 150,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
   TextRenderer.drawText(g, "compatibility.", 7 + screenWidth / 2, 165,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);

   // Labels for the star key, which opens the global score screen, and the pound key, which
   // returns to the menu.
   labelRenderer.drawLabel(g, "Continue", 40, screenHeight - 13,
    Graphics.TOP | Graphics.LEFT, false);
   labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13,
    Graphics.TOP | Graphics.LEFT, false);
   g.setClip(0, 0, screenWidth, screenHeight);

  } else if (state.equals("setcountry")) {
   // Country selector screen
   g.setColor(0, 0, 0);
   // Clears a 240x320 area, larger than the 176x204 layout, so the whole picker background is
   // black.
   g.fillRect(0, 0, 240, 320);

   TextRenderer.drawText(g, "select your country", screenWidth / 2, 10,
    Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);

   TextRenderer.drawText(g, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0,
    TextRenderer.highlightFont);
   TextRenderer.drawText(g, "}", screenWidth - 9, 30, Graphics.TOP | Graphics.LEFT, 0,
    TextRenderer.highlightFont);

   // Shows 15 of the 26 letters at x = 18 + i*10. For groups 0-14 it shows a-o and highlights the
   // selected letter. For higher groups the strip shifts so the selection stays in the last slot:
   // at group 20, slot 0 shows letters[6] and slot 14 shows letters[20], highlighted.
   for (int i = 0; i < 15; i++) {
    if (countryGroup < 15) {
     if (i == countryGroup) {
      TextRenderer.drawText(g, letters[i], 18 + i * 10, 30,
       Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
     } else {
      TextRenderer.drawText(g, letters[i], 18 + i * 10, 30,
       Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
     }
    } else if (i == 14) {
     TextRenderer.drawText(g, letters[i + (countryGroup - 14)], 18 + i * 10, 30,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
    } else {
     TextRenderer.drawText(g, letters[i + (countryGroup - 14)], 18 + i * 10, 30,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    }
   }

   // Lists every name in the selected group, 10 px apart from y 50, with the current index in the
   // highlight font.
   for (int i = 0; i < countries[countryGroup].length; i++) {
    if (i == countryIndex) {
     TextRenderer.drawText(g, countries[countryGroup][i], screenWidth / 2, 50 + i * 10,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
    } else {
     TextRenderer.drawText(g, countries[countryGroup][i], screenWidth / 2, 50 + i * 10,
      Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
    }
   }
  }

  // Menu arrow animation (slides in on entry)
  if (arrowAnimating == 1) {
   // Drawn after the screen body for any state, so while the slide runs the menu screens show the
   // arrows at their moving position.
   g.drawImage(leftArrowImage, arrowLeftX, arrowY + 7,
    Graphics.TOP | Graphics.LEFT);
   g.drawImage(rightArrowImage, arrowRightX, arrowY + 7,
    Graphics.TOP | Graphics.LEFT);
   arrowLeftX += 5;
   arrowRightX -= 5;

   // Stop tests use exact equality. From the key handlers' start of -10 and 180, 5 px steps reach
   // 20 and 150 after 6 paints for the main menu, and 40 and 130 after 10 paints for the pause
   // menu. Any new start values must land on these targets in 5 px steps.
   if (arrowLeftX == 20 && arrowRightX == 150 && state.equals("menu"))
    arrowAnimating = 0;
   else if (arrowLeftX == 40 && arrowRightX == 130 && state.equals("submenu"))
    arrowAnimating = 0;
  }
 }

 // Handle key press events
 public final void keyPressed(int keyCode) {
  // No key acts while the loading bar shows: the menu's images are not loaded yet.
  if (state.equals("loading")) return;

  // Each branch accepts a keypad digit or either of two raw key codes.
  if (keyCode == Canvas.KEY_NUM2 || keyCode == 1 || keyCode == -1) {
   // Navigate up or scroll up
   if (state.equals("menu")) {
    selectedIndex--;
    if (selectedIndex < 0) selectedIndex = menuItems.length - 1;
    arrowAnimating = 1;
    arrowLeftX = -10;
    arrowRightX = 180;
    menuTopY = 75;
    menuItemSpacing = 16;
    // Recomputed from the reset layout so the sliding arrows line up with the newly selected row.
    arrowY = menuTopY + selectedIndex * menuItemSpacing;
   } else if (state.equals("submenu")) {
    selectedIndex--;
    if (selectedIndex < 0) selectedIndex = subMenuItems.length - 1;
    arrowAnimating = 1;
    arrowLeftX = -10;
    arrowRightX = 180;
    menuTopY = 75;
    menuItemSpacing = 16;
    arrowY = menuTopY + selectedIndex * menuItemSpacing;
   } else if (state.equals("instruction")) {
    scrollDir = 1;
   } else if (state.equals("about")) {
    scrollDir = 3;
   } else if (state.equals("wannacompete")) {
    scrollDir = 5;
   } else if (state.equals("setcountry")) {
    // Moving up from the first country wraps to the last entry of the same group.
    countryIndex = countryIndex <= 0 ? countries[countryGroup].length - 1 : countryIndex - 1;
   }

  } else if (keyCode == Canvas.KEY_NUM4 || keyCode == 2 || keyCode == -2) {
   // Navigate left / select previous country group
   if (state.equals("setcountry")) {
    // Going left from group 0 wraps to 25 (0 + 25), the last letter, and going right from 25 wraps
    // to 0.
    countryGroup = countryGroup <= 0 ? countryGroup + 25 : countryGroup - 1;
   }
   // Runs in every state, not only in the picker, so the picker always reopens at the first
   // country of a group. Together with the up and down wrapping, this keeps countryIndex valid for
   // the current group.
   countryIndex = 0;

  } else if (keyCode == Canvas.KEY_NUM6 || keyCode == 5 || keyCode == -5) {
   // Navigate right / select next country group
   if (state.equals("setcountry")) {
    countryGroup = countryGroup >= 25 ? 0 : countryGroup + 1;
   }
   countryIndex = 0;

  } else if (keyCode == Canvas.KEY_NUM8 || keyCode == 6 || keyCode == -6) {
   // Navigate down or scroll down
   if (state.equals("menu")) {
    selectedIndex++;
    if (selectedIndex > menuItems.length - 1) selectedIndex = 0;
    arrowAnimating = 1;
    arrowLeftX = -10;
    arrowRightX = 180;
    menuTopY = 75;
    menuItemSpacing = 16;
    arrowY = menuTopY + selectedIndex * menuItemSpacing;
   } else if (state.equals("submenu")) {
    selectedIndex++;
    if (selectedIndex > subMenuItems.length - 1) selectedIndex = 0;
    arrowAnimating = 1;
    arrowLeftX = -10;
    arrowRightX = 180;
    menuTopY = 75;
    menuItemSpacing = 16;
    arrowY = menuTopY + selectedIndex * menuItemSpacing;
   } else if (state.equals("instruction")) {
    scrollDir = 2;
   } else if (state.equals("about")) {
    scrollDir = 4;
   } else if (state.equals("wannacompete")) {
    scrollDir = 6;
   } else if (state.equals("setcountry")) {
    // Moving down from the last country wraps to the first entry of the same group.
    countryIndex = countryIndex >= countries[countryGroup].length - 1 ? 0 : countryIndex + 1;
   }

  } else if (keyCode == Canvas.KEY_STAR || keyCode == -21 || keyCode == 21) {
   // Star key (continue / submit score)
   if (state.equals("HOF")) {
    // Open the global scorecard screen
    midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
    // A new screen object is built on each press and made current, so this canvas stops receiving
    // keys until something shows it again.
    midlet.display.setCurrent(midlet.globalScoreScreen);
   } else if (state.equals("wannacompete")) {
    // Show the scorecard upload form
    midlet.competeScreen = new ScorecardForm(midlet);
    // A new form is built on each press and made current.
    midlet.display.setCurrent(midlet.competeScreen);
   }

  } else if (keyCode == Canvas.KEY_POUND || keyCode == -22 || keyCode == 22) {
   // Hash key (decline / return to main menu)
   state = "menu";
   // Works from any state once loading is over, returning to the main menu with the previous
   // selection and restarting the arrow slide.
   arrowAnimating = 1;
   arrowLeftX = -10;
   arrowRightX = 180;
   menuTopY = 75;
   menuItemSpacing = 16;
   arrowY = menuTopY + selectedIndex * menuItemSpacing;
  } else if (keyCode == Canvas.KEY_NUM5 || keyCode == 20 || keyCode == -20) {
   // 5 key (middle softkey / select / confirm)
   if (state.equals("intro")) {
    // Advance to main menu
    state = "menu";
    arrowAnimating = 1;
    arrowLeftX = -10;
    arrowRightX = 180;
    menuTopY = 75;
    menuItemSpacing = 16;
    arrowY = menuTopY + selectedIndex * menuItemSpacing;
   } else if (state.equals("menu")) {
    scrollOffset = 0;

    // Behaviour depends on the item's position, so reordering menuItems requires updating these
    // index checks.
    if (selectedIndex == 0) {
     // Start or continue game
     midlet.gameCanvas.gameStarted = 1;
     // Only a finished game is reset, to 3 lives, level 1, zero score and zero progress; otherwise
     // the saved game resumes as it was.
     if (midlet.gameCanvas.gameOver == 1) {
      // Previous game completed - reset for new game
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
     // Instructions - reset scene animation
     scrollOffset = 0;
     // Restarts the instructions scene from its start values so that each visit begins with the
     // hero walking in from the left.
     phase = 0;
     girlY = 160;
     animFrame = 0;
     heroX = -24;
     heroY = 160;
     pickupX = 144;
     pickupY = 170;
     phase = 0;
     for (int i = 0; i < 4; i++) {
      girlX[i] = -(60 + i * 25);
      girlCaught[i] = 0;
      popupDone[i] = 0;
     }
     popupY = 160;
     state = "instruction";

    } else if (selectedIndex == 2) {
     // Top score
     state = "topscore";

    } else if (selectedIndex == 3) {
     // Global HOF
     state = "HOF";

    } else if (selectedIndex == 4) {
     // About
     state = "about";

    } else if (selectedIndex == 5) {
     // Exit
     exitApp();
    }

    // Leaving the menu stops the arrow slide so the arrows are not drawn over the next screen.
    arrowAnimating = 0;

   } else if (state.equals("submenu")) {
    // Choices 0 and 1 hand the display to the game canvas, 1 after the same full reset used for a
    // finished game. Choice 2 returns here with the selection reset to the first item.
    if (selectedIndex == 0) {
     // Continue current game
     midlet.display.setCurrent(midlet.gameCanvas);
    } else if (selectedIndex == 1) {
     // New game - full reset
     midlet.gameCanvas.level = 1;
     midlet.gameCanvas.resetGame();
     midlet.gameCanvas.lives = 3;
     midlet.gameCanvas.score = 0;
     midlet.gameCanvas.gameOver = 0;
     midlet.gameCanvas.progress = 0;
     midlet.gameCanvas.gameOver = 0;
     midlet.display.setCurrent(midlet.gameCanvas);
    } else if (selectedIndex == 2) {
     // Return to main menu
     state = "menu";
     selectedIndex = 0;
     arrowAnimating = 1;
     arrowLeftX = -10;
     arrowRightX = 180;
     menuTopY = 75;
     menuItemSpacing = 16;
     arrowY = menuTopY + selectedIndex * menuItemSpacing;
    } else if (selectedIndex == 3) {
     // Exit
     exitApp();
    }

   } else if (state.equals("setcountry")) {
    // Save selected country and go to play screen
    midlet.playerCountry = countries[countryGroup][countryIndex];
    // Stores the chosen name, which may be "other", then builds the submit form, fills its summary
    // and shows it.
    midlet.submitForm = new ScoreSubmitForm(midlet);
    midlet.submitForm.appendSummary();
    midlet.display.setCurrent(midlet.submitForm);
   }
  }
 }

 // Stop scrolling on key release
 public final void keyReleased(int keyCode) {
  // Any key release stops scrolling, so the text moves only while a key is held down.
  scrollDir = 0;
 }

 // Save the best level and exit the application
 final void exitApp() {
  // Keeps the higher of the stored and the current level, saves it, then ends the midlet.
  if (ScoreStore.level < midlet.gameCanvas.level)
   ScoreStore.level = midlet.gameCanvas.level;
  ScoreStore.saveLevel();
  midlet.notifyDestroyed();
 }
}
