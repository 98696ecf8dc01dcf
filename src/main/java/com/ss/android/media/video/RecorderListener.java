/*
 * Recorder error listener: the two error codes are logged under the fragment's tag, and while
 * recording is in progress the same path as a tap on the control button is taken.
 */
package com.ss.android.media.video;

import com.bytedance.common.utility.Logger;
import com.ss.android.media.recorder.VideoRecorder;

/**
 * Told of recorder errors: the error is logged and the recording paused, so the segments so far
 * are kept.
 */
final class RecorderListener implements VideoRecorder.RecordListener {
    private final VideoCaptureFragment fragment;

    RecorderListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordError(int what, int extra) {
        Logger.d(VideoCaptureFragment.TAG, "record error " + what + " " + extra);
        // Both checks matter: with no recorder, or one that is not recording, the error is only
        // logged.
        if (fragment.mVideoRecorder != null && fragment.mVideoRecorder.isRecording()) {
            fragment.onControlBtnClicked();
        }
    }
}
