/*
 * Dialog showing the holder and expiry date of the licence content held by AnzeigeMaster, or the
 * no-licence text when there is none. Its wizard button runs the licence wizard and then rebuilds
 * the label from the reloaded content. The dialog stays on top of other windows and shows itself
 * when constructed.
 */
package org.belrerio.setppitfps.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.License;
import org.belrerio.setppitfps.anzeige.utils.LicenseHelper;

/**
 * Shown at start: the licence holder and validity, or that no valid licence is installed
 */
public class SETLicenseInformationScreen extends JDialog {

	private static final long serialVersionUID = 3591776542180958370L;

	private JLabel linfo = new JLabel();

	public SETLicenseInformationScreen(Component parent) {
		setTitle("SET Point Panel ITF PS " + Version.getCopyright());
		linfo.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		// The label is filled before the buttons exist; the pack at the end of the constructor
		// then sizes the whole dialog.
		showLicense();

		JButton bwizard = new JButton(AnzeigeResource.getResourceString("license.manager.title"));
		// openWizard shows a modal dialog and reloads the licence content afterwards, so
		// showLicense sees any licence installed or removed in the wizard.
		bwizard.addActionListener(e -> {
			LicenseHelper.openWizard();
			showLicense();
		});
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(e -> dispose());
		JPanel pbuttons = new JPanel();
		pbuttons.add(bwizard);
		pbuttons.add(bclose);

		add(linfo, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
		setAlwaysOnTop(true);
		setVisible(true);
	}

	private void showLicense() {
		LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		if (content == null) {
			linfo.setText(AnzeigeResource.getResourceString("license.none"));
		}
		else {
			// HTML lets the label break at <br> into two lines; the holder text comes from
			// License.getLicense, which keeps only what follows the first '='. A missing end date
			// shows "-".
			linfo.setText("<html>" + AnzeigeResource.getResourceString("license.holder") + ": " + License.getLicense() + "<br>"
					+ AnzeigeResource.getResourceString("license.valid") + ": "
					+ (content.getNotAfter() == null ? "-" : DateFormat.getDateInstance().format(content.getNotAfter())) + "</html>");
		}
		// Packs again because the new text can change the label's preferred size.
		pack();
	}
}
