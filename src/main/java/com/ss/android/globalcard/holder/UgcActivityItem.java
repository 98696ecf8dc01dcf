/*
 * Binds an activity card: a title, a formatted play count, a horizontal strip of image cells, and
 * a find-more label shown only on the first card from the search hot-activity source. The strip's
 * adapter is created once per holder and refilled on later binds. Each image tap becomes a card
 * click through UgcActivityImageClickListener, and taps anywhere on the card go to the item click
 * listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.UgcActivityImageModel;
import com.ss.android.globalcard.simplemodel.UgcActivityModel;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.List;

public final class UgcActivityItem extends SimpleItem<UgcActivityModel> {

    private UgcActivityModel model;

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_UGC_ACTIVITY;
    }

    /**
     * Double-click handling is turned off and an 800ms minimum click interval is set, the same as
     * for the image cells.
     */
    public UgcActivityItem(UgcActivityModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        this.model = model;
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new UgcActivityHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder parentHolder, int itemPosition, List payloads) {
        // The cast comes first; a null holder passes the cast and returns at the check.
        UgcActivityHolder holder = (UgcActivityHolder) parentHolder;
        if (holder == null || model == null) {
            return;
        }

        if (isNextItemFooter()) {
            // 如果当前Item是整个Panel的最后一个Item的话
            // 移除margin_bottom
            ((RecyclerView.LayoutParams)holder.header.getLayoutParams()).bottomMargin = 0;
        }

        holder.titleText.setText(model.act_title);
        setPlayCount(holder.playCountText, model);

        // The model's raw list is converted into image cell models. A null or empty result leaves
        // the strip in place rather than hiding it.
        List<UgcActivityImageModel> imageModels = UgcActivityImageModel.getUgcActivityImageModelList(model.list);

        if (imageModels != null && imageModels.size() != 0) {
            RecyclerItemStore itemStore = new RecyclerItemStore().addItems(imageModels);
            SimpleRecyclerAdapter adapter;
            // The strip's adapter is reused across binds. When imageModels is empty the strip
            // is emptied.
            if (holder.imageListView.getAdapter() != null) {
                // adapter != null
                adapter = (SimpleRecyclerAdapter) holder.imageListView.getAdapter();
            } else {
                // adapter == null
                adapter = new SimpleRecyclerAdapter(holder.imageListView, itemStore);
                holder.imageListView.setAdapter(adapter);
            }
            // A fresh listener is set on each bind, so taps record positions on this item and
            // click this holder's card view.
            adapter.setItemListener(new UgcActivityImageClickListener(this, holder));
            adapter.updateDataSource(itemStore);
        } else if (holder.imageListView.getAdapter() != null) {
            ((SimpleRecyclerAdapter) holder.imageListView.getAdapter()).updateDataSource(new RecyclerItemStore());
        }

        // The label appears only on the first card whose model.from is
        // "SearchHotActivityFragment". An empty findMoreText keeps the text the view already has.
        if ("SearchHotActivityFragment".equals(model.from) && isFirst()) {
            if (!TextUtils.isEmpty(model.findMoreText)) {
                holder.findMoreText.setText(model.findMoreText);
            }
            UiUtils.setVisibilityIfChanged(holder.findMoreText, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.findMoreText, View.GONE);
        }

        // card item
        holder.itemView.setOnClickListener(getOnItemClickListener());

    }

    /**
     * 设置热度
     *
     * @param playCountText 对应 的TextView
     * @param model         UgcActivityModel
     */
    private void setPlayCount(TextView playCountText, UgcActivityModel model) {
        // A null view or model does nothing, and null statistics hides the count. Otherwise
        // total_play_count is parsed as a long, formatted, and followed by statistics_tips. If
        // parsing fails, the error is only logged, and the view, already made visible, keeps its
        // previous text.
        if (playCountText == null || model == null) {
            return;
        }
        if (model.statistics == null) {
            UiUtils.setVisibilityIfChanged(playCountText, View.GONE);
            return;
        }
        try {
            UiUtils.setVisibilityIfChanged(playCountText, View.VISIBLE);
            playCountText.setText(SpanTextHelper.formatCount(Long.parseLong(model.statistics.total_play_count)) + model.statistics_tips);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.p_;
    }

    public static final class UgcActivityHolder extends RecyclerView.ViewHolder {
        LinearLayout header;
        TextView titleText;
        TextView playCountText;
        TextView findMoreText;
        RecyclerView imageListView;

        public UgcActivityHolder(View view) {
            super(view);
            header = (LinearLayout) view.findViewById(R.id.al2);
            titleText = (TextView) view.findViewById(R.id.bt);
            playCountText = (TextView) view.findViewById(R.id.al4);
            findMoreText = (TextView) view.findViewById(R.id.al3);
            imageListView = (RecyclerView) view.findViewById(R.id.al5);
            // Set once when the holder is created; later binds only swap the data in the strip's
            // adapter.
            imageListView.setLayoutManager(new LinearLayoutManager(imageListView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
