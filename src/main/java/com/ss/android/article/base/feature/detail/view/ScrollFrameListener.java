/*
 * A single-method callback for per-frame scroll work, implemented by ScrollBarFrameCallback.
 */
package com.ss.android.article.base.feature.detail.view;

public interface ScrollFrameListener {
    void onFrame();
}
