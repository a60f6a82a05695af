package com.qd.smreader.common;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observers registered under a key hear the events posted under that key.
 */
public final class EventObserverManager {
    public interface Observer {
        Object onEvent(Bundle event);
    }

    private static final EventObserverManager INSTANCE = new EventObserverManager();

    private final Map<String, List<Observer>> observers = new HashMap<>();

    public static EventObserverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String key, Observer observer) {
        List<Observer> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        // The same observer added twice hears each event twice.
        list.add(observer);
    }

    /** Posts the event to the key's observers; call on the main thread. */
    public void notifyObservers(String key, Bundle event) {
        List<Observer> list;
        synchronized (this) {
            // The list is copied under the lock and delivered outside it. Observers may register
            // meanwhile; one added during delivery hears only later events.
            list = observers.containsKey(key) ? new ArrayList<>(observers.get(key)) : new ArrayList<Observer>();
        }
        for (Observer observer : list) {
            // The observer's return value is ignored.
            observer.onEvent(event);
        }
    }
}
