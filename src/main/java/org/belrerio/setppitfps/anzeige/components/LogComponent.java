/*
 * A Swing panel that acts as the match event log: it turns numbered controller events into
 * readable lines and shows them in a read-only text area. It also writes the same lines to a
 * rotating log file and, for most events, forwards a text copy to the controller as event 113. The
 * constructor registers the panel with the controller, builds the text area and then opens the
 * file logger. After that, `update` is the single entry point: it appends the line to the area and
 * the logger, and may re-notify the controller.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.DateUtils;

/**
 * Only event codes that `update` tests explicitly produce output. Any other code leaves the text
 * unchanged and only moves the caret to the end.
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -3543036327030311388L;

	/**
	 * Holds every line this panel has shown, kept in sync with the file log. Text is only ever
	 * appended, never removed.
	 */
	private JTextArea textArea;
	/**
	 * Named after this class, so `Logger.getLogger` returns the same shared logger object to every
	 * instance.
	 */
	private Logger logger;
	private AnzeigeController controller;
	/**
	 * Chooses which of the controller's listener lists this panel joins.
	 */
	private int mode;

	/**
	 * `registerPanel` runs before `initComponent`, so `textArea` stays null until construction
	 * ends. An event delivered to `update` during that window would fail.
	 */
	public LogComponent(AnzeigeController controller, int mode) {
		this.mode = mode;
		this.controller = controller;
		registerPanel();
		initComponent();
		initLogger();
	}

	/**
	 * register as listener
	 */
	@Override
	public void registerPanel() {
		// Adds this panel to the list returned by `getListenersLast` for this mode, not the list
		// that `getListeners` returns.
		controller.getListenersLast(mode).add(this);
	}

	/**
	 * The 1x1 `GridLayout` makes the scroll pane fill the whole panel. The 5 rows and 50 columns
	 * only set the area's preferred size. Word wrapping keeps long messages from scrolling
	 * sideways, and `setEditable(false)` lets the user select text but not change it.
	 */
	public void initComponent() {
		super.setLayout(new GridLayout(1, 1));
		textArea = new JTextArea(5, 50);
		textArea.setTabSize(4);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setCaretPosition(0);
		add(new JScrollPane(textArea));
	}

	/**
	 * Attaches a size-limited, rotating file handler to the logger and gives every handler on it
	 * the `AnzeigeLogFormatter`.
	 */
	public void initLogger() {
		FileHandler file;
		try {
			// The logger is fetched before the `FileHandler` is created. If opening the file
			// fails, `logger` is still non-null, so `update` keeps logging through its other
			// handlers instead of throwing.
			logger = Logger.getLogger(LogComponent.class.getName());
			// Each file is capped at 1000000 bytes, and up to 10 files are kept in rotation.
			// Because the count is above 1 and the pattern has no `%g`, `FileHandler` appends the
			// generation number after a dot: point_panel_itfps.log.0 through .9. The `true`
			// argument appends to existing files rather than truncating them. The path is relative
			// to the working directory.
			file = new FileHandler("log/point_panel_itfps.log", 1000000, 10, true);
			logger.addHandler(file);

			// `getHandlers` returns only handlers attached directly to this logger, so the new
			// formatter applies to those and not to handlers on parent loggers.
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				handlers[i].setFormatter(new AnzeigeLogFormatter());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * update info from point panel
	 */
	@Override
	public void update(int event, String message) {

		// Each branch runs three steps in order: a logger record, an on-screen line built as
		// timestamp + " [INFO] " + text + newline, and often a forward to the controller as event
		// 113. The checks are plain `if`s, not `else if`. Every code appears at most once, though,
		// so a single call runs at most one branch.
		if (event == 95) {

			logger.info("Next is undo action " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Next is undo action " + message + "\n");
		}
		// Code 46 with message "12:00" shows "<timestamp> [INFO] Start clock: 12:00" and forwards
		// "Start clock: 12:00" as event 113.
		if (event == 46) {//time

			logger.info("Start clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Start clock: " + message + "\n");
			controller.notifyListeners(113, "Start clock: " + message);
		}
		// The stop-clock branch only logs and appends. Unlike start (46) and reset (48), it
		// forwards nothing to the controller.
		if (event == 47) {//time

			logger.info("Stop clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Stop clock: " + message + "\n");
		}
		if (event == 48) {//time

			logger.info("Reset clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Reset clock: " + message + "\n");
			controller.notifyListeners(113, "Reset clock: " + message);
		}
		// For the point branches 49 to 54, the screen and file text put two spaces after RED,
		// while the text sent on event 113 uses one.
		if (event == 49) {//points

			logger.info("RED  add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		if (event == 50) {//points

			logger.info("RED  remove point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove point: " + message + "\n");
			controller.notifyListeners(113, "RED remove point: " + message);
		}
		if (event == 53) {//points

			logger.info("RED  reset points: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  reset points: " + message + "\n");
			controller.notifyListeners(113, "RED reset point: " + message);
		}
		if (event == 51) {//points

			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		if (event == 52) {//points

			logger.info("BLUE remove point: " + message);
			// The on-screen text here, and for 54, has no colon after "point"/"points", but the
			// logger text and the forwarded text do.
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove point " + message + "\n");
			controller.notifyListeners(113, "BLUE remove point: " + message);
		}
		if (event == 54) {//points

			logger.info("BLUE reset points: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE reset points " + message + "\n");
			controller.notifyListeners(113, "BLUE reset point: " + message);
		}
		// Sanction codes 55 to 62 add a RED sanction and 63 to 70 remove the matching one: 55 and
		// 63 pair up, 56 and 64, and so on. Codes 71 to 78 and 79 to 86 follow the same layout for
		// BLUE.
		if (event == 55) {//cautios

			logger.info("RED  sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 C " + message);
		}
		if (event == 63) {//cautios

			logger.info("RED  remove sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 C " + message);
		}
		if (event == 56) {//cautios

			logger.info("RED  sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 K " + message);
		}
		if (event == 64) {//cautios

			logger.info("RED  remove sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 K " + message);
		}
		if (event == 57) {//cautios

			logger.info("RED  sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 HC " + message);
		}
		if (event == 65) {//cautios

			logger.info("RED  remove sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 HC " + message);
		}
		if (event == 58) {//cautios

			logger.info("RED  sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 H " + message);
		}
		if (event == 66) {//cautios

			logger.info("RED  remove sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 H " + message);
		}
		// The forwarded text for this code is "C2C" with no space, unlike the "C2 C" that is
		// logged and displayed.
		if (event == 59) {//cautios

			logger.info("RED  sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2C " + message);
		}
		if (event == 67) {//cautios

			logger.info("RED  remove sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 C " + message);
		}
		if (event == 60) {//cautios

			logger.info("RED  sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 K " + message);
		}
		if (event == 68) {//cautios

			logger.info("RED  remove sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 K " + message);
		}
		if (event == 61) {//cautios

			logger.info("RED  sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 HC " + message);
		}
		if (event == 69) {//cautios

			logger.info("RED  remove sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 HC " + message);
		}
		if (event == 62) {//cautios

			logger.info("RED  sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 H " + message);
		}
		if (event == 70) {//cautios

			logger.info("RED  remove sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 H " + message);
		}
		if (event == 71) {//cautios

			logger.info("BLUE sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 C " + message);
		}
		if (event == 79) {//cautios

			logger.info("BLUE remove sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 C " + message);
		}
		if (event == 72) {//cautios

			logger.info("BLUE sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 K " + message);
		}
		if (event == 80) {//cautios

			logger.info("BLUE remove sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 K " + message);
		}
		if (event == 73) {//cautios

			logger.info("BLUE sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 HC " + message);
		}
		if (event == 81) {//cautios

			logger.info("BLUE remove sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 HC " + message);
		}
		if (event == 74) {//cautios

			logger.info("BLUE sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 H " + message);
		}
		if (event == 82) {//cautios

			logger.info("BLUE remove sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 H " + message);
		}
		if (event == 75) {//cautios

			logger.info("BLUE sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 C " + message);
		}
		if (event == 83) {//cautios

			logger.info("BLUE remove sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 C " + message);
		}
		if (event == 76) {//cautios

			logger.info("BLUE sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 K " + message);
		}
		if (event == 84) {//cautios

			logger.info("BLUE remove sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 K " + message);
		}
		if (event == 77) {//cautios

			logger.info("BLUE sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 HC " + message);
		}
		if (event == 85) {//cautios

			logger.info("BLUE remove sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 HC " + message);
		}
		if (event == 78) {//cautios

			logger.info("BLUE sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 H " + message);
		}
		if (event == 86) {//cautios

			logger.info("BLUE remove sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 H " + message);
		}
		// The logged and displayed text says "Reset all", but the text forwarded as event 113 says
		// "Reset Point Panel".
		if (event == 87) {//points

			logger.info("Reset all " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Reset all " + message + "\n");
			controller.notifyListeners(113, "Reset Point Panel " + message);
		}
		// The time warning (88) and out-of-time (89) events are recorded locally but never
		// forwarded.
		if (event == 88) {//time

			logger.info("Time warn! " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Time warn! " + message + "\n");
		}
		if (event == 89) {//time

			logger.info("Out of time! " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Out of time! " + message + "\n");
		}
		if (event == 91) {//names

			logger.info("Set names " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Set names " + message + "\n");
			controller.notifyListeners(113, "Set names " + message);

		}
		// Clearing names is only logged and displayed, while setting names (91) is also forwarded.
		if (event == 93) {//names

			logger.info("Clear names " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Clear names " + message + "\n");

		}
		// Codes 97, 126 and 98 all write the same side-change text. None of them is forwarded.
		if (event == 97) {

			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Change side RED - BLUE " + message + "\n");

		}
		if (event == 126) {

			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Change side RED - BLUE " + message + "\n");

		}
		if (event == 98) {

			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Change side RED - BLUE " + message + "\n");

		}
		// The file record uses the fixed words "encho sen", while the screen line and the
		// forwarded text take their wording from the "general.extra.time" resource.
		if (event == 112) {//encho sen

			logger.info("Set encho sen " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message + "\n");
			controller.notifyListeners(113, "Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message);
		}

		// Codes 136 to 143 record RED and BLUE warnings and fouls, and each one is forwarded. The
		// logged BLUE text has two spaces after BLUE, while the forwarded text has one.
		if (event == 136) {

			logger.info("RED  add Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add Warning: " + message + "\n");
			controller.notifyListeners(113, "RED add Warning: " + message);
		}
		if (event == 137) {

			logger.info("RED  remove Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove Warning: " + message + "\n");
			controller.notifyListeners(113, "RED remove Warning: " + message);
		}
		if (event == 138) {

			logger.info("BLUE  add Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add Warning: " + message + "\n");
			controller.notifyListeners(113, "BLUE add Warning: " + message);
		}
		if (event == 139) {

			logger.info("BLUE  remove Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove Warning: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove Warning: " + message);
		}
		if (event == 140) {

			logger.info("RED  add Foul: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add Foul: " + message + "\n");
			controller.notifyListeners(113, "RED add Foul: " + message);
		}
		if (event == 141) {

			logger.info("RED  remove Foul: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove Foul: " + message + "\n");
			controller.notifyListeners(113, "RED remove Foul: " + message);
		}
		if (event == 142) {

			logger.info("BLUE  add Foul: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add Foul: " + message + "\n");
			controller.notifyListeners(113, "BLUE add Foul: " + message);
		}
		if (event == 143) {

			logger.info("BLUE  remove Foul: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove Foul: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove Foul: " + message);
		}
		// `MatchRoundComponent` sends this event with the new round number and per-round scores,
		// for example "3 [R1 3:1] [R2 2:4] ", which is logged as "New round 3 [R1 3:1] [R2 2:4] ".
		if (event == 146) {

			logger.info("New round " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "New round " + message + "\n");
			controller.notifyListeners(113, "New round " + message);
		}
		// The message is written as it arrives, with no prefix. Code 147 also forwards it; code
		// 148 below does not.
		if (event == 147) {//others

			logger.info(message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
			controller.notifyListeners(113, message);
		}
		if (event == 148) {//others

			logger.info(message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}

		//time
		if (event == 163) {

			// Time codes 163 and 164 use the tag " [TIME] " instead of " [INFO] " on screen. In
			// the file record the tag becomes part of the message text itself.
			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}
		if (event == 164) {

			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		// Moving the caret to the last position, which equals the text length, makes the scroll
		// pane follow the newest line. This runs for every event code, including ones that append
		// nothing.
		textArea.setCaretPosition(textArea.getText().length());
	}
}
