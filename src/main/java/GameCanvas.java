import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The maze game. Each paint is one game tick: the repaint thread paints this canvas every 50 ms
 * while it is current, and each Creature both draws and steps itself in render.
 */
final class GameCanvas extends Canvas {

    static final int CELL = 18;
    static final int COLUMNS = 13;
    static final int ROWS = 16;
    static final int BOARD_X = 3;
    static final int BOARD_Y = 20;
    /**
     * Bob moves 3 pixels a tick, so he crosses a cell in 6 ticks.
     */
    static final int HERO_STEP = 3;
    static final int START_X = 6;
    static final int START_Y = 15;
    static final int[] GIRL_START_X = {5, 7, 5, 7};
    static final int[] GIRL_START_Y = {7, 7, 8, 8};
    /**
     * Item cells: the top corners hold protection, the bottom corners cocktails.
     */
    static final int[] ITEM_X = {0, COLUMNS - 1, 0, COLUMNS - 1};
    static final int[] ITEM_Y = {0, 0, ROWS - 1, ROWS - 1};
    static final int EMPTY = 0;
    static final int COIN = 1;
    static final int PROTECTION = 2;
    static final int COCKTAIL = 3;
    // Timers in ticks of 50 ms.
    static final int PROTECTION_TICKS = 160;
    static final int COCKTAIL_TICKS = 100;
    static final int CAUGHT_TICKS = 20;
    static final int GAME_OVER_TICKS = 40;
    static final int LEVEL_TICKS = 30;
    static final int POPUP_TICKS = 10;

    /**
     * One layout a level, repeating after the third. A row a string, a digit a cell: 1 is a wall
     * on the cell's left edge, 2 a wall above it, 3 both. The right and bottom borders are always
     * closed.
     */
    static final String[][] LAYOUTS = {{
        "3222322222222", "1121112010130", "1201010002011", "3201221212200",
        "1003301010102", "1121130110322", "1110130102030", "1002103210301",
        "3220220121121", "3201032103010", "1032001110021", "1111213013211",
        "1000000302101", "3220101121011", "1322320321010", "1021020010120"
    }, {
        "3222222222222", "1302101202001", "1111030122321", "1210303002110",
        "3010130120122", "1202112201201", "1220132012301", "1201112130110",
        "1121021203023", "1310301200110", "1021013022120", "3220111100123",
        "1020100032201", "1213020102230", "1101220122110", "1200200202020"
    }, {
        "3222222222222", "1003010120320", "1310120330200", "1022300013030",
        "3221012001302", "1112010201231", "1100200203011", "1220032200210",
        "3232102012120", "1001222111211", "1302030103011", "1130011201300",
        "1210210200211", "1003002322100", "1321321321223", "1010110012010"
    }};

    Bachelor_Bob_M2 midlet;

    boolean soundEnabled;
    int gameStarted;
    int gameOver;
    int lives;
    int level;
    int score;
    /**
     * Coins taken on this level's board.
     */
    int progress;

    boolean paused;
    /**
     * Set after the last life and while the level-complete message shows: the girls vanish.
     */
    boolean halted;
    /**
     * 1 for a moment after a girl catches Bob: the girls finish their step and stand, and so does
     * Bob.
     */
    int idleFlag;
    /**
     * 1 while a cocktail works: the girls stand still.
     */
    int stopFlag;
    /**
     * The girls' speed: the level, at most 3.
     */
    int speed;
    Random random;
    int[][] verticalWalls;
    int[][] horizontalWalls;
    /**
     * Set while protection works: the girls turn and Bob can catch them.
     */
    boolean altSprites;

