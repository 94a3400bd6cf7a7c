/*
 * Checks play in two ways. The first five tests drive the running MIDlet through Emulator, where
 * the repaint thread ticks the current game canvas, so they set state and poll with waitFor. The
 * rest build a GameCanvas of their own that is never made current and call paint by hand, so each
 * paint is one tick and tick counts can be asserted exactly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Play, the girls, protection, the cocktail, the pause and the hand-over at game over, through
 * the MIDlet as it runs (the repaint thread ticks the game), then the rules they rest on, on a
 * game canvas of their own ticked by hand.
 */
public class GameTest {

    /**
     * Taps a direction key, as a player would.
     */
    static void tap(GameCanvas game, int keyCode) {
        // Press then release leaves nextDirection set but keyHeld false, so moveHero uses the key
        // for one cell at most, and drops it if that side is walled.
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
    }

    static void putGirlOnBob(GameCanvas game, int i) {
        // Only pixels move: checkGirls fires when both distances are under CELL / 2, while the
        // girl's column and row stay as they were.
        game.girls[i].posX = game.heroPixelX;
        game.girls[i].posY = game.heroPixelY;
    }

    static int[][] verticalWallsOf(int layout) {
        int[][] walls = new int[GameCanvas.ROWS][GameCanvas.COLUMNS + 1];
        for (int y = 0; y < GameCanvas.ROWS; ++y) {
            for (int x = 0; x < GameCanvas.COLUMNS; ++x) {
                // Decoded as layOutBoard does: bit 1 of each digit, plus the closed right border,
                // so equal arrays show which layout is in place.
                walls[y][x] = (GameCanvas.LAYOUTS[layout][y].charAt(x) - '0') & 1;
            }
            walls[y][GameCanvas.COLUMNS] = 1;
        }
        return walls;
    }

    @Test
    public void startGameShowsTheMazeBobTakesCoinsAndTheLevelCompletes() throws Exception {
        GameCanvas game = Emulator.newGame();
        // Key -3 is left; the first layout leaves the start cell (6, 15) open on that side, and 18
        // pixels at 3 a tick take 6 ticks, for 10 points.
        tap(game, -3);
        Emulator.waitFor("Bob to take the coin on his left", () -> game.heroX == 5 && game.score == 10);
        assertEquals(1, game.progress);
        // One coin short, so the next coin completes the level: LEVEL_TICKS later the level
        // becomes 2, and the next paint lays out the second layout since boardLevel no longer
        // matches.
        game.progress = game.coinTotal - 1;
        tap(game, Canvas.KEY_NUM4);
        Emulator.waitFor("the next level", () -> game.level == 2 && game.boardLevel == 2);
        assertEquals(20, game.score);
        assertArrayEquals(verticalWallsOf(1), game.verticalWalls);
    }

    @Test
    public void girlsWanderAndCostALifeAndTheLastOneEndsTheGame() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        GameCanvas game = Emulator.newGame();
        Emulator.waitFor("a girl to wander", () -> game.girls[0].posX != 5 * GameCanvas.CELL
                || game.girls[0].posY != 7 * GameCanvas.CELL || game.girls[1].posX != 7 * GameCanvas.CELL
                || game.girls[1].posY != 7 * GameCanvas.CELL);
        putGirlOnBob(game, 0);
        // The catch only sets idleFlag and CAUGHT_TICKS; the life goes when that countdown ends,
        // and placeOnStartCells builds fresh girls, girl 0 back on (5, 7).
        Emulator.waitFor("Bob to be caught", () -> game.idleFlag == 1);
        Emulator.waitFor("a life to go", () -> game.lives == 2);
        assertEquals(5, game.girls[0].column);
        assertEquals(7, game.girls[0].row);

