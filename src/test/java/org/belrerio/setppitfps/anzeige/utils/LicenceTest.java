package org.belrerio.setppitfps.anzeige.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.Recorder;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

class LicenceTest {

	@Test
	void withoutLicenceTheTitlesSayNoValidLicenseAndTheCheckSends127() {
		Recorder.master();
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
		// The English text of license.none, returned when there is no licence content.
		assertEquals("NO VALID LICENSE", License.getLicense());

		AnzeigeController controller = new AnzeigeController();
		Recorder recorder = new Recorder(controller);
		// A daemon thread, so it cannot keep the tests from ending. Its first pass sends 127 at
		// once, and the interrupt wakes it from its sleep, which ends run.
		Thread check = new Thread(new LicenceCheckThread(controller));
		check.setDaemon(true);
		check.start();
		Recorder.await(() -> recorder.has(127));
		check.interrupt();
	}

	@Test
	void obfuscatedNamesAreLowerCaseLettersAndDigitsAndComeBack() {
		String name = "Max Müller-Öz 12";
		String obfuscated = Passwort.obfuscate(name);
		// 16 characters give 64 base-36 digits, four each, including the codes of ü and Ö.
		assertTrue(obfuscated.matches("[0-9a-z]{64}"));
		assertEquals(name, Passwort.deobfuscate(obfuscated));
	}

	@Test
	void blacklistIsReadFromItsUrlAndAnUnreadableOneIsPassedOver() throws Exception {
		File blacklist = new File("blacklist-test.txt");
		Files.write(blacklist.toPath(), List.of("# stand-in", Passwort.obfuscate("Cheater")));
		// The unreadable address only makes its thread print a message. The second call reads the
		// file, where the # line is skipped.
		Recorder.master("ppblacklisturl", "file:nothing-here.txt");
		LicenseHelper.downloadBlacklist();
		Recorder.master("ppblacklisturl", blacklist.toURI().toString());
		LicenseHelper.downloadBlacklist();
		Recorder.await(() -> LicenseHelper.LBL.containsKey(Passwort.obfuscate("Cheater")));
		// LBL is static, so this count holds only while no other test has filled it.
		assertEquals(1, LicenseHelper.LBL.size());
	}
}
