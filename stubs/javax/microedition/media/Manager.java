// Stand-in for MicroEmulator's javax.microedition.media.Manager (which it shadows): the same
// audio handling, plus a stand-in camera for the capture:// locators a phone answers.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

/**
 * Entry point of the media API: makes players and plays single tones.
 */
public final class Manager {

    /** Locator of the tone generator. */
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final PCTone pcTone = new PCTone();

    /** Set only by tests: the stand-in camera fails, as a device's may (no snapshot; no control once closed). */
    public static boolean cameraFails;

    public Manager() {
    }

    /** Like MicroEmulator's: no list is given. */
    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }

    /** Like MicroEmulator's: no list is given. */
    public static String[] getSupportedProtocols(String contentType) {
        return new String[0];
    }

    /**
     * A player for a locator. Only the camera is here: "capture://image" and
     * "capture://video" (parameters after '?' are ignored).
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        int query = locator.indexOf('?');
        String device = query < 0 ? locator : locator.substring(0, query);
        if ("capture://image".equals(device) || "capture://video".equals(device)) {
            Player camera = new CameraPlayer();
            MIDletBridge.addMediaPlayer(camera);
            return camera;
        }
        throw new MediaException("unsupported locator " + locator);
    }

    /**
     * A player for audio data, handed to MicroEmulator's own players:
     * sampled sound for wav, au and mp3, the MIDI player for midi; null
     * for any other type.
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
            SampledAudioPlayer player = new SampledAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        if ("audio/midi".equals(type)) {
            MidiAudioPlayer player = new MidiAudioPlayer();
            player.open(stream, type);
            MIDletBridge.addMediaPlayer(player);
            return player;
        }
        return null;
    }

    /** Plays a tone: MIDI note, duration in ms, volume 0..100. */
    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
