/*
 * Re-exports the two layout ids of the video capture page from R, each with the same int value.
 */
package com.ss.android.media.resources;

import com.ss.android.autoprice.R;

/**
 * The layouts of the video capture page.
 */
public final class MediaLayouts {
    public static final int activity_video_capture = R.layout.activity_video_capture;
    public static final int fragment_video_capture = R.layout.fragment_video_capture;

    private MediaLayouts() {
    }
}
