/*
 * Connects a MoPub interstitial custom event to the SayPromo SDK's SPAdManager. loadInterstitial
 * reads the app and placement IDs from the server extras, saves the MoPub listener and context,
 * and requests an interstitial with this object as the SDK listener. The SDK then calls the
 * onSayPromoAds* methods, which turn into MoPub listener calls and log events. The loadRequested
 * flag ties a load request to the first ready callback, and showInterstitial uses the context and
 * placement ID saved by the load. Failure and finish paths clear the SDK's interstitial delegate.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.logging.MoPubLog;
import com.saypromo.SPAdManager;
import com.saypromo.listeners.ISayPromoAdsExtendedListener;

import java.util.Map;

import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CLICKED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.CUSTOM;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.LOAD_SUCCESS;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_FAILED;
import static com.mopub.common.logging.MoPubLog.AdapterLogEvent.SHOW_SUCCESS;

public class SayPromoInterstitialAdapter extends CustomEventInterstitial implements ISayPromoAdsExtendedListener {

    private static final String ADAPTER_NAME = "SayPromoInterstitialAdapter";

    private CustomEventInterstitialListener mCustomEventInterstitialListener;
    /**
     * "placeId" and "appId" are defaults passed as the second argument to the server-extras
     * lookups, and loadInterstitial compares the results against these same strings to decide
     * whether real IDs were supplied.
     */
    private String mPlacementId = "placeId";
    private String mAppId = "appId";
    private Context mContext;
    /**
     * Set when a load starts and cleared once onInterstitialLoaded is delivered or the load fails
     * locally, so one request produces at most one loaded report.
     */
    private boolean loadRequested = false;

    /**
     * MoPub's DEBUG level maps to SDK level 8 and every other level maps to 4; this runs at the
     * start of each load, so the SDK follows MoPub's log level at that time.
     */
    public void UpdateLogLevel() {
        if (MoPubLog.getLogLevel() == MoPubLog.LogLevel.DEBUG) {
            SPAdManager.SetLogLevel(8);
        } else {
            SPAdManager.SetLogLevel(4);
        }
    }

//region Overridden methods

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        UpdateLogLevel();
        mPlacementId = SPAdManager.GetPlacementIdForServerExtras(serverExtras, mPlacementId);
        mAppId = SPAdManager.GetAppIdForServerExtras(serverExtras, mAppId);
        mCustomEventInterstitialListener = customEventInterstitialListener;
        mContext = context;
        loadRequested = true;

        // Both IDs must differ from their defaults. For example, if the app ID lookup returns
        // "appId", the load fails with NETWORK_NO_FILL without calling the SDK.
        if ((!mPlacementId.equals("placeId")) && (!mAppId.equals("appId"))) {
            // The saved context is cast to Activity, so the caller must pass an Activity; any
            // other Context throws ClassCastException here.
            SPAdManager.requestInterstitialWithCustomEventInfo((Activity) mContext, mAppId, mPlacementId, this);

        } else {
            MoPubLog.log(LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            // Cleared before reporting the failure so that a later SDK ready event is not reported
            // as a load for this request.
            loadRequested = false;
            mCustomEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void onInvalidate() {
        // Detaches the adapter from the SDK and drops the listener; every callback null-checks the
        // listener, so SDK events that arrive later no longer reach MoPub.
        SPAdManager.clearInterstitialDelegate();
        mCustomEventInterstitialListener = null;
    }

    @Override
    public void onSayPromoAdsClick(String placementId){
        if (mCustomEventInterstitialListener != null) {
            mCustomEventInterstitialListener.onInterstitialClicked();
        }
        MoPubLog.log(CLICKED, ADAPTER_NAME);
    }

    @Override
    public void onSayPromoAdsError(SPAdManager.SayPromoAdsError sayPromoAdsError, final String message) {
        // The SDK error carries no placement, so every error becomes NETWORK_NO_FILL, and only
        // while a listener is still attached.
        if (mCustomEventInterstitialListener != null) {
            mCustomEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            MoPubLog.log(CUSTOM, ADAPTER_NAME, "SayPromo interstitial video cache failed for placement " + mPlacementId + ".");
            SPAdManager.clearInterstitialDelegate();
        }
    }

    @Override
    public void onSayPromoAdsFinish(String placementId, SPAdManager.FinishState finishState) {
        if (mCustomEventInterstitialListener != null) {
            // Only the ERROR finish state counts as a show failure; any other state is reported as
            // a normal dismissal.
            if (finishState == SPAdManager.FinishState.ERROR) {
                MoPubLog.log(CUSTOM, ADAPTER_NAME, "SayPromo interstitial video encountered a playback error for placement " + placementId);
                mCustomEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                MoPubLog.log(SHOW_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            } else {
                MoPubLog.log(CUSTOM, ADAPTER_NAME, "SayPromo interstitial video completed for placement " + placementId);
                mCustomEventInterstitialListener.onInterstitialDismissed();
            }
        }

        // Runs on every finish, even after invalidation has dropped the listener.
        SPAdManager.clearInterstitialDelegate();
    }

    @Override
    public void onSayPromoAdsPlacementStateChanged(String placementId, SPAdManager.PlacementState oldState, SPAdManager.PlacementState newState) {
        // Only state changes for this adapter's placement matter, and only a move to NO_FILL is
        // reported, as a load failure.
        if (placementId.equals(mPlacementId)) {
            if (mCustomEventInterstitialListener != null && newState == SPAdManager.PlacementState.NO_FILL) {
                mCustomEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                SPAdManager.clearInterstitialDelegate();
                MoPubLog.log(LOAD_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }

    @Override
    public void onSayPromoAdsReady(String placementId) {
        // A ready event counts as a load only while a request is pending. A repeated ready event
        // after the load was reported produces no second onInterstitialLoaded.
        if (loadRequested) {
            if (mCustomEventInterstitialListener != null) {
                mCustomEventInterstitialListener.onInterstitialLoaded();
                loadRequested = false;
                MoPubLog.log(LOAD_SUCCESS, ADAPTER_NAME);
            }
        }
    }

    @Override
    public void onSayPromoAdsStart(String placementId){
        if (mCustomEventInterstitialListener != null) {
            mCustomEventInterstitialListener.onInterstitialShown();
        }
        MoPubLog.log(SHOW_SUCCESS, ADAPTER_NAME);
    }

    @Override
    protected void showInterstitial() {
        MoPubLog.log(SHOW_ATTEMPTED, ADAPTER_NAME);
        // Showing requires the SDK to report this placement ready and a context saved by
        // loadInterstitial. Otherwise the failure is only logged and the MoPub listener is not
        // told.
        if (SPAdManager.isInterstitialReady(mPlacementId) && (mContext != null)) {
            SPAdManager.showInterstitialWithCustomEventInfo((Activity) mContext);
        } else {
            MoPubLog.log(SHOW_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            MoPubLog.log(CUSTOM, ADAPTER_NAME, "Attempted to show SayPromo interstitial video before it was available.");
        }
    }

//endregion

}
