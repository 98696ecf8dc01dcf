/*
 * Extends ListView so that a downward drag calls a registered dismiss listener. The drag must go
 * more than 50 px below the touch-down point, and the dragging flag must already be set. At
 * construction the list installs its own scroll listener, and it keeps the dismiss listener only
 * weakly. Touch positions are tracked in dispatchTouchEvent and reset on ACTION_UP.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/**
 * List that calls DismissListener.onDismiss while it is pulled down after the drag flag is set,
 * which DragDismissScrollListener does through markDragging.
 */
public class DragDismissListView extends ListView {

    /**
     * Weak, so the list never keeps the listener alive; once the listener is collected, dismiss
     * calls are skipped.
     */
    private WeakReference<DismissListener> listenerRef;

    private int downY;
    private int moveY;
    boolean dragging;

    static boolean markDragging(DragDismissListView view) {
        view.dragging = true;
        return true;
    }

    public DragDismissListView(Context context) {
        super(context);
        init();
    }

    public DragDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(new DragDismissScrollListener(this));
    }

    public void setOnDrag(DismissListener listener) {
        listenerRef = new WeakReference<DismissListener>(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DismissListener listener;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getY();
                // Fires on every move past the threshold, not just once. With downY 100, each move
                // at y 151 or more calls onDismiss again.
                if (moveY - downY > 50 && dragging) {
                    listener = null;
                    if (listenerRef != null) {
                        listener = listenerRef.get();
                    }
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
                break;
            // Only ACTION_UP clears the tracked positions and the dragging flag.
            case MotionEvent.ACTION_UP:
                downY = 0;
                moveY = 0;
                dragging = false;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so the list keeps scrolling during a drag.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the first item is shown with its top edge at the list's top. The list must
     * have at least one child, because getChildAt(0) is dereferenced.
     */
    static boolean isScrolledToTop(DragDismissListView view) {
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0;
    }

    interface DismissListener {

        void onDismiss();

    }
}
