/*
 * Keeps a stack of point, warning and foul events and answers undo by sending the opposite event.
 * Every change to the stack sends event 95 naming the top entry.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.util.LinkedList;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Records points, warnings and fouls and takes the last one back on undo (event 94)
 */
public class UndoComponent implements IAnzeigeEventListener {

	private AnzeigeController controller;
	private int mode;
	/**
	 * Event numbers in order of arrival; undo takes from the end.
	 */
	private LinkedList<Integer> actions = new LinkedList<Integer>();

	public UndoComponent(AnzeigeController controller, int mode) {
		this.controller = controller;
		this.mode = mode;
		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// 99..104 are points, 128 and 130 warnings, 132 and 134 fouls.
		if ((event >= 99 && event <= 104) || event == 128 || event == 130 || event == 132 || event == 134) {
			actions.add(event);
			sendNextUndo();
		}
		if (event == 94 && !actions.isEmpty()) {
			int action = actions.removeLast();
			if (action <= 104) {
				// +1..+3 is taken back by -1..-3
				controller.notifyListeners(action + 6, "");
			}
			else {
				// E.g. a warning 128 is undone by 129 and then 149; a foul 132 by 133 and then
				// 144.
				controller.notifyListeners(action + 1, "");
				controller.notifyListeners(action <= 130 ? 149 : 144, "");
			}
			// Event 41 follows every undo, as after any change of points.
			controller.notifyListeners(41, "");
			sendNextUndo();
		}
		// Event 44 empties the stack.
		if (event == 44 && !actions.isEmpty()) {
			actions.clear();
			sendNextUndo();
		}
	}

	/**
	 * event 95 names the action that the next undo takes back
	 */
	private void sendNextUndo() {
		if (actions.isEmpty()) {
			controller.notifyListeners(95, "");
			return;
		}
		int action = actions.getLast();
		// E.g. 102 gives "BLUE +1", since (102 - 99) % 3 + 1 = 1.
		String side = (action >= 99 && action <= 101) || action == 128 || action == 132 ? "RED" : "BLUE";
		String what;
		if (action <= 104) {
			what = "+" + ((action - 99) % 3 + 1);
		}
		else {
			what = action <= 130 ? "Warning" : "Foul";
		}
		controller.notifyListeners(95, side + " " + what);
	}
}
