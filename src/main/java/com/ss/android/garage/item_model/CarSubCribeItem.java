/*
 * Binds a subscribed-car row from a CarSubcribeModel: an image, a name, the dealer price, a
 * divider and a row click listener. Images load through FrescoUtils, resized to two adaptive
 * dimensions computed once per item.
 */
package com.ss.android.garage.item_model;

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

public class CarSubCribeItem  extends SimpleItem<CarSubcribeModel> {
    /**
     * dp105 is computed from 100 and dp70 from 67 adaptive dp; they are the width and height
     * passed to loadImage.
     */
    private final int dp105 = LayoutUtils.dpToPxAdaptive(100.0F);
    private final int dp70 = LayoutUtils.dpToPxAdaptive(67.0F);

    public CarSubCribeItem(CarSubcribeModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel != null) {
            // An empty img_url skips loading and leaves the image view showing what it last held.
            if (!TextUtils.isEmpty(mModel.img_url)) {
                FrescoUtils.loadImage(holder.iconView, mModel.img_url, dp105, dp70);
            }
            holder.titleView.setText(mModel.name);
            setSummaryViewText(holder.summaryView, mModel);
            // The divider shows when the next row is also a subscribe row or this row is last; a
            // subscribe row followed by a title row hides it.
            if (getNextType() == getViewType() ||isLast()) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }
    /**
     * Shows the bound mModel's dealer_price; the price field is not used here.
     */
    private void setSummaryViewText(TextView summary, CarSubcribeModel model) {
        summary.setText(mModel.dealer_price);
    }

    @Override
    public int getViewType() {
        return  AppConstants.VIEW_TYPE_CAR_SUBSCRIBE;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eg;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;
        TextView summaryView;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.g1);
            titleView =itemView.findViewById(R.id.bt);
            summaryView = itemView.findViewById(R.id.sv);
            divider = itemView.findViewById(R.id.m);
        }
    }
}
