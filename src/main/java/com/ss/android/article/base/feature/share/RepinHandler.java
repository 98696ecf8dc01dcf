/*
 * Applies the result of the repin-list request from toggleFavor. On a message whose what is 1005
 * it flips only mUserRepin, shows a toast for the new state and posts it with the group id.
 * mIsFavor is left alone, and other messages change nothing.
 */
package com.ss.android.article.base.feature.share;

import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class RepinHandler extends Handler {
    final Article article;
    final ArticleShareHelper helper;
    RepinHandler(ArticleShareHelper helper, Article article) {
        this.helper = helper;
        this.article = article;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1005) {
            article.mUserRepin = article.mUserRepin ? false : true;
            // Uses the same toast strings as FavorHandler: a16 when the article is now repinned,
            // a1l otherwise.
            if (article.mUserRepin) {
                ToastUtils.showToastResWithIcon(helper.activity.getApplicationContext(), R.string.a16, R.drawable.l_);
            } else {
                ToastUtils.showToastResWithIcon(helper.activity.getApplicationContext(), R.string.a1l, R.drawable.l_);
            }
            // This posts the repin flag that was just changed.
            StatusEvent.post(String.valueOf(article.getGroupId()), article.mUserRepin);
        }
    }
}
