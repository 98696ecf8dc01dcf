/*
 * Moves one scrolling child by a single offset, mTargetOffset, from which onLayout places header,
 * target and footer: a positive offset uncovers the header, a negative one the footer. Finger
 * moves change the offset in onTouchEvent, and a release hands it to AutoScroller. The end of
 * every scroll reaches onScrollFinished, which reads mStatus to start a refresh or load more, or
 * to go back to DEFAULT. setRefreshing and setLoadingMore take the same route without a finger,
 * marked by mAutoLoading. Every offset change goes through offsetTo, which reports the pull to the
 * side chosen by the sign of mStatus.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.ss.android.basicapi.framework.view.BaseRefreshHeader;

/**
 * Pull-to-refresh and pull-up-to-load-more around one scrolling target. The header sits above the
 * target and the footer below it; both move with the target. A header or footer that is a
 * LoadingView is told each stage of its gesture, and the listeners are called when a refresh or
 * load starts.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * Half the finger's travel moves the target, so a 40 px drag shifts it 20 px. The int cast in
     * onTouchEvent truncates, so a 3 px step gives 1 and a 1 px step gives 0.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final int INVALID_POINTER = -1;

    /**
     * The states of the layout: negative while refreshing, positive while loading more.
     */
    public static final class Status {
        /**
         * offsetTo reports a negative state to the header and a positive one to the footer.
         * DEFAULT goes to neither.
         */
        public static final int REFRESH_RETURNING = -4;
        public static final int REFRESHING = -3;
        public static final int RELEASE_TO_REFRESH = -2;
        public static final int SWIPING_TO_REFRESH = -1;
        public static final int DEFAULT = 0;
        public static final int SWIPING_TO_LOAD_MORE = 1;
        public static final int RELEASE_TO_LOAD_MORE = 2;
        public static final int LOADING_MORE = 3;
        public static final int LOAD_MORE_RETURNING = 4;

        private Status() {
        }

        public static boolean isRefreshing(int status) {
            return status == REFRESHING;
        }

        public static boolean isLoadingMore(int status) {
            return status == LOADING_MORE;
        }

        public static boolean isReleaseToRefresh(int status) {
            return status == RELEASE_TO_REFRESH;
        }

        public static boolean isReleaseToLoadMore(int status) {
            return status == RELEASE_TO_LOAD_MORE;
        }

        static boolean isSwipingToRefresh(int status) {
            return status == SWIPING_TO_REFRESH;
        }

        static boolean isSwipingToLoadMore(int status) {
            return status == SWIPING_TO_LOAD_MORE;
        }
    }

    /** The stages of a refresh, told to the header. */
    abstract class RefreshCallback {
        public abstract void onReset();

        /**
         * onPull gets the current offset (0 or more for the header), whether it has reached the
         * header height, and whether the pull came from setRefreshing rather than a finger.
         */
        public abstract void onPull(int distance, boolean trigger, boolean isAutoPullToRefresh);

        public abstract void onLoading();

        public abstract void onRefreshTrigger();

        public abstract void onComplete();

        public abstract void onHide();
    }

    /** The stages of a load more, told to the footer. */
    abstract class LoadMoreCallback {
        public abstract void onReset();

        public abstract void onPull(int distance, boolean trigger, boolean isAutoPullToLoadMore);

        public abstract void onLoading();

        public abstract void onLoadMoreTrigger();

        public abstract void onComplete();

        public abstract void onHide();
    }

    /**
     * Set from the children in onFinishInflate or by setHeaderView. A null header or footer turns
     * its direction off in the touch and set methods.
     */
    View mHeaderView;
    View mFooterView;
    protected View mTargetView;
    int mStatus = Status.DEFAULT;
    OnRefreshListener mRefreshListener;
    OnLoadMoreListener mLoadMoreListener;

    private final RefreshCallback mRefreshCallback = new HeaderDriver(this);
    private final LoadMoreCallback mLoadMoreCallback = new FooterDriver(this);
    private final AutoScroller mAutoScroller;
    private final int mTouchSlop;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * True from setRefreshing(true) or setLoadingMore(true) until loading starts or the layout
     * resets. It lets onScrollFinished start loading from a SWIPING state, which after a finger
     * release would go back to DEFAULT instead.
     */
    private boolean mAutoLoading;
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * Pixels the target is moved down from the padding top. Touch keeps it at 0 or above while
     * refreshing and at 0 or below while loading more.
     */
    private int mTargetOffset;
    private float mInitDownY;
    private float mLastY;
    private int mActivePointerId = INVALID_POINTER;

    private int mSwipingToRefreshToDefaultScrollingDuration = 200;
    private int mReleaseToRefreshToRefreshingScrollingDuration = 200;
    private int mRefreshCompleteDelayDuration = 300;
    private int mRefreshCompleteToDefaultScrollingDuration = 500;
    private int mDefaultToRefreshingScrollingDuration = 500;
    private int mSwipingToLoadMoreToDefaultScrollingDuration = 200;
    private int mReleaseToLoadMoreToLoadingMoreScrollingDuration = 200;
    private int mLoadMoreCompleteDelayDuration = 300;
    private int mLoadMoreCompleteToDefaultScrollingDuration = 300;
    private int mDefaultToLoadingMoreScrollingDuration = 300;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAutoScroller = new AutoScroller(context);
    }

    /**
     * Views of these types are taken as header or footer; any other child can be the target.
     */
    private static boolean isTrigger(View view) {
        return view instanceof LoadingView || view instanceof SwipeTrigger
                || view instanceof RefreshTrigger || view instanceof LoadMoreTrigger;
    }

    /**
     * The first child that is not a header or footer is the target; trigger views before it are
     * the header, after it the footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // addView has already taken the first inflated child as the target; the children are
        // sorted anew here, so that child is not taken for the footer and hidden.
        mTargetView = null;
        // Each trigger before the target replaces the header, so the last of them wins. Only the
        // first child after the target, trigger or not, becomes the footer; later children stay as
        // overlays. Example: [LoadingView H, ListView L, LoadingView F] gives header H, target L,
        // footer F.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mTargetView == null && !isTrigger(child)) {
                mTargetView = child;
            } else if (mTargetView == null) {
                mHeaderView = child;
            } else if (mFooterView == null) {
                mFooterView = child;
            }
        }
        // With only trigger children the last one becomes the target and no header is left. For
        // example, [H1, H2] ends with target H2.
        if (mTargetView == null && mHeaderView != null) {
            mTargetView = mHeaderView;
            mHeaderView = null;
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // The first added child that is neither header, footer nor trigger becomes the target, so
        // a target exists before onFinishInflate sorts the children.
        if (mTargetView == null && child != mHeaderView && child != mFooterView && !isTrigger(child)) {
            mTargetView = child;
        }
    }

    public void setHeaderView(View view) {
        if (view == null || view == mHeaderView) {
            return;
        }
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // Assigned before addView so that addView's target check skips this view even when it is
        // not a trigger type.
        mHeaderView = view;
        // A view that already has a parent is only remembered as the header, not added. A new one
        // goes in at index 0, first in drawing order.
        if (view.getParent() == null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mStatus == Status.DEFAULT) {
            view.setVisibility(View.GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return Status.isRefreshing(mStatus);
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
        mRefreshCompleteToDefaultScrollingDuration = duration;
    }

    public void setDefaultToRefreshingScrollingDuration(int duration) {
        mDefaultToRefreshingScrollingDuration = duration;
    }

    /**
     * Starts a refresh (the header scrolls into view, then the listener is called), or ends the
     * current one: the header shows its completion, and after the complete delay scrolls away.
     */
    public void setRefreshing(boolean refreshing) {
        if (!mRefreshEnabled || mHeaderView == null) {
            return;
        }
        if (refreshing) {
            // Starts only from DEFAULT, so it cannot cut into a drag, a load or a return scroll.
            // The scroll covers the gap to the header height: 150 px from offset 0 with a 150 px
            // header. mAutoLoading then makes onScrollFinished start the refresh. An unmeasured
            // header has height 0, so the distance is 0 and the refresh starts at once.
            if (mStatus == Status.DEFAULT) {
                mAutoLoading = true;
                mRefreshCallback.onReset();
                setStatus(Status.SWIPING_TO_REFRESH);
                mAutoScroller.autoScroll(mHeaderHeight - mTargetOffset, mDefaultToRefreshingScrollingDuration);
            }
        } else if (Status.isRefreshing(mStatus)) {
            // Stopping acts only in REFRESHING, so a false sent while the header is still
            // scrolling in is ignored. The header hears of completion first, and the scroll away
            // waits for the complete delay.
            mRefreshCallback.onComplete();
            postDelayed(new ResetHeaderRunnable(this), mRefreshCompleteDelayDuration);
        }
    }

    /**
     * Starts or ends a load more, like setRefreshing does for a refresh.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!mLoadMoreEnabled || mFooterView == null) {
            return;
        }
        // Mirrors setRefreshing for the footer: the target scrolls to -mFooterHeight, 80 px up
        // from 0 with an 80 px footer. false acts only in LOADING_MORE.
        if (loadingMore) {
            if (mStatus == Status.DEFAULT) {
                mAutoLoading = true;
                mLoadMoreCallback.onReset();
                setStatus(Status.SWIPING_TO_LOAD_MORE);
                mAutoScroller.autoScroll(-mFooterHeight - mTargetOffset, mDefaultToLoadingMoreScrollingDuration);
            }
        } else if (Status.isLoadingMore(mStatus)) {
            mLoadMoreCallback.onComplete();
            postDelayed(new ResetFooterRunnable(this), mLoadMoreCompleteDelayDuration);
        }
    }

    /** The header scrolls away once its refresh is complete. */
    void notifyRefreshSynchronized() {
        // Acts only in REFRESHING, so repeated calls do nothing. Scrolling by -mTargetOffset
        // brings any offset back to 0, and onScrollFinished resets the header when
        // REFRESH_RETURNING ends.
        if (Status.isRefreshing(mStatus)) {
            setStatus(Status.REFRESH_RETURNING);
            mAutoScroller.autoScroll(-mTargetOffset, mRefreshCompleteToDefaultScrollingDuration);
        }
    }

    /** The footer scrolls away once its load is complete. */
    void notifyLoadMoreSynchronized() {
        if (Status.isLoadingMore(mStatus)) {
            setStatus(Status.LOAD_MORE_RETURNING);
            mAutoScroller.autoScroll(-mTargetOffset, mLoadMoreCompleteToDefaultScrollingDuration);
        }
    }

    private void setStatus(int status) {
        mStatus = status;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            if (mHeaderView instanceof BaseRefreshHeader) {
                // As high as its getMaxHeight, the pull at which it calls for the refresh.
                mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(((BaseRefreshHeader) mHeaderView).getMaxHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            }
            // This height is both the pull that switches to RELEASE_TO_REFRESH and the offset a
            // refresh rests at.
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
            mFooterHeight = mFooterView.getMeasuredHeight();
        }
        // Any other child (an error or empty view added over the list) is a layer of the list's size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mTargetView && child != mHeaderView && child != mFooterView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            // The header's bottom edge rides the offset: at 0 it sits fully above the content.
            // With a 150 px header and offset 60, it spans top-90 to top+60 and the target starts
            // at top+60.
            int headerBottom = top + mTargetOffset;
            mHeaderView.layout(left, headerBottom - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), headerBottom);
        }
        int targetBottom = top;
        if (mTargetView != null) {
            int targetTop = top + mTargetOffset;
            targetBottom = targetTop + mTargetView.getMeasuredHeight();
            mTargetView.layout(left, targetTop, left + mTargetView.getMeasuredWidth(), targetBottom);
        }
        if (mFooterView != null) {
            // The footer hangs under the target's bottom, so a negative offset uncovers it. At -80
            // with an 80 px footer, it fills the last 80 px of the content area.
            mFooterView.layout(left, targetBottom, left + mFooterView.getMeasuredWidth(), targetBottom + mFooterHeight);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mTargetView && child != mHeaderView && child != mFooterView) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    private void offsetTo(int offset) {
        mTargetOffset = offset;
        requestLayout();
        if (mStatus < 0) {
            mRefreshCallback.onPull(mTargetOffset, mTargetOffset >= mHeaderHeight, mAutoLoading);
        } else if (mStatus > 0) {
            // The footer's trigger compares the size of the pull, so offset -80 against an 80 px
            // footer counts as reached.
            mLoadMoreCallback.onPull(mTargetOffset, -mTargetOffset >= mFooterHeight, mAutoLoading);
        }
    }

    // ---- touch ----

    /** Subclasses may say when their target counts as scrolled to the top. */
    protected boolean canChildScrollUp() {
        // Direction -1 asks whether the target can still scroll toward its start, i.e. is not at
        // the top; while true, no pull to refresh begins.
        return mTargetView != null && ViewCompat.canScrollVertically(mTargetView, -1);
    }

    private boolean canChildScrollDown() {
        return mTargetView != null && ViewCompat.canScrollVertically(mTargetView, 1);
    }

    /**
     * Only decides who gets the gesture; the drag itself happens in onTouchEvent once this returns
     * true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mInitDownY = mLastY = event.getY();
                if (mStatus == Status.SWIPING_TO_REFRESH || mStatus == Status.RELEASE_TO_REFRESH
                        || mStatus == Status.SWIPING_TO_LOAD_MORE || mStatus == Status.RELEASE_TO_LOAD_MORE) {
                    // A finger landing during a release scroll stops it where it is, without
                    // onScrollFinished, so the drag carries on from the current offset and status.
                    // Return scrolls are left to run.
                    mAutoScroller.abort();
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                // Past DEFAULT, moves are taken in the swiping, release and returning states but
                // left to the list while refreshing or loading more, so the list can still scroll
                // then.
                if (index < 0 || mStatus != Status.DEFAULT) {
                    return mStatus != Status.DEFAULT && !Status.isRefreshing(mStatus) && !Status.isLoadingMore(mStatus);
                }
                // Measured from the down point: with a slop of 16, a move from y 300 to 320 gives
                // 20, enough for a pull if the list is at its top.
                float yDiff = event.getY(index) - mInitDownY;
                if (yDiff > mTouchSlop && mRefreshEnabled && mHeaderView != null && !canChildScrollUp()) {
                    mRefreshCallback.onReset();
                    setStatus(Status.SWIPING_TO_REFRESH);
                    mLastY = event.getY(index);
                    return true;
                }
                if (yDiff < -mTouchSlop && mLoadMoreEnabled && mFooterView != null && !canChildScrollDown()) {
                    mLoadMoreCallback.onReset();
                    setStatus(Status.SWIPING_TO_LOAD_MORE);
                    mLastY = event.getY(index);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER;
                onRelease();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = event.getY(index);
                int dy = (int) ((y - mLastY) * DRAG_RATIO);
                mLastY = y;
                if (mStatus == Status.SWIPING_TO_REFRESH || mStatus == Status.RELEASE_TO_REFRESH) {
                    // Clamped at 0, so dragging back past the start leaves the header closed
                    // rather than uncovering the footer. offsetTo runs before the status is
                    // recomputed, so onPull still sees the old status but takes its trigger flag
                    // from the new offset.
                    offsetTo(Math.max(0, mTargetOffset + dy));
                    // With a 150 px header, offset 150 becomes RELEASE_TO_REFRESH, and dragging
                    // back to 140 returns to SWIPING_TO_REFRESH.
                    setStatus(mTargetOffset >= mHeaderHeight ? Status.RELEASE_TO_REFRESH : Status.SWIPING_TO_REFRESH);
                } else if (mStatus == Status.SWIPING_TO_LOAD_MORE || mStatus == Status.RELEASE_TO_LOAD_MORE) {
                    offsetTo(Math.min(0, mTargetOffset + dy));
                    setStatus(-mTargetOffset >= mFooterHeight ? Status.RELEASE_TO_LOAD_MORE : Status.SWIPING_TO_LOAD_MORE);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = MotionEventCompat.getActionIndex(event);
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    // When the tracked finger lifts, the other of the first two pointers takes
                    // over. mLastY moves to it so the next step does not count the gap between
                    // fingers.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastY = event.getY(newIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER;
                onRelease();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns the state at release into a scroll, and onScrollFinished acts when it ends. Short
     * pulls return to 0. Past the threshold the header settles at its height: offset 190 with a
     * 150 px header scrolls -40, and offset -100 with an 80 px footer scrolls +20.
     */
    private void onRelease() {
        if (Status.isSwipingToRefresh(mStatus)) {
            mAutoScroller.autoScroll(-mTargetOffset, mSwipingToRefreshToDefaultScrollingDuration);
        } else if (Status.isReleaseToRefresh(mStatus)) {
            mAutoScroller.autoScroll(mHeaderHeight - mTargetOffset, mReleaseToRefreshToRefreshingScrollingDuration);
        } else if (Status.isSwipingToLoadMore(mStatus)) {
            mAutoScroller.autoScroll(-mTargetOffset, mSwipingToLoadMoreToDefaultScrollingDuration);
        } else if (Status.isReleaseToLoadMore(mStatus)) {
            mAutoScroller.autoScroll(-mFooterHeight - mTargetOffset, mReleaseToLoadMoreToLoadingMoreScrollingDuration);
        }
    }

    /**
     * Settles the state once a scroll has ended.
     */
    private void onScrollFinished() {
        if (Status.isSwipingToRefresh(mStatus)) {
            // The flag separates an auto refresh, which starts now, from a short finger pull,
            // which goes back to DEFAULT.
            if (mAutoLoading) {
                setStatus(Status.RELEASE_TO_REFRESH);
                startRefresh();
            } else {
                resetToDefault(true);
            }
        } else if (Status.isReleaseToRefresh(mStatus)) {
            startRefresh();
        } else if (mStatus == Status.REFRESH_RETURNING) {
            resetToDefault(true);
        } else if (Status.isSwipingToLoadMore(mStatus)) {
            if (mAutoLoading) {
                setStatus(Status.RELEASE_TO_LOAD_MORE);
                startLoadMore();
            } else {
                resetToDefault(false);
            }
        } else if (Status.isReleaseToLoadMore(mStatus)) {
            startLoadMore();
        } else if (mStatus == Status.LOAD_MORE_RETURNING) {
            resetToDefault(false);
        }
    }

    /**
     * The header hears the trigger while the status is still RELEASE_TO_REFRESH, and onLoading
     * once it is REFRESHING. Clearing the flag lets a later short pull reset normally.
     */
    private void startRefresh() {
        mAutoLoading = false;
        mRefreshCallback.onRefreshTrigger();
        setStatus(Status.REFRESHING);
        mRefreshCallback.onLoading();
    }

    private void startLoadMore() {
        mAutoLoading = false;
        mLoadMoreCallback.onLoadMoreTrigger();
        setStatus(Status.LOADING_MORE);
        mLoadMoreCallback.onLoading();
    }

    /**
     * DEFAULT is set before offsetTo(0), so the zero offset is not sent as an onPull; the side
     * picked by header is then told onHide.
     */
    private void resetToDefault(boolean header) {
        mAutoLoading = false;
        setStatus(Status.DEFAULT);
        offsetTo(0);
        if (header) {
            mRefreshCallback.onHide();
        } else {
            mLoadMoreCallback.onHide();
        }
    }

    /**
     * Scrolls the target by a distance over a duration, frame by frame.
     */
    private final class AutoScroller implements Runnable {
        private final Scroller scroller;
        private int lastY;
        private boolean running;

        AutoScroller(Context context) {
            scroller = new Scroller(context);
        }

        void autoScroll(int dy, int duration) {
            // Drops a pending frame of an earlier scroll so the newest request wins; startScroll
            // restarts the Scroller from 0.
            removeCallbacks(this);
            lastY = 0;
            // A zero distance finishes at once, so the state still moves on. For example, a
            // release exactly at the header height starts the refresh straight away.
            if (dy == 0) {
                running = false;
                onScrollFinished();
                return;
            }
            scroller.startScroll(0, 0, 0, dy, duration);
            running = true;
            postOnAnimation(this);
        }

        void abort() {
            if (running) {
                removeCallbacks(this);
                scroller.forceFinished(true);
                running = false;
            }
        }

        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // The Scroller gives absolute positions, turned into steps here. A -150 scroll read at
            // -40, -110 and -150 moves the offset by -40, -70 and -40.
            int dy = y - lastY;
            lastY = y;
            if (dy != 0) {
                offsetTo(mTargetOffset + dy);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                running = false;
                onScrollFinished();
            }
        }
    }
}
