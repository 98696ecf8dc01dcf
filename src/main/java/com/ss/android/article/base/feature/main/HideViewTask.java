/*
 * A Runnable that hides the given FrameLayout by setting it GONE when run; a null layout is
 * ignored.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;
import android.widget.FrameLayout;

final class HideViewTask implements Runnable {
    final MainActivity activity;
    final FrameLayout layout;

    HideViewTask(MainActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
