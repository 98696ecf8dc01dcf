/*
 * Places a header above scrollable content and scrolls the whole layout up by as much as maxY, the
 * header height less topOffset, before the content itself scrolls. Touch handling records every
 * event, scrolls on vertical drags, and still passes each event to the children, blocking the
 * registered SSViewPager during vertical drags. A release starts a Scroller fling that
 * computeScroll turns into scrolling. An upward fling reaching maxY passes its remaining velocity,
 * distance and time to the ScrollableContainer. scrollTo clamps every offset to minY..maxY and
 * records it in currentScrollY, which the isAtMaxScroll and isAtMinScroll checks read.
 */
package com.ss.android.basicapi.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.StyleableAttributes;

public class HeaderViewPager extends LinearLayout {

    /**
     * Reposted on each scroll change, so it runs 100 ms after the last one.
     */
    private Runnable scrollEndRunnable = new HeaderPagerTask(this);
    private SSViewPager viewPager;
    /**
     * Position of the down event and of the last move event.
     */
    private float downX;
    private float downY;
    private float lastY;
    /**
     * 为true时忽略MOVE事件
     */
    private boolean consumed;
    // the maximum velocity for fling
    private int maxFlingVelocity;
    // the minimum velocity for fling
    private int minFlingVelocity;
    //判断滑动方向
    private boolean verticalDrag;
    //VP滑动方向的边界
    private int touchSlop;
    // Header top offset pixels
    private int topOffset;

    /**
     * Header height from the latest measure, used to tell whether a down lands on the header.
     */
    private int measuredHeaderHeight;
    /**
     * 是否开启嵌套滚动
     */
    private boolean nestedMode;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    //滚动方向：2向下 1向上
    int flingDirection;
    /**
     * The last known scrollY position.
     */
    private int currentScrollY;
    //最大滚动值
    private int maxY;
    //最小滚动值
    private int minY;

    private ScrollableContainer scrollableContainer;
    /**
     * Whether the gesture's down landed on the header. Such gestures may move the header even
     * while the content is below its top.
     */
    private boolean touchInHeader;
    /**
     * Scroller position at the previous frame. Downward flings apply only the difference from it.
     */
    private int lastFlingY;

    private View headerChild;

    /**
     * 固定头部开关，默认false，true时头部不随滚动
     */
    private boolean fixedHeader;
    private ScrollChangeListener scrollChangeListener;

    private ScrollListener scrollListener;

    private DisableScrollListener disableScrollListener;

    ScrollFinishListener scrollFinishListener;

    private SwipeListener swipeListener;

    private boolean swipeDispatched;

    private int sdkVersion;

    public interface SwipeListener {

    }

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface ScrollListener {
        void onScroll(int scrollY, int size);
    }

    public interface ScrollFinishListener {
        void onScrollFinish(int dy);
    }

    public interface DisableScrollListener {
        boolean shouldDisableScroll();
    }

