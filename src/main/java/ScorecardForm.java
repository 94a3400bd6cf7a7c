/*
 * Form asking for a required nick and an optional e-mail address. OK with an empty nick shows a
 * one-second error alert that returns to this form. Otherwise both strings are stored on the
 * midlet and the menu canvas is switched to its country-selection state. Cancel puts the menu
 * canvas back in its menu state, and both paths reset its selection to the first entry.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScorecardForm extends Form implements CommandListener {

    Bachelor_Bob_M2 midlet;
    TextField nickField, emailField;
    Command okCommand, cancelCommand;
    Alert alert;

    ScorecardForm(Bachelor_Bob_M2 midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        alert = new Alert("Global Scorecard");
        alert.setString("Please enter mandatory fields marked with '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);

        // The nick holds at most 10 characters, and the e-mail at most 50 with the e-mail input
        // constraint.
        nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        emailField = new TextField("Enter your e-mail address:", "", 50,
                TextField.EMAILADDR);


        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);



        append(nickField);
        append(emailField);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // Only the exactly empty string counts as missing, so a nick made of spaces passes.
            if (nickField.getString().equals("")) {
                // The two-argument setCurrent shows the alert, then this form once the timeout
                // ends.
                midlet.display.setCurrent(alert, this);
                return;
            } else {
                midlet.playerName = nickField.getString();
                midlet.playerEmail = emailField.getString();
                System.out.println("name : " + midlet.playerName);
                System.out.println("email : " + midlet.playerEmail);
                midlet.menuCanvas.state = "setcountry";
                midlet.menuCanvas.selectedIndex = 0;
                midlet.display.setCurrent(midlet.menuCanvas);
            }
        } else if (c == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            midlet.menuCanvas.state = "menu";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }
}
