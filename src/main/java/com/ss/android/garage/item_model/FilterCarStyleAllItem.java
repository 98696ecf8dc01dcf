/*
 * Renders a row with category text that counts as selected exactly when no car id is chosen. This
 * matches the rule FilterCarSeriesChoiceItem uses for its own rows. Clicks go to the base class
 * item listener.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FilterCarStyleAllItem extends SimpleItem<FilterCarStyleAllModel> {
    public FilterCarStyleAllItem(FilterCarStyleAllModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel != null) {
            // Null or empty text becomes an empty string.
            holder.mTxStyleAll.setText(TextUtils.isEmpty(mModel.mCategoryText) ? "" : mModel.mCategoryText);

            // 处理选中
            holder.itemView.setSelected(TextUtils.isEmpty(mModel.mChoosedCarId));

            // The listener is reassigned on each bind because holders are reused between rows.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FILTER_CAR_STYLE_ALL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxStyleAll;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxStyleAll = itemView.findViewById(R.id.a65);
        }
    }
}
