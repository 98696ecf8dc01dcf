/*
 * Handles taps on a comment's avatar. It reads the model from the row tag and either opens a
 * profile scheme or routes the tap as an ad click, then reports an avatar click.
 */
package com.ss.android.ad.auto.comment;

import android.view.View;

import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class AvatarClickListener implements View.OnClickListener {
    private final AdCommentItem.CommentViewHolder holder;

    @Override
    public final void onClick(View view) {
		AdCommentItem.CommentViewHolder viewHolder = this.holder;
        if (viewHolder.itemView.getTag() instanceof AdArticleCommentModel) {
            AdArticleCommentModel model = (AdArticleCommentModel) viewHolder.itemView.getTag();
            if (model.user_info != null) {
                if (model.user_info.user_id > 0L && model.user_info.auth_v_type == 2) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback()
                            .openScheme(view.getContext(),
                                    "sslocal://" + "profile" + "?uid=" + model.user_info.user_id);
                } else {
                    AdStats.handleAdClick(view.getContext(), model.raw_spread_data);
                }

                // The avatar click is reported on both branches, but nothing at all happens when
                // user_info is null.
                model.reportAdClickAvatar();
            }
        }
    }

    AvatarClickListener(AdCommentItem.CommentViewHolder holder) {
        this.holder = holder;
    }
}
