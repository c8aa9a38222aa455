package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Phone;
import unnamed.PreviewCanvas;
import unnamed.VideoCanvas;
import unnamed.WaitCanvas;

/** Photo theme (level item 6): the camera stand-in and the JSR-75 gallery both end in a level on the picture. */
public class PhotoTest {
    private static MyMidlet midlet;
    private static GameScreen menu;
    private static PhotoMenu photoMenu;

    @BeforeClass
    public static void bootIntoPhotoMenu() throws Exception {
        // MicroEmulator's file system root is ${user.home}/.microemulator/filesystem; each folder there is a root
        File home = Files.createTempDirectory("phone-home").toFile();
        File album = new File(home, ".microemulator/filesystem/photos/album");
        assertTrue(album.mkdirs());
        picture(new File(album, "red.png"), 100, 80, 0xFF0000);
        picture(new File(album, "blue.png"), 60, 120, 0x0000FF);
        picture(new File(album, ".secret.png"), 10, 10, 0x00FF00);
        Files.write(new File(album, "notes.txt").toPath(), "not a picture".getBytes("UTF-8"));
        System.setProperty("user.home", home.getPath());
        Phone.server();
        midlet = Phone.boot("--impl", "org.microemu.cldc.file.FileSystem");
        Phone.select(Phone.waitFor(midlet, List.class), "Remind later"); // first run: the sign-up offer
        menu = Phone.waitFor(midlet, GameScreen.class);
        for (int i = 0; i < 10 && menu.focusIndex != 0; i++) {
            menu.keyPressed(-2); // from the banners down to Play
        }
        key(menu, -5); // Play
        key(Phone.waitFor(midlet, GameCanvas.class), -5);
        for (int i = 0; i < 10 && menu.gameView.selectedIndex != 6; i++) {
            menu.keyPressed(-2);
        }
        key(menu, -5); // the photo theme
        photoMenu = shown(PhotoMenu.class);
        assertSame(menu.gameView.photoMenu, photoMenu);
    }

    @Test
    public void takePhotoPlaysTheLevelOnTheSnapshot() throws Exception {
        VideoCanvas video = startCamera();
        assertEquals(java.util.Arrays.asList("Back", "Capture"), Phone.commands(video));
        Phone.command(video, "Back");
        assertSame(photoMenu, shown(PhotoMenu.class));
        assertNull("the camera is stopped", field(photoMenu.camera, "player"));

        Phone.command(capture(), "Back");
        assertSame(photoMenu, shown(PhotoMenu.class));

        PreviewCanvas preview = capture();
        Phone.command(preview, "Select");
        assertLevelOn(GameImages.capturedImage);
    }

    @Test
    public void failedCaptureStopsTheCameraAndSaysSo() throws Exception {
        VideoCanvas video = startCamera();
        javax.microedition.media.Manager.cameraFails = true; // no snapshot, and the closed camera refuses to hide
        try {
            Phone.command(video, "Capture");
            Alert alert = Phone.waitFor(midlet, Alert.class);
            assertEquals("Error in Capture photo! Please try again.", alert.getString());
            assertNull("the camera is stopped", field(photoMenu.camera, "player"));
            Phone.command(alert, "OK");
        } finally {
            javax.microedition.media.Manager.cameraFails = false;
        }
        assertSame(photoMenu, shown(PhotoMenu.class));
    }

    // Take Photo, Capture: the preview of the snapshot, the camera stopped
    private static PreviewCanvas capture() throws Exception {
        VideoCanvas video = startCamera();
        GameImages.capturedImage = null;
        Phone.command(video, "Capture");
        PreviewCanvas preview = Phone.waitFor(midlet, PreviewCanvas.class);
        assertEquals(video.getWidth() - 4, GameImages.capturedImage.getWidth());
        assertEquals(video.getHeight() - 4, GameImages.capturedImage.getHeight());
        assertNull("the camera is stopped after the shot", field(photoMenu.camera, "player"));
        return preview;
    }

    @Test
    public void waitCanvasDotsMoveAndItsBackStopsTheCamera() throws Exception {
        startCamera();
        WaitCanvas wait = (WaitCanvas) field(photoMenu.camera, "waitCanvas");
        midlet.display.setCurrent(wait); // as Capture does while the snapshot is taken
        Set<Object> texts = new HashSet<Object>();
        for (int i = 0; i < 12; i++) {
            Phone.sleep(150);
            texts.add(field(wait, "message"));
        }
        assertTrue("the dots move: " + texts, texts.size() >= 2);
        Phone.command(wait, "Back");
        assertSame(photoMenu, shown(PhotoMenu.class));
        assertNull(field(photoMenu.camera, "player"));
    }

    @Test
    public void galleryListsTheFolderPicturesRefusesHiddenOneAndPlaysEachPicture() throws Exception {
        List files = openGallery();
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < files.size(); i++) {
            names.add(files.getString(i));
            // the file icon, and the lock icon on the hidden file
            assertEquals(files.getString(i), files.getString(i).startsWith(".") ? 0xB8860B : 0xDDDDDD, rgb(files.getImage(i), 8, 8));
        }
        // the subfolder of the root is searched; only image files are listed, hidden ones too
        assertEquals(new HashSet<String>(java.util.Arrays.asList("red.png", "blue.png", ".secret.png")), names);

