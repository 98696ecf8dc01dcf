/*
 * Hosts a single child view that the user can drag off screen to close the screen it belongs to.
 * onInterceptTouchEvent classifies the first movement past the touch slop as downward (2), upward
 * (3) or horizontal (0). It then either hands the gesture to a ViewDragHelper, or, in transparency
 * mode with a vertical drag, takes the gesture itself and reports distance and alpha to the
 * SwipeBackDelegate. DragCallback clamps the child to one axis, tints the background and, on
 * release, settles the child back to the origin or fully out. computeScroll advances that settle
 * animation, and reaching the full range calls the OnFinishListener or else finishes the Activity
 * context.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.ss.android.newmedia.activity.AnimTransActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SwipeBackLayout extends ViewGroup
{
    /**
     * Raw screen coordinates of the ACTION_DOWN, used to classify the drag direction and, in
     * transparency mode, to compute dy in onTouchEvent.
     */
    private float downY;
    private float downX;
    /**
     * Set when a second pointer goes down and cleared only in dispatchTouchEvent on UP or CANCEL,
     * so the rest of that gesture is never intercepted.
     */
    private boolean multiTouch;

    /**
     * True from ACTION_DOWN until the first move beyond the touch slop, so the direction is
     * classified once per gesture.
     */
    private boolean maybeTap;
    private final android.support.v4.widget.ViewDragHelper dragHelper;
    private int width;
    private int height;
    /**
     * Absolute distance of the child from its origin along the current axis, kept by
     * onViewPositionChanged and compared with getDragRange to detect a fully dragged-out child.
     */
    private int dragOffset;
    /**
     * Last helper state seen, so onViewDragStateChanged can detect the move from dragging or
     * settling to idle.
     */
    private int dragState;
    private boolean drawShadow = true;
    private SwipeBackDelegate swipeBackDelegate;
    private OnFinishListener onFinishListener;
	// scrollTarget一般为childView
    private View scrollTarget;   // The scroll view which is scrolled
    private View childView;      // The content view of SwipeBackLayout
    // 0: drag to the right, 1: drag to the left, 2: drag down, 3: drag up
    private int dragDirection = 2;
    /**
     * Release distances at or beyond these anchors close the view; onSizeChanged sets them to a
     * quarter of the size while they are still not positive.
     */
    private float verticalAnchor = 0;
    private float horizontalAnchor = 0;
    private int touchSlop;

    /**
     * True while a transparency-mode vertical drag is being handled directly by onTouchEvent
     * instead of the drag helper; cleared there on ACTION_UP.
     */
    private boolean draggingTransparent;
    private boolean transparencyEnabled;

    /**
     * Returning false from shouldInterceptTouch cancels the drag helper and leaves the event to
     * the child; the two drag callbacks fire only in transparency mode, with the 0–255 value
     * computed in onTouchEvent as their second argument.
     */
    public interface SwipeBackDelegate {
        boolean shouldInterceptTouch(MotionEvent ev, int dragDirection);
        void onDragPosition(int dy, int totalHeight);
        void onDragRelease(int dy, int totalHeight);
    }

    /**
     * When set, replaces the default behaviour of finishing the Activity once the child has been
     * dragged fully out.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DragEdge {
    }

    public void setSwipeBackDelegate(SwipeBackDelegate swipeBackDelegate)
    {
        this.swipeBackDelegate = swipeBackDelegate;
    }

    /**
     * When false, vertical drags leave the background colour unchanged instead of fading a black
     * overlay.
     */
    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    /**
     * Enables the path where vertical drags bypass the drag helper and are reported to the
     * SwipeBackDelegate.
     */
    public void setTransparencyEnabled(boolean transparency) {
        this.transparencyEnabled = transparency;
    }

    public void setOnFinishListener(OnFinishListener l) {
        onFinishListener = l;
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        this.touchSlop = vc.getScaledTouchSlop();
        // Sensitivity 1.0 keeps the helper's default touch slop; the callback decides which view
        // may move and how far.
        dragHelper = android.support.v4.widget.ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    /**
     * Only direct children of contentView are examined, and the first list, scroll view, pager or
     * web view found wins; with none, contentView itself is the target.
     */
    private void findScrollTarget(ViewGroup contentView) {
        scrollTarget = contentView; // By default scroll target is contentView
        if (contentView.getChildCount() > 0) {
            int childCount = contentView.getChildCount();
            View v;
            for (int i = 0; i < childCount; i++) {
                v = contentView.getChildAt(i);
                if (v instanceof AbsListView
                        || v instanceof ScrollView
                        || v instanceof ViewPager
                        || v instanceof WebView) {
                    scrollTarget = v;
                    break;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        if (getChildCount() == 0) return;
        View childView = getChildAt(0);
        // The child is placed at the padding origin, with its right edge at width minus right
        // padding and its bottom at height minus bottom padding.
        childView.layout(getPaddingLeft(), getPaddingTop(),
                width - getPaddingLeft() - getPaddingRight() + getPaddingLeft(),
                height - getPaddingTop() - getPaddingBottom() + getPaddingTop());

    }

    /**
     * The layout's own size comes from the default measurement, and the single child is then
     * measured EXACTLY to that size minus padding, e.g. 1080 wide with 16 px side padding gives a
     * 1048 px child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            int widthMode, heightMode;
            int childWidthSpec, childHeightSpec;

            widthMode = MeasureSpec.EXACTLY;
            heightMode = MeasureSpec.EXACTLY;
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    widthMode);
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                    heightMode);
            getChildAt(0).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The anchors are only computed while still 0, so later size changes keep the first
        // values, e.g. 1080x1920 gives a horizontal anchor of 270 and a vertical one of 480.
        this.height = h;
        this.width = w;
        this.verticalAnchor = this.verticalAnchor > 0 ? verticalAnchor : (this.height * 0.25f);
        this.horizontalAnchor = this.horizontalAnchor > 0 ? horizontalAnchor : (this.width * 0.25f);
    }

    /**
     * Full distance the child travels to leave the view, compared with dragOffset both when
     * settling ends and on release.
     */
    private int getDragRange() {
        switch (dragDirection) {
            case 0:
            case 1:
                return width;
            case 2:
            case 3:
                return height;
            default:
                return height;
        }
    }

    /**
     * Resets multiTouch here because onInterceptTouchEvent returns early while it is set and would
     * never see the gesture end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            multiTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || multiTouch) return false;

        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
            return false;
        }

        boolean handled = false;
        try {
            // The child and its scroll target are resolved lazily on the first intercepted event,
            // since the child is added after construction.
            if (childView == null) {
                if (getChildCount() > 1) {
                    throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
                }
                childView = getChildAt(0);
                // scrollTarget is a inner scroll view in the childView.
                if (scrollTarget == null && childView != null) {
                    if (childView instanceof ViewGroup) {
                        findScrollTarget((ViewGroup) childView);
                    } else {
                        scrollTarget = childView;
                    }
                }
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw coordinates do not change as the child is moved by the drag, so dy stays
                    // relative to the screen.
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    maybeTap = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // A move still within the slop keeps maybeTap and lets only the drag helper
                    // decide, e.g. dx 3 and dy 4 give a distance of 5, below a slop of 8.
                    if (maybeTap) {
                        maybeTap = false;
                        float absDx = Math.abs(ev.getRawX() - downX);
                        float absDy = Math.abs(ev.getRawY() - downY);
                        double absDl = Math.hypot(absDx, absDy);
                        if (absDl < touchSlop) {
                            maybeTap = true;
                            handled = true;
                            break;
                        }

                        // Vertical wins only when strictly larger; dx 30 and dy -50 give upward
                        // (3), while equal distances give horizontal (0).
                        if (absDy > absDx) {
                            dragDirection = ev.getRawY() > downY ? 2 : 3;
                        } else {
                            dragDirection = 0;
                        }
                        handled = false;
                    }
                    break;
                }
            }

            if (handled) {
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
            // With no delegate every gesture may be intercepted.
            if (swipeBackDelegate == null || swipeBackDelegate.shouldInterceptTouch(ev, dragDirection)) {
                // Returning true routes the rest of the gesture to onTouchEvent, and the cleared
                // background lets what lies behind show through.
                if (transparencyEnabled && action == MotionEvent.ACTION_MOVE
                        && (dragDirection == 2 || dragDirection == 3)) {
                    draggingTransparent = true;
                    setBackgroundColor(Color.TRANSPARENT);
                    dragHelper.cancel(); // Cancel the drag helper; the move is handled in onTouchEvent.
                    return true;
                }
                return dragHelper.shouldInterceptTouchEvent(ev);
            } else {
                // A refusing delegate also cancels the helper, so it drops any pointer it had
                // begun tracking.
                dragHelper.cancel();
                return false;
            }
        } catch (Exception e) {
            // ignore exceptions thrown by the drag helper.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (transparencyEnabled && draggingTransparent) {
            // dy is positive for a downward drag, measured from the ACTION_DOWN point.
            int dy = (int) (e.getRawY() - downY);
            int height = getHeight();
            // The alpha falls linearly and reaches 0 at two thirds of the height, e.g. height 1500
            // and dy 500 give 1 - 750/1500 = 0.5, so 127; any dy of 1000 or more gives 0.
            int totalHeight = (int) (255 * Math.max(1 - Math.abs(dy) * 1.5f / height, 0));
            switch(e.getActionMasked()) {
                case MotionEvent.ACTION_UP: {
                    draggingTransparent = false;
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onDragRelease(dy, totalHeight);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (swipeBackDelegate != null) {
                        swipeBackDelegate.onDragPosition(dy, totalHeight);
                    }
                    break;
                }
            }
        } else {
            try {
                dragHelper.processTouchEvent(e);
            } catch (Exception ex) {
                // ignore exceptions thrown by the drag helper.
            }
        }
        // The event is always consumed so the remaining events of the gesture keep arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the helper's settle animation until it ends; the move to idle then
        // triggers the finish check in onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public final boolean canScrollUp() {
        return ViewCompat.canScrollVertically(scrollTarget, -1);
    }

    public final boolean canScrollDown() {
        return ViewCompat.canScrollVertically(scrollTarget, 1);
    }

    private boolean canScrollLeft() {
        return ViewCompat.canScrollHorizontally(scrollTarget, -1);
    }

    private boolean canScrollRight() {
        return ViewCompat.canScrollHorizontally(scrollTarget, 1);
    }

    /**
     * Both vertical directions and any unknown direction use the vertical anchor.
     */
    private float getFinishAnchor() {
        switch (dragDirection) {
            case 0:
            case 1:
                return horizontalAnchor;
            case 2:
            case 3: // Fall through
            default:
                return verticalAnchor;
        }
    }

    private final class DragCallback extends android.support.v4.widget.ViewDragHelper.Callback {
        @Override
        public final boolean tryCaptureView(View view, int i) {
            // Only the single child can be captured.
            return view == childView;
        }

        @Override
        public final int getViewVerticalDragRange(View child) {
            // Both ranges are non-zero so the helper can capture the child for movement on either
            // axis; the clamps below decide which axis actually moves.
            return height;
        }

        @Override
        public final int getViewHorizontalDragRange(View child) {
            return width;
        }

        // Clamps the vertical position
        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            // Downward movement is allowed only when the scroll target cannot scroll up and the
            // child is below the origin, kept between the top padding and the height; e.g. height
            // 1920 and top 2500 clamp to 1920, and every other case pins the child at 0.
            if (dragDirection == 2 && !canScrollUp() && top > 0) {
                int paddingTop = getPaddingTop();
                int finalTop = height;
                return Math.min(Math.max(top, paddingTop), finalTop);
            } else if (dragDirection == 3 && !canScrollDown() && top < 0) {
                int finalTop = -height;
                int paddingTop = getPaddingTop();
                return Math.min(Math.max(top, finalTop), paddingTop);
            }
            return 0;
        }

        // Clamps the horizontal position
        @Override
        public final int clampViewPositionHorizontal(View child, int left, int dx) {
            // Mirrors the vertical clamp; for vertical directions this returns 0, so the child
            // never moves on both axes at once.
            if (dragDirection == 0 && !canScrollLeft() && left > 0) {
                int paddingLeft = getPaddingLeft();
                int finalLeft = width;
                return Math.min(Math.max(left, paddingLeft), finalLeft);
            } else if (dragDirection == 1 && !canScrollRight() && left < 0) {
                int finalLeft = -width;
                int paddingLeft = getPaddingLeft();
                return Math.min(Math.max(left, finalLeft), paddingLeft);
            }
            return 0;
        }

        // Drag state changed
        @Override
        public final void onViewDragStateChanged(int newState) {
            // Repeated reports of the same state are ignored.
            if (newState == dragState) return;
            // From dragging or settling to idle
            if ((dragState == android.support.v4.widget.ViewDragHelper.STATE_DRAGGING
                    || dragState == android.support.v4.widget.ViewDragHelper.STATE_SETTLING)
                    && newState == android.support.v4.widget.ViewDragHelper.STATE_IDLE) {
                // Fully finished dragging.
                if (dragOffset == getDragRange()) {
                    // The default path casts the context to Activity, hides its content view,
                    // finishes it and uses a fade-out exit transition.
                    if (onFinishListener == null) {
                        Activity activity = (Activity) getContext();
                        View decorView = activity.findViewById(android.R.id.content);
                        decorView.setVisibility(INVISIBLE);
                        activity.finish();
                        if (activity instanceof AnimTransActivity) {
                            ((AnimTransActivity) activity).superOverridePendingTransition(0, android.R.anim.fade_out);
                        } else {
                            activity.overridePendingTransition(0, android.R.anim.fade_out);
                        }
                    } else {
                        onFinishListener.onFinish();
                    }
                }
            }
            // Stored after the checks so the next call compares against this state.
            dragState = newState;
        }

        // View position changed
        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            switch (dragDirection) {
                case 1: //fall through
                case 0:
                    // Horizontal drags clear the background.
                    dragOffset = Math.abs(left);
                    setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 2: //fall through
                case 3:
                    dragOffset = Math.abs(top);
                    if (drawShadow) {
                        // The overlay's alpha drops linearly with distance, e.g. height 1600 and
                        // offset 400 give 255 * 0.75 = 191.
                        setBackgroundColor(Color.argb((int) (255 * (1f - (float) dragOffset / height)), 0, 0, 0));
                    }
                    break;
            }
        }

        // View released
        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling closes when its speed along the drag axis exceeds 4000 px/s and outweighs
            // the other axis; velocities for directions 1 and 3 are negated so positive means
            // moving toward the closing side, and the scroll target must not be able to scroll in
            // the direction checked for that case.
            boolean canClose = false;
            switch (dragDirection) {
                case 1:
                    xvel = -xvel; // Fall through
                case 0:
                    if (Math.abs(xvel) > Math.abs(yvel) && xvel > 4000) {
                        if (dragDirection == 0) {
                            canClose = !canScrollRight();
                        } else {
                            canClose = !canScrollLeft();
                        }
                    }
                    break;
                case 3:
                    yvel = -yvel; // Fall through
                case 2:
                    if (Math.abs(yvel) > Math.abs(xvel) && yvel > 4000) {
                        if (dragDirection == 2) {
                            canClose = !canScrollUp();
                        } else {
                            canClose = !canScrollDown();
                        }
                    }
                    break;
            }
            // No settle is started when the child sits at the origin or is already fully out.
            if (dragOffset == 0) {
                return;
            }
            if (dragOffset == getDragRange()) {
                return;
            }

            boolean settleCapture = false;
            // With height 1600 and a vertical anchor of 400, a slow release at offset 450 settles
            // out to 1600, while one at 300 settles back to 0.
            if (canClose || dragOffset >= getFinishAnchor()) {
                settleCapture = true;
            }

            final int left;
            final int top;
            switch (dragDirection) {
                case 0:
                    left = settleCapture ? width : 0;
                    // settleCapturedViewAt returns true while motion remains, so invalidating
                    // starts the computeScroll loop.
                    if (dragHelper.settleCapturedViewAt(left, 0)) {
                        ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                    }
                    break;
                case 1:
                    left = settleCapture ? -width : 0;
                    if (dragHelper.settleCapturedViewAt(left, 0)) {
                        ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                    }
                    break;
                case 2:
                    top = settleCapture ? height : 0;
                    if (dragHelper.settleCapturedViewAt(0, top)) {
                        ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                    }
                    break;
                case 3:
                    top = settleCapture ? -height : 0;
                    if (dragHelper.settleCapturedViewAt(0, top)) {
                        ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
                    }
                    break;
            }
        }
    }

}
