/*
 * Callback told when something becomes visible or hidden.
 */
package com.ss.android.auto.videosupport.visibility;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
