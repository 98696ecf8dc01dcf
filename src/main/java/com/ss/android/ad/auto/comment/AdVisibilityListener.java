/*
 * Reports an ad impression when a comment row becomes visible. If the detectable view reports
 * visible and the row's tag is an AdArticleCommentModel, the model's reportAdShow is called.
 */
package com.ss.android.ad.auto.comment;

import android.view.View;

import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.view.VisibilityDetectableView;

final class AdVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final AdCommentItem.CommentViewHolder holder;

    @Override
    public final void onVisibilityChanged(View v, boolean visible) {
		AdCommentItem.CommentViewHolder viewHolder = this.holder;
        // Only visible=true callbacks report anything, and each one reports again; there is no
        // de-duplication in this listener.
        if (visible && viewHolder.itemView.getTag() instanceof AdArticleCommentModel) {
            ((AdArticleCommentModel) v.getTag()).reportAdShow();
        }
    }

    AdVisibilityListener(AdCommentItem.CommentViewHolder holder) {
        this.holder = holder;
    }
}
