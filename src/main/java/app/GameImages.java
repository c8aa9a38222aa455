/*
 * Loads the game's bitmaps and menu font and keeps them in public static fields that the game's
 * screens read. The constructor loads the shared sprites, the power-up images and the brick array,
 * and it also allocates the theme thumbnail array. Each static loader fills one group: a level,
 * the clouds, the menus, game over or theme selection. Each loader reads its files again on every
 * call. Every loader puts its loads in one try block, so the first resource that fails ends that
 * loader and leaves the later fields unchanged, with only a printed line as a sign.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * All state is static, so every caller sees the same images once they are loaded. A field stays
 * null until the loader that sets it has run and succeeded.
 */
public final class GameImages {

    public static int currentLevel = 0;
    /**
     * Built when the class is initialized from a system font, so it needs no resource file and is
     * never null.
     */
    public static final Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public static Image spriteSheet;
    public static Image boostUpSprite;
    public static Image bomb;
    public static Image callButtonSelected, coal;
    public static Image pausedBanner, callButton;
    public static Image level1Background, level2Background, level4Background, level3Background, buttonsBackground;
    public static Image crackBrick, secCrackBrick, crackBrickAlt, secCrackBrickAlt;
    public static Image teleporterOne, teleporterTwo;
    public static Image digitOne, resetScoreSelected, resetScoreUnselected, resumeSelected, resumeUnselected;
    /**
     * Allocated with 13 slots by the constructor; it is null before an instance exists.
     */
    public static Image[] brickImages;
    /**
     * Allocated with 7 slots by the constructor, but loadThemeImages fills only indexes 1 to 6, so
     * index 0 stays null.
     */
    public static Image[] themeThumbnails;
    /**
     * Allocated with 4 slots by the constructor and filled by the Power_ loop.
     */
    public static Image[] powerImages;
    public static Image logo, splashScreen, playButton, pauseButton, backButton, backSelected,
            playSelected, playUnselected, optionSelected, optionUnselected, freeAppsSelected, freeAppsUnselected, exitSelected,
            exitUnselected, removeAdsSelected, removeAdsUnselected, mainMenuSelected, mainMenuUnselected, aboutSelected, aboutUnselected,
            highScoreSelected, highScoreUnselected, vibrationOffSelected, vibrationOffUnselected, soundOffSelected, soundOffUnselected,
            vibrationOnSelected, vibrationOnUnselected, soundOnSelected, soundOnUnselected, buttonBackground, spareImage;
    public static Image themeBackground, themeTopPart, themeBottomPart, levelLockedImage;
    public static Image cloudA, cloudB;
    public static Image capturedImage;
    public static Image gameOverTitle, gameOverMainMenuSelected, gameOverMainMenuUnselected, replaySelected, replayUnselected,
            yourScore, submitSelected, submitUnselected;

    /**
     * Package-private. It writes static fields through this, so creating another instance replaces
     * the arrays and images for every reader.
     */
    GameImages() {
        try {
            // The arrays must exist before the loops below store into them. loadThemeImages also
            // depends on this allocation.
            this.brickImages = new Image[13];
            this.themeThumbnails = new Image[7];
            this.powerImages = new Image[4];

            // A leading slash names a resource at the root of the application jar.
            // Image.createImage throws an IOException when the resource is missing or cannot be
            // decoded.
            this.spriteSheet = Image.createImage("/Sprite.png");
            this.boostUpSprite = Image.createImage("/Boost_Up_Sprite.png");
            this.digitOne = Image.createImage("/1.png");
            this.coal = Image.createImage("/Coal.png");
            this.callButtonSelected = Image.createImage("/callbt_s.png");
            this.callButton = Image.createImage("/CallButton.png");
            Image.createImage("/footer.png");
            Image.createImage("/footer_s.png");

            for (int i = 0; i < 4; i++) {
                // The index is shifted by one: i = 0 loads /Power_1.png into slot 0, and i = 3
                // loads /Power_4.png into slot 3.
                this.powerImages[i] = Image.createImage("/Power_" + (i + 1) + ".png");
            }

            for (int i = 0; i < 13; i++) {
                // All 13 slots are read from the same file, so every brick index draws the same
                // picture.
                this.brickImages[i] = Image.createImage("/Brick_Normal.png");
            }
        } catch (Exception e) {
            // Loading stops at the first failure. If /Coal.png fails, coal and everything after it
            // stays null, including every slot of both arrays, even though the arrays themselves
            // are allocated.
            System.out.println("Exception in Image Loading---------------------");
        }
    }

    // Level Images Loading Functions
    public static void loadLevel1Images() {
        try {
            // Each level loader sets only its own fields and does not depend on another level's
            // loader having run.
            level1Background = Image.createImage("/1.jpg");
            bomb = Image.createImage("/Bomb.png");
        } catch (Exception e) {
            System.out.println("error in level 1");
        }
    }

    public static void loadLevel2Images() {
        try {
            level2Background = Image.createImage("/2.jpg");
            crackBrick = Image.createImage("/CrackBrick.png");
            // Read from the same file as crackBrick through a separate createImage call.
            crackBrickAlt = Image.createImage("/CrackBrick.png");
            // If /CrackBrick.png fails, neither secCrackBrick field is loaded, because both come
            // after it in the same try block.
            secCrackBrick = Image.createImage("/secCrackBrick.png");
            secCrackBrickAlt = Image.createImage("/secCrackBrick.png");
        } catch (Exception e) {
            System.out.println("error in level 2");
        }
    }

