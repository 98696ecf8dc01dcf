/*
 * HeaderViewPager that can pin a minimum vertical scroll offset. Once a nonzero fixedScrollY is
 * set, the first layout jumps to it and scrollTo never goes above it. Scroll changes are hidden
 * until the first touch and are then reported relative to the offset. A fixedScrollY of 0 turns
 * all of this off.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;

public class HeaderViewPagerWidthFixScroll extends HeaderViewPager {
  /**
   * needsInitialScroll lets onLayout apply the offset once; initialScroll mutes onScrollChanged
   * until a touch arrives.
   */
  private boolean needsInitialScroll = true;
  private boolean initialScroll = true;
  private int fixedScrollY;

  public HeaderViewPagerWidthFixScroll(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (this.isScrollFixed() && this.initialScroll) {
      return;
    }
    // Reports positions relative to the fixed offset; with a 150 px offset, a scroll position of
    // 200 is passed on as 50.
    int y = this.isScrollFixed() ? t - this.fixedScrollY : t;
    super.onScrollChanged(l, y, oldl, oldt);
  }

  public int getFixedScrollY() {
    return this.fixedScrollY;
  }

  /**
   * Starts over without a fixed offset; setFixedScrollY may set one again before the first layout.
   */
  public void initFixScroll() {
    this.fixedScrollY = 0;
    this.needsInitialScroll = true;
    this.initialScroll = true;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (this.isScrollFixed()) {
      this.initialScroll = false;
    }
    return super.dispatchTouchEvent(ev);
  }

  private boolean isScrollFixed() {
    return this.fixedScrollY != 0;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (this.isScrollFixed() && this.needsInitialScroll) {
      scrollTo(0, this.fixedScrollY);
      this.needsInitialScroll = false;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * The argument goes through LayoutUtils.dpToPx, and the result is the pixel offset used
   * everywhere else in this class.
   */
  public void setFixedScrollY(int height) {
    this.fixedScrollY = LayoutUtils.dpToPx(height);
  }

  @Override
  public void scrollTo(int x, int y) {
    if (this.isScrollFixed()) {
      if (y < this.fixedScrollY) {
        y = this.fixedScrollY;
      }
    }
    super.scrollTo(x, y);
  }
}
