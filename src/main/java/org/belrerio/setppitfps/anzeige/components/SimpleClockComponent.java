/*
 * A borderless, always-on-top window that counts whole seconds down in one Segment7. Callers set
 * the time and warn second, call reset to load the count, then run it on its own thread; stopClock
 * ends the loop within a second. The count lives in remaining, written by the running thread and
 * by reset, and every change goes through showTime to the digits and to an optional timer label.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.interfaces.ITimer;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Window of the break and medical timers: counts the seconds down in big digits,
 * sounds (event 42) at the warn second and at 0
 */
public class SimpleClockComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = 4153197245520618411L;

	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Volatile because stopClock is called from another thread than the one running the loop.
	 */
	private volatile boolean running;
	private int time;
	private int warn;
	private volatile int remaining;
	private Segment7 segment;
	private ITimer timerlabel;

	/**
	 * @param color background, null for the one of the background setting
	 */
	public SimpleClockComponent(int mode, AnzeigeController controller, boolean logging, Color color) {
		this.controller = controller;
		this.logging = logging;
		boolean black = AnzeigePropertiesHelper.getBackground().equals("black");
		// The start value 888 gives three wide digits for pack to size the window.
		segment = new Segment7(888, Color.YELLOW, black ? Color.YELLOW : Color.BLACK, false, false, false, false, mode);
		// A given colour wins; otherwise black or white follows the background setting.
		getContentPane().setBackground(color != null ? color : black ? Color.BLACK : Color.WHITE);
		add(segment);
		setUndecorated(true);
		setAlwaysOnTop(true);
		// sized for three digits
		pack();
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setWarn(int warn) {
		this.warn = warn;
	}

	public void reset() {
		// Must run before run, because run counts down remaining, not time.
		remaining = time;
		showTime();
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerlabel = timerlabel;
		showTime();
	}

	private void showTime() {
		segment.setValue(remaining);
		if (timerlabel != null) {
			timerlabel.updateTimerLabel("" + remaining);
		}
	}

	public void run() {
		running = true;
		// run is off the Swing thread, so the window is shown through invokeLater.
		SwingUtilities.invokeLater(() -> setVisible(true));
		if (logging) {
			controller.notifyListeners(46, "Timer seconds left:" + remaining);
		}
		// A count of 0 or less skips the loop, and only the closing event 47 is sent when logging.
		while (running && remaining > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Checked again after the sleep so a stop during the sleep does not take off one more
			// second.
			if (running) {
				remaining--;
				showTime();
				// E.g. time 60 and warn 10 send event 42 at 10 and at 0; with warn 0 the event is
				// sent once.
				if (remaining == warn || remaining == 0) {
					controller.notifyListeners(42, "" + remaining);
				}
			}
		}
		running = false;
		if (logging) {
			controller.notifyListeners(47, "Timer seconds left:" + remaining);
		}
	}

	public void stopClock() {
		running = false;
	}
}
