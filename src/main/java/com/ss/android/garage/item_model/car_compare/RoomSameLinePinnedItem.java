/*
 * A pinned form of the same-line row. It reuses RoomSameLineItem's model type but supplies its own
 * layout and holder, and flags itself as pinned. On bind it sizes a line view to the model's width
 * and shifts it sideways by RoomSameLineModel.currentLeft, a static value shared by every
 * instance. It then shows the model's right value.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.garage.R;

import java.util.List;

public class RoomSameLinePinnedItem extends RoomSameLineItem {

    public RoomSameLinePinnedItem(RoomSameLineModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_room_same_line_pinned;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new RoomSameLinePinnedHolder(view);
    }

    @Override
    protected boolean isPinnedViewType() {
        return true;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
        RoomSameLinePinnedHolder holder = (RoomSameLinePinnedHolder) viewHolder;
        if (mModel != null) {
            if (holder.lineView != null) {
                ViewGroup.MarginLayoutParams lp;
                // Existing params are reused so that margins from the layout survive; the cast
                // requires the parent to have created MarginLayoutParams. New params, with a
                // height that fills the parent, are built only when the view has none.
                if (holder.lineView.getLayoutParams() != null) {
                    lp = (ViewGroup.MarginLayoutParams) holder.lineView.getLayoutParams();
                } else {
                    lp = new ViewGroup.MarginLayoutParams(mModel.width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Width is reassigned even on reused params, because a recycled holder may still
                // carry another model's width.
                lp.width = mModel.width;
                holder.lineView.setLayoutParams(lp);

                // currentLeft is static and read at bind time, so every bound pinned row gets the
                // same offset. A change to it only shows once the row is bound again.
                holder.lineView.setTranslationX(RoomSameLineModel.currentLeft);
            }
            if (holder.rightText != null) {
                holder.rightText.setText(mModel.rightValue);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_ROOM_SAME_LINE_PINNED;
    }

    private class RoomSameLinePinnedHolder extends RecyclerView.ViewHolder {
        TextView rightText;
        View lineView;

        public RoomSameLinePinnedHolder(View itemView) {
            super(itemView);
            rightText = (TextView) itemView.findViewById(R.id.tv_right_value);
            // Either view may be absent from the layout, which is why bindView null-checks both
            // before use.
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
