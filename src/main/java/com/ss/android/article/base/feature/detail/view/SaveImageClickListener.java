package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.bytedance.common.utility.concurrent.BackgroundTask;

/**
 * Starts the image save on a background task when the save button is tapped.
 */
final class SaveImageClickListener implements View.OnClickListener {
    final ImageSaveDialog dialog;

    SaveImageClickListener(ImageSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BackgroundTask task = new BackgroundTask(new SaveImageTask(this), true);
        task.start();
        // The dismissal does not wait for the save to finish, and it only runs while the activity
        // is alive and the dialog is showing.
        if (this.dialog.isActivityAlive() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
