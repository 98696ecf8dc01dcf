/*
 * Dialog that keeps the Activity it was built with and shows itself only while that Activity is
 * not finishing.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * 仅在 Activity 未结束时显示的 Dialog
 */
public class ActivityDialog extends Dialog {
    public Activity activity;

    public ActivityDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ActivityDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public final boolean isActivityAlive() {
        if (activity.isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void show() {
        // A window shown over a finishing activity can throw a BadTokenException, so show is
        // skipped in that case.
        if (!isActivityAlive()) {
            return;
        }
        super.show();
    }
}
