/*
 * Shows what an embedding program does: it fills its own Properties, builds the AnzeigeMaster with
 * them and no licence, and gives it names, category and win types. Only then does it open the
 * control panel, so the master exists before the panel reads it. Through updateWriteModePosition
 * it hands itself as IDrawRecord, and the panel reports results back through the four methods,
 * which only print them.
 */
package org.belrerio.setppitfps.example;

import java.util.Properties;
import java.util.TreeMap;

import org.belrerio.setppitfps.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord;

/**
 * Example of the host's part: a tournament program that embeds the point panel
 * and prints what the panel hands back. It hands no licence.
 */
public class EmbeddedExample implements IDrawRecord {

	/**
	 * Static, so setWintype can look up the text of the number it gets; the same map is given to
	 * the master.
	 */
	private static final TreeMap<Integer, String> WINTYPES = new TreeMap<Integer, String>();

	public static void main(String[] args) {
		Properties props = new Properties();
		props.setProperty("ppautowinnerpopup", "true");
		AnzeigeMaster master = new AnzeigeMaster(props, null);
		master.setAth1("Kim Min-jun");
		master.setAth2("Anna Novak");
		master.setCat("Juniors -63 kg");
		WINTYPES.put(1, "Points");
		WINTYPES.put(2, "Disqualification");
		master.setWintypes(WINTYPES);

		AnzeigeControlPanel panel = new AnzeigeControlPanel(true, 3);
		panel.setNames("Kim Min-jun", "Anna Novak", "Juniors -63 kg");
		panel.setMatchtime("90");
		// The example itself receives the results; the numbers are passed through as they are.
		panel.updateWriteModePosition(new EmbeddedExample(), 1, 4, 2, 4, 1, 3);
	}

	public void setWinner(int pos, int round, int fight, int player) {
		// Position 1 is printed as RED and any other as BLUE.
		System.out.println("Winner: the athlete at " + pos + "/" + round + (pos == 1 ? " (RED)" : " (BLUE)"));
	}

	public void setPoints(int pos, int round, int fight, int player1, int player2, int sets) {
		// Prints the fifth argument as red's points and the sixth as blue's.
		System.out.println("Points: RED " + player2 + " - BLUE " + sets);
	}

	public void setWintype(int pos, int round, int fight, int player, int teamorplayer, int winner) {
		// A number missing from WINTYPES prints as "null"; teamorplayer 0 is RED, any other value
		// BLUE.
		System.out.println("Win type: " + WINTYPES.get(winner) + " (" + (teamorplayer == 0 ? "RED" : "BLUE") + ")");
	}

	public void checkCloseOnWinner() {
		System.out.println("Panel closed: checkCloseOnWinner");
	}
}
