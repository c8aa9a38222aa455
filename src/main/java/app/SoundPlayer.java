/*
 * Preloads one audio player per sound effect from bundled WAV resources and starts them by a
 * one-letter code, but only while OptionMenu.soundOn is true. loadSounds can be called again to
 * rebuild every player, and release frees them all. After release, playSound calls fail and the
 * failure is silently ignored.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
    private InputStream bombStream;
    private InputStream carrotStream;
    private InputStream fallingStream;
    private InputStream jumpStream;
    private InputStream teleportEnterStream;
    private InputStream teleportOutStream;
    private InputStream breakStream;
    private Player bombPlayer;
    private Player carrotPlayer;
    private Player fallingPlayer;
    private Player jumpPlayer;
    private Player teleportEnterPlayer;
    private Player teleportOutPlayer;
    private Player breakPlayer;

    public SoundPlayer(MyMidlet midlet) {
        loadSounds();
        System.out.println("----after init---");
        System.out.println("--sound load successful");
    }

    /**
     * Each existing player is deallocated before it is replaced, so repeated calls do not pile up
     * players. Loading stops at the first exception: on a first load, that player and the ones
     * after it stay null, and playSound then swallows the resulting null-pointer exception, so
     * those sounds stay silent.
     */
    public final void loadSounds() {
        try {
            if (bombPlayer != null) {
                this.bombPlayer.deallocate();
                this.bombPlayer = null;
            }
            this.bombStream = null;
            // A missing resource yields a null stream, which makes createPlayer throw and ends the
            // load at this point.
            this.bombStream = getClass().getResourceAsStream("/sounds/bomb.wav");
            this.bombPlayer = Manager.createPlayer(this.bombStream, "audio/x-wav");
            // A loop count of 1 plays the clip once per start.
            this.bombPlayer.setLoopCount(1);
            if (this.carrotPlayer != null) {
                this.carrotPlayer.deallocate();
                this.carrotPlayer = null;
            }
            this.carrotStream = null;
            this.carrotStream = getClass().getResourceAsStream("/sounds/carrot.wav");
            this.carrotPlayer = Manager.createPlayer(this.carrotStream, "audio/x-wav");
            this.carrotPlayer.setLoopCount(1);
            if (this.fallingPlayer != null) {
                this.fallingPlayer.deallocate();
                this.fallingPlayer = null;
            }
            this.fallingStream = null;
            this.fallingStream = getClass().getResourceAsStream("/sounds/falling.wav");
            this.fallingPlayer = Manager.createPlayer(this.fallingStream, "audio/x-wav");
            this.fallingPlayer.setLoopCount(1);
            if (this.jumpPlayer != null) {
                this.jumpPlayer.deallocate();
                this.jumpPlayer = null;
            }
            System.out.println("888888888888888888888");
            this.jumpStream = null;
            this.jumpStream = getClass().getResourceAsStream("/sounds/jump.wav");
            this.jumpPlayer = Manager.createPlayer(this.jumpStream, "audio/x-wav");
            this.jumpPlayer.setLoopCount(1);
            System.out.println("888888888888888888888");
            if (this.teleportEnterPlayer != null) {
                this.teleportEnterPlayer.deallocate();
                this.teleportEnterPlayer = null;
            }
            this.teleportEnterStream = null;
            this.teleportEnterStream = getClass().getResourceAsStream("/sounds/Teleport enter.wav");
            this.teleportEnterPlayer = Manager.createPlayer(this.teleportEnterStream, "audio/x-wav");
            this.teleportEnterPlayer.setLoopCount(1);
            if (this.teleportOutPlayer != null) {
                this.teleportOutPlayer.deallocate();
                this.teleportOutPlayer = null;
            }
            this.teleportOutStream = null;
            this.teleportOutStream = getClass().getResourceAsStream("/sounds/teleport out.wav");
            this.teleportOutPlayer = Manager.createPlayer(this.teleportOutStream, "audio/x-wav");
            this.teleportOutPlayer.setLoopCount(1);
            if (this.breakPlayer != null) {
                this.breakPlayer.deallocate();
                this.breakPlayer = null;
            }
            this.breakStream = null;
            this.breakStream = getClass().getResourceAsStream("/sounds/Break.wav");
            this.breakPlayer = Manager.createPlayer(this.breakStream, "audio/x-wav");
            this.breakPlayer.setLoopCount(1);
        } catch (Exception e) {
            System.out.println("--Exception in initilizing Sound Players--");
        }
    }

    public final void playSound(char sType) {
        if (OptionMenu.soundOn) {
            // Any failure from start, including one from a player left null by loadSounds or
            // release, is swallowed here.
            try {
                switch (sType) {
                    case 'B':
                        this.bombPlayer.start();
                        return;
                    case 'C':
                        this.carrotPlayer.start();
                        return;
                    case 'F':
                        this.fallingPlayer.start();
                        return;
                    case 'I':
                        this.teleportEnterPlayer.start();
                        return;
                    case 'J':
                        this.jumpPlayer.start();
                        return;
                    case 'L':
                        this.breakPlayer.start();
                        return;
                    case 'O':
                        this.teleportOutPlayer.start();
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deallocates, closes and nulls every player, so a later loadSounds builds fresh ones; a
     * second call skips the players already nulled.
     */
    public final void release() {
        if (this.bombPlayer != null) {
            this.bombPlayer.deallocate();
            this.bombPlayer.close();
            this.bombPlayer = null;
        }
        if (this.breakPlayer != null) {
            this.breakPlayer.deallocate();
            this.breakPlayer.close();
            this.breakPlayer = null;
        }
        if (this.carrotPlayer != null) {
            this.carrotPlayer.deallocate();
            this.carrotPlayer.close();
            this.carrotPlayer = null;
        }
        if (this.fallingPlayer != null) {
            this.fallingPlayer.deallocate();
            this.fallingPlayer.close();
            this.fallingPlayer = null;
        }
        if (this.teleportOutPlayer != null) {
            this.teleportOutPlayer.deallocate();
            this.teleportOutPlayer.close();
            this.teleportOutPlayer = null;
        }
        if (this.teleportEnterPlayer != null) {
            this.teleportEnterPlayer.deallocate();
            this.teleportEnterPlayer.close();
            this.teleportEnterPlayer = null;
        }
        if (this.jumpPlayer != null) {
            this.jumpPlayer.deallocate();
            this.jumpPlayer.close();
            this.jumpPlayer = null;
        }
    }
}
