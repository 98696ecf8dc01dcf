/*
 * Binds a single title row from a HotDynamicTitleModel. The row is shown with the model's title
 * only when the model exists, the title is non-empty and the holder is the expected type.
 * Otherwise the whole item view is hidden. Payloads are ignored, so every bind is a full one.
 */
package com.ss.android.globalcard.ugcfind;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.ugc.HotDynamicTitleModel;

import java.util.List;

/**
 * 热门动态标题item
 */
public final class HotDynamicTitleItem extends FeedItemAdapter<HotDynamicTitleModel> {

    private static final int LAYOUT_ID = R.layout.l_;

    public HotDynamicTitleItem(HotDynamicTitleModel model, boolean showPgc) {
        super(model, showPgc);
    }

    @Override
    protected final int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new HotDynamicTitleHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // All three checks must pass. For example, a model whose title is empty makes the row
        // disappear instead of showing a blank line.
        if (getModel() != null && !TextUtils.isEmpty(getModel().title) && holder instanceof HotDynamicTitleHolder) {
            // Visibility is restored explicitly because a recycled holder may have been hidden by
            // an earlier bind.
            UiUtils.setVisibilityIfChanged(holder.itemView, View.VISIBLE);
            HotDynamicTitleHolder viewHolder = (HotDynamicTitleHolder) holder;
            viewHolder.titleText.setText(getModel().title);
        } else {
            UiUtils.setVisibilityIfChanged(holder.itemView, View.GONE);
        }
    }

    /**
     * Holds the single title view, looked up once at construction.
     */
    public final static class HotDynamicTitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public HotDynamicTitleHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.hx);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.HOT_DYNAMIC_TITLE;
    }
}
