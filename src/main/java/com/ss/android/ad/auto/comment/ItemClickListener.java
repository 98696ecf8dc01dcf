/*
 * Handles a tap on the whole comment row. When the row tag holds an AdArticleCommentModel, AdStats
 * handles the ad click using the model's raw_spread_data, and the model then reports the click.
 */
package com.ss.android.ad.auto.comment;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.adsupport.ad.AdStats;

final class ItemClickListener implements View.OnClickListener {
    private final AdCommentItem item;
    private final AdCommentItem.CommentViewHolder holder;

    @Override
    public final void onClick(View view) {
        AdCommentItem.CommentViewHolder viewHolder = this.holder;
        // Exceptions are caught and printed, so a failure never leaves the click callback. If
        // handleAdClick throws, reportAdClick is skipped.
        try {
            if (viewHolder.itemView.getTag() instanceof AdArticleCommentModel) {
                AdArticleCommentModel model = (AdArticleCommentModel) viewHolder.itemView.getTag();
                AdStats.handleAdClick(view.getContext(), model.raw_spread_data);
                model.reportAdClick();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    ItemClickListener(AdCommentItem item, AdCommentItem.CommentViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }
}
