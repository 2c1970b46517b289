/*
 * Builds and runs the operator window of a two-sided scoreboard: clock start/stop and reset,
 * buttons that add or remove points, warnings and fouls for each side, round tracking, name and
 * nation entry, display mode and a log area. Nearly every control turns a click into an integer
 * event code sent through an AnzeigeController with notifyListeners. The frame registers itself on
 * that controller, so update() receives the same codes and changes its own widgets, for example
 * swapping the start and stop buttons. Two Anzeige views share the controller: anzeige runs in its
 * own window, and anzeigesmall is drawn inside panelpointview in this frame. Many settings are
 * written straight back through AnzeigePropertiesHelper.saveAnzeigeProps. The constructor's order
 * matters: the controller comes first, then the widgets, then key bindings, then both views.
 */
package org.belrerio.setppitfps.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.components.LogComponent;
import org.belrerio.setppitfps.anzeige.components.SimpleClockComponent;
import org.belrerio.setppitfps.anzeige.components.UndoComponent;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppitfps.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitfps.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitfps.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitfps.anzeige.settings.SettingsLogo;
import org.belrerio.setppitfps.anzeige.utils.FehlerFenster;
import org.belrerio.setppitfps.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitfps.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppitfps.anzeige.utils.License;
import org.belrerio.setppitfps.anzeige.utils.LicenseHelper;
import org.belrerio.setppitfps.anzeige.utils.OptionWindow;
import org.belrerio.setppitfps.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppitfps.anzeige.version.Version;
import org.belrerio.setppitfps.anzeige.version.VersionCheckerTask;
import org.belrerio.setppitfps.swing.components.ResizeButtonFont;
import org.belrerio.setppitfps.swing.components.ResizeLabelFont;

/**
 * Frame that is both the source of scoreboard events, through its button handlers, and one of
 * their receivers, through update(). Item changes from the nation and text-option combos also
 * arrive here.
 */
