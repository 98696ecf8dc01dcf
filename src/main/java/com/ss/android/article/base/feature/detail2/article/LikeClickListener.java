/*
 * Toggles the article like: logs a like event, then asks the fragment to set the opposite of the
 * current liked state.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;

final class LikeClickListener implements View.OnClickListener {

    final NewArticleDetailFragment fragment;

    LikeClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArticleDetailViews holder = fragment.mHolder;
        if (holder == null)
            return;
        ArticleInfo info = holder.infoSection.articleInfo;
        // With no holder or no article info yet, nothing is logged or changed.
        if (info == null)
            return;

        fragment.onEventWithItemId("like");
        fragment.handleArticleLike(!info.isLiked());
    }
}
