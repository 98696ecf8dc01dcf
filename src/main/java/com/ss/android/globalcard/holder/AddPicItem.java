/*
 * AddPicItem is a recycler item that renders a square "add picture" tile sized so that three tiles
 * fit across the screen's short side. bindView resizes the item view and wires the container to
 * the shared item click listener. The holder looks up the container and image views once, at
 * creation.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.AddPicModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class AddPicItem extends SimpleItem<AddPicModel> {
    /**
     * Computed once for each item instance, in pixels. This is the total horizontal space reserved
     * outside the three tiles.
     */
    private final int horizontalMargin = LayoutUtils.dpToPx(27f);

    public AddPicItem(AddPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new AddPicViewHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        AddPicViewHolder vh = (AddPicViewHolder) holder;
        if (vh == null || mModel == null) {
            return;
        }
        // three images per row
        int imageSize = (LayoutUtils.getShortSide() - horizontalMargin) / 3;
        // Example: a short side of 1080 px and a margin of 81 px (27 dp at density 3) give (1080 -
        // 81) / 3 = 333 px square. Integer division drops any remainder.
        LayoutUtils.setLayoutSize(vh.itemView, imageSize, imageSize);
        // Only the container receives the click listener, so the image view itself has none
        // attached here.
        vh.container.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.ADD_PIC;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.m2;
    }

    /**
     * Holds direct references to the two views, so each bind avoids a repeated findViewById.
     */
    public static final class AddPicViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView image;

        public AddPicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ip);
            image = itemView.findViewById(R.id.ad6);
        }
    }
}
