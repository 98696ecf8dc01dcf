/*
 * Moves a RecyclerView through a fixed range of adapter positions on the main thread and loops
 * back to the start. startAutoScroll sets the current position and posts scrollTask. Each run of
 * the task scrolls one step and posts itself again 2000 ms later while running is true.
 * stopAutoScroll removes pending runs and clears the flag. Drag moves are dropped, so users cannot
 * scroll the list by hand.
 */
package com.ss.android.auto.view.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollView extends RecyclerView {
    private int startPos;
    private int endPos;

    private int currentPos;

    /**
     * Bound to the main looper, so scrollTask runs on the UI thread, where smoothScrollToPosition
     * is called.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean running = false;

    private boolean paused = false;

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    /**
     * Returns early if already running, so repeated calls never start a second chain of posted
     * scrollTask runs.
     */
    public final void startAutoScroll() {
        if (running) {
            return;
        }
        running = true;
        currentPos = startPos;
        smoothScrollToPosition(startPos);
        handler.postDelayed(scrollTask, 2000);
    }

    public final void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
        running = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Dropping ACTION_MOVE stops finger drags, while other touch actions still reach
        // RecyclerView's handling.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    private final class AutoScrollTask implements Runnable {
        @Override
        public final void run() {
            // With startPos 0 and endPos 2 the positions visited are 0, 1, 2, 0, 1, and so on, one
            // step every 2000 ms.
            if (running) {
                currentPos++;
                if (currentPos > endPos) {
                    currentPos = startPos;
                }
                smoothScrollToPosition(currentPos);
                handler.postDelayed(scrollTask, 2000);
            }
        }
    }

    private AutoScrollTask scrollTask = new AutoScrollTask();

}