    public void setOnSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setViewPager(SSViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public ScrollChangeListener getOnScrollChangeListener() {
        return scrollChangeListener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollFinishListener(ScrollFinishListener listener) {
        scrollFinishListener = listener;
    }

    //~ Constructors
    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.headerViewPagerAttrs);
        topOffset = typedArray.getDimensionPixelSize(typedArray.getIndex(0), topOffset);
        typedArray.recycle();

        // init Scroller
        scroller = new Scroller(context);
        // init ScrollableContainer
        scrollableContainer = new ScrollableContainer();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        //用于判断getCurrVelocity是否可用
        sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerChild != null && !headerChild.isClickable()) {
            headerChild.setClickable(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires at least one child; the first child is the header.
        this.headerChild = getChildAt(0);
        measureChildWithMargins(headerChild, widthMeasureSpec, 0, 0, 0);

        measuredHeaderHeight = headerChild.getMeasuredHeight();
        if (fixedHeader) {
            maxY = minY;
        } else {
            // For example, a 300 px header with topOffset 50 gives maxY 250, leaving 50 px of
            // header visible when fully scrolled.
            maxY = measuredHeaderHeight - topOffset;
        }
        //child的高度是剩余位置的高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        // With 1000 px offered and maxY 250, the children share 1250 px while the layout reports
        // 1000.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Itself only the offered height: the children's extra maxY is reached by scrolling.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - maxY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        // Distances from the last down. On a down they refer to the previous gesture and are not
        // used.
        final float dx = Math.abs(x - downX);
        final float dy = Math.abs(y - downY);

        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumed = false;
                verticalDrag = false;
                downX = x;
                downY = y;
                lastY = y;
                int shade = measuredHeaderHeight;
                // Adds the scroll to map the touch into content coordinates. scrollY 100 and y 150
                // give 250, which lies on a 300 px header.
                touchInHeader = ((int) y + getScrollY()) <= shade;
                scroller.abortAnimation();
                if (nestedMode && scrollableContainer.getScrollable() instanceof WebView) {//嵌套webview
                    scrollableContainer.flingScrollable(0, 0, 0);
                }

                if (touchInHeader && swipeListener != null) {
                    swipeDispatched = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (consumed) {
                    break;
                }
                // Positive when the finger moves up, matching the sign scrollBy expects.
                final float deltaY = lastY - y;
                lastY = y;
                // Re-judged on each move from total travel, so the verdict can change mid-gesture.
                // Within the slop the last verdict stands.
                if (dx > touchSlop && dx > dy) {
                    verticalDrag = false;
                } else if (dy > touchSlop && dy > dx) {
                    verticalDrag = true;
                }

                if (verticalDrag && viewPager != null) {
                    // Keeps the pager from paging during a vertical drag. Touches are restored on
                    // up or cancel.
                    viewPager.setTouchable(false);
                }

                if (touchInHeader && isAtMinScroll() && verticalDrag) {
                    if (deltaY < 0) {
                        if (swipeListener != null && !swipeDispatched) {
                            swipeDispatched = true;
                        }
                    }
                }

                // The header scrolls unless it is already fully up, the content is below its top
                // and the touch began outside the header; in that case only the children move.
                if (verticalDrag) {
                    //滚动到顶滑动到底自动停
                    if ((!isAtMaxScroll() || scrollableContainer.isAtTop() || touchInHeader)) {
                        // Adding 0.5 rounds positive steps; negative steps truncate toward zero,
                        // so -2.7 becomes -2.
                        scrollBy(0, (int) (deltaY + 0.5));//丢失精度
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (viewPager != null) {
                    viewPager.setTouchable(true);
                }
                if (swipeListener != null && swipeDispatched) {
                    swipeDispatched = false;
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    ev.setAction(action);
                }
                if (verticalDrag) {
                    // Pixels per 700 ms. A positive value means the finger moved down.
                    velocityTracker.computeCurrentVelocity(700, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();

                    flingDirection = velocityY > 0 ? 2 : 1;//2向下 1向上滑动
                    if (nestedMode) {
                        // In nested mode, an upward fling from the fully scrolled state is not
                        // started here and is left to the content.
                        if (!isAtMaxScroll() || flingDirection != 1) {
                            // Negated because a finger moving down must lower scrollY.
                            scroller.fling(0, getScrollY(), 0, -(int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        }
                    } else {
                        scroller.fling(0, getScrollY(), 0, -(int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }

                    lastFlingY = getScrollY();
                    invalidate();

                    // When the drag moved the header, the children get a cancel instead of the up,
                    // so they do not treat it as a release. The result of that dispatch is
                    // returned.
                    if ((dx > touchSlop || dy > touchSlop) && (touchInHeader || !isAtMaxScroll()) && (scrollableContainer.isAtTop() || flingDirection != 2)) {
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean dispatched = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return dispatched;
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (viewPager != null) {
                    viewPager.setTouchable(true);
                }
                if (swipeListener != null && swipeDispatched) {
                    swipeDispatched = false;
                }
                releaseVelocityTracker();
                break;
        }
        // Other events still reach the children, and the gesture is always reported as handled.
        super.dispatchTouchEvent(ev);

        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int y = scroller.getCurrY();
            if (flingDirection == 1) {//上滑
                // Upward: once currentScrollY reaches maxY, the rest of the fling goes to the
                // content.
                if (isAtMaxScroll()) {
                    final int action = scroller.getFinalY() - y;
                    final int duration = scroller.getDuration() - scroller.timePassed();
                    // Uses getCurrVelocity from SDK 14 on; otherwise the remaining distance
                    // divided by the remaining time.
                    final int velocityY = scroller != null ? (sdkVersion >= 14 ? (int) scroller.getCurrVelocity() : action / duration) : 0;
                    //fling child with scrollY and duration
                    scrollableContainer.flingScrollable(velocityY, action, duration);
                    scroller.abortAnimation();
                    return;
                } else {
                    scrollTo(0, y);
                }
            } else {//下滑
                // Downward: the header follows only while the content is at its top or the touch
                // began on the header. lastFlingY still advances on skipped frames, so their
                // distance is not applied later.
                if (scrollableContainer.isAtTop() || touchInHeader) {
                    final int offset = y - lastFlingY;
                    scrollTo(0, getScrollY() + offset);
                    // Ends the fling once the header is fully shown.
                    if (currentScrollY <= minY) {
                        scroller.abortAnimation();
                        return;
                    }
                }
            }
            invalidate();
            lastFlingY = y;
        }
    }

    public final void scrollToHeaderOffset(int velocityY) {
        // Animates to maxY, using the argument (floored at 0) as the duration in milliseconds.
        final int headerOffset = Math.max(0, velocityY);
        animateScrollTo(maxY, headerOffset);
    }

    @Override
    public void scrollBy(int x, int y) {
        final int curY = getScrollY();
        // Clamps before scrolling: with maxY 250, scrollY 240 and y 30, it scrolls by 10.
        // View.scrollBy then goes through scrollTo, which clamps and records again.
        int dst = y + curY;
        if (dst >= maxY) {
            dst = maxY;
        } else if (dst <= minY) {
            dst = minY;
        }
        super.scrollBy(x, dst - curY);
    }

    @Override
    public void scrollTo(int x, int y) {
        // A vetoed scroll changes nothing, including currentScrollY.
        if ((disableScrollListener != null && disableScrollListener.shouldDisableScroll())) {
            return;
        }
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }
        // Recorded before notifying, so the listener and the isAt checks see the clamped value.
        this.currentScrollY = y;
        if (scrollListener != null) {
            scrollListener.onScroll(y, maxY);
        }

        super.scrollTo(x, y);
    }

    public final void animateScrollTo(int velocityY, int offsetY) {
        // Animates from currentScrollY to the first argument, taking the second as the duration in
        // milliseconds. Each update goes to a HeaderScrollUpdater given this layout.
        ValueAnimator tap = ValueAnimator.ofInt(currentScrollY, velocityY);
        tap.setDuration(offsetY);
        tap.addUpdateListener(new HeaderScrollUpdater(this));
        tap.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

        // Removing and reposting restarts the 100 ms wait on each change, so the runnable runs
        // once after scrolling stops.
        removeCallbacks(scrollEndRunnable);
        postDelayed(scrollEndRunnable, 100);
    }

    public final boolean isAtMaxScroll() {
        // Compares the recorded value, so only offsets set through scrollTo count.
        return currentScrollY == maxY;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMinY() {
        return minY;
    }

    public final boolean isAtMinScroll() {
        return currentScrollY == minY;
    }

    /**
     * Where the header stands, as HeadSlideFrameLayout counts it: 0 fully shown, 1 scrolled by
     * the full amount, 2 anywhere in between.
     */
    public int getScrollState() {
        return isAtMinScroll() ? 0 : (isAtMaxScroll() ? 1 : 2);
    }

    /**
     * True when the header is fully shown and the scrollable content is at its top, so a pull
     * down can only mean pull-to-refresh.
     */
    public final boolean isScrolledToTop() {
        return isAtMinScroll() && (scrollableContainer == null || scrollableContainer.isAtTop());
    }

    public void setTopOffset(int topOffset) {
        // Takes effect at the next measure; no layout is requested here.
        this.topOffset = topOffset;
    }

    public void setCurrentScrollableContainer(ScrollableContainer.ScrollableChild child) {
        scrollableContainer.setProvider(child);
    }

    public void setOnDisableScrollListener(DisableScrollListener listener) {
        disableScrollListener = listener;
    }

    public final void enableNestedScrolling() {
        // Nested mode stops a nested WebView's fling on each down and leaves upward flings from
        // maxY to the content.
        nestedMode = true;
        scrollableContainer.enableSlowFling();
    }
}
