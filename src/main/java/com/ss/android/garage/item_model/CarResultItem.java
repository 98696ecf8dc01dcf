/*
 * RecyclerView list item that shows a CarModel in the series_result_item layout. createHolder
 * builds a ViewHolder that looks up the image and two text views once. bindView then casts the
 * holder back and fills those views from the model: the image is loaded at a fixed size, and the
 * series name and price are set as text. Empty strings replace missing text fields, so a reused
 * holder never keeps the previous row's values. If the model is null, nothing is rebound.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.R;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class CarResultItem extends SimpleItem<CarModel> {

    public CarResultItem(CarModel carResultModel, boolean showNegativeFeedback) {
        super(carResultModel, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.series_result_item;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Safe only because createHolder always builds this ViewHolder type for this item.
        ViewHolder viewHolder = (ViewHolder)holder;
        // The image view's context is used for the dp-to-pixel conversions below.
        Context context = viewHolder.mSdvCar.getContext();

        if (this.mModel != null) {
            // The image is requested at 125 by 84 dp, converted to pixels for the screen density.
            int width = (int)UIUtils.dip2Px(context, 125f);
            int height = (int)UIUtils.dip2Px(context, 84f);
            FrescoUtils.loadImage(viewHolder.mSdvCar, this.mModel.image_url, width, height);

            if (!TextUtils.isEmpty(this.mModel.series_name)) {
                viewHolder.mTvName.setText(mModel.series_name);
            } else {
                // Holders are reused across rows, so clearing is needed; otherwise another car's
                // name would remain.
                viewHolder.mTvName.setText("");
            }

            if (!TextUtils.isEmpty(this.mModel.price)) {
                viewHolder.mTvPrice.setText(mModel.price);
            } else {
                // Cleared for the same reason as the name.
                viewHolder.mTvPrice.setText("");
            }
        }

    }



    @Override
    public int getViewType() {
        // The same view type is returned for every instance; the adapter uses it to match this
        // item with holders from createHolder.
        return AppConstants.VIEW_TYPE_CAR_RESULT;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mSdvCar;
        public TextView mTvName;
        public TextView mTvPrice;

        public ViewHolder(View view) {
            super(view);
            // These ids must exist in series_result_item, or the fields stay null and bindView
            // fails on first use.
            this.mSdvCar = view.findViewById(R.id.sdv_car);
            this.mTvName = view.findViewById(R.id.tv_name);
            this.mTvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
