package org.belrerio.setppitfps.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getLogDateFormated() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * @param seconds remaining seconds as text
	 * @return the time as m:ss, or the text itself when it is no number
	 */
	public static String getInjuryClock(String seconds) {
		try {
			int sec = Integer.parseInt(seconds.trim());
			return String.format("%d:%02d", sec / 60, sec % 60);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}
}
