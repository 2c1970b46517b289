/*
 * Runs a countdown clock on a Swing panel, showing minutes, two second digits and tenths with four
 * Segment7 digits and a colon label. run() counts remainingTime down in refreshInterval steps
 * measured with System.nanoTime, redraws each pass and, when logging is on, sends numbered
 * notifications through the controller. update() reacts to numbered controller events that set,
 * reset, stop or shift the time by one second. The loop, the event handler and a delayed one-shot
 * sync task all read and write remainingTime and running, and the controller's last time carries
 * the value between runs.
 */
package org.belrerio.setppitfps.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitfps.anzeige.AnzeigeController;
import org.belrerio.setppitfps.anzeige.constants.MainConstants;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitfps.anzeige.properties.helper.AnzeigePropertiesHelper;

public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	
	/**
	 * Indexes the MainConstants font and size arrays and picks the controller listener list this
	 * panel joins.
	 */
	private int mode = 3;
	
/**
 * A single worker sends the per-second notifications in submission order, so the countdown loop
 * does not wait on them.
 */
private ExecutorService executor = Executors.newSingleThreadExecutor();

	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat integerFormat = new DecimalFormat("0");
	private volatile boolean running;
	/**
	 * Sleep in milliseconds between ticks, which matches the tenths digit.
	 */
	long refreshInterval = 100;

	private Color timeColor = MainConstants.TIME_COLOR;
	
	/**
	 * Milliseconds: the match time is multiplied by 1000.
	 */
	private long startTime = MatchtimeHelper.getMatchtime() * 1000;

	private long remainingTime = startTime;

	Segment7 minutesDisplay;

	Segment7 secondsTensDisplay;

	Segment7 secondsOnesDisplay;

	Segment7 tenthsDisplay;

	JLabel colonLabel;

	private AnzeigeController controller;

	private boolean logging;
	


	/**
	 * checkBackground must run before initComponent, because each digit takes timeColor when it is
	 * created.
	 */
	public ClockComponent(Color color, int mode, AnzeigeController acontrol, boolean logging) {

		this.mode = mode;
		this.controller = acontrol;
		this.logging = logging;
		checkBackground(true);
				
		this.setOpaque(true);
		this.setBackground(color);

		initComponent();

		registerPanel();

		setTimeValue();
		repaintClock();

	}
	
	
	public void checkBackground(boolean isidle) {
				
		// Uses the idle grey shades only when idle and the property is "true"; otherwise it picks
		// the normal or white colour by background.
		if(isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			setIdleColor();
		}else {			
				if(!AnzeigePropertiesHelper.getBackground().equals("black")) {					
					timeColor = MainConstants.TIME_COLOR_WHITE;
				}else {		
					timeColor = MainConstants.TIME_COLOR;
				}			
		}				
	}
	
	private void setIdleColor() {
		
		if(!AnzeigePropertiesHelper.getBackground().equals("black")) {					
			timeColor = Color.GRAY;
		}else {		
			timeColor = Color.LIGHT_GRAY;
		}
	}
	
	
	/**
	 * Only pushes the current timeColor to digits that already exist, so call it after
	 * checkBackground.
	 */
	public void setColor() {					
		
		minutesDisplay.setColornofocus(timeColor);
		secondsTensDisplay.setColornofocus(timeColor);
		secondsOnesDisplay.setColornofocus(timeColor);
		colonLabel.setForeground(timeColor);
		tenthsDisplay.setColornofocus(timeColor);
	}
	
	@Override
	public void registerPanel() {
		
		// Joining the list for this mode is what routes controller events into update().
		this.controller.getListenersImp(mode).add(this);
		
	}

	public void initComponent() {
		
		minutesDisplay = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);

		secondsTensDisplay = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);

		secondsOnesDisplay = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);

		tenthsDisplay = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);
		tenthsDisplay.setAddstr(".");

		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(JLabel.CENTER);
		colonLabel.setVerticalAlignment(JLabel.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		colonLabel.setForeground(timeColor);

		this.add(minutesDisplay);
		this.add(colonLabel);
		this.add(secondsTensDisplay);
		this.add(secondsOnesDisplay);
		this.add(tenthsDisplay);
						
		// The tenths digit gets a smaller bold font scaled by the mode factor and sits on the
		// baseline.
		tenthsDisplay.getLtime().setFont(new Font("Dialog", Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*10));		
		tenthsDisplay.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);		

	}

	/**
	 * The value is in milliseconds despite the name: callers pass 60 * 1000 or remainingTime. It
	 * also updates the controller so the next run() starts from it.
	 */
	public void setTime(long seconds) {

		this.startTime = seconds;
		this.remainingTime = startTime;
		controller.setLasttime(remainingTime);
		
		
	}

	/**
	 * Restores the start value on screen only and leaves the controller's last time unchanged.
	 */
	public void reset() {

			remainingTime = startTime;
			setTimeValue();
			repaintClock();

	}

	public void run() {

		running = true;
						
		// Resumes from the controller's value, so changes made through setTime or events 161 and
		// 162 carry over.
		remainingTime = controller.getLasttime();			
		
		checkBackground(false);
		setColor();
		
		repaintClock();
			
		// The start message is sent only if the clock has not been started or adjusted since the
		// last setTime.
		if(remainingTime == startTime && this.logging) {
			controller.notifyListeners(154, getSecoundsact()+ " Start match");
		}

		
		long systemtime = System.nanoTime();

		while ((running == true) && (remainingTime > 0)) {
			
			try {
				Thread.sleep(refreshInterval);				
			} catch (InterruptedException e) {
			}
			
			long systemtimenew = System.nanoTime();

			if (running == true) {
				
				long lastsecondsact = remainingTime;
										
				// subtract the elapsed milliseconds, the rest counts in the next pass
				long elapsed = (systemtimenew - systemtime) / 1000000;
				remainingTime -= elapsed;
				systemtime += elapsed * 1000000;
				
				// Clamp so a long sleep cannot show a negative time.
				if (remainingTime < 0) {
					remainingTime = 0;
				}

				setTimeValue();
				repaintClock();
								
				// a full second has passed
				if(lastsecondsact/1000 != remainingTime/1000) {					
					if(this.logging) {
						// Example: 10000 dropping to 9900 gives 10 versus 9 whole seconds, so one
						// notification is queued.
						executor.submit(() -> {
							controller.notifyListeners(160, ""+getSecoundsact());
						});
					}
				}
				
				// Fires once, on crossing below 1,000,000 ms, for example from 1000050 to 999950.
				if(lastsecondsact >= 1000000 && remainingTime < 1000000) {
					if(this.logging) {
						controller.notifyListeners(42, ""+getSecoundsact());
						controller.notifyListeners(88, "Seconds left:"+getSecoundsact());						
					}
				}
				
				

			}

		}
		// Saves where the clock stopped so the next run() resumes there.
		if(this.logging) {
			this.controller.setLasttime(this.remainingTime);
		}
		// At zero it sends the end notifications, and the last one is delayed by 1000 ms.
		if (remainingTime == 0) {
			if(this.logging) {
				controller.notifyListeners(45, ""+remainingTime/1000);
				controller.notifyListeners(43, ""+remainingTime/1000);
				controller.notifyListeners(89, "");
				controller.notifyListenersDelay(157, "", 1000);
			}
		}
		
		syncTimeDelayed();
		
		checkBackground(true);
		setColor();
		repaintClock();

	}

	public void stopClock() {

		running = false;

	}

	public void setTimeValue() {

		// Example: 125370 ms gives 125 seconds, which is 2 minutes, tens 0, ones 5 and tenths 3,
		// shown as 2:05.3. Minutes are not capped at 59.
		int secondcount = (int) (remainingTime / 1000);

		int minval = secondcount / 60;
		int sek1val = (secondcount - (minval * 60)) / 10;
		int sek2val = secondcount - (minval * 60) - (sek1val * 10);
		int sek3val = (int) ((remainingTime - (secondcount * 1000)) / 100);

		minutesDisplay.setValue(minval);
		secondsTensDisplay.setValue(sek1val);
		secondsOnesDisplay.setValue(sek2val);
		tenthsDisplay.setValue(sek3val);

	}

	public void repaintClock() {

		minutesDisplay.repaint();
		secondsTensDisplay.repaint();
		secondsOnesDisplay.repaint();
		colonLabel.repaint();
		tenthsDisplay.repaint();

	}

	/**
	 * Rounds up to whole seconds: 9001 ms gives 10 and 9000 ms gives 9.
	 */
	public int getSecoundsact() {
		
		if((remainingTime%1000 == 0)) {
			return ((int) remainingTime / 1000);
		}
		
		return (int) (((remainingTime) / 1000)+1);
	}
	
	/**
	 * Uses the same round-up rule as getSecoundsact, applied to startTime.
	 */
	public int getSecoundsstart() {
		
		if((startTime%1000 == 0)) {
			return ((int) startTime / 1000);
		}
		
		return (int) (((startTime) / 1000)+1);
		
	}

	public void update(int event, String message) {

		if (event == 0) {
			if(this.logging) {
				controller.notifyListeners(46, "Seconds left:"+getSecoundsact());
			}
		}
		
		if (event == 1) {
			
			if(this.logging) {
				controller.notifyListeners(47, "Seconds left:"+getSecoundsact());
			}
						
		}

		if (event == 2) {
			
			// The message is in seconds and is cut to tenths: "90.25" times 10 is 902.5, intValue
			// gives 902, so the result is 90200 ms. If parsing fails, it falls back to 120000 ms.
			try {
				BigDecimal dec = new BigDecimal(message).multiply(new BigDecimal(10));
				remainingTime = dec.intValue() * 100;
			} catch (Exception e) {
				e.printStackTrace();
				remainingTime = 60000 * 2;
			}
				
			// The parsed value becomes the new start time, and reset redraws it.
			setTime(remainingTime);
			reset();
			if(this.logging) {
				controller.notifyListeners(48, "Seconds left:"+getSecoundsact());
			}
			
		}

		// The loop exits at its next running check, and the start time is shown again.
		if (event == 44) {
			stopClock();
			reset();
		}
		
		if (event == 111) {			
			setTime(60 * 1000);
			reset();					
		}
		
		if (event == 161) {			
			remainingTime += 1000;
			controller.setLasttime(remainingTime);			
			setTimeValue();
			repaintClock();
			if(this.logging) {
				controller.notifyListeners(163," ADD 1 SECOND -> Seconds left:"+getSecoundsact());
			}
		}
		
		if (event == 162) {			
			// Subtracting never goes below zero, while event 161 adds with no upper limit.
			remainingTime = Math.max(remainingTime - 1000, 0);
			controller.setLasttime(remainingTime);			
			setTimeValue();
			repaintClock();
			if(this.logging) {
				controller.notifyListeners(164," REMOVE 1 SECOND -> Seconds left:"+getSecoundsact());
			}
		}

	

	}

	public boolean isRunningTrue() {
		return running;
	}

	public long getSecoundsactNormal() {
		return remainingTime;
	}

	
	public String getFormatedDateStringShortLong() {
		
		// Minutes wrap at 60. Under ten minutes a single minute digit is used, so 65300 ms gives
		// "1:05.3".
		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % 60;
		
		  long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % 60;
		  
		  int secondcount = (int) (remainingTime / 1000);
		  int sek3val = (int) ((remainingTime - (secondcount * 1000)) / 100);	
		  
		 String toRet =  String.format("%02d:%02d.%01d",min,sec,sek3val);
		  
		  if(min < 10) {
			  toRet =  String.format("%01d:%02d.%01d",min,sec,sek3val);
		  }
		  
		  return toRet;
	}
		



	
	public void syncTimeDelayed() {
		
		
		// One-shot timer: after 500 ms, if no new run has started, it reloads the controller's
		// last time and redraws. It then cancels itself so its thread ends.
		Timer timer = new Timer("Timer");
		TimerTask task = new TimerTask() {
		    public void run() {
		        
		    	if(!isRunningTrue()) {				    				
		    		remainingTime = controller.getLasttime();
			  
		    		setTimeValue();	
					
					checkBackground(true);
					setColor();
					
					repaintClock();
								
					System.out.println("Clock synced " + remainingTime + " -> " + getFormatedDateStringShortLong());				
		    	}
		    	timer.cancel();
		    }
		};
		 
		timer.schedule(task, 500L);
		
	}
	

}
