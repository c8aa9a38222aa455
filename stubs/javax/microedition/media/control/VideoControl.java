// Stand-in for the JSR-135 (MMAPI) VideoControl that MicroEmulator's media package lacks.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Shows a player's video on the screen and takes still pictures from it.
 * (MMAPI derives this from GUIControl, which MicroEmulator does not have.)
 */
public interface VideoControl extends Control {

    /** Display mode: the video is drawn straight onto a Canvas. */
    int USE_DIRECT_VIDEO = 1;

    /** Chooses how the video is shown; for USE_DIRECT_VIDEO arg is the Canvas and the result is null. */
    Object initDisplayMode(int mode, Object arg);

    /** Places the video's top left corner, in Canvas coordinates. */
    void setDisplayLocation(int x, int y);

    /** Sets the size the video is shown at. */
    void setDisplaySize(int width, int height) throws MediaException;

    /** Shows or hides the video. */
    void setVisible(boolean visible);

    /** Takes a picture; type selects the encoding (null: the default), the result is the encoded image. */
    byte[] getSnapshot(String type) throws MediaException;
}
