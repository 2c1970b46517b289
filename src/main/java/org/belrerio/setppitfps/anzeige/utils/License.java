package org.belrerio.setppitfps.anzeige.utils;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;

/**
 * Licence state for window titles
 */
public class License {

	/**
	 * @return the licence holder, or that there is no valid licence
	 */
	public static String getLicense() {
		LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		if (content == null) {
			return AnzeigeResource.getResourceString("license.none");
		}
		String holder = content.getHolder().toString();
		return holder.substring(holder.indexOf("=") + 1);
	}
}
