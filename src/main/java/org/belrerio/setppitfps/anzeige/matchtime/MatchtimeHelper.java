/*
 * Returns the configured match time as an int, defaulting to 120.
 */
package org.belrerio.setppitfps.anzeige.matchtime;

import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	public static int getMatchtime() {

		int matchtime = 120;

		// Blank or whitespace-only settings skip parsing and keep the 120 default.
		if (!AnzeigePropertiesHelper.getMatchtime().trim().equals("")) {

			try {
				matchtime = Integer.parseInt(AnzeigePropertiesHelper
						.getMatchtime().trim());
			} catch (NumberFormatException e) {
				matchtime = 120;
			}
		}

		return matchtime;
	}
}
