/*
 * Drives an embedded control panel and its two displays by sending event numbers to its controller
 * and checking the points on both displays and the events that were recorded. Each test first
 * calls open, which builds a master from the given settings, the panel and a Recorder on the
 * panel's controller. It then calls send, which waits until the background thread has handled
 * everything. After each test the panel is closed, so every test starts with a fresh one.
 */
package org.belrerio.setppitfps.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The embedded control panel with its two displays, driven by the events its buttons send
 */
class ControlPanelTest {

	/**
	 * Made anew by open for each test.
	 */
	private AnzeigeControlPanel panel;
	private AnzeigeController controller;
	/**
	 * Collects every event of the controller as "event:message", from the moment open registers
	 * it.
	 */
	private Recorder recorder;

	@BeforeAll
	static void folders() {
		new File("log").mkdirs();
	}

	private void open(String... settings) {
		Recorder.master(settings);
		panel = new AnzeigeControlPanel(true, 1);
		controller = panel.getAcontrol();
		// The recorder is registered after the panel is built, so events sent while the panel
		// starts up are not recorded.
		recorder = new Recorder(controller);
	}

	private void send(int... events) {
		for (int event : events) {
			controller.notifyListeners(event, "");
		}
		// Waits for three marker events in turn, so the events sent here, and those they set off,
		// are recorded before any assertion reads them.
		recorder.settle(controller);
	}

	@AfterEach
	void close() {
		// Also removes the panel's key dispatcher, as aClosedPanelTakesNoMoreKeys checks; without
		// it a later test would still have the old panel listening.
		panel.closeAnzeigePanel();
	}

	/**
	 * Four rounds of 101 and one of 103 leave red at 12 and blue at 2 on both displays, a lead of
	 * ten. Only after all of them are 43 and 155 recorded, while 156 is not, and 47 carries the
	 * 120 seconds of the default match time.
	 */
	@Test
	void pointsShowOnBothDisplaysAndALeadOfTenStopsAndOffersRed() {
		open();
		send(101, 41, 103, 41);
		assertFalse(recorder.has(43));
		send(101, 41, 101, 41, 101, 41);
		assertEquals(12, panel.getAnzeigeMain().getAkaPoints());
		assertEquals(12, panel.getAnzeigeSmall().getAkaPoints());
		assertEquals(2, panel.getAnzeigeSmall().getAoPoints());
		assertTrue(recorder.has(43));
		assertTrue(recorder.has(155));
		assertFalse(recorder.has(156));
		assertTrue(recorder.events.contains("47:Seconds left:120"));
	}

	/**
	 * With ppitfpsdisablemaxpoints set to true, the same four rounds of 101 bring neither 43 nor
	 * 155.
	 */
	@Test
	void disabledMaxPointsLetTheMatchGoOn() {
		open("ppitfpsdisablemaxpoints", "true");
		send(101, 41, 101, 41, 101, 41, 101, 41);
		assertFalse(recorder.has(43));
		assertFalse(recorder.has(155));
	}

	/**
	 * The clock is set through event 2 with "0.3" and started with 0. With the default of three
	 * rounds, its end brings 45 but not 156; once the number of rounds is 1, the same end brings
	 * 156 and not 155.
	 */
	@Test
	void timeOverOffersTheLeaderOnlyInTheLastRound() {
		open();
		send(102, 41);
		controller.notifyListeners(2, "0.3");
		send(0);
		// Waits for the small display's clock to stop, so the second start begins from a stopped
		// clock.
		Recorder.await(() -> recorder.has(45) && !panel.getAnzeigeSmall().getClock().isRunningTrue());
		recorder.settle(controller);
		assertFalse(recorder.has(156));

		AnzeigePropertiesHelper.setPpnumberofrounds("1");
		controller.notifyListeners(2, "0.3");
		send(0);
		Recorder.await(() -> recorder.has(156));
		assertFalse(recorder.has(155));
	}

