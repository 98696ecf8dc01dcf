/*
 * Applies a finished favor toggle. For message code 1005 it flips the article's favor flag and
 * mirrors the new value into the info cache entry, the repin flag, a toast, the share helper's
 * repin count and a status event. Any other message only refreshes the activity's favor icon.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

/**
 * Handler for favor/bookmark async operations.
 */
final class FavorHandler extends Handler {
    final NewVideoDetailFragment fragment;
    final Article article;

    FavorHandler(NewVideoDetailFragment fragment, Article article) {
        this.fragment = fragment;
        this.article = article;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1005) {
            // The flip is unconditional, so each 1005 message inverts the state, and two such
            // messages restore it.
            article.mIsFavor = !article.mIsFavor;
            if (fragment.mInfoCache != null &&
                    fragment.mInfoCache.get(article.mGroupId) != null) {
                fragment.mInfoCache.get(article.mGroupId).isFavor =
                        article.mIsFavor;
            }
            article.mUserRepin = article.mIsFavor;
            // The toast text follows the new state, and both cases use the same icon.
            if (article.mIsFavor) {
                ToastUtils.showToastResWithIcon(fragment.getContext(),
                        R.string.a16, R.drawable.l_);
            } else {
                ToastUtils.showToastResWithIcon(fragment.getContext(),
                        R.string.a1l, R.drawable.l_);
            }
            fragment.mArticleShareHelper.updateRepinCount(article);
            StatusEvent.post(
                    String.valueOf(article.getGroupId()), article.mIsFavor);
        } else {
            // The icon is refreshed only when the display type is 0 and the fragment is not
            // finishing.
            if (fragment.getCurrentDisplayType() == 0
                    && !fragment.isFinishing()) {
                fragment.getDetailActivity().setFavorIconSelected(
                        article.mIsFavor, false);
            }
        }
    }
}
