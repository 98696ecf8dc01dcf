/*
 * Re-exports view ids from the app's R class, so listeners such as the bottom toolbar can compare
 * View.getId() against these constants. Each value equals the R.id entry of the same name, so the
 * layouts must declare those ids for the comparisons to match.
 */
package com.ss.android.media.resources;

import com.ss.android.autoprice.R;

/**
 * The view ids of the media pages (video capture and image preview).
 */
public final class MediaIds {
    public static final int fragment_container = R.id.fragment_container;
    public static final int title_bar = R.id.title_bar;
    public static final int video_surface_view = R.id.video_surface_view;
    public static final int video_control_layout = R.id.video_control_layout;
    public static final int local_upload_btn = R.id.local_upload_btn;
    public static final int delete_btn = R.id.delete_btn;
    public static final int control_btn = R.id.control_btn;
    public static final int finish_btn = R.id.finish_btn;
    public static final int progress_view = R.id.progress_view;
    public static final int recording_red_dot = R.id.recording_red_dot;
    public static final int duration_tv = R.id.duration_tv;
    public static final int previewContainer = R.id.previewContainer;

    private MediaIds() {
    }
}
