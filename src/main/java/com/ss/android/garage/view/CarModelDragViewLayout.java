/*
 * Vertical drag-to-dismiss container for a single child, driven by ViewDragHelper. A
 * GestureTracker sees every touch, and interception starts once it reports a drag in direction 2
 * and the FinishCallback allows it. While the child moves, the callback gets a fading black
 * colour; on release the child settles either at the bottom edge or back to its first laid-out
 * position. Reaching the bottom and going idle triggers onClosed.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.view.GestureTracker;

public class CarModelDragViewLayout extends LinearLayout {

    /**
     * The child and its starting position are captured on the first layout only and are used as
     * the return target when the child settles back.
     */
    private View contentView;
    private ViewDragHelper dragHelper;
    private GestureTracker gestureHelper;
    private float downY;
    private float downX;
    private int contentLeft;
    private int contentTop;
    private int currentTop;
    private int fullHeight;
    /**
     * Mirrors the helper's last reported state so that settling is detected in
     * onInterceptTouchEvent and a finished drag is detected in onViewDragStateChanged.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;
    FinishCallback finishCallback;

    public CarModelDragViewLayout(Context context) {
        super(context);
        init();
    }

    public CarModelDragViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarModelDragViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sensitivity 1.0 is ViewDragHelper's default touch-slop scale.
        dragHelper = ViewDragHelper.create(this, 1.f, new ViewDragCallback());
        gestureHelper = new GestureTracker(getContext());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // More than one child throws on every layout pass, because only one view can be dragged.
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
        }
        if (contentView == null) {
            contentView = getChildAt(0);
            contentLeft = contentView.getLeft();
            contentTop = contentView.getTop();
            // Records the height at first layout; the release threshold uses this stored value.
            fullHeight = getHeight();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            // The tracker is fed before normal dispatch, so it sees every event even when a child
            // consumes it.
            gestureHelper.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }catch(Exception e){
            // Errors while tracking or dispatching drop the event
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Settling is not cut short by the custom interception rule below.
        if (dragState == ViewDragHelper.STATE_SETTLING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                // The helper must see the down event to start a drag when later moves are
                // intercepted and routed to onTouchEvent.
                dragHelper.processTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:

                // Interception needs all three: an active drag, direction 2 from the tracker, and
                // consent from the callback. With no callback this layout never intercepts on its
                // own.
                if (gestureHelper.isDragging() && gestureHelper.getDirection() == 2 &&
                        finishCallback != null && finishCallback.canIntercept()) {
                    return true;
                }

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming here. An
            // IllegalArgumentException from the helper is printed and the event is rejected.
            return true;
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void computeScroll() {
        // Moves the settling animation one frame and schedules the next frame until the helper
        // reports the settle is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the child found in onLayout can be captured.
            return child == contentView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight();
            // Keeps the top between the top padding and the layout height. The child can move down
            // until it is fully off the bottom, but never above the padding.
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == dragState) {
                return;
            }
            if ((dragState == ViewDragHelper.STATE_DRAGGING
                    || dragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                // onClosed fires only when a drag or settle ends exactly at the layout height,
                // which is the dismissed position set in onViewReleased.
                if (currentTop == getHeight() && finishCallback != null) {
                    finishCallback.onClosed();
                }
            }
            dragState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            currentTop = top;
            float percent;
            // Integer half height. Example: height 1000 and top 250 give percent 1 - 250/500 = 0.5
            // and alpha 127. Any top below 500 gives a partly opaque colour; 500 or more gives 0.
            if (top > getHeight() / 2) {
                percent = 0;
            } else {
                percent = 1 - (float) top / (float) (getHeight() / 2);
            }
            if (finishCallback != null) {
                finishCallback.onSlide(Color.argb((int) (255 * percent), 0, 0, 0), percent);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Velocity is ignored, so only the position decides. Example: fullHeight 1000 means a
            // release below top 250 dismisses, and a release at 250 or less snaps back.
            if (currentTop > fullHeight * 0.25) {
                // Settles to the current height, the same value that onViewDragStateChanged
                // compares with to report closing.
                if (dragHelper.settleCapturedViewAt(contentLeft, getHeight())) {
                    ViewCompat.postInvalidateOnAnimation(CarModelDragViewLayout.this);
                }
            } else if (dragHelper.settleCapturedViewAt(contentLeft, contentTop)) {
                ViewCompat.postInvalidateOnAnimation(CarModelDragViewLayout.this);
            }
        }
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public interface FinishCallback {
        /**
         * color is black with alpha set from opacity, and opacity ranges from 0 to 1.
         */
        void onSlide(int color, float opacity);

        void onClosed();

        /**
         * Consulted on each move that could start an interception, so the host can block
         * dismissal.
         */
        boolean canIntercept();
    }
}
