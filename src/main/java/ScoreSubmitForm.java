/*
 * Sends the player's name, email, country and last game score to a web scoreboard as the query
 * string of an HTTP request, and shows the progress and the outcome on this form. OK starts a new
 * thread running run(), so the network wait is kept off the thread that delivers commands. run
 * clears the form, builds the URL from the midlet's player fields and checks the response code,
 * then either returns to the menu or leaves a "Connection Failed" message. Cancel returns to the
 * menu. The midlet's playerName and playerCountry must be non-null before OK, because run calls
 * replace on both.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class ScoreSubmitForm extends Form  implements CommandListener,Runnable{

     Bachelor_Bob_M2 midlet;
     TextField nickField;
     TextField emailField;
	 TextField countryField;
     Command okCommand;
     Command cancelCommand;

     Thread submitThread;
     HttpConnection submitConnection;
     Alert errorAlert;

    ScoreSubmitForm(Bachelor_Bob_M2 midlet)
    {
        super("Submit Points");
        this.midlet = midlet;

        errorAlert = new Alert("Submit Points");
        errorAlert.setString("Please enter mandatory fields marked with '*'.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);
        okCommand = new Command("OK",Command.OK,1);
        cancelCommand = new Command("Cancel",Command.CANCEL,2);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c,Displayable d)
    {
        if (c == okCommand) {
            submitThread = new Thread(this);
            submitThread.start();
            // Removing OK right after the thread starts stops a second press from launching a
            // parallel submission; it is never added back, so after a failure only Cancel remains.
            removeCommand(okCommand);
        } else if (c == cancelCommand) {
            // Cancel only drops these references and switches to the menu; a submission thread
            // that is already running keeps going.
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            midlet.menuCanvas.state = "menu";
             midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
        }
    /**
     * Appends the player data and score as one string item; run() clears the form, so a summary
     * added before OK is replaced by the progress text.
     */
    public void appendSummary(){
   //adding all data that user has entered
    append("Name: "+midlet.playerName+"\n"+
       "Email: "+midlet.playerEmail+"\n"+
	   "Country: "+midlet.playerCountry+"\n"+
       "Score : "+midlet.gameCanvas.score);
        }

    public void run() {
        try
        {
        //delete all data from form
               System.out.println(this.size());
               // Deletes from the last item down, so each index passed to delete is still valid.
               while(this.size()>0)
               this.delete(size()-1);

               append("\nsubmitting your score...");
               append("\nNick "+midlet.playerName+"\nScore "+midlet.gameCanvas.score+"\ne-mail Address "
               +midlet.playerEmail+"\nCountry "+midlet.playerCountry+"\n");
			   String url = "http://www.scores.example/backend/scoresubmission.asp?game=Bachelor_Bob";
			   // Spaces in the name and the country become underscores. Email is appended exactly as
			   // entered. A null playerName throws here and ends in "Connection Failed".
			   url += "&name=" + midlet.playerName.replace(' ','_');
			   // For name "Top Dog", score 120 and country "New Zealand", the query ends with
			   // &name=Top_Dog&score=120&series=SE1&email=...&country=New_Zealand.
			   url += "&score=" + midlet.gameCanvas.score;
			   url += "&series=SE1";
			   url += "&email=" + midlet.playerEmail;
			   url += "&country=" + midlet.playerCountry.replace(' ','_');
			   submitConnection = (HttpConnection)Connector.open(url);

              System.out.println("Connection accepted "+submitConnection);
               // only the response code is read, which sends the request and throws when the
               // server cannot be reached; any answer but 200 OK is a failure too, and the
               // response body is not read
               if (submitConnection.getResponseCode() != HttpConnection.HTTP_OK)
                   throw new Exception("server answered " + submitConnection.getResponseCode());

               // On success the progress text is cleared and the menu returns in state "menu" with
               // selectedIndex left as it was, whereas Cancel resets it to 0.
               while(size()>0)
               this.delete(size()-1);
               this.removeCommand(okCommand);
               okCommand = null;
               cancelCommand = null;
               nickField = null;
               emailField = null;
			   countryField = null;
               midlet.menuCanvas.state = "menu";
               midlet.display.setCurrent(midlet.menuCanvas);
              }
              catch(Exception ex) {//reporting the failure
              System.out.println("Exception caught "+ex);
              ex.printStackTrace();
              //delete all data from form

                while(size()>=1){
                this.delete(size()-1);
                }

                // After any failure the form holds only this message and the Cancel command.
                append("Connection Failed\n");
                }
                finally{
                // Runs on both paths, so the connection is closed whether the server answered 200
                // or the request threw.
                if(submitConnection != null){
                  try{//failure to close is ignored
                      submitConnection.close();
                  }
                  catch(Exception ex){
                  }
                }
                }
               }
    }
