/*
 * Counts warnings and fouls for the AKA side and shows them as four labels in a sub-panel whose
 * order changeSide can flip. update() changes the counts from event codes. Outside mode 0 it also
 * sends score events back through the controller: event 4, which AKAComponent handles by removing
 * a point, and event 3, which it handles by adding one. Counts never drop below zero. Event 44
 * zeroes both counts and refreshes the labels.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long	serialVersionUID	= -1295753154920288726L;

	/**
	 * Indexes the font array and picks the controller listener list; mode 0 also turns off the
	 * score events sent from update().
	 */
	private int					mode				= 3;

	private Color				textColor			= MainConstants.AKA_COLOR;
	private Color				backgroundColor;

	/* Sanktions Elements */
	private JLabel				warningLabel		= new JLabel("Warning");
	private JLabel				warningCountLabel	= new JLabel("  0  ");
	private JLabel				foulLabel			= new JLabel("Foul");
	private JLabel				foulCountLabel		= new JLabel("  0  ");

	private int					warningCount		= 0;
	private int					foulCount			= 0;

	private AnzeigeController	controller;
	private boolean				logging;
	/**
	 * Created in initComponent; changeSideLeft and changeSideRight empty and refill it, so it must
	 * exist before either is called.
	 */
	private JPanel				labelPanel;

	public AKAWarningFoulComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
		super();

		this.backgroundColor = color;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		setOpaque(false);
		setBackground(backgroundColor);

		initComponent();
		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {
		labelPanel = new JPanel();
		labelPanel.setBackground(backgroundColor);

		// Starts as 2 by 2; the changeSideLeft call below may replace this with one row of four.
		labelPanel.setLayout(new GridLayout(2, 2));

		warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		warningCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		foulLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		foulLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

		warningLabel.setForeground(textColor);
		warningCountLabel.setForeground(textColor);
		foulLabel.setForeground(textColor);
		foulCountLabel.setForeground(textColor);

		labelPanel.add(warningLabel);
		labelPanel.add(warningCountLabel);
		labelPanel.add(foulLabel);
		labelPanel.add(foulCountLabel);

		// Sets the final label order and, in the full design outside logging, the one-row layout.
		changeSideLeft();

		add(labelPanel);
	}

	public void reset() {
		warningCount = 0;
		foulCount = 0;

		updateWarnings();
		updateFouls();
	}

	/**
	 * true places each count before its word (changeSideRight); false places it after
	 * (changeSideLeft).
	 */
	public void changeSide(boolean akaonright) {
		if (akaonright)
			changeSideRight();
		else
			changeSideLeft();
	}

	/*
	 * Default AKA ist LINKS!
	 */
	public void changeSideLeft() {
		// Clearing first lets the four labels be re-added in a fixed order.
		labelPanel.removeAll();

		warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			// One row of four with 20 px horizontal and 2 px vertical gaps; in the simple design
			// or when logging, the panel keeps its current layout.
			labelPanel.setLayout(new GridLayout(1, 4, 20, 2));

			warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			foulLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}

		labelPanel.add(warningLabel);
		labelPanel.add(warningCountLabel);
		labelPanel.add(foulLabel);
		labelPanel.add(foulCountLabel);

		labelPanel.revalidate();
		labelPanel.repaint();
	}

	/*
	 * Default AKA ist LINKS!
	 */
	public void changeSideRight() {
		labelPanel.removeAll();

		warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulLabel.setHorizontalAlignment(SwingConstants.LEFT);

		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// Counts come first here, so in the 2 by 2 grid each row reads count, then word.
		labelPanel.add(warningCountLabel);
		labelPanel.add(warningLabel);
		labelPanel.add(foulCountLabel);
		labelPanel.add(foulLabel);

		labelPanel.revalidate();
		labelPanel.repaint();
	}

	public void updateWarnings() {
		// Padded with two spaces on each side, matching the "  0  " starting text.
		warningCountLabel.setText("  " + warningCount + "  ");

		warningCountLabel.repaint();
	}

	public void updateFouls() {
		foulCountLabel.setText("  " + foulCount + "  ");

		foulCountLabel.repaint();
	}

	public void addWarning() {
		warningCount = warningCount + 1;

		updateWarnings();
	}

	public void addFoul() {
		foulCount = foulCount + 1;

		updateFouls();
	}

	public void removeWarning() {
		// Floor at zero: removing at 0 changes nothing and repaints nothing.
		if (warningCount > 0) {
			warningCount = warningCount - 1;

			updateWarnings();
		}
	}

	public void removeFoul() {
		if (foulCount > 0) {
			foulCount = foulCount - 1;

			updateFouls();
		}
	}

	@Override
	public void update(int event, String message) {
		// ADD WARNING
		if (event == 128) {
			addWarning();

			if (logging)
				controller.notifyListeners(136, "1 Warning:" + warningCount);

			if (mode != 0) {
				// Every third warning costs a point: event 4 is sent at 3, 6 and 9, and nothing is
				// sent at 1, 2 or 4.
				if (getWarningcount() > 0 && (getWarningcount() % 3) == 0)
					controller.notifyListeners(4,
							"");
			}
		}

		// REMOVE WARNING
		if (event == 129) {
			removeWarning();

			if (logging)
				controller.notifyListeners(137, "1 Warning:" + warningCount);

			if (mode != 0) {
				// Undoes that penalty: dropping from 3 to 2 (or 6 to 5) sends event 3; dropping
				// from 1 to 0 sends nothing because the count is then 0.
				if (getWarningcount() > 0 && (getWarningcount() % 3) == 2)
					controller.notifyListeners(3,
							"");
			}
		}

		// ADD FOUL
		if (event == 132) {
			addFoul();

			if (logging)
				controller.notifyListeners(140, "1 Foul:" + foulCount);

			if (mode != 0) {
				// Only the first three fouls each send event 4; the fourth and later ones do not.
				if (getFoulcount() < 4)
					controller.notifyListeners(4, "");
			}
		}

		// REMOVE FOUL
		if (event == 133) {
			// The count before removal decides: removing with 1, 2 or 3 fouls sends event 3 back,
			// while removing at 0 or from 4 upward does not.
			int fouls = getFoulcount();
			removeFoul();

			if (logging)
				controller.notifyListeners(141, "1 Foul:" + foulCount);

			if (mode != 0) {
				if (fouls > 0 && fouls < 4)
					controller.notifyListeners(3, "");
			}
		}

		if (event == 44) {
			reset();
		}
	}

	public int getWarningcount() {
		return warningCount;
	}

	public void setWarningcount(int warningcount) {
		// Only stores the value; the label shows it after updateWarnings runs.
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	public void setFoulcount(int foulcount) {
		// Only stores the value; call updateFouls to show it.
		this.foulCount = foulcount;
	}
}
