/*
 * Builds and at once shows a read-only table of key bindings and the action each triggers, with
 * the action names taken from the resource strings, plus a button that disposes the dialog.
 * Constructing the dialog is enough to display it.
 */
package org.belrerio.setppitfps.anzeige.utils;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;

/**
 * Lists the keys that the control panel reacts to
 */
public class KeyboardShortcuts extends JDialog {

	private static final long serialVersionUID = -4669622301744802315L;

	public KeyboardShortcuts() {
		setTitle("Keyboard Shortcuts");
		// Start and stop labels joined for the keys listed under both actions.
		String startstop = AnzeigeResource.getResourceString("general.start") + " / " + AnzeigeResource.getResourceString("general.stop");
		String[][] keys = {
				{ "F1", AnzeigeResource.getResourceString("general.start") },
				{ "F2", AnzeigeResource.getResourceString("general.stop") },
				{ "F3 / F4", "+1 s / -1 s" },
				{ "Space, Alt+S", startstop },
				{ "Alt+F8", AnzeigeResource.getResourceString("undo.button") },
				{ "Alt+G", AnzeigeResource.getResourceString("general.reset") + " " + AnzeigeResource.getResourceString("general.all") },
				{ "Alt+J", AnzeigeResource.getResourceString("general.break") },
				{ "Alt+F", AnzeigeResource.getResourceString("general.round.new") },
				{ "Alt+R / Alt+E / Alt+W", "RED +1 / +2 / +3" },
				{ "Alt+U / Alt+I / Alt+O", "BLUE +1 / +2 / +3" },
				{ "Alt+V / Alt+N", "RED / BLUE Warning +" },
				{ "Alt+C / Alt+M", "RED / BLUE Foul +" } };

		JTextArea text = new JTextArea();
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		for (String[] key : keys) {
			// %-24s pads the key column to 24 characters, so with the monospaced font every
			// description starts in the same column; "F1", for example, gets 22 trailing spaces.
			text.append(String.format(" %-24s %s %n", key[0], key[1]));
		}
		JButton close = new JButton(AnzeigeResource.getResourceString("general.close"));
		close.addActionListener(e -> dispose());
		add(text, BorderLayout.CENTER);
		add(close, BorderLayout.SOUTH);
		// pack sizes the dialog to the filled text area before it is centred on the screen, so the
		// centring uses the final size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
