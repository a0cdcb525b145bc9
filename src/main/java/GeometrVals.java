/*
 * MIDlet entry point that builds the canvas once, reuses it on resume, and publishes itself
 * statically so the canvas can exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GeometrVals extends MIDlet{
	Display d;
	static GeometrVals gv;
	Canv canv;
	
	public void startApp(){
		if (canv == null) canv = new Canv();
		d.setCurrent(canv);
	}
	
	public void pauseApp(){}
	
	public void destroyApp(boolean b){
		notifyDestroyed();
	}
	
	public GeometrVals(){
		d = Display.getDisplay(this);
		gv = this;
	}

}