    Image pickupImage, cocktailImage;
    Image heroRightFrame1, heroRightFrame2, heroRightFrame3;
    Image heroLeftFrame1, heroLeftFrame2, heroLeftFrame3;
    Image girl1Frame1, girl1Frame2, girl1Frame3, girl2Frame1, girl2Frame2, girl2Frame3;
    Image girl3Frame1, girl3Frame2, girl3Frame3, girl4Frame1, girl4Frame2, girl4Frame3;
    Image fleeingGirlFrame1, fleeingGirlFrame2, fleeingGirlFrame3;
    Image[] digitImages;
    Image leftAltFrame1, leftAltFrame2, leftAltFrame3, rightAltFrame1, rightAltFrame2, rightAltFrame3;
    Image upAltFrame1, upAltFrame2, upAltFrame3, downAltFrame1, downAltFrame2, downAltFrame3;
    Image leftType0Frame1, leftType0Frame2, leftType0Frame3, rightType0Frame1, rightType0Frame2, rightType0Frame3;
    Image upType0Frame1, upType0Frame2, upType0Frame3, downType0Frame1, downType0Frame2, downType0Frame3;
    Image leftType1Frame1, leftType1Frame2, leftType1Frame3, rightType1Frame1, rightType1Frame2, rightType1Frame3;
    Image upType1Frame1, upType1Frame2, upType1Frame3, downType1Frame1, downType1Frame2, downType1Frame3;
    Image leftType2Frame1, leftType2Frame2, leftType2Frame3, rightType2Frame1, rightType2Frame2, rightType2Frame3;
    Image upType2Frame1, upType2Frame2, upType2Frame3, downType2Frame1, downType2Frame2, downType2Frame3;

    /**
     * The level whose board is laid out; 0 after resetGame, so the next tick lays out a fresh one.
     */
    int boardLevel;
    /**
     * EMPTY, COIN, PROTECTION or COCKTAIL for each cell, by row then column.
     */
    int[][] cells;
    int coinTotal;
    Creature[] girls;
    int heroX, heroY, heroPixelX, heroPixelY;
    /**
     * 0 while Bob stands on a cell, else the direction he is moving in: 1 left, 2 right, 3 up, 4
     * down, as in Creature.
     */
    int heroDirection;
    int heroFrame;
    boolean heroFacingLeft;
    /**
     * The last direction key pressed; kept while the key is held, so Bob goes on cell after cell.
     */
    int nextDirection;
    boolean keyHeld;
    int protectionTicks, cocktailTicks, caughtTicks, gameOverTicks, levelTicks;
    /**
     * Girls caught on the protection in force: the next catch scores 100 times one more.
     */
    int caughtCount;
    int popupTicks, popupX, popupY, popupDigit;

    GameCanvas(Bachelor_Bob_M2 midlet) {
        this.midlet = midlet;
        soundEnabled = true;
        lives = 3;
        level = 1;
        score = 0;
        random = new Random();

        pickupImage = loadImage("protection");
        cocktailImage = loadImage("cocktail");
        heroRightFrame1 = heroRightFrame2 = heroRightFrame3 = loadImage("hero_right");
        heroLeftFrame1 = heroLeftFrame2 = heroLeftFrame3 = loadImage("hero_left");
        digitImages = new Image[10];
        for (int i = 0; i < 10; ++i) {
            digitImages[i] = loadImage("digit" + i);
        }
        // Each set of three walking frames is one placeholder picture.
        leftAltFrame1 = leftAltFrame2 = leftAltFrame3 = loadImage("girl_alt_left");
        rightAltFrame1 = rightAltFrame2 = rightAltFrame3 = loadImage("girl_alt_right");
        upAltFrame1 = upAltFrame2 = upAltFrame3 = loadImage("girl_alt_up");
        downAltFrame1 = downAltFrame2 = downAltFrame3 = loadImage("girl_alt_down");
        leftType0Frame1 = leftType0Frame2 = leftType0Frame3 = loadImage("girl0_left");
        rightType0Frame1 = rightType0Frame2 = rightType0Frame3 = loadImage("girl0_right");
        upType0Frame1 = upType0Frame2 = upType0Frame3 = loadImage("girl0_up");
        downType0Frame1 = downType0Frame2 = downType0Frame3 = loadImage("girl0_down");
        leftType1Frame1 = leftType1Frame2 = leftType1Frame3 = loadImage("girl1_left");
        rightType1Frame1 = rightType1Frame2 = rightType1Frame3 = loadImage("girl1_right");
        upType1Frame1 = upType1Frame2 = upType1Frame3 = loadImage("girl1_up");
        downType1Frame1 = downType1Frame2 = downType1Frame3 = loadImage("girl1_down");
        leftType2Frame1 = leftType2Frame2 = leftType2Frame3 = loadImage("girl2_left");
        rightType2Frame1 = rightType2Frame2 = rightType2Frame3 = loadImage("girl2_right");
        upType2Frame1 = upType2Frame2 = upType2Frame3 = loadImage("girl2_up");
        downType2Frame1 = downType2Frame2 = downType2Frame3 = loadImage("girl2_down");
        // The instructions demo: the fleeing girl is the turned one, and its four girls walk
        // right as types 0, 1, 2 and 0 again.
        fleeingGirlFrame1 = leftAltFrame1;
        fleeingGirlFrame2 = leftAltFrame2;
        fleeingGirlFrame3 = leftAltFrame3;
        girl1Frame1 = girl1Frame2 = girl1Frame3 = rightType0Frame1;
        girl2Frame1 = girl2Frame2 = girl2Frame3 = rightType1Frame1;
        girl3Frame1 = girl3Frame2 = girl3Frame3 = rightType2Frame1;
        girl4Frame1 = girl4Frame2 = girl4Frame3 = rightType0Frame1;

        layOutBoard();
    }

