/*
 * Runs the level-selection menu: it draws a scrollable column of thumbnails for five levels and a
 * photo entry, marks levels whose previous-level score is too low with a lock icon, and turns
 * pointer and key input into a selected index. Painting also updates state: the pointer hit-test
 * in paint sets selectedIndex and refreshes the lock flags that handleSelection later reads, so a
 * selection acts on what the last paint saw. Choosing a level sets the static currentState, which
 * GameScene reads, then resets the shared Poller and its scene before showing it. Negative indexes
 * stand for key focus on AppUtil's top or bottom entry.
 */
package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AppUtil;

public final class MenuScreen {
    /**
     * Codes 0 to 4 are levels one to five and 5 is the photo menu; these are mutable statics
     * shared by every instance.
     */
    public static int stateLevel5 = 4;
    public static int stateLevel1 = 0;
    public static int stateLevel2 = 1;
    public static int stateLevel3 = 2;
    public static int stateLevel4 = 3;
    /**
     * topIndex is the first row drawn and selectedIndex the highlighted row; with visibleItems 2
     * they form a two-row key-scrolling window.
     */
    public static int statePhoto = 5;public int topIndex, selectedIndex = 0;
    public Poller game;
    public PhotoMenu photoMenu;
    /**
     * currentState is static, so GameScene reads the chosen level without a reference to the menu.
     */
    public static int currentState;int scrollOffset;
    private int canvasWidth, canvasHeight, itemWidth, itemHeight, itemGap, itemY, maxItems, pointerY, lastPointerY, visibleItems, pointerX, lockIconWidth;
    /**
     * The visited flags are static, so they persist across menu instances for the life of the
     * class.
     */
    private boolean locked2, locked3, locked4, locked5, backRequested; private static boolean level3Visited, level4Visited;
    private GameScreen owner;

    MenuScreen(GameScreen owner, int canvasWidth, int canvasHeight) {
        this.owner = owner;
        selectedIndex = 0;
        // paint draws indexes topIndex to maxItems - 1, so with topIndex 1 the six rows 1 to 6
        // appear.
        maxItems = 7;
        this.canvasWidth = canvasWidth;this.canvasHeight = canvasHeight;
        itemGap = 15;
        GameImages.loadThemeImages();
        itemWidth = GameImages.themeThumbnails[1].getWidth();itemHeight = GameImages.themeThumbnails[1].getHeight();
        scrollOffset = 0;
        GameImages.loadLevel1Images();
        GameImages.loadLevel2Images();
        GameImages.loadLevel3Images();
        GameImages.loadLevel4Images();
        // One Poller is reused for every level; handleSelection resets it rather than creating a
        // new one.
        game = new Poller(owner.midlet);
        owner.midlet.scoreStore.loadRecords();
        locked2 = false;
        locked3 = false;
        locked4 = false;
        lockIconWidth = GameImages.levelLockedImage.getWidth();
        photoMenu = new PhotoMenu(owner);
        topIndex = 1;
        visibleItems = 2;
        selectedIndex = 0;
    }

