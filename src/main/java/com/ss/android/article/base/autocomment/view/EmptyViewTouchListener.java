/*
 * Forwards touches on the empty view's content to its gestureDetector and returns the detector's
 * result as the handled flag.
 */
package com.ss.android.article.base.autocomment.view;

import android.view.MotionEvent;
import android.view.View;

final class EmptyViewTouchListener implements View.OnTouchListener {
   final CommonDetailEmptyView emptyView;

   EmptyViewTouchListener(CommonDetailEmptyView emptyView) {
      this.emptyView = emptyView;
   }

   public final boolean onTouch(View view, MotionEvent motionEvent) {
      // bindViews creates gestureDetector before attaching this listener, so the field is set when
      // touches arrive.
      return this.emptyView.gestureDetector.onTouchEvent(motionEvent);
   }
}
