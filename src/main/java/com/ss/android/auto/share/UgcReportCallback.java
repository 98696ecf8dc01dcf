/*
 * Report callback that, for a non-null post, calls ReportActivity.startReport with the stored
 * context and an item built from the post's id. A null post makes onReport do nothing.
 */
package com.ss.android.auto.share;

import android.content.Context;

import com.ss.android.article.base.auto.entity.Post;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.auto.model.WeiToutiao;
import com.ss.android.model.ItemType;

final class UgcReportCallback implements UgcShareUtils.ReportCallback {
    final UgcShareBridge bridge;
    final Post post;
    final Context context;

    UgcReportCallback(UgcShareBridge bridge, Post post, Context context) {
        this.bridge = bridge;
        this.post = post;
        this.context = context;
    }

    @Override
    public final void onReport() {
        if (null != post) {
            WeiToutiao weitoutiao = new WeiToutiao(ItemType.WEITOUTIAO, post.getId());
            ReportActivity.startReport(context, weitoutiao, 0L, 2);
        }
    }
}
