/*
 * Fits an AbsListView into the pull-to-refresh layout. Every constructor registers this object as
 * the list's scroll listener. It tracks whether the end of the list is in view, fires
 * OnLastItemVisibleListener when scrolling stops there, and passes each scroll callback on to the
 * listener set through setOnScrollListener. The base class asks isReadyForPullStart and
 * isReadyForPullEnd, which are answered from the adapter and the edges of the first and last
 * children. setEmptyView moves the empty view into the wrapper frame and registers it with the
 * list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * PullToRefreshBase for list-like views: a pull may start when the first (or last) item is fully
 * shown, and an empty view sits over the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements OnScrollListener {
    /**
     * Updated in onScroll only while a last-item listener is set, and read when scrolling goes
     * idle.
     */
    private boolean lastItemVisible;
    /**
     * The caller's own scroll listener. The constructors take the list's single listener slot for
     * this object, and this field receives each callback afterwards.
     */
    private OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private View emptyView;
    /**
     * True by default, so the empty view moves with the pull just as the list does.
     */
    private boolean scrollEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // This runs after super returns because refreshableView is created inside the base
        // constructor's init.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (onLastItemVisibleListener != null) {
            // True once the visible rows reach the second-to-last item or beyond. With 20 items, a
            // first visible item of 15 and 4 visible rows give 19 >= 19, so the flag is set.
            lastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int state) {
        // The listener fires only on the change to idle, not on every scroll frame, so one fling
        // to the end gives one call.
        if (state == OnScrollListener.SCROLL_STATE_IDLE && onLastItemVisibleListener != null && lastItemVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, state);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** Puts emptyView over the list, to be shown while the list has no items. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            // A clickable view takes the touches that land on it, so they do not pass through to
            // the views below.
            newEmptyView.setClickable(true);
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached from any earlier parent before
            // being added to the wrapper.
            if (newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            refreshableViewWrapper.addView(newEmptyView, lp);
        }
        // Lists that implement EmptyViewMethodAccessor receive the empty view through their own
        // method instead of AbsListView.setEmptyView.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public final void setScrollEmptyView(boolean doScroll) {
        scrollEmptyView = doScroll;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A fixed empty view keeps its place while the layout scrolls to show a loading layout.
        if (emptyView != null && !scrollEmptyView) {
            // The layout's scroll is applied to the empty view with the sign reversed, which
            // cancels out the movement.
            emptyView.scrollTo(-l, -t);
        }
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = refreshableView.getAdapter();
        // A missing or empty adapter counts as ready, so an empty list can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Positions 0 and 1 both pass. The check then compares the first child's top edge with the
        // list's own top.
        if (refreshableView.getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = refreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // For example, with 20 items lastItemPosition is 19, and a last visible position of 18 or
        // 19 lets the check go on to that child's bottom edge.
        final int lastItemPosition = refreshableView.getCount() - 1;
        final int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // getChildAt takes an index among the visible children, so the adapter position is
            // converted by subtracting the first visible position.
            final int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = refreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }
        return false;
    }

    /** Told when the list has been scrolled to its last item. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
