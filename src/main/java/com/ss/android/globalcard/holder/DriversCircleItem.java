/*
 * Binds a feed card with a title, a "more" text and a horizontal nested list from the model's item
 * store, plus a loading view that takes the place of the content depending on the blank types
 * around it. As in the compact variant, the nested layout manager and adapter are built once per
 * holder and reused, and the item listener, data and scroll listener are replaced on each full
 * bind. When scrolling stops, the first visible child's position and its left edge minus
 * sidePadding are stored in the model and restored on the next full bind. Nested item taps store
 * the sub-position and then click the nested RecyclerView, so one click listener handles them.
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
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.simplemodel.MyDriversCircleModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class DriversCircleItem extends com.ss.android.globalcard.cell.thread.FeedItemAdapter<MyDriversCircleModel> {
    public DriversCircleItem(MyDriversCircleModel model, boolean showWidget) {
        super(model, showWidget);
    }

    /**
     * Subtracted from the first visible child's left edge when the scroll offset is saved.
     */
    int sidePadding = LayoutUtils.dpToPx(15.0F);
    private int itemSpacing = LayoutUtils.dpToPx(5.0F);

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_MY_DRIVERS_CIRCLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qo;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null || mModel == null) {
            return;
        }
        // Not final, but it is still effectively final, which is required for the anonymous
        // listeners below to capture it.
        DriversCircleHolder viewHolder = (DriversCircleHolder) holder;
        GridSpanHelper.applyFullSpan(mLayoutManager, viewHolder.itemView);
        if (payloads == null || payloads.isEmpty()) {
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(mModel.title);
            }
            if (viewHolder.moreView != null) {
                // A leading space is put in front of the model's "more" text.
                viewHolder.moreView.setText(" " + mModel.more_wenan);
                viewHolder.moreView.setOnClickListener(getOnItemClickListener());
            }
            if (viewHolder.recyclerView != null) {
                RecyclerItemStore store = mModel.getSimpleDataBuilder();
                SimpleRecyclerAdapter adapter = null;
                if (viewHolder.recyclerView.getAdapter() != null) {
                    adapter = (SimpleRecyclerAdapter) viewHolder.recyclerView.getAdapter();
                } else {
                    viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The adapter is built from a second getSimpleDataBuilder call; the
                    // updateDataSource(store) call below then replaces it with the store read
                    // above.
                    adapter = new SimpleRecyclerAdapter(viewHolder.recyclerView, mModel.getSimpleDataBuilder());
                    viewHolder.recyclerView.setAdapter(adapter);
                }
                // Replaced on every bind so taps reach setSubPos of the item now bound to this
                // holder.
                adapter.setItemListener(new SimpleRecyclerAdapter.ItemEventListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position, int type) {
                        setSubPos(position);
                        viewHolder.recyclerView.performClick();
                    }
                });
                adapter.updateDataSource(store);
                viewHolder.recyclerView.setOnClickListener(getOnItemClickListener());
                // The listener from the previous bind is removed before the new one is added, so a
                // recycled holder writes only to the model it is currently bound to.
                if (viewHolder.scrollListener != null) {
                    viewHolder.recyclerView.removeOnScrollListener(viewHolder.scrollListener);
                }
                viewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 记录下
                            if (viewHolder != null && mModel != null && viewHolder.recyclerView != null) {
                                View fview = ((LinearLayoutManager) viewHolder.recyclerView.getLayoutManager()).getChildAt(0);
                                if (fview != null) {
                                    // Example: if dpToPx(15) gives 45 and the first child's left
                                    // edge is 45, lastOffset is 0; at -30 it becomes -75.
                                    mModel.lastOffset = fview.getLeft() - sidePadding;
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
                    // A negative lastPosition means nothing was saved, and no scroll is applied.
                    if (mModel.lastPosition >= 0) {
                        ((LinearLayoutManager) viewHolder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(mModel.lastPosition, mModel.lastOffset);
                    }
                }
            }
            // The loading view is shown only when both the current and the next blank type are 0;
            // any other pair shows the content. This runs only on full binds.
            if (this.getCurBlankType() == 0 && this.getNextBlankType() == 0) {
                UiUtils.setVisibilityIfChanged(viewHolder.loadingView, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(viewHolder.contentView, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(viewHolder.loadingView, View.GONE);
                UiUtils.setVisibilityIfChanged(viewHolder.contentView, View.VISIBLE);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new DriversCircleHolder(itemView);
    }

    public static final class DriversCircleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TextView moreView;

        RecyclerView recyclerView;

        View contentView;

        View loadingView;

        /**
         * Kept on the holder so a later bind can remove it before adding its own.
         */
        RecyclerView.OnScrollListener scrollListener;

        public DriversCircleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            moreView = (TextView) itemView.findViewById(R.id.apn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.apo);
            contentView = itemView.findViewById(R.id.t3);
            loadingView = itemView.findViewById(R.id.abh);
        }
    }
}
