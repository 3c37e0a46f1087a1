/*
 * Keeps one process-wide list of observers, created on the first getInstance call; observers stay
 * referenced until removeObserver, and each notify walks a snapshot of the list.
 */
package com.weldator.filecloudmanage.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts cloud events (such as a finished download) to every registered observer, on the
 * caller's thread.
 */
public class ObserverUtils {
    private static ObserverUtils instance;
    private final List<ObserverInterface> observers = new ArrayList<>();

    public static ObserverUtils getInstance() {
        if (instance == null) {
            instance = new ObserverUtils();
        }
        return instance;
    }

    public void registerObserver(ObserverInterface observer) {
        // contains uses equals, so the same observer registered twice is still notified once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(ObserverInterface observer) {
        // Removing an observer that was never registered does nothing.
        observers.remove(observer);
    }

    public void notifyObservers(Object action) {
        // A copy, so an observer may unregister while being notified.
        for (ObserverInterface observer : new ArrayList<>(observers)) {
            observer.notifyAction(action);
        }
    }
}