    public final void paint(Graphics graphics) {
        // itemY restarts at an eighth of the canvas height each frame and grows by one row
        // (thumbnail height plus 15) per item, with scrollOffset shifting the whole column.
        itemY = canvasHeight / 8;
        graphics.setColor(0);
        graphics.fillRect(0, 0, owner.screenWidth, owner.screenHeight);
        graphics.drawImage(GameImages.themeBackground, owner.screenWidth / 2, owner.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        System.out.println("value of start is**************/"+topIndex);
        for (int i = topIndex; i < maxItems; i++) {
            // A row is highlighted if it is the key selection or the pointer lies inside its
            // thumbnail; the pointer case also makes it the selection, which is how touch picks a
            // row before release.
            if (selectedIndex == i || (pointerX > (canvasWidth / 2) - (itemWidth / 2) && pointerX < (canvasWidth / 2) + (itemWidth / 2) &&
                    pointerY > itemY + scrollOffset && pointerY < itemY + itemHeight + scrollOffset)) {
                selectedIndex = i;
                graphics.setColor(0);
                graphics.drawRoundRect((canvasWidth / 2) - (itemWidth / 2) - 5, (itemY + scrollOffset) - 5, itemWidth + 10, itemHeight + 10, 10, 10);
            }
            graphics.drawImage(GameImages.themeThumbnails[i], (canvasWidth / 2) - (itemWidth / 2), itemY + scrollOffset, Graphics.TOP | Graphics.LEFT);
            // Lock flags are refreshed only for rows drawn this frame: row 2 needs 10000 in level
            // one, row 3 15000 in level two, row 4 20000 in level three, row 5 25000 in level
            // four.
            if (i >= 2) {
                if (Poller.firstLevelScore < 10000 && i == 2) {
                    locked2 = true;
                    graphics.drawImage(GameImages.levelLockedImage, (canvasWidth / 2) - (lockIconWidth / 2), (itemY + scrollOffset) + 5, Graphics.TOP | Graphics.LEFT);
                } else if (Poller.firstLevelScore >= 10000 && i == 2) {
                    locked2 = false;
                }if (Poller.secondLevelScore < 15000 && i == 3) {
                    locked3 = true;
                    graphics.drawImage(GameImages.levelLockedImage, (canvasWidth / 2) - (lockIconWidth / 2), (itemY + scrollOffset) + 5, Graphics.TOP | Graphics.LEFT);
                } else if (Poller.secondLevelScore >= 15000 && i == 3) {
                    locked3 = false;
                }if (Poller.thirdLevelScore < 20000 && i == 4) {
                    locked4 = true;
                    graphics.drawImage(GameImages.levelLockedImage, (canvasWidth / 2) - (lockIconWidth / 2), (itemY + scrollOffset) + 5, Graphics.TOP | Graphics.LEFT);
                } else if (Poller.thirdLevelScore >= 20000 && i == 4) {
                    locked4 = false;
                }if (Poller.fourthLevelScore < 25000 && i == 5) {
                    locked5 = true;
                    graphics.drawImage(GameImages.levelLockedImage, (canvasWidth / 2) - (lockIconWidth / 2), (itemY + scrollOffset) + 5, Graphics.TOP | Graphics.LEFT);
                } else if (Poller.fourthLevelScore >= 25000 && i == 5) {
                    locked5 = false;
                }}
            itemY += itemHeight + itemGap;
        }
        // The top and bottom frame images are drawn after the rows so they cover rows scrolled
        // beneath them.
        graphics.drawImage(GameImages.themeTopPart, 0, 0, Graphics.TOP | Graphics.LEFT);graphics.drawImage(GameImages.themeBottomPart, 0, canvasHeight - GameImages.themeBottomPart.getHeight(), Graphics.TOP | Graphics.LEFT);
        // The back button sits 10 pixels from the left, just above the banner strip of height
        // bannerHeight, and shows pressed while a back key is held or the pointer is over it.
        if (backRequested || (pointerX < 10 + GameImages.backButton.getWidth() && pointerX > 10 && pointerY > (owner.screenHeight - GameImages.backButton.getHeight()) - owner.bannerHeight && pointerY < owner.screenHeight - owner.bannerHeight)) {
            graphics.drawImage(GameImages.backSelected, 10, (owner.screenHeight - GameImages.backButton.getHeight()) - owner.bannerHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(GameImages.backButton, 10, (owner.screenHeight - GameImages.backButton.getHeight()) - owner.bannerHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Clearing the selection lets the next paint pick whichever row lies under the pointer; if
        // none does, selectedIndex stays -1 and release selects nothing.
        selectedIndex = -1;
        // lastPointerY keeps the press point as the base for drag scrolling.
        lastPointerY = y;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        // A release on the back button returns to the owner screen with its state, focus and
        // selection cleared and the window back at row 1.
        if (x < 10 + GameImages.backButton.getWidth() && x > 10 && y > (owner.screenHeight - GameImages.backButton.getHeight()) - owner.bannerHeight && y < owner.screenHeight - owner.bannerHeight) {
        	System.out.println("----back---");
            owner.screenState = 0;owner.focusIndex = -1; backRequested = false;topIndex=1;owner.selectedIndex=-1;
            owner.show(owner);
        }
        System.out.println("befire handle ok***************************");
        // handleSelection still runs after a back hit; it acts only if paint has set selectedIndex
        // to a row from 1 to 6.
        handleSelection();
        selectedIndex = -1;
        // Resets the pointer so the next press starts a fresh hit-test and drag.
        pointerX = -10;
        pointerY = -10;
        lastPointerY = 0;
    }

    protected final void pointerDragged(int x, int y) {
        pointerX = x;pointerY = y;
        // lastPointerY is not updated while dragging, so each drag event adds a tenth of the total
        // distance from the press point; pressed at y 300, every event at y 200 lowers
        // scrollOffset by 10.
        if (lastPointerY > pointerY) {
            scrollOffset -= (lastPointerY - pointerY) / 10;
        } else {
            scrollOffset += (pointerY - lastPointerY) / 10;
        }if (scrollOffset >= 60) {
            scrollOffset = 60;
        } else if (scrollOffset <= -330) {
            scrollOffset = -330;
        }
    }

    /**
     * Keys map by nesting: -1 or 2 moves up, -2 or 8 down, -3 or 4 left, and -5 or 5 opens a
     * focused AppUtil entry; -6 or 1 only arms backRequested, which keyReleased acts on, and other
     * keys do nothing.
     */
    public final void keyPressed(int keyCode) {
     	
    	//key for up select
    	if (keyCode != -1 && keyCode != Canvas.KEY_NUM2 ) {
    		if (keyCode != -2 && keyCode != Canvas.KEY_NUM8 ) 
    		{
    			if (keyCode != -3 && keyCode != Canvas.KEY_NUM4 ) 
          		{
    				
    				if (keyCode == -5 || keyCode == Canvas.KEY_NUM5  )     				
    				{
     	    	 if (AppUtil.isTopFocused()) {
 		    		 if (AppUtil.hasTop()) {
 		        		  System.out.println("--------TOP HIT----");
 		        		  AppUtil.openTop();
 				      }
 	    	     }
    	    	 else if(AppUtil.isBottomFocused())
      	    	 {
    	    		 if (AppUtil.hasBottom()) {
      		        	 AppUtil.openBottom();
      		         }
      	    	 }
    				}
    			}
    			else
    			{
    			    //left key clicked
    				selectedIndex--;
    				// Left decrements without touching topIndex or AppUtil focus, turning -1 into
    				// row 6.
    				if(selectedIndex==-1)
    				{
    					selectedIndex=maxItems-1;
    				}
    			}
    		}
    		else
    		{
    			
    			//key for the down select
              // key for down clicked
    			System.out.println("DOWN KEY===========");
   	    	 // With AppUtil active and both its entries present, down past row 6 goes to the
   	    	 // bottom entry (index -2), then the top entry (index 0), then row 1 again.
   	    	 selectedIndex++;  
   	    	
   	    	 if (AppUtil.isActive()) {
 		         if (selectedIndex >= 0) {
 		        	  AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);
 		        	 System.out.println("---selected index---/"+selectedIndex);
 		           // Wrapping past the last row resets the window and picks the next target: -2
 		           // for the bottom entry, else 0 for the top entry, else row 1.
 		           if (selectedIndex > maxItems - 1)
 		           {	topIndex = 1;
 		           if(AppUtil.hasBottom())
 		           {
 		        	   selectedIndex=-2;
 		           }
          	    	 else if(AppUtil.hasTop())
  	              {
 	              selectedIndex = 0;
 	              }
  	              else
  	              {
 	            	  selectedIndex=1;
 	              }
          	    	 }
 		          
 		          // Scrolls the two-row window: with topIndex 1, reaching row 3 gives 4 > 3, so
 		          // topIndex becomes 2.
 		          if (selectedIndex + 1 > topIndex + visibleItems) {
 		              topIndex++;
 		          }
		          	}
 		      // This chain turns a negative index into focus on one AppUtil entry; the first
 		      // matching branch wins, so each later branch assumes the earlier states were ruled
 		      // out.
 		      if (selectedIndex < 0 && AppUtil.hasBottom() && !AppUtil.isBottomFocused() && !AppUtil.isTopFocused() ) {
    	    	     System.out.println("---OK 0000");
    	    	     AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(true);
    	    	     this.topIndex = 1;
    	             this.selectedIndex = -2;
 		      
 	    	     }
     else if (selectedIndex < 0 && AppUtil.hasTop() && !AppUtil.isTopFocused()) {
 	              System.out.println("---OK 1111");

 	              AppUtil.setTopFocused(true);	AppUtil.setBottomFocused(false);
 	              this.topIndex = 1;
 	              this.selectedIndex = 0;
 	    	     }
     else if (selectedIndex < 0 && !AppUtil.hasTop() && !AppUtil.hasBottom()) {
	              System.out.println("---OK 2222");

 	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);

 	              selectedIndex = 0;
 	              topIndex = 1;
 	    	     }
     else if (selectedIndex < 0 && AppUtil.isBottomFocused() && AppUtil.hasTop() && !AppUtil.isTopFocused() ) {
 	              System.out.println("---OK 3333");

 	              AppUtil.setTopFocused(true);	AppUtil.setBottomFocused(false);

 	              this.topIndex = 1;
 	            selectedIndex = -1;
 	    	     }
 	     else if (selectedIndex < 0 && AppUtil.isBottomFocused()  &&  !AppUtil.hasTop() ) {
 	              System.out.println("---OK 4444");


 	              AppUtil.setTopFocused(true);	AppUtil.setBottomFocused(false);

 	              selectedIndex = 0;  this.topIndex = 1;
 	    	     }            
      else if (selectedIndex < 0 && AppUtil.isTopFocused()) {
 	              System.out.println("---OK 5555");

 	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);

 	              selectedIndex = 1;
 	              topIndex = 1;
 	    	     }
   	 }
   	 else
   	 {
   		 // Without AppUtil active, down just wraps from 7 to row 1 and scrolls the window.
   		 if (selectedIndex > maxItems - 1)
          {	
          	selectedIndex = 1;
          	 topIndex = 1;
          }
   		  if (selectedIndex + 1 > topIndex + visibleItems) {
  		     topIndex++;
  		 }
   	 }

    	}
    	}
    	else
    	{
    		//key form up select
    		selectedIndex--;
    		
    		 	if (AppUtil.isActive()) {
    		        // With AppUtil active and both entries present, up from row 1 focuses the top
    		        // entry, then the bottom entry, then wraps to row 6 with the window on rows 5
    		        // and 6.
    		        if (selectedIndex < 1 && AppUtil.hasTop() && !AppUtil.isTopFocused() && !AppUtil.isBottomFocused() ) {

    		            AppUtil.setTopFocused(true);	AppUtil.setBottomFocused(false);

    		            this.topIndex = 1;

    		    	    }
    		    else if (selectedIndex < 0 && AppUtil.hasBottom()  && !AppUtil.isBottomFocused()) {

 		              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(true);
 		              this.topIndex = 1;

 		    	  }
    		    	    else if (selectedIndex < 1 && !AppUtil.isTopFocused() && AppUtil.isBottomFocused()) {
    		    	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);
    		    	              if(maxItems>visibleItems)
    		    	              {
    		        				// Jumps to the last row and puts the window at its end: 7 - 2
    		        				// gives topIndex 5, showing rows 5 and 6.
    		        				selectedIndex = maxItems - 1;//ii.e, max element 
    		        				topIndex = maxItems-visibleItems;//ie. max bound
    		    	              }
    		    	              else
    		    	              {
    		    	            	  selectedIndex = visibleItems;//ii.e, max element 
      		        				topIndex = 1;
      		        				
    		    	              }

    		    	             if (selectedIndex < topIndex) {
    		    	   	                  topIndex--;
    		    	   	              }
    		    	    }
    		    	    else if (selectedIndex < 1 && AppUtil.isTopFocused() && AppUtil.hasBottom()  && !AppUtil.isBottomFocused()) {
	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(true);
	              this.topIndex = 1;



	    	                 }
    		    	    else if (selectedIndex < 1 && AppUtil.isTopFocused() && !AppUtil.hasBottom() )
 	    	                 {
  	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);
  	              
  	              if(maxItems>visibleItems)
	              {
  	            	selectedIndex = maxItems - 1;//ii.e, max element 
  	            	topIndex = maxItems-visibleItems;//ie. max bound
	              }
	              else
	              {
	            	  selectedIndex = visibleItems;
	            	  topIndex = 1;
	            	  
	              }

  	              if (selectedIndex < topIndex) {
  	                  topIndex--;
  	              }
 		             }
 		        else if (selectedIndex < 1 && AppUtil.isBottomFocused()) {
 	              AppUtil.setTopFocused(false);	AppUtil.setBottomFocused(false);


 	              selectedIndex = visibleItems;;//ii.e, max element 
	              topIndex = maxItems-visibleItems;//ie. max bound

 	             
 		             }
 		        else if (selectedIndex >= 1 && selectedIndex < topIndex) {
  	                  topIndex--;
  	              }
    		        }
    		 	else
    		 	{
    		        // Without AppUtil active, up from row 1 wraps to row 6 with topIndex 5; from
    		        // row 5 with topIndex 5, up gives 4 < 5, so topIndex becomes 4.
    		        if (selectedIndex < 1)
    		                {
    		        			selectedIndex = maxItems - 1;//ii.e, max element 
    		        			topIndex = maxItems-visibleItems;//ie. max bound
    		                 }
    		                if (selectedIndex < topIndex) {
    		                    topIndex--;
    		                }
    		    		 	}

    	}
        // Back keys only set the flag here; paint shows the pressed button and keyReleased
        // performs the return.
        if (keyCode == -6 || keyCode == Canvas.KEY_NUM1 ) {
            backRequested = true;
        }
    }

    public final void keyReleased(int keyCode) {
        // Select acts on release; indexes 0 and below match no row in handleSelection, so
        // releasing while an AppUtil entry is focused launches nothing.
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            handleSelection();
        }if (backRequested) {
            // Returning resets focus and the window so the menu reopens at its first row.
            owner.focusIndex = -1;topIndex = 1;
            backRequested = false;
            owner.screenState = 0;
            owner.midlet.display.setCurrent(owner);
        }
    }

    private void handleSelection() {
    	

    	// Points the game back at its default owner before any launch.
    	game.owner = game.defaultOwner;
        // Each level launch sets currentState, resets the Poller and then its GameScene, and shows
        // the game; row 1 sets the display directly while the others go through owner.show.
        if (selectedIndex == 1) {
            currentState = stateLevel1;
            game.reset();
            game.scene.reset();
            owner.midlet.display.setCurrent(game);
        }
        // Locked rows show a hint alert instead; the lock flags come from the last paint.
        if (locked2 && selectedIndex == 2) {
            showAlert("Score at least 10000 in the first level to unlock this level.");
        } else if (selectedIndex == 2 && !locked2) {
            currentState = stateLevel2;
            game.reset();
            game.scene.reset();
            owner.show(game);
        }
        if (locked3 && selectedIndex == 3) {
            showAlert("Score at least 15000 in the second level to unlock this level.");
        } else if (selectedIndex == 3 && !locked3) {
            currentState = stateLevel3;if (!level3Visited) {
                level3Visited = true;
            }
            game.reset();
            game.scene.reset();
            owner.show(game);
        }if (locked4 && selectedIndex == 4) {
            showAlert("Score at least 20000 in the third level to unlock this level.");
        } else if (selectedIndex == 4 && !locked4) {
            currentState = stateLevel4;
            // Level-4 images are reloaded only on the first level-4 launch, as tracked by the
            // static flag.
            if (!level4Visited) {
                GameImages.loadLevel4Images();
                level4Visited = true;
            }
            game.reset();
            game.scene.reset();
            owner.show(game);
        }if (locked5 && selectedIndex == 5) {
            showAlert("Score at least 25000 in the fourth level to unlock this level.");
        } else if (selectedIndex == 5 && !locked5) {
            currentState = stateLevel5;
            game.reset();
            game.scene.reset();
            owner.show(game);
        } else if (selectedIndex == 6) {
            // Row 6 opens the photo menu under the photo state code without resetting the game.
            currentState = statePhoto;
            owner.show(photoMenu);
        }
    }

    private void showAlert(String string) {
        System.out.println("In alert screen");
        Alert alert;

        alert = new Alert("Note", string, null, AlertType.INFO);
        // The alert stays for 1.5 seconds, then the display moves to the owner screen passed as
        // the next displayable.
        alert.setTimeout(1500);
        owner.midlet.display.setCurrent(alert, owner);
    }
}
