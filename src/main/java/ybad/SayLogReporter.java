/*
 * Maps each ErrorReporter call onto SayLog: errors and exceptions go out at Error level, debug
 * messages at Info.
 */
package ybad;

import by.pellevan.med.LogLevel;

/**
 * ErrorReporter that writes its reports through SayLog.
 */
public final class SayLogReporter implements ErrorReporter {
    @Override
    public void reportError(int code, String message) {
        // The code is put before the message, so code 7 with message "x" logs "7: x".
        SayLog.log(LogLevel.Error, code + ": " + message);
    }

    @Override
    public void reportExceptionWithCode(int code, Exception e, String message) {
        SayLog.logThrowable(LogLevel.Error, code + ": " + message, e);
    }

    @Override
    public void logDebug(String message) {
        SayLog.log(LogLevel.Info, message);
    }

    @Override
    public void reportException(Exception e, String message) {
        // Unlike reportExceptionWithCode, no code prefix is added to the message.
        SayLog.logThrowable(LogLevel.Error, message, e);
    }
}
