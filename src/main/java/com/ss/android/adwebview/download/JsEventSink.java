/*
 * Each call names the game by its download URL; this interface sets no range for progress.
 */
package com.ss.android.adwebview.download;

/**
 * Tells the page of a game ad how the game's download goes: started, progress, complete.
 */
public interface JsEventSink {
    void notifyGameStart(String url);

    void notifyGameProgress(String url, int progress);

    void notifyGameComplete(String url);
}
