/*
 * Looks up the device advertising ID and the limit-ad-tracking flag through Google Play services
 * by reflection, and caches the result in a volatile field. getIdfa and isTrackingLimited fetch
 * only while nothing is cached, while refresh always fetches again. All three go through
 * updateData, which is synchronized so that only one lookup runs at a time. Lookups are refused on
 * the main thread, and once the Play services class or service is found missing, no later lookup
 * is tried.
 */
package ybad;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

final class AdvertisingIdHolder {
    /**
     * Stays null until a lookup returns an ID or a flag; it is read without the lock, so it is
     * volatile.
     */
    private volatile AdvertisingInfo info = null;
    /**
     * Set once the identifier class is absent or Play services reports itself unavailable; it is
     * never reset, so every later call returns at once.
     */
    private boolean gmsUnavailable = false;
    private final ErrorReporter reporter;

    AdvertisingIdHolder(final ErrorReporter errorReporter) {
        this.reporter = errorReporter;
    }

    @Nullable
    String getIdfa(final Context context) {
        if (this.info == null) {
            // Passes true so that a main-thread call is reported as an error; isTrackingLimited
            // passes false and stays silent.
            this.updateData(context, true);
        }
        // Checks the field again because the lookup may have failed and left it null.
        return (this.info == null) ? null : this.info.getId();
    }

    boolean isTrackingLimited(final Context context) {
        if (this.info == null) {
            this.updateData(context, false);
        }
        return this.info != null && this.info.isLimitAdTracking();
    }

    void refresh(final Context context) {
        this.updateData(context, true);
    }

    private void updateData(final Context context, final boolean notifyError) {
        synchronized (this) {
            if (this.gmsUnavailable) {
                return;
            }
            // The reflective call blocks, so calls from the UI thread return without fetching and
            // leave the cached value as it is.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                if (notifyError) {
                    this.reporter.reportError(-9, "IdfaHolder.updateData was called on the main thread");
                }
                return;
            }
            // The debug start and finish messages are logged only on the first fetch, not when a
            // cached value is refreshed.
            final boolean trace = this.info == null;
            if (trace && DebugUtil.isDebugEnabled()) {
                this.reporter.logDebug("Start getting idfa");
            }
            try {
                final Class<?> cls = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                final Object info = cls.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                final Class<?> infoClass = info.getClass();
                final String id = (String) infoClass.getMethod("getId").invoke(info);
                final Boolean limited = (Boolean) infoClass.getMethod("isLimitAdTrackingEnabled").invoke(info);
                // A null ID with a non-null flag is stored as an empty string; for example, id
                // null and limited true give AdvertisingInfo("", true).
                if (id != null || limited != null) {
                    this.info = new AdvertisingInfo((id == null) ? "" : id, limited != null && limited);
                }
                else {
                    this.reporter.reportError(-9, "Can't get neither idfa, nor trackingLimited flag");
                }
            }
            catch (ClassNotFoundException e) {
                this.gmsUnavailable = true;
            }
            catch (InvocationTargetException e) {
                // InvocationTargetException wraps whatever the reflected method threw, so its
                // cause decides: Play services missing disables lookups, an IOException is dropped
                // silently, and anything else is reported.
                if (e.getCause() instanceof GooglePlayServicesNotAvailableException) {
                    this.gmsUnavailable = true;
                }
                else if (!(e.getCause() instanceof IOException)) {
                    this.reporter.reportExceptionWithCode(-9, e, "IdfaHolder.updateData");
                }
            }
            catch (Exception e) {
                this.reporter.reportExceptionWithCode(-9, e, "IdfaHolder.updateData");
            }
            if (trace && DebugUtil.isDebugEnabled()) {
                this.reporter.logDebug("Finish getting idfa");
            }
        }
    }

    /**
     * Immutable snapshot of one lookup result; only the holder can construct it.
     */
    public static final class AdvertisingInfo
    {
        private final String id;
        private final boolean limitAdTracking;

        String getId() {
            return this.id;
        }

        boolean isLimitAdTracking() {
            return this.limitAdTracking;
        }

        private AdvertisingInfo(final String id, final boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
