// Stand-in for the SayPromo SDK's ISayPromoAdsExtendedListener: the callbacks of an interstitial.
package com.saypromo.listeners;

import com.saypromo.SPAdManager;

public interface ISayPromoAdsExtendedListener {
    void onSayPromoAdsClick(String placementId);
    void onSayPromoAdsError(SPAdManager.SayPromoAdsError error, String message);
    void onSayPromoAdsFinish(String placementId, SPAdManager.FinishState finishState);
    void onSayPromoAdsPlacementStateChanged(String placementId, SPAdManager.PlacementState oldState, SPAdManager.PlacementState newState);
    void onSayPromoAdsReady(String placementId);
    void onSayPromoAdsStart(String placementId);
}
