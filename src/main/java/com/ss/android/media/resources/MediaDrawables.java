/*
 * Re-exports drawable ids from the app's R class under the same names. Media code refers to them
 * through this holder, and each value is the same int as in R.
 */
package com.ss.android.media.resources;

import com.ss.android.autoprice.R;

/**
 * The pictures of the video capture page.
 */
public final class MediaDrawables {
    public static final int ic_title_right_first = R.drawable.ic_title_right_first;
    public static final int ic_title_right_second = R.drawable.ic_title_right_second;
    public static final int bg_record_btn_recording = R.drawable.bg_record_btn_recording;
    public static final int bg_record_btn_idle = R.drawable.bg_record_btn_idle;
    public static final int ic_toast_success = R.drawable.ic_toast_success;

    private MediaDrawables() {
    }
}
