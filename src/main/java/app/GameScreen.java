/*
 * A full-screen canvas that hosts four views chosen by screenState: a start screen of buttons, a
 * settings list of icons, the game view (MenuScreen) and a reset confirmation. Key and pointer
 * handlers move focusIndex or selectedIndex. paint reads those indices and the last pointer
 * position to pick highlighted images, and writes pointer hits back into the indices. Release
 * events then act on them through activateFocused and activateOption. When AppUtil is active, top
 * and bottom bands are painted over the views and can take focus, and a timer running from
 * showNotify to hideNotify drives periodic repaints. loadImages must run before the settings view
 * is painted or navigated, because the icon arrays stay null until then.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.AppUtil;

public final class GameScreen extends Canvas implements CommandListener {

	/**
	 * Set to 13 in showNotify; each settings row sits its icon height plus this gap minus 5 below
	 * the previous row.
	 */
	private int itemGap;
	/**
	 * Reset to screenHeight / 6 at every paint, e.g. 53 on a 320-pixel-high screen, then advanced
	 * row by row.
	 */
	private int listY;
	private int frameIndex;
	public MyMidlet midlet;
	public int screenWidth;
	public int screenHeight;
	public MenuScreen gameView;
	private GameCanvas helpCanvas;
	public Font font;
	private Alert resetConfirmAlert;
	private Alert resetDoneAlert;
	private Command yesCommand;
	private Command noCommand;
	private Command okCommand;
	/**
	 * Compared against 0 for the start screen and against gameState (1), resetState (3) and
	 * settingsState (4), which the constructor fixes.
	 */
	public int screenState;
	public int gameState;
	private int resetState;
	Image[] unselectedIcons;
	Image[] selectedIcons;
	/**
	 * Highlighted settings row; pointer press and release set it to -1 so only a fresh hit or key
	 * move selects a row.
	 */
	int selectedIndex = 0;
	int bannerHeight;
	/**
	 * Start-screen button index; when AppUtil is active, -1 and -2 are used for the top and bottom
	 * bands.
	 */
	int focusIndex;
	private int iconWidth;
	private int iconHeight;
	AdCanvas highScoreScreen;
	ScoreTable scoreTable;
	/**
	 * Four: the start-screen focus wraps after index 3, and settings scrolling keeps this many
	 * rows in its window.
	 */
	private int visibleCount;
	private int scrollOffset;
	private boolean keyConsumed;
	private boolean sideButtonEnabled;
	int flag;
	int settingsState;
	private boolean extendedMode;
	/**
	 * Last touch position; pointerReleased moves it to -100, -100 so later paints' hit tests miss
	 * and only the indices decide highlighting.
	 */
	private int pointerX;
	private int pointerY;
	/**
	 * Set by the Yes reset command; the next paint shows resetDoneAlert instead of drawing and
	 * clears the flag, so the alert appears once.
	 */
	private boolean showResetResult;
	/**
	 * Non-null only between showNotify and hideNotify while AppUtil is active.
	 */
	private Timer refreshTimer;
	/**
	 * Counted up by AdRefreshTask2 on each timer tick and zeroed when it reaches AppUtil's
	 * interval.
	 */
	int adCounter = 0;

	/**
	 * GameImages must already hold its images, since the settings icon size is read here. Each
	 * alert registers this canvas as listener, so Yes, No and Ok arrive in commandAction.
	 */
	public GameScreen(MyMidlet mainApp) {
		setFullScreenMode(true);
		midlet = mainApp;
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		flag = 0;
		gameState = 1;
		resetState = 3;
		settingsState = 4;
		visibleCount = 4;
		scrollOffset = 0;
		this.screenState = 0;
		this.scoreTable = new ScoreTable();
		gameView = new MenuScreen(this, screenWidth, screenHeight);
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		// One icon's size serves as the pointer hit box for every settings row.
		iconWidth = GameImages.soundOffUnselected.getWidth();
		iconHeight = GameImages.soundOffUnselected.getHeight();
		helpCanvas = new GameCanvas(this);
		yesCommand = new Command("Yes", Command.OK, 0);
		okCommand = new Command("Ok", Command.OK, 0);
		noCommand = new Command("No", Command.CANCEL, 1);
		resetConfirmAlert = new Alert("Note","Do you want to reset the score?",null,AlertType.INFO);
		resetConfirmAlert.addCommand(yesCommand);
		resetConfirmAlert.addCommand(noCommand);
		resetConfirmAlert.setCommandListener(this);
		resetDoneAlert = new Alert("","Score Resets Successfully",null,AlertType.INFO);
		resetDoneAlert.addCommand(okCommand);
		resetDoneAlert.setCommandListener(this);
		highScoreScreen= new AdCanvas(midlet,this);
	}
	/**
	 * Fills both icon arrays in the row order that activateOption numbers (0 main menu through 5
	 * about), with a seventh remove-ads row only in extended mode. Sound and vibration start on
	 * their off images.
	 */
	public final void loadImages() {
		if (AppUtil.isExtendedMode()) {
			extendedMode = true;
			unselectedIcons = new Image[7];
			unselectedIcons[0] = GameImages.mainMenuUnselected;
			unselectedIcons[1] = GameImages.soundOffUnselected;
			unselectedIcons[2] = GameImages.vibrationOffUnselected;
			unselectedIcons[3] = GameImages.highScoreUnselected;
			unselectedIcons[4] = GameImages.resetScoreUnselected;
			unselectedIcons[5] = GameImages.aboutUnselected;
			unselectedIcons[6] = GameImages.removeAdsUnselected;
			selectedIcons = new Image[7];
			selectedIcons[0] = GameImages.mainMenuSelected;
			selectedIcons[1] = GameImages.soundOffSelected;
			selectedIcons[2] = GameImages.vibrationOffSelected;
			selectedIcons[3] = GameImages.highScoreSelected;
			selectedIcons[4] = GameImages.resetScoreSelected;
			selectedIcons[5] = GameImages.aboutSelected;
			selectedIcons[6] = GameImages.removeAdsSelected;
		} else {
			extendedMode = false;
			unselectedIcons = new Image[6];
			unselectedIcons[0] = GameImages.mainMenuUnselected;
			unselectedIcons[1] = GameImages.soundOffUnselected;
			unselectedIcons[2] = GameImages.vibrationOffUnselected;
			unselectedIcons[3] = GameImages.highScoreUnselected;
			unselectedIcons[4] = GameImages.resetScoreUnselected;
			unselectedIcons[5] = GameImages.aboutUnselected;
			selectedIcons = new Image[6];
			selectedIcons[0] = GameImages.mainMenuSelected;
			selectedIcons[1] = GameImages.soundOffSelected;
			selectedIcons[2] = GameImages.vibrationOffSelected;
			selectedIcons[3] = GameImages.highScoreSelected;
			selectedIcons[4] = GameImages.resetScoreSelected;
			selectedIcons[5] = GameImages.aboutSelected;
		}
		// Decides whether the start screen shows the free-apps button at index 2, which pushes
		// exit to index 3.
		if (AppUtil.isSideButtonEnabled()) {
			sideButtonEnabled = true;
		} else {
			sideButtonEnabled = false;
		}
	}
	protected final void paint(Graphics graphics) {
		// Only a 240-wide or 320-high screen gets the menus; any other size gets the rotate-device
		// message below.
		if (getWidth() == 240 || getHeight() == 320) {
			if (showResetResult) {
				// The done alert replaces this canvas as the current displayable, so nothing else
				// is drawn this time.
				midlet.display.setCurrent(resetDoneAlert);
				showResetResult = false;
				return;
			}
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setFont(this.font);
			frameIndex = 0;
			listY = screenHeight / 6;
			if (this.screenState == 0) {
				// Each button is highlighted if focusIndex names it or if the pointer lies
				// strictly inside its image rectangle at fixed pixel positions; a pointer hit
				// writes that index into focusIndex so the following release activates it.
				// pointerPressed clears focusIndex first, so during a touch only the touched
				// button matches.
				graphics.drawImage(GameImages.splashScreen, screenWidth / 2,
						screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				if ((focusIndex == 1)
						|| (pointerX > 109
								&& pointerX < 109 + GameImages.optionUnselected.getWidth()
								&& pointerY > 220 && pointerY < 220
								+ GameImages.optionUnselected.getHeight())) {
					focusIndex = 1;
					graphics.drawImage(GameImages.optionSelected, 109, 220,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawImage(GameImages.optionUnselected, 109, 220,
							Graphics.TOP | Graphics.LEFT);
				}
				if ((focusIndex == 0)
						|| (pointerX > 170
								&& pointerX < 170 + GameImages.playUnselected.getWidth()
								&& pointerY > 127 && pointerY < 127
								+ GameImages.playUnselected.getHeight())) {
					focusIndex = 0;
					graphics.drawImage(GameImages.playSelected, 170, 127,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawImage(GameImages.playUnselected, 170, 127,
							Graphics.TOP | Graphics.LEFT);
				}
				if ((focusIndex == 2)
						|| (pointerX > 27
								&& pointerX < 27
										+ GameImages.freeAppsUnselected.getWidth()
								&& pointerY > 253 && (pointerY < 253
								+ GameImages.freeAppsUnselected.getHeight() & sideButtonEnabled))) {
					focusIndex = 2;
					graphics.drawImage(GameImages.freeAppsSelected, 27, 253,
							Graphics.TOP | Graphics.LEFT);
				} else if (sideButtonEnabled) {
					graphics.drawImage(GameImages.freeAppsUnselected, 27, 253,
							Graphics.TOP | Graphics.LEFT);
				}
				if ((focusIndex == 3)
						|| (pointerX > 186
								&& pointerX < 186 + GameImages.exitUnselected.getWidth()
								&& pointerY > 266 && pointerY < 266
								+ GameImages.exitUnselected.getHeight())) {
					// Without the side button exit is the third button, matching the index 2
					// branch in activateFocused's second half.
					if (sideButtonEnabled) {
						focusIndex = 3;
					} else {
						focusIndex = 2;
					}
					graphics.drawImage(GameImages.exitSelected, 186, 266,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawImage(GameImages.exitUnselected, 186, 266,
							Graphics.TOP | Graphics.LEFT);
				}
			} else if (screenState == settingsState) {
				graphics.drawImage(GameImages.themeBackground, screenWidth / 2,
						screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				// Rows run down from listY; a row lights up when selectedIndex names it or the
				// pointer is inside x 0..iconWidth and that row's band, and a hit stores the row
				// in selectedIndex for pointerReleased.
				graphics.drawImage(GameImages.buttonBackground, 0, screenHeight / 10,
						Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < unselectedIcons.length; i++) {
					if ((selectedIndex == i)
							|| (pointerX > 0 && pointerX < iconWidth
									&& pointerY > listY && pointerY < listY
									+ iconHeight)) {
						selectedIndex = i;
						System.out.println("selected  index is************/"
								+ selectedIndex);
						graphics.drawImage(selectedIcons[i], 0, listY,
								Graphics.TOP | Graphics.LEFT);
					} else {
						System.out.println("inside unselectiuon************");
						graphics.drawImage(unselectedIcons[i], 0, listY,
								Graphics.TOP | Graphics.LEFT);
					}
					// E.g. with itemGap 13 and a 40-pixel icon, the next row starts 48 pixels
					// lower.
					listY += unselectedIcons[i].getHeight() + itemGap - 5;
				}
			} else if (screenState == gameState) {
				gameView.paint(graphics);
			} else if (screenState == resetState) {
				// The confirmation alert takes over the display; commandAction sets the next state
				// from the chosen command.
				midlet.display.setCurrent(resetConfirmAlert);
			}
			// Bands are drawn over every view except settings, each capped at 25 pixels high, with
			// the clip reset to the whole screen so they draw regardless of any clip set earlier
			// in this paint.
			if (screenState != settingsState && AppUtil.isActive()) {
				AppUtil.setBounds(screenWidth,screenHeight,0,screenHeight - 2);
				if (AppUtil.getTopHeight() > 25) {
						AppUtil.setTopSize(AppUtil.getTopWidth(),25);
				}
				if (AppUtil.getBottomHeight() > 25) {
						AppUtil.setBottomSize(AppUtil.getBottomWidth(),25);
				}
				graphics.setClip(0, 0, screenWidth, screenHeight);
				AppUtil.paintTop(graphics);
				AppUtil.paintBottom(graphics);
			}
		} else {
			graphics.setFont(GameImages.menuFont);
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(255, 255, 255);
			graphics.drawString("This application does not", getWidth() / 2,
					getHeight() / 2 - GameImages.menuFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(" support Landscape mode.", getWidth() / 2,
					getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString("Please shift your device", getWidth() / 2,
					getHeight() / 2 + GameImages.menuFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			graphics.drawString(" to Portrait mode.", getWidth() / 2,
					getHeight() / 2 + 2 * GameImages.menuFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
		}
	}
	
	/**
	 * Clears both indices so the repaint requested at the end decides highlighting from the touch
	 * alone. A press inside the top band (y below its height, e.g. y 10 with a 25-pixel band) or
	 * inside the bottom band focuses that band; elsewhere both are unfocused.
	 */
	protected final void pointerPressed(int x, int y) {
		this.pointerX = x;
		this.pointerY = y;
		focusIndex = -1;
		selectedIndex = -1;
		if (AppUtil.isActive()) {
			if (pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < AppUtil.getTopHeight()) {
				if (AppUtil.isActive()) {
					AppUtil.setTopFocused(true);
				}
			} else if (pointerX > 0 && pointerX < getWidth() && pointerY > getHeight()- AppUtil.getBottomHeight()
					&& pointerY < getHeight()) {
				if (AppUtil.isActive()) {
					AppUtil.setBottomFocused(true);
				}
			} else {
				AppUtil.setTopFocused(false);
				AppUtil.setBottomFocused(false);
			}
		}
		if (screenState == gameState) {
			gameView.pointerPressed(pointerX, pointerY);
		}
		repaint();
	}

	/**
	 * Outside settings, a release inside a band opens that band's target. Then the start screen or
	 * settings list acts on the index that paint wrote after pointerPressed's repaint; a
	 * focusIndex of -1 matches no button, so a band release does nothing more.
	 */
	protected final void pointerReleased(int x, int y) {
		this.pointerX = x;
		this.pointerY = y;
		if (screenState != settingsState && AppUtil.isActive()) {
			if (x > 0 && x < getWidth() && y > 0 && y < AppUtil.getTopHeight()) {
				if (AppUtil.isActive()) {
					AppUtil.openTop();
				}
				AppUtil.setTopFocused(false);
				AppUtil.setBottomFocused(false);
			} else if (x > 0 && x < getWidth() && y > getHeight() - AppUtil.getBottomHeight()
					&& y < getHeight()) {
				if (AppUtil.isActive()) {
					AppUtil.openBottom();
				}
				AppUtil.setTopFocused(false);
				AppUtil.setBottomFocused(false);
			} else {
				AppUtil.setTopFocused(false);
				AppUtil.setBottomFocused(false);
			}
		}
		if (screenState == 0) {
			activateFocused();
		} else if (screenState == settingsState) {
			activateOption(selectedIndex);
		} else if (screenState == gameState) {
			gameView.pointerReleased(pointerX, pointerY);
		}
		repaint();
		selectedIndex = -1;
		// Coordinates move off-screen so later paints stop matching the old touch.
		pointerX = -100;
		pointerY = -100;
	}

	/**
	 * Drags matter only to the game view.
	 */
	protected final void pointerDragged(int x, int y) {
		if (screenState == gameState) {
			gameView.pointerDragged(x, y);
			repaint();
		}
	}

	/**
	 * Only the cases paired with KEY_NUM8 and KEY_NUM2 move selection here; the others are
	 * forwarded in the game state, and selection is acted on in keyReleased.
	 */
	protected final void keyPressed(int keyCode) {
		this.keyConsumed = false;
		switch (keyCode) {
		case -6:
		case Canvas.KEY_NUM1:
			if (screenState == gameState) {
				gameView.keyPressed(keyCode);
			}
			break;
		case -5:
		case Canvas.KEY_NUM5:
			if (screenState == gameState) {
				gameView.keyPressed(keyCode);
			}
			break;
		case -2:
		case Canvas.KEY_NUM8:
			// Moves start-screen focus forward. With AppUtil active and both bands present the
			// cycle runs 3 → -2 (bottom band) → -1 (top band) → 0, because going past visibleCount
			// - 1 lands on -2 and the branch chain below then picks the band from the current band
			// focus.
			if (screenState == 0) {
				focusIndex++;
				if (AppUtil.isActive()) {
					if (focusIndex >= 0) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						if (focusIndex > visibleCount - 1) {
							scrollOffset = 0;
							if (AppUtil.hasBottom()) {
								focusIndex = -2;
							} else if (AppUtil.hasTop()) {
								focusIndex = -1;
							} else {
								focusIndex = 0;
							}
						}
						if (focusIndex + 1 > scrollOffset + visibleCount) {
							scrollOffset++;
						}
						System.out.println("--OK 1111---/"+ AppUtil.hasBottom());
					}
					if ((focusIndex < 0) && AppUtil.hasBottom()
							&& !AppUtil.isBottomFocused()
							&& !AppUtil.isTopFocused()) {
						System.out.println("---OK 0000");
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(true);
						scrollOffset = 0;
						focusIndex = -2;
					} else if ((focusIndex < 0) && !AppUtil.hasBottom()
							&& AppUtil.hasTop()
							&& !AppUtil.isTopFocused()) {
						System.out.println("---OK 1111");
						AppUtil.setTopFocused(true);
						AppUtil.setBottomFocused(false);
						scrollOffset = 0;
						focusIndex = -1;
					} else if ((focusIndex < 0) && !AppUtil.hasTop()
							&& !AppUtil.hasBottom()) {
						System.out.println("---OK 2222");
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						focusIndex = 0;
						scrollOffset = 0;
					} else if ((focusIndex < 0)
							&& AppUtil.isBottomFocused()
							&& AppUtil.hasTop()
							&& !AppUtil.isTopFocused()) {
						System.out.println("---OK 3333");
						AppUtil.setTopFocused(true);
						AppUtil.setBottomFocused(false);
						scrollOffset = 0;
						focusIndex = -1;
					} else if ((focusIndex < 0) && AppUtil.isBottomFocused()
							&& !AppUtil.hasTop()) {
						System.out.println("---OK 4444");
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						focusIndex = -1;
						scrollOffset = 0;
					} else if ((focusIndex < 0) && AppUtil.isTopFocused()) {
						System.out.println("---OK 5555");
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						focusIndex = -1;
						scrollOffset = 0;
					}
				} else {
					// Without AppUtil the focus simply wraps from 3 back to 0.
					System.out.println("selIndex is**************/"+ focusIndex); 
					if (focusIndex > visibleCount - 1) {
						focusIndex = 0;
						scrollOffset = 0;
					}
					if (focusIndex + 1 > scrollOffset + visibleCount) {
						scrollOffset++;
					}
				}
				break;
			}
			// Settings selection wraps past the last icon to 0; scrollOffset rises once the index
			// leaves the window, e.g. index 4 with offset 0 gives 5 > 4, so the offset becomes 1.
			if (screenState == settingsState) {
				System.out.println("DOWN KEY===========");
				selectedIndex++;
				if (selectedIndex > unselectedIcons.length - 1) {
					selectedIndex = 0;
					scrollOffset = 0;
				}
				if (selectedIndex + 1 > scrollOffset + visibleCount) {
					scrollOffset++;
				}
			} else if (screenState == gameState) {
				gameView.keyPressed(keyCode);
			}
			break;
		case -1:
		case Canvas.KEY_NUM2:
			// Moves start-screen focus backward. With both bands present the cycle runs 0 → -1
			// (top band) → -2 (bottom band) → 3, where the final branch that clears the bottom
			// band restores the last button and scrolls the settings-sized window to its end.
			if (screenState == 0) {
				System.out.println("UP KEY===========");
				focusIndex--;
				if (AppUtil.isActive()) {
					if ((focusIndex < 0) && AppUtil.hasTop()
							&& !AppUtil.isTopFocused()
							&& !AppUtil.isBottomFocused()) {
						AppUtil.setTopFocused(true);
						AppUtil.setBottomFocused(false);
						scrollOffset = 0;
					} else if ((focusIndex < 0) && AppUtil.hasBottom()
							&& !AppUtil.isBottomFocused()) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(true);
						scrollOffset = 0;
					} else if ((focusIndex < 0) && !AppUtil.hasTop()
							&& !AppUtil.hasBottom()) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						if (unselectedIcons.length > visibleCount) {
							focusIndex = visibleCount - 1;
							scrollOffset = unselectedIcons.length - visibleCount;
						} else {
							focusIndex = visibleCount - 1;
							scrollOffset = 0;
						}
						if (focusIndex < scrollOffset) {
							scrollOffset--;
						}
					} else if ((focusIndex < 0) && AppUtil.isTopFocused()
							&& AppUtil.hasBottom()
							&& !AppUtil.isBottomFocused()) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(true);
						scrollOffset = 0;
					} else if ((focusIndex < 0) && AppUtil.isTopFocused()
							&& !AppUtil.hasBottom()) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						if (unselectedIcons.length > visibleCount) {
							focusIndex = visibleCount - 1;
							scrollOffset = unselectedIcons.length - visibleCount;
						} else {
							focusIndex = visibleCount - 1;
							scrollOffset = 0;
						}
						if (focusIndex < scrollOffset) {
							scrollOffset--;
						}
					} else if ((focusIndex < 0) && AppUtil.isBottomFocused()) {
						AppUtil.setTopFocused(false);
						AppUtil.setBottomFocused(false);
						focusIndex = visibleCount - 1;
						scrollOffset = unselectedIcons.length - visibleCount;
					} else if (focusIndex >= 0) {
						if (focusIndex < scrollOffset) {
							scrollOffset--;
						}
					}
				} else {
					// Without AppUtil, stepping below 0 with six or seven loaded icons lands on
					// button 3.
					if (focusIndex < 0) {
						if (unselectedIcons.length - 1 > visibleCount) {
							focusIndex = visibleCount - 1;
							scrollOffset = 0;
						} else {
							focusIndex = visibleCount;
						}
					}
					if (focusIndex < scrollOffset) {
						scrollOffset--;
					}
				}
				break;
			}
			if (screenState == settingsState) {
				selectedIndex--;
				// Wrapping up from the first row selects the last; with seven icons and a window
				// of four, scrollOffset becomes 3 so the last rows are in view.
				if (selectedIndex < 0) {
					if (unselectedIcons.length > visibleCount) {
						selectedIndex = unselectedIcons.length - 1;
						scrollOffset = unselectedIcons.length - visibleCount;
					} else {
						selectedIndex = unselectedIcons.length - 1;
					}
				}
				if (selectedIndex < scrollOffset) {
					scrollOffset--;
				}
			} else if (screenState == gameState) {
				gameView.keyPressed(keyCode);
			}
			break;
		default:
			break;
		}
		repaint();
	}

	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -6:
		case Canvas.KEY_NUM1:
			if (screenState == gameState) {
				gameView.keyReleased(keyCode);
			}
			break;
		case -5:
		case Canvas.KEY_NUM5:
			// A non-negative focus activates its button; otherwise a focused band that exists
			// opens. Each break skips the settings and game dispatch below, which cannot match on
			// the start screen anyway.
			if (screenState == 0) {
				if (focusIndex >= 0) {
					activateFocused();
					break;
				} else if (AppUtil.isTopFocused()) {
					if (AppUtil.hasTop()) {
						System.out.println("--------TOP HIT----");
						AppUtil.openTop();
						break;
					}
				}else if (AppUtil.isBottomFocused() && AppUtil.hasBottom()) {
					System.out.println("----------BOTTOM HIT---");
					AppUtil.openBottom();
					break;
				}
			}
			if (screenState == settingsState) {
				activateOption(selectedIndex);
			} else if (screenState == gameState) {
				gameView.keyReleased(keyCode);
			}
			break;
		}
		repaint();
	}

	/**
	 * Button numbers differ by layout: with the side button, 0 shows helpCanvas, 1 opens settings,
	 * 2 launches more apps and 3 shows AppUtil's next screen; without it, 2 is the next screen.
	 * When AppUtil is active, screens go through AppUtil.showCanvas instead of the display.
	 */
	private void activateFocused() {
		if (sideButtonEnabled) {
			if (focusIndex == 1) {
				// Opening settings also resets the option menu's own selection to its first item.
				gameView.game.optionMenu.selectedIndex = 0;
				screenState = settingsState;
			} else if (focusIndex == 0) {
				if (AppUtil.isActive()) {
					AppUtil.showCanvas(helpCanvas);
				} else {
					show(helpCanvas);
				}
			} else if (focusIndex == 2) {
				AppUtil.launchMoreApps();
			} else if (focusIndex == 3) {
				if (AppUtil.isActive()) {
					AppUtil.showCanvas(AppUtil.getNextScreen());
				} else {
					midlet.display.setCurrent(AppUtil.getNextScreen());
				}
			}
		} else {
			if (focusIndex == 1) {
				gameView.game.optionMenu.selectedIndex = 0;
				screenState = settingsState;
			} else if (focusIndex == 0) {
				if (AppUtil.isActive()) {
					AppUtil.showCanvas(helpCanvas);
				} else {
					show(helpCanvas);
				}
			} else if (focusIndex == 2) {
				if (AppUtil.isActive()) {
					AppUtil.showCanvas(AppUtil.getNextScreen());
				} else {
					midlet.display.setCurrent(AppUtil.getNextScreen());
				}
			}
		}
	}

	/**
	 * Row numbers follow loadImages' order. Both branches handle rows 0 to 5 the same way, and
	 * only extended mode has row 6. Rows 1 and 2 flip the static OptionMenu flags and swap the
	 * matching icons both here and in the option menu's arrays, where sound is slot 2 and
	 * vibration slot 1; the off images go with the flag turning true.
	 */
	private void activateOption(int i) {
		if (extendedMode) {
			if (i == 0) {
				this.screenState = 0;
				if (AppUtil.isActive()) {
					// Returning to the start screen puts focus on the top band when AppUtil is
					// active, otherwise on the first button.
					focusIndex = -1;
					AppUtil.setTopFocused(true);
				} else {
					focusIndex = 0;
				}
				midlet.display.setCurrent(this);
			} else if (i == 1) {
				if (!OptionMenu.soundOn) {
					selectedIcons[1] = GameImages.soundOffSelected;
					unselectedIcons[1] = GameImages.soundOffUnselected;
					gameView.game.optionMenu.selectedImages[2] = GameImages.soundOffSelected;
					gameView.game.optionMenu.unselectedImages[2] = GameImages.soundOffUnselected;
					OptionMenu.soundOn = true;
				} else if (OptionMenu.soundOn) {
					gameView.game.optionMenu.selectedImages[2] = GameImages.soundOnSelected;
					gameView.game.optionMenu.unselectedImages[2] = GameImages.soundOnUnselected;
					selectedIcons[1] = GameImages.soundOnSelected;
					unselectedIcons[1] = GameImages.soundOnUnselected;
					OptionMenu.soundOn = false;
				}
			} else if (i == 2) {
				if (!OptionMenu.vibrationOn) {
					selectedIcons[2] = GameImages.vibrationOffSelected;
					unselectedIcons[2] = GameImages.vibrationOffUnselected;
					gameView.game.optionMenu.selectedImages[1] = GameImages.vibrationOffSelected;
					gameView.game.optionMenu.unselectedImages[1] = GameImages.vibrationOffUnselected;
					OptionMenu.vibrationOn = true;
				} else if (OptionMenu.vibrationOn) {
					selectedIcons[2] = GameImages.vibrationOnSelected;
					unselectedIcons[2] = GameImages.vibrationOnUnselected;
					gameView.game.optionMenu.selectedImages[1] = GameImages.vibrationOnSelected;
					gameView.game.optionMenu.unselectedImages[1] = GameImages.vibrationOnUnselected;
					OptionMenu.vibrationOn = false;
				}
			} else if (i == 3) {
				// Scores are reloaded before the high-score screen is shown so it reflects the
				// stored table.
				scoreTable.loadScores();
				highScoreScreen.activateSelection();
				highScoreScreen.selectedIndex = 1;
				show(highScoreScreen);
			} else if (i == 4) {
				// The next paint in this state puts up the reset confirmation alert.
				this.screenState = resetState;
			} else if (i == 5) {
				AppUtil.launchExitDialog();
			} else if (i == 6) {
				AppUtil.launchRemoveAds();
			}
		} else {
			if (i == 0) {
				this.screenState = 0;
				if (AppUtil.isActive()) {
					focusIndex = -1;
					AppUtil.setTopFocused(true);
				} else {
					focusIndex = 0;
				}
				midlet.display.setCurrent(this);
			} else if (i == 1) {
				if (!OptionMenu.soundOn) {
					selectedIcons[1] = GameImages.soundOffSelected;
					unselectedIcons[1] = GameImages.soundOffUnselected;
					gameView.game.optionMenu.selectedImages[2] = GameImages.soundOffSelected;
					gameView.game.optionMenu.unselectedImages[2] = GameImages.soundOffUnselected;
					OptionMenu.soundOn = true;
				} else if (OptionMenu.soundOn) {
					gameView.game.optionMenu.selectedImages[2] = GameImages.soundOnSelected;
					gameView.game.optionMenu.unselectedImages[2] = GameImages.soundOnUnselected;
					selectedIcons[1] = GameImages.soundOnSelected;
					unselectedIcons[1] = GameImages.soundOnUnselected;
					OptionMenu.soundOn = false;
				}
			} else if (i == 2) {
				if (!OptionMenu.vibrationOn) {
					selectedIcons[2] = GameImages.vibrationOffSelected;
					unselectedIcons[2] = GameImages.vibrationOffUnselected;
					gameView.game.optionMenu.selectedImages[1] = GameImages.vibrationOffSelected;
					gameView.game.optionMenu.unselectedImages[1] = GameImages.vibrationOffUnselected;
					OptionMenu.vibrationOn = true;
				} else if (OptionMenu.vibrationOn) {
					selectedIcons[2] = GameImages.vibrationOnSelected;
					unselectedIcons[2] = GameImages.vibrationOnUnselected;
					gameView.game.optionMenu.selectedImages[1] = GameImages.vibrationOnSelected;
					gameView.game.optionMenu.unselectedImages[1] = GameImages.vibrationOnUnselected;
					OptionMenu.vibrationOn = false;
				}
			} else if (i == 3) {
				scoreTable.loadScores();
				highScoreScreen.activateSelection();
				highScoreScreen.selectedIndex = 1;
				show(highScoreScreen);
			} else if (i == 4) {
				this.screenState = resetState;
			} else if (i == 5) {
				AppUtil.launchExitDialog();
			}
		}
	}

	public final void show(Displayable displayable) {
		midlet.display.setCurrent(displayable);
	}

	/**
	 * Yes wipes the score record store and the midlet's score store, zeroes the four Poller level
	 * scores and the current level, then returns to the start screen with the done alert pending.
	 * No returns to settings, and Ok from the done alert returns to the start screen.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == yesCommand) {
			// Wipe every stored score record
			try {
				// Also overwrites the name the score table uses for its store.
				scoreTable.storeName = "Score_DB_Easy_#&&22";
				RecordStore store = RecordStore.openRecordStore(scoreTable.storeName, true);
				RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
				if (enumeration.numRecords() > 0) {
					// The enumeration is reset after each deletion so the next nextRecordId starts
					// over from the records that remain, and the loop ends when none do.
					while (enumeration.numRecords() > 0) {
						store.deleteRecord(enumeration.nextRecordId());
						enumeration.reset();
					}
				}
				System.out.println("re.numRecords()" + enumeration.numRecords());
				System.out.println("recordStore" + store.getNumRecords());
				store.closeRecordStore();
			} catch (Exception e1) {
				// A storage failure is only printed; the remaining reset steps below still run.
				System.out.println("Problen in writeInBuyAppOptionDB=" + e1);
			}
			// the level progress goes too
			midlet.scoreStore.clearRecords();
			Poller.firstLevelScore = Poller.secondLevelScore = Poller.thirdLevelScore = Poller.fourthLevelScore = 0;
			GameImages.currentLevel = 0;
			showResetResult = true;
			screenState = 0;
			midlet.display.setCurrent(this);
		} else if (c == noCommand) {
			screenState = settingsState;
			midlet.display.setCurrent(this);
		}
		if (c == okCommand) {
			screenState = 0;
			midlet.display.setCurrent(this);
		}
	}

	/**
	 * Band height and focus start on the top band only while AppUtil is active. The null check
	 * keeps a second timer from being created if the screen is shown again before being hidden;
	 * the task first runs after 1 ms and then every second.
	 */
	protected final void showNotify() {
		if (AppUtil.isActive()) {
			bannerHeight = 25;
			itemGap = 13;
		} else {
			itemGap = 13;
			bannerHeight = 0;
		}
		if (AppUtil.isActive()) {
			if (this.refreshTimer == null) {
				this.refreshTimer = new Timer();
				this.refreshTimer.schedule(new AdRefreshTask2(this), 1L,1000L);
			}
			AppUtil.setTopFocused(true);
			selectedIndex = 0;
			focusIndex = -1;
		} else {
			selectedIndex = 0;
			focusIndex = 0;
		}
	}

	/**
	 * The timer is cancelled and dropped, since a cancelled java.util.Timer cannot schedule again,
	 * and the next showNotify creates a fresh one.
	 */
	protected final void hideNotify() {
		// Stop the periodic refresh while the screen is hidden
		if (AppUtil.isActive()) {
			if (this.refreshTimer != null) {
				this.refreshTimer.cancel();
				this.refreshTimer = null;
			}
		}
		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}
