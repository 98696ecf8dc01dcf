/* Stand-in for the video preloader (part of the video engine, which plays nothing here). */
package com.ss.ttpreloader.listener;

/**
 * Told when a preload task finishes and of the preloader's log lines.
 */
public interface TTAVPreloaderListener {
    void onFinishTask(int status, long handle);

    void onLogInfo(int infoLevel, int logType, String logInfo);
}
