/*
 * Runs on the UI thread once a post turns out to be deleted. It broadcasts the post id, tells the
 * user, and closes the hosting activity.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.Activity;

import com.ss.android.article.common.event.NameHolder;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.messagebus.EventBus;

final class DeletedContentRunnable implements Runnable {
    final LoadFinishRunnable parent;
    final Activity activity;

    DeletedContentRunnable(LoadFinishRunnable parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The NameHolder event carries mPostId as a string and is posted before finish(), so
        // subscribers hear about the deletion before the activity goes away.
        EventBus.post(new NameHolder(String.valueOf(this.parent.fragment.mPostId)));
        ToastUtils.showToastText(this.activity, "该内容已删除");
        this.activity.finish();
    }
}
