/*
 * Gesture callback for confirmed single taps on CommonDetailEmptyView, reading its mode and
 * listeners at the moment of the tap.
 */
package com.ss.android.article.base.autocomment.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class EmptyViewTapListener extends GestureDetector.SimpleOnGestureListener {
   final CommonDetailEmptyView emptyView;

   EmptyViewTapListener(CommonDetailEmptyView emptyView) {
      this.emptyView = emptyView;
   }

   public final boolean onSingleTapConfirmed(MotionEvent event) {
      if(this.emptyView.mode == 2) {
         if(this.emptyView.refreshListener != null) {
            // Mode 2 asks for a page load with code 1003; without a refresh listener the tap is
            // dropped.
            this.emptyView.refreshListener.onPageLoad(1003);
         }
      } else if(this.emptyView.mode == 1 && this.emptyView.emptyModeClickListener != null) {
         this.emptyView.emptyModeClickListener.onEmptyModeClick();
      }

      // Every confirmed tap is reported as handled, whatever the mode.
      return true;
   }
}
