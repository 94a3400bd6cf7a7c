/*
 * Drives the menu canvas by calling its key and pointer handlers directly, then checks the state
 * string, selected index, arrow positions and scroll offset left behind. Some tests use the canvas
 * the started MIDlet shows; others build a fresh MainCanvas, set its state by hand and step it
 * with run and Emulator.paint, or wait with Emulator.waitFor, to check timed sliding and
 * scrolling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The start, the menu and its screens, through the MIDlet as it starts, then
 * the rules they rest on, on a menu canvas of their own.
 */
public class MenuTest {

    @Test
    public void startShowsTheLoadingBarThenTheIntroThenTheMenuOnFire() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        // Starting must pass through exactly these two states, in this order, with the last
        // loading-bar value above zero.
        assertEquals(Arrays.asList("loading", "intro"), Emulator.startStates);
        assertTrue("the loading bar grows", Emulator.loadingBar.get(Emulator.loadingBar.size() - 1) > 0);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());

        MainCanvas menu = new MainCanvas(midlet);
        menu.state = "intro";
        menu.keyPressed(-5);
        assertEquals("menu", menu.state);
        menu.state = "intro";
        // In the menu, the tap at (120, 300) moves the selection down; here it only leaves the
        // intro, so selectedIndex stays 0.
        menu.pointerPressed(120, 300);
        assertEquals("menu", menu.state);
        assertEquals("the tap on the pad that leaves the intro moves nothing", 0, menu.selectedIndex);
    }

    @Test
    public void theLoadingBarTakesNoKeyAndWaitsForTheMenuImages() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        midlet.splashImage = Image.createImage("/fuguLogo.png");
        MainCanvas menu = new MainCanvas(midlet);
        // Neither the pound key nor a tap leaves the loading state.
        menu.keyPressed(Canvas.KEY_POUND);
        menu.pointerPressed(220, 200);
        assertEquals("loading", menu.state);
        // A full bar is not enough: loading ends only at the first paint after run has finished.
        menu.loadProgress = 100;
        Emulator.paint(menu, 1);
        assertEquals("a full bar before the loader has run", "loading", menu.state);
        menu.run();
        Emulator.paint(menu, 1);
        assertEquals("intro", menu.state);

        // MenuCanvas keeps the same rule, painted straight onto Emulator.graphics.
        MenuCanvas other = new MenuCanvas(midlet);
        other.keyPressed(-7);
        other.loadProgress = 100;
        other.paint(Emulator.graphics());
        assertEquals("loading", other.state);
        other.run();
        other.paint(Emulator.graphics());
        assertEquals("intro", other.state);
    }

    @Test
    public void upAndDownMoveTheSelectionByKeysAndByThePad() throws Exception {
        MainCanvas menu = Emulator.toMenu();
        menu.selectedIndex = 0;
        menu.keyPressed(-2);
        assertEquals(1, menu.selectedIndex);
        // Once arrowsActive is 0, the arrows rest at x 20 and 150.
        Emulator.waitFor("the arrows to rest", () -> menu.arrowsActive == 0);
        assertEquals(20, menu.arrowLeftX);
        assertEquals(150, menu.arrowRightX);
        // A tap at y 300 moves the selection down, from 1 to 2; two taps at y 230 move it up
        // twice, back to 0.
        menu.pointerPressed(120, 300);
        assertEquals(2, menu.selectedIndex);
        menu.pointerPressed(120, 230);
        menu.pointerPressed(120, 230);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void instructionsTopScoreAndAboutOpenScrollAndGoBack() throws Exception {
        MainCanvas menu = Emulator.toMenu();
        menu.selectedIndex = 1;
        menu.keyPressed(-5);
        assertEquals("instruction", menu.state);
        menu.keyPressed(-2);
        // Held key -2 scrolls the instructions until the offset reaches -135.
        Emulator.waitFor("the instructions to scroll to their end", () -> menu.scrollOffset == -135);
        menu.keyReleased(-2);
        Emulator.waitFor("the demo to catch a girl", () -> menu.phase == 1 && menu.girlCaught[0] == 1);
        menu.keyPressed(Canvas.KEY_POUND);
        assertEquals("menu", menu.state);

        menu.selectedIndex = 2;
        menu.keyPressed(-5);
        assertEquals("topscore", menu.state);
        menu.keyPressed(Canvas.KEY_POUND);

        menu.selectedIndex = 4;
        menu.keyPressed(-5);
        assertEquals("about", menu.state);
        menu.keyPressed(-2);
        // The about text ends at -130, and a tap at (220, 200) leaves it for the menu.
        Emulator.waitFor("the about text to scroll to its end", () -> menu.scrollOffset == -130);
        menu.keyReleased(-2);
        menu.pointerPressed(220, 200);
        assertEquals("menu", menu.state);
    }

    @Test
    public void theArrowsSlideInAndStopOnTheMenuAndTheSubmenu() throws Exception {
        MainCanvas menu = new MainCanvas(Emulator.midlet());
        menu.run();
        menu.state = "intro";
        menu.pointerPressed(10, 10);
        assertEquals("menu", menu.state);
        // After painting with 5 the arrows are still active; after a further paint with 10 they
        // rest.
        Emulator.paint(menu, 5);
        assertEquals(1, menu.arrowsActive);
        Emulator.paint(menu, 10);
        assertEquals(0, menu.arrowsActive);
        assertEquals(20, menu.arrowLeftX);
        assertEquals(150, menu.arrowRightX);

        menu.state = "submenu";
        // Key -1 wraps 0 to 3 and key -2 wraps 3 to 0, so the submenu has four entries; its arrows
        // rest 20 pixels further in, at 40 and 130.
        menu.keyPressed(-1);
        assertEquals(3, menu.selectedIndex);
        Emulator.paint(menu, 20);
        assertEquals(40, menu.arrowLeftX);
        assertEquals(130, menu.arrowRightX);
        menu.keyPressed(-2);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void theSelectionWrapsAtBothEnds() throws Exception {
        MainCanvas menu = new MainCanvas(Emulator.midlet());
        menu.state = "menu";
        // The menu has six entries: key -1 wraps 0 to 5, and KEY_NUM8, moving down, wraps 5 to 0.
        menu.keyPressed(-1);
        assertEquals(5, menu.selectedIndex);
        menu.keyPressed(Canvas.KEY_NUM8);
        assertEquals(0, menu.selectedIndex);
    }

    @Test
    public void scrollingStopsAtTheTopAndAtTheEndOfTheText() throws Exception {
        MainCanvas menu = new MainCanvas(Emulator.midlet());
        menu.run();
        menu.state = "instruction";
        // Scrolling up at the top leaves the offset at 0; scrolling down stops at -135, not below.
        menu.keyPressed(-1);
        Emulator.paint(menu, 5);
        assertEquals(0, menu.scrollOffset);
        menu.keyPressed(-2);
        Emulator.paint(menu, 60);
        assertEquals(-135, menu.scrollOffset);
        menu.keyReleased(-2);
        // A held tap at y 230 scrolls back to 0.
        menu.pointerPressed(120, 230);
        Emulator.paint(menu, 60);
        assertEquals(0, menu.scrollOffset);
        menu.pointerReleased(120, 230);

        // The shorter wannacompete text stops at -45.
        menu.state = "wannacompete";
        menu.keyPressed(-2);
        Emulator.paint(menu, 60);
        assertEquals(-45, menu.scrollOffset);
    }
}
