package app;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameScene {public Sprite[] sprites;public Sprite animatedSpriteA;public Sprite animatedSpriteB;public Sprite bonusSpriteA;public Sprite bonusSpriteB;Sprite[] shadowSprites;Sprite hazardSpriteA;Sprite hazardSpriteB;
    private Sprite effectSpriteA;
    private Sprite effectSpriteB;
    private int[] spawnX;
    private int spawnY[];
    private int spawnInterval;
    private int frameCounter, currentY, savedY, savedX, savedX2, savedY2;
    private boolean  sprite8_flag, sprite4_flag, movingRight = true;
    public boolean hazardAHidden;
    private int spriteWidth, effectOffsetA = 0, effectDistanceA, effectDistanceB, effectOffsetB = 0, screenWidth, screenHeight, maxRandom, resetMarker;
    private Random random;
    private int randomValue, spawnMarks[];public int shadowIndex;
    private Vector markerList;private String tempString;private Graphics graphics;
    int level = 1;
    private boolean isFirstFrame = true;
    private boolean readyFlag;

    //creates the objects used by the sprite
    GameScene(int screenWidth, int screenHeight, Graphics graphics) {
        this.graphics = graphics;
        this.screenWidth = screenWidth;this.screenHeight = screenHeight;
        sprites = new Sprite[10];
        for (int i = 1; i < 10; i++) {

            sprites[i] = new Sprite(GameImages.brickImages[i], GameImages.brickImages[i].getWidth(), GameImages.brickImages[i].getHeight());
            sprites[i].defineCollisionRectangle(5, 0, GameImages.brickImages[i].getWidth(), 5);
        }
        random = new Random();new Random();
        markerList = new Vector();
        shadowSprites = new Sprite[4];
        spawnX = new int[10];
        spawnY = new int[10];
        shadowIndex = 0;
        for (int i = 0; i < 4; i++) {
            shadowSprites[i] = new Sprite(GameImages.powerImages[i]);
        }
        hazardSpriteA = new Sprite(GameImages.bomb);
        hazardSpriteB = new Sprite(GameImages.coal);
        animatedSpriteA = new Sprite(GameImages.crackBrick, GameImages.crackBrick.getWidth() / 2, GameImages.crackBrick.getHeight());
        animatedSpriteB = new Sprite(GameImages.secCrackBrick, GameImages.secCrackBrick.getWidth() / 3, GameImages.secCrackBrick.getHeight());
        effectSpriteB = new Sprite(GameImages.secCrackBrickAlt, GameImages.secCrackBrickAlt.getWidth() / 3, GameImages.secCrackBrickAlt.getHeight());
        effectSpriteA = new Sprite(GameImages.crackBrickAlt, GameImages.crackBrickAlt.getWidth() / 2, GameImages.crackBrickAlt.getHeight());
        bonusSpriteA = new Sprite(GameImages.teleporterOne);
        bonusSpriteB = new Sprite(GameImages.teleporterTwo);
    }

    private int nextRandom() {
        randomValue = random.nextInt(maxRandom + 1);
        return randomValue;
    }

    //draw the sprites on screen
    public final void paint2(Graphics graphics) {
   
        for (int i = 9; i > 0; i--) {

            if (isFirstFrame) {
                spawnY[i] = i * 34;
                spawnX[i] = nextRandom();
            }
            currentY = spawnY[i] + Poller.scrollY + Poller.scrollBonusY + Poller.scrollBoostY;
            if (MenuScreen.currentState != MenuScreen.stateLevel1) {
            	
                if (animatedSpriteA.getFrame() == 1 && i == 4 && level >= 4 && sprite4_flag) {
                    sprites[4].setVisible(false);
                    savedY = sprites[4].getRefPixelY();
                    savedX = sprites[4].getRefPixelX();
                    effectSpriteA.setFrame(1);
                    effectSpriteA.setRefPixelPosition(savedX, savedY + effectOffsetA);
                    effectDistanceA = screenHeight - savedY;
                    if (effectOffsetA <= effectDistanceA + 20) {
                        effectOffsetA += 30;
                    }
                    effectSpriteA.paint(this.graphics);
                }
                if (animatedSpriteB.getFrame() == 2 && i == 8 && level >= 4 && sprite8_flag) {
                    sprites[8].setVisible(false);
                    savedY2 = sprites[8].getRefPixelY();
                    savedX2 = sprites[8].getRefPixelX();
                    effectSpriteB.setFrame(2);
                    effectSpriteB.setRefPixelPosition(savedX2, savedY2 + effectOffsetB);
                    effectDistanceB = screenHeight - savedY2;
                    if (effectOffsetB <= effectDistanceB + 20) {
                        effectOffsetB += 30;
                    }
                    effectSpriteB.paint(this.graphics);
                }
                if (i == 4 && level >= 4 && sprite4_flag) {
                    sprites[i] = animatedSpriteA;
                }
                if (i == 8 && level >= 4 && sprite8_flag) {
                    sprites[i] = animatedSpriteB;
                }
            }
            // brick 6 slides back and forth between the screen edges
            if (i == 6 && MenuScreen.currentState == MenuScreen.stateLevel4 && level >= 4) {
                int[] positions = spawnX;
                int index = i;
                int x = spawnX[i];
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
                positions[index] = x;
            }
            sprites[i].setRefPixelPosition(spawnX[i], currentY);
            sprites[i].paint(graphics);
            if (currentY < screenHeight - 15) {
                continue;
            }
            spawnY[i] = spawnY[i] - screenHeight;
            spawnX[i] = nextRandom();
            for (int markIndex = 0; markIndex < markerList.size(); markIndex++) {
                if (i == spawnMarks[markIndex] ) {

                spawnX[i] = nextRandom() + 2 * screenWidth;
                break;
            }}
            if (i == 1 ) {
                frameCounter++;
                int count = frameCounter;
                this.frameCounter = count;
                if (count % 7 == 0 && level > 1 && readyFlag) {
                    shadowIndex++;
                    readyFlag = false;
                    if (shadowIndex > 3) {
                        shadowIndex = 0;
                    }
                }if (count > 8) {
                    readyFlag = true;
                }if (count % spawnInterval == 0 && level <= 4) {
                    
                    for (int outer = 0; outer < markerList.size(); outer++) {
                        for (int inner = outer + 1; inner < markerList.size(); inner++) {
                            if (Integer.parseInt((String) markerList.elementAt(inner)) < Integer.parseInt((String) markerList.elementAt(outer))) {
                                tempString = (String) markerList.elementAt(inner);
                                markerList.setElementAt(markerList.elementAt(outer), inner);
                                markerList.setElementAt(tempString, outer);
                            }
                        }
                    }
                    int[] marks = spawnMarks;
                    int slot = level;
                    Vector vector = markerList;
                    int maxSlot = 10;
                    int minSlot = 2;
                    int candidate = 2 + (random.nextInt(Math.max(1, 8 - vector.size())));
                    int pos = 0;
                    while (pos < vector.size() && candidate >= Integer.parseInt((String) vector.elementAt(pos)) ) {
                        candidate++;
                        pos++;
                    }
                    marks[slot] = candidate;
                    markerList.addElement(String.valueOf(spawnMarks[level]));
                    level++;
                } }if (i == 4 && MenuScreen.currentState != MenuScreen.stateLevel1) {
                effectOffsetA = 0;
                animatedSpriteA.setFrame(0);
                animatedSpriteA.setVisible(true);
            }
            if (i == 2 && level > 2) {
                sprite4_flag = true;
            }if (i == 8 && MenuScreen.currentState != MenuScreen.stateLevel1) {
                effectOffsetB = 0;
                animatedSpriteB.setFrame(0);
                animatedSpriteB.setVisible(true);
                sprite8_flag = true;
            }
        }
        if (frameCounter % 7 == 0 && level >= 1 && !Poller.powerUpActive) {
            shadowSprites[shadowIndex].setVisible(true);
            if (sprites[2].getRefPixelY() - GameImages.powerImages[0].getHeight() > screenHeight - 50) {
                shadowSprites[shadowIndex].setRefPixelPosition(-100, -100);
                shadowSprites[shadowIndex].setVisible(false);
            } else {
         
                shadowSprites[shadowIndex].setVisible(true);
                shadowSprites[shadowIndex].setRefPixelPosition(sprites[2].getRefPixelX() + (GameImages.brickImages[0].getWidth() / 2), (sprites[2].getRefPixelY() - GameImages.powerImages[0].getHeight()) + 7);
 
                shadowSprites[shadowIndex].paint(this.graphics);
            }
        }if (frameCounter % 4 == 0 && level % 2 == 0) {
            hazardAHidden = false;
            if (!Poller.bombActive) {
                hazardSpriteA.setVisible(true);
                if (sprites[2].getRefPixelY() - GameImages.bomb.getHeight() - 10 > screenHeight - 55) {
                    hazardSpriteA.setRefPixelPosition(-100, -100);
                    hazardSpriteA.setVisible(false);
                } else {
                    hazardSpriteA.setRefPixelPosition(sprites[2].getRefPixelX(), (sprites[2].getRefPixelY() - GameImages.bomb.getHeight()) - 10);
                    hazardSpriteA.paint(this.graphics);
                }
            }
        }if (frameCounter % 4 == 0 && level % 2 != 0 && !hazardAHidden && !Poller.powerUpActive) {
            hazardSpriteB.setVisible(true);
            if (sprites[2].getRefPixelY() - GameImages.coal.getHeight() - 10 > screenHeight - 55) {
                hazardSpriteB.setRefPixelPosition(-100, -100);
                hazardSpriteB.setVisible(false);
            } else {
                hazardSpriteB.setVisible(true);
                hazardSpriteB.setRefPixelPosition(sprites[2].getRefPixelX(), (sprites[2].getRefPixelY() - GameImages.coal.getHeight()) - 10);
                hazardSpriteB.paint(this.graphics);
            }
        }if (frameCounter % 15 == 0 && (MenuScreen.currentState == MenuScreen.stateLevel3 || MenuScreen.currentState == MenuScreen.stateLevel4) && level > 1) {
            bonusSpriteA.setVisible(true);
            if (sprites[2].getRefPixelY() - GameImages.teleporterOne.getHeight() > screenHeight - 50) {
                bonusSpriteA.setRefPixelPosition(-100, -100);
                bonusSpriteA.setVisible(false);
            } else {
                bonusSpriteA.setRefPixelPosition((screenWidth / 2) - 50, sprites[2].getRefPixelY() - GameImages.teleporterOne.getHeight());
                bonusSpriteA.paint(this.graphics);
            }
        }isFirstFrame = false;
    }

     public final void reset() {
        spawnInterval = 6;
        markerList.removeAllElements();
        markerList.addElement(String.valueOf(2));
        markerList.addElement(String.valueOf(4));
        markerList.addElement(String.valueOf(6));
        markerList.addElement(String.valueOf(8));
        spriteWidth = GameImages.brickImages[0].getWidth();GameImages.brickImages[0].getHeight();
        resetMarker = 0;
        maxRandom = screenWidth - spriteWidth;
        currentY = savedY = savedX = savedX2 = savedY2 = effectOffsetA = shadowIndex = 0;
        readyFlag = false;
        effectOffsetB = effectDistanceA = effectDistanceB = 0;
        movingRight = true;level = frameCounter = 0;
        isFirstFrame = true;
        sprite4_flag = false;
        spawnMarks = new int[9];
        sprite8_flag = hazardAHidden = false;
        sprites[4] = sprites[8] = null;
        if (sprites[4] == null) {
            sprites[4] = new Sprite(GameImages.brickImages[0], GameImages.brickImages[0].getWidth(), GameImages.brickImages[0].getHeight());
        }if (sprites[8] == null) {
            sprites[8] = new Sprite(GameImages.brickImages[0], GameImages.brickImages[0].getWidth(), GameImages.brickImages[0].getHeight());
        }
    }
}
