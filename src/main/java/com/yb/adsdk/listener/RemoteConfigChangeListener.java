/*
 * Callback with one no-argument method, onActiveComplete, returning nothing.
 */
package com.yb.adsdk.listener;

public interface RemoteConfigChangeListener {
    void onActiveComplete();
}
