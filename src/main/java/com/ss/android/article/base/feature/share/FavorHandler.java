/*
 * Applies the result of a favor request that toggleFavor starts on pages other than the repin
 * list. On a message whose what is 1005 it flips mIsFavor, makes mUserRepin match it, shows a
 * toast for the new state and posts the group id with that state. Any other message leaves the
 * article unchanged.
 */
package com.ss.android.article.base.feature.share;

import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class FavorHandler extends Handler {
    final Article article;
    final ArticleShareHelper helper;
    FavorHandler(ArticleShareHelper helper, Article article) {
        this.helper = helper;
        this.article = article;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1005) {
            // The flip happens only after success; toggleFavor moved the repin count when it sent
            // the request.
            article.mIsFavor = article.mIsFavor ? false : true;
            // Keeps both flags equal, so the repin path and the favor path see the same state
            // afterwards.
            article.mUserRepin = article.mIsFavor;
            if (article.mIsFavor) {
                ToastUtils.showToastResWithIcon(helper.activity.getApplicationContext(), R.string.a16, R.drawable.l_);
            } else {
                ToastUtils.showToastResWithIcon(helper.activity.getApplicationContext(), R.string.a1l, R.drawable.l_);
            }
            StatusEvent.post(String.valueOf(article.getGroupId()), article.mIsFavor);
        }
    }
}
