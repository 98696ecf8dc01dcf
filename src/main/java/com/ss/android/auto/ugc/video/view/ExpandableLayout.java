/*
 * Drives a panel's top margin, which sets how much of the header above it shows. Every margin
 * change goes through setTopMargin, which clamps it and notifies the layout listener: a drag on
 * the panel, a drag forwarded from the header through drag and release, and each animation frame.
 * A drag records its starting margin in mDragStartMargin so that release can decide where to
 * settle. animateTo then moves there with a ValueAnimator, and cancelAnimation stops it whenever a
 * new drag or animation begins. The upper bound comes from getMaxMargin, which prefers the
 * collapsed margin, then the header's set height.
 */
package com.ss.android.auto.ugc.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Content panel of a post detail that lies over an ExpandableHeader. Its top margin runs from the
 * header's height (the header fully shown) up to minMargin (the panel covering the header). A
 * vertical drag on the panel or on the header moves it; on release it settles at either end,
 * going over once it has been moved threshold pixels from where the drag began. A post without a
 * header rests at collapsedMargin instead.
 */
public class ExpandableLayout extends FrameLayout {

    public interface ExpandableLayoutListener {
        void onScrolled();

        void onTopMarginChanged(int topMargin);
    }

    public interface ExpandableScrollListener {
        /** An expand animation ended; offset is how far the panel moved up. */
        void onScrollEnd(int offset);
    }

    /** Told when an expand animation starts, with the margin it goes to. */
    interface ExpandListener {
        void onExpandStart(int position);
    }

    ExpandListener expandListener;

    private static final long ANIMATION_DURATION = 250;

