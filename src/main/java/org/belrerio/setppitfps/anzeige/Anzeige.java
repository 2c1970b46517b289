/*
 * Builds the scoreboard: clock, points, warning/foul and round components, the two names, the
 * country labels, a category line and an optional logo. The layout has names on top, a row of
 * points, clock and points, and the category at the bottom. The constructor creates the
 * components, registers this display with the controller's listener list for its mode and builds
 * the layout. It then either fills the given panel or opens its own window. After that the
 * controller drives the display through update with event numbers, while dispose and addNotify
 * take it out of and back into the controller's lists.
 */
package org.belrerio.setppitfps.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitfps.anzeige.components.AKAComponent;
import org.belrerio.setppitfps.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppitfps.anzeige.components.AOComponent;
import org.belrerio.setppitfps.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppitfps.anzeige.components.ClockComponent;
import org.belrerio.setppitfps.anzeige.components.MatchRoundComponent;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.settings.SettingsSounds;
import org.belrerio.setppitfps.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitfps.anzeige.utils.License;
import org.belrerio.setppitfps.anzeige.version.Version;

/**
 * Anzeige: the big display for the audience (own window, mode 1..7) or its copy in
 * the control panel (mode 0, small, put into the panel it is handed)
 */
public class Anzeige extends JFrame implements IAnzeigeEventListener {

	private static final long serialVersionUID = 6169442447434376423L;

	private AnzeigeController controller;
	/**
	 * 0 for the copy in the control panel; 1..7 picks the window size, and 0..7 indexes the fonts
	 * and segment sizes in MainConstants.
	 */
	private int mode;
	private String title;
	private boolean small;
	/**
	 * True while this display and its components are in the controller's lists, so dispose and
	 * addNotify never remove or add them twice.
	 */
	private boolean registered;
	/**
	 * Flipped by changeSide; layoutSides reads it to place every RED and BLUE part.
	 */
	private boolean akaonright = false;
	private Color backcolor;

	private ClockComponent clock;
	private AKAComponent akacomp;
	private AOComponent aocomp;
	private AKAWarningFoulComponent akawarn;
	private AOWarningFoulComponent aowarn;
	private MatchRoundComponent matchroundcomp;

	/**
	 * A single space keeps each label one text line high before real texts arrive, so the layout
	 * does not change height when names are set.
	 */
	private JLabel lakaname = new JLabel(" "), laoname = new JLabel(" "), lakacountry = new JLabel(" "), laocountry = new JLabel(" ");
	private JLabel lcategory = new JLabel(" "), llogo = new JLabel();
	private JPanel pmain, pnames, pcenter, pakapoints, paopoints, pclock;

	private int akanr, aonr;
	private String matchid = "";

	public Anzeige(AnzeigeController controller, int mode, String title, boolean small) {
		this(controller, mode, title, small, null);
	}

	public Anzeige(AnzeigeController controller, int mode, String title, boolean small, JPanel panel) {
		this.controller = controller;
		this.mode = mode;
		this.title = title;
		this.small = small;

		// Any setting other than exactly "black" gives a white background.
		boolean black = AnzeigePropertiesHelper.getBackground().equals("black");
		backcolor = black ? Color.BLACK : Color.WHITE;

		clock = new ClockComponent(backcolor, mode, controller, small);
		akacomp = new AKAComponent(backcolor, mode, controller, small);
		aocomp = new AOComponent(backcolor, mode, controller, small);
		akawarn = new AKAWarningFoulComponent(backcolor, mode, controller, small);
		aowarn = new AOWarningFoulComponent(backcolor, mode, controller, small);
		matchroundcomp = new MatchRoundComponent(backcolor, mode, controller, small);
		akacomp.reset();
		aocomp.reset();
		registerPanel();
		// Set before setVisible below, so the addNotify that showing the window triggers finds it
		// true and does not register everything a second time.
		registered = true;

		// Text colour contrasts with the background: NAME_COLOR on black, NAME_COLOR_WHITE on
		// white.
		initComponents(black ? MainConstants.NAME_COLOR : MainConstants.NAME_COLOR_WHITE);
		setWindowTitle();

		if (panel != null) {
			// A 1x1 grid makes pmain fill the host panel completely.
			panel.setLayout(new GridLayout(1, 1));
			panel.add(pmain);
			panel.revalidate();
		}
		else {
			add(pmain);
			// The index is mode - 1 because mode 0 has no window; e.g. mode 3 reads "1280x720" and
			// opens a 1280 by 720 window.
			String[] size = MainConstants.DISPLAY_LABELS[mode - 1].split("x");
			setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
			// With a second screen the window takes that screen's bounds instead, replacing the
			// size just set.
			if (GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1) {
				GrafikDeviceUtils.setExternalDeviceBounds(this);
			}
			setVisible(true);
		}
	}

	private void initComponents(Color textcolor) {
		// Font arrays have one entry per mode 0..7, so mode is used directly as the index here.
		Font namefont = MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode];
		// The small display always uses the simple design, whatever the setting says.
		boolean simple = small || AnzeigePropertiesHelper.getPpusesimpledesign().equals("true");

