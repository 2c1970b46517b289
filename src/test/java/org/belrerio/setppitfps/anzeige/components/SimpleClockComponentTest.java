/*
 * Checks a SimpleClockComponent that reports through a controller watched by a Recorder. A first
 * run from 2 seconds, warning at 1, is called directly and checks the texts shown and the events
 * sent; a second run on its own thread checks that stopClock ends it. The settings must be set and
 * reset called before each run.
 */
package org.belrerio.setppitfps.anzeige.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.Recorder;
import org.junit.jupiter.api.Test;

class SimpleClockComponentTest {

	@Test
	void countsDownSoundsAtTheWarnSecondAndAtZeroAndStops() throws Exception {
		Recorder.master();
		AnzeigeController controller = new AnzeigeController();
		Recorder recorder = new Recorder(controller);
		List<String> shown = new CopyOnWriteArrayList<String>();

		SimpleClockComponent clock = new SimpleClockComponent(7, controller, true, null);
		clock.setTime(2);
		clock.setWarn(1);
		clock.reset();
		// Every text the clock would show is collected here.
		clock.setTimerlabel(shown::add);
		// Called directly, so the countdown runs on the test thread and returns only after
		// reaching zero.
		clock.run();
		recorder.settle(controller);
		assertEquals(List.of("2", "1", "0"), shown);
		assertEquals(List.of("46:Timer seconds left:2", "42:1", "42:0", "47:Timer seconds left:0"), recorder.events);

		clock.setTime(30);
		clock.reset();
		Thread counter = new Thread(clock);
		counter.start();
		Thread.sleep(1500);
		clock.stopClock();
		counter.join(1500);
		// After about 1.5 of 30 seconds the thread must have ended and shown no less than 28.
		assertTrue(!counter.isAlive() && Integer.parseInt(shown.get(shown.size() - 1)) >= 28);
		clock.dispose();
	}
}
