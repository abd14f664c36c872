/*
 * Holds one request's parameters and listener, together with handles to its in-flight call or
 * future so that either can be cancelled later.
 */
package ybad;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

class RequestHolder {
    public final RequestParams request;
    public final String tag;

    public volatile AtomicBoolean cancelled = new AtomicBoolean();
    public volatile Cancellable pendingCall = null;
    public volatile Future pendingFuture = null;

    public ResponseListener listener;

    public RequestHolder(RequestParams request, ResponseListener listener) {
        this.request = request;
        this.tag = request.tag;
        this.listener = listener;
    }

    /**
     * Copies the field to a local first, so a concurrent clear cannot lead to a call on null;
     * cancel(true) may interrupt a running task.
     */
    public void cancelFuture() {
        Future future = pendingFuture;
        if (future != null) {
            future.cancel(true);
            pendingFuture = null;
        }
    }

    public void cancelCall() {
        if (pendingCall != null) {
            pendingCall.cancel();
            // Clearing the handle after cancelling makes a repeated call a no-op.
            pendingCall = null;
        }
    }
}
