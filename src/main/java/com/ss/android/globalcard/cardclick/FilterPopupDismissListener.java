/*
 * Dismiss listener for the follow filter sort popup. It rotates the holder's arrow icon from 180
 * back to 0 degrees over 200 ms, undoing the turn that FollowFilterClickAction starts when it
 * opens the popup.
 */
package com.ss.android.globalcard.cardclick;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.ss.android.globalcard.holder.FollowFilterItem;

final class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
  final FollowFilterClickAction owner;
  final RecyclerView.ViewHolder holder;

  FilterPopupDismissListener(FollowFilterClickAction owner, RecyclerView.ViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public final void onDismiss() {
    // The cast relies on the holder being the same FollowFilterHolder that the click action
    // already cast it to.
    ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(((FollowFilterItem.FollowFilterHolder) holder).iconImage, "rotation", 180, 0);
    arrowAnimator.setDuration(200);
    arrowAnimator.start();
  }
}
