/*
 * Keeps one shared list of listeners in the order they were added and sends each event to those of
 * the matching kind.
 */
package com.brabeza.chart;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.Resource;

/**
 * The parts that are told of the view's events: ViewListeners and DataListeners.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    /**
     * Held as plain objects and sorted by instanceof when an event fires, so an object of both
     * kinds hears both events, and one added twice hears each event twice.
     */
    private final List<Object> listeners = new ArrayList<Object>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    void fireItemsLoaded(List<Resource> items) {
        for (Object listener : listeners) {
            if (listener instanceof DataListener) {
                ((DataListener) listener).onItemsLoaded(items);
            }
        }
    }

    void fireSelectionChanged(Account prevSelected, List<Account> newSelected) {
        for (Object listener : listeners) {
            if (listener instanceof ViewListener) {
                ((ViewListener) listener).onSelectionChanged(prevSelected, newSelected);
            }
        }
    }
}
