/*
 * Shows one side's score on a seven-segment display and can make it flash. The constructor builds
 * the Segment7, adds it to the panel and registers the panel in the controller's listener list for
 * its mode. From then on, update() turns incoming event codes into point changes. Every change
 * goes through updatePoints, which passes the value to the segment and repaints it. Adding points
 * may also start a short SwingWorker blink. run() is a separate, open-ended blink loop meant for
 * its own thread, ended by stopBlink or by event 44. With logging on, point changes and a band of
 * events are re-sent through the controller under other codes.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long	serialVersionUID	= -1295753154920288726L;

	/**
	 * Indexes the MainConstants factor arrays and picks which controller listener list this panel
	 * joins.
	 */
	private int					mode				= 3;

	/* Blink Color for Background */
	private Color				defaultColor		= MainConstants.AKA_COLOR;
	/**
	 * Taken from the constructor argument; both blink loops alternate between it and defaultColor,
	 * and the segment ends on defaultColor.
	 */
	private Color				blinkColor;

	/* Segments Display */
	Segment7					segment;

	/**
	 * Has no lower bound: removing a point at 0 gives -1, and that value is passed to the segment.
	 */
	private int					points				= 0;
	private boolean				blinking;
	private long				blinkDelay			= 500L;

	private AnzeigeController	controller;
	private boolean				logging;

	public AKAComponent(Color backgroundColor, int mode, AnzeigeController controller, boolean logging) {
		super();

		this.blinkColor = backgroundColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		// The segment has to exist before initComponent adds it; both of its colors start as
		// defaultColor.
		segment = new Segment7(11, defaultColor, defaultColor, false, false, false, false, mode);

		// Non-opaque, so Swing does not fill this panel's background even though blinkColor is
		// stored as it.
		setOpaque(false);
		setBackground(blinkColor);

		initComponent();
		registerPanel();

		// Only the full design outside logging enlarges the segment: each factor is multiplied by
		// 1.3 and truncated, so a factor of 7 becomes 9.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			segment
					.setFactor(
							(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3),
							(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));

			segment.setBackground(backgroundColor);
			segment.repaint();
		}
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {
		add(segment);
	}

	public void reset() {
		points = 0;
		updatePoints();
	}

	public void updatePoints() {
		segment.setValue(points);

		repaintAKA();
	}

	/**
	 * True once initComponent has given the segment a parent.
	 */
	public boolean checkMinusIsOnPanel() {
		if (segment.getParent() != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setBlinkColor(Color color) {
		segment.setColornofocus(color);
	}

	public void repaintAKA() {
		segment.repaint();
	}

	public void addPoint() {
		points = points + 1;
		updatePoints();
		// The blink starts after the new value is set, so the flash shows the updated score.
		blinkOnPoint();
	}

	public void removePoint() {
		points = points - 1;
		updatePoints();
	}

	public void addPoints(int p) {
		points = points + p;
		updatePoints();
		blinkOnPoint();
	}

	public void removePoints(int p) {
		points = points - p;
		updatePoints();
	}

	public int getPoints() {
		return points;
	}

	@Override
	public void run() {
		// The flag is set here, so a stopBlink call made before run starts has no effect.
		blinking = true;

		int count = 0;
		while (blinking) {
			// sleep
			try {
				// An interrupt only cuts this pause short; the loop keeps going until blinking is
				// false.
				Thread.sleep(blinkDelay);
			}
			catch (InterruptedException e) {
			}

			// Checked again after the sleep so that a stop during the pause does not paint one
			// more color.
			if (blinking) {
				// Even passes show blinkColor and odd ones defaultColor, giving one color change
				// every 500 ms.
				if (count % 2 == 0) {
					setBlinkColor(blinkColor);
				}
				else {
					setBlinkColor(defaultColor);
				}
				repaintAKA();
			}

			count++;
		}

		// blinking off
		setBlinkColor(defaultColor);
		repaintAKA();
	}

	/**
	 * stop blinking of background color
	 */
	public void stopBlink() {
		blinking = false;
	}

	@Override
	public void update(int event, String message) {
		// ADD Event | AKA
		if (event == 3) {
			// The log message carries the new total, e.g. "1 Points:4".
			addPoint();

			if (logging)
				controller.notifyListeners(49, "1 Points:" + points);
		}

		// SUB Event | AKA
		if (event == 4) {
			removePoint();

			if (logging)
				controller.notifyListeners(50, "1 Points:" + points);
		}

		// Reset Event | AKA
		if (event == 5) {
			reset();

			if (logging)
				controller.notifyListeners(53, "");
		}

		// events only passed on when logging
		if (event == 25 && logging)
			controller.notifyListeners(71, "");
		if (event == 33 && logging)
			controller.notifyListeners(79, "");

		if (event == 26 && logging)
			controller.notifyListeners(72, "");
		if (event == 34 && logging)
			controller.notifyListeners(80, "");

		if (event == 27 && logging)
			controller.notifyListeners(73, "");
		if (event == 35 && logging)
			controller.notifyListeners(81, "");

		if (event == 28 && logging)
			controller.notifyListeners(74, "");
		if (event == 36 && logging)
			controller.notifyListeners(82, "");

		if (event == 29 && logging)
			controller.notifyListeners(75, "");
		if (event == 37 && logging)
			controller.notifyListeners(83, "");

		if (event == 30 && logging)
			controller.notifyListeners(76, "");
		if (event == 38 && logging)
			controller.notifyListeners(84, "");

		if (event == 31 && logging)
			controller.notifyListeners(77, "");
		if (event == 39 && logging)
			controller.notifyListeners(85, "");

		if (event == 32 && logging)
			controller.notifyListeners(78, "");
		if (event == 40 && logging)
			controller.notifyListeners(86, "");

		// stop blinking and reset
		if (event == 44) {
			stopBlink();
			reset();
		}

		// Events 99 to 101 add 1 to 3 points and events 105 to 107 remove them; the log text
		// starts with the amount, e.g. "2  Points:6".
		if (event == 99) {
			addPoints(1);

			if (logging)
				controller.notifyListeners(49, "1 " + " Points:" + points);
		}

		if (event == 105) {
			removePoints(1);

			if (logging)
				controller.notifyListeners(50, "1 " + " Points:" + points);
		}

		if (event == 100) {
			addPoints(2);

			if (logging)
				controller.notifyListeners(49, "2 " + " Points:" + points);
		}

		if (event == 106) {
			removePoints(2);

			if (logging)
				controller.notifyListeners(50, "2 " + " Points:" + points);
		}

		if (event == 101) {
			addPoints(3);

			if (logging)
				controller.notifyListeners(49, "3 " + " Points:" + points);
		}

		if (event == 107) {
			removePoints(3);

			if (logging)
				controller.notifyListeners(50, "3 " + " Points:" + points);
		}
	}

	/**
	 * Blink on add points
	 */
	private void blinkOnPoint() {
		// Compared as a string, so only the exact text "true" enables the blink.
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			// Runs on a SwingWorker thread so the pauses do not block the caller: two cycles of
			// 300 ms on blinkColor then 300 ms on defaultColor, about 1.2 s in all.
			new SwingWorker() {
				@Override
				protected Object doInBackground()
						throws Exception {
					return blinkSequence();
				}

				protected String blinkSequence() {
					int blinkcount = 2;
					int count = 0;

					// Blinking
					while (count < blinkcount) {
						setBlinkColor(blinkColor);
						repaintAKA();
						synchronized (this) {
							try {
								// Acts as a 300 ms pause; any exception is ignored and the
								// sequence goes on.
								this.wait(300);
							}
							catch (Exception e) {

							}
						}
						setBlinkColor(defaultColor);
						repaintAKA();

						synchronized (this) {
							try {
								this.wait(300);
							}
							catch (Exception e) {

							}
							count++;
						}
					}

					// Stop Blinking
					return "";
				}

				@Override
				protected void done() {

				}
			}.execute();
		}
	}
}
