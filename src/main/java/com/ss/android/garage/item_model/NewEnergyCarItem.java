/*
 * Binds a NewEnergyCarModel into one recycler row that shows a cover image, series name, price,
 * energy type and range. Each text field is shown only when its model value is non-empty and
 * hidden otherwise. This matters because recycled holders would otherwise keep text from an
 * earlier row. The endurance block's right margin depends on the model's hasIndex flag. A divider
 * appears only when the next row is also a new-energy car row.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class NewEnergyCarItem extends SimpleItem<NewEnergyCarModel> {
    /**
     * The pixel size for the cover image is computed once per item and passed to FrescoUtils as
     * the target width and height for loading.
     */
    private final int dp125 = LayoutUtils.dpToPxAdaptive(125.0F);
    private final int dp84 = LayoutUtils.dpToPxAdaptive(84.0F);

    public NewEnergyCarItem(NewEnergyCarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null model leaves the holder exactly as it was last bound.
        if (mModel == null) {
            return;
        }
        FrescoUtils.loadImage(holder.mSdvCover, mModel.cover, dp125, dp84);
        if (!StringUtils2.isEmpty(mModel.seriesName)) {
            holder.mTvSeriesName.setText(mModel.seriesName);
            UiUtils.setVisibilityIfChanged(holder.mTvSeriesName, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.mTvSeriesName, View.GONE);
        }

        if (!StringUtils2.isEmpty(mModel.price)) {
            holder.mTvPrice.setText(mModel.price);
            UiUtils.setVisibilityIfChanged(holder.mTvPrice, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.mTvPrice, View.GONE);
        }

        if (!StringUtils2.isEmpty(mModel.carType)) {
            holder.mTvCarType.setText(mModel.carType);
            UiUtils.setVisibilityIfChanged(holder.mTvCarType, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.mTvCarType, View.GONE);
        }


        // The margin is written back through setLayoutParams so the change is laid out. Rows with
        // an index get 30dp of right margin and rows without one get 10dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mEnduranceLayout.getLayoutParams();
        params.rightMargin = LayoutUtils.dpToPx(mModel.hasIndex ? 30.0F : 10.0F);
        holder.mEnduranceLayout.setLayoutParams(params);


        // The label and the value are shown or hidden together, so a label never appears without a
        // range value.
        if (!StringUtils2.isEmpty(mModel.endurance)) {
            holder.mTvEndurance.setText(mModel.endurance);
            UiUtils.setVisibilityIfChanged(holder.mTvEnduranceLabel, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(holder.mTvEndurance, View.VISIBLE);
        } else {
            UiUtils.setVisibilityIfChanged(holder.mTvEnduranceLabel, View.GONE);
            UiUtils.setVisibilityIfChanged(holder.mTvEndurance, View.GONE);
        }

        // Hides the divider on the last row of a run of new-energy cars, where the next row has a
        // different view type.
        UiUtils.setVisibilityIfChanged(holder.mDivider, (getNextType() == AppConstants.VIEW_TYPE_NEW_ENERGY_CAR) ? View.VISIBLE : View.GONE);

        // Only the root layout receives the click listener, so a tap anywhere in the row goes
        // through the shared item click handler.
        holder.mRootLayout.setOnClickListener(getOnItemClickListener());
    }


    @Override
    public int getViewType() {
        // This same constant is what the divider check compares against the next row's type.
        return AppConstants.VIEW_TYPE_NEW_ENERGY_CAR;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t8;
    }


    /**
     * Looks up every child view once when the holder is created, so bindView does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mRootLayout;
        public SimpleDraweeView mSdvCover;
        public TextView mTvSeriesName;
        public TextView mTvPrice;
        public TextView mTvCarType;
        public LinearLayout mEnduranceLayout;
        public TextView mTvEnduranceLabel;
        public TextView mTvEndurance;
        public View mDivider;

        public ViewHolder(View view) {
            super(view);
            mRootLayout = view.findViewById(R.id.zv);
            mSdvCover = view.findViewById(R.id.aaj);
            mTvSeriesName = view.findViewById(R.id.qu);
            mTvPrice = view.findViewById(R.id.qs);
            mTvCarType = view.findViewById(R.id.aw5);
            mEnduranceLayout = view.findViewById(R.id.aw6);
            mTvEnduranceLabel = view.findViewById(R.id.aw7);
            mTvEndurance = view.findViewById(R.id.aw8);
            mDivider = view.findViewById(R.id.m);

        }
    }

}
