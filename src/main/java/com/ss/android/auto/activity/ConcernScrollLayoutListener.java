/*
 * One-shot global layout listener: after the first layout pass it scrolls the fragment to its
 * sub-tab and then removes itself from the header view pager's observer.
 */
package com.ss.android.auto.activity;

import android.view.ViewTreeObserver;

final class ConcernScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   @Override
   public final void onGlobalLayout() {
      this.fragment.scrollToSubTab();
      this.fragment.mHeaderViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      
   }

   ConcernScrollLayoutListener(ConcernDetailFragment fragment) {
      this.fragment = fragment;
   }

   final ConcernDetailFragment fragment;
}
