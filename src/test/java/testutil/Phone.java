package testutil;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.MyMidlet;
import standin.StandInServer;

/**
 * Boots app.MyMidlet in MicroEmulator's Headless host inside the test JVM (system class loader,
 * 240 x 320) and drives its screens. Each test class gets a JVM of its own (see pom.xml).
 */
public final class Phone {
    private static StandInServer server;

    private Phone() {
    }

    /** Starts the stand-in server and points the phone's HTTP proxy at it. */
    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Boots the MIDlet; extra MicroEmulator arguments (e.g. --impl ...) go before the class name. */
    public static MyMidlet boot(String... extra) {
        String[] args = new String[6 + extra.length];
        args[0] = "--appclassloader";
        args[1] = "system";
        args[2] = "--resizableDevice";
        args[3] = "240";
        args[4] = "320";
        System.arraycopy(extra, 0, args, 5, extra.length);
        args[args.length - 1] = "app.MyMidlet";
        Headless.main(args);
        long end = System.currentTimeMillis() + 20000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof MyMidlet)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("MyMidlet did not start");
            }
            sleep(50);
        }
        return (MyMidlet) MIDletBridge.getCurrentMIDlet();
    }

    public static Displayable current(MyMidlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the current screen is of the given type and returns it. */
    public static <T> T waitFor(MyMidlet midlet, Class<T> type) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Displayable d = current(midlet);
            if (type.isInstance(d)) {
                return type.cast(d);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + type.getName() + " but the phone shows " + d);
            }
            sleep(50);
        }
    }

    /** Paints a canvas into a 240 x 320 image, as the phone would. */
    public static Image paint(Canvas canvas) {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        try {
            Method paint = Canvas.class.getDeclaredMethod("paint", Graphics.class);
            paint.setAccessible(true);
            paint.invoke(canvas, g);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return image;
    }

    /** The labels of the commands a screen offers. */
    public static java.util.List<String> commands(Displayable d) {
        java.util.List<String> labels = new java.util.ArrayList<String>();
        for (Object c : commandVector(d)) {
            labels.add(((Command) c).getLabel());
        }
        return labels;
    }

    /** Fires the screen's command with that label, as the soft key would. */
    public static void command(Displayable d, String label) {
        for (Object c : commandVector(d)) {
            if (((Command) c).getLabel().equals(label)) {
                listener(d).commandAction((Command) c, d);
                return;
            }
        }
        throw new AssertionError("no command '" + label + "' on " + d + ", only " + commands(d));
    }

    /** Selects the item of a List with that text and fires its select command. */
    public static void select(List list, String item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                list.setSelectedIndex(i, true);
                listener(list).commandAction(selectCommand(list), list);
                return;
            }
        }
        throw new AssertionError("no item '" + item + "' in " + list.getTitle());
    }

    private static Command selectCommand(List list) {
        try {
            java.lang.reflect.Field f = List.class.getDeclaredField("selCommand");
            f.setAccessible(true);
            return (Command) f.get(list);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Vector<?> commandVector(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<?>) m.invoke(d);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static CommandListener listener(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommandListener");
            m.setAccessible(true);
            return (CommandListener) m.invoke(d);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
