/*
 * ScrollView that feeds every touch event to a MotionEventHelper before normal dispatch and
 * reports each scroll offset change to an optional listener. It debounces scrolling: each change
 * reposts a single ScrollStopTask 100 ms out, so the task runs only after changes pause. The first
 * inflated child is kept as the content view for the bottom check.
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

import com.ss.android.basicapi.ui.indicator.MotionEventHelper;

public class SimpleScrollView extends ScrollView {

    /**
     * Created in every constructor, so dispatchTouchEvent can call it without a null check.
     */
    MotionEventHelper motionHelper;

    public SimpleScrollView(@NonNull Context context) {
        super(context);
        motionHelper = new MotionEventHelper(context);
    }

    public SimpleScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        motionHelper = new MotionEventHelper(context);
    }

    public SimpleScrollView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        motionHelper = new MotionEventHelper(context);
    }


    /**
     * 实际的子View
     */
    private View contentView;

    private OnScrollListener scrollListener;

    /**
     * A single instance is reused so that removeCallbacks can cancel the pending post.
     */
    private Runnable scrollStopTask = new ScrollStopTask(this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView is set only after inflation with at least one child. isAtBottom reads it
        // directly, so it needs this to have happened.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        motionHelper.dispatch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtBottom() {
        // Exact equality: with content 2000 px tall and the view 800 px, this is true only at
        // scrollY 1200.
        return getScrollY() == contentView.getHeight() - getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Removing the task before posting keeps at most one pending; changes at 0, 30 and 60 ms
        // run the task once, at about 160 ms.
        removeCallbacks(scrollStopTask);
        postDelayed(scrollStopTask, 100);
    }


    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    OnScrollStateChangeListener scrollStateListener;

    public void setScrollStateListener(OnScrollStateChangeListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface  OnScrollStateChangeListener {
        void onScrollStateChanged(int state);
    }
}
