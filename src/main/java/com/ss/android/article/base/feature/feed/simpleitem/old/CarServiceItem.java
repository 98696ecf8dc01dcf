/*
 * Renders a service entry with a title, an icon loaded at a fixed square size and an optional tag.
 * The constructor configures the base item's click handling. bindView fills the holder only on
 * full binds without payloads, and shows the tag view only when the model's badge bean reports its
 * tag as available.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarServiceModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class CarServiceItem extends SimpleItem<CarServiceModel> {
    /**
     * Computed once when the class loads and shared by all instances as both the width and height
     * of each icon request.
     */
    private static final int iconSize = LayoutUtils.dpToPxAdaptive(36.0f);

    public CarServiceItem(CarServiceModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // Click handling is set on each new item before any bind: double clicks are disabled and
        // the minimum click interval is set to 800.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SERVICE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.r0;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarServiceViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        if (baseViewHolder == null)
            return;
        if (mModel == null)
            return;
        CarServiceViewHolder holder = (CarServiceViewHolder) baseViewHolder;
        if (payloads == null || payloads.isEmpty()) {
            holder.titleText.setText(mModel.title);
            FrescoUtils.loadImage(holder.icon, mModel.icon_url, iconSize, iconSize);
            // The tag is set to GONE when the badge bean is null or reports no tag, so a recycled
            // holder does not keep a previous entry's tag visible.
            if (mModel.badgeBean != null && mModel.badgeBean.isTagAvailable()) {
                UiUtils.setVisibilityIfChanged(holder.tagText, View.VISIBLE);
                holder.tagText.setText(mModel.badgeBean.mTag);
            } else {
                UiUtils.setVisibilityIfChanged(holder.tagText, View.GONE);
            }
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    public static final class CarServiceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView titleText;
        TextView tagText;

        public CarServiceViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.aqp);
            titleText = (TextView) itemView.findViewById(R.id.aqq);
            tagText = (TextView) itemView.findViewById(R.id.aqr);
        }
    }
}
