// Stand-in for the SayPromo SDK's SPAdManager: reads the ids from MoPub's server extras, "loads" a
// plain full-screen placeholder (a Dialog showing the placement id) and shows it; a tap on it
// answers click and closes it, closing answers finish. An empty placement id is unknown: it moves
// to NO_FILL.
package com.saypromo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.saypromo.listeners.ISayPromoAdsExtendedListener;

import java.util.Map;

public class SPAdManager {

    public static class SayPromoAdsError {
    }

    public enum FinishState { ERROR, COMPLETED }

    public enum PlacementState { NOT_AVAILABLE, READY, NO_FILL }

    private static final String TAG = "SPAdManager";
    private static ISayPromoAdsExtendedListener listener;
    private static String placementId;
    private static PlacementState state = PlacementState.NOT_AVAILABLE;

    public static void SetLogLevel(int level) {
        Log.d(TAG, "SetLogLevel " + level);
    }

    public static String GetPlacementIdForServerExtras(Map<String, String> serverExtras, String defaultValue) {
        return extra(serverExtras, "placementId", defaultValue);
    }

    public static String GetAppIdForServerExtras(Map<String, String> serverExtras, String defaultValue) {
        return extra(serverExtras, "appId", defaultValue);
    }

    private static String extra(Map<String, String> serverExtras, String key, String defaultValue) {
        String value = serverExtras == null ? null : serverExtras.get(key);
        return value == null ? defaultValue : value;
    }

    public static void requestInterstitialWithCustomEventInfo(Activity activity, String appId, String placement, ISayPromoAdsExtendedListener delegate) {
        Log.d(TAG, "request appId=" + appId + " placementId=" + placement);
        listener = delegate;
        placementId = placement;
        PlacementState old = state;
        state = placement == null || placement.isEmpty() ? PlacementState.NO_FILL : PlacementState.READY;
        if (listener == null) {
            return;
        }
        if (state == PlacementState.READY) {
            listener.onSayPromoAdsReady(placement);
        } else {
            listener.onSayPromoAdsPlacementStateChanged(placement, old, state);
        }
    }

    public static void clearInterstitialDelegate() {
        Log.d(TAG, "clearInterstitialDelegate");
        listener = null;
    }

    public static boolean isInterstitialReady(String placement) {
        return state == PlacementState.READY && placement != null && placement.equals(placementId);
    }

    public static void showInterstitialWithCustomEventInfo(Activity activity) {
        Log.d(TAG, "show placementId=" + placementId);
        final String placement = placementId;
        if (activity == null || activity.isFinishing() || state != PlacementState.READY) {
            if (listener != null) {
                listener.onSayPromoAdsFinish(placement, FinishState.ERROR);
            }
            return;
        }
        state = PlacementState.NOT_AVAILABLE;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("SayPromo ad\n" + placement);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "click " + placement);
                if (listener != null) {
                    listener.onSayPromoAdsClick(placement);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Log.d(TAG, "finish " + placement);
                if (listener != null) {
                    listener.onSayPromoAdsFinish(placement, FinishState.COMPLETED);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onSayPromoAdsStart(placement);
        }
    }
}