public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener
{

	/**
	 * Display mode for the main view. The constructor replaces the default 3. The mode is also the
	 * key removed from the controller's lists before the view is rebuilt, and mode-1 is the index
	 * shown in cresol, so mode 3 selects the third resolution label.
	 */
	private int mode=3;
	/**
	 * anzeige is the main scoreboard window and anzeigesmall is the preview inside panelpointview.
	 * The resolution and colour-mode handlers dispose and replace them, so a reference fetched
	 * earlier through getAnzeigeMain or getAnzeigeSmall stops matching the live view after a swap.
	 */
	private Anzeige anzeige,anzeigesmall;
	/**
	 * Event hub shared by both views, the log and undo components and this frame. registerPanel
	 * puts this frame on its listener list 0.
	 */
	private AnzeigeController acontrol;

	private static final long serialVersionUID = -3891765760067508884L;

	/**
	 * Every button here is wired to actionPerformed in initComponents. The start and stop labels
	 * carry the F1 and F2 hints handled by the global key dispatcher. changesidecp is also clicked
	 * by changeControlPanelSide.
	 */
	private JButton breset=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2")),bstop=new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]"),bstart=new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]"),benchosen=new ResizeButtonFont(AnzeigeResource.getResourceString("general.extra.time")),bakareset=new JButton(AnzeigeResource.getResourceString("general.reset")),bakaremove=new ResizeButtonFont("-"),bakaippon=new ResizeButtonFont("1"),bakanihon=new ResizeButtonFont("2"),bakasanbon=new ResizeButtonFont("3"),baoippon=new ResizeButtonFont("1"),baonihon=new ResizeButtonFont("2"),baosanbon=new ResizeButtonFont("3"),changeside=new JButton(AnzeigeResource.getResourceString("general.all")),changesidemp=new JButton("Main Panel"),changesidecp=new JButton("Control Panel"),baoreset=new JButton(AnzeigeResource.getResourceString("general.reset")),baoremove=new ResizeButtonFont("-"),bresetall=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")+" "+AnzeigeResource.getResourceString("general.all"));
	/**
	 * tfsec holds the match length in seconds. tfsectimer and tfsectimerwarn feed the separate
	 * countdown started by btimer, and initComponents fills them with 120 and 10.
	 */
	private JTextField tfsec=new JTextField(3),tfsectimer=new JTextField(3),tfsectimerwarn=new JTextField(3);

	/**
	 * Last accepted match length. Handlers refresh it from tfsec before they broadcast it, and
	 * they fall back to 120 when the field does not parse.
	 */
	private int seconds=MatchtimeHelper.getMatchtime();



	private JLabel lpoints=new ResizeLabelFont("Points"),lakac1=new JLabel("C1:");
	private JLabel lakac2=new JLabel("C2:"),laoc1=new JLabel("C1:"),laoc2=new JLabel("C2:");


	/**
	 * panel holds the stacked control rows, panelsettings holds the system settings and log,
	 * panelpointview hosts the small view, and panelmain is the top-level grid that shows two or
	 * four of these.
	 */
	private JPanel panel=new JPanel(),panelsettings=new JPanel(),panelpointview=new JPanel(),panelmain=new JPanel();

	/**
	 * Free-text name fields. They are read only when event 90 arrives, so typing alone changes
	 * nothing on the views.
	 */
	private JTextArea taaka=new JTextArea(),taao=new JTextArea();

	/**
	 * bnames broadcasts 90 then 91, bnamesclear broadcasts 92 then 93, and bundo broadcasts 94
	 * after a confirmation dialog.
	 */
	private JButton bnames=new JButton(AnzeigeResource.getResourceString("general.set")),bnamesclear=new JButton(AnzeigeResource.getResourceString("general.clear")),
			bundo=new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button"));

	private LogComponent logcomp;
	private UndoComponent undocomp;

	private JLabel lresol=new JLabel(AnzeigeResource.getResourceString("general.resolution")+":");
	/**
	 * Filled from MainConstants.DISPLAY_LABELS. On bresol the selected index plus one becomes the
	 * new mode.
	 */
	private JComboBox cresol=new JComboBox();
	private JButton bresol=new JButton(AnzeigeResource.getResourceString("general.resolution.set"));
	/**
	 * The component at index 1 of ppoints marks the current side order. It is bakasanbon, coloured
	 * AKA_COLOR, in the default layout and baosanbon, coloured AO_COLOR, after a swap.
	 * isAkaRightSide, the colour-mode handlers and update(97/126) all compare its foreground, so
	 * any new layout must keep a coloured point button at that index.
	 */
	private JPanel ppoints=new JPanel(),pwarnings=new JPanel(),pfouls=new JPanel(),pakaaop=new JPanel();
	/**
	 * Holds the even sizes 10 to 140, which is 66 entries. A stored size that is not in the list,
	 * such as 25, leaves the selection on the first item added (10). Event 90 later reads the
	 * selection, not fontsizeakt.
	 */
	private JComboBox fontsize=new JComboBox();
	private int fontsizeakt=30;
	/**
	 * True when the panel runs inside a larger application. It decides six or seven control rows,
	 * what closing the window does, whether the look and feel is set, whether winner buttons and
	 * win types are shown, and whether the automatic winner dialogs open.
	 */
	private boolean embedded=false;

	/**
	 * Opens a separate countdown whose length comes from the break-time property.
	 */
	private JButton bbreak=new ResizeButtonFont(AnzeigeResource.getResourceString("general.break"));
	/**
	 * Opens a separate countdown from tfsectimer with the warning time from tfsectimerwarn. It
	 * sits in the settings area and is also fired by the doctor-icon button.
	 */
	private JButton btimer=new JButton(AnzeigeResource.getResourceString("general.start"));

	/**
	 * cbnation and cbnation2 list "" followed by MainConstants.NATIONS. cbnationhelper lists ""
	 * followed by NATIONSKURZ in the same order and is never placed on screen. Because index i
	 * matches across all three, index i maps to NATIONSKURZ[i-1].
	 */
	private JComboBox cbnation=new JComboBox(),cbnation2=new JComboBox(),cbnationhelper=new JComboBox();
	/**
	 * Index 0 stores ppfixedtext "false" and index 1 stores "true", as itemStateChanged shows.
	 */
	private JComboBox cbtextoption=new JComboBox();
	private JTextField tfcategory=new JTextField(25);

	/**
	 * Set through updateWriteModePosition. The winner buttons are enabled only while mitschrift is
	 * non-null and all six coordinates are non-zero.
	 */
	private IDrawRecord mitschrift;
	private JButton jbwinner1,jbwinner2;

	/**
	 * Positions handed to mitschrift when a winner is saved. 0 counts as unset for the enable
	 * check.
	 */
	private int akax=0,akay=0,aox=0,aoy=0,xrel=0,yrel=0;

	private JPanel pbuttons=new JPanel();
	/**
	 * Toggles between the compact 1x2 layout and the full 2x2 layout, and persists the choice as
	 * the hideoptions property.
	 */
	private JButton expandHide=new JButton();

	/**
	 * The visibility of this panel also works as a flag. The key dispatcher ignores Space while it
	 * is visible, and expandHide reads it to decide whether to collapse or expand.
	 */
	private JPanel psettings11=new JPanel();

	/**
	 * Kept as fields so the expand and collapse code can add the same scroll panes back into
	 * panelmain.
	 */
	private JScrollPane scpsettings1,scpanzeigesmall;

	private JButton bsoundtest=new JButton();

	private JLabel lclockrunning=new JLabel("");

	/**
	 * Height offset used by the collapse and expand resize. A 740-pixel frame collapses to
	 * 740/2+50 = 420, and expanding gives (420-50)*2 = 740. With an odd height such as 741 the
	 * round trip gives back 740.
	 */
	private static int HIDE_ADD_DIFF=50;

	private JButton bautoadjustgd=new JButton();

	/**
	 * Saves the ppcountrycodenoflag property as soon as it is toggled.
	 */
	private JCheckBox cbcountrycode=new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));

	private JLabel lwarnings=new ResizeLabelFont("Warning");
	private JButton bakawarningremove=new ResizeButtonFont("-"),bakawarningadd=new ResizeButtonFont("+"),baowarningremove=new ResizeButtonFont("-"),baowarningadd=new ResizeButtonFont("+");

	private JLabel lfouls=new ResizeLabelFont("Foul");
	private JButton bakafoulremove=new ResizeButtonFont("-"),bakafouladd=new ResizeButtonFont("+"),baofoulremove=new ResizeButtonFont("-"),baofouladd=new ResizeButtonFont("+");

	/**
	 * Created in initButtonsRw. Only jbrnew and jbremove are placed in pbuttonsrw, and
	 * jbrwinnertie is fired through doClick by the new-round handler.
	 */
	private JButton jbrwinner1, jbrwinner2, jbrwinnertie, jbrnew, jbremove ;

	private JLabel lround=new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner") +":");

	private JPanel pbuttonsrw=new JPanel();
	private JLabel lnorounds=new ResizeLabelFont (AnzeigeResource.getResourceString("general.rounds"));
	/**
	 * Holds 1 to 20. Changing it saves ppnumberofrounds and broadcasts 151.
	 */
	private JComboBox<Integer > cbnorounds=new JComboBox<Integer>();

	/**
	 * pclockstartstop always holds exactly one of bstart and bstop. The show*ClockButton methods
	 * swap them, and the Space handler reads component 0 to decide which one to click.
	 */
	private JPanel  pclock, pclockstartstop;
	private JLabel	lseconds;
	/**
	 * Index 0 is always a blank entry, both in getWinTypes and in the no-win-types branches. Any
	 * index i above 0 stands for the entry at i-1.
	 */
	private JComboBox<String>	cbwintypes	= new JComboBox<String>();

	private MainMenuAnzeige mainmenu;
	/**
	 * Self reference so the anonymous key dispatcher can query this frame's window state.
	 */
	private AnzeigeControlPanel acontrolpanel;
	
	/**
	 * Send 161 or 162 only while the small view's clock is stopped. Exceptions from the clock
	 * lookup are swallowed, so a missing clock just makes the click do nothing. F3 and F4 click
	 * them too.
	 */
	private JButton	btimeadd	= new ResizeButtonFont("+");
	private JButton	btimeremove	= new ResizeButtonFont("-");
	
	/**
	 * Key code of the most recent KEY_PRESSED seen anywhere in the application by the dispatcher.
	 */
	private int lastkeypressed=-1;
	/**
	 * Kept so both close methods can remove the dispatcher. Otherwise it would stay registered
	 * with the global focus manager after the frame is disposed.
	 */
	private KeyEventDispatcher keydispatcher;

	/**
	 * Passing -1 as mode asks GrafikDeviceUtils for the mode that suits the external display, and
	 * any other value is used as given. The construction order is: controller, registration,
	 * widgets, key bindings, both views, then the key dispatcher.
	 */
	public AnzeigeControlPanel (boolean embedded, int mode)
	{

		this.acontrolpanel = this;
		// Centres a 1000x740 frame on the default screen. This becomes the restored size, because
		// the frame is maximized before it is shown.
		Dimension screenSize=GrafikDeviceUtils.getDefaultScreenSize();
		setBounds ( (screenSize.width-1000)/2,(screenSize.height-740)/2,1000,740);

		Image im=getToolkit().getImage("images/setlogo.png");

		// Waits until the icon is fully loaded before setIconImage. An interrupt is ignored, so
		// the icon may still be incomplete.
		MediaTracker mt=new MediaTracker(this);

		mt.addImage(im,0);

		try
		{
			mt.waitForAll();

		}
		catch (InterruptedException e1)
		{
		}
		setIconImage(im);
		setWindowTitle();

		this.embedded=embedded;

		if (mode!=-1)
			this.mode=mode;
		else 
			this.mode = GrafikDeviceUtils.getModeForExternalDevice(); 

		// The menu receives this frame and the embedded flag before the other widgets exist.
		mainmenu = new MainMenuAnzeige(this, embedded);
		setJMenuBar (mainmenu);

		// The controller must exist before the undo and log components, registerPanel and the
		// anonymous handlers that call acontrol.
		acontrol=new AnzeigeController ();
		undocomp=new UndoComponent (acontrol, 0);
		logcomp=new LogComponent (acontrol, 0);

		registerPanel ();


		// setButtonKeys has to follow initComponents, because jbrnew is created in initButtonsRw
		// during initComponents and would still be null before that.
		initComponents ();

		setButtonKeys ();


		setLayout(new GridLayout(1,1));

		add(panelmain);

		// Embedded: closing goes through closeAnzeigePanelMain and the host process keeps running.
		// Standalone: the blacklist is downloaded and closing ends the JVM.
		if (embedded)
		{
			addWindowListener (new WindowAdapter () {

				public void windowClosing (WindowEvent we)
				{
					closeAnzeigePanelMain ();
					
				}

				});
		}
		else
		{
			LicenseHelper.downloadBlacklist();
			addWindowListener (new WindowAdapter () {

				public void windowClosing (WindowEvent we)
				{
					System.exit (0);
				}

				});
		}

		// The views are created after the widgets so that panelpointview already exists as the
		// host of the small one. The main view uses the chosen mode, and the small view uses mode
		// 0 with the preview flag set.
		anzeige = new Anzeige (acontrol,this.mode,"SET Point Panel ITF PS - Main Panel",false);
		anzeigesmall = new Anzeige (acontrol,0,"SET Point Panel ITF PS - Control Panel",true,panelpointview);

		// updateComponentTreeUI here covers this frame's component tree, which includes the
		// embedded small view but not the separate main window.
		initLookAndFeel ();


		// Registered with the global KeyboardFocusManager, so it sees keys from every window of
		// the application. Space toggles start and stop only under the window conditions below,
		// and the event is consumed by returning true. F1 to F4 fire on release whatever window
		// has focus and are passed on by returning false.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher (keydispatcher=new KeyEventDispatcher() {

			@Override
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				if (e.getID()==KeyEvent.KEY_PRESSED)
				{
					lastkeypressed=e.getKeyCode();
					
					
					// Space is ignored while this frame is hidden, minimized or inactive, or while
					// the full settings area is shown, so typing in the name fields does not start
					// the clock.
					if (acontrolpanel.isVisible()&& (acontrolpanel.isShowing ()) && acontrolpanel.getState()!=ICONIFIED && acontrolpanel.isActive()
							&& !psettings11.isVisible())
					{
					
						if (e.getKeyCode ()==KeyEvent.VK_SPACE)
						{

							if (pclockstartstop.getComponent (0)==bstart)
								bstart.doClick ();
							else if (pclockstartstop.getComponent (0)==bstop)
								bstop.doClick ();
							return true;
						}
					}
				}
				if (e.getID()==KeyEvent.KEY_RELEASED)
				{
					// bstop.doClick still fires when bstop is not on screen, so F2 broadcasts
					// event 1 even when the clock is already stopped.
					if (e.getKeyCode ()==KeyStroke.getKeyStroke("F1").getKeyCode ())
					{
						bstart.doClick();
					}
					if (e.getKeyCode ()==KeyStroke.getKeyStroke("F2").getKeyCode ())
					{
						bstop.doClick();
					}
					if (e.getKeyCode ()==KeyStroke.getKeyStroke("F3").getKeyCode ())
					{
						btimeadd.doClick();
					}
					if (e.getKeyCode ()==KeyStroke.getKeyStroke("F4").getKeyCode ())
					{
						btimeremove.doClick();
					}
				}
				return false;
			}
		});

		// initComponents has already chosen the 1x2 layout for this setting. This call also halves
		// the frame height.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))
			hideControlPanel ();

		setExtendedState(MAXIMIZED_BOTH);

		setVisible (true);
		
		// Started only after the frame is visible, with the same controller the views use.
		initLicenseCheckerThread(acontrol);

	}

	public void setWindowTitle ()
	{
		// Includes License.getLicense(), which is why the license-manager handler calls this again
		// after the wizard.
		setTitle ("SET Point Panel ITF PS - Control Panel "+Version.getCopyright ()+" License:"+License.getLicense ());
	}
	
	private void initLicenseCheckerThread (AnzeigeController acontrol)
	{
		Thread lcthread = new Thread (new LicenceCheckThread (acontrol),"LCThread");
		lcthread.start ();
	}

	/**
	 * Trims each argument and pushes it to both views and to the edit fields, so a later press of
	 * bnames re-sends the same text. A null argument throws at the first trim().
	 */
	public void setNames (String aka, String ao, String strcat)
	{
		anzeige.setNames (aka.trim (),ao.trim(),strcat.trim ());
		anzeigesmall.setNames (aka.trim (),ao.trim(),strcat.trim ());
		taaka.setText (aka.trim ());
		taao.setText (ao.trim());
		tfcategory.setText (strcat.trim ());

	}

	/**
	 * Sets the same numbers and match id on both views. Neither broadcasts an event here.
	 */
	public void setMatchInformation (int akanr,int aonr,String matchid)
	{


		anzeigesmall.setAkanr (akanr);
		anzeigesmall.setAonr (aonr);
		anzeigesmall.setMatchid (matchid);
		anzeige.setAkanr (akanr);
		anzeige.setAonr (aonr);
		anzeige.setMatchid (matchid);

	}


	/**
	 * Used when an embedded frame's window is closed. It sends 1 only if the small view's clock is
	 * running, then sends 125, disposes both windows and removes the key dispatcher. Finally it
	 * lets mitschrift react through checkCloseOnWinner when one is set.
	 */
	private  void closeAnzeigePanelMain ()
	{
		if (anzeigesmall.getClock ().isRunningTrue ())
		{
			acontrol.notifyListeners (1,"");
		}
		acontrol.notifyListeners (125,"");
		anzeige.setVisible (false);
		anzeige.dispose ();
		setVisible (false);
		dispose ();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher (keydispatcher);
		if (mitschrift!=null)
		{
			mitschrift.checkCloseOnWinner ();
		}
	}

	/**
	 * Same teardown without the running check, so 1 is always sent, and without the mitschrift
	 * call.
	 */
	public  void closeAnzeigePanel ()
	{
		acontrol.notifyListeners (1,"");
		acontrol.notifyListeners (125,"");
		anzeige.setVisible (false);
		anzeige.dispose ();
		setVisible (false);
		dispose ();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher (keydispatcher);
	}

	public void acitvateAnzeigeMain ()
	{


		if (!anzeige.isVisible ())
			anzeige.setVisible (true);
	}

	public Anzeige getAnzeigeMain ()
	{
		return anzeige;
	}

	public Anzeige getAnzeigeSmall ()
	{
		return anzeigesmall;
	}

	public AnzeigeController getAcontrol ()
	{
		return acontrol;
	}

	/**
	 * Runs the same path as the Control Panel side button, which broadcasts 126.
	 */
	public void changeControlPanelSide ()
	{
		changesidecp.doClick ();
	}

	public void setAcontrol (AnzeigeController acontrol)
	{
		this.acontrol=acontrol;
	}

	public void initLookAndFeel ()
	{
		// Only a standalone frame installs the FlatLaf theme. Failures are ignored and the
		// previous look and feel stays.
		if (!embedded)
		{
			try
			{
				UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	/**
	 * Binds press and release of the key to the button's "pressed" and "released" actions in its
	 * WHEN_IN_FOCUSED_WINDOW map. Those are the action names the standard button UI uses, so the
	 * key behaves like a mouse click whenever this window has focus.
	 */
	public void setKeyStroke (int keyevent, int modifier, JComponent button)
	{
		InputMap map = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		KeyStroke press = KeyStroke.getKeyStroke(keyevent,modifier, false);
		KeyStroke release = KeyStroke.getKeyStroke(keyevent,modifier, true);
		map.put(press, "pressed");
		map.put(release, "released");
	}
	/**
	 * Every binding uses Alt, unlike the F-keys handled by the dispatcher.
	 */
	public void setButtonKeys ()
	{
		
			setKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK, bstart);
	 		setKeyStroke(KeyEvent.VK_J, KeyEvent.ALT_DOWN_MASK, bbreak);
			setKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK,bstop);
			setKeyStroke(KeyEvent.VK_F8, KeyEvent.ALT_DOWN_MASK,bundo);
			setKeyStroke(KeyEvent.VK_G, KeyEvent.ALT_DOWN_MASK,bresetall);
			setKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_DOWN_MASK,bakaippon);
			setKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_DOWN_MASK,bakanihon);
			setKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK,bakasanbon);
			setKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_DOWN_MASK,baoippon);
			setKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_DOWN_MASK,baonihon);
			setKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK,baosanbon);
			setKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_DOWN_MASK,jbrnew);
			setKeyStroke(KeyEvent.VK_V, KeyEvent.ALT_DOWN_MASK,bakawarningadd);
			setKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_DOWN_MASK,bakafouladd);
			setKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_DOWN_MASK,baowarningadd);
			setKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK,baofouladd);
			
		
	}

	/**
	 * panel gets one row each for clock, points, warnings, fouls, rounds and the reset/tools row,
	 * plus a winner row when embedded, which gives 6 or 7 grid rows.
	 */
	public void initComponents ()
	{

		if (embedded)
			panel.setLayout(new GridLayout(7,1,0,2));
		else
			panel.setLayout(new GridLayout(6,1,0,2));

		// The 1x2 layout shows only the controls and the preview, and the 2x2 layout adds the two
		// settings panes.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))
		{
			panelmain.setLayout(new GridLayout (1,2));
		}
		else
		{
			panelmain.setLayout(new GridLayout(2,2));
		}


		lakac1.setForeground (MainConstants.AKA_COLOR);
		lakac2.setForeground (MainConstants.AKA_COLOR);
		laoc1.setForeground (MainConstants.AO_COLOR);
		laoc2.setForeground (MainConstants.AO_COLOR);
		bakareset.setForeground (MainConstants.AKA_COLOR);
		bakaremove.setForeground (MainConstants.AKA_COLOR);
		baoreset.setForeground (MainConstants.AO_COLOR);
		baoremove.setForeground (MainConstants.AO_COLOR);
		bakaippon.setForeground (MainConstants.AKA_COLOR);
		bakanihon.setForeground (MainConstants.AKA_COLOR);
		bakasanbon.setForeground (MainConstants.AKA_COLOR);
		baoippon.setForeground (MainConstants.AO_COLOR);
		baonihon.setForeground (MainConstants.AO_COLOR);
		baosanbon.setForeground (MainConstants.AO_COLOR);
		bakawarningremove.setForeground (MainConstants.AKA_COLOR);
		bakawarningadd.setForeground (MainConstants.AKA_COLOR);
		bakafouladd.setForeground (MainConstants.AKA_COLOR);
		bakafoulremove.setForeground (MainConstants.AKA_COLOR);
		baowarningremove.setForeground (MainConstants.AO_COLOR);
		baowarningadd.setForeground (MainConstants.AO_COLOR);
		baofouladd.setForeground (MainConstants.AO_COLOR);
		baofoulremove.setForeground (MainConstants.AO_COLOR);

		bstart.setIcon (new ImageIcon("images/play.png"));
		bstop.setIcon (new ImageIcon("images/pause.png"));

		bstart.addActionListener (this);
		bstop.addActionListener (this);
		breset.addActionListener (this);
		breset.setBackground(Color.RED);
		benchosen.addActionListener (this);
		bbreak.addActionListener(this);
		btimer.addActionListener(this);

		// The clock row is a single GridLayout row. pclockstartstop starts with bstart because the
		// clock is stopped at startup.
		pclock=new JPanel();
		pclock.setLayout (new GridLayout ());
		pclockstartstop=new JPanel();
		pclockstartstop.setLayout (new GridLayout ());
		JPanel pclock3=new JPanel();
		pclock3.setLayout (new GridLayout ());

		pclockstartstop.add(bstart);

		lclockrunning.setHorizontalAlignment (SwingConstants.CENTER);

		lseconds =new ResizeLabelFont (AnzeigeResource.getResourceString("fight.time.seconds") +":");

		pclock.add (pclockstartstop);
		pclock.add (lclockrunning);
		pclock.add (lseconds);
		
		JPanel ptimeadjust = new JPanel();
		ptimeadjust.setLayout (new GridLayout(2,1));
		
		btimeadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
	                if (!anzeigesmall.getClock().isRunningTrue()) {
	                    acontrol.notifyListeners(161, "");
	                }
				}
				catch (Exception e)
				{
				}
			}
			});
		btimeremove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					if (!anzeigesmall.getClock().isRunningTrue())
						acontrol.notifyListeners(162, "");
				}
				catch (Exception e)
				{
				}
			}
			});
		
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		pclock.add(ptimeadjust);

		// Shows the match length read from MatchtimeHelper when the field was built.
		tfsec.setText (""+seconds);
		tfsec.setFont(new Font ("Dialog",Font.BOLD,20));

		lseconds .setHorizontalAlignment (SwingConstants.CENTER);
		pclock.add (tfsec);
		pclock.add (breset);

		pclock3.add (benchosen);
		pclock3.add (bbreak);
		pclock.add (pclock3);

		panel.add (pclock);

		changeside.addActionListener (this);
		changesidemp.addActionListener (this);
		changesidecp.addActionListener (this);
		bakareset.addActionListener (this);
		bakaremove.addActionListener (this);

		baoreset.addActionListener (this);
		baoremove.addActionListener (this);

		bakaippon.addActionListener (this);
		bakanihon.addActionListener (this);
		bakasanbon.addActionListener (this);
		baoippon.addActionListener (this);
		baonihon.addActionListener (this);
		baosanbon.addActionListener (this);

		bakawarningadd.addActionListener (this);
		bakafouladd.addActionListener (this);
		bakawarningremove.addActionListener (this);
		bakafoulremove.addActionListener (this);

		baowarningadd.addActionListener (this);
		baofouladd.addActionListener (this);
		baowarningremove.addActionListener (this);
		baofoulremove.addActionListener (this);

		benchosen.setToolTipText (AnzeigeResource.getResourceString("general.extra.time"));

		bbreak.setToolTipText (AnzeigeResource.getResourceString("general.break"));



		// The order is mirrored around the label: aka remove, 3, 2, 1, label, ao 1, 2, 3, remove.
		// That puts bakasanbon at index 1, which the side checks rely on.
		ppoints.setLayout (new GridLayout ());

		ppoints.add (bakaremove);
		ppoints.add (bakasanbon);
		ppoints.add (bakanihon);
		ppoints.add (bakaippon);

		lpoints .setHorizontalAlignment (SwingConstants.CENTER);

		ppoints.add (lpoints);
		ppoints.add (baoippon);
		ppoints.add (baonihon);
		ppoints.add (baosanbon);
		ppoints.add (baoremove);

		panel.add (ppoints);

		// Warning and foul rows use the same mirrored pattern around a centred label: remove, add,
		// label, add, remove.
		pwarnings.setLayout (new GridLayout());

		pwarnings.add (bakawarningremove);
		pwarnings.add (bakawarningadd);
		lwarnings .setHorizontalAlignment (SwingConstants.CENTER);
		pwarnings.add (lwarnings);
		pwarnings.add (baowarningadd);
		pwarnings.add (baowarningremove);

		panel.add (pwarnings);


		pfouls.setLayout (new GridLayout());

		pfouls.add (bakafoulremove);
		pfouls.add (bakafouladd);
		lfouls .setHorizontalAlignment (SwingConstants.CENTER);
		pfouls.add (lfouls);
		pfouls.add (baofouladd);
		pfouls.add (baofoulremove);

		panel.add (pfouls);

		// initButtonsRw creates jbrnew and jbremove, so it must run before they are added to
		// pbuttonsrw.
		initButtonsRw ();
		pbuttonsrw.setLayout (new GridLayout());

		pbuttonsrw.add (lround);
		pbuttonsrw.add (jbrnew);
		pbuttonsrw.add (jbremove);
		pbuttonsrw.add (lnorounds);
		pbuttonsrw.add (cbnorounds);
		panel.add (pbuttonsrw);



		bresetall.addActionListener (this);

		bundo.addActionListener (this);

		JPanel presall=new JPanel();
		bresetall.setBackground(Color.RED);


		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))
		{
			expandHide.setIcon (new ImageIcon("images/application_side_expand.png"));
		}
		else
		{
			expandHide.setIcon (new ImageIcon("images/application_side_contract.png"));
		}

		expandHide.addActionListener (this);

		bsoundtest.addActionListener(this);

		bsoundtest.setIcon (new ImageIcon("images/sound.png"));

		bautoadjustgd.setIcon (new ImageIcon("images/arrow_inout.png"));

		bautoadjustgd.addActionListener (this);

		bautoadjustgd.setToolTipText (AnzeigeResource.getResourceString("general.autoadjust"));

		presall.setLayout (new GridLayout());

		presall.add (bresetall);

		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);

		presall.add (expandHide);
		
		// Local button with no label of its own. It just delegates to btimer.
		JButton	bmedtimer=new JButton("");
		bmedtimer.setIcon (new ImageIcon("images/doctor_icon.png"));
		bmedtimer.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent evt) {
				try{
					btimer.doClick();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		presall.add(bmedtimer);

		panel.add (presall);

		// Winner buttons start disabled, because mitschrift is still null during construction.
		initButtons ();



		// A blank entry is added to cbwintypes on every path, so index 0 always means no win type.
		// Real win types are listed only in embedded mode when AnzeigeMaster reports some.
		if (embedded)
		{
			pbuttons.setLayout (new GridLayout());
			pbuttons.add (jbwinner1);
			pbuttons.add (jbwinner2);
			if (AnzeigeMaster.getInstance().hasWinTypes())
			{
				getWinTypes();
				pbuttons.add(cbwintypes);
			}
			else
				cbwintypes.addItem("");
			panel.add (pbuttons);
		}
		else
			cbwintypes.addItem("");

		panel.setBorder (new TitledBorder(null,"Control Panel",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_JUSTIFICATION,new Font ("Dialog",Font.BOLD,10)));

		JPanel psetting1=new JPanel();
		psetting1.setLayout (new GridLayout(3,1));
		panelsettings.setLayout (new GridLayout (2,1));
		psetting1.setBorder (new TitledBorder(null,AnzeigeResource.getResourceString("system.settings"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_JUSTIFICATION,new Font ("Dialog",Font.BOLD,10)));
		JPanel psetting13=new JPanel();
		psetting13.add (lresol);
		// setSelectedIndex(mode-1) needs 1 <= mode <= DISPLAY_LABELS.length. Mode 0 clears the
		// selection, and a larger value makes JComboBox throw IllegalArgumentException.
		for (int i=0;i<MainConstants.DISPLAY_LABELS.length;i++)
		{
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		cresol.setSelectedIndex(mode-1);
		psetting13.add (cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		psetting13.add(bresol);
		psetting1.add(psetting13);
		
		JPanel presall2=new JPanel();
		presall2.add (new JLabel(AnzeigeResource.getResourceString("general.change")+" RED - BLUE"));
		presall2.add (changeside);
		presall2.add (changesidecp);
		presall2.add (changesidemp);
		psetting1.add (presall2) ;

		JPanel psetting14=new JPanel();
		psetting14.add (new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		psetting14.add (btimer);
		psetting1.add (psetting14);
		
		tfsectimer.setText ("120");
		tfsectimerwarn.setText ("10");
		panelsettings.add (new JScrollPane(psetting1));
		logcomp.setBorder (new TitledBorder(null,"Logs (log/point_panel_itfps.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_JUSTIFICATION,new Font ("Dialog",Font.BOLD,10)));
		panelsettings.add (logcomp);

		//PSETTINGS1
		JPanel  psettings111=new JPanel();
		JPanel  psettings112=new JPanel();
		psettings112.setLayout (new GridLayout(2,1));
		psettings11.setBorder (new TitledBorder(null,AnzeigeResource.getResourceString("general.label") +" RED  - BLUE",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_JUSTIFICATION,new Font ("Dialog",Font.BOLD,10)));
		psettings11.setLayout (new GridLayout(3,1));
		psettings111.setLayout (new GridLayout(1,2));
		psettings111.add (new JScrollPane(taaka));
		psettings111.add (new JScrollPane(taao));
		psettings11.add (psettings111);
		bnames.addActionListener (this);
		bnamesclear.addActionListener (this);
		// A missing or non-numeric stored size falls back to 50 when ppfixedtext is "false" and to
		// 20 otherwise.
		try
		{
			fontsizeakt=Integer.parseInt (AnzeigePropertiesHelper.getFontsizenames ());
		}
		catch (NumberFormatException nfe)
		{
			if (AnzeigePropertiesHelper.getPpfixedtext().equals("false"))
			{
				fontsizeakt=50;
			}
			else
			{
				fontsizeakt=20;
			}
		}
		for (int i=10;i<=140;i=i+2)
		{
			fontsize.addItem(i);
		}

		fontsize.setSelectedItem (fontsizeakt);

		JPanel psettings112_2=new JPanel();
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add (tfcategory);
		psettings112.add (psettings112_2);
		
		JPanel psettings112_1=new JPanel();
	
		for (int i=0;i<MainConstants.TEXT_OPTIONS.length;i++)
		{
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		psettings112_1.add(cbtextoption);
		// The text option shown follows the stored ppfixedtext value. The item listener is
		// attached only afterwards, so this initial selection saves nothing.
		if (AnzeigePropertiesHelper.getPpfixedtext().equals("false"))
		{
			cbtextoption.setSelectedIndex(0);

		}
		else
		{
			cbtextoption.setSelectedIndex(1);
		}

		cbtextoption.addItemListener(this);

		psettings112_1.add (new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));
		psettings112_1.add(fontsize);
		psettings112_1.add (bnames);
		psettings112_1.add (bnamesclear);
		psettings112.add (psettings112_1);
		psettings11.add (psettings112);

		JPanel psettings11nations=new JPanel ();
		initCBNations ();
		psettings11nations.setLayout (new GridLayout(3,1));
		JPanel psettings11nations_1=new JPanel();
		JPanel psettings11nations_2=new JPanel();

		psettings11nations_1.add (new JLabel(AnzeigeResource.getResourceString("general.country")+" RED:"));
		psettings11nations_1.add (cbnation);
		psettings11nations.add(psettings11nations_1);
		psettings11nations_2.add (new JLabel(AnzeigeResource.getResourceString("general.country")+" BLUE:"));
		psettings11nations_2.add (cbnation2);
		psettings11nations.add (psettings11nations_2);

		psettings11nations.add (cbcountrycode);

		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true"))
		{
			cbcountrycode.setSelected(true);
		}
		else
		{
			cbcountrycode.setSelected(false);
		}

		// Writes the property and saves immediately. The views are not redrawn here.
		cbcountrycode.addActionListener(new ActionListener() {


			public void actionPerformed(ActionEvent evt)
			{
				if (cbcountrycode.isSelected())
					AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
				else
					AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();

			}
			});

		psettings11.add (psettings11nations);
		//PSETTINGS1
		panelpointview.setOpaque (true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);

		logcomp.setBorder (new TitledBorder(null,"Logs (log/point_panel_itfps.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_JUSTIFICATION,new Font ("Dialog",Font.BOLD,10)));

		// Controls and preview are always added first. The two settings panes are added only when
		// options are not hidden, and otherwise psettings11 is made invisible, which also enables
		// the Space shortcut.
		panelmain.add (panel);

		scpanzeigesmall = new JScrollPane (panelpointview);

		panelmain.add (scpanzeigesmall);

		scpsettings1 = new JScrollPane (psettings11);
		if (!AnzeigePropertiesHelper.getHideoptions().equals("true"))
		{
			panelmain.add (scpsettings1);
			panelmain.add (panelsettings);
		}
		else
			psettings11.setVisible(false);



	}

	/**
	 * Builds the round buttons and the rounds combo. jbrwinner1, jbrwinner2 and jbrwinnertie are
	 * coloured and wired but not placed in a panel here.
	 */
	private void initButtonsRw ()
	{
		jbrnew=new JButton ();
		jbrnew.setToolTipText (AnzeigeResource.getResourceString("general.round.new"));
		jbrnew.setIcon (new ImageIcon("images/add.png"));
		jbrwinner1=new JButton ();
		jbrwinner1.setToolTipText (AnzeigeResource.getResourceString("winner_text")+ " RED");
		jbrwinner1.setIcon (new ImageIcon("images/flag_red.gif"));
		jbrwinner2=new JButton ();
		jbrwinner2.setToolTipText (AnzeigeResource.getResourceString("winner_text")+ " BLUE");
		jbrwinner2.setIcon (new ImageIcon("images/flag_blue.gif"));
		jbrwinnertie=new JButton ();
		jbrwinnertie.setToolTipText (AnzeigeResource.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon (new ImageIcon("images/art7.gif"));
		jbremove=new JButton ();
		jbremove.setToolTipText (AnzeigeResource.getResourceString("general.round.remove"));
		jbremove.setIcon (new ImageIcon("images/delete.png"));
		for (int i=1;i<=20;i++)
		{
			cbnorounds.addItem(i);
		}
		// Integer.parseInt throws when the stored value is not numeric. A number outside 1 to 20
		// leaves the first item (1) selected.
		cbnorounds.setSelectedItem (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds ()));

		// Attached after the initial setSelectedItem, because JComboBox fires an action event on
		// every setSelectedItem. Attaching it earlier would save the property and broadcast 151
		// during construction.
		cbnorounds.addActionListener(new ActionListener() {

			
			public void actionPerformed(ActionEvent e)
			{
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners (151, "");
			}
			});
		jbrnew.addActionListener (this);
		jbrwinner1.addActionListener (this);
		jbrwinner2.addActionListener (this);
		jbrwinnertie.addActionListener (this);
		jbrwinner1.setForeground (MainConstants.AKA_COLOR);
		jbrwinner2.setForeground (MainConstants.AO_COLOR);
		jbremove.addActionListener (this);

	}

	private void initButtons ()
	{
		jbwinner1=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+ " RED");
		jbwinner2=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+ " BLUE");
		jbwinner1.setIcon (new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon (new ImageIcon("images/flag_blue.gif"));
		jbwinner1.addActionListener (this);
		jbwinner2.addActionListener (this);
		jbwinner1.setForeground (MainConstants.AKA_COLOR);

		jbwinner2.setForeground (MainConstants.AO_COLOR);
		// At construction mitschrift is null, so this always takes the disable branch.
		// updateWriteModePosition repeats the same test later.
		if (mitschrift!=null&& akax!=0&& akay!=0&& aox!=0&& aoy!=0&& xrel!=0&& yrel!=0)
		{


			jbwinner1.setEnabled (true);
			jbwinner2.setEnabled (true);
		}
		else
		{
			jbwinner1.setEnabled (false);
			jbwinner2.setEnabled (false);
		}

	}

	/**
	 * The leading "" at index 0 in all three combos keeps their indices aligned. Listeners are
	 * added after filling, so the automatic first selection does not trigger flag updates.
	 */
	private void initCBNations ()
	{
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		for (int i=0;i<MainConstants.NATIONS.length;i++)
		{
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem (MainConstants.NATIONS[i]);
			cbnationhelper.addItem (MainConstants.NATIONSKURZ[i]);
		}

		cbnation.addItemListener (this);
		cbnation2.addItemListener (this);
	}

	public void 	registerPanel ()
	{
		// Listener list 0 is the one this frame receives update() calls from.
		acontrol.getListeners (0).add (this);
	}

	public int getSeconds ()
	{
		return seconds;
	}



	public void setSeconds (int seconds)
	{
		this.seconds = seconds;
	}


	public int getMode ()
	{
		return mode;
	}

	public void setMode (int mode)
	{
		this.mode = mode;
	}

	public int getFontsizeakt ()
	{
		return fontsizeakt;
	}

	/**
	 * Applies the size to the main view only, shows it in the combo when it is one of the listed
	 * even values, and saves it.
	 */
	public void setFontsizeakt (int fontsizeakt)
	{
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize (fontsizeakt);
		fontsize.setSelectedItem (fontsizeakt);
		AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}


	/**
	 * The helper is reset to 0 first because setSelectedItem leaves the selection unchanged for an
	 * unknown code. Without the reset a stale lookup would survive. If natkurz is the third
	 * NATIONSKURZ entry, the helper lands on index 3 and cbnation shows NATIONS[2], which fires
	 * itemStateChanged to draw the flags.
	 */
	public void setNationAka (String natkurz)
	{
		cbnationhelper.setSelectedIndex (0);
		cbnationhelper.setSelectedItem (natkurz);

		if (cbnationhelper.getSelectedIndex ()>0)
		{
			cbnation.setSelectedIndex (cbnationhelper.getSelectedIndex());

		}
		else
			cbnation.setSelectedIndex (0);


	}

	/**
	 * Same lookup as setNationAka, applied to cbnation2.
	 */
	public void setNationAo (String natkurz)
	{

		cbnationhelper.setSelectedIndex (0);
		cbnationhelper.setSelectedItem (natkurz);

		if (cbnationhelper.getSelectedIndex ()>0)
		{

			cbnation2.setSelectedIndex (cbnationhelper.getSelectedIndex());
		}
		else
			cbnation2.setSelectedIndex (0);

	}

	
	/**
	 * Dispatches on both the action command, for menu-style commands, and the source object, for
	 * this frame's buttons. The ifs are independent, so every matching branch runs.
	 */
	public void actionPerformed (ActionEvent event)
	{
		Object source=event.getSource();
		String cmd=event.getActionCommand ();


		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.help.about")+" SET Point Panel ITF PS"))
		{
			new Version();

		}
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu")))
		{
			anzeige.setExtendedState(MAXIMIZED_BOTH);
		}
		// setUndecorated is only allowed while the window is not displayable, so the main view is
		// disposed first and then shown again.
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder")))
		{

			anzeige.setVisible (false);
			anzeige.dispose ();
			anzeige.setUndecorated (true);
			anzeige.setVisible (true);

		}
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder")))
		{
			anzeige.setVisible (false);
			anzeige.dispose ();
			anzeige.setUndecorated (false);

			anzeige.setVisible (true);
		}

		// After the license wizard, AnzeigeMaster reloads license content. bnames is clicked to
		// re-send the names, and both titles are refreshed because they include the license text.
		if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title")))
		{
			LicenseHelper.openWizard();
			AnzeigeMaster.getInstance().initLicenseContent ();
			bnames.doClick();
			setWindowTitle ();
			anzeige.setWindowTitle ();
		}

		// Switching to black mode rebuilds both views. If the sides are currently swapped (AO
		// colour at index 1), changeside is clicked first so the layout goes back to the default
		// order before the rebuild.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode")))
		{

			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION)
			{


				if (ppoints.getComponent(1).getForeground()==MainConstants.AO_COLOR)
				{
					changeside.doClick ();
				}

				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				// The old mode's entries are dropped from the controller before the new main view
				// registers under the mode now chosen in cresol.
				acontrol.getAllLists ().remove (mode);
				acontrol.getAllListsImp ().remove(mode);
				mode=cresol.getSelectedIndex () +1;

				anzeige.setVisible (false);
				anzeige.dispose ();

				anzeige = new Anzeige (acontrol,mode,"SET Point Panel ITF PS - Main Panel",false);

				panelpointview.removeAll ();
				anzeigesmall.setVisible (false);
				anzeigesmall.dispose ();

				anzeigesmall = new Anzeige (acontrol,0,"SET Point Panel ITF PS - Control Panel",true, panelpointview);

				panelpointview.repaint ();


				// An unparsable field sets seconds to 120. The bare block after the if always
				// runs, so an empty field re-broadcasts the previous seconds.
				if (!tfsec.getText ().trim ().equals (""))
				{
					try
					{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}
					catch (Exception e)
					{
						seconds=120;
					}

				}
				{
					this.acontrol.notifyListeners (2,""+seconds);
					this.acontrol.notifyListeners (90,"");
					this.acontrol.notifyListeners(44,"");

				}


				this.acontrol.notifyListeners (41,"");


				// Moves the selection away and back so cbnation fires item events and
				// itemStateChanged redraws both flags on the new views. At the last index +1
				// throws IllegalArgumentException, so the fallback steps to -1 instead. Index 5,
				// for example, goes 5 to 6 to 5.
				int lastflagindex = cbnation.getSelectedIndex ();
				try
				{
					cbnation.setSelectedIndex (lastflagindex+1);
					cbnation.setSelectedIndex (lastflagindex);
				}
				catch (Exception e)
				{
					try
					{
						cbnation.setSelectedIndex (lastflagindex-1);
						cbnation.setSelectedIndex (lastflagindex);
					}
					catch (Exception e1)
					{
					}
				}


			}




		}
		// Runs only when ppusesimpledesign is "true". Otherwise it mirrors the black-mode rebuild
		// with background "white".
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode")) && AnzeigePropertiesHelper.getPpusesimpledesign().equals("true"))
		{

			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION)
			{


				if (ppoints.getComponent(1).getForeground()==MainConstants.AO_COLOR)
				{
					changeside.doClick ();
				}

				AnzeigePropertiesHelper.setBackground("white");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				acontrol.getAllLists ().remove (mode);
				acontrol.getAllListsImp ().remove(mode);
				mode=cresol.getSelectedIndex () +1;

				anzeige.setVisible (false);
				anzeige.dispose ();

				anzeige = new Anzeige (acontrol,mode,"SET Point Panel ITF PS - Main Panel",false);

				panelpointview.removeAll ();
				anzeigesmall.setVisible (false);
				anzeigesmall.dispose ();

				anzeigesmall = new Anzeige (acontrol,0,"SET Point Panel ITF PS - Control Panel",true, panelpointview);

				panelpointview.repaint ();


				if (!tfsec.getText ().trim ().equals (""))
				{
					try
					{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}
					catch (Exception e)
					{
						seconds=120;
					}

				}
				{
					this.acontrol.notifyListeners (2,""+seconds);
					this.acontrol.notifyListeners (90,"");
					this.acontrol.notifyListeners(44,"");

				}


				this.acontrol.notifyListeners (41,"");


				int lastflagindex = cbnation.getSelectedIndex ();
				try
				{
					cbnation.setSelectedIndex (lastflagindex+1);
					cbnation.setSelectedIndex (lastflagindex);
				}
				catch (Exception e)
				{
					try
					{
						cbnation.setSelectedIndex (lastflagindex-1);
						cbnation.setSelectedIndex (lastflagindex);
					}
					catch (Exception e1)
					{
					}
				}


			}




		}


		// A resolution change recreates only the main view. The small view stays and keeps its
		// contents.
		if (source.equals (bresol))
		{
			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("resolution.change.question"), this)==JOptionPane.YES_OPTION)
			{


				acontrol.getAllLists ().remove (mode);
				acontrol.getAllListsImp ().remove(mode);
				mode=cresol.getSelectedIndex () +1;

				anzeige.setVisible (false);
				anzeige.dispose ();

				anzeige = new Anzeige (acontrol,mode,"SET Point Panel ITF PS - Main Panel",false);



				if (!tfsec.getText ().trim ().equals (""))
				{
					try
					{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}
					catch (Exception e)
					{
						seconds=120;
					}

				}
				{
					this.acontrol.notifyListeners (2,""+seconds);
					this.acontrol.notifyListeners (90,"");
					this.acontrol.notifyListeners(44,"");

				}


				this.acontrol.notifyListeners (41,"");


				int lastflagindex = cbnation.getSelectedIndex ();
				try
				{
					cbnation.setSelectedIndex (lastflagindex+1);
					cbnation.setSelectedIndex (lastflagindex);
				}
				catch (Exception e)
				{
					try
					{
						cbnation.setSelectedIndex (lastflagindex-1);
						cbnation.setSelectedIndex (lastflagindex);
					}
					catch (Exception e1)
					{
					}
				}


			}

		}

		if (source.equals (bnames))
		{
			acontrol.notifyListeners (90,"");
			acontrol.notifyListeners(91, "");

		}
		if (source.equals (bnamesclear))
		{
			acontrol.notifyListeners (92,"");
			acontrol.notifyListeners (93,"");
		}
		if (source.equals (bresetall))
		{
			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("reset.change.question"),this)==JOptionPane.YES_OPTION)
			{


				if (!tfsec.getText ().trim ().equals (""))
				{
					try
					{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}
					catch (Exception e)
					{
						seconds=120;
					}

				}
				{
					this.acontrol.notifyListeners (44,"");
					this.acontrol.notifyListeners (2,""+seconds);

				}

				this.acontrol.notifyListeners (41,"");
			}


		}
		if (source.equals (bundo))
		{
			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("undo.change.question"),this)==JOptionPane.YES_OPTION)
			{
				this.acontrol.notifyListeners (94,"");
			}


		}
		if (source.equals (changeside))
		{
			this.acontrol.notifyListeners (97, "");
		}
		if (source.equals (changesidemp))
		{
			this.acontrol.notifyListeners (98, "");
		}
		if (source.equals (changesidecp))
		{
			this.acontrol.notifyListeners (126, "");
		}
		if (source.equals (bstart))
		{
			acontrol.notifyListeners (0,"");
		}
		if (source.equals (bstop))
		{
			acontrol.notifyListeners (1,"");
		}
		// Stops the clock through bstop, which broadcasts 1, before sending 111 and 112.
		if (source.equals (benchosen))
		{
			bstop.doClick ();
			acontrol.notifyListeners (111,"");
			acontrol.notifyListeners (112,"");
		}
		// Any parse or setup exception is swallowed and no countdown opens. The clock is centred
		// on the main view: a view at x=100 that is 1920 wide, with a clock 400 wide, gives x =
		// 100 + 960 - 200 = 860.
		if (source.equals(btimer) && !tfsectimer.getText().trim().equals(""))
		{
			try
			{
				SimpleClockComponent timerclock=new SimpleClockComponent (7,acontrol,true,null);

				timerclock.setLocation(anzeige.getLocation().x+((anzeige.getWidth()/2)-(timerclock.getWidth()/2)),anzeige.getLocation().y+((anzeige.getHeight()/2)-(timerclock.getHeight()/2)));

				timerclock.setTime (Integer.parseInt(tfsectimer.getText()));
				timerclock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));
				timerclock.reset();
				new SimpleClockPanel(timerclock);
				Thread counterThread= new Thread (timerclock,"TimerClock");
				counterThread.start ();
			}
			catch (Exception e)
			{
			}

		}
		if (source.equals (bbreak))
		{
			try
			{
				SimpleClockComponent breakclock=new SimpleClockComponent (7,acontrol,true,null);

				breakclock.setLocation(anzeige.getLocation().x+((anzeige.getWidth()/2)-(breakclock.getWidth()/2)),anzeige.getLocation().y+((anzeige.getHeight()/2)-(breakclock.getHeight()/2)));

				try
				{
					// A blank or non-numeric break-time property falls back to 60 seconds. The
					// warning time is fixed at 10.
					if (!AnzeigePropertiesHelper.getPpitfpsbreaktime ().equals(""))
					{
						breakclock.setTime (Integer.parseInt(AnzeigePropertiesHelper.getPpitfpsbreaktime ()));
					}
					else
					{
						breakclock.setTime (60);
					}

				}
				catch (Exception e)
				{
					breakclock.setTime (60);
				}

				breakclock.setWarn(10);
				breakclock.reset();
				new SimpleClockPanel(breakclock);
				Thread counterThread= new Thread (breakclock,"10SecClock");
				counterThread.start ();
			}
			catch (Exception e)
			{
			}

		}
		// BigDecimal accepts fractions. For "90.7", seconds becomes 90 and the field shows 90, but
		// the saved match time is "90.7" and event 2 carries "90.7". Text that does not parse
		// resets everything to 120. An empty field re-sends the current seconds and saves nothing.
		if (source.equals (breset))
		{
			if (OptionWindow.optionShow (AnzeigeResource.getResourceString("clock.change.question"),this)==JOptionPane.YES_OPTION)
			{

				BigDecimal deci=new BigDecimal(""+seconds);

				if (!tfsec.getText ().trim().equals (""))
				{
					try
					{
						deci=new BigDecimal(tfsec.getText().trim());
						seconds=deci.intValue();
						AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText (""+seconds);
					}
					catch (Exception e)
					{
						seconds=120;
						deci=new BigDecimal(""+seconds);
						AnzeigePropertiesHelper.setMatchtime(deci+"");
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText (""+seconds);
					}

				}
				{
					this.acontrol.notifyListeners (2,""+deci);

				}
			}
		}
		// Each point, reset and remove button sends its own code followed by 41. Warning buttons
		// follow with 149 and foul buttons with 144.
		if (source.equals (bakaremove))
		{
			this.acontrol.notifyListeners (4,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (bakareset))
		{
			this.acontrol.notifyListeners (5,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (baoremove))
		{
			this.acontrol.notifyListeners (7,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (baoreset))
		{
			this.acontrol.notifyListeners (8,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (bakawarningadd))
		{
			this.acontrol.notifyListeners (128,"");
			this.acontrol.notifyListeners (149,"");
		}
		if (source.equals (bakawarningremove))
		{
			this.acontrol.notifyListeners (129,"");
			this.acontrol.notifyListeners (149,"");
		}
		if (source.equals (baowarningadd))
		{
			this.acontrol.notifyListeners (130,"");
			this.acontrol.notifyListeners (149,"");
		}
		if (source.equals (baowarningremove))
		{
			this.acontrol.notifyListeners (131,"");
			this.acontrol.notifyListeners (149,"");
		}
		if (source.equals (bakafouladd))
		{
			this.acontrol.notifyListeners (132,"");
			this.acontrol.notifyListeners (144,"");
		}
		if (source.equals (bakafoulremove))
		{
			this.acontrol.notifyListeners (133,"");
			this.acontrol.notifyListeners (144,"");
		}
		if (source.equals (baofouladd))
		{
			this.acontrol.notifyListeners (134,"");
			this.acontrol.notifyListeners (144,"");
		}
		if (source.equals (baofoulremove))
		{
			this.acontrol.notifyListeners (135,"");
			this.acontrol.notifyListeners (144,"");
		}
		if (source.equals (bakaippon))
		{
			this.acontrol.notifyListeners (99,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (bakanihon))
		{
			this.acontrol.notifyListeners (100,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (bakasanbon))
		{
			this.acontrol.notifyListeners (101,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (baoippon))
		{
			this.acontrol.notifyListeners (102,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (baonihon))
		{
			this.acontrol.notifyListeners (103,"");
			this.acontrol.notifyListeners (41,"");
		}
		if (source.equals (baosanbon))
		{
			this.acontrol.notifyListeners (104,"");
			this.acontrol.notifyListeners (41,"");
		}


		// Each language command shows the restart message, then stores the language in
		// AnzeigeMaster and in the saved properties. Labels already built here keep their current
		// text.
		if (cmd.equals("deutsch"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("czech"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("english"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("francais"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("turkce"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("magyar"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("italiano"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("russian"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("nederlandse"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("中文"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("中文");
			AnzeigePropertiesHelper.setLanguage("中文");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("ελληνικά"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("ελληνικά");
			AnzeigePropertiesHelper.setLanguage("ελληνικά");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("espanol"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("dansk"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("português"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("português");
			AnzeigePropertiesHelper.setLanguage("português");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("cрпски"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("cрпски");
			AnzeigePropertiesHelper.setLanguage("cрпски");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("فارسی"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("فارسی");
			AnzeigePropertiesHelper.setLanguage("فارسی");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("عربى"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("عربى");
			AnzeigePropertiesHelper.setLanguage("عربى");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("română"))
		{
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("română");
			AnzeigePropertiesHelper.setLanguage("română");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		// Saving a winner needs mitschrift. It broadcasts 152, records both points totals from the
		// main view and marks the aka coordinates as winner. A chosen win type is stored with side
		// 0, and the combo is reset to blank.
		if (source.equals (jbwinner1) && mitschrift!=null)
		{

			acontrol.notifyListeners (152,"");



			mitschrift.setPoints (akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());

			mitschrift.setWinner (akax, akay, xrel, yrel);

			if (cbwintypes.getSelectedIndex()>0)
			{
				// The combo index minus one is passed to getWintypeID, because index 0 is the
				// blank entry.
				int id = AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
				mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
				cbwintypes.setSelectedIndex(0);
			}


		}
		// Mirror of the aka winner handler: it broadcasts 153, marks the ao coordinates and stores
		// the win type with side 1.
		if (source.equals (jbwinner2) && mitschrift!=null)
		{


			acontrol.notifyListeners (153,"");

			mitschrift.setPoints (akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
			mitschrift.setWinner (aox,aoy, xrel, yrel);
			if (cbwintypes.getSelectedIndex()>0)
			{
				int id = AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
				mitschrift.setWintype(akax, akay, aox, aoy, 1, id);
				cbwintypes.setSelectedIndex(0);
			}
		}

		// A round winner is added only while the configured number of rounds is greater than the
		// rounds already recorded in the small view. With 3 rounds, 2 recorded allows a third and
		// 3 recorded blocks it. Both views get the same round, scored from the main view's points.
		if (source.equals(jbrwinner1) && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds ())>anzeigesmall.getMatchroundcomp ().getRoundwinner().size())
		{
			anzeige.getMatchroundcomp ().addRound (1,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeige.getMatchroundcomp ().updateRounds ();
			anzeigesmall.getMatchroundcomp ().addRound (1,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeigesmall.getMatchroundcomp ().updateRounds ();
		}
		if (source.equals(jbrwinner2) && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds ())>anzeigesmall.getMatchroundcomp ().getRoundwinner().size())
		{
			anzeige.getMatchroundcomp ().addRound (2,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeige.getMatchroundcomp ().updateRounds ();
			anzeigesmall.getMatchroundcomp ().addRound (2,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeigesmall.getMatchroundcomp ().updateRounds ();
		}
		// A tie needs one more free round than a win. With 3 rounds, ties are accepted only while
		// at most 1 round is recorded, so a tie can never fill the last round.
		if (source.equals(jbrwinnertie)  && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds ())>anzeigesmall.getMatchroundcomp ().getRoundwinner().size()+1)
		{
			anzeige.getMatchroundcomp ().addRound (0,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeige.getMatchroundcomp ().updateRounds ();
			anzeigesmall.getMatchroundcomp ().addRound (0,anzeige.getAkaPoints (),anzeige.getAoPoints ());
			anzeigesmall.getMatchroundcomp ().updateRounds ();
		}
		if (source.equals(jbremove))
		{
			anzeige.getMatchroundcomp ().removeLastRound ();
			anzeige.getMatchroundcomp ().updateRounds ();
			anzeigesmall.getMatchroundcomp ().removeLastRound ();
			anzeigesmall.getMatchroundcomp ().updateRounds ();
			// The message text goes to listeners along with the event code.
			acontrol.notifyListeners (148,"Remove last round");
		}
		// New round: it requires getNumberOfRounds > recorded + 1, records the current round as a
		// tie through jbrwinnertie, whose own check also applies, and broadcasts 145. With 3
		// rounds and 1 recorded, 3 > 2 passes and the tie brings the count to 2.
		if (source.equals(jbrnew) && anzeigesmall.getMatchroundcomp ().getNumberOfRounds ()>anzeigesmall.getMatchroundcomp ().getRoundwinner().size() +1 )
		{

			jbrwinnertie.doClick();
			acontrol.notifyListeners (145,"");

			// Deferred with invokeLater so the modal dialog opens after the current event has been
			// handled. The break countdown starts whatever the answer, and only "yes" re-sends the
			// match time.
			SwingUtilities.invokeLater (new Runnable() {


				@Override
				public void run()
				{

					if (OptionWindow.optionShow (AnzeigeResource.getResourceString("clock.change.question"),null)==JOptionPane.YES_OPTION)
					{




						if (!tfsec.getText ().trim().equals (""))
						{
							try
							{

								seconds=Integer.parseInt(tfsec.getText().trim());

							}
							catch (Exception e)
							{
								seconds=120;

							}

						}

						acontrol.notifyListeners (2,""+seconds);

						acontrol.notifyListeners (41,"");

					}

					bbreak.doClick();
				}
				});


		}

		if (source.equals(expandHide))
		{

			// Collapse rebuilds panelmain with only the controls and the preview, hides
			// psettings11 and halves the height. Expand restores all four cells and reapplies the
			// look and feel. Both save hideoptions.
			if (psettings11.isVisible ())
			{
				expandHide.setIcon (new ImageIcon("images/application_side_expand.png"));

				panelmain.removeAll ();
				panelmain.setLayout(new GridLayout(1,2));
				panelmain.add (panel);
				panelmain.add (scpanzeigesmall);
				psettings11.setVisible (false);
				hideControlPanel ();
				panelmain.validate ();
				AnzeigePropertiesHelper.setHideoptions ("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
			else
			{
				expandHide.setIcon (new ImageIcon("images/application_side_contract.png"));

				panelmain.removeAll ();
				panelmain.setLayout(new GridLayout(2,2));
				panelmain.add (panel);
				panelmain.add (scpanzeigesmall);
				panelmain.add (scpsettings1);
				panelmain.add(panelsettings);
				psettings11.setVisible (true);
				expandControlPanel ();
				panelmain.validate ();
				AnzeigePropertiesHelper.setHideoptions ("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}


		}
		if (source.equals (bsoundtest))
		{
			acontrol.notifyListeners(42, "");
		}
		// Also reachable through the "general.autoadjust" command. It moves the current main view,
		// not the one that existed at startup, onto the external display.
		if (source.equals (bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust")))
		{
			GrafikDeviceUtils.setExternalDeviceBounds(getAnzeigeMain());
		}
		if (cmd.equals("logo"))
		{
			new SettingsLogo(acontrol);
		}


	}

	private void hideControlPanel ()
	{
		// The location is saved and restored around setSize. Since the frame is maximized
		// afterwards, the computed size acts as the restored bounds.
		Point locpoint = getLocation();
		setSize(getWidth(),(getHeight ()/2)+HIDE_ADD_DIFF);
		setLocation(locpoint);
		setExtendedState(MAXIMIZED_BOTH);
	}

	private void expandControlPanel ()
	{
		Point locpoint = getLocation();
		setSize(getWidth(),(getHeight ()-HIDE_ADD_DIFF)*2);
		setLocation(locpoint);
		initLookAndFeel ();
		setExtendedState(MAXIMIZED_BOTH);
	}

	private void
		showStartClockButton ()
	{
		// removeAll before add keeps exactly one button in the slot that the Space shortcut
		// inspects.
		pclockstartstop.removeAll ();
		pclockstartstop.add (bstart);
		bstart.repaint ();
		pclockstartstop.repaint ();
	}

	private void
		showStopClockButton ()
	{
		pclockstartstop.removeAll ();
		pclockstartstop.add (bstop);
		bstop.repaint ();
		pclockstartstop.repaint ();
	}


	/**
	 * Reacts to events from the shared controller, including the ones this frame sent itself. Each
	 * if tests a separate code, and codes not listed are ignored.
	 */
	public void update (int event, String message)
	{
		// Event 0 comes from bstart. While the clock runs, the field, reset, reset-all, resolution
		// and new-round controls are disabled and a running icon appears.
		if (event==0)
		{
			showStopClockButton ();
			breset.setEnabled (false);
			tfsec.setEnabled (false);

			bresetall.setEnabled (false);
			bresol.setEnabled (false);
			lclockrunning.setIcon (new ImageIcon("images/clock_running.gif"));
			jbrnew.setEnabled (false);
		}

		if (event==1)
		{
			showStartClockButton ();
			breset.setEnabled (true);
			tfsec.setEnabled (true);

			bresetall.setEnabled (true);
			bresol.setEnabled (true);
			lclockrunning.setIcon (null);
			jbrnew.setEnabled (true);
		}
		// Unlike event 1, this leaves tfsec and the running icon as they are.
		if (event==2)
		{
			showStartClockButton ();
			breset.setEnabled (true);

			bresetall.setEnabled (true);
			bresol.setEnabled (true);
			jbrnew.setEnabled (true);

		}
		// Re-enables the stopped-clock controls and then broadcasts 87 from inside this handler.
		if (event==44)
		{
			showStartClockButton ();
			breset.setEnabled (true);
			tfsec.setEnabled (true);

			bresetall.setEnabled (true);
			bresol.setEnabled (true);
			jbrnew.setEnabled (true);
			acontrol.notifyListeners (87, "");

		}
		// Like event 1, but jbrnew stays disabled.
		if (event==145)
		{
			showStartClockButton ();
			breset.setEnabled (true);
			tfsec.setEnabled (true);

			bresetall.setEnabled (true);
			bresol.setEnabled (true);
		}
		// The font size is taken from the combo, not from fontsizeakt, applied to the main view
		// only and saved. The names come from the edit fields.
		if (event==90)
		{
			fontsizeakt = Integer.parseInt(fontsize.getSelectedItem().toString());
			anzeige.setNameFontSize (fontsizeakt);
			anzeige.setNames(taaka.getText().trim(),taao.getText().trim(),tfcategory.getText().trim());
			anzeigesmall.setNames (taaka.getText().trim(),taao.getText().trim(),tfcategory.getText().trim());
			AnzeigePropertiesHelper.setFontsizenames (""+fontsizeakt);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (event==127)
		{
			anzeige.setNameFontSize (fontsizeakt);
			anzeige.setNames ("NO VALID LICENSE","NO VALID LICENSE","");
			anzeigesmall.setNames ("NO VALID LICENSE","NO VALID LICENSE","");
		}

		if (event==92)
		{
			taaka.setText ("");
			taao.setText ("");
			tfcategory.setText ("");
		}

		// Event 126 always swaps the row order. Event 97 swaps only when ppusesimpledesign is not
		// "false".
		if (event==97 || event==126)
		{
			if (event != 97 || !AnzeigePropertiesHelper.getPpusesimpledesign().equals("false") )
			{
				// AKA colour at index 1 means the default order is showing, so every row is
				// rebuilt mirrored. Otherwise the default order is restored. cbwintypes is
				// re-added in both branches.
				if (ppoints.getComponent(1).getForeground()==MainConstants.AKA_COLOR)
				{
					ppoints.removeAll ();
					pwarnings.removeAll ();
					pfouls.removeAll ();


					pbuttons.removeAll ();
					pbuttonsrw.removeAll ();

					ppoints.add (baoremove);
					ppoints.add (baosanbon);
					ppoints.add (baonihon);
					ppoints.add (baoippon);
					ppoints.add (lpoints);
					ppoints.add (bakaippon);
					ppoints.add (bakanihon);
					ppoints.add (bakasanbon);
					ppoints.add (bakaremove);

					pwarnings.add (baowarningremove);
					pwarnings.add (baowarningadd);
					pwarnings.add (lwarnings);
					pwarnings.add (bakawarningadd);
					pwarnings.add (bakawarningremove);
					pfouls.add (baofoulremove);
					pfouls.add (baofouladd);
					pfouls.add (lfouls);
					pfouls.add (bakafouladd);
					pfouls.add (bakafoulremove);
					pbuttonsrw.add (lround);
					pbuttonsrw.add (jbrnew);
					pbuttonsrw.add (jbremove);
					pbuttonsrw.add (lnorounds);
					pbuttonsrw.add (cbnorounds);
					pbuttons.add(jbwinner2);
					pbuttons.add(jbwinner1);
					
					pbuttons.add(cbwintypes);
					panel.revalidate();
					panel.repaint();

				}
				else
				{
					ppoints.removeAll ();
					pwarnings.removeAll ();
					pfouls.removeAll ();
					pbuttons.removeAll ();
					pbuttonsrw.removeAll ();
					ppoints.add (bakaremove);
					ppoints.add (bakasanbon);
					ppoints.add (bakanihon);
					ppoints.add (bakaippon);
					ppoints.add (lpoints);
					ppoints.add (baoippon);
					ppoints.add (baonihon);
					ppoints.add (baosanbon);
					ppoints.add (baoremove);

					pwarnings.add (bakawarningremove);
					pwarnings.add (bakawarningadd);
					pwarnings.add (lwarnings);
					pwarnings.add (baowarningadd);
					pwarnings.add (baowarningremove);
					pfouls.add (bakafoulremove);
					pfouls.add (bakafouladd);
					pfouls.add (lfouls);
					pfouls.add (baofouladd);
					pfouls.add (baofoulremove);


					pbuttonsrw.add (lround);
					pbuttonsrw.add (jbrnew);
					pbuttonsrw.add (jbremove);
					pbuttonsrw.add (lnorounds);
					pbuttonsrw.add (cbnorounds);

					pbuttons.add (jbwinner1);
					pbuttons.add (jbwinner2);
					pbuttons.add(cbwintypes);

					panel.revalidate();
					panel.repaint();
				}
				// After a swap, flags are drawn again only where the main view shows no icon for
				// that side.
				updateSelectedCountries ();

			}



		}





		if (event==43)
		{
			// Goes through bstop, so the result is the same broadcast of 1 as a manual stop.
			bstop.doClick ();
		}


		if (event==155)
		{


			// The dialog is deferred to the event queue and shown only in embedded mode with
			// ppautowinnerpopup "true". When win types exist, cbwintypes is passed to the dialog,
			// so the pick made there is used by the jbwinner1 handler.
			SwingUtilities.invokeLater (new Runnable() {


				@Override
				public void run()
				{
					if (embedded && AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true"))
					{

						if (AnzeigeMaster.getInstance().hasWinTypes())
						{
							if (OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" RED. "+AnzeigeResource.getResourceString("general.question.save.winner"),null,cbwintypes)==JOptionPane.YES_OPTION)
								jbwinner1.doClick();
						}
						else
						{
							if (OptionWindow.optionShow(AnzeigeResource.getResourceString("winner_text")+" RED\n"+AnzeigeResource.getResourceString("general.question.save.winner"),null)==JOptionPane.YES_OPTION)
								jbwinner1.doClick();
						}
						
					}
				}
				});

		}
		if (event==156)
		{


			SwingUtilities.invokeLater (new Runnable() {


				@Override
				public void run()
				{
					if (embedded && AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true"))
					{

						if (AnzeigeMaster.getInstance().hasWinTypes())
						{
							if (OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" BLUE. "+AnzeigeResource.getResourceString("general.question.save.winner"),null,cbwintypes)==JOptionPane.YES_OPTION)
								jbwinner2.doClick();
						}
						else
						{
							if (OptionWindow.optionShow(AnzeigeResource.getResourceString("winner_text")+" BLUE\n"+AnzeigeResource.getResourceString("general.question.save.winner"),null)==JOptionPane.YES_OPTION)
								jbwinner2.doClick();
						}
					}
				}
				});

		}

		// jbrnew may still be disabled by event 0 or 145, so it is enabled first. Otherwise
		// doClick would do nothing.
		if (event == 157 && AnzeigePropertiesHelper.getPpautostartnextround().equals("true"))
		{
			if (!jbrnew.isEnabled())
				jbrnew.setEnabled(true);
			jbrnew.doClick();
		}


	}

	
	/**
	 * JComboBox fires for both the deselected and the selected item, so a nation change runs this
	 * twice. Each run redraws both sides no matter which nation combo changed, and index 0 clears
	 * that side's text.
	 */
	public void itemStateChanged (ItemEvent event)
	{
		Object source = event.getSource();


		if (source.equals(cbtextoption))
		{
			if (cbtextoption.getSelectedIndex()==0)
				AnzeigePropertiesHelper.setPpfixedtext("false");
			else
				AnzeigePropertiesHelper.setPpfixedtext("true");

			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		else
		{
			if (cbnation.getSelectedIndex()>0)
			{
				anzeige.setFlagAka (MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeigesmall.setFlagAka (MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAkaText("");
				anzeigesmall.setAkaText ("");
			}
			if (cbnation2.getSelectedIndex()>0)
			{
				anzeige.setFlagAo (MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeigesmall.setFlagAo (MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAoText("");
				anzeigesmall.setAoText ("");
			}


		}



	}

	
	/**
	 * Only fills in flags that are missing on the main view. Existing icons are left as they are.
	 */
	public void 	updateSelectedCountries ()
	{
		if (cbnation.getSelectedIndex()>0&& anzeige.getAka().getIcon ()==null)
		{
			anzeige.setFlagAka (MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			anzeigesmall.setFlagAka (MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
		}


		if (cbnation2.getSelectedIndex()>0&& anzeige.getAo().getIcon ()==null)
		{
			anzeige.setFlagAo (MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			anzeigesmall.setFlagAo (MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
		}
	}

	public void updateWriteModePosition (IDrawRecord mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel)
	{
		this.mitschrift=mitschrift;
		this.akax=akax;
		this.akay=akay;
		this.aox=aox;
		this.aoy=aoy;
		this.xrel=xrel;
		this.yrel=yrel;
		// All six coordinates must be non-zero, so a legitimate position at 0 keeps the winner
		// buttons disabled.
		if (mitschrift!=null&& akax!=0&& akay!=0&& aox!=0&& aoy!=0&& xrel!=0&& yrel!=0)
		{


			jbwinner1.setEnabled (true);
			jbwinner2.setEnabled (true);
		}
		else
		{
			jbwinner1.setEnabled (false);
			jbwinner2.setEnabled (false);
		}
	}

	/**
	 * AnzeigeMaster must be created first, because initComponents calls
	 * AnzeigeMaster.getInstance(). The version check runs on its own thread after the frame is
	 * visible.
	 */
	public static void main (String[] args)
	{


		new AnzeigeMaster(false);


		new AnzeigeControlPanel(false,-1);
		
		System.out.println ("Check for SOFTWARE updates...");
		Thread versioncheckthread = new Thread (new VersionCheckerTask ());
		versioncheckthread.start ();
		new SETLicenseInformationScreen (null);

	}


	public void setMatchtime (String matchtime)
	{
		// Saves first and then reads the property back, so the field and the broadcast of event 2
		// both show the stored text.
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText (AnzeigePropertiesHelper.getMatchtime());
		acontrol.notifyListeners (2,AnzeigePropertiesHelper.getMatchtime());
	}





	public void setRounds (String rounds)
	{
		try
		{
			// The property is written before parsing. A non-numeric value is left saved and the
			// exception is ignored. For a number outside 1 to 20, such as 25, setSelectedItem
			// keeps the old selection but still fires the action event, whose listener writes the
			// unchanged selection back and broadcasts 151.
			AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds ()));
		}
		catch (NumberFormatException nfe)
		{
		}
	}



	/**
	 * Reads the side marker at index 1 of ppoints. AKA colour there means the default order, so
	 * the method returns false.
	 */
	public boolean isAkaRightSide ()
	{
		if (ppoints.getComponent (1).getForeground()==MainConstants.AKA_COLOR)
			return false;
		return true;
	}

	public void disableWinnerButtons ()
	{
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
	}

	/**
	 * Fills cbwintypes in the map's key order after a blank entry. The winner handlers pass combo
	 * index minus one to getWintypeID, so that method has to count entries in this same order.
	 */
	private void getWinTypes()
	{
		Iterator<Integer> it = AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		cbwintypes.addItem("");
		while (it.hasNext())
		{
			int key = it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		}
	}

	public MainMenuAnzeige getMainmenu()
	{
		return mainmenu;
	}

}