    public static void loadLevel3Images() {
        try {
            level3Background = Image.createImage("/3.jpg");
            teleporterOne = Image.createImage("/Teleporters_01.png");
            teleporterTwo = Image.createImage("/Teleporters_02.png");
        } catch (Exception e) {
            System.out.println("error in level 3");
        }
    }

    public static void loadLevel4Images() {
        try {
            level4Background = Image.createImage("/4.jpg");
        } catch (Exception e) {
            System.out.println("error in level 4");
        }
    }
    
      public static void loadCloudImages() {
        try {
            // cloudA and cloudB both come from /clouds/Cloud.png, so they look the same.
            cloudA = Image.createImage("/clouds/Cloud.png");
            cloudB = Image.createImage("/clouds/Cloud.png");
        } catch (Exception e) {
            System.out.println("Exception in main menu image loading");
        }
    }

    public static void loadMenuImages() {
        try {
            // The order matters when a file fails. For example, if /menu/Exit_S.png is missing,
            // exitSelected and every field after it, such as the About, sound and Resume images,
            // keep their earlier values.
            buttonsBackground = Image.createImage("/menu/Buttons_BG.png");
            pausedBanner = Image.createImage("/menu/Paused.png");
            logo = Image.createImage("/menu/Logo.png");
            splashScreen = Image.createImage("/menu/Splash.jpg");
            Image.createImage("/menu/Black.png");
            buttonBackground = Image.createImage("/menu/Button_BG.png");
            playButton = Image.createImage("/menu/Play_Button.png");
            pauseButton = Image.createImage("/menu/Pause_Button.png");
            backButton = Image.createImage("/menu/Back_Button.png");
            backSelected = Image.createImage("/menu/Back_S.png");
            playSelected = Image.createImage("/menu/Play_S.png");
            playUnselected = Image.createImage("/menu/Play_US.png");
            optionSelected = Image.createImage("/menu/Option_S.png");
            optionUnselected = Image.createImage("/menu/Option_US.png");
            freeAppsSelected = Image.createImage("/menu/Free_Apps_S.png");
            freeAppsUnselected = Image.createImage("/menu/Free_Apps_US.png");
            exitSelected = Image.createImage("/menu/Exit_S.png");
            exitUnselected = Image.createImage("/menu/Exit_US.png");
            aboutSelected = Image.createImage("/menu/About_S.png");
            aboutUnselected = Image.createImage("/menu/About_US.png");
            removeAdsSelected = Image.createImage("/menu/Remove_Ads_S.png");
            removeAdsUnselected = Image.createImage("/menu/Remove_Ads_US.png");
            highScoreSelected = Image.createImage("/menu/High_Score_S.png");
            highScoreUnselected = Image.createImage("/menu/High_Score_US.png");
            vibrationOffSelected = Image.createImage("/menu/Vibr.Off_S.png");
            vibrationOffUnselected = Image.createImage("/menu/Vibr.Off_US.png");
            soundOffSelected = Image.createImage("/menu/Sound_Off_S.png");
            soundOffUnselected = Image.createImage("/menu/Sound_Off_US.png");
            vibrationOnSelected = Image.createImage("/menu/Vibr.On_S.png");
            vibrationOnUnselected = Image.createImage("/menu/Vibr.On_US.png");
            soundOnUnselected = Image.createImage("/menu/Sound_On_US.png");
            soundOnSelected = Image.createImage("/menu/Sound_On_S.png");
            mainMenuUnselected = Image.createImage("/menu/Main_Menu_US.png");
            mainMenuSelected = Image.createImage("/menu/Main_Menu_S.png");
            resetScoreSelected = Image.createImage("/menu/Reset_Score_S.png");
            resetScoreUnselected = Image.createImage("/menu/Reset_Score_US.png");
            resumeSelected = Image.createImage("/menu/Resume_S.png");
            resumeUnselected = Image.createImage("/menu/Resume_US.png");
        } catch (Exception e) {
            System.out.println("Exception in main menu image loading");
        }
    }
    
    public static void loadGameOverImages() {
        try {
            gameOverTitle = Image.createImage("/gameOver/Game_Over.png");
            gameOverMainMenuSelected = Image.createImage("/gameOver/Main_Menu_S.png");
            gameOverMainMenuUnselected = Image.createImage("/gameOver/Main_Menu_US.png");
            replaySelected = Image.createImage("/gameOver/Replay_S.png");
            replayUnselected = Image.createImage("/gameOver/Replay_US.png");
            yourScore = Image.createImage("/gameOver/Your_Score.png");
            submitSelected = Image.createImage("/gameOver/Submit_S.png");
            submitUnselected = Image.createImage("/gameOver/Submit_US.png");
        } catch (Exception e) {
            System.out.println("Exception in main menu image loading");
        }
    }
       
    public static void loadThemeImages() {
        try {
            // The loop starts at 1: i = 1 stores /themeSelection/1.png into slot 1, and i = 6
            // stores 6.png into slot 6. The constructor must have run first. Otherwise the array
            // is null, the first store throws a NullPointerException, and the catch swallows it,
            // so no theme image is loaded.
            for (int i = 1; i < 7; i++) {
                themeThumbnails[i] = Image.createImage("/themeSelection/" + i + ".png");
            }
            // The background and the three parts below it are loaded after the thumbnails, so one
            // missing thumbnail also leaves them unset.
            themeBackground = Image.createImage("/themeSelection/Background.jpg");
            themeTopPart = Image.createImage("/themeSelection/Top_Bg_Part.png");
            themeBottomPart = Image.createImage("/themeSelection/Bottom_BG_Part.png");
            levelLockedImage = Image.createImage("/themeSelection/Level_Locked_Image.png");
        } catch (Exception e) {
            System.out.println("Exception in theme election image loading");
        }
    }
    
}
