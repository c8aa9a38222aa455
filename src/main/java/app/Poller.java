package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AppUtil;

/**
 * Poller.java The level being played: moves the bunny over the bricks of the
 * GameScene, scrolls and scores it, and shows the pause menu and the game
 * over screen.
 */
public final class Poller extends Canvas {
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int GAME_OVER = 3;
    private static final int JUMP_SPEED = 15;
    private static final int MAX_FALL_SPEED = 12;
    private static final int STEP = 6;

    public static int firstLevelScore, secondLevelScore, thirdLevelScore, fourthLevelScore;
    public static int scrollY, scrollBonusY, scrollBoostY;
    public static boolean powerUpActive, bombActive, gameRunning;
    public MyMidlet midlet;
    public GameScene scene;
    public OptionMenu optionMenu;
    public OptionMenu activeMenu;
    public boolean exitRequested;
    public int state, resumeState;
    public Displayable owner, defaultOwner;
    public int screenWidth, screenHeight, bannerHeight;
    int bunnyX, bunnyY, speedY, moveX;
    int score;
    int boostTicks, teleportTicks, fallTicks;
    int gameOverIndex;
    private Image offscreen;
    private Graphics offscreenGraphics;
    private Sprite bunny, boostBunny;
    private int adCounter;
    private Timer timer;

    public Poller(MyMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        offscreen = Image.createImage(screenWidth, screenHeight);
        offscreenGraphics = offscreen.getGraphics();
        scene = new GameScene(screenWidth, screenHeight, offscreenGraphics);
        bunny = new Sprite(GameImages.spriteSheet, GameImages.spriteSheet.getWidth() / 2, GameImages.spriteSheet.getHeight());
        boostBunny = new Sprite(GameImages.boostUpSprite, GameImages.boostUpSprite.getWidth() / 2, GameImages.boostUpSprite.getHeight());
        optionMenu = new OptionMenu(this);
        // the best scores of the levels are kept as the one record of the store: "level1#level2#level3#level4"
        midlet.scoreStore.loadRecords();
        String record = ScoreStore.highScore;
        System.out.println("best scores are**************/" + record);
        if (record != null && record.length() > 0) {
            int first = record.indexOf('#');
            int second = record.indexOf('#', first + 1);
            int third = record.indexOf('#', second + 1);
            firstLevelScore = Integer.parseInt(record.substring(0, first));
            secondLevelScore = Integer.parseInt(record.substring(first + 1, second));
            thirdLevelScore = Integer.parseInt(record.substring(second + 1, third));
            fourthLevelScore = Integer.parseInt(record.substring(third + 1));
        }
    }

    // a new game: the bunny jumps off from the bottom of a still world
    public final void reset() {
        defaultOwner = midlet.gameScreen;
        if (owner == null) {
            owner = defaultOwner;
        }
        scrollY = scrollBonusY = scrollBoostY = 0;
        powerUpActive = bombActive = false;
        exitRequested = false;
        activeMenu = null;
        state = resumeState = PLAYING;
        score = moveX = 0;
        boostTicks = teleportTicks = fallTicks = 0;
        bunnyX = (screenWidth - bunny.getWidth()) / 2;
        bunnyY = screenHeight - bunny.getHeight() - 20;
        speedY = -JUMP_SPEED;
        // last: on Replay the frame timer runs on, and must not step a half-reset game
        gameRunning = true;
    }

    // one frame, run by FrameTask while the level is shown
    final void tick() {
        if (state != PAUSED) {
            activeMenu = null;
        }
        if (exitRequested) {
            exitRequested = false;
            leave();
            return;
        }
        if (state == PLAYING && gameRunning) {
            step();
        }
        if (AppUtil.isActive()) {
            adCounter++;
            // Ticks run every 50 ms, so the interval is counted twenty times.
            if (adCounter >= AppUtil.getAdInterval() * 20) {
                AppUtil.setAdsLoaded(false);
                adCounter = 0;
                System.out.println("ADDS UPDATED ###################################");
            }
        }
        repaint();
        serviceRepaints();
    }

