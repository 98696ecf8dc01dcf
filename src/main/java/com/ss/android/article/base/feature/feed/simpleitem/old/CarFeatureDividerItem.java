/*
 * Shows a titled divider row in a feed list: createHolder finds the title view once, and bindView
 * copies the model's title into it and attaches the adapter's item click listener. Only full binds
 * (null or empty payload list) write to the views, and a model without a title binds nothing.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class CarFeatureDividerItem extends SimpleItem<CarFeatureDividerModel> {

    public CarFeatureDividerItem(CarFeatureDividerModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new CarFeatureDividerHolder(root);
    }

    /**
     * Returns early when the holder, the model or its title is missing, so an untitled divider
     * leaves the reused holder as it was.
     */
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null || TextUtils.isEmpty(mModel.title)) {
            return;
        }
        CarFeatureDividerItem.CarFeatureDividerHolder holder = (CarFeatureDividerItem.CarFeatureDividerHolder) viewHolder;
        // A non-empty payload list means a partial update, and this row has no partial state to
        // refresh, so such binds are ignored.
        if (payloads == null || payloads.isEmpty()) {
            holder.titleView.setText(mModel.title);
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_DIVIDER;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.d_;
    }

    public static final class CarFeatureDividerHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public CarFeatureDividerHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.s6);
        }
    }
}
