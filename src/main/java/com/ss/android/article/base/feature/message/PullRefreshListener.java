/*
 * Turns a pull-to-refresh gesture into a logged "pull_refresh" event followed by the fragment's
 * refresh call, in that order.
 */
package com.ss.android.article.base.feature.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.ui.VerticalScrollListView;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<VerticalScrollListView> {
   final UpdateMessageFragment fragment;

   PullRefreshListener(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh(PullToRefreshBase<VerticalScrollListView> refreshView) {
      // The event is logged before the refresh starts.
      this.fragment.onEvent("pull_refresh");
      this.fragment.onPullRefresh();
   }
}
