/*
 * Listener that the price activity registers with ViewLoader. Each reported height becomes a new
 * pager height, using the two offsets fixed at construction.
 */
package com.ss.android.auto.activity;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.util.ViewLoader;

final class KeyboardHeightListener implements ViewLoader.ScrollListener {
   final SugDealerPriceActivity activity;
   final int topOffset;
   final int bottomOffset;

   KeyboardHeightListener(SugDealerPriceActivity activity, int topOffset, int bottomOffset) {
      this.activity = activity;
      this.topOffset = topOffset;
      this.bottomOffset = bottomOffset;
   }

   // Sizes the pager to the height left after the offsets, header, submit area and status bar
   @Override
   public final void onHeightChanged(int height) {
      SugDealerPriceActivity current = this.activity;
      int occupied = current.getViewHeightSpace(current.mDividerForVp);
      // The divider's space, the submit area and one extra pixel are summed into one deduction.
      // For example, height 1800, offsets 100 and 50, header 200, occupied 300 and status bar 60
      // leave 1090 for the pager.
      occupied = this.activity.getSubmitContainerHeight() + occupied + 1;
      LayoutUtils.setLayoutSize(this.activity.mViewPager, -100, height - this.topOffset - this.bottomOffset - this.activity.getViewHeightSpace(this.activity.findViewById(R.id.a0a)) - occupied - ImmersiveStatusBar.computeStatusBarHeight(this.activity, true));
   }
}
