package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * ExitCommandListener.java  This class implements the listener interface
 * that exits the application.
 * 
 * 
 */
final class ExitCommandListener
    implements CommandListener {
  private DeviceInfo owner;

  ExitCommandListener(DeviceInfo owner) {
    this.owner = owner;
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.microedition.lcdui.CommandListener#commandAction(javax.microedition
   * .lcdui.Command, javax.microedition.lcdui.Displayable)
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType() == Command.EXIT) {
    	MainMidlet.exitApp();
            
    }
  }
}