	/**
	 * Counts the live threads named exactly "Timer".
	 */
	private static long syncTimers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Timer")).count();
	}

	@Test
	void aStoppedClockEndsItsSyncTimerAndARemovedSecondStopsAtZero() {
		open();
		send(0);
		Recorder.await(() -> panel.getAnzeigeMain().getClock().isRunningTrue() && panel.getAnzeigeSmall().getClock().isRunningTrue());
		send(1);
		// First waits for at least one such thread to show up after the stop, then for all of them
		// to end by themselves within the five seconds of await.
		Recorder.await(() -> syncTimers() > 0);
		Recorder.await(() -> syncTimers() == 0);

		controller.notifyListeners(2, "0.3");
		send(162);
		// After 0.3 seconds, event 162 leaves the time at 0 and not below it.
		assertEquals(0, controller.getLasttime());
	}

	@Test
	void aClockResetWithAnEmptyFieldKeepsTheSeconds() {
		open();
		controller.notifyListeners(2, "30");
		// The reset button is found by its text in the current language, and the text field next
		// to it is emptied.
		JButton reset = Recorder.all(panel.getContentPane(), JButton.class).filter(button -> button.getText().equals(AnzeigeResource.getResourceString("general.reset2"))).findFirst().get();
		Recorder.all(reset.getParent(), JTextField.class).findFirst().get().setText("");
		AtomicBoolean answered = new AtomicBoolean();
		AtomicInteger seen = new AtomicInteger();
		// doClick below does not return while the question is open, so a helper thread answers it;
		// answered ends the helper's polling once the click has returned.
		new Thread(() -> Recorder.await(() -> {
			for (Window window : Window.getWindows()) {
				List<JOptionPane> question = window.isVisible() ? Recorder.all(window, JOptionPane.class).toList() : List.of();
				// answered a while after it shows, as showing clears the answer
				if (!question.isEmpty() && seen.incrementAndGet() > 5) {
					SwingUtilities.invokeLater(() -> question.get(0).setValue(JOptionPane.YES_OPTION));
				}
			}
			return answered.get();
		})).start();
		reset.doClick();
		answered.set(true);
		recorder.settle(controller);
		// The reset with an empty field gives 120000, the default match time of 120 times 1000,
		// not the 30 set before.
		assertEquals(120000, controller.getLasttime());
	}

	/**
	 * The aka component's parent is its side; red is on the left when that side is the first child
	 * of its own parent.
	 */
	private static boolean redOnTheLeft(Anzeige anzeige) {
		Container side = anzeige.getAka().getParent();
		return side.getParent().getComponent(0) == side;
	}

	/**
	 * 97 swaps both displays, 98 swaps only the big one back, and 126 swaps the small one back.
	 */
	@Test
	void changesOfSides() {
		open();
		send(97);
		assertFalse(redOnTheLeft(panel.getAnzeigeMain()));
		assertFalse(redOnTheLeft(panel.getAnzeigeSmall()));
		send(98);
		assertTrue(redOnTheLeft(panel.getAnzeigeMain()));
		assertFalse(redOnTheLeft(panel.getAnzeigeSmall()));
		send(126);
		assertTrue(redOnTheLeft(panel.getAnzeigeSmall()));
	}

	/**
	 * Red goes to 3 and stays there after two rounds of 128 and 149. After a third round and 132
	 * with 144 it is at 1 on both displays, one point for the third warning and one for the foul.
	 */
	@Test
	void thirdWarningAndEachFoulCostAPoint() {
		open();
		send(101, 41, 128, 149, 128, 149);
		assertEquals(3, panel.getAnzeigeSmall().getAkaPoints());
		send(128, 149, 132, 144);
		assertEquals(1, panel.getAnzeigeMain().getAkaPoints());
		assertEquals(1, panel.getAnzeigeSmall().getAkaPoints());
		send(133, 133);
		assertEquals(2, panel.getAnzeigeSmall().getAkaPoints());
		send(104, 104, 134, 134, 134, 134, 135);
		assertEquals(3, panel.getAnzeigeSmall().getAoPoints());
	}

	/**
	 * Makes the protected list of key event dispatchers countable; an empty list counts as 0.
	 */
	private static class Keys extends DefaultKeyboardFocusManager {
		int dispatchers() {
			return getKeyEventDispatchers() == null ? 0 : getKeyEventDispatchers().size();
		}
	}

	@Test
	void aClosedPanelTakesNoMoreKeys() {
		Keys keys = new Keys();
		// Installed before the panel opens, so the panel registers its dispatcher with this
		// manager.
		KeyboardFocusManager.setCurrentKeyboardFocusManager(keys);
		open();
		assertEquals(1, keys.dispatchers());
		// Closing through the window event must remove the dispatcher as well as closeAnzeigePanel
		// does.
		panel.dispatchEvent(new WindowEvent(panel, WindowEvent.WINDOW_CLOSING));
		assertEquals(0, keys.dispatchers());
		open();
		panel.closeAnzeigePanel();
		assertEquals(0, keys.dispatchers());
	}

	/**
	 * After the small display is disposed, a new one on the same controller gets red's point from
	 * 99, and 49 is recorded once. The big display, shown again after dispose, still reacts to 99
	 * and reaches 2.
	 */
	@Test
	void aDisplayMadeAnewCountsAPointOnceAndAShownAgainDisplayListens() {
		open();
		panel.getAnzeigeSmall().dispose();
		Anzeige small = new Anzeige(controller, 0, "new", true, new JPanel());
		send(99);
		assertEquals(1, small.getAkaPoints());
		assertEquals(1, recorder.count(49));

		Anzeige big = panel.getAnzeigeMain();
		big.dispose();
		big.setVisible(true);
		send(99);
		assertEquals(2, big.getAkaPoints());
		small.dispose();
	}

	/**
	 * With nothing to undo, 94 brings no 41. After red's points, a warning and a foul, red is at
	 * 2; each 94 then changes the score, ending at 0 on both displays, and 95 is recorded with the
	 * texts listed, in that order, the last one empty.
	 */
	@Test
	void undoTakesBackPointsWarningsAndFoulsInTurn() {
		open();
		send(94);
		assertFalse(recorder.has(41));
		send(101, 41, 130, 149, 132, 144);
		Anzeige big = panel.getAnzeigeMain();
		assertEquals(2, big.getAkaPoints());

		send(94);
		assertEquals(3, big.getAkaPoints());
		send(94, 94);
		assertEquals(0, big.getAkaPoints());
		assertEquals(0, panel.getAnzeigeSmall().getAkaPoints());
		List<String> next = recorder.events.stream().filter(e -> e.startsWith("95:")).toList();
		assertEquals(List.of("95:RED +3", "95:BLUE Warning", "95:RED Foul", "95:BLUE Warning", "95:RED +3", "95:"), next);
		assertTrue(recorder.events.containsAll(List.of("133:", "144:", "131:", "149:", "107:")));

		// After 100 and 44, a further 94 leaves red at 0 and adds two more 95 events to the six
		// before.
		send(100, 44, 94);
		assertEquals(0, big.getAkaPoints());
		assertEquals(8, recorder.count(95));
	}
}
