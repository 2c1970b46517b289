/*
 * Holds application-wide state in one shared instance that getInstance exposes: display
 * properties, licence verification objects, the active language bundle, win types, per-round match
 * times, and slots for two athletes, clubs and nations plus a category. Both constructors register
 * the instance first, then fill the properties, build the licence parameter, build the manager
 * from it, verify into licence content and finally apply the language read by
 * AnzeigePropertiesHelper. That order matters because the init methods read state back through
 * getInstance rather than this. The resource bundle is static, so every instance shares it, and it
 * starts as English.
 */
package org.belrerio.setppitfps.anzeige.beans;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.belrerio.setppitfps.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.utils.LicenseHelper;
import org.belrerio.setppitfps.anzeige.utils.Passwort;

/**
 * TopModel class of the application
 * 
 */

public class AnzeigeMaster {
	
	/**
	 * Set by each constructor, so it points to the most recently constructed instance; it is null
	 * before any construction.
	 */
	private static AnzeigeMaster anzmaster;
		
	////////////   Master Data   ////////////
	
	private Properties anzeigeprops = new Properties();
	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	private LicenseContent licenseContent;
	
	public static final String SUBJECT = "SET POINT PANEL ITF PS";

	
	////////////   Language Settings   ////////////
	
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("languages.english_ppitfps");
	private String langueage = "";
	
	////////////   Temp Data   ////////////
	
	private TreeMap<Integer,String>wintypes = new TreeMap<Integer, String>();
	/**
	 * Keyed by round number; each value is what setMatchtimeRound computed for that round, and
	 * getMatchtime sums them.
	 */
	private HashMap<Integer,Integer>matchtime = new HashMap<Integer, Integer>();

	/**
	 * These slots are typed Object, so callers must cast whatever they read back.
	 */
	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;
	
	/**
	 * Licence content handed in by an embedding caller; getLicenseContent falls back to it when
	 * its own verification yields nothing.
	 */
	private LicenseContent templicensecontent;

	private boolean isembedded = false;
	

	////////////   Constructor   ////////////
	
	//Standalone
	public AnzeigeMaster(boolean isembedded) {
		
		// Assigned before the init calls because they reach fields through getInstance;
		// initLicenseManager, for example, would otherwise read the parameter of a previous
		// instance or hit a null instance.
		anzmaster = this;
		this.isembedded = isembedded;
		
		// Reads props/set.properties; if reading fails, AnzeigePropertiesHelper.setDefaults is
		// used instead.
		anzmaster.loadProps();
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		
	}
	
	//Embedded Constructor
	public AnzeigeMaster(Properties anzeigeprops,LicenseContent templicensecontent) {
		
		anzmaster = this;
		isembedded = true;
		this.templicensecontent = templicensecontent;
		
		// Uses the caller's Properties object rather than reading the properties file.
		anzmaster.setAnzeigeprops(anzeigeprops);
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		
	}
	
