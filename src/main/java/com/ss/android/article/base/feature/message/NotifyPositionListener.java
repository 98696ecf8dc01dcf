package com.ss.android.article.base.feature.message;

/**
 * Keeps the notice view aligned with the list as it moves.
 */
final class NotifyPositionListener implements com.handmark.pulltorefresh.library.f.a {
   final UpdateMessageFragment fragment;

   NotifyPositionListener(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void a(int first, int second) {
      if(this.fragment.mNotifyViewHelper != null) {
         this.fragment.mNotifyViewHelper.updatePosition(this.fragment.mPullRefreshList, first, second);
      }

   }
}
