/*
 * One listener shared by the four bottom buttons. It dispatches on the clicked view's id to the
 * fragment's matching handler, and ignores a view with any other id. The ids come from MediaIds,
 * so each button must carry the same id that the layout declares.
 */
package com.ss.android.media.video;

import android.view.View;

import com.ss.android.media.resources.MediaIds;

/**
 * The buttons under the preview: local upload, delete, record / pause and finish.
 */
final class BottomToolClickListener implements View.OnClickListener {
    private final VideoCaptureFragment fragment;

    BottomToolClickListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MediaIds.local_upload_btn) {
            fragment.onLocalUploadBtnClicked();
        } else if (id == MediaIds.delete_btn) {
            fragment.onDeleteBtnClicked();
        } else if (id == MediaIds.control_btn) {
            fragment.onControlBtnClicked();
        } else if (id == MediaIds.finish_btn) {
            fragment.onFinishedBtnClicked();
        }
    }
}
