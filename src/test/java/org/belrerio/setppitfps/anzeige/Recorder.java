package org.belrerio.setppitfps.anzeige;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Records the events of a controller; the tests wait on it for the background thread
 */
public class Recorder implements IAnzeigeEventListener {

	/**
	 * update runs on the controller's thread while the test thread reads, hence a copy-on-write
	 * list.
	 */
	public final List<String> events = new CopyOnWriteArrayList<String>();

	public Recorder(AnzeigeController controller) {
		controller.getListenersLast(0).add(this);
	}

	/**
	 * an embedded master: settings only in memory, no licence
	 */
	public static Properties master(String... settings) {
		Properties props = new Properties();
		for (int i = 0; i < settings.length; i += 2) {
			// An odd count of settings throws on the last key.
			props.setProperty(settings[i], settings[i + 1]);
		}
		// null for the second argument: no licence.
		new AnzeigeMaster(props, null);
		return props;
	}

	public static void await(BooleanSupplier condition) {
		// Polls every 20 ms for at most 5 seconds. An interruption is passed over and polling goes
		// on.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * the components of a type inside a container, at any depth
	 */
	public static <T> Stream<T> all(Container container, Class<T> type) {
		// Depth first. The given container itself is not included.
		return Arrays.stream(container.getComponents()).flatMap(component -> Stream.concat(Stream.of(component).filter(type::isInstance).map(type::cast),
				component instanceof Container ? all((Container) component, type) : Stream.empty()));
	}

	public boolean has(int event) {
		// The colon keeps has(4) from matching "41:" or "43:".
		return events.stream().anyMatch(e -> e.startsWith(event + ":"));
	}

	public long count(int event) {
		return events.stream().filter(e -> e.startsWith(event + ":")).count();
	}

	/**
	 * waits until the controller's thread has handled all that was sent before, and what that sent
	 */
	public void settle(AnzeigeController controller) {
		// Events handled before a marker may send more, which queue behind it. The next markers
		// wait for those too. Markers 1000 to 1002 are removed so has and count never see them.
		for (int i = 0; i < 3; i++) {
			int marker = 1000 + i;
			controller.notifyListeners(marker, "");
			await(() -> has(marker));
			events.removeIf(e -> e.startsWith(marker + ":"));
		}
	}

	@Override
	public void registerPanel() {
	}

	@Override
	public void update(int event, String message) {
		events.add(event + ":" + message);
	}
}
