package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 不占用纵向滑动
 */

public class SSHorizonViewpager extends SSViewPager {
    private boolean isHorizonScroll = true;
    private float downX;
    private float downY;
    private float touchSlop;

    public void setHorizonScroll(boolean flag) {
        isHorizonScroll = flag;
    }

    public boolean getEnableScroll() {
        return isHorizonScroll;
    }

    public SSHorizonViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public SSHorizonViewpager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The base check runs first so the canScroll/touchable gates and the ViewPager's own drag
        // detection still apply; this class only adds interceptions, and none while a gate is shut.
        boolean intercepted = super.onInterceptTouchEvent(ev);
        if (!isHorizonScroll || !canScroll || !getTouchable()) {
            return intercepted;
        }
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE : {
                // Distances are measured from the ACTION_DOWN point, so a drag is judged by its
                // total travel, not by per-event deltas.
                float diffx = Math.abs(x - downX);
                float diffy = Math.abs(y - downY);
                // intercept a mainly horizontal drag beyond the touch slop
                if (!intercepted && diffx > touchSlop && 0.5f * diffx > diffy) {
                    intercepted = true;
                }
            }
        }
        return intercepted;
    }
}
