/*
 * Shows a tappable entry made of an icon and a title from a PublisherItemsModel. The constructor
 * turns on the base item's click throttling. Each bind loads the icon at a fixed 80 dp square and
 * routes the row's click to the item click listener. Payloads are not inspected, so every bind is
 * full.
 */
package com.ss.android.globalcard.ugcfind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.ugc.PublisherItemsModel;

import java.util.List;

public final class PublisherItemsItem extends SimpleItem<PublisherItemsModel> {

    private static final int LAYOUT_ID = R.layout.mf;

    public PublisherItemsItem(PublisherItemsModel model, boolean showPgc) {
        super(model, showPgc);
        //去掉feed上频繁点击效果
        setDisableDoubleClick(true);
        // Double clicks are disabled and accepted clicks are spaced by at least 800, in the unit
        // the base item uses for its click interval.
        setMinClickInterval(800);
    }

    @Override
    protected final int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new PublisherItemHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null || mModel == null) {
            return;
        }

        // The cast relies on createHolder, which always builds a PublisherItemHolder for this
        // item.
        PublisherItemHolder viewHolder = (PublisherItemHolder) holder;
        viewHolder.nameText.setText(mModel.title);
        // Width and height are both 80 dp converted to pixels.
        int size = LayoutUtils.dpToPx(80);
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(viewHolder.iconImage, mModel.icon, size, size);
        // The whole entry, not just the icon, opens the item.
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.PUBLISHER_ITEMS;
    }

    /**
     * Caches the icon and name views found in the item layout.
     */
    final static class PublisherItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconImage;
        TextView nameText;

        public PublisherItemHolder(View itemView) {
            super(itemView);

            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.aei);
            nameText = (TextView) itemView.findViewById(R.id.aej);
        }
    }
}
