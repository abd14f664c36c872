/*
 * A Runnable that performs one scheduled time-based roll over through its FileRollOverPolicy and
 * logs the attempt.
 */
package ybad;

import android.content.Context;

public class FileRollOverTask implements Runnable {
    private final Context context;
    private final FileRollOverPolicy policy;

    public FileRollOverTask(final Context context, final FileRollOverPolicy policy) {
        this.context = context;
        this.policy = policy;
    }

    @Override
    public void run() {
        try {
            DiagnosticLog.logInfo(context, "Performing time based file roll over.");

            // A failed roll over stops the time based schedule
            if (!policy.rollFileOver()) {
                policy.cancelTimeBasedFileRollOver();
            }
        } catch (Exception e) {
            // Exceptions are caught and logged here, so a roll over that throws does not reach the
            // caller and, unlike a false result, does not cancel the schedule.
            DiagnosticLog.logError(context, "Failed to roll over file", e);
        }

    }
}
