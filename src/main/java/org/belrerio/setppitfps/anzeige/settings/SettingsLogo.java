/*
 * A dialog to pick, type or clear the logo path. OK stores the trimmed path, writes the settings
 * and sends event 165, which makes each display reload its logo.
 */
package org.belrerio.setppitfps.anzeige.settings;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;

/**
 * Chooses or clears the logo image of the displays (setting pplogo), then event 165
 */
public class SettingsLogo extends JDialog {

	private static final long serialVersionUID = 2470839416270468723L;

	public SettingsLogo(AnzeigeController controller) {
		setTitle("Logo");
		JTextField tffile = new JTextField(AnzeigePropertiesHelper.getPplogo(), 30);
		JButton bchoose = new JButton("...");
		bchoose.addActionListener(e -> {
			// The chooser opens in the images folder relative to the working directory.
			JFileChooser chooser = new JFileChooser(new File("images"));
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tffile.setText(chooser.getSelectedFile().getPath());
			}
		});
		JButton bclear = new JButton(AnzeigeResource.getResourceString("general.clear"));
		// An empty path, once saved, removes the logo from the displays.
		bclear.addActionListener(e -> tffile.setText(""));
		JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		bok.addActionListener(e -> {
			// The path is not checked here; a display given a path that is not a file shows no
			// logo.
			AnzeigePropertiesHelper.setPplogo(tffile.getText().trim());
			AnzeigePropertiesHelper.saveAnzeigeProps();
			// Sent after saving, so listeners read the new path.
			controller.notifyListeners(165, "");
			dispose();
		});
		JPanel panel = new JPanel();
		panel.add(new JLabel("Logo:"));
		panel.add(tffile);
		panel.add(bchoose);
		panel.add(bclear);
		panel.add(bok);
		add(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
