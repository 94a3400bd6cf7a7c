/*
 * Plays each score path through the running MIDlet and checks the screen shown after each command,
 * the menu state, the rows ScoreStore reads back and the queries Emulator.server records. Commands
 * are fired by calling commandAction directly, and Emulator.waitFor polls for screens that appear
 * afterwards, such as alerts and the forms shown behind them. Forms are read by joining their
 * StringItem texts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * The top-score table, the compete path, the global scorecard and the level kept
 * at exit, through the MIDlet as it runs, with the score server stand-in behind its HTTP.
 */
public class ScoresTest {

    /**
     * Joins the texts of the form's StringItems in order, skipping every other kind of item.
     */
    static String text(Form form) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < form.size(); ++i) {
            if (form.get(i) instanceof StringItem) {
                all.append(((StringItem) form.get(i)).getText());
            }
        }
        return all.toString();
    }

    static void waitForText(Form form, String text) {
        Emulator.waitFor("\"" + text + "\" on " + form.getTitle(), () -> text(form).contains(text));
    }

    @Test
    public void aScoreThatMakesTheTableTakesANameAndIsSaved() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        // A 7000-point game over must bring up TopScoreForm; OK with an empty name shows an Alert,
        // then the same form again.
        Emulator.loseLastLife(Emulator.newGame(), 7000);
        TopScoreForm form = (TopScoreForm) midlet.display.getCurrent();
        form.commandAction(form.okCommand, form);
        Emulator.waitFor("the empty-name alert", () -> midlet.display.getCurrent() instanceof Alert);
        Emulator.waitFor("the form again", () -> midlet.display.getCurrent() == form);

        form.nameField.setString("Bob");
        form.commandAction(form.okCommand, form);
        Emulator.waitFor("the menu", () -> midlet.display.getCurrent() == midlet.menuCanvas);
        assertEquals("wannacompete", midlet.menuCanvas.state);
        String[] names = new String[6];
        int[] scores = new int[6];
        // loadScores refills the six-slot arrays from storage, and the test expects the new score
        // in slot 0.
        ScoreStore.loadScores(names, scores);
        assertEquals("Bob", names[0]);
        assertEquals(7000, scores[0]);
    }

    @Test
    public void competingSendsNickEmailCountryAndScoreToTheServer() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        // A game ending on 0 must come back to the menu, where the star key opens the compete
        // form.
        Emulator.loseLastLife(Emulator.newGame(), 0);
        MainCanvas menu = midlet.menuCanvas;
        menu.keyPressed(Canvas.KEY_STAR);
        Emulator.waitFor("the compete form", () -> midlet.display.getCurrent() instanceof ScorecardForm);
        ScorecardForm compete = (ScorecardForm) midlet.display.getCurrent();
        compete.commandAction(compete.okCommand, compete);
        Emulator.waitFor("the empty-nick alert", () -> midlet.display.getCurrent() instanceof Alert);
        Emulator.waitFor("the compete form again", () -> midlet.display.getCurrent() == compete);
        compete.nickField.setString("Bob Smith");
        compete.emailField.setString("bob@example.com");
        compete.commandAction(compete.okCommand, compete);
        Emulator.waitFor("the country picker", () -> midlet.display.getCurrent() == menu);
        assertEquals("setcountry", menu.state);
        // Seven presses of key -4, then -5, must leave Hong Kong chosen, as the summary checks.
        for (int letter = 0; letter < 7; letter++) {
            menu.keyPressed(-4);
        }
        menu.keyPressed(-5);
        Emulator.waitFor("the summary", () -> midlet.display.getCurrent() instanceof ScoreSubmitForm);
        ScoreSubmitForm submit = (ScoreSubmitForm) midlet.display.getCurrent();
        assertEquals("Name: Bob Smith\nEmail: bob@example.com\nCountry: Hong Kong\nScore : 0", text(submit));

        // entries only grows by appending, so its size now is the index the new submission will
        // take.
        int kept = Emulator.server.entries.size();
        submit.commandAction(submit.okCommand, submit);
        Emulator.waitFor("the menu after sending", () -> midlet.display.getCurrent() == menu);
        assertEquals("menu", menu.state);
        // The server URL-decodes each value, so the underscores in Bob_Smith and Hong_Kong are
        // sent by the game in place of the spaces the summary shows; game and series come from no
        // field.
        Map<String, String> expected = new HashMap<>();
        expected.put("game", "Bachelor_Bob");
        expected.put("name", "Bob_Smith");
        expected.put("score", "0");
        expected.put("series", "SE1");
        expected.put("email", "bob@example.com");
        expected.put("country", "Hong_Kong");
        assertEquals(expected, Emulator.server.entries.get(kept));
    }

    @Test
    public void sendingWithTheServerDownShowsConnectionFailed() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        midlet.playerName = "Bob";
        ScoreSubmitForm submit = new ScoreSubmitForm(midlet);
        // The port is kept so that the finally block puts a fresh server, with no entries, back on
        // it even if a wait here fails, leaving later tests a server to reach.
        int port = Emulator.server.port();
        Emulator.server.stop();
        try {
            submit.commandAction(submit.okCommand, submit);
            waitForText(submit, "Connection Failed");
            GlobalScoreScreen scorecard = new GlobalScoreScreen(midlet);
            waitForText(scorecard, "Connection Failed");
        } finally {
            Emulator.server = new ScoreServer(port);
        }
    }

    @Test
    public void noAndCancelGoBackToTheMenu() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        MainCanvas menu = Emulator.toMenu();
        menu.state = "wannacompete";
        menu.keyPressed(Canvas.KEY_POUND);
        assertEquals("menu", menu.state);
        ScorecardForm compete = new ScorecardForm(midlet);
        midlet.display.setCurrent(compete);
        // Cancel sets the menu state before returning; only the display switch needs waiting for.
        compete.commandAction(compete.cancelCommand, compete);
        assertEquals("menu", menu.state);
        Emulator.waitFor("the menu", () -> midlet.display.getCurrent() == menu);
    }

    @Test
    public void theGlobalScorecardListsTheServersScoresBestFirst() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        Map<String, String> low = new HashMap<>();
        low.put("name", "Low");
        // Scores of -1 and 99999 are chosen so that any entries other tests keep sort between
        // them, as the server orders by parsed score, highest first.
        low.put("score", "-1");
        Map<String, String> high = new HashMap<>();
        high.put("name", "High");
        high.put("score", "99999");
        Emulator.server.entries.add(low);
        Emulator.server.entries.add(high);
        MainCanvas menu = Emulator.toMenu();
        menu.selectedIndex = 3;
        menu.keyPressed(-5);
        assertEquals("HOF", menu.state);
        menu.keyPressed(Canvas.KEY_STAR);
        Emulator.waitFor("the global scorecard", () -> midlet.display.getCurrent() instanceof GlobalScoreScreen);
        GlobalScoreScreen scorecard = (GlobalScoreScreen) midlet.display.getCurrent();
        // Low -1 sorts last, so once it shows, the listing is complete before both ends are
        // checked.
        waitForText(scorecard, "Low -1");
        String listed = text(scorecard);
        assertTrue(listed, listed.startsWith("High 99999\n"));
        assertTrue(listed, listed.endsWith("Low -1\n"));
        scorecard.commandAction(scorecard.backCommand, scorecard);
        Emulator.waitFor("the menu", () -> midlet.display.getCurrent() == menu);
        assertEquals("menu", menu.state);
    }

    @Test
    public void exitKeepsTheBestLevelAndTheNextStartLoadsItWithTheTable() throws Exception {
        Bachelor_Bob_M2 midlet = Emulator.midlet();
        // A Kept row is saved to storage and the game canvas's level set to 4 before menu entry 5
        // is chosen.
        ScoreStore.scores[5] = 4321;
        ScoreStore.names[5] = "Kept";
        ScoreStore.saveScores(ScoreStore.names, ScoreStore.scores);
        ScoreStore.level = 1;
        midlet.gameCanvas.level = 4;
        MainCanvas menu = Emulator.toMenu();
        menu.selectedIndex = 5;
        menu.keyPressed(-5);

        // The in-memory level and table are overwritten after exit, so the asserts after
        // Emulator.launch pass only if the new start reads level 4 and the Kept row back from
        // storage.
        ScoreStore.level = 1;
        ScoreStore.names = new String[] {"A", "B", "C", "D", "E", "F"};
        ScoreStore.scores = new int[6];
        Emulator.launch();
        assertEquals(4, ScoreStore.level);
        assertTrue(java.util.Arrays.asList(ScoreStore.names).contains("Kept"));
    }
}
