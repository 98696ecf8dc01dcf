/*
 * Click handler that runs the VideoDetailView's onShowRunnable. It is the counterpart of
 * HideRunnableClickListener, which does the same with onHideRunnable.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

final class ShowRunnableClickListener implements View.OnClickListener {
    private final VideoDetailView videoDetailView;

    ShowRunnableClickListener(VideoDetailView videoDetailView) {
        this.videoDetailView = videoDetailView;
    }

    @Override
    public final void onClick(View v) {
        // onShowRunnable is read at click time, so it can be set or cleared after the listener is
        // attached; a click while it is null does nothing.
        if (videoDetailView.onShowRunnable != null) {
            videoDetailView.onShowRunnable.run();
        }
    }
}
