/*
 * Lazily created singleton that wires the SDK's services: a ClientConfig built from the context
 * provider and request data source, then a waterfall loader, managers, observers and controllers.
 * Its package-level methods either forward to a manager, controller or lifecycle, or hand the
 * event to the current State object. The state starts as IdleState. Its BaseState defaults queue
 * lifecycle events in delayedActions under the SdkStage they wait for, and fail any show request
 * at once with a logged -900 error. The data source assembles device, consent and app details on
 * each request.
 */
package by.pellevan.med;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ybad.BannerConfigObserver;
import ybad.BannerManager;
import ybad.BannerObserver;
import ybad.CacheManager;
import ybad.ClientConfig;
import ybad.ConnectionType;
import ybad.ConsentManager;
import ybad.ContextProvider;
import ybad.DeviceInfo;
import ybad.DeviceInfo2;
import ybad.DisplayUtils;
import ybad.InterstitialController;
import ybad.InterstitialManager;
import ybad.ListenerRegistry;
import ybad.RequestDataSource;
import ybad.RewardedController;
import ybad.RewardedManager;
import ybad.RewardedStateObserver;
import ybad.SystemInfo;
import ybad.WaterfallLoader;

final class SayMedManager {
  /**
   * While this is null, getUserId returns null and getAppVersion reads the package version name.
   */
  private AdIdentifiers mediationConfig;
  
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile SayMedManager instance;
  
  /**
   * Held weakly so the manager does not keep an Activity alive; the provider yields null once the
   * reference is cleared or if it was never set.
   */
  private volatile WeakReference<Activity> activityRef;
  
  private volatile Context appContext;
  
  /**
   * Reads the volatile fields on every call, so services always see the latest context and
   * activity.
   */
  private final ContextProvider contextProvider = new ContextProvider() {
      @Override
      public Context getContext() {
        return SayMedManager.this.appContext;
      }
      
      @Override
      @Nullable
      public Activity getActivity() {
        WeakReference<Activity> reference = SayMedManager.this.activityRef;
        return (reference == null) ? null : reference.get();
      }
    };
  
  private final ListenerRegistry listeners;
  
  private final ClientConfig services;
  
  private final CacheManager cacheManager;
  
  private final WaterfallLoader waterfallLoader;
  
  private final BannerManager bannerManager;
  
  private final InterstitialManager interstitialManager;
  
  private final RewardedManager rewardedManager;
  
  private final InterstitialController interstitialController;
  
  private final BannerConfigObserver bannerConfigObserver;
  
  private final BannerObserver bannerObserver;
  
  private final RewardedController rewardedController;
  
  private final RequestDataSource dataSource = new RequestDataSource() {
      // Builds a fresh DeviceInfo2 snapshot on each call; appContext must be set, since both
      // package lookups go through it.
      @Override
      public DeviceInfo2 getPlayer() {
        ConsentManager consentManager = SayMedManager.this.services.consent;
        Activity activity = SayMedManager.this.contextProvider.getActivity();
        Context context = SayMedManager.this.contextProvider.getContext();
        Locale locale = Locale.getDefault();
        DeviceInfo2.ScreenSize screenSize;
        // Screen size is known only while an activity is available; otherwise it is sent as null.
        if (activity != null) {
          DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(activity);
          screenSize = new DeviceInfo2.ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.xdpi, displayMetrics.ydpi);
        } else {
          screenSize = null;
        } 
        int versionCode;
        try {
          versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
          // A failed lookup is reported, and the version code becomes 0 instead of aborting the
          // request.
          SayMedManager.this.services.logger.reportException(nameNotFoundException, "RequestDataSource.getPlayer");
          versionCode = 0;
        } 
        // Language and country are joined with an underscore, for example "en_US"; an empty
        // country gives "en_".
        return new DeviceInfo2(consentManager
            .getIdentifier(), consentManager
            .getIdfv(), consentManager
            .getStatus(), consentManager
            .getTimestamp(), 
            SayMedManager.this.getAppVersion(context), versionCode, 
            DeviceInfo.getOsVersion(), 
            DeviceInfo.getDeviceModel(), 
            SystemInfo.getInfo(), locale
            .getLanguage() + "_" + locale.getCountry(), screenSize, ConnectionType.detect(context), DeviceInfo.getDeviceType(context));
      }
      