    private void step() {
        Sprite body = powerUpActive ? boostBunny : bunny;
        int lastFeet = bunnyY + body.getHeight();
        bunnyX += moveX;
        if (bunnyX < 0) {
            bunnyX = 0;
        } else if (bunnyX > screenWidth - body.getWidth()) {
            bunnyX = screenWidth - body.getWidth();
        }
        if (boostTicks > 0) {
            // the carrot carries the bunny: the world rushes down
            boostTicks--;
            scrollBoostY += 15;
            score += 15;
            if (boostTicks == 0) {
                powerUpActive = false;
                speedY = 0;
            }
        } else if (teleportTicks > 0) {
            teleportTicks--;
            scrollBonusY += 20;
            score += 20;
            if (teleportTicks == 0) {
                midlet.player.playSound('O');
                speedY = -JUMP_SPEED;
            }
        } else {
            speedY++;
            if (speedY > MAX_FALL_SPEED) {
                speedY = MAX_FALL_SPEED;
            }
            bunnyY += speedY;
            // climbing past a third of the screen scrolls the world instead
            if (speedY < 0 && bunnyY < screenHeight / 3) {
                scrollY += screenHeight / 3 - bunnyY;
                score += screenHeight / 3 - bunnyY;
                bunnyY = screenHeight / 3;
            }
        }
        if (fallTicks > 0) {
            fallTicks--;
        }

        drawBackground(offscreenGraphics);
        scene.paint(offscreenGraphics);
        body = powerUpActive ? boostBunny : bunny;
        body.setFrame(speedY < 0 || powerUpActive ? 1 : 0);
        body.setPosition(bunnyX, bunnyY);

        if (speedY > 0 && fallTicks == 0 && boostTicks == 0 && teleportTicks == 0) {
            for (int i = 1; i < 10; i++) {
                Sprite brick = scene.bricks[i];
                if (brick.isVisible() && lastFeet <= brick.getY() && bunnyY + body.getHeight() >= brick.getY()
                        && bunnyX + body.getWidth() > brick.getX() + 5 && bunnyX < brick.getX() + brick.getWidth() - 5) {
                    land(brick, body);
                    break;
                }
            }
        }
        Sprite carrot = scene.powerUps[scene.powerUpIndex];
        if (!powerUpActive && carrot.isVisible() && body.collidesWith(carrot, false)) {
            midlet.player.playSound('C');
            powerUpActive = true;
            boostTicks = 60;
            teleportTicks = 0;
            body = boostBunny;
            body.setFrame(1);
            body.setPosition(bunnyX, bunnyY);
        }
        if (!bombActive && scene.bomb.isVisible() && body.collidesWith(scene.bomb, false)) {
            bombActive = true;
            midlet.player.playSound('B');
            if (OptionMenu.vibrationOn) {
                midlet.display.vibrate(500);
            }
            gameOver();
            return;
        }
        if (!powerUpActive && !scene.coalHidden && scene.coal.isVisible() && body.collidesWith(scene.coal, false)) {
            // the coal takes the jump away: the bunny drops through the next bricks
            scene.coalHidden = true;
            if (speedY < 0) {
                speedY = 0;
            }
            fallTicks = 15;
        }
        if (!powerUpActive && teleportTicks == 0 && scene.teleporterIn.isVisible() && body.collidesWith(scene.teleporterIn, false)) {
            midlet.player.playSound('I');
            teleportTicks = 20;
        }
        // the power-up, hazards and teleporter count only in the frames that drew them
        for (int i = 0; i < 4; i++) {
            scene.powerUps[i].setVisible(false);
        }
        scene.bomb.setVisible(false);
        scene.coal.setVisible(false);
        scene.teleporterIn.setVisible(false);

        if (bunnyY > screenHeight) {
            midlet.player.playSound('F');
            gameOver();
            return;
        }
        if (teleportTicks > 0) {
            scene.teleporterOut.setPosition(bunnyX + (body.getWidth() - scene.teleporterOut.getWidth()) / 2, bunnyY + body.getHeight() - scene.teleporterOut.getHeight());
            scene.teleporterOut.paint(offscreenGraphics);
        }
        body.paint(offscreenGraphics);
    }

