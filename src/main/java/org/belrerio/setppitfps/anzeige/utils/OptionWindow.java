package org.belrerio.setppitfps.anzeige.utils;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Yes/no questions
 */
public class OptionWindow {

	public static int optionShow(String question, Component parent) {
		return JOptionPane.showConfirmDialog(parent, question, "SET Point Panel ITF PS", JOptionPane.YES_NO_OPTION);
	}

	/**
	 * asks with the win type box in the question; the box goes back to its panel afterwards
	 */
	public static int optionShowWinnerWintype(String question, Component parent, JComboBox<?> wintypes) {
		Container panel = wintypes.getParent();
		int index = panel == null ? -1 : panel.getComponentZOrder(wintypes);
		int answer = JOptionPane.showConfirmDialog(parent, new Object[] { question, wintypes }, "SET Point Panel ITF PS", JOptionPane.YES_NO_OPTION);
		if (panel != null) {
			panel.add(wintypes, index);
			panel.revalidate();
		}
		return answer;
	}
}
