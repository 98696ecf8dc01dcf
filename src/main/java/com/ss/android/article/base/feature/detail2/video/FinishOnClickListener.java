/*
 * Click listener that finishes the given VideoExtendLinkActivity on any click, which closes that
 * screen.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final VideoExtendLinkActivity activity;

    FinishOnClickListener(VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
