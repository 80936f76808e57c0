/*
 * Process-wide registry that fans selection, crop and error events out to registered Observer
 * callbacks. Registration skips duplicates, and notifications run on the caller's thread while
 * holding the instance lock. onDestroy clears the observers and the shared instance, so the next
 * getInstance starts empty.
 */
package com.selvevio.image.gallery.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverSingleton {

    private static ObserverSingleton instance;

    /**
     * Created on the first call and reused until onDestroy clears it.
     */
    public static ObserverSingleton getInstance() {
        if (instance == null) {
            instance = new ObserverSingleton();
        }
        return instance;
    }

    private List<Observer> observers = new ArrayList<Observer>();

    public void registerObserver(Observer observer) {
        // A null observer is rejected at once with a NullPointerException instead of being stored.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // contains compares with equals, so an observer equal to one already registered is not
            // added a second time.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public enum Type {
        select, crop
    }

    public void notifySelect(List<String> path, boolean isChecked) {
        synchronized (this) {
            // The copy lets an observer unregister itself or others during its callback without
            // disturbing this loop. The lock is reentrant, so such calls from the same thread do
            // not block.
            List<Observer> snapshot = new ArrayList<Observer>(observers);
            for (int i = 0; i < snapshot.size(); i++) {
                snapshot.get(i).selectUpdate(ObserverSingleton.this, path, isChecked);
            }
        }
    }

    public void notifyCrop(String path) {
        synchronized (this) {
            List<Observer> snapshot = new ArrayList<Observer>(observers);
            for (int i = 0; i < snapshot.size(); i++) {
                snapshot.get(i).cropUpdate(ObserverSingleton.this, path);
            }
        }
    }

    public void notifyError(String msg) {
        synchronized (this) {
            // This loop walks the registered list directly rather than a snapshot.
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onError(ObserverSingleton.this, msg);
            }
        }
    }

    public synchronized void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public synchronized void unregisterAll() {
        observers.clear();
    }

    public void onDestroy() {
        unregisterAll();
        instance = null;
    }

    public interface Observer {
        public void selectUpdate(ObserverSingleton observer, List<String> path, boolean isChecked);
        public void cropUpdate(ObserverSingleton observer, String path);
        public void onError(ObserverSingleton observer, String msg);
    }

}
