/*
 * Feed row hosting a nested vertical list of related videos. bindView sets the title and a
 * show-more button, then creates or reuses a SimpleRecyclerAdapter over the model's item store.
 * When the model supplies impression tracking, it hooks that into the adapter, and it routes child
 * clicks and its own clicks through the item's click listener. The spacing views depend on whether
 * this is the last row and on the blank types around it. ContainerImpressionListener reads this
 * item's model, and ContainerItemClickListener writes its sub position and id.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.RelatedVideoContainerModel;

import java.util.List;

public final class RelatedVideoContainerItem extends FeedItemAdapter<RelatedVideoContainerModel> {

    public RelatedVideoContainerItem(RelatedVideoContainerModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mx;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new RelatedVideoContainerHolder(itemView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.RELATED_VIDEO_CONTAINER;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) return;
        // Partial update: only a payload equal to the Integer 117 triggers a full rebind, done by
        // recursing with null payloads. Any other payload leaves the row as it is.
        if (payloads != null && !payloads.isEmpty()) {
            if (payloads != null && !payloads.isEmpty()) {
                for (Object payload : payloads) {
                    if (payload instanceof Integer && ((Integer) payload).intValue() == 117) {
                        bindView(holder, position, null);
                        return;
                    }
                }
            }
            return;
        }
        // Runs on every full bind, before the impression manager and group are checked below.
        mModel.initImpression();

        RelatedVideoContainerHolder containerHolder = (RelatedVideoContainerHolder)holder;
        // Show more appears only when a positive showmore_cnt is smaller than the article count.
        // For example, 5 articles with showmore_cnt 3 show it, while showmore_cnt 0 or 5 keeps it
        // hidden.
        if (mModel == null || CollectionUtils.isEmpty(mModel.related_articles)) {
            UiUtils.setVisibilityIfChanged(containerHolder.showMoreView, View.GONE);
        } else if (mModel.showmore_cnt > 0 && mModel.related_articles.size() > mModel.showmore_cnt) {
            UiUtils.setVisibilityIfChanged(containerHolder.showMoreView, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(containerHolder.showMoreView, View.GONE);
        }
        if(!TextUtils.isEmpty(mModel.title)){
        	UiUtils.setVisibilityIfChanged(containerHolder.titleView, View.VISIBLE);
        	containerHolder.titleView.setText(mModel.title);
        }else {
        	UiUtils.setVisibilityIfChanged(containerHolder.titleView, View.GONE);
        }
        RecyclerItemStore simpleDataBuilder = mModel.getSimpleDataBuilder();

        SimpleRecyclerAdapter simpleRecyclerAdapter;
        // The inner adapter and its linear layout manager are created once per holder. Later
        // binds, including those for another item reusing the holder, reuse the adapter and only
        // swap its data source.
        if (containerHolder.recyclerView.getAdapter() == null) {
            containerHolder.recyclerView.setLayoutManager(new LinearLayoutManager(containerHolder.recyclerView.getContext()));
            simpleRecyclerAdapter = new SimpleRecyclerAdapter(containerHolder.recyclerView, simpleDataBuilder);
            containerHolder.recyclerView.setAdapter(simpleRecyclerAdapter);
        } else {
            simpleRecyclerAdapter = (SimpleRecyclerAdapter) containerHolder.recyclerView.getAdapter();
        }

        // Tracking is hooked only when the model supplies both an impression manager and a group;
        // ContainerImpressionListener checks both again on each child bind.
        if (getModel() != null && getModel().getImpressionManager() != null && getModel().getImpressionGroup() != null) {
            getModel().getImpressionManager().bindAdapter(simpleRecyclerAdapter);
            simpleRecyclerAdapter.setBindListener(new ContainerImpressionListener(this));
        }
        // A new click listener is set on each bind, so child clicks update this item and click
        // this holder's view.
        simpleRecyclerAdapter.setItemListener(new ContainerItemClickListener(this, containerHolder));
        simpleRecyclerAdapter.updateDataSource(simpleDataBuilder);

        // The list, the show-more button and the whole row share the item's click listener. Child
        // clicks relayed through performClick and direct clicks therefore reach the same handler.
        containerHolder.recyclerView.setOnClickListener(getOnItemClickListener());
        containerHolder.showMoreView.setOnClickListener(getOnItemClickListener());
        containerHolder.itemView.setOnClickListener(getOnItemClickListener());
        // Spacing rules: the last row shows neither space, and a row whose own and next blank
        // types are both 0 shows only the top space. Any other row shows only the bottom space.
        if (isLast()) {
            UiUtils.setVisibilityIfChanged(containerHolder.topSpace, View.GONE);
            UiUtils.setVisibilityIfChanged(containerHolder.bottomSpace, View.GONE);
        } else if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            UiUtils.setVisibilityIfChanged(containerHolder.topSpace, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(containerHolder.bottomSpace, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(containerHolder.topSpace, View.GONE);
            UiUtils.setVisibilityIfChanged(containerHolder.bottomSpace, View.VISIBLE);
        }
    }

    public final class RelatedVideoContainerHolder extends RecyclerView.ViewHolder {

        View topSpace;
        View bottomSpace;
        private RecyclerView recyclerView;
        private View showMoreView;
        private TextView titleView;

        public RelatedVideoContainerHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.afj);
            showMoreView = itemView.findViewById(R.id.afk);
            titleView = (TextView) itemView.findViewById(R.id.hx);
            bottomSpace = itemView.findViewById(R.id.t3);
            topSpace = itemView.findViewById(R.id.abh);
        }
    }
}
