/*
 * Binds a car row: an image loaded at a fixed 105 by 70 dp size, the series name, and a summary
 * built from the model year and car name. It also shows a tip only at the first adapter position
 * and a divider whose visibility depends on the neighboring item. Long clicks go to the base
 * item's long-click listener.
 */
package com.ss.android.garage.item_model;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class GarageCarItem extends SimpleItem<GarageCarModel> {

    /**
     * Adaptive dp sizes computed once per item and passed as the image's target size.
     */
    private final int dp105 = LayoutUtils.dpToPxAdaptive(105f);
    private final int dp70 = LayoutUtils.dpToPxAdaptive(70f);
    public GarageCarItem(GarageCarModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) {
            return;
        }

        // When the URL is empty the image is cleared, so a recycled holder does not keep showing
        // the previous image.
        if (!TextUtils.isEmpty(mModel.img_url)) {
            FrescoUtils.loadImage(holder.iconView, mModel.img_url, dp105, dp70);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }

        // Both branches set visibility, so a recycled holder does not keep a tip from another
        // position.
        if (position == 0) {
            holder.titleTip.setVisibility(View.VISIBLE);
        } else {
            holder.titleTip.setVisibility(View.GONE);
        }
        holder.titleView.setText(mModel.series_name);
        // The summary reads as the year, then " 款 ", then car_name.
        holder.summaryView.setText(String.valueOf(mModel.year) + " 款 " + mModel.car_name);

        // The divider is shown when the next item has the same view type as this one or this is
        // the last item, and removed otherwise.
        boolean hideBtmLine = (getNextType() == getViewType() || isLast());
        if (hideBtmLine) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Only a long-click listener is set on the row here; this method sets no short-click
        // listener.
        viewHolder.itemView.setOnLongClickListener(getOnItemLongClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_GARAGE_CAR;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dw;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconView;
        TextView titleView;
        TextView titleTip;
        TextView summaryView;
        View divider;

        public ViewHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.g1);
            titleView = view.findViewById(R.id.bt);
            titleTip = view.findViewById(R.id.ud);
            summaryView = view.findViewById(R.id.sv);
            divider = view.findViewById(R.id.m);
        }
    }

}
