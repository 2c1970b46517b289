/*
 * Fills in the break, sound and logo dialogs as a user would and checks which values are refused,
 * which are stored, and that the logo reaches a display. Enter types the value, starts a thread
 * that closes any message window, and then presses OK. A refused value leaves the dialog open, so
 * the same dialog is used again for the next value.
 */
package org.belrerio.setppitfps.anzeige.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppitfps.anzeige.Anzeige;
import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.Recorder;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.Test;

class SettingsDialogsTest {

	/**
	 * types the value and presses OK; a refusal's message window is closed by a helper thread
	 */
	private static void enter(JDialog dialog, String value) {
		// The first text field found in the dialog is the one that takes the value.
		Recorder.all(dialog.getContentPane(), JTextField.class).findFirst().get().setText(value);
		// Started before the click, so it also works while the click has not returned. After 700
		// ms it disposes every other visible JDialog on the event thread.
		Thread closer = new Thread(() -> {
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
			}
			SwingUtilities.invokeLater(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window != dialog && window.isVisible()) {
						window.dispose();
					}
				}
			});
		});
		closer.start();
		for (JButton button : Recorder.all(dialog.getContentPane(), JButton.class).toList()) {
			// Only buttons whose text is exactly "OK" are pressed.
			if (button.getText().equals("OK")) {
				button.doClick();
			}
		}
	}

	@Test
	void breakSoundAndLogoAreCheckedSavedAndTheLogoShows() throws Exception {
		Recorder.master();
		JDialog breaktime = new SettingsBreak();
		enter(breaktime, "abc");
		// "abc" is refused, and the break time stays at its default of 60.
		assertEquals("60", AnzeigePropertiesHelper.getPpitfpsbreaktime());
		enter(breaktime, "45");
		assertEquals("45", AnzeigePropertiesHelper.getPpitfpsbreaktime());

		File image = new File("logo-test.png");
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", image);
		JDialog sounds = new SettingsSounds();
		enter(sounds, "no-such.wav");
		// A missing file fails checkFile, and the setting keeps "sounds/gong.wav".
		assertEquals("sounds/gong.wav", AnzeigePropertiesHelper.getPpsoundfile());
		enter(sounds, image.getPath());
		// The PNG is taken as a sound file, since checkFile only requires an existing file.
		assertEquals(image.getPath(), AnzeigePropertiesHelper.getPpsoundfile());

		AnzeigeController controller = new AnzeigeController();
		Recorder recorder = new Recorder(controller);
		JPanel panel = new JPanel();
		// The display shows inside panel, so the logo's label can be searched for there.
		Anzeige small = new Anzeige(controller, 0, "small", true, panel);
		enter(new SettingsLogo(controller), image.getPath());
		recorder.settle(controller);
		// Choosing the logo sends 165, and a label with an icon shows up in the display's panel.
		assertTrue(recorder.has(165));
		assertTrue(Recorder.all(panel, JLabel.class).anyMatch(label -> label.getIcon() != null));
		small.dispose();
	}
}
