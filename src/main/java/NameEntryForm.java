import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that takes a player's name for the top score table and returns to the menu on OK or Cancel.
 */
final class NameEntryForm extends Form implements CommandListener 
{

    Bachelor_Bob_M2 midlet;
    TextField nameField;//enter username
    Command okCommand;   //cmd if oked the name
    Command cancelCommand; //cmd for cancel the naming
    Alert errorAlert;


    NameEntryForm(Bachelor_Bob_M2 midlet) 
    {
        super("Top Score");
        this.midlet = midlet;
        
		errorAlert = new Alert("Top Score");
		errorAlert.setString("Please enter your name.");		
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);                   
		                                                 
		nameField = new TextField("Enter your name","",8,TextField.ANY); 
		                                               
		okCommand = new Command("OK",Command.OK,1); 
		cancelCommand = new Command("Cancel",Command.CANCEL,1); 

        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == okCommand)
        {
			// Only a blank field is rejected; a name of just spaces is accepted.
			if((nameField.getString()).equals(""))
				midlet.display.setCurrent(errorAlert,this);
			else
			{
                //store the new entry in the last slot of the table
				// Index 5 needs the score arrays to hold at least six entries, or this throws.
				ScoreStore.scores[5] = midlet.gameCanvas.score;
				ScoreStore.names[5] = nameField.getString();

				ScoreStore.saveScores(ScoreStore.names, ScoreStore.scores); //saves the scores		
	
	
                // After this the form's OK no longer matches, so each name entry needs a new form.
                nameField = null;
                okCommand = null;
                midlet.display.setCurrent(midlet.menuCanvas);
                midlet.menuCanvas.state = "wannacompete"; //back to initial         
				midlet.menuCanvas.selectedIndex = 0;	
			}
        }
        else if (c == cancelCommand)
        {
            okCommand = null;
            cancelCommand = null;
            nameField = null;
            
            midlet.menuCanvas.state = "wannacompete"; //back to initial         
			midlet.menuCanvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.menuCanvas);
        }
                
    }
}
