package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

/**
 * Click handler that runs the owner's hide runnable, if one is set, when the view is tapped.
 */
final class RunnableClickListener2 implements View.OnClickListener {
    final VideoDetailView owner;

    RunnableClickListener2(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.onHideRunnable != null) {
            owner.onHideRunnable.run();
        }
    }
}
