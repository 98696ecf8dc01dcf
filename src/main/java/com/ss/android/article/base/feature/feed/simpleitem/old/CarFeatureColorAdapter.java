/*
 * Binds one row that shows up to two color swatches, each made of a block filled with a parsed
 * color, a name label and a divider. createHolder caches the six views, and bindView fills them
 * from the model's color0/color_name0 and color1/color_name1 pairs. A slot's name decides whether
 * the slot is shown at all, and its color string is read only when that name is non-empty. Views
 * are set only on a full bind, when the passed list is null or empty; any other call leaves the
 * holder as it was.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureColorModel;
import com.ss.android.article.base.helper.ColorUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class CarFeatureColorAdapter extends SimpleItem<CarFeatureColorModel> {

    /**
     * Holds the views of both slots, where slot 0 and slot 1 each have a block, a name and a
     * divider, looked up once per inflated view so bindView does no lookups.
     */
    public static final class CarFeatureColorHolder extends RecyclerView.ViewHolder {
        public View colorBlock0;
        public View colorBlock1;
        public TextView colorName0;
        public TextView colorName1;
        public View colorDivider0;
        public View colorDivider1;

        public CarFeatureColorHolder(View view) {
            super(view);
            this.colorName0 = (TextView) view.findViewById(R.id.s2);
            this.colorBlock0 = view.findViewById(R.id.s1);
            this.colorDivider0 = view.findViewById(R.id.s0);
            this.colorName1 = (TextView) view.findViewById(R.id.s5);
            this.colorBlock1 = view.findViewById(R.id.s4);
            this.colorDivider1 = view.findViewById(R.id.s3);
        }
    }

    public CarFeatureColorAdapter(CarFeatureColorModel carFeatureColorModel, boolean z) {
        super(carFeatureColorModel, z);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new CarFeatureColorHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // A null holder or model skips binding entirely, so the holder keeps whatever it showed
        // last.
        if (viewHolder != null && this.mModel != null) {
            CarFeatureColorHolder carFeatureColorHolder = (CarFeatureColorHolder) viewHolder;
            if (list == null || list.isEmpty()) {
                // An empty name hides the slot with INVISIBLE, not GONE, so it still takes its
                // space and the other slot keeps its position.
                if (TextUtils.isEmpty(this.mModel.color_name0)) {
                    // The hidden views keep their old text and color; nothing is cleared because
                    // they cannot be seen.
                    carFeatureColorHolder.colorBlock0.setVisibility(View.INVISIBLE);
                    carFeatureColorHolder.colorName0.setVisibility(View.INVISIBLE);
                    carFeatureColorHolder.colorDivider0.setVisibility(View.INVISIBLE);
                } else {
                    // Every view is set back to VISIBLE here because a recycled holder may have
                    // had this slot hidden by an earlier item with no name.
                    carFeatureColorHolder.colorBlock0.setVisibility(View.VISIBLE);
                    carFeatureColorHolder.colorName0.setVisibility(View.VISIBLE);
                    carFeatureColorHolder.colorDivider0.setVisibility(View.VISIBLE);
                    carFeatureColorHolder.colorBlock0.setBackgroundColor(ColorUtils.parseColorOrDefault(this.mModel.color0));
                    carFeatureColorHolder.colorName0.setText(this.mModel.color_name0);
                }
                // Example: color_name0 "Red" with an empty color_name1 shows slot 0 with its color
                // and text, while slot 1 is hidden but still keeps its width.
                if (TextUtils.isEmpty(this.mModel.color_name1)) {
                    carFeatureColorHolder.colorBlock1.setVisibility(View.INVISIBLE);
                    carFeatureColorHolder.colorDivider1.setVisibility(View.INVISIBLE);
                    carFeatureColorHolder.colorName1.setVisibility(View.INVISIBLE);
                    // This early return is harmless only because slot 1 is the last work in the
                    // method; any code added after it would be skipped whenever color_name1 is
                    // empty.
                    return;
                }
                carFeatureColorHolder.colorBlock1.setVisibility(View.VISIBLE);
                carFeatureColorHolder.colorDivider1.setVisibility(View.VISIBLE);
                carFeatureColorHolder.colorName1.setVisibility(View.VISIBLE);
                // color1 goes through ColorUtils.parseColorOrDefault.
                carFeatureColorHolder.colorBlock1.setBackgroundColor(ColorUtils.parseColorOrDefault(this.mModel.color1));
                carFeatureColorHolder.colorName1.setText(this.mModel.color_name1);
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_COLOR;
    }

    /**
     * bindView uses the holder's view fields without null checks, so the layout returned here must
     * contain all six ids looked up in the holder.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.d9;
    }
}
