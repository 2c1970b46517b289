/*
 * Shows a text in a warning dialog with no parent and waits until it is closed.
 */
package org.belrerio.setppitfps.anzeige.utils;

import javax.swing.JOptionPane;

/**
 * Klasse für ein Fehlerfenster
 * 
 */

public class FehlerFenster {

	public FehlerFenster(String str) {

		JOptionPane.showMessageDialog(null, str, "SET Point Panel ITF PS", JOptionPane.WARNING_MESSAGE);

	}

}
