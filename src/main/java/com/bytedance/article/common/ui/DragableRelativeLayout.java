/*
 * Lets the user drag marked children of a RelativeLayout downward, then either slides them off the
 * bottom or snaps them back. onInterceptTouchEvent takes over a gesture only when the finger moves
 * down past the touch slop from a point where no view underneath can still scroll up. After that,
 * onTouchEvent feeds every event to a ViewDragHelper. Its callback picks which child may move and
 * decides dismiss or reset on release. computeScroll drives the slide animation, and
 * OnDragEndListener hears each stage.
 */
package com.bytedance.article.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.albumselect.R;

public class DragableRelativeLayout extends RelativeLayout {

    /**
     * Created in init by every constructor, so it is never null. The intercept, touch, scroll and
     * detach paths all share it.
     */
    private ViewDragHelper dragHelper;
    private OnDragEndListener onDragEndListener;
    private ViewConfiguration viewConfiguration;

    /**
     * Finger position at ACTION_DOWN, used for the slop test and as the hit point for the scroll
     * check. Reset to 0 on up or cancel.
     */
    private float downY;
    private float downX;

    public DragableRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        viewConfiguration = ViewConfiguration.get(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelperCallback());
    }

    @Override
    public void computeScroll() {
        // Each frame advances a smoothSlideViewTo animation one step. postInvalidate asks for the
        // next frame; without it the child would stop partway.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bool;
        try {
            bool = super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            bool = true;
        }
        return bool;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean tryHandleTouchEvent = false;
        int action = MotionEventCompat.getActionMasked(ev);
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = ev.getX();
                // The helper must see the down event to record the pointer's start. Otherwise the
                // later processTouchEvent calls could not begin a capture.
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final float dy = y - downY;
                int slop = viewConfiguration.getScaledTouchSlop();
                // Only downward motion counts. With a slop of 24 px, moving from y=100 to y=130
                // gives dy=30 and qualifies; any upward move never does.
                if (dy > slop) {
                    tryHandleTouchEvent = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = 0;
                downX = 0;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
        if (tryHandleTouchEvent && canHandleDragDownTouchEvent(this, (int) downX, (int) downY)) {
            return true;
        }

        return false;
    }

    private static boolean pointInView(View v, float localX, float localY) {
        // Local coordinates must fall within [0, width) × [0, height) of the view.
        return localX >= 0 && localX < (v.getRight() - v.getLeft())
                && localY >= 0 && localY < (v.getBottom() - v.getTop());
    }

    // A downward drag is allowed only if no view under the point can still scroll up
    private boolean canHandleDragDownTouchEvent(View v, int x, int y) {
        if (v == null) {
            return true;
        }

        // A view not under the point cannot block the drag.
        if (!pointInView(v, x, y)) {
            return true;
        }

        if (ViewCompat.canScrollVertically(v, -1)) {
            return false;
        }

        // A ScrollView, AbsListView or ScrollingView already at its top allows the drag without
        // checking its children.
        if (v instanceof ViewGroup) {
            if (v instanceof ScrollView
                    || v instanceof AbsListView
                    || v instanceof ScrollingView) {
                return true;
            }
            ViewGroup vg = (ViewGroup) v;
            boolean result = true;
            // The result is the AND over all children. Each child gets the point in its own
            // coordinates: add the parent's scroll offset and subtract the child's left/top.
            for (int i = 0, n = vg.getChildCount(); i < n; ++i) {
                View child = vg.getChildAt(i);
                int id = x + vg.getScrollX() - child.getLeft();
                int iy = y + vg.getScrollY() - child.getTop();
                result = result && canHandleDragDownTouchEvent(child, id, iy);
            }
            return result;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is forwarded, so onDragging fires on down and up as well as on moves.
        dragHelper.processTouchEvent(event);
        if (onDragEndListener != null) {
            onDragEndListener.onDragging();
        }
        // Returning true keeps this layout receiving the whole gesture once it has intercepted.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops any slide still running. Errors during detach are ignored.
            dragHelper.abort();
        } catch (Throwable e) {
        }
    }

    public void setOnDragEndListener(OnDragEndListener onDragEndListener) {
        this.onDragEndListener = onDragEndListener;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // These three overrides give children this class's LayoutParams, so the dragable flag can
        // be read from XML.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public DragableRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    private class ViewDragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // onDragStart fires each time the helper enters the dragging state.
            if (state == ViewDragHelper.STATE_DRAGGING && onDragEndListener != null) {
                onDragEndListener.onDragStart();
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // A child can be captured only if its params are this class's LayoutParams with
            // dragable set; all other children stay fixed.
            return layoutParams instanceof LayoutParams && ((LayoutParams) layoutParams).dragable;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat vertical moves of this child as drags. A
            // child of height 0 gives 0.
            return child.getHeight();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // Dismiss on a fast downward fling or a drag of at least 20% of the height. With
            // height 1000, top 250 ≥ 200 dismisses and top 150 resets, unless yvel beats
            // maxFling/5 (integer division, so 8000 gives 1600).
            if (yvel > viewConfiguration.getScaledMaximumFlingVelocity() / 5 || releasedChild.getTop() >= (releasedChild.getHeight() * 0.2f)) {
                dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                if (null != onDragEndListener) {
                    onDragEndListener.onDragDismiss();
                }
            } else {
                dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                if (null != onDragEndListener) {
                    onDragEndListener.onDragReset();
                }
            }
            // Starts the computeScroll loop that animates the slide.
            postInvalidate();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Negative tops are clamped to 0, so the child can move down from its start but never
            // above it.
            return top < 0 ? 0 : top;
        }
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /**
         * False unless the XML attribute sets it; only the AttributeSet constructor reads it.
         */
        public boolean dragable;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.DragableRelativeLayout);
            dragable = a.getBoolean(R.styleable.DragableRelativeLayout_dragable, false);
            // Returns the TypedArray to the system pool once the value has been read.
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Call order: onDragStart when dragging begins, onDragging on each touch event, then
     * onDragDismiss or onDragReset on release.
     */
    public interface OnDragEndListener {
        void onDragStart();

        void onDragDismiss();

        void onDragReset();

        void onDragging();
    }
}
