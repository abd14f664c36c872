/*
 * Keeps one static broadcast receiver for screen-off and user-present intents and forwards each
 * received intent to every listener in a static set. addListener, removeListener and stopAll
 * change the set and then call updateListeningStatus, which starts listening when the set is
 * non-empty and stops it otherwise. The _listening flag keeps start and stop from running twice in
 * a row. initConnectionMonitoring must supply the context before the first listener is added,
 * because registration calls registerReceiver on mContext.
 */
package com.mopub.mobileads.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.mopub.common.logging.MoPubLog;

import java.util.HashSet;

public class ScreenStateBroadcastMonitor {

    /**
     * Null until the first addListener and again after stopAll. As a HashSet, it ignores a
     * listener that is added twice.
     */
    private static HashSet<IScreenStateListener> _listeners;
    private static boolean _listening;
    private static Context mContext;
    private static BroadcastReceiver mScreenStateReceiver;

    public static void addListener(IScreenStateListener listener) {

        if (_listeners == null) {
            _listeners = new HashSet<>();
        }

        _listeners.add(listener);
        updateListeningStatus();
        Log.d("ScreenState", "addListener");
    }

    public static void initConnectionMonitoring(Context context) {

        mContext = context;
        // Recomputes the listening state. With no listeners, this only makes sure listening is
        // off.
        updateListeningStatus();
        Log.d("ScreenState", "initConnectionMonitoring");
    }

    private static void onReceiveEvent(Context context, Intent intent) {
        if (_listeners == null) {
            return;
        }

        // Iterates the live set, so a listener must not add or remove listeners inside onReceive;
        // doing so changes the HashSet during this loop and throws
        // ConcurrentModificationException.
        for (final IScreenStateListener listener : _listeners) {
            listener.onReceive(context, intent);
            Log.d("ScreenState", "onReceiveEvent");
        }
    }

    private static void registerScreenStateBroadcastReceiver() {
        // Reuses the existing receiver object if one is still held, so no second registration
        // happens.
        if (mScreenStateReceiver == null) {
            mScreenStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveEvent(context, intent);
                    Log.d("ScreenState", "onReceive");
                }
            };

            // Only screen-off and unlock (user present) events are delivered; the screen turning
            // on without an unlock is not.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);

            mContext.registerReceiver(mScreenStateReceiver, filter);
            Log.d("ScreenState", "registerScreenStateBroadcastReceiver");
        }
    }

    public static void removeListener(IScreenStateListener listener) {

        if (_listeners == null) {
            return;
        }

        _listeners.remove(listener);
        updateListeningStatus();
        Log.d("ScreenState", "removeListener");
    }

    private static void startListening() {

        // Makes repeated start calls harmless, since every add recomputes the status.
        if (_listening) {
            return;
        }

        _listening = true;

        registerScreenStateBroadcastReceiver();
        Log.d("ScreenState", "startListening");
    }

    public static void stopAll() {

        // Dropping the whole set makes updateListeningStatus stop listening; a later addListener
        // creates a fresh set.
        _listeners = null;
        updateListeningStatus();
    }

    private static void stopListening() {
        if (!_listening) {
            return;
        }

        _listening = false;
        unregisterScreenStateBroadcastReceiver();
        Log.d("ScreenState", "stopListening");
    }

    private static void unregisterScreenStateBroadcastReceiver() {
        // unregisterReceiver throws if the receiver is not registered with this context. The
        // exception is caught and logged, and the receiver field then stays set.
        try {
            if (mScreenStateReceiver != null) {
                mContext.unregisterReceiver(mScreenStateReceiver);
                // Cleared so the next startListening registers a fresh receiver
                mScreenStateReceiver = null;
            }
        } catch (Exception e) {
            MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "Failed to unregister screen state broadcast receiver (never registered).");
        }
    }

    private static void updateListeningStatus() {

        // A null set and an empty set are treated the same: both stop listening.
        if (_listeners == null || _listeners.isEmpty()) {
            stopListening();
        }
        else {
            startListening();
        }
        Log.d("ScreenState", "updateListeningStatus");
    }

}
