/*
 * Passes scroll changes of the pull-to-refresh list to the fragment's notify view helper so the
 * helper can reposition itself; only the first two values are forwarded.
 */
package com.ss.android.article.base.feature.message;

final class NotifyPositionListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnViewScrollListener {
   final UpdateMessageFragment fragment;

   NotifyPositionListener(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onViewScrollChanged(int first, int second, int x, int oldx) {
      // Nothing happens while the fragment has no helper.
      if(this.fragment.mNotifyViewHelper != null) {
         this.fragment.mNotifyViewHelper.updatePosition(this.fragment.mPullRefreshList, first, second);
      }

   }
}
