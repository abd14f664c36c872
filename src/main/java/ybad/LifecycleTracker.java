/*
 * Fans out app-wide suspend and resume calls to the registered listeners. Each listener is passed
 * the activity that the context provider returns at that moment.
 */
package ybad;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Tells its listeners when the app is suspended or resumed, with the current activity.
 */
public final class LifecycleTracker {
    private final ContextProvider contextProvider;
    /**
     * Listeners are called in the order they were registered; a listener added twice is called
     * twice per event.
     */
    private final ArrayList<Listener> listeners = new ArrayList<>();

    public LifecycleTracker(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void suspend() {
        // The activity is fetched once, before the loop, so every listener in one suspend call
        // gets the same activity.
        Activity activity = contextProvider.getActivity();
        for (Listener listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void resume() {
        // Same single lookup as suspend, here passed to onResume.
        Activity activity = contextProvider.getActivity();
        for (Listener listener : listeners) {
            listener.onResume(activity);
        }
    }

    public interface Listener {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