		for (JLabel label : new JLabel[] { lakaname, laoname, lakacountry, laocountry, lcategory }) {
			label.setFont(namefont);
			label.setForeground(textcolor);
		}
		// The category keeps the loop's colour but gets the smaller round font.
		lcategory.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		lcategory.setHorizontalAlignment(SwingConstants.CENTER);
		lakacountry.setHorizontalAlignment(SwingConstants.CENTER);
		laocountry.setHorizontalAlignment(SwingConstants.CENTER);
		llogo.setHorizontalAlignment(SwingConstants.CENTER);

		// simple design: names in their colour, full design: white names on bars of their colour
		lakaname.setForeground(simple ? MainConstants.AKA_COLOR : Color.WHITE);
		// The background colour only shows where the label is opaque, i.e. in the full design.
		laoname.setForeground(simple ? MainConstants.AO_COLOR : Color.WHITE);
		lakaname.setBackground(MainConstants.AKA_COLOR);
		laoname.setBackground(MainConstants.AO_COLOR);
		lakaname.setOpaque(!simple);
		laoname.setOpaque(!simple);

		matchroundcomp.setBackground(backcolor);

		// Each points column stacks the country label, the centred points and the warning/foul
		// component.
		pakapoints = panel(new BorderLayout());
		pakapoints.add(lakacountry, BorderLayout.NORTH);
		pakapoints.add(centered(akacomp), BorderLayout.CENTER);
		pakapoints.add(akawarn, BorderLayout.SOUTH);

		paopoints = panel(new BorderLayout());
		paopoints.add(laocountry, BorderLayout.NORTH);
		paopoints.add(centered(aocomp), BorderLayout.CENTER);
		paopoints.add(aowarn, BorderLayout.SOUTH);

		pclock = panel(new BorderLayout());
		pclock.add(llogo, BorderLayout.NORTH);
		pclock.add(centered(clock), BorderLayout.CENTER);
		pclock.add(matchroundcomp, BorderLayout.SOUTH);

		// One row, two cells, 10 pixels apart; layoutSides decides which name goes left.
		pnames = panel(new GridLayout(1, 2, 10, 0));
		pcenter = panel(new GridBagLayout());

		// pmain must exist before layoutSides runs, because that method revalidates it.
		pmain = panel(new BorderLayout());
		pmain.add(pnames, BorderLayout.NORTH);
		pmain.add(pcenter, BorderLayout.CENTER);
		pmain.add(lcategory, BorderLayout.SOUTH);

