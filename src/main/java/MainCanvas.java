/*
 * Runs the game's menu front end on one MIDP canvas: paint draws whichever screen the state string
 * names and advances that screen's animation, while the key and touch handlers rewrite the state
 * and the cursor fields that paint reads on the next frame. The first loading frame starts run on
 * a new thread to load the menu images. The loading bar fills until the last image exists, and the
 * intro then shows until a key or tap opens the main menu. From the menu, a choice hands the
 * display to the midlet's game canvas, opens the instructions with a walking demo, the top scores,
 * the about text or the global scorecard notice, or exits. Game progress lives on the midlet's
 * game canvas and in ScoreStore, which this class reads, resets and saves.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every screen is laid out on a fixed 176 by 208 area that paint shifts 32 pixels right inside a
 * 240 by 320 white fill, while the touch boxes test raw screen coordinates.
 */
public final class MainCanvas extends Canvas implements Runnable {
    /**
     * Fixed in the constructor to 176 and 208 rather than read from the device; centring uses
     * screenWidth / 2 = 88, and the bottom labels sit at screenHeight - 13 = 195.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Text for the about, instruction and compete screens; paint draws only the lines that fall
     * inside each screen's window, shifted by scrollOffset.
     */
    public String[] aboutLines;
    public String[] instructionLines;
    public String[] competeLines;
    /**
     * Owning midlet, used for the splash and intro images, the music player, the display, the game
     * canvas, and the screens and country this canvas hands off to.
     */
    Bachelor_Bob_M2 midlet;
    /**
     * Menu images, null until run loads them; backgroundImage and titleImage head every menu
     * screen, and footerImage is drawn over every screen after the intro.
     */
    Image backgroundImage;
    Image titleImage;
    Image leftArrowImage;
    Image rightArrowImage;
    Image footerImage;
    /**
     * Static, so constructing another MainCanvas replaces the renderer that every instance draws
     * its labels with.
     */
    public static LabelRenderer labelRenderer;
    /**
     * Compared with equals everywhere except the intro test in pointerPressed, which uses ==; that
     * test only works because every assignment uses a string literal.
     */
    String state;
    /**
     * Main menu rows; selectedIndex 0 to 5 maps by position onto the branches in keyPressed and
     * pointerPressed, so reordering this array needs the same change there. Row 0's text is
     * rewritten by paint once a game has started.
     */
    String[] menuItems;
    /**
     * Game submenu rows, indexed 0 to 3 by the same selectedIndex that the main menu uses.
     */
    String[] subMenuItems;
    /**
     * Row under the cursor, shared by the menu and submenu; the up and down handlers wrap it at
     * each list's ends, and choosing Menu from the submenu resets it to 0.
     */
    int selectedIndex;
    /**
     * Width in pixels of the loading bar, 0 to 105, while loading; in the intro it is reused as a
     * frame counter that wraps once it passes 10.
     */
    int loadProgress;
    /**
     * Vertical shift of the scrolled text in pixels, 0 or negative, changed 5 at a time by paint
     * while scrollDirection is set.
     */
    int scrollOffset;
    /**
     * 0 means no scrolling; 1 and 2 scroll the instructions up and down, 3 and 4 the about text, 5
     * and 6 the compete text. The press handlers set it and both release handlers put it back to
     * 0, so text moves only while a key or the screen is held.
     */
    int scrollDirection;
    Image scrollUpImage;
    Image scrollDownImage;
    /**
     * Counts every paint call; the scroll arrows hide when it is a multiple of 8, and the
     * instruction pickup shows only when it is a multiple of 3.
     */
    int frameCount;
    /**
     * Instruction demo: the hero walks right from x -24 with four followers trailing behind, then
     * turns and walks back left past each follower.
     */
    int heroX;
    int heroY;
    /**
     * Demo pickup position, at y 170, 10 pixels below the hero's 160.
     */
    int pickupX;
    int pickupY;
    /**
     * Walk cycle step: 0 and 1 draw frame 1, 2 and 4 draw frame 2, 3 draws frame 3; after the
     * first pass it runs 1 to 4 and back to 1.
     */
    int animFrame;
    /**
     * Demo direction: 0 is walking right with the pickup shown, 1 is walking back left.
     */
    int phase;
    /**
     * Follower x positions, 25 pixels apart and starting 60 pixels behind the hero's start; they
     * move with the hero going right and drift left 1 pixel a frame until caught.
     */
    int[] girlX;
    /**
     * Per follower: girlCaught becomes 1 once the returning hero passes it, and popupDone becomes 1
     * after its score popup has shown for five frames.
     */
    int[] girlCaught;
    int[] popupDone;
    /**
     * Shared y for every follower sprite; it is only ever set to 160.
     */
    int girlY;
    /**
     * Frames the current popup has shown; one counter is shared by all followers and goes back to
     * 0 when a popup ends.
     */
    int popupFrames;
    /**
     * X where each follower was caught, so its popup appears at that spot.
     */
    int[] popupX;
    /**
     * Shared popup y, starting at 160 and rising 2 pixels per popup frame; only the demo reset
     * puts it back to 160.
     */
    int popupY;
    /**
     * X of the two selection arrows while they slide in; each slide starts them at -10 and 180,
     * and paint moves each one 5 pixels a frame toward the other.
     */
    int arrowLeftX;
    int arrowRightX;
    /**
     * Y of the first menu row and the gap between rows; every menu entry sets them to 75 and 16.
     */
    int menuTop;
    int menuSpacing;
    /**
     * Y of the selected row, menuTop + selectedIndex * menuSpacing; the arrows are drawn at
     * cursorY + 7.
     */
    int cursorY;
    /**
     * 1 while the arrows slide in; paint sets it back to 0 when they reach their resting x for the
     * menu or the submenu.
     */
    int arrowsActive;
    /**
     * Letter strip for the country picker; letter i labels row i of countries.
     */
    String[] alphabet;
    /**
     * 26 rows, one per letter in alphabet order, each ending with an other entry; some rows hold
     * nothing but other.
     */
    String[][] countries;
    /**
     * Selected letter row, 0 to 25, and the selected entry within it; left and right wrap the row
     * and reset the entry to 0, and up and down wrap the entry within that row's length.
     */
    int countryRow;
    int countryIndex;

