package org.belrerio.setppitfps.swing.components;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label whose font follows its size
 */
public class ResizeLabelFont extends JLabel {

	private static final long serialVersionUID = 5387610287355212402L;

	public ResizeLabelFont(String text) {
		super(text);
		followSize(this, this::getText);
	}

	/**
	 * lets the font of the component follow its size: half its height, as long as its text fits the width
	 */
	static void followSize(final JComponent component, final Supplier<String> text) {
		component.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				int size = Math.min(component.getHeight() / 2, (component.getWidth() - 30) * 10 / (7 * Math.max(text.get().length(), 2)));
				component.setFont(component.getFont().deriveFont(Font.BOLD, Math.max(size, 10)));
			}
		});
	}
}
