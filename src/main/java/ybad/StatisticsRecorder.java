/*
 * Process-wide singleton that maps each request URL to its latest RequestResult; a later result
 * for the same URL replaces the earlier one.
 */
package ybad;

import anetwork.channel.aidl.ParcelableRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last result recorded for each URL.
 */
class StatisticsRecorder {
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();
    private final Map<String, RequestResult> results = new HashMap<>();

    static StatisticsRecorder getInstance() {
        return INSTANCE;
    }

    synchronized void record(ParcelableRequest request, RequestResult result) {
        // A null request files the result under the null key, which HashMap allows; synchronized
        // keeps concurrent recorders from corrupting the map.
        results.put(request != null ? request.url : null, result);
    }
}
