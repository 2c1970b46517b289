package org.belrerio.setppitfps.anzeige.utils;

/**
 * Obfuscated texts: four base-36 digits (lower-case letters and digits) a character,
 * the character code times 27 plus its position modulo 27 (codes up to 62206)
 */
public class Passwort {

	public static String obfuscate(String text) {
		StringBuilder obfuscated = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String group = Integer.toString(text.charAt(i) * 27 + i % 27, 36);
			obfuscated.append("0000", group.length(), 4).append(group);
		}
		return obfuscated.toString();
	}

	public static String deobfuscate(String obfuscated) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i + 4 <= obfuscated.length(); i += 4) {
			text.append((char) (Integer.parseInt(obfuscated.substring(i, i + 4), 36) / 27));
		}
		return text.toString();
	}
}