        // The test expects score 0 not to beat the sixth table score, so endGame goes to the
        // compete prompt, not the name form.
        Emulator.loseLastLife(game, 0);
        assertTrue(game.halted);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
        assertEquals("wannacompete", midlet.menuCanvas.state);
        Emulator.toMenu();
        Emulator.paint(midlet.menuCanvas, 1);
        assertEquals("Play Again", midlet.menuCanvas.menuItems[0]);
    }

    @Test
    public void protectionTurnsTheGirlsAndBobCatchesThemFor100To400() throws Exception {
        GameCanvas game = Emulator.newGame();
        game.cells[15][5] = GameCanvas.PROTECTION;
        tap(game, -3);
        Emulator.waitFor("protection", () -> game.altSprites);
        int score = 0;
        for (int i = 0; i < 4; ++i) {
            // One girl at a time, each awaited, so caughtCount climbs 1 to 4 and the score runs
            // 100, 300, 600, 1000; the protection cell gave no coin.
            putGirlOnBob(game, i);
            score += 100 * (i + 1);
            int expected = score;
            Emulator.waitFor("girl " + i + " to be caught", () -> game.score == expected);
            assertTrue(game.girls[i].stunned);
        }
    }

    @Test
    public void aCocktailFreezesTheGirls() throws Exception {
        GameCanvas game = Emulator.newGame();
        game.cells[15][5] = GameCanvas.COCKTAIL;
        tap(game, -3);
        Emulator.waitFor("the cocktail", () -> game.stopFlag == 1);
        // 500 ms is about ten ticks of 50 ms, well inside the 100 of COCKTAIL_TICKS.
        int x = game.girls[2].posX;
        int y = game.girls[2].posY;
        Thread.sleep(500);
        assertEquals(x, game.girls[2].posX);
        assertEquals(y, game.girls[2].posY);
    }

    @Test
    public void theSoftKeyPausesOnTheSubmenuAndContinueResumes() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        GameCanvas game = Emulator.newGame();
        MainCanvas menu = midlet.menuCanvas;
        game.keyPressed(Canvas.KEY_POUND);
        // KEY_POUND is one of the pause keys; leaving the game canvas calls hideNotify, which sets
        // paused.
        Emulator.waitFor("the submenu", () -> midlet.display.getCurrent() == menu && game.paused);
        assertEquals("submenu", menu.state);
        assertEquals(0, menu.selectedIndex);
        Emulator.waitFor("the arrows to rest", () -> menu.arrowsActive == 0);
        assertEquals(40, menu.arrowLeftX);
        menu.keyPressed(-5);
        Emulator.waitFor("the game to resume", () -> midlet.display.getCurrent() == game && !game.paused);
        Emulator.toMenu();
        Emulator.paint(menu, 1);
        assertEquals("Continue", menu.menuItems[0]);
    }

    @Test
    public void wallsBlockBob() throws Exception {
        // Never made current, so only the paints below tick it; the constructor has already laid
        // out level 1.
        GameCanvas game = new GameCanvas(Emulator.midlet());
        tap(game, -4);
        Emulator.paint(game, 6);
        assertEquals(7, game.heroX);
        // The first layout walls the left edge of column 8 on the bottom row, so this tap is
        // dropped and Bob's pixels stay put.
        tap(game, -4);
        Emulator.paint(game, 6);
        assertEquals(7, game.heroX);
        assertEquals(7 * GameCanvas.CELL, game.heroPixelX);
        tap(game, -2);
        Emulator.paint(game, 6);
        assertEquals(15 * GameCanvas.CELL, game.heroPixelY);
    }

    @Test
    public void girlsStepCellToCellAtEachLevelsSpeed() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        // Levels 1 and 3; resetGame makes the next paint lay out the level just set, with speed
        // min(level, 3).
        for (int level = 1; level <= 3; level += 2) {
            game.level = level;
            game.resetGame();
            int cellsCrossed = 0;
            for (int tick = 0; tick < 60; ++tick) {
                Emulator.paint(game, 1);
                for (int i = 0; i < 4; ++i) {
                    Creature girl = game.girls[i];
                    assertTrue(Math.abs(girl.posX - girl.column * GameCanvas.CELL) < GameCanvas.CELL
                            && Math.abs(girl.posY - girl.row * GameCanvas.CELL) < GameCanvas.CELL);
                    // A girl at rest away from her start must sit exactly on her cell;
                    // cellsCrossed counts such sightings, and one suffices.
                    if (girl.moving == 0 && (girl.column != GameCanvas.GIRL_START_X[i] || girl.row != GameCanvas.GIRL_START_Y[i])) {
                        assertEquals(girl.column * GameCanvas.CELL, girl.posX);
                        assertEquals(girl.row * GameCanvas.CELL, girl.posY);
                        ++cellsCrossed;
                    }
                }
            }
            assertTrue(cellsCrossed > 0);
        }
    }

    @Test
    public void catchesScoreInOrderPerProtectionAndTheGirlsComeBack() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        game.cells[15][5] = GameCanvas.PROTECTION;
        game.cells[15][4] = GameCanvas.PROTECTION;
        tap(game, -3);
        Emulator.paint(game, 6);
        putGirlOnBob(game, 0);
        putGirlOnBob(game, 1);
        // Both are caught in one checkGirls pass, 100 then 200.
        Emulator.paint(game, 1);
        assertEquals(300, game.score);
        tap(game, -3);
        Emulator.paint(game, 6);
        putGirlOnBob(game, 2);
        Emulator.paint(game, 1);
        // Taking the second protection reset caughtCount, so girl 2 scores 100, not 300; girls 0
        // and 1 stay stunned.
        assertEquals("a new protection counts from 100 again", 400, game.score);

        // Enough ticks for the second protection to run out, when every stunned girl is replaced
        // on her start cell.
        Emulator.paint(game, GameCanvas.PROTECTION_TICKS);
        assertFalse(game.altSprites);
        for (int i = 0; i < 4; ++i) {
            assertFalse(game.girls[i].stunned);
        }
        assertEquals(5, game.girls[0].column);
        assertEquals(7, game.girls[0].row);
    }

    @Test
    public void aCaughtBobStandsThenLosesALifeAndTheCoinsStay() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        tap(game, -3);
        Emulator.paint(game, 6);
        putGirlOnBob(game, 3);
        Emulator.paint(game, 1);
        assertEquals(1, game.idleFlag);
        // While caughtTicks is above zero tick returns before moveHero, so this tap moves nothing,
        // and placeOnStartCells later clears it.
        tap(game, -3);
        Emulator.paint(game, GameCanvas.CAUGHT_TICKS - 1);
        assertEquals(5 * GameCanvas.CELL, game.heroPixelX);
        assertEquals(3, game.lives);
        // The twentieth tick ends the countdown: loseLife puts Bob back on column 6, but the board
        // is not laid out again, so the coin stays taken.
        Emulator.paint(game, 1);
        assertEquals(2, game.lives);
        assertEquals(0, game.idleFlag);
        assertEquals(6, game.heroX);
        assertEquals(GameCanvas.EMPTY, game.cells[15][5]);
        assertEquals(1, game.progress);
    }

    @Test
    public void theCocktailWearsOff() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        game.cells[15][5] = GameCanvas.COCKTAIL;
        tap(game, -3);
        // Bob takes the cocktail on tick 6, after that tick's countdown, so 99 more ticks leave
        // cocktailTicks at 1 and stopFlag on.
        Emulator.paint(game, 6 + GameCanvas.COCKTAIL_TICKS - 1);
        assertEquals(1, game.stopFlag);
        Emulator.paint(game, 1);
        assertEquals(0, game.stopFlag);
    }

    @Test
    public void aFrozenGirlStaysInSightOnTheThirdLevel() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        game.level = 3;
        Emulator.paint(game, 1);
        game.cells[15][5] = GameCanvas.COCKTAIL;
        tap(game, -3);
        Emulator.paint(game, 6);
        assertEquals(1, game.stopFlag);
        Image screen = Image.createImage(240, 320);
        game.paint(screen.getGraphics());
        int[] pixel = new int[1];
        Creature girl = game.girls[0];
        // One pixel 10 right and 9 down of girl 0's corner, drawn with render's type (3 - 1) % 3 =
        // 2.
        screen.getRGB(pixel, 0, 1, GameCanvas.BOARD_X + girl.posX + 10, GameCanvas.BOARD_Y + girl.posY + 9, 1, 1);
        assertEquals("the type-2 girl's colour", 0xFFFF8C28, pixel[0]);
    }

    @Test
    public void resetGameGivesLevelOnesBoardEitherSideOfTheLevelReset() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        for (int order = 0; order < 2; ++order) {
            game.level = 3;
            Emulator.paint(game, 1);
            tap(game, -3);
            Emulator.paint(game, 6);
            if (order == 0) {
                // Either order gives level 1's board, as resetGame only clears boardLevel and
                // layOutBoard reads level at the next paint.
                game.resetGame();
                game.level = 1;
            } else {
                game.level = 1;
                game.resetGame();
            }
            Emulator.paint(game, 1);
            assertArrayEquals(verticalWallsOf(0), game.verticalWalls);
            assertEquals(GameCanvas.COIN, game.cells[15][5]);
            assertEquals(0, game.progress);
            assertEquals(6, game.heroX);
        }
    }

    @Test
    public void theLevelAfterTheThirdTakesTheFirstLayoutAgain() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        game.level = 3;
        Emulator.paint(game, 1);
        assertArrayEquals(verticalWallsOf(2), game.verticalWalls);
        assertEquals(3, game.speed);
        game.progress = game.coinTotal - 1;
        tap(game, -3);
        Emulator.paint(game, 6);
        assertTrue(game.halted);
        // levelTicks reaches 0 on the 30th tick after the completing one, raising level to 4; the
        // extra paint lays out (4 - 1) % 3, layout 0, speed still 3.
        Emulator.paint(game, GameCanvas.LEVEL_TICKS + 1);
        assertEquals(4, game.level);
        assertEquals(3, game.speed);
        assertArrayEquals(verticalWallsOf(0), game.verticalWalls);
        assertEquals(3, game.lives);
    }

    @Test
    public void everyLayoutIsClosedFullyReachableAndHasLoops() throws Exception {
        GameCanvas game = new GameCanvas(Emulator.midlet());
        int cells = GameCanvas.ROWS * GameCanvas.COLUMNS;
        for (int layout = 0; layout < 3; ++layout) {
            game.level = layout + 1;
            Emulator.paint(game, 1);
            int passages = 0;
            for (int y = 0; y < GameCanvas.ROWS; ++y) {
                assertEquals(1, game.verticalWalls[y][0]);
                assertEquals(1, game.verticalWalls[y][GameCanvas.COLUMNS]);
                for (int x = 0; x < GameCanvas.COLUMNS; ++x) {
                    assertEquals(1, game.horizontalWalls[0][x]);
                    assertEquals(1, game.horizontalWalls[GameCanvas.ROWS][x]);
                    // Only right and down sides, so each inner passage counts once; border sides
                    // are closed and add none.
                    passages += (game.isOpen(x, y, 2) ? 1 : 0) + (game.isOpen(x, y, 4) ? 1 : 0);
                }
            }
            boolean[] seen = new boolean[cells];
            int[] queue = new int[cells];
            int head = 0;
            int tail = 0;
            queue[tail++] = GameCanvas.START_Y * GameCanvas.COLUMNS + GameCanvas.START_X;
            seen[queue[0]] = true;
            // Indexed by direction as isOpen takes it, 1 left, 2 right, 3 up, 4 down; index 0 is
            // unused.
            int[] dx = {0, -1, 1, 0, 0};
            int[] dy = {0, 0, 0, -1, 1};
            while (head < tail) {
                int x = queue[head] % GameCanvas.COLUMNS;
                int y = queue[head++] / GameCanvas.COLUMNS;
                for (int d = 1; d <= 4; ++d) {
                    int next = (y + dy[d]) * GameCanvas.COLUMNS + x + dx[d];
                    // isOpen is checked first, so next is read only across an open side, which the
                    // closed borders keep inside the board.
                    if (game.isOpen(x, y, d) && !seen[next]) {
                        seen[next] = true;
                        queue[tail++] = next;
                    }
                }
            }
            assertEquals("cells reached in layout " + layout, cells, tail);
            // 208 cells joined without a loop need exactly 207 passages, so any more means a loop.
            assertTrue("loops in layout " + layout, passages > cells - 1);
        }
    }
}
