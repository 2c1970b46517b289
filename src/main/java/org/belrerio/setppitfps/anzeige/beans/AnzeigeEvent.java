/*
 * Mutable carrier for a message string and an integer event code; until they are set, the message
 * is empty and the code is -1.
 */
package org.belrerio.setppitfps.anzeige.beans;

/**
 *         Contains Parameter for the given observers
 */

public class AnzeigeEvent {
	
	private String message = "";
	private int event = -1;
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getEvent() {
		return event;
	}
	
	public void setEvent(int event) {
		this.event = event;
	}
}
