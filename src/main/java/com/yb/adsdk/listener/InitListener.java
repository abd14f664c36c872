package com.yb.adsdk.listener;

/**
 * Steps of the init flow: the consent screen calls OnInitAnalytics and OnInitEnd, and an
 * activated remote config calls OnLoadedRemoteConfig.
 */
public interface InitListener {
    void OnInitAnalytics();

    void OnInitEnd();

    void OnLoadedRemoteConfig();
}
