/*
 * Finds a second screen and fits the big display to it. A second screen is the first device that
 * is not the default one. Without one, the mode falls back to DEFAULT_MODE and window bounds fall
 * back to the main screen.
 */
package org.belrerio.setppitfps.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

import org.belrerio.setppitfps.anzeige.constants.MainConstants;

/**
 * Screens: the big display goes to the second screen when there is one
 */
public class GrafikDeviceUtils {

	public static final int DEFAULT_MODE = 3;

	public static Dimension getDefaultScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/**
	 * @return the largest mode that fits the second screen, or DEFAULT_MODE with one screen
	 */
	public static int getModeForExternalDevice() {
		Rectangle bounds = getExternalBounds();
		if (bounds == null) {
			return DEFAULT_MODE;
		}
		// Starts at 1, so a screen smaller than every size still gets mode 1.
		int mode = 1;
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			String[] size = MainConstants.DISPLAY_LABELS[i].split("x");
			// The last fitting entry in list order wins; e.g. a 1366x768 screen fits entries 1, 2,
			// 3 and 5 and gets mode 5, while 1280x1024 gets 4.
			if (Integer.parseInt(size[0]) <= bounds.width && Integer.parseInt(size[1]) <= bounds.height) {
				mode = i + 1;
			}
		}
		return mode;
	}

	public static void setExternalDeviceBounds(JFrame frame) {
		Rectangle bounds = getExternalBounds();
		if (bounds == null) {
			// With one screen the frame covers the main screen.
			bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		}
		frame.setBounds(bounds);
	}

	private static Rectangle getExternalBounds() {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		if (screens.length < 2) {
			return null;
		}
		GraphicsDevice main = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		for (GraphicsDevice screen : screens) {
			// Devices are compared by identity with the default device.
			if (screen != main) {
				return screen.getDefaultConfiguration().getBounds();
			}
		}
		return null;
	}
}
