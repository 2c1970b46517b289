package org.belrerio.setppitfps.anzeige.version;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.License;

/**
 * About window: name, version, copyright and licence state
 */
public class Version extends JDialog {

	private static final long serialVersionUID = -6001284627541513203L;

	/**
	 * Must stay dotted integers, because VersionCheckerTask parses each part with
	 * Integer.parseInt.
	 */
	public static final String VERSION = "1.0.0";

	public Version() {
		setTitle(AnzeigeResource.getResourceString("main.menu.help.about") + " SET Point Panel ITF PS");
		// Five rows match the five components added: four labels and the button.
		JPanel panel = new JPanel(new GridLayout(5, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		panel.add(new JLabel("SET Point Panel ITF PS"));
		panel.add(new JLabel(AnzeigeResource.getResourceString("general.version") + " " + VERSION));
		panel.add(new JLabel(getCopyright()));
		panel.add(new JLabel("License: " + License.getLicense()));
		JButton close = new JButton(AnzeigeResource.getResourceString("general.close"));
		close.addActionListener(e -> dispose());
		panel.add(close);
		add(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public static String getCopyright() {
		return "(c) SET Software";
	}
}
