/*
 * Container that, on each new touch-down, first sends a copied down event and then a cancel to the
 * scroll view touched most recently, and only then dispatches the touch as usual.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CarCompareRelativeLayout extends RelativeLayout {
  public CarCompareRelativeLayout(Context context) {
    this(context, null);
  }

  public CarCompareRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarCompareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // lastTouched is the static field that ObservableHorizontalScrollView sets on ACTION_DOWN.
    // HorizontalScrollView halts a running fling when it gets a down event, and the cancel then
    // ends that synthetic gesture.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && ObservableHorizontalScrollView.lastTouched != null) {
      MotionEvent motionEvent = MotionEvent.obtain(ev);
      motionEvent.setAction(MotionEvent.ACTION_DOWN);
      ObservableHorizontalScrollView.lastTouched.dispatchTouchEvent(motionEvent);

      motionEvent.setAction(MotionEvent.ACTION_CANCEL);
      ObservableHorizontalScrollView.lastTouched.dispatchTouchEvent(motionEvent);
    }
    return super.dispatchTouchEvent(ev);
  }
}
