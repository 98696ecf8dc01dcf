/*
 * Tracks the content offset as a negative scrollY, from 0 (at rest) down to -getHeight() (fully
 * pulled down). onInterceptTouchEvent decides whether a gesture belongs to the layout, using
 * isListAtTop for downward drags and the current offset for upward ones. onTouchEvent then moves
 * the offset by each step of the finger. setAssociated... calls keep at most one list, since each
 * clears the other.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A layout whose content can be pulled down, up to its own height, and pushed back up. A list
 * inside it is associated through setAssociatedRecyclerView or setAssociatedScrollView: a downward
 * drag moves the layout only while that list is at its top, otherwise the list scrolls.
 */
public class ScrollDownLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * The y of the last ACTION_DOWN; the slop test measures the whole gesture from here.
     */
    private float downY;
    /**
     * The y last applied to the scroll; each move shifts the content by the distance from this
     * point.
     */
    private float lastY;
    private boolean dragging;
    private RecyclerView associatedRecyclerView;
    private AbsListView associatedListView;
    /**
     * Used only with associatedListView, as the top padding the first row must stay at or below.
     */
    private int listTopOffset;

    public ScrollDownLayout(Context context) {
        this(context, null);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        associatedRecyclerView = recyclerView;
        associatedListView = null;
    }

    /**
     * topOffset is the list's own top padding: the list is at its top when its first row starts
     * no higher than that.
     */
    public void setAssociatedScrollView(AbsListView listView, int topOffset) {
        associatedListView = listView;
        associatedRecyclerView = null;
        listTopOffset = topOffset;
    }

    private boolean isListAtTop() {
        if (associatedRecyclerView != null) {
            return !associatedRecyclerView.canScrollVertically(-1);
        }
        if (associatedListView != null) {
            // An empty list has nothing to scroll, so it counts as at its top.
            if (associatedListView.getChildCount() == 0) {
                return true;
            }
            View first = associatedListView.getChildAt(0);
            // The first row must be the adapter's row 0 and must not have scrolled above the
            // padding. For example, with topOffset 20, a first row whose top is 15 means the list
            // is scrolled.
            return associatedListView.getFirstVisiblePosition() == 0 && first.getTop() >= listTopOffset;
        }
        // With no list associated, every downward drag may move the layout.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Past the slop, a downward drag is taken when the list is at its top, and an
                // upward one only while the layout is pulled down (scrollY < 0). Otherwise the
                // child keeps the events.
                if (Math.abs(dy) > touchSlop && ((dy > 0 && isListAtTop()) || (dy < 0 && getScrollY() < 0))) {
                    dragging = true;
                    // lastY is reset here so the first scroll starts from the point of
                    // interception and does not jump by the slop already moved.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true on down keeps the following moves coming to this view when no
                // child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down makes the target more negative, which shows more space
                // above the content. For example, scrollY -40 and a 10px move down give -50.
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                // Clamped to [-getHeight(), 0]: the content cannot rise above its rest position or
                // drop by more than the layout's height.
                scrollTo(0, Math.max(-getHeight(), Math.min(0, target)));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
