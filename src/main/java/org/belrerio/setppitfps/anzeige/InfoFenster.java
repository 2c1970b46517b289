/*
 * Shows the given text in a modal message dialog as soon as an instance is constructed.
 */
package org.belrerio.setppitfps.anzeige;

import javax.swing.JOptionPane;

/**
 * Klasse für ein Infofenster
 * 
 */

public class InfoFenster {

	public InfoFenster(String str) {

		JOptionPane.showMessageDialog(null, str);

	}

}
