/*
 * PinnedRecyclerView that carries a vScrolling flag for outside code to set and read, and can
 * switch off pinned-section touch interception just before each interception decision.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;

public class InterceptTouchRecyclerView extends PinnedRecyclerView {
  /**
   * Plain flag that this class stores but does not act on.
   */
  private boolean vScrolling = false;
  private boolean pendingReset;

  public InterceptTouchRecyclerView(Context context) {
    super(context);
  }

  public InterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public InterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // When pendingReset is true, interceptPinnedTouch is cleared before the superclass checks the
    // event.
    if (pendingReset) {
      super.interceptPinnedTouch = false;
    }
    return super.onInterceptTouchEvent(e);
  }

  public final boolean isVScrolling() {
    return vScrolling;
  }

  public void setVScrolling(boolean vScrolling) {
    this.vScrolling = vScrolling;
  }
}
