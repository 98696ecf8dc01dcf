/*
 * ScrollView that reports each scroll position to a ScrollListener and feeds every touch event to
 * a SwipeDetector. Each scroll change also reposts one idle callback, a ScrollStateRunnable, so it
 * runs 100 ms after the last change. That runnable reads scrollStateListener and touchTracker from
 * this view. isAtBottom compares the scroll offset with the first child's height.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ss.android.basicapi.ui.compete.SwipeDetector;

public class ObservableScrollView extends ScrollView {

    public interface ScrollStateListener {

    }

    public interface ScrollListener {
        void onScroll(int scrollY);
    }

    private View child;
    private ScrollListener scrollListener;
    ScrollStateListener scrollStateListener;
    SwipeDetector touchTracker;
    /**
     * A single shared runnable lets removeCallbacks cancel the pending post.
     */
    private Runnable idleCallback = new ScrollStateRunnable(this);

    public ObservableScrollView(@NonNull Context context) {
        super(context);
        touchTracker = new SwipeDetector(context);
    }

    public ObservableScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchTracker = new SwipeDetector(context);
    }

    public ObservableScrollView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchTracker = new SwipeDetector(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is kept, and only when the view is inflated from XML.
            // isAtBottom needs this child to be set.
            child = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before normal dispatch, including events a child goes on to
        // consume.
        touchTracker.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isAtBottom() {
        // This is an exact equality. With a 2000 px child in an 800 px view, only scrollY 1200
        // counts, and a child shorter than the view never matches.
        return getScrollY() == child.getHeight() - getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
        // Removing before posting keeps just one pending callback, so it fires only after 100 ms
        // without further scrolling.
        removeCallbacks(idleCallback);
        postDelayed(idleCallback, 100);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }
}
