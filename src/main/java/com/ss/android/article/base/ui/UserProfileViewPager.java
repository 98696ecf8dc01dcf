/*
 * View pager that, when its context implements ParentTouchCallback, switches the parent's touch
 * handling during each gesture. Touch is disabled on down. A rightward horizontal drag past touch
 * slop enables it again, while a leftward one keeps it disabled and ends further checks for that
 * gesture. Any other action enables it again. Events are then dispatched to the pager as usual.
 */
package com.ss.android.article.base.ui;

import android.view.MotionEvent;

import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.globalcard.callback.ParentTouchCallback;

/**
 * Description: ViewPager
 * 1.ViewPager Touch事件拦截
 * 2.子View和父View均需要OnTouch事件来实现这一功能
 */
public class UserProfileViewPager extends SSViewPager {
    /**
     * Stays 0, so any horizontal movement larger than the vertical one passes the slop test.
     */
    private static int touchSlop = 0;
    private int downX = 0;
    private int downY = 0;
    private int gestureState = 0;
    private boolean horizontalSwipe = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(getContext() instanceof ParentTouchCallback){
            // getAction is not masked, so pointer down and up events with index bits fall into the
            // default branch and re-enable parent touch.
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if(gestureState == 0) {
                        downX = (int) ev.getX();
                        downY = (int) ev.getY();
                        horizontalSwipe = true;
                    }
                    ((ParentTouchCallback)getContext()).setParentTouchEnabled(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(gestureState == 0) {
                        float offsetX = Math.abs(ev.getX() - downX);
                        float offsetY = Math.abs(ev.getY() - downY);
                        // For example, with a down at x 100, moving to 60 disables the parent and
                        // clears horizontalSwipe, so later moves in the gesture skip this test.
                        // Moving to 140 enables the parent and keeps the flag set for later
                        // checks.
                        if((offsetX > touchSlop) && (offsetY >= 0) && (offsetX > offsetY)&& horizontalSwipe){
                            if ((ev.getX() - downX) < 0) {
                                ((ParentTouchCallback)getContext()).setParentTouchEnabled(false);
                                horizontalSwipe = false;
                            }else{
                                ((ParentTouchCallback)getContext()).setParentTouchEnabled(true);
                            }
                        }
                    }else{
                        ((ParentTouchCallback)getContext()).setParentTouchEnabled(false);
                    }
                    break;
                default:
                    ((ParentTouchCallback)getContext()).setParentTouchEnabled(true);
                    // Clearing the flag at the end of a gesture makes the next ACTION_DOWN start a
                    // new horizontal check.
                    if(gestureState == 0){
                        horizontalSwipe = false;
                    }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected UserProfileViewPager() {
        super(null);
    }
}
