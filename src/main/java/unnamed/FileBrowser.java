/*
 * Walks the device file system for image files and opens a chosen one as the captured image. reset
 * clears state, shows a loading screen and starts a FileLoader thread. At the path "/",
 * listDirectory shows the storage roots in a separate list; below the root, listDirectory and
 * nextFile call each other to visit every subdirectory queued in foundFiles. Each image file found
 * is added to two parallel lists: names in fileList and full paths in imageList at the same index.
 * View hands the selected path to a ShowTextTask thread, and viewImage decodes it into GameImages
 * and shows the preview canvas.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import app.GameImages;
import app.PhotoMenu;

public final class FileBrowser implements CommandListener
{
    private Object currentItem;
    private String currentPath;
    /**
     * visitedPaths only counts entries taken from foundFiles. nextFile stops once its size reaches
     * that of foundFiles, and currentIndex is the next position to take.
     */
    private Vector visitedPaths;
    /**
     * Queue of directory paths found so far, each built as currentDir plus the entry name with its
     * trailing slash.
     */
    Vector foundFiles;
    private int currentIndex;
    public Display display;
    public List fileList;
    /**
     * Holds full paths at the same indexes as the names in fileList, so a selection can be mapped
     * back to a file.
     */
    private List imageList;
    List dirList;
    private Image lockIcon;
    private Image fileIcon;
    private Image dirIcon;
    private Command backCommand;
    private Command cancelCommand;
    private Command viewCommand;
    private PhotoMenu host;
    private WaitCanvas loadingScreen;
    private FileConnection fileConnection;
    private InputStream stream;
    String currentDir;
    private String selectedName;
    private String selectedUrl;
    private int selectedIndex;
    /**
     * Static, so it is shared by all instances; it blocks a second View until the running load
     * clears it.
     */
    private static boolean viewing;
    /**
     * Index to reselect in the roots list, or -1 for none; other classes set it through
     * setSavedSelection.
     */
    private byte savedSelection;

    public FileBrowser(final Display display, final PhotoMenu host) {
        this.currentPath = "";
        this.currentIndex = 0;
        this.fileConnection = null;
        this.currentDir = "";
        this.savedSelection = -1;
        this.backCommand = new Command("Back", Command.BACK, 3);
        this.cancelCommand = new Command("Cancel", Command.EXIT, 4);
        this.viewCommand = new Command("View", Command.SCREEN, 1);
        this.display = display;
        this.host = host;
        this.loadingScreen = new WaitCanvas(host.camera);
        // The constructor sleeps one second before loading the lock icon. An icon that fails to
        // load stays null, and List entries then get no image.
        try {
            Thread.sleep(1000L);
            this.lockIcon = Image.createImage("/res/icons/lockIcon.png");
        }
        catch (Exception e) {
            this.lockIcon = null;
        }
        try {
            this.fileIcon = Image.createImage("/res/icons/file.png");
        }
        catch (IOException e2) {
            this.fileIcon = null;
        }
        try {
            this.dirIcon = Image.createImage("/res/icons/dir.png");
        }
        catch (IOException e3) {
            this.dirIcon = null;
        }
        this.fileList = new List(this.currentPath, List.IMPLICIT);
        this.fileList.addCommand(this.viewCommand);
        this.fileList.addCommand(this.backCommand);
        this.fileList.addCommand(this.cancelCommand);
        // View is also the select command, so pressing select on an entry acts like View.
        this.fileList.setSelectCommand(this.viewCommand);
        this.fileList.setCommandListener(this);
        this.reset();
    }
    
    /**
     * Starts browsing again from the roots: both queues are replaced, the lists are emptied, and
     * the loading screen is shown before the FileLoader thread starts. imageList is still null on
     * the call from the constructor, hence the null check.
     */
    private void reset() {
        this.foundFiles = new Vector();
        this.visitedPaths = new Vector();
        this.currentItem = new Object();
        this.currentPath = "/";
        this.currentIndex = 0;
        if (this.imageList != null) {
            this.imageList.deleteAll();
        }
        if (this.fileList != null) {
            this.fileList.deleteAll();
        }
        this.display.setCurrent(this.loadingScreen);
        try {
            new Thread(new FileLoader(this)).start();
        }
        catch (Exception e) {
            System.out.println("Tinvokeapp: Exception Found = " + e);
        }
    }
    
    /**
     * A SecurityException from the file API shows an error alert followed by a form whose only
     * command is Cancel; other exceptions are only logged.
     */
    public final void startBrowsing() {
        try {
            this.listDirectory();
        }
        catch (SecurityException ex) {
            final Alert alert = new Alert("Error", "You are not authorized to access the restricted API", null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            final Form form = new Form("Cannot access FileConnection");
            form.append(new StringItem(null, "You cannot run this MIDlet with the current permissions. Sign the MIDlet suite, or run it in a different security domain"));
            form.addCommand(this.cancelCommand);
            form.setCommandListener(this);
            this.display.setCurrent(alert, form);
        }
        catch (Exception e) {
            System.out.println("Exception ");
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a new List on each call, with its own Open and Back commands handled by a
     * DirectoryCommandListener rather than by this class.
     */
    private void showDirectoryList(final Enumeration enumeration) {
        this.dirList = new List("Current Directories", List.IMPLICIT);
        final Command openCommand = new Command("Open", Command.OK, 1);
        final Command dirBackCommand = new Command("Back", Command.BACK, 2);
        this.dirList.addCommand(openCommand);
        this.dirList.addCommand(dirBackCommand);
        this.dirList.setSelectCommand(openCommand);
        while (enumeration.hasMoreElements()) {
            this.dirList.append((String)enumeration.nextElement(), this.dirIcon);
        }
        if (this.savedSelection != -1) {
            this.dirList.setSelectedIndex(this.savedSelection, true);
        }
        this.dirList.setCommandListener(new DirectoryCommandListener(this, dirBackCommand, openCommand));
        this.display.setCurrent(this.dirList);
    }
    
    /**
     * At "/" only the roots are shown, and the method returns before fileList is made current.
     * Below the root, the directory is listed with hidden entries included, subdirectories are
     * queued, and matching images are added. nextFile then moves to the next queued directory
     * before fileList is shown. An exception closes the connection and still calls nextFile, so
     * one unreadable folder does not end the walk.
     */
    private void listDirectory() {
        FileConnection connection = null;
        try {
            if ("/".equals(this.currentPath)) {
                final Enumeration roots = FileSystemRegistry.listRoots();
                if (this.imageList == null) {
                    this.imageList = new List("Image List", List.IMPLICIT);
                }
                this.showDirectoryList(roots);
                return;
            }
            connection = (FileConnection)Connector.open("file://localhost/" + this.currentPath, Connector.READ_WRITE);
            final Enumeration list = connection.list("*", true);
            if (this.imageList == null) {
                this.imageList = new List("Image List", List.IMPLICIT);
            }
            while (list.hasMoreElements()) {
                final String s = (String)list.nextElement();
                // Directory entries end in '/', which is how they are told apart from files.
                if (s.charAt(s.length() - 1) == '/') {
                    final String path = String.valueOf(this.currentDir) + s;
                    System.out.println("into show current directory" + path);
                    this.foundFiles.addElement(path);
                }
                else {
                    // Extensions match only in all lower or all upper case, so "a.Png" is skipped;
                    // "a.jpeg" is matched only by the ".jpeg" check, since it does not end with
                    // ".jpg".
                    this.addIfMatches(s, ".png");
                    this.addIfMatches(s, ".PNG");
                    this.addIfMatches(s, ".jpg");
                    this.addIfMatches(s, ".JPG");
                    this.addIfMatches(s, ".gif");
                    this.addIfMatches(s, ".GIF");
                    this.addIfMatches(s, ".jpeg");
                    this.addIfMatches(s, ".JPEG");
                    this.addIfMatches(s, ".bmp");
                    this.addIfMatches(s, ".BMP");
                }
            }
            // nextFile calls listDirectory again, so the walk is recursive: each queued directory
            // adds a nested call, and the outer calls return only after the whole queue is done.
            this.nextFile();
            if (connection != null) {
                connection.close();
            }
        }
        catch (Exception e) {
            System.out.println("IOException in show = " + e);
            try {
                if (connection != null) {
                    connection.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            this.nextFile();
        }
        this.display.setCurrent(this.fileList);
    }
    
    /**
     * When entries remain, takes the next queued path, makes it both currentPath and currentDir,
     * and lists it. A ".." entry moves up one level by cutting the path after the slash (char 47)
     * that comes before its final one. For "E:/a/b/" the search starts at index 5, finds the slash
     * at 4 and gives "E:/a/"; with no such slash the path becomes "/". At the root, a ".." entry
     * is counted as visited but otherwise skipped.
     */
    final void nextFile() {
        if (this.foundFiles.size() > 0 && this.visitedPaths.size() < this.foundFiles.size()) {
            this.currentItem = this.foundFiles.elementAt(this.currentIndex);
            final String item = this.currentItem.toString();
            ++this.currentIndex;
            this.visitedPaths.addElement(item);
            System.out.println("into retrive files !");
            if (this.currentPath.equals("/")) {
                if (item.equals("..")) {
                    return;
                }
                this.currentPath = item;
            }
            else if (item.equals("..")) {
                final int lastIndex;
                if ((lastIndex = this.currentPath.lastIndexOf(47, this.currentPath.length() - 2)) != -1) {
                    this.currentPath = this.currentPath.substring(0, lastIndex + 1);
                }
                else {
                    this.currentPath = "/";
                }
            }
            else {
                this.currentPath = item;
            }
            this.currentDir = this.currentPath;
            this.listDirectory();
        }
    }
    
    /**
     * Adds name to both lists only when it ends with extension. The file is opened only to test
     * isHidden: hidden files get the lock icon and others the file icon, under the same index in
     * both lists.
     */
    private void addIfMatches(final String name, final String extension) {
        try {
            if (name.endsWith(extension)) {
                this.fileConnection = (FileConnection)Connector.open("file:///" + this.currentPath + name, Connector.READ);
                if (this.fileConnection.isHidden()) {
                    this.imageList.append(String.valueOf(this.currentPath) + name, this.lockIcon);
                    this.fileList.append(name, this.lockIcon);
                }
                else {
                    this.imageList.append(String.valueOf(this.currentPath) + name, this.fileIcon);
                    this.fileList.append(name, this.fileIcon);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("In to Exception block");
        }
        finally {
            try {
                if (this.fileConnection != null) {
                    this.fileConnection.close();
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                System.out.println("Exception :");
            }
        }
    }
    
    /**
     * Cancel restarts from the roots and Back returns to the host menu. View shows the loading
     * screen and loads the selected image on a ShowTextTask thread; it is ignored while another
     * load runs or when the list is empty.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.cancelCommand) {
            this.currentDir = "";
            this.reset();
        }
        else if (command == this.backCommand) {
            this.display.setCurrent(this.host);
        }
        else if (command == this.viewCommand) {
            if (!FileBrowser.viewing && this.fileList.size() != 0) {
                this.display.setCurrent(this.loadingScreen);
                this.selectedIndex = this.fileList.getSelectedIndex();
                this.selectedName = this.fileList.getString(this.selectedIndex);
                // The full path is read from imageList at the index of the displayed name, which
                // relies on addIfMatches filling both lists together.
                this.selectedUrl = this.imageList.getString(this.selectedIndex);
                System.out.println("view the Image: " + this.selectedName);
                FileBrowser.viewing = true;
                try {
                    new Thread(new ShowTextTask(this, this.selectedUrl)).start();
                }
                catch (Exception ex) {
                    System.out.println("Exception Found in get menu image... " + ex);
                }
            }
        }
    }
    
    /**
     * Runs the garbage collector, then opens the path read-only. A visible file is decoded into
     * GameImages.capturedImage and the host camera's preview canvas is shown; a hidden one gives
     * an info alert and then fileList. OutOfMemoryError and IOException also show an alert over
     * fileList, while other exceptions are only logged.
     */
    final void viewImage(final String path) {
        try {
            Runtime.getRuntime().gc();
            this.fileConnection = (FileConnection)Connector.open("file:///" + path, Connector.READ);
            if (!this.fileConnection.isHidden()) {
                final InputStream inputStream = this.stream = this.fileConnection.openInputStream();
                System.out.println("Input Stream in viewImage1 : " + inputStream);
                final Image image = Image.createImage(inputStream);
                System.out.println("Image CReated!!");
                FileBrowser.viewing = false;
                GameImages.capturedImage = image;
                this.display.setCurrent(this.host.camera.previewCanvas);
                inputStream.close();
                this.fileConnection.close();
            }
            else {
                this.fileConnection.close();
                final Alert alert = new Alert("Note:", "Cannot dislay the Image as Image is currently hidden", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                this.display.setCurrent(alert, this.fileList);
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {
            final Alert alert2 = new Alert("Alert", "Image cannot be loaded", null, AlertType.INFO);
            alert2.setTimeout(Alert.FOREVER);
            this.display.setCurrent(alert2, this.fileList);
            FileBrowser.viewing = false;
        }
        catch (IOException ex) {
            final Alert alert3 = new Alert("Info:", "Image cannot be loaded", null, AlertType.INFO);
            alert3.setTimeout(Alert.FOREVER);
            this.display.setCurrent(alert3, this.fileList);
            FileBrowser.viewing = false;
        }
        catch (Exception cause) {
            cause.printStackTrace();
            FileBrowser.viewing = false;
            System.out.println("View Image Exception block fileBrowser1 : " + cause.getMessage());
        }
        finally {
            // Closes the connection and stream and clears viewing on every path, so a failed load
            // does not leave View blocked.
            try {
                if (this.fileConnection != null) {
                    this.fileConnection.close();
                }
                if (this.stream != null) {
                    this.stream.close();
                }
                FileBrowser.viewing = false;
                this.stream = null;
                System.gc();
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                final Alert alert4;
                (alert4 = new Alert("Alert", "Image cannot be loaded", null, AlertType.INFO)).setTimeout(Alert.FOREVER);
                FileBrowser.viewing = false;
                this.display.setCurrent(alert4, this.fileList);
            }
        }
    }

    /**
     * These static accessors let other classes in the package read and set private state.
     */
    static PhotoMenu getHost(final FileBrowser fileBrowser) {
        return fileBrowser.host;
    }

    static void setCurrentPath(final FileBrowser fileBrowser, final String currentPath) {
        fileBrowser.currentPath = currentPath;
    }

    static void setSavedSelection(final FileBrowser fileBrowser, final byte savedSelection) {
        fileBrowser.savedSelection = savedSelection;
    }

    static String getCurrentPath(final FileBrowser fileBrowser) {
        return fileBrowser.currentPath;
    }

    static WaitCanvas getLoadingScreen(final FileBrowser fileBrowser) {
        return fileBrowser.loadingScreen;
    }
}
