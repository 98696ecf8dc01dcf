/*
 * Reacts to the detail scroll view: natant visibility is passed to the activity, and each scroll
 * position change toggles the title bar PGC layout and the web catalog, arms the pending web view
 * scroll-down that ArticleScrollListener later consumes, then runs the fragment's scroll, FPS and
 * read-complete hooks.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.model.Article;
import com.bytedance.common.utility.UIUtils;

final class DetailScrollViewListener implements DetailScrollView.ScrollCallback {

    final NewArticleDetailFragment fragment;

    DetailScrollViewListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNatantVisibilityChanged(boolean visible) {
        Article article = fragment.mArticle;
        if (article == null) {
            return;
        }
        // Skipped while finishing; the natant is reported shown only when the article is natant
        // and the view is visible.
        if (!fragment.isFinishing()) {
            fragment.getDetailActivity().setNatantShown(article.isNatant() && visible);
        }
    }

    @Override
    public final void onScrollPositionChanged(int scrollPostion) {
        // Once a JS callback has shown the PGC layout, position no longer drives it; otherwise it
        // switches only on crossing 340, so repeated calls on one side do nothing.
        if (!fragment.mShownPgcLayoutByJsCallback) {
            if (scrollPostion >= 340 && !fragment.mIsPgcLayoutShown) {
                fragment.showTitleBarPgcLayoutInternal(true);
            } else if (scrollPostion < 340 && fragment.mIsPgcLayoutShown) {
                fragment.showTitleBarPgcLayoutInternal(false);
            }

        }

        if (fragment.mCatalogLayout != null && fragment.mWebCatalogHeight > 0 ) {
            // Shows the catalog past root height minus catalog height: with 1920 and 400 it
            // appears at 1520 and hides below it.
            if (scrollPostion >= (fragment.mRootView.getHeight() -
                                  fragment.mWebCatalogHeight) && !fragment.mIsCatalogShown) {
                fragment.mIsCatalogShown = true;
                UIUtils.setViewVisibility(fragment.mCatalogLayout, View.VISIBLE);
            } else if (scrollPostion < (fragment.mRootView.getHeight() -
                                        fragment.mWebCatalogHeight) && fragment.mIsCatalogShown) {
                fragment.mIsCatalogShown = false;
                UIUtils.setViewVisibility(fragment.mCatalogLayout, View.GONE);
            }
        }

        if (!fragment.mPendingScrollDownWebView) {
            // Arms the flag once the position reaches a full root view height.
            if (scrollPostion >= fragment.mRootView.getHeight()) {
                fragment.mPendingScrollDownWebView = true;
            }
        }

        fragment.onMyScrollViewScrolled(fragment.mHolder);

        if (fragment.mMonitorFPS != null) {
            fragment.mMonitorFPS.start();
        }

        fragment.checkReadComplete();
    }

    @Override
    public final void onCommentItemImpression() {
        fragment.handleCommentItemImpression(fragment.mHolder);
    }
}
