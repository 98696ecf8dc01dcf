/*
 * A LinearLayout whose children are the header loading layout, a FrameLayout wrapping the
 * refreshable view, and the footer loading layout. Touches go first to onInterceptTouchEvent,
 * which decides when a drag at an edge becomes a pull. onTouchEvent then calls pullEvent on each
 * move and, on release, picks RESET or REFRESHING through setState. setState runs the hook for
 * that state, which updates the loading layouts and scrolls this layout with setHeaderScroll or a
 * SmoothScrollRunnable. init must run before anything else, because it creates the refreshable
 * view, both loading layouts and the first currentMode.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.article.base.ui.DongKaKaPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that holds a scrollable view (the refreshable view) between a header and a footer
 * loading layout. Pulling the view past its start (or end) shows the header (or footer); letting
 * go past the layout's size starts a refresh, which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final String LOG_TAG = "PullToRefresh";
    /**
     * Finger movement is divided by this, so the layout moves half as far as the finger. It also
     * halves the view's size to give the maximum pull.
     */
    static final float FRICTION = 2.0f;
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;
    public static final int SMOOTH_SCROLL_LONG_DURATION_MS = 325;

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. If a key changes, state
     * saved under the old key restores as the default value.
     */
    static final String STATE_STATE = "ptr_state";
    static final String STATE_MODE = "ptr_mode";
    static final String STATE_CURRENT_MODE = "ptr_current_mode";
    static final String STATE_SCROLLING_REFRESHING_ENABLED = "ptr_disable_scrolling";
    static final String STATE_SHOW_REFRESHING_VIEW = "ptr_show_refreshing_view";
    static final String STATE_SUPER = "ptr_super";

    /**
     * A movement of this many pixels or fewer does not start a drag. The value is read from
     * ViewConfiguration in init.
     */
    private int touchSlop;
    /**
     * lastMotion values follow the finger during a drag, while initialMotion values stay at the
     * down point. pullEvent measures the pull as the difference between them.
     */
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;

    /**
     * Set by onInterceptTouchEvent once a pull starts, and cleared on up, cancel and reset. While
     * it is set, moves go to pullEvent.
     */
    private boolean isBeingDragged = false;
    private State state = State.RESET;
    private Mode mode = Mode.getDefault();

    /**
     * The edge being pulled. It equals mode, except that BOTH is narrowed to PULL_FROM_START or
     * PULL_FROM_END when a drag starts.
     */
    private Mode currentMode;
    T refreshableView;
    private FrameLayout refreshableViewWrapper;

    /**
     * If true, a refresh scrolls the loading layout into view and keeps it there until
     * onRefreshComplete.
     */
    private boolean showViewWhileRefreshing = true;
    /**
     * While this is false and a refresh runs, both touch methods take every event, so the content
     * cannot scroll.
     */
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * When true, a drag must move farther along the pull axis than across it before a pull starts.
     */
    private boolean filterTouchEvents = true;
    private boolean overScrollEnabled = true;
    /**
     * Cleared by disableLoadingLayoutVisibilityChanges and set again by onReset. While it is
     * cleared, setHeaderScroll leaves the visibility of the loading layouts alone.
     */
    private boolean layoutVisibilityChangesEnabled = true;

    private Interpolator scrollAnimationInterpolator;
    private AnimationStyle loadingAnimationStyle = AnimationStyle.getDefault();

    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;
    private OnTouchHook onTouchHook;
    private StatisticsListener statisticsListener;
    private OnViewScrollListener onViewScrollListener;
    /** Told of every over-scroll of the refreshable view, before it is handled. */
    protected OnOverScrollListener overScrollListener;

    /**
     * At most one scroll animation runs at a time: smoothScrollTo stops the previous one before
     * posting another.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        this.mode = mode;
        this.loadingAnimationStyle = animStyle;
        init(context, null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final T view = getRefreshableView();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final boolean getFilterTouchEvents() {
        return filterTouchEvents;
    }

    /** Forwards to every loading layout that this view holds. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * A new proxy is built on each call from the mode at that moment. A proxy taken before setMode
     * does not reach a layout that the new mode adds.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return createLoadingLayoutProxy(includeStart, includeEnd);
    }

    public final Mode getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final State getState() {
        return state;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        // Both this view's flag and the refreshable view's Android over-scroll mode must allow it.
        return overScrollEnabled && OverscrollHelper.isAndroidOverScrollEnabled(refreshableView);
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return scrollingWhileRefreshingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In DISABLED and MANUAL_REFRESH_ONLY no touch is intercepted, so the content receives
        // every event.
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event in the gesture is taken until up or cancel.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing with scrolling allowed, the view keeps the gesture.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;
                    switch (getPullToRefreshScrollDirection()) {
                        case HORIZONTAL:
                            diff = x - lastMotionX;
                            oppositeDiff = y - lastMotionY;
                            break;
                        case VERTICAL:
                        default:
                            diff = y - lastMotionY;
                            oppositeDiff = x - lastMotionX;
                            break;
                    }
                    absDiff = Math.abs(diff);
                    // For example, with a touch slop of 16, a move of 20 down and 5 sideways
                    // starts a pull. A move of 20 down and 25 sideways does not while filtering is
                    // on.
                    if (absDiff > touchSlop && (!filterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
                        // A move of at least one pixel down or right at a ready start edge starts
                        // a header pull. A move up or left at a ready end edge starts a footer
                        // pull.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            // Only the last position moves here; initialMotion stays at the down
                            // point, so the pull distance includes the slop already travelled.
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Positions are recorded only when an edge is ready, so a pull is measured from a
                // down made at that edge.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so an extra call, or a call before any
        // refresh, changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hook sees the event before anything else and can take it even while pulling is
        // disabled.
        if (onTouchHook != null && onTouchHook.onTouchEvent(event)) {
            return true;
        }
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // While refreshing without scrolling allowed, touches are taken here and reach neither the
        // content nor a new pull.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        // A down event that carries edge flags is left to other views.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    // Returning true for the down event makes the rest of the gesture come to this
                    // view.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the loading layout's size (RELEASE_TO_REFRESH) with a refresh
                    // listener set starts a refresh with scrolling. Without a listener, the pull
                    // ends in RESET.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        if (statisticsListener != null) {
                            statisticsListener.onPullRefresh();
                        }
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // Already refreshing: just scroll back to show the refreshing view.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setFilterTouchEvents(boolean filterEvents) {
        filterTouchEvents = filterEvents;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    public final void setMode(Mode mode) {
        // Setting the same mode again does nothing, so the loading layouts are not rebuilt.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /**
     * Takes a listener of any refreshable view type; it is handed this view when a refresh
     * starts.
     */
    @SuppressWarnings("unchecked")
    public final void setOnRefreshListener(OnRefreshListener<? extends View> listener) {
        onRefreshListener = (OnRefreshListener<T>) listener;
    }

    /** A hook that sees every touch first and may take it. */
    public final void setOnTouchHook(OnTouchHook hook) {
        onTouchHook = hook;
    }

    public final void setStatisticsListener(StatisticsListener listener) {
        statisticsListener = listener;
    }

    public final void setOverScrollListener(OnOverScrollListener listener) {
        overScrollListener = listener;
    }

    public final void setOnViewScrollListener(OnViewScrollListener listener) {
        onViewScrollListener = listener;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the refreshing state; doScroll scrolls the loading layout into view. */
    public final void setRefreshing(boolean doScroll) {
        // Ignored while a refresh is already running, so repeated calls neither restart the scroll
        // nor call the listener twice.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    public void setScrollAnimationInterpolator(Interpolator interpolator) {
        scrollAnimationInterpolator = interpolator;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        showViewWhileRefreshing = showView;
    }

    /** The header loading layouts, in the order they are stacked. */
    public final List<LoadingLayout> getHeaderLayoutList() {
        List<LoadingLayout> list = new ArrayList<>();
        if (headerLayout != null) {
            list.add(headerLayout);
        }
        return list;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * The new state is stored before its hook runs, so the hooks and the pull-event listener both
     * see it. params[0], if given, is the doScroll flag for the refreshing states and is ignored
     * for the others.
     */
    final void setState(State state, final boolean... params) {
        this.state = state;
        switch (this.state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                // Without params, a refreshing state does not scroll and calls the refresh
                // listener at once.
                onRefreshing(params.length > 0 && params[0]);
                break;
            case OVERSCROLLING:
            default:
                break;
        }
        if (onPullEventListener != null) {
            // Sent for every call, including a call that sets the current state again.
            onPullEventListener.onPullEvent(this, this.state, currentMode);
        }
    }

    /**
     * Skips the overridden addView, which would otherwise put the child inside the refreshable
     * view.
     */
    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // New loading layouts start INVISIBLE, and setHeaderScroll shows one when the layout
        // scrolls toward it.
        LoadingLayout layout = loadingAnimationStyle.createLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        // Only the layouts the current mode shows are added; in MANUAL_REFRESH_ONLY that is the
        // footer alone.
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    /** Creates the view that is pulled, such as a list or a web view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected final void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    public final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getFooterSize() {
        // getHeaderSize and getFooterSize give the pull distance beyond which a release starts a
        // refresh.
        return footerLayout.getContentSize();
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    protected int getPullToRefreshScrollDurationLonger() {
        return SMOOTH_SCROLL_LONG_DURATION_MS;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** True when the refreshable view is scrolled to its end, so that a pull from the end may start. */
    protected abstract boolean isReadyForPullEnd();

    /** True when the refreshable view is scrolled to its start, so that a pull from the start may start. */
    protected abstract boolean isReadyForPullStart();

    /** Lets a subclass restore its own state; called after this view restored its own. */
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    /** Lets a subclass save its own state next to this view's. */
    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPullToRefresh() {
        // Only the layout on the side being pulled is updated.
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.pullToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.pullToRefresh();
                break;
            default:
                break;
        }
    }

    protected void onRefreshing(final boolean doScroll) {
        // Every loading layout the mode shows switches to refreshing, whichever side was pulled.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                // The refresh listener is called only after the scroll ends, so the loading layout
                // is fully in view first. If the layout is already at the target, smoothScrollTo
                // calls it at once.
                OnSmoothScrollFinishedListener listener = new OnSmoothScrollFinishedListener() {
                    @Override
                    public void onSmoothScrollFinished() {
                        callRefreshListener();
                    }
                };
                // MANUAL_REFRESH_ONLY has no header, so the footer scrolls in, to a positive
                // value. Every other mode scrolls to the negative header size.
                switch (currentMode) {
                    case MANUAL_REFRESH_ONLY:
                    case PULL_FROM_END:
                        smoothScrollTo(getFooterSize(), listener);
                        break;
                    default:
                    case PULL_FROM_START:
                        smoothScrollTo(-getHeaderSize(), listener);
                        break;
                }
            } else {
                // Without showing the view, the layout returns to 0 and the listener is called
                // without waiting for the scroll.
                smoothScrollTo(0);
                callRefreshListener();
            }
        } else {
            // Nothing to scroll: the refresh starts at once.
            callRefreshListener();
        }
    }

    protected void onReleaseToRefresh() {
        switch (currentMode) {
            case PULL_FROM_END:
                footerLayout.releaseToRefresh();
                break;
            case PULL_FROM_START:
                headerLayout.releaseToRefresh();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
        // The drag and visibility flags are cleared before the layouts reset, and the layout then
        // scrolls back to 0.
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /**
     * Told when a smooth scroll of the loading layout has ended; state is the ordinal of the
     * state at that moment.
     */
    protected void onSmoothScrollFinished(int state) {
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.mapIntToValue(bundle.getInt(STATE_MODE, 0)));
            // Read after setMode, because setMode runs updateUIForMode, which sets currentMode
            // itself.
            currentMode = Mode.mapIntToValue(bundle.getInt(STATE_CURRENT_MODE, 0));
            scrollingWhileRefreshingEnabled = bundle.getBoolean(STATE_SCROLLING_REFRESHING_ENABLED, false);
            showViewWhileRefreshing = bundle.getBoolean(STATE_SHOW_REFRESHING_VIEW, true);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State viewState = State.mapIntToValue(bundle.getInt(STATE_STATE, 0));
            // Only the refreshing states are applied. Passing true scrolls the loading layout back
            // into view and calls the refresh listener again.
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The subclass writes first, so any of its keys that match the ptr_ keys written
        // afterwards are overwritten.
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_STATE, state.getIntValue());
        bundle.putInt(STATE_MODE, mode.getIntValue());
        bundle.putInt(STATE_CURRENT_MODE, currentMode.getIntValue());
        bundle.putBoolean(STATE_SCROLLING_REFRESHING_ENABLED, scrollingWhileRefreshingEnabled);
        bundle.putBoolean(STATE_SHOW_REFRESHING_VIEW, showViewWhileRefreshing);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sizes of the loading layouts and the padding depend on this view's size, so both are
        // recomputed on every size change.
        refreshLoadingViewsSize();
        refreshRefreshableViewSize(w, h);
        // The padding and size changes must be laid out again, after this layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onViewScrollListener != null) {
            onViewScrollListener.onViewScrollChanged(t, oldt, l, oldl);
        }
    }

    /** Hides the loading layouts behind negative padding, so that only pulling shows them. */
    protected final void refreshLoadingViewsSize() {
        // For example, a height of 1000 gives a maximum pull of 500, so the loading layouts are
        // 600 tall and a top padding of -600 keeps the header off-screen.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                if (mode.showHeaderLoadingLayout()) {
                    headerLayout.setWidth(maximumPullScroll);
                    pLeft = -maximumPullScroll;
                } else {
                    pLeft = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLayout.setWidth(maximumPullScroll);
                    pRight = -maximumPullScroll;
                } else {
                    pRight = 0;
                }
                break;
            case VERTICAL:
            default:
                if (mode.showHeaderLoadingLayout()) {
                    headerLayout.setHeight(maximumPullScroll);
                    pTop = -maximumPullScroll;
                } else {
                    pTop = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLayout.setHeight(maximumPullScroll);
                    pBottom = -maximumPullScroll;
                } else {
                    pBottom = 0;
                }
                break;
        }
        // On an edge the mode does not use, the padding is set to 0, replacing any padding the
        // caller set there.
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    /**
     * Sets the wrapper's length on the scroll axis to this view's length, so the loading layouts
     * beside it take no space from it. requestLayout runs only when the value changes.
     */
    protected final void refreshRefreshableViewSize(int width, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                if (lp.width != width) {
                    lp.width = width;
                    refreshableViewWrapper.requestLayout();
                }
                break;
            case VERTICAL:
            default:
                if (lp.height != height) {
                    lp.height = height;
                    refreshableViewWrapper.requestLayout();
                }
                break;
        }
    }

    /**
     * Scrolls this layout so that value pixels of a loading layout show (negative for the
     * header), within the maximum pull.
     */
    public final void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // Clamped to the maximum pull. For example, a height of 1000 allows -500 to 500, so -700
        // becomes -500.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (layoutVisibilityChangesEnabled) {
            // Only the side being shown becomes visible, and at 0 both layouts are hidden again.
            if (value < 0) {
                headerLayout.setVisibility(View.VISIBLE);
            } else if (value > 0) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
            }
        }
        switch (getPullToRefreshScrollDirection()) {
            case VERTICAL:
                // This scrolls the LinearLayout itself, not the refreshable view, which moves a
                // loading layout out from behind the negative padding.
                scrollTo(0, value);
                break;
            case HORIZONTAL:
                scrollTo(value, 0);
                break;
            default:
                break;
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration());
    }

    protected final void smoothScrollTo(int scrollValue, OnSmoothScrollFinishedListener listener) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDuration(), 0, listener);
    }

    protected final void smoothScrollToLonger(int scrollValue) {
        smoothScrollTo(scrollValue, getPullToRefreshScrollDurationLonger());
    }

    /** Shows or hides the loading layouts as the mode asks. */
    protected void updateUIForMode() {
        final LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        // The layouts are removed and added again so that their presence and order match the mode:
        // header at index 0, footer at the end.
        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            addViewInternal(headerLayout, 0, lp);
        }
        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            addViewInternal(footerLayout, lp);
        }
        refreshLoadingViewsSize();
        // BOTH starts as PULL_FROM_START until a drag picks a side.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    private void addRefreshableView(Context context, T refreshableView) {
        refreshableViewWrapper = new FrameLayout(context);
        // The wrapper lets an empty view sit over the refreshable view in the same frame.
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInternal(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * With no listener set, a refresh still shows its state but no listener is called.
     */
    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // This runs during the super constructor, so a subclass's getPullToRefreshScrollDirection
        // and createRefreshableView are called before the subclass's own fields are set.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                setOrientation(LinearLayout.HORIZONTAL);
                break;
            case VERTICAL:
            default:
                setOrientation(LinearLayout.VERTICAL);
                break;
        }
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        // Both layouts are always created, whatever the mode, so a later setMode can add them
        // without building new ones.
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, null);

        // Runs last, because it needs both loading layouts and sets the first currentMode.
        updateUIForMode();
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // In BOTH, either edge being ready is enough.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    /** Moves the loading layout with the finger, dampened by FRICTION, and updates the state. */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                initialMotionValue = initialMotionX;
                lastMotionValue = lastMotionX;
                break;
            case VERTICAL:
            default:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;
                break;
        }
        switch (currentMode) {
            case PULL_FROM_END:
                // The pull is the finger's travel from the down point, clamped to one side and
                // halved by FRICTION. Pulling from the end, a down at Y 600 and a current Y of 400
                // give round(200/2) = 100.
                newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                // From the start the value is negative: a down at Y 100 and a current Y of 300
                // give round(-200/2) = -100, which setHeaderScroll shows as 100 pixels of header.
                newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
                itemDimension = getHeaderSize();
                break;
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // The pull's progress relative to the loading layout's size; for example, 100 against
            // a header of 80 gives 1.25.
            float scale = Math.abs(newScrollValue) / (float) itemDimension;
            switch (currentMode) {
                case PULL_FROM_END:
                    footerLayout.onPull(scale);
                    break;
                case PULL_FROM_START:
                default:
                    headerLayout.onPull(scale);
                    break;
            }
            // RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH. With a header of 80, a pull
            // of 60 sets PULL_TO_REFRESH and a later 100 sets RELEASE_TO_REFRESH. Pulling back to
            // 80 or less returns to PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            case VERTICAL:
            default:
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private int getMaximumPullScroll() {
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                // Half the view's size along the scroll axis; for example, a height of 1000 gives
                // 500.
                return Math.round(getWidth() / FRICTION);
            case VERTICAL:
            default:
                return Math.round(getHeight() / FRICTION);
        }
    }

    private void smoothScrollTo(int scrollValue, long duration) {
        smoothScrollTo(scrollValue, duration, 0, null);
    }

    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis, OnSmoothScrollFinishedListener listener) {
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                oldScrollValue = getScrollX();
                break;
            case VERTICAL:
            default:
                oldScrollValue = getScrollY();
                break;
        }
        // If the layout is already at the target, no animation is posted and the listener is
        // called at once.
        if (oldScrollValue != newScrollValue) {
            if (scrollAnimationInterpolator == null) {
                // Created lazily. Each SmoothScrollRunnable keeps the interpolator it was built
                // with, so a later setScrollAnimationInterpolator affects only new scrolls.
                scrollAnimationInterpolator = new DecelerateInterpolator();
            }
            currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration, listener);
            if (delayMillis > 0) {
                postDelayed(currentSmoothScrollRunnable, delayMillis);
            } else {
                post(currentSmoothScrollRunnable);
            }
        } else if (listener != null) {
            listener.onSmoothScrollFinished();
        }
    }

    public enum AnimationStyle {
        ROTATE,
        FLIP;

        static AnimationStyle getDefault() {
            return ROTATE;
        }

        static AnimationStyle mapIntToValue(int modeInt) {
            // Only 1 maps to FLIP; every other value gives ROTATE.
            return modeInt == 0x1 ? FLIP : ROTATE;
        }

        /** Both styles use the app's pull animation. */
        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
            return new DongKaKaPullToRefreshLayout(context, mode, scrollDirection, attrs);
        }
    }

    public enum Mode {
        /** Pulling is switched off. */
        DISABLED(0x0),
        /** The view may be pulled from its start (top or left). */
        PULL_FROM_START(0x1),
        /** The view may be pulled from its end (bottom or right). */
        PULL_FROM_END(0x2),
        BOTH(0x3),
        /** No pulling, but setRefreshing may show the refreshing view. */
        MANUAL_REFRESH_ONLY(0x4);

        private final int intValue;

        Mode(int modeInt) {
            intValue = modeInt;
        }

        /**
         * Unknown values fall back to PULL_FROM_START, the default.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY counts as showing the footer, which onRefreshing scrolls into
            // view for a manual refresh.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        int getIntValue() {
            return intValue;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * These int values are the ones written to the Bundle, and an unknown value restores as RESET.
     */
    public enum State {
        RESET(0x0),
        PULL_TO_REFRESH(0x1),
        RELEASE_TO_REFRESH(0x2),
        REFRESHING(0x8),
        MANUAL_REFRESHING(0x9),
        OVERSCROLLING(0x10);

        private final int intValue;

        State(int intValue) {
            this.intValue = intValue;
        }

        static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return RESET;
        }

        int getIntValue() {
            return intValue;
        }
    }

    /** Told when a pull starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** Told of every change of state. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(final PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Sees every touch before this view; returning true takes it. */
    public interface OnTouchHook {
        boolean onTouchEvent(MotionEvent event);
    }

    /** Told when a pull by the user starts a refresh, for counting. */
    public interface StatisticsListener {
        void onPullRefresh();
    }

    /** Told of the raw arguments of every over-scroll of the refreshable view. */
    public interface OnOverScrollListener {
        void onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                          int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    /** Told when this layout scrolls to show a loading layout. */
    public interface OnViewScrollListener {
        void onViewScrollChanged(int t, int oldt, int x, int oldx);
    }

    /** Lets a loading layout's inner view follow the day or night theme. */
    public interface ThemeApplier {
        void applyTheme(View view, boolean isNightMode);
    }

    interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int scrollToY;
        private final int scrollFromY;
        private final long duration;
        private final OnSmoothScrollFinishedListener listener;

        /**
         * Cleared by stop, which also removes the pending post, so a stopped scroll does not call
         * its listener.
         */
        private boolean continueRunning = true;
        /**
         * Stays -1 until the first run, which only records the start time and moves nothing.
         */
        private long startTime = -1;
        private int currentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration, OnSmoothScrollFinishedListener listener) {
            scrollFromY = fromY;
            scrollToY = toY;
            interpolator = scrollAnimationInterpolator;
            this.duration = duration;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time scaled to 0..1000. For example, 100 ms into a 200 ms scroll gives
                // 500. With the default DecelerateInterpolator, 1-(1-0.5)² = 0.75, so a scroll
                // from -100 to 0 moves to -100 - round(-100*0.75) = -25.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((scrollFromY - scrollToY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                setHeaderScroll(currentY);
            }
            // Posts itself again each frame until the target is reached. The interpolation reaches
            // 1 at the end of the duration, so the last frame lands on scrollToY.
            if (continueRunning && scrollToY != currentY) {
                postOnAnimation(this);
            } else {
                if (listener != null) {
                    listener.onSmoothScrollFinished();
                }
                // The finished hook receives the state's ordinal, not its int value.
                onSmoothScrollFinished(state.ordinal());
            }
        }

        void stop() {
            continueRunning = false;
            // Removing the pending post stops the animation before its next frame.
            removeCallbacks(this);
        }
    }
}
