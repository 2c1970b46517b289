/*
 * Formats each log record as one line: the date from DateUtils, the level in square brackets, then
 * the record's raw message text.
 */
package org.belrerio.setppitfps.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppitfps.anzeige.utils.DateUtils;

public class AnzeigeLogFormatter extends Formatter {
	@Override
	public String format(LogRecord record) {
		return (DateUtils.getLogDateFormated() + " [" + record.getLevel()
				+ "] " + record.getMessage() + "\n");
	}
}
