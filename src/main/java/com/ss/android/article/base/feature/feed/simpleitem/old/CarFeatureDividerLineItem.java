/*
 * Shows a plain divider line whose height and colour come from the model. On full binds only,
 * bindView sets the row to match-parent width and to the model height converted from dp to pixels,
 * paints the model colour as the background and attaches the item click listener. The holder keeps
 * no child views.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerLineModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.List;

public final class CarFeatureDividerLineItem extends SimpleItem<CarFeatureDividerLineModel> {

    public CarFeatureDividerLineItem(CarFeatureDividerLineModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new CarFeatureDividerLineHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null) {
            return;
        }
        CarFeatureDividerLineItem.CarFeatureDividerLineHolder holder = (CarFeatureDividerLineItem.CarFeatureDividerLineHolder) viewHolder;
        if (payloads == null || payloads.isEmpty()) {
            // height is a numeric string: "0.5" becomes dpToPx(0.5f), and a null or non-numeric
            // value makes Float.valueOf throw.
            com.ss.android.basicapi.ui.exposure.UiUtils.setSizeIfChanged(holder.itemView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    LayoutUtils.dpToPx(Float.valueOf(mModel.height)));
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else, so bg_color must be a valid colour
            // string.
            holder.itemView.setBackgroundColor(Color.parseColor(mModel.bg_color));
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_DIVIDER_LINE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.da;
    }

    /**
     * Holds only the root view; all styling is applied to itemView in bindView.
     */
    public static final class CarFeatureDividerLineHolder extends RecyclerView.ViewHolder {

        public CarFeatureDividerLineHolder(View view) {
            super(view);
        }
    }
}
