/*
 * Reports the effective consent status, consent flag and tracking permission to listeners by
 * combining a stored State with the device's limited-ad-tracking setting. On each activity resume
 * the advertising id is refreshed, and refresh() recomputes four derived values, compares them
 * with the last snapshot and notifies listeners when any differs. While no context is held, status
 * reads as Unknown and consent and identifiers read as null. The context and state fields are
 * volatile because they are read from any thread.
 */
package ybad;

import android.app.Activity;
import android.content.Context;

import by.pellevan.med.AdIdentifiers;
import by.pellevan.med.ConsentStatus;

import java.util.ArrayList;

public final class ConsentManager implements ConsentSource, LifecycleTracker.Listener {
  /**
   * Baseline with no consent, Unknown status and zero timestamps, used until a real state is
   * assigned.
   */
  private static final ConsentManager.State EMPTY_STATE;
  private final IdfvHolder idfvHolder;
  private final AdvertisingIdHolder advertisingIdHolder;
  private final MedSettings settings;
  private volatile ConsentManager.State state;
  private volatile Context context;
  private final ArrayList<ConsentSource.Listener> listeners;
  /**
   * The four last* fields hold the previous snapshot that refresh() compares against to decide
   * whether to notify.
   */
  private Boolean lastConsent;
  private ConsentStatus lastStatus;
  private boolean lastTracking;
  private boolean lastGranted;
  private AdIdentifiers source;

  public ConsentManager(MedSettingsProvider settingsFactory, ErrorReporter errorReporter, ClientConfig clientConfig) {
    super();
    this.state = EMPTY_STATE;
    this.listeners = new ArrayList<>();
    this.lastConsent = null;
    this.lastStatus = ConsentStatus.Unknown;
    this.lastTracking = false;
    this.lastGranted = false;
    this.advertisingIdHolder = new AdvertisingIdHolder(errorReporter);
    this.idfvHolder = new IdfvHolder(errorReporter);
    this.settings = settingsFactory.getSettings();
  }

  private ConsentStatus resolveStatus(ConsentStatus status) {
    Context context = this.context;
    boolean noContext = false;
    if (context == null) {
      noContext = true;
    }

    if (noContext) {
      return ConsentStatus.Unknown;
    } else {
      // Limited ad tracking on the device overrides any stored status with DoNotTrack.
      return advertisingIdHolder.isTrackingLimited(context) ? ConsentStatus.DoNotTrack : status;
    }
  }

  private void refresh() {
    Boolean newConsent = this.getConsent();
    Boolean oldConsent = this.lastConsent;
    ConsentStatus newStatus = this.getStatus();
    ConsentStatus oldStatus = this.lastStatus;
    boolean newTracking = this.isTrackingAllowed();
    boolean oldTracking = this.lastTracking;
    boolean newGranted = this.isGranted();
    boolean oldGranted = this.lastGranted;
    this.lastConsent = newConsent;
    this.lastStatus = newStatus;
    this.lastTracking = newTracking;
    this.lastGranted = newGranted;
    if (oldConsent != newConsent || oldStatus != newStatus || oldTracking != newTracking || oldGranted != newGranted) {
      ArrayList<ConsentSource.Listener> result;
      // Listeners are copied under the lock and called outside it, so a callback can add or remove
      // listeners without a ConcurrentModificationException.
      synchronized(this.listeners) {
        result = new ArrayList<>(this.listeners);
      }

      for (ConsentSource.Listener listener : result) {
        listener.onConsentChanged();
      }
    }
  }

  public ConsentStatus getStatus() {
    return this.resolveStatus(this.state.effectiveStatus());
  }

  public long getTimestamp() {
    return this.state.effectiveTimestamp();
  }

  public String getIdentifier() {
    String identifier;
    if (this.context != null) {
      identifier = advertisingIdHolder.getIdfa(this.context);
    } else {
      identifier = null;
    }

    return identifier;
  }

  public String getIdfv() {
    if (source != null) {
      source.getCustomData();
      throw new NullPointerException();
    } else {
      return context != null ? idfvHolder.getIdfv(context) : null;
    }
  }

  public boolean isGranted() {
    return this.getStatus() == ConsentStatus.Granted;
  }

  public Boolean getConsent() {
    return this.context == null ? null : this.state.consent;
  }

  @Override
  public void onResume(Activity activity) {
    // The advertising id holder is refreshed first so that isTrackingLimited, read inside
    // refresh(), sees the current device setting.
    advertisingIdHolder.refresh(activity);
    this.refresh();
  }

  @Override
  public void onPause(Activity activity) { }

  /**
   * Denied or DoNotTrack always give false; otherwise the result is true when consent is
   * Boolean.FALSE or when the status is Granted.
   */
  public boolean isTrackingAllowed() {
    Boolean consent = this.getConsent();
    ConsentStatus status = this.getStatus();
    boolean allowed = false;

    if (status != ConsentStatus.Denied && status != ConsentStatus.DoNotTrack) {
      if (consent == Boolean.FALSE) {
        return true;
      }
      if (status == ConsentStatus.Granted) {
        allowed = true;
      }
      return allowed;
    }
    return false;
  }

  /**
   * Immutable snapshot with primary and fallback values; the effective accessors use the fallback
   * when the primary is unset.
   */
  private static final class State {
    private final Boolean consent;
    private final ConsentStatus status;
    private final long timestamp;
    private final ConsentStatus fallbackStatus;
    private final long fallbackTimestamp;

    State(Boolean consent, ConsentStatus status, long timestamp, ConsentStatus fallbackStatus, long fallbackTimestamp) {
      super();
      this.consent = consent;
      this.status = status;
      this.timestamp = timestamp;
      this.fallbackStatus = fallbackStatus;
      this.fallbackTimestamp = fallbackTimestamp;
    }

    long effectiveTimestamp() {
      // A zero timestamp counts as unset, so 0 with fallback 500 yields 500.
      return this.timestamp == 0L ? this.fallbackTimestamp : this.timestamp;
    }

    ConsentStatus effectiveStatus() {
      // A null or Unknown status falls back, e.g. Unknown with fallback Granted yields Granted.
      return this.status != null && this.status != ConsentStatus.Unknown ? this.status : this.fallbackStatus;
    }
  }

  static {
    EMPTY_STATE = new State(null, ConsentStatus.Unknown, 0L, ConsentStatus.Unknown, 0L);
  }
}