		layoutSides();
		showLogo();
	}

	private JPanel panel(LayoutManager layout) {
		JPanel panel = new JPanel(layout);
		panel.setBackground(backcolor);
		return panel;
	}

	/**
	 * A GridBagLayout with one child and default constraints keeps the child at its preferred
	 * size, centred, instead of stretching it.
	 */
	private JPanel centered(JComponent component) {
		JPanel panel = panel(new GridBagLayout());
		panel.add(component);
		return panel;
	}

	/**
	 * a column of the points and clock row; the clock's column gets twice the room
	 */
	private static GridBagConstraints column(int x) {
		// Weights 1, 2, 1 share the extra width of the row; e.g. 400 spare pixels give 100, 200
		// and 100.
		return new GridBagConstraints(x, 0, 1, 1, x == 1 ? 2 : 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
	}

	/**
	 * RED on the left, or on the right after a change of sides
	 */
	private void layoutSides() {
		// Emptying both panels first lets this run again after every change of side without adding
		// components twice.
		pnames.removeAll();
		pcenter.removeAll();

		pnames.add(akaonright ? laoname : lakaname);
		pnames.add(akaonright ? lakaname : laoname);
		// Each name is aligned to its outer edge, so names sit at the window's sides.
		lakaname.setHorizontalAlignment(akaonright ? SwingConstants.RIGHT : SwingConstants.LEFT);
		laoname.setHorizontalAlignment(akaonright ? SwingConstants.LEFT : SwingConstants.RIGHT);

		pcenter.add(akaonright ? paopoints : pakapoints, column(0));
		pcenter.add(pclock, column(1));
		pcenter.add(akaonright ? pakapoints : paopoints, column(2));

		pmain.revalidate();
		pmain.repaint();
	}

	private void changeSide() {
		akaonright = !akaonright;
		// The warning components and the round component get the new side too, so they mirror the
		// names and points.
		akawarn.changeSide(akaonright);
		aowarn.changeSide(akaonright);
		matchroundcomp.setAkaonright(akaonright);
		layoutSides();
	}

	private void showLogo() {
		File logo = new File(AnzeigePropertiesHelper.getPplogo());
		// An empty setting or a path that is not a file clears the icon, so clearing the setting
		// removes the logo on the next event 165.
		if (AnzeigePropertiesHelper.getPplogo().equals("") || !logo.isFile()) {
			llogo.setIcon(null);
			return;
		}
		Image image = new ImageIcon(logo.getPath()).getImage();
		// Width -1 keeps the aspect ratio; e.g. mode 3 has max factor 7, so the logo is 105 pixels
		// high.
		llogo.setIcon(new ImageIcon(image.getScaledInstance(-1, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 15, Image.SCALE_SMOOTH)));
	}

	/**
	 * small display: a lead of MAX_POINTS_DIFFERENCE or more stops the match and offers the winner
	 */
	private void checkMaxPoints() {
		// Only the exact text "true" turns the check off; e.g. 12 to 2 is a lead of 10 and stops
		// the match.
		if (!AnzeigePropertiesHelper.getPpitfpsdisablemaxpoints().equals("true")
				&& Math.abs(getAkaPoints() - getAoPoints()) >= MainConstants.MAX_POINTS_DIFFERENCE) {
			controller.notifyListeners(43, "");
			sendWinner();
		}
	}

	private void sendWinner() {
		// A tie sends no winner event.
		if (getAkaPoints() != getAoPoints()) {
			controller.notifyListeners(getAkaPoints() > getAoPoints() ? 155 : 156, "");
		}
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// A clock that is already running is not started again, so repeated event 0 gives only one
		// clock thread.
		if (event == 0 && !clock.isRunningTrue()) {
			new Thread(clock, "Clock").start();
		}
		if (event == 1) {
			clock.stopClock();
		}
		// Event 97 swaps sides on every display, 126 only on the small one and 98 only on the big
		// one.
		if (event == 97 || event == (small ? 126 : 98)) {
			changeSide();
		}
		// Only the big display plays the sound, so a sound event is heard once even when both
		// displays listen.
		if (!small && (event == 42 || event == 45)) {
			SettingsSounds.playSound(AnzeigePropertiesHelper.getPpsoundfile());
		}
		if (small && event == 41) {
			checkMaxPoints();
		}
		// At event 45 in the last round or later, the small display offers the winner by points.
		if (small && event == 45 && matchroundcomp.getActualRound() >= matchroundcomp.getNumberOfRounds()) {
			sendWinner();
		}
		if (event == 165) {
			showLogo();
		}
	}

	/**
	 * also takes the display and its components out of the controller's lists
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Locked on the controller, the same lock addNotify uses, so removing and adding back
		// cannot interleave.
		synchronized (controller) {
			if (registered) {
				// The clock sits in the controller's other list, so it is removed separately on
				// the next line.
				controller.getListeners(mode).removeAll(List.of(this, akacomp, aocomp, akawarn, aowarn, matchroundcomp));
				controller.getListenersImp(mode).remove(clock);
				registered = false;
			}
		}
	}

	/**
	 * a display shown again after dispose (frame border hidden or shown) listens again
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		synchronized (controller) {
			if (!registered) {
				// Each component re-registers itself, in the same set that dispose removed.
				clock.registerPanel();
				akacomp.registerPanel();
				aocomp.registerPanel();
				akawarn.registerPanel();
				aowarn.registerPanel();
				matchroundcomp.registerPanel();
				registerPanel();
				registered = true;
			}
		}
	}

	public void setWindowTitle() {
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	public void setNames(String aka, String ao, String category) {
		// Padding spaces keep text off the edges of the coloured name bars.
		lakaname.setText(" " + aka + " ");
		laoname.setText(" " + ao + " ");
		lcategory.setText(" " + category + " ");
	}

	public void setNameFontSize(int size) {
		lakaname.setFont(new Font("Dialog", Font.BOLD, size));
		laoname.setFont(new Font("Dialog", Font.BOLD, size));
	}

	public void setAkaText(String text) {
		// The icon is cleared so a plain text never shows beside an earlier flag.
		lakacountry.setIcon(null);
		lakacountry.setText(text);
	}

	public void setAoText(String text) {
		laocountry.setIcon(null);
		laocountry.setText(text);
	}

	public void setFlagAka(String natkurz) {
		setFlag(lakacountry, natkurz);
	}

	public void setFlagAo(String natkurz) {
		setFlag(laocountry, natkurz);
	}

	/**
	 * the country code, or the flag images/flags/CODE.png when flags are chosen and the file is there
	 */
	private void setFlag(JLabel label, String natkurz) {
		// The path is relative to the working directory; e.g. "GER" looks for
		// images/flags/GER.png.
		File flag = new File("images/flags/" + natkurz + ".png");
		// With the setting "true", which is the default, or without a file, the code is shown as
		// text.
		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true") || !flag.isFile()) {
			label.setIcon(null);
			label.setText(natkurz);
		}
		else {
			label.setText("");
			label.setIcon(new ImageIcon(flag.getPath()));
		}
	}

	public void setAkanr(int akanr) {
		this.akanr = akanr;
	}

	public void setAonr(int aonr) {
		this.aonr = aonr;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	public int getAoPoints() {
		return aocomp.getPoints();
	}

	public JLabel getAka() {
		return lakacountry;
	}

	public JLabel getAo() {
		return laocountry;
	}

	public ClockComponent getClock() {
		return clock;
	}

	public MatchRoundComponent getMatchroundcomp() {
		return matchroundcomp;
	}
}
