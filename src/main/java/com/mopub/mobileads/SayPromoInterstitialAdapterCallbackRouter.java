/*
 * Sends SDK callbacks to per-placement listeners kept in a HashMap keyed by placement ID. Callers
 * register a listener with addListener and drop it with removeListener. Each callback looks up its
 * placementId argument and forwards the call unchanged, and events for unregistered placements are
 * ignored. Errors have no placement ID, so they are routed through the ID last given to
 * setCurrentPlacementId.
 */
package com.mopub.mobileads;

import com.saypromo.SPAdManager;
import com.saypromo.listeners.ISayPromoAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes SDK callbacks by placement ID to one listener per placement. The placementId argument is
 * used as the lookup key.
 */
public class SayPromoInterstitialAdapterCallbackRouter implements ISayPromoAdsExtendedListener {
    private final Map<String, ISayPromoAdsExtendedListener> listeners = new HashMap<>();
    /**
     * Holds only the last value set. If several placements load at once, every error goes to the
     * listener of whichever placement was set most recently.
     */
    private String currentPlacementId;

    public void addListener(String placementId, ISayPromoAdsExtendedListener listener) {
        // A second registration for the same placement replaces the first, because put overwrites
        // the existing entry.
        listeners.put(placementId, listener);
    }

    @Override
    public void onSayPromoAdsClick(String placementId) {
        ISayPromoAdsExtendedListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onSayPromoAdsClick(placementId);
        }
    }

    @Override
    public void onSayPromoAdsError(SPAdManager.SayPromoAdsError sayPromoAdsError, String message) {
        // Errors carry no placement ID, so they go by currentPlacementId. setCurrentPlacementId must
        // therefore run before the request, or the error reaches no listener.
        ISayPromoAdsExtendedListener listener = listeners.get(currentPlacementId);
        if (listener != null) {
            listener.onSayPromoAdsError(sayPromoAdsError, message);
        }
    }

    @Override
    public void onSayPromoAdsFinish(String placementId, SPAdManager.FinishState finishState) {
        ISayPromoAdsExtendedListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onSayPromoAdsFinish(placementId, finishState);
        }
    }

    @Override
    public void onSayPromoAdsPlacementStateChanged(String placementId, SPAdManager.PlacementState oldState, SPAdManager.PlacementState newState) {
        ISayPromoAdsExtendedListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onSayPromoAdsPlacementStateChanged(placementId, oldState, newState);
        }
    }

    @Override
    public void onSayPromoAdsReady(String placementId) {
        ISayPromoAdsExtendedListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onSayPromoAdsReady(placementId);
        }
    }

    @Override
    public void onSayPromoAdsStart(String placementId) {
        ISayPromoAdsExtendedListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.onSayPromoAdsStart(placementId);
        }
    }

    public void removeListener(String placementId) {
        // Removing an unknown placement does nothing. After removal, callbacks for that placement
        // are dropped.
        listeners.remove(placementId);
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }
}
