package org.belrerio.setppitfps.anzeige.utils;

import de.schlichtherle.license.wizard.LicenseWizard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Licence blacklist, uninstall and wizard
 */
public class LicenseHelper {

	/** blacklisted licence holders, keyed by their obfuscated names */
	public static final ConcurrentHashMap<String, String> LBL = new ConcurrentHashMap<String, String>();

	/**
	 * reads the blacklist from setting ppblacklisturl, one obfuscated name a line, in the background
	 */
	public static void downloadBlacklist() {
		Thread blacklist = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(AnzeigePropertiesHelper.getPpblacklisturl()).openStream(), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (!line.trim().equals("") && !line.startsWith("#")) {
						LBL.put(line.trim(), line.trim());
					}
				}
			} catch (Exception e) {
				System.out.println("Licence blacklist not read: " + e);
			}
		}, "Blacklist");
		blacklist.setDaemon(true);
		blacklist.start();
	}

	public static void deleteLicense() {
		try {
			AnzeigeMaster.getInstance().getLicenseManager().uninstall();
		} catch (Exception e) {
			System.out.println("Licence not uninstalled: " + e);
		}
	}

	/**
	 * TrueLicense's wizard for AnzeigeMaster's licence manager, then the licence content read again
	 */
	public static void openWizard() {
		new LicenseWizard(AnzeigeMaster.getInstance().getLicenseManager()).showModalDialog();
		AnzeigeMaster.getInstance().initLicenseContent();
	}
}
