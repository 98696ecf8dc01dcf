/*
 * Binds a single circle-entrance card made of one image whose size and URL come from the model.
 * createHolder caches the container and image views. On a full bind without payloads, bindView
 * sizes the image view to img_width by img_height, loads the URL at that same size and makes the
 * image itself the click target.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.DriversCircleEntranceSingleModel;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

public final class CircleEntranceItem extends SimpleItem<DriversCircleEntranceSingleModel> {
    public CircleEntranceItem(DriversCircleEntranceSingleModel driversCircleEntranceSingleModel, boolean flag) {
        super(driversCircleEntranceSingleModel, flag);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new CircleEntranceHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder != null && mModel != null && (holder instanceof CircleEntranceHolder)) {
            // A bind that carries payloads is a partial update, and it leaves the image, its size
            // and its listener as they were.
            if (payloads == null || payloads.isEmpty()) {
                CircleEntranceHolder circleEntranceHolder = (CircleEntranceHolder) holder;
                // Setting the layout size before loading keeps the view and the requested image
                // the same size, for example 200 by 100 for both when img_width is 200 and
                // img_height is 100.
                LayoutUtils.setLayoutSize(circleEntranceHolder.image, mModel.img_width, mModel.img_height);
                ImageLoader.loadImage(circleEntranceHolder.image, mModel.img_url, mModel.img_width, mModel.img_height, true, R.id.ac_);
                circleEntranceHolder.image.setOnClickListener(getOnItemClickListener());
            }
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_CIRCLE_ENTRANCE_SINGLE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lo;
    }

    public static final class CircleEntranceHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public SimpleDraweeView image;

        public CircleEntranceHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.ac9);
            this.image = (SimpleDraweeView) view.findViewById(R.id.ac_);
        }
    }
}
