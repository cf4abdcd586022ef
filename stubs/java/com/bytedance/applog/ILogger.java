/**
 * Stand-in for the log callback of the Toutiao (ByteDance) AppLog analytics SDK (not available
 * here).
 */
package com.bytedance.applog;

public interface ILogger {

	void log(String message, Throwable throwable);
}
