/*
 * Horizontal scroll view that, once a GestureCallback is set, runs each touch event through a
 * SwipeDetector and may hand a swipe to the callback instead of scrolling. Within one gesture, a
 * swipe whose detector direction is 3 or 4 claims the gesture for the scroll view. Any other swipe
 * before that claim cancels the children and calls onSwipe. Each scroll change also reschedules a
 * runnable, so it runs only after scrolling pauses.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

public class EasyHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "EasyHorizontalScrollView";

    /**
     * 是否拦截
     */
    private boolean intercepted;
        /**
         * 滑动判断
         */
    SwipeDetector touchHelper;
    /**
     * 滑动回调
     */
    GestureCallback competeListener;
    private Runnable scrollEndRunnable = new ScrollViewRunnable(this);

    public EasyHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public EasyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        touchHelper = new SwipeDetector(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no callback set, the view acts as a plain HorizontalScrollView and the detector is
        // not fed.
        if (competeListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        touchHelper.onTouch(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts unclaimed.
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchHelper.isSwiping()) {
                    if (touchHelper.getDirection() == 3 ||
                            touchHelper.getDirection() == 4)
                    {
                        // Once set, this stays true until the next ACTION_DOWN, so later moves in
                        // the same gesture scroll normally.
                        intercepted = true;
                    }
                    if (!intercepted) {
                        descendantTouch(ev);
                        // Returning false after the cancel keeps this move from scrolling. It
                        // repeats for each unclaimed swiping move, so onSwipe runs each time.
                        return false;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCompeteListener(GestureCallback competeListener) {
        this.competeListener = competeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        /**
         * 滑动停止回调
         */
        removeCallbacks(scrollEndRunnable);
        // Removing the pending runnable before re-posting it debounces: the runnable runs once
        // scroll changes have stopped for 100 ms.
        postDelayed(scrollEndRunnable, 100);
    }

    private void descendantTouch(MotionEvent pEvent) {
        // The cancel action goes on a copy, so the caller's event stays intact. The copy passes
        // through the superclass dispatch so the children drop pressed or tracking state, and is
        // recycled afterwards.
        MotionEvent event = MotionEvent.obtain(pEvent);
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
        event.recycle();
        competeListener.onSwipe();
    }
}
