/*
 * Reacts to page changes in the message tab activity: the swipe overlay is enabled only on page 0,
 * pages 1 and 2 log a display event whose label says whether the tab had a badge count, and the
 * selected page's badge is then cleared.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.view.ViewPager;

import com.ss.android.common.event.EventLogger;

final class MessageTabPageListener implements ViewPager.OnPageChangeListener {
   final MessageTabActvity activity;

   MessageTabPageListener(MessageTabActvity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      this.activity.mSwipeOverlay.setSwipeEnabled(position == 0);
      String label;
      // The badge count is read before the reset at the end of the method, so the label reflects
      // the count that was shown when the page was selected.
      if(position == 1) {
         label = "display_digg_without_badge";
         if(this.activity.indicators[1].tipNumber > 0) {
            label = "display_digg_with_badge";
         }

         EventLogger.onEvent(this.activity, "message_list", label);
      } else if(position == 2) {
         label = "display_notification_without_badge";
         if(this.activity.indicators[2].tipNumber > 0) {
            label = "display_notification_with_badge";
         }

         EventLogger.onEvent(this.activity, "message_list", label);
      }

      this.activity.indicators[position].setTipNumber(0);
   }
}
