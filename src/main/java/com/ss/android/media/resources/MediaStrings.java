/*
 * Re-exports string resource ids from R with unchanged names and values. They cover the capture
 * page's dialogs, the permission and storage errors, and the progress and outcome of joining
 * segments. These are resource ids, not text, so they must be resolved through a Context before
 * being shown.
 */
package com.ss.android.media.resources;

import com.ss.android.autoprice.R;

/**
 * The texts of the video capture page.
 */
public final class MediaStrings {
    public static final int cancel = R.string.cancel;
    public static final int recorder_init_fail = R.string.recorder_init_fail;
    public static final int permission_dialog_confirm = R.string.permission_dialog_confirm;
    public static final int abandon_record_tip = R.string.abandon_record_tip;
    public static final int abandon_record_confirm = R.string.abandon_record_confirm;
    public static final int sdcard_unavailable = R.string.sdcard_unavailable;
    public static final int storage_path_unavailable = R.string.storage_path_unavailable;
    public static final int camera_permission_deny = R.string.camera_permission_deny;
    public static final int storage_insufficient = R.string.storage_insufficient;
    public static final int sdcard_permission_deny = R.string.sdcard_permission_deny;
    public static final int video_concating = R.string.video_concating;
    public static final int video_concat_success = R.string.video_concat_success;
    public static final int video_concat_fail = R.string.video_concat_fail;

    private MediaStrings() {
    }
}
