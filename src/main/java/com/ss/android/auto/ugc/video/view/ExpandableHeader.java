/*
 * Works as the upper half of a pair with ExpandableLayout: the layout calls setTopMargin as its
 * own margin moves, and this view's listener receives the drag deltas and the release that move
 * that layout. onInterceptTouchEvent watches every gesture on the header and claims it only once
 * it is clearly vertical. From then on onTouchEvent turns each move into a pixel delta for onDrag,
 * and the lift or cancel into onRelease. The drag state in mDownX, mDownY, mLastY and mDragging is
 * reset on every ACTION_DOWN.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Header of a post detail (the image banner) above an ExpandableLayout. Its bottom edge follows
 * the layout's top, and a vertical drag on it is handed to its listener, which moves the layout.
 * A drag only starts once it has gone threshold pixels more up or down than sideways, so the
 * banner still pages sideways.
 */
public class ExpandableHeader extends FrameLayout {

    public interface ExpandableHeaderListener {
        void onDrag(int dy);

        void onRelease();
    }

    private ExpandableHeaderListener mListener;
    /**
     * Extra distance a vertical move must exceed before the header claims it; at 0 the system
     * touch slop alone applies.
     */
    private int mThreshold;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public ExpandableHeader(Context context) {
        this(context, null);
    }

    public ExpandableHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCollapseListener(ExpandableHeaderListener listener) {
        mListener = listener;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no layout params yet nothing is set, and an unchanged height skips a needless
        // relayout.
        if (params == null || params.height == height) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Places the header so that its bottom sits at the given top of the layout below it; the
     * header never moves below its resting place.
     */
    public void setTopMargin(int layoutTop) {
        if (!(getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Example: height 600 and layoutTop 400 give margin -200, which lifts the header so its
        // bottom sits at 400; a layoutTop of 700 would give 100, which is clamped to 0.
        int margin = Math.min(0, layoutTop - params.height);
        if (params.topMargin != margin) {
            params.topMargin = margin;
            setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the header itself moves while dragged,
                // which would shift view-relative coordinates under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - mDownX);
                float dy = Math.abs(event.getRawY() - mDownY);
                // Example: with touch slop 16 and threshold 40, a move of 30 px down and 10 px
                // sideways is left to the children, while 45 px down and 10 px sideways starts a
                // drag.
                if (dy > Math.max(mTouchSlop, mThreshold) && dy > dx) {
                    mDragging = true;
                    // mLastY restarts here so that the first delta sent to onDrag leaves out the
                    // distance spent crossing the threshold, and the layout does not jump.
                    mLastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the later events of a gesture coming here when no
                // child takes the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Each move reports only the change since the previous event, so the listener
                    // applies deltas, not a total; a positive dy means the finger went down.
                    int dy = (int) (event.getRawY() - mLastY);
                    mLastY = event.getRawY();
                    if (dy != 0 && mListener != null) {
                        mListener.onDrag(dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mListener != null) {
                    mListener.onRelease();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
