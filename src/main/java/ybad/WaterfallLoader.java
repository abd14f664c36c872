package ybad;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the server client, the logger and the observers of loaded waterfalls.
 */
public final class WaterfallLoader {
    private final JsonRequestSender api;
    private final ErrorReporter logger;
    private final ArrayList<Object> observers = new ArrayList<>();

    public WaterfallLoader(JsonRequestSender api, ErrorReporter logger) {
        this.api = api;
        this.logger = logger;
    }

    /**
     * Observers are kept in the order they were added.
     */
    public void addObserver(int type, Object observer) {
        observers.add(observer);
    }

    public List<Object> getObservers() {
        return observers;
    }
}
