/*
 * Stacks its visible children one full screen apiece and scrolls itself between them, with every
 * scroll clamped by scrollTo to the range from 0 to the sum of the child heights minus its own
 * height. Scrolls arrive through smoothScrollTo, which drives the Scroller via computeScroll;
 * through direct scrollTo calls; and through handleOverScroll, reached from the drags that
 * onTouchEvent handles. The web view and the lists get listener objects built with this view.
 * Every scroll change reports the combined position and reposts scrollCheckRunnable, so that check
 * runs only after scrolling has paused for scrollCheckDelay ms.
 */
package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.ss.android.article.base.ui.MyListViewV9;
import com.ss.android.article.base.ui.MyWebViewV9;
import com.ss.android.article.base.ui.ScrollWebView;

/**
 * The two pages of an article detail: the article web view on top and, one screen below, the
 * comment list. The web view and the list scroll their own content; when one of them is pulled
 * past its end this view scrolls on to the other page, and it settles on the nearer page once the
 * scrolling stops.
 */
public class DetailScrollView extends ViewGroup {

    /**
     * What the detail page is told about the scrolling.
     */
    public interface ScrollCallback {
        void onNatantVisibilityChanged(boolean visible);

        void onScrollPositionChanged(int scrollPosition);

        void onCommentItemImpression();
    }

    /**
     * Hands over the comment list when the comments are shown by a recycler view.
     */
    public interface RecyclerViewProvider {
        RecyclerView getRecyclerView();
    }

    /**
     * Told once the scrolling has stopped.
     */
    public interface ScrollStopListener {
        void onScrollStopped();
    }

    /**
     * Values of scrollMode; setEnableDetectContentSizeChange picks PRE_SCROLL when content size
     * detection is turned on and NORMAL otherwise.
     */
    static final int SCROLL_MODE_NORMAL = 0;
    static final int SCROLL_MODE_PRE_SCROLL = 1;

    /**
     * Set by onFinishInflate for the first MyWebViewV9 child, or by setPreLoadWebView. It may stay
     * null, so every use checks it.
     */
    MyWebViewV9 webView;
    /**
     * True while the article page counts as shown. Within this class only updateScrollState writes
     * it; toggleCommentList and onInterceptTouchEvent read it to pick a direction.
     */
    public boolean webViewShowing = true;
    boolean preScrollEnabled;
    int scrollMode = SCROLL_MODE_NORMAL;
    /**
     * When true, onInterceptTouchEvent never takes a drag away from the comment list.
     */
    boolean overScrollLocked;
    /**
     * Records the offset of the latest onScrollChanged, just before scrollCheckRunnable is
     * reposted.
     */
    int lastScrollY;
    /**
     * Wait in milliseconds after the last scroll change before scrollCheckRunnable runs; each new
     * change restarts the wait.
     */
    long scrollCheckDelay = 100L;
    /**
     * A single instance, so that removeCallbacks in onScrollChanged can cancel the check still
     * pending; a new object each time would leave stale checks queued.
     */
    final Runnable scrollCheckRunnable = new ScrollSettleRunnable(this);
    ScrollStopListener scrollStopListener;