    /**
     * Sets every field to its start value, prepares TextRenderer and creates the label renderer;
     * the images load later, on the thread that paint starts. The demo fields get the same start
     * values that the Instructions choice and the end of each demo loop write again.
     */
    MainCanvas(Bachelor_Bob_M2 midlet) {
        state = "loading";
        menuItems = new String[]{"Start Game", "Instructions", "Top Score", "Global Scorecard", "About Fugumobile", "Exit"};
        subMenuItems = new String[]{"Continue", "New Game", "Menu", "Exit"};
        selectedIndex = 0;
        loadProgress = 0;
        scrollDirection = 0;
        frameCount = 0;
        arrowLeftX = -10;
        arrowRightX = 186;
        menuTop = 75;
        menuSpacing = 16;
        arrowsActive = 0;
        pickupY = 170;
        animFrame = 0;
        phase = 0;
        girlX = new int[4];
        girlCaught = new int[4];
        popupDone = new int[4];
        girlY = 160;
        popupX = new int[4];
        popupY = 160;
        popupFrames = 0;
        aboutLines = new String[]{"Did you know that", "Fugu is a fatal", "delicacy? Now", "experience the", "same heart pounding", "but yet deliciously", "prepared menu of", "games @", " www.fugumobile.com.", "What r u waiting", "for? Get Hooked!"};
        instructionLines = new String[]{"Collect gold coins", "to complete each", "level for a date", "with a Carnival girl.", "Collect protection", "along the way to", "ward off the ugly", "girls. Pick up some", "cocktails for extra", "power ups."};
        competeLines = new String[]{"Submit your score", "to compete with", "gamers all round", "the globe.( This", "feature will depend", "on carrier networks", "and handset", "compatibility. )"};
        alphabet = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        countries = new String[][]{{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"}, {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, {"Denmark", "other"}, {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, {"Finland", "France", "other"}, {"Germany", "Ghana", "Greece", "other"}, {"Hong Kong", "Hungary", "other"}, {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, {"Jamaica", "Japan", "Jordan", "other"}, {"Kazakhstan", "Kenya", "Kuwait", "other"}, {"Latvia", "Lebanon", "Libya", "Lithuania", "other"}, {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, {"Oman", "other"}, {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, {"Qatar", "other"}, {"Romania", "Russia", "other"}, {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"}, {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, {"Venezuela", "Vietnam", "other"}, {"other"}, {"other"}, {"Yemen", "other"}, {"Zambia", "Zimbabwe", "other"}};
        this.midlet = midlet;
        // The layout stays at this size whatever size the device reports.
        screenWidth = 176;
        screenHeight = 208;
        TextRenderer.init();
        labelRenderer = new LabelRenderer();
        heroX = -24;
        heroY = 160;
        pickupX = 144;
        // Follower start positions: i = 0 gives -60 and i = 3 gives -135.
        for (int i = 0; i < 4; ++i) {
            girlX[i] = -(60 + 25 * i);
            girlCaught[i] = 0;
            popupDone[i] = 0;
        }
    }

    /**
     * Loads the menu images on a background thread, started from the first loading frame. If an
     * image fails to load, the error is printed and any images not yet loaded stay null. The menu
     * screens draw them without a null check, so the loading bar waits for the last one.
     */
    public final void run() {
        try {
            scrollUpImage = Image.createImage("/arrup.png");
            scrollDownImage = Image.createImage("/arrdown.png");
            backgroundImage = Image.createImage("/screen.png");
            titleImage = Image.createImage("/menutitle.png");
            leftArrowImage = Image.createImage("/left_arrow.png");
            rightArrowImage = Image.createImage("/right_arrow.png");
            // footerImage loads last, and paint's loading branch waits for it to be non-null, so
            // it signals that all seven images are in; an image added after it would not be waited
            // for.
            footerImage = Image.createImage("/unit12.png");
            System.out.println("images loaded");
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
        }
    }

    /**
     * Clears the screen, advances frameCount, then draws the screen for the current state and
     * steps its scroll or animation, so each call is one frame. The sliding arrows and the footer
     * are drawn last, on top of the state's own drawing.
     */
    public final void paint(Graphics g) {
        // Shifts the 176-pixel layout 32 pixels right; the clear below starts at -32 so the whole
        // 240 by 320 area turns white.
        g.translate(32, 0);
        g.setColor(255, 255, 255);
        g.fillRect(-32, 0, 240, 320);
        ++frameCount;
        if (state.equals("loading")) {
            // loadProgress is 0 in this branch only on the first frame, because it grows every
            // frame and nothing here sets the state back to loading, so just one loader thread
            // starts.
            if (loadProgress == 0) {
                new Thread(this).start();
            }
            // Splash is centred at x 88, half the layout width.
            g.drawImage(midlet.splashImage, 88, 160, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0, 0, 0);
            g.fillRect(39, 250, 105, 8);
            g.setColor(255, 0, 0);
            // The bar fills in steps of 5 pixels up to its 105-pixel frame. That takes 21 repaints;
            // a full bar then waits for the loader thread before the screen switches to intro.
            g.fillRect(39, 250, loadProgress, 8);
            loadProgress = Math.min(loadProgress + 5, 105);
            // Both conditions are needed: the bar must be full and the loader must have reached
            // its last image before the intro can draw.
            if (loadProgress >= 105 && footerImage != null) {
                state = "intro";
            }
        } else if (state.equals("intro")) {
            // The music start is retried on every intro frame while sound is on; a failure is only
            // printed.
            if (midlet.gameCanvas.soundEnabled) {
                try {
                    midlet.musicPlayer.start();
                } catch (Exception ex) {
                    System.out.println("exception caught");
                }
            }
            // The splash is released once the intro shows, which is why only the loading branch
            // draws it.
            midlet.splashImage = null;
            // On entry loadProgress is 105, so the first increment makes 106 and the test below
            // resets it to 0; after that it counts 1 to 11 and wraps.
            ++loadProgress;
            // Drawn at -32 to undo the translate and cover the full width.
            g.drawImage(midlet.introImage, -32, 0, Graphics.TOP | Graphics.LEFT);
            if (loadProgress > 10) {
                loadProgress = 0;
            }
        } else if (state.equals("submenu")) {
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < subMenuItems.length; ++i) {
                if (i == selectedIndex) {
                    // Only the selected row gets the arrows. With selectedIndex 2, cursorY is 75 +
                    // 32 = 107, so the arrows sit at y 114 and that row's text at 117.
                    g.drawImage(leftArrowImage, arrowLeftX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(rightArrowImage, arrowRightX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
                }
                // Every row uses y = menuTop + i*menuSpacing + 10, 3 pixels below the arrows at
                // cursorY + 7.
                TextRenderer.drawText(g, subMenuItems[i], screenWidth / 2, menuTop + i * menuSpacing + 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                // Restores the layout clip after each row so the next row and the arrows draw
                // against a known clip.
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("menu")) {
            // Stopping the music on each menu frame ends the intro tune once the menu shows.
            if (midlet.gameCanvas.soundEnabled) {
                try {
                    midlet.musicPlayer.stop();
                } catch (Exception ex) {
                    System.out.println("exception caught");
                }
            }
            // The intro image is released here, so the intro cannot be drawn again after the menu
            // has shown.
            midlet.introImage = null;
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            // Row 0 reads Continue for a running game and Play Again after game over; nothing here
            // sets it back to Start Game.
            if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 0) {
                menuItems[0] = "Continue";
            } else if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 1) {
                menuItems[0] = "Play Again";
            }
            for (int j = 0; j < menuItems.length; ++j) {
                if (j == selectedIndex) {
                    g.drawImage(leftArrowImage, arrowLeftX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(rightArrowImage, arrowRightX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
                }
                TextRenderer.drawText(g, menuItems[j], screenWidth / 2, menuTop + j * menuSpacing + 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("instruction")) {
            // Text column at x 98, 10 pixels right of centre.
            int x = screenWidth / 2 + 10;
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            labelRenderer.drawLabel(g, "Instruction", x, 80, Graphics.TOP | Graphics.LEFT, false);
            for (int k = 0; k < instructionLines.length; ++k) {
                if (95 + k * 15 + scrollOffset > 90 && 95 + k * 15 + scrollOffset < 130) {
                    TextRenderer.drawText(g, instructionLines[k], x, 95 + k * 15 + scrollOffset + 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }
            // Ten lines end at 95 + 150 = 245, beyond screenHeight - 95 = 113, so this text
            // scrolls.
            if (95 + instructionLines.length * 15 > screenHeight - 95) {
                // Up adds 5 until the offset is back at 0. Down subtracts 5 while 245 +
                // scrollOffset > 113, so -130 still passes and the offset stops at -135, where
                // only the last line, at y 95, is drawn.
                if (scrollDirection == 1) {
                    if (scrollOffset < 0) {
                        scrollOffset += 5;
                    }
                } else if (scrollDirection == 2 && 95 + instructionLines.length * 15 + scrollOffset > screenHeight - 95) {
                    scrollOffset -= 5;
                }
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            if (95 + instructionLines.length * 15 > screenHeight - 95) {
                // Each arrow shows only while more text lies that way, and blinks off one frame in
                // eight.
                if (scrollOffset < 0 && frameCount % 8 != 0) {
                    g.drawImage(scrollUpImage, screenWidth / 2 + 10, 95, Graphics.TOP | Graphics.HCENTER);
                }
                if (95 + instructionLines.length * 15 + scrollOffset > screenHeight - 95 && frameCount % 8 != 0) {
                    // Bottom-anchored at 113 + 45 = 158.
                    g.drawImage(scrollDownImage, screenWidth / 2 + 10, screenHeight - 95 + 45, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            // The pickup shows only while walking right, on every third frame, so it flickers.
            if (frameCount % 3 == 0 && phase == 0) {
                // The demo sprites come from the game canvas, so its images must exist before the
                // instructions open.
                g.drawImage(midlet.gameCanvas.pickupImage, pickupX, pickupY, Graphics.TOP | Graphics.LEFT);
            }
            // The hero walks right 3 pixels a frame. Once heroX passes 140 the demo turns round.
            if (phase == 0 && heroX > 140) {
                phase = 1;
            } else if (phase == 0) {
                // Followers move the same 3 pixels, keeping their 25-pixel gaps behind the hero.
                // The turn comes after 55 steps, at heroX 141, with the followers at 105, 80, 55
                // and 30.
                heroX += 3;
                for (int i = 0; i < 4; ++i) {
                    girlX[i] += 3;
                }
            }
            // After the hero walks off the left edge (heroX < -48), every demo field goes back to
            // its start so the loop repeats.
            if (phase == 1 && heroX < -48) {
                phase = 0;
                girlY = 160;
                animFrame = 0;
                heroX = -24;
                heroY = 160;
                pickupX = 144;
                pickupY = 170;
                for (int i = 0; i < 4; ++i) {
                    girlX[i] = -(60 + 25 * i);
                    girlCaught[i] = 0;
                    popupDone[i] = 0;
                }
                popupY = 160;
            } else if (phase == 1) {
                // Walking back, the hero moves 6 pixels a frame and each uncaught follower moves
                // 1, so a gap closes by 5. A follower counts as caught once heroX reaches its x,
                // and then it stops moving. Example: the first follower, at 105 when the hero
                // turns at 141, is caught on the seventh frame at x 99.
                heroX -= 6;
                for (int i = 0; i < 4; ++i) {
                    if (heroX <= girlX[i]) {
                        girlCaught[i] = 1;
                        popupX[i] = girlX[i];
                    } else {
                        --girlX[i];
                    }
                }
            }
            // The walk cycle draws frames 1, 2, 3, 2 and repeats, with the hero and all followers
            // in step; every sprite gets the same +2 offset.
            if (phase == 0) {
                if (animFrame <= 1) {
                    g.drawImage(midlet.gameCanvas.heroRightFrame1, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl1Frame1, girlX[0] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl2Frame1, girlX[1] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl3Frame1, girlX[2] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl4Frame1, girlX[3] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame <= 2) {
                    g.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame <= 3) {
                    g.drawImage(midlet.gameCanvas.heroRightFrame3, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl1Frame3, girlX[0] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl2Frame3, girlX[1] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl3Frame3, girlX[2] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl4Frame3, girlX[3] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame <= 4) {
                    g.drawImage(midlet.gameCanvas.heroRightFrame2, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl1Frame2, girlX[0] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl2Frame2, girlX[1] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl3Frame2, girlX[2] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(midlet.gameCanvas.girl4Frame2, girlX[3] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                }
                if (animFrame == 4) {
                    animFrame = 1;
                } else {
                    ++animFrame;
                }
            } else if (phase == 1) {
                // Walking left, the hero uses its left-facing frames and every follower not yet
                // caught shares one fleeing animation; caught followers are no longer drawn.
                if (animFrame <= 1) {
                    g.drawImage(midlet.gameCanvas.heroLeftFrame1, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < 4; ++i) {
                        if (girlCaught[i] == 0) {
                            g.drawImage(midlet.gameCanvas.fleeingGirlFrame1, girlX[i] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (animFrame <= 2) {
                    g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < 4; ++i) {
                        if (girlCaught[i] == 0) {
                            g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (animFrame <= 3) {
                    g.drawImage(midlet.gameCanvas.heroLeftFrame3, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < 4; ++i) {
                        if (girlCaught[i] == 0) {
                            g.drawImage(midlet.gameCanvas.fleeingGirlFrame3, girlX[i] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (animFrame <= 4) {
                    g.drawImage(midlet.gameCanvas.heroLeftFrame2, heroX + 2, heroY + 2, Graphics.TOP | Graphics.LEFT);
                    for (int i = 0; i < 4; ++i) {
                        if (girlCaught[i] == 0) {
                            g.drawImage(midlet.gameCanvas.fleeingGirlFrame2, girlX[i] + 2, girlY + 2, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                if (animFrame == 4) {
                    animFrame = 1;
                } else {
                    ++animFrame;
                }
            }
            for (int i = 0; i < 4; ++i) {
                if (girlCaught[i] == 1 && popupDone[i] == 0) {
                    // Each caught follower's popup shows a value by index: 100, 200, 300 or 400.
                    // The popup rises 2 pixels a frame for five frames. popupY is shared and is
                    // never reset between catches inside one pass.
                    if (popupFrames < 5) {
                        // points popup: one leading digit followed by two zeros
                        g.drawImage(midlet.gameCanvas.digitImages[i + 1], popupX[i], popupY + 10, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 8, popupY + 10, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(midlet.gameCanvas.digitImages[0], popupX[i] + 17, popupY + 10, Graphics.TOP | Graphics.LEFT);
                    }
                    // The popup shows for popupFrames 0 to 4; on the frame where the count reaches
                    // 5 nothing is drawn, this follower is marked done and the shared counter
                    // returns to 0 for the next popup.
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
            // Back is only a label; the right soft key or the back touch boxes perform it.
            labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.TOP | Graphics.LEFT, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("topscore")) {
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            labelRenderer.drawLabel(g, "Top Score", screenWidth / 2 + 10, 80, Graphics.TOP | Graphics.LEFT, false);
            // Sorts the shared ScoreStore arrays on every frame before listing them.
            ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);
            // Rows run 20 pixels apart from y 100, with names at x 60 and scores at x 130; the
            // loop stops one entry short of the array's length.
            for (int i = 0; i < ScoreStore.scores.length - 1; ++i) {
                TextRenderer.drawText(g, ScoreStore.names[i], 60, 100 + i * 20, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(g, "" + ScoreStore.scores[i], 130, 100 + i * 20, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 215, 75);
            labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.TOP | Graphics.LEFT, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("about")) {
            // The about text follows the instruction layout with its own numbers: lines start at
            // 115 and show only strictly between 110 and 150, so up to three are visible at once.
            int x = screenWidth / 2 + 10;
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            labelRenderer.drawLabel(g, "About FuguMobile", x - 10, 80, Graphics.TOP | Graphics.LEFT, false);
            for (int j = 0; j < aboutLines.length; ++j) {
                if (115 + j * 15 + scrollOffset > 110 && 115 + j * 15 + scrollOffset < 150) {
                    TextRenderer.drawText(g, aboutLines[j], x, 115 + j * 15 + scrollOffset + 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }
            // Eleven lines end at 115 + 165 = 280. Down stops once 280 + scrollOffset is no longer
            // above 93 + 60 = 153: -125 gives 155 and moves on, so the offset rests at -130 with
            // the last two lines in view.
            if (115 + aboutLines.length * 15 > screenHeight - 115) {
                if (scrollDirection == 3) {
                    if (scrollOffset < 0) {
                        scrollOffset += 5;
                    }
                } else if (scrollDirection == 4 && 115 + aboutLines.length * 15 + scrollOffset > screenHeight - 115 + 60) {
                    scrollOffset -= 5;
                }
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            if (115 + aboutLines.length * 15 > screenHeight - 115) {
                if (scrollOffset < 0 && frameCount % 8 != 0) {
                    // The up arrow sits at y 100, and the down arrow is bottom-anchored at 93 + 60
                    // + 25 = 178.
                    g.drawImage(scrollUpImage, screenWidth / 2 + 10, 97 + 3, Graphics.TOP | Graphics.HCENTER);
                }
                if (115 + aboutLines.length * 15 + scrollOffset > screenHeight - 115 + 60 && frameCount % 8 != 0) {
                    g.drawImage(scrollDownImage, screenWidth / 2 + 10, screenHeight - 115 + 60 + 25, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.TOP | Graphics.LEFT, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("wannacompete")) {
            int x = screenWidth / 2 + 10;
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            for (int j = 0; j < competeLines.length; ++j) {
                // Compete lines start at 85 and show only strictly between 80 and 150, so five of
                // the eight fit at offset 0.
                if (85 + j * 15 + scrollOffset > 80 && 85 + j * 15 + scrollOffset < 150) {
                    TextRenderer.drawText(g, competeLines[j], x, 85 + j * 15 + scrollOffset + 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }
            if (85 + competeLines.length * 15 > screenHeight - 85) {
                if (scrollDirection == 5) {
                    if (scrollOffset < 0) {
                        scrollOffset += 5;
                    }
                } else if (scrollDirection == 6 && 85 + competeLines.length * 15 + scrollOffset > screenHeight - 85 + 40) {
                    scrollOffset -= 5;
                }
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            if (85 + competeLines.length * 15 > screenHeight - 85) {
                if (scrollOffset < 0 && frameCount % 8 != 0) {
                    g.drawImage(scrollUpImage, screenWidth / 2 + 10, 80, Graphics.TOP | Graphics.HCENTER);
                }
                if (85 + competeLines.length * 15 + scrollOffset > screenHeight - 85 + 40 && frameCount % 8 != 0) {
                    g.drawImage(scrollDownImage, screenWidth / 2 + 10, screenHeight - 85 + 40 + 20, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            // Yes is the left soft key, which opens a new ScorecardForm; No is the right soft key,
            // which goes back to the menu.
            labelRenderer.drawLabel(g, "Yes", 25, screenHeight - 20, Graphics.TOP | Graphics.LEFT, false);
            labelRenderer.drawLabel(g, "No", screenWidth - 20, screenHeight - 20, Graphics.TOP | Graphics.LEFT, false);
        } else if (state.equals("HOF")) {
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(titleImage, 10, 10, Graphics.TOP | Graphics.LEFT);
            // Static notice; the left soft key, labelled Continue, opens a new GlobalScoreScreen.
            labelRenderer.drawLabel(g, "Global Scorecard", screenWidth / 2, 80, Graphics.TOP | Graphics.LEFT, false);
            TextRenderer.drawText(g, "Retrieval of Global", screenWidth / 2 + 7, 105, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(g, "Scorecard will depend", screenWidth / 2 + 7, 120, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(g, "on carrier networks", screenWidth / 2 + 7, 135, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(g, "and handset", screenWidth / 2 + 7, 150, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(g, "compatibility.", screenWidth / 2 + 7, 165, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
            labelRenderer.drawLabel(g, "Continue", 40, screenHeight - 13, Graphics.TOP | Graphics.LEFT, false);
            labelRenderer.drawLabel(g, "Back", screenWidth - 25, screenHeight - 13, Graphics.TOP | Graphics.LEFT, false);
            g.setClip(0, 0, screenWidth, screenHeight);
        } else if (state.equals("setcountry")) {
            // The picker paints its own black background instead of the menu images.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, 320);
            TextRenderer.drawText(g, "select your country", screenWidth / 2, 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
            TextRenderer.drawText(g, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
            TextRenderer.drawText(g, "}", screenWidth - 9, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
            // The strip holds 15 of the 26 letters. Up to row 14 it shows the first fifteen with
            // the selected one highlighted; beyond that it slides so the selected letter takes the
            // last slot. Example: countryRow 20 draws alphabet[6] to alphabet[20], with index 20
            // highlighted at x 18 + 140 = 158.
            for (int i = 0; i < 15; ++i) {
                if (countryRow < 15) {
                    if (i == countryRow) {
                        TextRenderer.drawText(g, alphabet[i], 18 + i * 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
                    } else {
                        TextRenderer.drawText(g, alphabet[i], 18 + i * 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                    }
                } else if (i == 14) {
                    TextRenderer.drawText(g, alphabet[i + (countryRow - 14)], 18 + i * 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
                } else {
                    TextRenderer.drawText(g, alphabet[i + (countryRow - 14)], 18 + i * 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }
            // The selected row's entries go down from y 50 in 10-pixel steps; the longest row, 12
            // entries, ends at y 160.
            for (int j = 0; j < countries[countryRow].length; ++j) {
                if (j == countryIndex) {
                    TextRenderer.drawText(g, countries[countryRow][j], screenWidth / 2, 50 + j * 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
                } else {
                    TextRenderer.drawText(g, countries[countryRow][j], screenWidth / 2, 50 + j * 10, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
                }
            }
        }
        // The arrow slide runs in whatever state set arrowsActive, on top of that state's drawing.
        // From -10 and 180 the menu stop at 20 and 150 takes 6 frames, and the submenu stop at 40
        // and 130 takes 10; both tests need exact equality, which the 5-pixel steps reach.
        if (arrowsActive == 1) {
            g.drawImage(leftArrowImage, arrowLeftX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
            g.drawImage(rightArrowImage, arrowRightX, cursorY + 7, Graphics.TOP | Graphics.LEFT);
            arrowLeftX += 5;
            arrowRightX -= 5;
            if (arrowLeftX == 20 && arrowRightX == 150 && state.equals("menu")) {
                arrowsActive = 0;
            } else if (arrowLeftX == 40 && arrowRightX == 130 && state.equals("submenu")) {
                arrowsActive = 0;
            }
        }
        // The footer goes on top of every screen after the intro, and the clip is widened first so
        // the footer is not cut to the layout area. footerImage is non-null here because loading
        // only ends once it exists.
        if (!state.equals("loading") && !state.equals("intro")) {
            g.setClip(-32, 0, 400, 400);
            g.drawImage(footerImage, -32, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Handles one key per call: each action accepts three codes, a negative one, a small positive
     * one and a number key, and the current state decides what the action does. Most actions set
     * fields that the next paint reads; choices that leave this canvas hand the display to another
     * screen at once.
     */
    public final void keyPressed(int keyCode) {
        // No key acts while the loading bar shows: the menu's images are not loaded yet.
        if (state.equals("loading")) {
            return;
        }
        // fire / select
        if (keyCode == -5 || keyCode == 20 || keyCode == Canvas.KEY_NUM5) {
            // Leaving the intro starts the arrow slide on the row that selectedIndex still holds.
            if (state.equals("intro")) {
                state = "menu";
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("menu")) {
                scrollOffset = 0;
                // Start, Continue or Play Again. A finished game is first reset to 3 lives, level
                // 1, score 0 and progress 0; a running game is shown as it was left.
                if (selectedIndex == 0) {
                    midlet.gameCanvas.gameStarted = 1;
                    if (midlet.gameCanvas.gameOver == 1) {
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
                    // Puts the demo back to its start values before showing the instructions, so
                    // every visit begins with the hero at -24.
                    scrollOffset = 0;
                    phase = 0;
                    girlY = 160;
                    animFrame = 0;
                    heroX = -24;
                    heroY = 160;
                    pickupX = 144;
                    pickupY = 170;
                    for (int i = 0; i < 4; ++i) {
                        girlX[i] = -(60 + 25 * i);
                        girlCaught[i] = 0;
                        popupDone[i] = 0;
                    }
                    popupY = 160;
                    state = "instruction";
                } else if (selectedIndex == 2) {
                    state = "topscore";
                } else if (selectedIndex == 3) {
                    state = "HOF";
                } else if (selectedIndex == 4) {
                    scrollOffset = 0;
                    state = "about";
                } else if (selectedIndex == 5) {
                    exitGame();
                }
                // The arrows stop sliding for every choice here, including Start, which leaves
                // this canvas.
                arrowsActive = 0;
            } else if (state.equals("submenu")) {
                // Submenu: Continue shows the game canvas unchanged, New Game first resets level,
                // lives, score and progress, Menu returns to the main menu on row 0, and Exit
                // saves and quits.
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
                    arrowRightX = 180;
                    menuTop = 75;
                    menuSpacing = 16;
                    cursorY = menuTop + selectedIndex * menuSpacing;
                } else if (selectedIndex == 3) {
                    exitGame();
                }
            } else if (state.equals("setcountry")) {
                // The chosen country is stored on the midlet before a new ScoreSubmitForm is
                // built, summarized and shown.
                midlet.playerCountry = countries[countryRow][countryIndex];
                midlet.submitForm = new ScoreSubmitForm(midlet);
                midlet.submitForm.appendSummary();
                midlet.display.setCurrent(midlet.submitForm);
            }
        // up
        } else if (keyCode == -1 || keyCode == 1 || keyCode == Canvas.KEY_NUM2) {
            if (state.equals("menu")) {
                // Up wraps from row 0 to the last row: on the main menu 0 becomes 5, and cursorY
                // becomes 75 + 5 * 16 = 155.
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = menuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = subMenuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                // The scrolling itself happens in paint, 5 pixels per frame, for as long as
                // scrollDirection stays set.
                scrollDirection = 1;
            } else if (state.equals("about")) {
                scrollDirection = 3;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 5;
            } else if (state.equals("setcountry")) {
                // In the country picker, up moves to the previous country and wraps to the last.
                countryIndex = ((countryIndex <= 0) ? (countries[countryRow].length - 1) : (countryIndex - 1));
            }
        // down
        } else if (keyCode == -2 || keyCode == 6 || keyCode == Canvas.KEY_NUM8) {
            if (state.equals("menu")) {
                // Down wraps from the last row back to 0.
                ++selectedIndex;
                if (selectedIndex > menuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                ++selectedIndex;
                if (selectedIndex > subMenuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                scrollDirection = 2;
            } else if (state.equals("about")) {
                scrollDirection = 4;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 6;
            } else if (state.equals("setcountry")) {
                countryIndex = ((countryIndex >= countries[countryRow].length - 1) ? 0 : (countryIndex + 1));
            }
        // right
        } else if (keyCode == -4 || keyCode == 5 || keyCode == Canvas.KEY_NUM6) {
            if (state.equals("setcountry")) {
                // Next letter row, wrapping from 25 to 0.
                countryRow = ((countryRow >= 25) ? 0 : (countryRow + 1));
            }
            // countryIndex is reset in every state, so after any row change the highlight starts
            // on the row's first entry.
            countryIndex = 0;
        // left
        } else if (keyCode == -3 || keyCode == 2 || keyCode == Canvas.KEY_NUM4) {
            if (state.equals("setcountry")) {
                // Previous letter row: at 0, countryRow + 25 gives 25, the last row.
                countryRow = ((countryRow <= 0) ? (countryRow + 25) : (countryRow - 1));
            }
            countryIndex = 0;
        // left soft key
        } else if (keyCode == -21 || keyCode == 21 || keyCode == Canvas.KEY_STAR) {
            // Each press builds a new screen object and stores it on the midlet before showing it;
            // other states ignore this key.
            if (state.equals("HOF")) {
                midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
                midlet.display.setCurrent(midlet.globalScoreScreen);
            } else if (state.equals("wannacompete")) {
                midlet.competeScreen = new ScorecardForm(midlet);
                midlet.display.setCurrent(midlet.competeScreen);
            }
        // right soft key
        } else if (keyCode == -22 || keyCode == 22 || keyCode == Canvas.KEY_POUND) {
            // The right soft key goes back to the main menu from any state but loading, including
            // the intro and game submenu.
            state = "menu";
            arrowsActive = 1;
            arrowLeftX = -10;
            arrowRightX = 180;
            menuTop = 75;
            menuSpacing = 16;
            // cursorY uses the selectedIndex kept from before, so the menu reopens on the last
            // selected row.
            cursorY = menuTop + selectedIndex * menuSpacing;
        }
    }

    /**
     * Maps touches to the same actions as keyPressed, using boxes in raw screen coordinates that
     * paint's 32-pixel translate does not shift. Boxes are tested in order with strict bounds, and
     * the first hit wins: where two overlap, as the previous-row box and the up box do near x 83,
     * the earlier one takes the tap. Lifting the touch stops any scroll it started.
     */
    public final void pointerPressed(int x, int y) {
        // No touch acts while the loading bar shows, as with the keys.
        if (state.equals("loading")) {
            return;
        }
        // Any tap in the intro opens the menu before the boxes are tested.
        if (state == "intro") {
            state = "menu";
            arrowsActive = 1;
            arrowLeftX = -10;
            arrowRightX = 180;
            menuTop = 75;
            menuSpacing = 16;
            cursorY = menuTop + selectedIndex * menuSpacing;
            // The tap that leaves the intro does nothing more.
            return;
        }
        // Box x 49 to 84, y 229 to 299: previous letter row, like the left key.
        if (x > 48 && x < 85 && y > 228 && y < 300) {
            if (state.equals("setcountry")) {
                countryRow = ((countryRow <= 0) ? (countryRow + 25) : (countryRow - 1));
            }
            countryIndex = 0;
        } else if (x > 152 && x < 189 && y > 228 && y < 300) {
            if (state.equals("setcountry")) {
                countryRow = ((countryRow >= 25) ? 0 : (countryRow + 1));
            }
            countryIndex = 0;
        } else if (x > 81 && x < 158 && y > 213 && y < 246) {
            // Box x 82 to 157, y 214 to 245: the up action, matching keyPressed.
            if (state.equals("menu")) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = menuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = subMenuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                scrollDirection = 1;
            } else if (state.equals("about")) {
                scrollDirection = 3;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 5;
            } else if (state.equals("setcountry")) {
                countryIndex = ((countryIndex <= 0) ? (countries[countryRow].length - 1) : (countryIndex - 1));
            }
        } else if (x > 81 && x < 158 && y > 283 && y < 316) {
            // Box x 82 to 157, y 284 to 315: the down action.
            if (state.equals("menu")) {
                ++selectedIndex;
                if (selectedIndex > menuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                ++selectedIndex;
                if (selectedIndex > subMenuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                scrollDirection = 2;
            } else if (state.equals("about")) {
                scrollDirection = 4;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 6;
            } else if (state.equals("setcountry")) {
                countryIndex = ((countryIndex >= countries[countryRow].length - 1) ? 0 : (countryIndex + 1));
            }
        } else if (x > 0 && x < 42 && y > 186 && y < 241) {
            // Box x 1 to 41, y 187 to 240: the left soft key action.
            if (state.equals("HOF")) {
                midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
                midlet.display.setCurrent(midlet.globalScoreScreen);
            } else if (state.equals("wannacompete")) {
                midlet.competeScreen = new ScorecardForm(midlet);
                midlet.display.setCurrent(midlet.competeScreen);
            }
        } else if (x > 198 && x < 240 && y > 186 && y < 241) {
            // Box x 199 to 239, y 187 to 240: back to the menu like the right soft key, keeping
            // the selected row.
            state = "menu";
            arrowsActive = 1;
            arrowLeftX = -10;
            arrowRightX = 180;
            menuTop = 75;
            menuSpacing = 16;
            cursorY = menuTop + selectedIndex * menuSpacing;
        } else if (x > 85 && x < 154 && y > 245 && y < 283) {
            // Box x 86 to 153, y 246 to 282: the fire action, matching keyPressed branch for
            // branch.
            if (state.equals("intro")) {
                state = "menu";
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("menu")) {
                scrollOffset = 0;
                if (selectedIndex == 0) {
                    midlet.gameCanvas.gameStarted = 1;
                    if (midlet.gameCanvas.gameOver == 1) {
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
                    scrollOffset = 0;
                    phase = 0;
                    girlY = 160;
                    animFrame = 0;
                    heroX = -24;
                    heroY = 160;
                    pickupX = 144;
                    pickupY = 170;
                    for (int i = 0; i < 4; ++i) {
                        girlX[i] = -(60 + 25 * i);
                        girlCaught[i] = 0;
                        popupDone[i] = 0;
                    }
                    popupY = 160;
                    state = "instruction";
                } else if (selectedIndex == 2) {
                    state = "topscore";
                } else if (selectedIndex == 3) {
                    state = "HOF";
                } else if (selectedIndex == 4) {
                    scrollOffset = 0;
                    state = "about";
                } else if (selectedIndex == 5) {
                    exitGame();
                }
                arrowsActive = 0;
            } else if (state.equals("submenu")) {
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
                    arrowRightX = 180;
                    menuTop = 75;
                    menuSpacing = 16;
                    cursorY = menuTop + selectedIndex * menuSpacing;
                } else if (selectedIndex == 3) {
                    exitGame();
                }
            } else if (state.equals("setcountry")) {
                midlet.playerCountry = countries[countryRow][countryIndex];
                midlet.submitForm = new ScoreSubmitForm(midlet);
                midlet.submitForm.appendSummary();
                midlet.display.setCurrent(midlet.submitForm);
            }
        } else if (x > 202 && x < 240 && y > 249 && y < 268) {
            // Box x 203 to 239, y 250 to 267: a second area for the left soft key action.
            if (state.equals("HOF")) {
                midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
                midlet.display.setCurrent(midlet.globalScoreScreen);
            } else if (state.equals("wannacompete")) {
                midlet.competeScreen = new ScorecardForm(midlet);
                midlet.display.setCurrent(midlet.competeScreen);
            }
        } else if (x > 0 && x < 25 && y > 161 && y < 345) {
        } else if (x > 0 && x < 25 && y > 2 && y < 27) {
        } else if (x > 0 && x < 25 && y > 34 && y < 59) {
            // Left column, y 35 to 58: the up action.
            if (state.equals("menu")) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = menuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                --selectedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = subMenuItems.length - 1;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                scrollDirection = 1;
            } else if (state.equals("about")) {
                scrollDirection = 3;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 5;
            } else if (state.equals("setcountry")) {
                countryIndex = ((countryIndex <= 0) ? (countries[countryRow].length - 1) : (countryIndex - 1));
            }
        } else if (x > 0 && x < 25 && y > 66 && y < 91) {
        } else if (x > 0 && x < 25 && y > 99 && y < 124) {
            // Left column, y 100 to 123: previous letter row.
            if (state.equals("setcountry")) {
                countryRow = ((countryRow <= 0) ? (countryRow + 25) : (countryRow - 1));
            }
            countryIndex = 0;
        } else if (x > 0 && x < 25 && y > 131 && y < 156) {
            // Left column, y 132 to 155: the fire action.
            if (state.equals("intro")) {
                state = "menu";
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("menu")) {
                scrollOffset = 0;
                if (selectedIndex == 0) {
                    midlet.gameCanvas.gameStarted = 1;
                    if (midlet.gameCanvas.gameOver == 1) {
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
                    scrollOffset = 0;
                    phase = 0;
                    girlY = 160;
                    animFrame = 0;
                    heroX = -24;
                    heroY = 160;
                    pickupX = 144;
                    pickupY = 170;
                    for (int i = 0; i < 4; ++i) {
                        girlX[i] = -(60 + 25 * i);
                        girlCaught[i] = 0;
                        popupDone[i] = 0;
                    }
                    popupY = 160;
                    state = "instruction";
                } else if (selectedIndex == 2) {
                    state = "topscore";
                } else if (selectedIndex == 3) {
                    state = "HOF";
                } else if (selectedIndex == 4) {
                    scrollOffset = 0;
                    state = "about";
                } else if (selectedIndex == 5) {
                    exitGame();
                }
                arrowsActive = 0;
            } else if (state.equals("submenu")) {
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
                    arrowRightX = 180;
                    menuTop = 75;
                    menuSpacing = 16;
                    cursorY = menuTop + selectedIndex * menuSpacing;
                } else if (selectedIndex == 3) {
                    exitGame();
                }
            } else if (state.equals("setcountry")) {
                midlet.playerCountry = countries[countryRow][countryIndex];
                midlet.submitForm = new ScoreSubmitForm(midlet);
                midlet.submitForm.appendSummary();
                midlet.display.setCurrent(midlet.submitForm);
            }
        } else if (x > 213 && x < 240 && y > 2 && y < 25) {
            // Right column, y 3 to 24: next letter row.
            if (state.equals("setcountry")) {
                countryRow = ((countryRow >= 25) ? 0 : (countryRow + 1));
            }
            countryIndex = 0;
        } else if (x > 213 && x < 240 && y > 33 && y < 56) {
        } else if (x > 213 && x < 240 && y > 64 && y < 87) {
            // Right column, y 65 to 86: the down action.
            if (state.equals("menu")) {
                ++selectedIndex;
                if (selectedIndex > menuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("submenu")) {
                ++selectedIndex;
                if (selectedIndex > subMenuItems.length - 1) {
                    selectedIndex = 0;
                }
                arrowsActive = 1;
                arrowLeftX = -10;
                arrowRightX = 180;
                menuTop = 75;
                menuSpacing = 16;
                cursorY = menuTop + selectedIndex * menuSpacing;
            } else if (state.equals("instruction")) {
                scrollDirection = 2;
            } else if (state.equals("about")) {
                scrollDirection = 4;
            } else if (state.equals("wannacompete")) {
                scrollDirection = 6;
            } else if (state.equals("setcountry")) {
                countryIndex = ((countryIndex >= countries[countryRow].length - 1) ? 0 : (countryIndex + 1));
            }
        } else if (x > 213 && x < 240 && y > 96 && y < 119) {
        } else if (x > 213 && x < 240 && y > 129 && y < 152) {
        } else if (x > 213 && x < 240 && y > 161 && y < 184) {
            // Right column, y 162 to 183: back to the menu.
            state = "menu";
            arrowsActive = 1;
            arrowLeftX = -10;
            arrowRightX = 180;
            menuTop = 75;
            menuSpacing = 16;
            cursorY = menuTop + selectedIndex * menuSpacing;
        }
    }

    /**
     * Any key release stops scrolling, not only the release of the key that started it.
     */
    public final void keyReleased(int keyCode) {
        scrollDirection = 0;
    }

    /**
     * Lifting the touch stops scrolling in the same way.
     */
    public final void pointerReleased(int x, int y) {
        scrollDirection = 0;
    }

    /**
     * Keeps the highest level reached: ScoreStore.level only rises, so a stored 4 stays 4 after a
     * game that ended at level 2, but the level is saved in every case before the midlet ends.
     */
    final void exitGame() {
        if (ScoreStore.level < midlet.gameCanvas.level) {
            ScoreStore.level = midlet.gameCanvas.level;
        }
        ScoreStore.saveLevel();
        // notifyDestroyed tells the platform the MIDlet has finished, without calling its
        // destroyApp.
        midlet.notifyDestroyed();
    }
}
