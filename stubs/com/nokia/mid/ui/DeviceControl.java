package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's device API, so the app runs in an emulator: there is no backlight here,
 * so each request is printed on standard output.
 */
public class DeviceControl {
	public static void setLights(int num, int level) {
		System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
	}
}
