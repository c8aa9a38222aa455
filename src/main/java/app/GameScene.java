/*
 * Draws and scrolls a column of nine bricks and the items placed on them, and raises a level
 * counter as the column cycles. Each paint pass walks bricks 9 down to 1, shifts them by Poller's
 * scroll offsets, and recycles any brick that nears the bottom to a new random x one screen
 * higher. Brick 1's recycling drives frameCounter, which paces item rotation and level growth.
 * Level growth pushes chosen brick slots off screen, turns bricks 4 and 8 into breaking bricks and
 * lets brick 6 slide; after the loop the power-up, bomb, coal and teleporter are placed on brick
 * 2. reset must run before the first paint, since it sets the spawn interval, marker list and
 * random range and replaces bricks 4 and 8.
 */
package app;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * bricks uses indexes 1 to 9; index 0 is never created, and brickImages[0] serves as the plain
 * image for bricks 4 and 8 and as the width for x ranges.
 */
public final class GameScene {public Sprite[] bricks;public Sprite crackedBrick;public Sprite secondCrackedBrick;public Sprite teleporterIn;public Sprite teleporterOut;Sprite[] powerUps;Sprite bomb;Sprite coal;
    private Sprite brokenBrick;
    private Sprite secondBrokenBrick;
    private int[] brickX;
    private int brickY[];
    private int spawnInterval;
    /**
     * frameCounter counts wraps of brick 1, not frames, so everything keyed on it changes once per
     * wrap and holds in between.
     */
    private int frameCounter, currentY, savedY, savedX, savedX2, savedY2;
    private boolean  brick8Cracked, brick4Cracked, movingRight = true;
    public boolean coalHidden;
    /**
     * brokenOffset and secondBrokenOffset are how far the falling pieces of bricks 4 and 8 have
     * dropped, in 30-pixel steps.
     */
    private int spriteWidth, brokenOffset = 0, brokenDistance, secondBrokenDistance, secondBrokenOffset = 0, screenWidth, screenHeight, maxRandom, resetMarker;
    private Random random;
    /**
     * spawnMarks[n] holds the brick slot chosen on the n-th level step; unset entries stay 0,
     * which no brick index matches.
     */
    private int randomValue, spawnMarks[];public int powerUpIndex;
    /**
     * markerList holds slot numbers as strings, starting with 2, 4, 6 and 8 plus each slot chosen
     * later; it is sorted numerically before each pick.
     */
    private Vector markerList;private String tempString;private Graphics graphics;
    /**
     * level is a counter raised by the spawn step; it starts at 1 here but reset sets it to 0.
     */
    int level = 1;
    private boolean isFirstFrame = true;
    /**
     * readyFlag blocks the first power-up rotation: reset clears it and it becomes true only after
     * wrap 8.
     */
    private boolean readyFlag;

    //creates the objects used by the sprite
    GameScene(int screenWidth, int screenHeight, Graphics graphics) {
        this.graphics = graphics;
        this.screenWidth = screenWidth;this.screenHeight = screenHeight;
        bricks = new Sprite[10];
        for (int i = 1; i < 10; i++) {

            bricks[i] = new Sprite(GameImages.brickImages[i], GameImages.brickImages[i].getWidth(), GameImages.brickImages[i].getHeight());
            // Collision uses only a 5-pixel strip along the brick's top, starting 5 pixels in.
            bricks[i].defineCollisionRectangle(5, 0, GameImages.brickImages[i].getWidth(), 5);
        }
        random = new Random();
        markerList = new Vector();
        powerUps = new Sprite[4];
        brickX = new int[10];
        brickY = new int[10];
        powerUpIndex = 0;
        for (int i = 0; i < 4; i++) {
            powerUps[i] = new Sprite(GameImages.powerImages[i]);
        }
        bomb = new Sprite(GameImages.bomb);
        coal = new Sprite(GameImages.coal);
        // Cracked sprites are strips of equal frames: two for the first brick, three for the
        // second.
        crackedBrick = new Sprite(GameImages.crackBrick, GameImages.crackBrick.getWidth() / 2, GameImages.crackBrick.getHeight());
        secondCrackedBrick = new Sprite(GameImages.secCrackBrick, GameImages.secCrackBrick.getWidth() / 3, GameImages.secCrackBrick.getHeight());
        secondBrokenBrick = new Sprite(GameImages.secCrackBrickAlt, GameImages.secCrackBrickAlt.getWidth() / 3, GameImages.secCrackBrickAlt.getHeight());
        brokenBrick = new Sprite(GameImages.crackBrickAlt, GameImages.crackBrickAlt.getWidth() / 2, GameImages.crackBrickAlt.getHeight());
        teleporterIn = new Sprite(GameImages.teleporterOne);
        teleporterOut = new Sprite(GameImages.teleporterTwo);
    }

