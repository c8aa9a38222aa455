package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * DirectoryCommandListener.java
 * This class implements the interface for directory commands.
 *
 */
final class DirectoryCommandListener implements CommandListener {

	 final FileBrowser owner;

		private final Command backCommand;

		private final Command selectCommand;

		DirectoryCommandListener(FileBrowser owner, Command back, Command select) {
			this.owner = owner;
			this.backCommand = back;
			this.selectCommand = select;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.microedition.lcdui.CommandListener#commandAction(javax.microedition
		 * .lcdui.Command, javax.microedition.lcdui.Displayable)
		 */
		public final void commandAction(Command command, Displayable displayable) {
			if (command == backCommand) {
				owner.display.setCurrent(FileBrowser.getHost(owner));

			}

			else if (command == selectCommand) {
				// Get the directory the user has selected

				FileBrowser.setCurrentPath(owner, owner.dirList.getString(owner.dirList
						.getSelectedIndex()));
				FileBrowser.setSavedSelection(owner, (byte) (owner.dirList
						.getSelectedIndex()));

				// Set the title to the directory
				owner.fileList.setTitle(FileBrowser.getCurrentPath(owner));

				String pathString = owner.currentDir + FileBrowser.getCurrentPath(owner);
				System.out
						.println("into show current directory" + pathString);

				owner.foundFiles.addElement(pathString);

				// Switch to the loading screen
				owner.display.setCurrent(FileBrowser.getLoadingScreen(owner));

				new Thread(new BrowseTask(this)).start();

			}
		}

}