    private void land(Sprite brick, Sprite body) {
        if (brick == scene.crackedBrick || brick == scene.secondCrackedBrick) {
            brick.nextFrame();
            if (brick.getFrame() == brick.getFrameSequenceLength() - 1) {
                // the cracked brick breaks under the bunny
                midlet.player.playSound('L');
                return;
            }
        }
        bunnyY = brick.getY() - body.getHeight();
        speedY = -JUMP_SPEED;
        midlet.player.playSound('J');
    }

    private void drawBackground(Graphics g) {
        Image background;
        if (MenuScreen.currentState == MenuScreen.stateLevel2) {
            background = GameImages.level2Background;
        } else if (MenuScreen.currentState == MenuScreen.stateLevel3) {
            background = GameImages.level3Background;
        } else if (MenuScreen.currentState == MenuScreen.stateLevel4) {
            background = GameImages.level4Background;
        } else if (MenuScreen.currentState == MenuScreen.statePhoto) {
            background = GameImages.capturedImage;
        } else {
            background = GameImages.level1Background;
        }
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void gameOver() {
        state = GAME_OVER;
        gameRunning = false;
        moveX = 0;
        gameOverIndex = 0;
        GameImages.loadGameOverImages();
        boolean best = false;
        if (MenuScreen.currentState == MenuScreen.stateLevel1 && score > firstLevelScore) {
            firstLevelScore = score;
            best = true;
        } else if (MenuScreen.currentState == MenuScreen.stateLevel2 && score > secondLevelScore) {
            secondLevelScore = score;
            best = true;
        } else if (MenuScreen.currentState == MenuScreen.stateLevel3 && score > thirdLevelScore) {
            thirdLevelScore = score;
            best = true;
        } else if (MenuScreen.currentState == MenuScreen.stateLevel4 && score > fourthLevelScore) {
            fourthLevelScore = score;
            best = true;
        }
        if (best) {
            midlet.scoreStore.clearRecords();
            midlet.scoreStore.saveRecord(firstLevelScore + "#" + secondLevelScore + "#" + thirdLevelScore + "#" + fourthLevelScore);
        }
        System.out.println("game over, score is**************/" + score);
    }

    private void pause() {
        resumeState = state;
        state = PAUSED;
        gameRunning = false;
        moveX = 0;
        activeMenu = optionMenu;
        repaint();
    }

    private void leave() {
        midlet.gameScreen.screenState = 0;
        midlet.display.setCurrent(owner);
    }

    private void gameOverAction(int index) {
        if (index == 0) {
            scene.reset();
            reset();
        } else if (index == 1) {
            leave();
        } else if (index == 2) {
            midlet.display.setCurrent(new ActionHandler(midlet, score));
        }
    }

    private int buttonY(int index) {
        return 160 + index * 40;
    }

    private int gameOverButtonAt(int x, int y) {
        int left = (screenWidth - GameImages.replayUnselected.getWidth()) / 2;
        for (int i = 0; i < 3; i++) {
            if (x > left && x < left + GameImages.replayUnselected.getWidth() && y > buttonY(i) && y < buttonY(i) + GameImages.replayUnselected.getHeight()) {
                return i;
            }
        }
        return -1;
    }

    private boolean onPauseButton(int x, int y) {
        int left = screenWidth - GameImages.pauseButton.getWidth() - 5;
        return x > left && x < left + GameImages.pauseButton.getWidth() && y > bannerHeight + 5 && y < bannerHeight + 5 + GameImages.pauseButton.getHeight();
    }

    protected final void paint(Graphics g) {
        if (activeMenu != null) {
            activeMenu.render(g);
            g.drawImage(GameImages.backButton, screenWidth - GameImages.backButton.getWidth(), screenHeight - GameImages.backButton.getHeight() - bannerHeight, Graphics.TOP | Graphics.LEFT);
            return;
        }
        g.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(GameImages.menuFont);
        g.setColor(255, 255, 255);
        if (state == GAME_OVER) {
            g.drawImage(GameImages.gameOverTitle, screenWidth / 2, bannerHeight + 20, Graphics.HCENTER | Graphics.TOP);
            g.drawImage(GameImages.yourScore, screenWidth / 2, 90, Graphics.HCENTER | Graphics.TOP);
            g.drawString(String.valueOf(score), screenWidth / 2, 125, Graphics.HCENTER | Graphics.TOP);
            Image[] selected = {GameImages.replaySelected, GameImages.gameOverMainMenuSelected, GameImages.submitSelected};
            Image[] unselected = {GameImages.replayUnselected, GameImages.gameOverMainMenuUnselected, GameImages.submitUnselected};
            for (int i = 0; i < 3; i++) {
                g.drawImage(gameOverIndex == i ? selected[i] : unselected[i], screenWidth / 2, buttonY(i), Graphics.HCENTER | Graphics.TOP);
            }
        } else {
            g.drawString("Score: " + score, 5, bannerHeight + 5, Graphics.TOP | Graphics.LEFT);
            g.drawImage(GameImages.pauseButton, screenWidth - GameImages.pauseButton.getWidth() - 5, bannerHeight + 5, Graphics.TOP | Graphics.LEFT);
        }
        if (AppUtil.isActive()) {
            AppUtil.setBounds(screenWidth, screenHeight, 0, screenHeight - 2);
            if (AppUtil.getTopHeight() > 25) {
                AppUtil.setTopSize(AppUtil.getTopWidth(), 25);
            }
            if (AppUtil.getBottomHeight() > 25) {
                AppUtil.setBottomSize(AppUtil.getBottomWidth(), 25);
            }
            AppUtil.paintTop(g);
            AppUtil.paintBottom(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (activeMenu != null) {
            activeMenu.handleKeyPressed(keyCode);
        } else if (state == GAME_OVER) {
            if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
                gameOverIndex = gameOverIndex == 0 ? 2 : gameOverIndex - 1;
            } else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
                gameOverIndex = gameOverIndex == 2 ? 0 : gameOverIndex + 1;
            }
        } else if (keyCode == -6 || keyCode == Canvas.KEY_NUM1) {
            pause();
        } else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
            moveX = -STEP;
        } else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
            moveX = STEP;
        }
        repaint();
    }

    protected final void keyReleased(int keyCode) {
        if (activeMenu != null) {
            activeMenu.handleKeyReleased(keyCode);
        } else if (state == GAME_OVER) {
            if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
                gameOverAction(gameOverIndex);
            }
        } else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4 || keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
            moveX = 0;
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (activeMenu != null) {
            activeMenu.pointerPressed(x, y);
        } else if (state == GAME_OVER) {
            if (gameOverButtonAt(x, y) >= 0) {
                gameOverIndex = gameOverButtonAt(x, y);
            }
        } else if (!onPauseButton(x, y)) {
            moveX = x < screenWidth / 2 ? -STEP : STEP;
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        if (activeMenu != null) {
            activeMenu.pointerReleased(x, y);
        } else if (state == GAME_OVER) {
            if (gameOverButtonAt(x, y) >= 0) {
                gameOverAction(gameOverButtonAt(x, y));
            }
        } else if (onPauseButton(x, y)) {
            pause();
        } else {
            moveX = 0;
        }
        repaint();
    }

    protected final void showNotify() {
        if (AppUtil.isActive()) {
            bannerHeight = 25;
        } else {
            bannerHeight = 0;
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new FrameTask(this), 1L, 50L);
        }
    }

    protected final void hideNotify() {
        // setting the shown screen again (Resume) hides and shows it on some phones: the frames go on
        if (timer != null && !isShown()) {
            timer.cancel();
            timer = null;
        }
    }
}
