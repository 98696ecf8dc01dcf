/*
 * Intercepts a gesture from its children once it heads in the configured back direction, then
 * either drags the first child along with the finger or checks the lift for a fast fling.
 * backDistance projects any x/y pair, whether positions or velocities, onto that direction, so the
 * same test serves every mode. One VelocityTracker is obtained lazily per gesture, fed from both
 * touch methods and recycled at every lift or cancel. notifyBack is the only place that calls the
 * listener; after it the layout does not reset its content.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout that lets the user leave a screen by moving it away in one direction (the back move
 * mode). With the back layout enabled the content follows the finger and leaves once it has gone
 * a third of the way, or springs back; with fling back enabled a quick fling in that direction is
 * enough. Either way the listener is told to go back.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum BackMoveMode {
        UP, DOWN, LEFT, RIGHT
    }

    public interface OnSwipeBackListener {
        void onSwipeBack();
    }

    /**
     * Defaults: moving right, with the drag mode on and fling back off.
     */
    private BackMoveMode mBackMoveMode = BackMoveMode.RIGHT;
    private boolean mBackLayoutEnable = true;
    private boolean mEnableFlingBack;
    private OnSwipeBackListener mListener;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a decidedly quick fling counts as going back.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setBackMoveMode(BackMoveMode mode) {
        mBackMoveMode = mode;
    }

    public void setBackLayoutEnable(boolean enable) {
        mBackLayoutEnable = enable;
    }

    public void setEnableFlingBack(boolean enable) {
        mEnableFlingBack = enable;
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        mListener = listener;
    }

    /** How far a move of (dx, dy) goes in the back direction; negative when it goes the other way. */
    private float backDistance(float dx, float dy) {
        // The mode's ordinal is mapped through BackMoveModeMap.backMoveModeIndex; any index other
        // than 1 to 4 gives 0, which no slop test passes, so no gesture starts.
        switch (BackMoveModeMap.backMoveModeIndex[mBackMoveMode.ordinal()]) {
            case 1:
                return -dy;
            case 2:
                return dy;
            case 3:
                return -dx;
            case 4:
                return dx;
            default:
                return 0;
        }
    }

    private boolean isVertical() {
        return mBackMoveMode == BackMoveMode.UP || mBackMoveMode == BackMoveMode.DOWN;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void trackVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both modes off the layout never claims or tracks a gesture.
        if (!mBackLayoutEnable && !mEnableFlingBack) {
            return false;
        }
        // Every event is tracked from the down onward, so the velocity at the lift reflects the
        // whole gesture.
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                float along = backDistance(dx, dy);
                float across = isVertical() ? Math.abs(dx) : Math.abs(dy);
                // Only the drag mode claims a gesture mid-move. The move must pass the slop in the
                // back direction and outweigh the sideways part, so a move the other way (negative
                // along) never starts one.
                if (mBackLayoutEnable && along > mTouchSlop && along > across) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // In fling-only mode the check happens at the lift. Returning true then makes the
                // framework send the children a cancel instead of the up, so the tap they saw is
                // dropped.
                if (!mBackLayoutEnable && mEnableFlingBack && isBackFling(event)) {
                    recycleVelocity();
                    notifyBack();
                    return true;
                }
                recycleVelocity();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocity();
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        View content = getContent();
        // Clamped at 0 so the content never moves against the back direction.
        float along = Math.max(0, backDistance(event.getX() - mDownX, event.getY() - mDownY));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(content, along);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int size = isVertical() ? getHeight() : getWidth();
                boolean leave = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (along * 3 > size || (mEnableFlingBack && isBackFling(event)));
                recycleVelocity();
                mDragging = false;
                if (leave) {
                    notifyBack();
                } else if (content != null) {
                    // Both translations are reset whatever the axis, since only the mode's axis
                    // was ever set.
                    content.animate().translationX(0).translationY(0).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveContent(View content, float along) {
        if (content == null) {
            return;
        }
        // The back distance is never negative here, so UP and LEFT flip its sign to move the
        // content toward negative coordinates.
        float sign = (mBackMoveMode == BackMoveMode.UP || mBackMoveMode == BackMoveMode.LEFT) ? -1 : 1;
        if (isVertical()) {
            content.setTranslationY(sign * along);
        } else {
            content.setTranslationX(sign * along);
        }
    }

    private boolean isBackFling(MotionEvent event) {
        if (mVelocityTracker == null) {
            return false;
        }
        mVelocityTracker.addMovement(event);
        // 1000 gives velocities in pixels per second, the same unit as mMinFlingVelocity.
        mVelocityTracker.computeCurrentVelocity(1000);
        float velocity = backDistance(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
        float distance = backDistance(event.getX() - mDownX, event.getY() - mDownY);
        // Both speed and distance must point the back way, so a quick flick that ends near where
        // it began does not count.
        return velocity > mMinFlingVelocity && distance > mTouchSlop;
    }

    private void notifyBack() {
        if (mListener != null) {
            mListener.onSwipeBack();
        }
    }
}
