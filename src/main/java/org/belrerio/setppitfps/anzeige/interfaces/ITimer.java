package org.belrerio.setppitfps.anzeige.interfaces;

public interface ITimer {

	/**
	 * neuen Timerstand darstellen
	 * @param timevalue
	 */
	public void updateTimerLabel(String timevalue);
}
