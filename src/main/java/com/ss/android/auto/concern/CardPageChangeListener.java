/*
 * Reports exposure of the card's header pages as the pager moves. A page that comes to rest gets a
 * show report, and a newly selected page gets a select_click report.
 */
package com.ss.android.auto.concern;

import android.support.v4.view.ViewPager;

import com.ss.android.auto.view.car.ConcernHeaderFragment;

final class CardPageChangeListener implements ViewPager.OnPageChangeListener {
  final ConcernHeaderView card;

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // An offset of exactly zero means the pager sits fully on this position, so settled pages are
    // reported rather than mid-swipe frames.
    if (positionOffset == 0.0F) {
      ConcernHeaderFragment fragment = card.getHeaderFragment(position);
      if (fragment != null) {
        fragment.postReport("show");
      }
    }

  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
    ConcernHeaderFragment fragment = card.getHeaderFragment(position);
    if (fragment != null) {
      fragment.postReport("select_click");
    }
  }

  CardPageChangeListener(ConcernHeaderView card) {
    this.card = card;
  }
}
