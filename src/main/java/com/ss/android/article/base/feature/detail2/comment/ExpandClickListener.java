/*
 * Sends code 10 from the "more replies" row that bindComment appends when replyCount exceeds the
 * loaded replies, but only after a bind and with a callback set.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final CommentViewHolder holder;
    ExpandClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.state == 1 && this.holder.callback != null) {
            this.holder.callback.onCallback(10, v,
                    this.holder);
        }
    }
}
