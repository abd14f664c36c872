package com.mopub.mobileads;

import com.saypromo.SPAdManager;
import com.saypromo.listeners.ISayPromoAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes SDK callbacks by placement ID to one listener per placement. The appID argument is used
 * as the lookup key.
 */
public class SayPromoInterstitialAdapterCallbackRouter implements ISayPromoAdsExtendedListener {
    /**
     * Holds one listener per placement. Adding a second listener under the same ID replaces the
     * first.
     */
    private final Map<String, ISayPromoAdsExtendedListener> listeners = new HashMap<>();
    private String currentPlacementId;

    public void addListener(String placementId, ISayPromoAdsExtendedListener listener) {
        listeners.put(placementId, listener);
    }

    @Override
    public void onSayPromoAdsClick(String appID) {
        // Events for IDs with no registered listener are dropped.
        ISayPromoAdsExtendedListener listener = listeners.get(appID);
        if (listener != null) {
            listener.onSayPromoAdsClick(appID);
        }
    }

    @Override
    public void onSayPromoAdsError(SPAdManager.SayPromoAdsError sayPromoAdsError, String appID) {
        // Errors are routed by currentPlacementId rather than by appID. setCurrentPlacementId must
        // therefore run before the request, or the error reaches no listener.
        ISayPromoAdsExtendedListener listener = listeners.get(currentPlacementId);
        if (listener != null) {
            listener.onSayPromoAdsError(sayPromoAdsError, appID);
        }
    }

    @Override
    public void onSayPromoAdsFinish(String appID, SPAdManager.FinishState finishState) {
        ISayPromoAdsExtendedListener listener = listeners.get(appID);
        if (listener != null) {
            listener.onSayPromoAdsFinish(appID, finishState);
        }
    }

    @Override
    public void onSayPromoAdsPlacementStateChanged(String appID, SPAdManager.PlacementState placementState, SPAdManager.PlacementState placementState1) {
        ISayPromoAdsExtendedListener listener = listeners.get(appID);
        if (listener != null) {
            listener.onSayPromoAdsPlacementStateChanged(appID, placementState, placementState1);
        }
    }

    @Override
    public void onSayPromoAdsReady(String appID) {
        ISayPromoAdsExtendedListener listener = listeners.get(appID);
        if (listener != null) {
            listener.onSayPromoAdsReady(appID);
        }
    }

    @Override
    public void onSayPromoAdsStart(String appID) {
        ISayPromoAdsExtendedListener listener = listeners.get(appID);
        if (listener != null) {
            listener.onSayPromoAdsStart(appID);
        }
    }

    public void removeListener(String placementId) {
        listeners.remove(placementId);
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }
}
