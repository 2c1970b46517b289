/*
 * Typed access to string settings kept in the properties object of AnzeigeMaster. Reads fall back
 * to DEFAULTS when the object has no value for the key; writes change only the properties in
 * memory. Nothing reaches disk until saveAnzeigeProps is called. Yes/no settings are stored as
 * "true" or "false" and callers compare the text.
 */
package org.belrerio.setppitfps.anzeige.properties.helper;

import java.util.Properties;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;

/**
 * Settings of the panel, read from and written to AnzeigeMaster's properties.
 * A setting that is not there yet gets its default.
 */
public class AnzeigePropertiesHelper {

	/**
	 * Fallback values; a key missing here and in the settings reads as null.
	 */
	private static final Properties DEFAULTS = new Properties();

	static {
		DEFAULTS.setProperty("language", "english");
		DEFAULTS.setProperty("background", "black");
		DEFAULTS.setProperty("matchtime", "120");
		DEFAULTS.setProperty("ppnumberofrounds", "3");
		DEFAULTS.setProperty("ppitfpsbreaktime", "60");
		// "true" shows country codes as text instead of flags.
		DEFAULTS.setProperty("ppcountrycodenoflag", "true");
		DEFAULTS.setProperty("ppusesimpledesign", "true");
		DEFAULTS.setProperty("ppfixedtext", "false");
		DEFAULTS.setProperty("fontsizenames", "50");
		DEFAULTS.setProperty("hideoptions", "false");
		DEFAULTS.setProperty("ppitfpsdisablemaxpoints", "false");
		DEFAULTS.setProperty("ppcoloridleothercolor", "false");
		DEFAULTS.setProperty("ppblinkonpoint", "false");
		DEFAULTS.setProperty("ppautostartnextround", "false");
		DEFAULTS.setProperty("ppautowinnerpopup", "false");
		DEFAULTS.setProperty("ppsoundfile", "sounds/gong.wav");
		// An empty value means no logo.
		DEFAULTS.setProperty("pplogo", "");
		DEFAULTS.setProperty("ppversionurl", "file:stubs/version.txt");
		DEFAULTS.setProperty("ppblacklisturl", "file:stubs/blacklist.txt");
	}

	private static Properties getProps() {
		// Looked up on every call, so it always follows the properties AnzeigeMaster currently
		// holds.
		return AnzeigeMaster.getInstance().getAnzeigeprops();
	}

	private static String get(String key) {
		// The stored value wins over the default, even when it is an empty string.
		return getProps().getProperty(key, DEFAULTS.getProperty(key));
	}

	private static void set(String key, String value) {
		// Changes memory only; saveAnzeigeProps writes it out.
		getProps().setProperty(key, value);
	}

	public static void setDefaults() {
		// putAll replaces stored values too, so every key with a default is reset and other keys
		// stay.
		getProps().putAll(DEFAULTS);
	}

	/**
	 * writes the settings file; an embedded panel leaves its properties to the host
	 */
	public static void saveAnzeigeProps() {
		// When embedded, nothing is written and changed settings stay in memory.
		if (!AnzeigeMaster.getInstance().isIsembedded()) {
			AnzeigeMaster.getInstance().saveProps();
		}
	}

	public static String getLanguage() {
		return get("language");
	}

	public static void setLanguage(String value) {
		set("language", value);
	}

	public static String getBackground() {
		return get("background");
	}

	public static void setBackground(String value) {
		set("background", value);
	}

	public static String getMatchtime() {
		return get("matchtime");
	}

	public static void setMatchtime(String value) {
		set("matchtime", value);
	}

	public static String getFontsizenames() {
		return get("fontsizenames");
	}

	public static void setFontsizenames(String value) {
		set("fontsizenames", value);
	}

	public static String getHideoptions() {
		return get("hideoptions");
	}

	public static void setHideoptions(String value) {
		set("hideoptions", value);
	}

	public static String getPpnumberofrounds() {
		return get("ppnumberofrounds");
	}

	public static void setPpnumberofrounds(String value) {
		set("ppnumberofrounds", value);
	}

	public static String getPpitfpsbreaktime() {
		return get("ppitfpsbreaktime");
	}

	public static void setPpitfpsbreaktime(String value) {
		set("ppitfpsbreaktime", value);
	}

	public static String getPpcountrycodenoflag() {
		return get("ppcountrycodenoflag");
	}

	public static void setPpcountrycodenoflag(String value) {
		set("ppcountrycodenoflag", value);
	}

	public static String getPpusesimpledesign() {
		return get("ppusesimpledesign");
	}

	public static void setPpusesimpledesign(String value) {
		set("ppusesimpledesign", value);
	}

	public static String getPpfixedtext() {
		return get("ppfixedtext");
	}

	public static void setPpfixedtext(String value) {
		set("ppfixedtext", value);
	}

	public static String getPpitfpsdisablemaxpoints() {
		return get("ppitfpsdisablemaxpoints");
	}

	public static void setPpitfpsdisablemaxpoints(String value) {
		set("ppitfpsdisablemaxpoints", value);
	}

	public static String getPpcoloridleothercolor() {
		return get("ppcoloridleothercolor");
	}

	public static void setPpcoloridleothercolor(String value) {
		set("ppcoloridleothercolor", value);
	}

	public static String getPpblinkonpoint() {
		return get("ppblinkonpoint");
	}

	public static void setPpblinkonpoint(String value) {
		set("ppblinkonpoint", value);
	}

	public static String getPpautostartnextround() {
		return get("ppautostartnextround");
	}

	public static void setPpautostartnextround(String value) {
		set("ppautostartnextround", value);
	}

	public static String getPpautowinnerpopup() {
		return get("ppautowinnerpopup");
	}

	public static void setPpautowinnerpopup(String value) {
		set("ppautowinnerpopup", value);
	}

	public static String getPpsoundfile() {
		return get("ppsoundfile");
	}

	public static void setPpsoundfile(String value) {
		set("ppsoundfile", value);
	}

	public static String getPplogo() {
		return get("pplogo");
	}

	public static void setPplogo(String value) {
		set("pplogo", value);
	}

	/**
	 * Read-only here: the defaults supply a value and there is no setter.
	 */
	public static String getPpversionurl() {
		return get("ppversionurl");
	}

	public static String getPpblacklisturl() {
		return get("ppblacklisturl");
	}
}
