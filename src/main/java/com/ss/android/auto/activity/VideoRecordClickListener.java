/*
 * On click, starts the video record activity by class name in this app's own package and adds the
 * entry source as the enter_from extra.
 */
package com.ss.android.auto.activity;

import android.content.Intent;
import android.view.View;

final class VideoRecordClickListener implements View.OnClickListener {
    final PluginTestActivity activity;

    VideoRecordClickListener(PluginTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The class is named as a string, so a wrong name fails only when startActivity runs, with
        // ActivityNotFoundException.
        intent.setClassName(this.activity.getPackageName(), "com.ss.android.mediaedit.VideoRecordActivity");
        intent.putExtra("enter_from", "source_upload_video_new_main_page");
        this.activity.startActivity(intent);
    }
}
