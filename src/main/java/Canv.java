/*
 * Animates six four-cornered outlines whose corners bounce independently off the screen edges, in
 * a colour that cycles through the hues. The constructor seeds the arrays and starts the animation
 * thread. Each tick, that thread moves every corner one pixel, steps the colour and requests a
 * repaint, and paint reads the same fields.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class Canv extends Canvas implements Runnable{
	int w, h, i;
	int[] x, y, dirX, dirY;
	int red, green, blue;
	Random rnd;
	Thread t, lightThread;
	Light light;
	
	protected void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0,0,w,h);
		g.setColor(red,green,blue);
		// Each run of four entries is one outline, so the array length must stay a multiple of
		// four.
		for(int i = 0; i < x.length; i+=4){
			g.drawLine(x[i], y[i], x[i+1], y[i+1]);
			g.drawLine(x[i+1], y[i+1], x[i+2], y[i+2]);
			g.drawLine(x[i+2], y[i+2], x[i+3], y[i+3]);
			g.drawLine(x[i], y[i], x[i+3], y[i+3]);
		}
	}
	
	public void run(){
		while(true){
			for(i = 0; i<x.length; i++){
				// A direction of 1 means decreasing and 2 means increasing; edges are checked
				// before moving, so a coordinate can reach w or h before turning.
				if (x[i] <= 0) dirX[i] = 2;
				if (x[i] >= w) dirX[i] = 1;
				if (y[i] <= 0) dirY[i] = 2;
				if (y[i] >= h) dirY[i] = 1;
			}
			for(i = 0; i<x.length; i++){
				if (dirX[i] == 1){
					x[i]--; 
				}else{
					x[i]++;
				}
				if (dirY[i] == 1){
					y[i]--;
				}else{
					y[i]++;
				}
			}
			// step the line colour around the red-green-blue cycle
			if (red == 255 && blue == 0 && green < 255){
				// Each of the six phases takes 255 ticks, so a full colour cycle is 1530 ticks.
				green++;
			}else if (green == 255 && red > 0){
				red--;
			}else if (green == 255 && red == 0 && blue < 255){
				blue++;
			}else if (blue == 255 && green > 0){
				green--;
			}else if (blue == 255 && green == 0 && red < 255){
				red++;
			}else if (red == 255 && blue > 0){
				blue--;
			}
			repaint();
		    try{
		    	Thread.sleep(20);
		    }catch(Exception e){}
		}
	}
	
	protected void keyPressed(int keyCode) {
		switch(keyCode){
		case Canvas.KEY_NUM0:
			GeometrVals.gv.destroyApp(true);
		}
	}
	
	protected Canv(){
		setFullScreenMode(true);
		w = getWidth();
		h = getHeight();
		x = new int[4*6];
		y = new int[4*6];
		dirX = new int[4*6];
		dirY = new int[4*6];
		rnd = new Random();
		x[0] = rnd.nextInt(w/2);
		y[0] = rnd.nextInt(h/2);
		x[1] = w/2 + rnd.nextInt(w/2);
		y[1] = rnd.nextInt(h/2);
		x[2] = rnd.nextInt(w/2);
		y[2] = h/2 + rnd.nextInt(h/2);
		x[3] = w/2 + rnd.nextInt(w/2);
		y[3] = h/2 + rnd.nextInt(h/2);
		// Each seed corner starts heading toward the screen centre.
		dirX[0] = 2;
		dirY[0] = 2;
		dirX[1] = 1;
		dirY[1] = 2;
		dirX[2] = 2;
		dirY[2] = 1;
		dirX[3] = 1;
		dirY[3] = 1;
		// Each later corner copies the corner four slots earlier, shifted three pixels outward
		// horizontally and inward vertically: x[0]=10, y[0]=20 gives x[4]=7, y[4]=23.
		for(i = 4; i<x.length; i++){
			if (x[i-4] <= w/2){
				x[i] = x[i-4] - 3;
			}else{
				x[i] = x[i-4] + 3;
			}
			if (y[i-4] <= h/2){
				y[i] = y[i-4] + 3;
			}else{
				y[i] = y[i-4] - 3;
			}
			dirX[i] = dirX[i-4];
			dirY[i] = dirY[i-4];
		}
		red = 255;
		green = 0;
		blue = 0;
		t = new Thread(this);
		light = new Light();
		lightThread = new Thread(light);
		t.start();
		lightThread.start();
	}
}
