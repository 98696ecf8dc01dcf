/*
 * Lets a cover set whether controls are visible and query isLocked.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover.callback;

public interface CoverCallback {

    void setControlsVisible(boolean visible);

    boolean isLocked();

}
