/*
 * Model for a pinned spacer row whose width is topSize times itemWidth. The item and holder are
 * inner, non-static classes, so bindView reads the sizes from the enclosing RoomPinnedModel rather
 * than from mModel. createItem passes this, so both refer to the same object.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.List;

/**
 * 置顶区域
 */
public class RoomPinnedModel extends SimpleModel {

    /**
     * Multiplied by itemWidth at each bind, so a change to either one takes effect on the next
     * rebind.
     */
    public int topSize;
    public float itemWidth;

    public RoomPinnedModel(int topSize, float itemWidth) {
        this.topSize = topSize;
        this.itemWidth = itemWidth;
    }

    private final class RoomPinnedHolder extends RecyclerView.ViewHolder {

        View itemContainer;

        public RoomPinnedHolder(View itemView) {
            super(itemView);
            itemContainer = itemView;
        }
    }

    private final class RoomPinnedItem extends SimpleItem<RoomPinnedModel> {

        public RoomPinnedItem(RoomPinnedModel model, boolean showPinView) {
            super(model, showPinView);
        }

        @Override
        protected final RecyclerView.ViewHolder createHolder(View view) {
            return new RoomPinnedHolder(view);
        }

        @Override
        protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            RoomPinnedHolder holder = (RoomPinnedHolder) viewHolder;
            // The product is truncated to int: topSize 3 and itemWidth 120.5 give 361.5, which is
            // set as 361. There is no null-model check because the values come from the enclosing
            // instance.
            LayoutUtils.setLayoutSize(holder.itemContainer, (int) (RoomPinnedModel.this.topSize * RoomPinnedModel.this.itemWidth), -100);
        }

        @Override
        public final int getViewType() {
            return AppConstants.VIEW_TYPE_ROOM_PINNED;
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.d4;
        }

        @Override
        protected final boolean isPinnedViewType() {
            // Reports the spacer as pinned to the SimpleItem base.
            return true;
        }
    }


    @Override
    public SimpleItem createItem(boolean showPinView) {
        return new RoomPinnedItem(this, showPinView);
    }
}