    private int nextRandom() {
        // Gives an x in 0..maxRandom; reset sets maxRandom to screen width minus brick width so a
        // brick fits, e.g. 240 wide with 60-wide bricks gives 0..180.
        randomValue = random.nextInt(maxRandom + 1);
        return randomValue;
    }

    //draw the sprites on screen
    public final void paint(Graphics graphics) {
   
        // Walks from brick 9 down to 1, so brick 2 is placed this frame before the item code after
        // the loop reads its position.
        for (int i = 9; i > 0; i--) {

            if (isFirstFrame) {
                // The first frame lays bricks 34 pixels apart, brick 1 at y 34 up to brick 9 at y
                // 306.
                brickY[i] = i * 34;
                brickX[i] = nextRandom();
            }
            // Screen y is the stored y plus the three Poller scroll offsets; the stored y changes
            // only when the brick is recycled.
            currentY = brickY[i] + Poller.scrollY + Poller.scrollBonusY + Poller.scrollBoostY;
            if (MenuScreen.currentState != MenuScreen.stateLevel1) {
            	
                // Once the shared cracked sprite reaches frame 1, brick 4 is hidden and its broken
                // copy falls 30 pixels per frame until it is more than 20 pixels below the bottom
                // edge.
                if (crackedBrick.getFrame() == 1 && i == 4 && level >= 4 && brick4Cracked) {
                    bricks[4].setVisible(false);
                    savedY = bricks[4].getRefPixelY();
                    savedX = bricks[4].getRefPixelX();
                    brokenBrick.setFrame(1);
                    brokenBrick.setRefPixelPosition(savedX, savedY + brokenOffset);
                    brokenDistance = screenHeight - savedY;
                    if (brokenOffset <= brokenDistance + 20) {
                        brokenOffset += 30;
                    }
                    brokenBrick.paint(this.graphics);
                }
                // Brick 8 does the same once its three-frame sprite reaches frame 2.
                if (secondCrackedBrick.getFrame() == 2 && i == 8 && level >= 4 && brick8Cracked) {
                    bricks[8].setVisible(false);
                    savedY2 = bricks[8].getRefPixelY();
                    savedX2 = bricks[8].getRefPixelX();
                    secondBrokenBrick.setFrame(2);
                    secondBrokenBrick.setRefPixelPosition(savedX2, savedY2 + secondBrokenOffset);
                    secondBrokenDistance = screenHeight - savedY2;
                    if (secondBrokenOffset <= secondBrokenDistance + 20) {
                        secondBrokenOffset += 30;
                    }
                    secondBrokenBrick.paint(this.graphics);
                }
                // Once flagged and from level 4, slots 4 and 8 draw the shared cracked sprites
                // instead of plain bricks; reset puts plain sprites back.
                if (i == 4 && level >= 4 && brick4Cracked) {
                    bricks[i] = crackedBrick;
                }
                if (i == 8 && level >= 4 && brick8Cracked) {
                    bricks[i] = secondCrackedBrick;
                }
            }
            // brick 6 slides back and forth between the screen edges
            if (i == 6 && MenuScreen.currentState == MenuScreen.stateLevel4 && level >= 4) {
                // Brick 6 moves 5 pixels per frame and turns at either edge; with width 240 and
                // brick 60, from x 180 the step gives 185, over 180, so it turns and returns to
                // 180 in the same frame.
                int x = brickX[i];
                if (movingRight) {
                    x += 5;
                }
                if (x > screenWidth - spriteWidth) {
                    movingRight = false;
                }
                if (!movingRight) {
                    x -= 5;
                }
                if (x <= 0) {
                    movingRight = true;
                }
                brickX[i] = x;
            }
            bricks[i].setRefPixelPosition(brickX[i], currentY);
            bricks[i].paint(graphics);
            // Bricks above screenHeight - 15 are done; the rest of the body runs only for a brick
            // being recycled.
            if (currentY < screenHeight - 15) {
                continue;
            }
            // Recycling moves the brick exactly one screen height up, keeping its spacing with the
            // others.
            brickY[i] = brickY[i] - screenHeight;
            brickX[i] = nextRandom();
            // Slots chosen by the level step are pushed two screen widths to the right, so they
            // recycle off screen.
            for (int markIndex = 0; markIndex < markerList.size(); markIndex++) {
                if (i == spawnMarks[markIndex] ) {

                brickX[i] = nextRandom() + 2 * screenWidth;
                break;
            }}
            if (i == 1 ) {
                // Every 7th wrap advances the power-up type, cycling 0 to 3, once readyFlag is set
                // and the level counter exceeds 1; as readyFlag turns true only after wrap 8, the
                // first advance comes at wrap 14.
                frameCounter++;
                if (frameCounter % 7 == 0 && level > 1 && readyFlag) {
                    powerUpIndex++;
                    readyFlag = false;
                    if (powerUpIndex > 3) {
                        powerUpIndex = 0;
                    }
                }if (frameCounter > 8) {
                    readyFlag = true;
                }if (frameCounter % spawnInterval == 0 && level <= 4) {
                    
                    // Every spawnInterval wraps (6 after reset) while the level counter is at most
                    // 4, one more slot is chosen; the list is first swap-sorted on parsed values
                    // because the walk below needs ascending order.
                    for (int outer = 0; outer < markerList.size(); outer++) {
                        for (int inner = outer + 1; inner < markerList.size(); inner++) {
                            if (Integer.parseInt((String) markerList.elementAt(inner)) < Integer.parseInt((String) markerList.elementAt(outer))) {
                                tempString = (String) markerList.elementAt(inner);
                                markerList.setElementAt(markerList.elementAt(outer), inner);
                                markerList.setElementAt(tempString, outer);
                            }
                        }
                    }
                    // Draws a rank among slots not yet taken and walks the sorted list to turn it
                    // into a free slot number; with 2, 4, 6, 8 a candidate of 3 steps past 2 and 4
                    // to become 5, and candidates 2 to 5 give 3, 5, 7 or 9.
                    int candidate = 2 + (random.nextInt(Math.max(1, 8 - markerList.size())));
                    int pos = 0;
                    while (pos < markerList.size() && candidate >= Integer.parseInt((String) markerList.elementAt(pos)) ) {
                        candidate++;
                        pos++;
                    }
                    // The slot is stored at the current level index and appended unsorted, then
                    // the level counter rises.
                    spawnMarks[level] = candidate;
                    markerList.addElement(String.valueOf(spawnMarks[level]));
                    level++;
                } }if (i == 4 && MenuScreen.currentState != MenuScreen.stateLevel1) {
                // Outside level-one state, brick 4's cracked sprite and fall offset restart each
                // time its slot recycles.
                brokenOffset = 0;
                crackedBrick.setFrame(0);
                crackedBrick.setVisible(true);
            }
            // Brick 4 becomes breakable once brick 2 recycles with the level counter above 2.
            if (i == 2 && level > 2) {
                brick4Cracked = true;
            }if (i == 8 && MenuScreen.currentState != MenuScreen.stateLevel1) {
                // Brick 8 is flagged on its own recycle outside level-one state; the level-4 check
                // in the draw path still gates it.
                secondBrokenOffset = 0;
                secondCrackedBrick.setFrame(0);
                secondCrackedBrick.setVisible(true);
                brick8Cracked = true;
            }
        }
        // Since frameCounter starts at 0 and changes only on wraps, these checks hold on every
        // frame between two wraps; items sit on brick 2 and are parked at -100,-100 and hidden
        // when that spot falls too close to the bottom.
        if (frameCounter % 7 == 0 && level >= 1 && !Poller.powerUpActive) {
            powerUps[powerUpIndex].setVisible(true);
            if (bricks[2].getRefPixelY() - GameImages.powerImages[0].getHeight() > screenHeight - 50) {
                powerUps[powerUpIndex].setRefPixelPosition(-100, -100);
                powerUps[powerUpIndex].setVisible(false);
            } else {
         
                powerUps[powerUpIndex].setVisible(true);
                // Sits half a plain-brick width right of brick 2's reference x and 7 pixels lower
                // than brick 2's top minus its own height, overlapping the brick slightly.
                powerUps[powerUpIndex].setRefPixelPosition(bricks[2].getRefPixelX() + (GameImages.brickImages[0].getWidth() / 2), (bricks[2].getRefPixelY() - GameImages.powerImages[0].getHeight()) + 7);
 
                powerUps[powerUpIndex].paint(this.graphics);
            }
        }if (frameCounter % 4 == 0 && level % 2 == 0) {
            // Every 4th wrap shows the bomb on even level counts and coal on odd ones; the bomb
            // branch also clears coalHidden.
            coalHidden = false;
            if (!Poller.bombActive) {
                bomb.setVisible(true);
                if (bricks[2].getRefPixelY() - GameImages.bomb.getHeight() - 10 > screenHeight - 55) {
                    bomb.setRefPixelPosition(-100, -100);
                    bomb.setVisible(false);
                } else {
                    bomb.setRefPixelPosition(bricks[2].getRefPixelX(), (bricks[2].getRefPixelY() - GameImages.bomb.getHeight()) - 10);
                    bomb.paint(this.graphics);
                }
            }
        }if (frameCounter % 4 == 0 && level % 2 != 0 && !coalHidden && !Poller.powerUpActive) {
            coal.setVisible(true);
            if (bricks[2].getRefPixelY() - GameImages.coal.getHeight() - 10 > screenHeight - 55) {
                coal.setRefPixelPosition(-100, -100);
                coal.setVisible(false);
            } else {
                coal.setVisible(true);
                coal.setRefPixelPosition(bricks[2].getRefPixelX(), (bricks[2].getRefPixelY() - GameImages.coal.getHeight()) - 10);
                coal.paint(this.graphics);
            }
        }if (frameCounter % 15 == 0 && (MenuScreen.currentState == MenuScreen.stateLevel3 || MenuScreen.currentState == MenuScreen.stateLevel4) && level > 1) {
            // The teleporter appears every 15th wrap in the level-3 and level-4 states, 50 pixels
            // left of screen center.
            teleporterIn.setVisible(true);
            if (bricks[2].getRefPixelY() - GameImages.teleporterOne.getHeight() > screenHeight - 50) {
                teleporterIn.setRefPixelPosition(-100, -100);
                teleporterIn.setVisible(false);
            } else {
                teleporterIn.setRefPixelPosition((screenWidth / 2) - 50, bricks[2].getRefPixelY() - GameImages.teleporterOne.getHeight());
                teleporterIn.paint(this.graphics);
            }
        }isFirstFrame = false;
    }

