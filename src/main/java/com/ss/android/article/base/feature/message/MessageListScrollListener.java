/*
 * Asks the fragment to load more when the last list item comes into view, and hides any visible
 * notice view when the scroll state changes to anything other than 0.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;
import android.widget.AbsListView;

final class MessageListScrollListener implements AbsListView.OnScrollListener {
   final UpdateMessageFragment fragment;

   MessageListScrollListener(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // With firstVisibleItem 15, 5 items visible and 20 in total, the bottom is reached; a list
      // with one item or none never triggers a load.
      if(totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
         this.fragment.onScrollBottom();
      }

   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      if(scrollState != 0) {
         // The hide tasks run directly on the calling thread, and only for views that are visible
         // at that moment.
         if(this.fragment.mNotifyView != null && this.fragment.mNotifyView.getVisibility() == View.VISIBLE) {
            this.fragment.mHideNotifyTask.run();
         }

         if(this.fragment.mNotifyRecommandView != null && this.fragment.mNotifyRecommandView.getVisibility() == View.VISIBLE) {
            this.fragment.mHideEmptyNotifyTask.run();
         }
      }

   }
}
