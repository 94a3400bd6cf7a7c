import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form that shows the nick and score after OK, and returns to the menu on Cancel.
 */
class NickForm extends Form  implements CommandListener{

    Bachelor_Bob_M2 midlet;
    //adding nick textfield
    TextField nickField;
    //defining command of OK
    Command okCommand;
    //defining command for cancel
    Command cancelCommand;

    NickForm(Bachelor_Bob_M2 midlet)
    {
        //initialising the constructor of a super class form
        super("Global Scorecard");

        this.midlet = midlet;

        // The nick is limited to 10 characters of any kind.
        nickField = new TextField("Enter your nick","",10,TextField.ANY);

        okCommand = new Command("OK",Command.OK,1);
        cancelCommand = new Command("Cancel",Command.CANCEL,2);
        append(nickField);
        //adding ok command
        addCommand(okCommand);
        //adding cancel command
        addCommand(cancelCommand);
        //applying listner
        setCommandListener(this);
        }
    public void commandAction(Command c,Displayable d)
    {   //analysis of ok command

        if (c == okCommand) {

                    //deleting or removing items in form
                    for(int i=size()-1;i>=0;i--)
                    {
                        delete(i);
                        }

                    append("\nsubmitting your score...");
                    // Shows the current game score next to the entered nick. No network request is
                    // made from this form.
                    append("\nNick "+nickField.getString()+"\nScore "+midlet.gameCanvas.score+"\n");
        }
        //implementation of cancel command
        if (c == cancelCommand) {
            // Cancel resets the menu to its first entry before showing it again.
            midlet.menuCanvas.state = "menu";
             midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

}
