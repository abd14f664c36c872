/*
 * A Runnable that delivers one request's response headers to a remote network listener, wrapped in
 * a ParcelableHeader tagged with the request ID.
 */
package ybad;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableHeader;

import java.util.Map;

class HeaderSendTask implements Runnable {
    final anetwork.channel.aidl.ParcelableNetworkListener callback;
    final Map headers;
    final int requestId;

    /**
     * The request argument is not stored; only the listener, the ID and the header map are kept.
     */
    HeaderSendTask(Request2 request, anetwork.channel.aidl.ParcelableNetworkListener listener, int requestId, Map headers) {
        this.callback = listener;
        this.requestId = requestId;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            // A RemoteException from the remote listener is swallowed, so delivery failures leave
            // no trace.
            this.callback.onHeader(this.requestId, new ParcelableHeader(this.requestId, this.headers));
        } catch (RemoteException e) {
        }
    }
}
