/*
 * Shows the global scorecard on a form. The constructor adds Back, shows a placeholder and starts
 * a thread on run, which reads the whole HTTP reply and then puts one form line per non-empty
 * reply line in the placeholder's place. Any failure, a status other than OK included, leaves a
 * failure line instead, and the connection is closed either way.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Fetches the global scorecard over HTTP from a separate thread and lists it, one score a line.
 */
final class GlobalScoreScreen extends Form implements CommandListener, Runnable {

    Bachelor_Bob_M2 midlet;
    Command backCommand;
    Thread retrieveThread;
    HttpConnection retrieveConnection;

    GlobalScoreScreen(Bachelor_Bob_M2 midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
        append("retrieving scores...");
        retrieveThread = new Thread(this);
        retrieveThread.start();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            midlet.menuCanvas.state = "menu";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    public void run() {
        try {
            retrieveConnection = (HttpConnection) Connector.open("http://www.scores.example/backend/scorecard.asp?game=Bachelor_Bob");
            if (retrieveConnection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new Exception("server answered " + retrieveConnection.getResponseCode());
            }
            InputStream in = retrieveConnection.openInputStream();
            StringBuffer reply = new StringBuffer();
            int ch;
            while ((ch = in.read()) != -1) {
                // Each byte becomes one char, so the reply is taken as single-byte text.
                reply.append((char) ch);
            }
            in.close();
            // The placeholder stays until the reply is read in full.
            deleteAll();
            // One score a line, best first, as the server sends them.
            String lines = reply.toString();
            int start = 0;
            // Example: for a reply of a, newline, newline, b the loop appends a, skips the empty
            // span between the two newlines, then takes b up to the end; a trailing newline adds
            // no blank line.
            while (start < lines.length()) {
                int end = lines.indexOf('\n', start);
                if (end < 0) {
                    end = lines.length();
                }
                if (end > start) {
                    append(lines.substring(start, end) + "\n");
                }
                start = end + 1;
            }
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
            deleteAll();
            append("Connection Failed\n");
        } finally {
            // Null if Connector.open threw, leaving nothing to close.
            if (retrieveConnection != null) {
                try {
                    retrieveConnection.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
