package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * NoteForm.java This class implements the form telling the user that the
 * application needs connectivity
 *  
 *
 */
final class NoteForm extends Form implements CommandListener {

	private Command okCommand;

	private String noteText = "This is a free application, it can run only when a proper connectivity is found.";

	/**
	 * Constructor initializing an instance of<code>NoteForm</code>
	 */
	public NoteForm() { // Constructor
		super("Note");

		okCommand = new Command("Ok",Command.OK, 5);
		noteText = "This is a free application, it can run only when a proper connectivity is found.";
		append(noteText);
		
		
		try {
			this.removeCommand(okCommand);
			this.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.append(noteText);
		this.addCommand(okCommand);
		this.setCommandListener(this);
		AppUtil.midlet.display.setCurrent(this);
			
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.microedition.lcdui.CommandListener#commandAction(javax.microedition
	 * .lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	/**
	 * This method implements the listener for the Note screen
	 * 
	 * @param command
	 *            Indicates Exit command selected
	 * @param displayable
	 *            Instance of displayable UI element
	 */
	public final void commandAction(Command command, Displayable displayable) {
		
		if (command == okCommand) {

			AppUtil.midlet.destroyApp(true);
		}
	}
}
