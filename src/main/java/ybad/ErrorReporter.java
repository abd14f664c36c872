package ybad;

/**
 * Receives SayMed's error reports and debug messages.
 */
public interface ErrorReporter {
    void reportError(int code, String message);

    void reportExceptionWithCode(int code, Exception e, String message);

    void logDebug(String message);

    void reportException(Exception e, String message);
}
