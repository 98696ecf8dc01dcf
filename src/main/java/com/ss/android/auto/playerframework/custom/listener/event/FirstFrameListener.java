/*
 * Holds a single callback for when the first video frame arrives.
 */
package com.ss.android.auto.playerframework.custom.listener.event;

public interface FirstFrameListener {
    void onFirstFrame();
}
