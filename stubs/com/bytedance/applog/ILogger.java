// Stand-in for the Bytedance AppLog SDK's logger hook (outside code).
package com.bytedance.applog;

/**
 * Receives AppLog's log lines when logging is enabled in InitConfig.
 */
public interface ILogger {
    void log(String msg, Throwable t);
}
