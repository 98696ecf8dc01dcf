/*
 * A CommonEmptyView that feeds every touch to a GestureTracker and calls the GestureCallback's
 * onSwipe on each move event while the tracker reports a drag. The event then goes to the normal
 * view handling, so reporting a swipe never changes whether the touch is consumed. With no
 * callback set, the tracker still sees every event, but nothing is reported.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.view.GestureTracker;

public class NestedEmptyView extends CommonEmptyView {

    public NestedEmptyView(@NonNull Context context) {
        super(context);
    }

    public NestedEmptyView(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEmptyView(@NonNull Context context,
                           @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This initializer runs after the super constructor returns, so getContext() is already set.
     */
    GestureTracker touchHelper = new GestureTracker(getContext());
    private GestureCallback competeListener;

    public void setCompeteListener(GestureCallback listener) {
        competeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHelper.onTouchEvent( event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchHelper.isDragging() && competeListener != null) {
                competeListener.onSwipe();
            }
        }
        // The result comes only from the base handling, never from the swipe callback.
        return super.onTouchEvent(event);
    }

}