     public final void reset() {
        // Must run before paint: a spawnInterval of 0 would make the modulo in paint throw once
        // brick 1 wraps.
        spawnInterval = 6;
        markerList.removeAllElements();
        // Seeding the even slots makes the first level step pick from 3, 5, 7 and 9.
        markerList.addElement(String.valueOf(2));
        markerList.addElement(String.valueOf(4));
        markerList.addElement(String.valueOf(6));
        markerList.addElement(String.valueOf(8));
        spriteWidth = GameImages.brickImages[0].getWidth();
        resetMarker = 0;
        maxRandom = screenWidth - spriteWidth;
        currentY = savedY = savedX = savedX2 = savedY2 = brokenOffset = powerUpIndex = 0;
        readyFlag = false;
        secondBrokenOffset = brokenDistance = secondBrokenDistance = 0;
        // The level counter restarts at 0, not the field's initial 1; the first step raises it to
        // 1 at wrap 6.
        movingRight = true;level = frameCounter = 0;
        isFirstFrame = true;
        brick4Cracked = false;
        spawnMarks = new int[9];
        brick8Cracked = coalHidden = false;
        // Bricks 4 and 8 may still hold the shared cracked sprites from the last run, so both
        // slots get fresh plain-brick sprites.
        bricks[4] = bricks[8] = null;
        if (bricks[4] == null) {
            bricks[4] = new Sprite(GameImages.brickImages[0], GameImages.brickImages[0].getWidth(), GameImages.brickImages[0].getHeight());
        }if (bricks[8] == null) {
            bricks[8] = new Sprite(GameImages.brickImages[0], GameImages.brickImages[0].getWidth(), GameImages.brickImages[0].getHeight());
        }
    }
}