    /**
     * Animates smoothScrollTo; computeScroll pulls its current offset on every frame, and
     * forceFinished stops it whenever a direct scroll must take over.
     */
    private final Scroller scroller;
    private ScrollCallback scrollCallback;
    private RecyclerViewProvider recyclerViewProvider;
    /**
     * Applied only once in onLayout, at the first pass with a non-zero height, so setting it after
     * that pass has no effect.
     */
    private boolean showBottomViewOnFirstLayout;
    private boolean firstLayoutDone;
    /**
     * When true, every onNatantVisibilityChanged report is false.
     */
    private boolean disableInfoLayer;
    /**
     * The smallest downward drag, in pixels, before a move over the comments is intercepted.
     */
    private final int touchSlop;
    /**
     * The y of the previous touch event. onTouchEvent measures its deltas from it, and it is reset
     * on every ACTION_DOWN seen in onInterceptTouchEvent.
     */
    private float lastTouchY;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first MyWebViewV9 child becomes the article page, while every MyListViewV9
        // child gets a listener built with this view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MyWebViewV9 && webView == null) {
                setPreLoadWebView((MyWebViewV9) child);
            } else if (child instanceof MyListViewV9) {
                ((MyListViewV9) child).setOnContentScrollListener(new DetailListViewScrollListener(this));
            }
        }
    }

    /**
     * Each child is one screen high; the children are stacked from top to bottom.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children get exactly this view's size. With two children and a height of 1920 px, the
        // content is 3840 px high.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed at increasing top offsets; gone children take no room here and
            // are also skipped in measuring.
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // The check waits for a layout with non-zero height, because before that getMaxScrollY is
        // 0 and the jump to the bottom would be lost.
        if (!firstLayoutDone && getHeight() > 0) {
            firstLayoutDone = true;
            if (showBottomViewOnFirstLayout) {
                scrollTo(0, getMaxScrollY());
                updateScrollState(true);
            }
        }
    }

    /**
     * Sums the heights of the visible children and subtracts this view's height, never going below
     * 0. Two 1920 px children in a 1920 px view give 1920; a single child gives 0, which pins the
     * scroll at the top.
     */
    private int getMaxScrollY() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                total += child.getMeasuredHeight();
            }
        }
        return Math.max(0, total - getHeight());
    }

    /**
     * The distance from the article page to the comments. It falls back to this view's own height
     * while the web view is missing or not yet laid out.
     */
    public int getWebViewHeight() {
        return webView != null && webView.getHeight() > 0 ? webView.getHeight() : getHeight();
    }

    /**
     * Every scroll passes this clamp, including the Scroller's frames and handleOverScroll, and
     * any horizontal offset is dropped. With a maximum of 1920, scrollTo(0, 2500) lands at 1920
     * and scrollTo(0, -40) lands at 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The reported position is this view's offset plus the web view's own scroll. For example,
        // it is 0 + 3000 inside the article and 1920 + 0 at the comments.
        if (scrollCallback != null) {
            scrollCallback.onScrollPositionChanged(t + (webView != null ? webView.getScrollY() : 0));
            // The info layer counts as visible as soon as this view has left the top, even in the
            // middle of a scroll.
            scrollCallback.onNatantVisibilityChanged(!disableInfoLayer && t > 0);
        }
        // Removing before posting keeps at most one check pending, so it fires only
        // scrollCheckDelay ms after the last change.
        removeCallbacks(scrollCheckRunnable);
        lastScrollY = t;
        postDelayed(scrollCheckRunnable, scrollCheckDelay);
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each call applies one Scroller frame and asks
        // for another until computeScrollOffset reports that the animation is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    /**
     * Clamps the target first, so the animated distance matches where scrollTo will stop, then
     * restarts the Scroller from the current offset over 300 ms. Going from 600 to 1920, it
     * animates a delta of 1320.
     */
    private void smoothScrollTo(int y) {
        int target = Math.max(0, Math.min(y, getMaxScrollY()));
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        postInvalidateOnAnimation();
    }

    /**
     * True only while a smoothScrollTo animation runs; drags and direct scrollTo calls do not
     * count.
     */
    public boolean isScrolling() {
        return !scroller.isFinished();
    }

    /**
     * webViewShowing flips when the animation starts, not when it ends.
     */
    public void openCommentList() {
        smoothScrollTo(getWebViewHeight());
        updateScrollState(true);
    }

    /**
     * Shows the comments when the article shows and the article otherwise; returns whether the
     * comments are shown now.
     */
    public boolean toggleCommentList() {
        if (webViewShowing) {
            openCommentList();
            return true;
        }
        smoothScrollTo(0);
        updateScrollState(false);
        return false;
    }

    /**
     * Stops any animation first, so computeScroll cannot move the view away from the top again.
     */
    public void resetScroll() {
        scroller.forceFinished(true);
        scrollTo(0, 0);
        updateScrollState(false);
    }

    /**
     * Scrolls the article one screen on, or to the comments when it is at its end.
     */
    public void scrollDownWebView(boolean smooth) {
        if (webView == null) {
            return;
        }
        // pageDown returning false is taken to mean the article has no further page, and only then
        // does this view move to the comments.
        if (!webView.pageDown(false)) {
            if (smooth) {
                openCommentList();
            } else {
                scrollTo(0, getWebViewHeight());
                updateScrollState(true);
            }
        }
    }

    /**
     * The info layer report follows the chosen page, not the raw scroll offset.
     */
    void updateScrollState(boolean commentShowing) {
        webViewShowing = !commentShowing;
        if (scrollCallback != null) {
            scrollCallback.onNatantVisibilityChanged(!disableInfoLayer && commentShowing);
        }
    }

    /**
     * Once the scrolling stopped between the two pages, this settles on the nearer one.
     */
    void onScrollSettled() {
        int scrollY = getScrollY();
        int pageHeight = getWebViewHeight();
        // With a 1920 px page, an offset of 700 is under 960 and returns to the article, 1200
        // moves on to the comments, and 0 or 1920 only refreshes the state.
        if (scrollY > 0 && scrollY < pageHeight) {
            if (scrollY < pageHeight / 2) {
                smoothScrollTo(0);
                updateScrollState(false);
            } else {
                smoothScrollTo(pageHeight);
                updateScrollState(true);
            }
        } else {
            updateScrollState(scrollY >= pageHeight);
        }
    }

    /**
     * A pull past the end of the article (positive) or past the top of the comments (negative)
     * moves this view instead.
     */
    void handleOverScroll(int distance) {
        // A positive distance moves toward the comments and a negative one back toward the
        // article, both clamped by scrollTo. Landing exactly on 0 posts ScrollToTopRunnable to run
        // after this event.
        scroller.forceFinished(true);
        scrollTo(0, getScrollY() + distance);
        if (getScrollY() == 0) {
            post(new ScrollToTopRunnable(this));
        }
    }

    /**
     * At the top of the comments a drag down is taken from the comment list and moves this view
     * back to the article.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The start of every gesture is recorded even when nothing is intercepted, so the slop
        // check measures from the finger's first touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        }
        // A move qualifies only if it goes down by more than touchSlop while the comments show,
        // over-scroll is not locked and a provider is set. With a slop of 8, a 5 px move is left
        // to the list.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || webViewShowing || overScrollLocked
                || recyclerViewProvider == null || event.getY() - lastTouchY <= touchSlop) {
            return false;
        }
        RecyclerView list = recyclerViewProvider.getRecyclerView();
        // canScrollVertically(-1) is false when the list is already at its top, so the list itself
        // has no use for a further drag down.
        return list != null && !list.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // lastTouchY minus the new y makes a drag down negative, which scrolls back toward the
            // article. A move from 500 to 540 gives -40.
            handleOverScroll((int) (lastTouchY - event.getY()));
            lastTouchY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel snaps to the nearer page at once, without waiting for
            // scrollCheckRunnable.
            onScrollSettled();
        }
        // Returning false for ACTION_DOWN means a gesture that lands here directly is not kept;
        // moves arrive only after onInterceptTouchEvent has taken them.
        return event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    /**
     * Reports the same combined position as onScrollChanged, for scrolls inside the web view that
     * leave this view's own offset unchanged.
     */
    void onWebViewScrolled(MyWebViewV9 view, int scrollY, boolean atTop, int oldScrollY, int range) {
        if (scrollCallback != null) {
            scrollCallback.onScrollPositionChanged(getScrollY() + scrollY);
        }
    }

    /**
     * Every list scroll reports a comment impression, whatever the positions passed.
     */
    void onListViewScrolled(MyListViewV9 view, int firstVisibleItem, boolean atTop, int visibleItemCount,
                            int totalItemCount) {
        if (scrollCallback != null) {
            scrollCallback.onCommentItemImpression();
        }
    }

    /**
     * Puts the header above and the footer below the comment list.
     */
    public void setHeaderAndFooter(LinearLayout header, View footer) {
        // Looks at each child in turn: the child itself, then its android.R.id.list, then a
        // depth-first search. It stops at the first list found, so only one list gets the views,
        // and nothing is added when no list exists.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ListView listView = child instanceof ListView ? (ListView) child : (ListView) child.findViewById(android.R.id.list);
            if (listView == null && child instanceof ViewGroup) {
                listView = findListView((ViewGroup) child);
            }
            if (listView != null) {
                if (header != null) {
                    listView.addHeaderView(header);
                }
                if (footer != null) {
                    listView.addFooterView(footer);
                }
                return;
            }
        }
    }

    /**
     * Searches depth-first and returns the first ListView in child order, or null.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setPreLoadWebView(ScrollWebView view) {
        // Views other than MyWebViewV9 are ignored and leave the current web view in place.
        if (!(view instanceof MyWebViewV9)) {
            return;
        }
        webView = (MyWebViewV9) view;
        webView.setOnOverScrolledListener(new DetailWebViewScrollListener(this));
        webView.setOnScrollBarShowListener(new ScrollBarFrameCallback(this));
        webView.setContentSizeChangeListener(new DetailWebViewSizeListener(this));
    }

    /**
     * Keeps preScrollEnabled and scrollMode in step; the web view is told only if one is already
     * set.
     */
    public void setEnableDetectContentSizeChange(boolean enable) {
        preScrollEnabled = enable;
        scrollMode = enable ? SCROLL_MODE_PRE_SCROLL : SCROLL_MODE_NORMAL;
        if (webView != null) {
            webView.setDetectContentSize(enable);
        }
    }

    public void setShowBottomViewOnFirstLayout(boolean show) {
        showBottomViewOnFirstLayout = show;
    }

    public void setDisableScrollOver(boolean disable) {
        overScrollLocked = disable;
    }

    public void setDisableInfoLayer(boolean disable) {
        disableInfoLayer = disable;
    }

    public void setMyOnChangedListener(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setRecyclerViewContainer(RecyclerViewProvider provider) {
        recyclerViewProvider = provider;
    }
}
