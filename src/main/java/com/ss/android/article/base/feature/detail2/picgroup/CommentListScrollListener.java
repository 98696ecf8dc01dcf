/*
 * Follows the comment list as it scrolls. Each callback records comment impressions and works out
 * whether the comment entries are on screen. The first time they are, it refreshes the comment
 * bar. At the end of the list it checks that real content and network exist before asking the
 * fragment's needLoadMore.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.article.base.feature.detail2.picgroup.panel.PicGroupViews;
import com.ss.android.common.util.NetworkUtils2;

final class CommentListScrollListener implements AbsListView.OnScrollListener {
    final NewPicGroupDetailFragment fragment;

    CommentListScrollListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      PicGroupViews holder = this.fragment.mHolder;
      // Nothing is tracked until the fragment's view holder exists.
      if (holder != null) {
        this.fragment.handleCommentListImpression(holder);
        int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
        NewPicGroupDetailFragment detailFragment = this.fragment;
        ListView listView = (ListView)view;
        boolean inScreen;
        // The entries count as on screen when the visible range passes the header rows and the
        // list has scrolled at all. For example, with 1 header, first 0 and 3 visible, 3 > 1
        // holds, and a negative top on the first child shows a partial scroll.
        if (lastVisibleItemPosition > listView.getHeaderViewsCount() && (firstVisibleItem > 0
            || (listView.getChildCount() > 0 && listView.getChildAt(0).getTop() < 0))) {
          inScreen = true;
        } else {
          inScreen = false;
        }

        detailFragment.mIsCommentListAdapterInScreen = inScreen;
        // The flag latches after the first refresh, so later scrolls skip notifyDataSetChanged
        // until the flag is cleared.
        if (!this.fragment.mHasRefreshWhenCommentListAdapterInScreen && this.fragment.mIsCommentListAdapterInScreen) {
          holder.commentBar.notifyDataSetChanged();
          this.fragment.mHasRefreshWhenCommentListAdapterInScreen = true;
        }

        if (lastVisibleItemPosition >= totalItemCount) {
          // Reaching the end of a list that holds only headers and footers stops here. For
          // example, a total of 2 with one header and one footer stops before the network check.
          if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
          }

          if (!NetworkUtils2.isNetworkAvailable(this.fragment.mContext)) {
            return;
          }

          int direction = this.fragment.needLoadMore(holder);
          if (direction < 0) {
            return;
          }
        }

      }
    }
  }
