/*
 * Reads the first usable line from the address in setting ppversionurl and compares it with
 * Version.VERSION numerically, part by part. If it is newer, an InfoFenster is opened on the Swing
 * event thread; otherwise, or on any failure, the result is only printed to standard output.
 */
package org.belrerio.setppitfps.anzeige.version;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.SwingUtilities;

import org.belrerio.setppitfps.anzeige.InfoFenster;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;

/**
 * Reads the newest version number from setting ppversionurl and tells the user when it is newer
 */
public class VersionCheckerTask implements Runnable {

	@Override
	public void run() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(AnzeigePropertiesHelper.getPpversionurl()).openStream(), "UTF-8"))) {
			String newest = null;
			String line;
			// Stops at the first non-blank line; a line is skipped as a comment only when '#' is
			// its very first character.
			while (newest == null && (line = reader.readLine()) != null) {
				if (!line.trim().equals("") && !line.startsWith("#")) {
					newest = line.trim();
				}
			}
			if (newest != null && isNewer(newest, Version.VERSION)) {
				final String text = AnzeigeResource.getResourceString("version.new") + " " + newest;
				System.out.println(text);
				// The network read may run off the event thread, so the window is created through
				// invokeLater.
				SwingUtilities.invokeLater(() -> new InfoFenster(text));
			}
			else {
				System.out.println("SET Point Panel ITF PS " + Version.VERSION + " is up to date");
			}
		} catch (Exception e) {
			System.out.println("Update check failed: " + e);
		}
	}

	/**
	 * compares dotted version numbers part by part
	 */
	private static boolean isNewer(String version, String current) {
		String[] parts = version.split("\\.");
		String[] currentparts = current.split("\\.");
		// Missing parts count as 0, so "1.0" equals "1.0.0". Parts compare as numbers: "1.0.10"
		// beats "1.0.9" because 10 > 9.
		for (int i = 0; i < Math.max(parts.length, currentparts.length); i++) {
			int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
			int currentpart = i < currentparts.length ? Integer.parseInt(currentparts[i]) : 0;
			if (part != currentpart) {
				return part > currentpart;
			}
		}
		// Every part is equal, so the version is not newer.
		return false;
	}
}
