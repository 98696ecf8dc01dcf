/*
 * Runs scroll-time work for the detail list: each scroll reports tag, like/share, comment list,
 * related news and info section impressions, tracks whether the comment list is on screen, and
 * consumes the web view scroll-down flag that DetailScrollViewListener sets. Both callbacks return
 * early while mHolder is null.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.common.util.NetworkUtils2;

import im.quar.autolayout.utils.AutoUtils;

final class ArticleScrollListener implements AbsListView.OnScrollListener {

    final NewArticleDetailFragment fragment;

    ArticleScrollListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        ArticleDetailViews holder = fragment.mHolder;
        if (holder == null) {
            return;
        }

        // Marks the footer on the first state change; later calls leave it set.
        if (!holder.footerSection.scrolled) {
            holder.footerSection.scrolled = true;
        }
        // 0 is AbsListView's idle state, so the monitor starts on touch scrolling or fling but not
        // when scrolling stops.
        if (scrollState != 0 && fragment.mMonitorFPSComment != null) {
            fragment.mMonitorFPSComment.start();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount,
            int totalItemCount) {
        ArticleDetailViews holder = fragment.mHolder;
        if (holder == null) {
            return;
        }

        fragment.handleTagImpression(holder);

        fragment.handleLikeShareImpression(holder);
        fragment.handleCommentListImpression(holder);
        fragment.handleRelatedNewsImpression(holder);

        if (holder.infoSection != null) {
            holder.infoSection.updateImpressions(fragment.mListViewVisibleRange);
        }

        // One past the last visible index: first item 5 with 4 visible gives 9.
        int lastVisiblePosition = firstVisibleItem + visibleItemCount;
        // True once a non-header row is visible and the scroll view is scrolled: with 2 headers,
        // first 0 and 3 visible, 3 > 2 holds.
        fragment.mIsCommentListAdapterInScreen = (lastVisiblePosition > ((ListView)
                view).getHeaderViewsCount() && holder.scrollView.getScrollY() > 0);
        // Refreshes the footer adapter the first time the comment list appears; the flag keeps
        // later scrolls from refreshing it again.
        if (!fragment.mHasRefreshWhenCommentListAdapterInScreen && fragment
                .mIsCommentListAdapterInScreen) {
            holder.footerSection.notifyDataSetChanged();
            fragment.mHasRefreshWhenCommentListAdapterInScreen = true;
        }

        if (fragment.mPendingScrollDownWebView && firstVisibleItem == 0) {
            if (view.getChildCount() > 0) {
                View firstView = view.getChildAt(0);
                int[] firstViewLocation = new int[2];
                int[] scrollViewLocation = new int[2];
                firstView.getLocationInWindow(firstViewLocation);
                holder.scrollView.getLocationInWindow(scrollViewLocation);
                // Scrolls the web view down only when the top of the first row sits below the
                // scroll view's top minus 44 scaled by AutoUtils.
                if (firstViewLocation[1] > scrollViewLocation[1] - AutoUtils.scaleValue(44)) {
                    fragment.mPendingScrollDownWebView = false;
                    fragment.mHolder.scrollView.scrollDownWebView(true);
                }
            }
        }

        //滚动到列表末尾才loadmore
        if (lastVisiblePosition < totalItemCount) {
            return;
        }
        //headerview 和 footerview的 item不触发loadMore
        if (view instanceof ListView) {
            if (totalItemCount <= ((ListView) view).getHeaderViewsCount() + ((ListView) view)
                    .getFooterViewsCount()) {
                return;
            }
        }
        if (!NetworkUtils2.isNetworkAvailable(fragment.mContext)) {
            return;
        }
        if (fragment.needLoadMore(holder) < 0) {
            return;
        }
    }
}
