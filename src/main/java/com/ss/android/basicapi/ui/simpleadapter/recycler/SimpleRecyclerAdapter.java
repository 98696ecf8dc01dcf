/*
 * Binds a RecyclerItemStore to a RecyclerView. The store supplies items by position and a map from
 * view type to a prototype item, and each SimpleItem creates its own holder and binds its own
 * view. Before every bind the adapter writes neighbour context into the item: first or last, the
 * previous and next view types, header and footer adjacency, blank types, the layout manager and
 * the click target. Item ids equal positions, so the attach and detach callbacks turn a holder's
 * id back into a position. After attachScrollListeners is called, a fast fling marks positions
 * bound during it, and when scrolling settles or a new drag starts, refreshPinnedHeaders rebinds
 * those positions.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.report.ErrorReporter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SimpleRecyclerAdapter extends RecyclerView.Adapter implements PinnedRecyclerView.PinnedAdapter {
    /**
     * When true, the time taken by view-holder creation and binding is logged with the tag "show"
     * in nanoseconds.
     */
    public static boolean debugEnabled = false;
    /**
     * Package-visible so that AdapterSpanSizeLookup can read it. While it is null the list is
     * empty and every lookup falls back to a default.
     */
    RecyclerItemStore dataSource;
    private HolderCreatedListener holderCreatedListener;
    private HolderRecycledListener holderRecycledListener;
    private HolderBindListener bindListener;
    private LayoutInflater inflater;
    private ItemEventListener itemListener;
    /**
     * Replaced by the store's type models in applyDataSource. onCreateViewHolder uses it to find
     * the prototype item that creates a holder for a view type.
     */
    private ConcurrentHashMap<Integer, SimpleItem> viewTypeMap = new ConcurrentHashMap();
    /**
     * Captured before attachScrollListeners replaces it, so that PinnedFlingListener can still
     * forward flings to it.
     */
    private RecyclerView.OnFlingListener originalFlingListener;
    /**
     * True only while the two-argument bind delegates to the three-argument one. Positions are
     * therefore recorded during a quick scroll only when the three-argument bind is entered
     * directly.
     */
    private boolean inInternalBind;
    private boolean quickScrolling;
    /**
     * Keys are the positions bound during a quick scroll; the stored value is always 1. It is
     * created in applyDataSource, so it exists only after a store has been applied.
     */
    private SparseArray<Integer> scrollPositions;
    /**
     * Holds the latest delta on the locked axis. onScrollStateChanged resets it to 0 on idle, and
     * on a drag after a quick scroll.
     */
    private int lastScrollDelta;
    /**
     * The axis is locked on the first scroll event that has a nonzero delta, and nothing in the
     * code sets it back to -1.
     */
    private int scrollDirection = -1;//-1 null,0 vertical,1 horizontal
    private long startTime;
    private RecyclerView recyclerView;

    public SimpleRecyclerAdapter(RecyclerView recyclerView, RecyclerItemStore livedata) {
        this.recyclerView = recyclerView;
        // Read here, before attachScrollListeners installs PinnedFlingListener over it.
        originalFlingListener = recyclerView.getOnFlingListener();
        if (livedata != null) {
            applyDataSource(livedata);
        }
        inflater = LayoutInflater.from(this.recyclerView.getContext());

        //check Manager for onBindViewHolder get it
        if (this.recyclerView.getLayoutManager() == null) {
            // This is thrown after the store has already been applied. It is needed because items
            // receive the layout manager on every bind, and span lookup needs a grid manager.
            throw new IllegalArgumentException("Please set layout manager for recycle view");
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(16);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Stable ids are the positions returned by getItemId. The attach and detach callbacks rely
        // on this to find a holder's item.
        setHasStableIds(true);
    }

    /**
     * Must be called before quick-scroll tracking works. Each call adds one more scroll listener
     * and replaces the fling listener.
     */
    public final void attachScrollListeners() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new PinnedScrollListener());
            recyclerView.setOnFlingListener(new PinnedFlingListener());
        }
    }

    /**
     * A null store is ignored. Otherwise the store is applied and the whole list is refreshed.
     */
    public final void updateDataSource(RecyclerItemStore store) {
        if (store != null) {
            applyDataSource(store);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no change notification itself. It also discards the positions recorded so far, giving
     * a new map sized to the store's total count.
     */
    public final void applyDataSource(RecyclerItemStore store) {
        if (store != null) {
            // The store's type-model map must really be a ConcurrentHashMap, or this cast throws
            // ClassCastException.
            this.viewTypeMap = (ConcurrentHashMap) store.getTypeModels();
            this.dataSource = store;
            scrollPositions = new SparseArray<>(dataSource.getTotalCount());
        }
    }

    /**
     * Each recorded position is notified with payload 0, so items rebind through the payload path;
     * after that the pinned view of a PinnedRecyclerView is refreshed.
     */
    public final void refreshPinnedHeaders() {
        for (int index = 0; index < scrollPositions.size(); index++) {
            notifyItemChanged(scrollPositions.keyAt(index), 0);
        }
        if (recyclerView instanceof PinnedRecyclerView) {
            ((PinnedRecyclerView) recyclerView).refreshPinnedView();
        }
    }

    /**
     * Because ids equal positions, the first child's id is its adapter position. For example, a
     * first id of 12 with 8 children refreshes positions 12 through 19.
     */
    public final void refreshVisibleItems() {
        if (recyclerView.getChildCount() > 0) {
            View view = recyclerView.getChildAt(0);
            long itemId = recyclerView.getChildItemId(view);
            if (itemId != RecyclerView.NO_ID) {
                int pos = (int) itemId;
                notifyItemRangeChanged(pos, recyclerView.getChildCount());
            }
        }
    }

    public final RecyclerItemStore getDataSource() {
        return dataSource;
    }

    /**
     * Returns null when there is no store or the position is out of range. getBlankType relies on
     * this at pos - 1 and pos + 1 at either end of the list.
     */
    public final SimpleItem getItem(int position) {
        if (dataSource != null && position >= 0 && position < dataSource.getTotalCount()) {
            return dataSource.getItemAt(position);
        }
        return null;
    }

    @Override public final int getItemCount() {
        if (dataSource != null) {
            return dataSource.getTotalCount();
        }
        return 0;
    }

    /**
     * Out-of-range positions report type 0. So the first item's mPreType, and the last item's
     * mNextType, are both 0.
     */
    @Override public final int getItemViewType(int position) {
        SimpleItem item;
        if (dataSource != null && position >= 0 && position < dataSource.getTotalCount()) {
            item = dataSource.getItemAt(position);
            if (item != null) {
                return item.getViewType();
            }
        }
        return 0;
    }

    @Override public final boolean isPinnedPosition(int position) {
        SimpleItem item;
        if (dataSource != null && position >= 0 && position < dataSource.getTotalCount()) {
            item = dataSource.getItemAt(position);
            if (item != null) {
                return item.isPinnedViewType();
            }
        }
        return false;
    }

    /**
     * When the type map or the prototype item is missing, this reports the error and returns null
     * instead of throwing. The created holder is handed to holderCreatedListener.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (debugEnabled) {
            startTime = System.nanoTime();
        }

        if (viewTypeMap == null) {
            ErrorReporter.report("TypeMap is null");
            return null;
        }
        SimpleItem item = viewTypeMap.get(viewType);
        if (item == null) {
            ErrorReporter.report("SimpleItem is null, viewType=" + viewType);
            return null;
        }
        if (debugEnabled) {
            Log.d("show", "onCreateViewHolder spend: " + (System.nanoTime() - startTime));
        }

        RecyclerView.ViewHolder holder = item.onCreateHolder(parent, inflater);
        if (holderCreatedListener != null && holder != null) {
            holderCreatedListener.onHolderCreated(holder);
        }
        return holder;
    }

    /**
     * Delegates with an empty payload list. The flag around the call keeps this path from
     * recording quick-scroll positions.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        inInternalBind = true;
        onBindViewHolder(holder, position, Collections.EMPTY_LIST);
        inInternalBind = false;
    }

    @Override public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Converts the stable id back into a position, which works because getItemId returns the
        // position.
        int pos = (int) holder.getItemId();

        if (dataSource != null && pos >= 0 && pos < dataSource.getTotalCount()) {
            SimpleItem data = dataSource.getItemAt(pos);
            if (data != null) {
                data.attached(holder);
            }
        }
    }

    @Override public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int pos = (int) holder.getItemId();
        int viewType = holder.getItemViewType();

        if (dataSource != null && pos >= 0 && pos < dataSource.getTotalCount()) {
            SimpleItem data = dataSource.getItemAt(pos);
            // The view-type check keeps the call from reaching an item whose position now holds a
            // different type than the detached holder.
            if (data != null && data.getViewType() == viewType) {
                data.detached(holder);
            }
        }
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List payloads) {
        if (debugEnabled) {
            startTime = System.nanoTime();
        }

        if (dataSource != null && pos >= 0 && pos < dataSource.getTotalCount()) {
            SimpleItem data = dataSource.getItemAt(pos);
            if (data != null) {

                // Worked case: at position 0 of 10 items, mIsFirst is true, mIsLast is false,
                // mPreType is 0 and mPreBlankType is 0, because position -1 is out of range.
                data.mIsFirst = pos == 0;
                data.mIsLast = pos == getItemCount() - 1;
                data.mPos = pos;
                data.mDataCount = getItemCount();
                data.mPreType = getItemViewType(pos - 1);
                data.mNextType = getItemViewType(pos + 1);

                // Each item keeps one click listener. On every bind it is retargeted to the
                // current holder and position, so clicks report where the item is now.
                SimpleClickListener simpleClickListener = data.mSimpleClickListener;
                simpleClickListener.listener = itemListener;
                simpleClickListener.holder = holder;
                simpleClickListener.position = pos;
                data.mLayoutManager = recyclerView.getLayoutManager();

                data.mQuickScrolling = quickScrolling;
                // These ask about the neighbours, not the item itself. With 2 headers, the item at
                // position 2 sees position 1 as a header.
                data.mIsNextItemFooter = isNextItemFooter(pos + 1);
                data.mIsPreItemHeader = isPreItemHeader(pos - 1);

                data.mCurBlankType = getBlankType(pos);
                data.mPreBlankType = getBlankType(pos - 1);
                data.mNextBlankType = getBlankType(pos + 1);

                // Records the position so that refreshPinnedHeaders rebinds it once the quick
                // scroll ends.
                if (quickScrolling && !inInternalBind) {
                    scrollPositions.put(pos, 1);
                }

                holder.itemView.setTag(data.mModel);

                data.bindView(holder, pos, payloads);

                // Cleared after the first bindView call, so an item can tell its first bind from
                // later ones.
                if (data.mFirstBind) {
                    data.mFirstBind = false;
                }
            }
        }

        // Called for every bind, including positions for which no item was found.
        if (bindListener != null) {
            bindListener.onHolderBound(holder, pos, payloads);
        }

        if (debugEnabled) {
            Log.d("show", "onBindViewHolder spend: " + (System.nanoTime() - startTime));
        }
    }

    private int getBlankType(int pos) {
        SimpleItem data = getItem(pos);
        if (data == null) {
            return 0;
        }
        return data.getViewBlankType();
    }

    @Override public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Only grid managers get the span lookup; other managers keep their own sizing.
            gridLayoutManager.setSpanSizeLookup(new AdapterSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holderRecycledListener != null) {
            holderRecycledListener.onHolderRecycled(holder);
        }
    }

    final boolean isPreItemHeader(int position) {
        boolean result = false;
        if (dataSource != null) {
            RecyclerItemStore store = dataSource;
            // True when 0 <= position < headerCount. It is false for every position when there are
            // no headers.
            result = store.getHeaderCount() > 0 && position < store.getHeaderCount() && position >= 0;
        }
        return result;
    }

    final boolean isNextItemFooter(int position) {
        boolean result = false;
        if (dataSource != null) {
            RecyclerItemStore store = dataSource;
            // True when position falls in [headers + items, headers + items + footers). With 1
            // header, 10 items and 1 footer, only position 11 qualifies.
            result = store.getFooterCount() > 0 && position >= store.getHeaderCount() + store.getItemCount() && position < store.getHeaderCount() + store.getItemCount() + store.getFooterCount();
        }
        return result;
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter so that calls can be chained.
     */
    public final SimpleRecyclerAdapter setItemListener(ItemEventListener listener) {
        this.itemListener = listener;
        return this;
    }

    public final void setBindListener(HolderBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public final void setHolderCreatedListener(HolderCreatedListener holderCreatedListener) {
        this.holderCreatedListener = holderCreatedListener;
    }

    public final void setHolderRecycledListener(HolderRecycledListener holderRecycledListener) {
        this.holderRecycledListener = holderRecycledListener;
    }

    public interface HolderCreatedListener {
        void onHolderCreated(RecyclerView.ViewHolder holder);
    }

    public interface HolderBindListener {
        void onHolderBound(RecyclerView.ViewHolder holder, int position, List payloads);
    }

    public interface HolderRecycledListener {
        void onHolderRecycled(RecyclerView.ViewHolder holder);
    }

    /**
     * Both methods do nothing by default; subclasses override the ones they need.
     */
    public static class ItemEventListener {
        public void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {

        }

        public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

        }
    }

    /**
     * Throttling applies only to clicks and only while it is enabled; the default interval is 1000
     * ms of uptime. lastClickTime changes only when a click is accepted, so a click 400 ms after
     * an accepted one is dropped.
     */
    public static final class SimpleClickListener implements View.OnClickListener, View.OnLongClickListener {
        private long lastClickTime = 0;
        private boolean throttled;
        private long throttleInterval = 1 * 1000;
        ItemEventListener listener;
        RecyclerView.ViewHolder holder;
        int position;

        public final void setThrottled(boolean throttled) {
            this.throttled = throttled;
        }

        public final void setThrottleInterval(long interval) {
            throttleInterval = interval;
        }

        @Override public final void onClick(View v) {
            if (throttled) {
                long now = SystemClock.uptimeMillis();
                if (now - lastClickTime < throttleInterval) {
                    return;
                }
                lastClickTime = now;
            }
            if (listener != null) {
                listener.onItemClick(holder, position, v.getId());
            }
        }

        @Override public final boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(holder, position);
            }
            // Long clicks are never throttled and are always reported as consumed.
            return true;
        }
    }

    /**
     * Forwards each fling to the original listener but ignores its result. It returns false so the
     * RecyclerView still performs the fling.
     */
    private final class PinnedFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public final boolean onFling(int velocityX, int velocityY) {
            if (originalFlingListener != null) {
                originalFlingListener.onFling(velocityX, velocityY);
            }

            int velocity = 0;
            // Before any axis is locked the velocity stays 0, so no fling is counted as quick.
            if (scrollDirection == 0) {
                velocity = velocityY;
            } else if (scrollDirection == 1) {
                velocity = velocityX;
            }
            if (Math.abs(velocity) > 4000) {
                quickScrolling = true;
            }

            return false;
        }
    }

    private final class PinnedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            if (scrollDirection == -1) {
                // When the first event moves on both axes, vertical wins because dy is checked
                // first.
                if (Math.abs(dy) > 0) {
                    scrollDirection = 0;
                } else if (Math.abs(dx) > 0) {
                    scrollDirection = 1;
                }
            }

            if (scrollDirection == 0) {
                lastScrollDelta = dy;
            } else if (scrollDirection == 1) {
                lastScrollDelta = dx;
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    // The pinned headers are refreshed only if the list moved during a quick
                    // scroll. Both fields are reset on every idle either way.
                    if (Math.abs(lastScrollDelta) > 0 && quickScrolling) {
                        refreshPinnedHeaders();
                    }

                    lastScrollDelta = 0;
                    quickScrolling = false;
                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING: {
                    // A new drag that interrupts a quick fling refreshes the headers at once and
                    // ends quick-scroll mode.
                    if (Math.abs(lastScrollDelta) > 0 && quickScrolling) {
                        lastScrollDelta = 0;
                        quickScrolling = false;
                        refreshPinnedHeaders();
                    }
                }
            }
        }
    }
}
