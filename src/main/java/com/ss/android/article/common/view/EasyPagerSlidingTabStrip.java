/*
 * Lets a tab strip give up a swipe to a GestureCallback once one is set. Each event first goes to
 * a SwipeDetector. A swipe whose direction is neither 3 nor 4 makes the strip receive a cancel and
 * calls the callback's onSwipe. A swipe in direction 3 or 4 is claimed for the rest of the
 * gesture. With no callback, events go straight to the superclass and the detector is not fed.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;

public class EasyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private static final String TAG="EasyPagerSlidingTabStrip";

    private static final boolean DEBUG = false;

    private SwipeDetector mMotionEventHelper;
    private GestureCallback mCompeteListener;
    /**
     * Set once direction 3 or 4 is seen during a gesture and cleared only on the next ACTION_DOWN,
     * so a later turn in the same gesture still reaches the superclass.
     */
    private boolean mSelfConsumed;

    public EasyPagerSlidingTabStrip(Context context) {
        super(context);
        init();
    }

    public EasyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mMotionEventHelper = new SwipeDetector(getContext());
    }


    /*
    基本思路：
        当触摸事件滑动并且方向不是3或4的时候，我们本身不去消化这个事件
        直接破坏掉原有触摸事件，产生一个新的CANCEL事件分发下去，并且通知mCompeteListener
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCompeteListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector must see every event, including ACTION_DOWN, before isSwiping and
        // getDirection are read below.
        mMotionEventHelper.onTouch(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mSelfConsumed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMotionEventHelper.isSwiping()) {
                    if (mMotionEventHelper.getDirection() == 3 || mMotionEventHelper.getDirection() == 4) {
                        mSelfConsumed = true;
                    }
                    if (!mSelfConsumed) {
                        // A copy is cancelled so the caller's event is left unchanged; the
                        // superclass drops its own gesture state. Each further swiping move in the
                        // same unclaimed gesture repeats the cancel and calls onSwipe again.
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        mCompeteListener.onSwipe();
                        return false;
                    }

                }
                break;
        }


        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setCompeteListener(GestureCallback callback) {
        this.mCompeteListener = callback;
    }


}