    static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
            return null;
        }
    }

    /**
     * Asks for a fresh board for the level in force when play resumes. The board is laid out at
     * the next tick, so the level may still be set after this call.
     */
    void resetGame() {
        boardLevel = 0;
    }

    final void layOutBoard() {
        String[] layout = LAYOUTS[(level - 1) % LAYOUTS.length];
        verticalWalls = new int[ROWS][COLUMNS + 1];
        horizontalWalls = new int[ROWS + 1][COLUMNS];
        cells = new int[ROWS][COLUMNS];
        coinTotal = 0;
        for (int y = 0; y < ROWS; ++y) {
            for (int x = 0; x < COLUMNS; ++x) {
                int walls = layout[y].charAt(x) - '0';
                verticalWalls[y][x] = walls & 1;
                horizontalWalls[y][x] = walls >> 1;
                if (x != START_X || y != START_Y) {
                    cells[y][x] = COIN;
                    ++coinTotal;
                }
            }
            verticalWalls[y][COLUMNS] = 1;
        }
        for (int x = 0; x < COLUMNS; ++x) {
            horizontalWalls[ROWS][x] = 1;
        }
        // Two protections, and one or two cocktails.
        int items = 3 + Math.abs(random.nextInt() % 2);
        for (int i = 0; i < items; ++i) {
            cells[ITEM_Y[i]][ITEM_X[i]] = i < 2 ? PROTECTION : COCKTAIL;
            --coinTotal;
        }
        progress = 0;
        speed = Math.min(level, 3);
        altSprites = false;
        halted = false;
        idleFlag = 0;
        stopFlag = 0;
        protectionTicks = cocktailTicks = caughtTicks = gameOverTicks = levelTicks = popupTicks = 0;
        placeOnStartCells();
        boardLevel = level;
    }

    final void placeOnStartCells() {
        heroX = START_X;
        heroY = START_Y;
        heroPixelX = heroX * CELL;
        heroPixelY = heroY * CELL;
        heroDirection = 0;
        nextDirection = 0;
        heroFrame = 1;
        girls = new Creature[4];
        for (int i = 0; i < 4; ++i) {
            girls[i] = newGirl(i);
        }
    }

    final Creature newGirl(int i) {
        return new Creature(GIRL_START_X[i] * CELL, GIRL_START_Y[i] * CELL, GIRL_START_X[i], GIRL_START_Y[i], 0, 0, 0, 4, this);
    }

    /**
     * Whether a wall closes the side of cell (x, y) that direction leads through.
     */
    final boolean isOpen(int x, int y, int direction) {
        if (direction == 1) {
            return verticalWalls[y][x] == 0;
        } else if (direction == 2) {
            return verticalWalls[y][x + 1] == 0;
        } else if (direction == 3) {
            return horizontalWalls[y][x] == 0;
        }
        return horizontalWalls[y + 1][x] == 0;
    }

    public final void paint(Graphics g) {
        if (boardLevel != level) {
            layOutBoard();
        }
        if (!paused) {
            tick();
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        TextRenderer.drawText(g, "Score " + score + "  Lives " + lives + "  Level " + level, 120, 3, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.normalFont);
        g.translate(BOARD_X, BOARD_Y);
        drawBoard(g);
        Image hero;
        if (heroFrame == 2 || heroFrame == 4) {
            hero = heroFacingLeft ? heroLeftFrame2 : heroRightFrame2;
        } else if (heroFrame == 3) {
            hero = heroFacingLeft ? heroLeftFrame3 : heroRightFrame3;
        } else {
            hero = heroFacingLeft ? heroLeftFrame1 : heroRightFrame1;
        }
        g.drawImage(hero, heroPixelX + 4, heroPixelY + 2, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 4; ++i) {
            girls[i].render(g, (level - 1) % 3);
        }
        if (!paused) {
            checkGirls();
        }
        if (popupTicks > 0) {
            // points popup as in the instructions demo: one leading digit followed by two zeros
            g.drawImage(digitImages[popupDigit], popupX, popupY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(digitImages[0], popupX + 8, popupY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(digitImages[0], popupX + 17, popupY, Graphics.TOP | Graphics.LEFT);
        }
        g.translate(-BOARD_X, -BOARD_Y);
        if (gameOver == 1) {
            TextRenderer.drawText(g, "GAME OVER", 120, 150, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
        } else if (levelTicks > 0) {
            TextRenderer.drawText(g, "LEVEL " + level + " COMPLETE", 120, 150, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.highlightFont);
        }
    }

    final void drawBoard(Graphics g) {
        g.setColor(60, 90, 220);
        for (int y = 0; y <= ROWS; ++y) {
            for (int x = 0; x <= COLUMNS; ++x) {
                if (y < ROWS && verticalWalls[y][x] == 1) {
                    g.fillRect(x * CELL - 1, y * CELL - 1, 2, CELL + 2);
                }
                if (x < COLUMNS && horizontalWalls[y][x] == 1) {
                    g.fillRect(x * CELL - 1, y * CELL - 1, CELL + 2, 2);
                }
            }
        }
        g.setColor(255, 215, 0);
        for (int y = 0; y < ROWS; ++y) {
            for (int x = 0; x < COLUMNS; ++x) {
                if (cells[y][x] == COIN) {
                    g.fillArc(x * CELL + 6, y * CELL + 6, 6, 6, 0, 360);
                } else if (cells[y][x] == PROTECTION) {
                    g.drawImage(pickupImage, x * CELL + 3, y * CELL + 3, Graphics.TOP | Graphics.LEFT);
                } else if (cells[y][x] == COCKTAIL) {
                    g.drawImage(cocktailImage, x * CELL + 3, y * CELL + 3, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Counts the timers down and moves Bob one step.
     */
    final void tick() {
        if (popupTicks > 0) {
            --popupTicks;
            popupY -= 2;
        }
        if (gameOver == 1) {
            if (gameOverTicks > 0 && --gameOverTicks == 0) {
                endGame();
            }
            return;
        }
        if (levelTicks > 0) {
            if (--levelTicks == 0) {
                ++level;
            }
            return;
        }
        if (protectionTicks > 0 && --protectionTicks == 0) {
            altSprites = false;
            // Caught girls come back on their start cells.
            for (int i = 0; i < 4; ++i) {
                if (girls[i].stunned) {
                    girls[i] = newGirl(i);
                }
            }
        }
        if (cocktailTicks > 0 && --cocktailTicks == 0) {
            stopFlag = 0;
        }
        if (caughtTicks > 0) {
            if (--caughtTicks == 0) {
                loseLife();
            }
            return;
        }
        moveHero();
    }

    final void moveHero() {
        if (heroDirection == 0) {
            if (nextDirection != 0 && isOpen(heroX, heroY, nextDirection)) {
                heroDirection = nextDirection;
                if (heroDirection == 1) {
                    heroFacingLeft = true;
                } else if (heroDirection == 2) {
                    heroFacingLeft = false;
                }
            }
            if (!keyHeld) {
                nextDirection = 0;
            }
            if (heroDirection == 0) {
                heroFrame = 1;
                return;
            }
        }
        // The walk cycle shows frames 1, 2, 3, 2.
        heroFrame = heroFrame == 4 ? 1 : heroFrame + 1;
        if (heroDirection == 1) {
            heroPixelX -= HERO_STEP;
        } else if (heroDirection == 2) {
            heroPixelX += HERO_STEP;
        } else if (heroDirection == 3) {
            heroPixelY -= HERO_STEP;
        } else {
            heroPixelY += HERO_STEP;
        }
        if (heroPixelX % CELL == 0 && heroPixelY % CELL == 0) {
            heroX = heroPixelX / CELL;
            heroY = heroPixelY / CELL;
            heroDirection = 0;
            enterCell();
        }
    }

    final void enterCell() {
        int item = cells[heroY][heroX];
        cells[heroY][heroX] = EMPTY;
        if (item == COIN) {
            score += 10;
            ++progress;
            if (progress == coinTotal) {
                halted = true;
                levelTicks = LEVEL_TICKS;
            }
        } else if (item == PROTECTION) {
            altSprites = true;
            protectionTicks = PROTECTION_TICKS;
            caughtCount = 0;
        } else if (item == COCKTAIL) {
            stopFlag = 1;
            cocktailTicks = COCKTAIL_TICKS;
        }
    }

    /**
     * A girl that reaches Bob is caught while protection works, and catches him otherwise.
     */
    final void checkGirls() {
        if (halted || gameOver == 1 || caughtTicks > 0) {
            return;
        }
        for (int i = 0; i < 4; ++i) {
            Creature girl = girls[i];
            if (girl.stunned || Math.abs(girl.posX - heroPixelX) >= CELL / 2 || Math.abs(girl.posY - heroPixelY) >= CELL / 2) {
                continue;
            }
            if (altSprites) {
                girl.stunned = true;
                ++caughtCount;
                score += 100 * caughtCount;
                popupDigit = caughtCount;
                popupX = girl.posX;
                popupY = girl.posY;
                popupTicks = POPUP_TICKS;
            } else {
                idleFlag = 1;
                caughtTicks = CAUGHT_TICKS;
                return;
            }
        }
    }

    final void loseLife() {
        idleFlag = 0;
        --lives;
        if (lives > 0) {
            placeOnStartCells();
        } else {
            gameOver = 1;
            halted = true;
            gameOverTicks = GAME_OVER_TICKS;
        }
    }

    /**
     * After the game over message: a score that makes the top-six table asks for a name, any
     * other goes straight to the compete prompt.
     */
    final void endGame() {
        ScoreStore.sortScores(ScoreStore.names, ScoreStore.scores);
        if (score > ScoreStore.scores[5]) {
            midlet.display.setCurrent(new TopScoreForm(midlet));
        } else {
            midlet.menuCanvas.state = "wannacompete";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -1 || keyCode == 1 || keyCode == Canvas.KEY_NUM2) {
            nextDirection = 3;
        } else if (keyCode == -2 || keyCode == 6 || keyCode == Canvas.KEY_NUM8) {
            nextDirection = 4;
        } else if (keyCode == -3 || keyCode == 2 || keyCode == Canvas.KEY_NUM4) {
            nextDirection = 1;
        } else if (keyCode == -4 || keyCode == 5 || keyCode == Canvas.KEY_NUM6) {
            nextDirection = 2;
        } else if (keyCode == -21 || keyCode == 21 || keyCode == Canvas.KEY_STAR || keyCode == -22 || keyCode == 22 || keyCode == Canvas.KEY_POUND) {
            // The soft keys pause the game on MainCanvas's submenu, with its arrows sliding in.
            if (gameOver == 1) {
                return;
            }
            MainCanvas menu = midlet.menuCanvas;
            menu.state = "submenu";
            menu.selectedIndex = 0;
            menu.arrowsActive = 1;
            menu.arrowLeftX = -10;
            menu.arrowRightX = 180;
            menu.menuTop = 75;
            menu.menuSpacing = 16;
            menu.cursorY = menu.menuTop + menu.selectedIndex * menu.menuSpacing;
            midlet.display.setCurrent(menu);
            return;
        } else {
            return;
        }
        keyHeld = true;
    }

    public final void keyReleased(int keyCode) {
        keyHeld = false;
    }

    protected final void hideNotify() {
        paused = true;
        keyHeld = false;
    }

    protected final void showNotify() {
        paused = false;
    }
}
