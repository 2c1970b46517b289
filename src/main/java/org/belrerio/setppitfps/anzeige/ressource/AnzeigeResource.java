package org.belrerio.setppitfps.anzeige.ressource;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;

/**
 * Texts of the chosen language
 */
public class AnzeigeResource {

	/**
	 * @return the text of the key, or the key itself when the language lacks it
	 */
	public static String getResourceString(String key) {
		try {
			return AnzeigeMaster.getInstance().getResourceBundle().getString(key);
		} catch (Exception e) {
			return key;
		}
	}
}
