/*
 * Counts warnings and fouls for the AO side, shown as four labels in a sub-panel that can be
 * rearranged. update() adjusts the counts from event codes. Outside mode 0 it sends event 7, which
 * AOComponent handles by removing a point, or event 6, which it handles by adding one, so that
 * sanctions change the score. Neither count goes below zero, and event 44 clears both. The layout
 * chosen at start depends on the design setting and logging.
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

public class AOWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long	serialVersionUID	= -1295753154920288726L;

	/**
	 * Chooses the font entry and the listener list; mode 0 disables the score events in update().
	 */
	private int					mode				= 3;

	private Color				textColor			= MainConstants.AO_COLOR;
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
	 * Built in initComponent and cleared and refilled by both changeSide methods, so it must exist
	 * first.
	 */
	private JPanel				labelPanel;

	public AOWarningFoulComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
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

		// Initial 2 by 2 grid; changeSideLeft may switch it to one row of four.
		labelPanel.setLayout(new GridLayout(2, 2));

		warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		warningLabel.setHorizontalAlignment(SwingConstants.LEFT);

		warningCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		foulLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		foulLabel.setHorizontalAlignment(SwingConstants.LEFT);

		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);

		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		warningLabel.setForeground(textColor);
		warningCountLabel.setForeground(textColor);
		foulLabel.setForeground(textColor);
		foulCountLabel.setForeground(textColor);

		// These additions are replaced at once, because whichever changeSide method runs next
		// clears the panel and re-adds the labels in its own order.
		labelPanel.add(warningCountLabel);
		labelPanel.add(warningLabel);
		labelPanel.add(foulCountLabel);
		labelPanel.add(foulLabel);

		// The full design outside logging uses changeSideLeft (word, then count); the simple
		// design or logging uses changeSideRight (count, then word).
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			changeSideLeft();
		}
		else {
			changeSideRight();
		}

		add(labelPanel);
	}

	/**
	 * The reverse of the AKA panel's mapping: true selects changeSideLeft and false selects
	 * changeSideRight.
	 */
	public void changeSide(boolean akaonright) {
		if (akaonright)
			changeSideLeft();
		else
			changeSideRight();
	}

	/*
	 * Default AO ist RECHTS!
	 */
	public void changeSideLeft() {
		labelPanel.removeAll();

		warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		warningCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			// One row of four with 20 px horizontal and 2 px vertical gaps; otherwise the current
			// layout stays.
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
	 * Default AO ist RECHTS!
	 */
	public void changeSideRight() {
		labelPanel.removeAll();

		warningLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulLabel.setHorizontalAlignment(SwingConstants.LEFT);

		warningCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// Count first, so in the 2 by 2 grid each row reads count, then word.
		labelPanel.add(warningCountLabel);
		labelPanel.add(warningLabel);
		labelPanel.add(foulCountLabel);
		labelPanel.add(foulLabel);

		labelPanel.revalidate();
		labelPanel.repaint();
	}

	public void reset() {
		warningCount = 0;
		foulCount = 0;

		updateWarnings();
		updateFouls();
	}

	public void updateWarnings() {
		// Two spaces of padding on each side, as in the "  0  " start text.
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
		// At zero the call does nothing, not even a repaint.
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
		if (event == 130) {
			addWarning();

			if (logging)
				controller.notifyListeners(138, "1 Warning:" + warningCount);

			if (mode != 0) {
				// Each multiple of three warnings (3, 6, 9) sends event 7; the other counts send
				// nothing.
				if (getWarningcount() > 0 && (getWarningcount() % 3) == 0)
					controller.notifyListeners(7, "");
			}
		}

		// REMOVE WARNING
		if (event == 131) {
			removeWarning();

			if (logging)
				controller.notifyListeners(139, "1 Warning:" + warningCount);

			if (mode != 0) {
				// Dropping from 3 to 2 or from 6 to 5 sends event 6 back; reaching 0 sends
				// nothing.
				if (getWarningcount() > 0 && (getWarningcount() % 3) == 2)
					controller.notifyListeners(6, "");
			}
		}

		// ADD FOUL
		if (event == 134) {
			addFoul();

			if (logging)
				controller.notifyListeners(142, "1 Foul:" + foulCount);

			if (mode != 0) {
				// Fouls one to three each send event 7; from the fourth on, nothing is sent.
				if (getFoulcount() < 4)
					controller.notifyListeners(7, "");
			}
		}

		// REMOVE FOUL
		if (event == 135) {
			// Read before removal: with 1 to 3 fouls beforehand, event 6 is sent; at 0 or at 4 and
			// above, it is not.
			int fouls = getFoulcount();
			removeFoul();

			if (logging)
				controller.notifyListeners(143, "1 Foul:" + foulCount);

			if (mode != 0) {
				if (fouls > 0 && fouls < 4)
					controller.notifyListeners(6, "");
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
		// Stores the value without refreshing; updateWarnings shows it.
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	public void setFoulcount(int foulcount) {
		// Stores the value without refreshing; updateFouls shows it.
		this.foulCount = foulcount;
	}
}
