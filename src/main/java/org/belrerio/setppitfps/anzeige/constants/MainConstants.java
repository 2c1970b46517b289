/*
 * Shared colours, fonts, sizes and lookup lists for the displays and settings. Arrays indexed by
 * mode have eight entries, with index 0 for the small display. DISPLAY_LABELS has only the seven
 * window sizes, so it is read at mode - 1. Fonts are built once when the class loads.
 */
package org.belrerio.setppitfps.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, fonts and sizes of the displays, indexed by mode:
 * 0 the small display in the control panel, 1..7 the resolutions of DISPLAY_LABELS
 */
public class MainConstants {

	/**
	 * Colour of RED: names, name bars and the AKA points.
	 */
	public static final Color AKA_COLOR = new Color(230, 0, 0);
	/**
	 * Colour of BLUE, used like AKA_COLOR.
	 */
	public static final Color AO_COLOR = new Color(30, 110, 255);
	public static final Color BACK_COLOR = Color.BLACK;
	public static final Color TIME_COLOR = Color.YELLOW;
	/**
	 * Clock colour on a white background.
	 */
	public static final Color TIME_COLOR_WHITE = Color.BLACK;
	public static final Color NAME_COLOR = Color.WHITE;
	/**
	 * Name colour on a white background.
	 */
	public static final Color NAME_COLOR_WHITE = Color.BLACK;

	/**
	 * A lead of this many points or more ends the match on the small display unless the check is
	 * turned off.
	 */
	public static final int MAX_POINTS_DIFFERENCE = 10;

	/** resolutions of the big display, mode 1..7 */
	public static final String[] DISPLAY_LABELS = { "800x600", "1024x768", "1280x720", "1280x1024", "1366x768", "1600x900", "1920x1080" };

	/** a digit is (min + max) * 10 pixels high, the tenths of the clock max * 10 */
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 2, 3, 4, 4, 5, 4, 5, 6 };
	/**
	 * E.g. mode 0 gives (2 + 3) * 10 = 50 for a digit in Segment7, and the logo height 3 * 15 =
	 * 45.
	 */
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 3, 5, 7, 6, 9, 7, 8, 10 };

	/**
	 * Same index as the factors: 24 for the small display up to 70 for mode 7.
	 */
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(24, 36, 48, 44, 60, 48, 56, 70);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(14, 22, 28, 26, 36, 28, 32, 40);
	public static final Font[] DISPLAY_FONT_MATCHES_ROUND = fonts(14, 20, 26, 24, 32, 26, 30, 36);

	/** default size of the names: large (ppfixedtext false) or small (true) */
	public static final String[] TEXT_OPTIONS = { "Large text", "Small text" };

	/** language names as AnzeigeMaster compares them */
	public static final String[] LANGUAGES = { "english", "deutsch", "czech", "francais", "turkce", "magyar", "italiano", "russian", "nederlandse", "中文", "ελληνικά", "espanol", "dansk", "português", "cрпски", "فارسی", "عربى", "română" };
	/**
	 * Icon paths in the same order as LANGUAGES.
	 */
	public static final String[] LANGUAGES_ICONS = { "images/flags/GBR.png", "images/flags/GER.png", "images/flags/CZE.png", "images/flags/FRA.png", "images/flags/TUR.png", "images/flags/HUN.png", "images/flags/ITA.png", "images/flags/RUS.png", "images/flags/NED.png", "images/flags/CHN.png", "images/flags/GRE.png", "images/flags/ESP.png", "images/flags/DEN.png", "images/flags/POR.png", "images/flags/SRB.png", "images/flags/IRI.png", "images/flags/KSA.png", "images/flags/ROU.png" };

	/**
	 * Country names and the codes in NATIONSKURZ below are paired by index; a code picks the flag
	 * file.
	 */
	public static final String[] NATIONS = { "Argentina", "Australia", "Austria", "Belarus", "Belgium", "Bosnia and Herzegovina", "Brazil", "Bulgaria", "Canada", "Chile", "China", "Croatia", "Czech Republic", "Denmark", "Egypt", "England", "Estonia", "Finland", "France", "Georgia", "Germany", "Greece", "Hungary", "Iceland", "India", "Iran", "Ireland", "Israel", "Italy", "Japan", "Kazakhstan", "Korea DPR", "Kyrgyzstan", "Latvia", "Lithuania", "Luxembourg", "Mexico", "Moldova", "Mongolia", "Netherlands", "New Zealand", "North Macedonia", "Norway", "Paraguay", "Peru", "Poland", "Portugal", "Romania", "Russia", "Saudi Arabia", "Scotland", "Serbia", "Slovakia", "Slovenia", "South Africa", "Spain", "Sweden", "Switzerland", "Tajikistan", "Turkey", "Ukraine", "United States", "Uruguay", "Uzbekistan", "Venezuela", "Wales" };
	public static final String[] NATIONSKURZ = { "ARG", "AUS", "AUT", "BLR", "BEL", "BIH", "BRA", "BUL", "CAN", "CHI", "CHN", "CRO", "CZE", "DEN", "EGY", "ENG", "EST", "FIN", "FRA", "GEO", "GER", "GRE", "HUN", "ISL", "IND", "IRI", "IRL", "ISR", "ITA", "JPN", "KAZ", "PRK", "KGZ", "LAT", "LTU", "LUX", "MEX", "MDA", "MGL", "NED", "NZL", "MKD", "NOR", "PAR", "PER", "POL", "POR", "ROU", "RUS", "KSA", "SCO", "SRB", "SVK", "SLO", "RSA", "ESP", "SWE", "SUI", "TJK", "TUR", "UKR", "USA", "URU", "UZB", "VEN", "WAL" };

	/**
	 * Every size becomes a bold Dialog font, in the order given.
	 */
	private static Font[] fonts(int... sizes) {
		Font[] fonts = new Font[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			fonts[i] = new Font("Dialog", Font.BOLD, sizes[i]);
		}
		return fonts;
	}
}
