/*
 * Arbitrates vertical gestures between this list and an outside GestureCallback. Each touch event
 * first goes to a SwipeDetector. When the list is at its top, or the detector's direction is not
 * code 2, the callback may take over. After a takeover the rest of that gesture is kept from the
 * list. Without a callback, touch handling is unchanged RecyclerView behavior.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NestedRecyclerView extends RecyclerView {

    private static final String TAG = "NestedRecyclerView";

    private com.ss.android.basicapi.ui.compete.SwipeDetector touchHelper;
    /**
     * Set when the callback takes the gesture; cleared on each ACTION_DOWN so every new gesture
     * starts uncontested.
     */
    private boolean hasCompeted;
    private com.ss.android.basicapi.ui.compete.GestureCallback competeListener;

    public NestedRecyclerView(Context context) {
        super(context);
        initTouchHelper();
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchHelper();
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchHelper();
    }

    private void initTouchHelper() {
        touchHelper = new com.ss.android.basicapi.ui.compete.SwipeDetector(getContext());
    }

    /**
     * An empty list counts as at the top; otherwise the first attached child needs item id 0 and
     * its top flush with this view's top.
     */
    private boolean isAtTop() {
        if(getChildCount() == 0) {
            return true;
        }
        View childView = getChildAt(0);
        return getChildItemId(childView) == 0 &&
               childView.getTop() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        if(competeListener == null) {
            return super.dispatchTouchEvent(e);
        }

        // Every event, including the down, reaches the detector before any decision, so its
        // direction state stays current.
        touchHelper.onTouch(e);
        if(e.getAction() == MotionEvent.ACTION_DOWN) {
            hasCompeted = false;
        }
        // Once handed off, later events of the same gesture return false without reaching the
        // list.
        if(hasCompeted) {
            return false;
        }
        if(isAtTop() || touchHelper.getDirection() != 2) {
            if(competeListener.canSwipe()) {           // 子view是否有权竞争
                // With permission, the callback takes over only when the list is at its top and
                // the direction is code 2.
                if(isAtTop() && touchHelper.getDirection() == 2){
                    competeListener.onSwipe();
                    hasCompeted = true;
                    // The event goes on to super as ACTION_CANCEL, so the list ends its own scroll
                    // or press state.
                    e.setAction(MotionEvent.ACTION_CANCEL);
                }
            } else {
                // Without permission, any swipe the detector reports goes to the callback.
                if(touchHelper.isSwiping()) {
                    competeListener.onSwipe();
                    hasCompeted = true;
                    e.setAction(MotionEvent.ACTION_CANCEL);
                } else if(e.getAction() == MotionEvent.ACTION_MOVE){  // 需要扫清move事件
                    // Returning true consumes the move without passing it to the list, so the list
                    // does not scroll.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }


    public void setCompeteListener(com.ss.android.basicapi.ui.compete.GestureCallback competeListener) {
        this.competeListener = competeListener;
    }

}
