/*
 * Runs when read-storage permission is granted. It picks the first gallery mode and title from the
 * config's chooser mode, loads media for that mode, then starts a ListLoadTask on the fragment.
 */
package com.ss.android.mediachooser;

import com.ss.android.autoprice.R;
import com.ss.android.mediachooser.task.AsyncTaskExecutor;
import com.ss.android.permission.PermissionCallback;

final class ChooserPermissionCallback extends PermissionCallback {

    final MediaChooserFragment fragment;

    ChooserPermissionCallback(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        int chooserMode = fragment.config.getMediaChooserMode();
        // 4098: 全部图片, 4096: 全部媒体
        int displayMode = 4098;
        // Chooser modes other than 4 and 1 keep mode 4098 and leave the title unchanged.
        if (chooserMode == 4) {
            displayMode = 4096;
            fragment.actionBar.setTitle(R.string.d3);
        } else if (chooserMode == 1) {
            fragment.actionBar.setTitle(R.string.d2);
        }

        // applyDisplayMode records the mode and starts a MediaLoadTask for it.
        fragment.applyDisplayMode(displayMode);
        AsyncTaskExecutor.execute(new ListLoadTask(fragment), new Void[0]);
    }

    @Override
    public final void onDenied(String permission) {

    }
}