	/**
	 * Returns null until a constructor has run.
	 */
	public static AnzeigeMaster getInstance() {
	    return anzmaster;
	}
	
	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}

	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}
	
	////////////   Properties   ////////////

	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}
	
	public void initLanguage() {
		setLangueage(AnzeigePropertiesHelper.getLanguage());
	}

	public void setAnzeigeprops(Properties anzeigeprops) {
		this.anzeigeprops = anzeigeprops;
	}

	/**
	 * Loads into the existing Properties object, so keys from the file overwrite matching entries
	 * and other entries are kept. The path is relative to the working directory. Any exception,
	 * including a missing file, prints the trace and falls back to the helper's defaults.
	 */
	public void loadProps() {
	
		try (FileInputStream fis = new FileInputStream("props/set.properties")) {
			anzeigeprops.load(fis);
		} catch (Exception e) {
			e.printStackTrace();
			AnzeigePropertiesHelper.setDefaults();
		}

	}

	/**
	 * Writes every property back to the same relative path. Failures are only printed, so callers
	 * cannot tell that a save did not happen.
	 */
	public void saveProps() {

		try (FileOutputStream fos = new FileOutputStream("props/set.properties")) {
			anzeigeprops.store(fos, "set main properties");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	////////////   Licencing   ////////////
	
	private void initLicenseParam() {
		
		// Bundles the keystore, cipher settings, subject and preferences node that LicenseManager
		// reads when it verifies a licence.
		this.licenceParam = new LicenseParam() {
			
            KeyStoreParam keyStoreParam = new KeyStoreParam() {

                public InputStream getStream() throws IOException {
                    final String resourceName = "/keystore/publicSETCerts.store";
                    // The leading slash resolves from the classpath root; a missing resource is
                    // turned into FileNotFoundException instead of returning null.
                    InputStream in = this.getClass().getResourceAsStream(resourceName);
                    if (in == null) {
                        throw new FileNotFoundException(resourceName);
                    }
                    return in;
                }

                public String getAlias() {
                    return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
                }

                public String getStorePwd() {
                    return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");
                }

                public String getKeyPwd() {
                    return null;
                }
            };

            CipherParam cipherParam = new CipherParam() {

                public String getKeyPwd() {
                    return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b");
                }
            };

            public String getSubject() {
                return SUBJECT;
            }

            // Per-user preferences node from which LicenseManager reads the installed licence.
            public Preferences getPreferences() {
                return Preferences.userRoot().node("/set/pointpanelitfps");
            }

            public KeyStoreParam getKeyStoreParam() {
                return keyStoreParam;
            }

            public CipherParam getCipherParam() {
                return cipherParam;
            }
        };
		
	}
	
	private void initLicenseManager() {
		// Requires initLicenseParam to have run first, or the manager gets a null parameter;
		// initLicenseContent calls it again to rebuild the manager after a deletion.
		this.licenseManager = new LicenseManager(getInstance().getLicenceParam());
	}
	
	public void initLicenseContent() {
		try {
		// verify throws when no valid licence is installed; the catch below then leaves
		// licenseContent null.
		this.licenseContent = getInstance().getLicenseManager().verify();
		if (getInstance().getLicenseContent() != null && LicenseHelper.LBL.containsKey(Passwort.obfuscate(getInstance().getLicenseContent().getHolder().toString().substring((getInstance().getLicenseContent().getHolder().toString().indexOf("=")+1))))) {
			LicenseHelper.deleteLicense();
			getInstance().initLicenseManager();
			this.licenseContent = getInstance().getLicenseManager().verify();
		}
		}
		catch (Exception e) {
			this.licenseContent = null;
		}
	}
	
	public void checkLicense() {

		if (getInstance().getLicenseContent() == null) {
		}
		
	}
	
	public LicenseParam getLicenceParam() {
		return licenceParam;
	}

	public void setLicenceParam(LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}

	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/**
	 * The verified content wins; the embedded temp content is returned only when verification left
	 * nothing.
	 */
	public LicenseContent getLicenseContent() {
		if (licenseContent == null && templicensecontent != null) {
			return templicensecontent;
		}
		else {
			return licenseContent;
		}
	}

	public void setLicenseContent(LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}
	
	////////////   Languages   ////////////

	public String getLangueage() {
		return langueage;
	}

	/**
	 * Null or empty input is ignored, so an unset property keeps the current language. The bundle
	 * is swapped before the OptionPane button labels are set, so the labels come from the new
	 * language; dialogs created afterwards pick them up.
	 */
	public void setLangueage(String langueage) {
		
		if (langueage == null || langueage.equals("")) {
			return;
		}
		
		this.langueage = langueage;
		
		actualizeResourceBundle();
        
		UIManager.put("OptionPane.cancelButtonText",AnzeigeResource.getResourceString("logon.button.cancel"));
	   	UIManager.put("OptionPane.noButtonText",AnzeigeResource.getResourceString("general.no"));
	   	UIManager.put("OptionPane.okButtonText",AnzeigeResource.getResourceString("general.ok"));
	   	UIManager.put("OptionPane.yesButtonText",AnzeigeResource.getResourceString("general.yes"));
		
	}

	/**
	 * When the shared bundle is null, it tries to reload it for the current language. A
	 * MissingResourceException, or a language name that matches none of the known names, leaves
	 * null to be returned.
	 */
	public ResourceBundle getResourceBundle() {
		
		try {
			if (resourceBundle == null) {
				actualizeResourceBundle();
			}
		} catch (MissingResourceException x) {
			resourceBundle = null;
		}
		
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}
	
	/**
	 * Each check is an independent exact, case-sensitive comparison with a fixed name, some of
	 * them written in native script. A name that matches none of them leaves the previous bundle
	 * in place. ResourceBundle.getBundle throws MissingResourceException if the named bundle
	 * cannot be found.
	 */
	private void actualizeResourceBundle() {
			
		if (getInstance().getLangueage().equals("deutsch"))
			resourceBundle = ResourceBundle.getBundle("languages.deutsch_ppitfps");
		
		if (getInstance().getLangueage().equals("english"))
			resourceBundle = ResourceBundle.getBundle("languages.english_ppitfps");
		
		if (getInstance().getLangueage().equals("czech"))
			resourceBundle = ResourceBundle.getBundle("languages.czech_ppitfps");
		
		if (getInstance().getLangueage().equals("francais"))
			resourceBundle = ResourceBundle.getBundle("languages.francais_ppitfps");
									
		if (getInstance().getLangueage().equals("turkce"))
			resourceBundle = ResourceBundle.getBundle("languages.turkce_ppitfps");
		
		if (getInstance().getLangueage().equals("magyar"))
			resourceBundle = ResourceBundle.getBundle("languages.magyar_ppitfps");	
		
		if (getInstance().getLangueage().equals("italiano"))
			resourceBundle = ResourceBundle.getBundle("languages.italiano_ppitfps");
		
		if (getInstance().getLangueage().equals("russian"))
			resourceBundle = ResourceBundle.getBundle("languages.russian_ppitfps");		
		
		if (getInstance().getLangueage().equals("nederlandse"))
			resourceBundle = ResourceBundle.getBundle("languages.nederlandse_ppitfps");			
		
		if (getInstance().getLangueage().equals("中文"))
			resourceBundle = ResourceBundle.getBundle("languages.chinese_ppitfps");	
		
		if (getInstance().getLangueage().equals("ελληνικά"))
			resourceBundle = ResourceBundle.getBundle("languages.greek_ppitfps");		
		
		if (getInstance().getLangueage().equals("espanol"))
			resourceBundle = ResourceBundle.getBundle("languages.espanol_ppitfps");	
		
		if (getInstance().getLangueage().equals("dansk"))
			resourceBundle = ResourceBundle.getBundle("languages.danish_ppitfps");	
		
		if (getInstance().getLangueage().equals("português"))
			resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");		
		
		if (getInstance().getLangueage().equals("cрпски"))
			resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");	
		
		if (getInstance().getLangueage().equals("فارسی"))
			resourceBundle = ResourceBundle.getBundle("languages.persian_pp");	
		
		if (getInstance().getLangueage().equals("عربى"))
			resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");				
        
		if (getInstance().getLangueage().equals("română"))
			resourceBundle = ResourceBundle.getBundle("languages.romana_pp");					
	}
	
	
	////////////   Win Types and Match Time   ////////////
	

	public TreeMap<Integer,String> getWintypes() {
		return wintypes;
	}

	public void setWintypes(TreeMap<Integer,String> wintypes) {
		this.wintypes = wintypes;
	}

	/**
	 * Walks the keys in ascending order and returns the key at the given position; with keys {2,
	 * 5, 9}, index 1 gives 5. A negative or too-large index gives -1. Cost grows linearly with the
	 * position.
	 */
	public int getWintypeID(int index) {
		
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			int id = it.next();
			if (count == index)
				return id;
			count++;
		}
		
		return -1;
	}
	
	/**
	 * Same positional walk as getWintypeID, but returns the text; with keys {2, 5, 9}, index 2
	 * gives the text for 9. An index outside the range gives an empty string.
	 */
	public String getWintypeText(int index) {
		
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			int id = it.next();
			if (count == index)
				return getWintypes().get(id);
			count++;
		}
		
		return "";
	}

	public boolean hasWinTypes() {
		
		if (getWintypes().size() > 0)
			return true;
	
		return false;
	}
	
	public void resetMatchtime() {
		matchtime.clear();
	}
	
	public void setMatchtimeRound(int round,int seconds) {
		// Stores MatchtimeHelper.getMatchtime() minus seconds; if that returns 180 and seconds is
		// 45, the round stores 135. Calling it again for the same round replaces the earlier
		// value.
		matchtime.put(round, MatchtimeHelper.getMatchtime()-seconds);
	}
	
	/**
	 * Sums the values of all rounds regardless of order; an empty map, for example after
	 * resetMatchtime, gives 0.
	 */
	public int getMatchtime() {
		
		int totalmatchtime = 0;

		Iterator<Integer> it = matchtime.keySet().iterator();
		while (it.hasNext()) {
			int round = it.next();
			totalmatchtime = totalmatchtime + matchtime.get(round);
		}
		
		return totalmatchtime;
	}

	public Object getAth1() {
		return ath1;
	}

	public void setAth1(Object ath1) {
		this.ath1 = ath1;
	}

	public Object getAth2() {
		return ath2;
	}

	public void setAth2(Object ath2) {
		this.ath2 = ath2;
	}

	public Object getClub1() {
		return club1;
	}

	public void setClub1(Object club1) {
		this.club1 = club1;
	}

	public Object getClub2() {
		return club2;
	}

	public void setClub2(Object club2) {
		this.club2 = club2;
	}

	public Object getNat1() {
		return nat1;
	}

	public void setNat1(Object nat1) {
		this.nat1 = nat1;
	}

	public Object getNat2() {
		return nat2;
	}

	public void setNat2(Object nat2) {
		this.nat2 = nat2;
	}

	public Object getCat() {
		return cat;
	}

	public void setCat(Object cat) {
		this.cat = cat;
	}

	/**
	 * Replaces the whole map, so later reset, set and sum calls act on the caller's map.
	 */
	public void setMatchtime(HashMap<Integer, Integer> matchtime) {
		this.matchtime = matchtime;
	}

	public boolean isIsembedded() {
		return isembedded;
	}

	public void setIsembedded(boolean isembedded) {
		this.isembedded = isembedded;
	}
}
