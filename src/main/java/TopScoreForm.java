/*
 * Asks for a name and records the last game score in the six-entry table kept by ScoreStore. OK
 * with an empty name shows an alert and comes back to this form. Otherwise the score and name
 * overwrite the lowest slot, saveScores sorts and stores the table, and the menu opens in state
 * "wannacompete". Cancel goes to the same menu state without saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScoreForm extends Form implements CommandListener{

    Bachelor_Bob_M2 midlet;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Alert emptyNameAlert;
    //initialising constructor of super class Form
    TopScoreForm(Bachelor_Bob_M2 midlet)
    {
        super("Top Score");
        this.midlet = midlet;
        emptyNameAlert = new Alert("Top Score");
        emptyNameAlert.setString("Please enter your name.");
        emptyNameAlert.setType(AlertType.ERROR);
        emptyNameAlert.setTimeout(1000);
        // The field limits names to 8 characters.
        nameField = new TextField("Enter your name","",8,TextField.ANY);
        okCommand = new Command("OK",Command.OK,1);
        cancelCommand = new Command("Cancel",Command.CANCEL,1);
        //appending items
        append(nameField);
        //applying commands
        addCommand(okCommand);
        addCommand(cancelCommand);
        //listening commands by listner
        setCommandListener(this);
        }

    public void commandAction(Command c,Displayable d)
    {
        if (c == okCommand) {
            if (nameField.getString().equals("")) {
                // The two-argument setCurrent shows the alert for its 1000 ms timeout and then
                // returns to this form.
                midlet.display.setCurrent(emptyNameAlert,this);
            } else {
                // Slot 5 is overwritten whatever it holds, and saveScores then sorts the new entry
                // into place; e.g. the table {50,40,30,20,10,5} with a new score of 35 becomes
                // {50,40,35,30,20,10}.
                ScoreStore.scores[5] = midlet.gameCanvas.score;
                ScoreStore.names[5] = nameField.getString();

                ScoreStore.saveScores(ScoreStore.names,ScoreStore.scores);
                nameField = null;
                okCommand = null;
                midlet.display.setCurrent(midlet.menuCanvas);
                midlet.menuCanvas.state = "wannacompete";
                midlet.menuCanvas.selectedIndex = 0;
            }
        } else if (c == cancelCommand) {
            //initialising to null
            okCommand = null;
            // Cancel writes nothing to ScoreStore, so the saved table stays as it was.
            cancelCommand = null;
            nameField = null;
            midlet.menuCanvas.state = "wannacompete";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
        }
    }
