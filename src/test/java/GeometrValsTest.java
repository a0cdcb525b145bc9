/*
 * Runs the GeometrVals MIDlet end to end in MicroEmulator's headless host and checks it through
 * the shared Canv instance. startMIDlet launches it once and captures standard output. within
 * polls a condition until it holds or time runs out. frozen stalls the animation thread so that
 * its shape and colour fields can be read or set while they stay still. The tests run in name
 * order, and key 0 ends the MIDlet, so that test comes last.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;

/** Starts the MIDlet once in MicroEmulator's headless host; the tests run in job order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GeometrValsTest {
	/**
	 * Everything printed after startMIDlet lands here, so test3 can search it for the backlight
	 * request.
	 */
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static Canv canv;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setOut(new PrintStream(out, true));
		Headless.main(new String[] {"--appclassloader", "system", "GeometrVals"});
		// Headless.main may return before the canvas exists, so this waits for both gv and its
		// canv.
		assertTrue(within(() -> GeometrVals.gv != null && GeometrVals.gv.canv != null));
		canv = GeometrVals.gv.canv;
	}

	static boolean within(BooleanSupplier condition) throws InterruptedException {
		// 3000 tries of 10 ms give about 30 seconds; the final check reports the state at timeout.
		for (int n = 0; n < 3000 && !condition.getAsBoolean(); n++) {
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}

	/** Holds the display's event queue, so that Canv's thread waits in repaint() after a step. */
	static void frozen(Runnable check) throws Exception {
		Field queue = Display.class.getDeclaredField("eventDispatcher");
		queue.setAccessible(true);
		synchronized (queue.get(GeometrVals.gv.d)) {
			// BLOCKED means Canv's thread waits for this monitor, so its fields cannot change
			// while check runs.
			assertTrue(within(() -> canv.t.getState() == Thread.State.BLOCKED));
			check.run();
		}
	}

	@Test
	public void test1StartShowsSixShapesOnBlack() throws Exception {
		DeviceDisplay screen = DeviceFactory.getDevice().getDeviceDisplay();
		assertEquals(screen.getFullWidth(), canv.w);
		assertEquals(screen.getFullHeight(), canv.h);
		// Pausing and restarting must keep the same Canv rather than build a new one.
		MIDletBridge.getMIDletAccess(GeometrVals.gv).pauseApp();
		MIDletBridge.getMIDletAccess(GeometrVals.gv).startApp();
		assertSame(canv, GeometrVals.gv.canv);
		Image image = Image.createImage(canv.w, canv.h);
		int[] colour = new int[1];
		frozen(() -> {
			// 24 entries are six shapes of four corners, each corner offset by 3 in x and y from
			// the previous shape's.
			assertEquals(6 * 4, canv.x.length);
			for (int i = 4; i < canv.x.length; i++) {
				assertEquals(3, Math.abs(canv.x[i] - canv.x[i - 4]));
				assertEquals(3, Math.abs(canv.y[i] - canv.y[i - 4]));
			}
			canv.paint(image.getGraphics());
			colour[0] = canv.red << 16 | canv.green << 8 | canv.blue;
		});
		int[] pixels = new int[canv.w * canv.h];
		image.getRGB(pixels, 0, canv.w, 0, 0, canv.w, canv.h);
		int lines = 0;
		for (int p : pixels) {
			// Drops the alpha byte so pixels compare with the packed 0xRRGGBB colour.
			p &= 0xFFFFFF;
			assertTrue(p == 0 || p == colour[0]);
			lines += p == 0 ? 0 : 1;
		}
		// Outlines must draw something yet cover under half the screen.
		assertTrue(lines > 0 && lines < pixels.length / 2);
	}

	@Test
	public void test2AnimateTurnsCornersAtEdgesAndStepsColour() throws Exception {
		// paint on another thread, as the phone does, must not upset the animation's loop
		Image image = Image.createImage(canv.w, canv.h);
		for (int n = 0; n < 50000; n++) {
			canv.paint(image.getGraphics());
		}
		assertTrue(canv.t.isAlive());
		frozen(() -> {
			// A corner at the right edge moving with dirX 2 must turn to dirX 1; likewise dirY 1
			// at the top must become 2.
			canv.x[0] = canv.w;
			canv.dirX[0] = 2;
			canv.y[1] = 0;
			canv.dirY[1] = 1;
			canv.red = 255;
			canv.green = canv.blue = 0;
		});
		assertTrue(within(() -> canv.x[0] < canv.w));
		frozen(() -> {
			assertEquals(1, canv.dirX[0]);
			assertEquals(2, canv.dirY[1]);
			// From pure red, one colour step must raise green and leave red at 255 and blue at 0.
			assertTrue(canv.y[1] > 0 && canv.green > 0);
			assertEquals(255, canv.red);
			assertEquals(0, canv.blue);
		});
	}

	@Test
	public void test3BacklightIsAskedForAtFullLevel() throws Exception {
		assertTrue(within(() -> out.toString().contains("DeviceControl.setLights(0, 100)")));
	}

	@Test
	public void test4Key0EndsTheMIDlet() throws Exception {
		canv.keyPressed(Canvas.KEY_NUM1);
		// Key 1 must not end the MIDlet.
		assertNotNull(MIDletBridge.getMIDletContext(GeometrVals.gv));
		canv.keyPressed(Canvas.KEY_NUM0);
		// Ending is asynchronous; the context clears once the MIDlet is destroyed.
		assertTrue(within(() -> MIDletBridge.getMIDletContext(GeometrVals.gv) == null));
	}
}
