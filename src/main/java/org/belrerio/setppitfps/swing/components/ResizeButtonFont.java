package org.belrerio.setppitfps.swing.components;

import javax.swing.JButton;

/**
 * A button whose font follows its size
 */
public class ResizeButtonFont extends JButton {

	private static final long serialVersionUID = -2460147785384263526L;

	public ResizeButtonFont(String text) {
		super(text);
		ResizeLabelFont.followSize(this, this::getText);
	}
}
