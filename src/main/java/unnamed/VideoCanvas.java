package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

/*
 * Canvas that shows the video of a VideoControl inside a two pixel border.
 */
public final class VideoCanvas extends Canvas { 
	private static Font boldFont;

	static {
		boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

	}

	
	public VideoCanvas(CameraController instance,VideoControl vc) {
		
		int width = getWidth();
		int height = getHeight();
	
		
		vc.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

		try {
			vc.setDisplayLocation(2,2);
			vc.setDisplaySize(width - 4, height - 4); 
		} catch (MediaException me) {
			me.printStackTrace();
			System.out.println("into Media Exception "+me.getMessage());
		}

	vc.setVisible(true);
		
		} 
	
	public final  void paint(Graphics g)
	{
		
		
	
			int width = getWidth();
			int height = getHeight();
			g.setColor(0);			
			g.drawRect(0,0,width-1,height-1);			
			g.drawRect(1,1,width-3,height-3);
		
	}
	public final  void pointerPressed(int x, int y)
	{
		
	}
	}
