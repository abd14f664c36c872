// Stand-in for ByteDance AppLog's logger type: receives the SDK's own log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
