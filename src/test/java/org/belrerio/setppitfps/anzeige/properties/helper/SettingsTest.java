/*
 * Checks the settings and texts of an embedded master: default values, that saving goes only into
 * the host's Properties, and that every language bundle has the English keys. Also checks the
 * fallback of a missing key, the m:ss clock text and what VersionCheckerTask prints for a readable
 * and an unreadable address. Each test builds its own master first, since the helpers read the
 * current one.
 */
package org.belrerio.setppitfps.anzeige.properties.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.belrerio.setppitfps.anzeige.Recorder;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.DateUtils;
import org.belrerio.setppitfps.anzeige.version.VersionCheckerTask;
import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void anEmbeddedPanelGetsDefaultsAndLeavesSavingToItsHost() {
		Properties props = Recorder.master("ppautowinnerpopup", "true");
		assertEquals("true", AnzeigePropertiesHelper.getPpautowinnerpopup());
		assertEquals("120", AnzeigePropertiesHelper.getMatchtime());
		assertEquals("3", AnzeigePropertiesHelper.getPpnumberofrounds());
		assertEquals("black", AnzeigePropertiesHelper.getBackground());
		AnzeigePropertiesHelper.setPpitfpsbreaktime("45");
		AnzeigePropertiesHelper.saveAnzeigeProps();
		// The save writes into the Properties object handed to the master, and
		// props/set.properties is not created.
		assertEquals("45", props.getProperty("ppitfpsbreaktime"));
		assertFalse(new File("props/set.properties").exists());
	}

	@Test
	void everyLanguageHasTheEnglishTextsTranslated() {
		Recorder.master();
		ResourceBundle english = ResourceBundle.getBundle("languages.english_ppitfps");
		for (String language : MainConstants.LANGUAGES) {
			// Switches the bundle that getResourceBundle returns afterwards.
			AnzeigeMaster.getInstance().setLangueage(language);
			ResourceBundle bundle = AnzeigeMaster.getInstance().getResourceBundle();
			assertEquals(english.keySet(), bundle.keySet(), language);
			if (!language.equals("english")) {
				// A different text for general.language shows that a language is not simply the
				// English bundle.
				assertNotEquals(english.getString("general.language"), bundle.getString("general.language"), language);
			}
		}
		// A missing key is caught in getResourceString and comes back as the key itself.
		assertEquals("no.such.key", AnzeigeResource.getResourceString("no.such.key"));
		// 65 seconds: 65 / 60 = 1 and 65 % 60 = 5 give "1:05".
		assertEquals("1:05", DateUtils.getInjuryClock("65"));
	}

	private static String checkVersion(String url) {
		Recorder.master("ppversionurl", url);
		// System.out is swapped so that the task's printout can be read; finally restores it even
		// if run throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			new VersionCheckerTask().run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void updateCheckSaysUpToDateOrThatItCouldNotRead() throws Exception {
		File version = new File("version-test.txt");
		// A version file with a comment line and 0.9.12 must give "up to date", and a file address
		// that cannot be read must give "Update check failed".
		Files.write(version.toPath(), List.of("# stand-in", "0.9.12"));
		assertTrue(checkVersion(version.toURI().toString()).contains("up to date"));
		assertTrue(checkVersion("file:nothing-here.txt").contains("Update check failed"));
	}
}
