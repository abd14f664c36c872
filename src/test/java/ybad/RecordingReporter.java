package ybad;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each report as one string, in call order: "code message", "code message cause" or
 * "message cause", where cause is the exception's getMessage(); logDebug calls are dropped. Tests
 * compare reports.toString().
 */
class RecordingReporter implements ErrorReporter {
    final List<String> reports = new ArrayList<>();

    public void reportError(int code, String m) { reports.add(code + " " + m); }
    public void reportExceptionWithCode(int code, Exception e, String m) { reports.add(code + " " + m + " " + e.getMessage()); }
    public void logDebug(String m) { }
    public void reportException(Exception e, String m) { reports.add(m + " " + e.getMessage()); }
}
