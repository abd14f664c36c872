package anetwork.channel.aidl;

import android.os.IInterface;

/**
 * The call executeAsync starts; it travels back to the caller as its binder.
 */
public interface NetworkCall extends IInterface {
}
