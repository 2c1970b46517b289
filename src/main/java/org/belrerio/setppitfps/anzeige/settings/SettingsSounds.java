/*
 * Lets the user pick, test and store the sound file kept in the ppsoundfile setting. The text
 * field starts with the stored value, "..." fills it from a file chooser, and the test and OK
 * buttons both call checkFile first. OK stores the trimmed path, saves the settings and closes the
 * dialog. The static playSound is also usable without the dialog.
 */
package org.belrerio.setppitfps.anzeige.settings;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.FehlerFenster;

/**
 * Chooses the sound file that the big display plays (setting ppsoundfile)
 */
public class SettingsSounds extends JDialog {

	private static final long serialVersionUID = 8893102434791683186L;

	/**
	 * Filled from the stored setting when the dialog is built, so it shows the current choice
	 * until the user changes it.
	 */
	private JTextField tffile = new JTextField(AnzeigePropertiesHelper.getPpsoundfile(), 30);

	public SettingsSounds() {
		setTitle(AnzeigeResource.getResourceString("general.sounds"));
		JButton bchoose = new JButton("...");
		bchoose.addActionListener(e -> {
			// The chooser opens in the folder "sounds", resolved against the working directory.
			JFileChooser chooser = new JFileChooser(new File("sounds"));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tffile.setText(chooser.getSelectedFile().getPath());
			}
		});
		JButton btest = new JButton(AnzeigeResource.getResourceString("sound.test"));
		btest.addActionListener(e -> {
			if (checkFile()) {
				playSound(tffile.getText().trim());
			}
		});
		JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		bok.addActionListener(e -> {
			if (checkFile()) {
				AnzeigePropertiesHelper.setPpsoundfile(tffile.getText().trim());
				// With an embedded master, SettingsTest shows that this save goes into the host's
				// Properties and writes no file.
				AnzeigePropertiesHelper.saveAnzeigeProps();
				// The dialog closes only when the check passed; after a refusal it stays open so
				// the path can be corrected.
				dispose();
			}
		});
		JPanel panel = new JPanel();
		panel.add(new JLabel(AnzeigeResource.getResourceString("general.sounds") + ":"));
		panel.add(tffile);
		panel.add(bchoose);
		panel.add(btest);
		panel.add(bok);
		add(panel);
		pack();
		setLocationRelativeTo(null);
		// The dialog is not made modal here, so the constructor returns right after showing it;
		// SettingsDialogsTest relies on that to fill in the field afterwards.
		setVisible(true);
	}

	private boolean checkFile() {
		// Only checks that the path names an existing regular file, so any existing file passes,
		// whatever its format.
		if (!new File(tffile.getText().trim()).isFile()) {
			new FehlerFenster(AnzeigeResource.getResourceString("sound.file.missing") + " " + tffile.getText().trim());
			return false;
		}
		return true;
	}

	/**
	 * plays the file; without a sound device it prints why and goes on
	 */
	public static void playSound(String file) {
		// The stream is closed when the try ends, which is after clip.open has loaded the audio
		// data into the clip.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(file))) {
			Clip clip = AudioSystem.getClip();
			clip.open(in);
			// start returns at once, so the clip cannot be closed here; the listener closes it
			// when playback stops.
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.start();
		} catch (Exception e) {
			// Missing files, unsupported formats and an unavailable sound device all end up here.
			System.out.println("Sound not played: " + e);
		}
	}
}
