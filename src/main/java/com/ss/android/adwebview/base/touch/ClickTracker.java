/*
 * Takes raw touch events and reports the time of the most recent detected click.
 */
package com.ss.android.adwebview.base.touch;

import android.view.MotionEvent;

public interface ClickTracker {
    public void onTouchEvent(MotionEvent event);

    public long getLastClickTime();
}
