package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitfps.anzeige.constants.MainConstants;

/**
 * Shows one digit, or the number it is given, in a size from the segment factors of its mode
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 2917016429716153385L;

	private JLabel ltime = new JLabel();
	private int value;
	private String addstr = "";

	/**
	 * the four flags are not used by this display
	 */
	public Segment7(int value, Color colorfocus, Color colornofocus, boolean flag1, boolean flag2, boolean flag3, boolean flag4, int mode) {
		setOpaque(false);
		ltime.setHorizontalAlignment(JLabel.CENTER);
		add(ltime);
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
		setColornofocus(colornofocus);
		setValue(value);
	}

	public void setFactor(int minfactor, int maxfactor) {
		ltime.setFont(new Font("Dialog", Font.BOLD, (minfactor + maxfactor) * 10));
		revalidate();
	}

	public void setValue(int value) {
		this.value = value;
		ltime.setText(addstr + value);
	}

	public void setAddstr(String addstr) {
		this.addstr = addstr;
		setValue(value);
	}

	public void setColornofocus(Color color) {
		ltime.setForeground(color);
	}

	public JLabel getLtime() {
		return ltime;
	}
}
