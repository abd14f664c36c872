package anetwork.channel.aidl;

import android.os.IInterface;

/**
 * The handle submit returns; it travels back to the caller as its binder.
 */
public interface RequestHandle extends IInterface {
}
