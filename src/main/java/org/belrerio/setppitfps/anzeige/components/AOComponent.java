/*
 * Shows the AO side's score on a seven-segment display. The constructor creates and adds the
 * Segment7, then registers the panel for its mode so that update() receives event codes. Adding or
 * removing points routes through updatePoints to set and repaint the segment. Additions may start
 * a brief SwingWorker flash, and run() offers an unbounded blink loop for a separate thread,
 * stopped by stopBlink or event 44. In logging mode, changes and a range of events are re-sent to
 * the controller under other codes.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AOComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long	serialVersionUID	= -1295753154920288726L;

	/**
	 * Selects the MainConstants factor entries and the listener list this panel is added to.
	 */
	private int					mode				= 3;

	/* Blink Color for Background */
	private Color				defaultColor		= MainConstants.AO_COLOR;
	/**
	 * Set from the constructor argument and alternated with defaultColor during blinking.
	 */
	private Color				blinkColor;

	/* Segments Display */
	Segment7					segment;

	/**
	 * Not clamped: removePoints(3) at 1 leaves -2 on the display.
	 */
	private int					points				= 0;
	private boolean				blinking;
	private long				blinkDelay			= 500L;

	private AnzeigeController	controller;
	private boolean				logging;

	public AOComponent(Color backgroundColor, int mode, AnzeigeController controller, boolean logging) {
		super();

		this.blinkColor = backgroundColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		// Created before initComponent runs, because that method adds it; both colors start as
		// defaultColor.
		segment = new Segment7(11, defaultColor, defaultColor, false, false, false, false, mode);

		// Not opaque, so the stored background is not painted by this panel itself.
		setOpaque(false);
		setBackground(blinkColor);

		initComponent();
		registerPanel();

		// In the full design outside logging, both segment factors grow by 1.3 with truncation, so
		// a factor of 10 becomes 13.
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

		repaintAO();
	}

	public void setBlinkColor(Color color) {
		segment.setColornofocus(color);
	}

	public void repaintAO() {
		segment.repaint();
	}

	public void addPoint() {
		points = points + 1;
		updatePoints();
		// The flash follows the new value, so it highlights the updated score.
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
		// Set at the start of the loop, so an earlier stopBlink is overridden.
		blinking = true;

		int count = 0;
		while (blinking) {
			// sleep
			try {
				// An interrupt only shortens this pause; only blinking turning false ends the
				// loop.
				Thread.sleep(blinkDelay);
			}
			catch (InterruptedException e) {
			}

			// Checked again after waking so that no color is painted once a stop has arrived.
			if (blinking) {
				// Alternates on each 500 ms pass: even passes use blinkColor, odd ones
				// defaultColor.
				if (count % 2 == 0) {
					setBlinkColor(blinkColor);
				}
				else {
					setBlinkColor(defaultColor);
				}
				repaintAO();
			}

			count++;
		}

		// blinking off
		setBlinkColor(defaultColor);
		repaintAO();
	}

	/**
	 * stop blinking of background color
	 */
	public void stopBlink() {
		blinking = false;
	}

	@Override
	public void update(int event, String message) {
		// ADD Event | AO
		if (event == 6) {
			addPoint();

			// The message holds the new total, e.g. "1 Points:5".
			if (logging)
				controller.notifyListeners(51, "1 Points:" + points);
		}

		// SUB Event | AO
		if (event == 7) {
			removePoint();

			if (logging)
				controller.notifyListeners(52, "1 Points:" + points);
		}

		// Reset Event | AO
		if (event == 8) {
			reset();

			if (logging)
				controller.notifyListeners(54, "");
		}

		// events only passed on when logging
		if (event == 9 && logging)
			controller.notifyListeners(55, "");
		if (event == 17 && logging)
			controller.notifyListeners(63, "");

		if (event == 10 && logging)
			controller.notifyListeners(56, "");
		if (event == 18 && logging)
			controller.notifyListeners(64, "");

		if (event == 11 && logging)
			controller.notifyListeners(57, "");
		if (event == 19 && logging)
			controller.notifyListeners(65, "");

		if (event == 12 && logging)
			controller.notifyListeners(58, "");
		if (event == 20 && logging)
			controller.notifyListeners(66, "");

		if (event == 13 && logging)
			controller.notifyListeners(59, "");
		if (event == 21 && logging)
			controller.notifyListeners(67, "");

		if (event == 14 && logging)
			controller.notifyListeners(60, "");
		if (event == 22 && logging)
			controller.notifyListeners(68, "");

		if (event == 15 && logging)
			controller.notifyListeners(61, "");
		if (event == 23 && logging)
			controller.notifyListeners(69, "");

		if (event == 16 && logging)
			controller.notifyListeners(62, "");
		if (event == 24 && logging)
			controller.notifyListeners(70, "");

		// stop blinking and reset
		if (event == 44) {
			stopBlink();
			reset();
		}

		// Events 102 to 104 add 1 to 3 points and events 108 to 110 remove them; the log begins
		// with the amount, e.g. "3  Points:7".
		if (event == 102) {
			addPoints(1);

			if (logging)
				controller.notifyListeners(51, "1 " + " Points:" + points);
		}

		if (event == 108) {
			removePoints(1);

			if (logging)
				controller.notifyListeners(52, "1 " + " Points:" + points);
		}

		if (event == 103) {
			addPoints(2);

			if (logging)
				controller.notifyListeners(51, "2 " + " Points:" + points);
		}

		if (event == 109) {
			removePoints(2);

			if (logging)
				controller.notifyListeners(52, "2 " + " Points:" + points);
		}

		if (event == 104) {
			addPoints(3);

			if (logging)
				controller.notifyListeners(51, "3 " + " Points:" + points);
		}

		if (event == 110) {
			removePoints(3);

			if (logging)
				controller.notifyListeners(52, "3 " + " Points:" + points);
		}
	}

	/**
	 * Blink on add points
	 */
	private void blinkOnPoint() {
		// Only the exact string "true" turns the flash on.
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			// A background SwingWorker so the 300 ms waits do not stall the caller: two rounds of
			// blinkColor then defaultColor, about 1.2 s total.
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
						repaintAO();
						synchronized (this) {
							try {
								// Used as a 300 ms delay; exceptions are ignored.
								this.wait(300);
							}
							catch (Exception e) {

							}
						}
						setBlinkColor(defaultColor);
						repaintAO();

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
