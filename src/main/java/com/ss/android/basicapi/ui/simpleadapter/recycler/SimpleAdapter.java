/*
 * RecyclerView adapter that hands all per-position work to SimpleItem objects held by a
 * SimpleDataBuilder. The builder supplies the item count, the item at each position, header,
 * footer and full-span checks, and a map from view type to a prototype item that creates holders.
 * Before each item's bindView runs, the item is filled with its context: first or last, neighbour
 * view and blank types, the layout manager and the quick-scroll flag. Optional scroll and fling
 * listeners flag flings faster than 4000 along the first axis seen to move. Positions bound during
 * such a fling are recorded and rebound with a payload once the user drags again or the list goes
 * idle. Item ids equal positions, so the attach and detach callbacks map a holder back to its item
 * through its id.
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

import com.ss.android.basicapi.ui.report.ErrorReporter;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleAdapter extends RecyclerView.Adapter implements PinnedRecyclerView.PinnedAdapter {

    /**
     * Static, so it is shared by every adapter; when true, creating and binding holders log
     * elapsed nanoseconds under the tag "show".
     */
    public static boolean DEBUGABLE = false;
    /**
     * Returned by getItemViewType for positions outside the data or with a null item, including
     * the neighbour lookups at -1 and at the item count.
     */
    public static final int TYPE_REFRESH_HEAVY_BOX = 0;
    /**
     * Maps a view type to the item whose onCreateHolder builds holders of that type; copyRef
     * replaces it with the builder's map through a cast, so that map must be a ConcurrentHashMap.
     */
    private ConcurrentHashMap<Integer, SimpleItem> mTypeMap = new ConcurrentHashMap();
    SimpleDataBuilder mBuilder;
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;
    private OnItemListener mOnItemListener;

    /**
     * True only while the two-argument onBindViewHolder runs, so binds made through it are never
     * recorded in mNotifyArray.
     */
    private boolean mShadowMaking;
    /**
     * Threshold for the absolute fling velocity on the detected axis; any value above it sets
     * mQuickScrolling.
     */
    private static final int QUICK_SCROLL_SPEED = 4000;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 0;
    private static final int SCROLL_UNKNOWN = -1;
    /**
     * Set once, by the first onScrolled call with a nonzero delta, and never reset afterwards.
     */
    private int mOrientation = SCROLL_UNKNOWN;
    private boolean mQuickScrolling = false;
    /**
     * Fling listener that was already on the RecyclerView at construction; SimpleFlingListener
     * forwards every fling to it.
     */
    private RecyclerView.OnFlingListener mOnFlingListener;
    /**
     * Last scroll delta on the detected axis; nonzero means the list has moved since the last
     * reset.
     */
    private int mMovedDi = 0;
    /**
     * Only the keys are used: they are the positions bound during a quick scroll, and the stored
     * value is always 1; copyRef is the only place the array is created.
     */
    private SparseArray<Integer> mNotifyArray;
    private OnBindViewHolderCallback mOnBindViewHolderCallback;
    private OnViewHolderCreatedCallback mOnViewHolderCreatedCallback;
    private OnViewRecycledCallback mOnViewRecycledCallback;
    private long mDebugStartT;
    /**
     * Fails with IllegalArgumentException when the RecyclerView has no layout manager; without a
     * builder the adapter reports zero items and mNotifyArray stays unset until notifyChanged or
     * copyRef supplies one.
     */
    public SimpleAdapter(RecyclerView recycleView, SimpleDataBuilder builder) {
        mRecyclerView = recycleView;
        // Captured before enableScrollFlingListener installs SimpleFlingListener, so that listener
        // can still forward flings to it.
        mOnFlingListener = mRecyclerView.getOnFlingListener();
        if (builder != null) {
            copyRef(builder);
        }
        mLayoutInflater = LayoutInflater.from(mRecyclerView.getContext());
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (null == layoutManager) {
            throw new IllegalArgumentException("Please set layout manager for recycle view");
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(16);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Together with getItemId returning the position, this makes each holder's item id equal
        // to its bound position.
        setHasStableIds(true);
    }

    /**
     * Quick-scroll detection exists only after this call; otherwise mQuickScrolling stays false,
     * so no positions are recorded and no deferred rebinds happen.
     */
    public void enableScrollFlingListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new SimpleScrollListener());
            mRecyclerView.setOnFlingListener(new SimpleFlingListener());
        }
    }

    /**
     * Need to set debugable before adapter bind view holder
     * use it if only need
     */
    public static void setDebugEnable(boolean debugable) {
        DEBUGABLE = debugable;
    }

    /**
     * A null builder is ignored; otherwise the new builder replaces the old one and its fresh
     * notify array drops any recorded positions before the full refresh.
     */
    public void notifyChanged(SimpleDataBuilder builder) {
        if (builder != null) {
            copyRef(builder);
            notifyDataSetChanged();
        }
    }

    public void copyRef(SimpleDataBuilder builder) {
        if (builder != null) {
            mTypeMap = (ConcurrentHashMap<Integer, SimpleItem>) builder.getTypeMap();
            mBuilder = builder;
            mNotifyArray = new SparseArray<>(mBuilder.getTotalCount());
        }
    }

    /**
     * Rebinds each recorded position with payload 0; the recorded positions are not removed here,
     * so they remain until copyRef creates a new array.
     */
    public void notifyScrollFinished() {
        for (int i = 0; i < mNotifyArray.size(); i++) {
            notifyItemChanged(mNotifyArray.keyAt(i), 0);
        }
        if (mRecyclerView instanceof PinnedRecyclerView) {
            ((PinnedRecyclerView) mRecyclerView).notifyItemChanged();
        }
    }

    /**
     * Only notifies the items currently shown in the recycler view.
     */
    public void notifyAllItems() {
        // Reads the first child's item id as its position, which holds because ids equal
        // positions, then marks as many positions as there are children; for example, id 10 with 6
        // children refreshes positions 10 to 15.
        if (mRecyclerView.getChildCount() > 0) {
            View view = mRecyclerView.getChildAt(0);
            long pos = mRecyclerView.getChildItemId(view);
            if (pos != -1) {
                notifyItemRangeChanged((int) pos, mRecyclerView.getChildCount());
            }
        }
    }

    public SimpleDataBuilder getDataBuilder() {
        return mBuilder;
    }

    /**
     * Returns null when there is no builder or the position is outside 0 to count-1, which lets
     * getItemBlankType probe neighbours past either end.
     */
    public SimpleItem getItem(int pos) {
        if (mBuilder != null && pos >= 0 && pos < mBuilder.getTotalCount()) {
            return mBuilder.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mBuilder != null) {
            return mBuilder.getTotalCount();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mBuilder != null && position >= 0 && position < mBuilder.getTotalCount()) {
            SimpleItem item = mBuilder.get(position);
            if (null != item) {
                return item.getViewType();
            }
        }

        return TYPE_REFRESH_HEAVY_BOX;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        if (mBuilder != null && position >= 0 && position < mBuilder.getTotalCount()) {
            SimpleItem item = mBuilder.get(position);
            if (null != item) {
                return item.isPinnedViewType();
            }
        }

        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DEBUGABLE) {
            mDebugStartT = System.nanoTime();
        }
        if (mTypeMap != null) {
            SimpleItem item = mTypeMap.get(viewType);
            if (null != item) {
                if (DEBUGABLE) {
                    Log.d("show","onCreateViewHolder spend: " + (System.nanoTime() - mDebugStartT ));
                }
                RecyclerView.ViewHolder holder = item.onCreateHolder(parent, mLayoutInflater);
                if(mOnViewHolderCreatedCallback != null && holder != null) {
                    mOnViewHolderCreatedCallback.onViewHolderCreated(holder);
                }
                return holder;
            } else {
                ErrorReporter.report("SimpleItem is null, viewType=" + viewType);
            }
        } else {
            ErrorReporter.report("TypeMap is null" );
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Raises the flag around the delegated bind so that plain binds are not added to
        // mNotifyArray.
        mShadowMaking = true;
        onBindViewHolder(holder, position , Collections.emptyList());
        mShadowMaking = false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The item id is the position the holder was last bound at, because getItemId returns the
        // position.
        int pos = (int) holder.getItemId();
        if (mBuilder != null && pos >= 0 && pos < mBuilder.getTotalCount()) {
            SimpleItem item = mBuilder.get(pos);
            if (null != item) {
                item.attached(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int pos = (int) holder.getItemId();
        // Read before the lookup so the check below can compare it with the current item's type.
        int type = holder.getItemViewType();
        if (mBuilder != null && pos >= 0 && pos < mBuilder.getTotalCount()) {
            SimpleItem item = mBuilder.get(pos);
            // only detach when the holder still has the item's view type
            if (item != null && (item.getViewType() == type)) {
                item.detached(holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int mPos, List list) {
        if(DEBUGABLE) {
            mDebugStartT = System.nanoTime();
        }
        if (mBuilder != null && mPos >= 0 && mPos < mBuilder.getTotalCount()) {
            SimpleItem item = mBuilder.get(mPos);
            if (item != null) {
                // Worked example for position 0 of 5 items: mIsFirst is true and mIsLast is false.
                // mPreType asks for position -1 and gets TYPE_REFRESH_HEAVY_BOX, while mNextType
                // is the type of position 1.
                item.mIsFirst =  (mPos == 0);
                item.mIsLast = (mPos == getItemCount() -1 );
                item.mPos = mPos;
                item.mDataCount = getItemCount();
                item.mPreType = getItemViewType(mPos - 1);
                item.mNextType = getItemViewType(mPos + 1);
                // The item's click listener is rebound on every bind, so its holder and position
                // always reflect the latest bind.
                item.mAdapterClickListener.bind(mOnItemListener, holder, mPos);
                item.mLayoutManager = mRecyclerView.getLayoutManager();
                item.mQuickScrolling = mQuickScrolling;
                item.mIsNextItemFooter = isNextItemFooter(mPos);
                item.mIsPreItemHeader = isPreItemHeader(mPos);
                item.mCurBlankType = getItemBlankType(mPos);
                item.mPreBlankType = getItemBlankType(mPos - 1);
                item.mNextBlankType = getItemBlankType(mPos + 1);
                // Only binds made during a quick fling, and not through the two-argument overload,
                // are recorded for a rebind once scrolling ends.
                if (mQuickScrolling) {
                    if(!mShadowMaking) {
                        mNotifyArray.put(mPos, 1);
                    }
                }
                // The item's model is stored as the view tag, so code holding only the view can
                // reach it.
                holder.itemView.setTag(item.mModel);
                item.bindView(holder, mPos, list);
                // Cleared after the first bindView, so on later binds the item sees mFirstBind
                // false.
                if (item.mFirstBind) {
                    item.mFirstBind = false;
                }
            }
        }
        // Runs for every bind, even when the position is out of range or the item is null.
        if(mOnBindViewHolderCallback != null) {
            mOnBindViewHolderCallback.onBindViewHolder(holder, mPos,list);
        }
        if (DEBUGABLE) {
            Log.d("show","onBindViewHolder spend: " + (System.nanoTime() - mDebugStartT ));
        }
    }

    private boolean isPreItemHeader(int mPos) {
        return isHeaderPos(mPos - 1);
    }

    private boolean isNextItemFooter(int mPos) {
        return isFooterPos(mPos + 1);
    }

    /**
     * Missing neighbours, such as the positions before the first item or after the last, count as
     * blank type 0.
     */
    private int getItemBlankType(int pos) {
        final SimpleItem item = getItem(pos);
        if (item == null) {
            return 0;
        }
        return item.getViewBlankType();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed when the adapter attaches, using the layout manager the
        // RecyclerView has at that moment.
        setGridHeaderFooter(recyclerView);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(mOnViewRecycledCallback != null) {
            mOnViewRecycledCallback.onViewRecycled(holder);
        }
    }

    /**
     * Has an effect only for GridLayoutManager; with a span count of 3, a header, footer or
     * full-span position takes all 3 spans and any other position takes 1.
     */
    private void setGridHeaderFooter(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView
                .getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizer = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With no builder, every position takes a single span.
                    if (mBuilder == null) {
                        return 1;
                    }

                    boolean result = isHeaderPos(position);
                    boolean result2 = isFooterPos(position);
                    boolean result3 = isFullSpanPos(position);

                    if ((result || result2 || result3)) {
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            };
            gridManager.setSpanSizeLookup(spanSizer);
        }
    }

    final boolean isHeaderPos(int pos) {
        return mBuilder != null ? mBuilder.isHeaderPos(pos) : false;
    }

    final boolean isFooterPos(int pos) {
        return mBuilder != null ? mBuilder.isFooterPos(pos) : false;
    }

    final boolean isFullSpanPos(int pos) {
        return mBuilder != null ? mBuilder.isFullSpanPos(pos) : false;
    }

    public SimpleAdapter setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
        return this;
    }

    public void setOnBindViewHolderCallback(OnBindViewHolderCallback mOnBindViewHolderCallback) {
        this.mOnBindViewHolderCallback = mOnBindViewHolderCallback;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id; the attach, detach and notifyAllItems code relies on
        // this.
        return position;
    }

    private class SimpleFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if (mOnFlingListener != null) {
                mOnFlingListener.onFling(velocityX, velocityY);
            }
            int velocity = velocityX;
            // The velocity is taken on the axis found by onScrolled; before that axis is known it
            // is 0, so the fling can never count as quick.
            if (mOrientation == SCROLL_VERTICAL) {
                velocity = velocityY;
            } else if (mOrientation == SCROLL_HORIZONTAL) {
                velocity = velocityX;
            } else {
                velocity = 0;
            }

            // Example: on the vertical axis, velocityY of -5000 has an absolute value of 5000,
            // which is above 4000, so the fling counts as quick.
            if (Math.abs(velocity) > QUICK_SCROLL_SPEED) {
                mQuickScrolling = true;
            }

            return false;
        }
    }

    private class SimpleScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is checked first, so the first diagonal scroll fixes the axis as vertical.
            if (mOrientation == SCROLL_UNKNOWN) {
                if (Math.abs(dy) > 0) {
                    mOrientation = SCROLL_VERTICAL;
                } else if (Math.abs(dx) > 0) {
                    mOrientation = SCROLL_HORIZONTAL;
                }
            }

            if (mOrientation == SCROLL_VERTICAL) {
                mMovedDi = dy;
            } else if (mOrientation == SCROLL_HORIZONTAL) {
                mMovedDi = dx;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // A drag starting after a quick fling has moved the list ends that fling, so
                // recorded positions are rebound and the flags are reset.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (Math.abs(mMovedDi) > 0) {
                        if (mQuickScrolling) {
                            mMovedDi = 0;
                            mQuickScrolling = false;
                            notifyScrollFinished();
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                // On idle, the recorded positions are rebound only when a quick fling has moved
                // the list; the delta and the flag are reset either way.
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (Math.abs(mMovedDi) > 0) {
                        if (mQuickScrolling) {
                            notifyScrollFinished();
                        }
                    }
                    mMovedDi = 0;
                    mQuickScrolling = false;
                    break;
            }
        }
    }

    /**
     * Shared click and long-click handler for an item's views; each click forwards the bound
     * holder, the bound position and the clicked view's id to the OnItemListener.
     */
    public static class SimpleClickListener implements View.OnClickListener, View.OnLongClickListener {

        OnItemListener listener;
        RecyclerView.ViewHolder holder;
        int position;
        private long last = 0L;
        private boolean disableDoubleClick;//是否需要防重复点击
        /**
         * Milliseconds that must pass between accepted clicks while double-click protection is on.
         */
        private long minClickInterval = 1000L;

        public void setDisableDoubleClick(boolean disableDoubleClick) {
            this.disableDoubleClick = disableDoubleClick;
        }

        public SimpleClickListener() {
        }

        public void setMinClickInterval(long minClickInterval) {
            this.minClickInterval = minClickInterval;
        }

        public void bind(OnItemListener listener, RecyclerView.ViewHolder holder, int pos) {
            this.listener = listener;
            this.holder = holder;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // uptimeMillis does not jump when the wall clock changes; last is updated only for
            // accepted clicks, so rejected clicks do not extend the wait.
            if(disableDoubleClick) {
                long now = SystemClock.uptimeMillis();
                long diff = now - last;
                if (diff >= minClickInterval) {
                    if (listener != null) {
                        listener.onClick(holder, position, v.getId());
                    }
                    last = now;
                }
            } else {
                if (listener != null) {
                    listener.onClick(holder, position, v.getId());
                }
            }

        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onLongClick(holder, position, v.getId());
            }
            // Returning true consumes the long click even when no listener is set.
            return true;
        }
    }


    /**
     * Concrete class with empty methods, so callers override only the events they need.
     */
    public static class OnItemListener {
        public void onClick(RecyclerView.ViewHolder holder, int position, int id) {
        }

        public void onLongClick(RecyclerView.ViewHolder holder, int position, int id) {
        }
    }

    public interface OnBindViewHolderCallback {
        void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads);
    }

    /**
     * The callback runs only for holders that onCreateViewHolder actually created, never for null
     * results.
     */
    public void setmOnViewHolderCreatedCallback(OnViewHolderCreatedCallback mOnViewHolderCreatedCallback) {
        this.mOnViewHolderCreatedCallback = mOnViewHolderCreatedCallback;
    }

    public interface OnViewHolderCreatedCallback {
        void onViewHolderCreated(RecyclerView.ViewHolder holder);
    }

    /**
     * The callback runs after RecyclerView's own onViewRecycled handling for each recycled holder.
     */
    public void setOnViewRecycledCallback(OnViewRecycledCallback mOnViewRecycledCallback) {
        this.mOnViewRecycledCallback = mOnViewRecycledCallback;
    }

    public interface OnViewRecycledCallback {
        void onViewRecycled(RecyclerView.ViewHolder holder);
    }
}
