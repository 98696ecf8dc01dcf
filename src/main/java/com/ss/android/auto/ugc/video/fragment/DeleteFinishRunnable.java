/*
 * Runs on the UI thread once LoadFinishedRunnable schedules it: posts a NameHolder holding the
 * fragment's post id on the EventBus, shows a "content deleted" toast on the activity, then
 * finishes that activity.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.Activity;

import com.ss.android.article.common.event.NameHolder;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.messagebus.EventBus;

final class DeleteFinishRunnable implements Runnable {
    
    private final LoadFinishedRunnable parent;
    private final Activity activity;
    
    DeleteFinishRunnable(LoadFinishedRunnable loadFinishedRunnable, Activity activity) {
        parent = loadFinishedRunnable;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // The post id is reached through the parent runnable's package-private fragment field.
        EventBus.post(new NameHolder(String.valueOf(parent.fragment.mPostId)));
        ToastUtils.showToastText(activity, "该内容已删除");
        activity.finish();
    }
}
