package org.belrerio.setppitfps.anzeige.utils;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;

/**
 * Sends event 127 while there is no valid licence: at once, then every minute
 */
public class LicenceCheckThread implements Runnable {

	private AnzeigeController controller;

	public LicenceCheckThread(AnzeigeController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		while (true) {
			if (AnzeigeMaster.getInstance().getLicenseContent() == null) {
				controller.notifyListeners(127, "");
			}
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
