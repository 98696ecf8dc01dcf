/*
 * RelativeLayout that, once a GestureCallback is set, feeds each touch event to a SwipeDetector.
 * On every move the detector treats as a swipe, it cancels touch handling in its children and
 * notifies the callback. Other events pass through unchanged.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

/**
 * 对滑动事件的判断和处理：
 * 判断为滑动时，抛给调用方处理。
 */
public class EasyRelativeLayout extends RelativeLayout{
    private static final String TAG = "EasyRelativeLayout";

    private SwipeDetector touchHelper;
    /**
     * 回调
     */
    private GestureCallback competeListener;

    public EasyRelativeLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public EasyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchHelper = new SwipeDetector(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no callback set, the detector is skipped and events dispatch normally.
        if (competeListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector sees every event, including DOWN and UP, so it tracks the whole gesture
        // before any move is judged.
        touchHelper.onTouch(ev);

        if (ev.getAction() == MotionEvent.ACTION_MOVE
                && touchHelper.isSwiping()) {
            descendantTouch(ev);
            // Returning false keeps the swiping move from the children. This runs for every such
            // move, so onSwipe can fire many times in one gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCompeteListener(GestureCallback competeListener) {
        this.competeListener = competeListener;
    }

    /**
     * 向子View分发取消事件，并通知回调
     * @param pEvent 滑动事件
     */
    private void descendantTouch(MotionEvent pEvent) {
        // The copy takes the cancel action, leaving the caller's event unchanged, and recycle
        // returns the copy to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(pEvent);
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
        event.recycle();
        competeListener.onSwipe();
    }
}