        Phone.select(files, ".secret.png");
        Alert alert = Phone.waitFor(midlet, Alert.class);
        assertEquals("Cannot dislay the Image as Image is currently hidden", alert.getString());

        Phone.select(files, "red.png");
        PreviewCanvas preview = Phone.waitFor(midlet, PreviewCanvas.class);
        assertPicture(100, 80, 0xFF0000);
        Phone.command(preview, "Select");
        assertLevelOn(GameImages.capturedImage);

        midlet.display.setCurrent(photoMenu); // the level's own way back to the menus is the game's
        files = openGallery();
        Phone.select(files, "blue.png");
        preview = Phone.waitFor(midlet, PreviewCanvas.class);
        assertPicture(60, 120, 0x0000FF);
        Phone.command(preview, "Select");
        assertLevelOn(GameImages.capturedImage);
    }

    private static VideoCanvas startCamera() {
        if (Phone.current(midlet) != photoMenu) {
            midlet.display.setCurrent(photoMenu); // the level's own way back to the menus is the game's
        }
        shown(PhotoMenu.class);
        key(photoMenu, -5); // Take Photo
        return Phone.waitFor(midlet, VideoCanvas.class);
    }

    // From Gallery, then the root "photos/": the list of its pictures
    private static List openGallery() {
        shown(PhotoMenu.class);
        photoMenu.keyPressed(-2);
        key(photoMenu, -5);
        List roots = Phone.waitFor(midlet, List.class);
        assertEquals("Current Directories", roots.getTitle());
        assertEquals("the folder icon", 0xDAA520, rgb(roots.getImage(0), 8, 8));
        Phone.select(roots, "photos/");
        List files = roots;
        while (files == roots) {
            Phone.sleep(50);
            files = Phone.waitFor(midlet, List.class);
        }
        assertEquals("photos/", files.getTitle());
        return files;
    }

    private static void assertLevelOn(Image photo) {
        assertSame(menu.gameView.game, Phone.waitFor(midlet, Poller.class));
        assertEquals(MenuScreen.statePhoto, MenuScreen.currentState);
        assertSame(photo, GameImages.capturedImage);
        // the level's frames draw the picture, centred, as their background: most sampled points show it
        int left = (240 - photo.getWidth()) / 2, top = (320 - photo.getHeight()) / 2, same = 0;
        for (int tries = 0; tries < 40 && same <= 60; tries++) {
            Phone.sleep(50);
            Image level = Phone.paint(menu.gameView.game);
            same = 0;
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    int x = photo.getWidth() * i / 10, y = photo.getHeight() * j / 10;
                    same += rgb(level, left + x, top + y) == rgb(photo, x, y) ? 1 : 0;
                }
            }
        }
        assertTrue("level pixels showing the picture: " + same + " of 81", same > 60);
    }

    private static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    private static void assertPicture(int width, int height, int rgb) {
        Image image = GameImages.capturedImage;
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        assertEquals(rgb, rgb(image, width / 2, height / 2));
    }

    private static void key(Canvas canvas, int key) {
        if (canvas instanceof GameScreen) {
            ((GameScreen) canvas).keyPressed(key);
            ((GameScreen) canvas).keyReleased(key);
        } else if (canvas instanceof GameCanvas) {
            ((GameCanvas) canvas).keyPressed(key);
            ((GameCanvas) canvas).keyReleased(key);
        } else {
            ((PhotoMenu) canvas).keyPressed(key);
            ((PhotoMenu) canvas).keyReleased(key);
        }
    }

    // waits until the screen is shown (its showNotify has run)
    private static <T extends Canvas> T shown(Class<T> type) {
        T canvas = Phone.waitFor(midlet, type);
        for (int i = 0; i < 100 && !canvas.isShown(); i++) {
            Phone.sleep(20);
        }
        Phone.sleep(100);
        return canvas;
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void picture(File file, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
    }

    @Test
    public void backTapsStartNothingAndTheFifthLevelPlaysOnceUnlocked() throws Exception {
        midlet.display.setCurrent(photoMenu);
        shown(PhotoMenu.class);
        photoMenu.pointerPressed(30, 283); // back, with Take Photo selected by default
        Phone.paint(photoMenu);
        photoMenu.pointerReleased(30, 283);
        Phone.sleep(500);
        assertSame("back to the levels, no camera", menu, shown(GameScreen.class));
        assertNull(field(photoMenu.camera, "player"));

        Poller.fourthLevelScore = 25000;
        for (int i = 0; i < 10 && menu.gameView.selectedIndex != 5; i++) {
            menu.keyPressed(-1);
        }
        Phone.paint(menu);
        menu.keyReleased(-5); // item 5, unlocked
        assertSame(menu.gameView.game, Phone.waitFor(midlet, Poller.class));
        assertEquals(MenuScreen.stateLevel5, MenuScreen.currentState);

        midlet.display.setCurrent(menu); // the levels again, item 5 chosen by keys
        shown(GameScreen.class);
        menu.pointerPressed(30, 283); // back
        Phone.paint(menu);
        menu.pointerReleased(30, 283);
        Phone.sleep(500);
        assertSame("the main menu, no level", menu, Phone.current(midlet));
        assertEquals(0, menu.screenState);
        midlet.display.setCurrent(photoMenu);
    }
}
