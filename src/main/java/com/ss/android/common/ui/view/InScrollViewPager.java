/*
 * While a finger is down or moving, it asks its parents not to intercept touches, so an enclosing
 * scroller does not take the pager's gestures. It releases that request on up or cancel.
 */
package com.ss.android.common.ui.view;

import android.view.MotionEvent;
import android.view.ViewParent;

import com.ss.android.basicapi.ui.view.SSViewPager;

public class InScrollViewPager extends SSViewPager {

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
      ViewParent parent = getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      ViewParent parent = getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(false);
      }
    }
    super.onTouchEvent(motionEvent);
    // It returns true whatever super returns, so this view keeps receiving the rest of the
    // gesture.
    return true;
  }

  protected InScrollViewPager() {
    super(null);
  }
}
