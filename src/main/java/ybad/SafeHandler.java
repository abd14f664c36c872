/*
 * Handler bound to a looper that runs actions inline when the caller is already on the looper's
 * thread and posts them otherwise. Exceptions thrown while dispatching a message are passed to the
 * ErrorReporter rather than propagated.
 */
package ybad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    private final ErrorReporter errorReporter;
    private final long threadId;

    public SafeHandler(Looper looper, ErrorReporter errorReporter) {
        super(looper);
        // The looper thread's id is captured once so runOrPost can compare thread ids without
        // touching the looper again.
        threadId = looper.getThread().getId();
        this.errorReporter = errorReporter;
    }

    public void runOrPost(Runnable action) {
        // An inline run finishes before runOrPost returns; a posted action runs later on the
        // looper thread.
        if (Thread.currentThread().getId() == threadId)
        { action.run(); }
        else
        { post(action); }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        }
        catch(Exception exception) {
            // Exceptions, but not Errors, are reported and swallowed, so the looper keeps
            // processing later messages.
            errorReporter.reportException(exception, "MedHandler.dispatchMessage");
        }
    }
}
