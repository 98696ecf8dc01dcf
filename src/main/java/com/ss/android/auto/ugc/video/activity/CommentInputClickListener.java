/*
 * Click listener that keeps a reference to the video detail activity and hands every tap to its
 * showPanelOrToast, holding no state of its own.
 */
package com.ss.android.auto.ugc.video.activity;

import android.view.View;

/**
 * A tap on the comment bar under the video opens the comment panel (a mocked post only shows a
 * toast).
 */
final class CommentInputClickListener implements View.OnClickListener {
    final UgcVideoDetailActivity activity;

    CommentInputClickListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showPanelOrToast();
    }
}
