/*
 * Click handler that runs the owner's onHideRunnable. The runnable is read at each click, so the
 * owner can set or replace it after this listener is attached.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

/**
 * Click handler that runs the owner's hide runnable, if one is set, when the view is tapped.
 */
final class HideRunnableClickListener implements View.OnClickListener {
    final VideoDetailView owner;

    HideRunnableClickListener(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.onHideRunnable != null) {
            owner.onHideRunnable.run();
        }
    }
}
