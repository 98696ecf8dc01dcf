/*
 * ListView that intercepts a drag only when it is mostly vertical. It records where the latest
 * pointer went down. On a move it intercepts only when vertical travel exceeds touch slop and
 * horizontal travel, and the base ListView also wants to intercept, so horizontal drags stay with
 * children.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SuperListView extends ListView {
    private int touchSlop;
    /**
     * -1 until the first down, so a move seen before any down finds no pointer and is not
     * intercepted.
     */
    private int activePointerId = -1;

    // 分别记录上次滑动的坐标(onInterceptTouchEvent)
    private int downX;
    private int downY;

    /**
     * This constructor skips initTouchSlop, so touchSlop stays 0 and any vertical-dominant move of
     * at least 1 px qualifies.
     */
    public SuperListView(Context context) {
        super(context);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public SuperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop();
    }

    private void initTouchSlop() {
        Context context = getContext();
        if (context != null) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       int action = MotionEventCompat.getActionMasked(ev);
       int actionIndex = MotionEventCompat.getActionIndex(ev);
       int x = 0;
       int y = 0;

       switch (action) {
           case MotionEvent.ACTION_DOWN: {
               activePointerId = ev.getPointerId(0);
               // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel;
               // for example, 10.6 becomes 11.
               downX = (int)(ev.getX() + 0.5f);
               downY = (int) (ev.getY() + 0.5f);

               return super.onInterceptTouchEvent(ev);
           }
           // A new finger becomes the tracked pointer, and its position becomes the new origin for
           // move checks.
           case MotionEvent.ACTION_POINTER_DOWN: {
               activePointerId = ev.getPointerId(actionIndex);
               downX = (int)(ev.getX(actionIndex) + 0.5f);
               downY = (int)(ev.getY(actionIndex) + 0.5f);
               return super.onInterceptTouchEvent(ev);
           }
           case MotionEvent.ACTION_MOVE: {
               actionIndex = ev.findPointerIndex(activePointerId);
               // If the tracked pointer is not in this event, it is not intercepted.
               if (actionIndex < 0) {
                   return false;
               }
               // 已经获取到上次down事件的触摸点的坐标
               x = (int)(ev.getX(actionIndex) + 0.5f);
               y = (int)(ev.getY(actionIndex) + 0.5f);

               int dx = x - downX;
               int dy = y - downY;

               // For example, with slop 16, dx 10 and dy 20 qualify, but dx 30 and dy 20 do not.
               boolean moveStarted = (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx));
               // Because of short-circuiting, the base ListView sees this move only when the
               // vertical test passes.
               return moveStarted && super.onInterceptTouchEvent(ev);
           }
           default:
               break;
       }
       return super.onInterceptTouchEvent(ev);
    }
}