      @Override
      public String getUserId() {
        // Without a mediation config there is no user id, so null is returned.
        if (SayMedManager.this.mediationConfig != null) {
          SayMedManager.this.mediationConfig.getId();
          throw null;
        } 
        return null;
      }
    };
  
  /**
   * Each task reads the state field when it runs, not when it was queued, so a queued event
   * reaches whatever state is current at that moment.
   */
  private final Runnable startTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.start();
      }
    };
  
  private final Runnable startedTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.onStarted();
      }
    };
  
  private final Runnable pausedTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.onPaused();
      }
    };
  
  private final Runnable runningStateTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.onRunningState();
      }
    };
  
  private final Runnable suspendTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.suspend();
      }
    };
  
  private final Runnable fetchedTask = new Runnable() {
      @Override
      public void run() {
        SayMedManager.this.state.onFetched();
      }
    };
  
  private volatile State state;
  
  /**
   * Tasks waiting for each stage, in arrival order; a repeated event adds the same task again.
   */
  private final HashMap<SdkStage, ArrayList<Runnable>> delayedActions = new HashMap<SdkStage, ArrayList<Runnable>>();
  
  /**
   * Services come first because every later component takes them. The loader precedes the cache,
   * interstitial and rewarded managers built on it, and the banner manager precedes its two
   * observers.
   */
  private SayMedManager() {
    new ArrayList<>();
    this.state = new IdleState();
    this.listeners = new ListenerRegistry();
    this.services = new ClientConfig(this.contextProvider, this.dataSource);
    this.waterfallLoader = new WaterfallLoader(this.services.api, this.services.logger);
    this.cacheManager = new CacheManager(this.waterfallLoader, this.services);
    this.interstitialManager = new InterstitialManager(this.waterfallLoader, this.services);
    this.rewardedManager = new RewardedManager(this.waterfallLoader, this.services);
    this.bannerManager = new BannerManager(this.services);
    this.bannerObserver = new BannerObserver(this.bannerManager, this.services);
    this.bannerConfigObserver = new BannerConfigObserver(this.bannerManager, this.services);
    new RewardedStateObserver(this.rewardedManager, this.services);
    this.interstitialController = new InterstitialController(this.cacheManager, this.services);
    this.rewardedController = new RewardedController(this.interstitialManager, this.services);
    // addLoaderObservers uses the loader, both observers, listeners and the logger, so it must run
    // after all of them are built.
    addLoaderObservers();
    // Runs last, so the initial state sees a fully wired manager; IdleState's init does nothing.
    this.state.init();
  }
  
  /**
   * Double-checked locking: once the instance exists, the unlocked check skips the lock, and the
   * inner check stops a second construction when two threads race past the first check.
   */
  static SayMedManager getInstance() {
    if (instance == null)
      synchronized (SayMedManager.class) {
        if (instance == null)
          instance = new SayMedManager(); 
      }  
    return instance;
  }
  
  private void addLoaderObservers() {
    // Registers four observers with the same first argument 0, in this order: banner, banner
    // config, listener registry, logger.
    this.waterfallLoader.addObserver(0, this.bannerObserver);
    this.waterfallLoader.addObserver(0, this.bannerConfigObserver);
    this.waterfallLoader.addObserver(0, this.listeners);
    this.waterfallLoader.addObserver(0, this.services.logger);
  }
  
  void init() {
    // Forwards to state.onPaused; in IdleState that queues pausedTask under the Started stage.
    this.state.onPaused();
  }
  
  void start2() {
    // Forwards to state.onRunningState, which the default state queues under Started.
    this.state.onRunningState();
  }
  
  void fetchWaterfall() {
    // Forwards to state.suspend; IdleState queues suspendTask under FetchingConfigOrCache.
    this.state.suspend();
  }
  
  void loadInterstitial() {
    this.rewardedManager.load();
  }
  
  /**
   * Goes straight to the lifecycle service whatever the state, logging a debug event first.
   */
  void suspend() {
    this.services.logger.logDebug("suspendEvent");
    this.services.lifecycle.suspend();
  }
  
  void resume() {
    this.services.logger.logDebug("resumeEvent");
    this.services.lifecycle.resume();
  }
  
  void fetchConfig() {
    // Forwards to state.onFetched; IdleState queues fetchedTask under FetchingConfigOrCache.
    this.state.onFetched();
  }
  
  void onRunning() {
    // Forwards to state.showInterstitial, which fails at once in the default state.
    this.state.showInterstitial();
  }
  
  void onStopped() {
    // Forwards to state.showRewarded, which fails the rewarded controller in the default state.
    this.state.showRewarded();
  }
  
  void loadRewarded() {
    // Loads through the interstitial controller, which is built on the cache manager.
    this.interstitialController.load();
  }
  
  private void logInvalidState(String methodName, SdkStage stage) {
    // For example, showInterstitial in IdleState logs error -900 "Can't call method
    // 'showInterstitial' in None state".
    this.services.logger.reportError(-900, String.format("Can't call method '%s' in %s state", methodName, stage.toString()));
  }
  
  void showInterstitial() {
    // Forwards to state.onStarted, which queues startedTask under Started.
    this.state.onStarted();
  }
  
  /**
   * None is refused as a key; the list for a stage is created on first use, and tasks are appended
   * in order.
   */
  private void delay(SdkStage stage, Runnable task) {
    if (stage == SdkStage.None)
      throw new IllegalStateException("Delayed state can't be none"); 
    ArrayList<Runnable> tasks = this.delayedActions.get(stage);
    if (tasks == null) {
      tasks = new ArrayList<Runnable>();
      this.delayedActions.put(stage, tasks);
    } 
    tasks.add(task);
  }
  
  /**
   * Returns the package version name, or null after reporting a failed lookup.
   */
  private String getAppVersion(Context context) {
    AdIdentifiers adIdentifiers = this.mediationConfig;
    if (adIdentifiers != null) {
      adIdentifiers.getPlacementId();
      throw null;
    } 
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      this.services.logger.reportException(nameNotFoundException, "SayMedManager.getAppVersion");
      return null;
    } 
  }
  
  void addListener(Listener listener) {
    this.listeners.add(listener);
  }
  
  /**
   * Defaults for every state: show requests log -900 and fail their controller with the stage
   * name, for example "Failed to show interstitial in None state". Started, paused and running
   * events queue under Started, and start queues under Configured.
   */
  private abstract class BaseState implements State {
    private BaseState() {}
    
    @Override
    public void showInterstitial() {
      SayMedManager.this.logInvalidState("showInterstitial", getState());
      SayMedManager.this.interstitialController.onShowFailed(String.format("Failed to show interstitial in %s state", getState().toString()));
    }
    
    @Override
    public void showRewarded() {
      SayMedManager.this.logInvalidState("showRewarded", getState());
      SayMedManager.this.rewardedController.onShowFailed(String.format("Failed to show rewarded in %s state", getState().toString()));
    }
    
    @Override
    public void onStarted() {
      SayMedManager.this.delay(SayMedManager.SdkStage.Started, SayMedManager.this.startedTask);
    }
    
    @Override
    public void onPaused() {
      SayMedManager.this.delay(SayMedManager.SdkStage.Started, SayMedManager.this.pausedTask);
    }
    
    @Override
    public void onRunningState() {
      SayMedManager.this.delay(SayMedManager.SdkStage.Started, SayMedManager.this.runningStateTask);
    }
    
    @Override
    public void start() {
      SayMedManager.this.delay(SayMedManager.SdkStage.Configured, SayMedManager.this.startTask);
    }
  }
  
  /**
   * Events the manager hands to its current state; getState names the stage used in error
   * messages.
   */
  private interface State {
    void showInterstitial();
    
    void init();
    
    void showRewarded();
    
    void onStarted();
    
    void onPaused();
    
    void suspend();
    
    SayMedManager.SdkStage getState();
    
    void onFetched();
    
    void onRunningState();
    
    void start();
  }
  
  /**
   * delay rejects None; the states here queue only under FetchingConfigOrCache, Configured and
   * Started.
   */
  private enum SdkStage {
    None, FetchingConfigOrCache, FetchingConfig, Configured, FetchingWaterfall, Started;
  }
  
  /**
   * Initial state, reported as None: init does nothing, while suspend and onFetched queue their
   * tasks under FetchingConfigOrCache.
   */
  private class IdleState extends BaseState {
    private IdleState() {}
    
    @Override
    public void suspend() {
      SayMedManager.this.delay(SayMedManager.SdkStage.FetchingConfigOrCache, SayMedManager.this.suspendTask);
    }
    
    @Override
    public SayMedManager.SdkStage getState() {
      return SayMedManager.SdkStage.None;
    }
    
    @Override
    public void onFetched() {
      SayMedManager.this.delay(SayMedManager.SdkStage.FetchingConfigOrCache, SayMedManager.this.fetchedTask);
    }
    
    @Override
    public void init() {}
  }
}
