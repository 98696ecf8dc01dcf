/*
 * Contract for a feed item that can play video in place, giving the container the video goes into.
 */
package com.ss.android.globalcard.simplemodel.callback;

import android.widget.FrameLayout;

public interface IInsidePlayItem {
    FrameLayout getVideoFrameLayout();
}