    private ExpandableHeader mHeader;
    private ViewPager mViewPager;
    private ExpandableLayoutListener mLayoutListener;
    private ExpandableScrollListener mScrollListener;
    private int mMinMargin;
    /**
     * -1 means no collapsed margin is set, so the bounds follow the header; any value of 0 or
     * above replaces the header's height as the upper bound.
     */
    private int mCollapsedMargin = -1;
    /**
     * Distance in pixels a drag must move from its starting margin for release to settle at the
     * far end instead of going back.
     */
    private int mThreshold;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private int mDragStartMargin;
    private boolean mDragging;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUpWithHeader(ExpandableHeader header) {
        mHeader = header;
        // While the panel rests at the header's bottom (at first, or after settling there), it
        // follows the header's height as the code sets it: the header stays fully shown.
        header.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (mCollapsedMargin < 0 && b - t != oldB - oldT && getTopMargin() == oldB - oldT) {
                post(() -> setTopMargin(b - t));
            }
        });
    }

    /** The header's banner; once the panel takes a drag, the banner's parents are asked to leave it. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setOnLayoutScrollListener(ExpandableLayoutListener listener) {
        mLayoutListener = listener;
    }

    public void setOnAnimatorUpdateListener(ExpandableScrollListener listener) {
        mScrollListener = listener;
    }

    public void setMinMargin(int minMargin) {
        mMinMargin = minMargin;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    /** The resting margin of a post without a header; the panel is then placed there at once. */
    public void setCollapsedMargin(int collapsedMargin) {
        mCollapsedMargin = collapsedMargin;
        setTopMargin(collapsedMargin);
    }

    public int getTopMargin() {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Reads 0 before the view has layout params; the parent must supply MarginLayoutParams or
        // the cast fails.
        return params == null ? 0 : params.topMargin;
    }

    private int getMaxMargin() {
        // Priority: collapsed margin, then the header's set height, then its measured height.
        // Without a header the current margin is the upper bound, so the panel cannot move down.
        if (mCollapsedMargin >= 0) {
            return mCollapsedMargin;
        }
        if (mHeader != null && mHeader.getLayoutParams() != null && mHeader.getLayoutParams().height > 0) {
            return mHeader.getLayoutParams().height;
        }
        return mHeader != null ? mHeader.getHeight() : getTopMargin();
    }

    private void setTopMargin(int margin) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        // Clamps into [min(mMinMargin, max), max]: with min 100 and max 600, 50 becomes 100 and
        // 700 becomes 600. If min exceeds max, every value becomes max.
        int clamped = Math.max(Math.min(mMinMargin, getMaxMargin()), Math.min(margin, getMaxMargin()));
        if (params.topMargin != clamped) {
            params.topMargin = clamped;
            setLayoutParams(params);
        }
        // The listener hears of every call, even when the clamped value equals the current margin.
        if (mLayoutListener != null) {
            mLayoutListener.onTopMarginChanged(clamped);
            mLayoutListener.onScrolled();
        }
    }

    /** Moves the panel by dy pixels, as a drag on the header does. */
    public void drag(int dy) {
        if (!mDragging) {
            // A drag coming from the header stops any running settle animation and records where
            // it began, as the panel's own intercept does, so that release can measure the move.
            cancelAnimation();
            mDragStartMargin = getTopMargin();
            mDragging = true;
        }
        setTopMargin(getTopMargin() + dy);
    }

    /** Ends a drag: the panel settles at the end it was moved toward, past the threshold or to that end. */
    public void release() {
        mDragging = false;
        int margin = getTopMargin();
        int moved = margin - mDragStartMargin;
        int target;
        // Example: threshold 150, a drag that began at 600 and ended at 420 has moved -180, so the
        // panel goes to the minimum; ending at 500 instead (moved -100) sends it back to 600.
        // Reaching either bound also settles there.
        if (moved <= -mThreshold || margin <= mMinMargin) {
            target = mMinMargin;
        } else if (moved >= mThreshold || margin >= getMaxMargin()) {
            target = getMaxMargin();
        } else {
            target = mDragStartMargin;
        }
        animateTo(target, false);
    }

    /** Moves the panel up over the header. */
    public void expand() {
        animateTo(mMinMargin, true);
    }

    private void animateTo(int target, final boolean expanding) {
        cancelAnimation();
        final int start = getTopMargin();
        // When already at the target nothing animates, but an expand still reports offset 0 so its
        // listener is not left waiting.
        if (start == target) {
            if (expanding && mScrollListener != null) {
                mScrollListener.onScrollEnd(0);
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(start, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        // Each animation frame goes through setTopMargin, so frames are clamped and the listeners
        // hear of every step.
        mAnimator.addUpdateListener(animation -> setTopMargin((Integer) animation.getAnimatedValue()));
        if (expanding) {
            mAnimator.addListener(new ExpandableStartListener(this, target));
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mScrollListener != null) {
                        // start minus the final margin is positive when the panel moved up.
                        // ValueAnimator also calls onAnimationEnd after cancel, so an interrupted
                        // expand reports only the part it covered.
                        mScrollListener.onScrollEnd(start - getTopMargin());
                    }
                }
            });
        }
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field means the next cancelAnimation call finds nothing to stop.
            mAnimator = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - mDownX);
                // dy keeps its sign here, unlike dx, because the direction decides whether the
                // panel can still move.
                float dy = event.getRawY() - mDownY;
                // The panel takes a vertical drag while it can still move that way: up while above
                // its minimum, down while it is past its resting place.
                boolean canMove = dy < 0 ? getTopMargin() > mMinMargin : getTopMargin() < getMaxMargin() && !canScrollVertically(-1);
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx && canMove) {
                    cancelAnimation();
                    mDragStartMargin = getTopMargin();
                    mDragging = true;
                    // Starting mLastY at the crossing point keeps the slop distance out of the
                    // first move, so the panel does not jump.
                    mLastY = event.getRawY();
                    if (mViewPager != null) {
                        mViewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture over: the children get a cancel and the remaining
        // events go to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int dy = (int) (event.getRawY() - mLastY);
                    mLastY = event.getRawY();
                    // A positive dy (finger moving down) raises the margin and lowers the panel;
                    // setTopMargin keeps the result in range.
                    setTopMargin(getTopMargin() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                return true;
            default:
                // Every event is consumed, including the down, so a gesture that starts on empty
                // panel space keeps reaching this view.
                return true;
        }
    }
}
