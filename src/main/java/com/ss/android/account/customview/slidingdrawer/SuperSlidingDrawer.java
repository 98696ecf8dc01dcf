/*
 * A FrameLayout moved with translationY: it sits at expandedOffset when up and at getHeight()
 * minus collapsedOffset when down. open and animateOpen bring it up and set opened; animateClose
 * slides it down and then calls the close listener. onInterceptTouchEvent takes a downward drag
 * away from the children once it passes the touch slop. onTouchEvent then follows the finger and,
 * on release, either closes the drawer or springs it back. While animateOpen or animateClose runs,
 * every touch is swallowed.
 */
package com.ss.android.account.customview.slidingdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet that slides up from the bottom over the screen. The user drags it down, or taps above
 * it when closing on outside touch is enabled, to close it; the close listener runs once it is
 * fully down, and the scroll listener when a drag starts.
 */
public class SuperSlidingDrawer extends FrameLayout {

    /**
     * Told when the drawer has slid fully down (closed).
     */
    public interface OnSlidingOpenListener {
        void onSlidingOpen();
    }

    /**
     * Told when the user starts dragging the drawer.
     */
    public interface OnSlidingCloseListener {
        void onSlidingClose();
    }

    /**
     * Told when the drawer has come fully up (opened).
     */
    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    private static final long ANIMATION_DURATION = 250;

    /**
     * translationY when fully up, in pixels; 0 keeps the top at its laid-out place.
     */
    private int expandedOffset;
    private boolean closedOnTouchOutside;
    private OnSlidingOpenListener closeListener;
    private OnSlidingCloseListener scrollListener;
    private OnDrawerOpenListener openListener;
    /**
     * Closing stops at getHeight() minus this value. For example, height 900 with offset 100 ends
     * at 800, leaving 100 px in view.
     */
    private int collapsedOffset;
    private boolean locked;
    private final int touchSlop;
    /**
     * Raw screen Y of the last ACTION_DOWN. Raw coordinates are used because translationY changes
     * during a drag and would shift view-relative values.
     */
    private float downY;
    private boolean dragging;
    /**
     * opened is set by notifyOpened and cleared by notifyClosed. animating is true only during
     * animateOpen and animateClose, not during the spring back.
     */
    private boolean opened;
    private boolean animating;

    public SuperSlidingDrawer(Context context) {
        this(context, null);
    }

    public SuperSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Hidden until open or animateOpen makes it visible; closing never hides it again.
        setVisibility(INVISIBLE);
    }

    public SuperSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVisibility(INVISIBLE);
    }

    public void setExpandedOffset(int expandedOffset) {
        this.expandedOffset = expandedOffset;
    }

    /**
     * Height left showing at the bottom while the drawer slides down, before it counts as closed.
     */
    public void setCollapsedOffset(int collapsedOffset) {
        this.collapsedOffset = collapsedOffset;
    }

    /**
     * A locked drawer cannot be dragged; taps outside and animateClose still work.
     */
    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * Shows the drawer fully up at once, without animation.
     */
    public void open() {
        setVisibility(VISIBLE);
        // Jumps straight to expandedOffset, and the open listener runs at once.
        setTranslationY(expandedOffset);
        notifyOpened();
    }

    private void notifyOpened() {
        opened = true;
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        this.closedOnTouchOutside = closedOnTouchOutside;
    }

    public void setOnDrawerCloseListener(OnSlidingOpenListener listener) {
        this.closeListener = listener;
    }

    public void setOnDrawerScrollListener(OnSlidingCloseListener listener) {
        this.scrollListener = listener;
    }

    public void animateOpen() {
        setVisibility(VISIBLE);
        // Starts a full height below its place, so the sheet rises into view. Before layout
        // getHeight() is 0, so it starts at translation 0.
        setTranslationY(getHeight());
        animating = true;
        animate().translationY(expandedOffset).setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        notifyOpened();
                    }
                }).start();
    }

    public void animateClose() {
        // If the drawer is already down and not moving, no animation runs, but the close listener
        // still runs, so the caller gets its callback.
        if (!opened && !animating) {
            notifyClosed();
            return;
        }
        animating = true;
        animate().translationY(getHeight() - collapsedOffset).setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        notifyClosed();
                    }
                }).start();
    }

    private void notifyClosed() {
        opened = false;
        if (closeListener != null) {
            closeListener.onSlidingOpen();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swallows every event while sliding, so children get no taps mid-animation.
        if (animating) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a drag. Upward moves, and any move on
                // a locked drawer, leave the events to the children.
                if (!locked && ev.getRawY() - downY > touchSlop) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (animating) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Only taps above the first child count as outside. With no child its top is taken
                // as 0, so no tap closes the drawer.
                if (closedOnTouchOutside && ev.getY() < firstChildTop()) {
                    animateClose();
                }
                // Returning true on down is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (!dragging && !locked && dy > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // Follows the finger but never goes above the open place. For example, offset
                    // 200 with dy 150 gives 350, while dy -50 stays at 200.
                    setTranslationY(expandedOffset + Math.max(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release more than a third of the height below the open place closes the
                    // drawer. For example, with height 900 a drag of 350 closes and a drag of 250
                    // springs back.
                    if (getTranslationY() - expandedOffset > getHeight() / 3f) {
                        animateClose();
                    } else {
                        // setListener(null) drops the listener left by an earlier slide, so
                        // springing back does not repeat the open or close callback. animating
                        // stays false, so touches still work meanwhile.
                        animate().translationY(expandedOffset).setDuration(ANIMATION_DURATION).setListener(null).start();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        dragging = true;
        if (scrollListener != null) {
            scrollListener.onSlidingClose();
        }
    }

    private int firstChildTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null ? child.getTop() : 0;
    }
}
