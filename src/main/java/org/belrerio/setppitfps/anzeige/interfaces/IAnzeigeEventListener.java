package org.belrerio.setppitfps.anzeige.interfaces;

public interface IAnzeigeEventListener {

	/**
	 * komplettes Panel wird von anderem Panel neu registriert
	 */
	public void registerPanel();

	/**
	 * ein Panel tauscht mit diesem Panel eine Wert aus
	 */
	public void update(int reason, String message);
}
