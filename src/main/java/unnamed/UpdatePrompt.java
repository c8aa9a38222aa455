package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * UpdatePrompt.java
 * This class implements form for displaying the
 * option to check for a new version of the application
 * 
 * 
 */

final class UpdatePrompt extends Form
    implements CommandListener {

  /** Reference to the Main Midlet */
  private MainMidlet owner;

  /** Command for cancelling the request */
  private Command noCommand;

  /** Command for accepting user's request */
  private Command yesCommand;

  private String updateText="and get Latest Updates and Fixes! \n \n Connect Now?";
  private String checkPrefix= "Check for New Version of";
  /**
   * Constructor initializing an instance of<code>UpdatePrompt</code>
   * 
   * @param owner
   *            Reference to the Main Midlet
   */
  UpdatePrompt(MainMidlet owner) {
    super("Recomendation");
    try {
      this.owner = owner;

      yesCommand = new Command("Yes", Command.OK, 5);
      noCommand = new Command("No", Command.CANCEL, 2);

      append(checkPrefix + " '" + MainMidlet.appName + "' " + updateText);

      // Add the commands to the form
      addCommand(yesCommand);
      addCommand(noCommand);

      // Set the command listener
      setCommandListener(this);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.microedition.lcdui.CommandListener#commandAction(javax.microedition
   * .lcdui.Command, javax.microedition.lcdui.Displayable)
   */
  /**
   * This method implements the listener for the update prompt and its alert
   * 
   * @param command
   *            The command that has been selected
   * @param displayable
   *            Instance of displayable UI element
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command == yesCommand) {
      boolean updating = owner.checkForUpdate();
      owner.goBack();
      if (updating) {
        return; // the update link is open
      }
      String msg="No Update available";
      String title="";
      
	
	
	try {
	    
	
	    if (msg == null) {
	    	msg = "serVer Responce is Null";
	    }
	
	    Alert alert = new Alert(title, msg, null, AlertType.INFO);
	      alert.setTimeout(Alert.FOREVER);
	        alert.addCommand(Alert.DISMISS_COMMAND);
	        alert.setCommandListener(this);
	        MainMidlet.showScreen(alert);
	  } catch (Exception e) {
		    e.printStackTrace();
	  }
	  
      
    }
    else {

      owner.goBack();

    }
  }

}
