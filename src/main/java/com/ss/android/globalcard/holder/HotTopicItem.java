/*
 * Feed adapter item for a hot-topic card, made of a title, a "more" text with an arrow, and a
 * horizontal RecyclerView of topic entries. Only a full bind (no payloads) does the main work: it
 * reports a show event, fills the header texts, wires the more text and arrow to the model's
 * show_more url, and fills the inner list from the model's item store. The inner layout manager
 * and adapter are created once per holder view and reused when the holder is recycled; later binds
 * only replace the data source.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.simplemodel.FeedHotTopicModel;

import java.util.List;

public final class HotTopicItem extends FeedItemAdapter<FeedHotTopicModel> {
    @Override
    public final int getViewType() {
        return ViewTypes.FEED_HOT_TOPIC;
    }

    public HotTopicItem(FeedHotTopicModel model, boolean isForum) {
        super(model, isForum);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l7;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(final View itemView) {
        return new HotTopicViewHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null || holder == null || !(holder instanceof HotTopicViewHolder)) {
            return;
        }
        HotTopicViewHolder highlightViewHolder = (HotTopicViewHolder) holder;
        if (highlightViewHolder.itemView == null || highlightViewHolder.itemView.getContext() == null) {
            return;
        }
        // This runs before the payload check, so partial binds also reapply the full span.
        GridSpanHelper.applyFullSpan(mLayoutManager, highlightViewHolder.itemView);
        // Partial binds with payloads change nothing else and skip the show report.
        if (payloads == null || payloads.isEmpty()) {
            mModel.reportShowEvent();
            if (!TextUtils.isEmpty(mModel.title)) {
                highlightViewHolder.titleView.setText(mModel.title);
            }
            if (mModel.show_more != null && !TextUtils.isEmpty(mModel.show_more.title)) {
                highlightViewHolder.moreView. setText(mModel.show_more.title);
            }
            // Both click targets need the url; without it neither listener is attached here.
            if (mModel.show_more != null && !TextUtils.isEmpty(mModel.show_more.url)) {
                highlightViewHolder.moreView.setOnClickListener(new HotTopicTitleMoreClickListener(this, highlightViewHolder));
                highlightViewHolder.arrowView.setOnClickListener(new HotTopicCardMoreClickListener(this, highlightViewHolder));
            }
            // With no list content a reused adapter is emptied, so a recycled holder drops its
            // old list.
            if (mModel.card_content == null || mModel.card_content.list == null || mModel.card_content.list.isEmpty() || highlightViewHolder.recyclerView == null) {
                if (highlightViewHolder.recyclerView != null && highlightViewHolder.recyclerView.getAdapter() != null) {
                    ((SimpleRecyclerAdapter) highlightViewHolder.recyclerView.getAdapter()).updateDataSource(new RecyclerItemStore());
                }
                return;
            }
            SimpleRecyclerAdapter simpleAdapter = null;
            RecyclerItemStore simpleDataBuilder = mModel.getSimpleDataBuilder();
            // A holder that was bound before already has an adapter, so only its data source is
            // swapped below. A new holder gets a horizontal LinearLayoutManager and an adapter
            // built from the same store.
            if (highlightViewHolder.recyclerView.getAdapter() != null) {
                simpleAdapter = (SimpleRecyclerAdapter) highlightViewHolder.recyclerView.getAdapter();
            } else {
                highlightViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(highlightViewHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                simpleAdapter = new SimpleRecyclerAdapter(highlightViewHolder.recyclerView, simpleDataBuilder);
                highlightViewHolder.recyclerView.setAdapter(simpleAdapter);
            }
            highlightViewHolder.recyclerView.setOnClickListener(getOnItemClickListener());
            // This runs on both paths. A freshly built adapter receives the same store it was
            // constructed with.
            simpleAdapter.updateDataSource(simpleDataBuilder);
        }

    }

    /**
     * Inner (non-static) holder, so each instance keeps a reference to the enclosing item. Its
     * four views are looked up once here and reused on every bind.
     */
    public final class HotTopicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moreView;
        public ImageView arrowView;
        public RecyclerView recyclerView;

        public HotTopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.a_z);
            moreView = (TextView) itemView.findViewById(R.id.aa0);
            arrowView = (ImageView) itemView.findViewById(R.id.aa1);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.aay);
        }
    }
}
