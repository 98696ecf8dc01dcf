/*
 * Horizontal scroll view kept in step with its peers through static shared state. Any scroll
 * stores its x in scrollX and scrolls every view in instances to it, and newly attached views jump
 * to that x. A touch-down marks the view as lastTouched, which CarCompareRelativeLayout uses to
 * interrupt it. fling also runs a private OverScroller to learn where the fling will end and posts
 * a runnable, and computeScroll can be paused to freeze scrolling.
 */
package com.ss.android.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.util.HashSet;
import java.util.Iterator;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
  /**
   * Shared by every instance. reset clears lastTouched and the set, and scrollX holds the last
   * synced position.
   */
  public static HashSet<ObservableHorizontalScrollView> instances = new HashSet<ObservableHorizontalScrollView>();
  public static ObservableHorizontalScrollView lastTouched;
  public static boolean syncing = false;
  public static int scrollX = -1;

  private ScrollViewListener scrollListener = null;

  private OverScroller scroller;
  private boolean flingingStop;
  private boolean dinging;
  private boolean interceptComputeScroll;

  int lastPosition = -1;
  int finalFlingX = -1;
  Runnable flingRunnable;
  boolean flinging;
  private boolean touching;

  public ObservableHorizontalScrollView(Context context) {
    super(context);
    initScroller();
  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScroller();
  }

  public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initScroller();
  }

  public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    scrollListener = scrollViewListener;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    scrollX = getScrollX();
    syncScrollPositions();
  }

  public static void setScroll(int x) {
    scrollX = x;
  }

  public static void syncScrollPositions() {
    // The guard breaks the loop: scrollTo on a peer fires that peer's onScrollChanged, which calls
    // back here and returns at once.
    if (syncing) return;

    syncing = true;
    Iterator<ObservableHorizontalScrollView> iterator = instances.iterator();
    while (iterator.hasNext()) {
      ObservableHorizontalScrollView o = iterator.next();
      if (o != null) {
        o.scrollTo(scrollX, 0);
      }
    }
    syncing = false;
  }

  public static void reset() {
    lastTouched = null;
    instances.clear();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    scrollTo(scrollX, 0);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touching = true;
        lastTouched = this;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        touching = false;
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void initScroller() {
    scroller = new OverScroller(getContext());
    flingRunnable = new FlingStopRunnable(this);
  }

  @Override
  public void fling(int velocityX) {
    if (velocityX != 0) {
      // The scroll range is the child width minus the inner width. For example, 1000 px of content
      // in a 360 px view with no padding lets x run from 0 to 640, with 180 px of overscroll. A
      // child at index 0 is required.
      int width = getWidth() - getPaddingRight() - getPaddingLeft();
      int right = getChildAt(0).getWidth();
      scroller.fling(getScrollX(), getScrollY(), velocityX, 0, 0, Math.max(0, right - width), 0, 0, width / 2, 0);
      finalFlingX = scroller.getFinalX();
      flinging = true;
      post(flingRunnable);
    }
    // The framework fling still runs; the private scroller only predicts finalFlingX.
    super.fling(velocityX);
  }

  public void setDinging(boolean dinging) {
    this.dinging = dinging;
  }

  public void setFlingingStop(boolean dinging) {
    this.flingingStop = dinging;
  }

  @Override
  public void computeScroll() {
    // While the flag is set, the running scroll animation is not advanced, so the view holds
    // still.
    if (interceptComputeScroll) return;
    super.computeScroll();
  }

  public void setInterceptComputeScroll(boolean interceptComputeScroll) {
    this.interceptComputeScroll = interceptComputeScroll;
  }

  public interface ScrollViewListener {

  }
}
