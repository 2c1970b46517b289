/*
 * A small dialog that shows the break time and stores it only when it is a whole number above
 * zero. Saving writes the settings file and closes the dialog; any other input brings up an error
 * window and keeps the dialog open.
 */
package org.belrerio.setppitfps.anzeige.settings;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.FehlerFenster;

/**
 * Sets the break time in seconds (setting ppitfpsbreaktime)
 */
public class SettingsBreak extends JDialog {

	private static final long serialVersionUID = -1789093620977839436L;

	public SettingsBreak() {
		setTitle(AnzeigeResource.getResourceString("general.break"));
		// Starts with the current setting, 60 by default.
		JTextField tfseconds = new JTextField(AnzeigePropertiesHelper.getPpitfpsbreaktime(), 5);
		JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		bok.addActionListener(e -> {
			try {
				// E.g. " 90 " is trimmed and saved as "90"; "0", "-5" and "abc" all fall through
				// to the error window.
				if (Integer.parseInt(tfseconds.getText().trim()) > 0) {
					AnzeigePropertiesHelper.setPpitfpsbreaktime(tfseconds.getText().trim());
					// Saved at once, because the setter changes only memory.
					AnzeigePropertiesHelper.saveAnzeigeProps();
					dispose();
					return;
				}
			} catch (NumberFormatException nfe) {
			}
			new FehlerFenster(AnzeigeResource.getResourceString("break.invalid"));
		});
		JPanel panel = new JPanel();
		panel.add(new JLabel(AnzeigeResource.getResourceString("general.break") + " (" + AnzeigeResource.getResourceString("fight.time.seconds") + "):"));
		panel.add(tfseconds);
		panel.add(bok);
		add(panel);
		pack();
		// Centred on the screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
