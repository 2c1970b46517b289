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

	private int					mode				= 3;

	/* Blink Color for Background */
	private Color				defaultColor		= MainConstants.AKA_COLOR;
	private Color				blinkColor;

	/* Segments Display */
	Segment7					segment;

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

		segment = new Segment7(11, defaultColor, defaultColor, false, false, false, false, mode);

		setOpaque(false);
		setBackground(blinkColor);

		initComponent();
		registerPanel();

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
		blinking = true;

		int count = 0;
		while (blinking) {
			// sleep
			try {
				Thread.sleep(blinkDelay);
			}
			catch (InterruptedException e) {
			}

			if (blinking) {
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
	public void update(int _mode, String msg) {
		// ADD Event | AKA
		if (_mode == 3) {
			addPoint();

			if (logging)
				controller.notifyListeners(49, "1 Points:" + points);
		}

		// SUB Event | AKA
		if (_mode == 4) {
			removePoint();

			if (logging)
				controller.notifyListeners(50, "1 Points:" + points);
		}

		// Reset Event | AKA
		if (_mode == 5) {
			reset();

			if (logging)
				controller.notifyListeners(53, "");
		}

		// events only passed on when logging
		if (_mode == 25 && logging)
			controller.notifyListeners(71, "");
		if (_mode == 33 && logging)
			controller.notifyListeners(79, "");

		if (_mode == 26 && logging)
			controller.notifyListeners(72, "");
		if (_mode == 34 && logging)
			controller.notifyListeners(80, "");

		if (_mode == 27 && logging)
			controller.notifyListeners(73, "");
		if (_mode == 35 && logging)
			controller.notifyListeners(81, "");

		if (_mode == 28 && logging)
			controller.notifyListeners(74, "");
		if (_mode == 36 && logging)
			controller.notifyListeners(82, "");

		if (_mode == 29 && logging)
			controller.notifyListeners(75, "");
		if (_mode == 37 && logging)
			controller.notifyListeners(83, "");

		if (_mode == 30 && logging)
			controller.notifyListeners(76, "");
		if (_mode == 38 && logging)
			controller.notifyListeners(84, "");

		if (_mode == 31 && logging)
			controller.notifyListeners(77, "");
		if (_mode == 39 && logging)
			controller.notifyListeners(85, "");

		if (_mode == 32 && logging)
			controller.notifyListeners(78, "");
		if (_mode == 40 && logging)
			controller.notifyListeners(86, "");

		// stop blinking and reset
		if (_mode == 44) {
			stopBlink();
			reset();
		}

		if (_mode == 99) {
			addPoints(1);

			if (logging)
				controller.notifyListeners(49, "1 " + " Points:" + points);
		}

		if (_mode == 105) {
			removePoints(1);

			if (logging)
				controller.notifyListeners(50, "1 " + " Points:" + points);
		}

		if (_mode == 100) {
			addPoints(2);

			if (logging)
				controller.notifyListeners(49, "2 " + " Points:" + points);
		}

		if (_mode == 106) {
			removePoints(2);

			if (logging)
				controller.notifyListeners(50, "2 " + " Points:" + points);
		}

		if (_mode == 101) {
			addPoints(3);

			if (logging)
				controller.notifyListeners(49, "3 " + " Points:" + points);
		}

		if (_mode == 107) {
			removePoints(3);

			if (logging)
				controller.notifyListeners(50, "3 " + " Points:" + points);
		}
	}

	/**
	 * Blink on add points
	 */
	private void blinkOnPoint() {
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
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
