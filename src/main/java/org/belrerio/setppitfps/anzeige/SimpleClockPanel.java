/*
 * Small always-on-top window that shows a SimpleClockComponent's time and lets the user stop or
 * close the clock. The constructor builds the widgets, then registers this frame with the clock as
 * its ITimer. From then on the clock pushes time strings into updateTimerLabel for formatting and
 * display. Closing by button or by the window's close control stops the clock, hides and disposes
 * the clock component, then disposes this frame.
 */
package org.belrerio.setppitfps.anzeige;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitfps.anzeige.components.SimpleClockComponent;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.ITimer;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.DateUtils;
import org.belrerio.setppitfps.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitfps.anzeige.utils.License;
import org.belrerio.setppitfps.anzeige.version.Version;

/**
 * Standalone Anzeigefenster für die Uhr
 * 
 */

public class SimpleClockPanel extends JFrame implements ActionListener, ITimer{

	private static final long serialVersionUID = -1003801023381257450L;
	private JPanel panel;
	private SimpleClockComponent clockComponent;
	private JButton stopButton;
	private JButton closeButton;
	private JLabel timeLabel;
	
	public SimpleClockPanel(SimpleClockComponent clock) {
		
		super();
		clockComponent = clock;
		setTitle(Version.getCopyright()+" ("+License.getLicense()+")");
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// Centers a 300 by 150 window; on a 1920 by 1080 screen the top-left corner lands at (810,
		// 465).
		setBounds((screenSize.width - 300) / 2,(screenSize.height - 150) / 2 ,300,150);
		
		Image img = getToolkit().getImage("images/setlogo.png");
        // Blocks until the icon image has loaded, so the frame gets a complete icon; an interrupt
        // skips the rest of the wait.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {}
		setIconImage(img);

		// Must run before the clock is registered and before the focus request, because
		// updateTimerLabel and the following steps use the label and buttons it creates.
		initComponent();
		
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
					stopClock();
					closeClock();
					setVisible(false);
					dispose();

			}
		});
		
		// From here on the clock can call updateTimerLabel on this frame.
		clock.setTimerlabel(this);
		setVisible(true);
		setAlwaysOnTop(true);
		closeButton.requestFocus();
	}

	public void initComponent() {
		
		panel = new JPanel();
		// Two equal rows: the time label on top, the caption and buttons below.
		panel.setLayout(new GridLayout(2,1));

		stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
		stopButton.addActionListener(this);
		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		closeButton.addActionListener(this);

		JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
		JPanel pbuttons = new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(stopButton);
		pbuttons.add(closeButton);
		
	    timeLabel = new JLabel("");
	    timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
	    timeLabel.setForeground(MainConstants.AKA_COLOR);
	    JPanel ptime = new JPanel();
		ptime.add(timeLabel);
		
		panel.add(ptime);
		panel.add(pbuttons);
		
		add(panel);
		
	}
	
	public void stopClock() {
		clockComponent.stopClock();
	}
	
	public void closeClock() {
		clockComponent.setVisible(false);
		clockComponent.dispose();
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		
		// The two checks are independent; the close branch also stops the clock before tearing
		// down both windows.
		if (source.equals(stopButton)) {
			stopClock();
		}

		if (source.equals(closeButton)) {
			stopClock();
			closeClock();
			setVisible(false);
			dispose();
		}
	}

	@Override
	public void updateTimerLabel(String timestring) {
		// Relies on initComponent having created timeLabel; the clock's string is reformatted by
		// DateUtils before it is shown.
		timeLabel.setText(DateUtils.getInjuryClock(timestring));
		timeLabel.repaint();
		
	}
	
}
