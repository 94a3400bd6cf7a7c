import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScorecardForm extends Form implements CommandListener {

    Bachelor_Bob_M2 owner;
    TextField nickField, emailField;
    Command okCommand, cancelCommand;
    Alert alert;

    ScorecardForm(Bachelor_Bob_M2 owner) {
        super("Global Scorecard");
        this.owner = owner;
        alert = new Alert("Global Scorecard");
        alert.setString("Please enter mandatory fields marked with '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);

        nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        emailField = new TextField("Enter your e-mail address:", "", 50,
                TextField.EMAILADDR);


        okCommand = new Command("OK", 4, 1);
        cancelCommand = new Command("Cancel", 3, 2);



        append(nickField);
        append(emailField);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            if (nickField.getString().equals("")) {
                owner.display.setCurrent(alert, this);
                return;
            } else {
                owner.playerName = nickField.getString();
                owner.playerEmail = emailField.getString();
                System.out.println("name : " + owner.playerName);
                System.out.println("email : " + owner.playerEmail);
                owner.menuCanvas.state = "setcountry";
                owner.menuCanvas.selectedIndex = 0;
                owner.display.setCurrent(owner.menuCanvas);
            }
        } else if (c == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            owner.menuCanvas.state = "menu";
            owner.menuCanvas.selectedIndex = 0;
            owner.display.setCurrent(owner.menuCanvas);
        }
    }
}
