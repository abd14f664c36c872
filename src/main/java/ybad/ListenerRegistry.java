package ybad;

import java.util.ArrayList;
import java.util.List;

import by.pellevan.med.Listener;

/**
 * Holds the app's listeners in the order they were added.
 */
public final class ListenerRegistry {
    private final ArrayList<Listener> listeners = new ArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public List<Listener> getListeners() {
        return listeners;
    }
}
