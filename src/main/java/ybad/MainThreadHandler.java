/*
 * A Handler bound to the main looper whose dispatchMessage catches any Exception thrown while a
 * message is handled and passes it to the ErrorReporter instead of letting it propagate on the
 * main thread.
 */
package ybad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {
    private final ErrorReporter reporter;

    public MainThreadHandler(ErrorReporter reporter) {
        super(Looper.getMainLooper());
        this.reporter = reporter;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            reporter.reportException(e, "MainHandler.dispatchMessage");
        }
    }
}
