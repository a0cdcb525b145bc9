/*
 * Every ten seconds, sets device light 0 to level 100, forever.
 */
import com.nokia.mid.ui.DeviceControl;

public class Light implements Runnable {
	
	public void run(){
		while(true){
			DeviceControl.setLights(0, 100);
			try{
		    	Thread.sleep(10000);
		    }catch(Exception e){}
		}
	}
}
