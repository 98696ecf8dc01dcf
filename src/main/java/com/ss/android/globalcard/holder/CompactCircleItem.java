/*
 * Binds a compact feed card that shows a title, a clickable "more" text and a horizontal nested
 * list built from the model's item store. Views are filled only on a full bind (no payloads), but
 * the full-span call runs on every bind. Each holder creates its nested layout manager and adapter
 * once and reuses them, while data, item listener and scroll listener are replaced on each full
 * bind. When scrolling stops, the listener writes the first visible child's adapter position and
 * adjusted left edge into the model, and the next full bind scrolls back to them, so the list
 * position survives recycling. A tap on a nested item stores its index with setSubPos and then
 * clicks the nested RecyclerView, so one item click listener serves both the list and the "more"
 * text.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.simplemodel.MyDriversCircleModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class CompactCircleItem extends FeedItemAdapter<MyDriversCircleModel> {
    public CompactCircleItem(MyDriversCircleModel model, boolean showWidget) {
        super(model, showWidget);
    }

    private int sidePadding = LayoutUtils.dpToPx(15.0F);
    /**
     * Subtracted from the first visible child's left edge when the scroll offset is saved.
     */
    int itemSpacing = LayoutUtils.dpToPx(5.0F);

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_MY_DRIVERS_CIRCLE_COMPACT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qp;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null || mModel == null) {
            return;
        }
        // The cast holds because createHolder always builds a CompactCircleHolder for this item.
        final CompactCircleHolder viewHolder = (CompactCircleHolder) holder;
        // Runs before the payload check, so payload-only rebinds still reapply it.
        GridSpanHelper.applyFullSpan(mLayoutManager, viewHolder.itemView);
        // A bind with payloads changes nothing beyond the span call above.
        if (payloads == null || payloads.isEmpty()) {
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(mModel.title);
            }
            if (viewHolder.moreView != null) {
                viewHolder.moreView.setText(mModel.more_wenan);
                viewHolder.moreView.setOnClickListener(getOnItemClickListener());
            }
            if (viewHolder.recyclerView != null) {
                RecyclerItemStore store = mModel.getSimpleDataBuilder();
                SimpleRecyclerAdapter adapter = null;
                // A recycled holder keeps its adapter and horizontal LinearLayoutManager, so they
                // are only created when none exists; the LinearLayoutManager casts below depend on
                // this.
                if (viewHolder.recyclerView.getAdapter() != null) {
                    adapter = (SimpleRecyclerAdapter) viewHolder.recyclerView.getAdapter();
                } else {
                    viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    adapter = new SimpleRecyclerAdapter(viewHolder.recyclerView, store);
                    viewHolder.recyclerView.setAdapter(adapter);
                }
                // The listener is replaced on every bind so that setSubPos reaches the item
                // currently bound, not the one that first created the adapter.
                adapter.setItemListener(new SimpleRecyclerAdapter.ItemEventListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position, int type) {
                        // The sub-position must be stored before performClick, because
                        // performClick runs the listener set below, which can then read it.
                        setSubPos(position);
                        viewHolder.recyclerView.performClick();
                    }
                });
                // Also runs for a freshly created adapter, so both paths end with the current
                // store.
                adapter.updateDataSource(store);
                viewHolder.recyclerView.setOnClickListener(getOnItemClickListener());
                // The listener from the previous bind is removed before a new one is added, so
                // only the item that currently owns the holder records its scroll state.
                if (viewHolder.scrollListener != null) {
                    viewHolder.recyclerView.removeOnScrollListener(viewHolder.scrollListener);
                }
                viewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Only the idle state is recorded, so intermediate positions during a
                        // fling are never written.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 记录下
                            if (viewHolder != null && mModel != null && viewHolder.recyclerView != null) {
                                View fview = ((LinearLayoutManager) viewHolder.recyclerView.getLayoutManager()).getChildAt(0);
                                if (fview != null) {
                                    // Example: if dpToPx(5) gives 15 and the first child's left
                                    // edge is -40, lastOffset becomes -55, which
                                    // scrollToPositionWithOffset later uses as the restored
                                    // offset.
                                    mModel.lastOffset = fview.getLeft() - itemSpacing;
                                    mModel.lastPosition = viewHolder.recyclerView.getLayoutManager().getPosition(fview);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                };
                viewHolder.recyclerView.addOnScrollListener(viewHolder.scrollListener);
                // 初始位置
                if (viewHolder != null && mModel != null && viewHolder.recyclerView != null && viewHolder.recyclerView.getLayoutManager() != null) {
                    // A negative lastPosition means nothing was saved for this model, and no
                    // scroll is applied.
                    if (mModel.lastPosition >= 0) {
                        ((LinearLayoutManager) viewHolder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(mModel.lastPosition, mModel.lastOffset);
                    }
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new CompactCircleHolder(itemView);
    }

    /**
     * The scroll listener is kept on the holder so the next bind can find and remove it before
     * adding its own.
     */
    public static final class CompactCircleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TextView moreView;

        RecyclerView recyclerView;

        RecyclerView.OnScrollListener scrollListener;

        public CompactCircleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            moreView = (TextView) itemView.findViewById(R.id.apn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.apo);
        }
    }
}
