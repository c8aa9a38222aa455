package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AppUtil;

/**
 * SplashCanvas.java This class shows the logo and splash images before the
 * application continues to its menu.
 *  
 *
 */
public final class SplashCanvas extends Canvas {

	private Timer timer;
	public Font font;
	public static int offset;
	private String siteText;	


	public SplashCanvas(MyMidlet mainMid) {
		
		try {
				
				setFullScreenMode(true);
				font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
			timer = new Timer();
			siteText="www.appmaker.example";
		
			GameImages.loadMenuImages();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("WelcomeScreen class --------------");
		}
			
	}

	
	private int paintCount=0;
	
	public final void paint(Graphics g) {
		
			if((this.getWidth()!=240 && this.getHeight()!=320)){
				
				//unsupported screen size: ask the user to switch to portrait mode
				g.setFont(GameImages.menuFont);
				g.setColor(0);
				g.fillRect(0, 0,this.getWidth(), this.getHeight());
				g.setColor(255, 255, 255);
				g.drawString("This application does not",this.getWidth()/2,this.getHeight()/2-GameImages.menuFont.getHeight(),Graphics.HCENTER| Graphics.BASELINE);
				g.drawString(" support Landscape mode.",this.getWidth()/2,this.getHeight()/2,Graphics.HCENTER| Graphics.BASELINE);
				g.drawString("Please shift your device",this.getWidth()/2,this.getHeight()/2+GameImages.menuFont.getHeight(),Graphics.HCENTER| Graphics.BASELINE);
				g.drawString(" to Portrait mode.",this.getWidth()/2,this.getHeight()/2+GameImages.menuFont.getHeight()*2,Graphics.HCENTER| Graphics.BASELINE);
				return;
			}
		if(AppUtil.hasTop()){
			offset=25;
		}
		else
		{
			offset=0;
		}
	
		
		paintCount++;
		System.out.println(paintCount);
		
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		if(paintCount<5){
			System.out.println("111111111111");
			g.drawImage(GameImages.logo, getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			System.out.println("111111111111");
			g.setFont(font);
			g.setColor(0xffffff);
			g.drawString(siteText,getWidth()/2,getHeight()-100,Graphics.HCENTER| Graphics.TOP);
			
		}
		else if(paintCount>4&&paintCount<9){
			
			System.out.println("2222222222222");
			g.drawImage(GameImages.splashScreen, getWidth() / 2, getHeight() / 2,Graphics.HCENTER | Graphics.VCENTER);
		
		
		}
		
		if(paintCount==1){
			System.out.println("inside this");
			stopTimer();
			
			AppUtil.onSplashShown();	
			
		}
	}

	
	private void stopTimer() {//to stop the timer
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
	}

	protected final void showNotify() {
		
		if (timer == null) {
			timer = new Timer();
			
		}
		
		timer.schedule(new RepaintTask(this), 100L, 1000L);
		
	}

	protected final void hideNotify() {
		stopTimer();
	}

	
}
