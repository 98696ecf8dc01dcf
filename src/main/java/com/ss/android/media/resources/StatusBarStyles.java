/*
 * Holds a status bar color resource id taken from R for callers to resolve; no instance is made.
 */
package com.ss.android.media.resources;

import com.ss.android.autoprice.R;

/**
 * The status bar colors of the media pages.
 */
public final class StatusBarStyles {
    /** Black, over the full-screen image preview. */
    public static final int imagePreviewStatusBarColor = R.color.sn;

    private StatusBarStyles() {
    }
}
