/*
 * Gives a visible child extra touch area, in dp, inside a visible parent. expandTouchArea adds 6
 * on the left and 3 above and below; expandTouchAreaEnd adds 14 on the right.
 */
package com.ss.android.utils.touch;

import android.view.View;

public final class TouchAreaUtils {
   public static void expandTouchArea(View childView, View parentView) {
      if (childView != null && parentView != null && isVisible(childView) && isVisible(parentView)) {
         // Any delegate already on the parent is removed first, so only the new one applies once
         // the next draw installs it.
         clearTouchDelegate(parentView);
         TouchAreaExpander.getInstance(childView, parentView).expandTouchArea(6.0F, 3.0F, 0.0F, 3.0F);
      }
   }

   public static void expandTouchAreaEnd(View childView, View parentView) {
      if (childView != null && parentView != null && isVisible(childView) && isVisible(parentView)) {
         clearTouchDelegate(parentView);
         TouchAreaExpander.getInstance(childView, parentView).expandTouchArea(0.0F, 0.0F, 14.0F, 0.0F);
      }
   }

   private static void clearTouchDelegate(View view) {
      // Passing null as the child leaves the shared expander holding only the parent until the
      // next getInstance call.
      TouchAreaExpander.getInstance((View)null, view).clearTouchDelegate();
   }

   private static final boolean isVisible(View child) {
      if (child == null) {
         return false;
      } else {
         return child.getVisibility() == View.VISIBLE ? true : false;
      }
   }
}
