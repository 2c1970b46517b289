/*
 * Distributes display events to listeners kept in three maps keyed by an integer mode: an Imp
 * group, a normal group and a Last group. Callers register a listener by adding it to the live
 * list returned by a getter, which creates an empty list for a mode it has not seen.
 * notifyListeners queues one update per listener on a single worker thread, so deliveries run one
 * at a time and off the caller's thread. The delay variants call notifyListeners later from a new
 * thread.
 */
package org.belrerio.setppitfps.anzeige;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitfps.anzeige.matchtime.MatchtimeHelper;

public class AnzeigeController {
	
	/**
	 * On every notification, listeners in this map are queued before those of listeners, and those
	 * of listenersLast are queued after both.
	 */
	private HashMap<Integer,ArrayList<IAnzeigeEventListener>> listenersImp = new HashMap<Integer,ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer,ArrayList<IAnzeigeEventListener>> listeners = new HashMap<Integer,ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer,ArrayList<IAnzeigeEventListener>> listenersLast = new HashMap<Integer,ArrayList<IAnzeigeEventListener>>();

	/**
	 * One worker thread runs the queued updates in submission order, so a slow listener delays
	 * every update queued after it.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Set to the helper's match time multiplied by 1000; this class only reads and writes it
	 * through the accessors below.
	 */
	private long lasttime = MatchtimeHelper.getMatchtime() * 1000;
	
	public AnzeigeController() {
		super();
	}
	
	
	/**
	 * Waits one second on a new thread before notifying; an interrupt ends the wait early but the
	 * notification is still sent. The lock here only covers starting the thread, and
	 * notifyListeners takes the lock again when it runs.
	 */
	public synchronized void notifyListenersDelay(final int event, final String message) {
		Thread t = new Thread(){
			public void run() {

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {}
						notifyListeners(event,message);
			}
		};
		t.start();

	}
	
	/**
	 * Same as above with a caller-chosen delay in milliseconds; for example, 2500 delivers after
	 * about two and a half seconds.
	 */
	public synchronized void notifyListenersDelay(final int event, final String message, final int delay) {
		Thread t = new Thread(){
			public void run() {

						try {
							Thread.sleep(delay);
						} catch (InterruptedException e) {}
						notifyListeners(event,message);
			}
		};
		t.start();

	}
	
	/**
	 * Returns once all updates are queued, before any listener has run. Within each group, modes
	 * are visited in HashMap iteration order rather than numeric order. A listener registered
	 * under two modes receives the event twice.
	 */
	public synchronized void notifyListeners(final int event, final String message) {
		
		Set<Integer> setimp = listenersImp.keySet();
		Iterator<Integer> itimp = setimp.iterator();
		while (itimp.hasNext()) {
			final List<IAnzeigeEventListener> list = listenersImp.get(itimp.next());
	        Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event,message);
					}
				);
			}
		}
		
		Set<Integer> set = listeners.keySet();
		Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			final List<IAnzeigeEventListener> list = listeners.get(it.next());
	        Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
							alistener.update(event,message);
						}
					);
				}
		}
		
		
		Set<Integer> setlast = listenersLast.keySet();
		Iterator<Integer> itlast = setlast.iterator();
		while (itlast.hasNext()) {
			final List<IAnzeigeEventListener> list = listenersLast.get(itlast.next());
	        Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while (itlist.hasNext()) {
				final IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event,message);
					}
				);
			}
		}

		
	}
	
	/**
	 * Returns the stored list itself, creating and storing an empty one on the first request, so
	 * adding to the result registers a listener for that mode.
	 */
	public List<IAnzeigeEventListener> getListeners(int mode) {
		
		if (listeners.containsKey(mode)) {
			return listeners.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listeners.put(mode, list);
			return listeners.get(mode);
		}
		
	}
	

	public List<IAnzeigeEventListener> getListenersImp(int mode) {
		
		if (listenersImp.containsKey(mode)) {
			return listenersImp.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listenersImp.put(mode, list);
			return listenersImp.get(mode);
		}
		
	}
	
	public List<IAnzeigeEventListener> getListenersLast(int mode) {
		
		if (listenersLast.containsKey(mode)) {
			return listenersLast.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>();
			listenersLast.put(mode, list);
			return listenersLast.get(mode);
		}
		
	}

	/**
	 * Hands out the live map, so changes made through it affect later notifications.
	 */
	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllLists() {
		return listeners;
	}

	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsImp() {
		System.out.println("remove all imp");
		return listenersImp;
	}
	
	public HashMap<Integer, ArrayList<IAnzeigeEventListener>> getAllListsLast() {
		return listenersLast;
	}


	public long getLasttime() {
		return lasttime;
	}


	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}


}
