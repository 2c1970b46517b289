/*
 * Declares setters keyed by position, round and fight for a winner, two players' points with sets,
 * a win type, and a close check.
 */
package org.belrerio.setppitfps.anzeige.interfaces;

public interface IDrawRecord {

	public void setWinner(int pos, int round, int fight, int player);

	public void setPoints(int pos, int round, int fight, int player1,
			int player2, int sets);

	public void setWintype(int pos, int round, int fight, int player,
			int teamorplayer, int winner);

	public void checkCloseOnWinner();

}
